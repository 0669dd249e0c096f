/*
 * Deletes operator collection transactions by supplying the inherited HandlerDeleteFromDb logic
 * with the DELETE_TRANS_COLETA_OPER template code and the transaction key filler it binds the key
 * with.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transColetaOperador;

import com.fensaro.services.dal.relacional.tiposGenericos.IntPreeencheValoresChave;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

public class HandlerDelTransColetaOperador extends HandlerDeleteFromDb{
	protected static HandlerDelTransColetaOperador handlerInstance;
	private HandlerDelTransColetaOperador() {}
	private static final String[] CODS_TEMPLATES = {"DELETE_TRANS_COLETA_OPER"};
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();
	/**
	 * The inherited deletion logic asks for these template codes; this handler supplies exactly
	 * one.
	 */
	protected String[] getCodsTemplates(){
		return CODS_TEMPLATES;
	}
	protected IntPreeencheValoresChave getPreeenchedorValoresChave(){
		return preenchedorChave;
	}
	/**
	 * Builds the single instance on the first call and returns the same one afterwards.
	 */
	public static HandlerDelTransColetaOperador getMyInstance(){
		if (handlerInstance == null){
			handlerInstance = new HandlerDelTransColetaOperador();
		}
		return handlerInstance;
	}
}
