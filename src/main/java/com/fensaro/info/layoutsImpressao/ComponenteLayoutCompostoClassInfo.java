/*
 * Describes ComponenteLayoutComposto to the com.odi store: create builds a bare instance through
 * the ClassInfo constructor, and the listed order, camposUnitarios then codigoCampo, is the order
 * that indices 1 and 2 in the instance's initializeContents and flushContents follow.
 */
package com.fensaro.info.layoutsImpressao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ComponenteLayoutCompostoClassInfo
	extends ClassInfo
{
	private static Field[] fields = {
		Field.createClass("camposUnitarios","com.fensaro.info.layoutsImpressao.ConjuntoComponenteLayoutUnitario"),
		Field.createString("codigoCampo")
	};

	public IPersistent create() {
		return	new ComponenteLayoutComposto(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return	Class.forName("com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto");
	}

	public Field[] getFields() {
		return fields;
	}
}
