/*
 * Registers EventoAbertura with an empty field list, matching a class with no fields of its own,
 * and creates instances through EventoAbertura(ClassInfo).
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class EventoAberturaClassInfo extends ClassInfo {

	static private Field[] fields = new Field[] {};

	public IPersistent create() {
		return new EventoAbertura(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class
				.forName("com.fensaro.info.eventosTelasGraficas.EventoAbertura");
	}

	public Field[] getFields() {
		return fields;
	}

}
