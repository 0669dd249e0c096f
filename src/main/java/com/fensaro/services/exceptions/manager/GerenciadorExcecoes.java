/*
 * Runs processa on each action in array order; a null array or element throws NullPointerException
 * and stops the loop.
 */
package com.fensaro.services.exceptions.manager;

public class GerenciadorExcecoes {

  public void trataExcecoes(Acao[] acoes){
    for(int i=0;i< acoes.length;i++){
      Acao atual = acoes[i];
      atual.processa();
    }
  }

}
