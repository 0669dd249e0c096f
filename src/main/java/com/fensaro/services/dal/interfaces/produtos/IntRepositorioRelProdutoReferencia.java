/*
 * Declares persistence for RelProdutoReferencia links between a product CodGeral and a reference
 * String. It offers insert, delete by key or by product, lookups by key, reference or product, an
 * existence check and an unfiltered paged query. It has no atualiza, so changing a link through
 * this interface takes an exclui followed by an inclui.
 */
package com.fensaro.services.dal.interfaces.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.referenciasProduto.RelProdutoReferencia;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.List;

public interface IntRepositorioRelProdutoReferencia
	extends IntRepositorioGeral
{
	public void inclui(RelProdutoReferencia relReferenciaProduto)
		throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;
		
	public void exclui(Chave chaveRelReferenciaProduto)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;	
		
	/**
	 * Deletes by product code, and like exclui it may be refused with
	 * ExcecaoIntegridadeReferencial.
	 */
	public void excluiPorProduto(CodGeral codProduto)
      throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;
		
	public RelProdutoReferencia busca(Chave chaveRelReferenciaProduto)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	/**
	 * Looks up by the reference text; the result is a List that can hold several links for one
	 * reference.
	 */
	public List buscaPorReferencia(String referencia)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	public List buscaPorProduto(CodGeral codProduto)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	/**
	 * Existence test that declares only ExcecaoErroCAD, so an absent key shows up as false.
	 */
	public boolean consulta(Chave chaveRelReferenciaProduto)
		throws ExcecaoErroCAD;		
		
	public IteratorConsultaPaginada buscaPaginada() throws ExcecaoErroCAD;
	
  }
