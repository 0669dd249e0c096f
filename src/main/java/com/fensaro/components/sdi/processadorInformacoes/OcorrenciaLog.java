package com.fensaro.components.sdi.processadorInformacoes;

/**
 * Ocorrencia a ser registrada no log.
 * A classe é incompleta, por isto está abstrato.
 * Classes que herdam dela: OcorrenciaLogSDI e OcorrenciaLogSp.
 */
public abstract class OcorrenciaLog {

  /**
   * Classe que poderá gerar excecoes
   */
  private java.lang.String classeExcecao;
  /**
   * Código da Exceção
   */
  private java.lang.String codigo;
  /**
   * Mensagem de Exceção
   */
  private java.lang.String msg;
 /**
  * @param aMensagemExcecao
  * @param aCodigo
  */
  public OcorrenciaLog(String aMensagemExcecao, 
                       String aCodigo) { 
    // With this constructor classeExcecao is the empty string, never null, so subclasses can
    // concatenate it directly.
    msg = aMensagemExcecao;
    codigo = aCodigo;
    classeExcecao = "";
  }
  
  
 /**
  * @param aMensagemExcecao
  * @param aCodigo
  * @param aClasseExcecao
  */
  public OcorrenciaLog(String aMensagemExcecao, 
                       String aCodigo, 
                       String aClasseExcecao ) { 
    // The values are stored as given. A null argument stays null, and toString in the subclasses
    // prints it as "null".
    msg = aMensagemExcecao;
    codigo = aCodigo;
    classeExcecao = aClasseExcecao;
  }
  
 /**
  * @return String
  */
  public java.lang.String getClasseExcecao() { 
    return classeExcecao; 
  } 
  
 /**
  * @return String
  */
  public java.lang.String getCodigo() { 
    return codigo; 
  } 
  
 /**
  * @return String
  */
  public java.lang.String getMensagemExcecao() { 
    return msg; 
  } 
  
 /**
  * @param newClasseExcecao
  */
  public void setClasseExcecao(String newClasseExcecao) {
    classeExcecao = newClasseExcecao;
  } 
  
 /**
  * @param newCodigo
  */
  public void setCodigo(String newCodigo) {
    codigo = newCodigo;
  } 
  
 /**
  * @param newValue
  */
  public void setMensagemExcecao(String newValue) {
    msg = newValue;
  } 
  
 /**
  * @return String
  */
  public abstract String toString();

}
