/*
 * Declares the persistent layout of ListaItensDevolucao for ObjectStore: an int hash code and a
 * CSIVector field, in that order, plus a factory and the mapped Java class.
 */
package com.fensaro.info.devolucaoMercadorias;

public final class ListaItensDevolucaoClassInfo extends com.odi.ClassInfo {

	private static com.odi.Field[] fields = new com.odi.Field[] {
			com.odi.Field.createInt("ODITheHashCode"),
			com.odi.Field.createClass("colecao", "com.fensaro.util.CSIVector") };

	public com.odi.IPersistent create() {
		return new ListaItensDevolucao(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return java.lang.Class
				.forName("com.fensaro.info.devolucaoMercadorias.ListaItensDevolucao");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}

}
