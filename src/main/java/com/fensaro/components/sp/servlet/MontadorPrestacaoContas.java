/*
 * Builds the four HTML pages of the accounts-rendering query: the frames page, the buttons frame,
 * the parameters frame and the result frame. Each public method follows the same steps. It
 * resolves the session from idSessao, loads the localized texts it needs, pairs placeholder codes
 * with values, and fills a template under Constants.htmlPath through montarPagina. The result page
 * also asks ClientePrestacaoContas for the movements, renders one table row per movement and sums
 * their values. Lookup, template and date failures become ExcecaoServlet with their own codes, so
 * the servlets get one exception type for page errors.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.datas.Data;
import com.fensaro.info.movimento.Movimento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * Monta as paginas da consulta de prestacao de contas (os movimentos dos operadores por loja, PDV,
 * periodo, forma e situacao, buscados no servidor por ClientePrestacaoContas): frames, botoes,
 * parametros e resultado, nos moldes da consulta de borderos.
 */
public class MontadorPrestacaoContas {

	/**
	 * Template file names only; montarPagina prefixes Constants.htmlPath to build the path it
	 * reads.
	 */
	public static final String TELA_FRAMES_CONSULTA_PREST_CONTAS = "framesConsultaPrestContas.html";
	public static final String TELA_BTN_CONSULTA_PREST_CONTAS = "telaBtnConsultaPrestContas.html";
	public static final String TELA_PARAM_CONSULTA_PREST_CONTAS = "telaParamConsultaPrestContas.html";
	public static final String TELA_RESULT_CONSULTA_PREST_CONTAS = "telaResultConsultaPrestContas.html";

	/**
	 * Fully qualified servlet class names, written into the frames and parameter pages in place of
	 * the matching #..._SERVLET# placeholders.
	 */
	public static final String PARAM_CONSULTA_PREST_CONTAS_SERVLET = "com.fensaro.components.sp.servlet.ParamConsultaPrestContasSPServlet";
	public static final String RESULT_CONSULTA_PREST_CONTAS_SERVLET = "com.fensaro.components.sp.servlet.ResultadoConsultaPrestContasServlet";
	public static final String BTN_CONSULTA_PREST_CONTAS_SERVLET = "com.fensaro.components.sp.servlet.BtnConsultaPrestContasSPServlet";

	private MontadorPrestacaoContas() {
	}

	/**
	 * Wraps idSessao in a ChaveString for the access-control client; an unknown session becomes
	 * ExcecaoServlet "EX23", while communication and CAD errors pass through unchanged.
	 */
	private static SessaoComponente buscaSessao(ParametrosClient parametro, String idSessao) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		try {
			return parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
	}

