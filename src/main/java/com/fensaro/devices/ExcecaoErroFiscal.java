package com.fensaro.devices;

/**
 * Lançada quando a impressora fiscal retorna erro fiscal específico desde a sua inicialização.
 * Os códigos de erro retornados estão descritos no manual de programação da impressora fiscal.
 * Este código pode ser recuperado da exceção através do método <code>getCodigoErroFiscal()</code>.
 *
 * @see ExcecaoErroImpressora
 */
public class ExcecaoErroFiscal extends ExcecaoErroImpressora {

	/**
	 * Exceção quando há erro fiscal (id = "PER701").
	 */
	public ExcecaoErroFiscal() {
		super("PER701");
	}

	/**
	 * Exceção quando há erro fiscal.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 */
	public ExcecaoErroFiscal(String strCodMsg) {
		super(strCodMsg);
	}

	/**
	 * Exceção quando há erro fiscal.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 * @param codErroFiscal inteiro com o erro ocorrido
	 */
	public ExcecaoErroFiscal(String strCodMsg, int codErroFiscal) {
		// Constructors without codErroFiscal leave the fiscal code at 0.
		super(strCodMsg);
		this.codigoErroFiscal = codErroFiscal;
	}

	/**
	 * Exceção quando há erro fiscal.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 * @param ocorreuAntes indica se foi lançada antes do comando ser executado
	 */
	public ExcecaoErroFiscal(String strCodMsg, boolean ocorreuAntes) {
		super(strCodMsg, ocorreuAntes);
	}

	/**
	 * Exceção quando há erro fiscal.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 * @param ocorreuAntes indica se foi lançada antes do comando ser executado
	 * @param codErroFiscal inteiro com o erro ocorrido
	 */
	public ExcecaoErroFiscal(String strCodMsg, boolean ocorreuAntes, int codErroFiscal) {
		super(strCodMsg, ocorreuAntes);
		this.codigoErroFiscal = codErroFiscal;
	}

	/**
	 * Recupera o código do erro fiscal.
	 *
	 * @return o código do erro fiscal
	 */
	public int getCodigoErroFiscal() {
		// The meaning of the value depends on the fiscal printer that reported it.
		return codigoErroFiscal;
	}

	/**
	 * Adds the fiscal code to the base text; the code is printed as 0 when it was never set.
	 */
	public String toString() {
		return new StringBuffer(String.valueOf(super.toString())).append(" codigo erro: ").append(codigoErroFiscal).toString();
	}

	private int codigoErroFiscal;
}
