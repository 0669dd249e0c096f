/*
 * Builds the HTML pages and applet parameter blocks that the servlet screens send to the browser,
 * by filling placeholder tokens in template files. Most builders join
 * ServletParametroSC.ENDERECO_HTML with a template file name, fetch localized labels through
 * ParametrosClientSC.getMsgs or getMsgsNaoSeguro and ColecaoConstante.busca, and pass two parallel
 * arrays of placeholders and values to Library.getFileListReplace. Session lookups that fail
 * become ExcecaoServlet code EX23, missing message keys become EX25, and a template or stylesheet
 * file that cannot be found becomes SRV_001 naming that file. Error pages have entry points taking
 * message codes and entry points taking a Throwable; the Throwable ones flatten the stack trace
 * into detail text and delegate. The small criarParam helpers emit the same data twice, once as IE
 * PARAM tags and once as NS attribute lines, so the applet page can serve both browser families.
 */
package com.fensaro.components.sc.servlet;

import com.fensaro.components.sc.cliente.ParametrosClientSC;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * Most builders are static and need no instance; the login pages, the one-argument aviso overload
 * and two montarTemplateChamaPaginaErro overloads are instance methods, so callers must create the
 * object with the constructor before using them.
 */
public class MontadorTemplateSC
{

    private static final String TITULO_BROWSER_MERCADOLOGICO = "TITULO_BROWSER_MERCADOLOGICO";

    private static final String LA_BUSCA_MERC_POR_DESC = "LA_BUSCA_MERC_POR_DESC";

    /**
     * Message key used both when building the product browser's request list and when reading the
     * title back, so the two cannot fall out of step.
     */
    private static final String TITULO_BROWSER_PRODUTO = "TITULO_BROWSER_PRODUTO";

    private static final String LA_DESC_COMP_PROD = "LA_DESC_COMP_PROD";

    private static final String LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";

    private static final int larguraCaractereIE = 9;

    private static final int larguraCaractereNS = 10;

    private ServletParametroSC servletParametro;

    private String MSG_ARQUIVO_INEXISTENTE;

    private String MSG_ERRO_DESCONHECIDO;

    private String MSG_SESSAO_INEXISTENTE;

    private String MSG_ERRO_SISTEMA;

    private String MSG_ERRO_INTERNACIONALIZACAO;

    public static final String TITULO_BROWSER_LOJA = "TITULO_BROWSER_LOJA";

    public static final String TOOLTIP_BROWSER_CONSULTA = "TOOLTIP_BROWSER_CONSULTA";

    public MontadorTemplateSC(ServletParametroSC servletParametro)
    {
        this.servletParametro = servletParametro;
    }

    /**
     * Returns a fresh buffer holding one IE applet PARAM tag and a newline, so callers can keep
     * appending to it. For example ("QUANT_CODS", "3") gives <PARAM NAME="QUANT_CODS" VALUE="3">.
     * The value is appended as given, so a null value becomes the text null.
     */
    public static StringBuffer criarParamGeralIE(String nomeCampo, String valor) throws ExcecaoServlet
    {
        StringBuffer paramIE = new StringBuffer();
        paramIE.append("<PARAM NAME=\"").append(nomeCampo).append("\" VALUE=\"").append(valor).append("\">\n");
        return paramIE;
    }

    /**
     * NS counterpart of criarParamGeralIE: ("QUANT_CODS", "3") yields the line QUANT_CODS ="3",
     * with a space before the equals sign, followed by a newline.
     */
    public static StringBuffer criarParamGeralNS(String nomeCampo, String valor) throws ExcecaoServlet
    {
        StringBuffer paramNS = new StringBuffer();
        paramNS.append(nomeCampo).append(" =\"").append(valor).append("\"\n");
        return paramNS;
    }

    /**
     * Emits one numbered IE PARAM per array element, suffixing the field name with the element's
     * index. ("PARAM_CODIGO", {"10", "20"}) gives PARAM_CODIGO0 with VALUE 10 and PARAM_CODIGO1
     * with VALUE 20. An empty array yields an empty buffer; a null array throws
     * NullPointerException at valores.length.
     */
    private static StringBuffer criarParamsGeralIE(String nomeCampo, String[] valores) throws ExcecaoServlet
    {
        StringBuffer paramsIE = new StringBuffer();
        int nCodigos = valores.length;
        int i = 0;
        for (i = 0; i < nCodigos; i++)
        {

            paramsIE.append("<PARAM NAME=\"").append(nomeCampo).append(String.valueOf(i)).append("\" VALUE=\"");
            // Each value is also printed to standard output as the tag is built.
            System.out.println(valores[i]);
            paramsIE.append(valores[i]).append("\">\n");
        }
        return paramsIE;
    }

    /**
     * NS twin of criarParamsGeralIE with the same numbering, producing lines such as
     * PARAM_CODIGO0="10" (no space before the equals sign). The applet page relies on both forms
     * carrying identical indexes.
     */
    private static StringBuffer criarParamsGeralNS(String nomeCampo, String[] codigos) throws ExcecaoServlet
    {
        StringBuffer paramsNS = new StringBuffer();
        int nCodigos = codigos.length;
        int i = 0;
        for (i = 0; i < nCodigos; i++)
        {

            paramsNS.append(nomeCampo).append(String.valueOf(i)).append("=\"").append(codigos[i]).append("\"\n");
        }
        return paramsNS;
    }

    /**
     * For each non-null message code, emits PARAM_CODi with the code and PARAM_MSGi with its text
     * from ctes, followed by a blank line. The index is the array position, so null entries leave
     * gaps: {"X", null, "Y"} produces PARAM_COD0/PARAM_MSG0 and PARAM_COD2/PARAM_MSG2 but nothing
     * numbered 1.
     */
    public static StringBuffer criarParamsIE(String[] codigos, ColecaoConstante ctes) throws ExcecaoServlet
    {
        StringBuffer paramsIE = new StringBuffer();
        int nCodigos = codigos.length;
        // The loop index lives outside the try block so the catch can report codigos[i], the code
        // whose lookup failed.
        int i = 0;
        try
        {
            for (i = 0; i < nCodigos; i++)
            {
                if (codigos[i] != null)
                {
                    paramsIE.append("<PARAM NAME=\"PARAM_COD").append(String.valueOf(i)).append("\" VALUE=\"");
                    paramsIE.append(codigos[i]).append("\">\n");
                    paramsIE.append("<PARAM NAME=\"PARAM_MSG").append(String.valueOf(i)).append("\" VALUE=\"");
                    paramsIE.append(ctes.busca(codigos[i])).append("\">\n\n");
                }
            }
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println("MontadorTemplate::criarParamsIE->Erro_busca_contantes da tela", 3);
            erro.printStackTrace();
            // A code absent from ctes aborts the whole block as EX25, carrying the failing code
            // and the lookup error text.
            throw new ExcecaoServlet(erro, "EX25", codigos[i], erro.toString());
        }
        return paramsIE;
    }

    /**
     * Walks every constant in ctes in enumeration order and numbers them consecutively from 0 with
     * the caller's field names. With names "COD" and "DESC" and two constants, the output holds
     * COD0, DESC0, COD1, DESC1. Each element is cast to Constante, so a collection holding other
     * types throws ClassCastException.
     */
    public static StringBuffer criarParamsIE(String nomeCampoCodigo, String nomeCampoDesc, ColecaoConstante ctes)
            throws ExcecaoServlet
    {
        StringBuffer paramsIE = new StringBuffer();
        Enumeration elementos = ctes.elementos();
        int i = 0;
        while (elementos.hasMoreElements())
        {
            Constante cte = (Constante) elementos.nextElement();
            paramsIE.append("<PARAM NAME=\"").append(nomeCampoCodigo).append(String.valueOf(i)).append("\" VALUE=\"");
            paramsIE.append(cte.getCodigo()).append("\">\n");
            paramsIE.append("<PARAM NAME=\"").append(nomeCampoDesc).append(String.valueOf(i)).append("\" VALUE=\"");
            paramsIE.append(cte.getDescricao()).append("\">\n\n");
            i++;
        }
        return paramsIE;
    }

    /**
     * NS form of the code-array overload: the same PARAM_CODi/PARAM_MSGi pairs as attribute lines,
     * the same gaps for null codes and the same EX25 carrying the failing code.
     */
    public static StringBuffer criarParamsNS(String[] codigos, ColecaoConstante ctes) throws ExcecaoServlet
    {
        StringBuffer paramsIE = new StringBuffer();
        int nCodigos = codigos.length;
        int i = 0;
        try
        {

            for (i = 0; i < nCodigos; i++)
            {
                if (codigos[i] != null)
                {
                    paramsIE.append("PARAM_COD").append(String.valueOf(i)).append("=\"");
                    paramsIE.append(codigos[i]).append("\"\n");

                    paramsIE.append("PARAM_MSG").append(String.valueOf(i)).append("=\"");
                    paramsIE.append(ctes.busca(codigos[i])).append("\"\n\n");
                }
            }
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println("MontadorTemplate::criarParamsIE->Erro_busca_contantes da tela", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", codigos[i], erro.toString());
        }
        return paramsIE;
    }

    /**
     * NS form of the enumeration overload, writing lines such as COD0 ="x" and DESC0 ="y" with a
     * blank line after each pair.
     */
    public static StringBuffer criarParamsNS(String nomeCampoCodigo, String nomeCampoDesc, ColecaoConstante ctes)
            throws ExcecaoServlet
    {
        StringBuffer paramsNS = new StringBuffer();
        Enumeration elementos = ctes.elementos();
        int i = 0;
        while (elementos.hasMoreElements())
        {
            Constante cte = (Constante) elementos.nextElement();
            paramsNS.append(nomeCampoCodigo).append(String.valueOf(i)).append(" =\"");
            paramsNS.append(cte.getCodigo()).append("\"\n");
            paramsNS.append(nomeCampoDesc).append(String.valueOf(i)).append(" =\"");
            paramsNS.append(cte.getDescricao()).append("\"\n\n");
            i++;
        }
        return paramsNS;
    }

    /**
     * Fills the TELAAVISO template with the standard image, the server address from
     * ServletParametroSC.IP, the message mensagens[0] and the button label mensagens[1]. Unlike
     * the static overload it fills no port or close-window placeholder. mensagens needs at least
     * two entries; null entries become empty text.
     */
    public String montarTemplateAviso(String[] mensagens) throws ExcecaoServlet
    {
        StringBuffer stBuffer = new StringBuffer();
        // The template path is a plain concatenation, so ENDERECO_HTML must end with whatever
        // separator the file name needs; String.valueOf turns a null base into the text null.
        String template = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML))
                .append(ServletParametroSC.TELAAVISO).toString();
        String aviso = "";
        String lbBtnOk = "";
        if (mensagens[0] != null)
        {
            aviso = mensagens[0];
        }
        if (mensagens[1] != null)
        {
            lbBtnOk = mensagens[1];
        }

