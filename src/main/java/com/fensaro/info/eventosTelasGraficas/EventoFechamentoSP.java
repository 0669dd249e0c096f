/*
 * Persistent menu action event with no behaviour of its own: both play overloads do nothing, and
 * the ODI hooks and constructors delegate to EventoAcao.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class EventoFechamentoSP extends EventoAcao{

  public void play(IntParametrosClienteGeral paramC){}
  public void play(IntParametrosClienteGeral paramC,ConjuntoEventos conjuntoEventos){}

  /* Methods used internally within ODI */
  static ClassInfo myOdiClassInfoInstance = (ClassInfo) ClassInfo.get("com.fensaro.info.eventosTelasGraficas.EventoFechamentoSP");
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
   * EventoFechamentoSPClassInfo.create() calls this constructor, passing itself as the class
   * metadata.
   */
  public EventoFechamentoSP(ClassInfo classInfo)
  {
    super(classInfo);
  }

  public EventoFechamentoSP() {
  }
}
