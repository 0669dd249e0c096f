/*
 * Tells the object store how ConjuntoLayout is stored: two fields, the hash number and the
 * Conjunto, in that order; create makes an empty instance and getClassDescriptor loads the class
 * by name.
 */
package com.fensaro.info.layoutsImpressao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoLayoutClassInfo extends ClassInfo
{
 private static Field[] fields = {
 Field.createInt("ODITheHashCode"),
 Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
};
 public IPersistent create()
 {
	return new ConjuntoLayout(this);
 }
 public Class getClassDescriptor() throws ClassNotFoundException
 {
	return Class.forName("com.fensaro.info.layoutsImpressao.ConjuntoLayout");
 }
 public Field[] getFields() { return fields; }
}
