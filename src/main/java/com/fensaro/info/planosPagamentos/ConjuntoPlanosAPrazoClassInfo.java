/*
 * Describes ConjuntoPlanosAPrazo to the com.odi library: create builds an instance through its
 * ClassInfo constructor, and fields names the hash code and colecao in the order matching indexes
 * 1 and 2.
 */
package com.fensaro.info.planosPagamentos;

public final class ConjuntoPlanosAPrazoClassInfo extends com.odi.ClassInfo {
	public com.odi.IPersistent create() {
		return new ConjuntoPlanosAPrazo(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class
				.forName("com.fensaro.info.planosPagamentos.ConjuntoPlanosAPrazo");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}

	private static com.odi.Field[] fields = {
			com.odi.Field.createInt("ODITheHashCode"),
			com.odi.Field.createInterface("colecao",
					"com.fensaro.info.tiposGerais.Conjunto") };
}
