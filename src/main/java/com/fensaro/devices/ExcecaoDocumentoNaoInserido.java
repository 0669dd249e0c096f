package com.fensaro.devices;

/**
 * Classe para controlar a exceção quando um documento deveria ser inserido e não é.
 * Lançada normalmente quando o usuário não está inserindo o documento durante o timeout de documento
 * e o comando sendo executado não pode ser realizado com segurança.
 *
 * @see ExcecaoErroImpressora
 */
public class ExcecaoDocumentoNaoInserido extends ExcecaoErroImpressora {
	/**
	 * Exceção quando um documento não está inserido na máquina (id = "PER739").
	 */
	public ExcecaoDocumentoNaoInserido() {
		// Delegates with the default code, so ocorreuAntes stays false.
		this("PER739");
	}

	/**
	 * Exceção quando um documento não está inserido na máquina.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 */
	public ExcecaoDocumentoNaoInserido(String strCodMsg) {
		super(strCodMsg);
	}

	/**
	 * Exceção quando um documento não está inserido na máquina.
	 * Indica se ocorreu antes da execução do comando.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 * @param ocorreuAntes indica se foi lançada antes do comando ser executado
	 */
	public ExcecaoDocumentoNaoInserido(String strCodMsg, boolean ocorreuAntes) {
		super(strCodMsg, ocorreuAntes);
	}
}
