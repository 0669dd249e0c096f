/*
 * Abstract persistent data item whose value is a DadosRecebimento. It keeps no stored fields of
 * its own, so each load, flush and clear hook only passes through to Dado.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public abstract class DadoImpDadosRecebimento extends Dado {

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadoImpDadosRecebimento");


  /**
   * Each subclass decides where the value comes from, and callers get a DadosRecebimento without
   * knowing the concrete type.
   */
  public abstract DadosRecebimento getValor();


  public void initializeContents(GenericObject go) {
    ClassInfo c = DadoImpDadosRecebimento.myOdiClassInfoInstance;
    super.initializeContents(go);
    {}
  }

  public void flushContents(GenericObject go) {
    ClassInfo c = DadoImpDadosRecebimento.myOdiClassInfoInstance;
    super.flushContents(go);
    {}
  }

  public void clearContents() {
    super.clearContents();
  }

  public DadoImpDadosRecebimento(ClassInfo c) { super(c); }

  public DadoImpDadosRecebimento() {}
}
