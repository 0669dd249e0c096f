/*
 * Describes the single stored field of DadoFormaEntrega, a FormaEntrega reference at index 1, and
 * creates empty instances for ObjectStore to fill when loading.
 */
package com.fensaro.info.pedido;

public final class DadoFormaEntregaClassInfo extends com.odi.ClassInfo {
	private static com.odi.Field [] fields = {
			com.odi.Field.createClass("formaEntrega", "com.fensaro.info.pedido.FormaEntrega")
	};

public DadoFormaEntregaClassInfo() {
	super();
}

public com.odi.IPersistent create() {

	return new DadoFormaEntrega(this);

}

public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.pedido.DadoFormaEntrega");
}

public com.odi.Field[] getFields() {
	return fields;
}
}
