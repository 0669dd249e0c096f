/*
 * Describes ConfPeriferico to the com.odi object store. create() builds a bare instance through
 * ConfPeriferico's ClassInfo constructor, which initializeContents then fills. The static fields
 * table names the six stored members.
 */
package com.fensaro.devices.config;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConfPerifericoClassInfo extends ClassInfo {
	public IPersistent create() {
		return new ConfPeriferico(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.devices.config.ConfPeriferico");
	}

	private static Field[] fields;
	public Field[] getFields() {
		return fields;
	}
	public ConfPerifericoClassInfo() {
	}
	static {
		// fields[0] pairs with index 1 in initializeContents and flushContents, up to fields[5]
		// with index 6, so the two must change together.
		fields = new Field[6];
		fields[0] = Field.createInt("ODITheHashCode");
		fields[1] = Field.createString("nomeLogico");
		fields[2] = Field.createString("nomeClasse");
		fields[3] = Field.createStringArray("parametros", 1);
		fields[4] = Field.createClass("chave", "com.fensaro.info.tiposGerais.Chave");
		fields[5] = Field.createString("codigoModelo");
	}
}
