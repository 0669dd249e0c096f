/*
 * Declares the remote access contract for mercadologico records. It inherits the generic register
 * operations and adds int operation codes plus two lookups that return a maximum code as a String.
 * The codes are plain constants numbered upward from 100, and IntAcessoNivelMercadologico reuses
 * the same numbers, so a code has meaning only for the accessor that receives it. Both added
 * methods declare RemoteException so they can be called through RMI.
 */
package com.fensaro.services.dal.produtos.mercadologico;

import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;

import java.rmi.RemoteException;

/**
 * Acesso ao Mercadologico
 */
public interface IntAcessoMercadologico extends IntAcessoCadastroGenerico {

  // Funcoes de Busca
  public static final int BUSCA_POR_DESCRICAO = 100;
  /**
   * The codes run consecutively from 100 to 127 without gaps. A new code should take the next free
   * value, since a duplicate value would make two requests indistinguishable.
   */
  public static final int BUSCAR_DESCRICAO_INTERVALO = 101;
  public static final int BUSCAR_MAX_MERCADOLOGICO = 102;
  public static final int BUSCAR_MAX_NIVELMERCADOLOGICO = 103;
  public static final int BUSCA_PRODUTOS = 104;
  public static final int BUSCA_PRODUTOS_INT_DESC = 105;
  public static final int BUSCA_ULTIMO_DESC = 106;
  public static final int BUSCA_PRIMEIRO_DESC = 107;
  public static final int BUSCA_ULTIMO_COD = 108;
  public static final int BUSCA_PRIMEIRO_COD = 109;
  public static final int BUSCA_PRODUTOS_INT_COD = 110;
  public static final int BUSCA_PAGINADA = 111;
  public static final int BUSCA_ELEMENTO_PAGINADA = 112;
  public static final int BUSCAR_CODIGO_INTERVALO = 113;
  public static final int BUSCA_PAGINADA_NIVEL = 114;
  public static final int BUSCA_PAGINADA_PRODUTOS = 115;
  public static final int BUSCA_ELEMENTO_PAGINADA_PRODUTOS = 116;
  public static final int BUSCA_ELEMENTO_PAGINADA_NIVEL = 117;
  public static final int CONSULTA_USUARIO = 118;
  public static final int CONSULTA_FUNCAO = 119;
  public final static int DESCRICAO_COMPACTA = 120;
  public static final int BUSCA_PAGINADA_FILTRO = 121;
  public static final int CONSULTA_ACESSO = 122;
  public static final int BUSCA_NIVEL_FUNCAO = 123;
  public static final int BUSCA_PAGINADA_TOUCH = 124;
  public static final int BUSCA_PAGINADA_ULTIMO_NIVEL_FILTRO = 125;
  public static final int BUSCA_NIVEL_FILTRO_AND_OR_DESCRICAO = 126;
  public static final int BUSCAR_TODOS_PAGINADA = 127;

  /**
   * Maximum-code lookup keyed by a ChaveString; the code comes back as a String rather than a
   * number.
   */
  public String getCodigoMaximo(ChaveString chave)
      throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;

  /**
   * The same lookup keyed by a ChaveInteira, with the same String result and the same declared
   * exceptions.
   */
  public String getCodigoMaximoNivel(ChaveInteira chave)
      throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;

}
