package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for DadoEventoTransacao. Each subclass describes only its own added fields.
 */
public final class DadoEventoTransacaoClassInfo extends ClassInfo {
	/**
	 * Creates an instance of this Class.
	 * @return A new instance of this Class.
	 */
	public IPersistent create() {
		return new DadoEventoTransacao(this);
	}

	/**
	 * Get the Class object for the Class represented by this ODI ClassInfo.
	 * @return The Class object for this Class.
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.venda.DadoEventoTransacao");
	}

	/**
	 * Get descriptor Field objects for this Class's fields.
	 * @return The descriptor Field objects for this Class's fields.
	 */
	public Field[] getFields() {
		// The order must stay nsu, hora, seqItem. Accessors read and write them as indexes 1, 2
		// and 3, and seqItem uses the int accessors rather than the class ones.
		return fields;
	}

	/**
	 * Field descriptors for the fields in this class.
	 */
	static private Field[] fields = {		      
		Field.createClass("nsu", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("hora", "com.fensaro.info.datas.DadoHora"),
		Field.createInt("seqItem")
	};
}
