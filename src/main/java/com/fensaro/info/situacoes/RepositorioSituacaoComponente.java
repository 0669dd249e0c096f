/*
 * Declares the storage operations for component situations: insert, update (one or a batch),
 * delete, existence check, lookup by key, and listings that can be filtered by branch, date and
 * situation. Every method declares ExcecaoCADNaoHaTransacaoEmAndamento, so callers must run each
 * call inside an open transaction. Only the writing methods (inclui, atualiza, exclui) declare
 * ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.situacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

public interface RepositorioSituacaoComponente extends IntRepositorioBackup{

   public void atualiza(SituacaoComponente s)
      throws	ExcecaoCADFatal,
         		ExcecaoCADObjetoInexistente,
         		ExcecaoCADSemPermissaoDeEscrita,
   			      ExcecaoCADNaoHaTransacaoEmAndamento;


   /**
    * Batch form of atualiza; the raw Collection does not fix its element type, so callers are
    * expected to pass SituacaoComponente objects.
    */
   public void atualiza(Collection s)
      throws	ExcecaoCADFatal,
                  ExcecaoCADObjetoInexistente,
         		ExcecaoCADSemPermissaoDeEscrita,
   			      ExcecaoCADNaoHaTransacaoEmAndamento;

   public Collection busca()
      throws	ExcecaoCADObjetoInexistente,
                  ExcecaoCADFatal,
   			      ExcecaoCADNaoHaTransacaoEmAndamento;

    public SituacaoComponente busca(ChaveSituacaoComponente c)
      	throws	ExcecaoCADObjetoInexistente,
      			 ExcecaoCADNaoHaTransacaoEmAndamento,
      			 ExcecaoCADFatal;
    
	/**
	 * The filial argument restricts results to one branch; this and the other filtered listings
	 * use a raw Collection, and the exception list allows "nothing found" to be reported as
	 * ExcecaoCADObjetoInexistente.
	 */
	public Collection buscaPorData(String filial, Data data)
	  					throws	
	  					ExcecaoCADObjetoInexistente,
	  					ExcecaoCADFatal,
						ExcecaoCADNaoHaTransacaoEmAndamento;

	public Collection buscaPorDataSituacao(String filial, Data data, String situacao)
	  					throws	
	  					ExcecaoCADObjetoInexistente,
	  					ExcecaoCADFatal,
						ExcecaoCADNaoHaTransacaoEmAndamento;
	
	public Collection buscaPorSituacao(String filial, String situacao)
	  					throws	
	  					ExcecaoCADObjetoInexistente,
	  					ExcecaoCADFatal,
						ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Existence test: it returns a boolean instead of declaring ExcecaoCADObjetoInexistente,
     * unlike busca(ChaveSituacaoComponente).
     */
    public boolean consulta(ChaveSituacaoComponente c)
      	throws	ExcecaoCADFatal,
      			ExcecaoCADNaoHaTransacaoEmAndamento;

   public void exclui(ChaveSituacaoComponente c)
      throws	ExcecaoCADObjetoInexistente,
      			ExcecaoCADFatal,
      			ExcecaoCADNaoHaTransacaoEmAndamento,
  			 	ExcecaoCADSemPermissaoDeEscrita;

   public void inclui(SituacaoComponente s)
  		 	throws	ExcecaoCADObjetoJaExistente,
  		 			ExcecaoCADFatal,
  		 			ExcecaoCADNaoHaTransacaoEmAndamento,
  		 			ExcecaoCADSemPermissaoDeEscrita;

}
