/*
 * Store description for RegistroIdentificacao. The field list is empty because the subtype stores
 * nothing beyond its base class, and create builds an instance through the ClassInfo constructor.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class RegistroIdentificacaoClassInfo extends ClassInfo {
	private static Field[] fields =
 {
	};
	public IPersistent create() {
		 return new  com.fensaro.info.sdi.layouts.RegistroIdentificacao(this);
		
	 }
	public Class getClassDescriptor() throws ClassNotFoundException {
		return	Class.forName("com.fensaro.info.sdi.layouts.RegistroIdentificacao" );
	}
	public Field[] getFields() { return fields; }
																   
	}	// end of class data
