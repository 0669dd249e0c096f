/*
 * Describes TotalFidelizacao's stored layout to ObjectStore: create builds an empty instance
 * through the ClassInfo constructor, and getFields lists hash, total and tipo.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class TotalFidelizacaoClassInfo extends ClassInfo
{
  
  public IPersistent create()
  {
    return new TotalFidelizacao(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.transacoes.operacional.TotalFidelizacao");
  }

  public Field[] getFields()
  {
    return fields;
  }

  /**
   * Entry order sets the positions 1 to 3 that TotalFidelizacao reads and writes, so any change
   * must be made in both places.
   */
  private static Field[] fields = {        
        Field.createInt("ODITheHashCode"),
        Field.createLong("total"),
        Field.createString("tipo")
      };
}
