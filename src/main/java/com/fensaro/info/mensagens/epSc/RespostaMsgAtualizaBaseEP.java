/*
 * Reply to a base-update request, built either from a collection of transactions with the error
 * flag left false, or from an error report with the flag set true. Callers read isOcorreuErro to
 * learn which case holds.
 */
package com.fensaro.info.mensagens.epSc;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;

import java.util.Collection;

public class RespostaMsgAtualizaBaseEP implements Mensagem {

	private Collection collTrans;

	private boolean ocorreuErro;

	private InformeExcecao excecaoOcorrida;

	/**
	 * Kept private so every instance comes from one of the two public constructors.
	 */
	private RespostaMsgAtualizaBaseEP() {
	}

	public RespostaMsgAtualizaBaseEP(InformeExcecao infoErro) {
		excecaoOcorrida = infoErro;
		ocorreuErro = true;
	}

	public RespostaMsgAtualizaBaseEP(Collection colTrans) {
		this.collTrans = colTrans;
		ocorreuErro = false;
	}

	/**
	 * @return the excecaoOcorrida
	 */
	public InformeExcecao getExcecaoOcorrida() {
		return excecaoOcorrida;
	}

	/**
	 * @return the ocorreuErro
	 */
	public boolean isOcorreuErro() {
		return ocorreuErro;
	}

}
