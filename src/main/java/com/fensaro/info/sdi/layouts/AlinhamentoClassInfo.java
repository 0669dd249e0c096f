/*
 * Describes Alinhamento's persistent layout: two int fields, whose order gives slots 1 and 2, and
 * a factory for empty instances.
 */
package com.fensaro.info.sdi.layouts;

public final class AlinhamentoClassInfo extends com.odi.ClassInfo {
	/**
	 * Reordering these entries would change the slots Alinhamento reads and writes.
	 */
	static private com.odi.Field[] fields = {
		 			com.odi.Field.createInt("ODITheHashCode"),
			com.odi.Field.createInt("valor")
	};

public com.odi.IPersistent create() {
 return new Alinhamento(this);
 }

public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
 return java.lang.Class.forName("com.fensaro.info.sdi.layouts.Alinhamento");
	}

public com.odi.Field[] getFields() {
 return fields;
 }
}
