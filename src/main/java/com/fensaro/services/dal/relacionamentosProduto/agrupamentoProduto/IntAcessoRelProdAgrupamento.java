/*
 * Declares operation codes 101 through 107 and two bulk deletions on top of
 * IntAcessoCadastroGenerico: excluiPorAgrupamento takes a string code and excluiPorProduto takes a
 * CodGeral. Both report a missing target, a fatal error, an absent transaction or a remote failure
 * through checked exceptions.
 */
package com.fensaro.services.dal.relacionamentosProduto.agrupamentoProduto;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;

import java.rmi.RemoteException;

public interface IntAcessoRelProdAgrupamento extends IntAcessoCadastroGenerico {
	
   public static final int BUSCA_PAGINADA = 101;   

   public static final int BUSCAR_POR_PRODUTO = 103;   

   public static final int BUSCAR_POR_COD_AGRUPAMENTO = 104;   

   public static final int BUSCAR_POR_NOME_AGRUPAMENTO = 102;   

   public static final int EXCLUI_POR_AGRUPAMENTO = 105;   

	/**
	 * This constant has no public modifier, yet it is public static final like the others, as
	 * every interface field is.
	 */
	static final int BUSCAR_POR_NOME_PAGINADA = 106;

	public static final int EXCLUI_POR_PRODUTO = 107;

   public void excluiPorAgrupamento(String codAgrupamento) 
      throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;

   public void excluiPorProduto(CodGeral codProd) 
      throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;

}
