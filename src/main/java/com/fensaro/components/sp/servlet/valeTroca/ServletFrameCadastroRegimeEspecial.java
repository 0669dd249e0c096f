/*
 * Handles the screens for registering, changing and listing RegimeEspecial records per store.
 * executar reads the form fields from the request and picks one montarTela method from the
 * operacao parameter; each of these builds an HTML page through
 * MontadorTemplateCadastroRegimeEspecial and writes it with saidaResposta. Save and change
 * requests first pass through validarRNsRegimeEspecial, which parses the dates, checks that the
 * store exists and runs the overlap check. They then make the DAL call inside a begin/commit
 * transaction that is rolled back on the handled errors. Any failure is turned into an array of
 * message codes and shown as an error page in place of the normal one.
 */
package com.fensaro.components.sp.servlet.valeTroca;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.ServletManagerSP;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.regimeEspecial.RegimeEspecial;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Calls helpers it does not define (getParametros, getServletManager, tratarExcecaoServlet,
 * saidaResposta), which come through ServletSP.
 */
public class ServletFrameCadastroRegimeEspecial extends ServletSP{
	private static final long serialVersionUID = 4618742780680187215L;
	/**
	 * Static, so all instances of the servlet share it; init only creates it while it is still
	 * null, so later inits keep the first client.
	 */
	private static ParametrosClient parametros;

	/**
	 * Reads host, port and name for three RMI servers (SP, constants and access control) from
	 * ParametrosGerais and passes them, in that order, to one ParametrosClient. If a lookup throws
	 * ExcecaoLocal, the error is only logged, init still completes and parametros keeps its
	 * previous value, possibly null.
	 */
	public void init() throws ServletException {
		try {
			CSIDebug.println("ServletFrameCadastroRegimeEspecial :: inicio init()");
			
			String ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			String portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
			String nomeServidorSP = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_SP");
			String ipServidorCTE = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_CONSTANTES");
			String portaServidorCTE = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONSTANTES");
			String nomeServidorCTE = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONSTANTES");	
			String ipServidorAcesso;
			String portaServidorAcesso;
			String nomeServidorAcesso;
			
			ipServidorAcesso = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR__CONTROLE_ACESSO");
			portaServidorAcesso = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONTROLE_ACESSO");
			nomeServidorAcesso = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONTROLE_ACESSO");
			
			CSIDebug.println("ServletFrameCadastroRegimeEspecial :: recuperou os parametros gerais");
			
			
			// The parameter lookups above run on every init, but the client is created only once
			// per class load.
			if (parametros == null) {
				parametros = new ParametrosClient(
						new ServidorRMI(ipServidorSP, portaServidorSP,
								nomeServidorSP), 
						new ServidorRMI(ipServidorCTE, portaServidorCTE,
								nomeServidorCTE),
						new ServidorRMI(ipServidorAcesso, portaServidorAcesso,
								nomeServidorAcesso));		
				
				CSIDebug.println("ServletFrameCadastroRegimeEspecial :: instanciou os parametros client");

			}
		} catch (ExcecaoLocal erro) {
			CSIDebug.println("ServletFrameCadastroRegimeEspecial :: erro init() :: "+erro);
		}

		CSIDebug.println("ServletFrameCadastroRegimeEspecial :: fim init()");
	}

