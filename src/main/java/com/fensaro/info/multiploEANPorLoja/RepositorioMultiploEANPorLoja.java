/*
 * Storage contract for MultiploEANPorLoja records, with backup support inherited from
 * IntRepositorioBackup. Single records are added, updated, read, checked and deleted by Chave.
 * Lists are returned by EAN, store, product, store plus product, or page, and deletes can cover
 * every record of an EAN or product. The declared exceptions separate a missing transaction, an
 * absent or duplicate record, no write permission and fatal storage errors.
 */
package com.fensaro.info.multiploEANPorLoja;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.List;

public interface RepositorioMultiploEANPorLoja extends IntRepositorioBackup {
  public void atualiza(MultiploEANPorLoja multiplo) 
  throws ExcecaoCADObjetoInexistente, 
  ExcecaoCADNaoHaTransacaoEmAndamento, 
  ExcecaoCADFatal, 
  ExcecaoCADSemPermissaoDeEscrita;

  /**
   * The key is the kind built by MultiploEANPorLoja.getChave from EAN and store.
   */
  public MultiploEANPorLoja busca(Chave chave)
    throws ExcecaoCADObjetoInexistente,
           ExcecaoCADNaoHaTransacaoEmAndamento,
           ExcecaoCADFatal;

  /**
   * Reports presence as a boolean and, unlike busca, does not declare the not-found exception.
   */
  public boolean consulta(Chave chave) throws ExcecaoCADFatal,
                                              ExcecaoCADNaoHaTransacaoEmAndamento;

  public void exclui(Chave chave)
      throws ExcecaoCADObjetoInexistente,
             ExcecaoCADNaoHaTransacaoEmAndamento,
             ExcecaoCADFatal,
             ExcecaoCADSemPermissaoDeEscrita;

  /**
   * A second record with an existing key is reported through ExcecaoCADObjetoJaExistente.
   */
  public void inclui(MultiploEANPorLoja multiplo)
      throws ExcecaoCADObjetoJaExistente,
             ExcecaoCADFatal,
             ExcecaoCADNaoHaTransacaoEmAndamento,
             ExcecaoCADSemPermissaoDeEscrita;

  public List buscaPorEAN(CodAutomacao codAutomacao)
      throws ExcecaoCADObjetoInexistente,
             ExcecaoCADNaoHaTransacaoEmAndamento,
             ExcecaoCADFatal;

  public List buscaPorLoja(String codLoja)
      throws ExcecaoCADObjetoInexistente, 
             ExcecaoCADNaoHaTransacaoEmAndamento,
             ExcecaoCADFatal;

  public List buscaPorProduto(CodGeral cod) throws ExcecaoCADObjetoInexistente,
                                                   ExcecaoCADNaoHaTransacaoEmAndamento,
                                                   ExcecaoCADFatal;

  /**
   * Returns one slice of the records, chosen by posicao and tamanho.
   */
  public List buscaPaginada(int posicao,
                             int tamanho) 
    throws ExcecaoCADObjetoInexistente, 
    ExcecaoCADFatal,
    ExcecaoCADNaoHaTransacaoEmAndamento;

  /**
   * Narrows the search to one store and one product code.
   */
  public List buscaEANsPorCodLojaCodProduto(String codLoja,CodGeral cod)
          throws ExcecaoCADObjetoInexistente,
          ExcecaoCADNaoHaTransacaoEmAndamento,
          ExcecaoCADFatal;

  /**
   * Bulk delete covering the records of one EAN code.
   */
  public void excluiPorCodAutomacao(CodAutomacao codAutomacao)
      throws ExcecaoCADObjetoInexistente,
             ExcecaoCADNaoHaTransacaoEmAndamento,
             ExcecaoCADSemPermissaoDeEscrita,
             ExcecaoCADFatal;
             
  /**
   * Bulk delete covering the records of one internal product code.
   */
  public void excluiPorProduto(CodGeral codGeral)
      throws ExcecaoCADObjetoInexistente,
             ExcecaoCADFatal,
             ExcecaoCADNaoHaTransacaoEmAndamento,
             ExcecaoCADSemPermissaoDeEscrita;

}
