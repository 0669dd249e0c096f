package com.fensaro.devices;

/**
 * Leitor de código de barras. A especialização repassa cada código lido a
 * codigoRecebido().
 */
public abstract class Scanner extends PerifericoEntradaDados {

	/**
	 * Repassa um código lido pelo equipamento.
	 * @param codigo Código lido.
	 */
	public void codigoRecebido(String codigo) {
		eventoOcorrido(new EventoScanner(this, codigo));
	}

	/**
	 * Código de tipo do scanner.
	 */
	public long getTipoPeriferico() {
		return 2L;
	}
}
