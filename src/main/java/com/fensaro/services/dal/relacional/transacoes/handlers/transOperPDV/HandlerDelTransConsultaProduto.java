package com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV;

import com.fensaro.services.dal.relacional.tiposGenericos.IntPreeencheValoresChave;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * Deleta uma transação de consulta de produto
 *  
 */
public class HandlerDelTransConsultaProduto extends HandlerDeleteFromDb {

	/** template usado pelo handler */
	private static final String[] CODS_TEMPLATES = {"DELETE_CONSULTA_PRODUTO_OPER_PDV"};

	/**
	 * Objeto que preenche valores da chave
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();

	/**
	 * Instância única
	 */
	protected static HandlerDelTransConsultaProduto handlerInstance;

	/**
	 * Fornece a instância única do handler
	 * @return Referência para objeto Singleton
	 */
	public static HandlerDelTransConsultaProduto getMyInstance() {
		// Singleton created lazily, with no synchronization.
		if (handlerInstance == null) {
			handlerInstance = new HandlerDelTransConsultaProduto();
		}
		return handlerInstance;
	}

    /**
     * Construtor privado para instanciação de objetos via Singleton
     */
    private HandlerDelTransConsultaProduto() {
        // Statement execution, the SQL error handling and the filling of the key are done by
        // HandlerDeleteFromDb, through the two methods below.
        super();
    }
	/**
	 * Fornece os templates usados pelo handler
	 * @return Ver descrição resumida
	 */
	protected String[] getCodsTemplates() {
		// The only template code is DELETE_CONSULTA_PRODUTO_OPER_PDV; the base class resolves it
		// to SQL text.
		return CODS_TEMPLATES;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb#getPreeenchedorValoresChave()
	 */
	protected IntPreeencheValoresChave getPreeenchedorValoresChave() {
		// The same transaction key filler as insert and update, so the delete matches by the same
		// key columns.
		return this.preenchedorChave;
	}

}
