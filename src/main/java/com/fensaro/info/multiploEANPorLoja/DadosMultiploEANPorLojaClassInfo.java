/*
 * Describes DadosMultiploEANPorLoja to the ObjectStore layer: create builds an instance through
 * its ClassInfo constructor, getClassDescriptor loads the class by name, and getFields lists its
 * twelve persistent fields with their types.
 */
package com.fensaro.info.multiploEANPorLoja;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosMultiploEANPorLojaClassInfo extends ClassInfo {
  /**
   * The new instance has null fields until the store fills them through initializeContents.
   */
  public IPersistent create() {
    return new DadosMultiploEANPorLoja(this);
  }
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.multiploEANPorLoja.DadosMultiploEANPorLoja");
  }

  /**
   * Order matters here: these positions match the indices 1 to 12 used by initializeContents and
   * flushContents in DadosMultiploEANPorLoja, and each type name is the field's declared type.
   */
  static private Field[] fields = new Field[] {
            Field.createClass("codigoInternoProduto", "com.fensaro.info.identificacoes.DadoCodGeral"),
            Field.createClass("codEANProd", "com.fensaro.info.produtos.DadoCodAutomacao"),
            Field.createClass("codLoja", "com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("precos", "com.fensaro.info.produtos.DadoPrecos"),
            Field.createClass("emPromocao", "com.fensaro.info.tiposGerais.DadoBoolean"),
            Field.createClass("desconto", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
            Field.createClass("acrescimo", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
            Field.createClass("dataInicioPromocao", "com.fensaro.info.tiposGerais.DadoData"),
            Field.createClass("dataFimPromocao", "com.fensaro.info.tiposGerais.DadoData"),
            Field.createClass("precoPromocao", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
            Field.createClass("codigoExternoProduto", "com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("lojas", "com.fensaro.info.tiposGerais.DadoVetor")
        };

  public Field[] getFields() {
      return fields;
  }
}