	/**
	 * Returns the texts in the same order as codigos, so callers read textos[i] for the i-th code
	 * they asked for. A single missing code aborts the whole page with "EX25" instead of leaving a
	 * null in the array.
	 */
	private static String[] buscaMensagens(ParametrosClient parametro, SessaoComponente sessao, String[] codigos) throws ExcecaoServlet {
		ColecaoConstante cte = parametro.getMsgs(codigos, sessao);
		String[] textos = new String[codigos.length];
		try {
			for (int i = 0; i < codigos.length; i++)
				textos[i] = cte.busca(codigos[i]);
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		return textos;
	}

	/**
	 * Every caller builds paramCODE and paramVALUE with the same length and order, so a
	 * placeholder added to one must go at the same position in the other. A missing template file
	 * becomes "SRV_001" carrying the full template path.
	 */
	private static String montarPagina(String pagina, String[] paramCODE, String[] paramVALUE) throws ExcecaoServlet {
		String template = Constants.htmlPath + pagina;
		try {
			return Library.getFileListReplace(paramCODE, paramVALUE, template);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
	}

	/**
	 * Pagina de frames da consulta: os parametros, o resultado e os botoes; parametros[0] e a
	 * string de post do pedido, repassada aos frames.
	 */
	public static String montarTemplateFramesConsultaPrestContas(ParametrosClient parametro, String idSessao, String ip, String[] parametros)
			throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("MontadorPrestacaoContas::montarTemplateFramesConsultaPrestContas->inicio", 3);
		SessaoComponente sessao = buscaSessao(parametro, idSessao);
		String[] textos = buscaMensagens(parametro, sessao, new String[] { "PRESTACAO_CONTAS_TITULO_TELA" });
		// parametros must have at least one element; parametros[0] is the request's post string
		// and fills #POST_STRING#, the last pair.
		String[] paramCODE = { "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#TITULO#",
				"#PARAM_CONSULTA_PREST_CONTAS_SERVLET#", "#RESULT_CONSULTA_PREST_CONTAS_SERVLET#", "#BTN_CONSULTA_PREST_CONTAS_SERVLET#", "#POST_STRING#" };
		String[] paramVALUE = { ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, idSessao, textos[0],
				PARAM_CONSULTA_PREST_CONTAS_SERVLET, RESULT_CONSULTA_PREST_CONTAS_SERVLET, BTN_CONSULTA_PREST_CONTAS_SERVLET, parametros[0] };
		return montarPagina(TELA_FRAMES_CONSULTA_PREST_CONTAS, paramCODE, paramVALUE);
	}

	/**
	 * Frame dos botoes da consulta (cancelar e imprimir).
	 */
	public static String montarTemplateBtnConsultaPrestContas(HttpServletRequest request, ParametrosClient parametro, String idSessao, String[] msgErro, String ip)
			throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("MontadorPrestacaoContas::montarTemplateBtnConsultaPrestContas->inicio", 3);
		SessaoComponente sessao = buscaSessao(parametro, idSessao);
		// textos[0] is the cancel label and textos[1] the print label, matching #LBL_BTN_CANCELAR#
		// and #LBL_BTN_IMPRIMIR# below.
		String[] textos = buscaMensagens(parametro, sessao, new String[] { "CB_LBL_BTN_CANCELAR", "BTN_IMPRIMIR" });
		String[] paramCODE = { "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#OPCAO_MENU#", "#LBL_BTN_CANCELAR#", "#LBL_BTN_IMPRIMIR#" };
		String[] paramVALUE = { ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, idSessao,
				request.getParameter("OPCAO_MENU"), textos[0], textos[1] };
		return montarPagina(TELA_BTN_CONSULTA_PREST_CONTAS, paramCODE, paramVALUE);
	}

	/**
	 * Frame dos parametros: loja (combo das lojas do usuario), PDV, periodo (hoje por omissao),
	 * forma de pagamento e situacao.
	 */
	public static String montarTemplateParamConsultaPrestContas(ParametrosHTML request, ParametrosClient parametro, String idSessao, String ip)
			throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoConsultaBordero {
		CSIDebug.println("MontadorPrestacaoContas::montarTemplateParamConsultaPrestContas->inicio", 3);
		SessaoComponente sessao = buscaSessao(parametro, idSessao);
		ParametrosInternacionalizacao param = sessao.getParametrosInternacionalizacao();
		// textos[0] is the title, textos[1] the store label and textos[2] the date error message,
		// used in that order in paramVALUE.
		String[] textos = buscaMensagens(parametro, sessao, new String[] { "PRESTACAO_CONTAS_TITULO_TELA", "LOJA", "ERRO_MSG_PADRAO_DATA" });
		// Formatted once with the session's date pattern and used for both #DATA_INICIAL# and
		// #DATA_FINAL#, so the form opens on a one-day period.
		String hoje = param.dataToString(new Data());
		String[] paramCODE = { "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#OPCAO_MENU#", "#TITULO#", "#LBL_LOJA#",
				"#ERRO_DATA#", "#PADRAO_DATA#", "#COMBO_LOJAS#", "#DATA_INICIAL#", "#DATA_FINAL#", "#RESULT_CONSULTA_PREST_CONTAS_SERVLET#" };
		// The store combo HTML from MontadorTemplate.criarHtmlComboLojas is inserted as is;
		// #PADRAO_DATA# gets the session pattern that the page's date check relies on.
		String[] paramVALUE = { ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, idSessao,
				request.getParameter("OPCAO_MENU"), textos[0], textos[1], textos[2], param.getPadraoData(),
				MontadorTemplate.criarHtmlComboLojas(idSessao, parametro).toString(), hoje, hoje, RESULT_CONSULTA_PREST_CONTAS_SERVLET };
		return montarPagina(TELA_PARAM_CONSULTA_PREST_CONTAS, paramCODE, paramVALUE);
	}

