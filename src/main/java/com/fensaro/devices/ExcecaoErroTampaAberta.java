package com.fensaro.devices;

/**
 * Utilizada para controlar o erro de tampa da impressora aberta.
 *
 * @see ExcecaoErroImpressora
 */
public class ExcecaoErroTampaAberta extends ExcecaoErroImpressora {
	/**
	 * Exceção quando a tampa da impressora está aberta (id = "PER722").
	 */
	public ExcecaoErroTampaAberta() {
		// Per the ExcecaoErroImpressora docs, this error may repeat on every command until the
		// cover is closed.
		super("PER722");
	}

	/**
	 * Exceção quando a tampa da impressora está aberta.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 */
	public ExcecaoErroTampaAberta(String strCodMsg) {
		super(strCodMsg);
	}

	/**
	 * Exceção quando a tampa da impressora está aberta.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 * @param ocorreuAntes indica se foi lançada antes do comando ser executado
	 */
	public ExcecaoErroTampaAberta(String strCodMsg, boolean ocorreuAntes) {
		super(strCodMsg, ocorreuAntes);
	}
}
