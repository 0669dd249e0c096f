/*
 * NFCeResponse of the suite's NFC-e middleware client (com.belrelia.mid_e_client): the middleware's answer to an authorization, query or cancellation. The NFC-e issuer
 * (info/danfe/AnalisadorDANFCeEcologica) fills or reads it.
 */
package com.belrelia.mid_e_client.entities.response;

import java.io.Serializable;

/**
 * Each field has a plain getter and setter with no logic, so the object carries only what was set
 * on it, and each field is null until its setter runs.
 */
public class NFCeResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * acao is an Integer: == between two of them above 127 may be false even when their values are
	 * equal, and unboxing a null acao throws NullPointerException, so compare with equals or after
	 * a null check.
	 */
	private Integer acao;
	private String chaveNFe;
	private String codSat;
	/**
	 * codStatus is a String, so comparing it with a number needs a parse such as Integer.parseInt,
	 * which throws NumberFormatException on null or on a non-numeric text.
	 */
	private String codStatus;
	private String dadosImp;
	private String danfe;
	private String descAcao;
	private String dhRetorno;
	private String id;
	private String motivo;
	private String motivoOriginal;
	private String msgSat;
	private String numProtocolo;
	private Integer numeroNotaAutorizada;
	private String serieSAT;
	private Integer tipoAmb;
	private Integer tipoOperacao;
	/**
	 * ultimaNota is a Long while numeroNotaAutorizada is an Integer, so comparing them needs both
	 * widened, e.g. getUltimaNota().longValue() == getNumeroNotaAutorizada().longValue(), after
	 * null checks.
	 */
	private Long ultimaNota;
	private String urlDanfe;
	/**
	 * xmlCompactado is held as a String; nothing in this class decodes or checks it.
	 */
	private String xmlCompactado;

	public Integer getAcao() {
		return acao;
	}

	public void setAcao(Integer acao) {
		this.acao = acao;
	}

	public String getChaveNFe() {
		return chaveNFe;
	}

	public void setChaveNFe(String chaveNFe) {
		this.chaveNFe = chaveNFe;
	}

	public String getCodSat() {
		return codSat;
	}

	public void setCodSat(String codSat) {
		this.codSat = codSat;
	}

	public String getCodStatus() {
		return codStatus;
	}

	public void setCodStatus(String codStatus) {
		this.codStatus = codStatus;
	}

	public String getDadosImp() {
		return dadosImp;
	}

	public void setDadosImp(String dadosImp) {
		this.dadosImp = dadosImp;
	}

	public String getDanfe() {
		return danfe;
	}

	public void setDanfe(String danfe) {
		this.danfe = danfe;
	}

	public String getDescAcao() {
		return descAcao;
	}

	public void setDescAcao(String descAcao) {
		this.descAcao = descAcao;
	}

	public String getDhRetorno() {
		return dhRetorno;
	}

	public void setDhRetorno(String dhRetorno) {
		this.dhRetorno = dhRetorno;
	}

	/**
	 * java.beans.Introspector names this property ID, not id, because both letters after get are
	 * capitals.
	 */
	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public String getMotivoOriginal() {
		return motivoOriginal;
	}

	public void setMotivoOriginal(String motivoOriginal) {
		this.motivoOriginal = motivoOriginal;
	}

	public String getMsgSat() {
		return msgSat;
	}

	public void setMsgSat(String msgSat) {
		this.msgSat = msgSat;
	}

	public String getNumProtocolo() {
		return numProtocolo;
	}

	public void setNumProtocolo(String numProtocolo) {
		this.numProtocolo = numProtocolo;
	}

	public Integer getNumeroNotaAutorizada() {
		return numeroNotaAutorizada;
	}

	public void setNumeroNotaAutorizada(Integer numeroNotaAutorizada) {
		this.numeroNotaAutorizada = numeroNotaAutorizada;
	}

	public String getSerieSAT() {
		return serieSAT;
	}

	public void setSerieSAT(String serieSAT) {
		this.serieSAT = serieSAT;
	}

	public Integer getTipoAmb() {
		return tipoAmb;
	}

	public void setTipoAmb(Integer tipoAmb) {
		this.tipoAmb = tipoAmb;
	}

	public Integer getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(Integer tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public Long getUltimaNota() {
		return ultimaNota;
	}

	public void setUltimaNota(Long ultimaNota) {
		this.ultimaNota = ultimaNota;
	}

	public String getUrlDanfe() {
		return urlDanfe;
	}

	public void setUrlDanfe(String urlDanfe) {
		this.urlDanfe = urlDanfe;
	}

	public String getXmlCompactado() {
		return xmlCompactado;
	}

	/**
	 * Stores the reference given, null included; setting a field again simply replaces its
	 * previous value.
	 */
	public void setXmlCompactado(String xmlCompactado) {
		this.xmlCompactado = xmlCompactado;
	}

}
