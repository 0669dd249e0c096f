package com.fensaro.info.atualizacaoVersao;

import java.io.Serializable;
import java.util.Date;

/**
 * A version update scheduled for a store: the row of the version update schedule (company, store,
 * update type, version and scheduled time as its key; status, components and their types).
 */
public class AtualizacaoVersao implements Serializable {

	private static final long serialVersionUID = 1L;

	private String empresa;
	private String loja;
	private String tipo;
	private int versao;
	private Date data;
	private String status;
	private String componentes;
	private String tipoComponentes;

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
	public String getTipo() {
		return tipo;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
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
	public String getComponentes() {
		return componentes;
	}
	public void setComponentes(String componentes) {
		this.componentes = componentes;
	}
	public String getTipoComponentes() {
		return tipoComponentes;
	}
	public void setTipoComponentes(String tipoComponentes) {
		this.tipoComponentes = tipoComponentes;
	}
}
