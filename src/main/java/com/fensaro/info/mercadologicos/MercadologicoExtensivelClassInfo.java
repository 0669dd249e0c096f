/*
 * Describes MercadologicoExtensivel's stored layout to the ODI store. create builds an instance
 * through the ClassInfo constructor, and fields lists its three arrays in the index order that
 * MercadologicoExtensivel uses.
 */
package com.fensaro.info.mercadologicos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MercadologicoExtensivelClassInfo extends ClassInfo
{


	public IPersistent create() {
		return new MercadologicoExtensivel(this);
	}


	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.mercadologicos.MercadologicoExtensivel");
	}

	public Field[] getFields() {
		return fields;
	}
	
	static private Field[] fields = {
		Field.createBooleanArray	("atributosBoolean", 1),
		Field.createLongArray		("atributosLong", 1),
		Field.createClassArray		("atributosObject", "java.lang.Object", 1)
	};
}
