package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for DadoInformacoesFidelizacao. The class name string in getClassDescriptor must match
 * the class exactly, or loading fails with ClassNotFoundException.
 */
public final class DadoInformacoesFidelizacaoClassInfo extends ClassInfo {
	/**
	 * Creates an instance of this Class.
	 * 
	 * @return A new instance of this Class.
	 */
	public IPersistent create() {
		return new DadoInformacoesFidelizacao(this);
	}

	/**
	 * Get the Class object for the Class represented by this ODI ClassInfo.
	 * 
	 * @return The Class object for this Class.
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.venda.DadoInformacoesFidelizacao");
	}

	/**
	 * Get descriptor Field objects for this Class's fields.
	 * 
	 * @return The descriptor Field objects for this Class's fields.
	 */
	public Field[] getFields() {
		// Indexes 1, 2 and 3 in initializeContents and flushContents map to nomeCliente,
		// numeroCartao and valorDescontoCupom, in this order.
		return DadoInformacoesFidelizacaoClassInfo.fields;
	}

	/**
	 * Field descriptors for the fields in this class.
	 */
	static private Field[] fields = { Field.createClass("nomeCliente", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("numeroCartao", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("valorDescontoCupom", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal") };
}
