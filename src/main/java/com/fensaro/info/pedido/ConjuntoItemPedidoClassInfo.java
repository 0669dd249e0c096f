/*
 * Describes the stored layout of ConjuntoItemPedido for ObjectStore and builds empty instances for
 * loading.
 */
package com.fensaro.info.pedido;

public final class ConjuntoItemPedidoClassInfo extends com.odi.ClassInfo {
	/**
	 * This order fixes indexes 1 and 2 used by initializeContents and flushContents.
	 */
	private static com.odi.Field [] fields = {
		    com.odi.Field.createInt("ODITheHashCode"),
			com.odi.Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
		};

public ConjuntoItemPedidoClassInfo() {
	super();
}

public com.odi.IPersistent create() {

	return new ConjuntoItemPedido(this);

}

public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.pedido.ConjuntoItemPedido");
}

public com.odi.Field[] getFields() {
	return fields;
}
}
