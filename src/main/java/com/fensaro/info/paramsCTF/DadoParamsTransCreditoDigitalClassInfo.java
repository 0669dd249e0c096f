/*
 * Gives the ObjectStore API the metadata for DadoParamsTransCreditoDigital: the five persistent
 * fields, each a DadoString, a factory that builds an instance bound to this ClassInfo, and the
 * class looked up by name.
 */
package com.fensaro.info.paramsCTF;

import com.odi.Field;
import com.odi.IPersistent;

public final class DadoParamsTransCreditoDigitalClassInfo extends
		com.odi.ClassInfo {
	/**
	 * An entry's position plus one is the slot index used with getClassField and setClassField.
	 */
	private static Field[] fields = { 
		Field.createClass("codigoEmpresa", "com.fensaro.info.tiposGerais.DadoString"),													
		Field.createClass("numeroTelefone", "com.fensaro.info.tiposGerais.DadoString"),													
		Field.createClass("dddTelefone", "com.fensaro.info.tiposGerais.DadoString"),													
		Field.createClass("digitoVerificador", "com.fensaro.info.tiposGerais.DadoString"),													
		Field.createClass("operador", "com.fensaro.info.tiposGerais.DadoString"),													
};	

	public IPersistent create() {
		return new DadoParamsTransCreditoDigital(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransCreditoDigital");
	}

	public Field[] getFields() {
		return fields;
	}
}
