/*
 * Builds HTML frame pages for several servlet actions and writes them to the HTTP response. Each
 * public handler follows the same path. It reads the client IP and session id from the request and
 * packs the request parameters into strings. It asks MontadorTemplate for the page text. If that
 * fails, it turns the caught exception into an error page through tratarErro. It then writes
 * whichever text it ended up with through saidaResposta. The static parametros field is the only
 * state the handlers share, and each one passes it unchanged to the template builder.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Holds no per-request state, so the same instance can serve any handler call; everything specific
 * to a request stays in method locals.
 */
public class ServletManagerSP {
    /**
     * Static, so every instance and every request sees the same value; each handler forwards it to
     * MontadorTemplate without reading or changing it.
     */
    static ParametrosClient parametros;

    /**
     * Builds the frame page for sending a report by e-mail. The template receives the parameters
     * twice: as a query-style string, and as hidden form inputs that let a page re-post them.
     */
    public void montarFramesEnviaRelatEmail(HttpServletRequest request,
            HttpServletResponse response) {
        CSIDebug
                .println(
                        "ServletManager::montarFramesEnviaRelatEmail::INICIO",
                        2);
        String ip = request.getParameter("ipLocal");
        String idSessao = request
                .getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);
        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        String postString = "";
        String campoRelatorio = "";
        // Walks every parameter name and appends "&name=value" for each one, so parameters a=1 and
        // b=x give "&a=1&b=x" with a leading ampersand. Values are appended raw, without URL
        // encoding. For a parameter sent several times, getParameter yields only its first value.
        Enumeration campos = request.getParameterNames();
        String nomeCampoTemp = "";
        while (campos.hasMoreElements()) {
            nomeCampoTemp = (String) campos.nextElement();
            postString = new StringBuffer(postString).append("&").append(
                    nomeCampoTemp).append("=").toString();
            postString = new StringBuffer(postString).append(
                    request.getParameter(nomeCampoTemp)).toString();
        }
        CSIDebug
                .println(
                        new StringBuffer(
                                "ServletManager::montarFramesEnviaRelatEmail::postString: ")
                                .append(postString).toString(), 2);
        // The first enumeration was used up by the loop above, so a fresh one is needed to visit
        // the names again.
        campos = request.getParameterNames();
        while (campos.hasMoreElements()) {
            nomeCampoTemp = (String) campos.nextElement();
            // Each parameter becomes one hidden input line. For example, name a with value 1 gives
            // <input type=hidden name="a" value="1"> followed by a newline. Both name and value go
            // through escaparHtml, so a quote or angle bracket in user input stays inside the
            // attribute text.
            campoRelatorio = new StringBuffer(campoRelatorio).append(
                    "<input type=hidden name=\"").append(escaparHtml(nomeCampoTemp))
                    .toString();
            campoRelatorio = new StringBuffer(campoRelatorio).append("\" value=\"")
                    .toString();
            campoRelatorio = new StringBuffer(campoRelatorio).append(
                    escaparHtml(request.getParameter(nomeCampoTemp))).append("\">\n")
                    .toString();
        }
        CSIDebug.println(new StringBuffer(
                "ServletManager::montarFramesEnviaRelatEmail::campoRelatorio: ")
                .append(campoRelatorio).toString(), 2);
        // The template reads this array by position: index 0 is the query string and index 1 is
        // the hidden-input block.
        String[] paramPagina = { postString, campoRelatorio };
        // The catch clauses turn each known exception into a three-slot array: message code,
        // complement, then detail. For ExcecaoObjetoInexistente and ExcecaoEventoNaoAutorizado the
        // detail slot is left null. The specific types are listed before Throwable so they are not
        // swallowed by the general case.
        try {
            textoPagina = MontadorTemplate
                    .montarTemplateFramesRelatEmail(parametros, idSessao, ip,
                            paramPagina);
            CSIDebug.println(textoPagina);
        } catch (ExcecaoComunicacaoComServidor erro) {
            erro.printStackTrace();
            CSIDebug.println("Excecao comunicacao com servidor", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoErroCAD erro) {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoErroCAD", 2);
            msgsErro = new String[3];
            // CAD and servlet errors supply an internal code instead of a message code, and their
            // detail text is produced by criarDetalhes from the exception itself.
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoServlet erro) {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoServlet", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoObjetoInexistente erro) {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoObjetoInexistente", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
        } catch (ExcecaoEventoNaoAutorizado erro) {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoEventoNaoAutorizado", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
        } catch (Throwable erro) {
            // Any other failure is kept whole, so the Throwable overload of tratarErro can render
            // it instead of the message-array overload.
            erroThrowable = erro;
        }
        // Passed as-is to tratarErro in both branches below.
        boolean[] clearFrames = { false, false };
        // A message array takes precedence over a raw Throwable. When neither is set, textoPagina
        // still holds the template output and is sent unchanged.
        if (msgsErro != null) {
            CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        } else if (erroThrowable != null)
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        // A write failure is only reported to the debug log and stack trace; nothing is rethrown
        // to the servlet container.
        try {
            saidaResposta(textoPagina, response);
        } catch (IOException e) {
            CSIDebug.println("ServletManagerSP -> montarFramesEnviaRelatMail-> Não consegue montar o STREAM");
            e.printStackTrace();
        }
    } //fim montarFramesEnviaRelatEmail
    /**
     * Builds the process-machine frame page. Unlike the report handlers it passes only the query
     * string, and it passes the page title separately.
     */
    public void montarFramesMaqProcessosSPServlet(HttpServletRequest request, HttpServletResponse response) 
    {
        CSIDebug.println("ServletManager::montarFramesMaqProcessosSPServlet ==> Inicio",2);
        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);
        request.getParameter("id_execucao");
        request.getParameter("id_processo");
        request.getParameter("powerOff");
        String textoPagina = "";
        // Taken from MP_TITULO_PAGINA and null when the request lacks it; it is forwarded to the
        // template without any check.
        String titulo = request.getParameter("MP_TITULO_PAGINA");
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        String postString = "";
        Enumeration campos = request.getParameterNames();
        String nomeCampoTemp = "";
        // Same "&name=value" accumulation as in the e-mail handler. MP_TITULO_PAGINA is itself a
        // request parameter, so the title also appears inside this string.
        while (campos.hasMoreElements()) 
        {
            nomeCampoTemp = (String) campos.nextElement();
            postString = new StringBuffer(postString).append("&").append(nomeCampoTemp).append("=").toString();
            postString = new StringBuffer(postString).append(request.getParameter(nomeCampoTemp)).toString();
        }
        CSIDebug.println(postString);
        // A one-element array; the template for this page reads only the query string from it.
        String[] param = { postString };
        try 
        {
            textoPagina = MontadorTemplate.montarTemplateFramesMaqProcessosSPServlet(parametros,idSessao,ip, param,titulo);
        } 
        catch (ExcecaoComunicacaoComServidor erro) 
        {
            erro.printStackTrace();
            CSIDebug.println("Excecao comunicacao com servidor", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } 
        catch (ExcecaoErroCAD erro) 
        {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoErroCAD", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } 
        catch (ExcecaoServlet erro) 
        {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoServlet", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } 
        catch (ExcecaoObjetoInexistente erro) 
        {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoObjetoInexistente", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
        } 
        catch (ExcecaoEventoNaoAutorizado erro) 
        {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoEventoNaoAutorizado", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
        } 
        catch (Throwable erro) 
        {
            // Here the unexpected failure is printed before being kept, so it reaches the
            // stack-trace output as well as the error page.
            erro.printStackTrace();
            erroThrowable = erro;
        }
        // Error selection and output follow the same order as in the e-mail handler: message array
        // first, then Throwable, then the normal page text.
        boolean[] clearFrames = { false, false };
        if (msgsErro != null) {
            CSIDebug.println("Estou redirecionando para a pagina de erro",
                    2);
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip,
                    idSessao);
        } else if (erroThrowable != null)
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip,
                    idSessao);
        try {
            saidaResposta(textoPagina, response);
        } catch (IOException e) {
            CSIDebug
                    .println("ServletManagerSP -> montarFramesEnviaRelatMail-> Não consegue montar o STREAM");
            e.printStackTrace();
        }
    }

