package com.fensaro.devices;

/**
 * Utilizada quando existem erros de acesso e gravação de informações na memória CMOS e
 * outras memórias utilizadas nos periféricos.
 *
 * @see ExcecaoPerifericos
 */
public class ExcecaoErroCMOS extends ExcecaoPerifericos {
	/**
	 * Exceção quando uma operação na memória CMOS não é realizada corretamente.
	 *
	 * @param origem dispositivo em que ocorreu a exceção
	 * @param codigoMsg código associado ao erro
	 */
	public ExcecaoErroCMOS(Periferico origem, String codigoMsg) {
		super(origem, codigoMsg);
	}

	/**
	 * Exceção quando uma operação na memória CMOS não é realizada corretamente.
	 *
	 * @param origem dispositivo em que ocorreu a exceção
	 * @param codigoMsg código associado ao erro
	 * @param excecaoOriginal exceção original que gerou esta exceção
	 */
	public ExcecaoErroCMOS(Periferico origem, String codigoMsg, Exception excecaoOriginal) {
		// Keeps the underlying exception together with the device and code.
		super(origem, codigoMsg, excecaoOriginal);
	}
}
