/*
 * Serializable result of exporting for one store: where the table file was written, the execution
 * log, whether an error occurred, and the file type. Like the per-file input data, it forces the
 * file type into 0, 1 or 2 through setTipoArquivo, which the constructor also calls, so a value of
 * -1 ends up as 0.
 */
package com.fensaro.components.sdi.exportacaoTabelas;

import java.io.Serializable;

public class DadosFimExportacao implements java.io.Serializable {
	private String codigoLoja;
	private String logExecucao;
	/**
	 * Directory and file of the exported tables; either may stay null, since the constructor
	 * stores whatever it receives.
	 */
	private String dirExportTabelas = null;
	private String arqExportTabelas = null;
	/**
	 * Kept exactly as the producer passes it; nothing here derives it from the log.
	 */
	private boolean ocorreuErro;
	private int tipoArquivo;

	private static final long serialVersionUID = 5895611005737838101L;
public DadosFimExportacao(
	String newCodigoLoja,
	String newDirExportTabelas,
	String newArqExportTabelas,
	String newLogExecucao,
	boolean newOcorreuErro,
	int newTipoArquivo) {
	super();
	this.codigoLoja = newCodigoLoja;
	this.dirExportTabelas = newDirExportTabelas;
	this.arqExportTabelas = newArqExportTabelas;
	this.logExecucao = newLogExecucao;
	this.ocorreuErro = newOcorreuErro;
	this.setTipoArquivo(newTipoArquivo);
}
public java.lang.String getArqExportTabelas() {
	return arqExportTabelas;
}
public java.lang.String getCodigoLoja() {
	return codigoLoja;
}
public java.lang.String getDirExportTabelas() {
	return dirExportTabelas;
}
public java.lang.String getLogExecucao() {
	return logExecucao;
}
public int getTipoArquivo() {
	return tipoArquivo;
}
public boolean isOcorreuErro() {
	return ocorreuErro;
}
public void setArqExportTabelas(java.lang.String newArqExportTabelas) {
	arqExportTabelas = newArqExportTabelas;
}
public void setCodigoLoja(java.lang.String newCodigoLoja) {
	codigoLoja = newCodigoLoja;
}
public void setDirExportTabelas(java.lang.String newDirExportTabelas) {
	dirExportTabelas = newDirExportTabelas;
}
public void setLogExecucao(java.lang.String newLogExecucao) {
	logExecucao = newLogExecucao;
}
public void setOcorreuErro(boolean newOcorreuErro) {
	ocorreuErro = newOcorreuErro;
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
}
