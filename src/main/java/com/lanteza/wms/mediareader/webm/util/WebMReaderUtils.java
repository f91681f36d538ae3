/*
 * Decodes EBML primitives from the current position, each advancing it by what it reads:
 * variable-length IDs and sizes, big-endian integers, floats, UTF-8 text and raw bytes. The
 * context argument is passed along but never read, so null is accepted.
 */
package com.lanteza.wms.mediareader.webm.util;

import com.lanteza.wms.mediareader.webm.WebMReaderContext;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class WebMReaderUtils
{
	// EBML variable-length integer: the leading zero bits of the first byte give its length (1 to 8 bytes)
	public static long readInt(IWebMRandomAccessReader wis, WebMReaderContext context, boolean keepMarker) throws IOException
	{
		int first = (int) readUnsignedLong(wis, context, 1);
		// A zero first byte has no marker bit in its 8 bits, so it is rejected as an IOException
		// rather than read as a 9-byte integer.
		if (first == 0)
			throw new IOException("Invalid EBML integer at position: " + (wis.getFilePointer() - 1));

		// The int holds 0..255, so 24 leading zeros are always present. For example, 0x41 has 25,
		// which gives length 2; masking leaves 1, and 1 << 8 | 0x00 = 256.
		int length = Integer.numberOfLeadingZeros(first) - 23;
		long value = keepMarker ? first : (first & (0xFF >> length));
		return (value << (8 * (length - 1))) | readUnsignedLong(wis, context, length - 1);
	}

	public static long readElementId(IWebMRandomAccessReader wis, WebMReaderContext context) throws IOException
	{
		return readInt(wis, context, true);
	}

	public static long readElementSize(IWebMRandomAccessReader wis, WebMReaderContext context) throws IOException
	{
		return readInt(wis, context, false);
	}

	public static long readUnsignedLong(IWebMRandomAccessReader wis, WebMReaderContext context, int size) throws IOException
	{
		long value = 0;
		for (byte b : readBytes(wis, context, size))
			value = (value << 8) | (b & 0xFF);
		return value;
	}

	public static long readSignedLong(IWebMRandomAccessReader wis, WebMReaderContext context, int size) throws IOException
	{
		if (size == 0)
			return 0;
		// Moves the top byte's sign bit to bit 63 and shifts back arithmetically. For example, FF
		// F9 with size 2 shifts by 48 and gives -7.
		int shift = 64 - (8 * size);
		return (readUnsignedLong(wis, context, size) << shift) >> shift;
	}

	public static double readDouble(IWebMRandomAccessReader wis, WebMReaderContext context, int size) throws IOException
	{
		// Any size other than 4 is read as double bits, so size 0 gives 0.0.
		if (size == 4)
			return Float.intBitsToFloat((int) readUnsignedLong(wis, context, size));
		return Double.longBitsToDouble(readUnsignedLong(wis, context, size));
	}

	public static String readUTF8(IWebMRandomAccessReader wis, WebMReaderContext context, int size) throws IOException
	{
		return new String(readBytes(wis, context, size), StandardCharsets.UTF_8);
	}

	public static byte[] readBytes(IWebMRandomAccessReader wis, WebMReaderContext context, int size) throws IOException
	{
		byte[] bytes = new byte[size];
		wis.readFully(bytes);
		return bytes;
	}

	public static void skipBytesLong(IWebMRandomAccessReader wis, long size) throws IOException
	{
		wis.seek(wis.getFilePointer() + size);
	}
}
