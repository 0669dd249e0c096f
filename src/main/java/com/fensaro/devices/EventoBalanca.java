package com.fensaro.devices;

import com.fensaro.util.CSIBigDecimal;

/**
 * Evento de entrada de dados específico para o dispositvo físico balança.
 */
public class EventoBalanca extends EventoDispositivoEntrada {
	/**
	 * Recupera o peso lido.
	 *
	 * @return o peso lido pela balança
	 */
	public CSIBigDecimal getPeso() {
		return peso;
	}

	/**
	 * Informa a representação textual do evento de balança.
	 *
	 * @return representação do evento
	 */
	public String getRepresentacaoString() {
		return peso.toString();
	}

	/**
	 * Construtor de EventoBalanca.
	 *
	 * @param origem origem do evento
	 * @param peso o peso lido
	 * @param mensagem código relacionado à mensagem (pode indicar algum erro)
	 */
	public EventoBalanca(Balanca origem, CSIBigDecimal peso, int mensagem) {
		super(origem);
		// Values already at scale 3 are kept as they are; any other scale is set to 3, so getPeso
		// always has three decimal places.
		if (peso.scale() == 3) {
			this.peso = peso;
		} else {
			// arredondamento 4 = meio para cima
			this.peso = peso.setScale(3, 4);
		}
		this.mensagem = mensagem;
	}

	/**
	 * Recupera o erro da balança
	 *
	 * @return o código do erro
	 */
	public int getErroCodigo() {
		return mensagem;
	}

	/**
	 * This default is always replaced in the constructor; a null peso there throws
	 * NullPointerException.
	 */
	private CSIBigDecimal peso = CSIBigDecimal.getZero();

	private int mensagem;
}
