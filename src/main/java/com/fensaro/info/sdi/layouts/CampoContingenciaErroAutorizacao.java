/*
 * Distinguishes a contingency field by type alone: it adds no state, and its constructors and
 * persistence hooks pass straight through to CampoContingencia, which reads, writes and clears
 * acao and valor.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.GenericObject;

public class CampoContingenciaErroAutorizacao extends CampoContingencia
{
  static final long serialVersionUID = 6395338603970511143L;
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoContingenciaErroAutorizacao");
  
  /**
   * Through the implicit super() call, acao starts at CONTINUA_PROC, the same as with the named
   * constructor.
   */
  public CampoContingenciaErroAutorizacao() {}
  
  public CampoContingenciaErroAutorizacao(String nomeExterno, ReferenciaExterna posicao) {
    super(nomeExterno, posicao);
  }
  
  public void initializeContents(GenericObject object) {
    ClassInfo myOdiClassInfoInstance = CampoContingenciaErroAutorizacao.myOdiClassInfoInstance;
    super.initializeContents(object);
  }
  
  public void flushContents(GenericObject object) {
    ClassInfo myOdiClassInfoInstance = CampoContingenciaErroAutorizacao.myOdiClassInfoInstance;
    super.flushContents(object);
  }
  
  public void clearContents() {
    super.clearContents();
  }
  
  public CampoContingenciaErroAutorizacao(ClassInfo info) {
    super(info);
  }
}
