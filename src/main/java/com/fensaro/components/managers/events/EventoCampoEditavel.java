package com.fensaro.components.managers.events;

import java.util.EventObject;

/**
 * Event for the end of field editing, holding the text read, the finalizing key and the count of
 * characters typed.
 */
public class EventoCampoEditavel extends EventObject
{
    private String stringLida;
    private String teclaFinalizadora;
    private int numCaracteresDigitados;

    
    public int getNumCaracteresDigitados() {
		return numCaracteresDigitados;
	}
    
    
    /**
     * Returns the same value as getTeclaFinalizadora.
     */
    public String getRepresentacaoString() {
		return teclaFinalizadora;
	}
    
    
    public String getStringLida() {
		return stringLida;
	}
    
    
    public String getTeclaFinalizadora() {
		return teclaFinalizadora;
	}
    
    /**
     * Example: text "123" ended by "ENTRA" gives "EventoCampoEditavel: [123], [ENTRA]".
     */
    public String toString()
    {
        StringBuffer bufferSaida = new StringBuffer( "EventoCampoEditavel: [" );
        bufferSaida.append( getStringLida() );
        bufferSaida.append( "], [" );
        bufferSaida.append( getTeclaFinalizadora() );
        bufferSaida.append( "]" );
        return bufferSaida.toString();
    }

    /**
     * Creates a new <code>EventoCampoEditavel</code> instance.
     *
     * @param objetoOrigem o objeto que disparou o evento.
     * @param stringLida representação String da entrada.  
     * @param tecla representação da tecla que finalizou a edição no campo.  
     * @param numCaracteresDigitados número de caracteres digitados no campo.
     */
    public EventoCampoEditavel( Object objetoOrigem, String stringLida, String tecla, int numCaracteresDigitados) 
    {
        // EventObject rejects a null source with IllegalArgumentException.
        super( objetoOrigem );
        this.stringLida = stringLida; 
        teclaFinalizadora = tecla;
        this.numCaracteresDigitados = numCaracteresDigitados;
    }
}
