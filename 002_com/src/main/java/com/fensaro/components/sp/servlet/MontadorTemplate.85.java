/*
 * Each public method builds one HTML screen from a template file under Constants.htmlPath. It
 * pairs an array of placeholder codes with an array of values and passes both to
 * Library.getFileListReplace, which returns the filled page. Two methods first fetch translated
 * button labels through ParametrosClient.getMsgs and ColecaoConstante.busca, and a missing label
 * becomes ExcecaoServlet "EX25". Every method turns a missing template into ExcecaoServlet
 * "SRV_001" carrying the template path. Strings passed in by the caller go through escaparHtml
 * before substitution, while labels and ServletParametroSP constants are inserted unchanged. No
 * state is kept between calls.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

/**
 * Builds HTML screens by replacing placeholders in page template files.
 */
public class MontadorTemplate {

	/**
	 * Fills the status screen using the session the caller already holds. codStatus must not be
	 * null, since equalsIgnoreCase is called on it before any other check.
	 */
	public static String montarTemplateStatusCargaBase(SessaoComponente sessao, ParametrosClient parametro,
			String idSessao, String codStatus, String ip, String codLoja, String continua)
			throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoNaoLocal,
			ExcecaoParametroInvalido {
		CSIDebug.println("MontadorTemplate.montarTemplateStatusCargaBase [INICIO]");
		// This starting text never reaches the page: busca either replaces it or throws.
		String lbBtnCancelar = "[lbBtnCancelar]";
		String[] codigosInternacionalizacaoClient = {"BTN_CANCELAR"};
		ColecaoConstante cteClient = parametro.getMsgs(codigosInternacionalizacaoClient, sessao);
		CSIDebug.println("MontadorTemplate.montarTemplateStatusCargaBase codStatus[" + codStatus + "]");
		// Sent to the template as the literal text "true" or "false". It is "true" only when
		// codStatus matches, ignoring case, the description of either STATUS_CB_FIM_CANCELAMENTO
		// or STATUS_CB_PROCESSO_OK. For example, if a description is "OK", a codStatus of "ok"
		// also gives "true".
		String indFimProcesso = "false";
		if ((codStatus.equalsIgnoreCase(Mensagens.getDescricao("STATUS_CB_FIM_CANCELAMENTO")))
				|| (codStatus.equalsIgnoreCase(Mensagens.getDescricao("STATUS_CB_PROCESSO_OK")))) {
			indFimProcesso = "true";
		}
		try {
			lbBtnCancelar = cteClient.busca("BTN_CANCELAR");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(erro);
			// A missing label aborts the page rather than showing it with a placeholder label.
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		// paramCODE and paramVALUE are matched by position: code i is replaced by value i. Both
		// hold ten entries, so a new placeholder needs an entry at the same index in each array.
		String[] paramCODE = {"#IP#", "#PORTA#", "#SERVLET_STATUS_CARGA_BASE#", "#NA_IDSESSAO#", "#IDSESSAO#",
				"#STATUS_CARGA_BASE#", "#LBL_BTN_CANC#", "#CODIGO_LOJA#", "#CONTINUA#", "#FIM_PROCESSO#"};
		// Escaping turns markup in caller text into harmless text, for example an ip of "<b>"
		// becomes "&lt;b&gt;". The label and constants are trusted as they are and inserted
		// unescaped.
		String[] paramVALUE = {escaparHtml(ip), ServletParametroSP.PORTA, ServletParametroSP.CARGABASE_SERVLET,
				ServletParametroSP.NA_IDSESSAO, escaparHtml(idSessao), escaparHtml(codStatus), lbBtnCancelar,
				escaparHtml(codLoja), escaparHtml(continua), indFimProcesso};
		String template = Constants.htmlPath + ServletParametroSP.TELA_STATUS_CARGA_BASE;
		String content = null;
		try {
			content = Library.getFileListReplace(paramCODE, paramVALUE, template);
		} catch (FileNotFoundException e) {
			// The cause slot is null, so the missing path is reported only through the template
			// argument and e.toString().
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("MontadorTemplate.montarTemplateStatusCargaBase [FIM]");
		return content;
	}

	/**
	 * Builds the button bar with e-mail, search, clear and cancel buttons. It looks up the session
	 * from idSessao itself instead of receiving one.
	 */
	public static String montarTemplateBtnsEmailBuscarLimparCancel(
		HttpServletRequest request,
		ParametrosClient parametro,
		String idSessao,
		String[] msgErro,
		String ip)
		throws ExcecaoServlet,
			ExcecaoComunicacaoComServidor,
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {

		CSIDebug.println(
			"MontadorTemplate::montarTemplateBtnsEmailBuscarLimparCancel::Inicio",
			2);
		String template =
			Constants.htmlPath + "TelaBtnsEmailBuscarLimparCancel.html";
		CSIDebug.println(
			"MontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Template "
				+ template);
		StringBuffer stBuffer = new StringBuffer();
		SessaoComponente sessao = null;
		try {
			// The session must be resolved first because getMsgs returns the labels for that
			// session. An unknown idSessao ends the call with "EX23" before any label is fetched.
			sessao =
				parametro.getClienteControleAcesso().buscaSessao(
					new ChaveString(idSessao));
		}
		catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		CSIDebug.println(
			"montarTemplateBtnsEmaisOkCAncel::Pega constantes de internacionalização",
			2);
		// The array's six slots must all be filled before getMsgs is called. Only four of the
		// returned labels are read below.
		String[] codigosInternacionalizacao = new String[6];
		String lblBtnEmail = "";
		String lblBtnBuscar = "";
		String lblBtnLimpar = "";
		String lblBtnCancelar = "";

		codigosInternacionalizacao[0] = "BTN_BUSCAR";
		codigosInternacionalizacao[1] = "BTN_LIMPAR";
		codigosInternacionalizacao[2] = "BTN_CANCELAR";
		codigosInternacionalizacao[3] = "BTN_MOSTRAR_DETALHES";
		codigosInternacionalizacao[4] = "BTN_ESCONDER_DETALHES";
		codigosInternacionalizacao[5] = "BTN_EMAIL";

		ColecaoConstante cte =
			parametro.getMsgs(codigosInternacionalizacao, sessao);
		// If any one of the four lookups fails, the labels already fetched are discarded, the
		// stack trace is printed and "EX25" is thrown.
		try {
			CSIDebug.println(
				"MontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Tentando pegar as contantes de inicializacao",
				2);
			lblBtnEmail = cte.busca("BTN_EMAIL");
			lblBtnBuscar = cte.busca("BTN_BUSCAR");
			lblBtnLimpar = cte.busca("BTN_LIMPAR");
			lblBtnCancelar = cte.busca("BTN_CANCELAR");
		}
		catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(
				"mMontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Erro_busca_contantes",
				2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		CSIDebug.println(
			"MontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Seta constantes da pagina",
			2);
		// Nine placeholders, in the same order as the nine entries of paramVALUE below.
		String[] paramCODE =
			{
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#BTN_EMAIL#",
				"#BTN_BUSCAR#",
				"#BTN_LIMPAR#",
				"#BTN_CANCELAR#" };

		String[] paramVALUE =
			{
				ServletParametroSP.BACK_P2K,
				escaparHtml(ip),
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				escaparHtml(idSessao),
				lblBtnEmail,
				lblBtnBuscar,
				lblBtnLimpar,
				lblBtnCancelar };
		try {
			String html =
				Library.getFileListReplace(paramCODE, paramVALUE, template);
			// The buffer only ever holds this single page, so the returned string equals html.
			stBuffer.append(html);
		}
		catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		return stBuffer.toString();
	}

	//Metodo:montarTemplateResultConsultaAnaliticaUploadMonitoramento
	public static String montarTemplateResultConsultaAnaliticaUploadMonitoramento(
		ParametrosClient parametro,
		String idSessao,
		String ip,
		String codOpcaoMenu)
		throws
			ExcecaoServlet,
			ExcecaoComunicacaoComServidor,
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		StringBuffer stBuffer = new StringBuffer();
		String lblResultadoConsulta = "";

		String template =
			Constants.htmlPath
				+ "TelaMonitoramentoResultConsultaAnaliticaUpload.html";
		CSIDebug.println(
			"MontadorTemplateMonitoramento::montarTemplateResultConsultaFilasLojasMonitoramento::template=>"
				+ template);

		//Parte que chama o form e onde monta a tabela com os resultados associados a ele.
		lblResultadoConsulta = "<tr>";
		// Together these lines give "<tr><td width=\"100%\"></td></tr>": one empty full-width row,
		// which is the only value substituted.
		lblResultadoConsulta += "<td width=\"100%\">";
		lblResultadoConsulta += "</td>";
		lblResultadoConsulta += "</tr>";

		// A single placeholder, matched to the single entry of paramVALUE.
		String[] paramCODE = { "#LBL_MONITORAMENTO_RESULTADO_CONSULTA_ANALITICA_UPLOAD#" };

		String[] paramVALUE = { lblResultadoConsulta };

		try {
			String html =
				Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		String temp = stBuffer.toString();

		return temp;
	}

	/**
	 * Same shape as the analytic upload method, but it uses the store-queue template and its own
	 * placeholder.
	 */
	public static String montarTemplateResultConsultaFilasLojasMonitoramento(
		ParametrosClient parametro,
		String idSessao,
		String ip,
		String codOpcaoMenu)
		throws
			ExcecaoServlet,
			ExcecaoComunicacaoComServidor,
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		StringBuffer stBuffer = new StringBuffer();
		String lblResultadoConsulta = "";

		String template =
			Constants.htmlPath
				+ "TelaMonitoramentoResultConsultaFilasLojas.html";
		CSIDebug.println(
			"MontadorTemplate::montarTemplateResultConsultaFilasLojasMonitoramento::template=>"
				+ template);

		//  Parte que chama o form e onde monta a tabela com os resultados associados a ele.
		lblResultadoConsulta = "<tr>";
		// The four pieces produce the same empty full-width row as in the other monitoring
		// screens.
		lblResultadoConsulta += "<td width=\"100%\">";
		lblResultadoConsulta += "</td>";
		lblResultadoConsulta += "</tr>";

		String[] paramCODE = { "#LBL_MONITORAMENTO_RESULTADO_CONSULTA_FILAS#" };
		String[] paramVALUE = { lblResultadoConsulta };

		try {
			String html =
				Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		String temp = stBuffer.toString();
		CSIDebug.println(
			"MontadorTemplate::montarTemplateResultConsultaFilasLojasMonitoramento::Fim");
		return temp;
	}

	/**
	 * Same shape again, for the synthetic upload result template and its placeholder.
	 */
	public static String montarTemplateResultConsultaSinteticaUploadMonitoramento(
		ParametrosClient parametro,
		String idSessao,
		String ip,
		String codOpcaoMenu)
		throws
			ExcecaoServlet,
			ExcecaoComunicacaoComServidor,
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		StringBuffer stBuffer = new StringBuffer();
		String lblResultadoConsulta = "";

		String template =
			Constants.htmlPath
				+ "TelaMonitoramentoResultConsultaSinteticaUpload.html";
		CSIDebug.println(
			"MontadorTemplate::montarTemplateResultConsultaSinteticaUploadMonitoramento::template=>"
				+ template);

		//  Parte que chama o form e onde monta a tabela com os resultados associados a ele.
		lblResultadoConsulta = "<tr>";
		// The row text is the same as in the two methods above. Changing one of them does not
		// change the others.
		lblResultadoConsulta += "<td width=\"100%\">";
		lblResultadoConsulta += "</td>";
		lblResultadoConsulta += "</tr>";

		String[] paramCODE = { "#LBL_MONITORAMENTO_RESULTADO_CONSULTA_SINTETICA_UPLOAD#" };

		String[] paramVALUE = { lblResultadoConsulta };

		try {
			String html =
				Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		String temp = stBuffer.toString();
		CSIDebug.println(
			"MontadorTemplate::montarTemplateResultConsultaSinteticaUploadMonitoramento::Fim");
		return temp;
	}

	/**
	 * Replaces the five characters & < > " ' with HTML entities and copies every other character
	 * as it is. For example, a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. The buffer starts at the
	 * input length and grows as entities are added.
	 */
	private static String escaparHtml(String valor) {
		// Null comes back as null, not as an empty string, so the caller decides how a missing
		// value is handled.
		if (valor == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			// Each character is handled once, so the entities produced here are not escaped again
			// within one call. Calling the method on text that is already escaped does double it,
			// for example "&amp;" becomes "&amp;amp;".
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
