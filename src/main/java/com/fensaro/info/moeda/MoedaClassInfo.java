/*
 * Describes Moeda's seven persistent string fields to the com.odi store and creates Moeda
 * instances through its ClassInfo constructor when stored objects are loaded.
 */
package com.fensaro.info.moeda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MoedaClassInfo extends ClassInfo
{
  /**
   * Order matters, because Moeda reads and writes these by position, descricao as 1 through
   * mascara as 7.
   */
  private static Field[] fields = 
  { 
    Field.createString("descricao"),
    Field.createString("nome"),
    Field.createString("nomePlural"),
    Field.createString("simbolo"),
    Field.createString("nomeFracao"),
    Field.createString("nomeFracaoPlural"),
    Field.createString("mascara")
  };
  public IPersistent create()
  {
    return new Moeda(this);
  }
  public Class getClassDescriptor() throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.moeda.Moeda");
  }
  public Field[] getFields()
  {
    return fields;
  } 
}
