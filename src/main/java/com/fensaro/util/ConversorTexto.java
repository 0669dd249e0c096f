/*
 * Reads labels in which '&' marks a character: one method returns the marked character, the other
 * returns the label with every '&' removed.
 */
package com.fensaro.util;

public class ConversorTexto
{
	/**
	 * Fornece o caractere que segue o primeiro '&' do texto, ou '0' se nao houver.
	 */
	public char getCaracterMarcado(String textoMarcado)
	{		
		char caracterFinal = '0';
		
		// Null or blank input returns '0', the same value as text with no '&'.
		if ( (textoMarcado==null) || (textoMarcado.trim().equals("")) )
		{
			return caracterFinal;
		}
		else
		{
			// Only the first '&' counts: "&A&B" gives 'A'.
			for (int i=0; i < textoMarcado.length(); i++)
			{
				if ( textoMarcado.charAt(i) == '&')
				{
					caracterFinal = textoMarcado.charAt(i+1);
					break;
				}
			}
		}
		
		return caracterFinal;
	}
	
	/**
	 * Example: "&Arquivo" gives "Arquivo"; null or blank input gives "".
	 */
	public String getTextoFinal(String textoMarcado)
	{		
		String textoFinal = "";
		
		if ( (textoMarcado==null) || (textoMarcado.trim().equals("")) )
		{
			return textoFinal;
		}
		else
		{
			for (int i=0; i < textoMarcado.length(); i++)
			{
				if ( textoMarcado.charAt(i) != '&')
				{
					textoFinal = textoFinal + textoMarcado.substring(i,i+1);
				}
			}
		}
		
		return textoFinal;
	}
}
