/*
 * Singleton that loads every event in the event index on first use, creates each event's listener
 * classes by reflection, and then dispatches ProcessEvent objects to them. During loading, each
 * event id goes into eventosFluxos when all its listeners were created, or into
 * eventosNaoInicializados with an error message otherwise. A failure to read the index itself is
 * kept in erroAcessoListaEventos and makes every later notification fail. notifyProcessEvent looks
 * up the event by its idProcesso and loads an id missing from both tables once. It then guards
 * overlapping runs with a per-id counter, calls the listeners in file order and reports progress
 * to a status-change listener.
 */
package com.fensaro.utilities.processListener;

import com.fensaro.info.constantes.Constante;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.processListener.exceptions.EventNotFoudException;
import com.fensaro.utilities.processListener.exceptions.InvalidEventListException;
import com.fensaro.utilities.processListener.exceptions.InvalidListenersException;
import com.fensaro.utilities.processListener.exceptions.ProcessExecutionException;
import com.fensaro.utilities.processListener.exceptions.ProcessInExecutionException;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

public class ProcessListenerController
{
  private static ProcessListenerController myInstance;

  /**
   * Runtime setup for one event: its ProcessListener objects in file order, whether runs of the
   * same id may overlap, and an optional default status-change listener.
   */
  private class EstruturaExecucaoProcesso
  {
    private Vector listaListeners;
    private boolean permiteProcParalelo;
    private ProcessStatusChangeListener listenerStatusChange;
    
    public ProcessStatusChangeListener getListenerStatusChange()
    {
      return listenerStatusChange;
    }
    
    public void setListenerStatusChange( ProcessStatusChangeListener newValue )
    {
      listenerStatusChange = newValue;
    }
    
    private void setListaListeners( Vector newValue )
    {
      listaListeners = newValue;
    }
    
    public Vector getListaListeners()
    {
      return listaListeners;
    }
    
    private void setPermiteProcParalelo( boolean newValue )
    {
      permiteProcParalelo = newValue;
    }
    
    
    public boolean permiteProcParalelo()
    {
      return permiteProcParalelo;
    }
    
    
    
    public EstruturaExecucaoProcesso ( Vector listaListeners, boolean permiteProcParalelo )
    {
      setListaListeners( listaListeners );
      setPermiteProcParalelo( permiteProcParalelo );
    }
  }
  
  
  
  /**
   * The field initializers below run before this body even though they are declared after it, so
   * the tables and parLoader exist when initializeController uses them.
   */
  private ProcessListenerController()
  {
    initializeController();
  }
  
  /**
   * Maps an event id to its EstruturaExecucaoProcesso, for events that are ready to dispatch.
   */
  private Hashtable eventosFluxos = new Hashtable(); 
  /**
   * Maps an event id to a String message explaining why its listeners could not be set up;
   * dispatch throws InvalidListenersException with that message.
   */
  private Hashtable eventosNaoInicializados = new Hashtable();
  /**
   * Maps an event id to an Integer count of runs now inside the listener loop; it is changed only
   * through the synchronized setExecEv and removeExecEv.
   */
  private Hashtable eventosEmExecucao = new Hashtable();

  private ParametersLoader parLoader = new ParametersLoader();

  /**
   * Set when the index cannot be read, at startup or during a later lookup; nothing resets it, and
   * while it is non-null every notifyProcessEvent call throws InvalidEventListException.
   */
  private Throwable erroAcessoListaEventos;

  
  private static final String DESC_ARQ_LIST_VAZIO = "Listener file is empty, corrupted or doesn't contain any listener description";
  
  private static final String DESC_ARQ_LIST_ERRO_ACE = "Error accessing listener file: ";
  
