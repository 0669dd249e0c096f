package com.fensaro.info.opcoesAcesso;

import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

/**
 * Data class with the value limit of an access option.
 */

public class DadoOpcaoAcessoLimite implements Serializable
{
	 private String codigo;
	 /**
	  * Starts at zero rather than null, so a limit read before any setter is still a number.
	  */
	 private CSIBigDecimal valorLimite = CSIBigDecimal.getZero();
	/**
	 * Access option limit constructor.
	 * @param cod 
	 */
	public DadoOpcaoAcessoLimite(String cod) 
	{
		// No default limit from the option is copied here; the code alone identifies the entry.
		codigo = cod;
	}
	/**
	 * @return java.lang.String
	 */
	public String getCodigo()
	{
		return codigo;
	}
	/**
	 * @return com.fensaro.util.CSIBigDecimal
	 */
	public CSIBigDecimal getValorLimite()
	{
		return valorLimite;
	}
	/**
	 * @param val com.fensaro.util.CSIBigDecimal
	 */
	public void setValorLimite(CSIBigDecimal val)
	{
		valorLimite=val;
	}
}
