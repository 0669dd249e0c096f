/*
 * Exception for an invalid fiscal location, built with the default code "TB12" or a caller's
 * message.
 */
package com.fensaro.info.tributos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoLocalFiscalInvalido extends ExcecaoLocal 
{
    public ExcecaoLocalFiscalInvalido()
    {
        super("TB12");
    }
    public ExcecaoLocalFiscalInvalido(String mensagem)
    {
        super(mensagem);
    }
}
