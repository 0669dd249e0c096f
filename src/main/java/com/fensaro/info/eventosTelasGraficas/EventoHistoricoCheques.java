/*
 * Persistent menu action event with a single play overload that does nothing; the ODI hooks and
 * constructors delegate to EventoAcao.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class EventoHistoricoCheques extends EventoAcao{

  public void play(IntParametrosClienteGeral paramC){}

  /* Methods used internally within ODI */
  static ClassInfo myOdiClassInfoInstance = (ClassInfo) ClassInfo.get("com.fensaro.info.eventosTelasGraficas.EventoHistoricoCheques");
  public void initializeContents(GenericObject go)
  { 
    com.odi.ClassInfo superClassInfo = myOdiClassInfoInstance;
    super.initializeContents(go);
  }

  public void flushContents(GenericObject go)
  { 
    com.odi.ClassInfo superClassInfo = myOdiClassInfoInstance;
    super.flushContents(go);
  }

  public void clearContents()
  { 
    super.clearContents();
  }

  /**
   * EventoHistoricoChequesClassInfo.create() calls this constructor, passing itself as the class
   * metadata.
   */
  public EventoHistoricoCheques(ClassInfo classInfo)
  {
    super(classInfo);
  }

  public EventoHistoricoCheques() {
  }
}
