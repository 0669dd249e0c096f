/*
 * Builds the HTML for the NetLock report screens by loading template files from Constants.htmlPath
 * and swapping placeholder tokens for values taken from the caller's session. Each method first
 * resolves the session from its id through the access-control client, then fetches the message
 * texts it needs for that session, then hands parallel token and value arrays to
 * Library.getFileListReplace. The frame page carries OPER_MONTAR_PARAMETROS_CONSULTA_RELATORIO as
 * its #OPERACAO# value, and the parameter form carries OPER_CHAMA_RELATORIO_PDF.
 */
package com.fensaro.components.sp.servlet.relatorionetlock;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletParametroSP;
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
 * Holds only static builders; the private constructor keeps it from being instantiated.
 */
public class MontadorTemplateNetLock {

	/**
	 * Package-visible operation codes that are written into the generated pages through the
	 * #OPERACAO# token.
	 */
	static final String OPER_MONTAR_PARAMETROS_CONSULTA_RELATORIO = "OPER_MONTAR_PARAMETROS_CONSULTA_RELATORIO";
	static final String OPER_MONTAR_DADOS_RELATORIO = "OPER_MONTAR_DADOS_RELATORIO";
	static final String OPER_CHAMA_RELATORIO_PDF = "OPER_CHAMA_RELATORIO_PDF";

	private MontadorTemplateNetLock() {
		super();
	}

	/**
	 * Returns the outer frame page: finds the session, reads the localized title, and fills the
	 * twelve tokens of TelaFrameNetLock.html.
	 */
	public static String montadorTemplateRelatorioNetLock(HttpServletRequest request,
			ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu)
			throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
			ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {

		CSIDebug.println("ServletRelatorioNetLock::montarTemplateFrameRelatorioNetLock"
							+ "::inicio");

		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(
				"TelaFrameNetLock.html").toString();

		SessaoComponente sessao = null;

		try {
			// An unknown session id is rethrown as an ExcecaoServlet with code EX23, so callers
			// never receive a null session here.
			sessao = parametro.getClienteControleAcesso().buscaSessao(
					new ChaveString(idSessao));
		}
		catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		String[] codigosInternacionalizacao = new String[1];
		String lblTitulo = "";

		codigosInternacionalizacao[0] = "REL_NET_LOCK_MSG_TITULO";

		// Only the title code is requested, and busca below must find it, or the call fails with
		// EX25.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,
				sessao);

		try {
			lblTitulo = cte.busca("REL_NET_LOCK_MSG_TITULO");
		}
		catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		// Tokens and values are paired by index, so an entry added to one array needs a matching
		// entry at the same position in the other.
		String[] paramCODE = new String[] { "#BACK_P2K#", "#IP#", "#PORTA#",
				"#NA_IDSESSAO#", "#IDSESSAO#", "#REL_NET_LOCK_MSG_TITULO#",
				"#CONS_PARAM_REL_DIFS_SERVLET#", "#CONS_BTN_REL_DIFS_SERVLET#",
				"#CONS_BARRA_STATUS_SP_SERVLET#", "#OPCAO_MENU#",
				"#COD_OPCAO_MENU#", "#OPERACAO#" };

