/*
 * Describes the twelve persistent fields of ParamsTransCorrespondenteBancario to the ODI layer and
 * creates empty instances of that class.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ParamsTransCorrespondenteBancarioClassInfo extends ClassInfo {

	/**
	 * Position plus one is the index used by initializeContents and flushContents, from
	 * autenticacao at 1 to numeroContrato at 12. Reordering this array without changing those
	 * calls misaligns the stored fields.
	 */
	private static Field[] fields = { Field.createString("autenticacao"),
			Field.createString("codigoConta"),
			Field.createClass("dataContabil", "com.fensaro.info.datas.Data"),
			Field.createClass("dataRet", "com.fensaro.info.datas.Data"),
			Field.createByte("formaEntrada"),
			Field.createString("formaPagamento"),
			Field.createString("nsuCTF"),
			Field.createString("tipoDocumento"),
			Field.createClass("valorDesconto", "com.fensaro.util.CSIBigDecimal"),
			Field.createClass("valorEncargo", "com.fensaro.util.CSIBigDecimal"),
			Field.createInt("quantidadeParcelas"),
			Field.createString("numeroContrato") };

	/**
	 * Goes through the ClassInfo constructor, which leaves the stored values to
	 * initializeContents.
	 */
	public IPersistent create() {
		return new ParamsTransCorrespondenteBancario(this);
	}

	/**
	 * Throws ClassNotFoundException if the name does not resolve.
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class
				.forName("com.fensaro.info.paramsCTF.ParamsTransCorrespondenteBancario");
	}

	public Field[] getFields() {
		return fields;
	}

}
