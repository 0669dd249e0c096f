package com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV;

import com.fensaro.services.dal.relacional.tiposGenericos.IntPreeencheValoresChave;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * Deleta uma transação de leitura
 *  
 */
public class HandlerDelTransLeitura extends HandlerDeleteFromDb {

	/** template usado pelo handler */
	private static final String[] CODS_TEMPLATES = {"DELETE_LEITURA_OPER_PDV"};

	/**
	 * Objeto que preenche valores da chave
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();

	/**
	 * Instância única
	 */
	protected static HandlerDelTransLeitura handlerInstance;

	/**
	 * Fornece a instância única do handler
	 * @return Referência para objeto Singleton
	 */
	public static HandlerDelTransLeitura getMyInstance() {
		// Lazily created shared instance; not guarded against concurrent first calls.
		if (handlerInstance == null) {
			handlerInstance = new HandlerDelTransLeitura();
		}
		return handlerInstance;
	}

    /**
     * Construtor privado para instanciação de objetos via Singleton
     */
    private HandlerDelTransLeitura() {
        // Deletion logic lives in HandlerDeleteFromDb; this class only provides the template and
        // the key filler.
        super();
    }
	/**
	 * Fornece os templates usados pelo handler
	 * @return Ver descrição resumida
	 */
	protected String[] getCodsTemplates() {
		// The single template DELETE_LEITURA_OPER_PDV, which the base class resolves to SQL text.
		return CODS_TEMPLATES;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb#getPreeenchedorValoresChave()
	 */
	protected IntPreeencheValoresChave getPreeenchedorValoresChave() {
		// Key values are bound by the transaction key filler, the same one used by the insert and
		// update of this type.
		return this.preenchedorChave;
	}

}
