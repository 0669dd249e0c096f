package com.fensaro.devices;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe genérica para identificar erros com impressoras ou dispositivos de impressão.
 * Utiliza três campos para informar detalhadamente qual o problema.
 */
public class ExcecaoErroImpressora extends ExcecaoLocal {
	/**
	 * Recupera a informação de se o comando foi aceito.
	 *
	 * @return true para comando recebido pela impressora
	 */
	public boolean getComandoAceito() {
		return comandoAceito;
	}

	/**
	 * Recupera a informação de se a exceção ocorreu antes de tentar executar o comando ou durante, no caso de
	 * reenvios do comando, auto-cuts, cortes parciais, time out, etc.
	 *
	 * @return true para exceção ocorrida antes da execução
	 */
	public boolean getOcorreuAntes() {
		return ocorreuAntes;
	}

	/**
	 * Recupera a informação se o comando pode ou não ser realizado novamente.
	 *
	 * @return true para comando que possa ser realizado novamente
	 */
	public boolean getPodeReenviar() {
		return podeReenviar;
	}

	/**
	 * Informa se o comando foi ou não recebido pela impressora.
	 *
	 * @param valor true para comando aceito
	 */
	public void setComandoAceito(boolean valor) {
		comandoAceito = valor;
	}

	/**
	 * Define se o comando pode ser enviado novamente.
	 * De acordo com a implementação ou o tipo de erro contido na exceção,
	 * esta mesma exceção será lançada em outros comandos, por exemplo,
	 * se a tampa estiver aberta, esta exceção será lançada para todos
	 * os comandos enviados até esta condição ser resolvida. Sendo assim,
	 * de acordo com a implementação, pode desestimular seu "reprocessamento".
	 *
	 * @param valor true para indicar que o comando pode ser reenviado
	 * @see #getPodeReenviar()
	 */
	public void setPodeReenviar(boolean valor) {
		podeReenviar = valor;
	}

	/**
	 * Retorna uma String representando o estado da instância.
	 *
	 * @return a String representando o estado da instância
	 */
	public String toString() {
		// The complement is added only when it is not the empty string; a null complement is still
		// added and shows as "null".
		String info = getCodigoMensagem();
		if(!"".equals(this.getComplemento()))
			info += (" - " + getComplemento());

		return new StringBuffer((getClass()).getName()).append("[").append(info).append("], aceito: ")
		.append(comandoAceito).append(", podeReenviar: ").append(podeReenviar).append(", ocorreuAntes: ")
		.append(ocorreuAntes).toString();
	}


	/**
	 * Exceção quando há erro com a impressora (id: "PER721").
	 */
	public ExcecaoErroImpressora() {
		super("PER721");
	}

	/**
	 * Exceção quando há erro com a impressora.
	 *
	 * @param strCodMsg mensagem relacionada ao erro
	 */
	public ExcecaoErroImpressora(String strCodMsg) {
		super(strCodMsg);
	}

	/**
	 * Exceção quando há erro com a impressora.
	 *
	 * @param strCodMsg mensagem relacionada ao erro
	 * @param ocorreuAntes indica se foi lançada antes do comando ser executado
	 */
	public ExcecaoErroImpressora(String strCodMsg, boolean ocorreuAntes) {
		// This is the only constructor that sets ocorreuAntes; the subclasses reach it through
		// super(strCodMsg, ocorreuAntes).
		super(strCodMsg);
		this.ocorreuAntes = ocorreuAntes;
	}

	/**
	 * Exceção quando há erro com a impressora.
	 *
	 * @param strCodMsg mensagem relacionada ao erro
	 * @param complemento complemento de descrição do erro
	 */
	public ExcecaoErroImpressora(String strCodMsg, String complemento) {
		// The third argument is passed as an empty string, and ocorreuAntes stays false.
		super(strCodMsg, complemento, "");
	}

	/**
	 * By default a command counts as accepted and may be resent; the code raising the error must
	 * clear these when they do not apply.
	 */
	private boolean comandoAceito = true;
	private boolean podeReenviar = true;
	private boolean ocorreuAntes;
}
