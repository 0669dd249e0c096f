package com.fensaro.services.gui.generalComponents;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Invalid quantity; the default code is TECOM05, another code can be passed.
 */
public class ExcecaoQtdeInvalido extends ExcecaoLocal {
/**
 * ExcecaoQtdeInvalido constructor comment.
 */
public ExcecaoQtdeInvalido() {
	super("TECOM05");
}

    /**
     * ExcecaoQtdeInvalido constructor comment.
     * @param codigo java.lang.String
     */
    public ExcecaoQtdeInvalido( String codigo ) {
        super(codigo);
    }
}
