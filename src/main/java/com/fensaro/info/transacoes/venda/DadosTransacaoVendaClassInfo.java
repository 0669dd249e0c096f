/*
 * Describes DadosTransacaoVenda to the ObjectStore library: create builds instances through the
 * ClassInfo constructor, getClassDescriptor loads the class by its fully qualified name, and
 * getFields returns the ten persistent field descriptions.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosTransacaoVendaClassInfo extends ClassInfo {

  public IPersistent create() {
    return new DadosTransacaoVenda(this);
  }

  public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
  	return Class.forName("com.fensaro.info.transacoes.venda.DadosTransacaoVenda");
  }

  public Field[] getFields() { return fields; }

  /**
   * Each entry pairs a field name with its declared type. Counting from 1, the position is the
   * number DadosTransacaoVenda passes to getClassField and setClassField: for example, troco is 2
   * and valorDescontoPedido is 10.
   */
  private static Field[] fields =
    (Field[]) new Field[] {
			Field.createClass("horaFinal","com.fensaro.info.datas.DadoHora"),
			Field.createClass("troco","com.fensaro.info.transacoes.venda.DadoTroco"),
			Field.createClass("numeroCupom","com.fensaro.info.tiposGerais.DadoInt"),
			Field.createClass("tipoCupom","com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("itensCancelados","com.fensaro.info.tiposGerais.DadoVetor"),
			Field.createClass("eventos","com.fensaro.info.tiposGerais.DadoVetor"),
			Field.createClass("clienteTransacao","com.fensaro.info.clientes.DadoClienteTransacao"),
			Field.createClass("valorTotalCupom","com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("tipoDescontoPedido","com.fensaro.info.tiposGerais.DadoInt"),
			Field.createClass("valorDescontoPedido","com.fensaro.info.tiposGerais.DadoCSIBigDecimal")
    };
}
