/*
 * Holds the parameters of one register-load run in a single serializable object: date, base-file
 * path, service, login, password, ulg, store code, register list and an open-day flag. The
 * constructor sets every field through the setters; login, senha and ulg have only private
 * setters, so they keep their constructor values.
 */
package com.fensaro.info.base;

import com.fensaro.services.communication.Servico;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class InfoCargaBase implements Serializable {
	private Date data;
	private long ulg;
	private Servico servicoFTP;
	private String login;
	private String senha;
	private boolean aplicavelDiaAberto = false; 
	
	/**
	 * The empty default never survives construction, because the constructor always assigns
	 * pathFile, even when it is null.
	 */
	private String arquivoBase = "";
	 /**
	  * Fixes the serialized form's version; changing it makes previously serialized instances
	  * unreadable.
	  */
	 private static final long serialVersionUID = 1288704852782934625L;
	 
	 
	 private String loja;
	 /**
	  * Raw list with no checked element type; the constructor and setter keep the caller's
	  * reference, and getCadastros hands back that same list.
	  */
	 private List cadastros;

	public InfoCargaBase(Date data, String pathFile, Servico servico, long ulg, String login, String senha, boolean aplicaDiaAberto, String codLoja, List cadastros){ 
		setData(data);
		setArquivoBase(pathFile);
		setServico(servico);
		setUlg(ulg);
		setLogin(login);
		setSenha(senha);
		setAplicavelDiaAberto(aplicaDiaAberto);
		setLoja(codLoja);
		setCadastros(cadastros);
	}

	public Date getData() {
		return data;
	}

	/**
	 * @return Retorna o campo login.
	 */
	public String getLogin() {
		return login;
	}

	/**
	 * @return Retorna o campo senha.
	 */
	public String getSenha() {
		return senha;
	}

	/**
	 * @return Returns the servicoFTP.
	 */
	public Servico getServico() {
		// Returns the same field as getServicoFTP, so a call to setServicoFTP is also seen here.
		return servicoFTP;
	}

	/**
	 * @return Returns the ulg.
	 */
	public long getUlg() {
		return ulg;
	}

	/**
	 * @param valor
	 *            The login to set.
	 */
	private void setLogin(String valor) {
		login = valor;
	}

	/**
	 * @param valor
	 *            The senha to set.
	 */
	private void setSenha(String valor) {
		senha = valor;
	}

	/**
	 * @param valor
	 *            The servicoFTP to set.
	 */
	private void setServico(Servico valor) {
		servicoFTP = valor;
	}

	/**
	 * @param valor
	 *            The ulg to set.
	 */
	private void setUlg(long valor) {
		ulg = valor;
	}
	
	
	
	
	public boolean isAplicavelDiaAberto() {
		return aplicavelDiaAberto;
	}
	
	public void setAplicavelDiaAberto(boolean aplicavelDiaAberto) {
		this.aplicavelDiaAberto = aplicavelDiaAberto;
	}
	
	public String getArquivoBase() {
		return arquivoBase;
	}
	
	public void setArquivoBase(String arquivoBase) {
		this.arquivoBase = arquivoBase;
	}
	
	
	
	public void setData(Date data) {
		this.data = data;
	}
	public Servico getServicoFTP() {
		return servicoFTP;
	}
	public void setServicoFTP(Servico servicoFTP) {
		this.servicoFTP = servicoFTP;
	}
	public void setLoja(String codLoja) {
		this.loja = codLoja;		
	}
	public String getLoja() {
		return this.loja;
	}
	public List getCadastros() {
		return cadastros;
	}
	
	public void setCadastros(List cadastros) {
		this.cadastros = cadastros;
	}	
	
}
