package com.fensaro.components.sp.lotes;

import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;

/**
 * Supplies entry counts so the caller can decide when a lot should be released.
 */
public interface IntGereciamentoComponentesLote {

	/**
	 * Number of entries currently pending in the given logical database.
	 */
	abstract long getNumeroEntradasBase(String banco) throws ExcecaoDAL;

	abstract long getNumeroMaximoEntradasLote();

}
