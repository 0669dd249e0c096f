/*
 * Pairs a Status with the char flag isPDV, built through one public constructor that passes both
 * values through the setters.
 */
package com.fensaro.info.mensagens.status;

import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemStatusComponente implements Mensagem {
    private static final long serialVersionUID = 1754201988609691490L;
    private Status status;
    private char isPDV;
    
    public MensagemStatusComponente(Status status, char isPDV){
        setStatus(status);
        setIsPDV(isPDV);
    }
    
    public Status getStatus() {
        return status;
    }
    public void setStatus(Status status) {
        this.status = status;
    }
    public char getIsPDV() {
        return isPDV;
    }
    public void setIsPDV(char isPDV) {
        this.isPDV = isPDV;
    }

    /**
     * Private, so outside code can only build it with both values; neither is checked, and a null
     * status is stored as is.
     */
    private MensagemStatusComponente() {
        super();
    }
}
