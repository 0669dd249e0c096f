/*
 * Persistent layout of the two fields FuncaoComDesconto adds, in the index order its
 * initializeContents and flushContents use; create builds an empty instance for the store to fill.
 */
package com.fensaro.info.usuarios;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class FuncaoComDescontoClassInfo extends ClassInfo {
	private static Field fields[] = {
	    Field.createInt("tipoDescontoMaximo"),
	    Field.createClass("descontoMaximo","com.fensaro.util.CSIBigDecimal")
	};

	
	public IPersistent create() {
		return new FuncaoComDesconto(this);
	}
	
	public Class getClassDescriptor() throws ClassNotFoundException {
	    return Class.forName("com.fensaro.info.usuarios.FuncaoComDesconto");
	}
	
	public Field[] getFields() {
	    return fields;
	}
}
