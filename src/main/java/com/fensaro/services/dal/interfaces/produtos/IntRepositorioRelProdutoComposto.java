/*
 * Declares persistence for RelProdutoComposto entries, keyed by ChaveRelProdComposto instead of
 * the generic Chave used by the sibling repositories. Besides insert, update, delete, fetch and
 * existence check, it offers two store-filtered reads: a paged IteratorConsultaPaginada and an
 * IteratorRegistroConsultaRelacional.
 */
package com.fensaro.services.dal.interfaces.produtos;

import com.fensaro.info.produtos.ChaveRelProdComposto;
import com.fensaro.info.produtos.RelProdutoComposto;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.util.IteratorRegistroConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public interface IntRepositorioRelProdutoComposto
	extends IntRepositorioGeral
{
	public void inclui(RelProdutoComposto relProdutoComposto)
		throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;
		
	public void atualiza(RelProdutoComposto relProdutoComposto)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	/**
	 * Unlike the other relation repositories here, this deletion declares no
	 * ExcecaoIntegridadeReferencial.
	 */
	public void exclui(ChaveRelProdComposto chaveRelProdComposto)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	public RelProdutoComposto busca(ChaveRelProdComposto chaveRelProdComposto)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;		
		
	public boolean consulta(ChaveRelProdComposto chaveRelProdComposto)
		throws ExcecaoErroCAD;		

    public IteratorConsultaPaginada buscaPaginadaPorLoja(String loja)
    throws ExcecaoErroCAD;
  
    /**
     * Returns IteratorRegistroConsultaRelacional from the relational util package, so callers of
     * this method depend on that relational type.
     */
    public IteratorRegistroConsultaRelacional buscaRegistrosPorLoja(String loja)
    throws ExcecaoErroCAD;

  }
