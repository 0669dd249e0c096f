package com.fensaro.services.fechamentoDiaRelacional;

/**
 * Cria a classe que guarda o resultado do upload de logs.
 */
public class LogUploaderR {
	//indica se houve erro ou não.
	private boolean erro = false;
	//indica se houve download do SP.
	private boolean downloadSP = false;
	//indica se houve download do PDV.
	private boolean downloadPDV = false;
	//indica o host do SP.
	private String hostSP;
	//indica o host do PDV.
	private String hostPDV;
	//indica a porta do SP.
	private int portaSP;
	//indica a porta do PDV.
	private int portaPDV;
	//indica o path do SP.
	private String pathSP;
	//indica o path do PDV.
	private String pathPDV;
	//indica o path do download. 
	private String pathDownload;
	//indica a excecao devolvida pelo ucp do SP.
	private Exception excecaoSP;
	//indica a excecao devolvida pelo ucp do PDV.
	private com.fensaro.services.exceptions.manager.InformeExcecao excecaoPDV;
	//indica a excecao devolvida pelo EP.
	private Exception excecaoEP;
	//indica o componente.
	private String componente;
	//indica a loja do PDV.
	private String loja;
	//indica a data do Log.
	private com.fensaro.info.datas.Data data;
	//indica o login do ucp.
	private String login;
	//indica a senha do ucp.
	private String senha;
/**
 * 
 * @return java.lang.String
 */
public java.lang.String getComponente() {
	// The setters are package-private, so only classes in this package fill in the result and
	// other callers can only read it.
	return componente;
}
/**
 * 
 * @return com.fensaro.info.datas.Data
 */
public com.fensaro.info.datas.Data getData() {
	return data;
}
/**
 * 
 * @return java.lang.Exception
 */
public java.lang.Exception getExcecaoEP() {
	return excecaoEP;
}
/**
 * 
 * @return com.fensaro.services.exceptions.manager.InformeExcecao
 */
public com.fensaro.services.exceptions.manager.InformeExcecao getExcecaoPDV() {
	return excecaoPDV;
}
/**
 * 
 * @return java.lang.Exception
 */
public java.lang.Exception getExcecaoSP() {
	return excecaoSP;
}
/**
 * 
 * @return java.lang.String
 */
public java.lang.String getHostPDV() {
	return hostPDV;
}
/**
 * 
 * @return java.lang.String
 */
public java.lang.String getHostSP() {
	return hostSP;
}
/**
 * 
 * @return java.lang.String
 */
public java.lang.String getLogin() {
	return login;
}
/**
 * 
 * @return java.lang.String
 */
public java.lang.String getLoja() {
	return loja;
}
/**
 * 
 * @return java.lang.String
 */
public java.lang.String getPathDownload() {
	return pathDownload;
}
/**
 * 
 * @return java.lang.String
 */
public java.lang.String getPathPDV() {
	return pathPDV;
}
/**
 * 
 * @return java.lang.String
 */
public java.lang.String getPathSP() {
	return pathSP;
}
/**
 * Gets the PortaPDV property (int) value.
 * @return The PortaPDV property value.
 * @see #setPortaPDV
 */
public int getPortaPDV() {
	// The port fields default to 0 until a setter is called.
	return portaPDV;
}
/**
 * Gets the PortaSP property (int) value.
 * @return The PortaSP property value.
 * @see #setPortaSP
 */
public int getPortaSP() {
	return portaSP;
}
/**
 * 
 * @return java.lang.String
 */
public java.lang.String getSenha() {
	// The password is returned as stored, with no masking.
	return senha;
}
/**
 * Gets the DownloadPDV property (boolean) value.
 * @return The DownloadPDV property value.
 * @see #setDownloadPDV
 */
public boolean isDownloadPDV() {
	// The download flags and erro start as false, so an unset result reads as no download and no
	// error.
	return downloadPDV;
}
/**
 * Gets the DownloadSP property (boolean) value.
 * @return The DownloadSP property value.
 * @see #setDownloadSP
 */
public boolean isDownloadSP() {
	return downloadSP;
}
/**
 * Gets the Erro property (boolean) value.
 * @return The Erro property value.
 * @see #setErro
 */
public boolean isErro() {
	// erro is kept separately from the exception fields and is not derived from them.
	return erro;
}
/**
 * 
 * @param newComponente java.lang.String
 */
void setComponente(java.lang.String newComponente) {
	componente = newComponente;
}
/**
 * 
 * @param newData com.fensaro.info.datas.Data
 */
void setData(com.fensaro.info.datas.Data newData) {
	data = newData;
}
/**
 * Sets the DownloadPDV property (boolean) value.
 * @param newDownloadPDV The new value for the property.
 * @see #isDownloadPDV
 */
void setDownloadPDV(boolean newDownloadPDV) {
	downloadPDV = newDownloadPDV;
}
/**
 * Sets the DownloadSP property (boolean) value.
 * @param newDownloadSP The new value for the property.
 * @see #isDownloadSP
 */
void setDownloadSP(boolean newDownloadSP) {
	downloadSP = newDownloadSP;
}
/**
 * Sets the Erro property (boolean) value.
 * @param newErro The new value for the property.
 * @see #isErro
 */
void setErro(boolean newErro) {
	erro = newErro;
}
/**
 * 
 * @param newExcecaoEP java.lang.Exception
 */
void setExcecaoEP(java.lang.Exception newExcecaoEP) {
	excecaoEP = newExcecaoEP;
}
/**
 * 
 * @param newExcecaoPDV com.fensaro.services.exceptions.manager.InformeExcecao
 */
void setExcecaoPDV(com.fensaro.services.exceptions.manager.InformeExcecao newExcecaoPDV) {
	excecaoPDV = newExcecaoPDV;
}
/**
 * 
 * @param newExcecaoSP java.lang.Exception
 */
void setExcecaoSP(java.lang.Exception newExcecaoSP) {
	// The SP and EP exceptions are any Exception, while the PDV one is an InformeExcecao.
	excecaoSP = newExcecaoSP;
}
/**
 * 
 * @param newHostPDV java.lang.String
 */
void setHostPDV(java.lang.String newHostPDV) {
	hostPDV = newHostPDV;
}
/**
 * 
 * @param newHostSP java.lang.String
 */
void setHostSP(java.lang.String newHostSP) {
	hostSP = newHostSP;
}
/**
 * 
 * @param newLogin java.lang.String
 */
void setLogin(java.lang.String newLogin) {
	login = newLogin;
}
/**
 * 
 * @param newLoja java.lang.String
 */
void setLoja(java.lang.String newLoja) {
	loja = newLoja;
}
/**
 * 
 * @param newPathDownload java.lang.String
 */
void setPathDownload(java.lang.String newPathDownload) {
	pathDownload = newPathDownload;
}
/**
 * 
 * @param newPathPDV java.lang.String
 */
void setPathPDV(java.lang.String newPathPDV) {
	pathPDV = newPathPDV;
}
/**
 * 
 * @param newPathSP java.lang.String
 */
void setPathSP(java.lang.String newPathSP) {
	pathSP = newPathSP;
}
/**
 * Sets the PortaPDV property (int) value.
 * @param newPortaPDV The new value for the property.
 * @see #getPortaPDV
 */
void setPortaPDV(int newPortaPDV) {
	portaPDV = newPortaPDV;
}
/**
 * Sets the PortaSP property (int) value.
 * @param newPortaSP The new value for the property.
 * @see #getPortaSP
 */
void setPortaSP(int newPortaSP) {
	portaSP = newPortaSP;
}
/**
 * 
 * @param newSenha java.lang.String
 */
void setSenha(java.lang.String newSenha) {
	senha = newSenha;
}
}
