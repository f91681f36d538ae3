/*
 * The four file operations the EBML readers need: file size, current offset, a jump, and an
 * exact-length read.
 */
package com.lanteza.wms.mediareader.webm.util;

import java.io.IOException;

public interface IWebMRandomAccessReader
{
	public long length() throws IOException;

	public long getFilePointer() throws IOException;

	public void seek(long pos) throws IOException;

	public void readFully(byte[] b) throws IOException;
}
