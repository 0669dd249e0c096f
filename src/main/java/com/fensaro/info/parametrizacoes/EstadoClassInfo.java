/*
 * Declares ObjectStore's stored layout for Estado as two String fields, descricao at position 1
 * and estado at position 2, and builds instances through Estado's ClassInfo constructor.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EstadoClassInfo extends ClassInfo {

	private static Field[] fields = {
        Field.createString("descricao"),
        Field.createString("estado")
	};

	public IPersistent create() { 
		return new Estado(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.parametrizacoes.Estado");
	}

	public Field[] getFields() { 
		return fields; 
	}

}
