/*
 * Request message holding a component number and a base name, set once by the public constructor.
 * Private setters and a private no-argument constructor stop outside code from building or
 * changing it otherwise.
 */
package com.fensaro.info.mensagens.cargaDeBase;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemSolicitacaoCargaDeBase implements Mensagem {
private String numeroComponente;
private String nomeBase;

public MensagemSolicitacaoCargaDeBase(String numero, String nomeBase) {
	super();
	setNumeroComponente( numero );
	setNomeBase( nomeBase );
}


public String getNomeBase() {
	return nomeBase;
}

public String getNumeroComponente() {
	return numeroComponente;
}


private void setNomeBase(String valor) {
	nomeBase = valor;
}


private void setNumeroComponente(String valor) {
	numeroComponente = valor;
}

private MensagemSolicitacaoCargaDeBase() {
	super();
}
}