	/**
	 * Frame do resultado: busca os movimentos da loja e do PDV no periodo (datas no padrao da
	 * sessao; vazias, o dia de hoje), da forma e da situacao pedidas, e lista loja, data, forma,
	 * valor e situacao de cada um, com o total.
	 */
	public static String montarTemplateResultadoConsultaPrestContas(ParametrosHTML request, ParametrosClient parametro, String idSessao, String[] msgErro, String ip)
			throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoNaoLocal, ExcecaoConsultaBordero {
		CSIDebug.println("MontadorPrestacaoContas::montarTemplateResultadoConsultaPrestContas->inicio", 3);
		SessaoComponente sessao = buscaSessao(parametro, idSessao);
		ParametrosInternacionalizacao param = sessao.getParametrosInternacionalizacao();
		// Blank dates fall back to new Data() in lerData, the same value the parameter page shows
		// as today; a malformed date stops the page with "CONS23" before the server is called.
		Data dataInicial = lerData(param, request.getParameter("dataInicial"));
		Data dataFinal = lerData(param, request.getParameter("dataFinal"));
		Collection movimentos;
		try {
			// The sixth argument always goes as an empty string. A RemoteException is rewrapped as
			// ExcecaoComunicacaoComServidor, so callers handle it like any other server failure.
			movimentos = parametro.getClientePrestacaoContas().buscaMovimentos(request.getParameter("loja"), request.getParameter("pdv"),
					dataInicial, dataFinal, request.getParameter("forma"), "", request.getParameter("situacao"));
		} catch (RemoteException e) {
			throw new ExcecaoComunicacaoComServidor(e);
		}
		StringBuffer linhas = new StringBuffer();
		// The total starts at zero, so an empty or null result still renders a formatted zero in
		// #TOTAL#.
		CSIBigDecimal total = CSIBigDecimal.getZero();
		// A null collection is treated like an empty one: no rows and a zero total.
		if (movimentos != null) {
			for (Iterator it = movimentos.iterator(); it.hasNext();) {
				Movimento movimento = (Movimento) it.next();
				// Each movement becomes one row of five cells: loja, date, forma, value and
				// status. Text fields go through escaparHtml. The date and value use the session's
				// formats, and a null date or value gives an empty cell instead of failing.
				linhas.append("<tr><td>").append(escaparHtml(movimento.getLoja()))
					.append("</td><td>").append(movimento.getDataMovimento() == null ? "" : param.dataToString(movimento.getDataMovimento()))
					.append("</td><td>").append(escaparHtml(movimento.getCodigoForma()))
					.append("</td><td align=\"right\">").append(movimento.getValor() == null ? "" : param.numeroToString(movimento.getValor()))
					.append("</td><td>").append(escaparHtml(movimento.getStatus())).append("</td></tr>\n");
				// A movement without a value is still listed but adds nothing; for values 10.00,
				// null and 5.50 the total is 15.50.
				if (movimento.getValor() != null)
					total = total.add(movimento.getValor());
			}
		}
		// #LINHAS# receives the rows' HTML and #TOTAL# the sum formatted with the session's number
		// format.
		String[] paramCODE = { "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#LINHAS#", "#TOTAL#" };
		String[] paramVALUE = { ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, idSessao,
				linhas.toString(), param.numeroToString(total) };
		return montarPagina(TELA_RESULT_CONSULTA_PREST_CONTAS, paramCODE, paramVALUE);
	}

	/**
	 * Null becomes "". The ampersand is replaced first so the entities added by later replacements
	 * are not escaped again; for example "a<b & c" becomes "a&lt;b &amp; c".
	 */
	private static String escaparHtml(String texto) {
		if (texto == null)
			return "";
		return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Trims the text before parsing with the session's pattern. A parse failure (ExcecaoLocal)
	 * becomes "CONS23", with the expected pattern passed along for the error message.
	 */
	private static Data lerData(ParametrosInternacionalizacao param, String texto) throws ExcecaoServlet {
		if (texto == null || texto.trim().length() == 0)
			return new Data();
		try {
			return param.stringToData(texto.trim());
		} catch (ExcecaoLocal erro) {
			throw new ExcecaoServlet(erro, "CONS23", param.getPadraoData(), "");
		}
	}
}
