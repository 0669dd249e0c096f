package com.fensaro.services.dal.relacional.transacoes.handlers.transExtratoCartaoProprio;

import com.fensaro.services.dal.relacional.tiposGenericos.IntPreeencheValoresChave;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * Exclui uma transacao de extrato do cartao proprio (extrato do crediario).
 */
public class HandlerDelTransExtratoCartaoProprio extends HandlerDeleteFromDb {

	/** template usado pelo handler */
	private static final String[] CODS_TEMPLATES = {"DELETE_TRANS_EXTRATO_CARTAO_PROPRIO"};

	/**
	 * Objeto que preenche valores da chave
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();

	/**
	 * Instancia unica
	 */
	private static HandlerDelTransExtratoCartaoProprio handlerInstance;

	/**
	 * Fornece a instancia unica do handler
	 * @return Referencia para objeto Singleton
	 */
	public static HandlerDelTransExtratoCartaoProprio getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerDelTransExtratoCartaoProprio();
		}
		return handlerInstance;
	}

	private HandlerDelTransExtratoCartaoProprio() {
		super();
	}

	protected String[] getCodsTemplates() {
		return CODS_TEMPLATES;
	}

	protected IntPreeencheValoresChave getPreeenchedorValoresChave() {
		return this.preenchedorChave;
	}
}
