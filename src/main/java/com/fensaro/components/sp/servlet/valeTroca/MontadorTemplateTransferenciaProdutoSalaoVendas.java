/*
 * Builds the HTML for the product-to-sales-floor transfer screens by filling placeholder-laden
 * template files found under Constants.htmlPath. Each public method first resolves the caller's
 * session through sessaoComponente and fetches its localized labels through getMsgs. It then hands
 * a placeholder array and a value array, paired by position, to Library.getFileListReplace and
 * returns the resulting text. The frame page receives the three OPER_MONTAR_* operation names, the
 * data page embeds a product table built by montarTabelaResultadoConsulta, and the error page
 * falls back to default texts when localization fails. Every page except the error page is given
 * the name of a servlet class that is loaded once and cached in a static field.
 */
package com.fensaro.components.sp.servlet.valeTroca;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.transferenciaProduto.ProdutoSensibilizadoTransferenciaSalaoVendas;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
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
 * Gera o HTML das janelas de transferência de produtos para o salão de vendas.
 * 
 */
public class MontadorTemplateTransferenciaProdutoSalaoVendas
{
    /**
     * Operation names for the form, data and button pages; montarTemplateTelaFrame writes these
     * same strings into the frame template as literals, so a rename here has to be matched there.
     */
    public static final String OPER_MONTAR_FORM 				= "OPER_MONTAR_FORM";
    public static final String OPER_MONTAR_DADOS 				= "OPER_MONTAR_DADOS";
    public static final String OPER_MONTAR_BOTOES 				= "OPER_MONTAR_BOTOES";
    
    public static final String OPER_CONSULTAR_PRODS_SENSIBILIZADOS = "OPER_CONSULTAR_PRODS_SENSIBILIZADOS";
    public static final String OPER_RETORNAR_PRODS_SENSIBILIZADOS = "OPER_RETORNAR_PRODS_SENSIBILIZADOS";
    
    /**
     * Message key for the success text; montarTemplateTelaDados uses it both as a getMsgs lookup
     * code and as the key read back with busca.
     */
    private static String MENSAGEM_SUCESSO						= "TRANSF_PROD_SALAO_VENDAS_MSG_SUCESSO";
    /**
     * Message key for the empty-result text; its placeholder form
     * #TRANSF_PROD_SALAO_VENDAS_MSG_NENHUM_REG# is what montarTabelaResultadoConsulta writes into
     * an empty table and what montarTemplateTelaDados replaces.
     */
    private static String MENSAGEM_NENHUM_REGISTRO 				= "TRANSF_PROD_SALAO_VENDAS_MSG_NENHUM_REG";
    /**
     * Message key for the transfer confirmation prompt, looked up by montarTemplateTelaBotoes and
     * placed in its template under the placeholder of the same name.
     */
    private static String MENSAGEM_CONFIRMAR_TRANSF				= "TRANSF_PROD_SALAO_VENDAS_MSG_CONFIRMAR_TRANSF";

