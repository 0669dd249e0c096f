/*
 * A contingency field subtype that carries no extra state. Construction and all three persistence
 * hooks forward to CampoContingencia, which holds acao and valor.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.GenericObject;

public class CampoContingenciaErroES extends CampoContingencia
{
  static final long serialVersionUID = 908443237240763366L;
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoContingenciaErroES");
  
  /**
   * Relies on the implicit super() call, so acao starts at CONTINUA_PROC.
   */
  public CampoContingenciaErroES() {}
  
  public CampoContingenciaErroES(String nomeExterno, ReferenciaExterna posicao) {
    super(nomeExterno, posicao);
  }
  
  public void initializeContents(GenericObject object) {
    ClassInfo myOdiClassInfoInstance = CampoContingenciaErroES.myOdiClassInfoInstance;
    super.initializeContents(object);
  }
  
  public void flushContents(GenericObject object) {
    ClassInfo myOdiClassInfoInstance = CampoContingenciaErroES.myOdiClassInfoInstance;
    super.flushContents(object);
  }
  
  public void clearContents() {
    super.clearContents();
  }
  
  public CampoContingenciaErroES(ClassInfo info) {
    super(info);
  }
}
