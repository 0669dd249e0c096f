/*
 * Declares the remote access contract for mercadologico levels. It extends the generic register
 * interface with int operation codes 100 to 108 and two count queries that return int. Both
 * queries declare RemoteException so they can be called through RMI.
 */
package com.fensaro.services.dal.produtos.mercadologico;

import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;

import java.rmi.RemoteException;

/**
 * Acesso ao Nivel Mercadologico
 */

public interface IntAcessoNivelMercadologico extends IntAcessoCadastroGenerico {

  /**
   * This field has no public modifier, but interface fields are implicitly public, static and
   * final, so it is as visible as the others.
   */
  final static int QTDMERCADOLOGICO = 100;
  public static final int BUSCA_POR_NOME = 101;
  public static final int BUSCAR_NOME_INTERVALO = 102;
  public static final int QTDE_NIVEIS = 103;
  public static final int BUSCA_POR_NOME_INT = 104;
  public static final int BUSCA_POR_NOME_INT_PAR = 105;
  public static final int BUSCA_POR_NOME_PAR = 106;
  public static final int BUSCA_TODOS = 107;
  public final static int BUSCA_NOME_TOUCH = 108;


  /**
   * Count query scoped by a ChaveInteira; qtdNiveis below takes no key.
   */
  public int qtdeMercadologicos(ChaveInteira chave)
    throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento , RemoteException ;

  public int qtdNiveis() throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento;

}
