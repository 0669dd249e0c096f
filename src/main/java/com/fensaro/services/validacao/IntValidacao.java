package com.fensaro.services.validacao;

import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

/** Interface a ser implementada para a criacao de novos algoritmos de validacao
 ** de dados.
 ** @see ServicoValidacao
 */
public interface IntValidacao {

  /**
   * Result codes returned by valida; the classes shown return only OK or NAOOK.
   */
  public static final int OK = 0;
  public static final int NAOOK = 1;
  /**
   * Third possible result, for a validation that needs authorization before it can be accepted.
   */
  public static final int PRECISAAUTORIZACAO = 2;

  /** Metodo que valida dados genericos
   ** @param dado DadoGenerico a ser validado
   ** @param valor Valor do item (DadoGenerico) a ser validado
   ** @return Inteiro informando o resultado da validacao
   */
  public int valida(DadoGenerico dado, CSIBigDecimal valor);

  /** Metodo que valida dados genericos
   ** @param dado DadoGenerico a ser validado
   ** @param valor Valor do item (DadoGenerico) a ser validado
   ** @param parInter parametros de internacionalizacao
   ** @return Inteiro informando o resultado da validacao
   */
  public int valida(DadoGenerico dado, CSIBigDecimal valor,
                    ParametrosInternacionalizacao parInter);

  /** Metodo que retorna uma excecao
   ** @return InformeExcecao
   */
  public InformeExcecao getExcecao();

  /** Metodo que retorna a mensagem de erro
   ** @return String com a mensagem de erro
   */
  public String getMessage();

}
