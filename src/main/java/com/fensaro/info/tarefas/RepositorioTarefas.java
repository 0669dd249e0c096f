/*
 * Declares the storage operations for TarefaAgenda objects: single-object inclui, consulta, busca,
 * atualiza and exclui, a query bounded by a limit date, and a filtered, pageable listing with a
 * matching count. Every method declares ExcecaoCADFatal and ExcecaoCADNaoHaTransacaoEmAndamento.
 * Only inclui, atualiza and exclui declare ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.tarefas;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

public interface RepositorioTarefas extends IntRepositorioBackup
{
     public void inclui(TarefaAgenda tarefaAgenda)
          throws  ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
          ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
     public boolean consulta(ChaveTarefa chave) throws  ExcecaoCADFatal,
          ExcecaoCADNaoHaTransacaoEmAndamento;
     /**
      * busca is keyed by a String codigoUsuario, not by the ChaveTarefa that consulta and exclui
      * take, so a caller holding only a ChaveTarefa cannot pass it here.
      */
     public TarefaAgenda busca(String codigoUsuario)
          throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
          ExcecaoCADNaoHaTransacaoEmAndamento;
     public void atualiza(TarefaAgenda tarefaAgenda)
          throws  ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
          ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
     public void exclui(ChaveTarefa chave) throws ExcecaoCADObjetoInexistente,
          ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
          ExcecaoCADSemPermissaoDeEscrita;
     public Collection buscaProximasTarefasAExecutar(Data dataLimite)
          throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
          ExcecaoCADNaoHaTransacaoEmAndamento;
     /**
      * The nine arguments, including the paging and ordering flags, match getQuantidadeTarefas one
      * for one, so the count can be asked for the same query.
      */
     public Collection buscaTarefas(Data dataInicial, Data dataFinal,
          String codigoModulo, String codigoSubModulo, String codigoTarefa,
          boolean executadaComErro, boolean paginarResultado, boolean ordenadoCrescente,
          boolean paginaAnterior) throws  ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
          ExcecaoCADNaoHaTransacaoEmAndamento;

     /**
      * Unlike buscaTarefas, this method does not declare ExcecaoCADObjetoInexistente.
      */
     public int getQuantidadeTarefas(Data dataInicial, Data dataFinal,
         String codigoModulo, String codigoSubModulo, String codigoTarefa,
         boolean executadaComErro, boolean paginarResultado, boolean ordenadoCrescente,
         boolean paginaAnterior) throws ExcecaoCADFatal,
         ExcecaoCADNaoHaTransacaoEmAndamento;
}
