package com.fensaro.services.communication.messaging;

import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

import java.io.Serializable;

/**
 *
 * Descreve o cabecalho de uma mensagem do tipo comunicacao ponto a
 * ponto.
 *
 */
class CabecalhoMensagem implements Serializable {

	/** Autenticacao da mensagem */
	private final static String autenticacao = "Msg P2K (CSI)";

	/** Sistema/Subsistema de origem da msg */
	private String subsistemaOrigem = "";

	/** Versao do sistema/subsistema de origem da msg */
	private String versaoOrigem = "";

	/** Identificacao do modulo no sistema/subsistema de origem da msg */
	private String idServicoOrigem = "";

	/** Informacao sobre o formato da mensagem (ex.: texto, java object, xml, etc.) */
	private String formatoEnvio = "";

	/** Tipo da mensagem */
	private int tipoMsg = 0;

	/**
	 * Construtor (inutilizado)
	 */
	private CabecalhoMensagem() {
	}

	/**
	 * Construtor
	 * 
	 * 
	 * @param subsistemaOrigemOrigem Subsistema de origem da mensagem
	 * @param versaoSubsistemaOrigem Versao do subsistema de origem da mensagem
	 * @param idServicoOrigemOrigem Identificacao do servico/modulo de origem da mensagem
	 *            dentro do subsistema
	 * @param vFormatoEnvio Formato de envio da mensagem
	 * @param vTipoMsg Tipo da mensagem
	 */
	public CabecalhoMensagem(String subsistemaOrigemOrigem, String versaoSubsistemaOrigem, String idServicoOrigemOrigem,
			String vFormatoEnvio, int vTipoMsg) throws ExcecaoParametroInvalido {
		// Null is rejected before trim so the later trim calls cannot fail; all four strings share
		// the same error code.
		if ((subsistemaOrigemOrigem == null) || (versaoSubsistemaOrigem == null) || (idServicoOrigemOrigem == null)
				|| (vFormatoEnvio == null)) {
			throw new ExcecaoParametroInvalido("COM053");
		}
		// Trimming comes before the emptiness test, so a value of only spaces counts as empty.
		subsistemaOrigemOrigem = subsistemaOrigemOrigem.trim();
		versaoSubsistemaOrigem = versaoSubsistemaOrigem.trim();
		idServicoOrigemOrigem = idServicoOrigemOrigem.trim();
		// The format is checked for length but never trimmed, so a blank format passes here and is
		// stored with its spaces.
		if ((subsistemaOrigemOrigem.length() == 0) || (versaoSubsistemaOrigem.length() == 0)
				|| (idServicoOrigemOrigem.length() == 0) || (vFormatoEnvio.length() == 0)) {
			throw new ExcecaoParametroInvalido("COM053");
		}
		// These values were already trimmed above; a second trim leaves them unchanged.
		this.subsistemaOrigem = subsistemaOrigemOrigem.trim();
		this.versaoOrigem = versaoSubsistemaOrigem.trim();
		this.idServicoOrigem = idServicoOrigemOrigem.trim();
		formatoEnvio = vFormatoEnvio;
		// The message type is taken as given, with no range check; zero and negative values are
		// accepted.
		tipoMsg = vTipoMsg;
	}

	/**
	 * Retorna a string de autenticacao (constante)
	 * 
	 * 
	 * @return String
	 */
	public String getAutenticacao() {
		// The same constant text is returned for every header and does not depend on the
		// constructor arguments.
		return autenticacao;
	}

	/**
	 * Retorna o formato de envio (java object ou xml) informado na criacao do header
	 * 
	 * 
	 * @return String
	 */
	public String getFormatoEnvio() {
		return formatoEnvio;
	}

	/**
	 * Retorna a identificacao do servico de origem da mensagem informada na criacao do cabecalho
	 * 
	 * 
	 * @return String
	 */
	public String getIdServicoOrigem() {
		return idServicoOrigem;
	}

	/**
	 * Retorna o subsistema de origem da mensagem informado na criacao do header
	 * 
	 * 
	 * @return String
	 */
	public String getSubsistemaOrigem() {
		return subsistemaOrigem;
	}

	/**
	 * Retorna o tipo da mensagem informado na criacao do header
	 * 
	 * 
	 * @return int
	 */
	public int getTipoMsg() {
		return tipoMsg;
	}

	/**
	 * Retorna a versao do subsistema de origem da mensagem informada na criacao do header
	 * 
	 * 
	 * @return String
	 */
	public String getVersaoOrigem() {
		return versaoOrigem;
	}
}
