/*
 * Describes DetalheSDI's own stored fields to ObjectStore: create yields an empty shell for
 * loading, and getFields returns descriptors built once at class load.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DetalheSDIClassInfo
	extends ClassInfo {

	private static Field[] fields;

	public IPersistent create() {
		return new DetalheSDI(this);
	}
	public Class getClassDescriptor()
		throws ClassNotFoundException {
			return Class.forName("com.fensaro.info.sdi.layouts.DetalheSDI");
	}
	public Field[] getFields() {
		return fields;	
	}
	
	static {
		// Order matches field numbers 1 to 6 in initializeContents and flushContents; inherited
		// fields go through their super calls.
		Field campos[] = new Field[6];
		campos[0] = Field.createString("valorCampo");
		campos[1] = Field.createString("campoDeRepeticao");
		campos[2] = Field.createClass("camposArquivo", "com.fensaro.util.CSIVector");
		campos[3] = Field.createString("nomeExterno");
		campos[4] = Field.createInt("versao");
		campos[5] = Field.createString("classeAssociada");
		fields = campos;
	}
}
