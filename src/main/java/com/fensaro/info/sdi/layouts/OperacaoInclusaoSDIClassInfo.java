/*
 * Store description for OperacaoInclusaoSDI. The field list is empty because the subtype keeps
 * only base-class state, and create builds an instance through its ClassInfo constructor.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class OperacaoInclusaoSDIClassInfo extends ClassInfo {
	private static Field[] fields =
 {
	};
	public IPersistent create() {
		 return new  com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI(this);
		
	 }
	public Class getClassDescriptor() throws ClassNotFoundException {
		return	Class.forName("com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI" );
	}
	public Field[] getFields() { return fields; }
																   
	}	// end of class data
