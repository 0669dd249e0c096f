/*
 * Carries a version-update request as a plain mutable data object typed as the messaging layer's
 * Mensagem. Callers pick a request kind from the TIPO_ codes, a sending stage from the ETAPA_
 * codes and a progress state from the STATUS_ codes, and store them as strings in the matching
 * fields. One constructor fills the scheduling fields plus the sending stage, and the other fills
 * the scheduling fields plus the FTP download and upload settings. Everything else is set through
 * the setters, and no method checks or links fields, so keeping them consistent is up to the
 * caller.
 */
package com.fensaro.scm.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;

import java.sql.Timestamp;

public class MensagemRequisicaoAtualizacaoVersao implements Mensagem {

	/**
	 * Java serialization checks this id when reading an instance back, so changing it makes
	 * instances written earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Request kind codes stored in tipoAtualizacao; they are strings, so compare them with equals,
	 * and the same six values are repeated in the response class.
	 */
	public static final String TIPO_ATUALIZACAO_SP = "1";

	public static final String TIPO_ATUALIZACAO_COMPONENTE = "2";

	public static final String TIPO_RETORNO_VERSAO_SP = "3";

	public static final String TIPO_RETORNO_VERSAO_COMPONENTE = "4";
	
	public static final String TIPO_NOTIFICA_ATUALIZACAO_COMPONENTE = "5";

	public static final String TIPO_NOTIFICA_ATUALIZACAO_STATUS = "6";

	/**
	 * Sending stage codes for etapaEnvio; the response class numbers its stages differently, with
	 * ETAPA_ENVIO_EP there being "2" rather than "1".
	 */
	public static final String ETAPA_ENVIO_AGENDADOR = "0";
	
	public static final String ETAPA_ENVIO_EP = "1";

	/**
	 * Progress codes kept in statusAtualizacao, equal value for value to the response class codes,
	 * so a status can be copied across unchanged.
	 */
	public static final String STATUS_PENDENTE = "1";

	public static final String STATUS_INICIADO = "2";
	
	public static final String STATUS_PROCESSADO = "3";

	public static final String STATUS_ERRO_OCORRIDO = "4";
	
	public static final String STATUS_NOTIFICANDO = "5";
	
	/**
	 * Filled by both constructors; no code here checks it against componentes.
	 */
	private String tipoComponentes;

	private String empresa;
	private String loja;
	private String tipoAtualizacao;
	/**
	 * Both version numbers are plain ints that stay 0 when neither a constructor nor a setter
	 * assigns them, so 0 cannot be told apart from unset.
	 */
	private int versao;
	private int versaoAtual;
	private Timestamp dataHoraAgenda;
	private String statusAtualizacao;
	private String componentes;
	private String ipLoja;
	private String etapaEnvio;

	/**
	 * FTP download and upload settings, assigned only by the long constructor or the setters;
	 * after the short constructor the strings are null and the ports 0.
	 */
	private String ipServidorDownloadFTP;
	private String ipServidorUploadFTP;
	private String loginDownloadFTP;
	private String loginUploadFTP;
	private int portaDownloadFTP;
	private int portaUploadFTP;
	private String senhaDownloadFTP;
	private String senhaUploadFTP;
	private String dirRemotoUpload;
	private String dirRemoto;

	/**
	 * Fixed directory names with initial values and getters but no setters, so every instance
	 * returns the same four strings.
	 */
	private String dirRemotoWin2000 = "win2000";
	private String dirRemotoWin95 = "win95";
	private String dirRemotoWin98 = "win98";
	private String dirRemotoWinNT = "winNT";
	

	public String getTipoComponentes() {
		return tipoComponentes;
	}

	public void setTipoComponentes(String tipoComponentes) {
		this.tipoComponentes = tipoComponentes;
	}

	/**
	 * Leaves every field at its default apart from the four fixed directory names; callers then
	 * fill it through the setters.
	 */
	public MensagemRequisicaoAtualizacaoVersao() {
	}

	/**
	 * Fills the scheduling fields, ipLoja from ipLo and etapaEnvio from etapa, but none of the FTP
	 * fields. Values go through the public setters, so a subclass overriding a setter would have
	 * its version run during construction.
	 */
	public MensagemRequisicaoAtualizacaoVersao(String empresa, String loja, String tipoAtualizacao, int versao,
			int versaoAtual, Timestamp dataHoraAgenda, String statusAtualizacao, String componentes, String tipoComponentes,
			String ipLo, String etapa) {
		setEmpresa(empresa);
		setLoja(loja);
		setTipoAtualizacao(tipoAtualizacao);
		setVersao(versao);
		setVersaoAtual(versaoAtual);
		setDataHoraAgenda(dataHoraAgenda);
		setStatusAtualizacao(statusAtualizacao);
		setComponentes(componentes);
		setTipoComponentes(tipoComponentes);
		setIpLoja(ipLo);
		setEtapaEnvio(etapa);
	}

