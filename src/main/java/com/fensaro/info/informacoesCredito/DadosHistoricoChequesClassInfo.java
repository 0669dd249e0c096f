/*
 * Describes DadosHistoricoCheques to ObjectStore. The static fields array names each persistent
 * field with its type, create builds an instance through the constructor that takes a ClassInfo,
 * and getClassDescriptor loads the class by name. The numbered getClassField and setClassField
 * calls in DadosHistoricoCheques follow the order of this array, so an entry must not be moved or
 * inserted without renumbering those calls.
 */
package com.fensaro.info.informacoesCredito;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosHistoricoChequesClassInfo extends ClassInfo {
private static Field[] fields;
  static {
    fields = new Field[] {
      Field.createClass("limiteValorAcumuladoCheque", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      Field.createClass("limiteNumeroChequesEmitidos", "com.fensaro.info.tiposGerais.DadoInt"),
      Field.createClass("valorAcumulado", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      Field.createClass("passagensAcumuladas", "com.fensaro.info.tiposGerais.DadoInt"),
      Field.createClass("cpfCgc", "com.fensaro.info.identificacoes.DadoCodigoPessoa"),
      Field.createClass("cheques", "com.fensaro.info.tiposGerais.DadoVetor"),
    };
  } // End of static initializer
  
  /**
   * create
   */
  public IPersistent create() {
    return new DadosHistoricoCheques(this);
  } // End of method create

  /**
   * getClassDescriptor
   */
  public Class getClassDescriptor() throws ClassNotFoundException {
    // Throws ClassNotFoundException if no class with this exact name can be loaded, so the string
    // must change along with any rename.
    return Class.forName("com.fensaro.info.informacoesCredito.DadosHistoricoCheques");
  } // End of method getClassDescriptor

  /**
   * getFields
   */
  public Field[] getFields() {
    return fields;
  } // End of method getFields

} // End of class DadosHistoricoChequesClassInfo
