/*
 * Tells ODI how to store ClienteCartaoValida. create() builds an empty instance through its
 * ClassInfo constructor, and getFields() returns the one-field list set up at class load.
 */
package com.fensaro.info.clientes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * @customizable
 */
public final class ClienteCartaoValidaClassInfo extends ClassInfo {
	private static Field[] fields;

	public IPersistent create() {
		return new ClienteCartaoValida(this);
	}

	public Class getClassDescriptor()
		throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.clientes.ClienteCartaoValida");
	}

	public Field[] getFields() {
		return fields;
	}

	static {
		fields = new Field[1];
		// The validation policy is stored as a reference typed by the IntValidaClienteCartao
		// interface. It is not stored as a concrete class, so any implementation of that interface
		// can be persisted.
		fields[0] = Field.createInterface("dinamicValida", "com.fensaro.info.clientes.IntValidaClienteCartao");
	}
}
