/*
 * Abstract serializable event handed to ProcessListenerController, where its non-blank idProcesso
 * selects which configured listeners run. The controller appends each listener's response through
 * the package-private addAnswerProcessExecution. A status-change listener set here overrides the
 * controller's default for this event only.
 */
package com.fensaro.utilities.processListener;

import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

import java.io.Serializable;
import java.util.Vector;

public abstract class ProcessEvent
  implements Serializable
{
  private String idProcesso;
  private Vector respostasListeners;
  private ResponseProcessExecution respostaUltimoProc;
  private ProcessStatusChangeListener statusChangeListener;
    
  public ProcessEvent( String idProcesso )
    throws InvalidIdProcessException
  {
    this( idProcesso, null );
  }
  
  
  public ProcessEvent( String idProcesso, ProcessStatusChangeListener statusChangeListener )
    throws InvalidIdProcessException
  {
    setIdProcesso( idProcesso );
    setStatusChangeListener( statusChangeListener );

    respostasListeners = new Vector();
  }
    
  
  /**
   * Keeps every response in call order and also remembers the newest, which getRespostaUltimoProc
   * returns; a null response is stored like any other.
   */
  void addAnswerProcessExecution( ResponseProcessExecution newResponse )
  {
    respostasListeners.addElement( newResponse );
    respostaUltimoProc = newResponse;
  }
    

  public String getIdProcesso()
  {
    return idProcesso;
  }
    

  /**
   * Fills a new array sized to the current count, so changing the returned array does not change
   * the event's list.
   */
  public ResponseProcessExecution [] getRespostasListeners()
  {
    ResponseProcessExecution resps [] = new ResponseProcessExecution [respostasListeners.size()];
    respostasListeners.copyInto( resps );
    return resps;
  }
  
  
  public ResponseProcessExecution getRespostaUltimoProc()
  {
    return respostaUltimoProc;
  }
  
  
  public ProcessStatusChangeListener getStatusChangeListener()
  {
    return statusChangeListener;
  }
  
  
  private void setIdProcesso( String newIdProcesso )
    throws InvalidIdProcessException
  {
    // Rejects null and whitespace-only ids, such as "  ", with InvalidIdProcessException.
    if( newIdProcesso == null || newIdProcesso.trim().equals( "" ) )
      throw new InvalidIdProcessException();
    
    idProcesso = newIdProcesso;
  }
    
    
  public void setStatusChangeListener( ProcessStatusChangeListener newValue )
  {
    statusChangeListener = newValue;
  }
  
  
  protected ProcessEvent()
  {
  }
}
