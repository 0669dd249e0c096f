/*
 * Describes SituacaoComponente to the com.odi store: it creates empty instances through the
 * ClassInfo constructor and lists the persisted fields, whose order gives the slot numbers used
 * when contents are loaded and flushed.
 */
package com.fensaro.info.situacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class SituacaoComponenteClassInfo extends ClassInfo {
	private static Field[] fields;
	public SituacaoComponenteClassInfo() {
	}
	public IPersistent create() {
		return new SituacaoComponente(this);
	}
	public Class getClassDescriptor()
	throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.situacoes.SituacaoComponente");
	}
	public Field[] getFields() {
		return fields;
	}
	static {
		// The order here sets slots 1 to 6 in SituacaoComponente's initializeContents and
		// flushContents, so reordering breaks the mapping.
		fields = new Field[]{
			Field.createString("codigoComponente"),
			Field.createString("codigoLoja"),
			Field.createString("tipoComponente"),
			Field.createString("situacao"),
			Field.createClass("data","com.fensaro.info.datas.Data"),
			Field.createClass("chave","com.fensaro.info.situacoes.ChaveSituacaoComponente")
		};
	}
}
