// Stand-in for the parser's hidden-string lookup (not protobuf's): it decodes nothing and hands the string back as given.
package com.google.protobuf;

public class CodedInputStream$1
{
	public static String split(int key, String s)
	{
		return s;
	}
}
