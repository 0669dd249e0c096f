/*
 * Event action whose three play overloads all return without doing anything. getOperacaoTelaSP
 * loads a screen-operation class by reflection on the first call and keeps the Class in a static
 * field, so later calls only read its name. Persistence callbacks are handed straight to
 * EventoAcao.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;

public class EventoConsultaLog extends EventoAcao 
{

  // Constructors.
  public EventoConsultaLog()
  {
    super();
  }
  public EventoConsultaLog( ClassInfo classInfo )
  {
    super( classInfo );
  }
  private static Class operacaoTelaConsultaLogClass = null;
  /**
   * Returns the cached class's name. The null check and the assignment are not synchronised, so
   * the first concurrent callers may each call forName before the cache is filled.
   */
  public String getOperacaoTelaSP()
    {
      Class classe = operacaoTelaConsultaLogClass;
      if( classe == null )
      {
        try
        {
          String className = "com.fensaro.components.sp.operacoes.telas.OperacaoTelaConsultaLog";
          classe = Class.forName( className );
        }
        catch ( ClassNotFoundException e )
        {
          // Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError
          // carrying the same message, so the method needs no throws clause.
          throw new NoClassDefFoundError( e.getMessage() );
        }
        operacaoTelaConsultaLogClass = classe;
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
    // The literal has to name this class exactly; changing the class name or package means
    // changing it here.
    myOdiClassInfoInstance = com.odi.ClassInfo.get( "com.fensaro.info.eventosTelasGraficas.EventoConsultaLog" );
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
