/*
 * Describes ConjuntoPlanoAVista to the com.odi library: create builds an empty instance through
 * its ClassInfo constructor, and fields lists the hash code and colecao in the order used by field
 * indexes 1 and 2.
 */
package com.fensaro.info.planosPagamentos;

public final class ConjuntoPlanoAVistaClassInfo extends com.odi.ClassInfo {
	public com.odi.IPersistent create() {
		return new ConjuntoPlanoAVista(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class
				.forName("com.fensaro.info.planosPagamentos.ConjuntoPlanoAVista");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}

	private static com.odi.Field[] fields = {
			com.odi.Field.createInt("ODITheHashCode"),
			com.odi.Field.createInterface("colecao",
					"com.fensaro.info.tiposGerais.Conjunto") };
}
