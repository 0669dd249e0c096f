/*
 * Exception built with no arguments; its only constructor always hands the fixed error code MAN001
 * to ExcecaoLocal.
 */
package com.fensaro.services.manutencaoDados.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoBancoInvalido 
extends ExcecaoLocal
{
    private static final String ERRO_BANCO_INVALIDO = "MAN001";

    public ExcecaoBancoInvalido( ){
        super( ERRO_BANCO_INVALIDO );
    }
}