	/**
	 * Entry point for each request. Every form field is read up front, whatever the operation.
	 * Then operacao selects the page: null gives the frame page, the four OPER_ values are matched
	 * ignoring case, and any other value falls through without writing a page body.
	 */
	public void executar(HttpServletRequest request,
			HttpServletResponse response) {
		CSIDebug.println("ServletFrameCadastroRegimeEspecial :: inicio executar()");
		
		response.setContentType("text/html");
		
		// The IP comes from the static ServletParametroSP.IP, not from the request, and goes to
		// every template call.
		String ip = ServletParametroSP.IP;
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		String codOpcaoMenu =  request.getParameter("OPCAO_MENU");
		
		String operacao = request.getParameter("operacao");
		
		String idRegimeEspecial = request.getParameter("identificador");
		String cdRegimeEspecial = request.getParameter("codigo");
		String loja = request.getParameter("loja");
		String dtInicioValidade = request.getParameter("inicioValidade");
		String dtFimValidade = request.getParameter("fimValidade");
		String numeroVersao = request.getParameter("numeroversao");
		String desabilitado = request.getParameter("desabilitado");

		// Only the operation value decides the page; the record fields may be null and are passed
		// on without checks.
		if (operacao==null) {
			montarTelaFrame(request,response, ip, idSessao, codOpcaoMenu);
		} 
		else if (operacao.equalsIgnoreCase("OPER_MONTAR_PARAMETROS")) {
			montarTelaParam(request, response, ip, idSessao, codOpcaoMenu,
					cdRegimeEspecial, loja, dtInicioValidade, dtFimValidade);
		} 
		else if (operacao.equalsIgnoreCase("OPER_CADASTRAR_REGIME_ESPECIAL")) {
			montarTelaResultadoInclusao(request, response, ip, idSessao, codOpcaoMenu,
					cdRegimeEspecial, loja, dtInicioValidade, dtFimValidade, desabilitado);
		} 
		else if (operacao.equalsIgnoreCase("OPER_ALTERAR_REGIME_ESPECIAL")) {
			montarTelaResultadoAlteracao(request, response, ip, idSessao, 
					codOpcaoMenu, idRegimeEspecial, cdRegimeEspecial, loja, 
					dtInicioValidade, dtFimValidade, numeroVersao, desabilitado);
		} 
		else if (operacao.equalsIgnoreCase("OPER_CONSULTAR_REGIME_ESPECIAL")) {
			montarTelaResultadoConsulta(request, response, ip, idSessao, codOpcaoMenu,
					cdRegimeEspecial, loja);
		}
		CSIDebug.println("ServletFrameCadastroRegimeEspecial :: fim executar()");
	}

	
	
	/**
	 * Handles OPER_CADASTRAR_REGIME_ESPECIAL. It inserts the regime and, on success, redraws the
	 * parameter screen with the submitted values and the last flag true. On failure it maps the
	 * exception to a message code triple and shows the error page instead.
	 */
	private void montarTelaResultadoInclusao(HttpServletRequest request,
			HttpServletResponse response, String ip, String idSessao, 
			String codOpcaoMenu, String cdRegimeEspecial, String loja,
			String dtInicioValidade, String dtFimValidade, String desabilitado) {
		
		CSIDebug.println("ServletFrameCadastroRegimeEspecial :: inicio montarTelaResultadoInclusao()");
		String textoPagina = "";
		String[] msgsErro = null;
		
		try {
		
			// Validation and the insert both happen inside this call; any failure skips the
			// success page below, so textoPagina stays empty until the error branch replaces it.
			incluirRegimeEspecial(cdRegimeEspecial, loja, 
								  dtInicioValidade, dtFimValidade, desabilitado);

			// On the success path msgsErro is still null, and the dates are echoed back as typed
			// with no list of regimes.
			textoPagina = MontadorTemplateCadastroRegimeEspecial.
								montarTemplateTelaParam(request, getParametros(), 
										idSessao, ip, msgsErro, codOpcaoMenu, 
										cdRegimeEspecial, loja, dtInicioValidade, 
										dtFimValidade, null, true);
		
		} catch (ExcecaoLocal erro) {

			CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro :: "
					+ erro.getMessage());
			
			// Branch order matters: the store check is tested on the exception itself, while
			// duplicate and database errors are recognised through the cause that
			// incluirRegimeEspecial wraps, read with getExcecaoOriginal.
			if (erro instanceof ExcecaoLojaInvalida){
				msgsErro = new String[] { "CAD_REGIME_ESPECIAL_MSG_ERRO_LOJA_INVALIDA", "", ""};	
				
			} else if (erro.getExcecaoOriginal() instanceof ExcecaoObjetoJaExistente){
				msgsErro = new String[] { "CAD_REGIME_ESPECIAL_MSG_ERRO_DUPLICIDADE", "", ""};
			
			} else if (erro.getExcecaoOriginal() instanceof ExcecaoErroCAD) {
				if (erro.getCodigo().equalsIgnoreCase("ERRO_VIOLACAO_PK")){
					msgsErro = new String[] { "CAD_REGIME_ESPECIAL_MSG_ERRO_DUPLICIDADE",
											  "", ""};
				} else {
					msgsErro = new String[] {erro.getCodigo(), "", "" };
				}
				
			} else if (erro.getCodigo().equalsIgnoreCase("REGESP05")){
				msgsErro = new String[] { "CAD_REGIME_ESPECIAL_MSG_ERRO_SOBREPOSICAO",
						  "", ""};
				
			} else {
				msgsErro = new String[] {erro.getCodigo(), "", "" };
			}
		} catch (ExcecaoServlet erro) {
			msgsErro = new String[] {erro.getCodigo(), "", "" };
		} catch (ExcecaoErroCAD erro) {
			msgsErro = new String[] {erro.getCodigo(), "", "" };
		}


