package com.fensaro.services.exceptions;

/**
 * Classe de Exceção TEF.
 */
public class ExcecaoTEF extends ExcecaoLocal {
  /**
   * Código interno do erro.
   */
  private String codigoInternoErro;

  /**
   * Código de resposta da autorizadora.
   */
  private String codigoRespostaAutorizadora;

  /**
   * Código de mensagem padrão.
   */
  private static String MSG_ERRO_TEF = "TEF01";

  /**
   * String com a mensagem retornada do CTF
   */
  private String mensagemCTF; 
  
  /**
   * Método construtor.
   */
  public ExcecaoTEF() {
    // The default code is TEF01; both codes start as the text "null", and mensagemCTF stays null.
    super(MSG_ERRO_TEF);
    this.setCodigoInterno(null);
    this.setCodigoResposta(null);
  }

  /**
   * Método construtor.
   * 
   * @param codigoMsg
   */
  public ExcecaoTEF(String codigoMsg) {
    super(codigoMsg);
    this.setCodigoInterno(null);
    this.setCodigoResposta(null);
  }

  /**
   * ExcecaoTEF
   * 
   * @param codigoInterno String
   * @param codigoResposta String
   * @param msgCTF String
   */
  public ExcecaoTEF(String codigoInterno, String codigoResposta, String msgCTF) {
    // Uses TEF01 as the code; the three values are stored apart from it.
    super(MSG_ERRO_TEF);
    this.setCodigoInterno(codigoInterno);
    this.setCodigoResposta(codigoResposta);
    this.setMensagemCTF(msgCTF);
  }

  /**
   * Método construtor.
   * 
   * @param codigo
   * @param codigoInterno
   * @param codigoResposta
   * @param msgCTF
   */
  public ExcecaoTEF(String codigo,
                    String codigoInterno,
                    String codigoResposta,
                    String msgCTF) {
    super(codigo);
    this.setCodigoInterno(codigoInterno);
    this.setCodigoResposta(codigoResposta);
    this.setMensagemCTF(msgCTF);
  }

  /**
   * Recupera o código interno.
   * 
   * @return Código interno do erro.
   */
  public String getCodigoInterno() {
    return codigoInternoErro;
  }

  /**
   * Recupera o código de resposta da autorizadora.
   * 
   * @return Código de resposta.
   */
  public String getCodigoResposta() {
    return codigoRespostaAutorizadora;
  }

  /**
   * Recupera a mensagem (string) vinda do CTF.
   * 
   * @return Mensagem do CTF.
   */
  public String getMensagemCTF() {
    return mensagemCTF;
  }

  /**
   * Atualiza o código de erro; nulo ou vazio vira "null".
   * 
   * @param codigo
   *          Código de erro a ser definido.
   */
  public void setCodigoInterno(String codigo) {
    // Null and empty both become the literal text "null", so getCodigoInterno never returns null.
    if ((codigo == null) || codigo.equals("")) {
      this.codigoInternoErro = "null";
    } else {
      this.codigoInternoErro = codigo;
    }
  }

  /**
   * Atualiza o código de resposta da autorizadora; nulo ou vazio vira "null".
   * 
   * @param codigo
   */
  public void setCodigoResposta(String codigo) {
	  // Same rule as setCodigoInterno: null or empty becomes the text "null".
	  if ((codigo == null) || codigo.equals("")) {
	      this.codigoRespostaAutorizadora = "null";
	    } else {
	      this.codigoRespostaAutorizadora = codigo;
	    }
  }
  
  /**
   * Atualiza a mensagem (string) retornada do CTF.
   * 
   * @param msg
   */
  public void setMensagemCTF(String msg) {
	  // Unlike the code setters, null is kept as null.
	  mensagemCTF = msg;
  }  
}
