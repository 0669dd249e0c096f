/*
 * Reply Mensagem that carries one write-status code. Only the three declared codes are ever
 * stored.
 */
package com.fensaro.components.monitoramento.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;


public class MensagemRespostaLogMonitoramento implements Mensagem {

    private int statusGravacao;
    
    /**
     * The status codes are 0, 1 and 2, for buffer write succeeded, buffer write failed and invalid
     * message received.
     */
    public static final int GRAVACAO_BUFFER_OK = 0;
    public static final int ERRO_GRAVACAO_BUFFER = 1;
    public static final int MENSAGEM_RECEBIDA_INVALIDA = 2;
    
    private static final long serialVersionUID = 1892158914018178413L;
    
    
    public MensagemRespostaLogMonitoramento(int pStatusGravacao) {
        setStatusGravacao(pStatusGravacao);
    }
    public int getStatusGravacao() {
        return statusGravacao;
    }    
    /**
     * Any other value is stored as GRAVACAO_BUFFER_OK instead of being rejected. For example, 5 or
     * -1 reads back as 0.
     */
    public void setStatusGravacao(int valor) {
        if(valor==GRAVACAO_BUFFER_OK || valor==ERRO_GRAVACAO_BUFFER  || valor==MENSAGEM_RECEBIDA_INVALIDA) {
            statusGravacao = valor;
        } else {
            statusGravacao = GRAVACAO_BUFFER_OK;            
        }
    }
}
