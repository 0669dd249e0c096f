/*
 * Two currency code constants: the default and a non-default code.
 */
package com.fensaro.info.moeda;

public interface IntConstantesMoeda 
{
	public static final String COD_MOEDA_PADRAO = "001";
	public static final String COD_MOEDA_NAO_PADRAO = "999";
}
