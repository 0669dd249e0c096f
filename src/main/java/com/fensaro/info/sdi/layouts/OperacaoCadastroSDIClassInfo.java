/*
 * Describes the stored layout of OperacaoCadastroSDI: four fields, in the order that
 * initializeContents and flushContents use as positions 1 to 4. It also gives a factory that
 * builds an empty instance for the store to fill, and the Class this description belongs to.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class OperacaoCadastroSDIClassInfo extends ClassInfo {
	private static Field[] fields =
 {
	      Field.createInt("ODITheHashCode"),
	      Field.createString("indicadorOperacao"),
	Field.createClass("chaves","com.fensaro.util.CSIVector"),
	      Field.createString("nomeChave")
	};
	public IPersistent create() {
		 return new  com.fensaro.info.sdi.layouts.OperacaoCadastroSDI(this);
		
	 }
	public Class getClassDescriptor() throws ClassNotFoundException {
		return	Class.forName("com.fensaro.info.sdi.layouts.OperacaoCadastroSDI" );
	}
	public Field[] getFields() { return fields; }
																   
	}	// end of class data
