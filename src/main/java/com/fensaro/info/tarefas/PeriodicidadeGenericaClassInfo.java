/*
 * Persistence metadata for PeriodicidadeGenerica: create builds an empty instance through its
 * ClassInfo constructor, getClassDescriptor resolves the class by name, and the fields array gives
 * the slot order read and written by initializeContents and flushContents.
 */
package com.fensaro.info.tarefas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class PeriodicidadeGenericaClassInfo extends ClassInfo {

	public IPersistent create() {
		return new PeriodicidadeGenerica(this);
	}

	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class
				.forName("com.fensaro.info.tarefas.PeriodicidadeGenerica");
	}

	public Field[] getFields() {
		return fields;
	}

	private static Field[] fields = {
			/* 1 */Field.createClass("periodicidade",
					"com.fensaro.info.tarefas.FaixaPeriodicidade"),
			/* 2 */Field.createBoolean("executaSabados"),
			/* 3 */Field.createBoolean("executaDomingos"),
			/* 4 */Field.createBoolean("executaFeriados") };
}
