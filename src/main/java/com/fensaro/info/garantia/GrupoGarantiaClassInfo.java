/*
 * Describes GrupoGarantia's five persistent fields to the com.odi runtime and creates empty
 * instances through GrupoGarantia's ClassInfo constructor.
 */
package com.fensaro.info.garantia;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class GrupoGarantiaClassInfo extends ClassInfo {
	/**
	 * The order here fixes the slot numbers 1 to 5 that GrupoGarantia reads and writes.
	 */
	private static Field fields[] = {
		Field.createString("descricao"),
		Field.createInt("codigo"),
		Field.createClass("chave", "com.fensaro.info.tiposGerais.ChaveString"),
		Field.createInt("qtdeMesesGarantiafornecedor"),
		Field.createClass("garantias", "com.fensaro.info.garantia.ConjuntoGarantia")
	};

	public IPersistent create() {
		return new GrupoGarantia(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.garantia.GrupoGarantia");
	}

	public Field[] getFields() {
		return fields;
	}
}
