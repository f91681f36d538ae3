// Stand-in for the parser's hidden-string lookup (not protobuf's): it decodes nothing and hands the string back as given.
package com.google.protobuf;

public class AbstractParser$1
{
	public static String equals(int key, String s)
	{
		return s;
	}
}
