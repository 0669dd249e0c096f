/*
 * Event action with a single play overload that does nothing. Its static block fetches the com.odi
 * class descriptor by name when the class loads. The three content callbacks only delegate to
 * EventoAcao, since no fields of its own are declared.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.odi.ClassInfo;

public class EventoConfTecla extends EventoAcao 
{

  // Constructors.
  public EventoConfTecla()
  {
    super();
  }
  public EventoConfTecla( ClassInfo classInfo )
  {
    super( classInfo );
  }
  public void play( IntParametrosClienteGeral param )
  {}

  static com.odi.ClassInfo myOdiClassInfoInstance;
  static
  {
    myOdiClassInfoInstance = com.odi.ClassInfo.get( "com.fensaro.info.eventosTelasGraficas.EventoConfTecla" );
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
