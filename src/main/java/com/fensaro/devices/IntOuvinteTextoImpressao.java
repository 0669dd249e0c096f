/*
 * Declares a listener that handles print-text events through trataEventoTextoImpressao.
 */
package com.fensaro.devices;

public interface IntOuvinteTextoImpressao  {

    public void trataEventoTextoImpressao(EventoTextoImpressao evento);
        
}
