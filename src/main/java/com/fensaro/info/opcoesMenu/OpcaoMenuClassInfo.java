/*
 * Describes OpcaoMenu's stored layout to the ObjectStore library. The fields array lists the ten
 * stored fields in the numbered order OpcaoMenu reads and writes them, create makes a blank
 * instance through the ClassInfo constructor, and getClassDescriptor loads the class by name.
 */
package com.fensaro.info.opcoesMenu;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class OpcaoMenuClassInfo extends ClassInfo {
  private static Field[] fields = {
    Field.createString("codigo"),
    Field.createString("explicacaoMenu"),
    Field.createString("descricaoAcesso"),
    Field.createBoolean("habilitado"),
    Field.createClass("opcaoPai", "com.fensaro.info.opcoesMenu.OpcaoMenu"),
    Field.createBoolean("separador"),
    Field.createClass("submenu", "com.fensaro.info.opcoesMenu.ConjuntoOpcaoMenu"),
    Field.createClass("acessoOpcaoMenu", "com.fensaro.info.tiposGerais.VetorCSI"),
    Field.createBoolean("moduloP2K"),
    Field.createClass("dataCadastramento", "com.fensaro.info.datas.Data"),
  };

  public IPersistent create() {
    return new OpcaoMenu(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.opcoesMenu.OpcaoMenu");
  }

  public Field[] getFields() {
    return fields;
  }
}
