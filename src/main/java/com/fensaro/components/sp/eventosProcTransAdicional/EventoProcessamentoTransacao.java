package com.fensaro.components.sp.eventosProcTransAdicional;

import com.fensaro.info.transacoes.Transacao;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

/**
 * <p>
 * Um <code>EventoProcessamentoTransacao</code> é utilizado como solicitação para
 * o serviço de processamento de eventos adicionais nas transações.
 * </p>
 */
public class EventoProcessamentoTransacao extends ProcessEvent {

	/**
	 * Idetificador do tipo de evento
	 */
	public static final String IDF_EVENTO_PROC_TRANS_ADIC = "IDF_EVENTO_PROC_TRANS_ADIC";

	private Transacao transacao;
	private boolean cancela;
	private String[] codLojas;

	private Transacao transacaoAuxiliar;
	/**
	 * Indica se o evento à processar corresponde a um reprocessamento disparado
	 * pelo ambiente batch ou não (<code>true</code> para o caso em que o
	 * reprocessamento é disparado pelo batch, e <code>false</code> caso
	 * contrário).
	 */
	private boolean isReprocessamentoBatch;

	/**
	 * Indica se o evento está associado a um cancelamento ou não.
	 * 
	 * @return true se for um cancelamento, false caso contrário
	 */
	public boolean eCancelamento() {
		return this.cancela;
	}

	/**
	 * Retorna os códigos, das lojas para as quais se deseja recuperar certos
	 * dados necessários à execução de algum evento.
	 * 
	 * @return os códigos das lojas para as quais deverão ser recuperados dados
	 *         necessários à execução de algum evento
	 */
	public String[] getCodLojas() {
		// Returns the same array reference held by the event, not a copy.
		return this.codLojas;
	}

	/**
	 * Retorna a Transacao do evento.
	 * 
	 */
	public Transacao getTransacao() {
		return this.transacao;
	}

	/**
	 * Retorna a Transacao auxiliar associada a Transacao do evento.
	 * 
	 */
	public Transacao getTransacaoAuxiliar() {
		return this.transacaoAuxiliar;
	}

	/**
	 * Cria um evento de processamento de uma transação.
	 * 
	 * @param transacao Transacao
	 * @param transacaoAuxiliar Transacao real
	 * @param cancela tipo de transacao normal (false) ou cancelamento (true), 
	 * 		  ou reprocessamento (true)
	 * @param isReprocessamentoBatch Indica se o evento à processar corresponde a um
	 * 		  reprocessamento disparado pelo ambiente batch ou não 
	 * 		  (<code>true</code> para o caso em que o reprocessamento é 
	 *		   disparado pelo batch, e <code>false</code> caso contrário). 
	 * @param codLojas Codigo da LOJA
	 * @throws InvalidIdProcessException Excecao de identificacao do processo
	 */
	public EventoProcessamentoTransacao(Transacao transacao,
			Transacao transacaoAuxiliar, boolean cancela, boolean isReprocessamentoBatch, 
		    String[] codLojas) throws InvalidIdProcessException {
	
		// The event id is fixed here, so every instance is tagged with IDF_EVENTO_PROC_TRANS_ADIC;
		// RespostaProcessamentoTransacao passes the same id so a response pairs with this request
		// type.
		super(IDF_EVENTO_PROC_TRANS_ADIC);
		
		this.transacao = transacao;
		this.cancela = cancela;
		// The array is stored as given, not copied, so later changes by the caller or by a reader
		// of getCodLojas() are seen here; null is accepted.
		this.codLojas = codLojas;
		// May be null; nothing here checks it or relates it to transacao.
		this.transacaoAuxiliar = transacaoAuxiliar;
		// Kept apart from cancela, so a batch reprocessing and a cancellation are distinct flags
		// that can both be true.
		this.isReprocessamentoBatch = isReprocessamentoBatch;
	}

	/**
	 * Indica se o evento à processar corresponde a um reprocessamento 
	 * disparado pelo ambiente batch ou não (<code>true</code> para o caso 
	 * em que o reprocessamento é disparado pelo batch, e 
	 * <code>false</code> caso contrário).
	 * 
	 * @return <code>true</code> para o caso em que o reprocessamento é 
	 *		   disparado pelo batch, e <code>false</code> caso contrário. 
	 */
	public boolean isReprocessamentoBatch() {
		return isReprocessamentoBatch;
	}

}
