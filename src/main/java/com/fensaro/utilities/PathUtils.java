/*
 * Splits paths on both slash and backslash and creates directories. StringTokenizer merges runs of
 * separators, so empty segments never appear in any result.
 */
package com.fensaro.utilities;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

public class PathUtils {
	
	public static String getBasePath(String elementName) {
		Vector v = new Vector();
	
		StringTokenizer parser = new StringTokenizer(elementName, "\\/");
		if (parser.hasMoreTokens()) {
			return parser.nextToken();
		}
		// Null when the input is empty or holds only separators.
		return null;
	}

	public static String[] getPaths(String elementName) {
		Vector v = new Vector();
	
		StringTokenizer parser = new StringTokenizer(elementName, "\\/");
		while (parser.hasMoreTokens()) {
			v.add(parser.nextToken());
		}
		
		// For example "a//b\c" gives {"a", "b", "c"}, and an empty string gives an empty array.
		String[] paths = new String[v.size()];
		v.copyInto(paths);
		return paths;
	}


	public static String getRemainderPath(String elementName) {
		Vector v = new Vector();
	
		StringTokenizer parser = new StringTokenizer(elementName, "\\/");
		if (parser.hasMoreTokens()) {
			String tok = parser.nextToken();
			// Cuts off the first token plus one separator by length: "a/b/c" gives "b/c", while
			// "a/" fails the check (2 < 2) and gives "".
			if ((tok.length() + 1) < elementName.length()) {
				return elementName.substring(tok.length() + 1);
			}
			else {
				return "";
			}
		}
		return null;
	}
	
	public static void createDir(String path) {
		File f = new File(path);
		// Creates any missing parent directories as well.
		f.mkdirs();
	}

}
