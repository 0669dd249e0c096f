package com.fensaro.devices.generic;

import java.util.EventListener;

/**
 * Listener para eventos gerados pela classe ProtocoloTecladoPC.
 */

public interface ProtocoloTecladoPCListener extends EventListener{

	/**
	 * Método que trata o evento gerado de uma sequência de códigos digitados.
	 * 
	 */
	public void codigoDigitado(EventoSequenciaTeclado evt);
}
