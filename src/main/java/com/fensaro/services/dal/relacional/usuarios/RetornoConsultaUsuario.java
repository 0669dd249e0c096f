package com.fensaro.services.dal.relacional.usuarios;

import java.io.Serializable;

/**
 * Linha do resultado da consulta generica de usuarios (busca por nome, login ou funcao) que a
 * alteracao de senha do servidor de loja lista: codigo interno, nome e logins do usuario.
 */
public class RetornoConsultaUsuario implements Serializable {

	private String codigoInterno;
	private String nome;
	private String loginUsuario;
	private String loginUsuarioPDV;
	private String tipoUsuario;

	public RetornoConsultaUsuario(String codigoInterno, String nome, String loginUsuario,
			String loginUsuarioPDV, String tipoUsuario) {
		this.codigoInterno = codigoInterno;
		this.nome = nome;
		this.loginUsuario = loginUsuario;
		this.loginUsuarioPDV = loginUsuarioPDV;
		this.tipoUsuario = tipoUsuario;
	}

	public String getCodigoInterno() {
		return codigoInterno;
	}

	public void setCodigoInterno(String codigoInterno) {
		this.codigoInterno = codigoInterno;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getLoginUsuario() {
		return loginUsuario;
	}

	public void setLoginUsuario(String loginUsuario) {
		this.loginUsuario = loginUsuario;
	}

	public String getLoginUsuarioPDV() {
		return loginUsuarioPDV;
	}

	public void setLoginUsuarioPDV(String loginUsuarioPDV) {
		this.loginUsuarioPDV = loginUsuarioPDV;
	}

	public String getTipoUsuario() {
		return tipoUsuario;
	}
}
