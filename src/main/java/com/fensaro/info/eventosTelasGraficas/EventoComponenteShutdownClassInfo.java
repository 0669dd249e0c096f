/*
 * Registers EventoComponenteShutdown with an empty field list, as the class declares no stored
 * fields, and creates instances through the EventoComponenteShutdown(ClassInfo) constructor.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class EventoComponenteShutdownClassInfo extends ClassInfo {
	static private Field[] fields = new Field[] {};

	public IPersistent create() {
		return new EventoComponenteShutdown(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class
				.forName("com.fensaro.info.eventosTelasGraficas.EventoComponenteShutdown");
	}

	public Field[] getFields() {
		return fields;
	}
}
