/*
 * Holds a persisted layout field that carries an integer starting value, valorInicial, with the
 * same fetch-before-read and dirty-before-write checks on ODIObjectState as the other field types.
 * Its single slot, number 1, is read in initializeContents and written in flushContents before
 * CampoArquivo handles its own data.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class CampoContadorCarga extends CampoArquivo
{
  static final long serialVersionUID = -2994974403002974744L;
  private int valorInicial;
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoContadorCarga");
  /**
   * Defaults the starting value to 1, while clearContents resets it to 0 and the ClassInfo
   * constructor leaves it at the int default of 0.
   */
  public CampoContadorCarga() { this.valorInicial = 1; }
  
  public CampoContadorCarga(String nomeExterno, int valorInicial, ReferenciaExterna posicao) {
    super(nomeExterno, posicao);
    this.valorInicial = valorInicial;
  }

  public int getValorInicial() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return this.valorInicial; }  public void setValorInicial(int novoValor) {
    if ((this.ODIObjectState & 0x2) != 0)ObjectStore.dirty(this);
    this.valorInicial = novoValor; }  public void initializeContents(GenericObject object) {
    this.valorInicial = object.getIntField(1, myOdiClassInfoInstance);
    super.initializeContents(object);
  }

  public void flushContents(GenericObject object) {
    ClassInfo myOdiClassInfoInstance = CampoContadorCarga.myOdiClassInfoInstance;
    object.setIntField(1, this.valorInicial, myOdiClassInfoInstance);
    super.flushContents(object);
  }

  public void clearContents() {
    this.valorInicial = 0;
    super.clearContents();
  }

  public CampoContadorCarga(ClassInfo info) {
    super(info); } 
}
