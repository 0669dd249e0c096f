/*
 * Builds two HTML screens by reading template files and replacing placeholder codes with values.
 * Each builder looks up the user's session from the session id, fetches localized labels for that
 * session, and then pairs an array of placeholder codes with an array of values that
 * `Library.getFileListReplace` applies to the template. The cancellation-report parameter screen
 * also takes apart the session's date pattern so the page gets separator and field positions. Text
 * that comes from the request, such as ip, session id and menu option, is escaped by
 * `codificarHtml` before it is inserted.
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

/**
 * Builds the HTML templates for the server-side screens, such as the
 * cancellation report parameters and the product-by-variable-weight report frame.
 */
public class MontadorTemplate {

    // Relaotio de cancelamentos
    // Tela de parâmetros
    public static String montarTemplateParamCancelamentos(HttpServletRequest request, ParametrosClient parametro,String idSessao,String ip, Object[] lojas, String[] msgErro, String codOpcaoMenu) throws ExcecaoServlet,ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
        String mensagemErro = "";
        CSIDebug.println("MontadorTemplate::montarTemplateParamCancelamentos():: inicio");
        StringBuffer stBuffer = new StringBuffer();
        // The template path is `Constants.htmlPath` plus a fixed file name; if that file is
        // missing, the method fails with `SRV_001` and reports this path.
        String template = new StringBuffer().append(Constants.htmlPath).append("TelaRelatorioCancelamentos.html").toString();
        CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateParamCancelamentos():: Template ").append(template).toString());
        String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
        String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
        String arquivo = "";
        // Pega a sessao
        SessaoComponente sessao = null;
        try {
            // The session supplies the internationalization settings used below. A session id that
            // is not found becomes servlet error `EX23`.
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        } catch (ExcecaoObjetoInexistente erro) {
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }
        // The date pattern is read left to right. Positions are counted as if the separator
        // characters were removed, so they index into the bare digits of a typed date. Only
        // lowercase `d`, `m` and `y` count as fields; any other character is treated as a
        // separator.
        char separadorData = '0';           // Separador de dia, mes, ano
        int []posSeparador = new int [2];   // Posicoes dos separadores
        int posDia = -1;                    // Determinará a posicao do dia
        int posMes = -1;                    // Determinará a posicao do mes
        int posAno = -1;                    // Determinará a posicao do ano
        int quantDigitosAno = 0;            // Quantidade de digitos do ano
        int quantSeparador = 0;             // Quantidade de separadores
        int separador = 0;
        String padraoData = "";             // Padrao de data da sessao
        padraoData = (sessao.getParametrosInternacionalizacao()).getPadraoData();
        // Trace for `dd/mm/yyyy`: `posDia=0`. The `/` at index 2 gives separator position 2. `m`
        // at index 3 gives `posMes=2`. The `/` at index 5 gives separator position 4. `y` at index
        // 6 gives `posAno=4`, and `quantDigitosAno` ends at 4.
        for ( int i = 0; i < padraoData.length(); i++) {
            char charLido = padraoData.charAt(i);
            // A repeated `d` or `m` after the first one matches none of the branches and is
            // skipped, so each field records only where it starts.
            if ( charLido == 'd' && posDia == -1 ){
                posDia = i - quantSeparador;
            }
            else if ( charLido == 'm' && posMes == -1 ){
                posMes = i - quantSeparador;
            }
            else if ( charLido == 'y') {
                quantDigitosAno++;
                if ( posAno == -1 )
                    posAno = i - quantSeparador;
            }
            else if ( charLido != 'd' && charLido != 'm' && charLido != 'y' ){
                // `posSeparador` has two slots, so a pattern with a third separator character
                // throws `ArrayIndexOutOfBoundsException` here. With fewer than two separators,
                // the unused slots stay 0. `separadorData` keeps the last separator seen, or `'0'`
                // if there is none.
                posSeparador[separador++] = i - quantSeparador;
                separadorData = padraoData.charAt(i);
                quantSeparador++;
            }
        }

