/*
 * Builds HTML pages for the servlet layer by reading template files under Constants.htmlPath and
 * passing Library.getFileListReplace two parallel arrays: tokens such as #IP#, and the values that
 * replace them. Methods that need user data first look up the SessaoComponente by session id
 * through the access-control client, then fetch localized texts with getMsgs and busca, and only
 * then fill the template. Lookup failures are rethrown as ExcecaoServlet with code EX23 (session),
 * EX25 (texts) or EX24 (store configuration), and a missing template as SRV_001. Values passed in
 * by the caller, such as the IP and session id, go through codificarHtml before insertion. Every
 * method is static, and no state is kept between calls.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

/*
 * Static methods that build HTML pages from templates by replacing placeholder tokens with runtime values.
 */
public class MontadorTemplate {
    /**
     * Builds the parameter screen for component situations. It resolves the session, turns the
     * session's date pattern into digit and separator positions that the page uses to format typed
     * dates, loads six localized texts and fills the template, in that order, because later steps
     * read the session and the pattern.
     */
    public static String montarTemplateParamSituacoesComponentes(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        CSIDebug.println("MontadorTemplate::montarTemplateParamSituacoesComponentes->inicio", 2);
        StringBuffer stBuffer = new StringBuffer();
        // The template, stylesheet and date-formatting script are all paths under htmlPath. Only
        // the template is read here; the other two paths are written into the page as values.
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_PARAM_SITUACOES_COMPONENTES).toString();
        CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplateParamSituacoesComponentes->Template ").append(template).toString());
        String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
        CSIDebug.println(new StringBuffer().append("Estilo: ").append(estilo).toString());
        String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
        CSIDebug.println(new StringBuffer().append("formataData: ").append(formataData).toString());
        // Holds the file name reported in SRV_001 if the template cannot be read.
        String arquivo = "";
        SessaoComponente sessao = null;
        // Keeps this initial value only when the pattern has no character other than d, m and y.
        char separadorData = 48;
        // Has room for two separators. A pattern with a third non-letter character throws
        // ArrayIndexOutOfBoundsException at the store below. With only one separator, slot 1 stays
        // 0.
        int[] posSeparador = new int[2];
        // -1 means the letter has not been seen yet. If a pattern lacks d, m or y, the matching
        // value stays -1 and is written into the page as "-1".
        int posDia = -1;
        int posMes = -1;
        int posAno = -1;
        int quantDigitosAno = 0;
        int quantSeparador = 0;
        int separador = 0;
        String padraoData = "";
        CSIDebug.println("montarTemplateParamSituacoesComponentes->Pega sessao do usuário", 2);
        int posSeparador1;
        int posSeparador2;
        try {
            // A session id with no session gives ExcecaoObjetoInexistente, which is rethrown as
            // EX23 before any text or template work is done.
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            CSIDebug.println("montarTemplateParamSituacoesComponentes->Busca padrao da data", 2);
            padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
            // Walks the pattern once. For "dd/mm/yyyy" it yields posDia 0, posMes 2, posAno 4,
            // quantDigitosAno 4, separators at 2 and 4, and separadorData '/'. Every position is
            // an index into the digits-only form "ddmmyyyy".
            for (int i = 0; i < padraoData.length(); i++) {
                char charLido = padraoData.charAt(i);
                // Only the first 'd' sets posDia. A repeated 'd' fails this test and also fails
                // the last branch, so it changes nothing. The same holds for 'm'.
                if ((charLido == 'd') && (posDia == -1)) {
                    posDia = i - quantSeparador;
                } else if ((charLido == 'm') && (posMes == -1)) {
                    posMes = i - quantSeparador;
                } else if (charLido == 'y') {
                    quantDigitosAno++;
                    if (posAno == -1) {
                        posAno = i - quantSeparador;
                    }
                } else if ((charLido != 'd') && (charLido != 'm') && (charLido != 'y')) {
                    // Subtracting the separators already seen turns the pattern index into a
                    // digits-only index. Only the last separator character is kept in
                    // separadorData.
                    posSeparador[(separador++)] = (i - quantSeparador);
                    separadorData = padraoData.charAt(i);
                    quantSeparador++;
                }
            }
            // Assigned inside the try block. The catch always throws, so these are definitely
            // assigned when used below.
            posSeparador1 = posSeparador[0];
            posSeparador2 = posSeparador[1];
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateParamSituacoesComponentes->Erro_busca_sessao", 3);
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }
        CSIDebug.println("montarTemplateParamSituacoesComponentes->Pega constantes de internacionalização", 2);
        // Each code requested here is read back by busca below. If any one is absent, busca throws
        // and the method fails with EX25.
        String[] codigosInternacionalizacao = new String[6];
        String lblData = "";
        String lblLoja = "";
        // codigoLoja and nomeLoja are never set, so the store code and name fields open empty.
        String nomeLoja = "";
        String codigoLoja = "";
        String erroData = "";
        String msgErroLojaInexistente = "";
        String msgErroDigLojaInvalido = "";
        String msgErroDataInexistente = "";
        codigosInternacionalizacao[0] = "SC_LBL_LOJA";
        codigosInternacionalizacao[1] = "SC_LBL_DATA";
        codigosInternacionalizacao[2] = "ERRO_MSG_PADRAO_DATA";
        codigosInternacionalizacao[3] = "SC_MSG_ERRO_LOJA_INEXISTENTE";
        codigosInternacionalizacao[4] = "SC_MSG_ERRO_DIG_LOJA_INVALIDO";
        codigosInternacionalizacao[5] = "SC_MSG_ERRO_DATA_INEXISTENTE";
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
        try {
            CSIDebug.println("montarTemplateParamSituacoesComponentes->Tentando pegar as contantes de inicializacao", 2);
            lblData = cte.busca("SC_LBL_DATA");
            lblLoja = cte.busca("SC_LBL_LOJA");
            erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
            msgErroLojaInexistente = cte.busca("SC_MSG_ERRO_LOJA_INEXISTENTE");
            msgErroDigLojaInvalido = cte.busca("SC_MSG_ERRO_DIG_LOJA_INVALIDO");
            msgErroDataInexistente = cte.busca("SC_MSG_ERRO_DATA_INEXISTENTE");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("montarTemplateParamSituacoesComponentes->Erro_busca_contantes", 2);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        // Default value for the date field, formatted with the session's own pattern so it matches
        // the positions computed above.
        String data = sessao.getParametrosInternacionalizacao().dataToString(new Data());
        CSIDebug.println("montarTemplateParamSituacoesComponentes->Seta constantes da pagina", 2);
        // paramCODE and paramVALUE are matched by index: token i is replaced with value i. Adding,
        // removing or reordering a token needs the same change at the same position in paramVALUE.
        String[] paramCODE = { "#BACK_P2K#", 
            "#IP#", 
            "#PORTA#", 
            "#NA_IDSESSAO#", 
            "#IDSESSAO#", 
            "#SC_LBL_DATA#", 
            "#SC_LBL_LOJA#", 
            "#SC_CODIGO_LOJA#", 
            "#SC_VALUE_CODIGO_LOJA#", 
            "#SC_NAME_LOJA#", 
            "#SC_VALUE_NAME_LOJA#", 
            "#SC_NAME_DATA#", 
            "#SC_VALUE_DATA#", 
            "#SEPARADOR_DATA#", 
            "#POS_SEPARADOR_1#", 
            "#POS_SEPARADOR_2#", 
            "#POS_DIA#", 
            "#POS_MES#", 
            "#POS_ANO#", 
            "#QUANT_DIG_ANO#", 
            "#ERRO_DATA#", 
            "#PADRAO_DATA#", 
            "#MAX_TAMANHO_DATA#", 
            "#TAMANHO_DATA#", 
            "#FORMATA_DATA#", 
            "#ESTILO#", 
            "#SC_OPERACAO#", 
            "#SC_TIPO_OPERACAO#", 
            "#FIG_LOCALIZAR_CSI#", 
            "#FIG_HELP_CSI#", 
            "#FIG_BROWSER#", 
            "#NA_CAMPOALVO#", 
            "#NA_CAMPOALVODESC#", 
            "#NA_FRAME_ALVO#", 
            "#SC_MSG_ERRO_LOJA_INEXISTENTE#", 
            "#SC_MSG_ERRO_DIG_LOJA_INVALIDO#", 
            "#SC_MSG_ERRO_DATA_INEXISTENTE#", 
            "#BROWSERCONSULTALOJAS_SERVLET#", 
            "#CONS_CONSULTA_SITUACOES_COMPONENTES_SERVLET#" };
        // Quoted literals such as "SC_CODIGO_LOJA" fill name tokens, while variables fill value
        // tokens. MAX_TAMANHO_DATA is the pattern length and TAMANHO_DATA is that length plus 2,
        // so "dd/mm/yyyy" gives 10 and 12.
        String[] paramVALUE = { ServletParametroSP.BACK_P2K, 
            codificarHtml(ip), 
            ServletParametroSP.PORTA, 
            ServletParametroSP.NA_IDSESSAO, 
            codificarHtml(idSessao), 
            lblData, 
            lblLoja, 
            "SC_CODIGO_LOJA", 
            codigoLoja, 
            "SC_NAME_LOJA", 
            nomeLoja, 
            "SC_NAME_DATA", 
            data, 
            String.valueOf(separadorData), 
            String.valueOf(posSeparador1), 
            String.valueOf(posSeparador2), 
            String.valueOf(posDia), 
            String.valueOf(posMes), 
            String.valueOf(posAno), 
            String.valueOf(quantDigitosAno), 
            erroData, 
            padraoData, 
            String.valueOf(padraoData.length()), 
            String.valueOf(padraoData.length() + 2), 
            formataData, 
            estilo, 
            "SC_OPERACAO", 
            "SC_TIPO_OPERACAO", 
            ServletParametroSP.FIG_LOGO_CONSULTA, 
            ServletParametroSP.FIG_HELP, 
            ServletParametroSP.FIG_BROWSER, 
            ServletParametroSP.NA_CAMPOALVO, 
            ServletParametroSP.NA_CAMPOALVODESCRICAO, 
            "NA_FRAME_ALVO", 
            msgErroLojaInexistente, 
            msgErroDigLojaInvalido, 
            msgErroDataInexistente, 
            ServletParametroSP.BROWSERCONSULTALOJAS_SERVLET, 
            ServletParametroSP.CONSULTA_SITUACOES_COMPONENTES_SERVLET };
        CSIDebug.println("montarTemplateParamSituacoesComponentes->Montador template saindo...", 2);
        try {
            // arquivo ends as the template path, which is the only file read in this block, so
            // SRV_001 names that file.
            arquivo = estilo;
            arquivo = formataData;
            arquivo = template;
            // If the template file is absent, FileNotFoundException is turned into SRV_001, with
            // the file name and the exception text as details.
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
        }
        return stBuffer.toString();
    }

