/*
 * Serves servlet requests for the Getudo and MonitorLoja screens. Each method reads the client IP,
 * session id and menu option from the request, asks MontadorTemplate for the page text and writes
 * it to the response. Every public method follows the same order: build the page inside one try,
 * record any failure either as a three-slot message array or as a raw Throwable, let tratarErro
 * replace the page text when a failure was caught, and finally hand the text to saidaResposta. The
 * Param and Result methods first use the shared static parametros to load the stores the session
 * may access and the session itself, so a failed lookup skips the template entirely. The static
 * parametros must be assigned before any of these methods runs, since all of them pass or
 * dereference it.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {
  /**
   * Shared by all instances and every request; no method here assigns it. In the Param and Result
   * methods a null value makes the getClienteControleAcesso call throw NullPointerException, which
   * lands in the Throwable catch and yields the generic error page. The Frame methods instead pass
   * it straight to MontadorTemplate.
   */
  static ParametrosClient parametros;

  /**
   * Builds the Getudo frame page without any store or session lookup of its own, so every checked
   * failure here comes from montarTemplateFrameGetudo.
   */
  public void montarFrameGetudo(HttpServletRequest request, HttpServletResponse response) {
    CSIDebug.println("::ServletManager::montarFrameGetudo::Inicio");
    // Any of these request parameters is null when absent; nulls are passed on unchanged to the
    // template and to tratarErro.
    String ip = request.getParameter("ipLocal");
    CSIDebug.println("::ServletManager::montarFrameGetudo::IP " + ip);
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    // The session id is logged only as null or a mask, so its value stays out of the debug output.
    CSIDebug.println("::ServletManager::montarFrameGetudo::SESSAO " + (idSessao == null ? "null" : "***"));
    String opcaoMenu = request.getParameter("OPCAO_MENU");
    CSIDebug.println("::ServletManager::montarFrameConsultaAnaliticaUploadMonitoramento::OPCAO_MENU " + opcaoMenu);
    // The empty default is always overwritten: by the template result on success, or by tratarErro
    // after any catch, because every catch sets either msgsErro or erroThrowable.
    String textoPagina = "";
    // At most one of msgsErro and erroThrowable is set per call, since only one catch runs;
    // msgsErro is checked first below.
    String[] msgsErro = null;
    Throwable erroThrowable = null;

    try {
      textoPagina = MontadorTemplate.montarTemplateFrameGetudo(parametros, idSessao, ip, opcaoMenu);
    }
    catch (ExcecaoComunicacaoComServidor erro) {
      // Each typed catch fills msgsErro as code, complement and detail. The accessor used for the
      // code depends on the exception type: getCodigoMensagem here, getCodigoInterno for
      // ExcecaoErroCAD and ExcecaoServlet. The detail comes from the exception itself or from
      // criarDetalhes.
      erro.printStackTrace();
      CSIDebug.println("Excecao comunicacao com servidor", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    }
    catch (ExcecaoErroCAD erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoErroCAD", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    }
    catch (ExcecaoServlet erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoServlet", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    }
    catch (ExcecaoObjetoInexistente erro) {
      // Only two slots are filled for ExcecaoObjetoInexistente and ExcecaoEventoNaoAutorizado, so
      // msgsErro[2] is still null when the array reaches tratarErro.
      erro.printStackTrace();
      CSIDebug.println("ExcecaoObjetoInexistente", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
    }
    catch (ExcecaoEventoNaoAutorizado erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoEventoNaoAutorizado", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
    }
    catch (Throwable erro) {
      // Catches anything not matched above, runtime errors included, and must stay the last catch
      // because a catch after Throwable would be unreachable. The exception itself, not a message
      // array, is handed to tratarErro.
      erro.printStackTrace();
      erroThrowable = erro;
    }

    // Both entries are false in every method of this class and are passed unchanged to each
    // tratarErro call.
    boolean[] clearFrames = { false, false };
    
    // Example: if the template throws ExcecaoErroCAD, msgsErro holds getCodigoInterno,
    // getComplemento and the criarDetalhes text, so this branch runs and the error page replaces
    // textoPagina. With no exception neither branch runs and the template text is sent as built.
    if (msgsErro != null) {
      CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
      textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
    }
    else if (erroThrowable != null) {
      textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
    }

    // Runs on both the success and the error path, so the client receives either the built page or
    // the error page.
    try {
      saidaResposta(textoPagina, response);
    }
    catch (IOException e) {
      CSIDebug.println("::ServletManager::montarFrameConsultaAnaliticaUploadMonitoramento::Nao consegue montar o STREAM ");
      e.printStackTrace();
    }

  }

  /**
   * Same flow and error mapping as montarFrameGetudo, but the page text comes from
   * montarTemplateFrameMonitorLoja.
   */
  public void montarFrameMonitorLoja(HttpServletRequest request, HttpServletResponse response) {
    CSIDebug.println("::ServletManager::montarFrameMonitorLoja::Inicio");
    String ip = request.getParameter("ipLocal");
    CSIDebug.println("::ServletManager::montarFrameMonitorLoja::IP " + ip);
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    CSIDebug.println("::ServletManager::montarFrameMonitorLoja::SESSAO " + (idSessao == null ? "null" : "***"));
    String opcaoMenu = request.getParameter("OPCAO_MENU");
    CSIDebug.println("::ServletManager::montarFrameMonitorLoja::OPCAO_MENU " + opcaoMenu);
    String textoPagina = "";
    String[] msgsErro = null;
    Throwable erroThrowable = null;

    try {
      textoPagina = MontadorTemplate.montarTemplateFrameMonitorLoja(parametros, idSessao, ip, opcaoMenu);
    }
    catch (ExcecaoComunicacaoComServidor erro) {
      erro.printStackTrace();
      CSIDebug.println("Excecao comunicacao com servidor", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    }
    catch (ExcecaoErroCAD erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoErroCAD", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    }
    catch (ExcecaoServlet erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoServlet", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    }
    catch (ExcecaoObjetoInexistente erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoObjetoInexistente", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
    }
    catch (ExcecaoEventoNaoAutorizado erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoEventoNaoAutorizado", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
    }
    catch (Throwable erro) {
      erro.printStackTrace();
      erroThrowable = erro;
    }

    boolean[] clearFrames = { false, false };
    
    if (msgsErro != null) {
      CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
      textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
    }
    else if (erroThrowable != null) {
      textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
    }

    try {
      saidaResposta(textoPagina, response);
    }
    catch (IOException e) {
      CSIDebug.println("::ServletManager::montarFrameMonitorLoja::Nao consegue montar o STREAM ");
      e.printStackTrace();
    }

  }

  /**
   * Builds the Getudo parameter page, which needs the stores the session can access. Besides the
   * exception types handled by the Frame methods, it also catches ExcecaoNaoLocal, and it fills
   * all three message slots for every typed exception.
   */
  public void montarParamGetudo(HttpServletRequest request, HttpServletResponse response) {
    CSIDebug.println("** ServletManager:: montarParamGetudo()::inicio");
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    String codOpcaoMenu = request.getParameter("OPCAO_MENU");
    CSIDebug.println("** ServletManager:: montarParamGetudo():: idSessao:: " + (idSessao == null ? "null" : "***"));

    SessaoComponente sessao = null;
    String textoPagina = "";
    String[] msgsErro = null;
    Object[] arrayLojas = null;

    boolean excecaoServlet = false;

    Throwable erroThrowable = null;
    try {

      // Loads the accessible stores for the session id. A null collection would throw
      // NullPointerException on toArray and end in the Throwable catch, skipping the template.
      Collection col = parametros.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
      arrayLojas = col.toArray();

      try {
        // The inner try only turns a missing session into ExcecaoServlet with code EX23. Because
        // that throw happens inside the outer try, it is handled by the ExcecaoServlet catch
        // below, never by the ExcecaoObjetoInexistente catch.
        sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
      }
      catch (ExcecaoObjetoInexistente erro) {
        throw new ExcecaoServlet(erro, "EX23", "", "");
      }

      // If buscaSessao returned null, this call throws NullPointerException, which the Throwable
      // catch turns into the generic error page before the template is built.
      sessao.getParametrosInternacionalizacao();

      // msgsErro is always still null at this point, so the template never receives error messages
      // from this method.
      textoPagina = MontadorTemplate.montarTemplateParamGetudo(request, parametros, idSessao, ip, arrayLojas, msgsErro, codOpcaoMenu);
    }
    catch (ExcecaoComunicacaoComServidor erro) {
      CSIDebug.println("** ServletManager:: montarParamGetudo():: Erro -> " + erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    }
    catch (ExcecaoErroCAD erro) {
      CSIDebug.println("** ServletManager:: montarParamGetudo():: Erro -> " + erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    }
    catch (ExcecaoServlet erro) {
      CSIDebug.println("** ServletManager:: montarParamGetudo():: Erro -> " + erro);
      erro.printStackTrace();
      excecaoServlet = true;
      // Handled like ExcecaoErroCAD: internal code, complement, and details built by
      // criarDetalhes. A missing session reaches this catch through the EX23 wrapping above.
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    }
    catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("** ServletManager:: montarParamGetudo():: Erro -> " + erro);
      // Unlike the Frame methods, the code comes from getCodigo and the third slot from
      // getDetalhe. An ExcecaoObjetoInexistente caught here comes from the store lookup or the
      // template, not from buscaSessao.
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigo();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    }
    catch (ExcecaoNaoLocal erro) {
      CSIDebug.println("** ServletManager:: montarParamGetudo():: Erro -> " + erro);
      // ExcecaoNaoLocal is mapped like ExcecaoErroCAD, with the internal code and criarDetalhes
      // output.
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    }
    catch (ExcecaoEventoNaoAutorizado erro) {
      CSIDebug.println("** ServletManager:: montarParamGetudo():: Erro -> " + erro);
      // Same mapping as ExcecaoObjetoInexistente: getCodigo, complement and getDetalhe fill all
      // three slots.
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigo();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    }
    catch (Throwable erro) {
      // Reached by any runtime failure in the lookups or the template, such as the
      // NullPointerException cases noted above.
      CSIDebug.println("############## Throwable");
      CSIDebug.println("** ServletManager:: montarParamGetudo():: Erro -> " + erro);
      erro.printStackTrace();
      erroThrowable = erro;
    }
    boolean[] clearFrames = { false, false };
    
    // Same choice as in the Frame methods, but without a log line before the error page is built.
    if (msgsErro != null) {
      textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
    }
    else if (erroThrowable != null) {
      textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
    }
    
    try {
      saidaResposta(textoPagina, response);
    }
    catch (IOException e) {
      CSIDebug.println("ServletManagerSP::montarParamGetudo::Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }
  
  /**
   * Same lookups, error mapping and output order as montarParamGetudo, but the page text comes
   * from montarTemplateParamMonitorLoja.
   */
  public void montarParamMonitorLoja(HttpServletRequest request, HttpServletResponse response) {
    CSIDebug.println("** ServletManager:: montarParamMonitorLoja()::inicio");
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    String codOpcaoMenu = request.getParameter("OPCAO_MENU");
    CSIDebug.println("** ServletManager:: montarParamMonitorLoja():: idSessao:: " + (idSessao == null ? "null" : "***"));

    SessaoComponente sessao = null;
    String textoPagina = "";
    String[] msgsErro = null;
    Object[] arrayLojas = null;

    boolean excecaoServlet = false;

    Throwable erroThrowable = null;
    try {

      // As in montarParamGetudo, a failure here skips the session lookup and the template and goes
      // straight to the matching catch.
      Collection col = parametros.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
      arrayLojas = col.toArray();

      try {
        // A missing session is rethrown as ExcecaoServlet with code EX23 and handled by the
        // ExcecaoServlet catch, not the ExcecaoObjetoInexistente one.
        sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
      }
      catch (ExcecaoObjetoInexistente erro) {
        throw new ExcecaoServlet(erro, "EX23", "", "");
      }

      sessao.getParametrosInternacionalizacao();

      // msgsErro is still null here, exactly as in montarParamGetudo.
      textoPagina = MontadorTemplate.montarTemplateParamMonitorLoja(request, parametros, idSessao, ip, arrayLojas, msgsErro, codOpcaoMenu);
    }
    catch (ExcecaoComunicacaoComServidor erro) {
      CSIDebug.println("** ServletManager:: montarParamMonitorLoja():: Erro -> " + erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    }
    catch (ExcecaoErroCAD erro) {
      CSIDebug.println("** ServletManager:: montarParamMonitorLoja():: Erro -> " + erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    }
    catch (ExcecaoServlet erro) {
      CSIDebug.println("** ServletManager:: montarParamMonitorLoja():: Erro -> " + erro);
      erro.printStackTrace();
      excecaoServlet = true;
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    }
    catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("** ServletManager:: montarParamMonitorLoja():: Erro -> " + erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigo();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    }
    catch (ExcecaoNaoLocal erro) {
      CSIDebug.println("** ServletManager:: montarParamMonitorLoja():: Erro -> " + erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    }
    catch (ExcecaoEventoNaoAutorizado erro) {
      CSIDebug.println("** ServletManager:: montarParamMonitorLoja():: Erro -> " + erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigo();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    }
    catch (Throwable erro) {
      CSIDebug.println("############## Throwable");
      CSIDebug.println("** ServletManager:: montarParamMonitorLoja():: Erro -> " + erro);
      erro.printStackTrace();
      erroThrowable = erro;
    }
    boolean[] clearFrames = { false, false };
    
    if (msgsErro != null) {
      textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
    }
    else if (erroThrowable != null) {
      textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
    }
    
    try {
      saidaResposta(textoPagina, response);
    }
    catch (IOException e) {
      CSIDebug.println("ServletManagerSP::montarParamMonitorLoja::Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }
  
  /**
   * Builds the MonitorLoja result page. It runs the same store and session lookups as the Param
   * methods, so a failed store query or a missing session produces the error page. The store array
   * is not passed to montarTemplateResultMonitorLoja.
   */
  public void montarResultMonitorLoja(HttpServletRequest request, HttpServletResponse response) {
    CSIDebug.println("** ServletManager:: montarParamMonitorLoja()::inicio");
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    String codOpcaoMenu = request.getParameter("OPCAO_MENU");
    CSIDebug.println("** ServletManager:: montarParamMonitorLoja():: idSessao:: " + (idSessao == null ? "null" : "***"));

    SessaoComponente sessao = null;
    String textoPagina = "";
    String[] msgsErro = null;
    Object[] arrayLojas = null;

    boolean excecaoServlet = false;

    Throwable erroThrowable = null;
    try {

      // Any exception here skips the session lookup and the template call and goes to the matching
      // catch below.
      Collection col = parametros.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
      arrayLojas = col.toArray();

      try {
        // A missing session becomes ExcecaoServlet with code EX23, handled by the ExcecaoServlet
        // catch like in the Param methods.
        sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
      }
      catch (ExcecaoObjetoInexistente erro) {
        throw new ExcecaoServlet(erro, "EX23", "", "");
      }

      sessao.getParametrosInternacionalizacao();

      // Receives only the shared parametros, session id, IP and menu option, neither the request
      // nor the store array.
      textoPagina = MontadorTemplate.montarTemplateResultMonitorLoja(parametros, idSessao, ip, codOpcaoMenu);
    }
    catch (ExcecaoComunicacaoComServidor erro) {
      CSIDebug.println("** ServletManager:: montarParamMonitorLoja():: Erro -> " + erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    }
    catch (ExcecaoErroCAD erro) {
      CSIDebug.println("** ServletManager:: montarParamMonitorLoja():: Erro -> " + erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    }
    catch (ExcecaoServlet erro) {
      CSIDebug.println("** ServletManager:: montarParamMonitorLoja():: Erro -> " + erro);
      erro.printStackTrace();
      excecaoServlet = true;
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    }
    catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("** ServletManager:: montarParamMonitorLoja():: Erro -> " + erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigo();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    }
    catch (ExcecaoNaoLocal erro) {
      CSIDebug.println("** ServletManager:: montarParamMonitorLoja():: Erro -> " + erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    }
    catch (ExcecaoEventoNaoAutorizado erro) {
      CSIDebug.println("** ServletManager:: montarParamMonitorLoja():: Erro -> " + erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigo();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    }
    catch (Throwable erro) {
      CSIDebug.println("############## Throwable");
      CSIDebug.println("** ServletManager:: montarParamMonitorLoja():: Erro -> " + erro);
      erro.printStackTrace();
      erroThrowable = erro;
    }
    boolean[] clearFrames = { false, false };
    
    // The error mapping and choice are identical to the Param methods, so a result request fails
    // in the same way as a parameter request.
    if (msgsErro != null) {
      textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
    }
    else if (erroThrowable != null) {
      textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
    }
    
    // The page or the error text is written here; an IOException is logged and swallowed, as in
    // the other methods.
    try {
      saidaResposta(textoPagina, response);
    }
    catch (IOException e) {
      CSIDebug.println("ServletManagerSP::montarParamMonitorLoja::Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }


}
