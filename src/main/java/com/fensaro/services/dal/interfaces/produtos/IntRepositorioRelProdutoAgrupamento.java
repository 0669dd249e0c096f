/*
 * Declares persistence for RelProdutoAgrupamento links between products and agrupamentos. It
 * covers insert, update, delete by key or by product, and lookups by key, product code,
 * agrupamento code or agrupamento name. The name lookup also takes ParametrosInternacionalizacao,
 * so its matching can depend on what the caller passes there. Both delete methods may be refused
 * with ExcecaoIntegridadeReferencial.
 */
package com.fensaro.services.dal.interfaces.produtos;

import com.fensaro.info.agrupamentoProdutos.RelProdutoAgrupamento;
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

public interface IntRepositorioRelProdutoAgrupamento
	extends IntRepositorioGeral
{
	public void inclui(RelProdutoAgrupamento relAgrupamento)
		throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;
		
	public void atualiza(RelProdutoAgrupamento relAgrupamento)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	public void exclui(Chave chaveRelAgrupamento)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			   ExcecaoIntegridadeReferencial;
			   
	/**
	 * Deletes by product code rather than by link key, declaring the same three exceptions as
	 * exclui.
	 */
	public void excluiPorProduto(CodGeral codProduto)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			   ExcecaoIntegridadeReferencial;  
			
	public RelProdutoAgrupamento busca(Chave chaveRelAgrupamento)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	public List buscaPorProduto(CodGeral codProduto)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	public List buscaPorAgrupamento(String codAgrupamento)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	/**
	 * This is the only finder here that takes ParametrosInternacionalizacao alongside the search
	 * text.
	 */
	public List buscaPorNome(String descrAgrupamento, ParametrosInternacionalizacao parametrosIntern)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	/**
	 * Checks existence by key and returns false rather than declaring ExcecaoObjetoInexistente,
	 * which suits a test before inclui.
	 */
	public boolean consulta(Chave chaveRelAgrupamento)
		throws ExcecaoErroCAD;
		
		
    /**
     * An unfiltered paged traversal that, unlike the finders, takes no criterion.
     */
    public IteratorConsultaPaginada buscaPaginada() throws ExcecaoErroCAD;

  }
