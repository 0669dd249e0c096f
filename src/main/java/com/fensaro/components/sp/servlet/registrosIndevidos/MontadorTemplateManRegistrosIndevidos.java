/*
 * Renders the HTML pages of the registros indevidos screens by filling template files under
 * Constants.htmlPath with session data, localized labels, and request or transaction values. Every
 * public method follows the same sequence: resolve the SessaoComponente from idSessao, request a
 * fixed list of message codes from ParametrosClient.getMsgs, read each one back with busca, then
 * pass a placeholder array and a value array, paired by index, with the template path to
 * Library.getFileListReplace. The OPER_ constants written into #OPERACAO# and similar placeholders
 * let a rendered page name the step that the next servlet request should run. The class keeps no
 * state between calls. Failures surface as ExcecaoServlet: EX23 for an unknown session, EX25 for a
 * missing message code and SRV_001 for an unreadable file.
 */
package com.fensaro.components.sp.servlet.registrosIndevidos;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.devolucaoMercadorias.ChaveDevolucaoMercadorias;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

/**
 * Static-only helper: the private constructor blocks instances, so callers use the methods
 * directly and the only shared data are the constant strings.
 */
public class MontadorTemplateManRegistrosIndevidos 
{
	/////////// STRINGS COM AS OPERACOES ///////////////
	static final String OPER_MONTAR_PARAMETROS_CONSULTA = "MONTAR_PARAMETROS_CONSULTA";
	/**
	 * Both parameter pages write this into #OPERACAO#. The constants are package-private, so
	 * servlets in this package can compare an incoming operation against the same literals.
	 */
	static final String OPER_BUSCA_DADOS_RI = "BUSCA_DADOS_RI";
	/**
	 * Written into #OPERACAO# of the frame that displays a sale transaction.
	 */
	static final String OPER_EXIBE_DADOS_REG_INDEVIDOS = "EXIBE_DADOS_REG_INDEVIDOS";
	/**
	 * Chosen by montarTemplateDadosTransVenda when ahDevMercadoria is S, so that page carries the
	 * exclusion operation.
	 */
	static final String OPER_EXCLUI_RI = "EXCLUI_RI";
	/**
	 * Chosen when ahDevMercadoria is anything other than S, so the page carries the inclusion
	 * operation.
	 */
	static final String OPER_INCLUI_RI = "INCLUI_RI";
	/**
	 * Written into #OPERACAO_BUTAO# of the transaction display frame.
	 */
	static final String OPER_MONTA_BTNS_MAN_RI = "MONTA_BTNS_MAN_RI";
	
	/**
	 * Written into #OPERACAO# of the report frame, the one whose parameter part points at
	 * ServletRelatorioRegistrosIndevidos.
	 */
	static final String OPER_MONTAR_PARAMETROS_CONSULTA_RELATORIO = "OPER_MONTAR_PARAMETROS_CONSULTA_RELATORIO";
	static final String OPER_MONTAR_DADOS_RI_RELATORIO = "OPER_MONTAR_DADOS_RI_RELATORIO";
	///////////////////////////////////////////////////////
	/**
	 * Construtor da classe
	 * Esta classe nao pode ser instanciado
	 */
	private MontadorTemplateManRegistrosIndevidos() 
	{}
	
