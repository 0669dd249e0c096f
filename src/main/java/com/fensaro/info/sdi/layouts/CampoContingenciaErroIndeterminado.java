/*
 * Contingency field subtype that differs from CampoContingencia only in its type: it declares no
 * fields, and its constructors and persistence hooks delegate unchanged, so acao and valor are
 * handled by the parent.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.GenericObject;

public class CampoContingenciaErroIndeterminado extends CampoContingencia
{
  static final long serialVersionUID = 846158426673134807L;
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoContingenciaErroIndeterminado");
  
  /**
   * The implicit super() call runs CampoContingencia's no-argument constructor, which sets acao to
   * CONTINUA_PROC.
   */
  public CampoContingenciaErroIndeterminado() {}
  
  public CampoContingenciaErroIndeterminado(String nomeExterno, ReferenciaExterna posicao) {
    super(nomeExterno, posicao);
  }
  
  public void initializeContents(GenericObject object) {
    ClassInfo myOdiClassInfoInstance = CampoContingenciaErroIndeterminado.myOdiClassInfoInstance;
    super.initializeContents(object);
  }
  
  public void flushContents(GenericObject object) {
    ClassInfo myOdiClassInfoInstance = CampoContingenciaErroIndeterminado.myOdiClassInfoInstance;
    super.flushContents(object);
  }
  
  public void clearContents() {
    super.clearContents();
  }
  
  public CampoContingenciaErroIndeterminado(ClassInfo info) {
    super(info);
  }
}
