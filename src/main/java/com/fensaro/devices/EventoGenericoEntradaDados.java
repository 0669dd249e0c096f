package com.fensaro.devices;

/**
 * Evento de entrada de dados genéricos. Este tipo de evento
 * não é gerado por um dispositivo físico de entrada de dados,
 * sendo normalmente gerado via software quando for necessário.
 */
public class EventoGenericoEntradaDados extends EventoDispositivoEntrada {
	/**
	 * Informa a representação textual do evento genérico.
	 *
	 * @return representação do evento
	 */
	public String getRepresentacaoString() {
		// Returns null when the event was built with a null id.
		return getId();
	}

	/**
	 * Informa a representação textual do evento genérico.
	 * Utilizado para efeito de debug.
	 *
	 * @return string correspondente à leitura
	 */
	public String toString() {
		return new StringBuffer("EventoGenericoEntradaDados: [")
			.append(getId())
			.append("]").toString();
	}

	/**
	 * Recupera o id deste evento.
	 *
	 * @return o id utilizado
	 */
	public String getId() {
		return id;
	}

	/**
	 * Recupera as informações deste evento.
	 *
	 * @return o objeto correspondente ao conteúdo do evento
	 */
	public Object getInfo() {
		return info;
	}

	/**
	 * Construtor.
	 *
	 * @param origem objeto que gerou o evento
	 * @param id que identifique o evento gerado ( recomenda-se que seja um nome amigável)
	 * @param info informações deste evento
	 */
	public EventoGenericoEntradaDados(Object origem, String id, Object info) {
		// Neither id nor info is checked, so either one may be null.
		super(origem);

		this.id = id;
		this.info = info;
	}

	private String id;
	private Object info;
}
