/*
 * Describes DepositoEntrega's two stored references for the com.odi store; create builds an empty
 * DepositoEntrega through its ClassInfo constructor.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Descritor persistente da classe DepositoEntrega.
 */
public final class DepositoEntregaClassInfo extends ClassInfo {
	/**
	 * Array order sets the indices: dataEntrega is 1 and enderecoEntrega is 2, as
	 * DepositoEntrega.initializeContents reads them.
	 */
	static private Field[] fields =
		new Field[] {
			Field.createClass("dataEntrega", "com.fensaro.info.datas.Data"),
			Field.createClass("enderecoEntrega", "com.fensaro.info.tiposGerais.Endereco")};
public DepositoEntregaClassInfo() {}
public IPersistent create() 
{return new DepositoEntrega(this);
}
public Class getClassDescriptor() throws ClassNotFoundException 
{return Class.forName("com.fensaro.info.pedido.DepositoEntrega");
}

public Field[] getFields() {
	return fields;
}
}
