/*
 * Formats bytes as lowercase hex text, two digits per byte, with no separators.
 */
package com.lanteza.util;

import java.util.HexFormat;

public class BufferUtils
{
	public static String encodeHexString(byte[] bytes)
	{
		return HexFormat.of().formatHex(bytes);
	}
}
