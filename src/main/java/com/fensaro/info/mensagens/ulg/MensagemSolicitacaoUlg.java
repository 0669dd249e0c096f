/*
 * Request message holding a ChaveString key, assigned at construction through a private setter and
 * exposed read-only.
 */
package com.fensaro.info.mensagens.ulg;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemSolicitacaoUlg implements Mensagem {

	/**
	 * Fixed serialization id; RespostaSolicitacaoUlg declares the same value.
	 */
	private static final long serialVersionUID = -7339314685174643069L;
	
	private ChaveString chaveComponente;

	
	public MensagemSolicitacaoUlg( ChaveString numero){
		setChaveComponente( numero);
	}

	public ChaveString getChaveComponente() {
		return chaveComponente;
	}

	private void setChaveComponente(ChaveString valor) {
		this.chaveComponente = valor;
	}

	private MensagemSolicitacaoUlg() {
	}
}
