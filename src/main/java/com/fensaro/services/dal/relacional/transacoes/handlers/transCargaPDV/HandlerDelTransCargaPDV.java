/*
 * Deletes a TRANS_CARGA_PDV transaction by giving the inherited HandlerDeleteFromDb logic its
 * template code and the transaction-key filler through the two protected getters.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transCargaPDV;

import com.fensaro.services.dal.relacional.tiposGenericos.IntPreeencheValoresChave;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * OPERACOES_CHAVEADAS. DELETA uma transacao de TRANS_CARGA_PDV.
 */
public class HandlerDelTransCargaPDV extends HandlerDeleteFromDb {

	/**
	 * Lazily created by getMyInstance.
	 */
	protected static HandlerDelTransCargaPDV handlerInstance;
	/**
	 * Single delete template code, returned unchanged by getCodsTemplates.
	 */
	private static final String[] CODS_TEMPLATES = new String[] { "DELETE_TRANS_CARGA_PDV" };
	/**
	 * Shared key filler that binds ChaveTransacao values into the statement.
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper
			.getMyInstance();

	/**
	 * Private so instances come only from getMyInstance.
	 */
	private HandlerDelTransCargaPDV() {
	}

	protected String[] getCodsTemplates() {
		return CODS_TEMPLATES;
	}

	protected IntPreeencheValoresChave getPreeenchedorValoresChave() {
		return preenchedorChave;
	}

	/**
	 * Returns the one handler, creating it on the first call.
	 */
	public static HandlerDelTransCargaPDV getMyInstance() {
		if (handlerInstance == null)
			handlerInstance = new HandlerDelTransCargaPDV();

		return handlerInstance;
	}
}
