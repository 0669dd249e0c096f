/*
 * Builds the HTML pages of a query screen for products flagged for transfer to the sales floor: an
 * outer frame page, a parameter form, a results page and an error page. Each page is made the same
 * way. The user's session is resolved from its id, a batch of message keys is loaded through
 * ParametrosClient.getMsgs, and each localized text is read with busca. Then
 * Library.getFileListReplace fills #TOKEN# placeholders in an HTML template under
 * Constants.htmlPath, pairing a token array with a value array by index. The results page also
 * embeds a table built from the product list. A missing message key becomes ExcecaoServlet "EX25",
 * a missing template "SRV_001" and an unknown session "EX23", except in the error page, which
 * falls back to default texts when a lookup fails.
 */
package com.fensaro.components.sp.servlet.valeTroca;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.transferenciaProduto.ProdutoSensibilizadoTransferenciaSalaoVendas;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds no instance state: every method is static and builds its page in local variables, so calls
 * share only the constant keys below.
 */
public class MontadorTemplateConsultaProdutoTransfSalaoVendas {

    /**
     * Message keys sent to getMsgs and then read back with busca; each value is both the request
     * code and the lookup key.
     */
    private static final String CONS_PROD_TRANSF_VL_RADIO_STATUS_PEND = "CONS_PROD_TRANSF_VL_RADIO_STATUS_PEND";
    private static final String CONS_PROD_TRANSF_VL_RADIO_STATUS_TRANSF = "CONS_PROD_TRANSF_VL_RADIO_STATUS_TRANSF";
    private static final String CONS_PROD_TRANSF_VL_BTN_TODAS_LOJAS = "CONS_PROD_TRANSF_VL_BTN_TODAS_LOJAS";
    private static final String CONS_PROD_TRANSF_TEXTO_ATE = "CONS_PROD_TRANSF_TEXTO_ATE";
    /**
     * Holds the same key string as CONS_PROD_TRANSF_LABEL_BTN_CANCELAR, which is the constant the
     * parameter form requests.
     */
    private static final String PROD_TRANSF_LABEL_BTN_CANCELAR = "CONS_PROD_TRANSF_LABEL_BTN_CANCELAR";
    private static final String CONS_PROD_TRANSF_LABEL_TRANSFERIDAS = "CONS_PROD_TRANSF_LABEL_TRANSFERIDAS";
    private static final String CONS_PROD_TRANSF_LABEL_PENDENTES = "CONS_PROD_TRANSF_LABEL_PENDENTES";
    private static final String CONS_PROD_TRANSF_LABEL_DATA_REFERENCIA = "CONS_PROD_TRANSF_LABEL_DATA_REFERENCIA";
    private static final String CONS_PROD_TRANSF_LABEL_BTN_CANCELAR = "CONS_PROD_TRANSF_LABEL_BTN_CANCELAR";
    private static final String CONS_PROD_TRANSF_LABEL_TODAS_LOJAS = "CONS_PROD_TRANSF_LABEL_TODAS_LOJAS";
    private static final String CONS_PROD_TRANSF_LABEL_CODIGO_LOJA = "CONS_PROD_TRANSF_LABEL_CODIGO_LOJA";
    private static final String CONS_PROD_TRANSF_LABEL_LOJA = "CONS_PROD_TRANSF_LABEL_LOJA";
    private static final String CONS_PROD_TRANSF_LABEL_DATA_SENSIB = "CONS_PROD_TRANSF_LABEL_DATA_SENSIB";
    private static final String CONS_PROD_TRANSF_LABEL_COD_ARTIGO = "CONS_PROD_TRANSF_LABEL_COD_ARTIGO";
    private static final String CONS_PROD_TRANSF_LABEL_DESCRICAO = "CONS_PROD_TRANSF_LABEL_DESCRICAO";
    private static final String CONS_PROD_TRANSF_LABEL_QTDE = "CONS_PROD_TRANSF_LABEL_QTDE";
    private static final String CONS_PROD_TRANSF_LABEL_CHAPA_APROVADOR = "CONS_PROD_TRANSF_LABEL_CHAPA_APROVADOR";
    private static final String CONS_PROD_TRANSF_MSG_NENHUM_REGISTRO = "CONS_PROD_TRANSF_MSG_NENHUM_REGISTRO";
    private static final String CONS_PROD_TRANSF_TITULO = "CONS_PROD_TRANSF_TITULO";

    /**
     * Operation names written into the frame page as #OPERACAO#, #OPERACAO_DADOS# and
     * #OPERACAO_RODAPE#, for the form, data and footer operations of the frame servlet.
     */
    public static final String OPER_MONTAR_PARAMETROS = "OPER_MONTAR_PARAMETROS";
    public static final String OPER_EXIBIR_RODAPE = "OPER_EXIBIR_RODAPE";
    public static final String OPER_CONSULTAR_PRODUTO_SALAO_VENDA = "OPER_CONSULTAR_PRODUTO_SALAO_VENDA";

