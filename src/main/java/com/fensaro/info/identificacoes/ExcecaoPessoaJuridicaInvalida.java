package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
* Excecao de Pessoa juridica invalida (ID16 por padrao).
*/
public class ExcecaoPessoaJuridicaInvalida
        extends ExcecaoLocal
{
    /**
     * Default code is "ID16".
     */
    public ExcecaoPessoaJuridicaInvalida()
    {
        super("ID16");
    }

    public ExcecaoPessoaJuridicaInvalida(String excecao)
    {
        super(excecao);
    }
}
