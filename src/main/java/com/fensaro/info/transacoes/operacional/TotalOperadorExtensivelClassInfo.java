/*
 * Describes TotalOperadorExtensivel's three persisted arrays, booleans, longs and Objects, to the
 * ObjectStore class layer and creates empty instances through its ClassInfo constructor, whose
 * contents initializeContents then fills.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TotalOperadorExtensivelClassInfo extends ClassInfo{
	
	private static Field[] fields;
	
	static{
		fields = new Field[] {
			Field.createBooleanArray("atributosBooleanos", 1),
			Field.createLongArray("atributosLong", 1),
			Field.createClassArray("atributosObject", "java.lang.Object", 1),
		};
	};
	
	public IPersistent create(){
		return new TotalOperadorExtensivel(this);
	}
	public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException{
		return java.lang.Class.forName("com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel");
	}
	public Field[] getFields(){
		return fields;
	}

}
