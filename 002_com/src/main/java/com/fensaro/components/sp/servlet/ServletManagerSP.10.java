/*
 * Serves report and form pages over HTTP. Each public method reads the caller's IP ("ipLocal") and
 * session id from the request, and most also read a menu option code. It asks a static
 * MontadorTemplate builder for the page text and writes that text to the response through
 * saidaResposta. All builders receive the same class-wide parametros object. A failure while
 * building is turned into a page by tratarErro: typed exceptions are first flattened into a
 * three-slot message array, and anything else is passed on as the raw Throwable.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Every handler below follows one fixed order (read parameters, build, convert any failure into an
 * error page, write), and output failures are only logged, so a failure inside building or writing
 * does not propagate to the caller.
 */
public class ServletManagerSP {

	/**
	 * Static, so one value is shared by every instance and every request; it is passed unchanged
	 * to each MontadorTemplate call, and concurrent requests read the same object.
	 */
	static ParametrosClient parametros;

	/**
	 * Builds the synthetic product sales frame from the session id, the IP and the OPCAO_MENU
	 * option; failures go to the five-argument tratarErro.
	 */
	public void montarDadosFrameSinteticoVendasProduto(HttpServletRequest request, HttpServletResponse response) {

		CSIDebug.println("ServletManager::montarDadosFrameSinteticoVendasProduto->inicio", 3);

		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		CSIDebug.println("ServletManager::montarDadosFrameSinteticoVendasProduto->Sessao=" + idSessao, 3);

		// Initialised here because the try below may end before assigning it, and Java's
		// definite-assignment rule would otherwise reject the later reads; when the builder
		// throws, the value stays "" until tratarErro replaces it.
		String textoPagina = "";

		// At most one of these two gets set: msgsErro by the typed catches, erroThrowable by the
		// catch-all; both still null means the page was built normally.
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		// Like ip and idSessao, this is null when the request lacks the parameter, and it is
		// passed on as is.
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");

		try {

			textoPagina = MontadorTemplate.montarTemplateDadosFrameSinteticoVendasProduto(parametros, idSessao, ip, codOpcaoMenu);

		}
		catch (ExcecaoComunicacaoComServidor erro) {
			// Slot 0 holds a code, slot 1 the complement and slot 2 the details; for a
			// server-communication failure these are the message code and the exception's own
			// detail, while the CAD and servlet cases below use the internal code and build the
			// details with criarDetalhes.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		}
		catch (ExcecaoServlet erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		}
		catch (Throwable erro) {
			// Throwable is caught last because Java rejects a catch clause made unreachable by an
			// earlier, broader one; it also catches runtime exceptions and Errors, so they too end
			// up as an error page.
			erroThrowable = erro;
		}

		// Every tratarErro call in this class receives both flags as false.
		boolean[] clearFrames = {false, false};

		// Typed messages take priority over the raw Throwable; when a build succeeds, both are
		// null, neither branch runs and textoPagina keeps the built page.
		if (msgsErro != null) {
			textoPagina = this.tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
		else {
			if (erroThrowable != null) {
				textoPagina = this.tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
			}
		}

		try {
			this.saidaResposta(textoPagina, response);
		}
		catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
			e.printStackTrace();
		}

	}

	/**
	 * Same sequence for the management receipts page: the IP, session id and menu option go to the
	 * builder, and failures reach the five-argument tratarErro.
	 */
	public void montarDadosGerencialRecebimento(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("Entrou no montarDadosConsulta do ServletManager");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		CSIDebug.println(idSessao);

		String textoPagina = "";

		String[] msgsErro = null;
		Throwable erroThrowable = null;

		String codOpcaoMenu = request.getParameter("OPCAO_MENU");

		try {
			// The shared static parametros comes first, followed by the request values in the same
			// order as in the other menu-driven handlers.
			textoPagina = MontadorTemplate.montarTemplateDadosGerencialRecebimento(parametros, idSessao, ip, codOpcaoMenu);
		}
		catch (ExcecaoComunicacaoComServidor erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		}
		catch (ExcecaoServlet erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		}
		catch (Throwable erro) {
			erroThrowable = erro;
		}

		boolean[] clearFrames = {false, false};

		if (msgsErro != null) {
			textoPagina = this.tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
		else {
			if (erroThrowable != null) {
				textoPagina = this.tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
			}
		}

		try {
			this.saidaResposta(textoPagina, response);
		}
		catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
			e.printStackTrace();
		}

	}

	/**
	 * Unlike the menu-driven handlers, this one reads no OPCAO_MENU value, and its builder takes
	 * only parametros, the session id and the IP.
	 */
	public void montarDadosMapaResumoECF(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("Entrou no montarDadosMapaResumoECF do ServletManagerSP");

		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		CSIDebug.println(idSessao);

		String textoPagina = "";

		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {

			// Any typed or unexpected exception from this call is mapped exactly as in the
			// handlers above.
			textoPagina = MontadorTemplate.montarTemplateDadosMapaResumoECF(parametros, idSessao, ip);

		}
		catch (ExcecaoComunicacaoComServidor erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		}
		catch (ExcecaoServlet erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		}
		catch (Throwable erro) {
			erroThrowable = erro;
		}

		boolean[] clearFrames = {false, false};

		if (msgsErro != null) {
			// Uses the six-argument tratarErro with an extra true, as montarDescricaoMaqProcessos
			// does; the other handlers here use the five-argument form.
			textoPagina = this.tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
		}
		else {
			if (erroThrowable != null) {
				textoPagina = this.tratarErro(erroThrowable, clearFrames, false, ip, true, idSessao);
			}
		}

		try {
			this.saidaResposta(textoPagina, response);
		}
		catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
			e.printStackTrace();
		}

	}

