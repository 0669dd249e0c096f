/*
 * Declares the data-access contract for multiple EAN records: it extends the generic registry
 * access with numeric operation identifiers and two bulk deletions, one by automation code and one
 * by product code.
 */
package com.fensaro.services.dal.relacionamentosProduto.multiploEAN;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;

import java.rmi.RemoteException;

/**
 * Acessa os dados do DAL.
 * 
 */

public interface IntAcessoMultiploEAN extends IntAcessoCadastroGenerico {
    //Identificadores de acesso para IntAcessoBanco
	
	public static final int BUSCAR_POR_EAN = 100;
	/**
	 * The identifiers are consecutive, from 100 to 106, so a new one must take a number not
	 * already used here.
	 */
	public static final int BUSCAR_POR_PRODUTO = 101;
	public static final int BUSCAR_POR_LOJA = 102;
    public static final int BUSCA_PAGINADA = 103;
	public static final int EXCLUI_POR_PRODUTO = 104;
    public static final int BUSCAR_EANS = 105;
	public static final int EXCLUI_POR_AUTOMACAO = 106;
	
    /**
     * Both deletions declare RemoteException, so they can be invoked remotely, and they also
     * signal a missing object, a fatal failure, or no transaction in progress.
     */
    public void excluiPorAutomacao(CodAutomacao codAutomacao) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;
    public void excluiPorProduto(CodGeral codProd) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;
  
}
