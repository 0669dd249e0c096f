/*
 * Concrete persistent holder of a PessoaJuridica that fills in the abstract getValor of
 * DadoImpPessoaJuridica with its own pessoaJuridica field. It keeps its own ClassInfo instance, so
 * field index 1 in its storage hooks refers to pessoaJuridica as declared in
 * DadoPessoaJuridicaClassInfo. The parent then adds nothing before Dado handles the inherited
 * fields.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoPessoaJuridica extends DadoImpPessoaJuridica {

  private PessoaJuridica pessoaJuridica;

  /**
   * Message code passed to ExcecaoDadoInvalido when DadoPessoaJuridicaValida rejects a value.
   */
  protected static final String TIPO_INVALIDO = "\u00cbX16";

  // ===========================================================
  // ODI Support
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.identificacoes.DadoPessoaJuridica");

  public DadoPessoaJuridica() {

  };

  public PessoaJuridica getValor() {
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    return pessoaJuridica;
  }

  /**
   * Declares ExcecaoDadoInvalido although this version never throws it; the override in
   * DadoPessoaJuridicaValida does.
   */
  public void setValor(PessoaJuridica novoValor) throws ExcecaoDadoInvalido {
    if ((super.ODIObjectState & 0x2) != 0)
      ObjectStore.dirty(this);
    this.pessoaJuridica = novoValor;
    setAltera(true);
  }

  public void initializeContents(GenericObject _ODIObjectData) {
    ClassInfo myClInfo = myOdiClassInfoInstance;
    pessoaJuridica = (com.fensaro.info.identificacoes.PessoaJuridica) _ODIObjectData.getClassField(1, myClInfo);
    super.initializeContents(_ODIObjectData);
  }

  public void flushContents(GenericObject _ODIObjectData) {
    ClassInfo myClInfo = myOdiClassInfoInstance;
    _ODIObjectData.setClassField(1, pessoaJuridica, myClInfo);
    super.flushContents(_ODIObjectData);
  }

  public void clearContents() {
    pessoaJuridica = null;
    super.clearContents();
  }

  public DadoPessoaJuridica(ClassInfo ODIClassInfoData) {
    super(ODIClassInfoData);
  }
}
