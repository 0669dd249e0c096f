package com.fensaro.devices;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * <p>Esta classe encapsula Excecões de periféricos.</p>
 * 
 */
public class ExcecaoPerifericos extends ExcecaoLocal {
    /**
     * Construtor para a exceção;
     * @param p Objeto que originou a exceção.
     * @param msg.
     * 
     */
    public ExcecaoPerifericos(Periferico p, String msg) {
        // The origin is stored after the superclass call, so getOrigem returns the device given
        // here, which may be null if the caller passed null.
        super(msg);
        origem = p;
    }
    
    /**
     * Construtor para a exceção;
     * @param p Objeto que originou a exceção.
     * @param msg.
     * @param e Exceção original
     */
    public ExcecaoPerifericos(Periferico p, String msg, Exception e) {
        // Keeps the original exception as the cause so its stack trace is not lost when a device
        // error is rewrapped.
        super(msg, e);
        origem = p;
    }
    
    /**
     * Devolve o objeto que lançou a exceção.
     * @return
     */
    public Periferico getOrigem() {
        return origem;
    }
    
    /**
     * Objeto que lançou a exceção.
     */
    private Periferico origem;
}
