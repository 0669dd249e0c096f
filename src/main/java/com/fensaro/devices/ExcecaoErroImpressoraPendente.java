package com.fensaro.devices;

/**
 * Utilizada para controlar a impressão pendente - não houve impressão anterior e a nova impressão foi abortada.
 *
 * @see ExcecaoErroImpressora
 */
public class ExcecaoErroImpressoraPendente extends ExcecaoErroImpressora {
	/**
	 * Exceção quando uma impressão está pendente (id = "PER725").
	 */
	public ExcecaoErroImpressoraPendente() {
		// Default code; ocorreuAntes stays false.
		super("PER725");
	}

	/**
	 * Exceção quando uma impressão está pendente.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 */
	public ExcecaoErroImpressoraPendente(String strCodMsg) {
		super(strCodMsg);
	}

	/**
	 * Exceção quando uma impressão está pendente.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 * @param ocorreuAntes indica se foi lançada antes do comando ser executado
	 */
	public ExcecaoErroImpressoraPendente(String strCodMsg, boolean ocorreuAntes) {
		super(strCodMsg, ocorreuAntes);
	}
}
