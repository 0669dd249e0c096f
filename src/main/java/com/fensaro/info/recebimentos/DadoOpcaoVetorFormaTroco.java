/*
 * Persistent option holding one DadosFormaTroco, with value equality added. Like the other option
 * classes, it fetches before a read, marks the object dirty before a write, and loads and flushes
 * the field through slot 1.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorFormaTroco extends com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral {

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadoOpcaoVetorFormaTroco");


  private DadosFormaTroco valor;

  public DadoOpcaoVetorFormaTroco() {}

  /**
   * Anything that is not a DadoOpcaoVetorFormaTroco, null included, gives false. Otherwise the
   * result is true only if the superclass equals accepts obj and Procedimentos.compara reports the
   * two values equal. Both values are read through getValor, so each side is fetched from the
   * store first when its state calls for it.
   */
  public boolean equals(Object obj) {
    boolean retorno = false;

    if (!(obj instanceof DadoOpcaoVetorFormaTroco)) {
      retorno = false;
    }
    else {
      DadoOpcaoVetorFormaTroco f = (DadoOpcaoVetorFormaTroco)obj;
      if (super.equals(obj)) {
        retorno = Procedimentos.compara(this.getValor(),f.getValor());
      }
    }
    return retorno;
  }

  public DadosFormaTroco getValor() {
    if (super.ODIObjectState < 0) ObjectStore.fetch(this);
    return valor;
  }

  public void setValor( DadosFormaTroco newValue) {
    if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    valor = newValue;
  }

  public void initializeContents(GenericObject go) {
    ClassInfo c = DadoOpcaoVetorFormaTroco.myOdiClassInfoInstance;
    valor = (DadosFormaTroco)go.getClassField(1,c);
    super.initializeContents(go);
    {}
  }

  public void flushContents(GenericObject go) {
    ClassInfo c = DadoOpcaoVetorFormaTroco.myOdiClassInfoInstance;
    go.setClassField(1, valor, c);
    super.flushContents(go);
    {}
  }

  public void clearContents() {
    valor = null;
    super.clearContents();
  }

  public DadoOpcaoVetorFormaTroco(ClassInfo c) { super(c); }

}
