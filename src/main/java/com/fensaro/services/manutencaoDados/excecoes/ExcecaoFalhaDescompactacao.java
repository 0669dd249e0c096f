/*
 * Exception whose only constructor pairs the fixed code MAN004 with caller-supplied complement and
 * detail texts and an earlier Throwable of any type, all passed on to ExcecaoLocal.
 */
package com.fensaro.services.manutencaoDados.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoFalhaDescompactacao 
extends ExcecaoLocal
{
    private static final String ERRO_FALHA_DESCOMPACTACAO = "MAN004";

    public ExcecaoFalhaDescompactacao(  String complemento, 
                                        String detalhe, 
                                        Throwable anterior )
    {
        super( ERRO_FALHA_DESCOMPACTACAO, complemento, detalhe, anterior );
    }
}
