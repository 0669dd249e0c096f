/*
 * Describes Alimento's five persistent fields to the ODI store and builds Alimento instances
 * through its ClassInfo constructor. The order of this array fixes the indices Alimento uses when
 * loading and flushing.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class AlimentoClassInfo extends ClassInfo {
	private static Field[] fields = {
		Field.createClass("tipoPreparo", "com.fensaro.info.constantes.Constante"),
		Field.createBooleanArray("atributosBoolean",1),
		Field.createLongArray("atributosLong",1),
		Field.createClassArray("atributosObject","java.lang.Object",1),
		Field.createString("infoNutricionais"),
	};
	
	public IPersistent create() {
		return new Alimento(this);
	}

	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtos.Alimento");
	}	

	public Field[] getFields() {
		return fields;
	}
}
