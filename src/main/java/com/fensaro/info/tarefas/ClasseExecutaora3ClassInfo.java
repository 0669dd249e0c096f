/*
 * Lists ClasseExecutaora3's one stored field, its hash code, and builds blank instances for
 * ObjectStore.
 */
package com.fensaro.info.tarefas;

public final class ClasseExecutaora3ClassInfo extends com.odi.ClassInfo {
	private static com.odi.Field[] fields = { 
		com.odi.Field.createInt("ODITheHashCode"), };
	
	/**
	 * initializeContents then sets the hash code from field 1.
	 */
	public com.odi.IPersistent create() {
		return new ClasseExecutaora3(this);
	}
	
	public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.tarefas.ClasseExecutaora3");
	}
	
	public com.odi.Field[] getFields() {
		return fields;
	}
}
