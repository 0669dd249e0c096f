/*
 * Describes MercadologicoTransacao's six persistent fields to the ODI runtime, and their order
 * sets the slot numbers used by initializeContents and flushContents. create builds empty
 * instances through the ClassInfo constructor.
 */
package com.fensaro.info.mercadologicos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MercadologicoTransacaoClassInfo extends ClassInfo {
	private static Field[] fields = {
		Field.createInt("ODITheHashCode"),
		Field.createString("codMercadologico"),
		Field.createString("descricaoCompleta"),
		Field.createClass("nivel", "com.fensaro.info.tiposGerais.Chave"),
		Field.createClass("tributacao", "com.fensaro.info.tributos.TributacaoTransacao"),
		Field.createClass("margemTeorica", "com.fensaro.util.CSIBigDecimal")
	};
	
	public IPersistent create() {
		return new MercadologicoTransacao(this);
	}
	
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.mercadologicos.MercadologicoTransacao");
	}
	
	public Field[] getFields() {
		return fields;
	}
}
