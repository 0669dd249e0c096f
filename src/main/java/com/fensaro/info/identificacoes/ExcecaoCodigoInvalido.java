/*
 * ExcecaoLocal subtype whose no-argument form carries the code ID10, while the other constructors
 * pass the caller's code, message and detail unchanged.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Esta classe representa a excessao ID10, "Codigo Invalido".
 */

public class ExcecaoCodigoInvalido
    extends ExcecaoLocal
{
    public ExcecaoCodigoInvalido()
    {
        super("ID10");
    }

    public ExcecaoCodigoInvalido(String excecao)
    {
        super(excecao);
    }

    public ExcecaoCodigoInvalido(String excecao, String mensagem, String detalhe)
    {
        super(excecao, mensagem, detalhe);
    }

    /**
     * Takes the cause first but hands it to ExcecaoLocal last, after code, message and detail.
     */
    public ExcecaoCodigoInvalido(Throwable excecaoOriginal, String excecao, String mensagem, String detalhe)
    {
        super(excecao, mensagem, detalhe, excecaoOriginal);
    }
}