        int posSeparador1 = posSeparador[0];
        int posSeparador2 = posSeparador[1];
        StringBuffer htmlComboLojas = new StringBuffer();
        // The result is inserted as the `#CB_SELECT_LOJA#` value.
        htmlComboLojas = criarHtmlComboLojas(idSessao,parametro,lojas,true);
        String lblLoja = "";
        String lblData = "";
        String msgDataInvalida = "";
        String erroData = "";
        String titulo = "";
        // Today's date is formatted with the session's own pattern and fills `#DATA#`.
        String dataCorrente = sessao.getParametrosInternacionalizacao().dataToString(new Data());
        CSIDebug.println("** MontadorTemplate:: montarTemplateParamCancelamentos():: montando os codigos de internacionalizacao");
        String []codigosInternacionalizacao = new String[5];
        codigosInternacionalizacao[0] = "CB_LBL_LOJA";
        codigosInternacionalizacao[1] = "LB_DATA";
        codigosInternacionalizacao[2] = "SIT008";
        codigosInternacionalizacao[3] = "ERRO_MSG_PADRAO_DATA";
        codigosInternacionalizacao[4] = "RELCANCEL_MSG_TITULO";
        // All five labels are fetched in one call. Each is then read by its code below, so the
        // codes here and in the `busca` calls must match.
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        // `msgErro`, when given, must hold a message code at index 0 and extra text at index 1.
        // The code is looked up with category 5, and the text is appended to the localized
        // message.
        if ( msgErro != null ){
            String []codigosInternacionalizacaoErro = new String[1];
            codigosInternacionalizacaoErro[0] = msgErro[0];
            ColecaoConstante cteErro = parametro.getMsgs(5,codigosInternacionalizacaoErro,sessao);
            // Pegar no arquivo msgPT.properties a mensagem de erro.
            try {
                CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateParamCancelamentos::Codigo: ").append(msgErro[0]).toString());
                // A code with no message raises `ExcecaoObjetoInexistente`, which becomes servlet
                // error `EX25`.
                mensagemErro = cteErro.busca(msgErro[0]);
                mensagemErro = new StringBuffer().append(mensagemErro).append(msgErro[1]).toString();

            } catch (ExcecaoObjetoInexistente erro){
                CSIDebug.println("MontadorTemplate::montarTemplateParamCancelamentos::Erro_busca_contantes", 3);
                throw new ExcecaoServlet(erro, "EX25", "", "");
            }
        }
        // A single missing label fails the whole screen with `EX25`; there are no fallback texts.
        try {
            lblLoja = cte.busca("CB_LBL_LOJA");
            lblData = cte.busca("LB_DATA");
            msgDataInvalida = cte.busca("SIT008");
            erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
            titulo = cte.busca("RELCANCEL_MSG_TITULO");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println(new StringBuffer().append("** MontadorTemplate::montarTemplateParamCancelamentos():: ERRO:: ").append(erro).toString());
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        // Each code is paired with the value at the same index in `paramVALUE`, so both arrays
        // must keep the same length and order. `#SEPARADOR_DATA#`, `#POS_SEPARADOR_1#` and
        // `#POS_SEPARADOR_2#` appear twice, each time with the same value.
        final String paramCODE[] = { "#BACK_P2K#",
                                     "#IP#",
                                     "#PORTA#",
                                     "#NA_IDSESSAO#",
                                     "#NA_ACAO#",
                                     "#IDSESSAO#",
                                     "#CONS_GERA_REL_CANCELAMENTOS#",
                                     "#CB_LBL_LOJA#",
                                     "#CB_SELECT_LOJA#",
                                     "#LBL_DATA#",
                                     "#SEPARADOR_DATA#",
                                     "#POS_SEPARADOR_1#",
                                     "#POS_SEPARADOR_2#",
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
                                     "#MSG_DT_INVALIDA#",
                                     "#SERVLET_ALVO#",
                                     "#CONS_FRAMES_RELATORIO_SERVLET#",
                                     "#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
                                     "#TITULO#",
                                     "#TITULO_RELATORIO#",
                                     "#OPCAO_MENU#",
                                     "#OPCAO_MENU_REL_CANCELAMENTO#",
                                     "#DATA#"};

        // Several entries pass a literal name (`NA_ACAO`, `SERVLET_ALVO`, `TITULO_RELATORIO`,
        // `OPCAO_MENU`) as the value itself. Only `ip`, `idSessao` and `codOpcaoMenu` are
        // HTML-escaped. Labels and the store combo HTML are inserted as they are.
        final String paramVALUE[] = { ServletParametroSP.BACK_P2K,
                                      codificarHtml(ip),
                                      ServletParametroSP.PORTA,
                                      ServletParametroSP.NA_IDSESSAO,
                                      "NA_ACAO",
                                      codificarHtml(idSessao),
                                      "com.fensaro.components.sp.servlet.cancelamentoVendas.ConsultaCancelamentosSpServlet",
                                      lblLoja,
                                      htmlComboLojas.toString(),
                                      lblData,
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
                                      erroData,
                                      padraoData,
                                      String.valueOf(padraoData.length()),
                                      String.valueOf(padraoData.length() + 2),
                                      formataData,
                                      estilo,
                                      msgDataInvalida,
                                      "SERVLET_ALVO",
                                      ServletParametroSP.FRAMES_RELATORIO_SERVLET,
                                      ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
                                      titulo,
                                      "TITULO_RELATORIO",
                                      "OPCAO_MENU",
                                      codificarHtml(codOpcaoMenu),
                                      dataCorrente
        };
        try {
            arquivo = estilo;
            // `arquivo` ends up holding the template path, which is what the `SRV_001` error
            // reports when the file cannot be found.
            arquivo = template;
            String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString() );
        }
        return stBuffer.toString();
    }

    public static String montarTemplateFrameRelProdPesoVariavel(ParametrosClient parametro,String idSessao,String ip,String []parametros, String codOpcaoMenu) throws ExcecaoServlet,ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        CSIDebug.println("::MontadorTemplate::montarTemplateFrameRelProdPesoVariavel::inicio");
        StringBuffer stBuffer = new StringBuffer();
        // The frame template name comes from `ServletParametroSP.TELA_FRAME_REL_PROD_PESO_VAR`,
        // not from a literal.
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_FRAME_REL_PROD_PESO_VAR).toString();
        CSIDebug.println(new StringBuffer().append("::MontadorTemplate::montarTemplateFrameRelProdPesoVariavel::Template -> ").append(template).toString());
        // Pega a sessao
        SessaoComponente sessao = null;
        try {
            CSIDebug.println(new StringBuffer().append("::MontadorTemplate::montarTemplateFrameRelProdPesoVariavel::parametro -> ").append(parametro).toString());
            CSIDebug.println(new StringBuffer().append("::MontadorTemplate::montarTemplateFrameRelProdPesoVariavel::idsessao -> ").append(idSessao).toString());
            // Same session lookup as the other builder: an unknown id becomes `EX23`.
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            CSIDebug.println("::MontadorTemplate::montarTemplateFrameRelProdPesoVariavel::Passei da sessao");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("::MontadorTemplate::montarTemplateFrameRelProdPesoVariavel::Erro_busca_sessao",3);
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        // Only the frame title is localized on this screen. The other values are servlet names
        // from `ServletParametroSP`.
        String []codigosInternacionalizacao = new String[1];
        String lblTitulo = "";
        codigosInternacionalizacao[0] = ServletParametroSP.FRAME_REL_PROD_PESO_VAR_TITULO;

        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        try {
            CSIDebug.println("::MontadorTemplate::montarTemplateFrameRelProdPesoVariavel::Tentando pegar as contantes de controle",2);
            // A missing title message becomes `EX25`, just as for the cancellation labels.
            lblTitulo = cte.busca(ServletParametroSP.FRAME_REL_PROD_PESO_VAR_TITULO);
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("::MontadorTemplate::montarTemplateFrameRelProdPesoVariavel::Erro_busca_contantes",2);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        CSIDebug.println("::MontadorTemplate::montarTemplateFrameRelProdPesoVariavel::Pega constantes de internacionalização",2);


        // The codes are index-paired with `paramVALUE` below. The eleven entries must stay
        // aligned.
        final String paramCODE[] = { "#BACK_P2K#",
                                     "#IP#",
                                     "#PORTA#",
                                     "#NA_IDSESSAO#",
                                     "#IDSESSAO#",
                                     "#FRAME_REL_PROD_PESO_VAR_TITULO#",
                                     "#CONS_PARAM_REL_PROD_PESO_VAR_SERVLET#",
                                     "#BTNS_EMAIL_OK_CANCEL_SERVLET#",
                                     "#CONS_BARRA_STATUS_SP_SERVLET#",
                                     "#COD_OPCAO_MENU#",
                                     "#FRAME_DOWN#"
        };
        final String paramVALUE[] = { ServletParametroSP.BACK_P2K,
                                      codificarHtml(ip),
                                      ServletParametroSP.PORTA,
                                      ServletParametroSP.NA_IDSESSAO,
                                      codificarHtml(idSessao),
                                      lblTitulo,
                                      ServletParametroSP.PARAM_REL_PROD_PESO_VAR_SERVLET,
                                      ServletParametroSP.BTNS_EMAIL_OK_CANCEL_SERVLET,
                                      ServletParametroSP.BARRA_STATUS_SP_SERVLET,
                                      codificarHtml(codOpcaoMenu),
                                      "TelaVazia.html"
        };
        try {
            String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet ( null , "SRV_001", template, e.toString() );
        }
        CSIDebug.println("Montador Template::montarTemplateFrameRelProdPesoVariavel-> Saindo com sucesso...",2);
        String temp = stBuffer.toString();
        // The full generated HTML is written to the debug log before it is returned.
        CSIDebug.println(temp);
        return temp;
    }

    /**
     * Escapes the five HTML-special characters so that request-supplied text can be put into
     * element content or quoted attributes. For example, `a<b"c` becomes `a&lt;b&quot;c`. A null
     * input returns null, so the value array can hold null for a missing argument.
     */
    private static String codificarHtml(String valor) {
        if (valor == null) {
            return null;
        }
        // The buffer is sized to the input length; escapes make the output longer, and the buffer
        // grows as needed.
        StringBuffer sb = new StringBuffer(valor.length());
        for (int i = 0; i < valor.length(); i++) {
            char c = valor.charAt(i);
            switch (c) {
                // `&` gets its own case, and each character is replaced only once, so entities
                // produced here are never escaped a second time.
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
