/*
 * Persistent option holding one DadoRecebimentoDinheiro beneath DadoOpcaoVetorImpDadosRecebimento.
 * getValor fetches from the store first when ODIObjectState is negative, and setValor marks the
 * object dirty when the state has the bit of value 2 set. Each hook handles recebimentoDinheiro
 * first and then delegates to the parent.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorRecebimentoDinheiro extends DadoOpcaoVetorImpDadosRecebimento {

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro");

  private DadoRecebimentoDinheiro recebimentoDinheiro;

  public DadoOpcaoVetorRecebimentoDinheiro() {}

  public DadoRecebimentoDinheiro getValor() {
    if (super.ODIObjectState < 0) ObjectStore.fetch(this);
    return recebimentoDinheiro;
  }

  public void setValor( DadoRecebimentoDinheiro novoValor) {
    if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    recebimentoDinheiro = novoValor;
  }

  public void initializeContents(GenericObject go) {
    ClassInfo c = DadoOpcaoVetorRecebimentoDinheiro.myOdiClassInfoInstance;
    recebimentoDinheiro = (DadoRecebimentoDinheiro)go.getClassField(1,c);
    super.initializeContents(go);
    {}
  }

  public void flushContents(GenericObject go) {
    ClassInfo c = DadoOpcaoVetorRecebimentoDinheiro.myOdiClassInfoInstance;
    // This uses the same slot number as initializeContents, and changing only one of them would
    // store and load the field in different slots.
    go.setClassField(1, recebimentoDinheiro, c);
    super.flushContents(go);
    {}
  }

  public void clearContents() {
    recebimentoDinheiro = null;
    super.clearContents();
  }

  public DadoOpcaoVetorRecebimentoDinheiro(ClassInfo c) { super(c); }

}
