/*
 * Wraps a single CodigoPessoa reference as a persistent Dado, using the same fetch-before-read and
 * dirty-before-write pattern as the other ODI-backed data classes, and marks every change with
 * setAltera(true).
 */
package com.fensaro.info.identificacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoCodigoPessoa extends Dado {
  // ===========================================================
  // ODI Support
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.identificacoes.DadoCodigoPessoa");

  private CodigoPessoa valor;

  public DadoCodigoPessoa() {};

  public boolean equals(Object obj) {
    boolean retorno = false;
    if (!(obj instanceof DadoCodigoPessoa)) {
      retorno = false;
    } else {
      DadoCodigoPessoa d = (DadoCodigoPessoa) obj;
      // Both the inherited Dado state and the wrapped values must match; getValor is used on each
      // side so that persisted contents are loaded before the comparison.
      retorno = super.equals(obj) && Procedimentos.compara(this.getValor(), d.getValor());
    }
    return retorno;
  }

  public CodigoPessoa getValor() {
    if (super.ODIObjectState < 0)
      ObjectStore.fetch(this);
    return this.valor;
  }

  public void setValor(CodigoPessoa novoValor) {
    if ((super.ODIObjectState & 0x2) != 0)
      ObjectStore.dirty(this);
    this.valor = novoValor;
    setAltera(true);
  }

  public void initializeContents(GenericObject _ODIObjectData) {
    ClassInfo myClInfo = myOdiClassInfoInstance;
    // Index 1 is the single "valor" entry in DadoCodigoPessoaClassInfo, which is declared as a
    // CodigoPessoa class field.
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

  public DadoCodigoPessoa(ClassInfo ODIClassInfoData) {
    super(ODIClassInfoData);
  }
}
