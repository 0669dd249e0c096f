/*
 * Store description for the abstract ReferenciaExterna: one int field holding the hash code.
 * create returns null because an abstract class cannot be instantiated, so concrete subtypes
 * supply their own factory.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class ReferenciaExternaClassInfo extends ClassInfo {
	private static Field[] fields =
 {
	      Field.createInt("ODITheHashCode")
	};
	public IPersistent create() {
		 return null;
	 }
	public Class getClassDescriptor() throws ClassNotFoundException {
		return	Class.forName("com.fensaro.info.sdi.layouts.ReferenciaExterna" );
	}
	public Field[] getFields() { return fields; }
																   
	}	// end of class data
