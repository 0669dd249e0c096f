package com.fensaro.services.sendMail.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Excecao lancada quando a formatacao do objeto <i>Cabecalho</i> estiver
 * incorreta OU quando o cabecalho estiver como nulo.
 */
public class ExcecaoCabecalhoInvalido extends ExcecaoLocal{

    /**
     * Construtor padrao - Gera uma <i>ExcecaoCabecalhoInvalido</i> com mensagem
     * de erro nula.
     */
    public ExcecaoCabecalhoInvalido (){
        super("");
    }

    /**
     * Construtor parametrizado - Gera uma <i>ExcecaoCabecalhoInvalido</i> com
     * mensagem de erro especificada.
     * @param mensagem String - Mensagem descritiva do-s erro-s gerado-s.
     */
    public ExcecaoCabecalhoInvalido (String mensagem){
        super(mensagem);
    }
}
