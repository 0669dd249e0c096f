package com.fensaro.components.gui.telaAplicativoGeral;

import java.awt.event.ActionEvent;

/**
 * Handler contract. The first string is the menu option code and the second is its key string, in
 * that order.
 */
public interface IntAcaoEvento {

	/**
	 * Método que todo Controlador que trata ações deve implementar; é invocado
	 * pelo actionPerformed do Evento.
	 * 
	 * para lembrar como isto acontece:
	 * 1) o evento é lançado (item de menu click, por exemplo)
	 * 2) o evento sofre um actionPerformed, pois está registrado como um objeto do tipo actionPerformed
	 * 3) neste actionPerformed, é invocado o método execActionEvent e conjuntamente passamos a chave
	 * 		da ação.
	 * 4) a ação executa o método.
	 * 
	 * @param evento evento original
	 * @param chaveEvento código da opção de menu do evento
	 * @param chave chave da opção de menu do evento
	 */
	public void execActionEvent(java.awt.event.ActionEvent evento, String chaveEvento, String chave);
	
}
