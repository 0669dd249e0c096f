/*
 * Abstract persistent base that stores a CodigoPessoa in the protected valor field and moves it to
 * and from ODI storage, leaving subclasses to decide how getValor exposes it.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public abstract class DadoImpCodigoPessoa extends Dado {
  // ===========================================================
  // ODI Support
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.identificacoes.DadoImpCodigoPessoa");

  protected CodigoPessoa valor;

  public DadoImpCodigoPessoa() {};

  public abstract CodigoPessoa getValor();

  public void initializeContents(GenericObject _ODIObjectData) {
    ClassInfo myClInfo = myOdiClassInfoInstance;
    // The cast relies on storage holding a CodigoPessoa at index 1, the only field declared in
    // DadoImpCodigoPessoaClassInfo.
    valor = (com.fensaro.info.identificacoes.CodigoPessoa) _ODIObjectData.getClassField(1, myClInfo);
    super.initializeContents(_ODIObjectData);
  }

  public void flushContents(GenericObject _ODIObjectData) {
    ClassInfo myClInfo = myOdiClassInfoInstance;
    _ODIObjectData.setClassField(1, valor, myClInfo);
    super.flushContents(_ODIObjectData);
  }

  public void clearContents() {
    valor = null;
    super.clearContents();
  }

  public DadoImpCodigoPessoa(ClassInfo ODIClassInfoData) {
    super(ODIClassInfoData);
  }
}
