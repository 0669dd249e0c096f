/*
 * Tells the ODI persistence layer how to store ClienteCartao objects. create() builds an empty
 * instance through the ClassInfo constructor, and getFields() returns the field list that the
 * static block fills once when the class loads.
 */
package com.fensaro.info.clientes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * @customizable
 */
public final class ClienteCartaoClassInfo extends ClassInfo {
	private static Field[] fields;

	public IPersistent create() {
		return new ClienteCartao(this);
	}

	public Class getClassDescriptor()
		throws ClassNotFoundException {
		// The class name is a string literal, so renaming or moving ClienteCartao makes this
		// lookup throw ClassNotFoundException.
		return Class.forName("com.fensaro.info.clientes.ClienteCartao");
	}

	public Field[] getFields() {
		return fields;
	}

	static {
		fields = new Field[2];
		fields[0] = Field.createString("numeroCartao");
		fields[1] = Field.createClass("dataCriacao", "com.fensaro.info.datas.Data");
	}
}
