package com.fensaro.info.mensagens.transacoesPedido;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemRespostaProcPedido implements Mensagem {
	
	/* Dados */
	private int statusProcPedido;
	
	/* Status para o resultado do processamento*/
	public static final int PROCESSAMENTO_OK = 0;
	public static final int PROCESSAMENTO_COM_ERRO = 1;
	
	/* Historico de erro caso processamento com erro*/
	private String historicoErro;

	
	/**
	 * No check is made on the status: any int is stored, not only PROCESSAMENTO_OK or
	 * PROCESSAMENTO_COM_ERRO, and the error history may be null.
	 */
	public MensagemRespostaProcPedido(int pStatusProc, String pHistoricoErro) throws ExcecaoDadoInvalido {
		super();
		this.setStatusProcPedido(pStatusProc);
		this.setHistoricoErro(pHistoricoErro);
	}

	/**
	 * @return Returns the historicoErro.
	 */
	public String getHistoricoErro() {
		return historicoErro;
	}
	/**
	 * @return Returns the statusProcPedido.
	 */
	public int getStatusProcPedido() {
		return statusProcPedido;
	}
	
	
	
	/**
	 * @param newHistoricoErro The historicoErro to set.
	 */
	private void setHistoricoErro(String newHistoricoErro) throws ExcecaoDadoInvalido {
		// Declares ExcecaoDadoInvalido but never throws it; the value is stored unchanged.
		historicoErro = newHistoricoErro;
	}
	/**
	 * @param newStatusProcPedido The statusProcPedido to set.
	 */
	private void setStatusProcPedido(int newStatusProcPedido) throws ExcecaoDadoInvalido {
		// Stored as given, without range checking against the status constants.
		statusProcPedido = newStatusProcPedido;
	}

	private MensagemRespostaProcPedido() {
	}
	
}
