package com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV;

import com.fensaro.services.dal.relacional.tiposGenericos.IntPreeencheValoresChave;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * Deleta uma transação de pausa
 *  
 */
public class HandlerDelTransPausa extends HandlerDeleteFromDb {

	/** template usado pelo handler */
	private static final String[] CODS_TEMPLATES = {"DELETE_PAUSA_OPER_PDV"};

	/**
	 * Objeto que preenche valores da chave
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();

	/**
	 * Instância única
	 */
	protected static HandlerDelTransPausa handlerInstance;

	/**
	 * Fornece a instância única do handler
	 * @return Referência para objeto Singleton
	 */
	public static HandlerDelTransPausa getMyInstance() {
		// The shared instance is built on first call without locking.
		if (handlerInstance == null) {
			handlerInstance = new HandlerDelTransPausa();
		}
		return handlerInstance;
	}

    /**
     * Construtor privado para instanciação de objetos via Singleton
     */
    private HandlerDelTransPausa() {
        // The delete is carried out entirely by HandlerDeleteFromDb, using the template and the
        // key filler given below.
        super();
    }
	/**
	 * Fornece os templates usados pelo handler
	 * @return Ver descrição resumida
	 */
	protected String[] getCodsTemplates() {
		// DELETE_PAUSA_OPER_PDV is the only statement; it removes a row by transaction key.
		return CODS_TEMPLATES;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb#getPreeenchedorValoresChave()
	 */
	protected IntPreeencheValoresChave getPreeenchedorValoresChave() {
		// Binds the key in the same way as the pause insert and update.
		return this.preenchedorChave;
	}

}
