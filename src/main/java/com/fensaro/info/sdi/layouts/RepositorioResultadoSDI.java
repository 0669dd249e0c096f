/*
 * Declares the storage contract for ResultadoSDI records: keyed insert, update, delete and lookup,
 * a full listing, and listing by a Data alone or by a Data together with a layout name. All
 * operations declare ExcecaoCADNaoHaTransacaoEmAndamento, so they presume an open transaction. The
 * writes declare ExcecaoCADSemPermissaoDeEscrita.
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

public abstract interface RepositorioResultadoSDI
   extends IntRepositorioBackup
{

   /**
    * No ExcecaoCADObjetoInexistente is declared here, so a key's presence can be checked before
    * busca or exclui without handling that exception.
    */
   public abstract boolean consulta(ChaveString chave)
   throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

   public abstract void inclui(ResultadoSDI novoResult)
      throws
         ExcecaoCADObjetoJaExistente,
         ExcecaoCADFatal,
         ExcecaoCADNaoHaTransacaoEmAndamento,
         ExcecaoCADSemPermissaoDeEscrita;

   public abstract void atualiza(ResultadoSDI resultadoSDI)
      throws
         ExcecaoCADFatal,
         ExcecaoCADObjetoInexistente,
         ExcecaoCADSemPermissaoDeEscrita,
         ExcecaoCADNaoHaTransacaoEmAndamento;

   public abstract java.util.Collection busca()
      throws
         ExcecaoCADObjetoInexistente,
         ExcecaoCADFatal,
         ExcecaoCADNaoHaTransacaoEmAndamento;

   public abstract ResultadoSDI busca(ChaveString chave)
      throws
         ExcecaoCADObjetoInexistente,
         ExcecaoCADFatal,
         ExcecaoCADNaoHaTransacaoEmAndamento;

   public abstract java.util.Collection buscaPorData(Data dataProc)
      throws
         ExcecaoCADObjetoInexistente,
         ExcecaoCADFatal,
         ExcecaoCADNaoHaTransacaoEmAndamento;

   public abstract java.util.Collection buscaPorData(Data dataArquivo, String nomeLayout)
      throws
         ExcecaoCADObjetoInexistente,
         ExcecaoCADFatal,
         ExcecaoCADNaoHaTransacaoEmAndamento;

   public abstract void exclui(ChaveString chave)
      throws
         ExcecaoCADObjetoInexistente,
         ExcecaoCADFatal,
         ExcecaoCADNaoHaTransacaoEmAndamento,
         ExcecaoCADSemPermissaoDeEscrita;

   /**
    * Its long result fits what ResultadoSDI(long, ChaveTransacao) and setId turn into a
    * ChaveString key. It declares the write-permission exception, so callers need a writable
    * transaction.
    */
   public long getIdentificador() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADSemPermissaoDeEscrita;
}
