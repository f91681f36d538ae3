// Stand-in for the parser's hidden-string lookup (not protobuf's): it decodes nothing and hands the string back as given.
package com.google.protobuf;

public class AbstractMessage$2
{
	public static String toString(String s, int key)
	{
		return s;
	}
}
