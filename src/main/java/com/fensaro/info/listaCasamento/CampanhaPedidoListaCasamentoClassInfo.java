/*
 * Describes CampanhaPedidoListaCasamento to the com.odi store with three DadoLong fields, whose
 * order sets the positions 1 to 3 that class reads and writes. create and getClassDescriptor give
 * the store a blank instance and the class object.
 */
package com.fensaro.info.listaCasamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampanhaPedidoListaCasamentoClassInfo extends ClassInfo {

	/**
	 * The order must stay idPedido, codigoCampanha, tipoCampanha to match the numeric positions in
	 * that class's initializeContents and flushContents.
	 */
	private static Field[] fields =
					{
						
						Field.createClass("idPedido", "com.fensaro.info.tiposGerais.DadoLong"),
						Field.createClass("codigoCampanha", "com.fensaro.info.tiposGerais.DadoLong"),
						Field.createClass("tipoCampanha", "com.fensaro.info.tiposGerais.DadoLong")
	         
					};

	/* (non-Javadoc)
	 * @see com.odi.ClassInfo#create()
	 */
	public IPersistent create() {
		return new CampanhaPedidoListaCasamento(this);
	}

	/* (non-Javadoc)
	 * @see com.odi.ClassInfo#getClassDescriptor()
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.listaCasamento.CampanhaPedidoListaCasamento");
	}

	/* (non-Javadoc)
	 * @see com.odi.ClassInfo#getFields()
	 */
	public Field[] getFields() {
		return fields;
	}
}
