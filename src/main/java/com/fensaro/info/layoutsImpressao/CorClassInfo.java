/*
 * Tells the object store how Cor is stored: four int fields, the hash number then red, green and
 * blue, whose order gives Cor's field numbers 1 to 4; create returns an empty Cor.
 */
package com.fensaro.info.layoutsImpressao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CorClassInfo extends ClassInfo
{
 private static Field[] fields = {
 Field.createInt("ODITheHashCode"),
 Field.createInt("vermelho"),
 Field.createInt("verde"),
 Field.createInt("azul")
};
 public IPersistent create()
 {
	return new Cor(this);
 }
 public Class getClassDescriptor() throws ClassNotFoundException
 {
	return Class.forName("com.fensaro.info.layoutsImpressao.Cor");
 }
 public Field[] getFields() { return fields; }
}
