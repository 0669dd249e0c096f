package com.fensaro.components.sp.eventosProcTransAdicional;

import com.fensaro.utilities.processListener.ResponseProcessExecution;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

/**
 * Esta classe representa uma resposta a uma solicitação de processamento de
 * transação.
 */

public class RespostaProcessamentoTransacao extends ResponseProcessExecution {
	private Throwable erroProcessamento;

	private int statusProcessamento;

	private String[] historicoProcessamento;

	/**
	 * Constante que indica um processamento bem sucedido sem restrições.
	 */
	public static final int PROCESSADA = 0;

	/**
	 * Constante que indica um processamento bem sucedido com restrições.
	 */
	public static final int PROCESSADA_COM_RESTRICOES = 1;

	/**
	 * Constante que indica um processamento não bem sucedido.
	 */
	public static final int NAO_PROCESSADA = 2;

	/**
	 * A informação de status não é conhecida.
	 */
	public static final int STATUS_DESCONHECIDO = 3;

	/**
	 * Cria uma resposta para uma solicitação de processamento de transação.
	 * 
	 * @param statusProcessamento Tipo de processamento de transacao executado
	 * @throws InvalidIdProcessException Excecao de identificacao do processo
	 */
	public RespostaProcessamentoTransacao(int statusProcessamento) throws InvalidIdProcessException {
		// No history and no error: both stay null.
		this(statusProcessamento, null, null);
	}

	/**
	 * Cria uma resposta para uma solicitação de processamento de transação.
	 * 
	 * @param statusProcessamento Tipo de processamento de transacao executado
	 * @param historicoProcessamento descricao do historico de processamento
	 * @throws InvalidIdProcessException Excecao de identificacao do processo
	 */
	public RespostaProcessamentoTransacao(int statusProcessamento, String[] historicoProcessamento)
		throws InvalidIdProcessException {
		this(statusProcessamento, historicoProcessamento, null);
	}

	/**
	 * Cria uma resposta para uma solicitação de processamento de transação.
	 * 
	 * @param statusProcessamento Tipo de processamento de transacao executado
	 * @param historicoProcessamento descricao do historico de processamento
	 * @param erroProcessamento Excecao ocorrida
	 * 
	 * @throws InvalidIdProcessException Excecao de identificacao do processo
	 */
	public RespostaProcessamentoTransacao(
		int statusProcessamento,
		String[] historicoProcessamento,
		Throwable erroProcessamento)
		throws InvalidIdProcessException {

		// Uses the request's event id so the response matches an EventoProcessamentoTransacao.
		super(EventoProcessamentoTransacao.IDF_EVENTO_PROC_TRANS_ADIC);

		// The status goes through the private setter so out-of-range codes are normalised; there
		// is no public setter, so the status cannot change after construction.
		this.setStatusProcessamento(statusProcessamento);
		// Both history and error may be null; the shorter constructors pass null for whichever is
		// omitted.
		this.setHistoricoProcessamento(historicoProcessamento);
		this.setErroProcessamento(erroProcessamento);

	}

	/**
	 * Cria uma resposta para uma solicitação de processamento de transação.
	 * 
	 * @param statusProcessamento Tipo de processamento de transacao executado
	 * @param erroProcessamento Excecao ocorrida
	 * 
	 * @throws InvalidIdProcessException Excecao de identificacao do processo
	 */
	public RespostaProcessamentoTransacao(int statusProcessamento, Throwable erroProcessamento)
		throws InvalidIdProcessException {
		this(statusProcessamento, null, erroProcessamento);
	}

	/**
	 * Retorna o erro ocorrido durante o processamento da transação
	 * correspondente a esta resposta.
	 * 
	 * @return Excecao ocorrida
	 */
	public Throwable getErroProcessamento() {
		return erroProcessamento;
	}

	/**
	 * Retorna o histórico descrevendo como o processamento da transação ocorreu.
	 * 
	 * @return descricao do historico de processamento de transacao
	 */
	public String[] getHistoricoProcessamento() {
		return historicoProcessamento;
	}

	/**
	 * Retorna o status do processamento da transação correspondente a esta resposta.
	 * 
	 * @return Tipo de processamento da transacao utilizado
	 */
	public int getStatusProcessamento() {
		return statusProcessamento;
	}

	/**
	 * Considera que a excecao ocorrida foi a do parametro
	 * 
	 * @param novoValor Excecao ocorrida
	 */
	public void setErroProcessamento(Throwable novoValor) {
		erroProcessamento = novoValor;
	}

	/**
	 * Considera que o historico de processametno executado foi 
	 * o do parametro
	 * 
	 * @param novoValor descricao do historico de processamento de transacao
	 */
	public void setHistoricoProcessamento(String[] novoValor) {
		// Stores the array reference as given, without copying.
		historicoProcessamento = novoValor;
	}

	/**
	 * Considera que a status executado foi o do parametro
	 * 
	 * @param novoValor Tipo de processamento da transacao utilizado
	 */
	private void setStatusProcessamento(int novoValor) {
		if (novoValor == PROCESSADA
			|| novoValor == PROCESSADA_COM_RESTRICOES
			|| novoValor == NAO_PROCESSADA) {
			statusProcessamento = novoValor;
		} else {
			// Any code other than 0, 1 or 2 is stored as STATUS_DESCONHECIDO, so
			// statusProcessamento always holds one of the four constants; for example, 7 or -1
			// both become 3.
			statusProcessamento = STATUS_DESCONHECIDO;
		}

	}

}
