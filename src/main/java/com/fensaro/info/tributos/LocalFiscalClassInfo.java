/*
 * Describes to the ODI layer the persistent layout of LocalFiscal: the five fields in the order
 * that its initializeContents and flushContents number them 1 to 5, an empty instance built
 * through the ClassInfo constructor, and the class resolved by name.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class LocalFiscalClassInfo extends ClassInfo 
{

  private static Field fields[] =
  {
    Field.createString("local"),
    Field.createString("descricao"),
    Field.createClass("linkFigura","com.fensaro.info.tributos.ConjuntoFiguraFiscal"),
    Field.createClass("linkRegiao","com.fensaro.info.tributos.ConjuntoRegiaoFiscal"),
    Field.createClass("chave", "com.fensaro.info.tiposGerais.ChaveString"),
  };

  public IPersistent create() { return new LocalFiscal(this); }

  public Class getClassDescriptor() throws ClassNotFoundException
  { return Class.forName("com.fensaro.info.tributos.LocalFiscal"); }

  public Field[] getFields() { return fields; }
}
