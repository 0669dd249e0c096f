package com.fensaro.services.exceptions.manager;

import com.fensaro.services.exceptions.ExcecaoP2k;

public class AcaoMsgSuporte extends Acao {

  public AcaoMsgSuporte(ExcecaoP2k excecao){
    super(excecao);
  }

  /**
   * Currently does nothing, so an action of this kind has no effect.
   */
  public void processa(){
      /*
     *  Adicionar a logica de envio de msg para suporte.
     * */
  }

}
