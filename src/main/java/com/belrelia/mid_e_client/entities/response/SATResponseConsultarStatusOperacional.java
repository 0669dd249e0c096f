/*
 * SATResponseConsultarStatusOperacional of the suite's NFC-e middleware client (com.belrelia.mid_e_client): the operational status of the SAT fiscal device. The NFC-e issuer
 * (info/danfe/AnalisadorDANFCeEcologica) fills or reads it.
 */
package com.belrelia.mid_e_client.entities.response;

import java.io.Serializable;

/**
 * Holds the status answer as plain fields with no validation or defaults: every field starts null,
 * and each getter returns exactly what its setter last stored, so a caller must null-check any
 * field the device did not report.
 */
public class SATResponseConsultarStatusOperacional implements Serializable {

	/**
	 * The fixed identifier keeps serialized instances readable after the class is recompiled; a
	 * stream written before a field was added still deserializes, with the new field left null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every value except acao is kept as raw text; nothing here parses dates, sizes or levels, so
	 * ordering or arithmetic on fields such as dhAtual, mtTotal, mtUsada or nivelBateria needs the
	 * caller to parse them first, and a non-numeric text fails only at that point.
	 */
	private String certEmissao;
	private String certVencimento;
	private String dhAtual;
	private String dhUltima;
	private String estadoOperacao;
	private String lanDNS1;
	private String lanDNS2;
	private String lanGw;
	private String lanIP;
	private String lanMAC;
	private String lanMask;
	private String listaFinal;
	private String listaInicial;
	private String mtTotal;
	private String mtUsada;
	private String nivelBateria;
	private String statusLan;
	private String tipoLan;
	private String ultimoCFeSAT;
	private String verSb;
	private String nSerie;
	/**
	 * acao is the only non-String field; as an Integer it can be null, and unboxing it into an int
	 * while it is unset throws NullPointerException.
	 */
	private Integer acao;
	private String dadosImp;
	private String motivo;
	/**
	 * motivo and msgSat are independent text fields; nothing here fills one from the other.
	 */
	private String msgSat;

	public String getCertEmissao() {
		return certEmissao;
	}

	public void setCertEmissao(String certEmissao) {
		this.certEmissao = certEmissao;
	}

	public String getCertVencimento() {
		return certVencimento;
	}

	public void setCertVencimento(String certVencimento) {
		this.certVencimento = certVencimento;
	}

	public String getDhAtual() {
		return dhAtual;
	}

	public void setDhAtual(String dhAtual) {
		this.dhAtual = dhAtual;
	}

	public String getDhUltima() {
		return dhUltima;
	}

	public void setDhUltima(String dhUltima) {
		this.dhUltima = dhUltima;
	}

	public String getEstadoOperacao() {
		return estadoOperacao;
	}

	public void setEstadoOperacao(String estadoOperacao) {
		this.estadoOperacao = estadoOperacao;
	}

	public String getLanDNS1() {
		return lanDNS1;
	}

	public void setLanDNS1(String lanDNS1) {
		this.lanDNS1 = lanDNS1;
	}

	public String getLanDNS2() {
		return lanDNS2;
	}

	public void setLanDNS2(String lanDNS2) {
		this.lanDNS2 = lanDNS2;
	}

	public String getLanGw() {
		return lanGw;
	}

	public void setLanGw(String lanGw) {
		this.lanGw = lanGw;
	}

	public String getLanIP() {
		return lanIP;
	}

	public void setLanIP(String lanIP) {
		this.lanIP = lanIP;
	}

	public String getLanMAC() {
		return lanMAC;
	}

	public void setLanMAC(String lanMAC) {
		this.lanMAC = lanMAC;
	}

	public String getLanMask() {
		return lanMask;
	}

	public void setLanMask(String lanMask) {
		this.lanMask = lanMask;
	}

	public String getListaFinal() {
		return listaFinal;
	}

	public void setListaFinal(String listaFinal) {
		this.listaFinal = listaFinal;
	}

	public String getListaInicial() {
		return listaInicial;
	}

	public void setListaInicial(String listaInicial) {
		this.listaInicial = listaInicial;
	}

	public String getMtTotal() {
		return mtTotal;
	}

	public void setMtTotal(String mtTotal) {
		this.mtTotal = mtTotal;
	}

	public String getMtUsada() {
		return mtUsada;
	}

	public void setMtUsada(String mtUsada) {
		this.mtUsada = mtUsada;
	}

	public String getNivelBateria() {
		return nivelBateria;
	}

	public void setNivelBateria(String nivelBateria) {
		this.nivelBateria = nivelBateria;
	}

	public String getStatusLan() {
		return statusLan;
	}

	public void setStatusLan(String statusLan) {
		this.statusLan = statusLan;
	}

	public String getTipoLan() {
		return tipoLan;
	}

	public void setTipoLan(String tipoLan) {
		this.tipoLan = tipoLan;
	}

	public String getUltimoCFeSAT() {
		return ultimoCFeSAT;
	}

	public void setUltimoCFeSAT(String ultimoCFeSAT) {
		this.ultimoCFeSAT = ultimoCFeSAT;
	}

	public String getVerSb() {
		return verSb;
	}

	public void setVerSb(String verSb) {
		this.verSb = verSb;
	}

	/**
	 * The accessor keeps the field's lowercase n (getnSerie, not getNSerie); renaming it changes
	 * the property name that name-based bean tools derive, which can break the mapping of this
	 * field.
	 */
	public String getnSerie() {
		return nSerie;
	}

	public void setnSerie(String nSerie) {
		this.nSerie = nSerie;
	}

	public Integer getAcao() {
		return acao;
	}

	/**
	 * Accepts null, which clears the value, so a later getAcao returns null again.
	 */
	public void setAcao(Integer acao) {
		this.acao = acao;
	}

	public String getDadosImp() {
		return dadosImp;
	}

	public void setDadosImp(String dadosImp) {
		this.dadosImp = dadosImp;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public String getMsgSat() {
		return msgSat;
	}

	public void setMsgSat(String msgSat) {
		this.msgSat = msgSat;
	}

}
