package com.fensaro.devices;

/**
 * Classe para controlar a exceção quando existe um documento inserido.
 * Lançada normalmente quando o usuário está inserindo o documento e o comando
 * sendo executado não pode ser realizado com segurança.
 *
 * @see ExcecaoErroImpressora
 */
public class ExcecaoDocumentoInserido extends ExcecaoErroImpressora {
	/**
	 * Exceção quando um documento está inserido na máquina (id = "PER738").
	 */
	public ExcecaoDocumentoInserido() {
		// Delegates with the default code, so ocorreuAntes stays false.
		this("PER738");
	}

	/**
	 * Exceção quando um documento está inserido na máquina.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 */
	public ExcecaoDocumentoInserido(String strCodMsg) {
		super(strCodMsg);
	}

	/**
	 * Exceção quando um documento está inserido na máquina.
	 * Indica se ocorreu antes da execução do comando.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 * @param ocorreuAntes indica se foi lançada antes do comando ser executado
	 */
	public ExcecaoDocumentoInserido(String strCodMsg, boolean ocorreuAntes) {
		super(strCodMsg, ocorreuAntes);
	}
}
