/*
 * Declares the event access contract: the generic cadastro operations, numeric selectors for its
 * extra queries and updates, and one direct method that sets a function's access per PDV.
 */
package com.fensaro.services.dal.operacoes;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;

import java.rmi.RemoteException;

/**
 * Selector values 100 to 105 overlap those of other access interfaces in this package, so each
 * must be read together with this interface.
 */
public interface IntAcessoEventos extends IntAcessoCadastroGenerico {
	public static final int BUSCAR_TIPO = 100;	
	public static final int BUSCA_PDV = 101;	
	public static final int BUSCA_PAGINADA = 102;
	public static final int CONSULTA_FUNCAO = 103;
	public static final int BUSCA_CLONE = 104;
	public static final int ATUALIZA_ACESSIBILIDADE = 105;
	
	/** Atualiza o acesso a uma funcao para o evento associado a um PDV */	
	public void atualizaAcessoPDV(ChaveString chaveFuncao, String codigoPDV, CSIBigDecimal limitePadrao, boolean acesso) 
			throws 
				com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
				ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				RemoteException;
}
