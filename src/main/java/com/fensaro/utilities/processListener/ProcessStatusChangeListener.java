/*
 * Progress and failure callbacks; the boolean is true on the last listener or after a failure.
 */
package com.fensaro.utilities.processListener;

public interface ProcessStatusChangeListener
{
  public void notifyProcessException( ProcessEvent event, Exception e, boolean processTerminated ); 
   
  public void notifyStatusChange( ProcessEvent event, boolean processFinalized );
    
}
