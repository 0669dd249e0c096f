/*
 * Serializable carrier for one exported file: its date, store code, name, directory, FTP address,
 * port, user and password, file type, and the id of the process occurrence. The constructor sets
 * each field directly except the file type, which goes through setTipoArquivo so the 0, 1 or 2
 * rule holds from creation; for example, a type of 7 is stored as 0.
 */
package com.fensaro.components.sdi.exportacaoTabelas;

import com.fensaro.info.datas.Data;

import java.io.Serializable;

public class DadosExportacaoArquivo implements java.io.Serializable {
	private Data dataArquivo;
	private String codigoLoja;
	private String nomeArquivo;
	private String diretorio;
	private String enderecoFTP;
	/**
	 * The port is kept as the text given; nothing here parses it or checks its range.
	 */
	private String portaFTP;
	private String usuarioFTP;
	private int tipoArquivo;
	private String senhaFTP;

	/**
	 * Fixed serial id; changing it makes deserializing instances written under the old id fail.
	 */
	private static final long serialVersionUID = 9068628342334291291L;

	/**
	 * Not checked anywhere here; any long, including zero or a negative value, is kept.
	 */
	private long idProcOcorrencia;

public String getCodigoLoja() {
	return codigoLoja;
}
public Data getDataArquivo() {
	return dataArquivo;
}
public String getDiretorio() {
	return diretorio;
}
public String getEnderecoFTP() {
	return enderecoFTP;
}
public String getNomeArquivo() {
	return nomeArquivo;
}
public String getPortaFTP() {
	return portaFTP;
}
public String getSenhaFTP() {
	return senhaFTP;
}
public int getTipoArquivo() {
	return tipoArquivo;
}
public String getUsuarioFTP() {
	return usuarioFTP;
}
public void setCodigoLoja(String newCodigoLoja) {
	codigoLoja = newCodigoLoja;
}
public void setDataArquivo(Data newDataArquivo) {
	dataArquivo = newDataArquivo;
}
public void setDiretorio(String newDiretorio) {
	diretorio = newDiretorio;
}
public void setEnderecoFTP(String newEnderecoFTP) {
	enderecoFTP = newEnderecoFTP;
}
public void setNomeArquivo(String newNomeArquivo) {
	nomeArquivo = newNomeArquivo;
}
public void setPortaFTP(String newPortaFTP) {
	portaFTP = newPortaFTP;
}
public void setSenhaFTP(String newSenhaFTP) {
	senhaFTP = newSenhaFTP;
}
// Only types 0, 1 and 2 are accepted; anything else falls back to 0.
public void setTipoArquivo(int valor) {
	if ((valor == 0)
		|| (valor == 1)
		|| (valor == 2)) {
		this.tipoArquivo = valor;
	} else {
		this.tipoArquivo = 0;
	}
}
public void setUsuarioFTP(String newUsuarioFTP) {
	usuarioFTP = newUsuarioFTP;
}
public DadosExportacaoArquivo(Data newDataArquivo, String newCodigoLoja, String newNomeArquivo, String newDiretorio, String newEnderecoFTP, String newPortaFTP, String newUsuarioFTP, String newSenhaFTP, int newTipoArquivo, long idProcOcorrencia) {
	super();

	this.dataArquivo = newDataArquivo;
	this.codigoLoja = newCodigoLoja;
	this.nomeArquivo = newNomeArquivo;
	this.diretorio = newDiretorio;
	this.enderecoFTP = newEnderecoFTP;
	this.portaFTP = newPortaFTP;
	this.usuarioFTP = newUsuarioFTP;
	this.senhaFTP = newSenhaFTP;

	this.idProcOcorrencia = idProcOcorrencia;
	this.setTipoArquivo(newTipoArquivo);
}
public long getIdProcOcorrencia() {
	return idProcOcorrencia;
}
public void setIdProcOcorrencia(long idProcOcorrencia) {
	this.idProcOcorrencia = idProcOcorrencia;
}
}
