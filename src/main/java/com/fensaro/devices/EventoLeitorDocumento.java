package com.fensaro.devices;

/**
 * Evento de leitura de documento (código de barras).
 */
public class EventoLeitorDocumento extends EventoDispositivoEntrada {

	/**
	 * Recupera o código de barras lido.
	 *
	 * @return o código de barras
	 */
	public String getCodigo() {
		return codigo;
	}

	/**
	 * Recupera o tipo do código lido.
	 *
	 * @return o tipo do código de barras
	 */
	public int getTipoCodigo() {
		return tipoCodigo;
	}

	/**
	 * Informa se ocorreu algum erro na leitura.
	 *
	 * @return true para leitura com erro
	 */
	public boolean getErro() {
		return erro;
	}

	/**
	 * Informa se passou do timeout estabelecido para leitura.
	 *
	 * @return true para timeout
	 */
	public boolean getTimeout() {
		return timeout;
	}

	/**
	 * Recupera um código com a informação do erro ocorrido durante a leitura.
	 * Este código é dependente do dispositivo físico de leitura de documentos
	 * eletrônicos utilizado e pode ser nulo caso não tenha ocorrido nenhum erro.
	 *
	 * @return o código de erro
	 */
	public String getErroCodigo() {
		return erroCodigo;
	}

	/**
	 * Informa a representação textual do evento de leitura do código de barras.
	 *
	 * @return representação do evento
	 */
	public String getRepresentacaoString() {
		// May be null when the read failed or timed out, depending on what the device passed in.
		return codigo;
	}

	/**
	 * Construtor de um evento de leitura de documento.
	 *
	 * @param origem dispositivo de leitura de documentos que gerou o evento
	 * @param cod o código de barras lido
	 * @param tipoCod os tipo do código de barras
	 * @param erro true se ocorreu erro na leitura
	 * @param timeout true se o timeout da leitura foi atingido
	 * @param erroCod código que informa o erro ocorrido (pode ser nulo)
	 */
	public EventoLeitorDocumento(LeitorDocumento origem, String cod, int tipoCod, boolean erro, boolean timeout,
		String erroCod) {

		super(origem);

		// The error and timeout flags are stored separately from erroCodigo; any of them can be
		// set without the others.
		codigo		= cod;
		tipoCodigo	= tipoCod;
		this.erro		= erro;
		this.timeout	= timeout;
		erroCodigo	= erroCod;
	}

	private String codigo;
	private int tipoCodigo;
	private boolean erro;
	private String erroCodigo;
	private boolean timeout;
}
