/*
 * Invalid-start exception; the no-argument constructor passes code TECOM04 to ExcecaoLocal, while
 * the other forwards a caller-supplied code.
 */
package com.fensaro.services.gui.generalComponents;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoInicioInvalido extends ExcecaoLocal {

/**
 * ExcecaoInicioInvalido constructor comment.
 */
public ExcecaoInicioInvalido() {
	super("TECOM04");
}

    /**
     * ExcecaoInicioInvalido constructor comment.
     */
    public ExcecaoInicioInvalido( String codigo ) {
        super(codigo);
    }
}
