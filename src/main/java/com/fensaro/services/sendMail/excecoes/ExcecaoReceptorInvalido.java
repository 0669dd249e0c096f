package com.fensaro.services.sendMail.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Excecao a ser lancada quando, na tentativa de estabelecer uma mensagem ao
 * ser enviada, for detectada alguma anomalia na montagem do seu destinatario.
 */
public class ExcecaoReceptorInvalido extends ExcecaoLocal{

    /**
     * Construtor padrao - Gera uma <i>ExcecaoReceptorInvalido</i> com mensagem
     * de erro nula.
     */
    public ExcecaoReceptorInvalido (){
        super("");
    }

    /**
     * Construtor parametrizado - Gera uma <i>ExcecaoReceptorInvalido</i> com
     * mensagem de erro especificada.
     * @param mensagem String - Mensagem descritiva do-s erro-s gerado-s.
     */
    public ExcecaoReceptorInvalido (String mensagem){
        super(mensagem);
    }
}
