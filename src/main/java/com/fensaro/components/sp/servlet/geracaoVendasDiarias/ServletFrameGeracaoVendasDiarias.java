/*
 * Serves the daily-sales generation screens, choosing which page to build from the "operacao"
 * request parameter. A null operation gives the parameter frame, and OPER_MONTAR_PARAMETROS gives
 * the store-selection form, with the stores the session may access kept in the HTTP session.
 * OPER_MONTAR_FRAME_RESULTADO runs the generation for each selected store and shows either a
 * success page or a result frame. For that frame it stores the failed stores and their error codes
 * in the session, where OPER_MONTAR_RESULTADO's page builder can read them. Every handler catches
 * its own failures and writes an error page instead.
 */
package com.fensaro.components.sp.servlet.geracaoVendasDiarias;

import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.util.Collection;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ServletFrameGeracaoVendasDiarias extends ServletSP {

	public void executar(
			HttpServletRequest request,
			HttpServletResponse response) {
		response.setContentType("text/html");
		String ipLocal = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");

		String operacao = request.getParameter("operacao");
		CSIDebug.println(
			"ServletFrameGeracaoVendasDiarias.executar - operacao: "
				+ operacao);

		// The operation name is matched ignoring case, and a value matching none of the four
		// branches writes no response body at all.
		if (operacao == null) {
			montarFrameParametros(request, response, ipLocal, idSessao, codOpcaoMenu);
		} else if 
			(operacao.equalsIgnoreCase("OPER_MONTAR_PARAMETROS")) {
			montarParam(
				request,
				response,
				ipLocal,
				idSessao,
				codOpcaoMenu);
		} else if (
			operacao.equalsIgnoreCase("OPER_MONTAR_FRAME_RESULTADO")) {
			montarFrameResultado(
				request,
				response,
				ipLocal,
				idSessao,
				codOpcaoMenu);
		} else if (operacao.equalsIgnoreCase("OPER_MONTAR_RESULTADO")) {
			montarResultado(
				request,
				response,
				ipLocal,
				idSessao,
				codOpcaoMenu);
		}

	}
	/**
	 * Monta a página de Erro
	 * @param msgsErro String[]
	 * @param clearFrames boolean[]
	 * @return String
	 */
	String tratarErro(
		String[] msgsErro,
		boolean[] clearFrames,
		String ip,
		boolean fecharJanela,
		String idSessao) {
		// On a template failure, builds a second message triple from the servlet exception itself
		// and passes it alongside the caller's messages, so both the first error and the
		// error-page failure reach the fallback page. msgsErro must hold at least three entries
		// because indexes 0 to 2 are read for logging.
		String textoPagina;
		try {
			textoPagina =
				MontadorTemplate.montarTemplateChamaPaginaErroR(
					getParametros(),
					msgsErro,
					clearFrames,
					ip,
					fecharJanela,
					idSessao);
		} catch (ExcecaoServlet e1) {
			e1.printStackTrace();
			String[] msgsErro2 = new String[3];
			CSIDebug.println(
				"ServletFrameGeracaoVendasDiarias -> tratarErro -> msgsErro[0] -> Codigo = "
					+ msgsErro[0],
				3);

			// Index 0 holds the internal code, 1 the complement and 2 the details, mirroring the
			// layout logged from msgsErro.
			msgsErro2[0] = e1.getCodigoInterno();

			CSIDebug.println(
				"ServletFrameGeracaoVendasDiarias -> tratarErro -> msgsErro[1] -> Complemento = "
					+ msgsErro[1],
				3);

			msgsErro2[1] = e1.getComplemento();

			CSIDebug.println(
				"ServletFrameGeracaoVendasDiarias -> tratarErro -> msgsErro[2] -> detalhes = "
					+ msgsErro[2],
				3);

			msgsErro2[2] = criarDetalhes(e1);
			textoPagina = paginaErroNaoEncontrada(msgsErro, msgsErro2, true);
		}
		return textoPagina;
	}

	private void montarFrameParametros(
		HttpServletRequest request,
		HttpServletResponse response,
		String ip,
		String idSessao,
		String codOpcaoMenu) {
		response.setContentType("text/html");
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		// An Exception becomes message codes via tratarExcecaoServlet, while anything else that is
		// thrown, such as an Error, is caught afterwards and kept whole; the Exception clause must
		// stay first for that split to work.
		try {
			textoPagina =
				MontadorTemplateGeracaoVendasDiarias.montarTemplateFrameParametros(
					getServletManager()
						.getParametros(),
					idSessao,
					ip,
					codOpcaoMenu);
		} catch (Exception erro) {
			msgsErro = tratarExcecaoServlet(erro);
		} catch (Throwable erro) {
			CSIDebug.println(erro);
			erroThrowable = erro;
		}

		// Both flags start false, so the error page is asked to clear neither frame.
		boolean[] clearFrames = new boolean[2];
		if (msgsErro != null) {
			CSIDebug.println(
				"Estou redirecionando para a pagina de erro",
				2);
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void montarParam(
		HttpServletRequest request,
		HttpServletResponse response,
		String ip,
		String idSessao,
		String codOpcaoMenu) {
		String textoPagina = "";
		String[] msgsErro = null;
		Object[] arrayLojas = null;
		Throwable erroThrowable = null;
		HttpSession httpSession = request.getSession(true);

		// The store list is saved in the session under "descLojas" before the template is built,
		// so it is already there for later requests even if building the form then fails.
		try {
			//Pega as lojas que o usuário da sessão pode acessar
			Collection col =
				getParametros().getClienteControleAcesso().getCodDescLojasAcesso(
					idSessao);
			arrayLojas = col.toArray();
			httpSession.putValue("descLojas", arrayLojas);

			// msgsErro is still null here, because it is only assigned in the catch clauses below.
			textoPagina =
				MontadorTemplateGeracaoVendasDiarias.montarTemplateParam(
					request,
					this.getParametros(),
					idSessao,
					ip,
					arrayLojas,
					msgsErro,
					codOpcaoMenu);
		} catch (Exception erro) {
			msgsErro = tratarExcecaoServlet(erro);
		} catch (Throwable erro) {
			CSIDebug.println(erro);
			erroThrowable = erro;
		}

		boolean[] clearFrames = new boolean[2];
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			// Unlike the Exception path above, a non-Exception Throwable passes true for the
			// boolean argument.
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"ServletFrameGeracaoVendasDiarias::executar::Não consegue montar o STREAM");
			e.printStackTrace();
		}

	}

	private void montarFrameResultado(
		HttpServletRequest request,
		HttpServletResponse response,
		String ip,
		String idSessao,
		String codOpcaoMenu) {
		response.setContentType("text/html");
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		//pegar as lojas selecionadas
		String[] lojas = request.getParameterValues("loja");
		//qtde de lojas geradas com sucesso, comparada com o total selecionado
		int qtdeLojasOk = 0;
		Vector lojasNaoOk = new Vector();
		HttpSession httpSession = request.getSession(true);
		//colocar as possíveis exceções ocorridas num vector para depois jogar na sessão
		Vector excecoes = new Vector();

		// A failing store does not stop the loop, so every selected store is attempted. For
		// example, with stores A, B, C where only B fails, qtdeLojasOk ends at 2, lojasNaoOk holds
		// B and excecoes holds B's code.
		for (int i = 0; i < lojas.length; i++) {
			try {
				CSIDebug.println(
					"ServletFrameGeracaoVendasDiarias.gerarVendasDiarias - loja["
						+ i
						+ "] = "
						+ lojas[i]);
				// The store code is trimmed before the generation call, and the second argument is
				// fixed at 1 for every store.
				getParametros().getClienteRotinasOperacionais().geraVendasDiarias(
					lojas[i].trim(),
					1);
				qtdeLojasOk++;
			} catch (Exception ex) {
				lojasNaoOk.add(lojas[i].trim());
				// Failed stores and error codes are appended in the same iteration, so position i
				// in both vectors refers to the same store.
				excecoes.add(tratarExcecao(ex));
			} catch (Throwable e) {
				lojasNaoOk.add(lojas[i].trim());
				// Non-Exception failures get the fixed code ERRO_GERACAO_ARQUIVO, since
				// tratarExcecao only accepts an Exception.
				excecoes.add("ERRO_GERACAO_ARQUIVO");
			}
		}

		try {
			// Success is shown only when every selected store succeeded; a single failure sends
			// the user to the result frame instead.
			if (qtdeLojasOk == lojas.length) {
				boolean[] b = new boolean[2];
				//pegar a constante de sucesso
				String[] codigosInternacionalizacao = new String[1];
				codigosInternacionalizacao[0] = "SUCESSO_GERACAO_ARQUIVO";
				// The session is looked up so the success constant can be fetched in that
				// session's message set.
				SessaoComponente sessao = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
				ColecaoConstante cte = getParametros().getMsgs(codigosInternacionalizacao, sessao);
				String msgSucesso = "OPERAÇÃO REALIZADA COM SUCESSO"; //valor default, caso não ache a constante
				// A missing constant is swallowed, and the hard-coded default text set above is
				// kept.
				try {
					msgSucesso = cte.busca("SUCESSO_GERACAO_ARQUIVO");
				} 
				catch (ExcecaoObjetoInexistente inexistente) {
				}

				textoPagina =
					MontadorTemplate.montarTemplateChamaPaginaOK(
						this.getParametros(),
					b,
					msgSucesso, 
					ip, 
					true,
					idSessao);
			} else {
				// The failure data passes to the next request through the session: "lojasNaoGerou"
				// and "excecoes" are parallel arrays of store codes and error codes.
				httpSession.putValue("lojasNaoGerou", lojasNaoOk.toArray());
				httpSession.putValue("excecoes", excecoes.toArray());
				textoPagina =
					MontadorTemplateGeracaoVendasDiarias.montarTemplateFrameResultado(
						 getParametros(),
						idSessao,
						ip,
						codOpcaoMenu);
			}
		} catch (Exception erro) {
			msgsErro = tratarExcecaoServlet(erro);
		} catch (Throwable erro) {
			CSIDebug.println(erro);
			erroThrowable = erro;
		}
		
		boolean[] clearFrames = new boolean[2];
		if (msgsErro != null) {
			CSIDebug.println(
				"Estou redirecionando para a pagina de erro",
				2);
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * Builds the final result page from the request; unlike the parameter frame, both error paths
	 * here pass true for the boolean argument.
	 */
	private void montarResultado(
		HttpServletRequest request,
		HttpServletResponse response,
		String ip,
		String idSessao,
		String codOpcaoMenu) {
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {
			textoPagina =
				MontadorTemplateGeracaoVendasDiarias.montarTemplateResultado(
					request,
					getParametros(),
					idSessao,
					ip,
					codOpcaoMenu);
		} catch (Exception erro) {
			msgsErro = tratarExcecaoServlet(erro);
		} catch (Throwable erro) {
			CSIDebug.println(erro);
			erroThrowable = erro;
		}

		boolean[] clearFrames = new boolean[2];
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"ServletParamManRegistrosIndevidos::executar::Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/**
		 * Trata os erros gerados por uma Exception
		 * @param excecao Exception
		 * @return String
		 */
	String tratarExcecao(Exception excecao) {
		// Maps a known exception type to its message or internal code, and returns an empty string
		// for any other type. The checks run in order, so an exception matching several types
		// takes the first branch. Every branch except ExcecaoNaoLocal logs the exception first.
		String msg = "";
		if (excecao instanceof ExcecaoComunicacaoComServidor) {
			ExcecaoComunicacaoComServidor erro =
				(ExcecaoComunicacaoComServidor) excecao;
			CSIDebug.println(erro);
			// Communication, missing-object and unauthorized-event errors report
			// getCodigoMensagem, while CAD, servlet and non-local errors report getCodigoInterno.
			msg = erro.getCodigoMensagem();
		} else if (excecao instanceof ExcecaoErroCAD) {
			ExcecaoErroCAD erro = (ExcecaoErroCAD) excecao;
			CSIDebug.println(erro);
			msg = erro.getCodigoInterno();
		} else if (excecao instanceof ExcecaoServlet) {
			ExcecaoServlet erro = (ExcecaoServlet) excecao;
			CSIDebug.println(erro);
			msg = erro.getCodigoInterno();
		} else if (excecao instanceof ExcecaoObjetoInexistente) {
			ExcecaoObjetoInexistente erro =
				(ExcecaoObjetoInexistente) excecao;
			CSIDebug.println(erro);
			msg = erro.getCodigoMensagem();
		} else if (excecao instanceof ExcecaoEventoNaoAutorizado) {
			ExcecaoEventoNaoAutorizado erro =
				(ExcecaoEventoNaoAutorizado) excecao;
			CSIDebug.println(erro);
			msg = erro.getCodigoMensagem();
		} else if (excecao instanceof ExcecaoNaoLocal) {
			ExcecaoNaoLocal erro = (ExcecaoNaoLocal) excecao;
			msg = erro.getCodigoInterno();
		}

		return msg;
	}

}
