/*
 * Base for layout fields that carry an action code and a string value, persisted through com.odi
 * in two slots: acao as int slot 1 and valor as string slot 2. Getters fetch when ODIObjectState
 * is negative, and setters mark the object dirty when bit 0x2 is set.
 * CampoContingenciaErroAutorizacao and its sibling types add no fields, so their data is read,
 * written and cleared entirely here.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class CampoContingencia extends CampoArquivo
{
  static final long serialVersionUID = -1837161084365705724L;
  /**
   * Action codes for acao; both regular constructors start at CONTINUA_PROC (2).
   */
  public static final int PARA_PROC = 1;
  public static final int CONTINUA_PROC = 2;
  private int acao;
  private String valor;
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoContingencia");
  
  public CampoContingencia() {
    this.acao = 2;
  }
  
  public CampoContingencia(String nomeExterno, ReferenciaExterna posicao) {
    super(nomeExterno, posicao);
    this.acao = 2;
  }

  
  public int getAcao() {
    if (this.ODIObjectState < 0)ObjectStore.fetch(this); 
    return this.acao;
  }
  
  public String getValor() {
    if (this.ODIObjectState < 0)ObjectStore.fetch(this); 
    return this.valor;
  }
  
  /**
   * Accepts any int without checking it; clearContents writes 0, which matches neither PARA_PROC
   * nor CONTINUA_PROC.
   */
  public void setAcao(int novaAcao) {
    if ((this.ODIObjectState & 0x2) != 0)ObjectStore.dirty(this); 
    this.acao = novaAcao;
  }
  
  public void setValor(String newValor) {
    if ((this.ODIObjectState & 0x2) != 0)ObjectStore.dirty(this); 
    this.valor = newValor;
  }
  
  public void initializeContents(GenericObject object) {
    ClassInfo myOdiClassInfoInstance = CampoContingencia.myOdiClassInfoInstance;
    this.acao = object.getIntField(1, myOdiClassInfoInstance);
    this.valor = object.getStringField(2, myOdiClassInfoInstance);
    super.initializeContents(object);
  }
  
  public void flushContents(GenericObject object) {
    ClassInfo myOdiClassInfoInstance = CampoContingencia.myOdiClassInfoInstance;
    object.setIntField(1, this.acao, myOdiClassInfoInstance);
    object.setStringField(2, this.valor, myOdiClassInfoInstance);
    super.flushContents(object);
  }
  
  public void clearContents() {
    this.acao = 0;
    this.valor = null;
    super.clearContents();
  }
  
  public CampoContingencia(ClassInfo info) {
    super(info);
  }
}
