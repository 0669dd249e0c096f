/*
 * Describes CampoCheckSum to the ObjectStore: the Field array lists its eleven persistent fields
 * in the slot order used by CampoCheckSum's initializeContents and flushContents, create builds an
 * empty instance through the ClassInfo constructor, and getClassDescriptor resolves the class by
 * name.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoCheckSumClassInfo extends ClassInfo {
	private static Field[] fields = {
		Field.createInt("qtdDecimais"),
		Field.createInt("qtdInteiros"),
		Field.createBoolean("suprimeSinal"),
		Field.createString("separadorDecimal"),
		Field.createBoolean("temSeparador"),
		Field.createClass("campoDetalhe", "com.fensaro.info.sdi.layouts.CampoClasse"),
		Field.createString("valor"),
		Field.createString("caractereSinalMais"),
		Field.createString("caractereSinalMenos"),
		Field.createBoolean("sinalInicioCampo"),
		Field.createString("valorDefault")
	};
	public IPersistent create() {
		return new CampoCheckSum(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.sdi.layouts.CampoCheckSum");
	}
	public Field[] getFields() {
		return fields;
	}
}
