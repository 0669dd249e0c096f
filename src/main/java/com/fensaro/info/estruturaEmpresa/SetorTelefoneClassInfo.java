/*
 * Describes SetorTelefone's stored layout as a string field nome and a Telefone class field
 * telefone, and builds empty instances through the SetorTelefone(ClassInfo) constructor.
 */
package com.fensaro.info.estruturaEmpresa;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class SetorTelefoneClassInfo extends ClassInfo {
	static private Field[] fields = new Field[] {
			Field.createString("nome"),
			Field.createClass("telefone", "com.fensaro.info.tiposGerais.Telefone")
	};

	public IPersistent create() {
		return new SetorTelefone(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.estruturaEmpresa.SetorTelefone");
	}

	public Field[] getFields() {
		return fields;
	}

}
