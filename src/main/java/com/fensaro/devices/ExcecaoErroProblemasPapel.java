package com.fensaro.devices;

/**
 * Utilizada para controlar os problemas com o papel de impressão.
 *
 * @see ExcecaoErroImpressora
 * @see #getAcabouPapel
 * @see #setAcabouPapel
 */
public class ExcecaoErroProblemasPapel extends ExcecaoErroImpressora {
	/**
	 * Retorna a informação de se o problema causado foi por fim de papel.
	 *
	 * @return true para fim de papel, false caso contrário
	 */
	public boolean getAcabouPapel() {
		return acabouPapel;
	}

	/**
	 * Define se este problema com o papel de impressão foi devido a fim de papel.
	 *
	 * @param acabou true para fim de papel
	 */
	public void setAcabouPapel(boolean acabou) {
		acabouPapel = acabou;
	}

	/**
	 * Exceção quando há problemas com o papel da impressora (id = "PER724").
	 */
	public ExcecaoErroProblemasPapel() {
		super("PER724");
	}

	/**
	 * Exceção quando há problemas com o papel da impressora.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 */
	public ExcecaoErroProblemasPapel(String strCodMsg) {
		super(strCodMsg);
	}

	/**
	 * Exceção quando há problemas com o papel da impressora.
	 *
	 * @param strCodMsg mensagem associada ao erro
	 * @param ocorreuAntes indica se foi lançada antes do comando ser executado
	 */
	public ExcecaoErroProblemasPapel(String strCodMsg, boolean ocorreuAntes) {
		super(strCodMsg, ocorreuAntes);
	}

	/**
	 * Defaults to true, so a paper problem counts as end of paper unless setAcabouPapel(false) is
	 * called.
	 */
	private boolean acabouPapel = true;
}
