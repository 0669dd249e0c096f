/*
 * Singleton error-logging service for SC. Its initialization gathers its dependencies from the
 * startup object and sets up an ErrorLogger over the two transaction collections supplied by the
 * shared component factory.
 */
package com.fensaro.components.sc.basicServices;

import com.fensaro.components.sc.IntServicosSC;
import com.fensaro.components.sc.ParametrosSC;
import com.fensaro.components.sc.ScStartUp;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.transactionServices.ErrorLogger;
import com.fensaro.services.transactionServices.exceptions.ExcecaoLogTransErro;

public class SCErrorLogger implements IntServicosSC {

  private final static String DESC_ERROR_LOGGER = "SC error logger";
  private SCConcentradoresCadastros scConcCad;
  /**
   * Created on the first getMyInstance call; its fields stay null until inicializaServico runs.
   */
  private static SCErrorLogger myInstance;
  private ParametrosSC paramsSC;
  private ErrorLogger errorLogger;


  public void geraLogTransacaoErro(ExcecaoP2k e) throws ExcecaoLogTransErro {
  }

  public void geraLogTransacaoErroComunicacao(ExcecaoP2k e)
    throws ExcecaoLogTransErro {
  }

  public void geraLogTransacaoErroComunicacao(String erro)
    throws ExcecaoLogTransErro {
  }

  public String getDescricaoServico() {
    return DESC_ERROR_LOGGER;
  }

  public static SCErrorLogger getMyInstance() {
    if (myInstance == null) {
      myInstance = new SCErrorLogger();
    }

    return myInstance;
  }

  public void inicializaServico(ScStartUp startUpSc) throws Exception {
    // The shared factories must be initialized before this, since getConcCadComponente is
    // dereferenced directly and SCConcentradoresCadastros only creates it in its own
    // inicializaServico.
    scConcCad = startUpSc.getSCConcentradoresCadastros();
    paramsSC = startUpSc.getParamSC();
    errorLogger = ErrorLogger.inicializaErrorLogger(
      scConcCad.getConcCadComponente().getCadastroTransacoes(),
      scConcCad.getConcCadComponente().getCadastroBancoTransacoes()
    );
  }

  private SCErrorLogger() {
  }
}
