package com.fensaro.devices;

/**
 * Utilizada para controlar a impressora sem comunicação.
 *
 * @see ExcecaoErroImpressora
 */
public class ExcecaoErroImpressoraSemComunicacao extends ExcecaoErroImpressora {
	/**
	 * Exceção quando a impressora não está se comunicando (id = "PER727").
	 */
	public ExcecaoErroImpressoraSemComunicacao() {
		// Default code; ocorreuAntes stays false.
		super("PER727");
	}

	/**
	 * Exceção quando a impressora não está se comunicando.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 */
	public ExcecaoErroImpressoraSemComunicacao(String strCodMsg) {
		super(strCodMsg);
	}

	/**
	 * Exceção quando a impressora não está se comunicando.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 * @param ocorreuAntes indica se foi lançada antes do comando ser executado
	 */
	public ExcecaoErroImpressoraSemComunicacao(String strCodMsg, boolean ocorreuAntes) {
		super(strCodMsg, ocorreuAntes);
	}
}
