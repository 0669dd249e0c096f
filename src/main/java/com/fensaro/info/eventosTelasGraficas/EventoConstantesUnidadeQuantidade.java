/*
 * Event action whose two play overloads, one taking a ConjuntoEventos as well, both do nothing.
 * The static block resolves the com.odi descriptor by fully qualified name when the class loads.
 * The content callbacks forward unchanged to EventoAcao, since this class adds no persistent
 * fields.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;

public class EventoConstantesUnidadeQuantidade extends EventoAcao 
{

  // Constructors.
  public EventoConstantesUnidadeQuantidade()
  {
    super();
  }
  public EventoConstantesUnidadeQuantidade( ClassInfo classInfo )
  {
    super( classInfo );
  }
  public void play( IntParametrosClienteGeral pIntParametrosClienteGeral )
  {
  }
  public void play( IntParametrosClienteGeral pIntParametrosClienteGeral ,
                    ConjuntoEventos pConjuntoEventos )
  {

  }
  static com.odi.ClassInfo myOdiClassInfoInstance;
  static
  {
    // Keep this literal in step with the class's package and name, or the lookup no longer refers
    // to this type.
    myOdiClassInfoInstance = com.odi.ClassInfo.get( "com.fensaro.info.eventosTelasGraficas.EventoConstantesUnidadeQuantidade" );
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
