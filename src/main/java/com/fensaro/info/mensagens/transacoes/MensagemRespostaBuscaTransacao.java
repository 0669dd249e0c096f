/*
 * Replies to a transaction search with either the transaction found or the exception details, and
 * ocorreuErro tells callers which of the two to read.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;

public class MensagemRespostaBuscaTransacao 
	implements Mensagem
{
	private InformeExcecao excecaoOcorrida;
	private boolean ocorreuErro;
	private Transacao transacao;

 	/**
 	 * Leaves the flag false and both payload fields null.
 	 */
 	public MensagemRespostaBuscaTransacao(){	}
 	
	public MensagemRespostaBuscaTransacao(InformeExcecao infoErro){
		this.excecaoOcorrida = infoErro;
		this.ocorreuErro = true;
	}
	

	public InformeExcecao getExcecaoOcorrida(){
		return(excecaoOcorrida);
	}

	public boolean isOcorreuErro(){
		return(ocorreuErro);
	}

	/**
	 * Clears the error flag even when the transaction is null, so callers must still check the
	 * transaction itself.
	 */
	public MensagemRespostaBuscaTransacao(Transacao transacao){
		this.transacao = transacao;
		this.ocorreuErro = false;
	}

	public Transacao getTransacaoBuscada(){
		return(transacao);
	}

	

}
