package com.fensaro.info.estruturaEmpresa;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Describes only the three array fields that LojaExtensivel adds to Loja.
 */
public final class LojaExtensivelClassInfo extends ClassInfo {
	private static Field[] fields;

	/*
	 *  Create a Java persistent-aware object for the ODI ClassInfo object.
	*/
	public IPersistent create() {
        return new LojaExtensivel(this);
	}
	/*
	 *  Return the descriptor for the Java class that this ClassInfo proxy
	 *  represents.
	*/
	public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.estruturaEmpresa.LojaExtensivel");
	}

	/*
	 * Return an Field array describing all the
	 * fields in the Java persistent-aware class this ClassInfo describes.
	 *
	*/
	public Field[] getFields() {
        return fields;
	}

	/*
		Static initializers
	*/
	static {
        // The order fixes the field numbers 1, 2 and 3 used by initializeContents and
        // flushContents.
        fields = new Field[] {
				Field.createBooleanArray("atributosBoolean", 1),
				Field.createLongArray("atributosLong", 1),
				Field.createClassArray("atributosObject", "java.lang.Object", 1)
			};
	}

}
