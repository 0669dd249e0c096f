/*
 * Describes the stored layout of TransFechamentoZExtensivel to the com.odi ClassInfo machinery.
 * getFields reports three one-dimensional arrays (boolean, long and Object), create builds an
 * instance bound to this descriptor, and getClassDescriptor loads the class by name.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final  class   TransFechamentoZExtensivelClassInfo extends ClassInfo {
	private static Field[] fields = {
          Field.createBooleanArray("atributosBoolean", 1),
          Field.createLongArray("atributosLong", 1),
          Field.createClassArray("atributosObject","java.lang.Object", 1)
	};
	public IPersistent create() {
		return new TransFechamentoZExtensivel(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel");
	}
	public Field[] getFields() {
		return fields;
	}

}