        // The placeholder and value arrays are matched by position: the value at index k belongs
        // to placeholder k. Adding a placeholder means inserting its value at the same index.
        String[] paramCODE =
        { "#FIGURA#", "#IP#", "#MENSAGEM#", "#LB_BTN_OK#" };

        String[] paramVALUE =
        { ServletParametroSC.FIG_TELAAVISO, ServletParametroSC.IP, aviso, lbBtnOk };

        try
        {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }
        catch (FileNotFoundException erro)
        {
            erro.printStackTrace();
            // The SRV_001 exception carries the template path and the text of the
            // FileNotFoundException but no cause object.
            throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
        }
        return stBuffer.toString();
    }

    /**
     * Builds the login page without any message lookup: every value comes from ServletParametroSC,
     * the browser placeholders receive their own names ("NA_BROWSER", "IE", "NS") as values, and
     * the window title is the fixed text "SP / Login".
     */
    public String montarTemplateLogin() throws ExcecaoServlet
    {
        CSIDebug.println("MontadorTemplateSC -> montarTemplateLogin -> inicio");
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML))
                .append(ServletParametroSC.PAGINA_LOGIN).toString();

        CSIDebug.println(new StringBuffer("MontadorTemplate -> montarTemplateLogin -> template = ").append(template)
                .toString());

        String[] paramCODE =
        { "#IP#", "#PORTA#", "#LOGIN_SERVLET#", "#BACK_P2K#", "#NA_LOGIN#", "#NA_SENHA#", "#FIG_BARRA_ESQ#",
                "#FIG_BARRA_DIR#", "#FIG_LOGO_CSI#", "#NA_BROWSER#", "#IE#", "#NS#", "#TITULO#" };

        // The thirteen values line up one-to-one with the thirteen placeholders above.
        String[] paramVALUE =
        { ServletParametroSC.IP, ServletParametroSC.PORTA, ServletParametroSC.SERVLET_LOGIN,
                ServletParametroSC.BACK_P2K, ServletParametroSC.LOGIN, ServletParametroSC.SENHA,
                ServletParametroSC.FIG_BARRA_ESQ, ServletParametroSC.FIG_BARRA_DIR, ServletParametroSC.FIG_LOGO_CSI,
                "NA_BROWSER", "IE", "NS", "SP / Login" };

        try
        {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);

        }
        catch (FileNotFoundException e)
        {

            // Unlike montarTemplateAviso, the missing template is not printed to the console
            // before being rethrown as SRV_001.
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        CSIDebug.println("MontadorTemplate -> montarTemplateLogin -> final");
        return stBuffer.toString();

    }

    /**
     * Login page variant that shows an error. The message and OK label are taken from the caller
     * as ready text, not looked up. A missing template is not wrapped: FileNotFoundException
     * propagates, so callers must handle it themselves.
     */
    public String montarTemplateLoginErro(String mensagemErro, String mensagemBotaoOk) throws FileNotFoundException
    {
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML)).append(
                ServletParametroSC.PAGINA_LOGIN_ERRO).toString();

        String[] paramCODE =
        { "#IP#", "#PORTA#", "#LOGIN_SERVLET#", "#BACK_P2K#", "#NA_LOGIN#", "#NA_SENHA#", "#FIG_BARRA_ESQ#",
                "#FIG_BARRA_DIR#", "#FIG_LOGO_CSI#", "#SERVLET_ERRO_LOGAR#", "#MENSAGEM#", "#MENSAGEM_OK#",
                "#NA_BROWSER#", "#IE#", "#NS#" };

        String[] paramVALUE =
        { ServletParametroSC.IP, ServletParametroSC.PORTA, ServletParametroSC.SERVLET_LOGIN,
                ServletParametroSC.BACK_P2K, ServletParametroSC.LOGIN, ServletParametroSC.SENHA,
                ServletParametroSC.FIG_BARRA_ESQ, ServletParametroSC.FIG_BARRA_DIR, ServletParametroSC.FIG_LOGO_CSI,
                ServletParametroSC.SERVLET_ERRO_LOGAR, mensagemErro, mensagemBotaoOk,
                "NA_BROWSER", "IE", "NS" };

        String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
        stBuffer.append(html);
        return stBuffer.toString();
    }

    /**
     * Produces the status-bar HTML fragment shown on the screens: it finds the session in the
     * access-control client for lojaServ, reads the store name from that store's RMI services
     * client and the user name from the session, then fills TEMPLATE_STATUS_BAR.
     * montarTemplateBarraStatus embeds this fragment in a full page.
     */
    public static String criarStatusBarHTMLDasTelas(ParametrosClientSC parametro, String idSessao, String lojaServ)
            throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD
    {
        String template = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML)).append(
                ServletParametroSC.TEMPLATE_STATUS_BAR).toString();
        String html = "";
        SessaoComponente sessao = null;
        String nomeUsuario = "";
        String nomeLoja = "";
        try
        {
            // The session id is wrapped in ChaveString for the lookup. Only ExcecaoLocal is
            // translated here, into EX23 with empty details; the other declared exceptions pass
            // straight to the caller.
            sessao = parametro.getClienteControleAcesso(lojaServ).buscaSessao(new ChaveString(idSessao));
        }
        catch (ExcecaoLocal erro)
        {
            CSIDebug.println("MontadorTemplate::criarStatusBarHTML->Erro_busca_sessao", 3);
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        nomeLoja = parametro.getClienteServicosRMISC(lojaServ).buscaNomeLoja();
        // A store name of null is replaced by an empty string, so the page shows no name instead
        // of the text null.
        if (nomeLoja == null)
        {
            nomeLoja = "";
        }
        // The user name is read from the session found above, after the store name has been
        // fetched.
        nomeUsuario = sessao.getUsuario().getNome();

        String[] paramCODE =
        { "#IP#", "#PORTA#", "#FIG_LOGO_CSI#", "#FIG_LOGO_LOJA#", "#NOME_LOJA#", "#NOME_USUARIO#" };

        String[] paramVALUE =
        { ServletParametroSC.IP, ServletParametroSC.PORTA, ServletParametroSC.FIG_LOGO_CSI,
                ServletParametroSC.FIG_LOGO_CLIENTE, nomeLoja, nomeUsuario };

        try
        {
            html = Library.getFileListReplace(paramCODE, paramVALUE, template);
        }
        catch (FileNotFoundException e)
        {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        return html;
    }

    /**
     * Builds the applet page for the product browser. The steps are: find the session for coddLoja
     * and set its store code; fetch the four fixed labels plus one label per option code in a
     * single request; build matching IE and NS parameter blocks; fill TelasSPAppletBrowser.html.
     * params needs at least seven entries, and camposAlvo needs at least two.
     */
    public static String montarTemplateAppletBrowserConsultaProduto(String coddLoja, ParametrosClientSC parametro,
            String[] params, String idSessao, String[] camposAlvo, String[] codigos, String[] codOpcoes,
            String[] codsInternacionalizacao, String frameAlvo, String ip) throws ExcecaoServlet, ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor
    {

        CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->inicio", 3);
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML))
                .append("TelasSPAppletBrowser.html").toString();
        CSIDebug.println(
                new StringBuffer("MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->template=").append(
                        template).toString(), 3);
        String ipServidorSP = "";
        String portaServidorSP = "";
        SessaoComponente sessao = null;
        String opcoes[] = null;

        // Store and user names come from positions 5 and 6 of params, not from the session.
        String nomeLoja = params[5];
        String nomeUsuario = params[6];

        try
        {
            sessao = parametro.getClienteControleAcesso(coddLoja).buscaSessao(new ChaveString(idSessao));
            // The session object handed to getMsgs below carries the store code requested here.
            sessao.setCodLoja(coddLoja);
        }
        catch (ExcecaoLocal erro)
        {
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        // Slots 0 to 3 hold the fixed label keys and the option codes follow in order. With
        // codOpcoes {"O1", "O2"} the array has length 6 and slots 4 and 5 hold O1 and O2.
        String[] codigosInternacionalizacao = new String[4 + codOpcoes.length];
        String lbTitulo = "";
        String toolTipBusca = "";

        String lbBtnCancela = "";
        String lbBtnSeleciona = "";
        codigosInternacionalizacao[0] = TITULO_BROWSER_PRODUTO;
        codigosInternacionalizacao[1] = "TOOLTIP_BROWSER_CONSULTA";
        codigosInternacionalizacao[2] = "BROWSE_CANCEL";
        codigosInternacionalizacao[3] = "BROWSE_SELECT";

        // The loop runs from 4, so slot i receives codOpcoes[i - 4]; for example slot 4 gets
        // codOpcoes[0].
        for (int i = 4; i < 4 + codOpcoes.length; i++)
        {
            codigosInternacionalizacao[i] = codOpcoes[i - 4];
        }

        // One request covers every label this method reads; any key missing from the answer ends
        // the method with EX25 in the catch below.
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        try
        {
            lbTitulo = cte.busca(TITULO_BROWSER_PRODUTO);
            CSIDebug.println(new StringBuffer(
                    "MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->titulo=")
                    .append(lbTitulo).toString(), 3);

            toolTipBusca = cte.busca("TOOLTIP_BROWSER_CONSULTA");
            CSIDebug.println(new StringBuffer(
                    "MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->toolTipBusca=")
                    .append(toolTipBusca).toString(), 3);

            lbBtnCancela = cte.busca("BROWSE_CANCEL");
            CSIDebug.println(new StringBuffer(
                    "MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->lbBtnCancela=").append(
                    lbBtnCancela).toString(), 3);
            lbBtnSeleciona = cte.busca("BROWSE_SELECT");
            CSIDebug.println(new StringBuffer(
                    "MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->lbBtnSeleciona=").append(
                    lbBtnSeleciona).toString(), 3);

            // opcoes keeps the length and order of codOpcoes, so PARAM_OPCAOk in the applet
            // parameters is the label for option code k.
            opcoes = new String[codOpcoes.length];
            for (int i = 0; i < codOpcoes.length; i++)
            {
                CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->ANTES", 3);
                opcoes[i] = cte.busca(codOpcoes[i]);
                CSIDebug.println(new StringBuffer(
                        "MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->opcoes[i]=")
                        .append(opcoes[i]).toString(), 3);
            }
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->Erro", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        // Both parameter blocks are written in the same order: QUANT_CODS, PARAM_CODIGO0 to n-1,
        // PARAM_OPCAO0 to m-1, QUANT_MSGS, then the PARAM_COD/PARAM_MSG pairs. For codigos
        // {"7891", "7892"} the IE block starts with QUANT_CODS 2, PARAM_CODIGO0 7891 and
        // PARAM_CODIGO1 7892.
        StringBuffer paramsIE = criarParamGeralIE("QUANT_CODS", String.valueOf(codigos.length));
        StringBuffer paramsNS = criarParamGeralNS("QUANT_CODS", String.valueOf(codigos.length));

        paramsIE.append(criarParamsGeralIE("PARAM_CODIGO", codigos));
        paramsNS.append(criarParamsGeralNS("PARAM_CODIGO", codigos));
        paramsIE.append(criarParamsGeralIE("PARAM_OPCAO", opcoes));
        paramsNS.append(criarParamsGeralNS("PARAM_OPCAO", opcoes));

        paramsIE.append(criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length)));
        paramsNS.append(criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length)));
        // A second request fetches the caller's message codes. criarParamsIE and criarParamsNS
        // number them by array position and raise EX25 naming any code that has no text.
        ColecaoConstante ctesMsgs = parametro.getMsgs(codsInternacionalizacao, sessao);
        paramsIE.append(criarParamsIE(codsInternacionalizacao, ctesMsgs));
        paramsNS.append(criarParamsNS(codsInternacionalizacao, ctesMsgs));
        String[] paramCODE =
        { "#TELA_SP_APPLET#", "#TELA_JAR#",
                "#IDSESSAO#", "#IP#", "#PORTA#", "#CAMPOALVO#", "#CAMPOALVODESC#", "#LB_DESCRICAO#", "#LB_TITULOAPPLET#",
                "#IP_SP#", "#PORTA_SPSERVER#", "#URL#", "#TOOLTIP_BUSCA#", "#NOME_SERVLET#", "#FRAME_ALVO#",
                "#LB_BTN_CANCELA#", "#LB_BTN_SELECIONA#",
                "#NOME_LOJA#", "#NOME_USUARIO#", "#PORTA_SERVLET#", "#PARAMS_IE#", "#PARAMS_NS#", "#LOJA_SERV#" };

        // The applet class name is fixed text. ipServidorSP and portaServidorSP are never
        // reassigned, so #IP_SP# and #PORTA_SPSERVER# receive empty strings, and #LB_DESCRICAO# is
        // empty as well. Both #PORTA# and #PORTA_SERVLET# get ServletParametroSC.PORTA, and
        // #LOJA_SERV# gets the store code.
        String[] paramVALUE =
        { "com.fensaro.components.sc.applet.AppletBrowserConsultaProdutosSC", ServletParametroSC.BROWSERCONSULTAPRODUTOS_JAR,
                idSessao, ip, ServletParametroSC.PORTA, camposAlvo[0], camposAlvo[1], "", lbTitulo, ipServidorSP,
                portaServidorSP, ServletParametroSC.URLBASE, toolTipBusca, ServletParametroSC.SERVLET_ALTERA_CAMPOS,
                frameAlvo,
                lbBtnCancela,
                lbBtnSeleciona,
                nomeLoja, nomeUsuario, ServletParametroSC.PORTA, paramsIE.toString(),
                paramsNS.toString(), coddLoja };

        try
        {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);

        }
        catch (FileNotFoundException e)
        {

            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        return stBuffer.toString();

    }

    /**
     * Warning page with the standard warning image and "false" for the close-window flag; the
     * address placed in the page is the ip argument rather than ServletParametroSC.IP.
     */
    public static String montarTemplateAviso(String[] mensagens, String ip) throws ExcecaoServlet
    {
        return montarTemplateAviso_Wrapper(mensagens, ip, ServletParametroSC.FIG_TELAAVISO, "false");

    }

    /**
     * Shared by the warning and success pages: fig chooses the image, and fecharJanela goes into
     * #FECHAR_JANELA# as given text, so callers pass "true" or "false" strings.
     */
    private static String montarTemplateAviso_Wrapper(String[] mensagens, String ip, String fig, String fecharJanela)
            throws ExcecaoServlet
    {
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML))
                .append(ServletParametroSC.TELAAVISO).toString();
        String aviso = "";
        String lbBtnOk = "";
        // mensagens needs at least two entries: [0] is the message and [1] the button label, and a
        // null entry becomes empty text.
        if (mensagens[0] != null)
        {
            aviso = mensagens[0];
        }
        if (mensagens[1] != null)
        {
            lbBtnOk = mensagens[1];
        }

        String[] paramCODE =
        { "#FIGURA#", "#IP#", "#PORTA#", "#MENSAGEM#", "#LB_BTN_OK#", "#FECHAR_JANELA#" };

        String[] paramVALUE =
        { fig, ip, ServletParametroSC.PORTA, aviso, lbBtnOk, fecharJanela };

        try
        {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }
        catch (FileNotFoundException erro)
        {
            erro.printStackTrace();
            throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
        }
        return stBuffer.toString();
    }

    /**
     * Builds the status-bar page in two stages: the fragment from criarStatusBarHTMLDasTelas is
     * built first, so any session or store lookup failure propagates before any file is read, and
     * is then placed into TELA_BARRA_STATUS under #BARRA_STATUS#.
     */
    public static String montarTemplateBarraStatus(ParametrosClientSC parametro, String idSessao, String ip,
            String lojaServ) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD
    {
        CSIDebug.println("MontadorTemplate::montarTemplateBarraStatus::inicio", 3);
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML)).append(
                ServletParametroSC.TELA_BARRA_STATUS).toString();
        CSIDebug.println("MontadorTemplate::montarTemplateBarraStatus::Template=".concat(template));
        String estilo = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML))
                .append(ServletParametroSC.ESTILO_CSS).toString();
        // arquivo tracks the file being read at the moment, so SRV_001 names the stylesheet if it
        // is missing and the template otherwise.
        String arquivo = "";

        String statusBar = criarStatusBarHTMLDasTelas(parametro, idSessao, lojaServ);

        String[] paramCODE =
        { "#IP#", "#PORTA#", "#BARRA_STATUS#" };

        String[] paramVALUE =
        { ip, ServletParametroSC.PORTA, statusBar };
        CSIDebug.println("MontadorTemplate::montarTemplateBarraStatus::->Montador template saindo... ", 2);
        try
        {
            // checks that the stylesheet exists before reading the template
            arquivo = estilo;
            Library.getFile(arquivo);
            arquivo = template;

            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }
        catch (FileNotFoundException e)
        {
            throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
        }
        return stBuffer.toString();
    }

    /**
     * Builds the login page with a warning: mensagens[0] is a message code whose text is looked
     * up, mensagens[1] is appended to it, and the OK label is looked up separately. If either
     * lookup throws ExcecaoComunicacaoComServidor, the error login page built from the same
     * mensagens is returned instead, and then mensagens needs a third entry.
     */
    public String montarTemplateChamaPaginaAvisoLogin(ParametrosClientSC parametro, String[] mensagens, String ip)
            throws ExcecaoServlet
    {
        CSIDebug.println("MontadorTemplateSC::montarTemplateChamaPaginaAvisoLogin()::INICIO");
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML)).append(
                ServletParametroSC.PAGINA_LOGIN_AVISO).toString();

        String aviso = "";
        String lbBtnOk = "";
        String[] codigosInternacionalizacao = new String[1];
        codigosInternacionalizacao[0] = mensagens[0];
        ColecaoConstante cte;
        try
        {
            // The lookup uses the session held by parametro itself rather than one found by id.
            cte = parametro
                    .getMsgsNaoSeguro(5, codigosInternacionalizacao, parametro.getSessao());

            try
            {
                aviso = cte.busca(mensagens[0]);
            }
            catch (ExcecaoObjetoInexistente erro)
            {
                CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaAvisoLogin->Erro_busca_contantes", 3);
                erro.printStackTrace();
                throw new ExcecaoServlet(erro, "EX25", "", erro.toString());
            }
            // The suffix is appended with no separator; for example text "Senha expirada" and
            // suffix " 3" give "Senha expirada 3". String.valueOf turns a null text into the text
            // null.
            aviso = new StringBuffer(String.valueOf(aviso)).append(mensagens[1]).toString();

            codigosInternacionalizacao = new String[1];
            codigosInternacionalizacao[0] = "BTN_OK";
            cte = parametro.getMsgs(1, codigosInternacionalizacao, parametro.getSessao());
            try
            {lbBtnOk = cte.busca("BTN_OK"); }
            catch (ExcecaoObjetoInexistente erro)
            {
                CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaAvisoLogin->Erro_busca_contantes", 3);
                erro.printStackTrace();
                throw new ExcecaoServlet(erro, "EX25", "", "");
            }

            String[] paramCODE =
            { "#IP#", "#PORTA#", "#LOGIN_SERVLET#", "#BACK_P2K#", "#NA_LOGIN#", "#NA_SENHA#", "#FIG_BARRA_ESQ#",
                    "#FIG_BARRA_DIR#", "#FIG_LOGO_CSI#", "#SERVLETAVISO#", "#NA_BROWSER#", "#IE#", "#NS#", "#TITULO#",
                    "#MENSAGEM_AVISO#", "#NA_MENSAGEM_AVISO#", "#LB_BTNOK#", "#NA_LB_BTNOK#" };

            // Every NA_ placeholder receives its own name as its value, and #SERVLETAVISO# points
            // to ServletParametroSC.TELA_AVISOSERVLET.
            String[] paramVALUE =
            { ip, ServletParametroSC.PORTA, ServletParametroSC.SERVLET_LOGIN, ServletParametroSC.BACK_P2K,
                    ServletParametroSC.LOGIN, ServletParametroSC.SENHA, ServletParametroSC.FIG_BARRA_ESQ,
                    ServletParametroSC.FIG_BARRA_DIR, ServletParametroSC.FIG_LOGO_CSI,
                    ServletParametroSC.TELA_AVISOSERVLET,
                    "NA_BROWSER", "IE", "NS", "SP / Login", aviso, "NA_MENSAGEM_AVISO", lbBtnOk, "BTN_OK" };

            try
            {
                String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
                stBuffer.append(html);
            }
            catch (FileNotFoundException erro)
            {
                erro.printStackTrace();
                throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
            }

        }
        catch (ExcecaoComunicacaoComServidor ex)
        {

            String[] msgsErro = new String[3];
            msgsErro[0] = ex.getCodigoMensagem();
            msgsErro[1] = ex.getComplemento();
            msgsErro[2] = new StringBuffer(String.valueOf(ex.getDetalhe())).append("_Mensagem Original:")
                    .append(mensagens[0]).toString();
            // On a message-server failure the page becomes the error login page; nothing was
            // appended to stBuffer before the failure, so the result holds only that page.
            stBuffer.append(montarTemplateChamaPaginaErroLogin(parametro, mensagens, ip));
        }
        CSIDebug.println("MontadorTemplateSC::montarTemplateChamaPaginaAvisoLogin()::FIM");
        return stBuffer.toString();
    }

    /**
     * Error page from a message code: mensagens[0] is the code, mensagens[1] is appended to the
     * text without a separator, and mensagens[2] is optional detail text. clearFrames[0] asks to
     * clear the menu frame and clearFrames[1] the status-bar frame, so both arrays need at least
     * the entries read. A missing label ends with EX25.
     */
    public String montarTemplateChamaPaginaErro(ParametrosClientSC parametro, String[] mensagens, boolean[] clearFrames,
            String ip) throws ExcecaoServlet
    {
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML))
                .append(ServletParametroSC.TELACHAMAERRO).toString();
        String mensagemErro = "";
        String textoDetalhes = "";
        String lbBtnOk = "";
        String lbBtnMostrarDetalhes = "";
        String lbBtnEsconderDetalhes = "";
        String[] codigosInternacionalizacao = new String[1];
        codigosInternacionalizacao[0] = mensagens[0];

        ColecaoConstante cte = parametro.getMsgs(5, codigosInternacionalizacao, parametro.getSessao());
        try
        {
            mensagemErro = cte.busca(mensagens[0]);
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        mensagemErro = new StringBuffer(String.valueOf(mensagemErro)).append(mensagens[1]).toString();

        codigosInternacionalizacao = new String[3];
        codigosInternacionalizacao[0] = "BTN_OK";
        codigosInternacionalizacao[1] = "BTN_MOSTRAR_DETALHES";
        codigosInternacionalizacao[2] = "BTN_ESCONDER_DETALHES";

        cte = parametro.getMsgs(1, codigosInternacionalizacao, parametro.getSessao());
        try
        {
            lbBtnOk = cte.busca("BTN_OK");
            lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
            lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        if (mensagens[2] != null)
        {
            textoDetalhes = mensagens[2];
        }

        // The booleans are turned into the strings "true" and "false" for the page script.
        String clearFrameMenu = "false";
        String clearFrameStatusBar = "false";
        if (clearFrames[0])
        {
            clearFrameMenu = "true";
        }

        if (clearFrames[1])
        {
            clearFrameStatusBar = "true";
        }

        String[] paramCODE =
        { "#IP#", "#PORTA#", "#SERVLETERRO#", "#MENSAGEM_ERRO#", "#NA_MENSAGEM_ERRO#", "#DETALHES#", "#NA_DETALHES#",
                "#LB_BTNOK#", "#NA_LB_BTNOK#", "#LB_BTNMOSTRARDETALHES#", "#NA_LB_BTNMOSTRARDETALHES#",
                "#LB_BTNESCONDERDETALHES#", "#NA_LB_BTNESCONDERDETALHES#", "#CLEAR_STATUSBAR_FRAME#",
                "#CLEAR_MENU_FRAME#", "#TELA_VAZIA#" };

        // #CLEAR_STATUSBAR_FRAME# receives clearFrames[1] and #CLEAR_MENU_FRAME# receives
        // clearFrames[0], the reverse of their order in the array; #TELA_VAZIA# is fixed to
        // TelaVazia.html.
        String[] paramVALUE =
        { ip, ServletParametroSC.PORTA, ServletParametroSC.TELA_ERROSERVLET, mensagemErro, "NA_MENSAGEM_ERRO",
                textoDetalhes, "NA_DETALHES", lbBtnOk, "BTN_OK", lbBtnMostrarDetalhes, "NA_LB_BTNMOSTRARDETALHES",
                lbBtnEsconderDetalhes, "NA_LB_BTNESCONDERDETALHES", clearFrameStatusBar, clearFrameMenu,
                "TelaVazia.html" };

        try
        {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }
        catch (FileNotFoundException erro)
        {
            throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
        }

        return stBuffer.toString();

    }

    /**
     * Static error page that adds three things to the instance overload: a fallback for a blank
     * message code, default texts when the message server cannot be reached, and extra
     * placeholders for closing the page, the session id and a back flag. Lookups run without a
     * session. The Throwable overload delegates here.
     */
    public static String montarTemplateChamaPaginaErro(ParametrosClientSC parametro, String[] mensagens,
            boolean[] clearFrames, String ip, boolean fecharJanela, String idSessao) throws ExcecaoServlet
    {
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML))
                .append(ServletParametroSC.TELACHAMAERRO).toString();
        String mensagemErro = "";
        StringBuffer textoDetalhes = new StringBuffer();
        String lbBtnOk = "";
        String lbBtnMostrarDetalhes = "";
        String lbBtnEsconderDetalhes = "";
        SessaoComponente sessao = null;
        String[] codigosInternacionalizacao = new String[1];
        String mensagem = mensagens[0];
        // A null or blank code such as "  " is replaced by MSG_COD_ERRO_INEXISTENTE, so there is
        // always a key to look up.
        if (mensagem == null || mensagem.trim().length() == 0)
        {
            mensagem = "MSG_COD_ERRO_INEXISTENTE";
        }
        codigosInternacionalizacao[0] = mensagem;

        ColecaoConstante cte = null;
        try
        {
            cte = parametro.getMsgsNaoSeguro(5, codigosInternacionalizacao, null);

            try
            {
                mensagemErro = cte.busca(mensagem);
            }
            catch (ExcecaoObjetoInexistente erro)
            {
                CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes", 3);
                erro.printStackTrace();
                throw new ExcecaoServlet(erro, "EX25", "", "");
            }

            // A non-empty suffix is shown small in parentheses on a new line: text "T" and suffix
            // "42" give "T <BR><small>(42)</small>". A null or empty suffix leaves the text
            // unchanged.
            if (mensagens[1] != null && mensagens[1].length() > 0)
            {
                mensagemErro =
                        new StringBuffer(String.valueOf(mensagemErro)).append(" <BR><small>(").append(mensagens[1])
                                .append(")</small>").toString();
            }

            codigosInternacionalizacao = new String[3];
            codigosInternacionalizacao[0] = "BTN_OK";
            codigosInternacionalizacao[1] = "BTN_MOSTRAR_DETALHES";
            codigosInternacionalizacao[2] = "BTN_ESCONDER_DETALHES";

            // sessao is declared null and never reassigned, so the label lookup also runs without
            // a session.
            cte = parametro.getMsgsNaoSeguro(2, codigosInternacionalizacao, sessao);
            try
            {
                lbBtnOk = cte.busca("BTN_OK");
                lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
                lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
            }
            catch (ExcecaoObjetoInexistente erro)
            {
                CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes", 3);
                erro.printStackTrace();
                throw new ExcecaoServlet(erro, "EX25", "", "");
            }
        }
        catch (ExcecaoComunicacaoComServidor servidor)
        {
            // message server unreachable: fall back to the built-in default texts
            mensagemErro = ServletParametroSC.MSG_DEFAULT_SISTEMA_INDISPONIVEL;
            lbBtnOk = ServletParametroSC.LB_BTN_OK_DEFAULT;
            lbBtnMostrarDetalhes = ServletParametroSC.LB_BTN_MOSTRAR_DETALHES_DEFAULT;
            lbBtnEsconderDetalhes = ServletParametroSC.LB_BTN_ESCONDER_DETALHES_DEFAULT;
            // The detail text begins with the caller's original code, not the replacement key,
            // followed by an underscore; any caller details are then appended after it.
            textoDetalhes.append("C\u00f3digo do Erro Original:");
            textoDetalhes.append(mensagens[0]);
            textoDetalhes.append("_");
        }

        if (mensagens[2] != null)
        {
            // Newlines in the caller's details become underscores, the same separator the
            // Throwable overload uses, so "a\nb" is shown as "a_b".
            textoDetalhes.append(mensagens[2].replace('\n', '_'));
        }

        String fecharJan = "";
        if (fecharJanela)
        {
            fecharJan = "true";
        }
        else
        {
            fecharJan = "false";
        }

        String clearFrameMenu = "false";
        String clearFrameStatusBar = "false";
        if (clearFrames[0])
        {
            clearFrameMenu = "true";
        }

        if (clearFrames[1])
        {
            clearFrameStatusBar = "true";
        }

        String backHtml = "false";
        // Only an array of exactly three flags sets #BACKHTML# from clearFrames[2]; arrays of two,
        // or of four or more, leave it "false".
        if (clearFrames.length == 3)
        {
            backHtml =
                    new StringBuffer(String.valueOf(clearFrames[2])).append("").toString();
        }

        String[] paramCODE =
        { "#IP#", "#PORTA#", "#SERVLETERRO#", "#MENSAGEM_ERRO#", "#NA_MENSAGEM_ERRO#", "#DETALHES#", "#NA_DETALHES#",
                "#LB_BTNOK#", "#NA_LB_BTNOK#", "#LB_BTNMOSTRARDETALHES#", "#NA_LB_BTNMOSTRARDETALHES#",
                "#LB_BTNESCONDERDETALHES#", "#NA_LB_BTNESCONDERDETALHES#", "#CLEAR_STATUSBAR_FRAME#",
                "#CLEAR_MENU_FRAME#", "#TELA_VAZIA#", "#FECHAR_PAGINA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#BACKHTML#" };

        // The detail text is trimmed here, so leading or trailing spaces are removed before it
        // reaches the page.
        String[] paramVALUE =
        { ip, ServletParametroSC.PORTA, ServletParametroSC.TELA_ERROSERVLET, mensagemErro, "NA_MENSAGEM_ERRO",
                textoDetalhes.toString().trim(), "NA_DETALHES", lbBtnOk, "BTN_OK", lbBtnMostrarDetalhes,
                "NA_LB_BTNMOSTRARDETALHES", lbBtnEsconderDetalhes, "NA_LB_BTNESCONDERDETALHES", clearFrameStatusBar,
                clearFrameMenu, "TelaVazia.html", fecharJan, ServletParametroSC.NA_IDSESSAO, idSessao, backHtml };

        try
        {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }
        catch (FileNotFoundException erro)
        {
            throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
        }

        return stBuffer.toString();

    }

    /**
     * Error page for an exception using the fixed code EX01. The details are the exception
     * message, then "StackTrace:" and each stack line on its own line. A null message is appended
     * as the text null. There is no fallback: a missing label ends with EX25.
     */
    public String montarTemplateChamaPaginaErro(ParametrosClientSC parametro, Throwable throwable,
            boolean[] clearFrames, String ip) throws ExcecaoServlet
    {
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML))
                .append(ServletParametroSC.TELACHAMAERRO).toString();
        String mensagemErro = "";
        StringBuffer textoDetalhes = new StringBuffer();
        String lbBtnOk = "";
        String lbBtnMostrarDetalhes = "";
        String lbBtnEsconderDetalhes = "";
        String[] codigosInternacionalizacao = new String[1];
        codigosInternacionalizacao[0] = "EX01";

        ColecaoConstante cte = parametro.getMsgs(5, codigosInternacionalizacao, parametro.getSessao());
        try
        {
            mensagemErro = cte.busca("EX01");
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        codigosInternacionalizacao = new String[3];
        codigosInternacionalizacao[0] = "BTN_OK";
        codigosInternacionalizacao[1] = "BTN_MOSTRAR_DETALHES";
        codigosInternacionalizacao[2] = "BTN_ESCONDER_DETALHES";

        cte = parametro.getMsgs(1, codigosInternacionalizacao, parametro.getSessao());
        try
        {
            lbBtnOk = cte.busca("BTN_OK");
            lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
            lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        textoDetalhes.append(throwable.getMessage());
        textoDetalhes.append("StackTrace:\n");
        // ExcecaoP2k.getStackTraceComoString gives one string per stack line, and each is followed
        // by a newline.
        String[] stackTrace = ExcecaoP2k.getStackTraceComoString(throwable);
        for (int i = 0; i < stackTrace.length; i++)
        {
            textoDetalhes.append(stackTrace[i]);
            textoDetalhes.append("\n");
        }

        String clearFrameMenu = "false";
        String clearFrameStatusBar = "false";
        if (clearFrames[0])
        {
            clearFrameMenu = "true";
        }

        if (clearFrames[1])
        {
            clearFrameStatusBar = "true";
        }

        String[] paramCODE =
        { "#IP#", "#PORTA#", "#SERVLETERRO#", "#MENSAGEM_ERRO#", "#NA_MENSAGEM_ERRO#", "#DETALHES#", "#NA_DETALHES#",
                "#LB_BTNOK#", "#NA_LB_BTNOK#", "#LB_BTNMOSTRARDETALHES#", "#NA_LB_BTNMOSTRARDETALHES#",
                "#LB_BTNESCONDERDETALHES#", "#NA_LB_BTNESCONDERDETALHES#", "#CLEAR_STATUSBAR_FRAME#",
                "#CLEAR_MENU_FRAME#", "#TELA_VAZIA#" };

        String[] paramVALUE =
        { ip, ServletParametroSC.PORTA, ServletParametroSC.TELA_ERROSERVLET, mensagemErro, "NA_MENSAGEM_ERRO",
                textoDetalhes.toString(), "NA_DETALHES", lbBtnOk, "BTN_OK", lbBtnMostrarDetalhes,
                "NA_LB_BTNMOSTRARDETALHES", lbBtnEsconderDetalhes, "NA_LB_BTNESCONDERDETALHES", clearFrameStatusBar,
                clearFrameMenu, "TelaVazia.html" };

        try
        {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }
        catch (FileNotFoundException erro)
        {
            throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
        }

        return stBuffer.toString();

    }

    /**
     * Turns the exception into the message triple {EX01, "", details} and delegates to the static
     * code-based overload, so it inherits the blank-code handling and the default texts. A message
     * "x" with stack lines a and b gives "Message:x_StackTrace:_a_b_"; a null message leaves out
     * the Message part.
     */
    public static String montarTemplateChamaPaginaErro(ParametrosClientSC parametro, Throwable throwable,
            boolean[] clearFrames, String ip, boolean fecharJanela, String idSessao) throws ExcecaoServlet
    {
        StringBuffer textoDetalhes = new StringBuffer();
        String[] mensagens = new String[3];
        mensagens[0] = "EX01";
        mensagens[1] = "";
        if (throwable.getMessage() != null)
        {
            textoDetalhes.append(
                    new StringBuffer("Message:").append(throwable.getMessage()).append("_").toString());
        }
        textoDetalhes.append("StackTrace:_");
        String[] stackTrace = ExcecaoP2k.getStackTraceComoString(throwable);
        for (int i = 0; i < stackTrace.length; i++)
        {
            textoDetalhes.append(stackTrace[i]);
            textoDetalhes.append("_");
        }
        mensagens[2] = textoDetalhes.toString();
        return montarTemplateChamaPaginaErro(parametro, mensagens, clearFrames, ip, fecharJanela, idSessao);
    }

    /**
     * Error version of the login page: mensagens[0] is the code, mensagens[1] is appended without
     * a separator, and mensagens[2] is optional detail text. Lookups run without a session. If the
     * message server cannot be reached, the default texts are used and the original code is placed
     * at the start of the details.
     */
    public static String montarTemplateChamaPaginaErroLogin(ParametrosClientSC parametro, String[] mensagens, String ip)
            throws ExcecaoServlet
    {
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML)).append(
                ServletParametroSC.PAGINA_LOGIN_ERRO).toString();
        String mensagemErro = "";
        StringBuffer textoDetalhes = new StringBuffer();
        String lbBtnOk = "";
        String lbBtnMostrarDetalhes = "";
        String lbBtnEsconderDetalhes = "";
        String[] codigosInternacionalizacao = null;

        ColecaoConstante cte;
        try
        {

            codigosInternacionalizacao = new String[1];
            codigosInternacionalizacao[0] = mensagens[0];

            cte = parametro.getMsgsNaoSeguro(5, codigosInternacionalizacao, null);

            try
            {
                mensagemErro = cte.busca(mensagens[0]);
            }
            catch (ExcecaoObjetoInexistente erro)
            {
                CSIDebug
                        .println(
                                "MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_contantes",
                                3);
                erro.printStackTrace();
                throw new ExcecaoServlet(erro, "EX25", "", erro.toString());
            }

            // The suffix is concatenated directly, for example text "Falha" and suffix ": 7" give
            // "Falha: 7".
            mensagemErro = new StringBuffer(String.valueOf(mensagemErro)).append(mensagens[1]).toString();

            codigosInternacionalizacao = new String[3];
            codigosInternacionalizacao[0] = "BTN_OK";
            codigosInternacionalizacao[1] = "BTN_MOSTRAR_DETALHES";
            codigosInternacionalizacao[2] = "BTN_ESCONDER_DETALHES";

            cte = parametro.getMsgsNaoSeguro(2, codigosInternacionalizacao, null);

            try
            {
                lbBtnOk = cte.busca("BTN_OK");
                lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
                lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
            }
            catch (ExcecaoObjetoInexistente erro)
            {
                CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes", 3);
                erro.printStackTrace();
                throw new ExcecaoServlet(erro, "EX25", "", "");
            }
        }
        catch (ExcecaoComunicacaoComServidor servidor)
        {
            // message server unreachable: fall back to the built-in default texts
            mensagemErro = ServletParametroSC.MSG_DEFAULT_SISTEMA_INDISPONIVEL;
            lbBtnOk = ServletParametroSC.LB_BTN_OK_DEFAULT;
            lbBtnMostrarDetalhes = ServletParametroSC.LB_BTN_MOSTRAR_DETALHES_DEFAULT;
            lbBtnEsconderDetalhes = ServletParametroSC.LB_BTN_ESCONDER_DETALHES_DEFAULT;
            textoDetalhes.append("C\u00f3digo do Erro Original:");
            textoDetalhes.append(mensagens[0]);
            textoDetalhes.append("_");
        }

        // Newlines in the details become underscores before the text is placed on the page.
        if (mensagens[2] != null)
        {
            textoDetalhes.append(mensagens[2].replace('\n', '_'));
        }

        // The trailing commas in both initializers add no element; each array has 24 entries,
        // paired by position.
        String[] paramCODE =
        { "#IP#", "#PORTA#", "#LOGIN_SERVLET#", "#BACK_P2K#", "#NA_LOGIN#", "#NA_SENHA#", "#FIG_BARRA_ESQ#",
                "#FIG_BARRA_DIR#", "#FIG_LOGO_CSI#", "#SERVLETERRO#",
                "#NA_BROWSER#", "#IE#", "#NS#", "#TITULO#", "#MENSAGEM_ERRO#", "#DETALHES#", "#NA_MENSAGEM_ERRO#",
                "#NA_DETALHES#", "#LB_BTNOK#", "#NA_LB_BTNOK#", "#LB_BTNMOSTRARDETALHES#",
                "#NA_LB_BTNMOSTRARDETALHES#", "#LB_BTNESCONDERDETALHES#", "#NA_LB_BTNESCONDERDETALHES#",
        };

        // Unlike the static error page, the detail text here is not trimmed.
        String[] paramVALUE =
        { ip, ServletParametroSC.PORTA, ServletParametroSC.SERVLET_LOGIN, ServletParametroSC.BACK_P2K,
                ServletParametroSC.LOGIN, ServletParametroSC.SENHA, ServletParametroSC.FIG_BARRA_ESQ,
                ServletParametroSC.FIG_BARRA_DIR, ServletParametroSC.FIG_LOGO_CSI,
                ServletParametroSC.TELA_ERROSERVLET, "NA_BROWSER",
                "IE", "NS", "SP / Login", mensagemErro, textoDetalhes.toString(), "NA_MENSAGEM_ERRO",
                "NA_DETALHES", lbBtnOk, "BTN_OK", lbBtnMostrarDetalhes, "NA_LB_BTNMOSTRARDETALHES",
                lbBtnEsconderDetalhes, "NA_LB_BTNESCONDERDETALHES",
        };

        try
        {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }
        catch (FileNotFoundException erro)
        {
            erro.printStackTrace();
            throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
        }
        return stBuffer.toString();
    }

    /**
     * Login counterpart of the static Throwable overload: it builds the same EX01 triple with
     * underscore-separated stack lines and delegates to the code-based error login page.
     */
    public static String montarTemplateChamaPaginaErroLogin(ParametrosClientSC parametro, Throwable throwable,
            String ip) throws ExcecaoServlet
    {
        StringBuffer textoDetalhes = new StringBuffer();
        String[] mensagens = new String[3];
        mensagens[0] = "EX01";
        mensagens[1] = "";
        if (throwable.getMessage() != null)
        {
            textoDetalhes.append(new StringBuffer("Message:").append(throwable.getMessage())
                    .append("_").toString());
        }
        textoDetalhes.append("StackTrace:_");
        String[] stackTrace = ExcecaoP2k.getStackTraceComoString(throwable);
        for (int i = 0; i < stackTrace.length; i++)
        {
            textoDetalhes.append(stackTrace[i]);
            textoDetalhes.append("_");
        }
        mensagens[2] = textoDetalhes.toString();
        return montarTemplateChamaPaginaErroLogin(parametro, mensagens, ip);
    }

    /**
     * Builds the price-maintenance data screen. params layout: [0] store, [1] EAN, [2] internal
     * code, [3] immediate price, [4] operation, [5] and [6] disabled flags for the alter and clear
     * buttons, [7] full description, [8] compact description, [9] mercadologico, [10] gondola
     * label, [11] product label, [12] fiscal category. msgErro, when not null, holds code, suffix
     * and details.
     */
    public static String montarTemplateDadosManPrecoProd(ParametrosClientSC parametro, String idSessao, String ip,
            String[] params, String[] msgErro) throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
    {
        CSIDebug.println("** MontadorTemplate:: montarTemplateDadosManPrecoProd():: inicio");
        StringBuffer stBuffer = new StringBuffer();
        String mensagemErro = "";
        String mensagemDetalhes = "";
        // mostraMsg is "2" by default, "1" when the operation is "A", and "0" when msgErro is
        // present; the error check runs later, so "0" wins over "1".
        String mostraMsg = "2";

        String template = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML)).append(
                ServletParametroSC.TELA_DADOS_MAN_PRECOS_PROD).toString();
        String estilo = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML))
                .append(ServletParametroSC.ESTILO_CSS).toString();
        String arquivo = "";
        String codLoja = params[0];

        SessaoComponente sessao = null;
        try
        {
            sessao = parametro.getClienteControleAcesso(codLoja).buscaSessao(new ChaveString(idSessao));
            sessao.setCodLoja(codLoja);
        }
        catch (ExcecaoLocal erro)
        {
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        // If the pattern has no separator character, separadorData keeps '0' and both separator
        // positions stay 0.
        char separadorData = '0';
        int posSeparador1;
        int posSeparador2;
        int[] posSeparador = new int[2];
        int posDia = -1;
        int posMes = -1;
        int posAno = -1;
        int quantDigitosAno = 0;
        int quantSeparador = 0;
        int separador = 0;
        String padraoData = "";

        // locates day, month, year and separators in the session's date pattern (positions without separators)
        padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
        char charLido;
        // For "dd/mm/yyyy": the first d gives posDia 0, the first slash gives separator 2 and
        // quantSeparador 1, the first m gives posMes 3-1=2, the second slash gives separator 5-1=4
        // and quantSeparador 2, and the first y gives posAno 6-2=4, with four y characters making
        // quantDigitosAno 4.
        for (int i = 0; i < padraoData.length(); i++)
        {
            charLido = padraoData.charAt(i);
            // Only the first d and the first m set a position. Only lowercase d, m and y count as
            // date letters, so an uppercase M is handled as a separator.
            if (charLido == 'd' && posDia == -1)
            {
                posDia = i - quantSeparador;
            }
            else if (charLido == 'm' && posMes == -1)
            {
                posMes = i - quantSeparador;
            }
            else if (charLido == 'y')
            {
                quantDigitosAno++;
                if (posAno == -1)
                {
                    posAno = i - quantSeparador;
                }
            }
            else if (charLido != 'd' && charLido != 'm' && charLido != 'y')
            {
                // posSeparador has two slots, so a pattern with more than two non-date characters
                // throws ArrayIndexOutOfBoundsException. separadorData keeps the last separator
                // seen.
                posSeparador[separador++] = i - quantSeparador;
                separadorData = padraoData.charAt(i);
                quantSeparador++;
            }
        }
        posSeparador1 = posSeparador[0];
        posSeparador2 = posSeparador[1];

        // All 22 keys are requested in one call. Any key read with busca below must be in this
        // list, or the lookup fails and the method ends with EX25.
        String[] codigosInternacionalizacao = new String[22];
        codigosInternacionalizacao[0] = "PROD_LA_DESC_COMPLETA";
        codigosInternacionalizacao[1] = "PROD_LA_DESC_COMPACTA";
        codigosInternacionalizacao[2] = "PROD_LA_INFORMACOES_PRECO";
        codigosInternacionalizacao[3] = "MSG_CONFIRMACAO_003";
        codigosInternacionalizacao[4] = "MSG_CONFIRMACAO_004";
        codigosInternacionalizacao[5] = "MSG_PERGUNTA_002";
        codigosInternacionalizacao[6] = "MSG_PERGUNTA_003";
        codigosInternacionalizacao[7] = "MP_MSG_SUCESSO";
        codigosInternacionalizacao[8] = "MPV_LBL_BTN_ALTERAR";
        codigosInternacionalizacao[9] = "MPV_LBL_BTN_LIMPAR";
        codigosInternacionalizacao[10] = "MPV_LBL_BTN_CANCELAR";
        codigosInternacionalizacao[11] = "SPC_SIM";
        codigosInternacionalizacao[12] = "SPC_NAO";
        codigosInternacionalizacao[13] = "INF_GERAIS_PROD";
        codigosInternacionalizacao[14] = "PROD_LA_PRECO_IMEDIATO";
        codigosInternacionalizacao[15] = "PROD_LA_PRECO_NOVO";
        codigosInternacionalizacao[16] = "PROD_LA_PRECO_VENDA";
        codigosInternacionalizacao[17] = "PROD_LA_MERC";
        codigosInternacionalizacao[18] = "PROD_LA_ETIQ_GONDOLA";
        codigosInternacionalizacao[19] = "PROD_LA_ETIQ_PRODUTO";
        codigosInternacionalizacao[20] = "BTN_OK";
        codigosInternacionalizacao[21] = "CATEGORIA_FISCAL_FRENTE_LOJA";

        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        String lblDescCompleta = "";
        String lblDescCompacta = "";
        String msgConfirmaAlt = "";
        String msgConfirmaCancOp = "";
        String msgConfirmaCancTela = "";
        String msgSucesso = "";
        String lblSim = "";
        String lblNao = "";
        String lblBtnOk = "";
        String lblBtnMostrarDetalhes = "";
        String lblBtnEsconderDetalhes = "";
        String lblBtnAlterar = "";
        String lblBtnLimpar = "";
        String lblBtnCancelar = "";
        String lblInfGeraisProd = "";
        String lblInfPrecos = "";
        String lblPrecoVenda = "";
        String lblPrecoNovo = "";
        String lblMercadologico = "";
        String lblEtiqGong = "";
        String lblEtiqProd = "";
        String lblCatFiscal = "";
        String disabledAlt = "";
        String disabledLmp = "";
        String operacao = "";

        String codEan = params[1];
        String codInterno = params[2];
        String precoImediato = params[3];
        operacao = params[4];
        disabledAlt = params[5];
        disabledLmp = params[6];
        String descCompleta = params[7];
        String descCompacta = params[8];
        String mercadologico = params[9];
        String etiqGong = params[10];
        String etiqProd = params[11];
        String valCatFiscal = params[12];

        // The comparison ignores case, so "a" also matches. The operation is then cleared, so
        // #VAL_OPERACAO# receives empty text.
        if(operacao.equalsIgnoreCase("A"))
        {
            mostraMsg = "1";
            operacao = "";
        }


        // msgErro needs at least three entries: the text for code [0] is joined directly with [1],
        // and [2] becomes the detail text. An unknown code ends with EX25.
        if(msgErro != null)
        {
            CSIDebug.println(
                new StringBuffer("MontadorTemplateSC::montarTemplateDadosManPrecoProd()::").
                append(" msgErro[0] => ").append(msgErro[0]).toString());

            mostraMsg = "0";
            String[] codigosInternacionalizacaoErro = new String[1];
            codigosInternacionalizacaoErro[0] = msgErro[0];

            ColecaoConstante cteErro = parametro.getMsgs(5, codigosInternacionalizacaoErro, sessao);
            try
            {
                System.out.println(new StringBuffer("Codigo => ").append(msgErro[0]).toString());
                mensagemErro = cteErro.busca(msgErro[0]);
                mensagemErro = new StringBuffer(String.valueOf(mensagemErro)).append(msgErro[1]).toString();
                mensagemDetalhes = msgErro[2];
            }
            catch (ExcecaoObjetoInexistente erro)
            {
                CSIDebug.println(
                        "MontadorTemplateSC::montarTemplateConsultaSituacoesComponenntes->Erro_busca_contantes",
                        3);
                throw new ExcecaoServlet(erro, "EX25", "", "");
            }
        }

        try
        {
            lblDescCompleta = cte.busca("PROD_LA_DESC_COMPLETA");
            lblDescCompacta = cte.busca("PROD_LA_DESC_COMPACTA");
            msgConfirmaAlt = cte.busca("MSG_CONFIRMACAO_003");
            msgConfirmaCancOp = cte.busca("MSG_PERGUNTA_002");
            msgConfirmaCancTela = cte.busca("MSG_PERGUNTA_003");
            msgSucesso = cte.busca("MP_MSG_SUCESSO");
            lblSim = cte.busca("SPC_SIM");
            lblNao = cte.busca("SPC_NAO");
            lblBtnAlterar = cte.busca("MPV_LBL_BTN_ALTERAR");
            lblBtnLimpar = cte.busca("MPV_LBL_BTN_LIMPAR");
            lblBtnCancelar = cte.busca("MPV_LBL_BTN_CANCELAR");
            lblInfGeraisProd = cte.busca("INF_GERAIS_PROD");
            lblInfPrecos = cte.busca("PROD_LA_INFORMACOES_PRECO");
            lblPrecoVenda = cte.busca("PROD_LA_PRECO_VENDA");
            lblPrecoNovo = cte.busca("PROD_LA_PRECO_NOVO");
            lblMercadologico = cte.busca("PROD_LA_MERC");
            lblEtiqGong = cte.busca("PROD_LA_ETIQ_GONDOLA");
            lblEtiqProd = cte.busca("PROD_LA_ETIQ_PRODUTO");
            lblBtnOk = cte.busca("BTN_OK");
            lblCatFiscal = cte.busca("CATEGORIA_FISCAL_FRENTE_LOJA");
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println(new StringBuffer("MontadorTemplateSC::montarTemplateDadosManPrecoProd()::")
                    .append(" ERRO -> ").append(erro).toString());
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        CSIDebug.println("** MontadorTemplate::montarTemplateDadosManPrecoProd():: " +
                "peguei os labels");
        String[] paramCODE =
        { "#BACK_P2K#", "#INF_GERAIS_PROD#", "#PROD_LA_INFORMACOES_PRECO#", "#PROD_LA_PRECO_VENDA#",
                "#PROD_LA_PRECO_NOVO#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#SC_MOSTRA_ERRO#",
                "#CONS_DADOS_MAN_PRECO_PROD_SERVLET#", "#SERVLETERRO#", "#MENSAGEM_ERRO#", "#NA_MENSAGEM_ERRO#",
                "#DETALHES#", "#NA_DETALHES#", "#SIM#", "#NAO#", "#LB_BTNOK#", "#NA_LB_BTNOK#",
                "#LB_BTNMOSTRARDETALHES#", "#NA_LB_BTNMOSTRARDETALHES#", "#LB_BTNESCONDERDETALHES#",
                "#NA_LB_BTNESCONDERDETALHES#",
                "#SERVLETSUCESSO#", "#NA_MENSAGEM_SUCESSO#", "#MP_MSG_SUCESSO#",
                "#LBL_BTN_ALTERAR#", "#LBL_BTN_LIMPAR#", "#LBL_BTN_CANCELAR#",
                "#VAL_COD_LOJA#", "#VAL_COD_EAN#", "#SEPARADOR_DATA#", "#POS_SEPARADOR_1#",
                "#POS_SEPARADOR_2#", "#DISABLED_ALT#", "#DISABLED_LMP#","#VAL_OPERACAO#","#POS_DIA#",
                "#POS_MES#", "#POS_ANO#", "#QUANT_DIG_ANO#", "#MSG_CONFIRMACAO_003#", "#MSG_PERGUNTA_002#",
                "#MSG_PERGUNTA_003#","#VAL_COD_INTERNO#","#PROD_LA_DESC_COMPLETA#","#PROD_LA_DESC_COMPACTA#",
                "#VAL_DESCRICAO_COMPLETA_PROD#", "#VAL_DESCRICAO_COMPACTA_PROD#",
                "#VAL_PRECO_IMEDIATO#","#PROD_LA_MERC#","#PROD_LA_ETIQ_GONDOLA#",
                "#PROD_LA_ETIQ_PRODUTO#", "#VAL_MERCADOLOGICO#", "#VAL_ETIQ_GONDOLA#",
                "#VAL_ETIQ_PRODUTO#", "#CATEGORIA_FISCAL_FRENTE_LOJA#",
                "#VAL_CATEGORIA_FISCAL#",
        };

        // Numeric and char values become text with String.valueOf; for "dd/mm/yyyy" the page
        // receives "/", "2", "4", "0", "2", "4" and "4" for the separator, the two separator
        // positions, day, month, year and year digits.
        String[] paramVALUE =
        { ServletParametroSC.BACK_P2K, lblInfGeraisProd, lblInfPrecos, lblPrecoVenda, lblPrecoNovo,
                ip, ServletParametroSC.PORTA, ServletParametroSC.NA_IDSESSAO, idSessao, mostraMsg,
                ServletParametroSC.DADOS_MAN_PRECO_PROD_SERVLET, ServletParametroSC.TELA_ERROSERVLET, mensagemErro,
                "NA_MENSAGEM_ERRO", mensagemDetalhes, "NA_DETALHES", lblSim, lblNao, lblBtnOk,
                "BTN_OK", lblBtnMostrarDetalhes, "NA_LB_BTNMOSTRARDETALHES", lblBtnEsconderDetalhes,
                "NA_LB_BTNESCONDERDETALHES", ServletParametroSC.TELA_SUCESSO_SERVLET, "NA_MENSAGEM_SUCESSO",
                msgSucesso,
                lblBtnAlterar, lblBtnLimpar, lblBtnCancelar, codLoja,
                codEan, String.valueOf(separadorData), String.valueOf(posSeparador1),
                String.valueOf(posSeparador2), disabledAlt, disabledLmp, operacao,
                String.valueOf(posDia), String.valueOf(posMes), String.valueOf(posAno),
                String.valueOf(quantDigitosAno), msgConfirmaAlt, msgConfirmaCancOp,
                msgConfirmaCancTela, codInterno, lblDescCompleta, lblDescCompacta,
                descCompleta, descCompacta,
                precoImediato, lblMercadologico, lblEtiqGong, lblEtiqProd,
                mercadologico, etiqGong, etiqProd, lblCatFiscal, valCatFiscal
        };

        try
        {
            // The stylesheet is read first only to confirm it exists; if it is missing, SRV_001
            // names the stylesheet instead of the template.
            arquivo = estilo;
            Library.getFile(arquivo);
            arquivo = template;
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }
        catch (FileNotFoundException e)
        {
            throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
        }

        return stBuffer.toString();
    }

    /**
     * Error window whose texts are supplied ready-made, not looked up: mensagens[0] message, [1]
     * details, [2] OK label, [3] show-details label, [4] hide-details label, so five entries are
     * needed. The window and table heights grow with the message length, and the report-related
     * placeholders receive fixed values.
     */
    public static String montarTemplateErro(String[] mensagens, String ip, boolean fecharJanela, String IdSessao)
            throws ExcecaoServlet
    {
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML))
                .append(ServletParametroSC.TELAERRO).toString();
        String mensagemErro = "";
        String lbBtnOk = "";
        String lbBtnMostrarDetalhes = "";
        String lbBtnEsconderDetalhes = "";
        String textoDetalhes = "";
        String alturaJanela = "195";
        String alturaTabela = "50";
        int offset = 0;

        if (mensagens[0] != null)
        {
            mensagemErro = mensagens[0];
            // grows the window and table by 16 for every 60 characters of message
            offset = (mensagemErro.length() / 60) * 16;
            // For a 130-character message the offset is 130/60 = 2 times 16 = 32, giving a window
            // of 227 and a table of 82. Messages under 60 characters keep 195 and 50.
            alturaJanela = String.valueOf(Integer.parseInt(alturaJanela) + offset);
            alturaTabela = String.valueOf(Integer.parseInt(alturaTabela) + offset);
        }
        if (mensagens[1] != null)
        {
            textoDetalhes = mensagens[1];
        }
        if (mensagens[2] != null)
        {
            lbBtnOk = mensagens[2];
        }

        if (mensagens[3] != null)
        {
            lbBtnMostrarDetalhes = mensagens[3];
        }

        if (mensagens[4] != null)
        {
            lbBtnEsconderDetalhes = mensagens[4];
        }

        String[] paramCODE =
        { "#FIGURA#", "#IP#", "#PORTA#", "#MENSAGEM#", "#LB_BTN_OK#", "#LB_BTN_ESCONDER_DETALHES#",
                "#LB_BTN_MOSTRAR_DETALHES#", "#TEXTO_DETALHES#", "#FECHAR_JANELA#", "#ALTURA_JANELA#",
                "#ALTURA_TABELA#", "#CONS_FRAMES_RELATORIO_SERVLET#", "#TITULO_RELATORIO#", "#TITULO#",
                "#SERVLET_ALVO#", "#CONS_CONSULTACONSISTENCIAVENDAS_SERVLET#", "#OPCAO_MENU#",
                "#COD_OPCAO_MENU#", "#CONS_LOJA#", "#CONS_DATA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#PORTA#",
                "#TAM_TEXTO_DETALHE#" };

        // fecharJanela becomes "true" or "false", and #TAM_TEXTO_DETALHE# gets the length of the
        // trimmed details, so "  abc " gives "3". #PORTA# appears twice among the placeholders,
        // and both positions hold ServletParametroSC.PORTA.
        String[] paramVALUE =
        { ServletParametroSC.FIG_TELAERROLOGAR, ip, ServletParametroSC.PORTA, mensagemErro, lbBtnOk,
                lbBtnEsconderDetalhes, lbBtnMostrarDetalhes, textoDetalhes, new StringBuffer(
                        String.valueOf(fecharJanela)).append("").toString(), alturaJanela, alturaTabela,
                ServletParametroSC.FRAMES_RELATORIO_SERVLET, "TITULO_RELATORIO", "Consist\u00eancia Venda",
                "SERVLET_ALVO", ServletParametroSC.CONSULTACONSISTENCIAVENDAS_SERVLET, "OPCAO_MENU",
                "SPMn4.5.3", "CV_LOJA", "CV_DATA", ServletParametroSC.NA_IDSESSAO, IdSessao, ServletParametroSC.PORTA,
                new StringBuffer(String.valueOf(textoDetalhes.trim().length())).append("").toString() };

        try
        {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }
        catch (FileNotFoundException erro)
        {
            erro.printStackTrace();
            // The SRV_001 raised here carries the template path but empty detail text.
            throw new ExcecaoServlet(null, "SRV_001", template, "");
        }
        return stBuffer.toString();
    }

    /**
     * Builds the frame page for price maintenance from a session the caller already holds: its id
     * and store code go into the page, a single title label is looked up, and the frames point to
     * the parameter, data and status-bar servlets, with the lower frame starting on
     * TelaVazia.html.
     */
    public static String montarTemplateFrameManPrecosProduto(ParametrosClientSC parametro, SessaoComponente sessao,
            String ip, String[] parametros) throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
    {
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML)).append(
                ServletParametroSC.TELA_FRAME_MAN_PRECOS_PROD).toString();

        String[] codigosInternacionalizacao =
        { "MAN_PRECO_PROD_MSG_TITULO" };
        CSIDebug.println("MontadorTemplateSC::montarTemplateFrameManPrecosProduto::chamando busca de servidor de mensagens");
        ColecaoConstante cte = parametro.getMsgs(2, codigosInternacionalizacao, sessao);

        String lblTitulo = "";

        try
        {
            lblTitulo = cte.busca("MAN_PRECO_PROD_MSG_TITULO");
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println(
                    "MontadorTemplateSC::montarTemplateFrameManPrecosProduto->Erro_busca_contantes:"
                            + "MAN_PRECO_PROD_MSG_TITULO", 2);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        String[] paramCODE =
        { "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#LOJA_SERV#",
                "#MAN_PRECOS_PRODUTO_MSG_TITULO#", "#CONS_PARAM_MAN_PRECO_PROD_SERVLET#",
                "#CONS_DADOS_MULT_EAN_LOJA_SERVLET#", "#CONS_BARRA_STATUS_SP_SERVLET#", "#FRAME_DOWN#" };

        String[] paramVALUE =
        { ServletParametroSC.BACK_P2K, ip, ServletParametroSC.PORTA, ServletParametroSC.NA_IDSESSAO,
                sessao.getIdSessao(),
                sessao.getCodLoja(), lblTitulo, ServletParametroSC.PARAM_MAN_PRECO_PROD_SERVLET,
                ServletParametroSC.DADOS_MAN_PRECO_PROD_SERVLET, ServletParametroSC.BARRA_STATUS_SC_SERVLET,
                "TelaVazia.html" };

        try
        {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);

            stBuffer.append(html);
        }
        catch (FileNotFoundException e)
        {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        String temp = stBuffer.toString();
        return temp;
    }

    /**
     * Fills the page that writes a chosen code and description back into the caller's target
     * fields. No lookup is done, and the finished page is written to the debug log in full.
     */
    public static String montarTemplatePaginaAlteraCampos(String campoAlvo, String valorCodigo, String campoAlvoDesc,
            String valorDesc) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD
    {

        CSIDebug.println("MontadorTemplate->montarTemplatePaginaAlteraCampos->Entrou");
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML)).append(
                ServletParametroSC.PAGINA_ALTERA_CAMPOS).toString();
        CSIDebug.println(new StringBuffer(
                "MontadorTemplate:montarTemplatePaginaAlteraCampos->Template ")
                .append(template).toString());

        String[] paramCODE =
        { "#CAMPOALVO#", "#VALOR_COD#", "#CAMPOALVODESC#", "#VALOR_DESC#" };
        String[] paramVALUE =
        { campoAlvo, valorCodigo, campoAlvoDesc, valorDesc };
        try
        {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }
        catch (FileNotFoundException e)
        {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        CSIDebug.println(new StringBuffer(
                "MontadorTemplateSC::montarTemplatePaginaAlteraCampos():: PAGINA: ").append(stBuffer)
                .toString());
        return stBuffer.toString();
    }

    /**
     * Builds the parameter screen for price maintenance. params layout: [0] store, [1] product
     * code, [2] product description, [3] EAN, [4] EAN description, [5] EAN unit, [6] extra code,
     * [7] automation-code combo HTML, [8] packaging units. msgErro, when not null, holds code,
     * suffix and details, as in montarTemplateDadosManPrecoProd.
     */
    public static String montarTemplateParamManPrecoProd(HttpServletRequest request, ParametrosClientSC parametro,
            String idSessao, String ip, String[] params, String[] msgErro) throws ExcecaoServlet,
            ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
    {
        boolean mostraErro = false;
        String mensagemErro = "";
        String mensagemDetalhes = "";

        String loja = params[0];
        String codProd;
        String descProduto;
        String codEan;
        String descEan;
        String unEan;
        String comboCodsAutomacao;
        String unidEmbalagens;
        String codigoExtra;

        CSIDebug.println("MontadorTemplateSC::montarTemplateParamManPrecoProd()::inicio");
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML)).append(
                ServletParametroSC.TELA_PARAM_MAN_PRECO_PROD).toString();
        CSIDebug.println(new StringBuffer(
                "MontadorTemplateSC::montarTemplateParamManPrecoProd()::Template ").append(template)
                .toString());
        String estilo = new StringBuffer(String.valueOf(ServletParametroSC.ENDERECO_HTML))
                .append(ServletParametroSC.ESTILO_CSS).toString();
        String arquivo = "";

        SessaoComponente sessao = null;
        CSIDebug.println("** MontadorTemplateSC::montarTemplateParamManPrecoProd():: " +
                "pegando sessao do usuario");
        try
        {
            // ExcecaoObjetoInexistente from the lookup becomes EX23, and any other ExcecaoLocal is
            // wrapped with empty text.
            sessao = parametro.getClienteControleAcesso(loja).buscaSessao(new ChaveString(idSessao));
            sessao.setCodLoja(loja);
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println("** MontadorTemplateSC::montarTemplateParamManPrecoProd():: Erro_busca_sessao", 3);
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }
        catch (ExcecaoLocal erro)
        {
            throw new ExcecaoServlet(erro, "");
        }

        int posSeparador1;
        int posSeparador2;
        int[] posSeparador = new int[2];
        int posDia = -1;
        int posMes = -1;
        int posAno = -1;
        int quantDigitosAno = 0;
        int quantSeparador = 0;
        int separador = 0;
        String padraoData = "";

        // locates day, month, year and separators in the session's date pattern (positions without separators)
        padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
        char charLido;
        // Same scan as in montarTemplateDadosManPrecoProd, including the two-slot limit on
        // separators.
        for (int i = 0; i < padraoData.length(); i++)
        {
            charLido = padraoData.charAt(i);
            if (charLido == 'd' && posDia == -1)
            {
                posDia = i - quantSeparador;
            }
            else if (charLido == 'm' && posMes == -1)
            {
                posMes = i - quantSeparador;
            }
            else if (charLido == 'y')
            {
                quantDigitosAno++;
                if (posAno == -1)
                {
                    posAno = i - quantSeparador;
                }
            }
            else if (charLido != 'd' && charLido != 'm' && charLido != 'y')
            {
                posSeparador[separador++] = i - quantSeparador;
                padraoData.charAt(i);
                quantSeparador++;
            }
        }
        posSeparador1 = posSeparador[0];
        posSeparador2 = posSeparador[1];

        String lblLoja = "";
        String lblProduto = "";
        String lblEan = "";
        String lblBtnOk = "";
        String lblMostrarDetalhes = "";
        String lblEsconderDetalhes = "";

        codProd = "";
        descProduto = "";
        codEan = "";
        descEan = "";
        unEan = "";
        comboCodsAutomacao = "";
        unidEmbalagens = "";

        codProd = params[1];
        descProduto = params[2];
        codEan = params[3];
        descEan = params[4];
        unEan = params[5];
        codigoExtra = params[6];
        comboCodsAutomacao = params[7];
        unidEmbalagens = params[8];

        CSIDebug.println("** MontadorTemplateSC::montarTemplateParamManPrecoProd():: " +
                "montando os codigos de internacionalizacao");

        String[] codigosInternacionalizacao = new String[12];
        codigosInternacionalizacao[0] = "SPC_LBL_LOJA";
        codigosInternacionalizacao[1] = "LBL_COD_PROD";
        codigosInternacionalizacao[2] = "LBL_COD_EAN";
        codigosInternacionalizacao[3] = "MSG_ERRO_001";
        codigosInternacionalizacao[4] = "MSG_ERRO_002";
        codigosInternacionalizacao[5] = "LBL_PRECO_PADRAO";
        codigosInternacionalizacao[6] = "CB_LBL_PROMOCAO";
        codigosInternacionalizacao[7] = "LBL_DE";
        codigosInternacionalizacao[8] = "LBL_PARA";
        codigosInternacionalizacao[9] = "BTN_OK";
        codigosInternacionalizacao[10] = "BTN_MOSTRAR_DETALHES";
        codigosInternacionalizacao[11] = "BTN_ESCONDER_DETALHES";

        CSIDebug
                .println(
                        new StringBuffer("MontadorTemplateSC:: " +
                                "montarTemplateParamManPrecoProd():: " + "montando a colecao de constantes::").
                                append("sessao.getCodLoja(): ").append(sessao.getCodLoja()).toString());
        // One request fetches all twelve keys; the try block below reads six of them, and a
        // missing one ends with EX25.
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        // A present msgErro switches #SC_MOSTRA_ERRO# to "true" and builds the error text from
        // code [0] plus suffix [1], with [2] as the details.
        if(msgErro != null)
        {
            CSIDebug.println(
                    new StringBuffer("MontadorTemplateSC:montarTemplateConsultaSituacoesComponentesR"
                            + " -> msgErro[0] => ").append(msgErro[0]).toString());
            mostraErro = true;
            String[] codigosInternacionalizacaoErro = new String[1];
            codigosInternacionalizacaoErro[0] = msgErro[0];

            ColecaoConstante cteErro = parametro.getMsgs(5, codigosInternacionalizacaoErro, sessao);
            try
            {
                System.out.println(new StringBuffer("Codigo => ").append(msgErro[0]).toString());
                mensagemErro = cteErro.busca(msgErro[0]);
                mensagemErro = new StringBuffer(String.valueOf(mensagemErro)).append(msgErro[1]).toString();
                mensagemDetalhes = msgErro[2];
            }
            catch (ExcecaoObjetoInexistente erro)
            {
                CSIDebug.println(
                        "MontadorTemplateSC::montarTemplateConsultaSituacoesComponenntes->Erro_busca_contantes",
                        3);
                throw new ExcecaoServlet(erro, "EX25", "", "");
            }
        }

        try
        {
            lblLoja = cte.busca("SPC_LBL_LOJA");
            lblProduto = cte.busca("LBL_COD_PROD");
            lblEan = cte.busca("LBL_COD_EAN");
            lblBtnOk = cte.busca("BTN_OK");
            lblMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
            lblEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println(new StringBuffer("** MontadorTemplateSC::montarTemplateParamManPrecoProd()::")
                    .append(" ERRO -> ").append(erro).toString());
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        String[] paramCODE =
        { "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#SVP_PRODUTO#",
                "#CONS_DADOS_MULT_EAN_LOJA_SERVLET#",
                "#LBL_LOJA#", "#COD_LOJA#", "#LBL_COD_PROD#", "#SVP_DESC_PRODUTO#", "#LBL_COD_EAN#",
                "#CB_SELECT_EAN#", "#BROWSERCONSULTAPRODUTOS_SERVLET#", "#NA_CAMPOALVO#",
                "#NA_CAMPOALVODESC#", "#NA_FRAME_ALVO#", "#CONS_PARAM_MAN_PRECO_PROD_SERVLET#", "#VAL_COD_PROD#",
                "#VAL_DESC_PROD#", "#VAL_DESC_LOJA#", "#VAL_COD_EAN#", "#VAL_DESC_EAN#", "#VAL_UN_EAN#", "#VAL_UNID_EMBALAGEM#",
                "#SC_MOSTRA_ERRO#", "#SC_BUSCA#", "#SC_SUCESSO#",
                "#SERVLETERRO#", "#MENSAGEM_ERRO#", "#NA_MENSAGEM_ERRO#", "#DETALHES#", "#NA_DETALHES#",
                "#LB_BTNOK#", "#NA_LB_BTNOK#",
                "#LB_BTNMOSTRARDETALHES#", "#NA_LB_BTNMOSTRARDETALHES#", "#LB_BTNESCONDERDETALHES#",
                "#NA_LB_BTNESCONDERDETALHES#"
        };

        // The store code fills both #COD_LOJA# and #VAL_DESC_LOJA#, and several NA_ and SC_
        // placeholders receive their own names as values.
        String[] paramVALUE =
        { ServletParametroSC.BACK_P2K, ip, ServletParametroSC.PORTA, ServletParametroSC.NA_IDSESSAO, idSessao,
                "SVP_PRODUTO", ServletParametroSC.DADOS_MAN_PRECO_PROD_SERVLET, lblLoja, loja, lblProduto,
                "SVP_DESC_PRODUTO", lblEan, comboCodsAutomacao, ServletParametroSC.BROWSERCONSULTAPRODUTOS_SERVLET,
                ServletParametroSC.NA_CAMPOALVO, ServletParametroSC.NA_CAMPOALVODESCRICAO, "NA_FRAME_ALVO",
                ServletParametroSC.PARAM_MAN_PRECO_PROD_SERVLET, codProd, descProduto, loja, codEan, descEan,
                unEan, unidEmbalagens, String.valueOf(mostraErro), "SC_BUSCA", "SC_SUCESSO",
                ServletParametroSC.TELA_ERROSERVLET,
                mensagemErro, "NA_MENSAGEM_ERRO", mensagemDetalhes, "NA_DETALHES", lblBtnOk, "BTN_OK",
                lblMostrarDetalhes, "NA_LB_BTNMOSTRARDETALHES", lblEsconderDetalhes, "NA_LB_BTNESCONDERDETALHES"
        };

        // As in the other screens, the stylesheet is checked before the template so SRV_001 names
        // whichever file is missing.
        try
        {
            arquivo = estilo;
            Library.getFile(arquivo);
            arquivo = template;
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }
        catch (FileNotFoundException e)
        {
            throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
        }

        return stBuffer.toString();
    }

	/**
	 * Success page that leaves the window open by passing "false" as the close flag.
	 */
	public static String montarTemplateSucesso
	(String[] mensagens,String ip)
	throws ExcecaoServlet
	{
		return montarTemplateSucesso(mensagens, ip, "false");
	}

	/**
	 * Success page using the warning template with the success image; fechar goes to
	 * #FECHAR_JANELA# unchanged.
	 */
	public static String montarTemplateSucesso
	(String[] mensagens,String ip,String fechar)
	throws ExcecaoServlet
	{
		return montarTemplateAviso_Wrapper(mensagens,ip,ServletParametroSC.FIG_SUCESSO,fechar);
	}

}
