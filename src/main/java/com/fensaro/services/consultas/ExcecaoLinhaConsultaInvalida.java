package com.fensaro.services.consultas;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Thrown when a query line is null or holds a non-String element; the no-argument form uses the
 * fixed code "CONS04".
 */
public class ExcecaoLinhaConsultaInvalida extends ExcecaoLocal {
  /**
   * ExcecaoLinhaConsultaInvalida
	* Construtor sem parâmetros
   */
  public ExcecaoLinhaConsultaInvalida() {
    super("CONS04");
  }

  /**
   * ExcecaoLinhaConsultaInvalida
   * Construtor com parâmetros
	* @param codigoErro Define o código de erro  que especifica a exceção
   */
  public ExcecaoLinhaConsultaInvalida(String codigoErro) {
    super(codigoErro);
  }
}
