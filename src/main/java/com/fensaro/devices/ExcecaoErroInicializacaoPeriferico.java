package com.fensaro.devices;

/**
 * Utilizada quando ocorrem erros na inicialização dos dispositivos.
 *
 * @see ExcecaoPerifericos
 */
public class ExcecaoErroInicializacaoPeriferico extends ExcecaoPerifericos {
	/**
	 * Exceção quando um dispositivo não pode ser inicializado.
	 *
	 * @param origem objeto que gerou a exceção
	 * @param codigoMsg código associado à exceção lançada
	 */
	public ExcecaoErroInicializacaoPeriferico(Periferico origem, String codigoMsg) {
		// Records the device that failed to start together with the message code.
		super(origem, codigoMsg);
	}

	/**
	 * Exceção quando um dispositivo não pode ser inicializado.
	 *
	 * @param origem objeto que gerou a exceção
	 * @param codigoMsg código associado à exceção lançada
	 * @param excecaoOriginal exceção original que gerou esta exceção
	 */
	public ExcecaoErroInicializacaoPeriferico(Periferico origem, String codigoMsg, Exception excecaoOriginal) {
		super(origem, codigoMsg, excecaoOriginal);
	}
}
