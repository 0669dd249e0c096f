/*
 * Callback contract keyed by an int index that supplies an image path and receives button-click
 * signals.
 */
package com.fensaro.services.gui.dataInput;

public interface IntListenerMessages 
{
		String getCaminhoImagem(int indice);
		void sinalizaClickBotoes(int indice);

	 
}
