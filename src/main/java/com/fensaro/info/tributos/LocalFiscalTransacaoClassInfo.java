/*
 * Gives the ODI layer the persistent layout of LocalFiscalTransacao: its hash code, local and
 * descricao as fields 1 to 3, an empty instance from the ClassInfo constructor, and the class by
 * name.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class LocalFiscalTransacaoClassInfo extends ClassInfo 
{

  private static Field fields[] =
  {
    Field.createInt("ODITheHashCode"),
    Field.createString("local"),
    Field.createString("descricao"),
  };

  public IPersistent create() { return new LocalFiscalTransacao(this); }

  public Class getClassDescriptor() throws ClassNotFoundException
  { return Class.forName("com.fensaro.info.tributos.LocalFiscalTransacao"); }

  public Field[] getFields() { return fields; }
}