    /**
     * Builds the report frame page. It sends the same query string and hidden inputs as the e-mail
     * handler, plus the target servlet and report title that the page will use.
     */
    public void montarFramesRelatorio(HttpServletRequest request,
            HttpServletResponse response) {
        CSIDebug.println(
                "ServletManager::montarFramesRelatorio ==> Inicio", 2);
        String ip = request.getParameter("ipLocal");
        String idSessao = request
                .getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);
        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        String postString = "";
        String campoRelatorio = "";
        Enumeration campos = request.getParameterNames();
        String nomeCampoTemp = "";
        while (campos.hasMoreElements()) {
            nomeCampoTemp = (String) campos.nextElement();
            postString = new StringBuffer(postString).append("&").append(
                    nomeCampoTemp).append("=").toString();
            postString = new StringBuffer(postString).append(
                    request.getParameter(nomeCampoTemp)).toString();
        }
        CSIDebug.println(postString);
        // A second enumeration is needed because the first one is exhausted after building
        // postString.
        campos = request.getParameterNames();
        while (campos.hasMoreElements()) {
            nomeCampoTemp = (String) campos.nextElement();
            campoRelatorio = new StringBuffer(campoRelatorio).append(
                    "<input type=hidden name=\"").append(escaparHtml(nomeCampoTemp))
                    .toString();
            campoRelatorio = new StringBuffer(campoRelatorio).append("\" value=\"")
                    .toString();
            campoRelatorio = new StringBuffer(campoRelatorio).append(
                    escaparHtml(request.getParameter(nomeCampoTemp))).append("\">\n")
                    .toString();
        }
        // These two values are also already inside postString and campoRelatorio, because every
        // parameter is copied there. Here they are additionally passed on their own, and each is
        // null if absent.
        String servletAlvo = request.getParameter("SERVLET_ALVO");
        String tituloRelatorio = request.getParameter("TITULO_RELATORIO");
        // Positional contract with montarTemplateFramesRelatorio: 0 is the query string, 1 the
        // hidden inputs, 2 the target servlet, 3 the report title.
        String[] paramPagina = { postString, campoRelatorio, servletAlvo,
                tituloRelatorio };
        try {
            textoPagina = MontadorTemplate.montarTemplateFramesRelatorio(
                    parametros, idSessao, ip, paramPagina);
        } catch (ExcecaoComunicacaoComServidor erro) {
            erro.printStackTrace();
            CSIDebug.println("Excecao comunicacao com servidor", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoErroCAD erro) {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoErroCAD", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoServlet erro) {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoServlet", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoObjetoInexistente erro) {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoObjetoInexistente", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
        } catch (ExcecaoEventoNaoAutorizado erro) {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoEventoNaoAutorizado", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
        } catch (Throwable erro) {
            // Unexpected failures are kept for the Throwable overload of tratarErro; in this
            // handler they are not printed first.
            erroThrowable = erro;
        }
        boolean[] clearFrames = { false, false };
        if (msgsErro != null) {
            CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        } else if (erroThrowable != null)
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        // The response is written even on error, because textoPagina was replaced by the error
        // page above.
        try {
            saidaResposta(textoPagina, response);
        } catch (IOException e) {
            CSIDebug.println("ServletManagerSP -> montarFramesEnviaRelatMail-> Não consegue montar o STREAM");
            e.printStackTrace();
        }
    }

