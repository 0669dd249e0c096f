/*
 * Describes the persistent layout of EventoCampanha to the com.odi store. create builds an
 * instance through the ClassInfo constructor, and getClassDescriptor resolves the class by its
 * full name.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoCampanhaClassInfo extends ClassInfo {
	/**
	 * The array order gives positions 1 to 6, which initializeContents and flushContents in
	 * EventoCampanha depend on, so reordering must happen on both sides.
	 */
	private static Field fields[] = {
			Field.createClass("campanha", "com.fensaro.info.tiposGerais.ChaveString"),
			Field.createInt("tipoCampanha"),
			Field.createClass("valorDesconto", "com.fensaro.util.CSIBigDecimal"),
			Field.createInt("faixaAtingida"),
			Field.createInt("qtdePremios"),
			Field.createIntArray("mac", 1)
	};

	public IPersistent create() {
		return new EventoCampanha(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.venda.EventoCampanha");
	}

	public Field[] getFields() {
		return fields;
	}
}
