package com.fensaro.services.sendMail.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Excecao lancada na ocorrencia de alguma anomalia durante o envio da mensagem
 * apos a mesma estar montada para tal. Analisar a partir desta o erro exato.
 */
public class ExcecaoNoEnvioDaMail extends ExcecaoLocal{

    /**
     * Construtor padrao - Gera uma <i>ExcecaoNoEnvioDaMail</i> com mensagem
     * de erro nula.
     */
    public ExcecaoNoEnvioDaMail (){
        super("");
    }

    /**
     * Construtor parametrizado - Gera uma <i>ExcecaoNoEnvioDaMail</i> com
     * mensagem de erro especificada.
     * @param mensagem String - Mensagem descritiva do-s erro-s gerado-s.
     */
    public ExcecaoNoEnvioDaMail (String mensagem){
        super(mensagem);
    }
}
