/*
 * Persistent option wrapping one DadoRecebimentoCheque under DadoOpcaoVetorImpDadosRecebimento.
 * Loading takes the field from slot 1 before the parent loads, flushing writes it there before the
 * parent flushes, and clearing nulls it before the parent clears.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorRecebimentoCheque extends DadoOpcaoVetorImpDadosRecebimento {

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque");

  private DadoRecebimentoCheque recebimentoCheque;

  public DadoOpcaoVetorRecebimentoCheque() {}

  public DadoRecebimentoCheque getValor() {
    // A negative ODIObjectState triggers ObjectStore.fetch, so the field is loaded from the store
    // before it is returned.
    if (super.ODIObjectState < 0) ObjectStore.fetch(this);
    return recebimentoCheque;
  }

  public void setValor( DadoRecebimentoCheque novoValor) {
    if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    recebimentoCheque = novoValor;
  }

  public void initializeContents(GenericObject go) {
    ClassInfo c = DadoOpcaoVetorRecebimentoCheque.myOdiClassInfoInstance;
    recebimentoCheque = (DadoRecebimentoCheque)go.getClassField(1,c);
    super.initializeContents(go);
    {}
  }

  public void flushContents(GenericObject go) {
    ClassInfo c = DadoOpcaoVetorRecebimentoCheque.myOdiClassInfoInstance;
    go.setClassField(1, recebimentoCheque, c);
    super.flushContents(go);
    {}
  }

  public void clearContents() {
    recebimentoCheque = null;
    super.clearContents();
  }

  public DadoOpcaoVetorRecebimentoCheque(ClassInfo c) { super(c); }

}
