package com.fensaro.devices;

/**
 * Evento de HotKey.
 */
public class EventoHotKey extends EventoDispositivoEntrada {
	/**
	 * Recupera o hotKey gerado por este evento.
	 *
	 * @return a string correspondente ao hotKey utilizado
	 */
	public String getHotKey() {
		return hotKey;
	}

	/**
	 * Informa a representação textual do evento de HotKey.
	 * Utilizado para efeito de debug.
	 *
	 * @return string correspondente à leitura
	 */
	public String toString() {
		// Debug form; a null hotKey is printed as "null".
		return new StringBuffer().append("EventoHotKey: [")
			.append(getHotKey())
			.append("]").toString();
	}

	/**
	 * Construtor de EventoHotKey.
	 *
	 * @param origem o dispositivo que origenrou o evento
	 * @param tecla a string correspondente à tecla digitada
	 */
	public EventoHotKey(Teclado origem, String tecla) {
		// Only a Teclado can be the source, so hot keys come from the keyboard alone.
		super(origem);

		hotKey	= tecla;
	}

	/**
	 * Informa a representação textual do evento do hotKey.
	 *
	 * @return hotKey
	 */
	public String getRepresentacaoString() {
		return hotKey;
	}

	private String hotKey;
}