		String[] paramVALUE = new String[] {
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				idSessao,
				lblTitulo,
				ServletRelatorioNetLock.class.getName(),
				ServletParametroSP.BTNS_BUSCAR_LIMPAR_CANCEL_SERVLET,
				ServletParametroSP.BARRA_STATUS_SP_SERVLET, "OPCAO_MENU",
				codOpcaoMenu, OPER_MONTAR_PARAMETROS_CONSULTA_RELATORIO };

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE,
					template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			// A missing template file becomes SRV_001, and the error carries the template path and
			// the original exception text.
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		String temp = stBuffer.toString();
		return temp;
	}

	/**
	 * Returns the report parameter form: derives date-entry settings from the session's date
	 * pattern, renders the store combo from lojas, and fills TelaParamRelatorioNetLock.html. If
	 * msgErro is given, its message is looked up as well.
	 */
	public static String montarTemplateParamRelatorioNetLock(HttpServletRequest request,
			ParametrosClient parametro, String idSessao, String ip,
			Object[] lojas, String[] msgErro, String codOpcaoMenu)
			throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
			ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		String mensagemErro = "";

		CSIDebug.println("MontadorTemplateNetLock::montarTemplateParamRelatorioNetLock():"
							+ ": inicio");

		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(
				"TelaParamRelatorioNetLock.html").toString();

		String estilo = new StringBuffer(String.valueOf(Constants.htmlPath)).append(
				ServletParametroSP.ESTILO_CSS).toString();
		String formataData = new StringBuffer(String.valueOf(Constants.htmlPath)).append(
				ServletParametroSP.FORMATA_DATA_IE).toString();
		String arquivo = "";
		SessaoComponente sessao = null;

		try {
			sessao = parametro.getClienteControleAcesso().buscaSessao(
					new ChaveString(idSessao));
		}
		catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		// These values describe the date pattern for the page, with positions counted as if the
		// separators were removed.
		char separadorData = '0';
		int[] posSeparador = new int[2];
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;

		int quantSeparador = 0;
		int separador = 0;
		String padraoData = "";

		padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
		// Only the first 'd' and the first 'm' set a position, and every 'y' is counted. Any other
		// character is treated as a separator, and the last one seen becomes separadorData.
		// Example "dd/mm/yyyy": posDia=0, posSeparador[0]=2, posMes=3-1=2, posSeparador[1]=5-1=4,
		// posAno=6-2=4, quantDigitosAno=4. A pattern with more than two separator characters
		// exceeds posSeparador and throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < padraoData.length(); i++) {
			char charLido = padraoData.charAt(i);
			if ((charLido == 'd') && (posDia == -1)) {
				posDia = i - quantSeparador;
			} else if ((charLido == 'm') && (posMes == -1)) {
				posMes = i - quantSeparador;
			} else if (charLido == 'y') {
				quantDigitosAno++;
				if (posAno == -1) {
					posAno = i - quantSeparador;
				}
			}
			else if ((charLido != 'd') && (charLido != 'm') && (charLido != 'y')) {
				posSeparador[separador++] = i - quantSeparador;
				separadorData = padraoData.charAt(i);
				quantSeparador++;
			}
		}

		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];

		StringBuffer htmlComboLojas = new StringBuffer();
		// The combo HTML replaces #CB_SELECT_LOJA# in the template.
		htmlComboLojas = MontadorTemplate.criarHtmlComboLojas(idSessao,
				parametro, lojas, true);

		String lblLoja = "";
		String lblData = "";
		String msgDataInvalida = "";
		String erroData = "";
		String titulo = "";
		String lbPdv = "";
		// Today's date, formatted by the session's settings, fills the #DATA# token.
		String dataCorrente = sessao.getParametrosInternacionalizacao()
				.dataToString(new Data());
		String msgPdvNaoInformado = "";

		CSIDebug.println("** MontadorTemplate:: "
							+ "montarTemplateParamCancelamentos():: montando os "
							+ "codigos de internacionalizacao");

		String[] codigosInternacionalizacao = new String[10];
		codigosInternacionalizacao[0] = "CB_LBL_LOJA";
		codigosInternacionalizacao[1] = "LB_DATA";
		codigosInternacionalizacao[2] = "ERRO_MSG_DATA_INVALIDA";
		codigosInternacionalizacao[3] = "ERRO_MSG_PADRAO_DATA";
		codigosInternacionalizacao[4] = "REL_NET_LOCK_MSG_TITULO";
		codigosInternacionalizacao[5] = "LB_PDV";
		codigosInternacionalizacao[6] = "LB_CUPOM";
		codigosInternacionalizacao[7] = "ERRO_PDV_NAO_INFORMADO";
		codigosInternacionalizacao[8] = "ERRO_CUPOM_NAO_INFORMADO";
		codigosInternacionalizacao[9] = "ERRO_NSU_NAO_NUMERICO";

		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,
				sessao);
		// A non-null msgErro is read at indexes 0 through 2, so it needs at least three entries.
		// Index 0 is a message code looked up in group 05, and index 1 is appended to the text
		// found for that code.
		if (msgErro != null) {
			String[] codigosInternacionalizacaoErro = { msgErro[0] };
			ColecaoConstante cteErro = parametro.getMsgs(05,
					codigosInternacionalizacaoErro, sessao);
			try {
				CSIDebug
						.println("MontadorTemplate::montarTemplateParamCancelamentos::Codigo: "
								+ msgErro[0]);
				mensagemErro = cteErro.busca(msgErro[0]);
				mensagemErro = mensagemErro + msgErro[1];
				String hora = msgErro[2];
			}
			catch (ExcecaoObjetoInexistente erro) {
				CSIDebug
						.println(
								"MontadorTemplate::montarTemplateParamCancelamentos::Erro_busca_contantes",
								3);
				// A message code that cannot be found aborts the page with EX25.
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}
			}

		// Every code read here must exist in the collection; if any is missing, the page fails
		// with EX25.
		try {
			lblLoja = cte.busca("CB_LBL_LOJA");
			lblData = cte.busca("LB_DATA");
			msgDataInvalida = cte.busca("ERRO_MSG_DATA_INVALIDA");
			erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
			titulo = cte.busca("REL_NET_LOCK_MSG_TITULO");
			lbPdv = cte.busca("LB_PDV");
			msgPdvNaoInformado = cte.busca("ERRO_PDV_NAO_INFORMADO");
		}
		catch (ExcecaoObjetoInexistente erro) {
			CSIDebug
					.println(
							new StringBuffer(
									"** MontadorTemplate::montarTemplateParamCancelamentos():: "
											+ "ERRO:: ").append(erro)
									.toString());
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		// #SEPARADOR_DATA#, #POS_SEPARADOR_1# and #POS_SEPARADOR_2# appear twice, with the same
		// values repeated at the matching indexes of paramVALUE.
		String[] paramCODE = new String[] { "#BACK_P2K#", "#IP#", "#PORTA#",
				"#NA_IDSESSAO#", "#NA_ACAO#", "#IDSESSAO#",
				"#CONS_BUSCA_DADOS_SERVLET#", "#CB_LBL_LOJA#",
				"#CB_SELECT_LOJA#", "#LBL_DATA#", "#LBL_PDV#",
				"#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#",
				"#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#",
				"#POS_DIA#", "#POS_MES#", "#POS_ANO#", "#QUANT_DIG_ANO#",
				"#ERRO_DATA#", "#PADRAO_DATA#", "#MAX_TAMANHO_DATA#",
				"#TAMANHO_DATA#", "#FORMATA_DATA#", "#ESTILO#",
				"#MSG_DT_INVALIDA#",
				"#CONS_FRAMES_RELATORIO_SERVLET#",
				"#CONS_FRAMES_RELAT_EMAIL_SERVLET#", "#TITULO#",
				"#TITULO_RELATORIO#", "#OPCAO_MENU#", "#OPCAO_MENU_MAN_RI#",
				"#DATA#", "#OPERACAO#", "#ERRO_PDV_NAO_INFORMADO#", "#SERVLET_ALVO#" };

		// For "dd/mm/yyyy", #MAX_TAMANHO_DATA# becomes 10 and #TAMANHO_DATA# becomes 12, because
		// the second value is the pattern length plus two.
		String[] paramVALUE = new String[] {
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				"NA_ACAO",
				idSessao,
				ServletRelatorioNetLock.class.getName(),
				lblLoja, htmlComboLojas.toString(), lblData, lbPdv,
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
				ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET, titulo,
				"TITULO_RELATORIO", "OPCAO_MENU", codOpcaoMenu, dataCorrente,
				OPER_CHAMA_RELATORIO_PDF, msgPdvNaoInformado, "SERVLET_ALVO" };

		try {
			// arquivo tracks the file being read, so SRV_001 names the one that is missing. The
			// stylesheet is read first, and its content is discarded, so a missing stylesheet
			// fails before the template is processed.
			arquivo = estilo;
			Library.getFile(arquivo);
			arquivo = template;
			String html = Library.getFileListReplace(paramCODE, paramVALUE,
					template);
			stBuffer.append(html);
		}
		catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}

		return stBuffer.toString();
	}

}
