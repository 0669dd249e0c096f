/*
 * Describes ConjuntoFiguraFiscalIPI to ObjectStore. create builds a blank instance through its
 * ClassInfo constructor, and fields lists the two persisted fields, an int hash code and colecao
 * as Conjunto, in the order the class indexes them.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoFiguraFiscalIPIClassInfo
  extends ClassInfo
{
  public IPersistent create()
  {
    return new ConjuntoFiguraFiscalIPI(this);
  }
  
  public Class getClassDescriptor()
    throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.tributos.ConjuntoFiguraFiscalIPI");
  }
  
  public Field[] getFields()
  {
    return fields;
  }
  
  /**
   * Changing this order shifts positions 1 and 2 used by initializeContents and flushContents.
   */
  private static Field[] fields = { Field.createInt("ODITheHashCode"), Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto") };
}
