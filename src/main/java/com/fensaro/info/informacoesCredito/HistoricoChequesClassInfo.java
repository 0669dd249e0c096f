/*
 * Describes HistoricoCheques to the com.odi store. fields lists its six persistent fields by name
 * and type, create builds an empty instance through the ClassInfo constructor, and
 * getClassDescriptor loads the class by its name.
 */
package com.fensaro.info.informacoesCredito;

import com.odi.Field;
import com.odi.IPersistent;

/**
 * This is the ClassInfo implementation class.
 */
public final class HistoricoChequesClassInfo
	extends com.odi.ClassInfo {
	/**
	 * The position of each entry gives the index from 1 to 6 that initializeContents and
	 * flushContents use for that field.
	 */
	private static com.odi.Field[] fields =
		{
			Field.createClass(
				"limiteValorAcumuladoCheques",
				"com.fensaro.util.CSIBigDecimal"),
			Field.createInt("limiteNumeroChequesEmitidos"),
			Field.createClass("valorAcumulado", "com.fensaro.util.CSIBigDecimal"),
			Field.createInt("passagensAcumuladas"),
			Field.createClass(
				"cpfCgc",
				"com.fensaro.info.identificacoes.CodigoPessoa"),
			Field.createClass("chequesEmitidos", "com.fensaro.info.tiposGerais.Fila")};

	public IPersistent create() {
		return new HistoricoCheques(this);
	}

	/**
	 * Get a <code>Class</code> object which describes the persistent class for this <code>ClassInfo</code>.
	 */
	public java.lang.Class getClassDescriptor()
		throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.informacoesCredito.HistoricoCheques");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}

}