	/**
	 * Builds the full synthetic product sales page with the same parameters and error mapping as
	 * the frame variant above; only the builder method differs.
	 */
	public void montarDadosSinteticoVendasProduto(HttpServletRequest request, HttpServletResponse response) {

		CSIDebug.println("ServletManagerSP->montarDadosSinteticoVendasProduto->Entrou");

		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		CSIDebug.println(idSessao);

		String textoPagina = "";

		String[] msgsErro = null;
		Throwable erroThrowable = null;

		String codOpcaoMenu = request.getParameter("OPCAO_MENU");

		try {
			// If this throws, textoPagina keeps its initial "" until tratarErro overwrites it
			// below.
			textoPagina = MontadorTemplate.montarTemplateDadosSinteticoVendasProduto(parametros, idSessao, ip, codOpcaoMenu);
		}
		catch (ExcecaoComunicacaoComServidor erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		}
		catch (ExcecaoServlet erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		}
		catch (Throwable erro) {
			erroThrowable = erro;
		}

		boolean[] clearFrames = {false, false};

		if (msgsErro != null) {
			textoPagina = this.tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
		else {
			if (erroThrowable != null) {
				textoPagina = this.tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
			}
		}

		try {
			this.saidaResposta(textoPagina, response);
		}
		catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarDadosSinteticoVendasProduto -> Não consegue montar o STREAM");
			e.printStackTrace();
		}

	}

	/**
	 * Page for sales by time band; its flow matches montarDadosSinteticoVendasProduto step for
	 * step, including the menu option and the five-argument error handling.
	 */
	public void montarDadosVendaFaixaHoraria(HttpServletRequest request, HttpServletResponse response) {

		CSIDebug.println("ServletManagerSP -> montarDadosVendaFaixaHoraria -> inicio");

		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		CSIDebug.println("ServletManagerSP -> montarDadosVendaFaixaHoraria -> idSessao = " + idSessao);

		String textoPagina = "";

		String[] msgsErro = null;
		Throwable erroThrowable = null;

		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		try {
			// The menu option is read just before the try, so a missing parameter only yields null
			// here and never fails the request by itself.
			textoPagina = MontadorTemplate.montarTemplateDadosVendaFaixaHoraria(parametros, idSessao, ip, codOpcaoMenu);
		}
		catch (ExcecaoComunicacaoComServidor erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		}
		catch (ExcecaoServlet erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		}
		catch (Throwable erro) {
			erroThrowable = erro;
		}

		boolean[] clearFrames = {false, false};

		if (msgsErro != null) {
			textoPagina = this.tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
		else {
			if (erroThrowable != null) {
				textoPagina = this.tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
			}
		}

		try {
			this.saidaResposta(textoPagina, response);
		}
		catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarDadosVendaFaixaHoraria -> Não consegue montar o STREAM");
			e.printStackTrace();
		}

	}

