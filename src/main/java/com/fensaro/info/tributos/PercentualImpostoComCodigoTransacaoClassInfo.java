/*
 * Describes PercentualImpostoComCodigoTransacao to the com.odi store: its persisted field list,
 * how to make an empty instance and which class it maps to.
 */
package com.fensaro.info.tributos;

public final class PercentualImpostoComCodigoTransacaoClassInfo
		extends
			com.odi.ClassInfo {

	/**
	 * The array position plus one is the slot number that initializeContents and flushContents
	 * use, so reordering this list means renumbering both.
	 */
	private static com.odi.Field[] fields = {
			com.odi.Field.createInt("ODITheHashCode"),
			com.odi.Field.createString("codigo"),
			com.odi.Field.createString("tipo"),
			com.odi.Field.createClass(
				"percentual",
				"com.fensaro.info.tributos.PercentualImposto"),
			com.odi.Field.createClass(
				"chave",
				"com.fensaro.info.tiposGerais.ChaveString")};

	/**
	 * Uses the ClassInfo constructor, which leaves every field unset until the store loads it.
	 */
	public com.odi.IPersistent create() {
		return new com.fensaro.info.tributos.PercentualImpostoComCodigoTransacao(
			this);
	}

	public Class getClassDescriptor()
		throws
			java
			.lang
			.ClassNotFoundException {
		return Class.forName("com.fensaro.info.tributos.PercentualImpostoComCodigoTransacao");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
}
