package com.fensaro.components.sdi.frameworkconsultas.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Response to an SDI query: answer lines, store and component identifiers, and error state, with
 * ocorreuErro starting false.
 */
public class MensagemRespostaConsultaSDI implements Mensagem {
	private String[] resposta;
	private String codigoLoja;
	private String descricaoErro;
	private String numeroComponente;
	private boolean ocorreuErro = false;
	private String codErroOcorrido;
	public static final String ERRO_ACESSO_ORACLE = "002";
	public static final String ERRO_CONEXAO_EP = "003";
	public static final String ERRO_DESCONHECIDO = "007";
	public static final String ERRO_GEMCO = "005";
	public static final String ERRO_ML = "008";
	public static final String ERRO_NO_DATA_FOUND = "001";
	public static final String ERRO_P2K = "006";
	public static final String ERRO_TIMEOUT_EP = "004";
	private static final long serialVersionUID = 7988338230865110502L;

	/**
	 * Returns the resposta.
	 * @return String[]
	 */
	public String[] getResposta() {
		return resposta;
	}

	/**
	 * Returns the codigoLoja.
	 * @return String
	 */
	public String getCodigoLoja() {
		return codigoLoja;
	}

	/**
	 * Returns the descricaoErro.
	 * @return String
	 */
	public String getDescricaoErro() {
		return descricaoErro;
	}

	/**
	 * Returns the numeroComponente.
	 * @return String
	 */
	public String getNumeroComponente() {
		return numeroComponente;
	}

	/**
	 * Returns the ocorreuErro.
	 * @return boolean
	 */
	public boolean isOcorreuErro() {
		return ocorreuErro;
	}

	/**
	 * Sets the resposta.
	 * @param resposta The resposta to set
	 */
	public void setResposta(String[] resposta) {
		this.resposta = resposta;
	}

	/**
	 * Sets the codigoLoja.
	 * @param codigoLoja The codigoLoja to set
	 */
	public void setCodigoLoja(String codigoLoja) {
		this.codigoLoja = codigoLoja;
	}

	/**
	 * Sets the descricaoErro.
	 * @param descricaoErro The descricaoErro to set
	 */
	public void setDescricaoErro(String descricaoErro) {
		this.descricaoErro = descricaoErro;
	}

	/**
	 * Sets the numeroComponente.
	 * @param numeroComponente The numeroComponente to set
	 */
	public void setNumeroComponente(String numeroComponente) {
		this.numeroComponente = numeroComponente;
	}

	/**
	 * Sets the ocorreuErro.
	 * @param ocorreuErro The ocorreuErro to set
	 */
	public void setOcorreuErro(boolean ocorreuErro) {
		this.ocorreuErro = ocorreuErro;
	}

	/** * Constante para referenciar erro por tempo esgotado (timeout) * outros tipos de erro que não esperados */
	public static final String ERRO_TIMEOUT_OUTROS = "009";
	/**
	 * Codes accepted by setCodErroOcorrido; ERRO_ML and ERRO_TIMEOUT_OUTROS are not listed, so
	 * setting them stores ERRO_DESCONHECIDO.
	 */
	public static final String[] TAB_ERROS = { ERRO_NO_DATA_FOUND, ERRO_ACESSO_ORACLE, ERRO_CONEXAO_EP, ERRO_TIMEOUT_EP, ERRO_GEMCO, ERRO_P2K, ERRO_DESCONHECIDO };

	/**
	 * Returns the codErroOcorrido.
	 * @return String
	 */
	public String getCodErroOcorrido() {
		return codErroOcorrido;
	}

	/**
	 * Sets the codErroOcorrido; codes missing from TAB_ERROS are stored as ERRO_DESCONHECIDO.
	 * @param string The error code to set
	 */
	public void setCodErroOcorrido(String string) {
		// Linear search through TAB_ERROS; a null argument throws NullPointerException.
		int i = 0;
		while (((i < TAB_ERROS.length)) && !string.equals(TAB_ERROS[i])) {
			i++;
		}
		// An index past the end means no match, so the code is stored as ERRO_DESCONHECIDO; for
		// example "008" ends with i = 7 and is stored as "007".
		if (i >= TAB_ERROS.length) {
			codErroOcorrido = ERRO_DESCONHECIDO;
		} else {
			codErroOcorrido = string;
		}
	}
}
