/*
 * Carries one component's result for a store's version update as a plain serializable bean: the
 * fields that place it (company, store, version, date, status, component and its type) and the
 * answer fields for an error flag, description and stack text. Each field is read and written only
 * through its own getter and setter, with no checks or derived values.
 */
package com.fensaro.info.atualizacaoVersao;

import java.io.Serializable;
import java.util.Date;

/**
 * The update of one component of a store to a version: the row of the component update record,
 * identified by its sequence number, with the outcome the component answered (error flag,
 * description and stack).
 */
public class AtualizacaoComponente implements Serializable {

	/**
	 * A fixed value keeps Java serialization from rejecting streams when the class is recompiled
	 * with compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String empresa;
	private String loja;
	private int versao;
	/**
	 * The setter and getter pass the same Date object, so a caller that later changes it also
	 * changes this record.
	 */
	private Date data;
	private String status;
	private String componente;
	private String tipoComponente;
	/**
	 * Until set, the flag reads false and the error texts are null.
	 */
	private boolean ocorreuErro;
	private String descricaoErro;
	private String stackErro;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public int getVersao() {
		return versao;
	}
	public void setVersao(int versao) {
		this.versao = versao;
	}
	public Date getData() {
		return data;
	}
	public void setData(Date data) {
		this.data = data;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getComponente() {
		return componente;
	}
	public void setComponente(String componente) {
		this.componente = componente;
	}
	public String getTipoComponente() {
		return tipoComponente;
	}
	public void setTipoComponente(String tipoComponente) {
		this.tipoComponente = tipoComponente;
	}
	public boolean isOcorreuErro() {
		return ocorreuErro;
	}
	public void setOcorreuErro(boolean ocorreuErro) {
		this.ocorreuErro = ocorreuErro;
	}
	public String getDescricaoErro() {
		return descricaoErro;
	}
	public void setDescricaoErro(String descricaoErro) {
		this.descricaoErro = descricaoErro;
	}
	public String getStackErro() {
		return stackErro;
	}
	public void setStackErro(String stackErro) {
		this.stackErro = stackErro;
	}
}
