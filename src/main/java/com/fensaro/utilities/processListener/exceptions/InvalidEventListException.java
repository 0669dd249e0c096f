package com.fensaro.utilities.processListener.exceptions;

/**
 * Lista de eventos inválida.
 * Não foi possível localizar algum evento que será executado
 * no processo
 */
public class InvalidEventListException extends java.lang.Exception {
    /**
     * Cause kept in its own field; it is not passed to the Exception superclass constructor.
     */
    private Throwable nestedException;
    
    public InvalidEventListException(Throwable pNestedException) {
        nestedException = pNestedException;
    }
    
    /**
     * May return null if the exception was built with a null cause.
     */
    public Throwable getNestedException() {
        return nestedException;
    }    
}
