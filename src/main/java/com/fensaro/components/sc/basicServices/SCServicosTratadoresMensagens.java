/*
 * Singleton that gives message handlers access to the SC facade and the SC error logger, both
 * taken from the startup object in inicializaServico. Its logging methods pass an exception on to
 * the error logger. If logging fails, they print a fixed notice and the stack trace instead, so
 * the failure never reaches the handler.
 */
package com.fensaro.components.sc.basicServices;

import com.fensaro.components.sc.FachadaSC;
import com.fensaro.components.sc.IntServicosSC;
import com.fensaro.components.sc.ScStartUp;
import com.fensaro.services.exceptions.ExcecaoP2k;

public class SCServicosTratadoresMensagens implements IntServicosSC {

  private final static String MSG_ERRO_NO_LOG_DE_ERROS = "SCServicosTratadoresMensagens : There was an error while trying to log an error transaction, see details below";
  private FachadaSC fachada;
  private SCErrorLogger errorLogger;
  private static SCServicosTratadoresMensagens myInstance;
  private final static String DESC_SC_TRAT_MSGS = "Basic services for SC message handlers";

  private SCServicosTratadoresMensagens() {
  }

  public String getDescricaoServico() {
    return DESC_SC_TRAT_MSGS;
  }

  public SCErrorLogger getErrorLogger() {
    return errorLogger;
  }

  public FachadaSC getFachada() {
    return fachada;
  }

  public static SCServicosTratadoresMensagens getMyInstance() {
    if (myInstance == null) {
      myInstance = new SCServicosTratadoresMensagens();
    }

    return myInstance;
  }

  public void inicializaServico(ScStartUp startUpSc) throws Exception {
    fachada = startUpSc.getFachadaSC();
    errorLogger = startUpSc.getSCErrorLogger();
  }

  /**
   * Before inicializaServico the logger is null; the resulting NullPointerException is caught here
   * too, so this call never throws.
   */
  public void logErro(ExcecaoP2k erro) {
    try {
      getErrorLogger().geraLogTransacaoErro(erro);
    } catch (Exception e) {
      System.out.println(MSG_ERRO_NO_LOG_DE_ERROS);
      e.printStackTrace();
    }
  }
  
  /**
   * Same failure handling as logErro, but records the error through the communication-error entry
   * point.
   */
  public void logErroComunicacao(ExcecaoP2k erro) {
    try {
      getErrorLogger().geraLogTransacaoErroComunicacao(erro);
    } catch (Exception e) {
      System.out.println(MSG_ERRO_NO_LOG_DE_ERROS);
      e.printStackTrace();
    }
  }
}
