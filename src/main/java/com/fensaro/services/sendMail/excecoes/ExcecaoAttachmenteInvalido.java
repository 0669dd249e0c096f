package com.fensaro.services.sendMail.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Excecao a ser lancada quando, na tentativa de estabelecer o attachment de
 * uma mensagem ao ser enviada, for detectada alguma anomalia na montagem
 * do seu attachment.
 */
public class ExcecaoAttachmenteInvalido extends ExcecaoLocal{

    /**
     * Construtor padrao - Gera uma <i>ExcecaoAttachmenteInvalido</i> com mensagem
     * de erro nula.
     */
    public ExcecaoAttachmenteInvalido (){
        super("");
    }

    /**
     * Construtor parametrizado - Gera uma <i>ExcecaoAttachmenteInvalido</i> com
     * mensagem de erro especificada.
     * @param mensagem String - Mensagem descritiva do-s erro-s gerado-s.
     */
    public ExcecaoAttachmenteInvalido (String mensagem){
        super(mensagem);
    }
}
