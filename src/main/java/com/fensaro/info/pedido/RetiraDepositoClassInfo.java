/*
 * Describes RetiraDeposito to the com.odi layer: the class to load, its two persistent fields in
 * the order RetiraDeposito numbers them 1 and 2, and a factory.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class RetiraDepositoClassInfo extends ClassInfo {

	private static Field[] fields = {
		Field.createClass("dataRetirada", "com.fensaro.info.datas.Data"),		
		Field.createString("numeroDeposito")
	}; 
 
public Class getClassDescriptor()throws ClassNotFoundException  {
	return Class.forName("com.fensaro.info.pedido.RetiraDeposito");
}
public Field[] getFields()  {
	return fields;
}
public IPersistent create()  {
	return new RetiraDeposito(this);
}
}
