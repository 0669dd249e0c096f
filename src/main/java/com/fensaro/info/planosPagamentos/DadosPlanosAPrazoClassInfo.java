/*
 * Registers the five fields that the abstract DadosPlanosAPrazo stores. They hold the yearly and
 * monthly interest rates, the receipt forms, the down payment and entradaIgualParcelas, which its
 * subclasses inherit.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Classe que suporta a criação de persistência para a classe de dados
 */
public final class DadosPlanosAPrazoClassInfo extends ClassInfo 
{
	/**
	 * Positions 1 to 5 match the indexes in DadosPlanosAPrazo's initializeContents and
	 * flushContents. For example, percentualValorAVista is entry 4 and is read back cast to
	 * DadoEntrada.
	 */
	private static Field[] fields =
	{
		Field.createClass("taxaJurosAno","com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass("taxaJurosMes","com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass("formasRecebimentoComprovante","com.fensaro.info.tiposGerais.DadoVetor"),
		Field.createClass("percentualValorAVista","com.fensaro.info.planosPagamentos.DadoEntrada"),
		Field.createClass("entradaIgualParcelas","com.fensaro.info.tiposGerais.DadoBoolean")
	};
 
	public IPersistent create() 
	{
		// classe abstrata: nao ha instancia a criar
		return null;
	}

	public Class getClassDescriptor() throws ClassNotFoundException 
	{
		// The name must stay in step with the class.
		return Class.forName("com.fensaro.info.planosPagamentos.DadosPlanosAPrazo");
	}

	public Field[] getFields() 
	{
		return fields;
	}
}
