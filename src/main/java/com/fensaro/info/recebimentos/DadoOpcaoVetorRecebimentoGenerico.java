/*
 * Persistent option holding one DadoRecebimentoGenerico beneath DadoOpcaoVetorImpDadosRecebimento.
 * It follows the same store pattern as its sibling options: fetch before reading when
 * ODIObjectState is negative, and mark dirty before writing when the state's bit of value 2 is
 * set.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorRecebimentoGenerico extends DadoOpcaoVetorImpDadosRecebimento {

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico");

  private DadoRecebimentoGenerico recebimentoGenerico;

  public DadoOpcaoVetorRecebimentoGenerico() {}

  public DadoRecebimentoGenerico getValor() {
    if (super.ODIObjectState < 0) ObjectStore.fetch(this);
    return recebimentoGenerico;
  }

  public void setValor( DadoRecebimentoGenerico novoValor) {
    if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    recebimentoGenerico = novoValor;
  }

  public void initializeContents(GenericObject go) {
    ClassInfo c = DadoOpcaoVetorRecebimentoGenerico.myOdiClassInfoInstance;
    // The cast assumes slot 1 holds a DadoRecebimentoGenerico or null, and any other stored type
    // throws ClassCastException.
    recebimentoGenerico = (DadoRecebimentoGenerico)go.getClassField(1,c);
    super.initializeContents(go);
    {}
  }

  public void flushContents(GenericObject go) {
    ClassInfo c = DadoOpcaoVetorRecebimentoGenerico.myOdiClassInfoInstance;
    go.setClassField(1, recebimentoGenerico, c);
    super.flushContents(go);
    {}
  }

  public void clearContents() {
    // Clearing mirrors loading and flushing: this class's own field is handled first, then the
    // parent's.
    recebimentoGenerico = null;
    super.clearContents();
  }

  public DadoOpcaoVetorRecebimentoGenerico(ClassInfo c) { super(c); }

}
