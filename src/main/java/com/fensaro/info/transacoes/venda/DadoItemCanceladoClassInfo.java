package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for DadoItemCancelado, holding a single descriptor.
 */
public final class DadoItemCanceladoClassInfo extends ClassInfo {
	/**
	 * Creates an instance of this Class.
	 * 
	 * @return A new instance of this Class.
	 */
	public IPersistent create() {
		return new DadoItemCancelado(this);
	}

	/**
	 * Get the Class object for the Class represented by this ODI ClassInfo.
	 * 
	 * @return The Class object for this Class.
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.venda.DadoItemCancelado");
	}

	/**
	 * Get descriptor Field objects for this Class's fields.
	 * 
	 * @return The descriptor Field objects for this Class's fields.
	 */
	public Field[] getFields() {
		// The one descriptor is index 1, read and written as itemCancelado. Any new field goes
		// after it so that index stays the same.
		return DadoItemCanceladoClassInfo.fields;
	}

	/**
	 * Field descriptors for the fields in this class.
	 */
	static private Field[] fields = { Field.createClass("itemCancelado", "com.fensaro.info.tiposGerais.DadoString") };
}
