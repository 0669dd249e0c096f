package com.fensaro.services.gui.basicComponents;

/**
 * Interface padrão do CSI para fazer a gerencia dos eventos do 
 * KeyBoard que ocorrerem em todas as telas quando as mesmas possuirem o foco. 
 *
 * 
 */
public interface InterfaceKeyListenerScreen
{
	/**
	 * Método que distribuir o pressionamento de uma tecla para cada um dos 
	 * componentes da tela.
	 *
	 * @param keyCode   - inteiro - código que representa a tecla pressionada 
	 * @param modifiers - inteiro - modificador do evento
	                                    possibilita saber se a teca foi crtl, shift etc ...
	 * @param keyCharacter - char - char que representa a tecla pressionada
	 */
	public void notifyKeyPress(int keyCode, int modifiers, char keyCharacter);
}
