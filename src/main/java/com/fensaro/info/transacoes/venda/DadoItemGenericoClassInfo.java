/*
 * Describes DadoItemGenerico to the ObjectStore. It lists the five persistent fields with their
 * types in the slot order that DadoItemGenerico's initializeContents and flushContents rely on. It
 * also supplies a factory for empty instances and the Java class they map to.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;


public final class DadoItemGenericoClassInfo extends ClassInfo {
	/**
	 * Entry i here is slot i+1 in getClassField and setClassField.
	 */
	private static Field[] fields = {
		Field.createClass(
				"quantidade", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		
		Field.createClass(
				"desconto", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		
		Field.createClass(
				"precoPraticado", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		
		Field.createClass(
				"valorTotal", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		
		Field.createClass(
				"indicadorDesconto", "com.fensaro.info.tiposGerais.DadoString")
	};

	public IPersistent create() {
		return new DadoItemGenerico(this);
	}

	public java.lang.Class getClassDescriptor() throws ClassNotFoundException{
		return Class.forName ("com.fensaro.info.transacoes.venda.DadoItemGenerico");
	}

	public Field[] getFields () {
		return fields;
	}
}
