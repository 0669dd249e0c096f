/*
 * Describes the persistent layout of CampanhaItemPedidoListaCasamento to the com.odi store. The
 * fields array lists eleven entries, three arrays and then eight Dado class fields, and their
 * order gives the positions that class's initializeContents and flushContents use. create builds a
 * blank instance through its ClassInfo constructor, and getClassDescriptor resolves the class by
 * name.
 */
package com.fensaro.info.listaCasamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampanhaItemPedidoListaCasamentoClassInfo extends ClassInfo {

	/**
	 * Each name and type string must equal the field name and fully qualified type in
	 * CampanhaItemPedidoListaCasamento.
	 */
	private static Field[] fields =
					{
						Field.createClassArray("atributosObject", "java.lang.Object", 1),
						Field.createLongArray("atributosLong", 1),
						Field.createBooleanArray("atributosBoolean", 1),
						
						Field.createClass("idPedido", "com.fensaro.info.tiposGerais.DadoLong"),
						Field.createClass("codigoProduto", "com.fensaro.info.tiposGerais.DadoString"),
						Field.createClass("sequencialProduto", "com.fensaro.info.tiposGerais.DadoLong"),
						Field.createClass("codigoCampanha", "com.fensaro.info.tiposGerais.DadoLong"),
						Field.createClass("tipoCampanha", "com.fensaro.info.tiposGerais.DadoLong"),
						Field.createClass("valorDescontoCampanha", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
						Field.createClass("codigoMAC", "com.fensaro.info.tiposGerais.DadoString"),
						Field.createClass("tipoCondicionado", "com.fensaro.info.tiposGerais.DadoString")

	         
					};

	/* (non-Javadoc)
	 * @see com.odi.ClassInfo#create()
	 */
	public IPersistent create() {
		return new CampanhaItemPedidoListaCasamento(this);
	}

	/* (non-Javadoc)
	 * @see com.odi.ClassInfo#getClassDescriptor()
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		// This string must follow the class's package and name; after a rename this call throws
		// ClassNotFoundException.
		return Class.forName("com.fensaro.info.listaCasamento.CampanhaItemPedidoListaCasamento");
	}

	/* (non-Javadoc)
	 * @see com.odi.ClassInfo#getFields()
	 */
	public Field[] getFields() {
		// Returns the shared static array itself, not a copy.
		return fields;
	}
}