    /**
     * Monta a tela frame
     */
    public static String montarTemplateTelaFrame(ParametrosClient parametro,
            String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet,
            ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

        CSIDebug.println
                ("MontadorTemplateConsultaProdutoTransfSalaoVendas :: inicio montarTelaFrame()");

        StringBuffer stBuffer = new StringBuffer();

        // The frame page is the outer shell; its inner frames start on TelaVazia.html, as set in
        // the value array below.
        String template = Constants.htmlPath +
                "TelaFrameConsultaProdutoTransfSalaoVenda.html";

        //recupera o componente de sessao
        SessaoComponente sessao = sessaoComponente(parametro,idSessao);

        //recupera o titulo
        String[] codigosInternacionalizacao = new String[1];
        String lblTitulo="";

        codigosInternacionalizacao[0]=
            CONS_PROD_TRANSF_TITULO;

        // Only the title key is requested here, so busca can only succeed for
        // CONS_PROD_TRANSF_TITULO.
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,
                                                 sessao);
        try {
            lblTitulo =
                    cte.busca(CONS_PROD_TRANSF_TITULO);

        } catch(ExcecaoObjetoInexistente erro) {

            CSIDebug.println(
                    "MontadorTemplateConsultaProdutoTransfSalaoVendas :: erro ao "
                    + "recuperar titulo :: " +
                    erro.getMessage());
            // A missing title key aborts the page with code EX25 and keeps the lookup exception as
            // the cause.
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        // Tokens and values are matched by position, so both arrays must keep the same length (16
        // here) and order; inserting a token without its value shifts every later substitution.
        String[] paramCODE = {
                "#BACK_P2K#",
                "#IP#",
                "#PORTA#",
                "#NA_IDSESSAO#",
                "#IDSESSAO#",
                "#CONSULTA_PROD_TRANSF_TITULO#",
                "#PAGINA_VAZIA#",
                "#CONS_PARAM_CONSULTA_PROD_TRANSF_TITULO#",
                "#CONS_BARRA_STATUS_SP_SERVLET#",
                "#FRAME_DOWN#",
                "#OPCAO_MENU#",
                "#COD_OPCAO_MENU#",
                "#OPERACAO#",
                "#OPERACAO_DADOS#",
                "#OPERACAO_RODAPE#",
                "#MENSAGEM_ACAO#"
        };

        // The title fills both #CONSULTA_PROD_TRANSF_TITULO# and #MENSAGEM_ACAO#, and the form's
        // target is the fully qualified class name of
        // ServletFrameConsultaProdutoTransfSalaoVendas.
        String[] paramVALUE = {
                ServletParametroSP.BACK_P2K,
                ip,
                ServletParametroSP.PORTA,
                ServletParametroSP.NA_IDSESSAO,
                idSessao,
                lblTitulo,
                "TelaVazia.html",
                ServletFrameConsultaProdutoTransfSalaoVendas.class.getName(),
                ServletParametroSP.BARRA_STATUS_SP_SERVLET,
                "TelaVazia.html",
                "OPCAO_MENU",
                codOpcaoMenu,
                OPER_MONTAR_PARAMETROS,
                OPER_CONSULTAR_PRODUTO_SALAO_VENDA,
                OPER_EXIBIR_RODAPE,
                lblTitulo
        };
        try {
            String html =
                    Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
            CSIDebug.println(
                    "MontadorTemplateConsultaProdutoTransfSalaoVendas :: substituiu os valores no template");
        } catch(FileNotFoundException e) {
            CSIDebug.println(
                    "MontadorTemplateConsultaProdutoTransfSalaoVendas :: erro na substituicao :: " +
                    e.getMessage());
            // A template missing from disk is reported as SRV_001 with the template path and the
            // exception text, and with no cause attached.
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }

        CSIDebug.println
                ("MontadorTemplateConsultaProdutoTransfSalaoVendas :: fim montarTelaFrame()");

        return stBuffer.toString();
    }


