/*
 * Abstract persistent base over Dado that adds no fields and no abstract methods. Its load, flush
 * and clear hooks only chain to Dado, so a subclass with stored fields handles those itself and
 * then calls these.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public abstract class DadoImpRecebimento extends Dado {

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadoImpRecebimento");



  public void initializeContents(GenericObject go) {
    ClassInfo c = DadoImpRecebimento.myOdiClassInfoInstance;
    super.initializeContents(go);
    {}
  }

  public void flushContents(GenericObject go) {
    ClassInfo c = DadoImpRecebimento.myOdiClassInfoInstance;
    super.flushContents(go);
    {}
  }

  public void clearContents() {
    super.clearContents();
  }

  public DadoImpRecebimento(ClassInfo c) { super(c); }

  public DadoImpRecebimento() {}
}
