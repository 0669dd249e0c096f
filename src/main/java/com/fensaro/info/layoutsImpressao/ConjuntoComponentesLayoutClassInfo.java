/*
 * Describes ConjuntoComponentesLayout to the object store: the fields array names its two stored
 * fields in the order their numbers follow, create builds an empty instance and getClassDescriptor
 * loads the class by name.
 */
package com.fensaro.info.layoutsImpressao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoComponentesLayoutClassInfo extends ClassInfo
{
 private static Field[] fields = {
 Field.createInt("ODITheHashCode"),
 Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
};
 public IPersistent create()
 {
	return new ConjuntoComponentesLayout(this);
 }
 public Class getClassDescriptor() throws ClassNotFoundException
 {
	return Class.forName("com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout");
 }
 public Field[] getFields() { return fields; }
}