	/**
	 * Escapes the five characters that are special in HTML text and attribute values, so request
	 * values can be written into the template as data. A null input returns null instead of
	 * throwing, so an absent request parameter passes through unchanged. For example, a&"b becomes
	 * a&amp;&quot;b.
	 */
	private static String escapaHtml(String texto)
	{
		if (texto == null)
		{
			return null;
		}
		// The buffer starts at the input length and grows whenever an entity is longer than the
		// character it replaces. For example, abc&d (5 characters) becomes abc&amp;d (9
		// characters).
		StringBuffer sb = new StringBuffer(texto.length());
		for (int i = 0; i < texto.length(); i++)
		{
			char c = texto.charAt(i);
			// Only the five listed characters are rewritten. Every other char, including non-ASCII
			// ones, is copied unchanged.
			switch (c)
			{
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
	 * Renders the button bar of the maintenance screen: the localized include, exclude and cancel
	 * labels, plus a disabled flag for each action button, both driven by the ahDevMercadoria
	 * request parameter.
	 */
	public static String montarTemplateBtnsManRegIndev(	HttpServletRequest request,
														ParametrosClient parametro, String idSessao,
														String[] msgErro, String ip) 
			throws	ExcecaoServlet, ExcecaoComunicacaoComServidor,
					ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		//Template utilizado na montagem da saida /////
		String template = Constants.htmlPath + "TelaBtnsManRegIndevidos.html";			
		StringBuffer stBuffer = new StringBuffer();
		
		SessaoComponente sessao = null;
		
		try 
		{
			// The session is resolved first because getMsgs takes it as an argument. An unknown
			// idSessao surfaces as ExcecaoServlet EX23 rather than as ExcecaoObjetoInexistente.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} 
		catch (ExcecaoObjetoInexistente erro) 
		{
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
		// The codes read back with busca below are the ones listed here. Adding a label means
		// growing this array and adding its code.
		String[] codigosInternacionalizacao = new String[5];
		String lblBtnRegistrar = "";
		String lblBtnExcluir = "";
		String lblBtnCancelar = "";

		codigosInternacionalizacao[0] = "LBL_BTN_INCLUIR";
		codigosInternacionalizacao[1] = "LBL_BTN_EXCLUIR";
		codigosInternacionalizacao[2] = "LBL_BTN_CANCELAR";
		codigosInternacionalizacao[3] = "BTN_MOSTRAR_DETALHES";
		codigosInternacionalizacao[4] = "BTN_ESCONDER_DETALHES";

		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		// The request must carry ahDevMercadoria, because getParameter returns null when it is
		// absent and equalsIgnoreCase would then throw NullPointerException. The comparison
		// ignores case, so s and S both count as already registered.
		boolean ahDevolucaoJaCadastrada = request.getParameter("ahDevMercadoria").equalsIgnoreCase("S");
		// Example: ahDevMercadoria=S yields DISABLED_REG "disabled" and DISABLED_EXCL empty, so
		// only exclusion is enabled. N or any other value swaps the two.
		String desabilitaBtnRegistro = ahDevolucaoJaCadastrada ? "disabled" : ""; 
		String desabilitaBtnExclui = ahDevolucaoJaCadastrada ? "" : "disabled"; 
		
		try 
		{
			lblBtnRegistrar = cte.busca("LBL_BTN_INCLUIR");
			lblBtnExcluir = cte.busca("LBL_BTN_EXCLUIR");
			lblBtnCancelar = cte.busca("LBL_BTN_CANCELAR");
			// These two lookups keep no result, but busca still throws when a code is missing.
			// Both codes must therefore exist, or the page fails with EX25.
			cte.busca("BTN_MOSTRAR_DETALHES");
			cte.busca("BTN_ESCONDER_DETALHES");
		} 
		catch (ExcecaoObjetoInexistente erro) 
		{
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		// Each placeholder is paired with the paramVALUE entry at the same position. Inserting an
		// entry into one array without the other moves every later value onto the wrong
		// placeholder.
		String[] paramCODE = {	"#BACK_P2K#",
								"#IP#",
								"#PORTA#",
								"#NA_IDSESSAO#",
								"#IDSESSAO#",
								"#MSG_BTN_INCLUIR#",								
								"#MSG_BTN_EXCLUIR#",								
								"#MSG_BTN_CANCELAR#",								
								"#DISABLED_REG#",
								"#DISABLED_EXCL#",								
								"#ACAO#"};
		String[] paramVALUE = {	ServletParametroSP.BACK_P2K,
								ip,
								ServletParametroSP.PORTA,
								ServletParametroSP.NA_IDSESSAO,
								idSessao,
								lblBtnRegistrar, lblBtnExcluir, lblBtnCancelar,
								desabilitaBtnRegistro, desabilitaBtnExclui
								};
		String html;
		try 
		{
			// A missing template is reported as SRV_001, together with the template path and the
			// exception text.
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);			
		} 
		catch (FileNotFoundException e) 
		{
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
				
		return stBuffer.toString();
	}
	
	/**
	 * Renders a page that shows the store, date, PDV, cupom, NSU and valor taken from the request.
	 * The operation code and action message depend on whether ahDevMercadoria is S.
	 */
	public static String montarTemplateDadosTransVenda(	HttpServletRequest request, ParametrosClient parametro,
														String idSessao, String ip, String codOpcaoMenu) 
			throws	ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor
	{
		CSIDebug.println("MontadorTemplateManRegistrosIndevidos.montarTemplateDadosTransVenda()::INICIO");
		
		StringBuffer stBuffer = new StringBuffer();
		//Template utilizado na montagem da saida /////
		String template = Constants.htmlPath + "TelaDadosTransVenda.html";			
		CSIDebug.println("MontadorTemplateManRegistrosIndevidos.montarTemplateDadosTransVenda()::template: " + template);
		
		String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
		String formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
		String arquivo = "";
		SessaoComponente sessao = null;
				
		CSIDebug.println("MontadorTemplateManRegistrosIndevidos.montarTemplateDadosTransVenda()::buscando sessao(idSessao): " + idSessao);
		try
		{
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		CSIDebug.println("MontadorTemplateManRegistrosIndevidos.montarTemplateDadosTransVenda()::request.getParameter(\"ahDevMercadoria\"): " + request.getParameter("ahDevMercadoria"));
		// Same S test as in the button bar: S selects OPER_EXCLUI_RI and the exclusion message,
		// and anything else selects OPER_INCLUI_RI and the inclusion message. A missing parameter
		// throws here as well.
		boolean 	ahDevolucaoJaCadastrada = request.getParameter("ahDevMercadoria").equalsIgnoreCase("S");
		//Define qual operacao ira acontecer - inclusao ou exclusao 
		String tipoOperacao = ahDevolucaoJaCadastrada ? OPER_EXCLUI_RI : OPER_INCLUI_RI;
		
		// Request values pass through escapaHtml before reaching the page, so markup typed into
		// these fields shows up as text. A parameter that is absent stays null.
		String codLoja = escapaHtml((String) request.getParameter("codLoja"));
		String pdv = escapaHtml((String) request.getParameter("pdv"));
		String cupom = escapaHtml((String) request.getParameter("cupom"));
		String nsu = escapaHtml((String) request.getParameter("nsu"));
		String valor = escapaHtml((String) request.getParameter("valor"));
		String dataStr = escapaHtml((String) request.getParameter("data"));

		String lblLoja = "";
		String lblData = ""; 
		String titulo = "";
		
		String lbPdv = "";
		String lbCupom = "";
		String lbNsu = "";
		String lbValor = "";
		String msgAcao = "";
		
		CSIDebug.println("MontadorTemplateManRegistrosIndevidos.montarTemplateDadosTransVenda()::montando os codigos de internacionalizacao");
		// Nine codes are requested: the seven labels and title, plus both action messages. Both
		// messages are fetched because the choice between them is made only after the lookup.
		String[] codigosInternacionalizacao = new String[9];

		codigosInternacionalizacao[0] = "CB_LBL_LOJA";
		codigosInternacionalizacao[1] = "LB_DATA";
		codigosInternacionalizacao[2] = "MANREGINDEV_MSG_TITULO";

		codigosInternacionalizacao[3] = "LB_PDV";
		codigosInternacionalizacao[4] = "LB_CUPOM";
		codigosInternacionalizacao[5] = "LB_NSU";
		codigosInternacionalizacao[6] = "LB_VALOR";
		codigosInternacionalizacao[7] = "MSG_INCL_REG_INDEV";
		codigosInternacionalizacao[8] = "MSG_EXCL_REG_INDEV";
		
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

		try	
		{
			lblLoja = cte.busca("CB_LBL_LOJA");
			lblData = cte.busca("LB_DATA");
			titulo = cte.busca("MANREGINDEV_MSG_TITULO");
		
			lbPdv = cte.busca("LB_PDV");;
			lbCupom = cte.busca("LB_CUPOM");
			lbNsu = cte.busca("LB_NSU");
			lbValor = cte.busca("LB_VALOR");			
			// The ternary calls busca for one branch only, so this request reads just the message
			// it actually uses.
			msgAcao = ahDevolucaoJaCadastrada ? cte.busca("MSG_EXCL_REG_INDEV") : cte.busca("MSG_INCL_REG_INDEV");
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("** MontadorTemplate::montarTemplateParamCancelamentos():: ERRO:: " + erro);
			
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		CSIDebug.println("MontadorTemplateManRegistrosIndevidos.montarTemplateDadosTransVenda()::ja buscou os codigos de internacionalizacao");
		// Paired with paramVALUE by position, 27 entries each. NA_ACAO, TITULO_RELATORIO and
		// OPCAO_MENU go in as literal values, and the selected menu option fills
		// #OPCAO_MENU_MAN_RI#.
		String[] paramCODE = {	"#BACK_P2K#",
								"#IP#",
								"#PORTA#",
								"#NA_IDSESSAO#",
								"#NA_ACAO#",
								"#IDSESSAO#",
								"#CONS_MOSTRA_DADOS_TRANS#",
								"#CB_LBL_LOJA#",
								"#LBL_DATA#",
								"#LBL_PDV#",
								"#LBL_CUPOM#",
								"#LBL_NSU#",
								"#LBL_VALOR#",
								"#CONS_FRAMES_RELATORIO_SERVLET#", 
								"#CONS_FRAMES_RELAT_EMAIL_SERVLET#", 
								"#TITULO#", 
								"#TITULO_RELATORIO#",
								"#OPCAO_MENU#",
								"#OPCAO_MENU_MAN_RI#",
								"#DATA#",
								"#OPERACAO#", 
								"#COD_LOJA#", 
								"#PDV#",
								"#CUPOM#",
								"#NSU#",
								"VALOR",
								"#MENSAGEM_ACAO#"};
		
		// #CONS_MOSTRA_DADOS_TRANS# receives the fully qualified class name of
		// ServletFrameManRegistrosIndevidos. Renaming or moving that class therefore changes the
		// text written into the page.
		String[] paramVALUE = {	ServletParametroSP.BACK_P2K,
								ip,
								ServletParametroSP.PORTA,
								ServletParametroSP.NA_IDSESSAO,
								"NA_ACAO", idSessao, 
                                ServletFrameManRegistrosIndevidos.class.getName(),
								lblLoja, lblData, 
								lbPdv, lbCupom, lbNsu, lbValor,
								ServletParametroSP.FRAMES_RELATORIO_SERVLET, ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
								titulo, "TITULO_RELATORIO",
								"OPCAO_MENU", codOpcaoMenu, dataStr, 
								tipoOperacao,  
								codLoja, pdv, cupom, nsu, valor, msgAcao
		};
        
		try
		{
			// arquivo records which file is being read, so a SRV_001 error names the stylesheet if
			// reading it fails, and names the template once the stylesheet has been read.
			arquivo = estilo;
			String html = Library.getFile(arquivo);
			arquivo = template;
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} 
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			
			// The path in arquivo, not the template constant, is placed in the error, so the
			// message points at whichever file failed.
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}
		
		return stBuffer.toString();
	}
	
	/**
	 * Renders the frame that displays one sale transaction. Its fields come from transVenda rather
	 * than from the request, and a flag records whether chDevMercad was supplied.
	 */
	public static String montarTemplateFrameExibeDadosTransVenda(	ParametrosClient parametro, String idSessao, String ip, 
																	String codOpcaoMenu, TransacaoVenda transVenda,
																	ChaveDevolucaoMercadorias chDevMercad) 
			throws	ExcecaoServlet, ExcecaoComunicacaoComServidor,
					ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		CSIDebug.println("MontadorTemplateManRegistrosIndevidos::montarTemplateFrameRelatorioCancelamento::inicio");
		
		StringBuffer stBuffer = new StringBuffer();
		//Template utilizado na montagem da saida /////
		String template = Constants.htmlPath + "TelaFrameExibeDadosRegIndevidos.html";			
		CSIDebug.println("MontadorTemplateManRegistrosIndevidos::montarTemplateFrameManRegistrosIndevidos::Template -> " + template);
		
		SessaoComponente sessao = null;		
		try
		{
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
		ParametrosInternacionalizacao paramsInt = sessao.getParametrosInternacionalizacao();
		// The number and date are formatted with the session's ParametrosInternacionalizacao. A
		// null cupom total skips formatting and shows as the plain string 0.
		String valor = transVenda.getValorTotalCupom() == null ? "0" : paramsInt.numeroToString(transVenda.getValorTotalCupom());
		String dataStr = paramsInt.dataToString(transVenda.getData());

		String[] codigosInternacionalizacao = new String[1];
		String lblTitulo = "";
		codigosInternacionalizacao[0] = "EXIBEREGINDEV_MSG_TITULO";

		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		
		try
		{
			lblTitulo = cte.busca("EXIBEREGINDEV_MSG_TITULO");
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("MontadorTemplateManRegistrosIndevidos::montarTemplateFrameManRegistrosIndevidos::Erro_busca_contantes", 2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		String[] paramCODE = {	"#BACK_P2K#",
								"#IP#",
								"#PORTA#",
								"#NA_IDSESSAO#",
								"#IDSESSAO#",
								"#REL_MANREGINDEVIDOS_MSG_TITULO#",
								"#CONS_BUSCA_DADOS_RI_SERVLET#", 								
								"#OPERACAO#",
								"#OPERACAO_BUTAO#",								 
								"#CONS_BARRA_STATUS_SP_SERVLET#",
								"#OPCAO_MENU#",
								"#COD_OPCAO_MENU#",
								"#AH_DEV_CADASTRADA#",
								"#COD_LOJA#", 
								"#PDV#",
								"#CUPOM#",
								"#NSU#",
								"#VALOR#",
								"#DATA#"
								};
		
		// #AH_DEV_CADASTRADA# gets S when a ChaveDevolucaoMercadorias is passed and N when it is
		// null, the same S/N convention the other methods test on ahDevMercadoria. The cupom and
		// transaction numbers become text by concatenation with an empty string.
		String[] paramVALUE = {	ServletParametroSP.BACK_P2K,
								ip,
								ServletParametroSP.PORTA,
								ServletParametroSP.NA_IDSESSAO,
								idSessao, 
								lblTitulo, 
                                ServletFrameManRegistrosIndevidos.class.getName(),
                                OPER_EXIBE_DADOS_REG_INDEVIDOS,
                                OPER_MONTA_BTNS_MAN_RI,
								ServletParametroSP.BARRA_STATUS_SP_SERVLET,
								"OPCAO_MENU", codOpcaoMenu,
								chDevMercad != null ? "S" : "N",
								transVenda.getCodigoLoja(),
								transVenda.getNumeroPDV(),
								"" + transVenda.getNumeroCupom(),
								"" + transVenda.getNumero(),
								valor,
								dataStr
			};
		String html;
		try 
		{
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);			
		} 
		catch (FileNotFoundException e) 
		{
			// As in the other builders, a missing template becomes SRV_001 carrying the template
			// path.
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		
		String temp = stBuffer.toString();
		
		return temp;
	}
	
	/**
	 * Renders the outer frame of the maintenance screen. The frame wires its parameter part to
	 * ServletFrameManRegistrosIndevidos, its buttons to BTNS_BUSCAR_LIMPAR_CANCEL_SERVLET and its
	 * status bar to BARRA_STATUS_SP_SERVLET, and it starts with OPER_MONTAR_PARAMETROS_CONSULTA.
	 */
	public static String montarTemplateFrameManRegistrosIndevidos(	ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) 
			throws	ExcecaoServlet, ExcecaoComunicacaoComServidor,
					ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		CSIDebug.println("MontadorTemplateManRegistrosIndevidos::montarTemplateFrameManRegistrosIndevidos::inicio");
		
		StringBuffer stBuffer = new StringBuffer();
		//Template utilizado na montagem da saida /////
		String template = Constants.htmlPath + "TelaFrameManRegistrosIndevidos.html";			
		CSIDebug.println("MontadorTemplate::montarTemplateFrameManRegistrosIndevidos::Template -> " + template);
		
		SessaoComponente sessao = null;		
		try
		{
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
		// Only the title is localized in this frame, so a single-entry code array is enough.
		String[] codigosInternacionalizacao = new String[1];
		String lblTitulo = "";
		codigosInternacionalizacao[0] = "MANREGINDEV_MSG_TITULO";

		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		
		try    
		{
			lblTitulo = cte.busca("MANREGINDEV_MSG_TITULO");
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("MontadorTemplate::montarTemplateFrameManRegistrosIndevidos::Erro_busca_contantes", 2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		String[] paramCODE = {	"#BACK_P2K#",
								"#IP#",
								"#PORTA#",
								"#NA_IDSESSAO#",
								"#IDSESSAO#",
								"#MANREGINDEVIDOS_MSG_TITULO#",
								"#CONS_PARAM_MANREGINDEVIDOS_SERVLET#",
								"#CONS_BTN_MANREGINDEVIDOS_SERVLET#",
								"#CONS_BARRA_STATUS_SP_SERVLET#",
								"#OPCAO_MENU#",
								"#COD_OPCAO_MENU#",
								"#OPERACAO#"};
		
		String[] paramVALUE = {	ServletParametroSP.BACK_P2K,
								ip,
								ServletParametroSP.PORTA,
								ServletParametroSP.NA_IDSESSAO,
								idSessao, 
								lblTitulo, 
                                ServletFrameManRegistrosIndevidos.class.getName(),
								ServletParametroSP.BTNS_BUSCAR_LIMPAR_CANCEL_SERVLET,
								ServletParametroSP.BARRA_STATUS_SP_SERVLET,
								"OPCAO_MENU", codOpcaoMenu, 
								OPER_MONTAR_PARAMETROS_CONSULTA
		};
		
		String html;
		try 
		{
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);			
		} 
		catch (FileNotFoundException e) 
		{
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		
		String temp = stBuffer.toString();
		
		return temp;
	}
	
	/**
	 * Same frame layout as the maintenance frame, but the parameter part points at
	 * ServletRelatorioRegistrosIndevidos and the starting operation is
	 * OPER_MONTAR_PARAMETROS_CONSULTA_RELATORIO.
	 */
	public static String montarTemplateFrameRelatorioRegistrosIndevidos(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) 
	throws	ExcecaoServlet, ExcecaoComunicacaoComServidor,
			ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		CSIDebug.println("MontadorTemplateManRegistrosIndevidos::montarTemplateFrameRelatorioRegistrosIndevidos::inicio");
		
		StringBuffer stBuffer = new StringBuffer();
		//Template utilizado na montagem da saida /////
		String template = Constants.htmlPath + "TelaFrameRelatorioRegistrosIndevidos.html";			
		CSIDebug.println("MontadorTemplate::montarTemplateFrameManRegistrosIndevidos::Template -> " + template);
		
		SessaoComponente sessao = null;		
		try
		{
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
		String[] codigosInternacionalizacao = new String[1];
		String lblTitulo = "";
		// The report frame uses its own title code and writes it under a placeholder of the same
		// name.
		codigosInternacionalizacao[0] = "REL_MANREGINDEVIDOS_MSG_TITULO";

		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		
		try    
		{
			lblTitulo = cte.busca("REL_MANREGINDEVIDOS_MSG_TITULO");
		}
		catch (ExcecaoObjetoInexistente erro) 
		{
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		String[] paramCODE = {	"#BACK_P2K#",
								"#IP#",
								"#PORTA#",
								"#NA_IDSESSAO#",
								"#IDSESSAO#",
								"#REL_MANREGINDEVIDOS_MSG_TITULO#",
								"#CONS_PARAM_REL_MANREGINDEVIDOS_SERVLET#",
								"#CONS_BTN_MANREGINDEVIDOS_SERVLET#",
								"#CONS_BARRA_STATUS_SP_SERVLET#",
								"#OPCAO_MENU#",
								"#COD_OPCAO_MENU#",
								"#OPERACAO#"};
		
		String[] paramVALUE = {	ServletParametroSP.BACK_P2K,
								ip,
								ServletParametroSP.PORTA,
								ServletParametroSP.NA_IDSESSAO,
								idSessao, 
								lblTitulo, 
                                ServletRelatorioRegistrosIndevidos.class.getName(),
								ServletParametroSP.BTNS_BUSCAR_LIMPAR_CANCEL_SERVLET,
								ServletParametroSP.BARRA_STATUS_SP_SERVLET,
								"OPCAO_MENU", codOpcaoMenu,  
								OPER_MONTAR_PARAMETROS_CONSULTA_RELATORIO
		};
		
		String html;
		try 
		{
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);			
		} 
		catch (FileNotFoundException e) 
		{
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		
		String temp = stBuffer.toString();
		
		return temp;
	}

	/**
	 * Renders the search form of the maintenance screen. The form holds a store combo, a date
	 * field described by the session's date pattern, and PDV, cupom and NSU fields with their
	 * validation messages.
	 */
	public static String montarTemplateParamManRegIndevidos(
		HttpServletRequest request,
		ParametrosClient parametro,
		String idSessao,
		String ip,
		Object[] lojas,
		String[] msgErro,
		String codOpcaoMenu)
		throws
			ExcecaoServlet,
			ExcecaoComunicacaoComServidor,
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado 
	{

		String mensagemErro = "";
		
		CSIDebug.println("MontadorTemplateManRegistrosIndevidos::montarTemplateParamManRegIndevidos():: inicio");
		StringBuffer stBuffer = new StringBuffer();
		//Template utilizado na montagem da saida /////
		String template =
			Constants.htmlPath + "TelaParamManRegIndevidos.html";
		CSIDebug.println(
			"MontadorTemplateManRegistrosIndevidos::montarTemplateParamManRegIndevidos():: Template " + template);

		String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
		String formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
		String arquivo = "";

		SessaoComponente sessao = null;
		try {
			sessao =
				parametro.getClienteControleAcesso().buscaSessao(
					new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			// An unknown session stops the build before any date or label work, as EX23.
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		// Buscando o padrao de data corrente
		char separadorData = '0';
		int[] posSeparador = new int[2];
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;
		String padraoData = "";
		char charLido;

		// The session's date pattern drives the walk below. The first d, first m and first y each
		// record their position with earlier separators subtracted, every y adds to the year digit
		// count, and any other character counts as a separator. Only lowercase d, m and y are
		// treated as date fields.
		padraoData =
			sessao.getParametrosInternacionalizacao().getPadraoData();

		// Example with dd/mm/yyyy: posDia is 0, and the first / gives posSeparador[0] = 2. posMes
		// is 3-1=2, the second / gives posSeparador[1] = 5-1=4, posAno is 6-2=4, quantDigitosAno
		// is 4 and separadorData is /. All positions index the digits-only string ddmmyyyy.
		for (int i = 0; i < padraoData.length(); i++) {
			charLido = padraoData.charAt(i);

			if ((charLido == 'd') && (posDia == -1)) {
				posDia = (i - quantSeparador);
			} else if ((charLido == 'm') && (posMes == -1)) {
				posMes = (i - quantSeparador);
			} else if (charLido == 'y') {
				quantDigitosAno++;
				if (posAno == -1) {
					posAno = (i - quantSeparador);
				}
			} else if ( (charLido != 'd') && (charLido != 'm') && (charLido != 'y') ) {
				// Separador pra data...
				posSeparador[separador++] = (i - quantSeparador);
				// A repeated d or m fails every branch and is skipped. Each separator overwrites
				// separadorData, so the last one read wins. posSeparador has two slots, so the
				// pattern must hold at most two separator characters.
				separadorData = padraoData.charAt(i);
				quantSeparador++;
			}
		}

		// If the pattern has no separator, both positions stay 0 and separadorData keeps its
		// initial character '0'.
		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];

		// MONTANDO O COMBO DE LOJAS
		StringBuffer htmlComboLojas = new StringBuffer();
		// The combo markup built from the lojas array fills #CB_SELECT_LOJA#.
		htmlComboLojas =
			MontadorTemplate.criarHtmlComboLojas(
				idSessao,
				parametro,
				lojas,
				true);

		String lblLoja = "";
		String lblData = "";
		String msgDataInvalida = "";
		String erroData = "";
		String titulo = "";

		String lbPdv = "";
		String lbCupom = "";
		String lbNsu = "";
		
		String msgPdvNaoInformado = "";
		String msgCupomNaoInformado = "";
		String msgNsuNaoInformado = "";
		String msgNsuNaoNumerico = "";
		
		// Today's date is rendered in the session's date format and placed in #DATA#.
		String dataCorrente = sessao.getParametrosInternacionalizacao().dataToString(new Data());

		CSIDebug.println("** MontadorTemplate:: montarTemplateParamCancelamentos():: montando os codigos de internacionalizacao");
		// Twelve codes are requested: the labels and title, the two date messages, and the four
		// PDV, cupom and NSU validation messages.
		String[] codigosInternacionalizacao = new String[12];

		codigosInternacionalizacao[0] = "CB_LBL_LOJA";
		codigosInternacionalizacao[1] = "LB_DATA";
		codigosInternacionalizacao[2] = "ERRO_MSG_DATA_INVALIDA";
		codigosInternacionalizacao[3] = "ERRO_MSG_PADRAO_DATA";
		codigosInternacionalizacao[4] = "MANREGINDEV_MSG_TITULO";

		codigosInternacionalizacao[5] = "LB_PDV";
		codigosInternacionalizacao[6] = "LB_CUPOM";
		codigosInternacionalizacao[7] = "LB_NSU";
		
		codigosInternacionalizacao[8] = "ERRO_PDV_NAO_INFORMADO";
		codigosInternacionalizacao[9] = "ERRO_CUPOM_NAO_INFORMADO";
		codigosInternacionalizacao[10] = "ERRO_NSU_NAO_INFORMADO";
		codigosInternacionalizacao[11] = "ERRO_NSU_NAO_NUMERICO";
		
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		
		// When msgErro is given, it must have at least three entries. The first is a message code
		// looked up through the getMsgs overload that takes 5 as its first argument, and the next
		// two are appended as plain text. A missing code raises EX25.
		if (msgErro != null) 
		{
			String[] codigosInternacionalizacaoErro = new String[1];
			codigosInternacionalizacaoErro[0] = msgErro[0];
			ColecaoConstante cteErro = parametro.getMsgs(5, codigosInternacionalizacaoErro, sessao);
			
			try	
			{	
				CSIDebug.println("MontadorTemplate::montarTemplateParamCancelamentos::Codigo: " + msgErro[0]);
				mensagemErro = cteErro.busca(msgErro[0]);
				mensagemErro += msgErro[1];
				mensagemErro += msgErro[2];
			} 
			catch (ExcecaoObjetoInexistente erro) 
			{
				CSIDebug.println("MontadorTemplate::montarTemplateParamCancelamentos::Erro_busca_contantes", 3);
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}
		}
		
		try
		{
			lblLoja = cte.busca("CB_LBL_LOJA");
			lblData = cte.busca("LB_DATA");
			msgDataInvalida = cte.busca("ERRO_MSG_DATA_INVALIDA");
			erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
			titulo = cte.busca("MANREGINDEV_MSG_TITULO");
		
			lbPdv = cte.busca("LB_PDV");;
			lbCupom = cte.busca("LB_CUPOM");
			lbNsu = cte.busca("LB_NSU");
			
			msgPdvNaoInformado = cte.busca("ERRO_PDV_NAO_INFORMADO");
			msgCupomNaoInformado = cte.busca("ERRO_CUPOM_NAO_INFORMADO");
			msgNsuNaoInformado = cte.busca("ERRO_NSU_NAO_INFORMADO");
			msgNsuNaoNumerico = cte.busca("ERRO_NSU_NAO_NUMERICO");
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("** MontadorTemplate::montarTemplateParamCancelamentos():: ERRO:: " + erro);
			
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		// Paired with paramVALUE by position, 42 entries each. The separator placeholders are
		// listed twice, each time with the same value. #MAX_TAMANHO_DATA# receives the pattern
		// length and #TAMANHO_DATA# receives that length plus 2, for example 10 and 12 for
		// dd/mm/yyyy.
		String[] paramCODE = {
			"#BACK_P2K#",
			"#IP#",
			"#PORTA#",
			"#NA_IDSESSAO#",
			"#NA_ACAO#",
			"#IDSESSAO#",
			"#CONS_BUSCA_DADOS_RI_SERVLET#", 
			"#CB_LBL_LOJA#",
			"#CB_SELECT_LOJA#",
			"#LBL_DATA#",
			"#LBL_PDV#",
			"#LBL_CUPOM#",
			"#LBL_NSU#",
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
			"#CONS_FRAMES_RELATORIO_SERVLET#",
			"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
			"#TITULO#",
			"#TITULO_RELATORIO#",
			"#OPCAO_MENU#",
			"#OPCAO_MENU_MAN_RI#",
			"#DATA#", 
			"#OPERACAO#",
			"#ERRO_PDV_NAO_INFORMADO#",
			"#ERRO_CUPOM_NAO_INFORMADO#",
			"#ERRO_NSU_NAO_INFORMADO#",
			"#ERRO_NSU_NAO_NUMERICO#" };
		// #FORMATA_DATA# and #ESTILO# receive file paths under htmlPath, not file contents.
		// #OPERACAO# receives OPER_BUSCA_DADOS_RI.
		String[] paramVALUE = {
			ServletParametroSP.BACK_P2K,
			ip,
			ServletParametroSP.PORTA,
			ServletParametroSP.NA_IDSESSAO,
			"NA_ACAO",
			idSessao, 
			ServletFrameManRegistrosIndevidos.class.getName(),
			lblLoja,
			htmlComboLojas.toString(),
			lblData,
			lbPdv,
			lbCupom,
			lbNsu,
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
			ServletParametroSP.FRAMES_RELATORIO_SERVLET,
			ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
			titulo,
			"TITULO_RELATORIO",
			"OPCAO_MENU",
			codOpcaoMenu,
			dataCorrente,
			OPER_BUSCA_DADOS_RI,
			msgPdvNaoInformado,
			msgCupomNaoInformado,
			msgNsuNaoInformado,
			msgNsuNaoNumerico };
		
		
		String html;
		try 
		{
			// arquivo tracks the file being read, so SRV_001 names the stylesheet if reading it
			// fails, and names the template after that.
			arquivo = estilo;
			html = Library.getFile(arquivo);
			arquivo = template;
			html =	Library.getFileListReplace(paramCODE,paramVALUE,template);
			stBuffer.append(html);			
		} 
		catch (FileNotFoundException e) 
		{
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}

		return stBuffer.toString();
	}

	/**
	 * Report counterpart of the search form. It uses the same date-pattern walk, store combo and
	 * date fields, but has no NSU label and no NSU-missing message. Its data-lookup placeholder
	 * names ServletRelatorioRegistrosIndevidos while #OPERACAO# still carries OPER_BUSCA_DADOS_RI.
	 */
	public static String montarTemplateParamRelatorioRegIndevidos(
			HttpServletRequest request,
			ParametrosClient parametro,
			String idSessao,
			String ip,
			Object[] lojas,
			String[] msgErro,
			String codOpcaoMenu)
			throws
				ExcecaoServlet,
				ExcecaoComunicacaoComServidor,
				ExcecaoObjetoInexistente,
				ExcecaoErroCAD,
				ExcecaoEventoNaoAutorizado 
		{

			String mensagemErro = "";
			
			CSIDebug.println("MontadorTemplateManRegistrosIndevidos::montarTemplateParamRelatorioRegIndevidos():: inicio");
			StringBuffer stBuffer = new StringBuffer();
			//Template utilizado na montagem da saida /////
			String template =
				Constants.htmlPath + "TelaParamRelatorioRegIndevidos.html";
			CSIDebug.println(
				"MontadorTemplateManRegistrosIndevidos::montarTemplateParamRelatorioRegIndevidos():: Template " + template);

			String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
			String formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
			String arquivo = "";

			SessaoComponente sessao = null;
			try {
				sessao =
					parametro.getClienteControleAcesso().buscaSessao(
						new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				// An unknown session stops the build here as EX23, before the pattern walk.
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			// Buscando o padrao de data corrente
			char separadorData = '0';
			int[] posSeparador = new int[2];
			int posDia = -1;
			int posMes = -1;
			int posAno = -1;
			int quantDigitosAno = 0;
			int quantSeparador = 0;
			int separador = 0;
			String padraoData = "";
			char charLido;

			// Same walk as in montarTemplateParamManRegIndevidos. The two copies must stay
			// identical for both forms to derive the same positions from a given pattern.
			padraoData =
				sessao.getParametrosInternacionalizacao().getPadraoData();

			for (int i = 0; i < padraoData.length(); i++) {
				charLido = padraoData.charAt(i);

				if ((charLido == 'd') && (posDia == -1)) {
					posDia = (i - quantSeparador);
				} else if ((charLido == 'm') && (posMes == -1)) {
					posMes = (i - quantSeparador);
				} else if (charLido == 'y') {
					quantDigitosAno++;
					if (posAno == -1) {
						posAno = (i - quantSeparador);
					}
				} else if ( (charLido != 'd') && (charLido != 'm') && (charLido != 'y') ) {
					// Separador pra data...
					posSeparador[separador++] = (i - quantSeparador);
					// As in the maintenance form, the last separator read sets separadorData, and
					// each separator takes the next of the two posSeparador slots.
					separadorData = padraoData.charAt(i);
					quantSeparador++;
				}
			}

			// With no separator in the pattern, both positions stay 0.
			int posSeparador1 = posSeparador[0];
			int posSeparador2 = posSeparador[1];

			// MONTANDO O COMBO DE LOJAS
			StringBuffer htmlComboLojas = new StringBuffer();
			htmlComboLojas =
				MontadorTemplate.criarHtmlComboLojas(
					idSessao,
					parametro,
					lojas,
					true);

			String lblLoja = "";
			String lblData = "";
			String msgDataInvalida = "";
			String erroData = "";
			String titulo = "";

			String lbPdv = "";
			String lbCupom = "";
			// Today's date is rendered in the session's date format for #DATA#.
			String dataCorrente = sessao.getParametrosInternacionalizacao().dataToString(new Data());

			String msgPdvNaoInformado = "";
			String msgCupomNaoInformado = "";
			String msgNsuNaoNumerico = "";
			
			CSIDebug.println("** MontadorTemplate:: montarTemplateParamCancelamentos():: montando os codigos de internacionalizacao");
			// Ten codes are requested. The NSU label and NSU-missing message of the maintenance
			// form are left out here, and so are their placeholders.
			String[] codigosInternacionalizacao = new String[10];

			codigosInternacionalizacao[0] = "CB_LBL_LOJA";
			codigosInternacionalizacao[1] = "LB_DATA";
			codigosInternacionalizacao[2] = "ERRO_MSG_DATA_INVALIDA";
			codigosInternacionalizacao[3] = "ERRO_MSG_PADRAO_DATA";
			codigosInternacionalizacao[4] = "MANREGINDEV_MSG_TITULO";

			codigosInternacionalizacao[5] = "LB_PDV";
			codigosInternacionalizacao[6] = "LB_CUPOM";
			
			codigosInternacionalizacao[7] = "ERRO_PDV_NAO_INFORMADO";
			codigosInternacionalizacao[8] = "ERRO_CUPOM_NAO_INFORMADO";
			codigosInternacionalizacao[9] = "ERRO_NSU_NAO_NUMERICO";
			
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
			
			// Same msgErro rule as in the maintenance form: at least three entries, with the first
			// one a message code and the other two appended text.
			if (msgErro != null) 
			{
				String[] codigosInternacionalizacaoErro = new String[1];
				codigosInternacionalizacaoErro[0] = msgErro[0];
				ColecaoConstante cteErro = parametro.getMsgs(5, codigosInternacionalizacaoErro, sessao);
				
				try	
				{	
					CSIDebug.println("MontadorTemplate::montarTemplateParamCancelamentos::Codigo: " + msgErro[0]);
					mensagemErro = cteErro.busca(msgErro[0]);
					mensagemErro += msgErro[1];
					mensagemErro += msgErro[2];
				} 
				catch (ExcecaoObjetoInexistente erro) 
				{
					CSIDebug.println("MontadorTemplate::montarTemplateParamCancelamentos::Erro_busca_contantes", 3);
					throw new ExcecaoServlet(erro, "EX25", "", "");
				}
			}
			
			try
			{
				lblLoja = cte.busca("CB_LBL_LOJA");
				lblData = cte.busca("LB_DATA");
				msgDataInvalida = cte.busca("ERRO_MSG_DATA_INVALIDA");
				erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
				titulo = cte.busca("MANREGINDEV_MSG_TITULO");
			
				lbPdv = cte.busca("LB_PDV");;
				lbCupom = cte.busca("LB_CUPOM");

				msgPdvNaoInformado = cte.busca("ERRO_PDV_NAO_INFORMADO");
				msgCupomNaoInformado = cte.busca("ERRO_CUPOM_NAO_INFORMADO");
				msgNsuNaoNumerico = cte.busca("ERRO_NSU_NAO_NUMERICO");
			}
			catch (ExcecaoObjetoInexistente erro)
			{
				CSIDebug.println("** MontadorTemplate::montarTemplateParamCancelamentos():: ERRO:: " + erro);
				
				erro.printStackTrace();
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}

			// Paired with paramVALUE by position, 40 entries each, with the separator placeholders
			// repeated just as in the maintenance form.
			String[] paramCODE = {
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#NA_ACAO#",
				"#IDSESSAO#", 
				"#CONS_BUSCA_DADOS_RI_SERVLET#",
				"#CB_LBL_LOJA#",
				"#CB_SELECT_LOJA#",
				"#LBL_DATA#",
				"#LBL_PDV#",
				"#LBL_CUPOM#",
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
				"#CONS_FRAMES_RELATORIO_SERVLET#",
				"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
				"#TITULO#",
				"#TITULO_RELATORIO#",
				"#OPCAO_MENU#",
				"#OPCAO_MENU_MAN_RI#",
				"#DATA#",
				"#OPERACAO#",
				"#ERRO_PDV_NAO_INFORMADO#",
				"#ERRO_CUPOM_NAO_INFORMADO#",
				"#ERRO_NSU_NAO_NUMERICO#" 
			};
			
			// The seventh value is the report servlet's class name, so
			// #CONS_BUSCA_DADOS_RI_SERVLET# points this page at ServletRelatorioRegistrosIndevidos
			// instead of the maintenance servlet.
			String[] paramVALUE = {
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				"NA_ACAO",
				idSessao, 
                ServletRelatorioRegistrosIndevidos.class.getName(),
				lblLoja,
				htmlComboLojas.toString(),
				lblData,
				lbPdv,
				lbCupom,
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
				ServletParametroSP.FRAMES_RELATORIO_SERVLET,
				ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
				titulo,
				"TITULO_RELATORIO",
				"OPCAO_MENU",
				codOpcaoMenu,
				dataCorrente,
				OPER_BUSCA_DADOS_RI,
				msgPdvNaoInformado,
				msgCupomNaoInformado,
				msgNsuNaoNumerico 
			};
			
			String html;
			try 
			{
				// arquivo names the stylesheet first and the template afterwards, so the SRV_001
				// error reports whichever read failed.
				arquivo = estilo;
				html = Library.getFile(arquivo);
				arquivo = template;
				html =	Library.getFileListReplace(paramCODE,paramVALUE,template);
				stBuffer.append(html);			
			} 
			catch (FileNotFoundException e) 
			{
				throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
			}
			
			return stBuffer.toString();
		}
}
