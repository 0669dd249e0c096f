/*
 * Describes FormaEntrega's four stored fields; create returns a FormaEntrega built by its empty
 * ClassInfo constructor, which skips the code check in setCodForma.
 */
package com.fensaro.info.pedido;

/**
 * Descritor persistente da classe FormaEntrega.
 */
public final class FormaEntregaClassInfo extends com.odi.ClassInfo {
	/**
	 * Array order gives indices 1 to 4, hash code first, as used by FormaEntrega's
	 * initializeContents and flushContents.
	 */
	static private com.odi.Field[] fields =
		new com.odi.Field[] {
			com.odi.Field.createInt("ODITheHashCode"),
			com.odi.Field.createString("codForma"),
			com.odi.Field.createString("deposito"),
			com.odi.Field.createString("loja")};
	public FormaEntregaClassInfo() {
	}
	public com.odi.IPersistent create() {
		return new FormaEntrega(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.pedido.FormaEntrega");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
}
