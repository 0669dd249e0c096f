/*
 * Exception for an invalid substitution reduction, built with the default code "TB13" or a message
 * the caller supplies.
 */
package com.fensaro.info.tributos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoReducaoSubstituicaoInvalida extends ExcecaoLocal 
{
    public ExcecaoReducaoSubstituicaoInvalida()
    {
        super("TB13");
    }
    public ExcecaoReducaoSubstituicaoInvalida(String mensagem)
    {
        super(mensagem);
    }
}
