// Stand-in for the parser's hidden-string lookup (not protobuf's): it decodes nothing and hands the string back as given.
package com.google.protobuf;

public class AbstractMessageLite$1
{
	public static String startsWith(String s, int key, int salt)
	{
		return s;
	}
}
