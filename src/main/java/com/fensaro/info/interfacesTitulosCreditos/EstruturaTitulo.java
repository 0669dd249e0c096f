/*
 * A read-only view of a title structure: identifier, description, bordero data descriptions and a
 * bordero type byte, which the two constants give as 1 or 2.
 */
package com.fensaro.info.interfacesTitulosCreditos;

public interface EstruturaTitulo {
	String getDescEstruturaTitulo();
	String[] getDescDadosBordero();
	boolean isDescDadosBorderoCodigo ();
	String getIdfEstruturaTitulo();
	byte getIndTipoBordero();

	public final static byte TIPO_BORDERO_SINTETICO = (byte)1;

	public final static byte TIPO_BORDERO_ANALITICO = (byte)2;

	boolean permiteBorderagemParcial();
}
