/*
 * Wraps one Pessoa reference as a persistent Dado. Reads load the object through ObjectStore.fetch
 * when needed, and writes mark it dirty and set the change flag. The storage hooks move valor
 * through field index 1 before delegating to Dado.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoPessoa extends Dado {
  // ===========================================================
  // ODI Support
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.identificacoes.DadoPessoa");

  private Pessoa valor;

  public DadoPessoa() {};

  public boolean equals(Object obj) {
    if (!(obj instanceof DadoPessoa))
      return false;
    // Dado's own equality is checked first; only then are the two wrapped Pessoa values compared
    // through Procedimentos.compara.
    if (super.equals(obj)) {
      DadoPessoa dp = (DadoPessoa) obj;
      return Procedimentos.compara(getValor(), dp.getValor());
    } else
      return false;
  }

  public Pessoa getValor() {
    if (super.ODIObjectState < 0)
      ObjectStore.fetch(this);
    return this.valor;
  }

  public void setValor(Pessoa novoValor) {
    if ((super.ODIObjectState & 0x2) != 0)
      ObjectStore.dirty(this);
    this.valor = novoValor;
    setAltera(true);
  }

  public void initializeContents(GenericObject _ODIObjectData) {
    ClassInfo myClInfo = myOdiClassInfoInstance;
    valor = (com.fensaro.info.identificacoes.Pessoa) _ODIObjectData.getClassField(1, myClInfo);
    super.initializeContents(_ODIObjectData);
  }

  public void flushContents(GenericObject _ODIObjectData) {
    ClassInfo myClInfo = myOdiClassInfoInstance;
    _ODIObjectData.setClassField(1, valor, myClInfo);
    super.flushContents(_ODIObjectData);
  }

  /**
   * Resets valor before Dado clears its inherited fields, the same order used when loading and
   * flushing.
   */
  public void clearContents() {
    valor = null;
    super.clearContents();
  }

  public DadoPessoa(ClassInfo ODIClassInfoData) {
    super(ODIClassInfoData);
  }
}
