/*
 * Splits a line once, at the first occurrence of the separator, into a head and the remaining
 * text.
 */
package com.fensaro.scm.tools.extracaoArquivos;

public class Path
{
	private String first = null;
	private String tail = null;
	
	public Path(String linha, String separator)
	{
		int pos = linha.indexOf(separator);
		if (pos == -1)
		{
			first = linha;
			tail = "";
		}
		else
		{
			first = linha.substring(0, pos);
			// The tail starts one character past the match. "$/a/b" with "/" gives "$" and "a/b";
			// a line with no separator gives the whole line and "".
			tail = linha.substring(pos + 1);
		}
	}
	
	public String getFirst()
	{
		return first;
	}
	public String getTail()
	{
		return tail;
	}
}
