/*
 * Declares the storage operations for ItemKitNCM records: listing all, lookup by Chave or by an
 * array of key strings, an existence check, and insert, update and delete.
 */
package com.fensaro.info.produtos.kit;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;
import java.util.Vector;

public abstract interface RepositorioKitNCM extends IntRepositorioBackup
{
  /**
   * Every method declares ExcecaoCADNaoHaTransacaoEmAndamento and ExcecaoCADFatal, so callers must
   * handle both.
   */
  public abstract Collection busca()
    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

  public abstract void atualiza(ItemKitNCM item)
    throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento;

  public abstract ItemKitNCM busca(Chave chave)
    throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

  /**
   * Reports absence through its boolean result and, unlike the lookups, declares no
   * ExcecaoCADObjetoInexistente.
   */
  public abstract boolean consulta(Chave chave)
    throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

  public abstract void exclui(Chave chave)
    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

  /**
   * The only method that declares ExcecaoCADObjetoJaExistente. It shares
   * ExcecaoCADSemPermissaoDeEscrita with atualiza and exclui.
   */
  public abstract void inclui(ItemKitNCM item)
    throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

  public abstract Vector busca(String[] chaves)
    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
}
