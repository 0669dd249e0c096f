package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Lets the store recreate DadoInformacoesEntrega through the ClassInfo constructor. The field
 * values are loaded afterwards by initializeContents.
 */
public final class DadoInformacoesEntregaClassInfo extends ClassInfo {
	/**
	 * Creates an instance of this Class.
	 * @return A new instance of this Class.
	 */
	public IPersistent create() {
		return new DadoInformacoesEntrega(this);
	}

	/**
	 * Get the Class object for the Class represented by this ODI ClassInfo.
	 * @return The Class object for this Class.
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.venda.DadoInformacoesEntrega");
	}

	/**
	 * Get descriptor Field objects for this Class's fields.
	 * @return The descriptor Field objects for this Class's fields.
	 */
	public Field[] getFields() {
		// The seven descriptors map to indexes 1 to 7, from enderecoEntrega to turno. Reordering
		// or inserting one shifts every later index and pairs stored values with the wrong fields.
		return fields;
	}

	/**
	 * Field descriptors for the fields in this class.
	 */
	static private Field[] fields = {		      
		Field.createClass("enderecoEntrega", "com.fensaro.info.tiposGerais.DadoEndereco"),
		Field.createClass("nomeRecebedor", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("referencia", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("telefone", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("cpfCgc", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("dataEntrega", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("turno", "com.fensaro.info.tiposGerais.DadoString")
	};
}
