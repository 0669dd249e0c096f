/*
 * Exception with only a no-argument constructor, which hands the fixed code MAN005 to
 * ExcecaoLocal.
 */
package com.fensaro.services.manutencaoDados.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoOperacaoInvalida 
extends ExcecaoLocal
{
    private static final String ERRO_OPERACAO_INVALIDA = "MAN005";

    public ExcecaoOperacaoInvalida( ){
        super( ERRO_OPERACAO_INVALIDA );
    }

}
