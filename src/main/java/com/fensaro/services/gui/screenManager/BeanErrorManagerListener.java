package com.fensaro.services.gui.screenManager;

/**
 * Objetos que queiram responder a ocorrência de erros na interface podem implementar esse mecanismo de
 * HOOK para notificações sobre os erros que venham a ocorrer até o momento.
 */
public interface BeanErrorManagerListener {

	/**
	 * O erro acontecido é enviado como argumento na chamada desse metodo.
	 * 
	 * @param exception exceção ocorrida
	 */
	public void notificaErro(Throwable exception);
	
}
