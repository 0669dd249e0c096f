package com.fensaro.devices;

/**
 * Evento de entrada de dados específico para dispositvos scanner.
 */
public class EventoScanner extends EventoDispositivoEntrada {
	/**
	 * Recupera o código gerado por este evento.
	 *
	 * @return a string correspondente ao código
	 */
	public String getCodigo() {
		return codigo;
	}

	/**
	 * Informa a representação textual do evento de scanner.
	 *
	 * @return string correspondente à leitura
	 */
	public String getRepresentacaoString() {
		return getCodigo();
	}

	/**
	 * Informa a representação textual do evento de scanner.
	 * Utilizado para efeito de debug.
	 *
	 * @return string correspondente à leitura
	 */
	public String toString() {
		// Debug form; a null code is printed as "null".
		return new StringBuffer("EventoScanner: [").append(getCodigo()).append("]").toString();
	}

	/**
	 * Construtor de EventoScanner.
	 *
	 * @param origem o scanner que gerou o evento
	 * @param codigo correspondente à string lida
	 */
	public EventoScanner(Scanner origem, String codigo) {
		// Only a Scanner can be the source of this event.
		super(origem);

		this.codigo = codigo;
	}

	private String codigo;
}
