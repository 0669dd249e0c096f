/*
 * Immutable holder pairing a lot identifier with a long value named ulg, both fixed at
 * construction.
 */
package com.fensaro.components.sc.lotes;

public class ResultadoCompactacaoBase
{
	private long ulg;
	private String idLote;
	
	public ResultadoCompactacaoBase(long ulg, String idLote)
	{
		this.ulg = ulg;
		this.idLote = idLote;
	}
	
	public String getIdLote()
	{
		return this.idLote;
	}
	
	
	public long getUlg()
	{
		return this.ulg;
	}
}
