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

import java.io.FileNotFoundException;

/**
 * Montador de template a partir de um template <i>.html</i>. Usa a classe {@link Library} para substituir valores
 * enviados postados.
 *
 */
public class MontadorBrowserConsulta {


	/**
	 * Cache da classe {@link BtnBrowserConsultaSPServlet}, carregada por nome.
	 */
	static Class classeBtnBrowserConsulta;

	/**
	 * Construtor da classe MontadorBrowserConsulta - Obriga a não instância a esta classe.
	 */
	private MontadorBrowserConsulta() {
		// Não é necessário realizar nenhuma inicialização
	}


	/**
	 * Monta o template dos botões do browser de consulta.
	 *
	 * @param parametro {@link ParametrosClient}
	 * @param idSessao ID da sessão
	 * @param ip IP da requisição
	 * @return {@link String} HTML contendo o template dos botões do browser de consulta montado.
	 * @throws ExcecaoServlet {@link ExcecaoServlet}
	 * @throws ExcecaoComunicacaoComServidor {@link ExcecaoComunicacaoComServidor}
	 * @throws ExcecaoObjetoInexistente {@link ExcecaoObjetoInexistente}
	 * @throws ExcecaoErroCAD {@link ExcecaoErroCAD}
	 * @throws ExcecaoEventoNaoAutorizado {@link ExcecaoEventoNaoAutorizado}
	 */
	public static String montarTemplateBtnBrowserConsulta(
			final ParametrosClient parametro,
			final String idSessao,
			final String ip)
			throws ExcecaoServlet,
			ExcecaoComunicacaoComServidor,
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {

		SessaoComponente sessao = null;
		try {
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (final ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoServlet(e, "EX23", "", "");
		}

		String lblBtnOk = ""; // Label do botão ok
		String lblBtnImprimir = ""; // Label do botão imprimir
		String lblBtnCancelar = ""; // Label do botão cancelar

		ColecaoConstante cte;

		final String[] codigosInternacionalizacao = {"BTN_CANCELAR", "BTN_IMPRIMIR", "BTN_OK"};

		cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

		try {
			lblBtnOk = cte.busca("BTN_OK");
			lblBtnImprimir = cte.busca("BTN_IMPRIMIR");
			lblBtnCancelar = cte.busca("BTN_CANCELAR");
		} catch (final ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoServlet(e, "EX25", "", "");
		}

		final String template = new StringBuffer()
				.append(Constants.htmlPath)
				.append("TelaBtnBrowserConsulta.html")
				.toString();
		final String[] paramCODE = {
			"#IP#",
			"#PORTA#",
			"#NA_IDSESSAO#",
			"#IDSESSAO#",
			"#LBL_BTN_IMPRIMIR#",
			"#LBL_BTN_OK#",
			"#LBL_BTN_CANCELAR#",
			"#STATUS_BAR#"
		};
		final String[] paramVALUE = {
			ip,
			ServletParametroSP.PORTA,
			ServletParametroSP.NA_IDSESSAO,
			idSessao,
			lblBtnImprimir,
			lblBtnOk,
			lblBtnCancelar,
			MontadorTemplate.criarStatusBarHTML(parametro, idSessao)
		};

		String html = "";

		/* Monta o template */
		try {
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
		} catch (final FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		return html;
	}


	/**
	 * Monta o browser de consulta à partir do template.
	 *
	 * @param parametro {@link ParametrosClient}
	 * @param idSessao Id de sessão
	 * @param ip Endereço IP da requisição
	 * @param tituloPagina Título da página do browser de consulta
	 * @param targetServlet Servlet alvo do browser de consulta
	 * @param parametros {@link String[]} Parâmetros enviados ao servlet
	 * @return {@link String} HTML contendo o template montado
	 * @throws ExcecaoServlet {@link ExcecaoServlet}
	 * @throws ExcecaoComunicacaoComServidor {@link ExcecaoComunicacaoComServidor}
	 * @throws ExcecaoObjetoInexistente {@link ExcecaoObjetoInexistente}
	 * @throws ExcecaoErroCAD {@link ExcecaoErroCAD}
	 * @throws ExcecaoEventoNaoAutorizado {@link ExcecaoEventoNaoAutorizado}
	 */
	public static String montarTemplateFramesBrowserConsulta(
			final ParametrosClient parametro,
			final String idSessao,
			final String ip,
			final String tituloPagina,
			final String targetServlet,
			final String[] parametros)
			throws ExcecaoServlet,
			ExcecaoComunicacaoComServidor,
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {

		// Apenas a primeira posição da lista de parâmetros é usada
		final String postString = parametros[0];
		final String[] paramCODE = {
			"#IP#",
			"#PORTA#",
			"#NA_IDSESSAO#",
			"#IDSESSAO#",
			"#TITULO_PAGINA#",
			"#SERVLET_ALVO#",
			"#POST_STRING#",
			"#BTN_BROWSER_CONSULTA_SERVLET#",
			"#BTN_POST_STRING#"
		};
		Class classe = classeBtnBrowserConsulta;
		if (classe == null) {
			try {
				classe = Class.forName("com.fensaro.components.sp.servlet.BtnBrowserConsultaSPServlet");
			} catch (final ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			classeBtnBrowserConsulta = classe;
		}
		final String[] paramVALUE = {
			ip,
			ServletParametroSP.PORTA,
			ServletParametroSP.NA_IDSESSAO,
			idSessao,
			tituloPagina,
			targetServlet,
			postString,
			classe.getName(),
			postString
		};
		final String template = new StringBuffer()
				.append(Constants.htmlPath)
				.append("TelaFramesBrowserConsulta.html")
				.toString();
		String html = "";
		try {
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
		} catch (final FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		return html;
	}
}
