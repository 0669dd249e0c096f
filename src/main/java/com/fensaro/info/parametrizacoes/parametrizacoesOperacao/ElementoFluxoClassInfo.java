/*
 * Describes ElementoFluxo to ObjectStore. create builds an empty node through its ClassInfo
 * constructor, getClassDescriptor loads the class by name, and the fields array lists the six
 * stored fields.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ElementoFluxoClassInfo extends ClassInfo {

  /**
   * The position of each entry, counted from 1, is the slot number used in ElementoFluxo's
   * initializeContents and flushContents, so reordering these entries requires changing both
   * methods.
   */
  private static Field [] fields = {
    Field.createInt("ODITheHashCode"),
    Field.createString("codigo"),
    Field.createString("micOperacao"),
    Field.createClass("opcaoDefault", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo"),
    Field.createClass("alternativaUm", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo"),
    Field.createClass("alternativaDois", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo")};

  public IPersistent create() {
    return new ElementoFluxo( this );
  }

  public Class getClassDescriptor () throws ClassNotFoundException{
    return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo");
  }

  public Field[] getFields() {
    return fields;
  }



}
