/*
 * Describes the twenty persistent fields of InformacoesComplementares to the ObjectStore layer and
 * creates blank instances for it. The order of the array here sets the positions 1 to 20 that the
 * class uses when reading and writing through GenericObject.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Descritor de persistencia de InformacoesComplementares.
 */
public final class InformacoesComplementaresClassInfo extends ClassInfo {
  /**
   * Each entry's name and kind must match the Java field and the get/set call used for it.
   * dtPedido comes first and so is position 1; numPedCli comes last and is position 20.
   */
  private static Field[] fields = {
      Field.createClass("dtPedido", "com.fensaro.info.datas.Data"),
      Field.createString("condPgto"),
      Field.createString("estadoLoja"),
      Field.createInt("codNatOp"),
      Field.createInt("endCob"),
      Field.createInt("endEnt"),
      Field.createInt("praca"),
      Field.createClass("vlBaseIcms", "com.fensaro.util.CSIBigDecimal"),
      Field.createClass("vlDesconto", "com.fensaro.util.CSIBigDecimal"),
      Field.createClass("vlDespFin", "com.fensaro.util.CSIBigDecimal"),
      Field.createClass("vlFrete", "com.fensaro.util.CSIBigDecimal"),
      Field.createClass("vlOutDesp", "com.fensaro.util.CSIBigDecimal"),
      Field.createClass("vlBaseIcmsSub", "com.fensaro.util.CSIBigDecimal"),
      Field.createInt("qtPrc"),
      Field.createClass("vlPrc", "com.fensaro.util.CSIBigDecimal"),
      Field.createBoolean("FlMovtoOnline"),
      Field.createString("numPedidoPrincipal"),
      Field.createString("numeroECF"),
      Field.createLong("codFunc"),
      Field.createString("numPedCli")
  };
  /**
   * Builds the instance through the ClassInfo constructor, so its fields stay empty until
   * initializeContents runs.
   */
  public IPersistent create() {
    return new InformacoesComplementares(this);
  }
  /**
   * Loads the class by name. Renaming the class without updating this string makes the call throw
   * ClassNotFoundException.
   */
  public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.transacoes.venda.InformacoesComplementares");
  }
  public Field[] getFields() {
    return fields;
  }
}
