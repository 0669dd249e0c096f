/*
 * Persistence descriptor for TransacaoColetaOperador. It holds a fixed table of fourteen named
 * fields: two Hora values, four ints, four longs and four CSIBigDecimal values. It also has a
 * factory that builds instances through the ClassInfo constructor and a lookup of the class by its
 * full name.
 */
package com.fensaro.info.transacoes.operacional;

public final class TransacaoColetaOperadorClassInfo extends com.odi.ClassInfo {
	/**
	 * Field names are plain strings, so renaming a field in TransacaoColetaOperador without
	 * changing it here is not caught at compile time.
	 */
	private static com.odi.Field[] fields = {
		com.odi.Field.createClass("horaEntradaOperador", "com.fensaro.info.datas.Hora"),
		com.odi.Field.createClass("horaSaidaOperador", "com.fensaro.info.datas.Hora"),
		com.odi.Field.createInt("nsuTransSaidaOperador"),
		com.odi.Field.createInt("numeroColeta"),
		com.odi.Field.createInt("quantidadeDesistencia"),
		com.odi.Field.createInt("quantidadeErro"),
		com.odi.Field.createLong("tempoOcioso"),
		com.odi.Field.createLong("tempoPagamento"),
		com.odi.Field.createLong("tempoPausa"),
		com.odi.Field.createLong("tempoTrabalhado"),
		com.odi.Field.createClass("valorDescontoOperador", "com.fensaro.util.CSIBigDecimal"),
		com.odi.Field.createClass("valorDesistencia", "com.fensaro.util.CSIBigDecimal"),
		com.odi.Field.createClass("valorErro", "com.fensaro.util.CSIBigDecimal"),
		com.odi.Field.createClass("quantidadeItens", "com.fensaro.util.CSIBigDecimal")};

	public com.odi.IPersistent create() {
		return new TransacaoColetaOperador(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		// Class.forName throws ClassNotFoundException if this name stops matching the class.
		return Class.forName("com.fensaro.info.transacoes.operacional.TransacaoColetaOperador");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
}
