/*
 * Gives ObjectStore the field list, factory and class for DadoParamsTransFinanceiraCartao,
 * covering only the six fields that class declares itself.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoParamsTransFinanceiraCartaoClassInfo extends ClassInfo
{
	/**
	 * The order of the entries sets positions 1 to 6 read and written by
	 * DadoParamsTransFinanceiraCartao. For example, taxaServico is fourth here and is read at
	 * position 4.
	 */
	private static Field [] fields = {
		Field.createClass("senha" , "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("precisaSenha", "com.fensaro.info.tiposGerais.DadoBoolean"),
		Field.createClass("tamanhoSenha", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("taxaServico", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass("formaPagamento", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("algorLeituraSenhaPin", "com.fensaro.info.tiposGerais.DadoInt")
			};
	
	
	public IPersistent create()
	{
	return new DadoParamsTransFinanceiraCartao(this);
	}
	
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException
	{
	  return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao");
	}
	
	
	public Field[] getFields()
	{
		return fields;
	}
}
