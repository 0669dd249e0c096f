package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.notificadores.NotificationServiceRequest;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ServletManagerSP {

	static ParametrosClient parametros;

	private static ConfSpServers confSP = null;

	/**
	 * Starts the day closing for a store and date on the first call, and on later calls shows its
	 * progress read from the shared notification container. Synchronized so the containsKey/put
	 * pair below cannot run in two requests at once and start the closing twice for the same key.
	 */
	public synchronized void montarInicioFechamentoDia(HttpServletRequest request, HttpServletResponse response) {

		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String titulo = request.getParameter("CHAVE_TITULO");
		String codigoLoja = request.getParameter("CHAVE_CODIGO_LOJA");
		String strData = request.getParameter("CHAVE_DATA");
		String tempoAcompanhamento = request.getParameter("CHAVE_TEMPO_ACOMPANHAMENTO");

		String textoPagina = "";

		String msgsErro[] = null;
		Throwable erroThrowable = null;
		boolean excecaoServlet = false;

		boolean clearFrames[] = null;

		try {
			SessaoComponente sessao = null;
			try {
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

			} catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			Data data = null;
			try {
				// If the date does not parse, data stays null and the data.toString() below throws
				// a NullPointerException, which reaches the catch of Throwable and is shown as a
				// generic error page.
				data = Data.recuperaData(strData, sessao.getParametrosInternacionalizacao().getPadraoData());
			} catch (ExcecaoDataInvalida edi) {
				edi.printStackTrace();
			}

			// The key joins the store code and the date text with no separator, for example store
			// "12" and date "05/01/2010" give "1205/01/2010". Every lookup, put and remove below
			// must build it the same way.
			String chave = new StringBuffer().append(codigoLoja).append(data.toString()).toString();

			String serviceName = "NOTIFICACAO_FECHAMENTO_DIA";

			NotificationServiceRequest NSRequest = new NotificationServiceRequest();
			// Only the first request for a key starts the closing. Later requests find the key and
			// only read its status, so the page can be reloaded to follow progress.
			if (!NSRequest.containsKey(serviceName, chave)) {
				CSIDebug.println(new StringBuffer().append("ServletManagerSP")
						.append(".montarInicioFechamentoDia chave[").append(chave).append("] [Disparando fechamento dia]")
						.toString());
				// Sets the status before the thread starts, so the read just below always finds a
				// value, even when the thread has not run yet.
				NSRequest.put(serviceName, chave, "FEC45"); // Status default

				// Dispara o fechamento do dia em uma thread separada
				Data finalData = data;
				String finalCodigoLoja = codigoLoja;
				SessaoComponente finalSessao = sessao;
				// Runs in its own thread, so the request returns at once and does not wait for the
				// closing to end. The thread presumably writes a new status or an ExcecaoNaoLocal
				// under the same key.
				new ServletManagerSPClosure(this, finalCodigoLoja, finalData, finalSessao).start();
			}

			Object obj = NSRequest.get(serviceName, chave);
			CSIDebug.println(new StringBuffer().append("ServletManagerSP").append(".montarInicioFechamentoDia [")
					.append(chave).append("->").append(obj).append("]").toString());

			// A String status that starts with "FEC" is treated as still running and the key is
			// kept. FEC53 and every other outcome remove the key, so a new request for the same
			// store and date starts the closing again.
			if (obj instanceof String) {
				String codStatusFechamento = ((String) obj).trim();
				if (codStatusFechamento.equals("FEC53")) {
					// FEC53 = Fechamento OK.
					NSRequest.remove(serviceName, chave); // retira a chave do
															// container
					CSIDebug.println("ServletManagerSP.montarInicioFechamentoDia [SUCESSO]");
					textoPagina = MontadorTemplate.montarTemplateChamaPaginaSucesso(parametros, "MP_MSG_SUCESSO", ip,
							idSessao, true);
				} else if (codStatusFechamento.startsWith("FEC")) {
					// Status do fechamento.
					textoPagina = MontadorTemplate.montarTemplateInicioFechamentoDia(sessao, parametros, idSessao, titulo,
							codigoLoja, strData, codStatusFechamento, ip, tempoAcompanhamento);
				} else {
					// Codigo de status do fechamento inesperado.
					NSRequest.remove(serviceName, chave); // retira a chave do
															// container
					CSIDebug.println(new StringBuffer().append("ServletManagerSP")
							.append(".montarInicioFechamentoDia [erro no sistema] [").append(codStatusFechamento)
							.append("]").toString());
					// Erro inesperado no sistema.
					throw new ExcecaoServlet(null, "FEC44", "", codStatusFechamento);
				}
			} else if (obj instanceof ExcecaoNaoLocal) {
				// Notificacoes de excecoes encapsuladas em ExcecaoNaoLocal.
				NSRequest.remove(serviceName, chave); // retira a chave do
														// container
				CSIDebug.println("ServletManagerSP.montarInicioFechamentoDia [erro no fechamento de dia]");
				// Exibe o codigo do erro como uma mensagem.
				ExcecaoNaoLocal excNaoLocal = (ExcecaoNaoLocal) obj;
				// FEC38 is the only code that gets a DETALHES link; every other code is shown with
				// an empty link.
				String codStatusFechamento = excNaoLocal.getCodigo().trim();
				String link = "";
				if (codStatusFechamento.equals("FEC38")) {
					// strData and codigoLoja come straight from the request and go into markup
					// inside a JavaScript call, so both must pass through codificarLiteralJs.
					link = new StringBuffer().append("<A HREF=javascript:consistenciaVendas('")
							.append(codificarLiteralJs(strData)).append("','").append(codificarLiteralJs(codigoLoja))
							.append("')>DETALHES</A>").toString();
				}
				textoPagina = MontadorTemplate.montarTemplateChamaPaginaErro(parametros,
						new String[] { codStatusFechamento, link, "" }, new boolean[] { false, false }, ip, true,
						idSessao);
			} else {
				// Status retornado inesperado (nao eh String nem
				// ExcecaoNaoLocal).
				NSRequest.remove(serviceName, chave); // retira a chave do
														// container
				CSIDebug.println(
						new StringBuffer().append("ServletManagerSP").append(".montarInicioFechamentoDia [erro no sistema] [")
								.append(obj).append("]").toString());
				// Erro inesperado no sistema.
				throw new ExcecaoServlet(null, "FEC44", "", new StringBuffer().append("").append(obj).toString());
			}

		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			// Set, but never read again in this method.
			excecaoServlet = true;
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoNaoLocal erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}

		// Error pages are built only after the try ends, so they replace any page text set before
		// the failure. With no error, textoPagina is the page built above.
		clearFrames = new boolean[] { false, false };
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, true, idSessao);
		}

		// An IOException here means the response could not be written, so nothing is left to send
		// to the client; it is only logged.
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			e.printStackTrace(); // Nao podemos fazer mais nada
		}

	}

	private static String codificarLiteralJs(String valor) {
		String texto = String.valueOf(valor);
		StringBuffer sb = new StringBuffer(texto.length());
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
			// The c < 128 test is needed because Character.isLetterOrDigit also accepts non-ASCII
			// letters; those are escaped too, so the output is pure ASCII.
			if (c < 128 && Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				// Lower-case four-digit hex; a char outside the BMP arrives as two surrogate chars
				// and gets two escapes, which JavaScript joins back together.
				sb.append(String.format("\\u%04x", Integer.valueOf(c)));
			}
		}
		return sb.toString();
	}

	/**
	 * Only looks up the session. A session that does not exist becomes ExcecaoServlet with code
	 * EX23, as in the other methods.
	 */
	private void desfazImportacaoLoja(String idSessao, String codLoja) throws ExcecaoServlet, ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor, ExcecaoNaoLocal, ExcecaoObjetoInexistente {
		CSIDebug.println("ServletManager::desfazImportacaoLoja->INICIO", 3);
		SessaoComponente sessao = null;
		try {
			sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("ServletManager::desfazImportacaoLoja->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		CSIDebug.println("ServletManager::desfazImportacaoLoja->FIM", 3);
	}

	public void montarImportacaoLoja(HttpServletRequest request, HttpServletResponse response) {

	}

	/**
	 * Builds the inversion-of-payment query button page. Any failure is turned into an error page
	 * instead of being thrown to the container.
	 */
	public void montarBtnConsultaInversaoPag(HttpServletRequest request, HttpServletResponse response) {

		CSIDebug.println("ServletManager::montarBtnSituacoesComponentes -> Inicio", 3);

		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		String textoPagina = "";

		String msgsErro[] = null;
		Throwable erroThrowable = null;

		ParametrosHTML paramHTML = new ParametrosHTML(request);

		try {
			CSIDebug.println(new StringBuffer().append(this.getClass().getName()).append("-->@@@@@@@@@@@@")
					.append(request.getParameter("OPCAO_MENU")).toString());
			// msgsErro is always null at this point; it is only filled in by the catch blocks.
			textoPagina = MontadorInversaoPagamento.montarTemplateBtnConsultaInversaoPag(request, parametros, idSessao,
					msgsErro, ip);
			CSIDebug.println(textoPagina);
		}

		catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (Throwable erro) {
			erroThrowable = erro;
		}

		boolean[] clearFrames = new boolean[] { false, false };
		if (msgsErro != null) {
			CSIDebug.println("Estou redirecionando para a pagina de erro", 3);
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarBtnSituacoesComponentes-> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}

	}

	public void montarBtnConsultaPrestContas(HttpServletRequest request, HttpServletResponse response) {

		CSIDebug.println("ServletManager::montarBtnSituacoesComponentes -> Inicio", 3);

		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		String textoPagina = "";

		String msgsErro[] = null;
		Throwable erroThrowable = null;

		try {
			CSIDebug.println(new StringBuffer().append(this.getClass().getName()).append("-->@@@@@@@@@@@@")
					.append(request.getParameter("OPCAO_MENU")).toString());
			textoPagina = MontadorPrestacaoContas.montarTemplateBtnConsultaPrestContas(request, parametros, idSessao,
					msgsErro, ip);
		}

		catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (Throwable erro) {
			erroThrowable = erro;
		}

		boolean[] clearFrames = new boolean[] { false, false };
		if (msgsErro != null) {
			CSIDebug.println("Estou redirecionando para a pagina de erro", 3);
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarBtnSituacoesComponentes-> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}

	}

	/**
	 * Builds the cheque detail page for payment inversion from the request fields.
	 */
	public void montarDetChequeInversaoPag(HttpServletRequest request, HttpServletResponse response) {

		CSIDebug.println("ServletManager::montarDetChequeInversaoPag ==> Inicio", 3);

		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		String textoPagina = "";

		String msgsErro[] = null;
		Throwable erroThrowable = null;

		StringBuffer postString = new StringBuffer();
		Enumeration campos = request.getParameterNames();
		String nomeCampoTemp = "";

		// Joins every request parameter as "&name=value" for the debug log only. Values are not
		// URL-encoded, and with repeated names getParameter returns only the first value. Example:
		// a=1 and b=2 give "&a=1&b=2".
		while (campos.hasMoreElements()) {
			nomeCampoTemp = (String) campos.nextElement();
			postString.append("&");
			postString.append(nomeCampoTemp);
			postString.append("=");
			postString.append(request.getParameter(nomeCampoTemp));
		}

		CSIDebug.println(new StringBuffer().append("ServletManager::montarDetChequeInversaoPag->POST_STRING=")
				.append((Object) postString).toString());

		// param is built but never passed on.
		String[] param = new String[] { postString.toString() };

		ParametrosHTML paramHTML = new ParametrosHTML(request);

		try {
			textoPagina = MontadorInversaoPagamento.montarTemplateDetChequeInversaoPag(paramHTML, parametros, idSessao,
					ip);
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			CSIDebug.println("ServletManager::montarDetChequeInversaoPag->Excecao comunicacao com servidor", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			CSIDebug.println("ServletManager::montarDetChequeInversaoPag->ExcecaoErroCAD", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			CSIDebug.println("ServletManager::montarDetChequeInversaoPag->ExcecaoServlet", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			CSIDebug.println("ServletManager::montarDetChequeInversaoPag->ExcecaoObjetoInexistente", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();
			CSIDebug.println("ServletManager::montarDetChequeInversaoPag->ExcecaoEventoNaoAutorizado", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = new boolean[] { false, false };
		if (msgsErro != null) {
			CSIDebug.println("ServletManager::montarDetChequeInversaoPag->Estou redirecionando para a pagina de erro",
					3);
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::montarDetChequeInversaoPag-> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/**
	 * Like montarDetChequeInversaoPag, but also passes the HTTP session, creating one if needed,
	 * and the default currency symbol.
	 */
	public void montarDetChequePreInversaoPag(HttpServletRequest request, HttpServletResponse response) {

		CSIDebug.println("ServletManager::montarDetChequePreInversaoPag ==> Inicio", 3);

		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		String textoPagina = "";

		String msgsErro[] = null;
		Throwable erroThrowable = null;

		StringBuffer postString = new StringBuffer();
		HttpSession httpSession = request.getSession(true);
		Enumeration campos = request.getParameterNames();
		String nomeCampoTemp = "";

		while (campos.hasMoreElements()) {
			nomeCampoTemp = (String) campos.nextElement();
			postString.append("&");
			postString.append(nomeCampoTemp);
			postString.append("=");
			postString.append(request.getParameter(nomeCampoTemp));
		}

		CSIDebug.println(new StringBuffer().append("ServletManager::montarDetChequePreInversaoPag->POST_STRING=")
				.append((Object) postString).toString());

		String[] param = new String[] { postString.toString() };

		ParametrosHTML paramHTML = new ParametrosHTML(request);

		try {
			textoPagina = MontadorInversaoPagamento.montarTemplateDetChequePreInversaoPag(paramHTML, httpSession,
					parametros, confSP.getMoedaPadrao().getSimbolo(), idSessao, ip);
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			CSIDebug.println("ServletManager::montarDetChequePreInversaoPag->Excecao comunicacao com servidor", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			CSIDebug.println("ServletManager::montarDetChequePreInversaoPag->ExcecaoErroCAD", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			CSIDebug.println("ServletManager::montarDetChequePreInversaoPag->ExcecaoServlet", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			CSIDebug.println("ServletManager::montarDetChequePreInversaoPag->ExcecaoObjetoInexistente", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();
			CSIDebug.println("ServletManager::montarDetChequePreInversaoPag->ExcecaoEventoNaoAutorizado", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}

		// This page passes three frame flags, with the third set to true, while the other pages
		// pass two.
		boolean[] clearFrames = new boolean[] { false, false, true };
		if (msgsErro != null) {
			CSIDebug.println("ServletManager::montarDetChequePreInversaoPag->Estou redirecionando para a pagina de erro",
					3);
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::montarDetChequePreInversaoPag-> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}

}
