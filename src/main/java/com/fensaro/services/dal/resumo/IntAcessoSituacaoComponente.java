/*
 * Declares the access contract for component situations: four numeric operation codes and one bulk
 * update method inherited alongside the generic access contract.
 */
package com.fensaro.services.dal.resumo;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Interface de acesso encarregada de persistir as situações
 * dos componentes.
 */

interface IntAcessoSituacaoComponente extends IntAcessoCadastroGenerico {

	/**
	 * Codes run from 101 to 104; a new code needs a distinct value.
	 */
	public static final int BUSCAR_POR_DATA = 101;
	public static final int BUSCAR_POR_SITUACAO = 102;
	public static final int ATUALIZAR_COLECAO_SITUACAO_COMPONENTE = 103;
	public static final int BUSCAR_POR_DATA_SITUACAO = 104;

	/**
	 * Takes an untyped Collection, so element types are not checked at compile time.
	 */
	public abstract void atualiza(
		Collection colPSC)
		throws
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			RemoteException,
			ExcecaoCADObjetoInexistente;
}
