/*
 * Abstract parent shared by DadoOpcaoVetorRecebimentoCheque, Dinheiro, Generico and the two TEF
 * options. It stores nothing itself, so its hooks only chain to DadoOpcaoVetorGeral. Each subclass
 * handles its own single field first and then calls these.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public abstract class DadoOpcaoVetorImpDadosRecebimento extends DadoOpcaoVetorGeral {

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento");

  public DadoOpcaoVetorImpDadosRecebimento(){}

  public void initializeContents(GenericObject go) {
    ClassInfo c = DadoOpcaoVetorImpDadosRecebimento.myOdiClassInfoInstance;
    super.initializeContents(go);
    {}
  }

  public void flushContents(GenericObject go) {
    ClassInfo c = DadoOpcaoVetorImpDadosRecebimento.myOdiClassInfoInstance;
    super.flushContents(go);
    {}
  }

  public void clearContents() {
    super.clearContents();
  }

  public DadoOpcaoVetorImpDadosRecebimento(ClassInfo c) { super(c); }
}