    /**
     * Builds the main frame page. It needs the session only to get the user's name for the title
     * and to load the title text under the code "sp".
     */
    public static String montarTemplatePrincipal(ParametrosClient parametro, String idSessao, String browserType, String ip) throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
        CSIDebug.println("MontadorTemplate::montarTemplatePrincipal->inicio", 3);
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELAPRINCIPAL).toString();
        SessaoComponente sessao = null;
        try {
            // A missing session is rethrown as EX23, as in the other session-based builders.
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        } catch (ExcecaoObjetoInexistente erro) {
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }
        String titulo = "";
        String[] codigosInternacionalizacao = new String[1];
        codigosInternacionalizacao[0] = "sp";
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
        try {
            // A missing "sp" text stops the page with EX25.
            titulo = cte.busca("sp");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplatePrincipal->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        // If busca returns T and the user name is N, the title becomes "T/N/" followed by
        // getVersaoEP(). A null name leaves the title as T alone.
        String nomeUsuario = sessao.getUsuario().getNome();
        if (nomeUsuario != null)
            titulo = new StringBuffer().append(titulo).append("/").append(nomeUsuario).append("/").append(getVersaoEP()).toString();
        String[] paramCODE = { "#IP#", 
            "#PORTA#", 
            "#NA_IDSESSAO#", 
            "#IDSESSAO#", 
            "#NA_BROWSER#", 
            "#BROWSER_TYPE#", 
            "#NA_FRAME_WORKAPPLET#", 
            "#SERVLET_MENU#", 
            "#SERVLET_MENUAPPLET#", 
            "#SERVLET_WORKAPPLET#", 
            "#SERVLET_STATUSBAR#", 
            "#TITULO#" };
        // ip, idSessao and browserType come from the caller and are escaped. The title and the
        // ServletParametroSP constants are inserted as they are.
        String[] paramVALUE = { codificarHtml(ip), 
            ServletParametroSP.PORTA, 
            ServletParametroSP.NA_IDSESSAO, 
            codificarHtml(idSessao), 
            "NA_BROWSER", 
            codificarHtml(browserType), 
            ServletParametroSP.NA_FRAME_WORKAPPLET, 
            ServletParametroSP.SERVLET_MENU, 
            ServletParametroSP.SERVLET_MENUAPPLET, 
            ServletParametroSP.SERVLET_WORKAPPLET, 
            ServletParametroSP.SERVLET_STATUSBAR, 
            titulo };
        try {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        return stBuffer.toString();
    }

    /**
     * Builds the page that opens a PDF report. It needs no session. url_PDF is escaped, so "a&b"
     * is inserted as "a&amp;b".
     */
    public static String montarTemplateReport(String url_PDF, String ip) throws ExcecaoServlet {
        CSIDebug.println("MontadorTemplate::montarTemplateReport->inicio", 3);
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append("chamapdf.html").toString();
        String[] paramCODE = { "#IP#", "#PORTA#", "#URL_PDF#" };
        String[] paramVALUE = { codificarHtml(ip), ServletParametroSP.PORTA, codificarHtml(url_PDF) };
        try {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        CSIDebug.println("MontadorTemplate::montarTemplateReport->término", 3);
        return stBuffer.toString();
    }

    /**
     * Builds the status bar, showing the company name and the movement date from the configuration
     * that buscaConfSP returns for the session.
     */
    public static String montarTemplateStatusBar(ParametrosClient parametro, String idSessao, String ip) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        StringBuffer stBuffer = new StringBuffer();
        SessaoComponente sessao = null;
        String template = new StringBuffer().append(Constants.htmlPath).append("telaStatusbar.html").toString();
        String loja = "";
        String data = "";
        try {
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateStatusBar->Erro_busca_sessao", 3);
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }
        try {
            loja = parametro.getClienteConfComponente().buscaConfSP(sessao).getNomeEmpresa();
            // A null company name becomes "", so the #LOJA# token is still replaced by a string.
            if (loja == null) {
                loja = "";
            }
            // The movement date is formatted with the session's date pattern, so it reads the same
            // way as dates on the other screens.
            data = sessao.getParametrosInternacionalizacao().dataToString(parametro.getClienteConfComponente().buscaConfSP(sessao).getStatus().getDataMovimento());
        } catch (ExcecaoEventoNaoAutorizado erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateStatusBar->Erro_evento_nao_autorizado");
            throw new ExcecaoServlet(erro, "EX24", "", erro.toString());
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateStatusBar->Erro_objeto_inexistente");
            throw new ExcecaoServlet(erro, "EX24", "", erro.toString());
        }
        String[] paramCODE = { "#IP#", 
            "#PORTA#", 
            "#FIG_LOGO_CSI#", 
            "#FIG_CLIENTE#", 
            "#LOJA#", 
            "#DATA#" };
        String[] paramVALUE = { codificarHtml(ip), 
            ServletParametroSP.PORTA, 
            ServletParametroSP.FIG_LOGO_CSI, 
            ServletParametroSP.FIG_LOGO_CLIENTE, 
            loja, 
            data };
        try {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        return stBuffer.toString();
    }

    /**
     * Two-argument form; it delegates to the three-argument overload with "false" as the third
     * argument.
     */
    public static String montarTemplateSucesso(String[] mensagens, String ip) throws ExcecaoServlet {
        return montarTemplateSucesso(mensagens, ip, "false");
    }

    /**
     * Fills only the IP, port and back-link tokens. No session or localized text is needed.
     */
    public static String montarTemplateWorkApplet(String ip) throws ExcecaoServlet {
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_WORKAPPLET).toString();
        String html = "";
        String[] paramCODE = { "#IP#", "#PORTA#", "#BACK_P2K#" };
        String[] paramVALUE = { codificarHtml(ip), ServletParametroSP.PORTA, ServletParametroSP.BACK_P2K };
        try {
            html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        return stBuffer.toString();
    }

    /**
     * Same three tokens as the work applet page. On a missing template, SRV_001 carries an empty
     * detail instead of the exception text.
     */
    public static String montarTemplateWorkspace(String ip) throws ExcecaoServlet {
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_WORKSPACE).toString();
        String[] paramCODE = { "#IP#", "#PORTA#", "#BACK_P2K#" };
        String[] paramVALUE = { codificarHtml(ip), ServletParametroSP.PORTA, ServletParametroSP.BACK_P2K };
        try {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, "");
        }
        return stBuffer.toString();
    }

    private static String codificarHtml(String valor) {
        if (valor == null) {
            return null;
        }
        // The buffer starts at the input length and grows when an entity makes the output longer
        // than the input.
        StringBuffer sb = new StringBuffer(valor.length());
        for (int i = 0; i < valor.length(); i++) {
            char c = valor.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
