package com.fensaro.utilities.processListener.exceptions;

/**
 * Exceção que denota uma falha na execução de algum evento específico em um processo
 * que não possa ser identificado pelo Framework.
 */
public class ProcessExecutionException extends java.lang.Exception {
    /**
     * Wrapped failure, held only here and not registered as the standard cause.
     */
    private Exception nestedException;
    
    public ProcessExecutionException(Exception pNestedException) {
        nestedException = pNestedException;
    }
    
    /**
     * Returns exactly what was passed to the constructor, null included.
     */
    public Exception getNestedException() {
        return nestedException;
    }
}
