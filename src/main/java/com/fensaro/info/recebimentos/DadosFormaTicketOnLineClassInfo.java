/*
 * ODI descriptor for DadosFormaTicketOnLine. It has an empty field list, since the subtype adds no
 * persistent state, and a create that builds an instance bound to this descriptor.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosFormaTicketOnLineClassInfo extends ClassInfo {
	private static Field[] fields = {
	};

	public IPersistent create() {
		return new DadosFormaTicketOnLine(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.recebimentos.DadosFormaTicketOnLine");
	}

	public Field[] getFields() {
		return fields;
	}
}
