package com.fensaro.services.sendMail.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Excecao lancada quando a formatacao do objeto <i>Mensagem</i> (sobretudo as
 * mensagens contidas neste) estiver incorreta OU quando a mensagem passada
 * como parametro estiver como nula.
 */
public class ExcecaoMensagemInvalida extends ExcecaoLocal{

    /**
     * Construtor padrao - Gera uma <i>ExcecaoMensagemInvalida</i> com mensagem
     * de erro nula.
     */
    public ExcecaoMensagemInvalida (){
        super("");
    }

    /**
     * Construtor parametrizado - Gera uma <i>ExcecaoMensagemInvalida</i> com
     * mensagem de erro especificada.
     * @param mensagem String - Mensagem descritiva do-s erro-s gerado-s.
     */
    public ExcecaoMensagemInvalida (String mensagem){
        super(mensagem);
    }
}