		// The result pages pass three frame flags, while the frame and parameter pages below pass
		// two.
		boolean[] clearFrames = { false, false, true };
		// If building the error page itself fails, textoPagina keeps its previous value (empty
		// after a failed save), and that value is what gets written.
		if (msgsErro != null) {
				try {
					textoPagina = MontadorTemplateCadastroRegimeEspecial
							.montarTemplatePaginaErro(getParametros(), msgsErro,
									clearFrames, ip, false, idSessao);
				} catch (ExcecaoP2k erro) {
					CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro montarTelaResultadoInclusao() :: "
							+ erro.getMessage());
				}
		}


		// The response is written on every path, including the one with an empty body.
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug
					.println("ServletFrameCadastroRegimeEspecial :: montarTelaResultadoInclusao() :: Não consegue montar o STREAM");
		}

		CSIDebug
				.println("ServletFrameCadastroRegimeEspecial :: fim montarTelaResultadoInclusao()");

	}

	/**
	 * Same flow as montarTelaResultadoInclusao, but for OPER_ALTERAR_REGIME_ESPECIAL; the
	 * identifier and version number from the form are also passed to alterarRegimeEspecial.
	 */
	private void montarTelaResultadoAlteracao(HttpServletRequest request,
			HttpServletResponse response, String ip, String idSessao, 
			String codOpcaoMenu, String idRegimeEspecial, String cdRegimeEspecial, 
			String loja,String dtInicioValidade, 
			String dtFimValidade, String numeroVersao, String desabilitado) {
		
		CSIDebug.println("ServletFrameCadastroRegimeEspecial :: inicio montarTelaResultadoAlteracao()");
		String textoPagina = "";

		String[] msgsErro = null;
		
		try {
			
			// Inside alterarRegimeEspecial, Long and Integer parsing throws NumberFormatException
			// for a missing or non-numeric identificador or numeroversao, and none of the catches
			// below handle it.
			alterarRegimeEspecial(idRegimeEspecial, cdRegimeEspecial, loja,
								  dtInicioValidade, dtFimValidade, numeroVersao,
								  desabilitado);

			textoPagina = MontadorTemplateCadastroRegimeEspecial.
								montarTemplateTelaParam(request, getParametros(), 
										idSessao, ip, msgsErro, codOpcaoMenu, 
										cdRegimeEspecial, loja, dtInicioValidade, 
										dtFimValidade, null, true);
		
		} catch (ExcecaoLocal erro) {

			CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro :: "
					+ erro.getMessage());
			
			// Uses the same exception-to-message mapping as the inclusion page, so the same
			// failure gives the same message codes on both pages.
			if (erro instanceof ExcecaoLojaInvalida){
				msgsErro = new String[] { "CAD_REGIME_ESPECIAL_MSG_ERRO_LOJA_INVALIDA", "", ""};	
				
			} else if (erro.getExcecaoOriginal() instanceof ExcecaoObjetoJaExistente){
				msgsErro = new String[] { "CAD_REGIME_ESPECIAL_MSG_ERRO_DUPLICIDADE", "", ""};
			
			} else if (erro.getExcecaoOriginal() instanceof ExcecaoErroCAD) {
				if (erro.getCodigo().equalsIgnoreCase("ERRO_VIOLACAO_PK")){
					msgsErro = new String[] { "CAD_REGIME_ESPECIAL_MSG_ERRO_DUPLICIDADE",
											  "", ""};
				} else {
					msgsErro = new String[] {erro.getCodigo(), "", "" };
				}
				
			} else if (erro.getCodigo().equalsIgnoreCase("REGESP05")){
				msgsErro = new String[] { "CAD_REGIME_ESPECIAL_MSG_ERRO_SOBREPOSICAO",
						  "", ""};
				
			} else {
				msgsErro = new String[] {erro.getCodigo(), "", "" };
			}
		} catch (ExcecaoServlet erro) {
			msgsErro = new String[] {erro.getCodigo(), "", "" };
		} catch (ExcecaoErroCAD erro) {
			msgsErro = new String[] {erro.getCodigo(), "", "" };
		}


		boolean[] clearFrames = { false, false, true };
		if (msgsErro != null) {
				try {
					textoPagina = MontadorTemplateCadastroRegimeEspecial
							.montarTemplatePaginaErro(getParametros(), msgsErro,
									clearFrames, ip, false, idSessao);
				} catch (ExcecaoP2k erro) {
					CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro montarTelaResultadoInclusao() :: "
							+ erro.getMessage());
				}
		}


		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug
					.println("ServletFrameCadastroRegimeEspecial :: montarTelaResultadoAlteracao() :: Não consegue montar o STREAM");
		}

		CSIDebug
				.println("ServletFrameCadastroRegimeEspecial :: fim montarTelaResultadoAlteracao()");

	}
	

	/**
	 * Handles OPER_CONSULTAR_REGIME_ESPECIAL: lists the regimes matching the code and store, and
	 * shows them on the parameter screen with blank dates and the last flag false.
	 */
	private void montarTelaResultadoConsulta(HttpServletRequest request,
			HttpServletResponse response, String ip, String idSessao, 
			String codOpcaoMenu, String cdRegimeEspecial, 
			String loja) {
		
		CSIDebug.println("ServletFrameCadastroRegimeEspecial :: inicio montarTelaResultadoConsulta()");
		String textoPagina = "";
		String[] msgsErro = null;
		
		try {
		
			ArrayList regimes = consultarRegimesEspeciais(cdRegimeEspecial, loja);

			// The two empty strings clear the date fields, and the regimes list is passed where
			// the save pages pass null.
			textoPagina = MontadorTemplateCadastroRegimeEspecial.
							montarTemplateTelaParam(request, getParametros(), 
													idSessao, ip, msgsErro, 
													codOpcaoMenu, cdRegimeEspecial, 
													loja, "", "", regimes, false);
		} catch (ExcecaoLocal erro) {
			
			CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro montarTelaResultadoConsulta() :: "
					+ erro.getMessage());
			// Here ExcecaoObjetoJaExistente is tested on the exception itself, not on its cause as
			// in the save pages. There is no ERRO_VIOLACAO_PK or REGESP05 mapping; other codes
			// pass through as they are.
			if (erro instanceof ExcecaoLojaInvalida){
				msgsErro = new String[] { "CAD_REGIME_ESPECIAL_MSG_ERRO_LOJA_INVALIDA", "", ""};	
				
			} else if (erro instanceof ExcecaoObjetoJaExistente){
				msgsErro = new String[] { "CAD_REGIME_ESPECIAL_MSG_ERRO_DUPLICIDADE", "", ""};
			 
			} else {
				msgsErro = new String[] {erro.getCodigo(), "", "" };
			}
		} catch (ExcecaoServlet erro) {
			msgsErro = new String[] {erro.getCodigo(), "", "" };
		} catch (ExcecaoErroCAD erro) {
			msgsErro = new String[] {erro.getCodigo(), "", "" };
		}
		boolean[] clearFrames = { false, false, true };
		if (msgsErro != null) {
			try {
				textoPagina = MontadorTemplateCadastroRegimeEspecial
						.montarTemplatePaginaErro(getParametros(), msgsErro,
								clearFrames, ip, false, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro montarTelaResultadoConsulta() :: "
						+ erro.getMessage());
			}
		}
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletFrameCadastroRegimeEspecial :: montarTelaResultadoConsulta() :: Não consegue montar o STREAM");
		}

		CSIDebug.println("ServletFrameCadastroRegimeEspecial :: fim montarTelaResultadoConsulta()");

	}


	/**
	 * Monta a tela de frames do cadastro de regime especial, ou a pagina de
	 * erro se a montagem falhar
	 */
	private void montarTelaFrame(HttpServletRequest request,
			HttpServletResponse response, String ip, String idSessao, 
			String codOpcaoMenu) {

		// Builds the top frame page from the servlet manager's parameters rather than from
		// getParametros.
		CSIDebug
				.println("ServletFrameCadastroRegimeEspecial :: inicio montarTelaFrame()");
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {
			ServletManagerSP sm = getServletManager();
			textoPagina = MontadorTemplateCadastroRegimeEspecial
					.montarTemplateTelaFrame(sm.getParametros(), idSessao, ip, codOpcaoMenu);
			CSIDebug
					.println("ServletFrameCadastroRegimeEspecial :: montou template frame parametros");

		} catch (Exception erro) {
			CSIDebug
					.println("ServletFrameCadastroRegimeEspecial:: erro na montagem do template :: "
							+ erro.getMessage());
			// Checked and runtime exceptions go through tratarExcecaoServlet to get message codes;
			// the Throwable catch below only sees throwables that are not Exceptions.
			msgsErro = tratarExcecaoServlet(erro);
		} catch (Throwable erro) {
			
			CSIDebug
					.println("ServletFrameCadastroRegimeEspecial:: erro na montagem do template :: "
							+ erro.getMessage());
			// No message codes exist for these, so the error page below is requested with msgsErro
			// still null.
			erroThrowable = erro;
		}

		// Error pages from this method pass true as the fifth argument, where the result pages
		// pass false.
		boolean[] clearFrames = { false, false };
		if (msgsErro != null) {
			CSIDebug
					.println("ServletFrameCadastroRegimeEspecial :: redirecionado para a pagina de erro");
			try {
				textoPagina = MontadorTemplateCadastroRegimeEspecial
						.montarTemplatePaginaErro(getParametros(), msgsErro,
								clearFrames, ip, true, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro montarTelaResultadoInclusao() :: "
						+ erro.getMessage());
			}
		}else if (erroThrowable != null) {
			
				CSIDebug
						.println("ServletFrameCadastroRegimeEspecial :: redirecionado para a pagina de erro");
				try {
					textoPagina = MontadorTemplateCadastroRegimeEspecial
							.montarTemplatePaginaErro(getParametros(), msgsErro,
									clearFrames, ip, true, idSessao);
				} catch (ExcecaoP2k erro) {
					CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro montarTelaResultadoInclusao() :: "
							+ erro.getMessage());
				}
		}

		// Written even when both template calls failed, in which case the body is empty.
		try {
			saidaResposta(textoPagina, response);
			CSIDebug
					.println("ServletFrameCadastroRegimeEspecial :: escreveu no response");
		} catch (IOException e) {
			CSIDebug.println("ServletFrameCadastroRegimeEspecial :: erro ao escrever no response :: "+e.getMessage());
		}

		CSIDebug.println("ServletFrameCadastroRegimeEspecial :: fim montarTelaFrame()");

	}	
	
	// TEMPLATE PARAMETROS
	private void montarTelaParam(HttpServletRequest request,
			HttpServletResponse response, String ip, String idSessao, 
			String codOpcaoMenu, String cdRegimeEspecial, String loja, 
			String dtInicioValidade, String dtFimValidade) {
		
		// Handles OPER_MONTAR_PARAMETROS. It redraws the parameter screen from the submitted code,
		// store and dates with a null list and the last flag false, using the same two-level error
		// handling as montarTelaFrame.
		CSIDebug
				.println("ServletFrameCadastroRegimeEspecial :: inicio montarParam()");
		String textoPagina = "";
		String[] msgsErro = null;

		Throwable erroThrowable = null;

		try {
			// msgsErro is always null at this point, so the template receives no messages.
			textoPagina = MontadorTemplateCadastroRegimeEspecial
					.montarTemplateTelaParam(request, getParametros(), 
											 idSessao, ip, msgsErro, 
											 codOpcaoMenu, cdRegimeEspecial,
											 loja, dtInicioValidade, dtFimValidade, null, false);
			CSIDebug
					.println("ServletFrameCadastroRegimeEspecial :: montarTelaParam() :: html montado");
		} catch (Exception erro) {
			CSIDebug.println("ServletFrameCadastroRegimeEspecial :: erro montarTelaParam() :: "
					+ erro.getMessage());
			// Turns the failure into message codes that the first branch below uses to build the
			// error page.
			msgsErro = tratarExcecaoServlet(erro);
		} catch (Throwable erro) {
			CSIDebug.println("ServletFrameCadastroRegimeEspecial :: erro montarTelaParam() :: "
					+ erro.getMessage());
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };
		if (msgsErro != null) {
			try {
				textoPagina = MontadorTemplateCadastroRegimeEspecial
						.montarTemplatePaginaErro(getParametros(), msgsErro,
								clearFrames, ip, true, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro montarTelaParam() :: "
						+ erro.getMessage());
			}
		} else if (erroThrowable != null) {
			try {
				textoPagina = MontadorTemplateCadastroRegimeEspecial
						.montarTemplatePaginaErro(getParametros(), msgsErro,
								clearFrames, ip, true, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro montarTelaParam() :: "
						+ erro.getMessage());
			}
		}
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug
					.println("ServletFrameCadastroRegimeEspecial :: erro montarTelaParam() :: "+e.getMessage());
		}
	}
	
	
	/**
	 * Validates the form values and, only if they pass, inserts the regime with identifier 0
	 * inside a transaction. Validation errors leave before beginTransaction, so they need no
	 * rollback. Duplicate and database errors are rolled back and rethrown as ExcecaoLocal with
	 * the same code and the original exception, which the page method reads through
	 * getExcecaoOriginal.
	 */
	private void incluirRegimeEspecial(String cdRegimeEspecial, String loja, 
									   String dtInicioValidade, String dtFimValidade, 
									   String desabilitado) throws ExcecaoLocal {

		CSIDebug.println("ServletFrameCadastroRegimeEspecial :: inicio incluirRegimeEspecial()");
		RegimeEspecial regime = validarRNsRegimeEspecial(0, cdRegimeEspecial, 
														 loja, dtInicioValidade,
														 dtFimValidade, desabilitado);	
		
		// The transaction wraps only the insert; the validation queries above run outside it.
		try {
			FabricaDALEP.getBancoEP().beginTransaction(7);
			FabricaDALEP.getCadastroRegimeEspecial().inclui(regime);
			FabricaDALEP.getBancoEP().commitTransaction();

		} catch (ExcecaoObjetoJaExistente erro) {
			CSIDebug.println("ServletFrameCadastroRegimeEspecial :: erro na insercao :: "
					+ erro.getMessage());
			FabricaDALEP.getBancoEP().rollbackTransaction();
			throw new ExcecaoLocal(erro.getCodigo(), erro);
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println("ServletFrameCadastroRegimeEspecial :: erro na insercao :: "
					+ erro.getMessage());
			FabricaDALEP.getBancoEP().rollbackTransaction();
			throw new ExcecaoLocal(erro.getCodigo(), erro);
		}
		

		CSIDebug
		.println("ServletFrameCadastroRegimeEspecial :: fim incluirRegimeEspecial()");

		
	}	

	/**
	 * Parses the identifier, validates the fields with it, sets the submitted version number on
	 * the resulting regime and updates it in a transaction. ExcecaoObjetoInexistente is rolled
	 * back and rethrown unchanged, while database errors are wrapped as in incluirRegimeEspecial.
	 */
	private void alterarRegimeEspecial(String idRegimeEspecial, String cdRegimeEspecial, 
									   String loja, String dtInicioValidade, 
									   String dtFimValidade, String numeroVersao, 
									   String desabilitado) throws ExcecaoLocal {

		CSIDebug.println("ServletFrameCadastroRegimeEspecial :: inicio alterarRegimeEspecial()");
		
		long identificador = Long.parseLong(idRegimeEspecial);
		
		RegimeEspecial regime = validarRNsRegimeEspecial(identificador, cdRegimeEspecial, 
														 loja, dtInicioValidade,
														 dtFimValidade, desabilitado);	

		// The RegimeEspecial constructor used in validation takes no version, so it is set here;
		// the update then carries the number submitted in the form.
		regime.setNumeroVersao(Integer.parseInt(numeroVersao));
		
		try {
			FabricaDALEP.getBancoEP().beginTransaction(7);
			FabricaDALEP.getCadastroRegimeEspecial().atualiza(
					regime);
			FabricaDALEP.getBancoEP().commitTransaction();

		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("ServletFrameCadastroRegimeEspecial :: erro alterarRegimeEspecial() :: "
						+ erro.getMessage());
			FabricaDALEP.getBancoEP().rollbackTransaction();
			throw erro;
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println("ServletFrameCadastroRegimeEspecial :: erro alterarRegimeEspecial() :: "
					+ erro.getMessage());
			FabricaDALEP.getBancoEP().rollbackTransaction();
			throw new ExcecaoLocal(erro.getCodigo(), erro);
		}

		CSIDebug
		.println("ServletFrameCadastroRegimeEspecial :: fim alterarRegimeEspecial()");

	}	
	

	/**
	 * Builds a RegimeEspecial from the form strings after checking the dates, the store and
	 * overlap. Dates use dd/MM/yyyy; a parse failure is only logged, so that date stays null and
	 * the checks go on. The store must be non-blank and found by existeLoja, otherwise
	 * ExcecaoLojaInvalida with COM07 is thrown, also when the lookup itself fails. A true result
	 * from existeSobreposicaoRegimeEspecial raises ExcecaoLocal REGESP05.
	 */
	private RegimeEspecial validarRNsRegimeEspecial(long idRegimeEspecial, String cdRegimeEspecial, 
						   String loja, String dtInicioValidade, 
						   String dtFimValidade, String desabilitado) throws ExcecaoLocal{
		
		CSIDebug.println("ServletFrameCadastroRegimeEspecial :: inicio validarRNsRegimeEspecial");
		RegimeEspecial regime = null;
		Data inicioValidade = null;
		Data fimValidade = null;
		try {
			Calendar iniVal = Calendar.getInstance();
			DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
			iniVal.setTime(format.parse(dtInicioValidade));
			// Calendar.MONTH is zero-based, so the +1 gives back the month as typed: an input
			// month of 03 is read as 2 and stored as 3.
			inicioValidade = new Data(iniVal.get(Calendar.DAY_OF_MONTH),
					iniVal.get(Calendar.MONTH) + 1, iniVal.get(Calendar.YEAR));

			// The end date is optional: null or blank leaves fimValidade null. The start date is
			// always parsed, and a null start fails inside parse and lands in the catch below.
			if (dtFimValidade != null && dtFimValidade.trim().length() > 0) {
				Calendar fimVal = Calendar.getInstance();
				format = new SimpleDateFormat("dd/MM/yyyy");
				fimVal.setTime(format.parse(dtFimValidade));
				fimValidade = new Data(fimVal.get(Calendar.DAY_OF_MONTH),
						fimVal.get(Calendar.MONTH) + 1, fimVal
								.get(Calendar.YEAR));
			}

		} catch (Exception ex) {
			CSIDebug.println("ServletFrameCadastroRegimeEspecial :: erro validarRNsRegimeEspecial() :: validacao datas");
		}

		// A blank store and an unknown store give the same COM07 exception, so the page cannot
		// tell them apart.
		if (loja == null || loja.trim().length() == 0){
			CSIDebug.println("ServletFrameCadastroRegimeEspecial :: erro validarRNsRegimeEspecial() :: loja não informada");
			throw new ExcecaoLojaInvalida("COM07");
		} else {
			try {
				boolean existeLoja = FabricaDALEP.getCadastroLojas().existeLoja(loja);
				if (existeLoja == false) {
					CSIDebug.println("ServletFrameCadastroRegimeEspecial :: erro validarRNsRegimeEspecial() :: loja nao encontrada");
					throw new ExcecaoLojaInvalida("COM07");
				}
			}catch (ExcecaoErroCAD erro){
					CSIDebug.println("ServletFrameCadastroRegimeEspecial :: erro validarRNsRegimeEspecial() :: loja = "+erro.getMessage());
					throw new ExcecaoLojaInvalida("COM07");
			}
			
			// The regime is built only after the store check passed, so the overlap check always
			// receives a store that existeLoja accepted.
			regime = new RegimeEspecial(idRegimeEspecial, cdRegimeEspecial, 
										loja, inicioValidade, fimValidade,
										desabilitado);
			try {
				// The whole regime is sent, so for a change the identifier goes to the overlap
				// check along with the dates and store.
				boolean existeSobreposicaoRegimeLoja = FabricaDALEP.getCadastroRegimeEspecial().existeSobreposicaoRegimeEspecial(regime);
				if (existeSobreposicaoRegimeLoja == true) {
					CSIDebug.println("ServletFrameCadastroRegimeEspecial :: validarRNsRegimeEspecial() :: sobreposiao");
					throw new ExcecaoLocal("REGESP05");
				}
			} catch (ExcecaoErroCAD erro) {
				CSIDebug.println("ServletFrameCadastroRegimeEspecial :: erro validarRNsRegimeEspecial() :: sobreposicao = "+erro.getMessage());
				throw new ExcecaoLocal(erro.getCodigo(), erro);
			}
		}
		
		CSIDebug.println("ServletFrameCadastroRegimeEspecial :: fim validarRNsRegimeEspecial");
		return regime;
	}
	

	/**
	 * Lists regimes by code and store. The store is an optional filter: when given it must exist,
	 * failing with COM07 as in validation. When it is blank the check is skipped, and both values
	 * go to listaRegimeEspecialCodigoLoja as received, null included.
	 */
	private ArrayList consultarRegimesEspeciais(String cdRegimeEspecial, String loja) throws ExcecaoLocal{
		
		CSIDebug.println("ServletFrameCadastroRegimeEspecial :: inicio consultarRegimesEspeciais");
		ArrayList regimes = new ArrayList();
		
		if (loja != null && loja.trim().length() > 0){
			try {
				boolean existeLoja = FabricaDALEP.getCadastroLojas().existeLoja(loja);
				if (existeLoja == false) {
					CSIDebug.println("ServletFrameCadastroRegimeEspecial :: erro consultarRegimesEspeciais() :: loja nao encontrada");
					throw new ExcecaoLojaInvalida("COM07");
				}
			} catch (ExcecaoErroCAD erro) {
				CSIDebug.println("ServletFrameCadastroRegimeEspecial :: erro consultarRegimesEspeciais() :: loja = "+erro.getMessage());
				throw new ExcecaoLojaInvalida("COM07");
			}
		}
		
		// Database errors here are wrapped into ExcecaoLocal with the same code, which the listing
		// page shows directly as its message.
		try {
			regimes = FabricaDALEP.getCadastroRegimeEspecial().listaRegimeEspecialCodigoLoja
																(cdRegimeEspecial, loja);
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println("ServletFrameCadastroRegimeEspecial :: erro consultarRegimesEspeciais() :: "+erro.getMessage());
			throw new ExcecaoLocal(erro.getCodigo(), erro);
		}

		CSIDebug.println("ServletFrameCadastroRegimeEspecial :: fim consultarRegimesEspeciais");
		return regimes;		
	}
	
	
}
