/*
 * Describes DadoParamsTransCorrespondenteBancario to the ObjectStore API: it lists the ten
 * persistent fields by name and class, builds new instances and loads the described class by name.
 * The array order sets the 1-based slot numbers used by initializeContents and flushContents, so
 * adding or reordering an entry means changing both methods to match.
 */
package com.fensaro.info.paramsCTF;

import com.odi.Field;

public final class DadoParamsTransCorrespondenteBancarioClassInfo extends
		com.odi.ClassInfo {
	private static Field[] fields = { 
		Field.createClass("autenticacao", "com.fensaro.info.tiposGerais.DadoString"),													
		Field.createClass("codigoConta", "com.fensaro.info.tiposGerais.DadoString"),													
		Field.createClass("dataContabil", "com.fensaro.info.tiposGerais.DadoData"),													
		Field.createClass("dataRet", "com.fensaro.info.tiposGerais.DadoData"),													
		Field.createClass("formaEntrada", "com.fensaro.info.tiposGerais.DadoByte"),													
		Field.createClass("formaPagamento", "com.fensaro.info.tiposGerais.DadoString"),													
		Field.createClass("nsuCTF", "com.fensaro.info.tiposGerais.DadoString"),													
		Field.createClass("tipoDocumento", "com.fensaro.info.tiposGerais.DadoString"),													
		Field.createClass("valorDesconto", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),													
		Field.createClass("valorEncargo", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),													
};	

	/**
	 * Builds the instance through its ClassInfo constructor, so all its own fields start null.
	 */
	public com.odi.IPersistent create() {
		return new DadoParamsTransCorrespondenteBancario(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransCorrespondenteBancario");
	}

	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public Field[] getFields() {
		return fields;
	}
}
