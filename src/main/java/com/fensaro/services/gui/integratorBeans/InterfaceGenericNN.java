package com.fensaro.services.gui.integratorBeans;

import java.util.Vector;

/**
  * Interface do editor usado pelos relacionamentos N:N genéricos.
  * Pacote : Tela
  */

public interface InterfaceGenericNN {
	/**
	 * Desabilita o editor.
	 */
	public abstract void desabilita();

	/**
	 * Retorna os dados do editor.
	 */
	public abstract Vector getDados();

	/**
	 * Captura o título das colunas.
	 * 
	 */
	public abstract Vector getTitulosColunas();

	/**
	 * Habilita o editor.
	 */
	public abstract void habilita();

	/**
	 * Limpa os campos do editor.
	 */
	public abstract void limparCampos();

	/**
	 * Posiciona-se no primeiro atributo do editor.
	 */
	public abstract void requestFocus();

	/**
	 * Seta os dados do editor.
	 */
	public abstract void setDados(Vector dados);

	/**
	 * Informa se possui o foco.
	 */
	public abstract boolean temFoco();

	/**
	 * Valida os dados do editor.
	 */
	public abstract boolean validaDados();
}
