package com.fensaro.info.datas;

import com.fensaro.services.exceptions.ExcecaoLocal;

// Exceção lançada quando um formato de data é inválido ou se está fora do
// intervalo.

public class ExcecaoDataInvalida
extends ExcecaoLocal
{
    public ExcecaoDataInvalida()
    {
        // Default code DA11, the same one ExcecaoDataNaoDigitada uses by default.
        super("DA11");
    }

    public ExcecaoDataInvalida( String codigo)
    {
        super(codigo);
    }

    /**
     * Adds a complement and a detail to the code.
     */
    public ExcecaoDataInvalida( String codigo, String complemento,
                                String detalhe)
    {
        super( codigo, complemento, detalhe);
    }

    /**
     * Keeps the causing exception; note that the argument order differs from the parent call.
     */
    public ExcecaoDataInvalida( Throwable excOriginal,
                                String codigo,
                                String complemento, // complemento para o codigo
                                String detalhe)
    {
        super( codigo, complemento, detalhe, excOriginal);
    }
}
