package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Excecao de Pessoa Fisica invalida (ID15 por padrao).
 */
public class ExcecaoPessoaFisicaInvalida
        extends ExcecaoLocal
{
    /**
     * Default code is "ID15".
     */
    public ExcecaoPessoaFisicaInvalida()
    {
        super("ID15");
    }

    public ExcecaoPessoaFisicaInvalida(String excecao)
    {
        super(excecao);
    }
}
