package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.notificadores.NotificationServiceRequest;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.FormataDados;
import com.fensaro.util.CSIDebug;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {
	static ParametrosClient parametros;

	public void montarDadosSinteticoVendasProdutoR(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP->montarDadosSinteticoVendasProduto->Entrou");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);

		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		String codOpcaoMenu = request.getParameter("OPCAO_MENU");

		try {
			textoPagina = MontadorTemplate.montarTemplateDadosSinteticoVendasProdutoR(parametros, idSessao, ip,
					codOpcaoMenu);
		} catch (ExcecaoComunicacaoComServidor erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
			erroThrowable = erro;
		}

		boolean[] clearFrames = {false, false};

		// Typed exceptions are turned into a message code, complement and detail; any other
		// Throwable goes to its own tratarErro overload. Whatever happens, the resulting page is
		// always written to the response.
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarDadosSinteticoVendasProduto -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	public void montarDadosVendaFaixaHorariaR(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP -> montarDadosVendaFaixaHorariaR -> inicio");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("ServletManagerSP -> montarDadosVendaFaixaHorariaR -> idSessao = " + idSessao);

		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		String codOpcaoMenu = request.getParameter("OPCAO_MENU");

		try {
			textoPagina = MontadorTemplate.montarTemplateDadosVendaFaixaHorariaR(parametros, idSessao, ip, codOpcaoMenu);
		} catch (ExcecaoComunicacaoComServidor erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
			erroThrowable = erro;
		}

		boolean[] clearFrames = {false, false};

		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarDadosVendaFaixaHorariaR -> Não consegue montar o STREAM");
			e.printStackTrace();
		}

	}
	/**
	 * Looks up the session only to read its date pattern, parses the date with it and asks the
	 * operational routines client to undo the day close of the store. A missing session becomes
	 * ExcecaoServlet "EX23".
	 */
	private void desfazFechamentoDiaEp(String idSessao, String dataStr, String codLoja)
			throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoNaoLocal, ExcecaoObjetoInexistente {

		CSIDebug.println("ServletManager::desfazFechamentoDia->INICIO", 3);

		SessaoComponente sessao = null;
		try {
			sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("ServletManager::desfazFechamentoDia->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		Data data = null;
		String padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
		// The date text must follow the session's localized pattern, otherwise the parsed value
		// will not match what the user typed.
		data = FormataDados.converteStringToData(dataStr, padraoData);
		System.out.println("DATA=" + data);
		System.out.println("DATA=" + data.getDia());
		System.out.println("DATA=" + data.getMes());
		System.out.println("DATA=" + data.getAno());

		getParametros().getClienteRotinasOperacionais().desfazFechamentoDiaEp(data, codLoja);

		CSIDebug.println("ServletManager::desfazFechamentoDia->FIM", 3);	
	}

	public void montarDesfazFechamentoDiaEP(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManager::montarDesfazFechamentoDiaEP::Início");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);

		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		boolean excecaoServlet = false;

		try {
			String acao = request.getParameter("NA_ACAO");
			// With no NA_ACAO the form is built; only "ACAO_DESFAZ_FECHAMENTO" runs the undo, and
			// any other action leaves the page empty.
			if (acao == null) {
				textoPagina = MontadorTemplate.montarTemplateDesfazFechamentoDiaEp(request, parametros, idSessao, ip);
			} else if (acao.equals("ACAO_DESFAZ_FECHAMENTO")) {
				String data = request.getParameter("RODFD_NA_DATA");
				CSIDebug.println("ServletManager::montarDesfazFechamentoDiaEP::data=" + data);
				String codLoja = request.getParameter("RODFD_NA_LOJA");
				CSIDebug.println("ServletManager::montarDesfazFechamentoDiaEP::codLoja=" + codLoja);
				// Both the date and the store are required; a missing one is reported by its own
				// parameter name through MSG_PARAMETRO_FALTANDO.
				if ((data != null) && (codLoja != null)) {
					this.desfazFechamentoDiaEp(idSessao, data, codLoja);
					textoPagina = MontadorTemplate.montarTemplateChamaPaginaSucesso(parametros,
							"RODFD_MSG_FECHAMENTO_CANCELADO", ip, idSessao);
				} else if (data == null) {
					throw new ExcecaoServlet(null, "MSG_PARAMETRO_FALTANDO", "RODFD_NA_DATA",
							"Parâmetro DATA não encontrado.");
				} else if (codLoja == null) {
					throw new ExcecaoServlet(null, "MSG_PARAMETRO_FALTANDO", "RODFD_NA_LOJA",
							"Parâmetro COD_LOJA não encontrado.");
				}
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
			CSIDebug.println("############## Throwable");
			erroThrowable = erro;
		}
		boolean[] clearFrames = {false, false};
		if (msgsErro != null) {
			// The extra false argument sets this error page apart from the day close pages, which
			// pass true.
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, false, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, false, idSessao);
		}
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::montarDesfazFechamentoDiaSP -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	public void montarFramesDesfazFechamentoDiaEp(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManager::montarFramesDesfazFechamentoDiaEp->INICIO");
		CSIDebug.println("ServletManager::montarFramesDesfazFechamentoDiaEp->USA SERVLET: "
				+ ServletParametroSP.SERVLET_DESFAZ_FECHAMENTO_DIA_EP);
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);

		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		// The return value is not used.
		request.getParameter("NA_ACAO");

		try {
			textoPagina = MontadorTemplate.montarTemplateDoisFrames(parametros, idSessao, ip, codOpcaoMenu,
					"RODFD_MSG_TITULO", ServletParametroSP.SERVLET_DESFAZ_FECHAMENTO_DIA_EP);
		} catch (ExcecaoComunicacaoComServidor erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
			erroThrowable = erro;
		}

		boolean[] clearFrames = {false, false};

		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::montarFramesDesfazFechamentoDiaEp-> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	public void montarFechamentoDiaSPR(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManager -> montarFechamentoDiaSPR -> Início");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		boolean excecaoServlet = false;
		try {
			textoPagina = MontadorTemplate.montarTemplateFechamentoDiaR(request, parametros, idSessao, ip);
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
			CSIDebug.println("############## Throwable");
			erroThrowable = erro;
		}

		boolean[] clearFrames = {false, false};

		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, true, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarFechamentoDiaSPR -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/**
	 * Recebe as chaves do fechamento e chama o serviço
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 */
	public synchronized void montarInicioFechamentoDiaR(HttpServletRequest request, HttpServletResponse response) {

		CSIDebug.println("ServletManagerSP.montarInicioFechamentoDiaR - INICIO");

		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String titulo = request.getParameter("CHAVE_TITULO");
		String codigoLoja = request.getParameter("CHAVE_CODIGO_LOJA");
		String strData = request.getParameter("CHAVE_DATA");
		String tempoAcompanhamento = request.getParameter("CHAVE_TEMPO_ACOMPANHAMENTO");

		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		boolean excecaoServlet = false;
		try {
			SessaoComponente sessao = null;
			try {
				sessao = parametros.getClienteControleAcesso().buscaSessao((new ChaveString(idSessao)));
			} catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}
			Data data = null;
			try {
				data = Data.recuperaData(
						strData,
						sessao.getParametrosInternacionalizacao().getPadraoData());
			} catch (ExcecaoDataInvalida edi) {
				edi.printStackTrace();
			}
			// The notification key is the store code followed by the parsed date, so one day close
			// per store and date is tracked at a time. If the date text is invalid the exception
			// is only printed, data stays null and this line throws NullPointerException, which
			// ends in the generic Throwable handler.
			String chave = codigoLoja + data.toString();
			String serviceName = "NOTIFICACAO_FECHAMENTO_DIA_R";

			NotificationServiceRequest NSRequest = new NotificationServiceRequest();

			// Read only for the debug output; the decision below uses containsKey and a second
			// read.
			Object statusFechto = NSRequest.get(serviceName, chave);
			CSIDebug.println("ServletManagerSP.montarInicioFechamentoDiaR::statusFechto: " + statusFechto);
			// The method is synchronized, so on this instance the containsKey check and the put
			// below cannot interleave between two requests, and a second request for the same key
			// only reads the status.
			if (!NSRequest.containsKey(serviceName, chave)) {

				CSIDebug.println("ServletManagerSP.montarInicioFechamentoDiaR chave[" + chave + "] [Disparando fechamento dia]");

				// The status "FEC45" is written before the background thread starts, so the next
				// poll finds the key and does not start a second close.
				boolean b = NSRequest.put(serviceName, chave, "FEC45");

				CSIDebug.println("ServletManagerSP.montarInicioFechamentoDiaR NSRequest " + b);

				Data finalData = data;
				String finalCodigoLoja = codigoLoja;
				SessaoComponente finalSessao = sessao;
				// executa o fechamento em segundo plano e grava o resultado na notificação
				new ServletManagerSPClosure2(this, finalCodigoLoja, finalData, finalSessao, NSRequest, chave).start();

			}

			// Read again because the entry may already have changed after the start above; in the
			// first call this is usually the status just put.
			Object obj = NSRequest.get(serviceName, chave);

			CSIDebug.println("ServletManagerSP.montarInicioFechamentoDiaR [" + chave + "->" + obj + "]");

			if (obj instanceof String) {
				String codStatusFechamento = (((String) obj).trim());

				// "FEC53" is the end state: the entry is removed so a later request for the same
				// store and date can start a new close.
				if (codStatusFechamento.equals("FEC53")) {
					NSRequest.remove(serviceName, chave);
					CSIDebug.println("ServletManagerSP.montarInicioFechamentoDiaR [SUCESSO]");
					textoPagina = MontadorTemplate
							.montarTemplateChamaPaginaSucesso(parametros, "MP_MSG_SUCESSO", ip, idSessao, true);
				} else {
					// Any other "FEC" code means the close is still going on; the entry is kept
					// and the progress page is shown again to keep polling.
					if (codStatusFechamento.startsWith("FEC")) {

						CSIDebug.println("ServletManagerSP.montarTemplateInicioFechamentoDiaR::codStatusFechamento: "
								+ codStatusFechamento);
						textoPagina = MontadorTemplate.montarTemplateInicioFechamentoDiaR(sessao, parametros, idSessao,
								titulo, codigoLoja, strData, codStatusFechamento, ip, tempoAcompanhamento);
					} else {
						// A string that is not a "FEC" code is treated as a system error; the
						// entry is removed first so the failure is not reported again on the next
						// poll.
						NSRequest.remove(serviceName, chave);
						CSIDebug.println("ServletManagerSP.montarInicioFechamentoDiaR [erro no sistema] ["
								+ codStatusFechamento + "]");
						throw new ExcecaoServlet(null, "FEC44", "", codStatusFechamento);
					}
				}
			} else if ((obj instanceof ExcecaoNaoLocal) || (obj instanceof ExcecaoComunicacaoComServidor)) {
				NSRequest.remove(serviceName, chave);
				CSIDebug.println("ServletManagerSP.montarInicioFechamentoDiaR [erro no fechamento de dia]");
				String codStatusFechamento = "";
				if (obj instanceof ExcecaoNaoLocal) {
					codStatusFechamento = ((ExcecaoNaoLocal) obj).getCodigo();
				} else if (obj instanceof ExcecaoComunicacaoComServidor) {
					codStatusFechamento = ((ExcecaoComunicacaoComServidor) obj).getCodigo();
				}

				// getCodigo may give null; an empty string keeps the equals check below and the
				// error template free of null.
				codStatusFechamento = codStatusFechamento != null ? codStatusFechamento.trim() : "";

				String link = "";
				// Only code "FEC38" gets a link to the sales consistency page for the same date
				// and store.
				if (codStatusFechamento.equals("FEC38")) {
					// Request values reach the generated link only through escaparTextoJavaScript;
					// anything else added here must go through it too.
					link = "<A HREF=javascript:consistenciaVendas('" + escaparTextoJavaScript(strData) + "','"
							+ escaparTextoJavaScript(codigoLoja) + "')>DETALHES</A>";
				}
				textoPagina = MontadorTemplate.montarTemplateChamaPaginaErroR(parametros, new String[] { codStatusFechamento,
						link, "" }, new boolean[] { false, false }, ip, true, idSessao);

			} else {
				// Any other stored object is taken as an Exception; the cast throws
				// ClassCastException if it is not one, and that also ends in the Throwable
				// handler.
				NSRequest.remove(serviceName, chave);
				CSIDebug.println("ServletManagerSP.montarInicioFechamentoDiaR [erro no sistema] [" + obj + "]");
				Exception e = (Exception) obj;
				CSIDebug.println(e);
				throw new ExcecaoServlet(null, "FEC44", "", obj.toString());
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

		boolean[] clearFrames = {false, false};

		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, true, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static String escaparTextoJavaScript(String valor) {
		// String.valueOf turns a null parameter into the text "null", so a missing request value
		// yields the escaped word rather than an exception.
		String texto = String.valueOf(valor);
		StringBuilder sb = new StringBuilder(texto.length());
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				// Works per UTF-16 char, so a supplementary character is written as its two
				// surrogate escapes, which JavaScript joins back into one character.
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
}
