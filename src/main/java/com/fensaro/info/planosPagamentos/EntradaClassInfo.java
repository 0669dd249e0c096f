/*
 * Gives the persistence runtime the schema of Entrada: the stored hash code as an int at index 1,
 * then the percentage and the plan set as objects at indexes 2 and 3.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/** This class provides run-time schema information. */
final public class EntradaClassInfo extends ClassInfo {
  static private Field fields[] = {Field.createInt("ODITheHashCode"),
      Field.createClass("percentualMinimo", "com.fensaro.util.CSIBigDecimal"),
      Field.createClass("planosAVistaHabilitados", "com.fensaro.info.planosPagamentos.ConjuntoPlanoAVista"),};

  public Field[] getFields() {
    return fields;
  }

  public IPersistent create() {
    // Uses the ClassInfo constructor, which assigns no fields itself.
    return new Entrada(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.planosPagamentos.Entrada");
  }
}
