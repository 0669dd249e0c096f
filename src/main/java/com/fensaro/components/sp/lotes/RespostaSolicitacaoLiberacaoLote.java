/*
 * Reply to a release request, carrying an execution id and an exception. Both stay null until
 * their setters are called.
 */
package com.fensaro.components.sp.lotes;

import com.fensaro.services.communication.messaging.Mensagem;

public class RespostaSolicitacaoLiberacaoLote implements Mensagem {

	private static final long serialVersionUID = 1L;
	private String idExecucao = null;
	private Exception excecao = null;
	
	
	public String getIdExecucao() {
		return idExecucao;
	}
	
	public void setIdExecucao(String _idExecucao) {
		idExecucao = _idExecucao;
	}
	
	public Exception getExcecao() {
		return excecao;
	}
	
	public void setExcecao(Exception excecao) {
		this.excecao = excecao;
	}
}
