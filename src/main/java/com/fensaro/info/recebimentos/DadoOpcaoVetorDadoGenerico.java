/*
 * Persistent option holding one DadoGenerico on top of DadoOpcaoVetorGeral. getValor fetches from
 * the store when ODIObjectState is negative, and setValor marks the object dirty when the state's
 * bit of value 2 is set. Loading and flushing move valor through slot 1 of the GenericObject
 * before the superclass handles its own part.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorDadoGenerico extends com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral {

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico");


  private DadoGenerico valor;

  public DadoOpcaoVetorDadoGenerico(){}

  public DadoGenerico getValor() {
    if (super.ODIObjectState < 0) ObjectStore.fetch(this);
    return valor;
  }

  public void setValor( DadoGenerico newValue) {
    if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    valor = newValue;
  }

  public void initializeContents(GenericObject go) {
    ClassInfo c = DadoOpcaoVetorDadoGenerico.myOdiClassInfoInstance;
    valor = (DadoGenerico)go.getClassField(1,c);
    super.initializeContents(go);
    {}
  }

  public void flushContents(GenericObject go) {
    ClassInfo c = DadoOpcaoVetorDadoGenerico.myOdiClassInfoInstance;
    go.setClassField(1, valor, c);
    super.flushContents(go);
    {}
  }

  public void clearContents() {
    valor = null;
    super.clearContents();
  }

  public DadoOpcaoVetorDadoGenerico(ClassInfo c) { super(c); }

}
