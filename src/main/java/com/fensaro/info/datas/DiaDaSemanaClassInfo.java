/*
 * Describes DiaDaSemana to the com.odi store; the field order here (hash code, nome, codigo)
 * matches field numbers 1 to 3 in its initializeContents and flushContents.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DiaDaSemanaClassInfo extends ClassInfo {

	private static Field[]	fields	= {

								Field.createInt("ODITheHashCode"), Field.createString("nome"), Field.createInt("codigo") };

	public IPersistent create() {
		return new DiaDaSemana(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.datas.DiaDaSemana");
	}

	public Field[] getFields() {
		return fields;
	}
}
