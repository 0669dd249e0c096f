/*
 * Gives the ObjectStore runtime the stored layout of MascaraAtributos and a way to build an empty
 * instance before loading it.
 */
package com.fensaro.info.sdi.mascarasMapeamentoDados;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MascaraAtributosClassInfo extends ClassInfo
{
	/**
	 * Order matters: these positions match field indices 1 to 3 in MascaraAtributos.
	 */
	private static Field[] fields = {
		Field.createInt("ODITheHashCode"),
		Field.createString("nome"),
		Field.createInt("tipoMascara"),
	};

	public IPersistent create() {
		return new MascaraAtributos(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos");
	}

	public Field[] getFields() {
		return fields;
	}
}
