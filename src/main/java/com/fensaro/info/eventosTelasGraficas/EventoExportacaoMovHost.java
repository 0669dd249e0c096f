/*
 * Event action with one play overload that does nothing. Class loading triggers the static lookup
 * of its com.odi descriptor by name. The three content callbacks forward to EventoAcao, since this
 * class stores nothing persistent of its own.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.odi.ClassInfo;

public class EventoExportacaoMovHost extends EventoAcao 
{

  // Constructors.
  public EventoExportacaoMovHost()
  {
    super();
  }
  public EventoExportacaoMovHost( ClassInfo classInfo )
  {
    super( classInfo );
  }
  public void play( IntParametrosClienteGeral pIntParametrosClienteGeral )
  {
  }
  static com.odi.ClassInfo myOdiClassInfoInstance;
  static
  {
    // Keep this name equal to the class's fully qualified name when renaming or moving it.
    myOdiClassInfoInstance = com.odi.ClassInfo.get( "com.fensaro.info.eventosTelasGraficas.EventoExportacaoMovHost" );
  }
  public void initializeContents( com.odi.GenericObject obj )
  {
    super.initializeContents( obj );
  }
  public void flushContents( com.odi.GenericObject obj )
  {
    super.flushContents( obj );
  }
  public void clearContents()
  {
    super.clearContents();
  }
}
