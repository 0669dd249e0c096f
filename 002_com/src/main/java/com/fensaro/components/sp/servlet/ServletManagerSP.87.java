/*
 * Serves four HTTP requests for monitoring screens: a parameter form and a result page for
 * occurrence queries, plus a store-monitor query by date and a detail-error query by date and
 * store code. Each method reads ipLocal, the session id and other request parameters, then calls
 * the access-control or general-services clients, a DAL factory query and a MontadorTemplate
 * builder to produce the page text. Known exception types are turned into a three-string message
 * array (code, complement, detail). Anything else is kept as a Throwable. Either one replaces the
 * page with tratarErro output, and the result is written through saidaResposta. All methods depend
 * on the static parametros being set beforehand.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Instances hold no fields of their own; the only field is the static parametros, shared by every
 * instance, so all per-request data lives in method locals.
 */
public class ServletManagerSP {

	/**
	 * Parametros utilizados na aplicacao.
	 */
	static ParametrosClient parametros;

	/**
	 * Monta o template para a parametrizacao de consulta de ocorrencias para os
	 * dados de monitoramento.
	 * 
	 * @param request
	 *            Parametros necessarios a criacao do HTML
	 * @param response
	 *            HTML montado
	 */
	public void montarParamConsultaOcorrenciaMonitoramento(
			HttpServletRequest request, HttpServletResponse response) {
		CSIDebug
				.println("** ServletManager:: montarParamConsultaOcorrenciaMonitoramento()::inicio");

		// _________________________________________________
		// Pegar os parametros passados
		// ___________________________________

		String ip = request.getParameter("ipLocal");
		// Parameters are read as sent; a missing one comes back null from getParameter and is
		// passed on unchanged, including into ChaveString below.
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");

		CSIDebug
				.println("** ServletManager:: montarParamConsultaOcorrenciaMonitoramento():: idSessao:: "
						+ idSessao);

		// __________________________________________________
		// Parametros a serem utilizados para montar o HTML
		// _________________________________
		SessaoComponente sessao = null;
		// Every catch below sets either msgsErro or erroThrowable, so on any failure this text is
		// replaced by tratarErro output; it stays from the template only on success.
		String textoPagina = "";
		// Null on success, and passed as null into the template; a catch fills its three slots in
		// the order code, complement, detail.
		String[] msgsErro = null;
		Object[] arrayLojas = null;
		boolean excecaoServlet = false;
		// Set only by the final catch, for failures that no typed branch matched.
		Throwable erroThrowable = null;

		try {
			// ______________________________________
			// Buscar lojas com acesso e parametros
			// ___________________________________

			Collection col = parametros.getClienteControleAcesso()
					.getCodDescLojasAcesso(idSessao);
			// The stores the session may access become a plain array, which is what the template
			// receives.
			arrayLojas = col.toArray();
			try {
				sessao = parametros.getClienteControleAcesso().buscaSessao(
						new ChaveString(idSessao));
			}

			catch (ExcecaoObjetoInexistente erro) {
				// A missing session is rewrapped with code EX23 and empty complement and detail,
				// so it is reported through the ExcecaoServlet branch rather than the
				// ExcecaoObjetoInexistente branch; that later branch handles only such exceptions
				// raised by the other calls in this try.
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			sessao.getParametrosInternacionalizacao();

			// ____________________________________
			// Template para exibir a tela desejada
			// ______________________________
			textoPagina = MontadorTemplate
					.montarTemplateParamConsultaOcorrenciaMonitoramento(request,
							parametros, idSessao, ip, arrayLojas, msgsErro, codOpcaoMenu);

		} catch (ExcecaoComunicacaoComServidor erro) {
			// Each typed branch logs, prints the trace and builds the message array, but the code
			// getter differs by type: getCodigoMensagem for communication errors, getCodigoInterno
			// for CAD, servlet and non-local errors, getCodigo for missing-object and
			// unauthorized-event errors.
			CSIDebug
					.println("** ServletManager:: montarParamConsultaOcorrenciaMonitoramento():: Erro -> "
							+ erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			CSIDebug
					.println("** ServletManager:: montarParamConsultaOcorrenciaMonitoramento():: Erro -> "
							+ erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			// For these types the detail is built by criarDetalhes from the exception, not read
			// from a getter on it.
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			CSIDebug
					.println("** ServletManager:: montarParamConsultaOcorrenciaMonitoramento():: Erro -> "
							+ erro);
			erro.printStackTrace();
			excecaoServlet = true;
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug
					.println("** ServletManager:: montarParamConsultaOcorrenciaMonitoramento():: Erro -> "
							+ erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoNaoLocal erro) {
			CSIDebug
					.println("** ServletManager:: montarParamConsultaOcorrenciaMonitoramento():: Erro -> "
							+ erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoEventoNaoAutorizado erro) {
			CSIDebug
					.println("** ServletManager:: montarParamConsultaOcorrenciaMonitoramento():: Erro -> "
							+ erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (Throwable erro) {
			// Placed last so it catches everything the typed branches miss, runtime exceptions
			// included; the Throwable is kept whole instead of being split into messages.
			CSIDebug.println("############## Throwable");
			CSIDebug
					.println("** ServletManager:: montarParamConsultaOcorrenciaMonitoramento():: Erro -> "
							+ erro);
			erro.printStackTrace();
			erroThrowable = erro;
		}

		// Both entries false; passed to tratarErro together with a false third argument in every
		// branch of this class.
		boolean[] clearFrames = new boolean[] { false, false };

		// _______________________________________________
		// Informacao relativa a erro
		// __________________________________
		if (msgsErro != null) {
			// The typed messages are checked first; only one catch runs per call, so at most one
			// of msgsErro and erroThrowable is non-null here.
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip,
					idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip,
					idSessao);
		}

		try {
			// An IOException while writing is only logged, so the caller gets no signal that the
			// response failed.
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug
					.println("ServletManagerSP::montarParamConsultaOcorrenciaMonitoramento::N"
							+ (char) 227
							+ "o consegue montar o STREAM");
			e.printStackTrace();
		}

	}

	/**
	 * Monta o template com o resultado da consulta de ocorrencias para os dados
	 * de monitoramento.
	 * 
	 * @param request
	 *            Parametros necessarios a criacao do HTML
	 * @param response
	 *            HTML montado
	 */
	public void montarResultConsultaOcorrenciaMonitoramento(
			HttpServletRequest request, HttpServletResponse response) {
		CSIDebug
				.println("::ServletManager::montarResultConsultaGenericaMonitoramento::Inicio");

		// _________________________________________________
		// Pegar parametros
		// ___________________________________
		String ip = request.getParameter("ipLocal");
		CSIDebug
				.println("::ServletManager::montarResultConsultaGenericaMonitoramento::IP "
						+ ip);
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug
				.println("::ServletManager::montarResultConsultaGenericaMonitoramento::SESSAO "
						+ idSessao);

		// No session or store lookup happens in this method; ip, idSessao and opcaoMenu go
		// straight to the template call below.
		String opcaoMenu = request.getParameter("OPCAO_MENU");
		CSIDebug
				.println("::ServletManager::montarResultConsultaGenericaMonitoramento::OPCAO_MENU "
						+ opcaoMenu);

		// __________________________________________
		// Parametros para montagem do HTML
		// ______________________________________
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		// ____________________________________________
		// Montar HTML
		// ______________________________________________
		try {
			// The template receives parametros itself, and any exception it raises is sorted by
			// the branches below.
			textoPagina = MontadorTemplate
					.montarTemplateResultConsultaOcorrenciaMonitoramento(
							parametros, idSessao, ip, opcaoMenu);
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor", 2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD", 2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet", 2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente", 2);
			// Only code and complement are filled for this type, so slot 2 reaches tratarErro as
			// null.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado", 2);
			// As above, slot 2 is left null for unauthorized-event errors.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (Throwable erro) {
			// There is no separate ExcecaoNaoLocal branch here, so such an exception ends up in
			// this branch unless it subclasses one of the types caught above.
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = new boolean[] { false, false };

		// _______________________________________________
		// Informacao relativa a erro
		// __________________________________
		if (msgsErro != null) {
			CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
			// As in the other handlers, the message array takes priority over the Throwable and
			// replaces the template text.
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			// Write failures are logged and otherwise ignored.
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug
					.println("::ServletManager::montarResultConsultaGenericaMonitoramento::Nao consegue montar o STREAM ");
			e.printStackTrace();
		}
	}

	/**
	 * Faz a chamada para gerar a consulta e montar a pagina
	 * 
	 * @param request
	 *            parametros necessarios para efetuar a chamada ao servidor
	 * @param response
	 *            texto que sera eviado para a pagina
	 */

	public void consultaMonitorLoja(HttpServletRequest request,
			HttpServletResponse response) {
		// __________________________________________________________
		// Declaracao de variaveis
		// _____________________________________________
		ResultQueryLight qryLight = null;

		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String[] msgsErro = null;
		String codigoLoja = "";
		String padraoData = "";
		String acao = "";
		Data dataInicial = new Data();
		Data dataFinal = new Data();
		byte[] arquivo = null;
		Throwable erroThrowable = null;
		SessaoComponente sessao = null;
		boolean gerarRelatorio = true;
		boolean enviar = false;
		boolean fecharJanela = false;
		String paginaRetorno = "";
		String enviarEmail = "";
		String erroFecharPagina = "";
		String textoPagina = "";
		String template = "";
		String sDataInicial = null;

		try {

			// Compared case-insensitively against the literal, so a missing parameter (null)
			// leaves fecharJanela false without throwing.
			erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");

			if ("true".equalsIgnoreCase(erroFecharPagina))
				fecharJanela = true;

			boolean erroData = false;

			// 1.Padrao de data
			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

			// Reads the date pattern through the general-services session for this id; the value
			// is replaced further down.
			padraoData = getParametros().getClienteServicosGerais()
					.buscaSessao(new ChaveString(idSessao))
					.getParametrosInternacionalizacao().getPadraoData();

			// 2.Dados
			acao = request.getParameter("NA_ACAO");
			// objDataInicial is the date as text in the session's date pattern; the raw text is
			// also handed to the template.
			sDataInicial = request.getParameter("objDataInicial");
			CSIDebug
					.println("ServletManagerSP::consultaMonitorLoja::Buscar sessao = "
							+ idSessao);
			// The session is looked up again through the access-control client, and the pattern
			// read from it is the one used for parsing below; a missing session raises
			// ExcecaoObjetoInexistente, handled below.
			sessao = getParametros()
					.getClienteControleAcesso().buscaSessao(
							new ChaveString(idSessao));
			padraoData = sessao.getParametrosInternacionalizacao()
					.getPadraoData();
			CSIDebug
					.println("ServletManager::consultaMonitorLoja::Padrao da data"
							+ padraoData);

			try {
				// If the text does not match the pattern, the trace is printed and dataInicial
				// keeps the Data built at its declaration, so the query still runs.
				dataInicial = Data.recuperaData(sDataInicial, padraoData);
			} catch (ExcecaoDataInvalida e1) {
				e1.printStackTrace();
			}
			CSIDebug
					.println("ServletManagerSP::consultaMonitorLoja::Executando consulta.");

			// The monitoring query is keyed only by the start date; its light result goes to the
			// template with the unparsed date text.
			qryLight = FabricaDALEP.getCadastroTransacoes()
					.buscarMonitoramentoMonitorLoja(dataInicial);

			// ____________________________________
			// Template para exibir a tela desejada
			// ______________________________
			textoPagina = MontadorTemplate
					.montarTemplateExecucaoMonitorLoja(request, parametros,
							idSessao, ip, msgsErro, sDataInicial, qryLight);

		} catch (ExcecaoComunicacaoComServidor erro) {
			// Same mapping as the parameter screen, except there is no ExcecaoServlet branch,
			// since nothing in this try raises one explicitly.
			CSIDebug
					.println("** ServletManager:: consultaMonitorLoja():: Erro -> "
							+ erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			CSIDebug
					.println("** ServletManager:: consultaMonitorLoja():: Erro -> "
							+ erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);

		}

		catch (ExcecaoObjetoInexistente erro) {
			CSIDebug
					.println("** ServletManager:: consultaMonitorLoja():: Erro -> "
							+ erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoNaoLocal erro) {
			CSIDebug
					.println("** ServletManager:: consultaMonitorLoja():: Erro -> "
							+ erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoEventoNaoAutorizado erro) {
			CSIDebug
					.println("** ServletManager:: consultaMonitorLoja():: Erro -> "
							+ erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (Throwable erro) {
			CSIDebug.println("############## Throwable");
			CSIDebug
					.println("** ServletManager:: consultaMonitorLoja():: Erro -> "
							+ erro);
			erro.printStackTrace();
			erroThrowable = erro;
		}

		// Same values as in the other handlers.
		boolean[] clearFrames = new boolean[] { false, false };

		// _______________________________________________
		// Informacao relativa a erro
		// __________________________________
		if (msgsErro != null) {
			// Replaces the page built in the try; checked before the Throwable for the same reason
			// as above.
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip,
					idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip,
					idSessao);
		}

		try {
			// Write failures are only logged.
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::consultaMonitorLoja::N"
					+ (char) 227 + "o consegue montar o STREAM");
			e.printStackTrace();
		}

	}

	/**
	 * Faz a chamada para gerar a consulta e montar a pagina
	 * 
	 * @param request
	 *            parametros necessarios para efetuar a chamada ao servidor
	 * @param response
	 *            texto que sera eviado para a pagina
	 */

	public void consultaMonitorLojaDetalheErro(HttpServletRequest request,
			HttpServletResponse response) {
		// __________________________________________________________
		// Declaracao de variaveis
		// _____________________________________________
		ResultQueryLight qryLight = null;
		byte[] arquivo = null;
		Throwable erroThrowable = null;
		SessaoComponente sessao = null;
		boolean gerarRelatorio = true;
		boolean enviar = false;
		boolean fecharJanela = false;
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String[] msgsErro = null;
		String padraoData = "";
		String acao = "";
		String paginaRetorno = "";
		String enviarEmail = "";
		String erroFecharPagina = "";
		String textoPagina = "";
		String codigoLoja = "";
		String data = "";
		Data dataProc = null;

		try {

			// Same case-insensitive check as in consultaMonitorLoja; only "true" in any letter
			// case sets fecharJanela.
			erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");

			if ("true".equalsIgnoreCase(erroFecharPagina))
				fecharJanela = true;

			boolean erroData = false;

			// 1.Id sessao
			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

			// Here the date pattern comes only from the general-services session; there is no
			// second lookup through the access-control client.
			acao = request.getParameter("NA_ACAO");

			// 2.Padrao de data
			padraoData = getParametros().getClienteServicosGerais()
					.buscaSessao(new ChaveString(idSessao))
					.getParametrosInternacionalizacao().getPadraoData();

			// 3.Dados
			codigoLoja = request.getParameter("codLoja");
			// codLoja and data identify the store and the processing date whose error details are
			// shown; both may be null if absent from the request.
			data = request.getParameter("data");

			try {

				// dataProc starts as null, so if parsing fails it stays null and the query below
				// receives null as its date.
				dataProc = Data.recuperaData(data, padraoData);

			} catch (ExcecaoDataInvalida e1) {
				e1.printStackTrace();
			}

			CSIDebug
					.println("ServletManagerSP::consultaMonitorLojaDetalheErro::Executando consulta.");

			// The query takes both the parsed date and the raw store code string.
			qryLight = FabricaDALEP.getCadastroTransacoes()
					.buscarMonitoramentoMonitorLojaDetalheErro(dataProc,
							codigoLoja);

			// ____________________________________
			// Template para exibir a tela desejada
			// ______________________________
			textoPagina = MontadorTemplate
					.montarTemplateDetalheErroMonitorLojas(request, parametros,
							idSessao, ip, msgsErro, qryLight);

		} catch (ExcecaoComunicacaoComServidor erro) {
			// Error branches mirror those of consultaMonitorLoja, with the same getters per
			// exception type.
			CSIDebug
					.println("** ServletManager:: consultaMonitorLojaDetalheErro():: Erro -> "
							+ erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			CSIDebug
					.println("** ServletManager:: consultaMonitorLojaDetalheErro():: Erro -> "
							+ erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);

		}

		catch (ExcecaoObjetoInexistente erro) {
			CSIDebug
					.println("** ServletManager:: consultaMonitorLojaDetalheErro():: Erro -> "
							+ erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoNaoLocal erro) {
			CSIDebug
					.println("** ServletManager:: consultaMonitorLojaDetalheErro():: Erro -> "
							+ erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoEventoNaoAutorizado erro) {
			CSIDebug
					.println("** ServletManager:: consultaMonitorLojaDetalheErro():: Erro -> "
							+ erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (Throwable erro) {
			CSIDebug.println("############## Throwable");
			CSIDebug
					.println("** ServletManager:: consultaMonitorLojaDetalheErro():: Erro -> "
							+ erro);
			erro.printStackTrace();
			erroThrowable = erro;
		}

		// Same values as in the other handlers.
		boolean[] clearFrames = new boolean[] { false, false };

		// _______________________________________________
		// Informacao relativa a erro
		// __________________________________
		if (msgsErro != null) {
			// Typed messages override the page built in the try.
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip,
					idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip,
					idSessao);
		}

		try {
			// An IOException here is logged and swallowed, so no error reaches the servlet
			// container.
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug
					.println("ServletManagerSP::consultaMonitorLojaDetalheErro::N"
							+ (char) 227 + "o consegue montar o STREAM");
			e.printStackTrace();
		}

	}

}
