/*
 * Remote queries on product relations, each keyed by a single ChaveRelProd. There is one fetch
 * each for the grouping, reference and supplier relations, plus a boolean check for the supplier
 * relation. None of the methods takes a session, so none declares ExcecaoEventoNaoAutorizado.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.agrupamentoProdutos.DadosRelProdutoAgrupamento;
import com.fensaro.info.fornecedores.DadosRelProdutoFornecedor;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.referenciasProduto.DadosRelProdutoReferencia;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public interface IntCadastroRelProd extends java.rmi.Remote {

  public DadosRelProdutoAgrupamento buscaDadoRelProdAgp(
    ChaveRelProd chave) throws
      ExcecaoObjetoInexistente,
      ExcecaoErroCAD,
      ExcecaoComunicacaoComServidor,
      java.rmi.RemoteException;

  public DadosRelProdutoReferencia buscaDadoRelProdRef(
    ChaveRelProd chave) throws
      ExcecaoObjetoInexistente,
      ExcecaoErroCAD,
      ExcecaoComunicacaoComServidor,
      java.rmi.RemoteException;

  public DadosRelProdutoFornecedor buscaDadoRelProdForn(
    ChaveRelProd chave) throws
      ExcecaoObjetoInexistente,
      ExcecaoErroCAD,
      ExcecaoComunicacaoComServidor,
      java.rmi.RemoteException;

  /**
   * Only the supplier relation has a boolean check here. It drops ExcecaoObjetoInexistente from
   * the exception list that buscaDadoRelProdForn declares.
   */
  public boolean consultaRelForn(
    ChaveRelProd chave) throws
      ExcecaoErroCAD,
      ExcecaoComunicacaoComServidor,
      java.rmi.RemoteException;
}
