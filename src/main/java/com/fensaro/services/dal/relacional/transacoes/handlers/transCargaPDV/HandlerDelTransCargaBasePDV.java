/*
 * Deletes a TRANS_CARGA_BASE transaction by handing the inherited HandlerDeleteFromDb logic one
 * template code and the transaction-key filler through its two protected getters.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transCargaPDV;

import com.fensaro.services.dal.relacional.tiposGenericos.IntPreeencheValoresChave;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * OPERACOES_CHAVEADAS. DELETA uma transacao de TRANS_CARGA_BASE.
 */
public class HandlerDelTransCargaBasePDV extends HandlerDeleteFromDb {

	/**
	 * Lazily created by getMyInstance.
	 */
	protected static HandlerDelTransCargaBasePDV handlerInstance;
	/**
	 * Single delete template code, returned unchanged by getCodsTemplates.
	 */
	private static final String[] CODS_TEMPLATES = new String[] { "DELETE_TRANS_CARGA_BASE" };
	/**
	 * Key filler shared with the other transaction handlers, obtained once per instance.
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper
			.getMyInstance();

	/**
	 * Private so instances come only from getMyInstance.
	 */
	private HandlerDelTransCargaBasePDV() {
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
	public static HandlerDelTransCargaBasePDV getMyInstance() {
		if (handlerInstance == null)
			handlerInstance = new HandlerDelTransCargaBasePDV();

		return handlerInstance;
	}
}
