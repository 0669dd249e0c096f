/*
 * Builds and writes HTML pages for servlet requests, each handler with a body following the same
 * sequence: read ipLocal and the session id from the request, ask MontadorInversaoPagamento or
 * MontadorPrestacaoContas for the page text, turn a caught exception into replacement page text,
 * and send the result through saidaResposta. The only state the handlers share is the static
 * parametros, which they read and hand to every builder call but never assign. Three handlers also
 * flatten all request parameters into an ampersand-joined post string, and two of those pass it to
 * the builder. All handlers but montarParamBuscaInversaoPag pass a caught failure to tratarErro,
 * using the string-array overload for typed exceptions and the Throwable overload for anything
 * else.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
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
 * Has no instance fields, so two calls on one instance share nothing except the static parametros.
 */
public class ServletManagerSP {

    // Parametros de Conexao.
    static ParametrosClient parametros;

/**
 * Wraps the request in ParametrosHTML for the builder, together with parametros, idSessao and ip.
 * The post string is built and logged here, but the builder receives only the wrapper.
 */
public void montarDetGenericoInversaoPag(HttpServletRequest request, HttpServletResponse response) {
        CSIDebug.println("ServletManager::montarDetGenericoInversaoPag ==> Inicio", 3);
        // Both values come straight from the request and are null when the parameter is absent, as
        // the servlet API returns null for a missing name. They go unchecked to the builder and to
        // tratarErro.
        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);
        String textoPagina = "";
        String[] msgsErro = null;
    Throwable erroThrowable = null;

    StringBuffer postString = new StringBuffer();
    Enumeration campos = request.getParameterNames();
    String nomeCampoTemp = "";
    // Example: with parameters a=1 and b=2 the buffer ends as "&a=1&b=2", with a leading
    // ampersand. Values are appended as given, not URL-encoded, and getParameter yields only the
    // first value of a repeated name. Field order is whatever the container's enumeration gives.
    while (campos.hasMoreElements()) {
        nomeCampoTemp = (String) campos.nextElement();
        postString.append("&");
        postString.append(nomeCampoTemp);
        postString.append("=");
        postString.append(request.getParameter(nomeCampoTemp));
    }
    // Monta a string de post com os parametros da requisicao.
    CSIDebug.println("ServletManager::montarDetGenericoInversaoPag->POST_STRING=" + postString);
    String[] param = new String[1];
    param[0] = postString.toString();

    // The wrapper is built outside the try, so any failure while constructing it is not turned
    // into an error page by the catches below.
    ParametrosHTML paramHTML = new ParametrosHTML(request);

        try {
            textoPagina = MontadorInversaoPagamento.montarTemplateDetGenericoInversaoPag(paramHTML, parametros, idSessao, ip);
        }
        catch (ExcecaoComunicacaoComServidor erro) {
            erro.printStackTrace();
            CSIDebug.println("ServletManager::montarDetGenericoInversaoPag->Excecao comunicacao com servidor", 3);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro) {
            erro.printStackTrace();
            CSIDebug.println("ServletManager::montarDetGenericoInversaoPag->ExcecaoErroCAD", 3);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoServlet erro) {
            erro.printStackTrace();
            CSIDebug.println("ServletManager::montarDetGenericoInversaoPag->ExcecaoServlet", 3);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoObjetoInexistente erro) {
            erro.printStackTrace();
            CSIDebug.println("ServletManager::montarDetGenericoInversaoPag->ExcecaoObjetoInexistente", 3);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
        }
        catch (ExcecaoEventoNaoAutorizado erro) {
            erro.printStackTrace();
            CSIDebug.println("ServletManager::montarDetGenericoInversaoPag->ExcecaoEventoNaoAutorizado", 3);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
        }
        catch (Throwable erro) {
            erro.printStackTrace();
            erroThrowable = erro;
        }
        // Tratar erro.
        boolean[] clearFrames = {
        false, false};
        // Exactly one catch runs per failure and each one sets either msgsErro or erroThrowable,
        // so at most one branch fires. With no failure, textoPagina keeps the builder's output.
        if (msgsErro != null) {
            CSIDebug.println("ServletManager::montarDetGenericoInversaoPag->Estou redirecionando para a pagina de erro", 3);
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        }
        else
        if (erroThrowable != null) {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        }
        // Saída resposta.
        try {
            // An IOException while writing is logged and swallowed, so the method returns normally
            // even when the response could not be written.
            saidaResposta(textoPagina, response);
        }
        catch (IOException e) {
            CSIDebug.println("ServletManagerSP::montarDetGenericoInversaoPag-> N\u00e3o consegue montar o STREAM");
            e.printStackTrace();
        }

    }

