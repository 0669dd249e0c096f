/*
 * Cancelled-query exception; the no-argument constructor passes code TECOM06 to ExcecaoLocal,
 * while the other forwards a caller-supplied code.
 */
package com.fensaro.services.gui.generalComponents;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoConsultaCancelada extends ExcecaoLocal {
/**
 * ExcecaoConsultaCancelada constructor comment.
 */
public ExcecaoConsultaCancelada() {
	super("TECOM06");
}

    /**
     * ExcecaoConsultaCancelada constructor comment.
     */
    public ExcecaoConsultaCancelada( String codigo ) {
        super(codigo);
    }
}
