package com.fensaro.services.sendMail.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Excecao a ser lancada quando, na tentativa de estabelecer uma mensagem ao
 * ser enviada, for detectada alguma anomalia na montagem do seu assunto.
 */
public class ExcecaoAssuntoInvalido extends ExcecaoLocal{

    /**
     * Construtor padrao - Gera uma <i>ExcecaoAssuntoInvalido</i> com mensagem
     * de erro nula.
     */
    public ExcecaoAssuntoInvalido (){
        super("");
    }

    /**
     * Construtor parametrizado - Gera uma <i>ExcecaoAssuntoInvalido</i> com
     * mensagem de erro especificada.
     * @param mensagem String - Mensagem descritiva do-s erro-s gerado-s.
     */
    public ExcecaoAssuntoInvalido (String mensagem){
        super(mensagem);
    }
}
