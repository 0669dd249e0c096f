package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Excecao de codigo de Pessoa invalido (ID17 por padrao).
 */
public class ExcecaoCodigoPessoaInvalido
    extends ExcecaoLocal
{
    /**
     * Default code is "ID17".
     */
    public ExcecaoCodigoPessoaInvalido()
    {
        super("ID17");
    }

    public ExcecaoCodigoPessoaInvalido(String excecao)
    {
        super(excecao);
    }
}
