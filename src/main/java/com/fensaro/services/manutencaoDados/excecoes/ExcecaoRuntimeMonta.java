/*
 * Exception whose only constructor pairs the fixed code MAN006 with caller-supplied complement and
 * detail texts and an earlier Throwable of any type, all passed on to ExcecaoLocal.
 */
package com.fensaro.services.manutencaoDados.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoRuntimeMonta 
extends ExcecaoLocal 
{
    private static final String ERRO_RUNTIME_MONTA = "MAN006";

    public ExcecaoRuntimeMonta( 
                                String complemento, 
                                String detalhe, 
                                Throwable anterior )
    {
        super( ERRO_RUNTIME_MONTA, complemento, detalhe, anterior );
    }
}
