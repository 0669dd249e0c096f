package com.fensaro.components.sdi.processadorInformacoes;

/**
 * Ocorrencia de log com apenas a mensagem no texto.
 */
public class OcorrenciaLogSp extends OcorrenciaLog {
  
  /**
   * @param aMensagemExcecao
   * @param aCodigo
   */
  public OcorrenciaLogSp(String aMensagemExcecao,
                          String aCodigo) {
    super(aMensagemExcecao, aCodigo);
  }

 /**
  * @param aMensagemExcecao
  * @param aCodigo
  * @param aClasseExcecao
  */
  public OcorrenciaLogSp(String aMensagemExcecao, 
                          String aCodigo, 
                          String aClasseExcecao) {
  super(aMensagemExcecao, aCodigo, aClasseExcecao);
  } 
  
 /**
  * @return String
  */
  public String toString() {
    // Only the message is printed. The code and the exception class are stored but left out of the
    // text.
    return "=> " + this.getMensagemExcecao();
  } 

}
