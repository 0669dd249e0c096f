/*
 * Read-only pair of a target component name and the Mensagem to send to it, used as the queue
 * entry for asynchronous sending.
 */
package com.fensaro.services.comm.interfacesSpComponentes;

import com.fensaro.services.comm.mensagens.Mensagem;

class MensagemComponente {

    private String componente;
    private Mensagem mensagem;

    MensagemComponente(String comp, Mensagem msg){
	componente = comp;
	mensagem = msg;
    }

    String getComponente(){ return componente;  }

    Mensagem getMensagem(){ return mensagem;  }
    
}
