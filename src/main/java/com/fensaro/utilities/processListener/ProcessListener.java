/*
 * Callback that the controller calls, in configured order, for each dispatched event.
 */
package com.fensaro.utilities.processListener;

public interface ProcessListener
{
   public ResponseProcessExecution notifyProcessExecution( ProcessEvent event )
     throws Exception;  
}
