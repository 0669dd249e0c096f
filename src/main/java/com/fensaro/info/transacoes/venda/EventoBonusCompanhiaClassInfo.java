/*
 * Describes the persistent layout of EventoBonusCompanhia to the com.odi store. create builds an
 * instance through the ClassInfo constructor, and getClassDescriptor resolves the class by its
 * full name.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoBonusCompanhiaClassInfo extends ClassInfo {
	/**
	 * The order of this array gives the positions 1 to 14 used by initializeContents and
	 * flushContents, and each Field kind must match the getter and setter used for that position.
	 */
	private static Field fields[] = {
			Field.createLong("numPedVen"),
			Field.createInt("codFil"),
			Field.createInt("tipoPed"),
			Field.createInt("codItProd"),
			Field.createInt("codEmbal"),
			Field.createClass("precoBonus","com.fensaro.util.CSIBigDecimal"),
			Field.createClass("preco","com.fensaro.util.CSIBigDecimal"),
			Field.createClass("vlRebate","com.fensaro.util.CSIBigDecimal"),
			Field.createInt("codCampanha"),
			Field.createClass("pAcres","com.fensaro.util.CSIBigDecimal"),
			Field.createClass("pDesc","com.fensaro.util.CSIBigDecimal"),
			Field.createInt("codCons"),
			Field.createInt("digCodCons"),
			Field.createInt("codFat")
	};

	public IPersistent create() {
		return new EventoBonusCompanhia(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.venda.EventoBonusCompanhia");
	}

	public Field[] getFields() {
		return fields;
	}
}
