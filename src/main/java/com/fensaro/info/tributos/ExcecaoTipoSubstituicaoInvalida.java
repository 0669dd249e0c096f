/*
 * Exception for an invalid substitution type, built with an empty string as its message or with a
 * caller's message.
 */
package com.fensaro.info.tributos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoTipoSubstituicaoInvalida extends ExcecaoLocal 
{
    public ExcecaoTipoSubstituicaoInvalida()
    {
        super("");
    }
    public ExcecaoTipoSubstituicaoInvalida(String mensagem)
    {
        super(mensagem);
    }
}
