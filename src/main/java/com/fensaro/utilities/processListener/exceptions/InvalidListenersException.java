package com.fensaro.utilities.processListener.exceptions;

/**
 * Exceção lançada quando há alguma dificuldade em
 * localizar os listeners especificados no
 * framework XML.
 */
public class InvalidListenersException extends java.lang.Exception {
    /**
     * Description kept apart from getMessage(), which this class does not set.
     */
    private String troubleDesc;
    
    public InvalidListenersException(String pTroubleDesc) {
        troubleDesc = pTroubleDesc;
    }
    
    public String getTroubleDesc() {
        return troubleDesc;
    }
}
