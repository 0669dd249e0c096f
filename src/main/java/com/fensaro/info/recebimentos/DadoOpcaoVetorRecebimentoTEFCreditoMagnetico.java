/*
 * Persistent option holding one DadoRecebimentoTEFCreditoMagnetico beneath
 * DadoOpcaoVetorImpDadosRecebimento. Reads go through getValor, which fetches from the store when
 * ODIObjectState is negative. Writes go through setValor, which marks the object dirty when the
 * state's bit of value 2 is set.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorRecebimentoTEFCreditoMagnetico extends DadoOpcaoVetorImpDadosRecebimento {

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico");

  private DadoRecebimentoTEFCreditoMagnetico recebimentoTEFCreditoMagnetico;

  public DadoOpcaoVetorRecebimentoTEFCreditoMagnetico() {}

  public DadoRecebimentoTEFCreditoMagnetico getValor() {
    if (super.ODIObjectState < 0) ObjectStore.fetch(this);
    return recebimentoTEFCreditoMagnetico;
  }

  public void setValor( DadoRecebimentoTEFCreditoMagnetico novoValor) {
    if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    recebimentoTEFCreditoMagnetico = novoValor;
  }

  public void initializeContents(GenericObject go) {
    ClassInfo c = DadoOpcaoVetorRecebimentoTEFCreditoMagnetico.myOdiClassInfoInstance;
    // Slot 1 is read here and written in flushContents, so the two must stay equal. A value of
    // another type in that slot throws ClassCastException.
    recebimentoTEFCreditoMagnetico = (DadoRecebimentoTEFCreditoMagnetico)go.getClassField(1,c);
    super.initializeContents(go);
    {}
  }

  public void flushContents(GenericObject go) {
    ClassInfo c = DadoOpcaoVetorRecebimentoTEFCreditoMagnetico.myOdiClassInfoInstance;
    go.setClassField(1, recebimentoTEFCreditoMagnetico, c);
    super.flushContents(go);
    {}
  }

  public void clearContents() {
    recebimentoTEFCreditoMagnetico = null;
    super.clearContents();
  }

  public DadoOpcaoVetorRecebimentoTEFCreditoMagnetico(ClassInfo c) { super(c); }

}
