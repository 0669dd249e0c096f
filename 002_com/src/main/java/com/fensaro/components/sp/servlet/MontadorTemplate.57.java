/*
 * Builds HTML pages as strings by loading a template file found under Constants.htmlPath and
 * handing Library.getFileListReplace two parallel arrays: placeholder tokens and the values paired
 * with them by index. The error page is built from caller-supplied texts and computed heights. The
 * two situation-component pages first look up the user's SessaoComponente by session id, then
 * fetch localized labels through getMsgs and ColecaoConstante.busca. A missing session becomes
 * ExcecaoServlet "EX23", a missing constant "EX25", and a missing template file "SRV_001". The
 * parameter page also parses the session's date pattern into positions and counts that it writes
 * into the page.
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

// Static helpers that build HTML pages from template files by replacing placeholder tokens
// with runtime values.
public class MontadorTemplate {

    /**
     * Reads mensagens at indexes 0 to 4 (message, detail text, OK label, show-details label,
     * hide-details label), so the array needs at least five entries or an
     * ArrayIndexOutOfBoundsException is thrown; a null entry leaves the matching value as an empty
     * string.
     */
    public static String montarTemplateErroR(String[] mensagens, String ip, boolean fecharJanela, String IdSessao) throws ExcecaoServlet {
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELAERRO).toString();
        String mensagemErro = "";
        String lbBtnOk = "";
        String lbBtnMostrarDetalhes = "";
        String lbBtnEsconderDetalhes = "";
        String textoDetalhes = "";
        // Base pixel heights for the dialog window and its table, kept as strings because they are
        // substituted into the page as text.
        String alturaJanela = "195";
        String alturaTabela = "50";
        int offset = 0;
        if (mensagens[0] != null) {
            mensagemErro = mensagens[0];
            // offset de pixels = ( nr de caracteres em mensagem de erro / 60) * 16
            offset = (mensagemErro.length() / 60) * 16;
            // Integer division means messages under 60 characters add nothing; a 130-character
            // message gives 130/60 = 2, offset 32, window height 227 and table height 82.
            alturaJanela = String.valueOf(Integer.parseInt(alturaJanela) + offset);
            alturaTabela = String.valueOf(Integer.parseInt(alturaTabela) + offset);
        }
        if (mensagens[1] != null) {
            textoDetalhes = mensagens[1];
        }
        if (mensagens[2] != null) {
            lbBtnOk = mensagens[2];
        }
        if (mensagens[3] != null) {
            lbBtnMostrarDetalhes = mensagens[3];
        }
        if (mensagens[4] != null) {
            lbBtnEsconderDetalhes = mensagens[4];
        }
        // Tokens and values are matched by position, so any token added or removed here needs the
        // same change at the same index in paramVALUE; "#PORTA#" appears twice, and both entries
        // are paired with ServletParametroSP.PORTA.
        String[] paramCODE = {
            "#FIGURA#",
            "#IP#",
            "#PORTA#",
            "#MENSAGEM#",
            "#LB_BTN_OK#",
            "#LB_BTN_ESCONDER_DETALHES#",
            "#LB_BTN_MOSTRAR_DETALHES#",
            "#TEXTO_DETALHES#",
            "#FECHAR_JANELA#",
            "#ALTURA_JANELA#",
            "#ALTURA_TABELA#",
            "#CONS_FRAMES_RELATORIO_SERVLET#",
            "#TITULO_RELATORIO#",
            "#TITULO#",
            "#SERVLET_ALVO#",
            "#CONS_CONSULTACONSISTENCIAVENDAS_SERVLET#",
            "#OPCAO_MENU#",
            "#COD_OPCAO_MENU#",
            "#CONS_LOJA#",
            "#CONS_DATA#",
            "#NA_IDSESSAO#",
            "#IDSESSAO#",
            "#PORTA#",
            "#TAM_TEXTO_DETALHE#",};
        // Several entries are literal strings equal to their token's name (for example
        // "TITULO_RELATORIO" or "CV_LOJA"), so the page receives those names as text; fecharJanela
        // becomes "true" or "false", and the last value is the trimmed detail length, "0" when
        // there is no detail text.
        String[] paramVALUE = {
            ServletParametroSP.FIG_TELAERROLOGAR,
            ip,
            ServletParametroSP.PORTA,
            mensagemErro,
            lbBtnOk,
            lbBtnEsconderDetalhes,
            lbBtnMostrarDetalhes,
            textoDetalhes,
            String.valueOf(fecharJanela + ""),
            alturaJanela,
            alturaTabela,
            ServletParametroSP.FRAMES_RELATORIO_SERVLET,
            "TITULO_RELATORIO",
            "Consistência Venda",
            "SERVLET_ALVO",
            ServletParametroSP.CONSULTACONSISTENCIAVENDAS_SERVLET_R,
            "OPCAO_MENU",
            "SPMn4.5.3",
            "CV_LOJA",
            "CV_DATA",
            ServletParametroSP.NA_IDSESSAO,
            IdSessao,
            ServletParametroSP.PORTA,
            String.valueOf(textoDetalhes.trim().length() + "")};

        // Only FileNotFoundException is translated here; any other exception from
        // getFileListReplace is not caught in this method.
        try {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException erro) {
            erro.printStackTrace();
            // The error carries the template path so the missing file can be identified; the stack
            // trace is printed first.
            throw new ExcecaoServlet(null, "SRV_001", template, "");
        }
        return stBuffer.toString();

    }

    /**
     * Reads parametros[0] for the POST string, so the array must hold at least one element; the
     * session lookup runs before any page values are built.
     */
    public static String montarTemplateFramesSituacoesComponentesR(ParametrosClient parametro, String idSessao, String ip, String[] parametros) throws
            ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

        CSIDebug.println("MontadorTemplate::montarTemplateFramesSituacoesComponentesSPServletR->inicio", 2);
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FRAMES_SITUACOES_COMPONENTES).toString();
        // The same file name is sent for both the empty-page token and the lower frame token, so
        // both frames start on that page.
        String paginaVazia = "TelaVazia.html";
        CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateFramesSituacoesComponentesSPServletR-> Template -> ").append(template).toString(), 2);
        SessaoComponente sessao = null;
        //Busca a sessao do usuario
        try {
            // Only ExcecaoObjetoInexistente from the lookup is turned into "EX23"; the other
            // declared exceptions pass up to the caller unchanged.
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateFramesSituacoesComponentesSPServletR->Erro_busca_sessao", 3);
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }//fim try
        String[] codigosInternacionalizacao = new String[1];
        String lblTitulo = "";
        codigosInternacionalizacao[0] = "SC_PAGINA_TITULO";
        // Asks for one localized constant; busca throws when the code is absent from the returned
        // collection, and that is reported as "EX25".
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
        // Obtém string de pesquisa localiza as constantes de comunicação
        try {
            CSIDebug.println("MontadorTemplate::montarTemplateFramesSituacoesComponentesR -> Tentando pegar as contantes de controle", 2);
            lblTitulo = cte.busca("SC_PAGINA_TITULO");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateFramesBtnSituacoesComponentesR->Erro_busca_contantes", 2);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }//fim try
        CSIDebug.println("MontadorTemplate::montarTemplateFramesSituacoesComponentesR->Pega constantes de internacionalização", 2);
        CSIDebug.println("MontadorTemplate::montarTemplateFramesSituacoesComponentesR->Seta constantes da pagina", 2);
        // Paired by index with paramVALUE; the store-code and date tokens receive their own names
        // as values ("SC_CODIGO_LOJA", "SC_NAME_DATA"), so the page uses those names as text.
        String[] paramCODE = {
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
            "#POST_STRING#",};
        String[] paramVALUE = {
            ServletParametroSP.BACK_P2K,
            ip,
            ServletParametroSP.PORTA,
            ServletParametroSP.NA_IDSESSAO,
            idSessao,
            lblTitulo,
            "SC_CODIGO_LOJA",
            "SC_NAME_DATA",
            ServletParametroSP.PARAM_SITUACOES_COMPONENTES_SERVLET_R,
            ServletParametroSP.CONSULTA_SITUACOES_COMPONENTES_SERVLET_R,
            ServletParametroSP.BTN_SITUACOES_COMPONENTES_SERVLET,
            paginaVazia,
            "TelaVazia.html",
            parametros[0],};
        try {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            // Unlike the error page, the exception text is passed along instead of printing a
            // stack trace.
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        CSIDebug.println("Montador Template::montarTemplateFramesSituacoesComponentes-> Saindo com sucesso...", 2);
        String temp = stBuffer.toString();
        // The whole generated HTML is written to debug output before being returned.
        CSIDebug.println(temp);
        return temp;
    }

    /**
     * Besides the template, builds paths to a stylesheet and a date-format script that are
     * substituted into the page as values; they are not read by this method.
     */
    public static String montarTemplateParamSituacoesComponentesR(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip) throws
            ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

        CSIDebug.println("MontadorTemplate::montarTemplateParamSituacoesComponentes->inicio", 2);
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_PARAM_SITUACOES_COMPONENTES).toString();
        CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplateParamSituacoesComponentes->Template ").append(template).toString());//escrevendo a referencia do template

        String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
        CSIDebug.println(new StringBuffer().append("Estilo: ").append(estilo).toString());

        String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
        CSIDebug.println(new StringBuffer().append("formataData: ").append(formataData).toString());
        String arquivo = "";

        SessaoComponente sessao = null;
        char charLido;
        // State for parsing the date pattern: separadorData stays '0' and the positions stay -1
        // when the pattern lacks that part.
        char separadorData = '0';
        // Holds at most two separator positions; a pattern with more separator characters throws
        // ArrayIndexOutOfBoundsException, and with fewer the unused slots stay 0.
        int[] posSeparador = new int[2];
        int posDia = -1;
        int posMes = -1;
        int posAno = -1;
        int quantDigitosAno = 0;
        int quantSeparador = 0;
        int separador = 0;
        String padraoData = "";
        // Pega sessao do usuário
        CSIDebug.println("montarTemplateParamSituacoesComponentes->Pega sessao do usuário", 2);
        int posSeparador_1;
        int posSeparador_2;
        try {
            // The lookup and the date-pattern parse share one try block, so a missing session
            // skips the parse and ends as "EX23".
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            // Desmembra padrão da data para contruir o style correto
            CSIDebug.println("montarTemplateParamSituacoesComponentes->Busca padrao da data", 2);
            padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
            // Positions are counted with separators removed, as index minus separators seen so
            // far. Only the first 'd' and first 'm' are recorded, every 'y' is counted, and any
            // other character is a separator, the last one seen becoming separadorData. Example
            // "dd/mm/yyyy": posDia 0, separators at 2 and 4, posMes 2, posAno 4, four year digits,
            // separator '/'.
            for (int i = 0; i < padraoData.length(); i++) {
                charLido = padraoData.charAt(i);
                if ((charLido == 'd') && (posDia == -1)) {
                    posDia = (i - quantSeparador);
                } else {
                    if ((charLido == 'm') && (posMes == -1)) {
                        posMes = (i - quantSeparador);
                    } else if (charLido == 'y') {
                        quantDigitosAno++;
                        if (posAno == -1) {
                            posAno = (i - quantSeparador);
                        }
                    } else if (!((charLido == 'd') || (charLido == 'm') || (charLido == 'y'))) {
                        // pega posicao do separador do padrao da data
                        posSeparador[separador++] = (i - quantSeparador);
                        separadorData = padraoData.charAt(i);
                        quantSeparador++;
                    }
                }
            }
            // Copied out inside the try; because the catch always throws, the compiler treats
            // these as assigned when they are used later.
            posSeparador_1 = posSeparador[0];
            posSeparador_2 = posSeparador[1];
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateParamSituacoesComponentes->Erro_busca_sessao", 3);
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }
        //Pega constante de internacionalizacao
        CSIDebug.println("montarTemplateParamSituacoesComponentes->Pega constantes de internacionalização", 2);
        // All six codes must be present in the returned collection; the first one busca cannot
        // find aborts the method with "EX25".
        String[] codigosInternacionalizacao = new String[6];
        String lblData = "";
        String lblLoja = "";
        // Store name and code stay empty, so the store fields are blank when the page opens.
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

        // Obtém string de pesquisa localiza as constantes de comunicação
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
        }//fim try

        //Pega data atual
        String data = sessao.getParametrosInternacionalizacao().dataToString(new Data());

        CSIDebug.println("montarTemplateParamSituacoesComponentes->Seta constantes da pagina", 2);

        String[] paramCODE = {
            "#BACK_P2K#",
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
            "#CONS_CONSULTA_SITUACOES_COMPONENTES_SERVLET#",};
        // MAX_TAMANHO_DATA is the pattern length and TAMANHO_DATA is that length plus two, so
        // "dd/mm/yyyy" gives 10 and 12.
        String[] paramVALUE = {
            ServletParametroSP.BACK_P2K,
            ip,
            ServletParametroSP.PORTA,
            ServletParametroSP.NA_IDSESSAO,
            idSessao,
            lblData,
            lblLoja,
            "SC_CODIGO_LOJA",
            codigoLoja,
            "SC_NAME_LOJA",
            nomeLoja,
            "SC_NAME_DATA",
            data,
            String.valueOf(separadorData),
            String.valueOf(posSeparador_1),
            String.valueOf(posSeparador_2),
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
            ServletParametroSP.CONSULTA_SITUACOES_COMPONENTES_SERVLET_R,};
        CSIDebug.println("montarTemplateParamSituacoesComponentes->Montador template saindo...", 2);
        try {
            // Only the template is read here, so arquivo ends up holding the template path, and
            // that path is what the "SRV_001" error reports.
            arquivo = estilo;
            arquivo = formataData;
            arquivo = template;
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
        } //fim catch

        return stBuffer.toString();
    }

}
