/*
 * Builds the HTML pages for following the run of a batch release process, choosing among three
 * page builders by the "operacao" request parameter. Two builders flatten every request parameter
 * into one query-style string and hand it to MontadorTemplateLiberacaoLote to render framesets.
 * The third is the description page: on every call except the first, it parses the XML in
 * MP_PARAMETROS_MP into a ParametrosExecucao, which holds linked chains of process parameters,
 * before rendering. Each builder turns any failure into an error page through tratarErro and
 * writes the result with saidaResposta. The description builder is synchronized on the servlet
 * instance.
 */
package com.fensaro.components.sp.servlet.liberacaoLote;

import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.ExcecaoProcessoInvalido;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Request handler whose entry point is executar; the page builders below are reached only through
 * it, and all of them share the parameters returned by getParametros().
 */
public class ServletLiberacaoLote extends ServletSP
{
    /**
     * Analisa o tipo de chamada para criar o html
     */

    public void executar(HttpServletRequest request, HttpServletResponse response)
    {
        // Set before dispatching so that every page written below, including error pages, goes out
        // as HTML.
        response.setContentType("text/html");

        String ipLocal = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        String opcao = request.getParameter("OPCAO_MENU");
        String operacao = request.getParameter("operacao");
        CSIDebug.println("ServletLiberacaoLote.executar()::operacao: "+operacao);
        // A missing operacao marks the first request and gets the initial frameset. The other two
        // values are compared ignoring case. Any other value matches no branch, so nothing is
        // written to the response.
        if (operacao == null)
        {
            montarTelaInicializadaAcomLiberacaoLote(request, response);
        }
        else if (operacao.equalsIgnoreCase("OPER_FRAME_ACOMP_PROCESSO"))
        {
            montarFramesAcompLibLote(request, response);
        }
        else if (operacao.equalsIgnoreCase("OPER_TELA_ACOMP_PROCESSO"))
        {
            montarDescricaoAcompLibLote(request, response);
        }
    }


    /**
     *Monta a página de erro a ser exibida
     */

    String tratarErro(String[] msgsErro, boolean[] clearFrames, String ip, boolean fechaJanelaFilha,
                      String idSessao)
    {
        String textoPagina;
        try
        {
            // On success the error page comes from MontadorTemplate; fechaJanelaFilha and
            // clearFrames pass through to that template unchanged.
            textoPagina = MontadorTemplate.montarTemplateChamaPaginaErroR(getParametros(), msgsErro, clearFrames, ip,
                                                                          fechaJanelaFilha, idSessao);
        }
        catch (ExcecaoServlet e1)
        {
            e1.printStackTrace();
            // Fallback when the error template itself fails: slot 0 holds the internal code, slot
            // 1 the complement and slot 2 the details built from the exception.
            String[] msgsErro2 = new String[3];
            msgsErro2[0] = e1.getCodigoInterno();
            CSIDebug.println("ServletManager -> tratarErro -> msgsErro[0] -> Codigo = " + msgsErro2[0], 3);
            msgsErro2[1] = e1.getComplemento();
            CSIDebug.println("ServletManager -> tratarErro -> msgsErro[1] -> Complemento = " + msgsErro2[1], 3);
            msgsErro2[2] = criarDetalhes(e1);
            CSIDebug.println("ServletManager -> tratarErro -> msgsErro[2] -> detalhes = " + msgsErro2[2], 3);
            // Both the original messages and the messages about the template failure go to
            // paginaErroNaoEncontrada, so the first error is still shown alongside the second.
            textoPagina = paginaErroNaoEncontrada(msgsErro, msgsErro2, true);
        }
        return textoPagina;
    }

    /**
     *Monta a descrição exibida durante o acompanhamento do processo.
     */