/**
 * Builds the frames page through MontadorPrestacaoContas. No ParametrosHTML is created; the
 * request is passed to the builder only as the flattened post string.
 */
public void montarFramesConsultaPrestContas(HttpServletRequest request, HttpServletResponse response) {
    CSIDebug.println("ServletManager::montarFramesConsultaPrestContas ==> Inicio", 3);
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    CSIDebug.println(idSessao);
    String textoPagina = "";
    String[] msgsErro = null;
    Throwable erroThrowable = null;

    StringBuffer postString = new StringBuffer();
    Enumeration campos = request.getParameterNames();
    String nomeCampoTemp = "";
    while (campos.hasMoreElements()) {
        nomeCampoTemp = (String) campos.nextElement();
        postString.append("&");
        postString.append(nomeCampoTemp);
        postString.append("=");
        postString.append(request.getParameter(nomeCampoTemp));
    }
    // Monta a string de post com os parametros da requisicao.
    CSIDebug.println("ServletManager::montarFramesConsultaPrestContas->POST_STRING=" + postString);
    // The one-element array carries the whole "&name=value..." string as a single element, which
    // the builder receives as its last argument.
    String[] param = new String[1];
    param[0] = postString.toString();
    try {
        // Error handling below matches montarDetGenericoInversaoPag: typed exceptions fill the
        // three-slot msgsErro and anything else is kept in erroThrowable.
        textoPagina = MontadorPrestacaoContas.montarTemplateFramesConsultaPrestContas(parametros, idSessao, ip, param);
    } catch (ExcecaoComunicacaoComServidor erro) {
        erro.printStackTrace();
        CSIDebug.println("ServletManager::montarFramesConsultaPrestContas->Excecao comunicacao com servidor", 3);
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoMensagem();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = erro.getDetalhe();
    } catch (ExcecaoErroCAD erro) {
        erro.printStackTrace();
        CSIDebug.println("ServletManager::montarFramesConsultaPrestContas->ExcecaoErroCAD", 3);
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);
    } catch (ExcecaoServlet erro) {
        erro.printStackTrace();
        CSIDebug.println("ServletManager::montarFramesConsultaPrestContas->ExcecaoServlet", 3);
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);
    } catch (ExcecaoObjetoInexistente erro) {
        erro.printStackTrace();
        CSIDebug.println("ServletManager::montarFramesConsultaPrestContas->ExcecaoObjetoInexistente", 3);
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoMensagem();
        msgsErro[1] = erro.getComplemento();
    } catch (ExcecaoEventoNaoAutorizado erro) {
        erro.printStackTrace();
        CSIDebug.println("ServletManager::montarFramesConsultaPrestContas->ExcecaoEventoNaoAutorizado", 3);
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoMensagem();
        msgsErro[1] = erro.getComplemento();
    } catch (Throwable erro) {
        erro.printStackTrace();
        erroThrowable = erro;
    }
    // Tratar erro.
    boolean[] clearFrames = { false, false };
    if (msgsErro != null) {
        CSIDebug.println("ServletManager::montarFramesConsultaPrestContas->Estou redirecionando para a pagina de erro", 3);
        textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
    } else if (erroThrowable != null) {
        textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
    }
    // Saída resposta.
    try {
        saidaResposta(textoPagina, response);
    } catch (IOException e) {
        CSIDebug.println("ServletManagerSP::montarFramesSituacoesComponentesSPServlet-> N\u00e3o consegue montar o STREAM");
        e.printStackTrace();
    }
}

