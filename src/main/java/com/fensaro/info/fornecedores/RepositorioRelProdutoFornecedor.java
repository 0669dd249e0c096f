/*
 * Declares storage of RelProdutoFornecedor objects. It offers single-object operations addressed
 * by Chave, list lookups by supplier code, supplier name or product code, paged listings, and bulk
 * deletes by supplier or product. Every method can raise ExcecaoCADNaoHaTransacaoEmAndamento and
 * ExcecaoCADFatal. Each of the five writing methods can also raise
 * ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.fornecedores;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.List;

public interface RepositorioRelProdutoFornecedor extends IntRepositorioBackup
{
	public void inclui(RelProdutoFornecedor relProdutoFornecedor)
		throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, 
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	public void atualiza(RelProdutoFornecedor relProdutoFornecedor)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, 
			ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;
	
	/**
	 * Answers with a boolean, while busca and exclui declare ExcecaoCADObjetoInexistente for the
	 * same key.
	 */
	public boolean consulta(Chave chave)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento ;
	
	public RelProdutoFornecedor busca(Chave chave)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, 
			ExcecaoCADFatal;
	
	public void exclui(Chave chave) 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, 
			ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;
	
	/**
	 * List results are raw List types, and no element type is declared here.
	 */
	public List buscaPorFornecedor(String codFornecedor) 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal; 
	
	public List buscaPorNome(String nomeFornecedor) 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	
	public List buscaPorProduto(CodGeral codProduto) 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
		
		/**
		 * The paged forms take a start position and a count instead of returning all matches.
		 */
		public List buscaPaginada(int inicio, int quantidade) 
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento; 
				
		/**
		 * Bulk deletes act on one side of the link, by supplier code here or by product code in
		 * excluiPorProduto.
		 */
		public void excluiPorFornecedor(String codFornecedor)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
		
		public List buscaPorNomePaginada(String nomeFornecedor, int inicio, int quantidade) 
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, 
				ExcecaoCADNaoHaTransacaoEmAndamento;
		
		public void excluiPorProduto(CodGeral codProduto)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, 
				ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	}
