/*
 * Describes to the ODI persistence layer the three stored fields of
 * DadosPlanoNumeroParcelasFixasPorFaixa. It creates instances of that class by handing itself to
 * the class constructor.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Classe que suporta a criação de persistência para a classe de dados
 */
public final class DadosPlanoNumeroParcelasFixasPorFaixaClassInfo extends ClassInfo 
{
	/**
	 * Each entry pairs a field name with the class of the object it references. All three types
	 * come from the tiposGerais package.
	 */
	private static Field[] fields =
	{
    Field.createClass("faixas","com.fensaro.info.tiposGerais.DadoVetor"),
    Field.createClass("primeiraParcelaDiaZero","com.fensaro.info.tiposGerais.DadoBoolean"),
    Field.createClass("qtdeParcelas","com.fensaro.info.tiposGerais.DadoInt")
	};
 
	public IPersistent create() 
	{
		// Builds the object with the constructor that receives this ClassInfo.
		return new DadosPlanoNumeroParcelasFixasPorFaixa(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException 
	{
		// The class is loaded by its full name, so moving or renaming it makes this throw
		// ClassNotFoundException.
		return Class.forName("com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasFixasPorFaixa");
	}

	public Field[] getFields() 
	{
		return fields;
	}
}
