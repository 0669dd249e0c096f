/*
 * Holds an internal numeric code with an optional check digit as a persistent Dado. Getters call
 * ObjectStore.fetch when the object's state is negative, so the stored contents are loaded before
 * a field is read. Setters call ObjectStore.dirty when bit 0x2 of the state is set, then change
 * the field and flag the change with setAltera(true). initializeContents, flushContents and
 * clearContents copy the three fields in and out of ODI storage and then hand over to Dado for the
 * inherited ones.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoCodigoInterno extends Dado {
  // ===========================================================
  // ODI Support
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.identificacoes.DadoCodigoInterno");

  protected int codigo;

  protected int digitoVerificador;

  /**
   * Decides whether toString appends digitoVerificador; it is false after the no-arg constructor
   * and after clearContents.
   */
  protected boolean possuiDigito;

  public DadoCodigoInterno() {
    this.possuiDigito = false;
  };

  public boolean equals(Object obj) {
    boolean retorno = false;
    if (!(obj instanceof DadoCodigoInterno)) {
      retorno = false;
      return retorno;
    }
    DadoCodigoInterno dado = (DadoCodigoInterno) obj;
    // Equal only when Dado's own equality holds and the code, digit and flag all match through
    // Procedimentos.compara; reading through the getters makes sure both objects are fetched
    // first.
    if (super.equals(obj) && Procedimentos.compara(this.getCodigo(), dado.getCodigo())
        && Procedimentos.compara(this.getDigitoVerificador(), dado.getDigitoVerificador())
        && Procedimentos.compara(this.isPossuiDigito(), dado.isPossuiDigito()))
      return true;
    else
      return false;
  }

  public int getCodigo() {
    if (super.ODIObjectState < 0)
      ObjectStore.fetch(this);
    return codigo;
  }

  public int getDigitoVerificador() {
    if (super.ODIObjectState < 0)
      ObjectStore.fetch(this);
    return digitoVerificador;
  }

  public boolean isPossuiDigito() {
    if (super.ODIObjectState < 0)
      ObjectStore.fetch(this);
    return possuiDigito;
  }

  public void setCodigo(int novoValor) {
    if ((super.ODIObjectState & 0x2) != 0)
      ObjectStore.dirty(this);
    this.codigo = novoValor;
    setAltera(true);
  }

  public void setDigitoVerificador(int novoValor) {
    if ((super.ODIObjectState & 0x2) != 0)
      ObjectStore.dirty(this);
    this.digitoVerificador = novoValor;
    setAltera(true);
  }

  public void setPossuiDigito(boolean novoFlag) {
    if ((super.ODIObjectState & 0x2) != 0)
      ObjectStore.dirty(this);
    this.possuiDigito = novoFlag;
    setAltera(true);
  }

  public String toString() {
    // With the flag set, codigo 123 and digit 4 give "1234"; without it only "123" is returned and
    // the digit is ignored.
    if (this.isPossuiDigito())
      return new StringBuffer(String.valueOf(Integer.toString(this.getCodigo()))).append(this.getDigitoVerificador())
          .toString();
    else
      return Integer.toString(getCodigo());

  }

  public void initializeContents(GenericObject _ODIObjectData) {
    ClassInfo myClInfo = myOdiClassInfoInstance;
    // Field indices 1 to 3 follow the order of the Field array in DadoCodigoInternoClassInfo, so
    // reordering one requires reordering the other.
    codigo = _ODIObjectData.getIntField(1, myClInfo);
    digitoVerificador = _ODIObjectData.getIntField(2, myClInfo);
    possuiDigito = _ODIObjectData.getBooleanField(3, myClInfo);
    super.initializeContents(_ODIObjectData);
  }

  public void flushContents(GenericObject _ODIObjectData) {
    ClassInfo myClInfo = myOdiClassInfoInstance;
    _ODIObjectData.setIntField(1, codigo, myClInfo);
    _ODIObjectData.setIntField(2, digitoVerificador, myClInfo);
    _ODIObjectData.setBooleanField(3, possuiDigito, myClInfo);
    super.flushContents(_ODIObjectData);
  }

  public void clearContents() {
    codigo = 0;
    digitoVerificador = 0;
    possuiDigito = false;
    super.clearContents();
  }

  public DadoCodigoInterno(ClassInfo ODIClassInfoData) {
    super(ODIClassInfoData);
  }
}
