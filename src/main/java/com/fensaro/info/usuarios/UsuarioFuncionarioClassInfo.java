/*
 * Gives the com.odi persistence layer the stored layout of UsuarioFuncionario, its blank-instance
 * factory and its class, looked up by name.
 */
package com.fensaro.info.usuarios;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Derived ClassInfo class
 */
public final class UsuarioFuncionarioClassInfo extends ClassInfo {
	/**
	 * Order matters: initializeContents and flushContents address these slots as indices 1 to 8 in
	 * this sequence.
	 */
	private static Field[] fields = {
		Field.createString("loginUsuario"),
		Field.createLong("loginUsuarioPDV"),
		Field.createLong("matricula"),
		Field.createString("eMail"),
		Field.createString("numPager"),
		Field.createString("numCelular"),
		Field.createString("numTelResidencial"),
		Field.createString("enderecoResidencial")
	};

	public IPersistent create() {
		return new UsuarioFuncionario(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.usuarios.UsuarioFuncionario");
	}
	public Field[] getFields() {
		return fields;
	}
}
