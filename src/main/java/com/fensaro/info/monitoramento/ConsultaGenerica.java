package com.fensaro.info.monitoramento;

/**
 * Linha do resultado da consulta generica de ocorrencias do monitoramento:
 * os campos de uma ocorrencia com os do seu tipo e do processo principal.
 */
public class ConsultaGenerica implements java.io.Serializable {

	/**
	 * Identificador do processo principal
	 */
	private String idfProcPrincipal;

	/**
	 * Codigo do tipo de ocorrencia
	 */
	private String codTipoOcorrencia;

	/**
	 * Descricao do processo principal
	 */
	private String descProcPrincipal;

	/**
	 * Data e hora da ocorrencia (aaaa-mm-dd hh:mm:ss)
	 */
	private String dataHoraOcorrencia;

	/**
	 * Descricao do tipo de ocorrencia
	 */
	private String descTipoOcorrencia;

	/**
	 * Identificador da localizacao
	 */
	private String idfLocalizacao;

	/**
	 * Identificador da maquina no qual a ocorrencia foi gerada
	 */
	private String idfMaquinaOcorrencia;

	/**
	 * Mensagem associada a ocorrencia
	 */
	private String mensagemOcorrencia;

	/**
	 * Nome do sistema
	 */
	private String nomeSistema;

	/**
	 * Origem da mensagem
	 */
	private String origemMensagem;

	/**
	 * Severidade da ocorrencia ("1" a "5")
	 */
	private String severidadeOcorrencia;

	/**
	 * Estado da ocorrencia
	 */
	private String status;

	/**
	 * Sequencial da ocorrencia
	 */
	private String seqOcorrencia;

	public ConsultaGenerica(String idfProcPrincipal, String codTipoOcorrencia, String descProcPrincipal, String dataHoraOcorrencia, String descTipoOcorrencia, String idfLocalizacao, String idfMaquinaOcorrencia, String mensagemOcorrencia, String nomeSistema, String origemMensagem, String severidadeOcorrencia, String status, String seqOcorrencia) {
		this.idfProcPrincipal = idfProcPrincipal;
		this.codTipoOcorrencia = codTipoOcorrencia;
		this.descProcPrincipal = descProcPrincipal;
		this.dataHoraOcorrencia = dataHoraOcorrencia;
		this.descTipoOcorrencia = descTipoOcorrencia;
		this.idfLocalizacao = idfLocalizacao;
		this.idfMaquinaOcorrencia = idfMaquinaOcorrencia;
		this.mensagemOcorrencia = mensagemOcorrencia;
		this.nomeSistema = nomeSistema;
		this.origemMensagem = origemMensagem;
		this.severidadeOcorrencia = severidadeOcorrencia;
		this.status = status;
		this.seqOcorrencia = seqOcorrencia;
	}

	public String getIdfProcPrincipal() {
		return idfProcPrincipal;
	}

	public String getCodTipoOcorrencia() {
		return codTipoOcorrencia;
	}

	public String getDescProcPrincipal() {
		return descProcPrincipal;
	}

	public String getDataHoraOcorrencia() {
		return dataHoraOcorrencia;
	}

	public String getDescTipoOcorrencia() {
		return descTipoOcorrencia;
	}

	public String getIdfLocalizacao() {
		return idfLocalizacao;
	}

	public String getIdfMaquinaOcorrencia() {
		return idfMaquinaOcorrencia;
	}

	public String getMensagemOcorrencia() {
		return mensagemOcorrencia;
	}

	public String getNomeSistema() {
		return nomeSistema;
	}

	public String getOrigemMensagem() {
		return origemMensagem;
	}

	public String getSeveridadeOcorrencia() {
		return severidadeOcorrencia;
	}

	public String getStatus() {
		return status;
	}

	public String getSeqOcorrencia() {
		return seqOcorrencia;
	}
}
