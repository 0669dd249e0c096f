package com.fensaro.components.pointOfSale.screens;

import java.io.Serializable;

/**
 * Serializable; a change to the fields needs a matching change to serialVersionUID to keep older
 * serialized data readable.
 */
public class RetornoTelaDescontoSenhaAutorizacao implements Serializable {
  
  private static final long serialVersionUID = 1987654L;
	/**
	 * Senha do usuário inserida
	 */
  private String senhaUsuario = "";
  /**
	 * Variavel pra retornar o código de retorno do botão da tela
	 *  
	 */
	private int tipoRetorno = 0;
	
	public final static int BUTTON_OK = 0;
	public final static int BUTTON_CANCEL = 1;
	
  /**
   * Retorna a senha digitada pelo usuário
   * @return Valor da senha
   */
  public String getSenhaUsuario()
  {
      return senhaUsuario;
  }
  
  /**
   * Seta um valor para a senha do usuário
   * @param senhaUsuario Para setar a senha do usuário
   */
  public void setSenhaUsuario(String senhaUsuario)
  {
      this.senhaUsuario = senhaUsuario;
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