  private static final String DESC_ARQ_LIST_ERRO_INST = "Error creating listener object: ";
  private static final String CLASS_NAME = "Class name";
  private static final String EXCEPTION_GENERATED = "Exception type";
  
    
  /**
   * Synchronized so that two concurrent first calls cannot build two controllers and load the
   * files twice.
   */
  public static synchronized ProcessListenerController getMyInstance() 
  {
    if( myInstance == null ) 
    {
      myInstance= new ProcessListenerController();
    }
            
    return myInstance;
  }
  
  
  /**
   * A Throwable from reading the index is stored rather than thrown, so construction completes
   * even when the index cannot be read. Failures for a single event are recorded inside
   * initializeEventListeners and do not stop the loop.
   */
  private void initializeController()
  {
    try
    {
      LinkedList listaEventos = parLoader.getEventList();
      
      if( listaEventos != null && !listaEventos.isEmpty() )
      {
        Iterator it = listaEventos.iterator();
          
        while( it.hasNext() )
        {
          Constante evFile = (Constante) it.next();

          initializeEventListeners( evFile.getCodigo(), evFile.getDescricao() );
        }
      }
    } 
    catch( Throwable e ) 
    {
      erroAcessoListaEventos = e;
    }
  }
  
  
  /**
   * Loads one event from its listener file and records the result under codEvento; a later put
   * replaces any earlier entry for that id in the same table.
   */
  private void initializeEventListeners( String codEvento, String nomeArqEvento )
  {
    Vector listaListeners = null;
    Iterator listaClassesListeners = null;
    
    Throwable erroAcesso = null;
    
    boolean indProcParalelo = false;
    
    // A failure here is ignored and leaves parallel runs disallowed.
    try
    {
      indProcParalelo = parLoader.allowMultipleExecution( codEvento, nomeArqEvento );
    }
    catch( Throwable e )
    {
    }
    
    try
    {
      listaClassesListeners = montaListaListeners( codEvento, nomeArqEvento );
    } 
    catch( Throwable e ) 
    {
      erroAcesso = e;
    }

    if( erroAcesso != null )
    {
      eventosNaoInicializados.put( codEvento, 
                                   new StringBuffer( DESC_ARQ_LIST_ERRO_ACE )
                                   .append( erroAcesso )
                                   .toString() );
    } 
    else 
    {
        // A null iterator means the file's id did not match or it lists no listener; this is
        // recorded as an empty file below.
        if( listaClassesListeners != null )
        {
          int i = 0;
          
          listaListeners = new Vector();
          
          boolean ocorreuErro = false;

          String classeListener = null;

          while( listaClassesListeners.hasNext() )
          {
            classeListener = null;
            
            try
            {
              // Counts the classes tried. With no error, this equals the number of listeners
              // added, which is at least one because the iterator came from a non-empty list.
              i++;

              classeListener = (String) listaClassesListeners.next();
              
              CSIDebug.println( new StringBuffer( "ProcessListenerController : initializeEventListeners() : COD LISTENER =  " )
                                .append( codEvento ).toString() ); 

              CSIDebug.println( new StringBuffer( "ProcessListenerController : initializeEventListeners() : LISTENER =  " )
                                .append( classeListener ).toString() ); 
              
              // Each class needs an accessible no-argument constructor and must implement
              // ProcessListener; otherwise newInstance or the cast throws into the catch below.
              ProcessListener intRet = (ProcessListener) Class.forName( classeListener ).newInstance();
              
              listaListeners.addElement( intRet );
            } 
            catch( Throwable e )   
            {
              // One bad class rejects the whole event: the message names the class and the
              // exception, the partial list is discarded, and the loop stops, so the event never
              // reaches eventosFluxos.
              eventosNaoInicializados.put( codEvento,
                                           new StringBuffer( DESC_ARQ_LIST_ERRO_INST )
                                           .append( CLASS_NAME ).append( " = " )
                                           .append( classeListener )
				           .append( ", " )
                                           .append( EXCEPTION_GENERATED ).append( " = " )
                                           .append( e ).toString() ); 

              listaListeners.clear();

              ocorreuErro = true;
              
              break;
            }
          }

          if( !ocorreuErro && i > 0 )
          {
            EstruturaExecucaoProcesso estProc = new EstruturaExecucaoProcesso( listaListeners, indProcParalelo );
            
            ProcessStatusChangeListener changeListener = null;
            
            // The default status-change listener is optional; a missing element or a class that
            // cannot be created is ignored and leaves it null.
            try
            {
              changeListener = (ProcessStatusChangeListener) Class.forName( parLoader.getClassStatusListener( codEvento, nomeArqEvento  ) ).newInstance();
              
              estProc.setListenerStatusChange( changeListener );
            }  
            catch( Throwable e )
            {
            }  
            
            eventosFluxos.put( codEvento, estProc );
          }  
        } 
        else 
        {
          eventosNaoInicializados.put( codEvento, DESC_ARQ_LIST_VAZIO );
        }
    }
  }
  
  
  private Iterator montaListaListeners( String eventCode, String listenerFileId )
    throws Exception
  {
    LinkedList listaClasseListeners = parLoader.getListenerList( eventCode, listenerFileId );

    if( listaClasseListeners != null && !listaClasseListeners.isEmpty() )
      return listaClasseListeners.iterator();
    
    return null;
  }

    
  public ResponseProcessExecution notifyProcessEvent( ProcessEvent event  )
    throws InvalidListenersException, EventNotFoudException, 
           ProcessExecutionException, ProcessInExecutionException,
           InvalidEventListException
  {
    if( erroAcessoListaEventos == null )
      return wrappedNotifyProcessEvent( event, false );
    else
      throw new InvalidEventListException( erroAcessoListaEventos );
  }
    
  
  /**
   * Lowers the run count, for example from 2 to 1 or from 1 to 0. A 0 entry stays in the table and
   * setExecEv treats it like an absent one; absent or zero counts are left unchanged.
   */
  private synchronized void removeExecEv( String idEvent )
  {
    Integer qtdProcAtivos = (Integer) eventosEmExecucao.get( idEvent );
    
    if( qtdProcAtivos != null && qtdProcAtivos.intValue() > 0 )
    {
      eventosEmExecucao.remove( idEvent );

      eventosEmExecucao.put( idEvent, new Integer( qtdProcAtivos.intValue() - 1  ) );
    }  
  }
  
  
  /**
   * Decides whether a run may start, and counts it. With no entry or a count of 0, it stores 1 and
   * returns true. With a count of 1 and permiteParalelo true, it stores 2 and returns true. With a
   * count of 1 and permiteParalelo false, it leaves the count and returns false.
   */
  private synchronized boolean setExecEv( ProcessEvent event, boolean permiteParalelo )
  {
    String idProc = event.getIdProcesso();
    
    Integer qtdProcAtivos = (Integer) eventosEmExecucao.get( idProc );
    
    if( qtdProcAtivos != null && qtdProcAtivos.intValue() > 0 )
    {
      if( permiteParalelo )
      {
        Integer novaQtd = new Integer( qtdProcAtivos.intValue() + 1 );
        
        eventosEmExecucao.remove( idProc );
          
        eventosEmExecucao.put( idProc, novaQtd );
      }  
      
      return permiteParalelo;
    }
    
    eventosEmExecucao.put( event.getIdProcesso(), new Integer( 1 ) );
    
    return true;
  }
  
  
  
