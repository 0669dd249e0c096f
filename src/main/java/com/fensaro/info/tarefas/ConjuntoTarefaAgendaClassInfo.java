/*
 * Lists ConjuntoTarefaAgenda's stored fields for ObjectStore and builds blank instances whose
 * collection stays null until loaded.
 */
package com.fensaro.info.tarefas;

public final class ConjuntoTarefaAgendaClassInfo extends com.odi.ClassInfo {
	/**
	 * Index 1 is the hash code, index 2 colecao, stored by interface type.
	 */
	private static com.odi.Field[] fields = { 
		com.odi.Field.createInt("ODITheHashCode"),
		com.odi.Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto"), };
	
	public com.odi.IPersistent create() {
		return new ConjuntoTarefaAgenda(this);
	}
	
	public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.tarefas.ConjuntoTarefaAgenda");
	}
	
	public com.odi.Field[] getFields() {
		return fields;
	}
}
