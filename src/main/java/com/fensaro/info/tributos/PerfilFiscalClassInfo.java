/*
 * Tells the com.odi store how PerfilFiscal is laid out, and builds empty instances for it to load.
 */
package com.fensaro.info.tributos;

public final class PerfilFiscalClassInfo extends com.odi.ClassInfo {

	/**
	 * Position plus one gives the slot number used by PerfilFiscal's initializeContents and
	 * flushContents.
	 */
	private static com.odi.Field[] fields = {
			com.odi.Field.createInt("ODITheHashCode"),
			com.odi.Field.createBoolean("usaSubstituicao"),
			com.odi.Field.createString("tipoSubstituicao"),
			com.odi.Field.createBoolean("quebraNF")};

	public com.odi.IPersistent create() {
		return new com.fensaro.info.tributos.PerfilFiscal(this);
	}

	public Class getClassDescriptor()
		throws
			java
			.lang
			.ClassNotFoundException {
		return Class.forName("com.fensaro.info.tributos.PerfilFiscal");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
}
