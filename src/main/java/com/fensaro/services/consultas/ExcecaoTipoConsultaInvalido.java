package com.fensaro.services.consultas;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Local exception for an invalid query type; the no-argument form uses the fixed code "CONS05".
 */
public class ExcecaoTipoConsultaInvalido extends ExcecaoLocal {
  /**
   * ExcecaoTipoConsultaInvalido
	* Construtor sem parâmetros
   */
  public ExcecaoTipoConsultaInvalido() {
    super("CONS05");
  }

  /**
   * ExcecaoTipoConsultaInvalido
   * Construtor com parâmetros
	* @param codigoErro Define o código de erro  que especifica a exceção
   */
  public ExcecaoTipoConsultaInvalido(String codigoErro) {
    super(codigoErro);
  }
}
