package com.fensaro.services.sendMail.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Excecao a ser lancada quando, na tentativa de estabelecer uma mensagem ao
 * ser enviada, for detectada alguma anomalia na montagem de seu transmissor.
 */
public class ExcecaoTransmissorInvalido extends ExcecaoLocal{

    /**
     * Construtor padrao - Gera uma <i>ExcecaoTransmissorInvalido</i> com mensagem
     * de erro nula.
     */
    public ExcecaoTransmissorInvalido (){
        super("");
    }

    /**
     * Construtor parametrizado - Gera uma <i>ExcecaoTransmissorInvalido</i> com
     * mensagem de erro especificada.
     * @param mensagem String - Mensagem descritiva do-s erro-s gerado-s.
     */
    public ExcecaoTransmissorInvalido (String mensagem){
        super(mensagem);
    }
}