/**
 * Same flow as montarFramesConsultaPrestContas, with MontadorInversaoPagamento building the page
 * from parametros, the session, the ip and the post string.
 */
public void montarFramesInversaoPag(HttpServletRequest request, HttpServletResponse response)
{
    CSIDebug.println("ServletManager::montarFramesConsultaInversaoPag ==> Inicio", 3);
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    CSIDebug.println(idSessao);
    String textoPagina = "";
    String[] msgsErro = null;
    Throwable erroThrowable = null;

    StringBuffer postString = new StringBuffer();
    Enumeration campos = request.getParameterNames();
    String nomeCampoTemp = "";
    while(campos.hasMoreElements())
    {
      nomeCampoTemp = (String)campos.nextElement();
      postString.append("&");
      postString.append(nomeCampoTemp);
      postString.append("=");
      postString.append(request.getParameter(nomeCampoTemp));
    }
    // Monta a string de post com os parametros da requisicao.
    CSIDebug.println("ServletManager::montarFramesConsultaInversaoPag->POST_STRING=" + postString);
    String[] param = new String[1];
    param[0] = postString.toString();
    try
    {
        // Only this call is guarded. The parameter loop and logging above run outside the try, so
        // their failures propagate to the caller.
        textoPagina = MontadorInversaoPagamento.montarTemplateFramesInversaoPag(parametros, idSessao, ip, param);
    } catch (ExcecaoComunicacaoComServidor erro) {
        erro.printStackTrace();
        CSIDebug.println("ServletManager::montarFramesConsultaInversaoPag->Excecao comunicacao com servidor", 3);
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoMensagem();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = erro.getDetalhe();
    } catch (ExcecaoErroCAD erro) {
        erro.printStackTrace();
        CSIDebug.println("ServletManager::montarFramesConsultaInversaoPag->ExcecaoErroCAD", 3);
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);
    } catch (ExcecaoServlet erro) {
        erro.printStackTrace();
        CSIDebug.println("ServletManager::montarFramesConsultaInversaoPag->ExcecaoServlet", 3);
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);
    } catch (ExcecaoObjetoInexistente erro) {
        erro.printStackTrace();
        CSIDebug.println("ServletManager::montarFramesConsultaInversaoPag->ExcecaoObjetoInexistente", 3);
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoMensagem();
        msgsErro[1] = erro.getComplemento();
    } catch (ExcecaoEventoNaoAutorizado erro) {
        erro.printStackTrace();
        CSIDebug.println("ServletManager::montarFramesConsultaInversaoPag->ExcecaoEventoNaoAutorizado", 3);
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoMensagem();
        msgsErro[1] = erro.getComplemento();
    } catch (Throwable erro) {
        erro.printStackTrace();
        erroThrowable = erro;
    }
    // Tratar erro.
    boolean[] clearFrames = { false, false };
    // msgsErro is checked before erroThrowable, but the catches never set both, so the order only
    // reads as a preference.
    if (msgsErro != null) {
        CSIDebug.println("ServletManager::montarFramesConsultaInversaoPag->Estou redirecionando para a pagina de erro", 3);
        textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
    } else if (erroThrowable != null) {
        textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
    }
    // Saída resposta.
    try {
        saidaResposta(textoPagina, response);
    } catch (IOException e) {
        CSIDebug.println("ServletManagerSP::montarFramesSituacoesComponentesSPServlet-> N\u00e3o consegue montar o STREAM");
        e.printStackTrace();
    }
}

/**
 * Builds the search-parameter page from a ParametrosHTML wrapper. Unlike the frames handlers, it
 * does not flatten the parameters into a post string.
 */
