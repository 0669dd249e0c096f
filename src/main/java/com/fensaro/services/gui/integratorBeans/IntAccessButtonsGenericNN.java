package com.fensaro.services.gui.integratorBeans;

/**
  * Encapsula os botões inserir e excluir da interface das classes 
	derivadas de CSIGenericNN.
  * Pacote : Tela
  */

public interface IntAccessButtonsGenericNN {
	/**
	 * Desabilita o botão excluir.
	 */
	public abstract void desabilitaExclui();

	/**
	 * Desabilita o botão inserir.
	 */
	public abstract void desabilitaInsere();

	/**
	 * Habilita o botão excluir.
	 */
	public abstract void habilitaExclui();

	/**
	 * Habilita o botão inserir.
	 */
	public abstract void habilitaInsere();
}
