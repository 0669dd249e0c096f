/*
 * Declares the storage operations for TarefaAgendaPadrao objects, each keyed by a ChaveString:
 * inclui, consulta, busca, atualiza, exclui and a listing of all entries. Every method declares
 * ExcecaoCADFatal and ExcecaoCADNaoHaTransacaoEmAndamento. Only inclui, atualiza and exclui
 * declare ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.tarefas;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

public interface RepositorioTarefasPadrao extends IntRepositorioBackup
{
     public void inclui(TarefaAgendaPadrao tarefaPadrao)
          throws  ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
          ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
     /**
      * Returns a boolean and does not declare ExcecaoCADObjetoInexistente, unlike busca, which
      * takes the same ChaveString.
      */
     public boolean consulta(ChaveString chave) throws ExcecaoCADFatal,
          ExcecaoCADNaoHaTransacaoEmAndamento;
     public TarefaAgendaPadrao busca(ChaveString chave)
          throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
          ExcecaoCADNaoHaTransacaoEmAndamento;
     public void atualiza(TarefaAgendaPadrao tarefaPadrao)
          throws  ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
          ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
     public void exclui(ChaveString chave) throws ExcecaoCADObjetoInexistente,
          ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
          ExcecaoCADSemPermissaoDeEscrita;

     /**
      * Takes no filter and returns a raw Collection whose element type is not declared here.
      */
     public Collection buscaTarefasPadrao()
          throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
          ExcecaoCADNaoHaTransacaoEmAndamento;
}