    /**
     * Monta a tela dados da consulta com os resultados da pesquisa
     * e uma tela vazia
     */
    public static String montarTelaDados(String ip,
            String idSessao,
            ParametrosClient parametro, ArrayList produtos, String nomeLoja) 
    throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, 
    ExcecaoObjetoInexistente, ExcecaoDadoInvalido, IllegalArgumentException {
        
        String titulo = "";
        String labelLoja = "";
        String labelDataSensibilizacao = "";
        String labelCodigoArtigo = "";
        String labelDescricao = "";
        String labelQtde = "";
        String labelChapaAprovador = "";
        
        String textoPagina = "";
        String tabelaConsulta = "";
        String msgNenhumRegistro = "";
        
        // Eight keys are requested in one call; each one read with busca below must be among them,
        // or busca fails with EX25.
        String[] codigosInternacionalizacao = new String[8];
        codigosInternacionalizacao[0] = CONS_PROD_TRANSF_TITULO;
        codigosInternacionalizacao[1] = CONS_PROD_TRANSF_LABEL_LOJA;
        codigosInternacionalizacao[2] = CONS_PROD_TRANSF_LABEL_DATA_SENSIB;
        codigosInternacionalizacao[3] = CONS_PROD_TRANSF_LABEL_COD_ARTIGO;
        codigosInternacionalizacao[4] = CONS_PROD_TRANSF_LABEL_DESCRICAO;
        codigosInternacionalizacao[5] = CONS_PROD_TRANSF_LABEL_QTDE;
        codigosInternacionalizacao[6] = CONS_PROD_TRANSF_LABEL_CHAPA_APROVADOR;
        codigosInternacionalizacao[7] = CONS_PROD_TRANSF_MSG_NENHUM_REGISTRO;
        
        // The session lookup fails with EX23 before any message is loaded when idSessao is
        // unknown.
        SessaoComponente sessao = sessaoComponente(parametro,idSessao);
        ColecaoConstante colecaoConstante =
                parametro.getMsgs(codigosInternacionalizacao,sessao);

        // A null list leaves the table token empty, so the page has neither a table nor the
        // no-records script; an empty list still reaches the builder and gets that script.
        if (produtos != null) {

            // The table is built before the labels are read, so an invalid product raises its
            // exception before any message lookup.
            tabelaConsulta = montarTabelaResultadoConsulta(produtos);
        }

        try {

            titulo                 = colecaoConstante.busca(CONS_PROD_TRANSF_TITULO);
            labelLoja              = colecaoConstante.busca(CONS_PROD_TRANSF_LABEL_LOJA);
            labelDataSensibilizacao= colecaoConstante.busca(CONS_PROD_TRANSF_LABEL_DATA_SENSIB);
            labelCodigoArtigo      = colecaoConstante.busca(CONS_PROD_TRANSF_LABEL_COD_ARTIGO);
            labelDescricao         = colecaoConstante.busca(CONS_PROD_TRANSF_LABEL_DESCRICAO);
            labelQtde              = colecaoConstante.busca(CONS_PROD_TRANSF_LABEL_QTDE);
            labelChapaAprovador    = colecaoConstante.busca(CONS_PROD_TRANSF_LABEL_CHAPA_APROVADOR);

            msgNenhumRegistro      = colecaoConstante.busca(CONS_PROD_TRANSF_MSG_NENHUM_REGISTRO);


        } catch (ExcecaoObjetoInexistente erro) {
            
            CSIDebug.println(
                "MontadorTemplateConsultaProdutoTransfSalaoVendas :: erro montarTelaDadosVazia() :: " +
                erro.getMessage());
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        // The table's header cells contain the #LBL_...# tokens listed here, after
        // #TABELA_CONSULTA_PROD_TRANSF#; whether they are filled inside the inserted table depends
        // on how Library.getFileListReplace applies the pairs.
        String[] paramCODE = {
                "#TABELA_CONSULTA_PROD_TRANSF#",
                "#NOME_LOJA#",
                "#BACK_P2K#",
                "#IP#",
                "#PORTA#",
                "#NA_IDSESSAO#",
                "#NA_ACAO#",
                "#IDSESSAO#",
                "#TITULO#",
                "#LBL_LOJA#",
                "#LBL_DATA_SENSIB#",
                "#LBL_COD_ARTIGO#",
                "#LBL_DESCRICAO#",
                "#LBL_QTDE#",
                "#LBL_CHAPA_APROVADOR#",
                "#CONS_PROD_TRANSF_MSG_NENHUM_REGISTRO#"
        };

        String[] paramVALUE = {
            tabelaConsulta,
            escaparHtml(nomeLoja),
            ServletParametroSP.BACK_P2K,
            ip,
            ServletParametroSP.PORTA,
            ServletParametroSP.NA_IDSESSAO,
            "NA_ACAO",
            idSessao,
            titulo,
            labelLoja,
            labelDataSensibilizacao,
            labelCodigoArtigo,
            labelDescricao,
            labelQtde,
            labelChapaAprovador,
            msgNenhumRegistro


        };

        // Same token/value pairing rule as in the frame page: 16 entries on each side, matched by
        // index.
        String template = Constants.htmlPath +
                "TelaParamResultadoConsultaProdutoTransfSalaoVenda.html";

        try {

            textoPagina =Library.getFileListReplace(paramCODE, paramVALUE, template);

        } catch(FileNotFoundException e) {
            
            CSIDebug.println(
                "MontadorTemplateConsultaProdutoTransfSalaoVendas :: erro ao substituir os patterns :: " +
                e.getMessage());
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }

        return textoPagina;

    }


    /**
     * Monta a tela de passagem de parametros para a consulta de
     * produtos sensibilizados da transferencia eletronica salao vendas
     */
    public static String montarTemplateTelaParam(HttpServletRequest request, 
            ParametrosClient parametro,
            String idSessao, String ip, String msgErro[], String codOpcaoMenu, 
            boolean habilitarTodasLojas) 
    throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, 
    ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

        CSIDebug.println(
            "MontadorTemplateConsultaProdutoTransfSalaoVendas :: inicio montarTemplateTelaParam()");

        StringBuffer stBuffer = new StringBuffer();

        String template = Constants.htmlPath +
                "TelaParamConsultaProdutoTransfSalaoVenda.html";
        
        CSIDebug.println("MontadorTemplateConsultaProdutoTransfSalaoVendas :: template montarTemplateTelaParam() :: " + template);
        
        //recupera o componente de sessao
        SessaoComponente sessao = sessaoComponente(parametro,idSessao);

        String labelCodigoLoja = "";
        String labelTodasLojas = "";
        String labelPendentes  = "";
        String labelTransferidas = "";
        String labelDataReferencia = "";
        String titulo          = "";
        String textoAte        = "";
        String operacao        = "";
        String msgNenhumRegistro = "";
        
        String txtCodigoLoja = "";
        String txtTodasLojas = "";
        String txtStatusPendentes = "";
        String txtStatusTransferidas = ""; 
        String txtDataInicioRef = "";
        String txtDataFimRef = "";
        String txtHabilitarLojas = "";
        
        // The flag becomes the string "true" or stays empty, so the template gets a text value for
        // #HABILITAR_LOJAS# rather than a boolean.
        if (habilitarTodasLojas) {
            txtHabilitarLojas = "true"; 
        }
        
        // Twelve keys in one batch; the texts read back from it are the labels, the store button
        // caption and the two status radio captions.
        String[] codigosInternacionalizacao = new String[12];
        codigosInternacionalizacao[0] =
                CONS_PROD_TRANSF_LABEL_CODIGO_LOJA;
        codigosInternacionalizacao[1] =
                CONS_PROD_TRANSF_LABEL_TODAS_LOJAS;
        codigosInternacionalizacao[2] =
                CONS_PROD_TRANSF_TITULO;
        codigosInternacionalizacao[3] =
                CONS_PROD_TRANSF_MSG_NENHUM_REGISTRO;
        codigosInternacionalizacao[4] =
                CONS_PROD_TRANSF_LABEL_BTN_CANCELAR;
        codigosInternacionalizacao[5] =
                CONS_PROD_TRANSF_LABEL_DATA_REFERENCIA;
        codigosInternacionalizacao[6] =
                CONS_PROD_TRANSF_LABEL_PENDENTES;
        codigosInternacionalizacao[7] =
                CONS_PROD_TRANSF_LABEL_TRANSFERIDAS;
        codigosInternacionalizacao[8] =
                CONS_PROD_TRANSF_TEXTO_ATE;
        codigosInternacionalizacao[9] =
                CONS_PROD_TRANSF_VL_BTN_TODAS_LOJAS;
        codigosInternacionalizacao[10] =
            CONS_PROD_TRANSF_VL_RADIO_STATUS_PEND;
        codigosInternacionalizacao[11] = 
            CONS_PROD_TRANSF_VL_RADIO_STATUS_TRANSF;
        
        // When an error array is passed, its first entry is a message key looked up through the
        // getMsgs overload that takes a leading int, and its second entry is appended to the
        // resolved text; a non-null array therefore needs at least two entries, or indexing throws
        // ArrayIndexOutOfBoundsException. An unknown key aborts the page with EX25.
        if (msgErro != null) {

            CSIDebug.println(
                "MontadorTemplateConsultaProdutoTransfSalaoVendas :: ha mensagens de erro montarTemplateTelaParam() :: " +
                msgErro);
            
            String[] codigosInternacionalizacaoErro = new String[1];
            codigosInternacionalizacaoErro[0] = msgErro[0];
            
            ColecaoConstante cteErro =
                    parametro.getMsgs(5, codigosInternacionalizacaoErro, sessao);
            try {
                
                String mensagemErro = "";
                
                mensagemErro =
                        cteErro.busca(msgErro[0]);
                
                mensagemErro = mensagemErro + msgErro[1];
                
            } catch (ExcecaoObjetoInexistente erro) {
                
                CSIDebug.println(
                    "MontadorTemplateConsultaProdutoTransfSalaoVendas :: erro montarTemplateTelaParam() :: " +
                    erro.getMessage());
                throw new ExcecaoServlet(erro, "EX25", "", "");
            }
            
        }
        
        try {
            
            // Only ExcecaoObjetoInexistente is turned into EX25 here; communication and CAD
            // exceptions from getMsgs pass to the caller as declared.
            ColecaoConstante colecaoConstante =
                    parametro.getMsgs(codigosInternacionalizacao,sessao);
            titulo                 = colecaoConstante.
                    busca(CONS_PROD_TRANSF_TITULO);
            labelCodigoLoja        = colecaoConstante.
                    busca(CONS_PROD_TRANSF_LABEL_CODIGO_LOJA);
            labelTodasLojas        = colecaoConstante.
                    busca(CONS_PROD_TRANSF_LABEL_TODAS_LOJAS);
            labelDataReferencia    = colecaoConstante.
                    busca(CONS_PROD_TRANSF_LABEL_DATA_REFERENCIA);
            textoAte               = colecaoConstante.
                    busca(CONS_PROD_TRANSF_TEXTO_ATE);
            labelPendentes         = colecaoConstante.
                    busca(CONS_PROD_TRANSF_LABEL_PENDENTES);
            labelTransferidas      = colecaoConstante.
                    busca(CONS_PROD_TRANSF_LABEL_TRANSFERIDAS);
            txtTodasLojas          = colecaoConstante.
                    busca(CONS_PROD_TRANSF_VL_BTN_TODAS_LOJAS);
            txtStatusPendentes     = colecaoConstante.
                    busca(CONS_PROD_TRANSF_VL_RADIO_STATUS_PEND);
            txtStatusTransferidas  = colecaoConstante.
                    busca(CONS_PROD_TRANSF_VL_RADIO_STATUS_TRANSF);
            msgNenhumRegistro = colecaoConstante.
                    busca(CONS_PROD_TRANSF_MSG_NENHUM_REGISTRO);
        } catch (ExcecaoObjetoInexistente erro) {
            
            CSIDebug.println(
                "MontadorTemplateConsultaProdutoTransfSalaoVendas :: erro montarTemplateTelaParam() :: " +
                erro.getMessage());
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        
        // There are 32 tokens and 32 values, paired by index. The store code and the two reference
        // dates are filled with empty strings, so the form opens blank, and #OPERACAO# also gets
        // an empty string.
        String[] paramCODE = {
                "#BACK_P2K#",
                "#IP#",
                "#PORTA#",
                "#NA_IDSESSAO#",
                "#NA_ACAO#",
                "#IDSESSAO#",
                "#TITULO#",
                "#LBL_CODIGO_LOJA#",
                "#LBL_TODAS_LOJAS#",
                "#LBL_DATA_REFERENCIA#",
                "#LBL_PENDENTES#",
                "#LBL_TRANSFERIDAS#",
                "#TEXTO_ATE#",
                "#CONS_PARAM_CONSULTA_PROD_TRANSF_TITULO#",
                "#FIG_LOCALIZAR_CSI#",
                "#CONS_PROD_CODIGO_LOJA#",
                "#CONS_PROD_TODAS_LOJAS#",
                "#CONS_PROD_PENDENTES#",
                "#CONS_PROD_TRANSFERIDAS#",
                "#CONS_PROD_DT_INICIO_REF#",
                "#CONS_PROD_DT_FIM_REF#",
                "#NA_CAMPOALVO#",
                "#NA_CAMPOALVODESC#",
                "#NA_FRAME_ALVO#",
                "#OPCAO_MENU#",
                "#COD_OPCAO_MENU#",
                "#OPERACAO#",
                "#CONS_PROD_TRANSF_MSG_NENHUM_REGISTRO#",
                "#SERVLETAVISO#",
                "#NA_LB_BTNOK#",
                "#FECHAR_JANELA#",
                "#HABILITAR_LOJAS#"

        };

        // #FIG_LOCALIZAR_CSI# gets ServletParametroSP.FIG_LOGO_CONSULTA and #FECHAR_JANELA# is
        // always "false" on this form.
        String[] paramVALUE = {
                ServletParametroSP.BACK_P2K,
                ip,
                ServletParametroSP.PORTA,
                ServletParametroSP.NA_IDSESSAO,
                "NA_ACAO",
                idSessao,
                titulo,
                labelCodigoLoja,
                labelTodasLojas,
                labelDataReferencia,
                labelPendentes,
                labelTransferidas,
                textoAte,
                ServletFrameConsultaProdutoTransfSalaoVendas.class.getName(),
                ServletParametroSP.FIG_LOGO_CONSULTA,
                txtCodigoLoja,
                txtTodasLojas,
                txtStatusPendentes,
                txtStatusTransferidas,
                txtDataInicioRef,
                txtDataFimRef,
                ServletParametroSP.NA_CAMPOALVO,
                ServletParametroSP.NA_CAMPOALVODESCRICAO,
                "NA_FRAME_ALVO",
                "OPCAO_MENU",
                codOpcaoMenu,
                operacao,
                msgNenhumRegistro,
                ServletParametroSP.TELA_SUCESSO_SERVLET,
                "NA_MENSAGEM_SUCESSO",
                "false",
                txtHabilitarLojas

        };
        try {
            
            String html =
                    Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
            CSIDebug.println(
                "MontadorTemplateConsultaProdutoTransfSalaoVendas :: patterns substituidos");

        } catch(FileNotFoundException e) {
            
            CSIDebug.println(
                "MontadorTemplateConsultaProdutoTransfSalaoVendas :: erro ao substituir os patterns :: " +
                e.getMessage());
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }

        // The buffer only ever holds the one replaced template, so its content is returned as is.
        String temp = stBuffer.toString();

        CSIDebug.println(
            "MontadorTemplateConsultaProdutoTransfSalaoVendas :: fim montarTemplateTelaParam()");
        
        return temp;
    }

    /**
     * Monta a pagina de erro
     */
    public static String montarTemplatePaginaErro(ParametrosClient parametro,
            String[] mensagens,
            boolean[] clearFrames, String ip,
            boolean fecharJanela, String idSessao) throws ExcecaoServlet,
            ExcecaoComunicacaoComServidor {

        CSIDebug.println
                ("MontadorTemplateConsultaProdutoTransfSalaoVendas :: inicio montarTemplatePaginaErro()");

        StringBuffer stBuffer = new StringBuffer();

        // The template name comes from ServletParametroSP.TELACHAMAERRO, so this layout is shared
        // through that constant rather than fixed in this class.
        String template =
                Constants.htmlPath + ServletParametroSP.TELACHAMAERRO;
        
        String mensagemErro            = "";
        StringBuffer textoDetalhes     = new StringBuffer();
        String lbBtnOk                 = "";
        String lbBtnMostrarDetalhes    = "";
        String lbBtnEsconderDetalhes   = "";

        SessaoComponente sessao = null;

        // This is the only lookup not covered by the fallback below: an unknown session still
        // fails with EX23, and a CAD error is wrapped in ExcecaoLocal inside an ExcecaoServlet.
        try {

            sessao = sessaoComponente(parametro,idSessao);

        } catch(ExcecaoErroCAD erro) {
            
            CSIDebug.println(
                "MontadorTemplateConsultaProdutoTransfSalaoVendas :: erro montarTemplatePaginaSucesso() :: " +
                erro.getMessage());
            throw new ExcecaoServlet(new ExcecaoLocal("", erro), "");
        }

        String[] codigosInternacionalizacao = new String[1];
        
        // mensagens needs at least three entries, since indexes 0, 1 and 2 are read. A null or
        // blank first entry is replaced by the key MSG_COD_ERRO_INEXISTENTE before the lookup.
        String mensagem = mensagens[0];
        if ((mensagem == null) || (mensagem.trim().length() == 0)) {
            mensagem =
                    "MSG_COD_ERRO_INEXISTENTE";
        }
        codigosInternacionalizacao[0] = mensagem;
        
        try {
            
            // Everything in this try falls under catch(Exception), including the EX25
            // ExcecaoServlet thrown by the inner catches, so a failed lookup never escapes this
            // method; it switches the page to default texts instead.
            ColecaoConstante cte =
                    parametro.getMsgs(codigosInternacionalizacao,sessao);
            try {
                mensagemErro =
                        cte.busca(mensagem);
                
            } catch(ExcecaoObjetoInexistente erro) {
               
                CSIDebug.println(
                    "MontadorTemplateConsultaProdutoTransfSalaoVendas :: erro montarTemplatePaginaErro() :: internacionalizacao");
                throw new ExcecaoServlet(erro, "EX25", "", "");
            }
            // The optional second entry is escaped and appended as a small line under the
            // localized message. The message itself is inserted unescaped because it carries that
            // markup.
            if (mensagens[1] != null && mensagens[1].length() > 0) {
                
                mensagemErro += " <BR><small>(" + escaparHtml(mensagens[1]) + ")</small>";
            }

            // The button captions come from a second getMsgs call, so a failure here also discards
            // the message already resolved and takes the fallback below.
            codigosInternacionalizacao = new String[3];
            codigosInternacionalizacao[0] =
                    "BTN_OK";
            codigosInternacionalizacao[1] =
                    "BTN_MOSTRAR_DETALHES";
            codigosInternacionalizacao[2] =
                    "BTN_ESCONDER_DETALHES";
           
            cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
            try {

                lbBtnOk                 = cte.busca("BTN_OK");
                lbBtnMostrarDetalhes    = cte.busca("BTN_MOSTRAR_DETALHES");
                lbBtnEsconderDetalhes   = cte.busca("BTN_ESCONDER_DETALHES");

            } catch(ExcecaoObjetoInexistente erro) {
                
                CSIDebug.println(
                    "MontadorTemplateConsultaProdutoTransfSalaoVendas :: erro montarTemplatePaginaErro() :: labels botoes");
                throw new ExcecaoServlet(erro, "EX25", "", "");
            }

        } catch(Exception ex) {

            // The fallback replaces any text already built with the ServletParametroSP defaults
            // and writes the raw first entry into the details. For example, a failed lookup of
            // "ERR_X" with mensagens[2] = "a\nb" gives the details "Código do Erro
            // Original:ERR_X_a_b".
            mensagemErro         =
                    ServletParametroSP.MSG_DEFAULT_SISTEMA_INDISPONIVEL;
            lbBtnOk              =
                    ServletParametroSP.LB_BTN_OK_DEFAULT;
            lbBtnMostrarDetalhes =
                    ServletParametroSP.LB_BTN_MOSTRAR_DETALHES_DEFAULT;
            lbBtnEsconderDetalhes =
                    ServletParametroSP.LB_BTN_ESCONDER_DETALHES_DEFAULT;
            textoDetalhes.
                    append("C\u00f3digo do Erro Original:");
            // The original mensagens[0] is used here, not the MSG_COD_ERRO_INEXISTENTE substitute,
            // so a null first entry appears as the text null.
            textoDetalhes.append(mensagens[0]);
            textoDetalhes.append("_");
        }

        if (mensagens[2] != null) {
            
            // Line breaks in the detail text become underscores, keeping the value on a single
            // line inside the template.
            textoDetalhes.append(mensagens[2].replace('\n', '_'));
        }

        // The template receives the literal strings "true" or "false", not booleans.
        String fecharJan;
        if (fecharJanela) {
           
            fecharJan = "true";
            
        } else {
            
            fecharJan = "false";
        }


        // clearFrames needs at least two entries: index 0 controls the menu frame and index 1 the
        // status bar frame.
        String clearFrameMenu      = "false";
        String clearFrameStatusBar = "false";

        if (clearFrames[0]) {
            
            clearFrameMenu = "true";
        }
        
        if (clearFrames[1]) {
            
            clearFrameStatusBar = "true";
        }
        
        String backHtml = "false";
        // The third flag is read only when the array has exactly three entries; for example {true,
        // false, true} gives backHtml "true", while a four-entry array leaves it "false".
        if(clearFrames.length == 3){
            
            backHtml = "" + clearFrames[2];
        }
        
        String[] paramCODE = {
                "#IP#",
                "#PORTA#",
                "#SERVLETERRO#",
                "#MENSAGEM_ERRO#",
                "#NA_MENSAGEM_ERRO#",
                "#DETALHES#",
                "#NA_DETALHES#",
                "#LB_BTNOK#",
                "#NA_LB_BTNOK#",
                "#LB_BTNMOSTRARDETALHES#",
                "#NA_LB_BTNMOSTRARDETALHES#",
                "#LB_BTNESCONDERDETALHES#",
                "#NA_LB_BTNESCONDERDETALHES#",
                "#CLEAR_STATUSBAR_FRAME#",
                "#CLEAR_MENU_FRAME#",
                "#TELA_VAZIA#",
                "#FECHAR_PAGINA#",
                "#NA_IDSESSAO#",
                "#IDSESSAO#",
                "#BACKHTML#"
        };

        // The details are trimmed and escaped at insertion, after the fallback text and
        // mensagens[2] have been appended, so both are escaped together.
        String[] paramVALUE = {
                ip,
                ServletParametroSP.PORTA,
                ServletParametroSP.TELA_ERROSERVLET,
                mensagemErro,
                "NA_MENSAGEM_ERRO",
                escaparHtml(textoDetalhes.toString().trim()),
                "NA_DETALHES",
                lbBtnOk,
                "NA_LB_BTNOK",
                lbBtnMostrarDetalhes,
                "NA_LB_BTNMOSTRARDETALHES",
                lbBtnEsconderDetalhes,
                "NA_LB_BTNESCONDERDETALHES",
                clearFrameStatusBar,
                clearFrameMenu,
                "TelaVazia.html",
                fecharJan,
                ServletParametroSP.NA_IDSESSAO,
                idSessao,
                backHtml
        };

        // A missing error template is still fatal (SRV_001), since it lies outside the
        // catch(Exception) fallback.
        try {
            
            String html =
                    Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);

        } catch(FileNotFoundException erro) {
           
            CSIDebug.println(
                "MontadorTemplateConsultaProdutoTransfSalaoVendas :: erro montarTemplatePaginaErro() :: erro no replace dos patterns");
            throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
        }

        CSIDebug.println
                ("MontadorTemplateConsultaProdutoTransfSalaoVendas :: fim montarTemplatePaginaErro()");

        return stBuffer.toString();
    }

