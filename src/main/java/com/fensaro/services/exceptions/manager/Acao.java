/*
 * Base for an action tied at construction to one ExcecaoP2k; each subclass defines processa to act
 * on that exception.
 */
package com.fensaro.services.exceptions.manager;

import com.fensaro.services.exceptions.ExcecaoP2k;

public abstract class Acao {

  private ExcecaoP2k excecao;

  public Acao(ExcecaoP2k excecao){
    this.excecao = excecao;
  }

  public ExcecaoP2k getExcecao(){
    return excecao;
  }

  public abstract void processa();

}
