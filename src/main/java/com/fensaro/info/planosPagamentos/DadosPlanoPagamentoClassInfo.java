/*
 * Describes to the ODI layer the fields stored for DadosPlanoPagamento, the superclass of
 * DadosPlanosAPrazo. Most entries reference Dado types from tiposGerais and datas, plus
 * DadoAcessibilidadePlano from this package. The last two fields are declared through
 * createIntArray and createBoolean instead. No instance is built here.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Classe que suporta a criação de persistência para a classe de dados
 */
public final class DadosPlanoPagamentoClassInfo extends ClassInfo 
{
	/**
	 * There are eighteen entries in a fixed order. The subclasses shown read and write their own
	 * fields by position in their descriptors, so each name's place in this list counts as much as
	 * the name. Only codigosFormas and infBasicaAlt are declared without createClass.
	 */
	private static Field[] fields =
	{
		Field.createClass("habilitado", "com.fensaro.info.tiposGerais.DadoBoolean"),
		Field.createClass("valorMinimoUtilizacao", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass("valorMaximoUtilizacao", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass("desconto", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass("tipoDesconto", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("nome", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("peso", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("encargo", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass("tipoEncargo", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("validade", "com.fensaro.info.datas.DadoPeriodo"),
		Field.createClass("diasValidos", "com.fensaro.info.tiposGerais.DadoVetor"),
		Field.createClass("intervalosDiasMesValido", "com.fensaro.info.tiposGerais.DadoVetor"),
		Field.createClass("macroOperacoes", "com.fensaro.info.tiposGerais.DadoVetor"),
		Field.createClass("acessibilidade", "com.fensaro.info.planosPagamentos.DadoAcessibilidadePlano"),
		Field.createIntArray("codigosFormas",1),	
		Field.createClass("lojas", "com.fensaro.info.tiposGerais.DadoVetor"),
		Field.createBoolean("infBasicaAlt")
	};
 
	public IPersistent create() 
	{
		// A caller asking this descriptor to create an object receives null.
		return null;
	}

	public Class getClassDescriptor() throws ClassNotFoundException 
	{
		// Resolves DadosPlanoPagamento by its full name, so a rename or move breaks it with
		// ClassNotFoundException.
		return Class.forName("com.fensaro.info.planosPagamentos.DadosPlanoPagamento");
	}

	public Field[] getFields() 
	{
		// Returns the same static array on every call, not a copy.
		return fields;
	}
}
