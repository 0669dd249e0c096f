package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Describes DadoEventoPisCofins to the ODI store. It lists only the field that class declares,
 * since the inherited fields are described by DadoEventoTransacaoClassInfo.
 */
public final class DadoEventoPisCofinsClassInfo extends ClassInfo {
	/**
	 * Creates an instance of this Class.
	 * 
	 * @return A new instance of this Class.
	 */
	public IPersistent create() {
		return new DadoEventoPisCofins(this);
	}

	/**
	 * Get the Class object for the Class represented by this ODI ClassInfo.
	 * 
	 * @return The Class object for this Class.
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.venda.DadoEventoPisCofins");
	}

	/**
	 * Get descriptor Field objects for this Class's fields.
	 * 
	 * @return The descriptor Field objects for this Class's fields.
	 */
	public Field[] getFields() {
		// The position in this array gives field index 1, which initializeContents and
		// flushContents use for conjuntoInformacoesPisCofins.
		return DadoEventoPisCofinsClassInfo.fields;
	}

	/**
	 * Field descriptors for the fields in this class.
	 */
	static private Field[] fields = { Field.createClass("conjuntoInformacoesPisCofins",
			"com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoInformacoesPisCofins") };
}
