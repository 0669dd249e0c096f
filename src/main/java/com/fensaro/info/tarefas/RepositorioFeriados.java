/*
 * Declares the storage operations for Feriado objects: single-object inclui, consulta, busca,
 * atualiza and exclui, a listing by year and a search for the next entry after a date. Every
 * method declares ExcecaoCADFatal and ExcecaoCADNaoHaTransacaoEmAndamento. Only inclui, atualiza
 * and exclui declare ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.tarefas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

public interface RepositorioFeriados extends IntRepositorioBackup
{
     public void inclui(Feriado feriado) throws  ExcecaoCADObjetoJaExistente,
          ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
          ExcecaoCADSemPermissaoDeEscrita;
     /**
      * consulta takes a Data and returns a boolean without declaring ExcecaoCADObjetoInexistente.
      * busca instead takes a ChaveString, returns the Feriado and declares that exception.
      */
     public boolean consulta(Data chave) throws  ExcecaoCADFatal,
          ExcecaoCADNaoHaTransacaoEmAndamento;
     public Feriado busca(ChaveString chave) throws ExcecaoCADObjetoInexistente,
          ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
     public void atualiza(Feriado feriado) throws  ExcecaoCADObjetoInexistente,
          ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
          ExcecaoCADSemPermissaoDeEscrita;
     public void exclui(ChaveString chave) throws ExcecaoCADObjetoInexistente,
          ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
          ExcecaoCADSemPermissaoDeEscrita;
     public Collection buscaFeriados(int ano) throws ExcecaoCADObjetoInexistente,
          ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
     /**
      * Takes a Data as the starting point and returns a Data rather than a Feriado.
      */
     public Data buscaProximoFeriado(Data dataInicial) throws ExcecaoCADObjetoInexistente,
          ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
}
