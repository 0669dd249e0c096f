/*
 * Describes ComponenteLayoutCampo to the com.odi store: create builds an unvalidated instance
 * through the ClassInfo constructor, and codigoCampo, the one listed field, is the one that index
 * 1 in initializeContents and flushContents refers to.
 */
package com.fensaro.info.layoutsImpressao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ComponenteLayoutCampoClassInfo
	extends ClassInfo
{
	private static Field[] fields = {
		Field.createString("codigoCampo")
	};

	public IPersistent create() {
		return	new ComponenteLayoutCampo(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return	Class.forName("com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo");
	}

	public Field[] getFields() {
		return fields;
	}
}