public void montarParamBuscaInversaoPag(HttpServletRequest request, HttpServletResponse response)
{
    CSIDebug.println("============>>>>>>>>>ServletManager::montarParamBuscaInversaoPag->INICIO", 3);
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    CSIDebug.println("idSessao" + idSessao);
    String textoPagina = "";
    String[] msgsErro = null;
    Throwable erroThrowable = null;


    ParametrosHTML paramHTML = new ParametrosHTML(request);
    boolean excecaoServlet = false;
    try
    {
        // If this call succeeds, textoPagina holds the builder's page. If it throws, textoPagina
        // keeps whatever value it had when the exception left the call, and that value is what
        // gets written.
        textoPagina = MontadorInversaoPagamento.montarTemplateParamBuscaInversaoPag(paramHTML, parametros, idSessao, ip);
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
        excecaoServlet = true;
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);
    } catch (ExcecaoNaoLocal erro) {
        erro.printStackTrace();
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);
    } catch (ExcecaoObjetoInexistente erro) {
        erro.printStackTrace();
        CSIDebug.println("############## ExcecaoObjetoInexistente");

        msgsErro = new String[3];
        // This branch reads getCodigo rather than getCodigoMensagem and sets the detail slot to an
        // empty string instead of leaving it null.
        msgsErro[0] = erro.getCodigo();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = "";
    } catch (Throwable erro) {
        erro.printStackTrace();
        erroThrowable = erro;
    }
    // Saída resposta.
    try
    {
      // Writes textoPagina without calling tratarErro. An IOException is logged and not rethrown.
      saidaResposta(textoPagina, response);
    }
    catch(IOException e)
    {
      CSIDebug.println("ServletManager::montarParamBuscaInversaoPag->N\u00e3o consegue montar o STREAM");
      e.printStackTrace();
    }
}

/**
 * Catches the widest set of exception types in this class, including ExcecaoNaoLocal and
 * ExcecaoConsultaBordero. Errors are shown through the six-argument tratarErro overloads.
 */
public void montarParamConsultaPrestContas(HttpServletRequest request, HttpServletResponse response) {
    CSIDebug.println("ServletManager::montarParamConsultaBordero->INICIO", 3);
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    CSIDebug.println(idSessao);
    String textoPagina = "";
    String[] msgsErro = null;
    Throwable erroThrowable = null;

    ParametrosHTML paramHTML = new ParametrosHTML(request);
    boolean excecaoServlet = false;
    try {
        // Logs OPCAO_MENU as read directly from the request and as read through ParametrosHTML, so
        // the debug output shows both readings.
        CSIDebug.println("@@@@@@@@ OPCAOMENU->" + request.getParameter("OPCAO_MENU"));
        CSIDebug.println("@@@@@@@@ OPCAOMENU->" + paramHTML.getParameter("OPCAO_MENU"));
        textoPagina = MontadorPrestacaoContas.montarTemplateParamConsultaPrestContas(paramHTML, parametros, idSessao, ip);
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
        excecaoServlet = true;
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);
    } catch (ExcecaoNaoLocal erro) {
        erro.printStackTrace();
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);
    } catch (ExcecaoObjetoInexistente erro) {
        erro.printStackTrace();
        CSIDebug.println("############## ExcecaoObjetoInexistente");

        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigo();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = "";
    } catch (ExcecaoEventoNaoAutorizado erro) {
        erro.printStackTrace();

        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigo();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = "";
    } catch (ExcecaoConsultaBordero erro) {
        erro.printStackTrace();
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigo();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = "";
    } catch (Throwable erro) {
        erro.printStackTrace();
        erroThrowable = erro;
    }
// Tratar erro.
    boolean[] clearFrames = {
        false, false };
    if (msgsErro != null) {
        // The extra boolean true, placed before idSessao, selects the tratarErro overloads that
        // only this handler uses. The Throwable branch below passes the same arguments.
        textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
    } else if (erroThrowable != null) {
        textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, true, idSessao);
    }
    // Saída resposta.
    try {
        saidaResposta(textoPagina, response);
    } catch (IOException e) {
        CSIDebug.println("ServletManager::montarParamConsultaBordero->N\u00e3o consegue montar o STREAM");
        e.printStackTrace();
    }
}

public void montarParametrosCartaoCTF(HttpServletRequest request, HttpServletResponse response)
{
}


}