	/**
	 * Fills the scheduling fields and all ten FTP fields but not etapaEnvio, which stays null
	 * unless setEtapaEnvio is called afterwards. After ipLo the FTP values come mostly in
	 * download/upload pairs, ending with dirRemotoUpload then dirRemoto; many adjacent arguments
	 * share a type, so swapped values compile without error.
	 */
	public MensagemRequisicaoAtualizacaoVersao(String empresa, String loja, String tipoAtualizacao, int versao,
			int versaoAtual, Timestamp dataHoraAgenda, String statusAtualizacao, String componentes,
			String tipoComponentes, String ipLo, String ipServidorDownloadFTP, String ipServidorUploadFTP,
			String loginDownloadFTP, String loginUploadFTP, int portaDownloadFTP, int portaUploadFTP,
			String senhaDownloadFTP, String senhaUploadFTP, String dirRemotoUpload, String dirRemoto) {
		setEmpresa(empresa);
		setLoja(loja);
		setTipoAtualizacao(tipoAtualizacao);
		setVersao(versao);
		setVersaoAtual(versaoAtual);
		setDataHoraAgenda(dataHoraAgenda);
		setStatusAtualizacao(statusAtualizacao);
		setComponentes(componentes);
		setTipoComponentes(tipoComponentes);
		setIpLoja(ipLo);
		setIpServidorDownloadFTP(ipServidorDownloadFTP);
		setIpServidorUploadFTP(ipServidorUploadFTP);
		setLoginDownloadFTP(loginDownloadFTP);
		setLoginUploadFTP(loginUploadFTP);
		setPortaDownloadFTP(portaDownloadFTP);
		setPortaUploadFTP(portaUploadFTP);
		setSenhaDownloadFTP(senhaDownloadFTP);
		setSenhaUploadFTP(senhaUploadFTP);
		setDirRemotoUpload(dirRemotoUpload);
		setDirRemoto(dirRemoto);
	}

	public String getComponentes() {
		return componentes;
	}

	public void setComponentes(String componentes) {
		this.componentes = componentes;
	}

	public Timestamp getDataHoraAgenda() {
		return dataHoraAgenda;
	}

	public void setDataHoraAgenda(Timestamp dataHoraAgenda) {
		this.dataHoraAgenda = dataHoraAgenda;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public String getLoja() {
		return loja;
	}

	public void setLoja(String loja) {
		this.loja = loja;
	}

	public String getStatusAtualizacao() {
		return statusAtualizacao;
	}

	public void setStatusAtualizacao(String statusAtualizacao) {
		this.statusAtualizacao = statusAtualizacao;
	}

	public String getTipoAtualizacao() {
		return tipoAtualizacao;
	}

	public void setTipoAtualizacao(String tipoAtualizacao) {
		this.tipoAtualizacao = tipoAtualizacao;
	}

	public int getVersao() {
		return versao;
	}

	public void setVersao(int versao) {
		this.versao = versao;
	}

	public String getIpLoja() {
		return ipLoja;
	}

	public void setIpLoja(String ipLoja) {
		this.ipLoja = ipLoja;
	}

	public String getIpServidorDownloadFTP() {
		return ipServidorDownloadFTP;
	}

	public void setIpServidorDownloadFTP(String ipServidorDownloadFTP) {
		this.ipServidorDownloadFTP = ipServidorDownloadFTP;
	}

	public String getIpServidorUploadFTP() {
		return ipServidorUploadFTP;
	}

	public void setIpServidorUploadFTP(String ipServidorUploadFTP) {
		this.ipServidorUploadFTP = ipServidorUploadFTP;
	}

	public String getLoginDownloadFTP() {
		return loginDownloadFTP;
	}

	public void setLoginDownloadFTP(String loginDownloadFTP) {
		this.loginDownloadFTP = loginDownloadFTP;
	}

	public String getLoginUploadFTP() {
		return loginUploadFTP;
	}

	public void setLoginUploadFTP(String loginUploadFTP) {
		this.loginUploadFTP = loginUploadFTP;
	}

	public int getPortaDownloadFTP() {
		return portaDownloadFTP;
	}

	public void setPortaDownloadFTP(int portaDownloadFTP) {
		this.portaDownloadFTP = portaDownloadFTP;
	}

	public int getPortaUploadFTP() {
		return portaUploadFTP;
	}

	public void setPortaUploadFTP(int portaUploadFTP) {
		this.portaUploadFTP = portaUploadFTP;
	}

	public String getSenhaDownloadFTP() {
		return senhaDownloadFTP;
	}

	public void setSenhaDownloadFTP(String senhaDownloadFTP) {
		this.senhaDownloadFTP = senhaDownloadFTP;
	}

	public String getSenhaUploadFTP() {
		return senhaUploadFTP;
	}

	public void setSenhaUploadFTP(String senhaUploadFTP) {
		this.senhaUploadFTP = senhaUploadFTP;
	}

	public String getDirRemotoUpload() {
		return dirRemotoUpload;
	}

	public void setDirRemotoUpload(String dirRemotoUpload) {
		this.dirRemotoUpload = dirRemotoUpload;
	}

	public String getDirRemoto() {
		return dirRemoto;
	}

	public void setDirRemoto(String dirRemoto) {
		this.dirRemoto = dirRemoto;
	}

	public String getDirRemotoWin2000() {
		return dirRemotoWin2000;
	}

	public String getDirRemotoWin95() {
		return dirRemotoWin95;
	}

	public String getDirRemotoWin98() {
		return dirRemotoWin98;
	}

	public String getDirRemotoWinNT() {
		return dirRemotoWinNT;
	}

	public int getVersaoAtual() {
		return versaoAtual;
	}

	public void setVersaoAtual(int versaoAtual) {
		this.versaoAtual = versaoAtual;
	}
	
	/**
	 * Holds one of the ETAPA_ codes; only the short constructor or setEtapaEnvio assign it.
	 */
	public String getEtapaEnvio() {
		return etapaEnvio;
	}

	public void setEtapaEnvio(String etapaEnvio) {
		this.etapaEnvio = etapaEnvio;
	}

}
