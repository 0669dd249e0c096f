/*
 * Exception built with no arguments; its single constructor passes the fixed code MAN002 to
 * ExcecaoLocal.
 */
package com.fensaro.services.manutencaoDados.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoCadastroInvalido 
extends ExcecaoLocal 
{
    private static final String ERRO_CADASTRO_INVALIDO = "MAN002";

    public ExcecaoCadastroInvalido( ){
        super( ERRO_CADASTRO_INVALIDO );
    }
}
