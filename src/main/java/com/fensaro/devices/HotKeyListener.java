package com.fensaro.devices;

import java.util.EventListener;

/**
 * Classe que descreve um listener de hot key...
 *
 */
public interface HotKeyListener extends EventListener {
    /**
     * Máscara que representa a tecla que está sendo escutada.
     */
    String hotKey = null;
    
    /**
     * Retorna a tecla que é escutada pelo Listener.
     * @return Tecla que é escutada pelo Listener.
     */
	public String getHotKey();
	
	/**
	 * Seta a tecla que é escutada pelo Listener.
	 * @param hotKey Tecla que é escutada pelo Listener.
	 */
	public void setHotKey(String hotKey);
	
	/**
	 * Evento de HotKey.
	 * @param eventoHotKey Evento de HotKey.
	 */
	public void eventoOcorrido(EventoHotKey eventoHotKey);
}
