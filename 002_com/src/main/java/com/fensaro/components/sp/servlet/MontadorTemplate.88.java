/*
 * Builds the HTML for the monitoring occurrence query screens by filling placeholder tokens in
 * template files under Constants.htmlPath. Each public method resolves the caller's session from
 * idSessao and loads localized texts through ParametrosClient.getMsgs. It then builds two
 * index-aligned arrays, tokens and their values, and hands them with the template path to
 * Library.getFileListReplace. The frame page mainly names the servlets and navigation file for its
 * frames. The parameters page also derives date-entry hints from the session's date pattern, reads
 * a refresh interval and lists occurrence types from a query. escaparHtml entity-encodes the ip,
 * session id and menu code before they enter the markup.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

/**
 * Has only static methods and no fields, so nothing carries over from one call to the next.
 */
public class MontadorTemplate {

    /**
     * Monta o frame da tela de consulta de ocorrencias do monitoramento.
     *
     * @param parametro ParametrosClient
     * @param idSessao String
     * @param ip String
     * @param codOpcaoMenu String
     * @return String
     * @throws ExcecaoServlet
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public static String montarTemplateFrameConsultaOcorrenciaMonitoramento(ParametrosClient parametro,
            String idSessao, String ip, String codOpcaoMenu) throws
            ExcecaoServlet,
            ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {

        // Produces the outer frame page. The three failures it catches become an ExcecaoServlet
        // instead of partial HTML: EX23 for an unknown session, EX25 for a missing title text and
        // SRV_001 for a missing template. Other checked exceptions propagate as declared.
        CSIDebug.println("MontadorTemplate::montarTemplateFrameConsultaOcorrenciaMonitoramento::inicio");

        StringBuffer stBuffer = new StringBuffer();
        // Constants.htmlPath is concatenated directly with the file name and no separator is
        // added, so the folder constant must already end with one.
        String template = new StringBuffer().append(Constants.htmlPath).append(
                "TelaMonitoramentoFrameConsultaOcorrencia.html").toString();

        // Only this file name is substituted into the template; this method never opens the file.
        String htmlNavegacao = "TelaMonitoramentoNavegacaoConsultaOcorrencia.html";

        SessaoComponente sessao = null;
        try {
            CSIDebug.println(
                    "MontadorTemplate::montarTemplateFrameConsultaOcorrenciaMonitoramento::parametro -> " +
                    parametro);
            CSIDebug.println(
                    "MontadorTemplate::montarTemplateFrameConsultaOcorrenciaMonitoramento::idseesao -> " +
                    idSessao);
            // The raw id is wrapped in a ChaveString for the lookup. The session is kept because
            // getMsgs receives it together with the requested codes.
            sessao =
                    parametro.getClienteControleAcesso().buscaSessao(new ChaveString(
                    idSessao));
            CSIDebug.println(
                    "MontadorTemplate::montarTemplateFrameConsultaOcorrenciaMonitoramento::Passei da sessao");
        } catch(ExcecaoObjetoInexistente erro) {
            CSIDebug.println(
                    "MontadorTemplate::montarTemplateFrameConsultaOcorrenciaMonitoramento::Erro_busca_sessao",
                    3);
            // An unknown session id stops page building here with code EX23, before any text is
            // fetched.
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        String[] codigosInternacionalizacao = new String[1];
        String lblTitulo = "";

        codigosInternacionalizacao[0] = "LBL_MONITORAMENTO_CONSULTA_OCORRENCIA_MSG_TITULO";
        // getMsgs returns a collection keyed by the requested codes. busca throws
        // ExcecaoObjetoInexistente when a code has no text, and that is rethrown as EX25.
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
        try {
            CSIDebug.println(
                    "MontadorTemplate::montarTemplateFrameConsultaOcorrenciaMonitoramento::Tentando pegar as contantes de controle",
                    2);
            lblTitulo = cte.busca("LBL_MONITORAMENTO_CONSULTA_OCORRENCIA_MSG_TITULO");
        } catch(ExcecaoObjetoInexistente erro) {
            CSIDebug.println(
                    "MontadorTemplate::montarTemplateFrameConsultaOcorrenciaMonitoramento::Erro_busca_contantes",
                    2);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        CSIDebug.println(
                "MontadorTemplate::montarTemplateFrameConsultaOcorrenciaMonitoramento::Pega constantes de internacionalização",
                2);



        // Tokens and values are matched by index, so paramCODE[k] is replaced by paramVALUE[k],
        // with 14 entries in each array. Adding a token without adding its value at the same
        // position shifts every later token onto the wrong value.
        String[] paramCODE = {
                "#BACK_P2K#",
                "#IP#",
                "#PORTA#",
                "#NA_IDSESSAO#",
                "#IDSESSAO#",
                "#LBL_MONITORAMENTO_CONSULTA_OCORRENCIA_MSG_TITULO#",
                "#CONS_PARAM_MONITORAMENTO_CONSULTA_OCORRENCIA_SERVLET#",
                "#CONS_RESULT_MONITORAMENTO_CONSULTA_OCORRENCIA_SERVLET#",
                "#CONS_NAVEGACAO_MONITORAMENTO_CONSULTA_OCORRENCIA#", "#CONS_BARRA_STATUS_SP_SERVLET#",
                "#OPCAO_MENU#", "#COD_OPCAO_MENU#",
                "#OPERACAO_RESULTADO_CONSULTA#", "#OPERACAO#"
            };
        // ip, idSessao and codOpcaoMenu pass through escaparHtml. The two class names fill the
        // parameter and result servlet tokens. The last two strings are fixed operation names for
        // #OPERACAO_RESULTADO_CONSULTA# and #OPERACAO#.
        String[] paramVALUE = {
                ServletParametroSP.BACK_P2K,
                escaparHtml(ip), ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, escaparHtml(idSessao),
                lblTitulo,
                "com.fensaro.components.sp.servlet.monitoramento.consultaOcorrencia.ServletParamConsultaOcorrenciaMonitor",
                "com.fensaro.components.sp.servlet.monitoramento.consultaOcorrencia.ServletResultConsultaOcorrenciaMonitor",
                htmlNavegacao, ServletParametroSP.BARRA_STATUS_SP_SERVLET,
                "OPCAO_MENU", escaparHtml(codOpcaoMenu),
                "OPER_MONTAR_RESULTADO_CONSULTA", "OPER_MONTAR_DADOS_CONSULTA"
            };
        try {
            // getFileListReplace reads the template and applies the replacements. A missing file
            // becomes SRV_001 carrying the template path and the exception text, with no cause
            // attached.
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);

            stBuffer.append(html);

        } catch(FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }

        CSIDebug.println(
                "Montador Template::montarTemplateFrameConsultaOcorrenciaMonitoramento-> Saindo com sucesso...",
                2);

        String temp = stBuffer.toString();
        // The whole generated page is written to the debug log before it is returned, so each
        // large page makes an equally large log entry.
        CSIDebug.println(temp);
        return temp;
    }

    /**
     * Monta a tela de parametros da consulta de ocorrencias do monitoramento.
     *
     * @param request HttpServletRequest
     * @param parametro ParametrosClient
     * @param idSessao String
     * @param ip String
     * @param lojas Object[]
     * @param msgErro String[]
     * @param codOpcaoMenu String
     * @return String
     * @throws ExcecaoServlet
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */

