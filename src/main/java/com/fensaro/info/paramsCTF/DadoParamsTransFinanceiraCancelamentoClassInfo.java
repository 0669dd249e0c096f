/*
 * Supplies the ObjectStore API with the description of DadoParamsTransFinanceiraCancelamento:
 * seven named fields with their classes, a factory for instances and a class lookup by name.
 */
package com.fensaro.info.paramsCTF;

import com.odi.Field;
import com.odi.IPersistent;

public final class DadoParamsTransFinanceiraCancelamentoClassInfo extends
		com.odi.ClassInfo {
	/**
	 * tipoCpfCgc, the fifth entry, is the only DadoByte; changing its class name here without
	 * changing the field's declared type would make the cast in initializeContents fail.
	 */
	private static Field[] fields = { 
		Field.createClass("numeroCheque", "com.fensaro.info.tiposGerais.DadoString"),													
		Field.createClass("banco", "com.fensaro.info.tiposGerais.DadoString"),													
		Field.createClass("agencia", "com.fensaro.info.tiposGerais.DadoString"),													
		Field.createClass("contaCorrente", "com.fensaro.info.tiposGerais.DadoString"),													
		Field.createClass("tipoCpfCgc", "com.fensaro.info.tiposGerais.DadoByte"),													
		Field.createClass("cpfCgc", "com.fensaro.info.tiposGerais.DadoString"),													
		Field.createClass("idFiscal", "com.fensaro.info.tiposGerais.DadoString"),													
};	

	public IPersistent create() {
		return new DadoParamsTransFinanceiraCancelamento(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCancelamento");
	}

	public Field[] getFields() {
		return fields;
	}
}
