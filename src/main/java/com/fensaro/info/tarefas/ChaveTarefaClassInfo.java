/*
 * Tells the ObjectStore runtime which ChaveTarefa fields persist and how to build an empty
 * instance.
 */
package com.fensaro.info.tarefas;

public final class ChaveTarefaClassInfo extends com.odi.ClassInfo {
	/**
	 * Position sets the index ChaveTarefa uses: codigo is 1, dataProximaExecucao is 2.
	 */
	private static com.odi.Field[] fields = { 
		com.odi.Field.createString("codigo"),
		com.odi.Field.createClass("dataProximaExecucao", "com.fensaro.info.datas.Data"), };
	
	public com.odi.IPersistent create() {
		return new ChaveTarefa(this);
	}
	
	public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.tarefas.ChaveTarefa");
	}
	
	public com.odi.Field[] getFields() {
		return fields;
	}
}
