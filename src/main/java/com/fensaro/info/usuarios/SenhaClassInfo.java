/*
 * Tells the object store which fields of Senha persist and how to create an empty Senha to fill.
 */
package com.fensaro.info.usuarios;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Descreve os campos persistentes de Senha.
 */
public final class SenhaClassInfo extends ClassInfo {
	/**
	 * Same order as the fields Senha reads and writes in initializeContents and flushContents.
	 */
	private static Field[] fields = {
	Field.createInt("ODITheHashCode"),
	Field.createByteArray("senhaCripto",1),
	Field.createBoolean("senhaNumerica")
	};
    /**
    * @see IPersistent
    */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.usuarios.Senha");
	}
    /**
    * @see IPersistent
    */
	public IPersistent create() {
		return new Senha(this);
	}
    /**
    * @see IPersistent
    */
	public Field[] getFields() {
		return fields;
	}  
}
