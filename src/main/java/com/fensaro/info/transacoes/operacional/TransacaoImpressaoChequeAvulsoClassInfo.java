/*
 * Describes the persistent layout of TransacaoImpressaoChequeAvulso to ObjectStore: create builds
 * an empty instance through its ClassInfo constructor, and the static Field list names the nine
 * stored fields.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoImpressaoChequeAvulsoClassInfo extends ClassInfo {

	private static Field fields[];

	public IPersistent create() {
		return new TransacaoImpressaoChequeAvulso(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName(
			"com.fensaro.info.transacoes.operacional.TransacaoImpressaoChequeAvulso");
	}

	public Field[] getFields() {
		return fields;
	}

	static {
		// The order here defines the field numbers that initializeContents and flushContents use:
		// seven strings, then the Data and CSIBigDecimal class fields.
		fields = new Field[]{
			Field.createString("codigoBanco"), 
			Field.createString("codigoAgencia"),
			Field.createString("numeroConta"), 
			Field.createString("numeroCheque"),
			Field.createString("telefone"), 
			Field.createString("numeroRg"),
			Field.createString("numeroCpfCnpj"), 
			Field.createClass("dataImpressaoCheque", "com.fensaro.info.datas.Data"),
			Field.createClass("valorCheque", "com.fensaro.util.CSIBigDecimal")
		};
	}
}