    private synchronized void montarDescricaoAcompLibLote(HttpServletRequest request, HttpServletResponse response)
    {
        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        String textoPagina = "";

        String[] msgsErro = null;
        Throwable erroThrowable = null; //Erro retornado pela servlet que executa o processo
        boolean excecaoServlet = false; //Indica exceção na servlet
        try
        {
            ParametrosExecucao paramExecucao = null;
            // The mere presence of MP_PRIMEIRA_VEZ, with any value including empty, marks the
            // first call. The XML is then not read and the template receives a null
            // ParametrosExecucao.
            if (request.getParameter("MP_PRIMEIRA_VEZ") == null)
            { //Não é a primeira vez
                paramExecucao = recuperaParametrosExecucao(request);
            }
            // Only reached if the XML parsed and all required elements were present; otherwise the
            // exception skips rendering and textoPagina stays empty until the error branch
            // replaces it.
            textoPagina = MontadorTemplateLiberacaoLote.montarTemplateDescricaoAcompLibLote(
                    request, getParametros(), idSessao, ip, paramExecucao);
        }
        catch (Exception erro)
        {
            erro.printStackTrace();
            {
                // Checked and runtime exceptions, including ExcecaoParametroInvalido and
                // ExcecaoNaoLocal from recuperaParametrosExecucao, are turned into message strings
                // here. Errors fall through to the Throwable catch below.
                msgsErro = tratarExcecaoServlet(erro);
                CSIDebug.println(
                        "ServletLiberacaoLote.montarDescricaoAcompLibLote()::msgsErro: " +
                        msgsErro);
            }
        }
        catch (Throwable erro)
        {
            erroThrowable = erro;
            CSIDebug.println(
                    "ServletLiberacaoLote.montarDescricaoAcompLibLote()::erroThrowable: "
                    + erroThrowable);
        }
        // Both entries false, so the error page is asked to clear neither frame.
        boolean[] clearFrames = {false, false};
        // Message errors take precedence over a raw Throwable. If neither was set, textoPagina
        // keeps the rendered description page.
        if (msgsErro != null)
        {
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
        }
        else if (erroThrowable != null)
        {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, true, idSessao);
        }
        else if (excecaoServlet)
        {
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
        }
        try
        {
            // A failure while writing is only logged, so the client may receive a partial page or
            // none at all.
            saidaResposta(textoPagina, response);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     *Monta os frames de acompanhamento da liberação de lote.
     */

    private void montarFramesAcompLibLote(HttpServletRequest request, HttpServletResponse response)
    {
        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);
        String textoPagina = "";
        // These request values are also copied into postString by the loop below, which is how
        // they reach the template.
        String idExecucao = request.getParameter("id_execucao");
        String idProcesso = request.getParameter("id_processo");
        String powerOff = request.getParameter("powerOff");
        String titulo = request.getParameter("MP_TITULO_PAGINA");
        String[] msgsErro = null;
        Throwable erroThrowable = null; //Erro retornado pela servlet que executa o processo
        String postString = "";
        String nomeCampoTemp = "";
        //Recuperando os campos que estão dentro do Objeto Request
        Enumeration campos = request.getParameterNames();
        String[] param;
        //Se existir campo repetido, apenas o primeiro valor é recuperado
        while (campos.hasMoreElements())
        {
            nomeCampoTemp = (String) campos.nextElement();
            postString += "&" + nomeCampoTemp + "=";
            postString += request.getParameter(nomeCampoTemp);
        }
        // The template takes an array, so the single flattened string is wrapped in a one-element
        // array.
        param = new String[]{postString};

        try
        {
            textoPagina = MontadorTemplateLiberacaoLote.montarTemplateFramesAcompLibLote(
                    getParametros(), idSessao, ip, param, titulo);
        }
        catch (Exception erro)
        {
            msgsErro = tratarExcecaoServlet(erro);
        }
        catch (Throwable erro)
        {
            erroThrowable = erro;
        }
        boolean[] clearFrames = {false, false};
        // Same error precedence as the description page, but through the tratarErro form without
        // the fechaJanelaFilha flag.
        if (msgsErro != null)
        {
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        }
        else if (erroThrowable != null)
        {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        }
        try
        {
            // As above, a write failure is only logged.
            saidaResposta(textoPagina, response);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    /**
     *Monta a tela inicial de acompanhamento da liberação de lote.
     */

    private void montarTelaInicializadaAcomLiberacaoLote(HttpServletRequest request, HttpServletResponse response)
    {
        CSIDebug.println("ServletLiberacaoLote:::montarFrameAcompanhameentoLibLote()::Inicio",
                         2);
        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);
        String textoPagina = "";
        String idExecucao = request.getParameter("id_execucao");
        String idProcesso = request.getParameter("id_processo");
        String powerOff = request.getParameter("powerOff");
        String titulo = request.getParameter("MP_TITULO_PAGINA");
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        //Erro retornado pela servlet que executa o processo
        String postString = "";
        String nomeCampoTemp = "";
        //Recuperando os campos que estão dentro do Objeto Request

        Enumeration campos = request
                .getParameterNames();
        String[] param;
        //Se existir campo repetido, apenas o primeiro valor é recuperado
        while (campos.hasMoreElements())
        {
            nomeCampoTemp = (String) campos.nextElement();
            postString += "&" + nomeCampoTemp + "=";
            postString += request.getParameter(nomeCampoTemp);
        }
        param = new String[]{postString};

        try
        {
            // Renders the outer frameset shown when operacao is absent, passing the flattened
            // parameters so the inner frames can repeat them in later requests.
            textoPagina = MontadorTemplateLiberacaoLote
                    .montarTemplateFramesMainAcompLibLoteSPServlet(
                    getParametros(), idSessao, ip, param, titulo);
        }
        catch (Exception erro)
        {
            msgsErro = tratarExcecaoServlet(erro);
        }
        catch (Throwable erro)
        {
            erroThrowable = erro;
        }
        boolean[] clearFrames = {false, false};
        // Errors are handled as in the other builders: the message array first, then any
        // Throwable.
        if (msgsErro != null)
        {
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        }
        else if (erroThrowable != null)
        {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip,
                                     idSessao);
        }
        try
        {
            saidaResposta(textoPagina, response);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }








    /**
     * Método utilizado para realizar a coleta dos parâmetros de entrada.
     * fazendo a busca pelas tags do documento XML.
     */
    private ParametrosExecucao recuperaParametrosExecucao(HttpServletRequest request) throws
            ExcecaoParametroInvalido, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor
    {
        // Expected XML: a root with optional id_execucao, required powerOff and id_processo, then
        // zero or more MP_PARAMETROS_PROCESSO groups. Each group holds an id_processo and
        // MP_ELEMENTO_PARAM_PROCESSO entries, and each entry holds MP_NOME_CAMPO and
        // MP_VALOR_CAMPO.
        Enumeration listaParam = request.getParameterNames();

        //Recuperando os parametros de entrada
        String parametrosMP = request.getParameter(
                "MP_PARAMETROS_MP");
        CSIDebug.println(parametrosMP);
        ParametrosExecucao paramExecucao = null;
        Document document;
        Element idExecucao;
        Element powerOff;
        Element idProcesso;
        try
        {
            // A new builder per call, so no parser state is shared between requests.
            SAXBuilder saxBuilder = new SAXBuilder();
            //Impede a resolução de entidades externas no XML recebido
            saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // If MP_PARAMETROS_MP is absent, the StringReader constructor throws
            // NullPointerException. That exception is not caught here and reaches the caller's
            // catch of Exception.
            StringReader reader = new StringReader(parametrosMP);
            document = saxBuilder.build(reader);
            Element element = document.getRootElement();
            //Verificando o id_execucao
            idExecucao = element.getChild("id_execucao");

            if (idExecucao != null)
            {
                CSIDebug.println(idExecucao.getText());
            }
            //Verificando o powerOff
            powerOff = element.getChild("powerOff");
            // Missing powerOff or id_processo aborts with ExcecaoParametroInvalido, code PR005.
            // That exception is not among the catches below, so it propagates to the caller.
            if (powerOff == null)
            {
                throw new ExcecaoParametroInvalido("PR005",
                                                   "Parametro de powerOff nulo");
            }
            CSIDebug.println(powerOff.getText());
            CSIDebug.println("Id do processo");
            //Verificando o id_processo
            idProcesso = element.getChild("id_processo");
            if (idProcesso == null)
            {
                throw new ExcecaoParametroInvalido("PR005",
                                                   "Parametro de identificador de processo nulo");
            }
            CSIDebug.println(idProcesso.getText());
            //Recuperando os parâmetros processo
            ArrayList paramProcTemp = new ArrayList();
            Element paramProcesso;
            Element nomeCampo;
            Element elementProcesso;
            Element valorCampo;
            Element idParamProc;
            // One ParametrosProcesso is built per MP_PARAMETROS_PROCESSO group, in document order.
            for (Iterator listaParamProcesso = element.getChildren(
                    "MP_PARAMETROS_PROCESSO").iterator(); listaParamProcesso.hasNext();)
            {
                paramProcesso = (Element) listaParamProcesso.next();
                if (paramProcesso == null)
                {
                    throw new ExcecaoParametroInvalido(
                            "PR005",
                            "Parametro de um elemento parametro processo nulo");
                }
                else
                {
                    CSIDebug.println(paramProcesso.getText());
                }
                // A group without its own id_processo aborts the whole parse, not just that group.
                idParamProc = paramProcesso.getChild("id_processo");
                if (idParamProc == null)
                {
                    throw new ExcecaoParametroInvalido(
                            "PR005",
                            "Parametro do identificador de processo nulo");
                }
                else
                {
                    CSIDebug.println(idParamProc.getText());
                }
                Iterator listaElementProc = paramProcesso.getChildren(
                        "MP_ELEMENTO_PARAM_PROCESSO").iterator();
                ArrayList elementParamProcTemp = new ArrayList();
                // Each entry needs both a name and a value child. Their text becomes an
                // ElementoParametrosProcesso whose next link starts as null.
                while (listaElementProc.hasNext())
                {
                    elementProcesso = (Element) listaElementProc.next();
                    if (elementProcesso == null)
                    {
                        throw new ExcecaoParametroInvalido(
                                "PR005",
                                "Elemento de parametro de processo nulo");
                    }
                    else
                    {
                        CSIDebug.println(elementProcesso.getText());
                    }
                    nomeCampo = elementProcesso.getChild(
                            "MP_NOME_CAMPO");
                    if (nomeCampo == null)
                    {
                        throw new ExcecaoParametroInvalido(
                                "PR005",
                                "Parametro do nome do campo de parametro de processo nulo");
                    }
                    else
                    {
                        CSIDebug.println(nomeCampo.getText());
                    }
                    CSIDebug.println(nomeCampo.getText());
                    valorCampo = elementProcesso.getChild(
                            "MP_VALOR_CAMPO");
                    if (valorCampo == null)
                    {
                        // The field name is placed in the message so the entry missing its value
                        // can be identified.
                        throw new ExcecaoParametroInvalido(
                                "PR005",
                                "Parametro do valor do campo[" + nomeCampo.getText() +
                                "] de parametro de processo nulo");
                    }
                    else
                    {
                        CSIDebug.println(valorCampo.getText());
                    }
                    //Cria o elemento dos parâmetros de processo
                    ElementoParametrosProcesso elementoParamProc =
                            new ElementoParametrosProcesso(nomeCampo.getText(),
                                                           valorCampo.getText(), null);
                    //Adiciona o elemento parametro processo
                    elementParamProcTemp.add(elementoParamProc);
                }
                //Interliga os elementos de parâmetro processo
                CSIDebug.println("Interliga os parâmetros Processo");
                // A group with no entries is dropped and produces no ParametrosProcesso. For three
                // entries e0, e1 and e2, the loop runs for i=0 and i=1, linking e0 to e1 and e1 to
                // e2; e2 keeps its null next link.
                if (elementParamProcTemp.size() > 0)
                {
                    for (int i = 0; i < elementParamProcTemp.size() - 1; i++)
                    {
                        ( (ElementoParametrosProcesso)
                          elementParamProcTemp.get(
                                  i)).setProxElemento( (ElementoParametrosProcesso)
                                                       elementParamProcTemp.get(i + 1));
                    }
                    CSIDebug.println("Cria o parâmetro Processo");
                    // The group keeps only the head of its entry chain, and its own next-group
                    // link starts as null.
                    ParametrosProcesso parametroProcesso =
                            new ParametrosProcesso(idParamProc.getText(),
                                                   (ElementoParametrosProcesso) elementParamProcTemp.get(0),
                                                   null);
                    paramProcTemp.add(parametroProcesso);
                }
            }
            CSIDebug.println("Interliga os Parâmetros Processo");
            // Groups are chained the same way as entries. For a single group the loop body never
            // runs.
            if (paramProcTemp.size() > 1)
            {
                for (int j = 0; j < paramProcTemp.size() - 1; j++)
                {
                    ( (ParametrosProcesso) paramProcTemp.get(j)).
                            setProxParametro( (ParametrosProcesso) paramProcTemp.get(j + 1));
                }
            }
            //Cria a estrutura de parâmetros processo
            CSIDebug.println("Cria o parâmetro de execução");
            // Stays null when no group had entries, so the execution carries no process
            // parameters.
            ParametrosProcesso primeiroParametro = null;
            if (paramProcTemp.size() > 0)
            {
                primeiroParametro = (ParametrosProcesso) paramProcTemp.get(0);
            }
            // An absent or empty id_execucao selects the constructor without an execution id.
            // Otherwise the id is passed first.
            if (idExecucao == null || idExecucao.getText().equals(""))
            {
                // new Boolean(text) is true only for "true" in any letter case. Any other text,
                // such as "1" or "yes", gives false.
                paramExecucao = new ParametrosExecucao(idProcesso.getText(),
                                                       new Boolean(
                        powerOff.getText()).booleanValue(), null, primeiroParametro);
            }
            else
            {
                paramExecucao = new ParametrosExecucao(idExecucao.getText(),
                                                       idProcesso.getText(),
                                                       new Boolean(
                        powerOff.getText()).booleanValue(), null, primeiroParametro);
            }
        }
        catch (ExcecaoProcessoInvalido e)
        {
            e.printStackTrace();
            // Failures raised by calls inside the try are all rethrown as ExcecaoNaoLocal with
            // code PR005 and the same message. Here the original exception is kept as the cause.
            throw new ExcecaoNaoLocal(e, "PR005", "",
                                      "Erro na recuperação dos parâmetros de entrada do servlet encarregado de executar os processos");
        }
        catch (ExcecaoStringInvalido e)
        {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(e, "PR005", "",
                                      "Erro na recuperação dos parâmetros de entrada do servlet encarregado de executar os processos");
        }
        catch (JDOMException e)
        {
            e.printStackTrace();
            // For XML syntax errors the JDOMException is not chained; a new ExcecaoLocal("PR005")
            // stands as the cause, so the parser's detail appears only in the printed stack trace.
            throw new ExcecaoNaoLocal(new ExcecaoLocal("PR005"),
                                      "PR005", "",
                                      "Erro na recuperação dos parâmetros de entrada do servlet encarregado de executar os processos");
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(new ExcecaoLocal("PR005"),
                                      "PR005", "",
                                      "Erro na recuperação dos parâmetros de entrada do servlet encarregado de executar os processos");
        }
        // Non-null whenever the method returns normally, since both branches above assign it.
        return paramExecucao;
    }
}
