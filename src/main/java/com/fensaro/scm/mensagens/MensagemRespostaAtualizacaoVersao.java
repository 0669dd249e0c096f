/*
 * Carries the result of a version update as a mutable data object typed as the messaging layer's
 * Mensagem. It repeats the request class's TIPO_ and STATUS_ codes with the same values, so those
 * can be copied from a request unchanged, but it defines its own ETAPA_ codes. Error details live
 * in three independent fields, the ocorreuErro flag, codErroOcorrido and descricaoErro, which no
 * method keeps in step. With only the default constructor, every field is filled through setters.
 */
package com.fensaro.scm.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;

import java.sql.Timestamp;

public class MensagemRespostaAtualizacaoVersao implements Mensagem {

	/**
	 * Serialization id; it must stay the same for instances written earlier to be read back.
	 */
	private static final long serialVersionUID = 7988338230865110502L;

	/**
	 * Stage codes for etapaEnvio; "1" here is the SP stage, while in the request class "1" is the
	 * EP code, so stage values are not interchangeable between the two.
	 */
	public  static final String ETAPA_ENVIO_COMPONENTE = "0";
	
	public  static final String ETAPA_ENVIO_SP = "1";
	
	public  static final String ETAPA_ENVIO_EP = "2";
	
	public static final String STATUS_PENDENTE = "1";

	public static final String STATUS_INICIADO = "2";
	
	public static final String STATUS_PROCESSADO = "3";

	public static final String STATUS_ERRO_OCORRIDO = "4";
	
	public static final String STATUS_NOTIFICANDO = "5";
	
	public static final String TIPO_ATUALIZACAO_SP = "1";
	
	public static final String TIPO_ATUALIZACAO_COMPONENTE = "2";
	
	public static final String TIPO_RETORNO_VERSAO_SP = "3";

	public static final String TIPO_RETORNO_VERSAO_COMPONENTE = "4";
	
	public static final String TIPO_NOTIFICA_ATUALIZACAO_COMPONENTE = "5";

	public static final String TIPO_NOTIFICA_ATUALIZACAO_STATUS = "6";
	
	private String statusAtualizacao;
	private String codErroOcorrido;
	private String[] resposta;
	private String loja;
	
	private String descricaoErro;
	private String numeroComponente;
	private String tipoAtualizacao;
	/**
	 * Both versions default to 0 when never set.
	 */
	private int versao;
	private int versaoAtual;
	private Timestamp dataHoraAgenda;
	/**
	 * Starts false and changes only through setOcorreuErro; setting codErroOcorrido or
	 * descricaoErro leaves it untouched.
	 */
	private boolean ocorreuErro = false;
	
	private String tipoComponente;
	
	private String etapaEnvio;
	
	public String[] getResposta() {
		return resposta;
	}

	/**
	 * Stored and returned as the same array reference, so changes made by any holder are seen by
	 * all.
	 */
	public void setResposta(String[] newResposta) {
		this.resposta = newResposta;
	}

	public String getLoja() {
		return loja;
	}
	public String getDescricaoErro() {
		return this.descricaoErro;
	}
	public String getNumeroComponente() {
		return this.numeroComponente;
	}
	public boolean isOcorreuErro() {
		return this.ocorreuErro;
	}
	public void setDescricaoErro(String newDescricaoErro) {
		this.descricaoErro = newDescricaoErro;
	}
	public void setNumeroComponente(String newNumeroComponente) {
		this.numeroComponente = newNumeroComponente;
	}
	public void setOcorreuErro(boolean newOcorreuErro) {
		this.ocorreuErro = newOcorreuErro;
	}
	public String getCodErroOcorrido() {
		return codErroOcorrido;
	}
	public void setCodErroOcorrido(String valor) {
		this.codErroOcorrido = valor;
	}
	
	public String getTipoAtualizacao(){
		return this.tipoAtualizacao;
	}
	
	public void setTipoAtualizacao(String tipo){
		this.tipoAtualizacao = tipo; 
	}
	
	public int getVersao() {
		return versao;
	}

	public void setVersao(int versao) {
		this.versao = versao;
	}
	
	public void setLoja(String l) {
		this.loja = l;
	}
	
	public Timestamp getDataHoraAgenda() {
		return dataHoraAgenda;
	}
	public void setDataHoraAgenda(Timestamp dataHoraAgenda) {
		this.dataHoraAgenda = dataHoraAgenda;
	}
	
	public int getVersaoAtual() {
		return versaoAtual;
	}
	public void setVersaoAtual(int versaoAtual) {
		this.versaoAtual = versaoAtual;
	}
	
	public String getTipoComponente() {
		return tipoComponente;
	}

	public void setTipoComponente(String tipoComponente) {
		this.tipoComponente = tipoComponente;
	}
	
	public String getEtapaEnvio() {
		return etapaEnvio;
	}

	public void setEtapaEnvio(String etapaEnvio) {
		this.etapaEnvio = etapaEnvio;
	}
	
	public String getStatusAtualizacao() {
		return statusAtualizacao;
	}

	public void setStatusAtualizacao(String statusAtualizacao) {
		this.statusAtualizacao = statusAtualizacao;
	}
}
