/*
 * Registers EventoAberturaSP with an empty field list, since the class declares no stored fields,
 * and creates instances through the EventoAberturaSP(ClassInfo) constructor.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class EventoAberturaSPClassInfo extends ClassInfo {

	static private Field[] fields = new Field[] {};

	public IPersistent create() {
		return new EventoAberturaSP(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class
				.forName("com.fensaro.info.eventosTelasGraficas.EventoAberturaSP");
	}

	public Field[] getFields() {
		return fields;
	}

}
