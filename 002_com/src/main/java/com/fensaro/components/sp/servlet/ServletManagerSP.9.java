/*
 * Handles SP page requests: each public method reads the caller's ipLocal and session id from the
 * request, asks MontadorTemplate to build the page text, and writes that text to the response
 * through saidaResposta. Most handlers follow one sequence: build the page, turn a recognised
 * exception into a three-slot message array (code, complement, detail) or keep any other
 * Throwable, let tratarErro replace the page text with an error page, then write once. The static
 * parametros field is shared by all instances and passed unchanged to every template call.
 * montarConsultaSituacoesComponentes instead redraws its own template with the messages, and
 * montarDadosEnviaRelatEmail first echoes the request parameters as escaped hidden fields.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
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
 * Classe que contém os métodos de tratamento dos eventos referentes aos SP.
 */
public class ServletManagerSP {

    // variavel que vai manter os parametros do cliente
    static ParametrosClient parametros;

    /**
     * Builds the situation-buttons page. The template receives msgsErro while it is still null, so
     * the normal page is always built without messages; an error raised by that call replaces the
     * whole page through tratarErro instead of being shown inside it.
     */
    public void montarBtnSituacoesComponentes(HttpServletRequest request,
            HttpServletResponse response) {
        CSIDebug.println("ServletManager::montarBtnSituacoesComponentes -> Inicio", 2);
        // Both ipLocal and the session id are passed through without checks; if either parameter
        // is absent getParameter returns null, and that null reaches the template and tratarErro.
        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);

        String textoPagina = "";

        // Stays null on success; a non-null array is the signal, checked after the try block, that
        // a recognised exception occurred and the error page must be built from its slots.
        String[] msgsErro = null;

        // Receives any other Throwable, including runtime exceptions and Errors, so nothing thrown
        // by the template call propagates out of the handler.
        Throwable erroThrowable = null;

        // Only one catch runs per failure, so after this block at most one of msgsErro and
        // erroThrowable is set.
        try {
            textoPagina = MontadorTemplate.montarTemplateBtnSituacoesComponentes(request,
                    parametros, idSessao, msgsErro, ip);
        }
        catch (ExcecaoComunicacaoComServidor erro) {
            // Communication failures carry their own detail text, so slot 2 takes getDetalhe
            // directly, while the CAD and servlet cases below build their detail with
            // criarDetalhes from the exception itself.
            erro.printStackTrace();
            CSIDebug.println("Excecao comunicacao com servidor", 2);
            msgsErro = new String[3];
            // The slot layout is the same in every handler: 0 holds the code, 1 the complement, 2
            // the detail.
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro) {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoErroCAD", 2);
            msgsErro = new String[3];
            // CAD and servlet errors supply an internal code through getCodigoInterno rather than
            // a message code.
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
            // For missing-object and unauthorised-event errors only slots 0 and 1 are filled, so
            // slot 2 stays null in the array handed to tratarErro.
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
            // Java requires this catch to come after the specific ones; the exception is only
            // stored here, and handling is deferred until after the try block.
            erroThrowable = erro;
        }

        // Both flags are false in every handler in this class and are handed to tratarErro
        // unchanged.
        boolean[] clearFrames = {false, false};

        // The message array is tested before the Throwable; when the template call succeeded
        // neither branch runs and the normal page text is kept.
        if (msgsErro != null) {

            CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
            // Overwrites textoPagina with the error page built from the three slots; the third
            // argument is false in every tratarErro call in this class.
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        }
        else if (erroThrowable != null) {
            // An unrecognised failure has no code or complement, so the Throwable itself is handed
            // to the Throwable form of tratarErro.
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        }

