/*
 * Describes the five persistent string fields of ParamsTransCreditoDigital to the ODI layer and
 * creates empty instances of that class.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ParamsTransCreditoDigitalClassInfo extends ClassInfo {

	/**
	 * Position plus one gives the index used in initializeContents and flushContents, from
	 * codigoEmpresa at 1 to operador at 5.
	 */
	private static Field[] fields = {
			Field.createString("codigoEmpresa"),
			Field.createString("dddTelefone"),
			Field.createString("numeroTelefone"),
			Field.createString("digitoVerificador"),
			Field.createString("operador") };

	public IPersistent create() {
		return new ParamsTransCreditoDigital(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.paramsCTF.ParamsTransCreditoDigital");
	}

	public Field[] getFields() {
		return fields;
	}

}
