/*
 * Supplies the ObjectStore metadata for FilaObjetosEnviadosComponentes: its persistent fields, its
 * class object, and a factory that builds an empty instance through the ClassInfo constructor.
 */
package com.fensaro.services.queue;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * This class contains the meta-data associated with the ClassInfo
 * definitions of FilaObjetosEnviadosComponentes
 */
public final class FilaObjetosEnviadosComponentesClassInfo extends ClassInfo {
	/**
	 * Order matters: the queue class reads and writes these fields by position, with queue at 1
	 * and chave at 2.
	 */
	private static Field fields[] = {
		Field.createClass("queue", "com.fensaro.info.tiposGerais.StackQueue"),
		Field.createClass("chave", "com.fensaro.info.tiposGerais.ChaveString")};

	public Field[] getFields() {
		return fields;
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.services.queue.FilaObjetosEnviadosComponentes");
	}

	public IPersistent create() {
		return new FilaObjetosEnviadosComponentes(this);
	}
}
