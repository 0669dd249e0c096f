/*
 * Declares the storage operations for PromocaoProduto records. Records can be added, replaced,
 * removed, tested and fetched by ChavePromocaoProduto, fetched all together, or looked up by
 * CodAutomacao and Data. Every operation can raise ExcecaoCADNaoHaTransacaoEmAndamento and
 * ExcecaoCADFatal, and the writing ones can also raise ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.promocaoProduto;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

/**
 * Missing records are signalled by ExcecaoCADObjetoInexistente in atualiza, both busca forms,
 * buscaPromocao and exclui, and duplicates by ExcecaoCADObjetoJaExistente in inclui. Consulta
 * reports presence as a boolean instead.
 */
public interface RepositorioPromocaoProduto extends IntRepositorioBackup {
/**
 *  Atualiza  
 */	
 public void atualiza(PromocaoProduto elemento) throws ExcecaoCADObjetoInexistente,ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;
/**
 *  Busca  
 */	
	public PromocaoProduto busca(ChavePromocaoProduto chave)throws ExcecaoCADObjetoInexistente,ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADFatal;	
/**
 *  Busca 
 */	
	public PromocaoProduto buscaPromocao(CodAutomacao codAutomacao, Data data)throws ExcecaoCADObjetoInexistente,ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADFatal;	
/**
 *  Busca  
 */	
	public java.util.Collection busca()throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,ExcecaoCADNaoHaTransacaoEmAndamento;
/**
 *  Consulta  
 */	
public boolean consulta(ChavePromocaoProduto chave)throws ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento;
/**
 *  Exclui  
 */	
public void exclui(ChavePromocaoProduto id)throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
/**
 *  Inclui  
 */	
public void inclui(PromocaoProduto elemento)throws ExcecaoCADObjetoJaExistente,ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
}
