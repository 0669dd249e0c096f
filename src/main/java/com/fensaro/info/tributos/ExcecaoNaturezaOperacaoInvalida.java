/*
 * Exception for an invalid nature of operation, built with the default code "TB14" or a caller's
 * message.
 */
package com.fensaro.info.tributos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoNaturezaOperacaoInvalida extends ExcecaoLocal 
{
    public ExcecaoNaturezaOperacaoInvalida()
    {
        super("TB14");
    }
    public ExcecaoNaturezaOperacaoInvalida(String mensagem)
    {
        super(mensagem);
    }
}
