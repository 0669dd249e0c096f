/*
 * Describes DadosHistoricoGenerico to ObjectStore. The static fields array pairs each persistent
 * field name with its type, create builds an instance through the ClassInfo constructor, and
 * getClassDescriptor loads the class by name. Entry order fixes the numbers that
 * initializeContents and flushContents use: the first entry, valorAcumulado, is number 1.
 * Reordering this array without renumbering those calls sends values to the wrong fields.
 */
package com.fensaro.info.informacoesCredito;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosHistoricoGenericoClassInfo extends ClassInfo {
private static Field[] fields;
  static {
    fields = new Field[] {
      Field.createClass("valorAcumulado", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      Field.createClass("passagensAcumuladas", "com.fensaro.info.tiposGerais.DadoInt"),
      Field.createClass("limiteValorAcumulado", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      Field.createClass("limiteNumeroPassagens", "com.fensaro.info.tiposGerais.DadoInt"),
      Field.createClass("idCliente", "com.fensaro.info.tiposGerais.DadoInt"),
      Field.createClass("idFormaRecebimento", "com.fensaro.info.tiposGerais.DadoInt"),
      Field.createClass("recebimentos", "com.fensaro.info.tiposGerais.DadoVetor"),
    };
  } // End of static initializer
  
  /**
   * create
   */
  public IPersistent create() {
    return new DadosHistoricoGenerico(this);
  } // End of method create

  /**
   * getClassDescriptor
   */
  public Class getClassDescriptor() throws ClassNotFoundException {
    // Throws ClassNotFoundException if the named class cannot be loaded, so this string must
    // follow any rename of the class.
    return Class.forName("com.fensaro.info.informacoesCredito.DadosHistoricoGenerico");
  } // End of method getClassDescriptor

  /**
   * getFields
   */
  public Field[] getFields() {
    return fields;
  } // End of method getFields

} // End of class DadosHistoricoGenericoClassInfo
