/*
 * Fills the SP servlet's HTML templates and returns each page as a string. Every public method
 * follows the same path: it builds the template path from Constants.htmlPath, gathers values, and
 * pairs two arrays, placeholder codes and values, by index. It then passes them with the template
 * to Library.getFileListReplace and returns the result. Methods that take a session id first load
 * the SessaoComponente through the access-control client, because message lookups and date
 * formatting need it. File errors, and most lookup errors, are rethrown as ExcecaoServlet. The
 * error-page builder instead lets FileNotFoundException reach its caller.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

/**
 * Builds the HTML pages of the SP servlet by filling the page templates.
 */
public class MontadorTemplate
{

    /**
     * Montar o template da pagina que contem funcionalidades de de manutencao de
     * situacao dos componentes.
     * 
     * @param parametro
     * @param idSessao
     * @param ip
     * @param parametros
     * @return
     * @throws ExcecaoServlet
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public static String montarTemplateFramesSituacoesComponentes(ParametrosClient parametro, String idSessao, String ip, String[] parametros) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
    {
        // The trailing argument passed to CSIDebug here and in later calls is a debug level: 2 for
        // progress, 3 for the session lookup failure.
        CSIDebug.println("MontadorTemplate::montarTemplateFramesSituacoesComponentesSPServlet->inicio", 2);
        StringBuffer stBuffer = new StringBuffer();
        // pega o template da pagina
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FRAMES_SITUACOES_COMPONENTES).toString();
        // The empty page is used for both #PAGINA_VAZIA# and #FRAME_DOWN#, since the literal below
        // repeats the same file name.
        String paginaVazia = "TelaVazia.html";
        CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateFramesSituacoesComponentesSPServlet-> Template -> ").append(template).toString(), 2);
        // Starts as null but is always assigned before use, because a failed lookup rethrows
        // instead of continuing.
        SessaoComponente sessao = null;
        try
        {
            // The session must exist before messages can be fetched, since getMsgs takes it to
            // choose the translated texts.
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println("MontadorTemplate::montarTemplateFramesSituacoesComponentesSPServlet->Erro_busca_sessao", 3);
            // A missing session becomes ExcecaoServlet code EX23, the same code
            // montarTemplateInicioDia uses for this case.
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }
        String[] codigosInternacionalizacao = new String[1];
        String lblTitulo = "";
        codigosInternacionalizacao[0] = "SC_PAGINA_TITULO";
        // Only the page title is requested, so cte holds a single code and busca below must ask
        // for exactly that key.
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
        try
        {
            CSIDebug.println("MontadorTemplate::montarTemplateFramesSituacoesComponentes -> Tentando pegar as contantes de controle", 2);
            lblTitulo = cte.busca("SC_PAGINA_TITULO");
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println("MontadorTemplate::montarTemplateFramesBtnSituacoesComponentes->Erro_busca_contantes", 2);
            erro.printStackTrace();
            // A missing title text becomes ExcecaoServlet code EX25, with the original exception
            // kept as the cause.
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        CSIDebug.println("MontadorTemplate::montarTemplateFramesSituacoesComponentes->Pega constantes de internacionaliza\u00e7\u00e3o", 2);
        // seta valores de internacionalizacao ao template da pagina
        CSIDebug.println("MontadorTemplate::montarTemplateFramesSituacoesComponentes->Seta constantes da pagina", 2);
        // Placeholder codes, matched by index with paramVALUE below. Adding or removing a code
        // without doing the same to paramVALUE shifts every later pair onto the wrong value.
        String[] paramCODE =
                {
                        "#BACK_P2K#",
                        "#IP#",
                        "#PORTA#",
                        "#NA_IDSESSAO#",
                        "#IDSESSAO#",
                        "#SC_PAGINA_TITULO#",
                        "#SC_CODIGO_LOJA#",
                        "#SC_NAME_DATA#",
                        "#CONS_PARAM_SITUACOES_COMPONENTES_SERVLET#",
                        "#CONS_CONSULTA_SITUACOES_COMPONENTES_SERVLET#",
                        "#CONS_BTN_SITUACOES_COMPONENTES_SERVLET#",
                        "#PAGINA_VAZIA#",
                        "#FRAME_DOWN#",
                        "#POST_STRING#" };

        // Values in the same order as paramCODE. #SC_CODIGO_LOJA# and #SC_NAME_DATA# get literal
        // names, not translated text. The last entry requires parametros to hold at least one
        // element, or the array access throws.
        String[] paramVALUE =
                {
                        ServletParametroSP.BACK_P2K,
                        ip,
                        ServletParametroSP.PORTA,
                        ServletParametroSP.NA_IDSESSAO,
                        idSessao,
                        lblTitulo,
                        "SC_CODIGO_LOJA",
                        "SC_NAME_DATA",
                        ServletParametroSP.PARAM_SITUACOES_COMPONENTES_SERVLET,
                        ServletParametroSP.CONSULTA_SITUACOES_COMPONENTES_SERVLET,
                        ServletParametroSP.BTN_SITUACOES_COMPONENTES_SERVLET,
                        paginaVazia,
                        "TelaVazia.html",
                        parametros[0], };

        try
        {
            // The result is the template text with placeholders filled from the two arrays, read
            // from the file at the template path.
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }
        catch (FileNotFoundException e)
        {
            // No cause is attached. The error carries code SRV_001, the path of the missing file
            // and the exception text, so callers can report which template failed.
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        CSIDebug.println("Montador Template::montarTemplateFramesSituacoesComponentes-> Saindo com sucesso...", 2);
        String temp = stBuffer.toString();
        // Logs the whole generated page through the one-argument println, so large pages appear in
        // full in the debug output.
        CSIDebug.println(temp);
        return temp;
    }

    /**
     * @param request
     * @param parametro
     * @param idSessao
     * @param ip
     * @return
     * @throws ExcecaoNaoLocal
     * @throws ExcecaoDataInvalida
     * @throws ExcecaoServlet
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoEventoNaoAutorizado
     */
    public static String montarTemplateInicioDia(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip) throws ExcecaoNaoLocal, ExcecaoDataInvalida, ExcecaoServlet,
            ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado
    {
        CSIDebug.println("MontadorTemplate:montarTemplateDadosInicioDia->inicio");
        StringBuffer stBuffer = new StringBuffer();
        // pega o template da pagina
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_INICIO_DIA).toString();
        CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplateDadosInicioDia->Template ").append(template).toString());
        // The stylesheet and the date-formatting script are not read here. Only their paths are
        // placed into the page, through #ESTILO# and #FORMATA_DATA#.
        String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
        CSIDebug.println(new StringBuffer().append("Estilo: ").append(estilo).toString());
        String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
        CSIDebug.println(new StringBuffer().append("formataData: ").append(formataData).toString());
        String arquivo = "";
        SessaoComponente sessao = null;
        // Determina posicao dos separadores de data
        char separadorData = '0';
        // Holds the two separator positions that are read into posSeparador1 and posSeparador2
        // after the loop.
        int[] posSeparador = new int[2];
        int posDia = -1;
        int posMes = -1;
        int posAno = -1;
        int quantDigitosAno = 0;
        // Counts separators seen so far. Each position recorded below subtracts it, so positions
        // refer to the date with separators removed.
        int quantSeparador = 0;
        int separador = 0;
        String padraoData = "";
        // pega o padrao da data da sessao
        int posSeparador1;
        int posSeparador2;
        try
        {
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            // The pattern comes from the session's internationalization parameters, so the field
            // layout in the page follows the user's locale settings.
            padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
            // determina as posicoes dos separadores desse padrao
            for (int i = 0; i < padraoData.length(); i++)
            {
                // Worked case for pattern "dd/mm/yyyy". At i=0, posDia=0. At i=2, the first '/'
                // gives posSeparador[0]=2 and quantSeparador becomes 1. At i=3, posMes=3-1=2. At
                // i=5, the second '/' gives posSeparador[1]=5-1=4. At i=6, posAno=6-2=4, and
                // quantDigitosAno ends at 4.
                char charLido = padraoData.charAt(i);
                // The -1 check records only the first occurrence of each letter. A repeated 'd' or
                // 'm' fails this test and also the separator test at the end of the chain, so it
                // is ignored.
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
                else if ((charLido != 'd') && (charLido != 'm') && (charLido != 'y'))
                {
                    // encontrou o separador
                    posSeparador[separador++] = i - quantSeparador;
                    separadorData = padraoData.charAt(i);
                    quantSeparador++;
                }
            }
            // These are assigned inside the try. The catch always rethrows, which is what lets the
            // compiler accept their later use in paramVALUE.
            posSeparador1 = posSeparador[0];
            posSeparador2 = posSeparador[1];
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println("MontadorTemplate::montarTemplateDadosInicioDia->Erro_busca_sessao", 3);
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }
        // Pega mensagens de internacionalizacao
        CSIDebug.println("Busca mensagens de internacionalizacao");
        // Fifteen codes are requested in one getMsgs call. Each busca below must name a code from
        // this list, or it throws ExcecaoObjetoInexistente.
        String[] codigosInternacionalizacao = new String[15];
        String titulo = "";
        String lblData = "";
        String btnOk = "";
        String btnCancelar = "";
        String btnAjuda = "";
        String lbDataMovto = "";
        String erroData = "";
        String msgDataInvalida = "";
        String msgDataVazia = "";
        String msgDtAbertPosteriorDtMovto = "";
        codigosInternacionalizacao[0] = "ROID_MSG_TITULO";
        codigosInternacionalizacao[1] = "ROID_LBL_DATA";
        codigosInternacionalizacao[2] = "ROID_BTN_OK";
        codigosInternacionalizacao[3] = "ROID_BTN_CANCELAR";
        codigosInternacionalizacao[4] = "ROID_BTN_AJUDA";
        codigosInternacionalizacao[5] = "ERRO_MSG_PADRAO_DATA";
        codigosInternacionalizacao[6] = "BTN_OK";
        codigosInternacionalizacao[7] = "BTN_MOSTRAR_DETALHES";
        codigosInternacionalizacao[8] = "BTN_ESCONDER_DETALHES";
        codigosInternacionalizacao[9] = "ROID_ERRO_INICIO_DIA";
        codigosInternacionalizacao[10] = "ROID_MENSAGEM";
        codigosInternacionalizacao[11] = "ROID_LB_DATA_MOVTO";
        codigosInternacionalizacao[12] = "ROID_MSG_DATA_INVALIDA";
        codigosInternacionalizacao[13] = "ROID_MSG_DATA_VAZIA";
        codigosInternacionalizacao[14] = "ROID_MSG_DTABERT_POSTERIOR_DTMOVTO";
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
        try
        {
            // All ten lookups share one try, so the first missing text aborts the page with EX25
            // and the remaining texts are not fetched.
            titulo = cte.busca("ROID_MSG_TITULO");
            lblData = cte.busca("ROID_LBL_DATA");
            btnOk = cte.busca("ROID_BTN_OK");
            btnCancelar = cte.busca("ROID_BTN_CANCELAR");
            btnAjuda = cte.busca("ROID_BTN_AJUDA");
            erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
            lbDataMovto = cte.busca("ROID_LB_DATA_MOVTO");
            msgDataInvalida = cte.busca("ROID_MSG_DATA_INVALIDA");
            msgDataVazia = cte.busca("ROID_MSG_DATA_VAZIA");
            msgDtAbertPosteriorDtMovto = cte.busca("ROID_MSG_DTABERT_POSTERIOR_DTMOVTO");
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        // Sent as #ID_PROCESSO# so the form posts the start-of-day process identifier.
        String idProcesso = "ABERTURA_DIA";
        // The current movement date comes from the SP configuration status for this session. It is
        // displayed through #DATA_MOVTO#.
        Data dataMovto = parametro.getClienteConfComponente().buscaConfSP(sessao).getStatus().getDataMovimento();
        String dtMovto = sessao.getParametrosInternacionalizacao().dataToString(dataMovto);
        // The date proposed in the input field (#DATA#) is dataMovto.somaDias(1), formatted with
        // the session's pattern just like dtMovto.
        String novaDtMovto = sessao.getParametrosInternacionalizacao().dataToString(dataMovto.somaDias(1));
        // seta valores de internacionalizacao ao template da pagina
        CSIDebug.println("Seta constantes");
        // Placeholder codes for the start-of-day page, paired by index with paramVALUE. Both
        // arrays must stay the same length and in the same order.
        String[] paramCODE =
                { "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#INICIO_DIA_SERVLET#", "#TITULO#", "#LBLDATA#", "#ROID_DATA#", "#DATA#", "#STATUS_BAR#", "#SEPARADOR_DATA#",
                        "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#", "#POS_DIA#", "#POS_MES#", "#POS_ANO#", "#QUANT_DIG_ANO#", "#ERRO_DATA#", "#PADRAO_DATA#", "#MAX_TAMANHO_DATA#", "#TAMANHO_DATA#",
                        "#FORMATA_DATA#", "#ESTILO#", "#ROID_LBL_BTN_OK#", "#ROID_LBL_BTN_CANCELAR#", "#ROID_LBL_AJUDA#", "#ROID_BTN_OK#", "#ROID_BTN_CANCELAR#", "#ROID_BTN_AJUDA#",
                        "#CONS_FRAMES_MAQ_PROCESSOS_SERVLET#", "#MP_ID_EXECUCAO#", "#ID_EXECUCAO#", "#MP_ID_PROCESSO#", "#ID_PROCESSO#", "#MP_POWER_OFF#", "#POWER_OFF#", "#MP_TITULO_PAGINA#",
                        "#MP_PARAMETROS_MP#", "#MP_PARAMETROS_GERAIS#", "#MP_PARAMETROS_PROCESSO#", "#MP_ELEMENTO_PARAM_PROCESSO#", "#MP_NOME_CAMPO#", "#PROCESSO_CAMPO_DATA#", "#MP_VALOR_CAMPO#",
                        "#NA_ACAO#", "#VALOR_ACAO#", "#TARGET#", "#LBLDATAMOVTO#", "#DATA_MOVTO#", "#MSG_DT_VAZIA#", "#MSG_DT_INVALIDA#", "#MSG_DATA_NAO_POSTERIOR_DTMOVTO#" };
        // criarStatusBarHTML is evaluated while this array is built, before the template is read.
        // For "dd/mm/yyyy", #MAX_TAMANHO_DATA# gets 10 and #TAMANHO_DATA# gets 12, the pattern
        // length plus 2. #ID_EXECUCAO# is empty and #POWER_OFF# is "true".
        String[] paramVALUE =
                { ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, idSessao, ServletParametroSP.INICIO_DIA_SERVLET, titulo, lblData, "ROID_DATA", novaDtMovto,
                        criarStatusBarHTML(parametro, idSessao), String.valueOf(separadorData), String.valueOf(posSeparador1), String.valueOf(posSeparador2), String.valueOf(posDia),
                        String.valueOf(posMes), String.valueOf(posAno), String.valueOf(quantDigitosAno), erroData, padraoData, String.valueOf(padraoData.length()),
                        String.valueOf(padraoData.length() + 2), formataData, estilo, btnOk, btnCancelar, btnAjuda, "ROID_BTN_OK", "ROID_BTN_CANCELAR", "ROID_BTN_AJUDA",
                        ServletParametroSP.INICIO_DIA_SERVLET, "id_execucao", "", "id_processo", idProcesso, "powerOff", "true", "MP_TITULO_PAGINA", "MP_PARAMETROS_MP", "MP_PARAMETROS_GERAIS",
                        "MP_PARAMETROS_PROCESSO", "MP_ELEMENTO_PARAM_PROCESSO", "MP_NOME_CAMPO", "dataAbertura", "MP_VALOR_CAMPO", "NA_ACAO", "SHOW_PAGINA_AGUARDE", "NA_FRAME_ALVO", lbDataMovto,
                        dtMovto, msgDataVazia, msgDataInvalida, msgDtAbertPosteriorDtMovto };
        CSIDebug.println("Montador Template -> Saindo2...");
        try
        {
            // arquivo ends up as the template path, so that is the file named in the SRV_001 error
            // below.
            arquivo = estilo;
            arquivo = formataData;
            arquivo = template;
            // Only the page template is read. The stylesheet and script paths stay plain text in
            // the output.
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }
        catch (FileNotFoundException e)
        {
            // Reports the failed file through arquivo, which always equals template at this point.
            throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
        }
        return stBuffer.toString();
    }

