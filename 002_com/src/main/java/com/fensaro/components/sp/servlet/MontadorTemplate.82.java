/*
 * Builds the HTML for two report screens by reading a template file and replacing its placeholder
 * tokens with values for the caller's session. Each method looks the session up by its id, fetches
 * the session's localized messages for a fixed list of codes, and fills two parallel arrays of
 * tokens and values that go with the template path to Library.getFileListReplace. The operator
 * performance screen also parses the session's date pattern into positions for date checks inside
 * the page, and adds a store combo and group and store boxes. A missing session becomes
 * ExcecaoServlet EX23, a missing message EX25 and a missing template file SRV_001.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas;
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

public class MontadorTemplate {

    /**
     * Returns the operator performance parameters screen filled for the session. The session
     * lookup must succeed first, because its date pattern and localized messages feed nearly every
     * value substituted into TelaPerformanceOperador.html.
     */
    public static String montarTemplateDadosPerformanceOperador(
            ParametrosClient parametro,
            String idSessao,
            String ip,
            String codOpcaoMenu)
            throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        CSIDebug.println("MontadorTemplate::montarTemplateDadosPerformanceOperador()::INICIO");

        // Receives the finished page and is converted to the returned string at the end.
        StringBuffer stBuffer = new StringBuffer();
        // The template path is Constants.htmlPath followed by the file name, so htmlPath must end
        // with whatever path separator the file read expects.
        String template =
            new StringBuffer()
            .append(Constants.htmlPath)
            .append("TelaPerformanceOperador.html")
            .toString();
        String estilo =
            new StringBuffer()
            .append(Constants.htmlPath)
            .append(ServletParametroSP.ESTILO_CSS)
            .toString();
        String formataData =
            new StringBuffer()
            .append(Constants.htmlPath)
            .append(ServletParametroSP.FORMATA_DATA_IE)
            .toString();
        String arquivo = "";

        SessaoComponente sessao = null;
        // Stays '0' when the date pattern contains no separator character.
        char separadorData = '0';
        // Room for two separator positions only, so the date pattern is expected to contain at
        // most two characters other than 'd', 'm' and 'y'; an entry that is never set stays 0.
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
            // Walks the pattern once and records where day, month and year start in the date with
            // its separators removed. For "dd/mm/yyyy" this gives posDia 0, posMes 2, posAno 4,
            // posSeparador {2, 4}, separadorData '/' and quantDigitosAno 4. Only lowercase 'd',
            // 'm' and 'y' count as date letters, so any other letter is taken as a separator.
            for (int i = 0; i < padraoData.length(); i++) {
                char charLido = padraoData.charAt(i);
                // Only the first 'd' sets posDia. Later 'd' characters match no branch, because
                // the final branch excludes 'd', 'm' and 'y', so they are skipped.
                if (charLido == 'd' && posDia == -1) {
                    posDia = i - quantSeparador;
                } else if (charLido == 'm' && posMes == -1) {
                    posMes = i - quantSeparador;
                } else if (charLido == 'y') {
                    // Every 'y' is counted, so "yy" gives 2 year digits and "yyyy" gives 4, while
                    // posAno keeps the offset of the first one.
                    quantDigitosAno++;
                    if (posAno == -1) {
                        posAno = i - quantSeparador;
                    }
                } else if (charLido != 'd' &&
                           charLido != 'm' &&
                           charLido != 'y') {
                    // quando chegar aqui, significa que a data lida eh um separador
                    posSeparador[separador++] = i - quantSeparador;
                    // When a pattern mixes separators, the last one read is the one sent to the
                    // page.
                    separadorData = padraoData.charAt(i);
                    // Each separator raises the shift, so later positions are offsets into the
                    // digits only. In "dd/mm/yyyy" the month at index 3 becomes 3 - 1 = 2.
                    quantSeparador++;
                }
            }
            // Copied out so the substitution array below reads plain ints, not the array.
            posSeparador1 = posSeparador[0];
            posSeparador2 = posSeparador[1];
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateDadosDemonstGeralVendas->Erro_busca_sessao", 3);
            // A failed session lookup ends the call here, so the code below can rely on sessao
            // being non-null.
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        String titulo = "";
        String lbTipoTrans = "";
        String lbDataIni = "";
        String lbDataFim = "";
        String lbTipoOrdenacao = "";
        String lbLoja = "";
        String ordemVelocidade = "";
        String ordemReg = "";
        String ordemPagamento = "";
        String ordemPausa = "";
        String ordemOcioso = "";
        String lbOrdenacao = "";
        String crescente = "";
        String decrescente = "";
        String lbQuantidade = "";
        String btnOK = "";
        String btnCancelar = "";
        String btnEmail = "";
        String lbParametros = "";
        String erroData = "";
        String msgAlertaLojas = "";

        // Both dates default to the current date, formatted with the session's own pattern, so
        // they match the pattern sent to the page.
        String dataIni = sessao.getParametrosInternacionalizacao().dataToString(new Data());
        String dataFim = dataIni;
        String lblGruposAsso = "";
        String lblLojasAsso = "";
        String caixaGrupos = "";
        String caixaLojas = "";

        ServletGrupoLojas servGrupoLojas = new ServletGrupoLojas();


        // Order matters: entries 29 and 30 are read by index both for the label lookups and for
        // building the placeholders at positions 56 and 57 of paramCODE, so inserting a code
        // before them shifts both uses.
        String codigosInternacionalizacao[] =
        {
            "PERFOPER_MSG_TITULO", // 0
            "LA_LOJAS", // 1
            "PERFOPER_MSG_LBDATA_INI", // 2
            "PERFOPER_MSG_LBDATA_FIM", // 3
            "PERFOPER_MSG_ORDEM_VELOCIDADE", // 4
            "PERFOPER_MSG_ORDEM_TREG", // 5
            "PERFOPER_MSG_ORDEM_TPAGTO", // 6
            "PERFOPER_MSG_ORDEM_TPAUSA", // 7
            "PERFOPER_MSG_ORDEM_TOCIOSO", // 8
            "PERFOPER_MSG_TIPO_ORDENACAO", // 9
            "PERFOPER_MSG_ORDEM_VELOCIDADE", // 10 (4)
            "PERFOPER_MSG_ORDEM_TPAGTO", // 11 (6)
            "PERFOPER_MSG_ORDEM_TPAUSA", // 12 (7)
            "PERFOPER_MSG_ORDEM_TOCIOSO", // 13 (8)
            "PERFOPER_MSG_ORDENACAO", // 14
            "PERFOPER_MSG_CRESCENTE", // 15
            "PERFOPER_MSG_DECRESCENTE", // 16
            "PERFOPER_MSG_QUANTIDADE", // 17
            "PERFOPER_MSG_LOJAS", // 18
            "DEMONST_GERAL_VENDAS_MSG_BTN_OK", // 19
            "DEMONST_GERAL_VENDAS_MSG_BTN_CANCELAR", // 20
            "DEMONST_GERAL_VENDAS_MSG_BTN_AJUDA", // 21
            "DEMONST_GERAL_VENDAS_MSG_BTN_EMAIL", // 22
            "ERRO_MSG_PADRAO_DATA", // 23
            "ERRO_MSG_MERC_FINAL_MENOR_MERC_INICIAL", // 24
            "ERRO_MSG_MERCADOLOGICO_FINAL_INVALIDO", // 25
            "ERRO_MSG_MERCADOLOGICO_INICIAL_INVALIDO", // 26
            "ERRO_MSG_PREENCHA_CAMPO_MERC_INICIAL", // 27
            "DEMONST_GERAL_VENDAS_MSG_LBPARAMETROS", // 28
            "LBL_SUBGRUPOS_ASSO", // 29
            "LBL_LOJAS_ASSO" };
        // The messages come back for this session, so the labels follow the session's
        // internationalization settings.
        ColecaoConstante cte =
            parametro.getMsgs(codigosInternacionalizacao, sessao);
        // Any code missing from the collection makes busca throw, and the whole screen fails with
        // EX25 rather than showing an empty label.
        try {
            titulo = cte.busca("PERFOPER_MSG_TITULO");
            lbLoja = cte.busca("LA_LOJAS");
            lbDataIni = cte.busca("PERFOPER_MSG_LBDATA_INI");
            lbDataFim = cte.busca("PERFOPER_MSG_LBDATA_FIM");

            lbTipoOrdenacao = cte.busca("PERFOPER_MSG_TIPO_ORDENACAO");
            ordemVelocidade = cte.busca("PERFOPER_MSG_ORDEM_VELOCIDADE");
            ordemPagamento = cte.busca("PERFOPER_MSG_ORDEM_TPAGTO");
            ordemPausa = cte.busca("PERFOPER_MSG_ORDEM_TPAUSA");
            ordemReg = cte.busca("PERFOPER_MSG_ORDEM_TREG");
            ordemOcioso = cte.busca("PERFOPER_MSG_ORDEM_TOCIOSO");

            lbOrdenacao = cte.busca("PERFOPER_MSG_ORDENACAO");
            crescente = cte.busca("PERFOPER_MSG_CRESCENTE");
            decrescente = cte.busca("PERFOPER_MSG_DECRESCENTE");

            lbQuantidade = cte.busca("PERFOPER_MSG_QUANTIDADE");

            msgAlertaLojas = cte.busca("PERFOPER_MSG_LOJAS");

            //BUTONS
            btnOK = cte.busca("DEMONST_GERAL_VENDAS_MSG_BTN_OK");
            btnCancelar = cte.busca("DEMONST_GERAL_VENDAS_MSG_BTN_CANCELAR");
            btnEmail = cte.busca("DEMONST_GERAL_VENDAS_MSG_BTN_EMAIL");

            lbParametros = cte.busca("DEMONST_GERAL_VENDAS_MSG_LBPARAMETROS");
            erroData = cte.busca("ERRO_MSG_PADRAO_DATA");

            // Agrupar lojas
            lblGruposAsso = cte.busca(codigosInternacionalizacao[29]);
            lblLojasAsso = cte.busca(codigosInternacionalizacao[30]);

            // Cria as Caixas dos Grupos e Lojas associadas respectivamente

            caixaGrupos = servGrupoLojas.montarCaixaGrupos(ip, idSessao, codOpcaoMenu, "", "");
            caixaLojas = servGrupoLojas.montarCaixaLojas(ip, idSessao, codOpcaoMenu, "", "");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateDadosDemonstGeralVendas->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        //montando os combos de loja

        StringBuffer lojasHTML = criarHtmlComboLojas(idSessao, parametro);
        CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Depois de montar o combo de lojas");


        // Tokens to search for in the template. Entry i is replaced by entry i of paramVALUE, so
        // any token added or removed here needs the same change at the same index there.
        String[] paramCODE =
        {
            "#BACK_P2K#", // 0
            "#IP#", // 1
            "#PORTA#", // 2
            "#NA_IDSESSAO#", // 3
            "#IDSESSAO#", // 4
            "#PERFOPER_SERVLET#", // 5
            "#TITULO#", // 6
            "#LB_TIPO_TRANS#", // 7
            "#LB_LOJA#", // 8
            "#COMBO_LOJAS#", // 9
            "#NA_LOJA#", // 10
            "#LB_DATA_INI#", // 11
            "#DATA_INI#", // 12
            "#LB_DATA_FIM#", // 13
            "#DATA_FIM#", // 14
            "#NA_FRAME_ALVO#", // 15
            "#BTNOK#", // 16
            "#BTNCANCELAR#", // 17
            "#BTNEMAIL#", // 18
            "#DGV_OK#", // 19
            "#DGV_CANCELAR#", // 20
            "#DGV_AJUDA#", // 21
            "#STATUS_BAR#", // 22
            "#NA_CAMPOALVO#", // 23
            "#FIG_BROWSER#", // 24
            "#NA_CAMPOALVODESC#", // 25
            "#SEPARADOR_DATA#", // 26
            "#POS_SEPARADOR_1#", // 27
            "#POS_SEPARADOR_2#", // 28
            "#POS_DIA#", // 29
            "#POS_MES#", // 30
            "#POS_ANO#", // 31
            "#QUANT_DIG_ANO#", // 32
            "#ERRO_DATA#", // 33
            "#PADRAO_DATA#", // 34
            "#MAX_TAMANHO_DATA#", // 35
            "#TAMANHO_DATA#", // 36
            "#LBPARAMETROS#", // 37
            "#LB_TIPOORDEM#", // 38
            "#ORDEM_VELOCIDADE#", // 39
            "#ORDEM_TREG#", // 40
            "#ORDEM_TPAG#", // 41
            "#ORDEM_TPAUSA#", // 42
            "#ORDEM_TOCIOSO#", // 43
            "#LB_ORDENACAO#", // 44
            "#ORDEM_CRESCENTE#", // 45
            "#ORDEM_DECRESCENTE#", // 46
            "#LB_QTDE#", // 47
            "#MSG_SEL_LOJA#", // 48
            "#CONS_FRAMES_RELAT_EMAIL_SERVLET#", // 49
            "#CONS_FRAMES_RELATORIO_SERVLET#", // 50
            "#DGV_EMAIL#", // 51
            "#SERVLET_ALVO#", // 52
            "#TITULO_RELATORIO#", // 53
            "#OPCAO_MENU#", // 54
            "#COD_OPCAO_MENU#", // 55
            "#" + codigosInternacionalizacao[29] + "#", // lblGruposAsso 56
            "#" + codigosInternacionalizacao[30] + "#", // lblLojasAsso 57
            "#GRUPOS#", // caixaGrupos 58
            "#LOJAS#" // caixaLojas 59
        };
        // Values matching paramCODE by index. Only ip, idSessao and codOpcaoMenu go through
        // codificarHtml; labels, constants and built markup are inserted as they are. For
        // "dd/mm/yyyy" entries 35 and 36 become "10" and "12", the pattern length and that length
        // plus 2.
        String[] paramVALUE =
        {
            ServletParametroSP.BACK_P2K, // 0
            codificarHtml(ip), // 1
            ServletParametroSP.PORTA, // 2
            ServletParametroSP.NA_IDSESSAO, // 3
            codificarHtml(idSessao), // 4
            "com.fensaro.components.sp.servlet.ConsultaPerformanceOperadorSPServlet", // 5
            titulo, // 6
            lbTipoTrans, // 7
            lbLoja, // 8
            lojasHTML.toString(), // 9
            "NA_LOJA", // 10
            lbDataIni, // 11
            dataIni, // 12
            lbDataFim, // 13
            dataFim, // 14
            "NA_FRAME_ALVO", // 15
            btnOK, // 16
            btnCancelar, // 17
            btnEmail, // 18
            "DGV_OK", // 19
            "DGV_CANCELAR", // 20
            "DGV_AJUDA", // 21
            criarStatusBarHTML(parametro, idSessao), // 22
            ServletParametroSP.NA_CAMPOALVO, // 23
            ServletParametroSP.FIG_BROWSER, // 24
            ServletParametroSP.NA_CAMPOALVODESCRICAO, // 25
            String.valueOf(separadorData), // 26
            String.valueOf(posSeparador1), // 27
            String.valueOf(posSeparador2), // 28
            String.valueOf(posDia), // 29
            String.valueOf(posMes), // 30
            String.valueOf(posAno), // 31
            String.valueOf(quantDigitosAno), // 32
            erroData, // 33
            padraoData, // 34
            String.valueOf(padraoData.length()), // 35
            String.valueOf(padraoData.length() + 2), // 36
            lbParametros, // 37
            lbTipoOrdenacao, // 38
            ordemVelocidade, // 39
            ordemReg, // 40
            ordemPagamento, // 41
            ordemPausa, // 42
            ordemOcioso, // 43
            lbOrdenacao, // 44
            crescente, // 45
            decrescente, // 46
            lbQuantidade, // 47
            msgAlertaLojas, // 48
            ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET, // 49
            ServletParametroSP.FRAMES_RELATORIO_SERVLET, // 50
            "DGV_EMAIL", // 51
            "SERVLET_ALVO", // 52
            "TITULO_RELATORIO", // 53
            "OPCAO_MENU", // 54
            codificarHtml(codOpcaoMenu), // 55
            lblGruposAsso, // 56
            lblLojasAsso, // 57
            caixaGrupos, // 58
            caixaLojas // 59
        };

        try {
            arquivo = estilo;
            arquivo = formataData;
            arquivo = template;
            // Reads the template and swaps each token for its value, giving the finished page. A
            // missing file is rethrown as SRV_001 carrying the file name and the exception text.
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            // arquivo holds the template path by this point, so the error reports that file.
            throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
        }
        CSIDebug.println("MontadorTemplate::montarTemplateDadosPerformanceOperador()::FIM");
        return stBuffer.toString();
    } // Fim do montarTemplateDadosPerformanceOperador

    /**
     * Returns the frame page for the cancellations report. Only the title is localized; the other
     * values are fixed class names and constants or escaped caller input, all substituted into
     * TelaFrameRelCancelamentos.html.
     */
    public static String montarTemplateFrameRelatorioCancelamento(
            ParametrosClient parametro,
            String idSessao,
            String ip,
            String[] parametros,
            String codOpcaoMenu)
            throws ExcecaoServlet,
            ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {
        CSIDebug.println("MontadorTemplate::montarTemplateFrameRelatorioCancelamento::inicio");

        StringBuffer stBuffer = new StringBuffer();
        String template =
            new StringBuffer()
            .append(Constants.htmlPath)
            .append("TelaFrameRelCancelamentos.html")
            .toString();

        CSIDebug.println("MontadorTemplate::montarTemplateFrameRelatorioCancelamento::Template -> " + template);

        SessaoComponente sessao = null;
        try {
            CSIDebug.println("MontadorTemplate::montarTemplateFrameRelatorioCancelamento::parametro -> " + parametro);
            CSIDebug.println("MontadorTemplate::montarTemplateFrameRelatorioCancelamento::idseesao -> " + idSessao);
            // Needed only to fetch messages in the session's settings; a missing session is turned
            // into EX23 below.
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            CSIDebug.println("MontadorTemplate::montarTemplateFrameRelatorioCancelamento::Passei da sessao");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateFrameRelatorioCancelamento::Erro_busca_sessao", 3);
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        // Holds the single code this page needs; its index must match the literal looked up below.
        String[] codigosInternacionalizacao = new String[1];
        String lblTitulo = "";

        codigosInternacionalizacao[0] = "RELCANCEL_MSG_TITULO"; // 0

        // A collection for one code, so the title is the only label that can raise EX25.
        ColecaoConstante cte =
            parametro.getMsgs(codigosInternacionalizacao, sessao);
        try {
            CSIDebug.println("MontadorTemplate::montarTemplateFrameRelatorioCancelamento::Tentando pegar as contantes de controle", 2);
            lblTitulo = cte.busca("RELCANCEL_MSG_TITULO");

        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateFrameRelatorioCancelamento::Erro_busca_contantes", 2);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        // Tokens and values are matched by index with paramVALUE, as in the performance screen.
        String[] paramCODE =
        {
            "#BACK_P2K#", // 0
            "#IP#", // 1
            "#PORTA#", // 2
            "#NA_IDSESSAO#", // 3
            "#IDSESSAO#", // 4
            "#REL_CANCELAMENTOS_MSG_TITULO#", // 5
            "#CONS_PARAM_REL_CANCELAMENTOS_SERVLET#", // 6
            "#CONS_BTN_RELATORIO_CANC_SERVLET#", // 7
            "#CONS_BARRA_STATUS_SP_SERVLET#", // 8
            "#OPCAO_MENU#", // 9
            "#COD_OPCAO_MENU#" // 10
        };
        // The ip, session id and menu code are escaped because they are placed in HTML; the
        // servlet names and constants are not.
        String[] paramVALUE =
        {
            ServletParametroSP.BACK_P2K, // 0
            codificarHtml(ip), // 1
            ServletParametroSP.PORTA, // 2
            ServletParametroSP.NA_IDSESSAO, // 3
            codificarHtml(idSessao), // 4
            lblTitulo, // 5
            "com.fensaro.components.sp.servlet.cancelamentoVendas.ServletParamRelCancelamentos", // 6
            ServletParametroSP.BTNS_EMAIL_OK_CANCEL_SERVLET, // 7
            ServletParametroSP.BARRA_STATUS_SP_SERVLET, // 8
            "OPCAO_MENU", // 9
            codificarHtml(codOpcaoMenu) // 10
        };

        try {
            // The file is resolved from the full path built above, so the error at SRV_001 names
            // that path.
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        CSIDebug.println("Montador Template::montarTemplateFrameRelatorioCancelamento-> Saindo com sucesso...", 2);
        String temp = stBuffer.toString();
        // The whole generated page goes to the debug log before it is returned.
        CSIDebug.println(temp);
        return temp;
    } // Fim do montarTemplateFrameRelatorioCancelamento

    /**
     * Escapes the five characters that are special in HTML text and quoted attributes, and returns
     * null for null input. For example "a<b&'c" becomes "a&lt;b&amp;&#39;c", and an empty string
     * comes back empty.
     */
    private static String codificarHtml(String valor) {
        if (valor == null) {
            return null;
        }
        // Sized to the input length as a starting point. Each escape adds several characters, so
        // the buffer grows when any are replaced.
        StringBuffer sb = new StringBuffer(valor.length());
        for (int i = 0; i < valor.length(); i++) {
            char c = valor.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                // The single quote is written as a numeric reference, so attributes quoted with '
                // are also safe to fill.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
