/*
 * Holds the settings and results of one job: a host, port, path and download flag for each of two
 * sides (SP and PDV), a local download path, login and password, store, component and date, plus
 * an error flag and three exception slots. Getters are public but setters are package-private, so
 * only classes in this package can fill an instance and other code can only read it. Nothing is
 * checked or derived, and each value comes back exactly as it was set.
 */
package com.fensaro.services.fechamentoDia;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.manager.InformeExcecao;

public class LogUploader {

  /**
   * Starts false and changes only through setErro, so it is not kept in step with the exception
   * fields.
   */
  private boolean erro = false;
  /**
   * Both download flags start false and stay false until a class in this package calls their
   * setters.
   */
  private boolean downloadSP = false;
  private boolean downloadPDV = false;
  private String hostSP, hostPDV;
  /**
   * Ports are plain ints with no range check, and an unset port reads as 0.
   */
  private int portaSP, portaPDV;
  private String pathSP, pathPDV;
  private String pathDownload;
  /**
   * All three exception slots are null until set, and the PDV slot holds an InformeExcecao instead
   * of an Exception.
   */
  private Exception excecaoSP;
  private InformeExcecao excecaoPDV;
  private Exception excecaoEP;
  private String componente;
  private String loja;
  private Data data;
  private String login;
  /**
   * The password is kept as a plain String, and getSenha returns it to any caller.
   */
  private String senha;

  public String getComponente() {
    return componente;
  }

  public Data getData() {
    return data;
  }

  public Exception getExcecaoEP() {
    return excecaoEP;
  }

  public InformeExcecao getExcecaoPDV() {
    return excecaoPDV;
  }

  public Exception getExcecaoSP() {
    return excecaoSP;
  }

  public String getHostPDV() {
    return hostPDV;
  }

  public String getHostSP() {
    return hostSP;
  }

  public String getLogin() {
    return login;
  }

  public String getLoja() {
    return loja;
  }

  public String getPathDownload() {
    return pathDownload;
  }

  public String getPathPDV() {
    return pathPDV;
  }

  public String getPathSP() {
    return pathSP;
  }

  public int getPortaPDV() {
    return portaPDV;
  }

  public int getPortaSP() {
    return portaSP;
  }

  public String getSenha() {
    return senha;
  }

  public boolean isDownloadPDV() {
    return downloadPDV;
  }

  public boolean isDownloadSP() {
    return downloadSP;
  }

  public boolean isErro() {
    return erro;
  }

  void setComponente(String newComponente) {
    componente = newComponente;
  }

  void setData(Data newData) {
    data = newData;
  }

  void setDownloadPDV(boolean newDownloadPDV) {
    downloadPDV = newDownloadPDV;
  }

  void setDownloadSP(boolean newDownloadSP) {
    downloadSP = newDownloadSP;
  }

  void setErro(boolean newErro) {
    erro = newErro;
  }

  void setExcecaoEP(Exception newExcecaoEP) {
    excecaoEP = newExcecaoEP;
  }

  void setExcecaoPDV(InformeExcecao newExcecaoPDV) {
    excecaoPDV = newExcecaoPDV;
  }

  void setExcecaoSP(Exception newExcecaoSP) {
    excecaoSP = newExcecaoSP;
  }

  void setHostPDV(String newHostPDV) {
    hostPDV = newHostPDV;
  }

  void setHostSP(String newHostSP) {
    hostSP = newHostSP;
  }

  void setLogin(String newLogin) {
    login = newLogin;
  }

  void setLoja(String newLoja) {
    loja = newLoja;
  }

  void setPathDownload(String newPathDownload) {
    pathDownload = newPathDownload;
  }

  void setPathPDV(String newPathPDV) {
    pathPDV = newPathPDV;
  }

  void setPathSP(String newPathSP) {
    pathSP = newPathSP;
  }

  void setPortaPDV(int newPortaPDV) {
    portaPDV = newPortaPDV;
  }

  void setPortaSP(int newPortaSP) {
    portaSP = newPortaSP;
  }

  void setSenha(String newSenha) {
    senha = newSenha;
  }
}
