/*
 * Exception for a fiscal figure that does not exist, built with the default code "TB02" or a
 * caller's message.
 */
package com.fensaro.info.tributos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoFiguraFiscalInexistente extends ExcecaoLocal  
{
    public ExcecaoFiguraFiscalInexistente()
    {
        super("TB02");
    }
    public ExcecaoFiguraFiscalInexistente(String mensagem)
    {
        super(mensagem);
    }
}
