/*
 * Event action whose play overloads all return without doing anything. Its one working method
 * finds the name of a screen-operation class by reflection and caches the loaded Class in a static
 * field. The content callbacks pass straight to EventoAcao.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;

public class EventoConfComponente extends EventoAcao 
{

  // Constructors.
  public EventoConfComponente()
  {
    super();
  }
  public EventoConfComponente( ClassInfo classInfo )
  {
    super( classInfo );
  }
  private static Class operacaoTelaComponenteClass = null;
  /**
   * Loads the class on the first call and returns its name; later calls reuse the cached Class.
   * The cache is a plain static with no locking, so threads making the first call at the same time
   * may each run forName before the field is set.
   */
  public String getOperacaoTelaSP()
    {
        Class classe = operacaoTelaComponenteClass;
        if( classe == null )
        {
          try
          {
            String className = "com.fensaro.components.sp.operacoes.telas.OperacaoTelaComponente";
            classe = Class.forName( className );
          }
          catch ( ClassNotFoundException e )
          {
            // A missing class is rethrown as an Error rather than a checked exception, so callers
            // never have to declare or catch ClassNotFoundException.
            throw new NoClassDefFoundError( e.getMessage() );
          }
          operacaoTelaComponenteClass = classe;
        }
        return classe.getName();
    }
  public void play( IntParametrosClienteGeral pIntParametrosClienteGeral )
  {
  }
  public void play( IntParametrosClienteGeral pIntParametrosClienteGeral ,
                    ConjuntoEventos pConjuntoEventos )
  {

  }
  public void play( IntParametrosClienteGeral param ,
                    ConjuntoEventos pConjuntoEventos ,
                    InterfaceEvento frameParente ,
                    int tipoOperacao )
  {}
  
  static com.odi.ClassInfo myOdiClassInfoInstance;
  static
  {
    // The literal must be this class's fully qualified name, so renaming or moving the class means
    // updating it too.
    myOdiClassInfoInstance = com.odi.ClassInfo.get( "com.fensaro.info.eventosTelasGraficas.EventoConfComponente" );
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
