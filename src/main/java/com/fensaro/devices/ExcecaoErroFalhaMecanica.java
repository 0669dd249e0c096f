package com.fensaro.devices;

/**
 * Utilizada para controlar o erro de falha mecânica da impressora.
 *
 * @see ExcecaoErroImpressora
 */
public class ExcecaoErroFalhaMecanica extends ExcecaoErroImpressora  {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 unless a constructor or setter supplies a value, so 0 means no code was given.
	 */
	private int codigoFalha = 0;

	/**
	 * Exceção quando há falha mecânica na impressora (id = "PER794").
	 */
	public ExcecaoErroFalhaMecanica() {
		super("PER794");
	}

	/**
	 * Uses the default code and also records the mechanical failure code.
	 */
	public ExcecaoErroFalhaMecanica(int codFalha) {
		super("PER794");
		codigoFalha = codFalha;
	}

	/**
	 * Exceção quando há falha mecânica na impressora.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 */
	public ExcecaoErroFalhaMecanica(String strCodMsg) {
		super(strCodMsg);
	}

	public ExcecaoErroFalhaMecanica(String strCodMsg, int codFalha) {
		super(strCodMsg);
		codigoFalha = codFalha;
	}

	/**
	 * Exceção quando há falha mecânica na impressora.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 * @param ocorreuAntes indica se foi lançada antes do comando ser executado
	 */
	public ExcecaoErroFalhaMecanica(String strCodMsg, boolean ocorreuAntes) {
		super(strCodMsg, ocorreuAntes);
	}

	public ExcecaoErroFalhaMecanica(String strCodMsg, boolean ocorreuAntes, int codFalha) {
		super(strCodMsg, ocorreuAntes);
		codigoFalha = codFalha;
	}

	public int getCodigoFalha() {
		return codigoFalha;
	}

	/**
	 * Can be changed after construction, for example before the exception is thrown again.
	 */
	public void setCodigoFalha(int codFalha) {
		codigoFalha = codFalha;
	}
}
