/*
 * Describes TransRotinasOperacionais to ObjectStore: three persistent fields, in the order that
 * defines their slot numbers, plus a factory for empty instances and the class lookup.
 */
package com.fensaro.info.transacoes.sp.rotinasOperacionais;

import com.odi.Field;

public final class TransRotinasOperacionaisClassInfo extends com.odi.ClassInfo
{
  private static Field[] fields =
  {
    Field.createString("idExecucao"),
    Field.createBoolean("automatico"),
    Field.createString("statusExecucao"),
  };

  public com.odi.IPersistent create()
    { return new TransRotinasOperacionais(this); }

  public Class getClassDescriptor()
     throws ClassNotFoundException
    { return Class.forName("com.fensaro.info.transacoes.sp.rotinasOperacionais.TransRotinasOperacionais"); }

  public Field[] getFields()
    { return fields; }
}
