/*
 * Request to update the EP base for one store and transaction date. It lists the transaction
 * numbers and the component number. Everything is set once by the public constructor, and there
 * are no setters.
 */
package com.fensaro.info.mensagens.epSc;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemAtualizaBaseEP implements Mensagem {


	private Data dataTransacao;
	
	private String codigoLoja;
	
	private String[] numTransacoes;
		
	private String numComponente;
			
	/**
	 * Private, so callers must supply all four values through the public constructor.
	 */
	private MensagemAtualizaBaseEP() {
		
	}

	public MensagemAtualizaBaseEP(Data data, String codigoLoja, String[] numTransacao, String numComp) {
		this.codigoLoja = codigoLoja;
		this.dataTransacao = data;
		this.numTransacoes = numTransacao;
		this.numComponente = numComp;
	}
	
	public String getCodigoLoja() {
		return codigoLoja;
	}
	
	public Data getDataTransacao() {
		return dataTransacao;
	}
	
	public String getnumComponente() {
		return this.numComponente;
	}
	
	/**
	 * Returns the very array passed to the constructor. Changes a caller makes to it are visible
	 * through this message.
	 */
	public String[] getnumTransacoes() {
		return this.numTransacoes;
	}
}
