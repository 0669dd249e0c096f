/*
 * Describes ConjuntoFiguraFiscalICMSTransacao to ObjectStore. create returns a blank instance
 * through its ClassInfo constructor, and fields lists the persisted fields in the order the class
 * reads and writes them: an int hash code, then colecao as Conjunto.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoFiguraFiscalICMSTransacaoClassInfo
  extends ClassInfo
{
  public IPersistent create()
  {
    return new ConjuntoFiguraFiscalICMSTransacao(this);
  }
  
  public Class getClassDescriptor()
    throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.tributos.ConjuntoFiguraFiscalICMSTransacao");
  }
  
  public Field[] getFields()
  {
    return fields;
  }
  
  /**
   * Entry order defines positions 1 and 2 in initializeContents and flushContents.
   */
  private static Field[] fields = { Field.createInt("ODITheHashCode"), Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto") };
}
