/*
 * Store description for OperacaoInclusaoAlteracaoSDI. It lists no fields, since the subtype keeps
 * only base-class state, and its factory builds an empty instance through the ClassInfo
 * constructor for loading.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class OperacaoInclusaoAlteracaoSDIClassInfo extends ClassInfo {
	private static Field[] fields =
 {
	};
	public IPersistent create() {
		 return new  com.fensaro.info.sdi.layouts.OperacaoInclusaoAlteracaoSDI(this);
		
	 }
	public Class getClassDescriptor() throws ClassNotFoundException {
		return	Class.forName("com.fensaro.info.sdi.layouts.OperacaoInclusaoAlteracaoSDI" );
	}
	public Field[] getFields() { return fields; }
																   
	}	// end of class data
