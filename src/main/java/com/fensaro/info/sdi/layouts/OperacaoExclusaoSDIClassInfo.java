/*
 * Store description for OperacaoExclusaoSDI. The field list is empty because the subtype adds no
 * fields, and the factory builds an instance through the ClassInfo constructor so it can be
 * loaded.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class OperacaoExclusaoSDIClassInfo extends ClassInfo {
	private static Field[] fields =
 {
	};
	public IPersistent create() {
		 return new  com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI(this);
		
	 }
	public Class getClassDescriptor() throws ClassNotFoundException {
		return	Class.forName("com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI" );
	}
	public Field[] getFields() { return fields; }
																   
	}	// end of class data
