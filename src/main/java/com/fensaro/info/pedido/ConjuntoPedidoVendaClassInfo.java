/*
 * Lists the stored fields of ConjuntoPedidoVenda for ObjectStore, hash code first and Conjunto
 * second, and creates empty instances for loading.
 */
package com.fensaro.info.pedido;

public final class ConjuntoPedidoVendaClassInfo extends com.odi.ClassInfo {
	/**
	 * This order gives the indexes 1 and 2.
	 */
	private static com.odi.Field [] fields = {
		    com.odi.Field.createInt("ODITheHashCode"),
			com.odi.Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
		};

public ConjuntoPedidoVendaClassInfo() {
	super();
}

public com.odi.IPersistent create() {

	return new ConjuntoPedidoVenda(this);

}

public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.pedido.ConjuntoPedidoVenda");
}

public com.odi.Field[] getFields() {
	return fields;
}
}
