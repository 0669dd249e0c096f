package com.fensaro.devices;

/**
 * Utilizada para controlar o erro de cabeça de impressão.
 *
 * @see ExcecaoErroImpressora
 */
public class ExcecaoErroCabecaImpressao extends ExcecaoErroImpressora {
	/**
	 * Exceção quando há erro na cabeça da impressora (id = "PER726").
	 */
	public ExcecaoErroCabecaImpressao() {
		// Default code; ocorreuAntes stays false.
		super("PER726");
	}

	/**
	 * Exceção quando há erro na cabeça da impressora.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 */
	public ExcecaoErroCabecaImpressao(String strCodMsg) {
		super(strCodMsg);
	}

	/**
	 * Exceção quando há erro na cabeça da impressora.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 * @param ocorreuAntes indica se foi lançada antes do comando ser executado
	 */
	public ExcecaoErroCabecaImpressao(String strCodMsg, boolean ocorreuAntes) {
		super(strCodMsg, ocorreuAntes);
	}
}