    /**
     * Monta o HTML com a TelaFrame
     * 
     * @param parametro
     * @param idSessao
     * @param ip
     * @param codOpcaoMenu
     * @return html resultante
     * @throws ExcecaoServlet
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado 
     */
    public static String montarTemplateTelaFrame(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
    {
        CSIDebug.println("MontadorTemplateTransferenciaProdutoSalaoVendas :: inicio montarTelaFrame()");
        StringBuffer stBuffer = new StringBuffer();
        // No separator is added between Constants.htmlPath and the file name, so the configured
        // path is used exactly as given.
        String template = new StringBuffer().append(Constants.htmlPath).append("TelaFrameTransferenciaProdutoSalaoVendas.html").toString();

        // Session lookup comes first and fails with ExcecaoServlet code EX23 when the session id
        // is unknown, before any message lookup is attempted.
        SessaoComponente sessao = sessaoComponente(parametro, idSessao);
        String[] codigosInternacionalizacao = new String[1];
        // Holds the localized title; a missing key throws below instead of leaving this empty.
        String lblTitulo = "";
        codigosInternacionalizacao[0] = "TRANSF_PROD_SALAO_VENDAS_TITULO";
        // Only the title key is requested here, and the session from the previous step is passed
        // along with it.
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        // Internacionalizando labels
        try
        {
            // A missing title key is logged and turned into ExcecaoServlet code EX25.
            lblTitulo = cte.busca("TRANSF_PROD_SALAO_VENDAS_TITULO");
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println(new StringBuffer()
                    .append("MontadorTemplateTransferenciaProdutoSalaoVendas :: erro ao recuperar titulo :: ")
                    .append(erro.getMessage()).toString());
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        // Fifteen placeholders, paired by position with the fifteen entries of paramVALUE, so both
        // arrays have to keep the same length and order.
        String paramCODE[] = { "#BACK_P2K#", "#IP#", "#PORTA#", 
        		"#NA_IDSESSAO#", "#IDSESSAO#", "#TRANSF_PROD_SALAO_VENDAS_TITULO#",
                "#PAGINA_VAZIA#", "#CONS_PARAM_TRANSF_PROD_SALAO_VENDAS#", "#CONS_BARRA_STATUS_SP_SERVLET#",
                "#OPCAO_MENU#", "#COD_OPCAO_MENU#", "#OPERACAO_FORM#", 
                "#OPERACAO_DADOS#", "#OPERACAO_BOTOES#", "#MENSAGEM_ACAO#" };

        // The title fills both #TRANSF_PROD_SALAO_VENDAS_TITULO# and #MENSAGEM_ACAO#. The servlet
        // class name comes from the cached Class object, loaded on first use; getName returns the
        // same fully qualified name that was passed to carregarClasse.
        String paramVALUE[] = { ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, 
        		ServletParametroSP.NA_IDSESSAO, idSessao, lblTitulo,
                "TelaVazia.html",
                classeServletFrameTransferenciaProdutoSalaoVendas == null ? (classeServletFrameTransferenciaProdutoSalaoVendas = carregarClasse("com.fensaro.components.sp.servlet.valeTroca.ServletFrameTransferenciaProdutoSalaoVendas")).getName() : classeServletFrameTransferenciaProdutoSalaoVendas.getName(), ServletParametroSP.BARRA_STATUS_SP_SERVLET,
                "OPCAO_MENU", codOpcaoMenu, 
                "OPER_MONTAR_FORM", "OPER_MONTAR_DADOS", "OPER_MONTAR_BOTOES", lblTitulo };

        try
        {
            // A missing template file surfaces as FileNotFoundException and becomes ExcecaoServlet
            // SRV_001, carrying the template path and the original error text.
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }
        catch (FileNotFoundException erro)
        {
            CSIDebug.println(new StringBuffer()
                    .append("MontadorTemplateTransferenciaProdutoSalaoVendas :: erro na substituicao :: ").append(erro)
                    .toString());
            throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
        }
        CSIDebug.println("MontadorTemplateTransferenciaProdutoSalaoVendas :: fim montarTelaFrame()");

        return stBuffer.toString();
    }

    /**
     * Monta a Tela FORM com os campos de código e descrição da loja, data de
     * referência e indicação de vale-troca emitido.
     * 
     * @param request
     * @param parametro
     * @param idSessao
     * @param ip
     * @param msgErro
     * @param codOpcaoMenu
     * @param codLoja
     * @param descLoja
     * @param dtReferencia
     * @param vtEmitido
     * @return html resultante
     * @throws ExcecaoServlet
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado 
     */
    public static String montarTemplateTelaForm(HttpServletRequest request, ParametrosClient parametro,
            String idSessao, String ip, String msgErro[], String codOpcaoMenu, String codLoja, String descLoja, String dtReferencia, String vtEmitido) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
    {
        CSIDebug.println("MontadorTemplateTransferenciaProdutoSalaoVendas :: inicio montarTemplateTelaForm()");
        StringBuffer stBuffer 		= new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append("TelaFormTransferenciaProdutoSalaoVendas.html").toString();
        SessaoComponente sessao = sessaoComponente(parametro, idSessao);
        String lblCodigoLoja 				= "";
        String lblDataRef						= "";
        String lblValeTrocaEmitido			= "";
        String lblValeTrocaNaoEmitido		= "";
        
        String operacao				= "";
        // Null inputs become empty strings so each placeholder is always replaced with text;
        // escaparHtml would otherwise hand a null on.
        String codigoLoja 			= (codLoja != null) ? codLoja : "";
        String descricaoLoja 		= (descLoja != null) ? descLoja : "";
        String dataReferencia 		= (dtReferencia != null) ? dtReferencia : "";
        String valeTrocaEmitido 	= (vtEmitido != null) ? vtEmitido : "";
        // Stays empty unless a store description is present; see the check below.
        String readonly = "";

        String[] codigosInternacionalizacao = new String[5];
        codigosInternacionalizacao[0] = "TRANSF_PROD_SALAO_VENDAS_TITULO"; 
        codigosInternacionalizacao[1] = "TRANSF_PROD_SALAO_VENDAS_LBL_COD_LOJA";
        codigosInternacionalizacao[2] = "TRANSF_PROD_SALAO_VENDAS_LBL_DATA";
        codigosInternacionalizacao[3] = "TRANSF_PROD_SALAO_VENDAS_LBL_VT_EMIT";
        codigosInternacionalizacao[4] = "TRANSF_PROD_SALAO_VENDAS_LBL_VT_NEMIT";

        try
        {
            // Any ExcecaoObjetoInexistente, whether from getMsgs or from a busca, is logged and
            // becomes ExcecaoServlet EX25.
            ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

            // Internacionalizando labels
            lblCodigoLoja = cte.busca("TRANSF_PROD_SALAO_VENDAS_LBL_COD_LOJA");
            lblDataRef = cte.busca("TRANSF_PROD_SALAO_VENDAS_LBL_DATA");
            lblValeTrocaEmitido = cte.busca("TRANSF_PROD_SALAO_VENDAS_LBL_VT_EMIT");
            lblValeTrocaNaoEmitido = cte.busca("TRANSF_PROD_SALAO_VENDAS_LBL_VT_NEMIT");
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println(new StringBuffer()
                    .append("MontadorTemplateTransferenciaProdutoSalaoVendas :: erro montarTemplateTelaForm() :: ")
                    .append(erro).toString());
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

	    // Verificando se campo deve ou não estar habilitado para edição
	    if (descricaoLoja != null && descricaoLoja.trim().length() > 0)
	    {
	        // A store that already has a description gets readonly='readonly' in #READ_ONLY#; a
	        // description of null, empty or only spaces, such as "  ", leaves the field editable.
	        readonly = "readonly='readonly'";
	    }

        // Nineteen placeholders paired by position with paramVALUE.
        // #LBL_DESC_LOJA_TRANSF_PROD_SALAO_VENDAS# receives the escaped store description itself,
        // not a localized label.
        String paramCODE[] =
        { 	"#IP#", "#PORTA#", "#NA_IDSESSAO#",
            "#NA_ACAO#", "#IDSESSAO#", "#CONS_PARAM_TRANSF_PROD_SALAO_VENDAS#",
            "#FIG_LOCALIZAR_CSI#", "#OPCAO_MENU#", "#COD_OPCAO_MENU#",
            "#OPERACAO#", "#LBL_COD_LOJA_TRANSF_PROD_SALAO_VENDAS#", "#TXT_COD_LOJA_TRANSF_PROD_SALAO_VENDAS#",
            "#LBL_DESC_LOJA_TRANSF_PROD_SALAO_VENDAS#", "#LBL_DATA_TRANSF_PROD_SALAO_VENDAS#", "#TXT_DATA_TRANSF_PROD_SALAO_VENDAS#",
            "#LBL_VT_EMIT_TRANSF_PROD_SALAO_VENDAS#", "#LBL_VT_NEMIT_TRANSF_PROD_SALAO_VENDAS#",  "#VLR_VT_EMITIDO_TRANSF_PROD_SALAO_VENDAS#",
            "#READ_ONLY#" };
        
        // The store code, description, date and voucher flag come from the caller and pass through
        // escaparHtml; operacao is always empty here, so #OPERACAO# is replaced with nothing.
        String paramVALUE[] =
        { 	ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO,
        	"NA_ACAO", idSessao, classeServletFrameTransferenciaProdutoSalaoVendas == null ? (classeServletFrameTransferenciaProdutoSalaoVendas = carregarClasse("com.fensaro.components.sp.servlet.valeTroca.ServletFrameTransferenciaProdutoSalaoVendas")).getName() : classeServletFrameTransferenciaProdutoSalaoVendas.getName(),
            ServletParametroSP.FIG_LOGO_CONSULTA, "OPCAO_MENU", codOpcaoMenu,
            operacao, lblCodigoLoja, escaparHtml(codigoLoja),
            escaparHtml(descricaoLoja), lblDataRef, escaparHtml(dataReferencia),
            lblValeTrocaEmitido, lblValeTrocaNaoEmitido, escaparHtml(valeTrocaEmitido),
            readonly };
        try
        {
            // Same substitution and SRV_001 handling as the frame page.
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }
        catch (FileNotFoundException e)
        {
            CSIDebug.println(new StringBuffer()
                    .append("MontadorTemplateTransferenciaProdutoSalaoVendas :: erro ao substituir os patterns :: ")
                    .append(e.getMessage()).toString());
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        String temp = stBuffer.toString();
        CSIDebug.println("MontadorTemplateTransferenciaProdutoSalaoVendas :: fim montarTemplateTelaForm()");
        return temp;
    }

    /**
     * Monta a Tela de DADOS com a tabela dos produtos sensibilizados
     * consultados e, se indicado, a mensagem de sucesso.
     * 
     * @param request
     * @param parametro
     * @param idSessao
     * @param ip
     * @param msgErro
     * @param codOpcaoMenu
     * @param produtos
     * @param exibeTelaSucesso
     * @return html resultante
     * @throws ExcecaoServlet
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado 
     */
    public static String montarTemplateTelaDados(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, String msgErro[], String codOpcaoMenu, ArrayList produtos, boolean exibeTelaSucesso) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD , ExcecaoEventoNaoAutorizado
    {
        CSIDebug.println("MontadorTemplateTransferenciaProdutoSalaoVendas :: inicio montarTemplateTelaDados()");
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append("TelaDadosTransferenciaProdutoSalaoVendas.html").toString();
        SessaoComponente sessao = sessaoComponente(parametro, idSessao);
        
        String lblCodArtigo 		= "";
        String lblDescricao 		= "";
        String lblQuantidade 		= "";
        String lblValorTotal 		= "";
        String lblChapaVendedor 	= "";
        String lblNumValeTroca 		= "";
        String lblChapaSensibilizado= "";
        String lblTransferir		= "";
        String lblEtiqueta 			= "";
        String lblBtnOK				= "";
        String tabelaConsulta		= "";
        String msgSucesso 			= "";
        String msgNenhumRegistro    = "";
        
        // Twelve keys are fetched in one getMsgs call; the two message keys use the class
        // constants, so the lookup codes and the busca keys below stay the same strings.
        String[] codigosInternacionalizacao = new String[12];
        codigosInternacionalizacao[0] = MENSAGEM_NENHUM_REGISTRO;
        codigosInternacionalizacao[1] = "TRANSF_PROD_SALAO_VENDAS_LBL_COD_ARTIGO";
        codigosInternacionalizacao[2] = "TRANSF_PROD_SALAO_VENDAS_LBL_DESCRICAO";
        codigosInternacionalizacao[3] = "TRANSF_PROD_SALAO_VENDAS_LBL_QUANTIDADE";
        codigosInternacionalizacao[4] = "TRANSF_PROD_SALAO_VENDAS_LBL_VALOR_TOTAL";
        codigosInternacionalizacao[5] = "TRANSF_PROD_SALAO_VENDAS_LBL_CHAPA_VENDEDOR";
        codigosInternacionalizacao[6] = "TRANSF_PROD_SALAO_VENDAS_LBL_NUMERO_VALE_TROCA";
        codigosInternacionalizacao[7] = "TRANSF_PROD_SALAO_VENDAS_LBL_CHAPA_SENSIBILIZADO";
        codigosInternacionalizacao[8] = "TRANSF_PROD_SALAO_VENDAS_LBL_TRANSFERIR";
        codigosInternacionalizacao[9] = "TRANSF_PROD_SALAO_VENDAS_LBL_ETIQUETA";
        codigosInternacionalizacao[10] = MENSAGEM_SUCESSO;
        codigosInternacionalizacao[11] = "BTN_OK";

        try
        {
            // Any missing key aborts the page with ExcecaoServlet EX25; unlike the error page,
            // there is no fallback to default texts here.
            ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

            // Internacionalizando labels
            lblCodArtigo = cte.busca("TRANSF_PROD_SALAO_VENDAS_LBL_COD_ARTIGO");
            lblDescricao = cte.busca("TRANSF_PROD_SALAO_VENDAS_LBL_DESCRICAO");
            lblQuantidade = cte.busca("TRANSF_PROD_SALAO_VENDAS_LBL_QUANTIDADE");
            lblValorTotal = cte.busca("TRANSF_PROD_SALAO_VENDAS_LBL_VALOR_TOTAL");
            lblChapaVendedor = cte.busca("TRANSF_PROD_SALAO_VENDAS_LBL_CHAPA_VENDEDOR");
            lblNumValeTroca = cte.busca("TRANSF_PROD_SALAO_VENDAS_LBL_NUMERO_VALE_TROCA");
            lblChapaSensibilizado = cte.busca("TRANSF_PROD_SALAO_VENDAS_LBL_CHAPA_SENSIBILIZADO");
            lblTransferir = cte.busca("TRANSF_PROD_SALAO_VENDAS_LBL_TRANSFERIR");
            lblEtiqueta = cte.busca("TRANSF_PROD_SALAO_VENDAS_LBL_ETIQUETA");
            
            lblBtnOK = cte.busca("BTN_OK");
            
            msgSucesso = cte.busca(MENSAGEM_SUCESSO);
            msgNenhumRegistro = cte.busca(MENSAGEM_NENHUM_REGISTRO);
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println(new StringBuffer()
                    .append("MontadorTemplateTransferenciaProdutoSalaoVendas :: erro montarTemplateTelaDados() :: ")
                    .append(erro).toString());
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        // A null list leaves tabelaConsulta empty, so no table appears at all; an empty but
        // non-null list still yields a table with the no-records row.
        if (produtos != null)
        {
        	tabelaConsulta = montarTabelaResultadoConsulta(produtos);
        }
        
        // The boolean reaches the template as the text true or false under #EXIBESUCESSO#.
        String exibeSucesso = "false";
        if (exibeTelaSucesso)
        {
        	exibeSucesso = "true";
        }

        // Twenty-three placeholders paired by position with paramVALUE. The table comes first, and
        // its text holds the column-header and no-records placeholders rather than label text; the
        // values for those placeholders appear further down this same list.
        String paramCODE[] =
        { 	"#TBL_CONSULTA_PRODS_SENSIBILIZADOS_TRANSF_PROD_SALAO_VENDAS#", "#IP#", "#PORTA#", 
        	"#NA_IDSESSAO#", "#IDSESSAO#", "#CONS_PARAM_TRANSF_PROD_SALAO_VENDAS#",
        	"#OPCAO_MENU#", "#COD_OPCAO_MENU#", "#TRANSF_PROD_SALAO_VENDAS_MSG_NENHUM_REG#",
            "#TRANSF_PROD_SALAO_VENDAS_LBL_COD_ARTIGO#", "#TRANSF_PROD_SALAO_VENDAS_LBL_DESCRICAO#", "#TRANSF_PROD_SALAO_VENDAS_LBL_QUANTIDADE#",
        	"#TRANSF_PROD_SALAO_VENDAS_LBL_VALOR_TOTAL#", "#TRANSF_PROD_SALAO_VENDAS_LBL_CHAPA_VENDEDOR#", "#TRANSF_PROD_SALAO_VENDAS_LBL_NUMERO_VALE_TROCA#",
        	"#TRANSF_PROD_SALAO_VENDAS_LBL_CHAPA_SENSIBILIZADO#", "#TRANSF_PROD_SALAO_VENDAS_LBL_TRANSFERIR#", "#TRANSF_PROD_SALAO_VENDAS_LBL_ETIQUETA#",
            "#EXIBESUCESSO#", "#SERVLETAVISO#", "#MENSAGEM_SUCESSO#",
            "#FECHAR_JANELA#", "#LB_BTNOK#"};
        
        // #SERVLETAVISO# receives ServletParametroSP.TELA_SUCESSO_SERVLET and #FECHAR_JANELA# is
        // always false on this page.
        String paramVALUE[] =
        { 	tabelaConsulta, ip, ServletParametroSP.PORTA,
        	ServletParametroSP.NA_IDSESSAO, idSessao, classeServletFrameTransferenciaProdutoSalaoVendas == null ? (classeServletFrameTransferenciaProdutoSalaoVendas = carregarClasse("com.fensaro.components.sp.servlet.valeTroca.ServletFrameTransferenciaProdutoSalaoVendas")).getName() : classeServletFrameTransferenciaProdutoSalaoVendas.getName(),
            "OPCAO_MENU", codOpcaoMenu, msgNenhumRegistro,
            lblCodArtigo, lblDescricao, lblQuantidade, 
            lblValorTotal, lblChapaVendedor, lblNumValeTroca,
            lblChapaSensibilizado, lblTransferir, lblEtiqueta,
            exibeSucesso, ServletParametroSP.TELA_SUCESSO_SERVLET, msgSucesso,
            "false", lblBtnOK};
        try
        {
            // Same substitution and SRV_001 handling as the other pages.
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
            CSIDebug.println("MontadorTemplateTransferenciaProdutoSalaoVendas :: patterns substituidos");
        }
        catch (FileNotFoundException e)
        {
            CSIDebug.println(new StringBuffer()
                    .append("MontadorTemplateTransferenciaProdutoSalaoVendas :: erro ao substituir os patterns :: ")
                    .append(e.getMessage()).toString());
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        String temp = stBuffer.toString();
        CSIDebug.println("MontadorTemplateTransferenciaProdutoSalaoVendas :: fim montarTemplateTelaDados()");
        return temp;
    }
    
    /**
     * Monta a Tela de BOTOES com os botões de limpar, cancelar e confirmar a
     * transferência.
     * 
     * @param request
     * @param parametro
     * @param idSessao
     * @param ip
     * @param msgErro
     * @param codOpcaoMenu
     * @return html resultante
     * @throws ExcecaoServlet
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado 
     */
    public static String montarTemplateTelaBotoes(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, String msgErro[], String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD , ExcecaoEventoNaoAutorizado
    {
        CSIDebug.println("MontadorTemplateTransferenciaProdutoSalaoVendas :: inicio montarTemplateTelaForm()");
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append("TelaBotoesTransferenciaProdutoSalaoVendas.html").toString();
        SessaoComponente sessao = sessaoComponente(parametro, idSessao);
        
        String lblBtnLimpar		 = "";
        String lblBtnCancelar	 = "";
        String lblBtnConfirmar	 = "";
        String msgConfTransf     = "";
        
        // The three button labels and the confirmation prompt are fetched together in one getMsgs
        // call.
        String[] codigosInternacionalizacao = new String[4];
        codigosInternacionalizacao[0] = "TRANSF_PROD_SALAO_VENDAS_LBL_BTN_LIMPAR";
        codigosInternacionalizacao[1] = "TRANSF_PROD_SALAO_VENDAS_LBL_BTN_CANCELAR";
        codigosInternacionalizacao[2] = "TRANSF_PROD_SALAO_VENDAS_LBL_BTN_CONFIRMAR";
        codigosInternacionalizacao[3] = MENSAGEM_CONFIRMAR_TRANSF;

        try
        {
            // A missing key raises ExcecaoServlet EX25, as on the other pages.
            ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

            // Internacionalizando labels
            lblBtnLimpar = cte.busca("TRANSF_PROD_SALAO_VENDAS_LBL_BTN_LIMPAR");
            lblBtnCancelar = cte.busca("TRANSF_PROD_SALAO_VENDAS_LBL_BTN_CANCELAR");
            lblBtnConfirmar = cte.busca("TRANSF_PROD_SALAO_VENDAS_LBL_BTN_CONFIRMAR");
            msgConfTransf = cte.busca(MENSAGEM_CONFIRMAR_TRANSF);
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println(new StringBuffer()
                    .append("MontadorTemplateTransferenciaProdutoSalaoVendas :: erro montarTemplateTelaForm() :: ")
                    .append(erro).toString());
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        // Seventeen placeholders paired by position with paramVALUE. The target field names come
        // from ServletParametroSP, while #NA_ACAO# and #NA_FRAME_ALVO# receive their own names as
        // literal text.
        String paramCODE[] =
        { 	"#BACK_P2K#", "#IP#", "#PORTA#",
        	"#NA_IDSESSAO#", "#NA_ACAO#", "#IDSESSAO#",
            "#CONS_PARAM_TRANSF_PROD_SALAO_VENDAS#", "#NA_CAMPOALVO#", "#NA_CAMPOALVODESC#", 
            "#NA_FRAME_ALVO#", "#OPCAO_MENU#", "#COD_OPCAO_MENU#", 
        	"#TRANSF_PROD_SALAO_VENDAS_MSG_CONFIRMAR_TRANSF#",
            "#FECHAR_JANELA#", "#BTN_LIMPAR#", "#BTN_CANCELAR#", 
            "#BTN_CONFIRMAR#"};
        
        // #FECHAR_JANELA# is fixed at false here, as on the data page.
        String paramVALUE[] =
        { 	ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA,
        	ServletParametroSP.NA_IDSESSAO, "NA_ACAO", idSessao,
            classeServletFrameTransferenciaProdutoSalaoVendas == null ? (classeServletFrameTransferenciaProdutoSalaoVendas = carregarClasse("com.fensaro.components.sp.servlet.valeTroca.ServletFrameTransferenciaProdutoSalaoVendas")).getName() : classeServletFrameTransferenciaProdutoSalaoVendas.getName(), ServletParametroSP.NA_CAMPOALVO, ServletParametroSP.NA_CAMPOALVODESCRICAO,
            "NA_FRAME_ALVO", "OPCAO_MENU", codOpcaoMenu,
            msgConfTransf, "false", lblBtnLimpar,
            lblBtnCancelar, lblBtnConfirmar };
        
        try
        {
            // Same substitution and SRV_001 handling as the other pages.
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
            CSIDebug.println("MontadorTemplateTransferenciaProdutoSalaoVendas :: patterns substituidos");
        }
        catch (FileNotFoundException e)
        {
            CSIDebug.println(new StringBuffer()
                    .append("MontadorTemplateTransferenciaProdutoSalaoVendas :: erro ao substituir os patterns :: ")
                    .append(e.getMessage()).toString());
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        String temp = stBuffer.toString();
        CSIDebug.println("MontadorTemplateTransferenciaProdutoSalaoVendas :: fim montarTemplateTelaForm()");
        return temp;
    }

    /**
     * Monta HTML com um mensagem de erro e a opção de mostrar ou fechar os
     * detalhes.
     * 
     * @param parametro
     * @param mensagens
     *            - Array de String com: [0] Código da mensagem de erro a ser
     *            internacionalizada, [1] Mensagem descritiva do erro, [2]
     *            Detalhes do erro
     * @param clearFrames
     *            - Array de boolean com [0] - Deve limpar a barra de menu
     *            [1] - Deve limpar o frame de status bar [2] - (opcional) valor
     *            de BACKHTML
     * @param ip
     *            - Ip do servidor que se deseja consultar
     * @param fecharJanela
     *            - Indica se deve fechar a janela do browser
     * @param idSessao
     * @return String do template gerado
     * @throws ExcecaoServlet 
     * @throws ExcecaoComunicacaoComServidor 
     */
    public static String montarTemplatePaginaErro(ParametrosClient parametro, String[] mensagens, boolean[] clearFrames, String ip, boolean fecharJanela, String idSessao) throws ExcecaoServlet, ExcecaoComunicacaoComServidor
    {
        CSIDebug.println("MontadorTemplateTransferenciaProdutoSalaoVendas :: inicio montarTemplatePaginaErro()");
        StringBuffer stBuffer = new StringBuffer();
        // The template file name comes from ServletParametroSP.TELACHAMAERRO instead of a literal.
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELACHAMAERRO).toString();

        // Internacionalizando os botoes e mensagens
        String mensagemErro = "";
        // Details are collected in a buffer because the fallback path may put the original error
        // code in front of the detail text.
        StringBuffer textoDetalhes = new StringBuffer();
        String lbBtnOk = "";
        String lbBtnMostrarDetalhes = "";
        String lbBtnEsconderDetalhes = "";
        
        // Unlike on the other pages, an ExcecaoErroCAD from the session lookup is wrapped in
        // ExcecaoLocal inside an ExcecaoServlet. An unknown session still fails with EX23 from
        // sessaoComponente.
        SessaoComponente sessao = null;
        try
        {
            sessao = sessaoComponente(parametro, idSessao);
        }
        catch (ExcecaoErroCAD erro)
        {
            CSIDebug.println(new StringBuffer()
                    .append("MontadorTemplateTransferenciaProdutoSalaoVendas :: erro montarTemplatePaginaErro() :: ")
                    .append(erro).toString());
            throw new ExcecaoServlet(new ExcecaoLocal("", erro), "");
        }

        String[] codigosInternacionalizacao = new String[1];
        // mensagens needs at least three entries, since indexes 0, 1 and 2 are all read. A null or
        // blank code at index 0 is swapped for MSG_COD_ERRO_INEXISTENTE before the lookup.
        String mensagem = mensagens[0];
        if (mensagem == null || mensagem.trim().length() == 0)
        {
            mensagem = "MSG_COD_ERRO_INEXISTENTE";
        }

        codigosInternacionalizacao[0] = mensagem;

        try
        {
            // Any Exception raised in this block is handled by the catch below, which substitutes
            // default texts instead of propagating. This covers getMsgs, busca and the
            // ExcecaoServlet raised by the inner catches.
            ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
            try
            {
                // Internacionalizando mensagem de erro
                mensagemErro = cte.busca(mensagem);
            }
            catch (ExcecaoObjetoInexistente erro)
            {
                CSIDebug.println("MontadorTemplateTransferenciaProdutoSalaoVendas :: erro montarTemplatePaginaErro() :: internacionalizacao");
                throw new ExcecaoServlet(erro, "EX25", "", "");
            }
            // Concatenando a descrição do erro recebida na mensagem
            if (mensagens[1] != null && mensagens[1].length() > 0)
            {
                // Runs only when the lookup succeeded. For localized text Falha and mensagens[1]
                // a<b, this gives Falha <BR><small>(a&lt;b)</small>.
                mensagemErro = mensagemErro + " <BR><small>(" + escaparHtml(mensagens[1]) + ")</small>";
            }
            // A second getMsgs call fetches the three button labels; the array is reallocated
            // because the first call asked for a single key.
            codigosInternacionalizacao = new String[3];
            codigosInternacionalizacao[0] = "BTN_OK";
            codigosInternacionalizacao[1] = "BTN_MOSTRAR_DETALHES";
            codigosInternacionalizacao[2] = "BTN_ESCONDER_DETALHES";
            cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
            try
            {
                lbBtnOk = cte.busca("BTN_OK");
                lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
                lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
            }
            catch (ExcecaoObjetoInexistente erro)
            {
                CSIDebug.println("MontadorTemplateTransferenciaProdutoSalaoVendas :: erro montarTemplatePaginaErro() :: labels botoes");
                throw new ExcecaoServlet(erro, "EX25", "", "");
            }
        }
        catch (Exception ex)
        {
            // Valores defaults, caso não consiga internacionalizar
            mensagemErro = ServletParametroSP.MSG_DEFAULT_SISTEMA_INDISPONIVEL;
            // On fallback, the message and all three labels switch to the ServletParametroSP
            // defaults together. Any description from mensagens[1] that was appended above is
            // dropped along with the localized message.
            lbBtnOk = ServletParametroSP.LB_BTN_OK_DEFAULT;
            lbBtnMostrarDetalhes = ServletParametroSP.LB_BTN_MOSTRAR_DETALHES_DEFAULT;
            lbBtnEsconderDetalhes = ServletParametroSP.LB_BTN_ESCONDER_DETALHES_DEFAULT;

            // Concatenando o código do erro original aos detalhes
            textoDetalhes.append("C\u00f3digo do Erro Original:");
            // The original code from mensagens[0] is used, not the substituted key. escaparHtml
            // returns null for a null code, and StringBuffer.append writes that as the text null.
            textoDetalhes.append(escaparHtml(mensagens[0]));
            textoDetalhes.append("_");
        }
        if (mensagens[2] != null)
        {
            // Details go after any fallback prefix. Each newline becomes '_', so a line break
            // between a and b shows as a_b, and the result is escaped and later trimmed when
            // placed in the template.
            textoDetalhes.append(escaparHtml(mensagens[2].replace('\n', '_')));
        }

        String fecharJan;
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
        // clearFrames needs at least two entries: index 0 drives the menu frame and index 1 the
        // status bar frame.
        if (clearFrames[0])
        {
            clearFrameMenu = "true";
        }
        if (clearFrames[1])
        {
            clearFrameStatusBar = "true";
        }
        String backHtml = "false";
        // The optional third entry becomes #BACKHTML# in text form, so {true, false, true} gives
        // true. This happens only when the array has exactly three entries; otherwise the value
        // stays false.
        if (clearFrames.length == 3)
        {
            backHtml = clearFrames[2] + "";
        }
        // Twenty placeholders paired by position with paramVALUE. Each #NA_...# placeholder except
        // #NA_IDSESSAO# receives its own name without the # marks, such as NA_DETALHES.
        String[] paramCODE =
        { "#IP#", "#PORTA#", "#SERVLETERRO#",
                "#MENSAGEM_ERRO#", "#NA_MENSAGEM_ERRO#", 
                "#DETALHES#", "#NA_DETALHES#",
                "#LB_BTNOK#", "#NA_LB_BTNOK#", 
                "#LB_BTNMOSTRARDETALHES#", "#NA_LB_BTNMOSTRARDETALHES#", 
                "#LB_BTNESCONDERDETALHES#", "#NA_LB_BTNESCONDERDETALHES#", 
                "#CLEAR_STATUSBAR_FRAME#", "#CLEAR_MENU_FRAME#", 
                "#TELA_VAZIA#", "#FECHAR_PAGINA#",
                "#NA_IDSESSAO#", "#IDSESSAO#",
                "#BACKHTML#"};

        // The status bar value precedes the menu value, matching the order of
        // #CLEAR_STATUSBAR_FRAME# and #CLEAR_MENU_FRAME# above.
        String[] paramVALUE =
        { ip, ServletParametroSP.PORTA, ServletParametroSP.TELA_ERROSERVLET, 
        		mensagemErro, "NA_MENSAGEM_ERRO",
                textoDetalhes.toString().trim(), "NA_DETALHES", 
                lbBtnOk, "NA_LB_BTNOK",
                lbBtnMostrarDetalhes, "NA_LB_BTNMOSTRARDETALHES", 
                lbBtnEsconderDetalhes, "NA_LB_BTNESCONDERDETALHES",
                clearFrameStatusBar, clearFrameMenu, 
                "TelaVazia.html", fecharJan,
                ServletParametroSP.NA_IDSESSAO, idSessao,
                backHtml };
        try
        {
            // A missing template becomes ExcecaoServlet SRV_001 here as well.
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }
        catch (FileNotFoundException erro)
        {
            CSIDebug.println("MontadorTemplateTransferenciaProdutoSalaoVendas :: erro montarTemplatePaginaErro() :: erro no replace dos patterns");
            throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
        }
        CSIDebug.println("MontadorTemplateTransferenciaProdutoSalaoVendas :: fim montarTemplatePaginaErro()");
        return stBuffer.toString();
    }
	
    /**
     * Fetches the session for idSessao from the access-control client, wrapping the id in
     * ChaveString. An unknown session (ExcecaoObjetoInexistente) becomes ExcecaoServlet EX23,
     * while the other declared exceptions pass to the caller; montarTemplatePaginaErro depends on
     * this to wrap ExcecaoErroCAD itself.
     */
    private static SessaoComponente sessaoComponente(ParametrosClient parametro, String idSessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoServlet
    {
        CSIDebug.println("MontadorTemplateTransferenciaProdutoSalaoVendas :: inicio sessaoComponente()");
        SessaoComponente sessao = null;
        try
        {
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println(new StringBuffer()
                    .append("MontadorTemplateTransferenciaProdutoSalaoVendas :: erro sessaoComponente() :: ")
                    .append(erro).toString());
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }
        CSIDebug.println("MontadorTemplateTransferenciaProdutoSalaoVendas :: fim sessaoComponente()");
        return sessao;
    }
    
    /**
     * Builds the product table HTML. With at least one product it writes a header row of label
     * placeholders and then one row per product; with none it writes a single cell holding the
     * no-records placeholder. Placeholders are emitted rather than label text, and
     * montarTemplateTelaDados fills them in when it substitutes this table into its template.
     */
    private static String montarTabelaResultadoConsulta(ArrayList produtos)
    {
    	ProdutoSensibilizadoTransferenciaSalaoVendas produto = null;
    	
    	StringBuffer tabelaHTML = new StringBuffer();
    	// Shared cell and font openings, reused for every header cell and every data cell.
    	String td = "<td align='left'>";
    	String font = "<font face='Verdana,Arial,Helvetica' color='#000000' size='1'>";
    	
    	tabelaHTML.append(
	    	"<table width='100%' border='1' align='center' cellpadding='0' cellspacing='0' bgcolor='CECECE'>" );
    	
    	tabelaHTML.append("<tr>");
    	// The null check repeats the caller's, so a null list here also yields the no-records
    	// table.
    	if (produtos != null && produtos.size() > 0)
    	{
    		tabelaHTML.append(
    				new StringBuffer()
    				.append(td)
    				.append(font)
    				.append("<b>#TRANSF_PROD_SALAO_VENDAS_LBL_COD_ARTIGO#</b></font></td>")
    				.toString());
    		
    		tabelaHTML.append(
    				new StringBuffer()
    				.append(td)
    				.append(font)
    				.append("<b>#TRANSF_PROD_SALAO_VENDAS_LBL_DESCRICAO#</b></font></td>")
    				.toString());
    		
    		tabelaHTML.append(
    				new StringBuffer()
    				.append(td)
    				.append(font)
    				.append("<b>#TRANSF_PROD_SALAO_VENDAS_LBL_QUANTIDADE#</b></font></td>")
    				.toString());
    		
    		tabelaHTML.append(
    				new StringBuffer()
    				.append(td)
    				.append(font)
    				.append("<b>#TRANSF_PROD_SALAO_VENDAS_LBL_VALOR_TOTAL#</b></font></td>")
    				.toString());
    		
    		tabelaHTML.append(
    				new StringBuffer()
    				.append(td)
    				.append(font)
    				.append("<b>#TRANSF_PROD_SALAO_VENDAS_LBL_CHAPA_VENDEDOR#</b></font></td>")
    				.toString());
    		
    		tabelaHTML.append(
    				new StringBuffer()
    				.append(td)
    				.append(font)
    				.append("<b>#TRANSF_PROD_SALAO_VENDAS_LBL_NUMERO_VALE_TROCA#</b></font></td>")
    				.toString());
    		
    		tabelaHTML.append(
    				new StringBuffer()
    				.append(td)
    				.append(font)
    				.append("<b>#TRANSF_PROD_SALAO_VENDAS_LBL_CHAPA_SENSIBILIZADO#</b></font></td>")
    				.toString());
    		
    		tabelaHTML.append(
    				new StringBuffer()
    				.append(td)
    				.append(font)
    				.append("<b>#TRANSF_PROD_SALAO_VENDAS_LBL_TRANSFERIR#</b></font></td>")
    				.toString());
    		
    		tabelaHTML.append(
    				new StringBuffer()
    				.append(td)
    				.append(font)
    				.append("<b>#TRANSF_PROD_SALAO_VENDAS_LBL_ETIQUETA#</b></font></td>")
    				.toString());
    		
    		tabelaHTML.append("</tr>");
    		
    		// identificador and dataTransacao are rebuilt for each product inside the loop.
    		String identificador = "";
    		String dataTransacao = "";
	    	Iterator itProdutos = produtos.iterator();
	    	// Row counter starting at 0; it gives each row a matching pair of checkbox ids, t0 and
	    	// e0, then t1 and e1, and so on.
	    	int i = 0;
	    	while(itProdutos.hasNext())
	    	{
	    		produto = (ProdutoSensibilizadoTransferenciaSalaoVendas) itProdutos.next();
	    		// Builds the date as day/month/year joined by '/', with day and month passed
	    		// through StringUtil.completaString using width 2 and fill character '0'.
	    		// getDataSensibilizacao must not return null, or this line throws
	    		// NullPointerException.
	    		dataTransacao = new StringBuffer()
		        .append(StringUtil.completaString(new StringBuffer().append(produto.getDataSensibilizacao().getDia()).append("").toString(), 2, '0', true)).append("/")
		        .append(StringUtil.completaString(new StringBuffer().append(produto.getDataSensibilizacao().getMes()).append("").toString(), 2, '0', true)).append("/")
		        .append(produto.getDataSensibilizacao().getAno()).toString();
	    		
	   		 	// Row key joining getLoja, getComponente, the formatted date, getNsu and
	   		 	// getNsuEvento with '#'. For example, 12, 3, the date, 456 and 7 give
	   		 	// 12#3#dd/mm/yyyy#456#7. Both checkboxes of the row carry this same value.
	   		 	identificador = new StringBuffer()
	   		 	.append(produto.getLoja()).append("#")
	   		 	.append(produto.getComponente()).append("#")
	   		 	.append(dataTransacao).append("#")
	   		 	.append(produto.getNsu()).append("#")
	   		 	.append(produto.getNsuEvento()).toString();
	    		
	    		tabelaHTML.append("<tr>");
	    		
	    		tabelaHTML.append(new StringBuffer().append(td).append(font).toString());
	    		// String.valueOf turns the field into text before escaping, so escaparHtml does
	    		// not return null for this cell or for the other cells built the same way.
	    		tabelaHTML.append(escaparHtml(String.valueOf(produto.getCodigoArtigo())));
	    		tabelaHTML.append("</font></td>");
	    		
	    		tabelaHTML.append(new StringBuffer().append(td).append(font).toString());
	    		tabelaHTML.append(escaparHtml(String.valueOf(produto.getDescricao())));
	    		tabelaHTML.append("</font></td>");
	    		
	    		tabelaHTML.append(new StringBuffer().append(td).append(font).toString());
	    		// Quantity and total value are appended directly, using StringBuffer.append's
	    		// conversion of the returned value.
	    		tabelaHTML.append(produto.getQuantidade());
	    		tabelaHTML.append("</font></td>");
	    		
	    		tabelaHTML.append(new StringBuffer().append(td).append(font).toString());
	    		tabelaHTML.append(produto.getValorTotal());
	    		tabelaHTML.append("</font></td>");
	    		
	    		tabelaHTML.append(new StringBuffer().append(td).append(font).toString());
	    		tabelaHTML.append(escaparHtml(String.valueOf(produto.getChapaVendedor())));
	    		tabelaHTML.append("</font></td>");
	    		
	    		tabelaHTML.append(new StringBuffer().append(td).append(font).toString());
	    		tabelaHTML.append(escaparHtml(String.valueOf(produto.getNumeroValeTroca())));
	    		tabelaHTML.append("</font></td>");
	    		
	    		tabelaHTML.append(new StringBuffer().append(td).append(font).toString());
	    		tabelaHTML.append(escaparHtml(String.valueOf(produto.getChapaSensibilizado())));
	    		tabelaHTML.append("</font></td>");
	    		
	    		// Elemento a ser transferido
	    		tabelaHTML.append("<td align='center'>");
	    		// Transfer checkbox named transferiveis, so every checked row is submitted under
	    		// that one name. Its id is t followed by the row number, and it calls
	    		// checkSelecionado when clicked.
	    		tabelaHTML.append(new StringBuffer()
	    				.append("<input type='checkbox' name='transferiveis' value='")
	    				.append(escaparHtml(identificador)).append("' id='t").append(i)
	    				.append("' onclick='checkSelecionado(this);'/>")
	    				.toString());
	    		tabelaHTML.append("</td>");
	    		
	    		// Checkbox para etiquetas
	    		tabelaHTML.append("<td align='center'>");
	    		// Label checkbox named etiquetas, with id e followed by the row number and the
	    		// same value as the transfer box. It starts disabled, and disabled form controls
	    		// are not submitted with the form.
	    		tabelaHTML.append(new StringBuffer()
	    				.append("<input type='checkbox' name='etiquetas' value='")
	    				.append(escaparHtml(identificador)).append("' id='e").append(i).append("' disabled='disabled'/>")
	    				.toString());
	    		tabelaHTML.append("</td>");
	    		
	    		tabelaHTML.append("</tr>");
	    		i++;
	    	}
    	}
    	else
    	{
    		// For an empty list no header row is written; montarTemplateTelaDados later replaces
    		// the placeholder in this cell with the localized message.
    		tabelaHTML.append("<td align='center'>");
    		tabelaHTML.append("<font face='Verdana,Arial,Helvetica' color='#000000' size='2'>");
    		tabelaHTML.append("<b>#TRANSF_PROD_SALAO_VENDAS_MSG_NENHUM_REG#</b>");
    		tabelaHTML.append("</font>");
    		tabelaHTML.append("</td>");
    		tabelaHTML.append("</tr>");
    	}
    	
    	tabelaHTML.append("</table>");
    	
    	return tabelaHTML.toString();
    }
    
    /**
     * Replaces &, <, >, the double quote and the single quote with HTML entities, one character at
     * a time, and copies every other character unchanged; O'Brien <b> becomes O&#39;Brien
     * &lt;b&gt;. Existing entities are escaped again, so &amp; becomes &amp;amp;. A null input
     * returns null.
     */
    private static String escaparHtml(String texto)
    {
        if (texto == null)
        {
            return null;
        }
        // The input length is only the starting capacity; the buffer grows as entities are added.
        StringBuffer resultado = new StringBuffer(texto.length());
        for (int j = 0; j < texto.length(); j++)
        {
            char c = texto.charAt(j);
            switch (c)
            {
                case '&': resultado.append("&amp;"); break;
                case '<': resultado.append("&lt;"); break;
                case '>': resultado.append("&gt;"); break;
                case '"': resultado.append("&quot;"); break;
                case '\'': resultado.append("&#39;"); break;
                default: resultado.append(c);
            }
        }
        return resultado.toString();
    }

    /**
     * Cached Class for the frame servlet. The conditional expressions in the page builders fill it
     * on first use, and later calls reuse it.
     */
    static Class classeServletFrameTransferenciaProdutoSalaoVendas;

    /**
     * Loads a class by name and rethrows ClassNotFoundException as NoClassDefFoundError, an
     * unchecked Error. This lets the page builders call it inside array initializers without a try
     * block.
     */
    static Class carregarClasse(String nomeClasse)
    {
        try
        {
            return Class.forName(nomeClasse);
        }
        catch (ClassNotFoundException erro)
        {
            throw new NoClassDefFoundError(erro.getMessage());
        }
    }
}
