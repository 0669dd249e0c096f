package com.fensaro.services.serviceControl;

/**
 * Usada internamente pelo controlador de servicos para repassar erros de execucao.
 */

class ExcecaoControleDeServico extends Exception {

  /**
   * Construtor.
   * @param msg Mensagem informando o evento que ocorreu.
   */
  public ExcecaoControleDeServico(String msg){
      super(msg);
  }
}
