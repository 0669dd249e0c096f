/*
 * Declares the data-access operations for moving products to a sales floor. It offers queries by
 * origin store and date range, a query for candidate products that can exclude given stores, and
 * the transfer write itself.
 */
package com.fensaro.services.dal.interfaces.transferenciaProduto;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.util.ArrayList;
import java.util.HashSet;

public interface IntRepositorioTransferenciaProdutoSalaoVendas extends IntRepositorioGeral
{
  public ArrayList consultarProdutosSensibilizados(String idLojaOrigem, Data dataInicial, Data dataFinal, boolean apenasLojasAtivas) throws ExcecaoErroCAD;
  public ArrayList consultarProdutosTransferidos(String idLojaOrigem, Data dataInicial, Data dataFinal) throws ExcecaoErroCAD;
  /**
   * Takes a raw HashSet, so element types are not checked at compile time. The only checked
   * failure declared is ExcecaoErroCAD.
   */
  public void transferirProdutosSalaoVendas(HashSet produtosTransferencia, String nomeSalao) throws ExcecaoErroCAD;
  public HashSet consultarProdutosTransferenciaSalaoVendas(String[] idsLojasNaoTrasferir, boolean apenasLojasAtivas) throws ExcecaoErroCAD;
}
