/*
 * Describes AtributoCampoComposto's persistent layout for the com.odi store, and builds empty
 * instances through its store constructor.
 */
package com.fensaro.info.sdi.layouts;

public final class AtributoCampoCompostoClassInfo extends com.odi.ClassInfo {
	/**
	 * The order gives slots 1 to 3: hash code, then campo as a CampoClasse reference, then
	 * valorOriginal.
	 */
	static private com.odi.Field[] fields = {
		 			com.odi.Field.createInt("ODITheHashCode"),
					com.odi.Field.createClass("campo", "com.fensaro.info.sdi.layouts.CampoClasse"),
			com.odi.Field.createBoolean("valorOriginal")
	};

public com.odi.IPersistent create() {
 return new AtributoCampoComposto(this);
 }

public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
 return java.lang.Class.forName("com.fensaro.info.sdi.layouts.AtributoCampoComposto");
	}

public com.odi.Field[] getFields() {
 return fields;
 }
}
