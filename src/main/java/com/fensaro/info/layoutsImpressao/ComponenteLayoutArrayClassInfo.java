/*
 * Describes ComponenteLayoutArray to the com.odi store: create builds a bare instance through its
 * ClassInfo constructor, and the listed order, componentes then codigoCampo, is the order the
 * instance's initializeContents and flushContents indices follow.
 */
package com.fensaro.info.layoutsImpressao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ComponenteLayoutArrayClassInfo
	extends ClassInfo
{
	private static Field[] fields = {
		Field.createClass("componentes","com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout"),
		Field.createString("codigoCampo")
	};

	public IPersistent create() {
		return	new ComponenteLayoutArray(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return	Class.forName("com.fensaro.info.layoutsImpressao.ComponenteLayoutArray");
	}

	public Field[] getFields() {
		return fields;
	}
}
