/*
 * Exception for an invalid set of fiscal categories, carrying only a message the caller supplies.
 */
package com.fensaro.info.tributos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoConjuntoCategoriaFiscalInvalido extends ExcecaoLocal 
{
    public ExcecaoConjuntoCategoriaFiscalInvalido(String mensagem)
    {
        super(mensagem);
    }
}
