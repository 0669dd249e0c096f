/*
 * Store description for Posicao. Its single int field, tamanho, is position 1 for Posicao's own
 * load and save, and the factory builds an instance through the ClassInfo constructor.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class PosicaoClassInfo extends ClassInfo {
	private static Field[] fields =
 {
	      Field.createInt("tamanho")
	};
	public IPersistent create() {
		 return new  com.fensaro.info.sdi.layouts.Posicao(this);
		
	 }
	public Class getClassDescriptor() throws ClassNotFoundException {
		return	Class.forName("com.fensaro.info.sdi.layouts.Posicao" );
	}
	public Field[] getFields() { return fields; }
																   
	}	// end of class data
