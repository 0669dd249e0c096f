/*
 * Declares persistence for TipoProduto records keyed by Chave. It provides an existence check,
 * delete, update, insert, an unfiltered fetch, a fetch by key and a description search that takes
 * ParametrosInternacionalizacao, together with getIdentificador.
 */
package com.fensaro.services.dal.interfaces.produtos;

import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public interface IntRepositorioTipoProduto
	extends IntRepositorioGeral
{
	public boolean consulta(Chave chaveTipoProduto)
		throws ExcecaoErroCAD;		
	
	public void exclui(Chave chaveTipoProduto)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;
		
	public void atualiza(TipoProduto tipoProduto)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	/**
	 * This no-argument overload takes no filter, and it still declares ExcecaoObjetoInexistente
	 * for an empty result.
	 */
	public Collection busca()
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	public TipoProduto busca(Chave chaveTipoProduto)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	public void inclui(TipoProduto tipoProduto)
		throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;	
	
	/**
	 * The description match receives ParametrosInternacionalizacao, and results come back as a
	 * Collection.
	 */
	public Collection  buscaPorDescricao(String descricao, ParametrosInternacionalizacao parametro)
		throws ExcecaoObjetoInexistente,ExcecaoErroCAD;	
		
  /**
   * Returns a String and declares only ExcecaoErroCAD, with no not-found case.
   */
  public String getIdentificador()  throws ExcecaoErroCAD;
  
  }
