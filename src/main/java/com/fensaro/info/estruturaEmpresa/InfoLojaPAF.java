package com.fensaro.info.estruturaEmpresa;

import java.io.Serializable;

/**
 * The identification of a store that the PAF-ECF files carry: CNPJ, state registration and name.
 */
public class InfoLojaPAF implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cnpj;
	private String inscricaoEstadual;
	private String nomeLoja;

	public String getCnpj() {
		return cnpj;
	}
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}
	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}
	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}
	public String getNomeLoja() {
		return nomeLoja;
	}
	public void setNomeLoja(String nomeLoja) {
		this.nomeLoja = nomeLoja;
	}
}