    /**
     * Tela inicial, de Login
     * 
     * @return
     * @throws ExcecaoServlet
     */
    public static String montarTemplateLogin(String ip) throws ExcecaoServlet
    {
        // Needs no session, so this page can be built before any login has taken place.
        CSIDebug.println("MontadorTemplate -> montarTemplateLogin -> inicio");
        StringBuffer stBuffer = new StringBuffer();
        // The page title is the fixed text "SP / Login" rather than a translated message.
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_LOGIN).toString();
        CSIDebug.println(new StringBuffer().append("MontadorTemplate -> montarTemplateLogin -> template = ").append(template).toString());
        // Codes paired by index with paramVALUE below. #IE# and #NS# receive the literals "IE" and
        // "NS", and #NA_BROWSER# its own name.
        String[] paramCODE =
                { "#IP#", "#PORTA#", "#LOGIN_SERVLET#", "#BACK_P2K#", "#NA_LOGIN#", "#NA_SENHA#", "#FIG_BARRA_ESQ#", "#FIG_BARRA_DIR#", "#FIG_LOGO_CSI#", "#NA_BROWSER#", "#IE#", "#NS#", "#TITULO#" };
        String[] paramVALUE =
                { ip, ServletParametroSP.PORTA, ServletParametroSP.SERVLET_LOGIN, ServletParametroSP.BACK_P2K, ServletParametroSP.LOGIN, ServletParametroSP.SENHA, ServletParametroSP.FIG_BARRA_ESQ,
                        ServletParametroSP.FIG_BARRA_DIR, ServletParametroSP.FIG_LOGO_CSI, "NA_BROWSER", "IE", "NS", "SP / Login" };
        try
        {
            // A missing template is wrapped as SRV_001, in the same way as in the other builders.
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }
        catch (FileNotFoundException e)
        {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        CSIDebug.println("MontadorTemplate -> montarTemplateLogin -> final");
        return stBuffer.toString();
    }

