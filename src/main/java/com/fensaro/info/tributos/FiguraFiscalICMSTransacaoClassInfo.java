/*
 * Describes the three persistent component fields of FiguraFiscalICMSTransacao to the com.odi
 * layer, in the order its index-based field access relies on. It creates empty instances for the
 * store to fill.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class FiguraFiscalICMSTransacaoClassInfo extends ClassInfo {
	private static Field[] fields =
	{
			Field.createClass("reducaoSubst",
					"com.fensaro.info.tributos.ReducaoSubstituicao"),
			Field.createClass("naturezaOperacao",
					"com.fensaro.info.tributos.NaturezaOperacaoTransacao"),
			Field.createClass("perfilFiscal",
					"com.fensaro.info.tributos.PerfilFiscal") };

	public IPersistent create() {
		return new FiguraFiscalICMSTransacao(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.tributos.FiguraFiscalICMSTransacao");
	}

	public Field[] getFields() {
		return fields;
	}
}