  /**
   * repeteOp marks the pass after a load from the index. On that pass an id that is still unknown
   * throws EventNotFoudException instead of loading again, so the recursion is at most one level
   * deep.
   */
  private ResponseProcessExecution wrappedNotifyProcessEvent( ProcessEvent event, boolean repeteOp )
    throws InvalidListenersException, EventNotFoudException, 
           ProcessExecutionException, ProcessInExecutionException,
           InvalidEventListException
  {
    String codProcesso = event.getIdProcesso();
    
    Object objAx = eventosFluxos.get( codProcesso );
   
    // Como pode ocorrer da lista de eventos ser alterada em tempo de execuçao,
    // a tentativa de recuperar um evento pode falhar mesmo que o evento ja tenha sido
    // cadastrado no mecanismo de notificaçao de eventos. Para contornar esse problema,
    // uma segunda tentativa de buscar o evento na lista de eventos cadastrado é realizada.
    // Caso o evento seja recuperado na segunda tentativa, este será inicializado como
    // descrito em arquivo e disparado para execução. Caso contrário, a exceçao de evento
    // inválido é disparada.
    
    if( objAx == null )
    {
      objAx = eventosNaoInicializados.get( codProcesso );
      
      if( objAx == null ) 
      {
        if( !repeteOp )
        {
          // Processo ainda nao cadastrado, tentar obté-lo de arquivo, inicializá-lo e repetir operaçao //
          
          Constante evt = null;
  
          try
          { 
            evt = parLoader.getEvent( codProcesso );
          }
          catch( Throwable e )
          {
            // Recording the error here makes every later notifyProcessEvent call fail as well, not
            // only this one.
            erroAcessoListaEventos = e;
              
            throw new InvalidEventListException( e );
          }
  
          if( evt != null )
          {
            // O evento obtido existe e a sua lista de listeners correspondentes pode ser inicializada  //
            // 'a partir do arquivo. Se existir erro nesta inicialização, a exceçao correspondente	//
            // sera lancada na segunda chamada.								//
    
            initializeEventListeners( codProcesso, evt.getDescricao() );
    
            return wrappedNotifyProcessEvent( event, true );
          } 
          else 
          {
            // Evento desconhecido //
    
            throw new EventNotFoudException();
          }
        }
        else // o evento nao foi cadastrado na segunda tentativa //
          throw new EventNotFoudException(); // Evento inválido //
      } 
      else 
      {
          // The event is known, but its listeners failed to load; the stored message gives the
          // reason.
          throw new InvalidListenersException( (String) objAx );
      }
    } 
    else 
    {
        EstruturaExecucaoProcesso eep = (EstruturaExecucaoProcesso) objAx;
        
        // Checked before any listener runs, so a refused run throws ProcessInExecutionException
        // and leaves the counter and the event unchanged.
        if( setExecEv( event, eep.permiteProcParalelo() ) )
        {
          Vector listeners = eep.getListaListeners();
            
          ResponseProcessExecution resp = null;
          
          ProcessStatusChangeListener changeListener = null; 
                
          // Both sources may be null, in which case no status reports are sent.
          if( event.getStatusChangeListener() != null )
            changeListener = event.getStatusChangeListener();
          else
            changeListener = eep.getListenerStatusChange();
          
          // O processo so deixa de estar em execucao apos todos os listeners terem sido notificados
          try
          {
            // Listeners run one after another; each response is added to the event, and the status
            // flag is true only for the last one, so three listeners report false, false, true.
            for( int i = 0, lSize = listeners.size(); i < lSize; i++ ) 
            {
              try
              {
                ProcessListener pl = (ProcessListener) listeners.elementAt( i );
                
                resp = pl.notifyProcessExecution( event );
                
                event.addAnswerProcessExecution( resp );

                if( changeListener != null )
                  changeListener.notifyStatusChange( event, ( i == ( lSize  - 1 ) ) );
              }
              catch( Exception e )   
              {
                // The first listener that fails ends the run: later listeners are skipped, the
                // status listener receives processTerminated true, and the exception is wrapped.
                if( changeListener != null )
                  changeListener.notifyProcessException( event, e, true );
                  
                throw new ProcessExecutionException( e );
              }
            }
          }
          finally
          {
            // Runs after success and after failure alike, so the counter drops and the same id can
            // start again.
            removeExecEv( event.getIdProcesso() );
          }  
            
          // Returns only the last listener's response; all of them remain available from
          // event.getRespostasListeners().
          return resp;
        }
        else
        {
          throw new ProcessInExecutionException();
        }
    }
  }
}
