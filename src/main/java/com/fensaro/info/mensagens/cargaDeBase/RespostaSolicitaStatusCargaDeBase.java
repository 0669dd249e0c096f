/*
 * Reply holding a loja value and a status text, set by the two-argument constructor and then
 * read-only. The public no-argument constructor leaves both null, since the setters are private.
 */
package com.fensaro.info.mensagens.cargaDeBase;

import com.fensaro.services.communication.messaging.Mensagem;

public class RespostaSolicitaStatusCargaDeBase  implements Mensagem {
	
private String loja;
private String statusAtual;


public RespostaSolicitaStatusCargaDeBase(){
	super();
}

public RespostaSolicitaStatusCargaDeBase(String loja, String status){
	super();
	this.setLoja(loja);
	this.setStatus(status);
}


public String getLoja() {
    return loja;
}

public String getStatus() {
    return statusAtual;
}


/**
 * @param loja The loja to set.
 */
private void setLoja(String loja) {
    this.loja = loja;
}
/**
 * @param status The status to set.
 */
private void setStatus(String status) {
    this.statusAtual = status;
}
}
