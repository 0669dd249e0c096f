/*
 * Describes ParamsTransValePresenteExtensivel to the com.odi layer: create builds an instance
 * through its ClassInfo constructor, and the three array fields match field numbers 1 to 3 in its
 * initializeContents and flushContents.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ParamsTransValePresenteExtensivelClassInfo
	extends ClassInfo
{
	public IPersistent create() {return new ParamsTransValePresenteExtensivel(this);}
	public Class getClassDescriptor() throws ClassNotFoundException {return Class.forName("com.fensaro.info.paramsCTF.ParamsTransValePresenteExtensivel");}
	public Field[] getFields() {return fields;}
	private static Field[] fields = {
		com.odi.Field.createBooleanArray("atributosBoolean",1),
		com.odi.Field.createLongArray("atributosLong",1),
		com.odi.Field.createClassArray("atributosObject","java.lang.Object",1)
	};
}
