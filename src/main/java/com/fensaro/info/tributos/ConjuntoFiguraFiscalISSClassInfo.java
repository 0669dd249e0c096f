/*
 * Describes ConjuntoFiguraFiscalISS to ObjectStore. create returns a blank instance through its
 * ClassInfo constructor, and fields lists the two persisted fields, an int hash code then colecao
 * as Conjunto, in the order the class indexes them.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoFiguraFiscalISSClassInfo
  extends ClassInfo
{
  public IPersistent create()
  {
    return new ConjuntoFiguraFiscalISS(this);
  }
  
  public Class getClassDescriptor()
    throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.tributos.ConjuntoFiguraFiscalISS");
  }
  
  public Field[] getFields()
  {
    return fields;
  }
  
  /**
   * This order sets positions 1 and 2 used by initializeContents and flushContents.
   */
  private static Field[] fields = { Field.createInt("ODITheHashCode"), Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto") };
}
