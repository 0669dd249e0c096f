/*
 * Message carrying the parameters for uploading a transaction: store code, date, component number,
 * destination directory, and FTP port, login and password. The seven-argument constructor assigns
 * the fields directly, and afterwards they are only read through getters.
 */
package com.fensaro.info.mensagens.upload;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemUploadTransacao implements Mensagem {

	/** data da transacao a ser upada */
	private Data data;
	
	/**
	 * Component number kept as text.
	 */
	private String numeroComponente;

	/** código da loja referente a transacao */
	private String codLoja;

	/** diretório de destino dos arquivos */
	private String diretorioDestino;
	
	/** porta do servidor FTP */
	private String portaFTP;
	
	/** senha do FTP */
	private String senhaFTP;
	
	/** login do FTP */
	private String loginFTP;

	/**
	 * Leaves every field null.
	 */
	public MensagemUploadTransacao() {
	}

	/**
	 * Argument order is loja, data, componente, diretorio, porta, login, senha. Callers must pass
	 * login sixth and password seventh, or the two are swapped. Nothing is validated despite the
	 * declared ExcecaoDadoInvalido. The port stays a String, so no numeric range is enforced.
	 */
	public MensagemUploadTransacao(String loja, Data data, String componente, String diretorio, String porta, String login, String senha)
			throws ExcecaoDadoInvalido {
		codLoja = loja;
		this.data = data;
		numeroComponente = componente;
		diretorioDestino = diretorio;
		loginFTP = login;
		portaFTP = porta;
		senhaFTP = senha;
	}

	public String getCodLoja() {
		return codLoja;
	}

	public Data getData() {
		return data;
	}

	public String getDiretorioDestino() {
		return diretorioDestino;
	}

	public String getLoginFTP() {
		return loginFTP;
	}

	public String getNumeroComponente() {
		return numeroComponente;
	}

	public String getPortaFTP() {
		return portaFTP;
	}

	public String getSenhaFTP() {
		return senhaFTP;
	}

	private void setCodLoja(String newCodLoja)
			throws ExcecaoDadoInvalido {
		codLoja = newCodLoja;
	}

	private void setData(Data newData) {
		data = newData;
	}

	private void setDiretorioDestino(String newDiretorioDestino) {
		diretorioDestino = newDiretorioDestino;
	}

	private void setLoginFTP(String newLoginFTP) {
		loginFTP = newLoginFTP;
	}

	private void setNumeroComponente(String newNumeroComponente)
			throws ExcecaoDadoInvalido {
		numeroComponente = newNumeroComponente;
	}

	private void setPortaFTP(String newPortaFTP) {
		portaFTP = newPortaFTP;
	}

	private void setSenhaFTP(String newSenhaFTP) {
		senhaFTP = newSenhaFTP;
	}
}
