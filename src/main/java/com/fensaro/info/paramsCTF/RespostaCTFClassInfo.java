/*
 * Describes RespostaCTF's persistent schema to the com.odi store: its field list, the class it
 * maps to, and a factory for empty instances.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class RespostaCTFClassInfo extends ClassInfo {
	/**
	 * This order sets the slot numbers used by RespostaCTF.initializeContents and flushContents,
	 * with mensagemCTF as slot 1.
	 */
	private static Field fields[] = { 
			Field.createString("mensagemCTF"), 
			Field.createClass("cupomCliente", "com.fensaro.info.paramsCTF.CupomCTF"), 
			Field.createClass("cupomLoja", "com.fensaro.info.paramsCTF.CupomCTF"), 
			Field.createString("nomeCliente"), 
			Field.createString("codigoTransacao"), 
			Field.createString("nomeTransacao"), 
			Field.createString("modalidade"), 
			Field.createInt("numeroPercelas"), 
			Field.createString("codigoAprovacao"), 
			Field.createString("nsuCTF"),
			Field.createString("valorParcelas"), 
			Field.createClass("valorTotal", "com.fensaro.util.CSIBigDecimal"), 
			Field.createString("taxaJuros"), 
			Field.createString("nsuAutorizadora"),
			Field.createString("codigoPlano"), 
			Field.createString("formaPagamento") };

	/**
	 * Returns an instance built from this ClassInfo, whose fields stay empty until the store calls
	 * initializeContents.
	 */
	public IPersistent create() {
		return new RespostaCTF(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.paramsCTF.RespostaCTF");
	}

	public Field[] getFields() {
		return fields;
	}

}
