/*
 * Registers with the ODI layer the five fields that DadosPlanoNumeroParcelasVariaveis stores.
 * Instances are created through the constructor that only passes the ClassInfo up to the
 * superclass.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Classe que suporta a criação de persistência para a classe de dados
 */
public final class DadosPlanoNumeroParcelasVariaveisClassInfo extends ClassInfo 
{
	/**
	 * The order must match the indexes in initializeContents and flushContents, where
	 * numeroMaxParcelas is 1 and totalEncargos is 5, so inserting or moving an entry shifts every
	 * later field.
	 */
	private static Field[] fields =
	{
    Field.createClass("numeroMaxParcelas","com.fensaro.info.tiposGerais.DadoInt"),
    Field.createClass("numeroMinParcelas","com.fensaro.info.tiposGerais.DadoInt"),
    Field.createClass("valoresFixos","com.fensaro.info.tiposGerais.DadoBoolean"),
    Field.createClass("faixas","com.fensaro.info.tiposGerais.DadoVetor"),
    Field.createClass("totalEncargos","com.fensaro.info.tiposGerais.DadoCSIBigDecimal")
	};
 
	public IPersistent create() 
	{
		// Skips the default constructor, which would allocate five new Dado objects.
		return new DadosPlanoNumeroParcelasVariaveis(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException 
	{
		// This string must follow the class if it is renamed or moved.
		return Class.forName("com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasVariaveis");
	}

	public Field[] getFields() 
	{
		return fields;
	}
}
