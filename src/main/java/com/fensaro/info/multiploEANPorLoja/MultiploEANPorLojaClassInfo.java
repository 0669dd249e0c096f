/*
 * Describes MultiploEANPorLoja's stored layout to the object store: the ten persisted fields with
 * their names and types, a factory for empty instances, and the Java class they map to. The
 * entity's initializeContents and flushContents depend on the position of each field in this list.
 */
package com.fensaro.info.multiploEANPorLoja;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MultiploEANPorLojaClassInfo extends ClassInfo {

  /**
   * Position in this array plus one is the index used by the entity, so codigoInternoProduto is 1
   * and precoPromocao is 10. Field types are given as class-name strings.
   */
  private static Field fields[] = { Field.createClass("codigoInternoProduto",
                                                      "com.fensaro.info.identificacoes.CodGeral"),
                                    Field.createClass("codEANProd",
                                                      "com.fensaro.info.produtos.CodAutomacao"),
                                    Field.createString("codLoja"),
                                    Field.createClass("precos",
                                                      "com.fensaro.info.produtos.Precos"),
                                    Field.createBoolean("emPromocao"),
                                    Field.createClass("desconto",
                                                      "com.fensaro.util.CSIBigDecimal"),
                                    Field.createClass("acrescimo",
                                                      "com.fensaro.util.CSIBigDecimal"),
                                    Field.createClass("dataInicioPromocao",
                                                      "com.fensaro.info.datas.Data"),
                                    Field.createClass("dataFimPromocao",
                                                      "com.fensaro.info.datas.Data"),
                                    Field.createClass("precoPromocao",
                                                      "com.fensaro.util.CSIBigDecimal")};

  /**
   * Returns an instance with no contents. The store fills its fields afterwards through
   * initializeContents.
   */
  public IPersistent create() {
    return new MultiploEANPorLoja(this);
  }
  
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName( MultiploEANPorLoja.class.getName() );
  }

  public Field[] getFields() {
    return fields;
  }

  
}
