/*
 * Describes ChaveTituloResumoRecebimento to the com.odi store, with one persisted field, chaveRes,
 * in slot 1.
 */
package com.fensaro.info.cadastrosTitulosCreditos;

public final class ChaveTituloResumoRecebimentoClassInfo extends com.odi.ClassInfo {
	private static com.odi.Field[] fields={
	com.odi.Field.createClass("chaveRes", "com.fensaro.info.consultas.ChaveResumo"),
};
	/**
	 * Returns an empty instance through the ClassInfo constructor.
	 */
	public com.odi.IPersistent create() {
		return new ChaveTituloResumoRecebimento(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.cadastrosTitulosCreditos.ChaveTituloResumoRecebimento");
	}
	public com.odi.Field[] getFields() {
	return fields;
	}
}
