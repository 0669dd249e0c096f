/*
 * Message that carries either a status number or an exception notice. Only the exception
 * constructor sets the error flag; the status constructor leaves it false and the notice null.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;

public class RespostaStatusClienteUpload implements Mensagem{

  private int status;
  private InformeExcecao excecaoOcorrida;
  private boolean ocorreuErro;


  /**
   * Private, so callers must supply a status or an error.
   */
  private RespostaStatusClienteUpload(){}

  public RespostaStatusClienteUpload(int status){
    this.status = status;
  }


  public RespostaStatusClienteUpload(InformeExcecao infoErro){
    this.excecaoOcorrida = infoErro;
    this.ocorreuErro = true;
  }

  public InformeExcecao getExcecaoOcorrida(){
    return excecaoOcorrida;
  }

  public int getStatus(){
    return status;
  }

  public boolean isOcorreuErro(){
    return ocorreuErro;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
