package com.fensaro.components.pointOfSale.screens;

import java.io.Serializable;

/**
 * Serializable; changing fields without changing serialVersionUID breaks reading previously
 * serialized instances.
 */
public class RetornoTelaDescontoIdAutorizacao implements Serializable {
  
  /**
   * The same value is used by several sibling result classes; each class is versioned on its own,
   * so this does not tie them together.
   */
  private static final long serialVersionUID = 1987654L;
	/**
	 * Id do usuário inserido
	 */
  private String idUsuario = "";
  /**
	 * Variavel pra retornar o código de retorno do botão da tela
	 *  
	 */
	private int tipoRetorno = 0;
	
	public final static int BUTTON_OK = 0;
	public final static int BUTTON_CANCEL = 1;
	
  /**
   * Retorna o id do usuário informado na tela. 
   * @return Valor do id de usuario
   */
  public String getIdUsuario()
  {
      return idUsuario;
  }
  
  /**
   * Seta um valor para id do usuario identificado na tela
   * @param idUsuario Para setar o id do usuario
   */
  public void setIdUsuario(String idUsuario)
  {
      this.idUsuario = idUsuario;
  }
  /**
   * Método set pra setar o código de retorno do botão da tela
   * 
   */
  public void setTipoRetorno(int newTipoRetorno) {
  	this.tipoRetorno = newTipoRetorno;
  }
  
  /**
   * Método get pra retornar o código de retorno do botão da tela
   * 
   */
  public int getTipoRetorno() {
  	return tipoRetorno;
  }
}
