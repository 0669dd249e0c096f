/*
 * Socket-based processor in which each operation does nothing or returns a fixed value (eof false,
 * line count 0, readLine null); ProcessadorSocketISO8583 overrides these.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

public class ProcessadorSocket extends ProcessadorGenerico implements InterfaceEntradaSaida
{
	public void conecta()
	{
		
	}

	public void desconecta()
	{
		
	}

	public boolean eof()
	{
		return false;
	}
	
	public int getLineCount()
	{
		//fazer
		return 0;
	}

	public String readLine()
	{
		//fazer
		return null;	
	}

	public void writeLine(String linha)
		throws ExcecaoErroEscrita
	{
		//fazer
	}
}
