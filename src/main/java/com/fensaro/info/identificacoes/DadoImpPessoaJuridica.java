/*
 * Abstract persistent base for data holding a PessoaJuridica. It persists no fields of its own,
 * matching the empty field array in DadoImpPessoaJuridicaClassInfo, so its storage hooks only
 * delegate to Dado.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public abstract class DadoImpPessoaJuridica extends Dado {
  // ===========================================================
  // ODI Support
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.identificacoes.DadoImpPessoaJuridica");

  public DadoImpPessoaJuridica() {};

  /**
   * Subclasses supply the stored value; DadoPessoaJuridica keeps it in its own field.
   */
  public abstract PessoaJuridica getValor();

  public void initializeContents(GenericObject _ODIObjectData) {
    ClassInfo myClInfo = myOdiClassInfoInstance;
    super.initializeContents(_ODIObjectData);
  }

  public void flushContents(GenericObject _ODIObjectData) {
    ClassInfo myClInfo = myOdiClassInfoInstance;
    super.flushContents(_ODIObjectData);
  }

  public void clearContents() {
    super.clearContents();
  }

  public DadoImpPessoaJuridica(ClassInfo ODIClassInfoData) {
    super(ODIClassInfoData);
  }
}
