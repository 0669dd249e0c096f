/*
 * Tells the com.odi layer how to handle RetiraLoja: which class to load, its store code and date
 * fields in slot order 1 and 2, and how to create one.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class RetiraLojaClassInfo extends ClassInfo {

	private static Field[] fields = {
		Field.createString("codigoLoja"),		
		Field.createClass("dataRetirada", "com.fensaro.info.datas.Data")
	}; 
 
public Class getClassDescriptor()throws ClassNotFoundException  {
	return Class.forName("com.fensaro.info.pedido.RetiraLoja");
}
public Field[] getFields()  {
	return fields;
}
public IPersistent create()  {
	return new RetiraLoja(this);
}
}
