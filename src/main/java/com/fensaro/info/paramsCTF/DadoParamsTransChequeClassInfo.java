/*
 * Describes DadoParamsTransCheque to the com.odi layer: eight typed fields in a fixed order, a
 * create method that returns a new instance bound to this descriptor, and the Class, which is
 * resolved by name.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoParamsTransChequeClassInfo extends ClassInfo {
	/**
	 * Each entry's place in this array, counted from 1, is the position DadoParamsTransCheque uses
	 * for that field. The types at positions 4 and 6 must match its DadoByte and DadoData casts.
	 */
	private static Field[] fields = {
			Field.createClass("numeroCheque", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("banco", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("agencia", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("tipoCpf_Cgc", "com.fensaro.info.tiposGerais.DadoByte"),
			Field.createClass("contaCorrente", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("dataReferencia", "com.fensaro.info.tiposGerais.DadoData"),
			Field.createClass("cpf_cgc", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("senha", "com.fensaro.info.tiposGerais.DadoString"),
	};

	/**
	 * Returns an instance built with this descriptor, not one built with the no-argument
	 * constructor.
	 */
	public IPersistent create() { return new DadoParamsTransCheque(this); }

	public Class getClassDescriptor() throws ClassNotFoundException { return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransCheque"); }

	public Field[] getFields() { return fields; }
}
