/*
 * Opens a file read-only. RandomAccessFile already supplies all four interface methods, so no
 * bodies are needed.
 */
package com.lanteza.wms.mediareader.webm.util;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class WebMRandomAccessReader extends RandomAccessFile implements IWebMRandomAccessReader
{
	public WebMRandomAccessReader(String path) throws FileNotFoundException
	{
		super(path, "r");
	}
}
