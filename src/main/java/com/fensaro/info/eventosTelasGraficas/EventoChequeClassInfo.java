/*
 * Registers EventoCheque with an empty field list, since it declares no stored fields, and creates
 * instances through the EventoCheque(ClassInfo) constructor.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class EventoChequeClassInfo extends ClassInfo {

	static private Field[] fields = new Field[] {};

	public IPersistent create() {
		return new EventoCheque(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class
				.forName("com.fensaro.info.eventosTelasGraficas.EventoCheque");
	}

	public Field[] getFields() {
		return fields;
	}

}
