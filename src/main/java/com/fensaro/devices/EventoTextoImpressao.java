package com.fensaro.devices;

/**
 * Evento com o texto sendo impresso e o seu tipo.
 */
public class EventoTextoImpressao {

	/**
	 * Recupera o conteúdo sendo impresso.
	 *
	 * @return o texto que foi impresso
	 */
	public String[] getTexto() {
		// Returns the caller's array itself, so changes to it are visible through this event.
		return texto;
	}

	/**
	 * Recupera o tipo do conteúdo impresso.
	 *
	 * @return o tipo de impressão
	 */
	public int getTipo() {
		return tipo;
	}

	/**
	 * Construtor do evento de texto de impressão.
	 *
	 * @param text texto que está sendo impresso
	 * @param tipoImpr tipo de texto que está sendo impresso
	 */
	public EventoTextoImpressao(String[] text, int tipoImpr) {
		texto = text;
		tipo = tipoImpr;
	}

	private String[] texto;
	private int tipo;
}
