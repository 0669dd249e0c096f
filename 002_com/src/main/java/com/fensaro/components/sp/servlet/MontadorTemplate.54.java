/*
 * Builds servlet HTML pages by reading a template file under Constants.htmlPath and replacing each
 * #CODE# marker with a value through Library.getFileListReplace, which takes a code array and a
 * value array in parallel. Every public method follows the same order. It looks up the session for
 * idSessao (a missing session becomes ExcecaoServlet EX23), fetches the session's
 * internationalised messages with getMsgs, and reads each one with busca (a missing message
 * becomes EX25). It then fills the template; a FileNotFoundException becomes SRV_001. Values that
 * arrive as arguments go through escaparHtml first. The consistency page also derives date-field
 * positions from the session's date pattern and adds store combo and status bar markup.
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

/**
 * Builds HTML templates for the servlet pages, filling the frame, consistency
 * and report templates with session data, internationalised messages and
 * store combo markup.
 */
public class MontadorTemplate {

    /**
     * Fills TelaFrames.html for the general sales demonstration. The page points its servlet at
     * DadosDemonstGeralVendasSPServletR and its lower frame at TelaVazia.html, with the
     * internationalised title as the only translated text.
     */
    public static String montarTemplateDadosFrameDemonstGeralVendasR(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        CSIDebug.println("Entrou no montarTemplateDadosFrameDemonstGeralVendasR");

        StringBuffer stBuffer = new StringBuffer();
        String template = Constants.htmlPath + "TelaFrames.html";

        SessaoComponente sessao = null;
        try {
            // The session has to be resolved before getMsgs, because the messages are fetched for
            // that session's internationalisation settings.
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro) {
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        String[] codigosInternacionalizacao = new String[1];

        String titulo = "";

        codigosInternacionalizacao[0] = "DEMONST_GERAL_VENDAS_MSG_TITULO";

        // Only the codes in the array are requested, so the key passed to busca below must match
        // one of them exactly, or busca throws and the method ends with EX25.
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        try {
            titulo = cte.busca("DEMONST_GERAL_VENDAS_MSG_TITULO");
        } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameDemonstGeralVendasR->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        try {
            // paramCODE and paramVALUE are matched by index: the i-th marker is replaced by the
            // i-th value, so both arrays must keep the same length (nine here) and order.
            String paramCODE[] = new String[]{"#IP#", "#PORTA#", "#NA_IDSESSAO#",
                "#IDSESSAO#", "#SERVLET#", "#FRAME_DOWN#", "#TITULO#", "#OPCAO_MENU#", "#COD_OPCAO_MENU#"};

            // idSessao and codOpcaoMenu go through escaparHtml before insertion, while ip, the
            // title and the constants are inserted unchanged. #OPCAO_MENU# receives the literal
            // field name "OPCAO_MENU", not a value.
            String paramVALUE[] = new String[]{ip, ServletParametroSP.PORTA,
                ServletParametroSP.NA_IDSESSAO, escaparHtml(idSessao), "com.fensaro.components.sp.servlet.DadosDemonstGeralVendasSPServletR", "TelaVazia.html", titulo, "OPCAO_MENU", escaparHtml(codOpcaoMenu)};

            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (java.io.FileNotFoundException e) {
            // The cause is passed as null; the template path and the exception text are carried
            // instead, so the message shows which file was not found.
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }

        return stBuffer.toString();
    }

    /**
     * Same page as the general sales demonstration frame, but titled with
     * SINTETICO_VENDAS_PROD_MSG_TITULO and pointing at DadosSinteticoVendasProdutoSPServletR.
     */
    public static String montarTemplateDadosFrameSinteticoVendasProdutoR(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameSinteticoVendasProduto->inicio");

        StringBuffer stBuffer = new StringBuffer();
        String template = Constants.htmlPath + "TelaFrames.html";

        SessaoComponente sessao = null;
        try {
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro) {
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        String[] codigosInternacionalizacao = new String[1];

        String titulo = "";

        codigosInternacionalizacao[0] = "SINTETICO_VENDAS_PROD_MSG_TITULO";

        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        try {
            titulo = cte.busca("SINTETICO_VENDAS_PROD_MSG_TITULO");
        } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameSinteticoVendasProduto->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        try {
            String paramCODE[] = new String[]{"#IP#", "#PORTA#", "#NA_IDSESSAO#",
                "#IDSESSAO#", "#SERVLET#", "#FRAME_DOWN#", "#TITULO#", "#OPCAO_MENU#", "#COD_OPCAO_MENU#"};

            String paramVALUE[] = new String[]{ip, ServletParametroSP.PORTA,
                ServletParametroSP.NA_IDSESSAO, escaparHtml(idSessao), "com.fensaro.components.sp.servlet.DadosSinteticoVendasProdutoSPServletR", "TelaVazia.html", titulo, "OPCAO_MENU", escaparHtml(codOpcaoMenu)};

            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (java.io.FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }

        return stBuffer.toString();
    }

    /**
     * Builds the sales consistency query page. Besides labels and buttons, it passes the session's
     * date pattern broken into positions for the page to use. It also inserts today's date, the
     * store combo from criarHtmlComboLojas and the status bar from criarStatusBarHTML.
     */
    public static String montarTemplateDadosConsistenciaVendasR(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        CSIDebug.println("MontadorTemplate::montarTemplateDadosConsistenciaVendas->inicio", 3);

        StringBuffer stBuffer = new StringBuffer();
        String template = Constants.htmlPath + ServletParametroSP.TELACONSISTENCIAVENDAS_R;
        String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
        String formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
        String arquivo = "";

        CSIDebug.println("MontadorTemplate:montarTemplateDadosConsistenciaVendas->Template " + template, 3);

        SessaoComponente sessao = null;
        // These defaults survive when the pattern lacks an element: '0' if no separator appears,
        // -1 for an absent day, month or year, and 0 separators or year digits.
        char separadorData = '0';
        int[] posSeparador = new int[2];
        int posDia = -1;
        int posMes = -1;
        int posAno = -1;
        int quantDigitosAno = 0;
        int quantSeparador = 0;
        int separador = 0;
        String padraoData = "";
        int posSeparador1;
        int posSeparador2;

        try {
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

            padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();

            // Positions of day, month, year and separators, counted without the separators
            for (int i = 0; i < padraoData.length(); i++) {
                // Only the first d and first m set a position, while every y adds to the year
                // digit count. For "dd/mm/yyyy": '/' at index 2 gives posSeparador[0]=2, m at 3
                // gives posMes=2, '/' at 5 gives posSeparador[1]=4, and y at 6 gives posAno=4 with
                // quantDigitosAno=4, with posDia=0. Only lowercase d, m and y are letters; any
                // other character counts as a separator.
                char charLido = padraoData.charAt(i);
                if (charLido == 'd' && posDia == -1) {
                    posDia = i - quantSeparador;
                } else if (charLido == 'm' && posMes == -1) {
                    posMes = i - quantSeparador;
                } else if (charLido == 'y') {
                    quantDigitosAno++;
                    if (posAno == -1) {
                        posAno = i - quantSeparador;
                    }
                } else if (charLido != 'd' && charLido != 'm' && charLido != 'y') {
                    // The array has two slots, so the pattern is expected to hold at most two
                    // separator characters. separadorData keeps the last one seen, so a single
                    // separator character is assumed for the whole pattern.
                    posSeparador[separador++] = i - quantSeparador;
                    separadorData = padraoData.charAt(i);
                    quantSeparador++;
                }
            }

            // These locals are assigned only inside the try. They are still definitely assigned
            // afterwards, because the catch always throws.
            posSeparador1 = posSeparador[0];
            posSeparador2 = posSeparador[1];
        } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_sessao", 3);
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }
        // Built only after the session lookup above has succeeded. It takes the raw idSessao
        // rather than the escaped one.
        StringBuffer lojasHTML = criarHtmlComboLojas(idSessao, parametro);

        // The array has nine slots, one per busca call below. A new label needs a larger array, a
        // new entry and a matching busca.
        String[] codigosInternacionalizacao = new String[9];

        String titulo = "";
        String lbData = "";
        String btnOK = "";
        String btnCancelar = "";
        String btnAjuda = "";
        String erroData = "";
        String btnEmail = "";
        String lblLoja = "";
        String erroLoja = "";

        codigosInternacionalizacao[0] = "CONSISTENCIA_VENDAS_MSG_TITULO";
        codigosInternacionalizacao[1] = "CONSISTENCIA_VENDAS_MSG_LBDATA";
        codigosInternacionalizacao[2] = "CONSISTENCIA_VENDAS_MSG_BTN_OK";
        codigosInternacionalizacao[3] = "CONSISTENCIA_VENDAS_MSG_BTN_CANCELAR";
        codigosInternacionalizacao[4] = "CONSISTENCIA_VENDAS_MSG_BTN_AJUDA";
        codigosInternacionalizacao[5] = "ERRO_MSG_PADRAO_DATA";
        codigosInternacionalizacao[6] = "ERM_LBL_BTN_EMAIL";
        codigosInternacionalizacao[7] = "LOJA";
        codigosInternacionalizacao[8] = "ERRO_MSG_LOJA_VAZIA";

        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        CSIDebug.println("Pega a data atual");
        // Today's date is formatted with the session's own pattern, so it agrees with the
        // positions derived above. It fills #DATA#.
        Data dataAtual = new Data();
        String data = sessao.getParametrosInternacionalizacao().dataToString(dataAtual);
        CSIDebug.println("data: " + data);
        try {
            titulo = cte.busca("CONSISTENCIA_VENDAS_MSG_TITULO");
            lbData = cte.busca("CONSISTENCIA_VENDAS_MSG_LBDATA");
            btnOK = cte.busca("CONSISTENCIA_VENDAS_MSG_BTN_OK");
            btnCancelar = cte.busca("CONSISTENCIA_VENDAS_MSG_BTN_CANCELAR");
            btnAjuda = cte.busca("CONSISTENCIA_VENDAS_MSG_BTN_AJUDA");
            erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
            btnEmail = cte.busca("ERM_LBL_BTN_EMAIL");
            lblLoja = cte.busca("LOJA");
            erroLoja = cte.busca("ERRO_MSG_LOJA_VAZIA");
        } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        try {
            // This is the longest mapping in the class: 42 markers, matched one to one with the 42
            // values below. Inserting a marker anywhere other than at the same index in both
            // arrays shifts every later value.
            String paramCODE[] = new String[]{"#IP#", "#PORTA#", "#NA_IDSESSAO#",
                "#IDSESSAO#", "#CONS_CONSULTACONSISTENCIAVENDAS_SERVLET_R#",
                "#TITULO#", "#LBDATA#", "#BTNOK#", "#BTNCANCELAR#",
                "#BTNAJUDA#", "#CV_OK#", "#CV_CANCELAR#",
                "#CV_AJUDA#", "#STATUS_BAR#", "#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#",
                "#POS_DIA#", "#POS_MES#", "#POS_ANO#", "#QUANT_DIG_ANO#", "#ERRO_DATA#", "#PADRAO_DATA#",
                "#MAX_TAMANHO_DATA#", "#TAMANHO_DATA#", "#BTNEMAIL#", "#CV_EMAIL#", "#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
                "#CONS_FRAMES_RELATORIO_SERVLET_R#", "#SERVLET_ALVO#", "#TITULO_RELATORIO#", "#OPCAO_MENU#",
                "#COD_OPCAO_MENU#", "#NA_CAMPOALVO#", "#NA_CAMPOALVODESC#", "#LBLLOJA#", "#FIG_BROWSER#",
                "#CONS_LOJA#", "#CONS_DATA#", "#DATA#", "#ERRO_MSG_LOJA_VAZIA#", "#CV_SELECT_LOJA#"};

            // The date markers take the numbers derived above. For "dd/mm/yyyy",
            // #MAX_TAMANHO_DATA# gets 10 (the pattern length) and #TAMANHO_DATA# gets 12 (length
            // plus 2). #CONS_LOJA# and #CONS_DATA# receive the field names "CV_LOJA" and
            // "CV_DATA", and #CV_SELECT_LOJA# receives the store combo markup.
            String paramVALUE[] = new String[]{ip, ServletParametroSP.PORTA,
                ServletParametroSP.NA_IDSESSAO, escaparHtml(idSessao),
                ServletParametroSP.CONSULTACONSISTENCIAVENDAS_SERVLET_R, titulo, lbData, btnOK,
                btnCancelar, btnAjuda, "CV_OK", "CV_CANCELAR", "CV_AJUDA",
                criarStatusBarHTML(parametro, idSessao), String.valueOf(separadorData), String.valueOf(posSeparador1), String.valueOf(posSeparador2),
                String.valueOf(posDia), String.valueOf(posMes), String.valueOf(posAno), String.valueOf(quantDigitosAno), erroData, padraoData, String.valueOf(padraoData.length()), String.valueOf(padraoData.length() + 2),
                btnEmail, "CV_EMAIL", ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET, ServletParametroSP.FRAMES_RELATORIO_SERVLET, "SERVLET_ALVO", "TITULO_RELATORIO", "OPCAO_MENU", escaparHtml(codOpcaoMenu),
                ServletParametroSP.NA_CAMPOALVO, ServletParametroSP.NA_CAMPOALVODESCRICAO, lblLoja, ServletParametroSP.FIG_BROWSER, "CV_LOJA", "CV_DATA", data, erroLoja, lojasHTML.toString()};

            // arquivo is the path reported in SRV_001. After these three assignments it holds the
            // template path.
            arquivo = estilo;
            arquivo = formataData;
            arquivo = template;

            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (java.io.FileNotFoundException e) {
            // Reports arquivo, which at this point equals template.
            throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
        }

        return stBuffer.toString();
    }

    /**
     * Builds the generic query frame set. parametros must have at least one element; parametros[0]
     * is escaped and inserted as #POST_STRING#. A missing title message is reported as EX25.
     */
    public static String montarTemplateFrameConsultaGenericaR(ParametrosClient parametro, String idSessao, String ip, String[] parametros)
            throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        CSIDebug.println("MontadorTemplate::montarTemplateFrameConsultaGenericaSPServlet->inicio", 2);

        StringBuffer stBuffer = new StringBuffer();
        String template = Constants.htmlPath + ServletParametroSP.TELA_CONSULTA_GENERICA;
        String paginaVazia = Constants.htmlPath + "TelaVazia.html";
        SessaoComponente sessao = null;

        try {
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateFrameConsultaGenerica->Erro_busca_sessao", 3);
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        String[] codigosInternacionalizacao = new String[1];
        String lblTitulo = "";
        codigosInternacionalizacao[0] = "LB_TITULO_CONSULTA_GENERICA";

        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        try {
            CSIDebug.println("MontadorTemplate::montarTemplateFrameConsultaGenerica -> Tentando pegar as contantes de controle", 2);
            lblTitulo = cte.busca("LB_TITULO_CONSULTA_GENERICA");
        } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateFramesBtnConsultaBordero->Erro_busca_contantes", 2);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        try {
            String paramCODE[] = new String[]{"#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#CB_PAGINA_TITULO#",
                "#PARAM_CONSULTA_GENERICA_SERVLET#", "#RESULT_CONSULTA_GENERICA_SERVLET#", "#PAGINA_CONSULTA_GENERICA_SERVLET#",
                "#INFO_CONSULTA_GENERICA_SERVLET#", "#ACAO_CONSULTA_GENERICA_SERVLET#", "#PAGINA_VAZIA#", "#FRAME_DOWN#", "#POST_STRING#"};

            // #PAGINA_VAZIA# gets the full path under Constants.htmlPath, while #FRAME_DOWN# gets
            // the bare name TelaVazia.html. The result and action servlets are fixed class names;
            // the other servlets come from ServletParametroSP.
            String paramVALUE[] = new String[]{ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, escaparHtml(idSessao), lblTitulo,
                ServletParametroSP.PARAM_CONSULTA_GENERICA_SERVLET, "com.fensaro.components.sp.servlet.ResulConsultaGenericaSPServletR", ServletParametroSP.PAGINA_CONSULTA_GENERICA_SERVLET,
                ServletParametroSP.INFO_CONSULTA_GENERICA_SERVLET, "com.fensaro.components.sp.servlet.AcaoConsultaGenericaSPServletR", paginaVazia, "TelaVazia.html", escaparHtml(parametros[0])};
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (java.io.FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        CSIDebug.println("Montador Template::montarTemplateFrameConsultaGenerica-> Saindo com sucesso...", 2);
        String temp = stBuffer.toString();
        // Sends the whole generated page to the debug output before returning it.
        CSIDebug.println(temp);
        return temp;
    }

    /**
     * Builds the summary map frame set in the same way as the generic query frame. parametros[0]
     * is escaped into #POST_STRING# and codOpcaoMenu into #COD_OPCAO_MENU#. The store and date
     * markers receive their form field names, MR_CODIGO_LOJA and MR_NAME_DATA.
     */
    public static String montarTemplateFramesMapaResumoR(ParametrosClient parametro, String idSessao, String ip, String[] parametros, String codOpcaoMenu)
            throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        CSIDebug.println("MontadorTemplate::montarTemplateFramesMapaResumoR->inicio", 2);

        StringBuffer stBuffer = new StringBuffer();
        String template = Constants.htmlPath + ServletParametroSP.FRAMES_MAPA_RESUMO_R;

        CSIDebug.println("MontadorTemplate::montarTemplateFramesMapaResumoE-> Template -> " + template, 2);

        SessaoComponente sessao = null;

        try {
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateFramesMapaResumoR->Erro_busca_sessao", 3);
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        String[] codigosInternacionalizacao = new String[1];
        String lblTitulo = "";
        codigosInternacionalizacao[0] = "MR_PAGINA_TITULO";

        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        try {
            CSIDebug.println("MontadorTemplate::montarTemplateFramesMapaResumoR -> Tentando pegar as contantes de controle", 2);
            lblTitulo = cte.busca("MR_PAGINA_TITULO");
        } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateFramesMapaResumoR->Erro_busca_contantes", 2);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        CSIDebug.println("MontadorTemplate::montarTemplateFramesMapaResumoR->Pega constantes de internacionalização", 2);

        CSIDebug.println("MontadorTemplate::montarTemplateFramesMapaResumoR->Seta constantes da pagina", 2);

        try {
            String paramCODE[] = new String[]{"#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#",
                "#MR_PAGINA_TITULO#", "#MR_CODIGO_LOJA#", "#MR_NAME_DATA#", "#CONS_PARAM_MAPA_RESUMO_SERVLET_R#", "#CONS_BTN_MAPA_RESUMO_SERVLET#",
                "#OPCAO_MENU#", "#COD_OPCAO_MENU#", "#FRAME_DOWN#", "#POST_STRING#"};

            // Fourteen values here match the fourteen markers above by index, so the order must
            // stay aligned when either array is edited.
            String paramVALUE[] = new String[]{ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA,
                ServletParametroSP.NA_IDSESSAO, escaparHtml(idSessao), lblTitulo, "MR_CODIGO_LOJA", "MR_NAME_DATA",
                ServletParametroSP.PARAM_MAPA_RESUMO_SERVLET_R, ServletParametroSP.BTN_MAPA_RESUMO_SERVLET,
                "OPCAO_MENU", escaparHtml(codOpcaoMenu), "TelaVazia.html", escaparHtml(parametros[0])};

            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (java.io.FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        // Only reached when the session, the title and the template file were all found. Each of
        // those failures leaves the method earlier with an ExcecaoServlet.
        CSIDebug.println("Montador Template::montarTemplateFramesMapaResumoR-> Saindo com sucesso...", 2);
        String temp = stBuffer.toString();
        CSIDebug.println(temp);
        return temp;
    }

    /**
     * Escapes the five characters that are special in HTML text and attributes, one character at a
     * time, and copies every other character as is. For example, a"b<c becomes a&quot;b&lt;c. A
     * null input returns null, so the marker is then filled with whatever getFileListReplace does
     * with null. Escaping an already escaped value escapes it again: &lt; becomes &amp;lt;.
     */
    private static String escaparHtml(String valor) {
        if (valor == null) {
            return null;
        }
        // The buffer starts at the input length. It grows on its own when entities make the output
        // longer.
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
