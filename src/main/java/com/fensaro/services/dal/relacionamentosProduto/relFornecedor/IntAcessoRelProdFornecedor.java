/*
 * Declares the access contract for product–supplier relation records on top of the generic
 * registry access. The int constants name extra operation codes from 100 to 106. The two methods
 * delete every relation that belongs to one supplier code or one product code, and they report
 * missing objects, fatal errors, missing transactions and remote failures.
 */
package com.fensaro.services.dal.relacionamentosProduto.relFornecedor;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;

import java.rmi.RemoteException;

public interface IntAcessoRelProdFornecedor
    extends IntAcessoCadastroGenerico {

  /**
   * Operation codes for supplier and product searches, paged searches and bulk deletions, numbered
   * 100 to 106 without gaps.
   */
  public static final int BUSCAR_POR_FORNECEDOR = 100;
  public static final int BUSCAR_POR_PRODUTO = 101;
  public static final int BUSCAR_POR_NOME = 102;
  public static final int BUSCA_PAGINADA = 103;
  public static final int EXCLUI_POR_FORNECEDOR = 104;
  public static final int BUSCAR_POR_NOME_PAGINADA = 105;
  public static final int EXCLUI_POR_PRODUTO = 106;

  public void excluiPorFornecedor(String codFornecedor) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;

  public void excluiPorProduto(CodGeral codProd) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;

}
