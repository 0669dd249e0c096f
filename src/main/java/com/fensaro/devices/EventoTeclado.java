package com.fensaro.devices;

/**
 * Evento de leitura de teclado que contem a string lida e também
 * a tecla finalizadora. A string terminada sempre é formada por caracteres
 * digitados não contidos na tecla finalizadora.
 */
public class EventoTeclado extends EventoDispositivoEntrada {
	/**
	 * Recupera a string lida por este evento.
	 *
	 * @return a string correspondente à string normal digitada no teclado, sem
	 * a tecla finalizadora
	 */
	public String getStringLida() {
		return stringLida;
	}

	/**
	 * Recupera a tecla finalizadora.
	 *
	 * @return a string correspondente à tecla finalizadora
	 */
	public String getTeclaFinalizadora() {
		return teclaFinalizadora;
	}

	/**
	 * Recuperar o número de caracteres lidos
	 *
	 * @return int contendo o número de caracteres lidos
	 */
	public int getNumCaracteresDigitados() {
		return numCaracteresDigitados;
	}

	/**
	 * Recupera a tecla finalizadora (representação textual do evento de teclado).
	 *
	 * @return tecla finalizadora
	 */
	public String getRepresentacaoString() {
		// The representation is only the terminating key; the typed text is available through
		// getStringLida.
		return teclaFinalizadora;
	}

	/**
	 * Informa a representação textual do evento de teclado.
	 *
	 * @return representação textual do evento de teclado
	 */
	public String toString() {
		return (new StringBuffer("EventoTeclado: [")).append(this.getStringLida())
													  .append("], [")
													  .append(this.getTeclaFinalizadora())
													  .append("]")
													  .toString();
	}

	/**
	 * Construtor de EventoTeclado.
	 *
	 * @param origem o teclado que gerou o evento
	 * @param stringLidaParam correspondente à string lida
	 * @param teclaFinalizadoraParam correspondente à tecla finalizadora
	 * @param numCaracteresDigitadosParam correspondente à quantidade de caracteres lidos
	 */
	public EventoTeclado(Teclado origem, String stringLidaParam, String teclaFinalizadoraParam, int numCaracteresDigitadosParam) {
		// The count is passed in separately and is not worked out from stringLidaParam, so the two
		// may differ.
		super(origem);

		this.stringLida = stringLidaParam;
		this.teclaFinalizadora = teclaFinalizadoraParam;
		this.numCaracteresDigitados = numCaracteresDigitadosParam;
	}

	private int numCaracteresDigitados;
	private String stringLida;
	private String teclaFinalizadora;
}
