/*
 * ODI descriptor for DadosFormaTEFConvenio. It has an empty field list, since the subtype adds no
 * persistent state, and a create that builds an instance bound to this descriptor.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosFormaTEFConvenioClassInfo extends ClassInfo {
	private static Field[] fields = {
	};

	public IPersistent create() {
		return new DadosFormaTEFConvenio(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.recebimentos.DadosFormaTEFConvenio");
	}

	public Field[] getFields() {
		return fields;
	}
}
