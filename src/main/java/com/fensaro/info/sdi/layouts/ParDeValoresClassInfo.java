/*
 * Store description for ParDeValores. It lists three fields, in the position order that
 * ParDeValores uses for loading and saving: hash code, internal value, external value. Its factory
 * builds an empty instance to be filled.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class ParDeValoresClassInfo extends ClassInfo {
	private static Field[] fields =
 {
	      Field.createInt("ODITheHashCode"),
	      Field.createString("valorInterno"),
	      Field.createString("valorExterno")
	};
	public IPersistent create() {
		 return new  com.fensaro.info.sdi.layouts.ParDeValores(this);
		
	 }
	public Class getClassDescriptor() throws ClassNotFoundException {
		return	Class.forName("com.fensaro.info.sdi.layouts.ParDeValores" );
	}
	public Field[] getFields() { return fields; }
																   
	}	// end of class data
