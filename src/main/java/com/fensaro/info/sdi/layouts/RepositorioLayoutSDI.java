/*
 * Declares the storage contract for LayoutSDI objects: callers add, replace, remove and look up
 * layouts by a ChaveString key, list them all, or filter them by an int type, optionally together
 * with a Data. Every operation declares ExcecaoCADNaoHaTransacaoEmAndamento, so calls are expected
 * inside an open transaction. The writing ones also declare ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.sdi.layouts;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

public abstract interface RepositorioLayoutSDI
      extends IntRepositorioBackup {
   
	public void atualiza(LayoutSDI layoutAtualizado) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADSemPermissaoDeEscrita;

   public java.util.Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

   public LayoutSDI busca(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

   public java.util.Collection buscaPorTipo(int tipo) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

   public java.util.Collection buscaPorTipo(int tipo, Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

   /**
    * Unlike busca and exclui, this does not declare ExcecaoCADObjetoInexistente, so it can test
    * for a key before those calls without handling that case.
    */
   boolean consulta(ChaveString chaveString) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

   void exclui(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADSemPermissaoDeEscrita;

   void inclui(LayoutSDI novoObj) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADSemPermissaoDeEscrita;
}
