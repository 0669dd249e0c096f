/*
 * Exception for an invalid fiscal profile, built with the default code "TB15" or a caller's
 * message.
 */
package com.fensaro.info.tributos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoPerfilFiscalInvalido extends ExcecaoLocal 
{
    public ExcecaoPerfilFiscalInvalido()
    {
        super("TB15");
    }
    public ExcecaoPerfilFiscalInvalido(String mensagem)
    {
        super(mensagem);
    }
}
