/*
 * Describes DadoParamsTransFinanceiraCartao2 to ObjectStore: its ten own persistent fields and
 * their types, a factory for new instances, and the Java class they map to.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoParamsTransFinanceiraCartao2ClassInfo extends ClassInfo
{
	/**
	 * The order of this array defines positions 1 to 10 used by initializeContents and
	 * flushContents in DadoParamsTransFinanceiraCartao2. Inherited fields are not listed, since
	 * the parent's ClassInfo describes them.
	 */
	private static Field [] fields = {
		Field.createClass("wflags" , "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("tipoCartao", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("numeroCartaoExterno", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("cvv2", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("taxaEmbarque", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass("valorSaque", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass("dataVencimento", "com.fensaro.info.tiposGerais.DadoData"),
		Field.createClass("planoPagamento", "com.fensaro.info.tiposGerais.DadoChar"),
		Field.createClass("trilhaUm", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("numParcelas", "com.fensaro.info.tiposGerais.DadoInt")};
	
	
	public IPersistent create()
	{
	// This ClassInfo is handed to the constructor, which passes it up the superclass chain.
	return new DadoParamsTransFinanceiraCartao2(this);
	}
	
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException
	{
	  return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao2");
	}
	
	
	public Field[] getFields()
	{
		return fields;
	}
}
