/*
 * Another contingency field told apart only by its type, with no fields of its own. Its
 * constructors and its initializeContents, flushContents and clearContents all delegate to
 * CampoContingencia, where acao and valor live.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.GenericObject;

public class CampoContingenciaErroConsistencia extends CampoContingencia
{
  static final long serialVersionUID = 817954753840251004L;
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoContingenciaErroConsistencia");
  
  /**
   * acao still starts at CONTINUA_PROC here, set by CampoContingencia's no-argument constructor
   * through the implicit super() call.
   */
  public CampoContingenciaErroConsistencia() {}
  
  public CampoContingenciaErroConsistencia(String nomeExterno, ReferenciaExterna posicao) {
    super(nomeExterno, posicao);
  }
  
  public void initializeContents(GenericObject object) {
    ClassInfo myOdiClassInfoInstance = CampoContingenciaErroConsistencia.myOdiClassInfoInstance;
    super.initializeContents(object);
  }
  
  public void flushContents(GenericObject object) {
    ClassInfo myOdiClassInfoInstance = CampoContingenciaErroConsistencia.myOdiClassInfoInstance;
    super.flushContents(object);
  }
  
  public void clearContents() {
    super.clearContents();
  }
  
  public CampoContingenciaErroConsistencia(ClassInfo info) {
    super(info);
  }
}
