/*
 * Describes DadosTransacaoDevolucaoMercadorias to the ObjectStore library: create builds an
 * instance through its ClassInfo constructor, getClassDescriptor loads the class by name, and
 * getFields lists its five persistent fields.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosTransacaoDevolucaoMercadoriasClassInfo extends ClassInfo {

  public IPersistent create() {
    return new DadosTransacaoDevolucaoMercadorias(this);
  }

  public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
  	return Class.forName("com.fensaro.info.transacoes.venda.DadosTransacaoDevolucaoMercadorias");
  }

  public Field[] getFields() { return fields; }

  /**
   * Order matters: counting from 1, an entry's position is the number the entity passes to
   * getClassField and setClassField, and each entry gives the field's declared type.
   */
  private static Field[] fields =
    (Field[]) new Field[] {
			Field.createClass("devolucaoComTicket","com.fensaro.info.tiposGerais.DadoBoolean"),
			Field.createClass("devolucaoPorDinheiro","com.fensaro.info.tiposGerais.DadoBoolean"),
			Field.createClass("codigoDevolucao","com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("nsuDevolucao","com.fensaro.info.tiposGerais.DadoInt"),
			Field.createClass("statusDevolucao","com.fensaro.info.tiposGerais.DadoString")
    };
}
