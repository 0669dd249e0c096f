/*
 * Declares persistence for RelProdutoFornecedor links between products and fornecedores, with the
 * same shape as the agrupamento relation repository. It provides insert, update, delete by key or
 * product, lookups by key, product, fornecedor code or fornecedor description, an existence check
 * and an unfiltered paged query. Every method declares ExcecaoErroCAD as its general storage
 * failure.
 */
package com.fensaro.services.dal.interfaces.produtos;

import com.fensaro.info.fornecedores.RelProdutoFornecedor;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.List;

public interface IntRepositorioRelProdutoFornecedor
	extends IntRepositorioGeral
{
	public void inclui(RelProdutoFornecedor relProdutoFornecedor)
		throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;
		
	public void atualiza(RelProdutoFornecedor relProdutoFornecedor)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	public void exclui(Chave chaveRelProdutoFornecedor)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, 
			   ExcecaoIntegridadeReferencial;
			   
	/**
	 * Deletes by product code, and it may be refused with ExcecaoIntegridadeReferencial just like
	 * exclui.
	 */
	public void excluiPorProduto(CodGeral codProduto)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, 
			   ExcecaoIntegridadeReferencial;  
			
	public RelProdutoFornecedor busca(Chave chaveRelProdutoFornecedor)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	public List buscaPorProduto(CodGeral codProduto)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	/**
	 * The fornecedor code comes in as a plain String, while product lookups take a CodGeral.
	 */
	public List buscaPorFornecedor(String codFornecedor)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;		
				
	/**
	 * The description search also takes ParametrosInternacionalizacao, which the code-based
	 * finders do not.
	 */
	public List buscaPorNome(String descricaoFornecedor, ParametrosInternacionalizacao parametrosIntern)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	/**
	 * Returns a boolean where busca declares ExcecaoObjetoInexistente, so callers can test for a
	 * link without catching an exception.
	 */
	public boolean consulta(Chave chaveRelProdutoFornecedor)
		throws ExcecaoErroCAD;		
		
	/**
	 * Pages through the links with no filter, and it declares ExcecaoErroCAD only.
	 */
	public IteratorConsultaPaginada buscaPaginada() throws ExcecaoErroCAD;
	
  }
