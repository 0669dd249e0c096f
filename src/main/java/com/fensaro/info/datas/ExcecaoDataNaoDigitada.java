/*
 * Local exception with default code DA11, the same default as ExcecaoDataInvalida; the longer
 * constructors forward code, complemento, detalhe and optionally an original exception to
 * ExcecaoLocal.
 */
package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoLocal;

// Exceção para datas não digitadas.

public class ExcecaoDataNaoDigitada
extends ExcecaoLocal
{
    public ExcecaoDataNaoDigitada()
    {
        super("DA11");
    }

    public ExcecaoDataNaoDigitada( String codigo)
    {
        super(codigo);
    }

    public ExcecaoDataNaoDigitada( String codigo, String complemento,
                                String detalhe)
    {
        super( codigo, complemento, detalhe);
    }

    /**
     * Takes the original exception first but hands it to ExcecaoLocal as the last argument.
     */
    public ExcecaoDataNaoDigitada( Throwable excOriginal,
                                String codigo,
                                String complemento, // complemento para o codigo
                                String detalhe)
    {
        super( codigo, complemento, detalhe, excOriginal);
    }
}
