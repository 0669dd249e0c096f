/*
 * Splits a query string on '&' into a map from key to value. Entries without '=' are dropped, and
 * a later duplicate key overwrites an earlier one.
 */
package com.fensaro.utilities.www;

import java.util.HashMap;
import java.util.StringTokenizer;

public class URLUtils
{
	public static final char REQUEST_INDICATOR = '?';
	public static final char REQUEST_SEPARATOR = '&';
	
	public static HashMap parseQuery(String query)
	{
		HashMap map = new HashMap();
		StringTokenizer strToken = new StringTokenizer(query, "&");

		while (strToken.hasMoreTokens())
		{
			String entry = strToken.nextToken();
			// For example, 'a=1&b=&c' gives {a=1, b=}, because 'c' has no '='; keys and values are
			// stored as written, with no percent-decoding.
			int entrySeparator = entry.indexOf("=");
			if (entrySeparator >= 0)
			{
				String key = entry.substring(0, entrySeparator);
				String value = "";
				if (entry.length() > entrySeparator)
					value = entry.substring(entrySeparator + 1);
				map.put(new String(key), new String(value));
			}
		}

		return map;
	}
}
