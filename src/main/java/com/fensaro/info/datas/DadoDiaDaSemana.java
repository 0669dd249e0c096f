/*
 * Wraps one DiaDaSemana as a persistent Dado value. getValor fetches before reading, setValor
 * dirties the object and flags the change, and each storage hook handles valor before delegating
 * to Dado.
 */
package com.fensaro.info.datas;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoDiaDaSemana extends Dado {

  private DiaDaSemana valor;
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.datas.DadoDiaDaSemana");

  public DadoDiaDaSemana(){
    super();
  }

  public DiaDaSemana getValor(){
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    return this.valor;
  }

  public void setValor(DiaDaSemana valor){
    // mark the persistent object as modified before changing it
    if ((ODIObjectState & 2) != 0)
      ObjectStore.dirty(this);
    this.valor = valor;
    // Runs on every call, even when the new value equals the old one.
    setAltera(true);
  }

  public void initializeContents(GenericObject object){
    valor = (DiaDaSemana) object.getClassField(1, myOdiClassInfoInstance);
    super.initializeContents(object);
  }

  public void flushContents(GenericObject object){
    object.setClassField(1, valor, myOdiClassInfoInstance);
    super.flushContents(object);
  }

  public void clearContents(){
    valor = null;
    super.clearContents();
  }

  /**
   * Used by DadoDiaDaSemanaClassInfo.create; valor stays null until initializeContents runs.
   */
  public DadoDiaDaSemana(ClassInfo info){
    super(info);
  }

}
