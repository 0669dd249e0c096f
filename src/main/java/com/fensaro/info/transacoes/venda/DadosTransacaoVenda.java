/*
 * Holds the data of a sale transaction as a persistent object managed by the com.odi ObjectStore
 * library. It extends DadosTransacaoComOperador with ten fields: final time, change, coupon number
 * and type, cancelled items, events, customer, coupon total and order discount. Getters call
 * ObjectStore.fetch when ODIObjectState is negative, and setters call ObjectStore.dirty when bit 2
 * of it is set. initializeContents, flushContents and clearContents move the fields to and from a
 * GenericObject by number, this class's first and then the superclass's. resetAtualizaCampos walks
 * fields by reflection to clear the change indicator of each Dado value.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.clientes.DadoClienteTransacao;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosTransacaoVenda extends DadosTransacaoComOperador {

  private DadoHora horaFinal;

  private DadoTroco troco;

  private DadoInt numeroCupom;

  private DadoString tipoCupom;

  private DadoVetor itensCancelados;

  private DadoVetor eventos;

  private DadoClienteTransacao clienteTransacao;

  private DadoCSIBigDecimal valorTotalCupom;
  
  private DadoInt tipoDescontoPedido;
  
  private DadoCSIBigDecimal valorDescontoPedido;

  public DadosTransacaoVenda() {
    super();
  }

  public DadoVetor getEventos() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return this.eventos;
  }

  public DadoHora getHoraFinal() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return this.horaFinal;
  }

  public DadoVetor getItensCancelados() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return this.itensCancelados;
  }

  public DadoInt getNumeroCupom() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return this.numeroCupom;
  }

  public DadoString getTipoCupom() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return this.tipoCupom;
  }

  public DadoTroco getTroco() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return this.troco;
  }

  // Limpa o indicador de alteracao de cada campo Dado declarado na classe
  public void resetAtualizaCampos() {
    // getDeclaredFields is called on the runtime class, so only fields declared by the object's
    // concrete class are visited, not inherited ones. On a DadosTransacaoDevolucaoMercadorias
    // instance, that means its five return fields and none of the ten declared here. Any exception
    // ends the loop and is discarded, so fields after the one that threw keep their indicators.
    try {
      Field[] ultimoCampos = null;
      Field[] ultimoCampoDado = null;
      Field[] ultimoCampoNaoNulo = null;
      Field[] campos = this.getClass().getDeclaredFields();
      // campos is never reassigned, so each of the three guarded fetch calls below runs at most
      // once per call, on the first field that reaches it.
      for (int i = 0; i < campos.length; i++) {
        if (campos != ultimoCampos) {
          ObjectStore.fetch(campos);
          ultimoCampos = campos;
        }
        // A null value fails instanceof, so only fields currently holding a Dado reach
        // resetAltera; fields of other types are skipped.
        if (campos[i].get(this) instanceof Dado) {
          if (campos != ultimoCampoDado) {
            ObjectStore.fetch(campos);
            ultimoCampoDado = campos;
          }
          if (campos[i].get(this) != null) {
            if (campos != ultimoCampoNaoNulo) {
              ObjectStore.fetch(campos);
              ultimoCampoNaoNulo = campos;
            }
            ((Dado) campos[i].get(this)).resetAltera();
          }
        }
      }
    } catch (Exception e) {
    }
  }

  public void setEventos(DadoVetor novoValor) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    this.eventos = novoValor;
  }

  public void setHoraFinal(DadoHora novoValor) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    this.horaFinal = novoValor;
  }

  public void setItensCancelados(DadoVetor novoValor) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    this.itensCancelados = novoValor;
  }

  public void setNumeroCupom(DadoInt novoValor) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    this.numeroCupom = novoValor;
  }

  public void setTipoCupom(DadoString novoValor) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    this.tipoCupom = novoValor;
  }

  public void setTroco(DadoTroco novoValor) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    this.troco = novoValor;
  }

  public DadoClienteTransacao getClienteTransacao() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return this.clienteTransacao;
  }

  public DadoCSIBigDecimal getValorTotalCupom() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return this.valorTotalCupom;
  }

  public void setClienteTransacao(DadoClienteTransacao param) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    this.clienteTransacao = param;
  }

  public void setValorTotalCupom(DadoCSIBigDecimal novoValor) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    this.valorTotalCupom = novoValor;
  }

  public DadoInt getTipoDescontoPedido() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return this.tipoDescontoPedido;
  }

  public DadoCSIBigDecimal getValorDescontoPedido() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return this.valorDescontoPedido;
  }

  public void setTipoDescontoPedido(DadoInt novoValor) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    this.tipoDescontoPedido = novoValor;
  }

  public void setValorDescontoPedido(DadoCSIBigDecimal novoValor) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    this.valorDescontoPedido = novoValor;
  }
  
  
  /**
   * Reads fields 1 to 10 in the order listed in DadosTransacaoVendaClassInfo, then the
   * superclass's. The numbers are positions in that array, so the two must change together.
   */
  public void initializeContents(GenericObject genericObject) {
    ClassInfo ci = myOdiClassInfoInstance;
    horaFinal = (DadoHora) genericObject.getClassField(1, ci);
    troco = (DadoTroco) genericObject.getClassField(2, ci);
    numeroCupom = (DadoInt) genericObject.getClassField(3, ci);
    tipoCupom = (DadoString) genericObject.getClassField(4, ci);
    itensCancelados = (DadoVetor) genericObject.getClassField(5, ci);
    eventos = (DadoVetor) genericObject.getClassField(6, ci);
    clienteTransacao = (DadoClienteTransacao) genericObject.getClassField(7, ci);
    valorTotalCupom = (DadoCSIBigDecimal) genericObject.getClassField(8, ci);
    tipoDescontoPedido = (DadoInt) genericObject.getClassField(9, ci);
    valorDescontoPedido = (DadoCSIBigDecimal) genericObject.getClassField(10, ci);
    super.initializeContents(genericObject);
  }

  /**
   * Uses the same numbers as initializeContents, so a value written under a number is read back
   * into the same field.
   */
  public void flushContents(GenericObject genericObject) {
    ClassInfo ci = myOdiClassInfoInstance;
    genericObject.setClassField(1, horaFinal, ci);
    genericObject.setClassField(2, troco, ci);
    genericObject.setClassField(3, numeroCupom, ci);
    genericObject.setClassField(4, tipoCupom, ci);
    genericObject.setClassField(5, itensCancelados, ci);
    genericObject.setClassField(6, eventos, ci);
    genericObject.setClassField(7, clienteTransacao, ci);
    genericObject.setClassField(8, valorTotalCupom, ci);
    genericObject.setClassField(9, tipoDescontoPedido, ci);
    genericObject.setClassField(10, valorDescontoPedido, ci);
    super.flushContents(genericObject);
  }

  /**
   * Nulls all ten references before the superclass clears its own.
   */
  public void clearContents() {
    horaFinal = null;
    troco = null;
    numeroCupom = null;
    tipoCupom = null;
    itensCancelados = null;
    eventos = null;
    clienteTransacao = null;
    valorTotalCupom = null;
    tipoDescontoPedido = null;
    valorDescontoPedido = null;
    super.clearContents();
  }

  /**
   * Called by DadosTransacaoVendaClassInfo.create and by subclass constructors that take a
   * ClassInfo, such as the one in DadosTransacaoDevolucaoMercadorias.
   */
  public DadosTransacaoVenda(ClassInfo paramClassInfo) {
    super(paramClassInfo);
  }

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.DadosTransacaoVenda");
}
