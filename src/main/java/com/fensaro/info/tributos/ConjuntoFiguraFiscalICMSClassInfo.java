/*
 * Describes ConjuntoFiguraFiscalICMS to ObjectStore. create returns a blank instance through its
 * ClassInfo constructor, and fields lists the two persisted fields in the order the class indexes
 * them: an int hash code, then colecao typed as Conjunto.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoFiguraFiscalICMSClassInfo
  extends ClassInfo
{
  public IPersistent create()
  {
    return new ConjuntoFiguraFiscalICMS(this);
  }
  
  public Class getClassDescriptor()
    throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.tributos.ConjuntoFiguraFiscalICMS");
  }
  
  public Field[] getFields()
  {
    return fields;
  }
  
  /**
   * The order here fixes positions 1 and 2 used by initializeContents and flushContents.
   */
  private static Field[] fields = { Field.createInt("ODITheHashCode"), Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto") };
}
