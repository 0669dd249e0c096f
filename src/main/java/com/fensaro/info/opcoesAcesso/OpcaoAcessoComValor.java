package com.fensaro.info.opcoesAcesso;

import com.fensaro.util.CSIBigDecimal;

/**
 * An access option that has value.
 * @CSIGenerated
 * @see OpcaoAcesso
 */

public class OpcaoAcessoComValor extends OpcaoAcesso
{
	 /**
	  * Not persistent, and its accessors skip fetch and dirty, so this value lives only in memory.
	  */
	 private CSIBigDecimal valor;

	public OpcaoAcessoComValor()
	{
		// The no-arg constructor starts at zero; the other takes the value given, which may be
		// null.
		valor = CSIBigDecimal.getZero();
	}

	/**
	 * AccessOptionValue constructor.
	 */
	public OpcaoAcessoComValor(boolean habilit, String codOpcaoMenu, String descric, CSIBigDecimal val)
	{
		super(habilit, codOpcaoMenu, descric);
		setValor(val);
	}

	/** 
	 * Returns the access option value.
	 */
	public CSIBigDecimal getValor()	{return valor;}
	/** 
	 * Sets the access option value.
	 * @param novoValor com.fensaro.util.CSIBigDecimal
	 */
	public void setValor( CSIBigDecimal novoValor){valor = novoValor;}
}
