package com.fensaro.services.dal.relacional.transacoes.handlers.transErro;

import com.fensaro.services.dal.relacional.tiposGenericos.IntPreeencheValoresChave;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * Apaga transacoes de erro
 */
public class HandlerDelTransErro extends HandlerDeleteFromDb {

	//recebe getMyInstance () do método
	protected static HandlerDelTransErro handlerInstance;

	//guarda a lista de templates a serem utilizados por este cod de transacao
	private static final String[] CODS_TEMPLATES = {"DELETE_TRANS_ERRO"};

	private PreeencheValoresChaveTransacaoWrapper preenchedorChave;

	/**
	 * Private constructor: instances come only from getMyInstance.
	 */
	private HandlerDelTransErro() {
		preenchedorChave =  PreeencheValoresChaveTransacaoWrapper.getMyInstance();
	}
	
	/**
	 * The inherited delete logic runs each template listed here, binding the key through
	 * getPreeenchedorValoresChave.
	 */
	protected String[] getCodsTemplates() {
		return CODS_TEMPLATES;
	}
	
	protected IntPreeencheValoresChave getPreeenchedorValoresChave () {
		return preenchedorChave;
	}

	/** 
	 * padrao singleton
	 */
	public static HandlerDelTransErro getMyInstance() {

		// Lazy singleton without synchronization; the field is protected, so subclasses in the
		// package can replace it.
		if (handlerInstance == null) {

			handlerInstance = new HandlerDelTransErro();
		}
		return handlerInstance;
	}
}
