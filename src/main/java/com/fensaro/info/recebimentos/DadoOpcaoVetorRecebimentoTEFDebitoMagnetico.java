/*
 * Persistent option holding one DadoRecebimentoTEFDebitoMagnetico beneath
 * DadoOpcaoVetorImpDadosRecebimento. It uses the same fetch-on-read and dirty-on-write checks on
 * ODIObjectState as the other option classes.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorRecebimentoTEFDebitoMagnetico extends DadoOpcaoVetorImpDadosRecebimento {

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico");

  private DadoRecebimentoTEFDebitoMagnetico recebimentoTEFDebitoMagnetico;

  public DadoOpcaoVetorRecebimentoTEFDebitoMagnetico() {}

  public DadoRecebimentoTEFDebitoMagnetico getValor() {
    // With a negative state, ObjectStore.fetch runs before the field is returned. A zero or
    // positive state returns the field as it is.
    if (super.ODIObjectState < 0) ObjectStore.fetch(this);
    return recebimentoTEFDebitoMagnetico;
  }

  public void setValor( DadoRecebimentoTEFDebitoMagnetico novoValor) {
    if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    recebimentoTEFDebitoMagnetico = novoValor;
  }

  public void initializeContents(GenericObject go) {
    ClassInfo c = DadoOpcaoVetorRecebimentoTEFDebitoMagnetico.myOdiClassInfoInstance;
    // The subclass loads its own field first and then lets the parent load. flushContents and
    // clearContents follow the same order, and the load and flush hooks both use slot 1 for this
    // field.
    recebimentoTEFDebitoMagnetico = (DadoRecebimentoTEFDebitoMagnetico)go.getClassField(1,c);
    super.initializeContents(go);
    {}
  }

  public void flushContents(GenericObject go) {
    ClassInfo c = DadoOpcaoVetorRecebimentoTEFDebitoMagnetico.myOdiClassInfoInstance;
    go.setClassField(1, recebimentoTEFDebitoMagnetico, c);
    super.flushContents(go);
    {}
  }

  public void clearContents() {
    recebimentoTEFDebitoMagnetico = null;
    super.clearContents();
  }

  public DadoOpcaoVetorRecebimentoTEFDebitoMagnetico(ClassInfo c) { super(c); }

}
