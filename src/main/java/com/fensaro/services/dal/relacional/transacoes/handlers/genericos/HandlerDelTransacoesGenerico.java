package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import com.fensaro.services.dal.relacional.tiposGenericos.IntPreeencheValoresChave;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * Esse handler delega a remoção para seus ancestrais juntando todos os templates de remoção existentes.
 */
public abstract class HandlerDelTransacoesGenerico extends HandlerDeleteFromDb
{
	/**
	 * Subclasses declare their own field with this name, hiding this one.
	 */
	protected static HandlerDeleteFromDb handlerInstance = null;

	/**
	 * Every transaction delete handler binds its key parameters through the transaction key
	 * wrapper, so templates must expect the transaction key layout.
	 */
	protected IntPreeencheValoresChave getPreeenchedorValoresChave()
	{
		return PreeencheValoresChaveTransacaoWrapper.getMyInstance();
	}		
}
