/*
 * Package-private remote interface that adds the component flag update to the generic cadastro
 * access methods. Both the RMI stub and AcessoEntradaProcessamentoODI implement it.
 */
package com.fensaro.services.dal.entradaProcessamento;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;

import java.rmi.RemoteException;

interface IntAcessoEntradaProcessamento
  extends IntAcessoCadastroGenerico
{
  public static final int ATUALIZA_PROCESSA_COMPONENTE = 102;
  /**
   * Operation code for paged search, sent to busca with an Object array of page size and page
   * number.
   */
  public static final int BUSCA_PAGINADA_ENTRADAS = 103;
  
  /**
   * Declaring RemoteException lets this be called through the RMI stub, which forwards the key and
   * the boxed flag.
   */
  public abstract void atualizaEntradaComponente(ChaveString chaveEntrada, boolean processada)
    throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, RemoteException;
}
