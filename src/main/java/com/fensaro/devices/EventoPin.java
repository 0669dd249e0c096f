package com.fensaro.devices;

/**
 * Evento de leitura de PIN.
 */
public class EventoPin extends EventoDispositivoEntrada {

	/**
	 * Busca o PIN digitado.
	 *
	 * @return o PIN (criptografado se for o caso)
	 *
	 * @see #getTipoCriptografia
	 */
	public String getCodigo() {
		// Returned as stored; whether it is encrypted depends on getTipoCriptografia.
		return codigo;
	}

	/**
	 * Informa o tamanho do PIN digitado.
	 *
	 * @return o tamanho do PIN digitado
	 */
	public int getTamCodigo() {
		return tamCodigo;
	}

	/**
	 * Busca o tipo de criptografia do PIN digitado.
	 *
	 * @return o tipo de criptografia do PIN
	 *
	 * @see #getCodigo
	 */
	public int getTipoCriptografia() {
		return tipoCriptografia;
	}

	/**
	 * Informa se a leitura do PIN foi cancelada.
	 *
	 * @return true para leitura cancelada
	 */
	public boolean getDigitacaoCancelada() {
		return digitacaoCancelada;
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
	 * Recupera um código com a informação do erro ocorrido durante a leitura.
	 * Este código é dependente do dispositivo físico de leitura de pins
	 * utilizado e pode ser nulo caso não tenha ocorrido nenhum erro.
	 *
	 * @return o código de erro
	 */
	public String getErroCodigo() {
		return erroCodigo;
	}

	/**
	 * Informa a representação textual do evento de leitura do pin.
	 *
	 * @return representação do evento
	 */
	public String getRepresentacaoString() {
		// The representation is the PIN itself, as stored, so printing or logging it exposes that
		// value.
		return codigo;
	}

	/**
	 * Construtor de um evento de PIN.
	 *
	 * @param origem o dispositivo que gerou o evento
	 * @param codigo o PIN digitado
	 * @param tamCodigo o tamanho do PIN digitado
	 * @param digitacaoCancelada true para digitacao cancelada ou timeout atingido
	 * @param erro true se houve erro na digitação do PIN
	 * @param erroCod código que informa o erro ocorrido (pode ser nulo)
	 * @param tipoCriptografia o tip de criptografia utilizada no PIN digitado
	 */
	public EventoPin(Pin origem, String codigo, int tamCodigo, boolean digitacaoCancelada, boolean erro, String erroCod,	int tipoCriptografia) {
		// tamCodigo is stored apart from codigo, because an encrypted code's length may not equal
		// the number of digits typed.
		super(origem);

		this.codigo				= codigo;
		// Per the constructor docs, this flag also covers a timeout, not only a cancel by the
		// user.
		this.digitacaoCancelada	= digitacaoCancelada;
		this.erro 				= erro;
		erroCodigo				= erroCod;
		this.tipoCriptografia	= tipoCriptografia;
		this.tamCodigo			= tamCodigo;
	}

	private String codigo;
	private int tamCodigo;
	private boolean digitacaoCancelada;
	private boolean erro;
	private String erroCodigo;
	private int tipoCriptografia;
}