    /**
     * recupera o componente de sessao
     */
    private static SessaoComponente sessaoComponente(ParametrosClient parametro , 
            String idSessao)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
            ExcecaoServlet {

        CSIDebug.println
                ("MontadorTemplateConsultaProdutoTransfSalaoVendas :: inicio sessaoComponente()");

        SessaoComponente sessao = null;
        
        try {
            
            // The session is looked up by wrapping the raw id in a ChaveString key on the
            // access-control client returned by parametro.
            sessao = parametro.getClienteControleAcesso()
                .buscaSessao(new ChaveString(idSessao));
            
        } catch(ExcecaoObjetoInexistente erro) {
            
            CSIDebug.println(
                "MontadorTemplateConsultaProdutoTransfSalaoVendas :: erro na tentativa de recuperar a sessao do usuario");
            // An unknown session id becomes ExcecaoServlet EX23 with the lookup exception as its
            // cause; other declared exceptions propagate unchanged.
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        CSIDebug.println
                ("MontadorTemplateConsultaProdutoTransfSalaoVendas :: fim sessaoComponente()");

        return sessao;
    }
    
    /**
     * Gera o html representando toda a tabela dos registros resultantes da consulta
     */
    private static String montarTabelaResultadoConsulta(ArrayList produtos) 
    throws ExcecaoDadoInvalido, IllegalArgumentException {
        
    	// The cell and font fragments are reused for every cell. Only the store column's data
    	// cells are left-aligned; the other data cells are centered.
    	StringBuffer tabelaHTML                                       = new StringBuffer();
    	String td_Abre                                                = "<td align='left'>";
        String tdCenter_Abre                                          = "<td align='center'>";
        String tr_Abre                                                = "<tr>";
        String font_Abre                                              = "<font face='Verdana,Arial,Helvetica' color='#000000' size='2'>";
        String tr_Fecha                                               = "</tr>";
        String font_Fecha                                             = "</font>";
        String td_Fecha                                               = "</td>";
        
    	// With one or more products a table is produced; otherwise only a script calling
    	// mensagemNenhumRegistro() is returned, so the page shows its no-records message instead
    	// of an empty table.
    	if ( produtos != null && produtos.size() > 0) {

    	    tabelaHTML.append ("<table border='1' align='center' cellpadding='0' cellspacing='0' " + 
                               "bgcolor='CECECE' style='margin-top: 30px'>");
    	    
    	    tabelaHTML.append (tr_Abre);
    	    // Header cells carry placeholder tokens, not text; the labels are resolved later by
    	    // the same replacement call that inserts this table.
    	    tabelaHTML.append (td_Abre + font_Abre + "<b>#LBL_LOJA#</b>" + font_Fecha + td_Fecha);
    	    tabelaHTML.append (td_Abre + font_Abre + "<b>#LBL_DATA_SENSIB#</b>" + font_Fecha + td_Fecha);
    	    tabelaHTML.append (td_Abre + font_Abre + "<b>#LBL_COD_ARTIGO#</b>" + font_Fecha + td_Fecha);
    	    tabelaHTML.append (td_Abre + font_Abre + "<b>#LBL_DESCRICAO#</b>" + font_Fecha + td_Fecha);
    	    tabelaHTML.append (td_Abre + font_Abre + "<b>#LBL_QTDE#</b>" + font_Fecha + td_Fecha);
    	    tabelaHTML.append (td_Abre + font_Abre + "<b>#LBL_CHAPA_APROVADOR#</b>" + font_Fecha + td_Fecha);
    	    tabelaHTML.append (tr_Fecha);
    	    
    		Iterator iterator = produtos.iterator();
    		
    		while(iterator.hasNext()) {
    			
    			// Every element is cast to ProdutoSensibilizadoTransferenciaSalaoVendas, so a list
    			// holding any other type throws ClassCastException partway through building the
    			// table.
    			ProdutoSensibilizadoTransferenciaSalaoVendas produto = (ProdutoSensibilizadoTransferenciaSalaoVendas) iterator.next();
    			
    			tabelaHTML.append(tr_Abre);
    			tabelaHTML.append(td_Abre + font_Abre);
    			// Store, article code and description go through String.valueOf and then escaping,
    			// so their values cannot inject markup into the cell.
    			tabelaHTML.append (escaparHtml(String.valueOf(produto.getLoja())));
    			tabelaHTML.append(font_Fecha + td_Fecha);
    			
                tabelaHTML.append(tdCenter_Abre + font_Abre);
                // The date column shows DD/MM/AAAA text from formataDataParaExibicao; a null date
                // returns null, which StringBuffer.append writes as the text null.
                tabelaHTML.append (formataDataParaExibicao(produto.getDataSensibilizacao()));
                tabelaHTML.append(font_Fecha + td_Fecha); 
                
                tabelaHTML.append(tdCenter_Abre + font_Abre);
                tabelaHTML.append (escaparHtml(String.valueOf(produto.getCodigoArtigo())));
                tabelaHTML.append(font_Fecha + td_Fecha);
                
                tabelaHTML.append(tdCenter_Abre + font_Abre);
                tabelaHTML.append (escaparHtml(String.valueOf(produto.getDescricao())));
                tabelaHTML.append(font_Fecha + td_Fecha);		
                
                tabelaHTML.append(tdCenter_Abre + font_Abre);
                // Quantity is appended directly, without String.valueOf or escaping.
                tabelaHTML.append (produto.getQuantidade());
                tabelaHTML.append(font_Fecha + td_Fecha);
                
                tabelaHTML.append(tdCenter_Abre + font_Abre);
                // An approver number of zero or less is shown as a non-breaking space, so the cell
                // keeps its border; for example 0 gives &nbsp; and 1234 gives 1234.
                if(produto.getChapaAprovador() > 0) {
                    tabelaHTML.append (produto.getChapaAprovador());
                }else{
                    tabelaHTML.append ("&nbsp;");
                }
                tabelaHTML.append (font_Fecha + td_Fecha);
                            
    			tabelaHTML.append(tr_Fecha);
    		}
    		
    		tabelaHTML.append("</table>");
    	} else {
    	    
    	    // No table markup is produced in this branch, so the page gets only this script call.
    	    tabelaHTML.append ("<script language='javascript'>" +
                        "mensagemNenhumRegistro();" +
                        "</script>");
    	}
    	
    	return tabelaHTML.toString();
        
    }
    
    /**
     * Converte os caracteres especiais do texto em entidades HTML
     */
    private static String escaparHtml(String texto) {
        // Null input returns null rather than an empty string, and callers pass that result
        // straight into the value arrays.
        if (texto == null) {
            return null;
        }
        // The buffer is sized to the input length. Each escaped character grows the output; for
        // example "a<b" becomes "a&lt;b".
        StringBuffer sb = new StringBuffer(texto.length());
        for (int i = 0; i < texto.length(); i++) {
            char c = texto.charAt(i);
            // Five characters are replaced; the apostrophe uses the numeric reference &#39;. For
            // example, "O'Neil & Co" becomes "O&#39;Neil &amp; Co". Every other character is
            // copied unchanged.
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

    /**
     * Formata a data no formato DD/MM/AAAA fornecido pelo objeto Data.
     */
    private static String formataDataParaExibicao(Data data){
    	
    	// A null date returns null instead of an empty string.
    	if (data != null) {
    		
	    	// Day and month go through StringUtil.completeNumberZERO with width 2, and the year is
	    	// cut to its first four characters. For day 5, month 3 and year 2024 this gives
	    	// 05/03/2024; a year written with fewer than four characters makes substring throw
	    	// StringIndexOutOfBoundsException.
	    	return StringUtil.completeNumberZERO(data.getDia(),2)+"/"+
	    			StringUtil.completeNumberZERO(data.getMes(),2)+"/"+
	    			(data.getAno()+"").substring(0,4);
	    	
	    }else {
	    	
	    	return null;
	    }    	
	}

}
