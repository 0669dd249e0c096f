/*
 * Builds the HTML for three report screens by loading a template file under Constants.htmlPath and
 * replacing its placeholder codes with values. Each public method first resolves the caller's
 * session from idSessao through the access-control client. It then fetches localized labels for
 * that session with getMsgs, and passes a code array and a value array to
 * Library.getFileListReplace. The session must be resolved before the labels are fetched, because
 * getMsgs takes it. Failures become ExcecaoServlet: EX23 for the session, EX25 for labels, and
 * SRV_001 when the template file is not found.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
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

public class MontadorTemplate
{

    /**
     * Produces the parameter screen for the digital credit report. Besides the labels, it derives
     * client-side date-handling values from the session's date pattern so the page can split and
     * check typed dates. codOpcaoMenu is escaped before insertion, and lojas is rendered as a
     * combo by criarHtmlComboLojas.
     */
    public static String montarTemplateParamRelatorioCreditoDigitalOO( HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, Object[] lojas, String[] msgErro, String codOpcaoMenu ) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
    {
        String mensagemErro = "";
        CSIDebug.println("** MontadorTemplate::montarParamRelatorioCreditoDigitalOO():: inicio");
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append( Constants.htmlPath ).append( ServletParametroSP.TELA_PARAM_REL_CREDITO_DIGITAL_OO ).toString();
        CSIDebug.println( new StringBuffer().append( "** MontadorTemplate::montarParamRelatorioCreditoDigitalOO():: Template " ).append( template ).toString() );
        String estilo = new StringBuffer().append( Constants.htmlPath ).append( ServletParametroSP.ESTILO_CSS ).toString();
        String formataData = new StringBuffer().append( Constants.htmlPath ).append( ServletParametroSP.FORMATA_DATA_IE ).toString();
        String arquivo = "";
        SessaoComponente sessao = null;
        // A missing session is rethrown as ExcecaoServlet with code EX23, and the method stops
        // before any template work.
        try
        {
            sessao = parametro.getClienteControleAcesso().buscaSessao( new ChaveString( idSessao ) );
        }
        catch( ExcecaoObjetoInexistente erro )
        {
            throw new ExcecaoServlet( erro, "EX23", "", "" );
        }
        // The date-pattern scan below fills the next fields. The pos* values are indexes into the
        // pattern with separators removed, that is, into the digits-only form of a date.
        char separadorData = 48;
        // Holds the digit-index positions of the first and second separator in the pattern; stays
        // {0, 0} when the pattern has none.
        int posSeparador[] = new int[2];
        int posDia = -1;
        int posMes = -1;
        int posAno = -1;
        int quantDigitosAno = 0;
        int quantSeparador = 0;
        int separador = 0;
        String padraoData = "";
        padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
        // Worked example for "dd/mm/yyyy": 'd' at 0 gives posDia 0, '/' at 2 gives posSeparador[0]
        // 2 and quantSeparador 1, 'm' at 3 gives posMes 3-1=2, '/' at 5 gives posSeparador[1]
        // 5-1=4, the first 'y' at 6 gives posAno 6-2=4, and four 'y' give quantDigitosAno 4.
        for( int i = 0; i < padraoData.length(); i++ )
        {
            char charLido = padraoData.charAt( i );
            // Only the first 'd' and first 'm' set a position; a later repeated 'd' or 'm' falls
            // through every test and is ignored, because the last test excludes d, m and y.
            if( charLido == 'd' && posDia == -1 )
            {
                posDia = i - quantSeparador;
                continue;
            }
            if( charLido == 'm' && posMes == -1 )
            {
                posMes = i - quantSeparador;
                continue;
            }
            // Every 'y' is counted, so quantDigitosAno is the year width ("yy" gives 2, "yyyy"
            // gives 4), while posAno keeps only the first one.
            if( charLido == 'y' )
            {
                quantDigitosAno++;
                if( posAno == -1 )
                    posAno = i - quantSeparador;
                continue;
            }
            // Comparison is case-sensitive, so any character other than lowercase d, m or y,
            // including 'D' or 'M', is treated as a separator. The last one seen becomes
            // separadorData.
            if( charLido != 'd' && charLido != 'm' && charLido != 'y' )
            {
                posSeparador[separador++] = i - quantSeparador;
                separadorData = padraoData.charAt( i );
                quantSeparador++;
            }
        }

        int posSeparador1 = posSeparador[0];
        int posSeparador2 = posSeparador[1];
        StringBuffer htmlComboLojas = new StringBuffer();
        htmlComboLojas = criarHtmlComboLojas( idSessao, parametro, lojas, true );
        String lblLoja = "";
        String lblData = "";
        String lblBtnOk = "";
        String lblCancel = "";
        String valBtnOk = "";
        String valBtnCancel = "";
        String msgDataInvalida = "";
        String msgDataVazia = "";
        String erroData = "";
        String msgConfirmaGeracao = "";
        String msgConfirmaEmail = "";
        String titulo = "";
        // The codes fetched in one getMsgs call; each one read later with busca must appear here,
        // or busca raises ExcecaoObjetoInexistente.
        String codigosInternacionalizacao[] = new String[12];
        codigosInternacionalizacao[0] = "CB_LBL_LOJA";
        codigosInternacionalizacao[1] = "RCD_LBL_DATA";
        codigosInternacionalizacao[2] = "BTN_OK";
        codigosInternacionalizacao[3] = "RCD_MSG_DATA_INVALIDA";
        codigosInternacionalizacao[4] = "RCD_MSG_DATA_VAZIA";
        codigosInternacionalizacao[5] = "ERRO_MSG_PADRAO_DATA";
        codigosInternacionalizacao[6] = "RCD_BTN_CANCELAR";
        codigosInternacionalizacao[7] = "RCD_CANCELAR";
        codigosInternacionalizacao[8] = "RCD_OK";
        codigosInternacionalizacao[9] = "RCD_MSG_CONFIRMA_GERACAO";
        codigosInternacionalizacao[10] = "RCD_MSG_CONFIRMA_EMAIL";
        codigosInternacionalizacao[11] = "RCD_MSG_TITULO";
        ColecaoConstante cte = parametro.getMsgs( codigosInternacionalizacao, sessao );
        // When an error is passed in, msgErro needs at least two elements. Element 0 is a message
        // code looked up in its own getMsgs call, and element 1 is appended to the looked-up text.
        if( msgErro != null )
        {
            CSIDebug.println( new StringBuffer().append( "MontadorTemplate::montarParamRelatorioCreditoDigitalOO -> msgErro[0] => " ).append( msgErro[0] ).toString() );
            String codigosInternacionalizacaoErro[] = new String[1];
            codigosInternacionalizacaoErro[0] = msgErro[0];
            ColecaoConstante cteErro = parametro.getMsgs( 5, codigosInternacionalizacaoErro, sessao );
            try
            {
                CSIDebug.println( new StringBuffer().append( "MontadorTemplate::montarParamRelatorioCreditoDigitalOO::Codigo: " ).append( msgErro[0] ).toString() );
                mensagemErro = cteErro.busca( msgErro[0] );
                mensagemErro = new StringBuffer().append( mensagemErro ).append( msgErro[1] ).toString();
            }
            catch( ExcecaoObjetoInexistente erro )
            {
                CSIDebug.println( "MontadorTemplate::montarParamRelatorioCreditoDigitalOO::Erro_busca_contantes", 3 );
                throw new ExcecaoServlet( erro, "EX25", "", "" );
            }
        }
        // A single missing label aborts the whole screen with EX25, after logging and printing the
        // stack trace.
        try
        {
            lblLoja = cte.busca( "CB_LBL_LOJA" );
            lblData = cte.busca( "RCD_LBL_DATA" );
            lblBtnOk = cte.busca( "BTN_OK" );
            lblCancel = cte.busca( "RCD_BTN_CANCELAR" );
            msgDataInvalida = cte.busca( "RCD_MSG_DATA_INVALIDA" );
            msgDataVazia = cte.busca( "RCD_MSG_DATA_VAZIA" );
            erroData = cte.busca( "ERRO_MSG_PADRAO_DATA" );
            valBtnCancel = cte.busca( "RCD_CANCELAR" );
            valBtnOk = cte.busca( "RCD_OK" );
            msgConfirmaEmail = cte.busca( "RCD_MSG_CONFIRMA_EMAIL" );
            msgConfirmaGeracao = cte.busca( "RCD_MSG_CONFIRMA_GERACAO" );
            titulo = cte.busca("RCD_MSG_TITULO");
        }
        catch( ExcecaoObjetoInexistente erro )
        {
            CSIDebug.println( new StringBuffer().append( "** MontadorTemplate::montarParamRelatorioCreditoDigitalOO():: ERRO:: " ).append( erro ).toString() );
            erro.printStackTrace();
            throw new ExcecaoServlet( erro, "EX25", "", "" );
        }
        // Codes and values correspond by position, so adding or removing a placeholder means
        // editing both arrays at the same index. Some codes appear twice, and each copy has its
        // own matching value.
        String paramCODE[] = {
            "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#NA_ACAO#", "#IDSESSAO#", "#CONS_GERA_REL_CREDITO_DIGITAL_OO#", "#CB_LBL_LOJA#", "#CB_SELECT_LOJA#", "#RCD_LBL_DATA#", 
            "#LBL_DATA#", "#LBL_BTN_OK#", "BTN_OK", "#LBL_BTN_CANCELAR#", "BTN_CANCELAR", "#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#", "#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", 
            "#POS_SEPARADOR_2#", "#POS_DIA#", "#POS_MES#", "#POS_ANO#", "#QUANT_DIG_ANO#", "#ERRO_DATA#", "#PADRAO_DATA#", "#MAX_TAMANHO_DATA#", "#TAMANHO_DATA#", "#FORMATA_DATA#", 
            "#ESTILO#", "#MSG_DT_VAZIA#", "#MSG_DT_INVALIDA#", "#RCD_MSG_CONFIRMA_GERACAO#", "#RCD_MSG_CONFIRMA_EMAIL#", "#SERVLET_ALVO#", "#CONS_FRAMES_RELATORIO_SERVLET#", "#CONS_FRAMES_RELAT_EMAIL_SERVLET#","#TITULO#","#RCD_PAGINA_TITULO#","#TITULO_RELATORIO#","#OPCAO_MENU#","#OPCAO_MENU_CREDITO_DIGITAL#"
        };
        // The date-size entries are the pattern length and that length plus two. For "dd/mm/yyyy"
        // they are 10 and 12. Only the session id and the menu option code pass through
        // escapeHtml; labels and ip are inserted as returned.
        String paramVALUE[] = {
            ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, "NA_ACAO", escapeHtml( idSessao ), ServletParametroSP.PARAM_GERA_REL_CREDITO_DIGITAL_OO, lblLoja, htmlComboLojas.toString(), lblData, 
            lblData, lblBtnOk, valBtnOk, lblCancel, valBtnCancel, String.valueOf( separadorData ), String.valueOf( posSeparador1 ), String.valueOf( posSeparador2 ), String.valueOf( separadorData ), String.valueOf( posSeparador1 ), 
            String.valueOf( posSeparador2 ), String.valueOf( posDia ), String.valueOf( posMes ), String.valueOf( posAno ), String.valueOf( quantDigitosAno ), erroData, padraoData, String.valueOf( padraoData.length() ), String.valueOf( padraoData.length() + 2 ), formataData, 
            estilo, msgDataVazia, msgDataInvalida, msgConfirmaGeracao, msgConfirmaEmail, "SERVLET_ALVO", ServletParametroSP.FRAMES_RELATORIO_SERVLET, ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET, titulo,
            titulo,"TITULO_RELATORIO","OPCAO_MENU",escapeHtml( codOpcaoMenu )
        };
        try
        {
            arquivo = estilo;
            arquivo = template;
            // The filled HTML comes back as one string; a missing template surfaces as
            // FileNotFoundException.
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append( html );
        }
        catch( FileNotFoundException e )
        {
            // arquivo holds the template path at this point, so the error reports which file could
            // not be read.
            throw new ExcecaoServlet( null, "SRV_001", arquivo, e.toString() );
        }
        return stBuffer.toString();
    }

    /**
     * Produces the button bar for the store movement report, with e-mail, report and cancel
     * labels. The request and msgErro parameters are not read here. Fixed values name the buttons
     * and the generate-report action the page submits.
     */
    public static String montarTemplateBtnRelatorioConsMovtoLoja( HttpServletRequest request, ParametrosClient parametro, String idSessao, String msgErro[], String ip ) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
    {
        CSIDebug.println( "MontadorTemplate::montarTemplateBtnRelatorioConsMovtoLoja::Inicio", 2 );
        String template = new StringBuffer().append( Constants.htmlPath ).append( ServletParametroSP.TELA_BTN_RELATORIO_CONS_MOVTO_LOJA ).toString();
        CSIDebug.println( new StringBuffer().append( "MontadorTemplate:montarTemplateBtnRelatorioConsMovtoLoja::Template " ).append( template ).toString() );
        StringBuffer stBuffer = new StringBuffer();
        SessaoComponente sessao = null;
        try
        {
            sessao = parametro.getClienteControleAcesso().buscaSessao( new ChaveString( idSessao ) );
        }
        catch( ExcecaoObjetoInexistente erro )
        {
            throw new ExcecaoServlet( erro, "EX23", "", "" );
        }
        // Five codes are requested, but only the first three are read; the detail show/hide codes
        // are fetched without a matching busca.
        String codigosInternacionalizacao[] = new String[5];
        String lblBtnEmail = "";
        String lblBtnRelatorio = "";
        String lblBtnCancelar = "";
        codigosInternacionalizacao[0] = "RCD_LBL_BTN_EMAIL";
        codigosInternacionalizacao[1] = "RCD_LBL_BTN_RELATORIO";
        codigosInternacionalizacao[2] = "RCD_LBL_BTN_CANCELAR";
        codigosInternacionalizacao[3] = "BTN_MOSTRAR_DETALHES";
        codigosInternacionalizacao[4] = "BTN_ESCONDER_DETALHES";
        ColecaoConstante cte = parametro.getMsgs( codigosInternacionalizacao, sessao );
        try
        {
            CSIDebug.println( "MontadorTemplate:montarTemplateBtnRelatorioConsMovtoLoja::Tentando pegar as contantes de inicializacao", 2 );
            lblBtnEmail = cte.busca( "RCD_LBL_BTN_EMAIL" );
            lblBtnRelatorio = cte.busca( "RCD_LBL_BTN_RELATORIO" );
            lblBtnCancelar = cte.busca( "RCD_LBL_BTN_CANCELAR" );
        }
        catch( ExcecaoObjetoInexistente erro )
        {
            CSIDebug.println( "mMontadorTemplate:montarTemplateBtnRelatorioConsMovtoLoja::Erro_busca_contantes", 2 );
            erro.printStackTrace();
            throw new ExcecaoServlet( erro, "EX25", "", "" );
        }
        CSIDebug.println( "MontadorTemplate:montarTemplateBtnRelatorioConsMovtoLoja::Seta constantes da pagina", 2 );
        // Codes pair with the values below by position. The last four values are fixed field and
        // action names rather than localized text.
        String paramCODE[] = {
            "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#RCD_LBL_BTN_EMAIL#", "#RCD_LBL_BTN_RELATORIO#", "#RCD_LBL_BTN_CANCELAR#", "#MR_NAME_BTN_EMAIL#", "#MR_NAME_BTN_RELATORIO#", 
            "#MR_NAME_BTN_CANCELAR#", "#GERAR_RELATORIO#"
        };
        String paramVALUE[] = {
            ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, escapeHtml( idSessao ), lblBtnEmail, lblBtnRelatorio, lblBtnCancelar, "MR_NAME_BTN_EMAIL", "MR_NAME_BTN_RELATORIO", 
            "MR_NAME_BTN_CANCELAR", "CONS_GERAR_RELATORIO"
        };
        try
        {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append( html );
        }
        catch( FileNotFoundException e )
        {
            // Unlike the first method, the template path is passed directly because no other file
            // name is tracked here.
            throw new ExcecaoServlet( null, "SRV_001", template, e.toString() );
        }
        return stBuffer.toString();
    }

    /**
     * Produces the frame page for the changed-price products report. The page points at the
     * parameter, button and status-bar servlets named in ServletParametroSP, along with the
     * localized title and escaped menu option code. It logs the parameter and session id before
     * the lookup so a failed session search can be traced.
     */
    public static String montarTemplateFrameRelatorioProdutosPrecosAlterados( ParametrosClient parametro, String idSessao, String ip, String parametros[], String codOpcaoMenu ) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
    {
        CSIDebug.println( "::MontadorTemplate::montarTemplateFrameRelatorioProdutosPrecosAlterados::inicio" );
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append( Constants.htmlPath ).append( ServletParametroSP.TELA_FRAME_REL_PROD_PRECOS_ALTR ).toString();
        CSIDebug.println( new StringBuffer().append( "::MontadorTemplate::montarTemplateFrameRelatorioProdutosPrecosAlterados::Template -> " ).append( template ).toString() );
        SessaoComponente sessao = null;
        try
        {
            CSIDebug.println( new StringBuffer().append( "::MontadorTemplate::montarTemplateFrameRelatorioProdutosPrecosAlterados::parametro -> " ).append( parametro ).toString() );
            CSIDebug.println( new StringBuffer().append( "::MontadorTemplate::montarTemplateFrameRelatorioProdutosPrecosAlterados::idseesao -> " ).append( idSessao ).toString() );
            sessao = parametro.getClienteControleAcesso().buscaSessao( new ChaveString( idSessao ) );
            CSIDebug.println( "::MontadorTemplate::montarTemplateFrameRelatorioProdutosPrecosAlterados::Passei da sessao" );
        }
        catch( ExcecaoObjetoInexistente erro )
        {
            CSIDebug.println( "::MontadorTemplate::montarTemplateFrameRelatorioProdutosPrecosAlterados::Erro_busca_sessao", 3 );
            throw new ExcecaoServlet( erro, "EX23", "", "" );
        }
        // Only the frame title is localized; every other value comes from constants or arguments.
        String codigosInternacionalizacao[] = new String[1];
        String lblTitulo = "";
        codigosInternacionalizacao[0] = "FRAME_REL_PROD_PRECOS_ALTR_TITULO";
        ColecaoConstante cte = parametro.getMsgs( codigosInternacionalizacao, sessao );
        try
        {
            CSIDebug.println( "::MontadorTemplate::montarTemplateFrameRelatorioProdutosPrecosAlterados::Tentando pegar as contantes de controle", 2 );
            lblTitulo = cte.busca( "FRAME_REL_PROD_PRECOS_ALTR_TITULO" );
        }
        catch( ExcecaoObjetoInexistente erro )
        {
            CSIDebug.println( "::MontadorTemplate::montarTemplateFrameRelatorioProdutosPrecosAlterados::Erro_busca_contantes", 2 );
            erro.printStackTrace();
            throw new ExcecaoServlet( erro, "EX25", "", "" );
        }
        CSIDebug.println( "::MontadorTemplate::montarTemplateFrameRelatorioProdutosPrecosAlterados::Pega constantes de internacionalização", 2 );
        // Ten codes map to ten values by position; COD_OPCAO_MENU is the only caller-supplied text
        // besides the session id and ip.
        String paramCODE[] = {
            "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#REL_PROD_PRECOS_ALTR_MSG_TITULO#", "#CONS_PARAM_REL_PROD_PRECOS_ALTR_SERVLET#", "#CONS_BTN_RELATORIO_PROD_SERVLET#", "#CONS_BARRA_STATUS_SP_SERVLET#","#COD_OPCAO_MENU#"};
        String paramVALUE[] = {
            ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, escapeHtml( idSessao ), lblTitulo, ServletParametroSP.PARAM_REL_PROD_PRECOS_ALTR_SERVLET, ServletParametroSP.BTN_RELATORIO_PROD_SERVLET, ServletParametroSP.BARRA_STATUS_SP_SERVLET,
            escapeHtml( codOpcaoMenu )
        };
        try
        {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append( html );
        }
        catch( FileNotFoundException e )
        {
            throw new ExcecaoServlet( null, "SRV_001", template, e.toString() );
        }
        CSIDebug.println( "Montador Template::montarTemplateFrameRelatorioProdutosPrecosAlterados-> Saindo com sucesso...", 2 );
        // The complete generated page is written to the debug log before being returned.
        String temp = stBuffer.toString();
        CSIDebug.println( temp );
        return temp;
    }

    /**
     * Replaces the five HTML-significant characters with entities so a value cannot break out of
     * an attribute or element. For example, a"b<c becomes a&quot;b&lt;c. Every other character,
     * including non-ASCII, is copied unchanged.
     */
    private static String escapeHtml( String valor )
    {
        // Null passes through as null rather than becoming an empty string, so the template
        // receives whatever getFileListReplace does with a null value.
        if( valor == null )
            return null;
        // The buffer starts at the input length; each escape adds four to five characters, and the
        // buffer grows as needed.
        StringBuffer sb = new StringBuffer( valor.length() );
        for( int i = 0; i < valor.length(); i++ )
        {
            char c = valor.charAt( i );
            // The ampersand case matters most: escaping it first in each character's turn keeps
            // existing text like &lt; from being read as markup, since it becomes &amp;lt;.
            switch( c )
            {
                case '&': sb.append( "&amp;" ); break;
                case '<': sb.append( "&lt;" ); break;
                case '>': sb.append( "&gt;" ); break;
                case '"': sb.append( "&quot;" ); break;
                case '\'': sb.append( "&#39;" ); break;
                default: sb.append( c );
            }
        }
        return sb.toString();
    }

}
