/*
 * Describes how TotalFz is stored by the ObjectStore: a fixed table of its persistent fields, a
 * factory for blank instances, and the class those instances belong to. TotalFz reads and writes
 * its state by field number against this description.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

//auto-generated class - do not modify!!

public final class TotalFzClassInfo extends com.odi.ClassInfo {

	/**
	 * Order matters: TotalFz's initializeContents and flushContents address these entries as
	 * numbers 1 to 18 in this sequence, so inserting or moving an entry shifts every later field.
	 */
	private static Field[] fields = {

		// ODITheHashCode
		Field.createInt("ODITheHashCode"),

		// numero
		Field.createInt("numero"),

		// numeroComponente
		Field.createString("numeroComponente"),

		// fzHora
		Field.createClass("fzHora","com.fensaro.info.datas.Hora"),

		// fzTotalClientes
		Field.createInt("fzTotalClientes"),

		// fzFundoTroco
		Field.createClass("fzFundoTroco","com.fensaro.util.CSIBigDecimal"),

		// fzCupomInicial
		Field.createString("fzCupomInicial"),

		// fzCancelamentos
		Field.createClass("fzCancelamentos","com.fensaro.util.CSIBigDecimal"),

		// fzGT
		Field.createClass("fzGT","com.fensaro.util.CSIBigDecimal"),

		// fzSangrias
		Field.createClass("fzSangrias","com.fensaro.util.CSIHashMap"),

		// fzRecebimentos
		Field.createClass("fzRecebimentos","com.fensaro.util.CSIHashMap"),

		// totalFiscal
		Field.createClass("totalFiscal","com.fensaro.util.CSIBigDecimal"),

		// totalImposto
		Field.createClass("totalImposto","com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto"),

		// totalDesconto
		Field.createClass("totalDesconto","com.fensaro.util.CSIBigDecimal"),

		// totalEncargo
		Field.createClass("totalEncargo","com.fensaro.util.CSIBigDecimal"),

		// dadosFiscais
		Field.createClass("dadosFiscais","com.fensaro.info.transacoes.operacional.DadosFiscais"),

		// totalDia
		Field.createClass("totalDia","com.fensaro.info.transacoes.operacional.TotalDia"),

		// valorTotalImposto
		Field.createClass("valorTotalImposto","com.fensaro.util.CSIBigDecimal")	};

	public IPersistent create() {
		// Uses the ClassInfo constructor, whose empty body skips the zero defaults and new maps
		// the numeric constructor sets up, leaving stored values to be loaded by
		// initializeContents.
		return new TotalFz(this);
	}

	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		// Resolved by name at call time, so renaming or moving TotalFz makes this throw
		// ClassNotFoundException.
		return Class.forName("com.fensaro.info.consultas.TotalFz");
	}

	public Field[] getFields() {
		// Hands back the same static array on every call, not a copy.
		return fields;
	}

}
