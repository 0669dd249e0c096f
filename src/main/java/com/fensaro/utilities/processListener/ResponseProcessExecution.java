/*
 * Abstract serializable result returned by a ProcessListener and added to the event's responses.
 */
package com.fensaro.utilities.processListener;

import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

import java.io.Serializable;

public abstract class ResponseProcessExecution implements Serializable
{
  private String idProcesso;

  
  protected ResponseProcessExecution()
  {
  }

  
  public ResponseProcessExecution( String idProcesso )
      throws InvalidIdProcessException
  {
    this();
    
    setIdProcesso( idProcesso );
  }
  

  public String getIdProcesso()
  {
    return idProcesso;
  }

  
  private void setIdProcesso( String newIdProcesso )
    throws InvalidIdProcessException
  {
    // Uses the same rule as ProcessEvent: null or whitespace-only ids throw
    // InvalidIdProcessException.
    if( newIdProcesso == null || newIdProcesso.trim().equals( "" ) )
      throw new InvalidIdProcessException();
    
    idProcesso = newIdProcesso;
  }
}