    /**
     * Monta o template de erro no login, com a mensagem correspondente
     * 
     * @param mensagemErro
     * @param mensagemBotaoOk
     * @param ip
     * @return
     * @throws FileNotFoundException
     */
    public static String montarTemplateLoginErro(String mensagemErro, String mensagemBotaoOk, String ip) throws FileNotFoundException
    {
        // pega o template da pagina
        StringBuffer stBuffer = new StringBuffer();
        // The caller provides the error message and the OK button text. Nothing here looks up a
        // session or translated messages.
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_LOGIN_ERRO).toString();
        // Same placeholders as the login page, plus the error servlet target and the two caller
        // texts. #TITULO# is not in this list.
        String[] paramCODE =
                { "#IP#", "#PORTA#", "#LOGIN_SERVLET#", "#BACK_P2K#", "#NA_LOGIN#", "#NA_SENHA#", "#FIG_BARRA_ESQ#", "#FIG_BARRA_DIR#", "#FIG_LOGO_CSI#", "#SERVLET_ERRO_LOGAR#", "#MENSAGEM#",
                        "#MENSAGEM_OK#", "#NA_BROWSER#", "#IE#", "#NS#" };
        String[] paramVALUE =
                { ip, ServletParametroSP.PORTA, ServletParametroSP.SERVLET_LOGIN, ServletParametroSP.BACK_P2K, ServletParametroSP.LOGIN, ServletParametroSP.SENHA, ServletParametroSP.FIG_BARRA_ESQ,
                        ServletParametroSP.FIG_BARRA_DIR, ServletParametroSP.FIG_LOGO_CSI, ServletParametroSP.SERVLET_ERRO_LOGAR, mensagemErro, mensagemBotaoOk, "NA_BROWSER", "IE", "NS" };
        // A missing template is not wrapped here. FileNotFoundException goes straight to the
        // caller, which must handle it.
        String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
        stBuffer.append(html);
        return stBuffer.toString();
    }

    /**
     * Montar o template do Menu principal do SP
     * 
     * @param idSessao
     * @param ip
     */
    public static String montarTemplateMenuApplet(String idSessao, String ip) throws ExcecaoServlet
    {
        CSIDebug.println("MontadorTemplate -> montarTemplateMenuApplet -> inicio");
        StringBuffer stBuffer = new StringBuffer();
        try
        {
            // recuperando os valores necessarios para a conexao com o servidor
            String ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
            String portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
            String nomeServidorSP = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_SP");
            String ipServidorCTE = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_CONSTANTES");
            String portaServidorCTE = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONSTANTES");
            String nomeServidorCTE = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONSTANTES");
            String ipServidorAcesso = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR__CONTROLE_ACESSO");
            String portaServidorAcesso = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONTROLE_ACESSO");
            String nomeServidorAcesso = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONTROLE_ACESSO");
            // pega o template da pagina
            String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_MENU_APPLET).toString();
            // seta valores de internacionalizacao ao template da pagina
            String[] paramCODE =
                    { "#IP_SP#", "#PORTA_SPSERVER#", "#SPSERVER#", "#IP_CTE#", "#PORTA_SERVIDORCTE#", "#SERVIDORCTE#", "#IP_ACESSO#", "#PORTA_ACESSO#", "#SERVIDORACESSO#", "#IP#", "#PORTA#", "#NA_IDSESSAO#",
                            "#IDSESSAO#", "#APPLETMENUSPCLIENT#", "#NA_APPLET_MENU#", "#TELA_JAR#" };
            String[] paramVALUE =
                    { ipServidorSP, portaServidorSP, nomeServidorSP, ipServidorCTE, portaServidorCTE, nomeServidorCTE, ipServidorAcesso, portaServidorAcesso, nomeServidorAcesso, ip,
                            ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, idSessao, "com.fensaro.components.sp.applet.AppletMenu", "NA_APPLET_MENU", "MenuApplet.jar" };
            try
            {
                // The inner catch handles only a missing template. ExcecaoObjetoInexistente from
                // the parameter lookups is handled by the outer catch.
                String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
                stBuffer.append(html);
            }
            catch (FileNotFoundException e)
            {
                // SRV_001 raised here is an ExcecaoServlet, so it passes through the outer catch
                // without being changed.
                throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
            }
        }
        catch (ExcecaoObjetoInexistente e)
        {
            // erro devido a constante nao encontrado
            String codigo = e.getCodigo();
            String complemento = e.getComplemento();
            throw new ExcecaoServlet(null, codigo, complemento, e.toString());
        }
        // Reached only on success, since every failure path above throws.
        CSIDebug.println("MontadorTemplate -> montarTemplateMenuApplet -> fim");
        return stBuffer.toString();
    }

}