	/**
	 * Declared synchronized, so calls on the same ServletManagerSP instance run one at a time. It
	 * is also the only handler here that forwards the request object to its builder and that maps
	 * object-not-found, not-local and invalid-parameter exceptions to messages.
	 */
	public synchronized void montarDescricaoMaqProcessos(HttpServletRequest request, HttpServletResponse response) {

		CSIDebug.println("ServletManager :: montarDescricaoMaqProcessos ->  INICIO");

		String ip = request.getParameter("ipLocal");
		CSIDebug.println("ip: " + ip);

		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		CSIDebug.println("ServletManager :: montarDescricaoMaqProcessos ->  " + idSessao + "  idSessao = " + idSessao);

		String textoPagina = "";

		String[] msgsErro = null;
		Throwable erroThrowable = null;
		boolean excecaoServlet = false;

		try {
			ParametrosExecucao paramExecucao = null;
			// Execution parameters are recovered only when MP_PRIMEIRA_VEZ is absent; any value,
			// even an empty string, makes getParameter non-null, so paramExecucao stays null and
			// null is passed to the builder.
			if (request.getParameter("MP_PRIMEIRA_VEZ") == null) {
				paramExecucao = this.recuperaParametrosExecucao(request);
			}
			CSIDebug.println("ServletManager :: montarDescricaoMaqProcessos ->  " + idSessao + "  vai Chamar Montador Template");
			// The builder also gets the request itself, so it can read further parameters;
			// paramExecucao may be null, as the check above shows.
			textoPagina = MontadorTemplate.montarTemplateDescricaoMaqProcessos(request, parametros, idSessao, ip, paramExecucao);

		}
		catch (ExcecaoComunicacaoComServidor erro) {
			CSIDebug.println("ServletManager :: montarDescricaoMaqProcessos ->  " + idSessao + "  Excecao Comunicacao com Servidor");
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro) {
			CSIDebug.println("ServletManager :: montarDescricaoMaqProcessos ->  " + idSessao + "  Excecao Erro CAD");
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		}
		catch (ExcecaoServlet erro) {
			CSIDebug.println("ServletManager :: montarDescricaoMaqProcessos ->  " + idSessao + "  ExcecaoServlet");
			CSIDebug.println(erro);
			excecaoServlet = true;
			CSIDebug.println("ExcecaoServlet", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		}
		catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("ServletManager :: montarDescricaoMaqProcessos ->  " + idSessao + "  ExcecaoObjetoInexistente");
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch (ExcecaoNaoLocal erro) {
			CSIDebug.println("ServletManager :: montarDescricaoMaqProcessos ->  " + idSessao + "  ExcecaoNaoLocal");
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
		}
		catch (ExcecaoParametroInvalido erro) {
			CSIDebug.println("ServletManager :: montarDescricaoMaqProcessos ->  " + idSessao + "  ExcecaoParametroInvalido");
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
		}
		catch (Throwable erro) {
			CSIDebug.println("ServletManager :: montarDescricaoMaqProcessos ->  " + idSessao + "  Throwable");
			CSIDebug.println(erro);
			erroThrowable = erro;

		}

		boolean[] clearFrames = {false, false};

		// Same priority as the other handlers: typed messages first, then the raw Throwable, both
		// through the six-argument tratarErro.
		if (msgsErro != null) {
			CSIDebug.println("ServletManager :: montarDescricaoMaqProcessos ->  " + idSessao + "  msgsErro != null -> tratar Erro");
			textoPagina = this.tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
			CSIDebug.println("ServletManager :: montarDescricaoMaqProcessos ->  " + idSessao + "  msgsErro != null -> tratar Erro OK");
		}
		else {
			if (erroThrowable != null) {
				CSIDebug.println("ServletManager :: montarDescricaoMaqProcessos ->  " + idSessao + "  erroThrowable != null -> tratar Erro");
				textoPagina = this.tratarErro(erroThrowable, clearFrames, false, ip, true, idSessao);
				CSIDebug.println("ServletManager :: montarDescricaoMaqProcessos ->  " + idSessao + "  erroThrowable != null -> tratar Erro OK");
			}
			else {
				if (excecaoServlet) {
					CSIDebug.println("ServletManager :: montarDescricaoMaqProcessos ->  " + idSessao + "  excecaoServlet -> tratar Erro");
					textoPagina = this.tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
					CSIDebug.println("ServletManager :: montarDescricaoMaqProcessos ->  " + idSessao + "  excecaoServlet -> tratar Erro OK");
				}
			}
		}

		try {
			CSIDebug.println("ServletManager :: montarDescricaoMaqProcessos ->  " + idSessao + "  Chamano Saida Resposta");
			// Runs on both the success and the error path, writing whichever text textoPagina
			// ended up holding.
			this.saidaResposta(textoPagina, response);
			CSIDebug.println("ServletManager :: montarDescricaoMaqProcessos ->  " + idSessao + "  Chamano Saida Resposta OK");
		}
		catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarDescricaoMaqProcessos -> Não consegue montar o STREAM");
			e.printStackTrace();
		}

	}

	/**
	 * Builds the page produced by montarTemplateEditDadosEnviaRelatEmail; no menu option is read,
	 * and each typed catch here prints the stack trace and logs the exception type before mapping
	 * it.
	 */
	public void montarEditDadosEnviaRelatEmail(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManager::montarEditDadosEnviaRelatEmail ==> Inicio", 2);
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		CSIDebug.println(idSessao);

		String textoPagina = "";

		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {

			// Only parametros, the session id and the IP reach this builder.
			textoPagina = MontadorTemplate.montarTemplateEditDadosEnviaRelatEmail(parametros, idSessao, ip);

		}
		catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		}
		catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		}
		catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch (Throwable erro) {
			erroThrowable = erro;
		}

		boolean[] clearFrames = {false, false};

		// The log line marks the switch from the built page to the error page; this handler uses
		// the five-argument tratarErro.
		if (msgsErro != null) {
			CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
			textoPagina = this.tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
		else {
			if (erroThrowable != null) {
				textoPagina = this.tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
			}
		}

		try {
			// Called even when every step above failed; in that case textoPagina holds
			// tratarErro's output, not the initial "".
			this.saidaResposta(textoPagina, response);
		}
		catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarEditDadosEnviaRelatMail-> Não consegue montar o STREAM");
			e.printStackTrace();
		}

	}

}
