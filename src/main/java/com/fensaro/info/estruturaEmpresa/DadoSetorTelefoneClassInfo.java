/*
 * Describes DadoSetorTelefone to the persistence layer: its four string fields in slot order, its
 * Class, and a factory that builds new instances.
 */
package com.fensaro.info.estruturaEmpresa;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoSetorTelefoneClassInfo extends ClassInfo{

	/**
	 * Order matches slots 1 to 4 read and written by DadoSetorTelefone.
	 */
	private static Field[] fields = {
		Field.createString("nome"),
		Field.createString("telefone"),
		Field.createString("DDD"),
		Field.createString("ramal")
	};

	public IPersistent create() {
		return new DadoSetorTelefone(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.estruturaEmpresa.DadoSetorTelefone");
	}

	public Field[] getFields() {
		return fields;
	}

}
