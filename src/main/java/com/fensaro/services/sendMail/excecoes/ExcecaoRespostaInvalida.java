package com.fensaro.services.sendMail.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Excecao a ser lancada quando, na tentativa de estabelecer uma mensagem ao
 * ser enviada, for detectada alguma anomalia na montagem da sua resposta.
 */
public class ExcecaoRespostaInvalida extends ExcecaoLocal{

    /**
     * Construtor padrao - Gera uma <i>ExcecaoRespostaInvalida</i> com mensagem
     * de erro nula.
     */
    public ExcecaoRespostaInvalida (){
        super("");
    }

    /**
     * Construtor parametrizado - Gera uma <i>ExcecaoRespostaInvalida</i> com
     * mensagem de erro especificada.
     * @param mensagem String - Mensagem descritiva do-s erro-s gerado-s.
     */
    public ExcecaoRespostaInvalida (String mensagem){
        super(mensagem);
    }
}