    /**
     * Builds the component-status frame page from the query string alone, with the same error
     * handling and output order as the process-machine handler.
     */
    public void montarFramesSituacoesComponentes(
            HttpServletRequest request, HttpServletResponse response) {
        CSIDebug
                .println(
                        "ServletManager::montarFramesSituacoesComponentesSPServlet ==> Inicio",
                        2);
        String ip = request.getParameter("ipLocal");
        String idSessao = request
                .getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);
        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        String postString = "";
        Enumeration campos = request.getParameterNames();
        String nomeCampoTemp = "";
        // Produces "&name=value" pairs for every parameter, in the order the container enumerates
        // them.
        while (campos.hasMoreElements()) {
            nomeCampoTemp = (String) campos.nextElement();
            postString = new StringBuffer(postString).append("&").append(
                    nomeCampoTemp).append("=").toString();
            postString = new StringBuffer(postString).append(
                    request.getParameter(nomeCampoTemp)).toString();
        }
        CSIDebug.println(postString);
        // Only index 0 exists, so the template gets the query string and nothing else.
        String[] param = { postString };
        try {
            textoPagina = MontadorTemplate
                    .montarTemplateFramesSituacoesComponentes(parametros,
                            idSessao, ip, param);
        } catch (ExcecaoComunicacaoComServidor erro) {
            erro.printStackTrace();
            CSIDebug.println("Excecao comunicacao com servidor", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoErroCAD erro) {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoErroCAD", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoServlet erro) {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoServlet", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoObjetoInexistente erro) {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoObjetoInexistente", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
        } catch (ExcecaoEventoNaoAutorizado erro) {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoEventoNaoAutorizado", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
        } catch (Throwable erro) {
            // Prints the unexpected failure and keeps it, so tratarErro can build a page from the
            // Throwable itself.
            erro.printStackTrace();
            erroThrowable = erro;
        }
        boolean[] clearFrames = { false, false };
        if (msgsErro != null) {
            CSIDebug.println("Estou redirecionando para a pagina de erro",
                    2);
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip,
                    idSessao);
        } else if (erroThrowable != null)
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip,
                    idSessao);
        // Writes either the status page or the error page built above.
        try {
            saidaResposta(textoPagina, response);
        } catch (IOException e) {
            CSIDebug
                    .println("ServletManagerSP -> montarFramesSituacoesComponentesSPServlet-> Não consegue montar o STREAM");
            e.printStackTrace();
        }
    }

    public void montarIniciarDiaSP_bkp(HttpServletRequest request,
            HttpServletResponse response) {
    }

    /**
     * Drives the start-of-day flow as a sequence of requests chosen by NA_ACAO. No action shows
     * the start page. SHOW_PAGINA_AGUARDE shows a waiting page. That waiting page carries
     * NA_ACAO=REALIZAR_INICIO_DIA_EP back to this servlet, and that action runs the process, which
     * needs a data parameter. ACAO_MOSTRAR_MSG_SUCESSO shows the success page. Any other value is
     * rejected.
     */
    public void montarIniciarDiaSP(HttpServletRequest request,
            HttpServletResponse response) {
        CSIDebug.println("ServletManager::montarIniciarDiaSP->INICIO");
        String ip = request.getParameter("ipLocal");
        CSIDebug.println(new StringBuffer(
                "ServletManager::montarIniciarDiaSP->ip=").append(ip)
                .toString());
        String idSessao = request
                .getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(new StringBuffer(
                "ServletManager::montarIniciarDiaSP->idSessao=").append(
                idSessao).toString());
        CSIDebug.println(idSessao);
        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        try {
            String acao = request.getParameter("NA_ACAO");
            CSIDebug.println(new StringBuffer(
                    "ServletManager::montarIniciarDiaSP->acao=").append(acao)
                    .toString());
            // Both a missing and an empty NA_ACAO count as the first step, so the initial request
            // needs no action parameter at all.
            if (acao == null || acao.equals("")) {
                textoPagina = MontadorTemplate.montarTemplateInicioDia(
                        request, parametros, idSessao, ip);
            } else if (acao.equals("SHOW_PAGINA_AGUARDE")) {
                // colocar numa página de aguarde
                ParametrosHTML paramHTML = new ParametrosHTML(request);
                // NA_FRAME_ALVO names the frame the waiting page is aimed at; it is passed through
                // even when null.
                String target = request.getParameter("NA_FRAME_ALVO");
                // Rewrites the action inside the copied parameters, so the waiting page re-posts
                // with the execute step instead of looping back to itself. The boolean result is
                // only logged, and the waiting page is built either way.
                boolean r = paramHTML.incluiParametro(
                        "NA_ACAO",
                        "REALIZAR_INICIO_DIA_EP");
                CSIDebug.println(new StringBuffer(
                        "ServletManager::montarIniciarDiaSP->conseguiu incluir=").append(
                        r).toString());
                // The waiting page is pointed at INICIO_DIA_SERVLET with the ROID_MSG_AGUARDE
                // message key, so the next request returns to this handler with the rewritten
                // action.
                textoPagina = MontadorTemplate.montarTemplatePaginaAguarde(
                        paramHTML, parametros, idSessao, ip,
                        "ROID_MSG_AGUARDE",
                        ServletParametroSP.INICIO_DIA_SERVLET, target);
            } else if (acao.equals("REALIZAR_INICIO_DIA_EP")) {
                String data = request.getParameter("data");
                // Trimming first means a value of only spaces is rejected, just like a missing
                // one. Either way an ExcecaoServlet with MSG_PARAMETRO_FALTANDO and field "data"
                // is raised, and it ends up on the error page.
                if ((data == null) || (data.trim().equals("")))
                    throw new ExcecaoServlet(
                            null,
                            "MSG_PARAMETRO_FALTANDO",
                            "data",
                            "Parâmetro DATA não encontrado.");
                CSIDebug
                        .println("ServletManager::montarIniciarDiaSP->VAI INICIAR O INICIO DE DIA.");
                // The date string is forwarded as-is; any parsing problem is expected to surface
                // as ExcecaoDataInvalida, which the catch list below handles.
                textoPagina = MontadorTemplate.processaInicioDia(request,
                        parametros, idSessao, ip, data);
            } else if (acao.equals("ACAO_MOSTRAR_MSG_SUCESSO")) {
                CSIDebug
                        .println("ServletManager::montarIniciarDiaSP->Vai mostrar a msg de sucesso");
                textoPagina = MontadorTemplate
                        .montarTemplatePaginaSucessoInicioDia(request,
                                parametros, idSessao, ip);
            } else
                throw new ExcecaoServlet(
                        null,
                        "MSG_PARAMETRO_FALTANDO",
                        "NA_ACAO",
                        "Parâmetro ACAO Inválido.");
            CSIDebug.println(textoPagina);
        } catch (ExcecaoObjetoInexistente erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoEventoNaoAutorizado erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoDataInvalida erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoComunicacaoComServidor erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoErroCAD erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoServlet erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoNaoLocal erro) {
            // Mapped like CAD and servlet errors: internal code, complement, and details from
            // criarDetalhes.
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (Throwable erro) {
            erro.printStackTrace();
            CSIDebug
                    .println("ServletManager::montarIniciarDiaSP->ERRO Throwable");
            erroThrowable = erro;
        }
        // Both tratarErro calls here take an extra true argument before the session id, which the
        // frame handlers do not pass.
        boolean[] clearFrames = { false, false };
        if (msgsErro != null) {
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
        } else if (erroThrowable != null)
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, true,
                    idSessao);
        // The page is written whichever branch produced it; a write failure is only logged.
        try {
            saidaResposta(textoPagina, response);
        } catch (IOException e) {
            CSIDebug.println("ServletManager::montarIniciarDiaSP->Não consegue montar o STREAM");
            e.printStackTrace();
        }
    }

    // Escapa o texto para uso seguro dentro de um atributo HTML entre aspas
    private static String escaparHtml(String texto) {
        // String.valueOf turns a null argument into the four letters "null", so a missing value
        // renders as that text instead of throwing.
        String valor = String.valueOf(texto);
        StringBuffer saida = new StringBuffer();
        // Each character is examined once and replaced independently, so the result never depends
        // on replacement order. For example, a"<b becomes a&quot;&lt;b. Text that already contains
        // an entity is escaped again, so &amp; becomes &amp;amp;.
        for (int i = 0; i < valor.length(); i++) {
            char c = valor.charAt(i);
            // Only the five characters below are rewritten; every other character, including
            // non-ASCII ones, is copied unchanged.
            switch (c) {
            case '&':
                saida.append("&amp;");
                break;
            case '<':
                saida.append("&lt;");
                break;
            case '>':
                saida.append("&gt;");
                break;
            case '"':
                saida.append("&quot;");
                break;
            // The single quote is escaped too, so the result also holds if an attribute is written
            // with single quotes.
            case '\'':
                saida.append("&#39;");
                break;
            default:
                saida.append(c);
            }
        }
        return saida.toString();
    }
}