    public static String montarTemplateParamConsultaOcorrenciaMonitoramento(
            HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, Object[] lojas,
            String[] msgErro, String codOpcaoMenu) throws
            ExcecaoServlet,
            ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {

        // Builds the query-parameters page. It resolves the session, derives date hints from the
        // session's date pattern and gathers the refresh interval, the store combo, the
        // occurrence-type options and the labels. It then fills a 50-token template.
        MensagensPorArquivo msgPorArq = null;
        ResultQueryLight queryLight = null;
        String htmlListBoxTiposOcorrenciaPai = null;


        String htmlListBoxStatusRequisicao = null;
        String tempoSegundos = null;
        String dataCorrente = null;
        String mensagemErro = "";

        CSIDebug.println(
                "** MontadorTemplate::montarTemplateParamConsultaOcorrenciaMonitoramento():: inicio");

        StringBuffer stBuffer = new StringBuffer();
        // The template, style and date-script paths all start from Constants.htmlPath. estilo and
        // formataData are only substituted as strings for #ESTILO# and #FORMATA_DATA# and are
        // never opened here.
        String template = new StringBuffer().append(Constants.htmlPath).append(
                "TelaMonitoramentoParamConsultaOcorrencia.html").toString();
        CSIDebug.println(
                "** MontadorTemplate::montarTemplateParamConsultaOcorrenciaMonitoramento():: Template " +
                template);

        String estilo = new StringBuffer().append(Constants.htmlPath).append(
                ServletParametroSP.ESTILO_CSS).toString();
        String formataData = new StringBuffer().append(Constants.htmlPath).append(
                ServletParametroSP.FORMATA_DATA_IE).toString();

        String arquivo = "";


        SessaoComponente sessao = null;

        try {
            sessao =
                    parametro.getClienteControleAcesso().buscaSessao(new ChaveString(
                    idSessao));
        } catch(ExcecaoObjetoInexistente erro) {
            // As on the frame page, an unknown session ends with EX23 before any other work is
            // done.
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        // When the pattern has no separator character, the separator stays '0' and both separator
        // positions stay 0.
        char separadorData = '0';
        // Holds exactly two separators. A pattern with a third character other than d, m or y
        // makes posSeparador[separador++] throw ArrayIndexOutOfBoundsException.
        int[] posSeparador = new int[2];

        int posDia = -1;
        int posMes = -1;
        int posAno = -1;
        int quantDigitosAno = 0;
        int quantSeparador = 0; //Controle quantos separadores foram lidos.

        int separador = 0;
        String padraoData = "";

        // The pattern comes from the session's internationalization parameters and must be
        // non-null, since the loop calls length() on it.
        padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
        char charLido;

        // Positions are counted as if the separators were removed, i.e. in the digits-only input.
        // For example, dd/mm/yyyy gives posDia 0, first separator 2, posMes 2, second separator 4,
        // posAno 4, four year digits and '/' as the separator.
        for(int i = 0; i < padraoData.length(); i++) {
            charLido = padraoData.charAt(i);

            // Only the first 'd' and the first 'm' record a position. A repeated d or m matches no
            // branch, because the last test excludes d, m and y, so it counts neither as a
            // position nor as a separator.
            if(charLido == 'd' && posDia == -1) {
                posDia = i - quantSeparador;
            } else if(charLido == 'm' && posMes == -1) {
                posMes = i - quantSeparador;
            } else if(charLido == 'y') {
                quantDigitosAno++;
                if(posAno == -1) {
                    posAno = i - quantSeparador;
                }
            } else if(charLido != 'd' && charLido != 'm' && charLido != 'y') {
                posSeparador[separador++] = i - quantSeparador;
                separadorData = padraoData.charAt(i);
                quantSeparador++;
            }

        }

        int posSeparador1 = posSeparador[0];
        int posSeparador2 = posSeparador[1];

        // The returned markup is later substituted for #LIST_BOX_ORIGEM#.
        StringBuffer lojasHTML = criarHtmlComboLojas(idSessao, parametro);

        //Busca o Tempo de Refresh da consulta.
        arquivo = "monitoramentoTimeoutConsulta";
        // The interval text comes from the message file monitoramentoTimeoutConsulta. A null or
        // blank value, or any exception while reading it, falls back to "60", so the page always
        // gets a value.
        try {
            msgPorArq = new MensagensPorArquivo(arquivo);
            tempoSegundos = msgPorArq.getDescricao("CONST_TEMPORIZADOR_EXECUCAO_CONSULTA");
            if(tempoSegundos == null || tempoSegundos.trim().length() == 0) {
                tempoSegundos = "60";
            }
        } catch(Exception e) {
            tempoSegundos = "60";
        }

        //montar lista Processo Pai
        CSIDebug.println(
                "MontadorTemplate::montarTemplateParamConsultaOcorrenciaMonitoramento::geraHtmListBoxProcessoPrincipal");
        htmlListBoxTiposOcorrenciaPai = "";

        CSIDebug.println(
                "MontadorTemplate::montarTemplateParamConsultaOcorrenciaMonitoramento::Recuperando os Processos Principal.");
        // Each row gives column 0 as the option value and column 1 as the visible text. Both are
        // cast to String, so a column holding another type throws ClassCastException.
        queryLight = FabricaDALEP.getCadastroTransacoes().buscarMonitoramentoTiposOcorrenciaPai();

        for(int i = 0; i < queryLight.getQtdeLines(); i++) {

            QueryLineLigth queryLine = queryLight.getLine(i);

            // Each row appends one option; for example, a row ("7", "X") adds <option
            // value="7">X</option>. A new buffer is created and copied on every iteration.
            htmlListBoxTiposOcorrenciaPai =
                    new StringBuffer().append(htmlListBoxTiposOcorrenciaPai).append("<option value=\"").append((
                    String)queryLine.getElemento(0)).append("\">").append((String)queryLine.getElemento(1)).append(
                    "</option>").toString();

        }

        // With no rows the string is already empty, so the list-box token is filled with "" and
        // the box has no options.
        if(htmlListBoxTiposOcorrenciaPai.trim().length() == 0) {
            htmlListBoxTiposOcorrenciaPai = "";
        }


        CSIDebug.println(
                "MontadorTemplate::montarTemplateParamConsultaOcorrenciaMonitoramento::geraHtmListBoxOrigemRequisicao");
        // Today's date is formatted with the session's internationalization rules and fills
        // #LBL_MONITORAMENTO_DATA_CORRENTE#.
        dataCorrente = sessao.getParametrosInternacionalizacao().dataToString(new Data());


        String lblData = "";
        String lblTpOcorrencia = "";
        String lblPeriodoConsulta = "";
        String lblPeriodoConsultaDe = "";
        String lblPeriodoConsultaA = "";
        String lblOrigem = "";
        String msgDataInvalida = "";
        String lblRefresh = "";
        String lblLoja = "";
        String lblStatus = "";
        String lblTabela1 = "";
        String lblTabela2 = "";
        String lblTabela3 = "";
        String lblTabela4 = "";
        String lblTabela5 = "";
        String lblTabela6 = "";
        String lblTabela7 = "";

        // All twenty codes are fetched in one getMsgs call, and some appear twice. Each busca
        // below looks up by code string, not by position in this array.
        String[] codigosInternacionalizacao = new String[20];

        codigosInternacionalizacao[0] = "LBL_MONITORAMENTO_CONSULTA_OCORRENCIA_MSG_TITULO";
        codigosInternacionalizacao[1] = "LBL_MONITORAMENTO_OCORRENCIA_DATA";
        codigosInternacionalizacao[2] = "LBL_MONITORAMENTO_OCORRENCIA_TBL6";
        codigosInternacionalizacao[3] = "LBL_MONITORAMENTO_OCORRENCIA_PERIODO_CONSULTA";
        codigosInternacionalizacao[4] = "LBL_MONITORAMENTO_OCORRENCIA_PERIODO_CONSULTA_DE";
        codigosInternacionalizacao[5] = "LBL_MONITORAMENTO_OCORRENCIA_PERIODO_CONSULTA_A";
        codigosInternacionalizacao[6] = "LBL_MONITORAMENTO_OCORRENCIA_DATA_INICIAL";
        codigosInternacionalizacao[7] = "LBL_MONITORAMENTO_OCORRENCIA_DATA_FINAL";
        codigosInternacionalizacao[8] = "LBL_MONITORAMENTO_OCORRENCIA_TBL2";
        codigosInternacionalizacao[9] = "ERRO_MSG_DATA_INVALIDA";
        codigosInternacionalizacao[10] = "LBL_MONITORAMENTO_OCORRENCIA_REFRESH";
        codigosInternacionalizacao[11] = "LBL_MONITORAMENTO_OCORRENCIA_TBL12";
        codigosInternacionalizacao[12] = "LBL_MONITORAMENTO_OCORRENCIA_TBL7";
        codigosInternacionalizacao[13] = "LBL_MONITORAMENTO_OCORRENCIA_TBL1";
        codigosInternacionalizacao[14] = "LBL_MONITORAMENTO_OCORRENCIA_TBL12";
        codigosInternacionalizacao[15] = "LBL_MONITORAMENTO_OCORRENCIA_TBL3";
        codigosInternacionalizacao[16] = "LBL_MONITORAMENTO_OCORRENCIA_TBL4";
        codigosInternacionalizacao[17] = "LBL_MONITORAMENTO_OCORRENCIA_TBL5";
        codigosInternacionalizacao[18] = "LBL_MONITORAMENTO_OCORRENCIA_TBL7";
        codigosInternacionalizacao[19] = "LBL_MONITORAMENTO_OCORRENCIA_TBL8";


        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        /*Busca a mensagem de erro recebida*/
        if(msgErro != null) {
            CSIDebug.println(
                    "MontadorTemplate::montarTemplateParamConsultaOcorrenciaMonitoramento -> msgErro[0] => " +
                    msgErro[0]);
            String[] codigosInternacionalizacaoErro = new String[1];
            codigosInternacionalizacaoErro[0] = msgErro[0];
            ColecaoConstante cteErro = parametro.getMsgs(5, codigosInternacionalizacaoErro, sessao);

            try {
                CSIDebug.println(
                        "MontadorTemplate::montarTemplateParamConsultaOcorrenciaMonitoramento::Codigo: " +
                        msgErro[0]);
                mensagemErro = cteErro.busca(msgErro[0]);
                // A translation "T" with detail "D" becomes "TD", with nothing inserted between
                // them.
                mensagemErro = new StringBuffer().append(mensagemErro).append(msgErro[1]).toString();
            } catch(ExcecaoObjetoInexistente erro) {
                CSIDebug.println(
                        "MontadorTemplate::montarTemplateParamConsultaOcorrenciaMonitoramento::Erro_busca_contantes",
                        3);
                // A code that has no text ends the page with EX25, the same code used for the
                // labels.
                throw new ExcecaoServlet(erro, "EX25", "", "");
            }
        }

        // All labels are read inside one try, so the first code without text aborts the page with
        // EX25 and none of the later labels are read.
        try {
            lblTpOcorrencia = cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL6");
            lblPeriodoConsulta =
                    cte.busca("LBL_MONITORAMENTO_OCORRENCIA_PERIODO_CONSULTA");
            lblPeriodoConsultaDe =
                    cte.busca("LBL_MONITORAMENTO_OCORRENCIA_PERIODO_CONSULTA_DE");
            lblPeriodoConsultaA =
                    cte.busca("LBL_MONITORAMENTO_OCORRENCIA_PERIODO_CONSULTA_A");
            lblOrigem = cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL2");
            lblData = cte.busca("LBL_MONITORAMENTO_OCORRENCIA_DATA");
            msgDataInvalida = cte.busca("ERRO_MSG_DATA_INVALIDA");
            lblRefresh = cte.busca("LBL_MONITORAMENTO_OCORRENCIA_REFRESH");
            lblLoja = cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL12");
            lblStatus = cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL7");
            lblTabela1 = cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL1");
            lblTabela2 = cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL12");
            lblTabela3 = cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL3");
            lblTabela4 = cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL4");
            lblTabela5 = cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL5");
            lblTabela6 = cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL7");
            lblTabela7 = cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL8");

        } catch(ExcecaoObjetoInexistente erro) {
            CSIDebug.println(
                    "** MontadorTemplate::montarTemplateParamConsultaOcorrenciaMonitoramento():: ERRO:: " +
                    erro);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        // There are 50 tokens, index-aligned with paramVALUE. #SEPARADOR_DATA#, #POS_SEPARADOR_1#
        // and #POS_SEPARADOR_2# each appear twice with identical values at both positions, so
        // change both copies together.
        String[] paramCODE = {
                "#BACK_P2K#",
                "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#NA_ACAO#", "#IDSESSAO#",
                "#CONS_BUSCA_DADOS_SERVLET#", "#LBL_MONITORAMENTO_OCORRENCIA_TBL1#",
                "#LBL_MONITORAMENTO_OCORRENCIA_TBL2#", "#LBL_MONITORAMENTO_OCORRENCIA_TBL3#",
                "#LBL_MONITORAMENTO_OCORRENCIA_TBL4#", "#LBL_MONITORAMENTO_OCORRENCIA_TBL5#",
                "#LBL_MONITORAMENTO_OCORRENCIA_TBL6#", "#LBL_MONITORAMENTO_OCORRENCIA_TBL7#",
                "#LBL_MONITORAMENTO_TIPO_OCORRENCIA#", "#LIST_BOX_TIPO_OCORRENCIA#",
                "#LBL_MONITORAMENTO_LOJA#", "#LBL_MONITORAMENTO_DATA#", "#LBL_MONITORAMENTO_REFRESH#",
                "#LBL_MONITORAMENTO_TEMPORIZADOR#", "#LBL_MONITORAMENTO_DATA_CORRENTE#",
                "#LBL_MONITORAMENTO_ORIGEM#", "#LIST_BOX_ORIGEM#", "#LBL_MONITORAMENTO_STATUS#",
                "#LIST_BOX_STATUS#",
                "#LBL_MONITORAMENTO_OCORRENCIA_PERIODO_CONSULTA#",
                "#LBL_MONITORAMENTO_OCORRENCIA_PERIODO_CONSULTA_DE#",
                "#LBL_MONITORAMENTO_OCORRENCIA_PERIODO_CONSULTA_A#", "#SEPARADOR_DATA#",
                "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#", "#SEPARADOR_DATA#", "#POS_SEPARADOR_1#",
                "#POS_SEPARADOR_2#", "#POS_DIA#", "#POS_MES#", "#POS_ANO#", "#QUANT_DIG_ANO#",
                "#PADRAO_DATA#", "#MAX_TAMANHO_DATA#", "#TAMANHO_DATA#", "#FORMATA_DATA#",
                "#ESTILO#", "#MSG_DT_INVALIDA#",
                "#CONS_FRAMES_RELATORIO_SERVLET#", "#CONS_FRAMES_RELAT_EMAIL_SERVLET#",

                "#OPCAO_MENU#", "#OPCAO_MENU_MAN_RI#", "#OPERACAO#", "#SERVLET_ALVO#"
            };

        // The date hints from the loop above are sent as decimal strings. #PADRAO_DATA# gets the
        // raw pattern, and the next two tokens get its length and its length plus 2; dd/mm/yyyy
        // gives "10" and "12".
        String[] paramVALUE = {

                ServletParametroSP.BACK_P2K,
                escaparHtml(ip), ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, "NA_ACAO",
                escaparHtml(idSessao),
                "com.fensaro.components.sp.servlet.monitoramento.consultaOcorrencia.ServletExecucaoConsultaOcorrenciaMonitor",
                lblTabela1,
                lblTabela2,
                lblTabela3,
                lblTabela4,
                lblTabela5,
                lblTabela6,
                lblTabela7,
                lblTpOcorrencia,
                htmlListBoxTiposOcorrenciaPai,
                lblLoja,
                lblData,
                lblRefresh,
                tempoSegundos,
                dataCorrente.toString(),
                lblOrigem,
                lojasHTML.toString(),
                lblStatus,
                htmlListBoxStatusRequisicao,
                lblPeriodoConsulta,
                lblPeriodoConsultaDe,
                lblPeriodoConsultaA,
                String.valueOf(separadorData),
                String.valueOf(posSeparador1),
                String.valueOf(posSeparador2),
                String.valueOf(separadorData),
                String.valueOf(posSeparador1),
                String.valueOf(posSeparador2),
                String.valueOf(posDia),
                String.valueOf(posMes),
                String.valueOf(posAno),
                String.valueOf(quantDigitosAno),
                padraoData,
                String.valueOf(padraoData.length()),
                String.valueOf(padraoData.length() + 2),
                formataData,
                estilo,
                msgDataInvalida,
                ServletParametroSP.FRAMES_RELATORIO_SERVLET,
                ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,

                "OPCAO_MENU",
                escaparHtml(codOpcaoMenu),
                "OPER_EXECUTAR_CONSULTA",
                "SERVLET_ALVO"
            };

        try {
            // arquivo ends up holding the template path, which is the name reported in SRV_001 if
            // the file cannot be found.
            arquivo = estilo;
            arquivo = template;
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);

            stBuffer.append(html);

        } catch(FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
        }
        return stBuffer.toString();
    }

    /**
     * Replaces the five HTML-significant characters with entities and copies every other character
     * unchanged. Null returns null and an empty string returns an empty string. For example, a<b &
     * "c" becomes a&lt;b &amp; &quot;c&quot;.
     */
    private static String escaparHtml(String valor) {
        if(valor == null) {
            return null;
        }
        // The buffer starts at the input length; it grows by itself when entities make the output
        // longer.
        StringBuffer sb = new StringBuffer(valor.length());
        for(int i = 0; i < valor.length(); i++) {
            char c = valor.charAt(i);
            switch(c) {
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