        try {
            // The response is written once, after error handling, so the client receives either
            // the normal page or the error page, never both.
            saidaResposta(textoPagina, response);
        }
        catch (IOException e) {
            // saidaResposta can throw IOException; it is only logged here, and the handler returns
            // normally without rethrowing.
            CSIDebug.println("ServletManagerSP -> montarBtnSituacoesComponentes-> N\u00e3o consegue montar o STREAM");
            e.printStackTrace();
        }

    }

    /**
     * Builds the situation-consultation page. Unlike the other handlers, a recognised error is
     * shown by calling the same template again with the message array, so the messages appear
     * inside the consultation page instead of on a separate error page.
     */
    public void montarConsultaSituacoesComponentes(HttpServletRequest request,
            HttpServletResponse response) {
        CSIDebug.println("ServletManager -> ConsultaSituacoesComponentes");

        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);

        String textoPagina = "";

        String[] msgsErro = null;

        Throwable erroThrowable = null;

        boolean excecaoServlet = false;

        try {
            // The first call passes null as the message argument; the second call further down
            // passes the filled msgsErro in that position.
            textoPagina = MontadorTemplate.montarTemplateConsultaSituacoesComponentes(request,
                    parametros, idSessao, null, ip);
        }
        catch (ExcecaoComunicacaoComServidor erro) {
            // Same three-slot layout as elsewhere, but here servlet, missing-object and
            // unauthorised-event errors set slot 2 to an empty string instead of building details.
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoServlet erro) {
            CSIDebug.println("############## ExcecaoServlet");
            excecaoServlet = true;
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = "";
        }
        catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("############## ExcecaoObjetoInexistente");
            msgsErro = new String[3];
            // Missing-object and unauthorised-event errors read getCodigo here, while the button
            // and e-mail handlers read getCodigoMensagem for the same types.
            msgsErro[0] = erro.getCodigo();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = "";
        }
        catch (ExcecaoEventoNaoAutorizado erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigo();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = "";
        }
        catch (ExcecaoNaoLocal erro) {
            // ExcecaoNaoLocal is caught by name only in this handler; in the others it would fall
            // to the Throwable branch. Its detail comes from criarDetalhes like the CAD case.
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (Throwable erro) {
            CSIDebug.println("############## Throwable");
            // Only failures not matched above reach this branch and go to the separate error page
            // below.
            erroThrowable = erro;
        }

        boolean[] clearFrames = {false, false};

        // Every recognised error leads to a second template call rather than to tratarErro with
        // the array.
        if (msgsErro != null) {
            try {
                CSIDebug.println("############## HOUVE ERRO");
                CSIDebug.println("############## Vai chamar montador Template");
                // For example, if the first call threw ExcecaoServlet, this call receives
                // {internal code, complement, ""} and its result becomes the page that is written.
                textoPagina = MontadorTemplate.montarTemplateConsultaSituacoesComponentes(request,
                        parametros, idSessao, msgsErro, ip);
            }
            catch (Exception e1) {
                e1.printStackTrace();
                textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
            }
        }
        else if (erroThrowable != null) {
            // An unrecognised Throwable still goes to a separate error page through tratarErro, as
            // in the other handlers.
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        }

        try {
            // Runs after both branches, so whichever text was produced, normal, redrawn or error
            // page, is written once.
            saidaResposta(textoPagina, response);
        }
        catch (IOException e) {
            CSIDebug.println("ServletManagerSP -> montarTemplateConsultaSituacoesComponentes -> N\u00e3o consegue montar o STREAM");
            e.printStackTrace();
        }

    }

    /**
     * Provê os dados e redireciona o fluxo para a exibição da página de dados do relatório ABC de vendas.
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     */
    public void montarDadosABCVendasProduto(HttpServletRequest request,
            HttpServletResponse response) {
        // Handles only three exception types by name; any other failure of the template call,
        // including the missing-object and unauthorised-event types, goes through the Throwable
        // branch to tratarErro.
        CSIDebug.println("ServletManager -> montarDadosABCVendasProduto");

        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);

        String textoPagina = "";

        String[] msgsErro = null;

        Throwable erroThrowable = null;

        // OPCAO_MENU is read from the request and passed to the template as the menu option code;
        // if the parameter is absent the template receives null.
        String codOpcaoMenu = request.getParameter("OPCAO_MENU");

        try {
            // Unlike the situation handlers, this template call receives neither the request nor a
            // message array, so errors never appear inside the report page.
            textoPagina = MontadorTemplate.montarTemplateDadosABCVendasProduto(parametros,
                    idSessao, ip, codOpcaoMenu);
        }
        catch (ExcecaoComunicacaoComServidor erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoServlet erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (Throwable erro) {
            // Stored and turned into an error page after the try block, so the handler itself
            // never throws from the template call.
            erroThrowable = erro;
        }

        boolean[] clearFrames = {false, false};

        if (msgsErro != null) {
            // A recognised error replaces the report page entirely with the page from tratarErro.
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        }
        else if (erroThrowable != null) {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        }

        try {
            // The text written is either the report page from the template or the error page,
            // depending on which branch ran above.
            saidaResposta(textoPagina, response);
        }
        catch (IOException e) {
            CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> N\u00e3o consegue montar o STREAM");
            e.printStackTrace();
        }

    }

    /**
     * Provê os dados e redireciona o fluxo para a exibição da página de dados de consistencia de
     * vendas.
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     */
    public void montarDadosConsistenciaVendas(HttpServletRequest request,
            HttpServletResponse response) {
        // Same flow as the other report handlers, except that both tratarErro calls below pass an
        // extra true argument before the session id.
        CSIDebug.println("ServletManagerSP::montarDadosConsistenciaVendas->inicio", 3);

        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println("ServletManagerSP::montarDadosConsistenciaVendas->Sessao="+idSessao);

        String textoPagina = "";

        String[] msgsErro = null;

        Throwable erroThrowable = null;

        // The menu option code is passed unchanged to the template as its last argument.
        String codOpcaoMenu = request.getParameter("OPCAO_MENU");

        try {
            // Parameter order here is parametros, session id, ip, menu option, which differs from
            // the situation handlers that pass the request first.
            textoPagina = MontadorTemplate.montarTemplateDadosConsistenciaVendas(parametros,
                    idSessao, ip, codOpcaoMenu);
        }
        catch (ExcecaoComunicacaoComServidor erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoServlet erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (Throwable erro) {
            erroThrowable = erro;
        }

        boolean[] clearFrames = {false, false};

        if (msgsErro != null) {
            // Six arguments, unlike the five used elsewhere in this class, so a different
            // tratarErro form is chosen; the extra true comes before the session id.
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
        }
        else if (erroThrowable != null) {
            // The Throwable path uses the same six-argument form with true, so both error routes
            // behave alike for this page.
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, true, idSessao);
        }

        try {
            saidaResposta(textoPagina, response);
        }
        catch (IOException e) {
            CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> N\u00e3o consegue montar o STREAM");
            e.printStackTrace();
        }

    }

    /**
     * Provê os dados e redireciona o fluxo para a exibição da página de dados do relatório de CM
     * Consolidado por Loja.
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     */
    public void montarDadosConsolidacaoMovtoLoja(HttpServletRequest request,
            HttpServletResponse response) {

        // Unlike the ABC and general-sales handlers, this one reads no OPCAO_MENU; the template is
        // called with only parametros, session id and ip.
        CSIDebug.println("Entrou no montarDadosConsolidacaoMovtoLoja do ServletManagerSP");

        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);

        String textoPagina = "";

        String[] msgsErro = null;

        Throwable erroThrowable = null;

        try {
            // On success the returned text is written as is; on a recognised failure it is
            // replaced by tratarErro.
            textoPagina = MontadorTemplate.montarTemplateDadosConsolidacaoMovtoLoja(parametros,
                    idSessao, ip);
        }
        catch (ExcecaoComunicacaoComServidor erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoServlet erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (Throwable erro) {
            // Includes runtime exceptions and Errors, which all lead to the Throwable form of
            // tratarErro below.
            erroThrowable = erro;
        }

        boolean[] clearFrames = {false, false};

        if (msgsErro != null) {
            // The array from any of the three named catches produces the error page in place of
            // the report.
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        }
        else if (erroThrowable != null) {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        }

        try {
            saidaResposta(textoPagina, response);
        }
        catch (IOException e) {
            CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> N\u00e3o consegue montar o STREAM");
            e.printStackTrace();
        }

    }

    /**
     * Provê os dados e redireciona o fluxo para a exibição da página de dados do relatório de
     * Demonst Geral Vendas.
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     */
    public void montarDadosDemonstGeralVendas(HttpServletRequest request,
            HttpServletResponse response) {
        // Same structure as montarDadosABCVendasProduto, with the general-sales template; the menu
        // option is read and passed the same way.
        CSIDebug.println("Entrou no montarDadosConsulta do ServletManager");

        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);

        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        // A missing OPCAO_MENU reaches the template as null.
        String codOpcaoMenu = request.getParameter("OPCAO_MENU");

        try {
            // Only this template call is guarded; failures inside tratarErro or saidaResposta are
            // outside this try.
            textoPagina = MontadorTemplate.montarTemplateDadosDemonstGeralVendas(parametros,
                    idSessao, ip, codOpcaoMenu);
        }
        catch (ExcecaoComunicacaoComServidor erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoServlet erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (Throwable erro) {
            erroThrowable = erro;
        }

        boolean[] clearFrames = {false, false};

        if (msgsErro != null) {
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        }
        else if (erroThrowable != null) {
            // Unrecognised failures are rendered through the Throwable form of tratarErro.
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        }

        try {
            saidaResposta(textoPagina, response);
        }
        catch (IOException e) {
            CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> N\u00e3o consegue montar o STREAM");
            e.printStackTrace();
        }

    }

    /**
     * Builds the page for sending a report by e-mail. It first turns the request parameters into
     * hidden inputs, then passes the menu option, that HTML and the SERVLET_ALVO value to the
     * template as a three-element array.
     */
    public void montarDadosEnviaRelatEmail(HttpServletRequest request,
            HttpServletResponse response) {
        CSIDebug.println("ServletManager::montarDadosEnviaRelatEmail ==> Inicio", 2);

        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);

        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        // The menu option is read before the loop and becomes slot 0 of the array handed to the
        // template.
        String codOpcaoMenu = request.getParameter("OPCAO_MENU");

        // repassa todos os campos do request como campos ocultos, com nome e valor escapados para HTML
        String campoRelatorio = "";
        // Every request parameter is copied into a hidden input so the e-mail page can post the
        // same report request again. The '&' is replaced first so the entities produced by the
        // later replacements are not escaped a second time. For example, a value of a<b&c becomes
        // a&lt;b&amp;c.
        Enumeration campos = request.getParameterNames();
        // Reused for each parameter name in turn; it holds the last name read after the loop ends.
        String nomeCampoTemp = "";
        while (campos.hasMoreElements()) {
            // Names come from getParameterNames, so getParameter on them returns a value; for a
            // parameter sent several times it returns only the first, so only that value is
            // echoed.
            nomeCampoTemp = (String) campos.nextElement();
            // String.valueOf keeps the replace chain from failing on a null by turning it into the
            // text "null"; the name and the value go through the same four replacements in the
            // same order.
            String nomeEscapado = String.valueOf(nomeCampoTemp).replace("&", "&amp;").replace("\"", "&quot;")
                    .replace("<", "&lt;").replace(">", "&gt;");
            String valorEscapado = String.valueOf(request.getParameter(nomeCampoTemp)).replace("&", "&amp;")
                    .replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
            // Each pass appends one input ending in a newline, in the order the enumeration yields
            // names. With parameters OPCAO_MENU=7 and X=1, two hidden inputs are produced; with no
            // parameters the string stays empty.
            campoRelatorio = campoRelatorio + "<input type=hidden name=\"" + nomeEscapado + "\"";
            campoRelatorio = campoRelatorio + " value=";
            campoRelatorio = campoRelatorio + "\"" + valorEscapado + "\">\n";

        }

        // SERVLET_ALVO is itself among the parameters echoed above; here its raw value is also
        // passed separately as slot 2.
        String servletAlvo = request.getParameter("SERVLET_ALVO");
        // The template depends on this slot order: 0 is the menu option, 1 the hidden-field HTML,
        // 2 the target servlet.
        String[] paramPagina = { codOpcaoMenu, campoRelatorio, servletAlvo };

        try {
            // Handles the same five exception types as the button handler, each logged with a
            // stack trace before its slots are filled.
            textoPagina = MontadorTemplate.montarTemplateEnviaRelatEmail(parametros, idSessao,
                    ip, paramPagina);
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
            // As in the button handler, only slots 0 and 1 are filled here, leaving slot 2 null.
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
            erroThrowable = erro;
        }

        boolean[] clearFrames = {false, false};

        if (msgsErro != null) {
            CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
            // Any recognised error replaces the e-mail page with the error page, discarding the
            // hidden fields built above.
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        }
        else if (erroThrowable != null) {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        }


        try {
            // The single write sends either the e-mail page or the error page.
            saidaResposta(textoPagina, response);
        }
        catch (IOException e) {
            CSIDebug.println("ServletManagerSP -> montarDadosEnviaRelatMail-> N\u00e3o consegue montar o STREAM");
            e.printStackTrace();
        }

    }

    /**
     * Provê os dados e redireciona o fluxo para a exibição da página de dados do relatório ABC de
     * vendas.
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     */
    public void montarDadosFrameABCVendasProduto(HttpServletRequest request,
            HttpServletResponse response) {
        // Same flow as montarDadosABCVendasProduto, but the page comes from
        // montarTemplateDadosFrameABCVendasProduto; error handling and output are identical.
        CSIDebug.println("ServletManager -> montarDadosABCVendasProduto", 3);

        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);

        String textoPagina = "";

        String[] msgsErro = null;

        Throwable erroThrowable = null;

        String codOpcaoMenu = request.getParameter("OPCAO_MENU");

        try {
            // Parameter order matches the non-frame ABC call: parametros, session id, ip, menu
            // option.
            textoPagina = MontadorTemplate.montarTemplateDadosFrameABCVendasProduto(parametros,
                    idSessao, ip, codOpcaoMenu);
        }
        catch (ExcecaoComunicacaoComServidor erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoServlet erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (Throwable erro) {
            // Everything not caught by name above, including runtime exceptions, is deferred to
            // the Throwable form of tratarErro.
            erroThrowable = erro;
        }

        boolean[] clearFrames = {false, false};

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
            CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> N\u00e3o consegue montar o STREAM");
            e.printStackTrace();
        }

    }

    /**
     * Provê os dados e redireciona o fluxo para a exibição da página de dados do relatório de
     * Demonst Geral Vendas.
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     */
    public void montarDadosFrameDemonstGeralVendas(HttpServletRequest request,
            HttpServletResponse response) {

        // Frame version of the general-sales page, using
        // montarTemplateDadosFrameDemonstGeralVendas with the same parameters and error flow as
        // montarDadosDemonstGeralVendas.
        CSIDebug.println("ServletManager::montarDadosFrameDemonstGeralVendas->inicio", 3);

        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        // The session id is only logged here; it is passed unchanged to the template and to
        // tratarErro.
        CSIDebug.println("ServletManager::montarDadosFrameDemonstGeralVendas->Sessao="+idSessao, 3);

        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        String codOpcaoMenu = request.getParameter("OPCAO_MENU");

        try {
            // Only the three named exception types become message arrays; any other failure
            // becomes a Throwable error page.
            textoPagina = MontadorTemplate.montarTemplateDadosFrameDemonstGeralVendas(parametros,
                    idSessao, ip, codOpcaoMenu);
        }
        catch (ExcecaoComunicacaoComServidor erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoServlet erro) {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (Throwable erro) {
            erroThrowable = erro;
        }

        boolean[] clearFrames = {false, false};

        if (msgsErro != null) {
            // Uses the five-argument tratarErro form, unlike montarDadosConsistenciaVendas which
            // passes the extra true.
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        }
        else if (erroThrowable != null) {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        }

        try {
            // Written once at the end; an IOException from the write is logged and the handler
            // returns normally.
            saidaResposta(textoPagina, response);
        }
        catch (IOException e) {
            CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> N\u00e3o consegue montar o STREAM");
            e.printStackTrace();
        }

    }

}
