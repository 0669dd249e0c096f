/*
 * Describes ChaveTituloRecebimento to the com.odi store: its seven persisted fields, its class,
 * and how to make an empty instance.
 */
package com.fensaro.info.cadastrosTitulosCreditos;

public final class ChaveTituloRecebimentoClassInfo extends com.odi.ClassInfo {
	/**
	 * The order of this array sets slots 1 to 7 used by that class's initializeContents and
	 * flushContents.
	 */
	private static com.odi.Field[] fields={
	com.odi.Field.createClass("chaveTrans", "com.fensaro.info.transacoes.ChaveTransacao"),
	com.odi.Field.createInt("codRecebimento"),
	com.odi.Field.createInt("codDadoRecebimento"),
	com.odi.Field.createBoolean("recAvista"),
	com.odi.Field.createBoolean("dadoNaParcela"),
	com.odi.Field.createInt("codFormaRecebimento"),
	com.odi.Field.createString("nsuEventoTransacao"),
};
	public com.odi.IPersistent create() {
		return new ChaveTituloRecebimento(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.cadastrosTitulosCreditos.ChaveTituloRecebimento");
	}
	public com.odi.Field[] getFields() {
	return fields;
	}
}
