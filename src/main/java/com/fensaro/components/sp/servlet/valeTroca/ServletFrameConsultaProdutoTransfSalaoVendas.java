/*
 * Serves the HTML pages of a product transfer query inside a frame set, choosing the page from the
 * request's operacao parameter. executar sends a request with no operation to the frame page, and
 * three named operations to the parameter form, the query result or the footer. Each page builder
 * follows the same shape: build the HTML through a template helper, turn any failure into an error
 * page, then write the text with saidaResposta. The result page parses a date range, resolves the
 * store and runs one of two DAL queries, chosen by the status value. The static PARAMETROS client
 * is built once in init and is read only by the footer page.
 */
package com.fensaro.components.sp.servlet.valeTroca;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletManagerSP;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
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

public class ServletFrameConsultaProdutoTransfSalaoVendas extends ServletSP{

	private static final long serialVersionUID = 4618742780680187215L;
	
	/**
	 * Shared by every instance of this class and built at most once, by the first init that finds
	 * it null. It stays null if reading the parameters throws ExcecaoLocal, and the footer page
	 * then receives null.
	 */
	private static ParametrosClient PARAMETROS = null;

	/**
	 * Reads host, port and name for three RMI servers from ParametrosGerais and wraps each triple
	 * in a ServidorRMI. An ExcecaoLocal is only logged, so the servlet still starts and PARAMETROS
	 * keeps whatever value it had.
	 */
	public void init() throws ServletException {
		String ipServidorSP = null;
		String portaServidorSP = null;
		String nomeServidorSP = null;

		String ipServidorCTE = null;
		String portaServidorCTE = null;
		String nomeServidorCTE = null;

		String ipServidorAcesso = null;
		String portaServidorAcesso = null;
		String nomeServidorAcesso = null;
		try {
			CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: inicio init()");
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
			nomeServidorSP = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_SP");

			ipServidorCTE = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_CONSTANTES");
			portaServidorCTE = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONSTANTES");
			nomeServidorCTE = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONSTANTES");

			ipServidorAcesso = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR__CONTROLE_ACESSO");
			portaServidorAcesso = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONTROLE_ACESSO");
			nomeServidorAcesso = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONTROLE_ACESSO");
			CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: recuperou os parametros gerais");

			// The null check keeps the first client built; later init calls reread the nine
			// parameters but discard them.
			if (PARAMETROS == null) {
				PARAMETROS = new ParametrosClient(
						new ServidorRMI(ipServidorSP, portaServidorSP, nomeServidorSP), 
						new ServidorRMI(ipServidorCTE, portaServidorCTE, nomeServidorCTE),
						new ServidorRMI(ipServidorAcesso, portaServidorAcesso, nomeServidorAcesso));
				CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: instanciou os parametros client");
			}
		} catch (ExcecaoLocal erro) {
			CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: erro init() :: " + erro);
		}
		CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: fim init()");

	}

	/**
	 * Dispatch compares operacao ignoring case; an unrecognised value writes no body, only the
	 * content type set below. The ip passed to every page is the static ServletParametroSP.IP, not
	 * a value read from the request.
	 */
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: inicio executar()");

		// Set before dispatch so every branch, including an unrecognised operation, answers as
		// HTML.
		response.setContentType("text/html");

		String ip = ServletParametroSP.IP;
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		String operacao = request.getParameter("operacao");
		String codigoLoja = request.getParameter("codigoLoja");
		String todasLojas = request.getParameter("todasLojas");
		String status = request.getParameter("status");
		String dataInicioRef = request.getParameter("dataInicioRef");
		String dataFimRef = request.getParameter("dataFimRef");
		
		// A missing operacao marks the first load and renders the frame; this test must come first
		// because the later branches call equalsIgnoreCase on operacao.
		boolean primeiroAcesso = (operacao == null);
		
		if(primeiroAcesso)
			montarTelaFrame(request, response, ip, idSessao, codOpcaoMenu);
		else if(operacao.equalsIgnoreCase("OPER_MONTAR_PARAMETROS"))
			montarTelaParam(request, response, ip, idSessao, codOpcaoMenu);
		else if(operacao.equalsIgnoreCase("OPER_CONSULTAR_PRODUTO_SALAO_VENDA"))
			montarTelaResultadoConsulta(request, response, ip, idSessao, codOpcaoMenu, codigoLoja, todasLojas, status, dataInicioRef, dataFimRef);
		else if(operacao.equalsIgnoreCase("OPER_EXIBIR_RODAPE"))
			montarTelaRodape(request, response, ip, idSessao);
		
		CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: fim executar()");
	}
	
	/**
	 * Builds the footer with the static PARAMETROS rather than getParametros(). Each listed
	 * exception becomes a three-slot array of code, complement and detail; for
	 * ExcecaoObjetoInexistente and ExcecaoEventoNaoAutorizado the detail slot stays null. Any
	 * other Throwable is kept whole and passed to the Throwable overload of tratarErro.
	 */
	private void montarTelaRodape(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao) {
		CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas -> montarTelaRodape -> inicio");
		
		String textoPagina = "";
		
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		
		try {
			// RODAPE
			textoPagina = MontadorTemplate.montarTemplateBtnSuporteComponentes(PARAMETROS, idSessao, ip);		
		}catch (ExcecaoComunicacaoComServidor erro){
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
		} catch (ExcecaoObjetoInexistente erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (ExcecaoEventoNaoAutorizado erro) { // Evento Nao Autorizado na montagem do template
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (Throwable erro) {
			erroThrowable = erro;
		}

		// Two frame flags, all false; the result page passes three.
		boolean[] clearFrames = {false, false};

		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			// A failed write here is dropped without logging, unlike the other pages.
			saidaResposta(textoPagina, response);
		} catch (IOException e) { /* do nothing */}

		
		CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas -> montarTelaRodape -> fim");
		
	}
	
	/**
	 * Runs a query only when both dates are filled; otherwise produtos stays null and nomeLoja
	 * empty, and montarTelaDados still renders the data page with them. Each caught error becomes
	 * a one-code array {code, "", ""} and an error page built with false as its fifth argument,
	 * where the other pages pass true. If that error page also fails, whatever textoPagina held is
	 * written, which is the empty string when the data template never returned.
	 */
	private void montarTelaResultadoConsulta(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu, String codigoLoja, String todasLojas, String status, String strDataInicioRef, String strDataFimRef) {
		CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: inicio montarTelaResultadoConsulta()");
		
		String textoPagina = "";
		String nomeLoja = "";
		String[] msgsErro = null;

		Data dataIniRef = null;
		Data dataFimRef = null;
		ArrayList produtos = null;
		
		try {
			// recuperando data de inicioRef selecionada pelo usuario
			if (ehCampoPreenchido(strDataInicioRef) && ehCampoPreenchido(strDataFimRef)) {
				// Both strings must be dd/MM/yyyy; any parse failure is rethrown as ExcecaoLocal
				// with an empty code, which the outer catch turns into the error page.
				try {
					Calendar calIni = Calendar.getInstance();
					Calendar calFin = Calendar.getInstance();
					DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
					
					calIni.setTime(format.parse(strDataInicioRef));
					// Calendar months count from zero, so one is added: day 5 with Calendar.MONTH
					// 2 becomes Data(5, 3, year).
					dataIniRef = new Data(calIni.get(Calendar.DAY_OF_MONTH), (calIni.get(Calendar.MONTH) + 1), calIni.get(Calendar.YEAR));
					
					calFin.setTime(format.parse(strDataFimRef));
					dataFimRef = new Data(calFin.get(Calendar.DAY_OF_MONTH), (calFin.get(Calendar.MONTH) + 1), calFin.get(Calendar.YEAR));
				} catch (Exception erro) {
					CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: erro montarTelaResultadoConsulta() :: " + erro);
					throw new ExcecaoLocal("", erro);
				}
				
				// The status parameter must equal one of these two message texts after both are
				// trimmed; if it matches neither, no query runs and produtos stays null.
				String statusPendentes = MensagensClient.getDescricao("CONS_PROD_TRANSF_VL_RADIO_STATUS_PEND");
				String statusTransferidas = MensagensClient.getDescricao("CONS_PROD_TRANSF_VL_RADIO_STATUS_TRANSF");
				
				// Any non-blank todasLojas clears codigoLoja, so the query receives a null store
				// code and no store name is looked up.
				if(ehCampoPreenchido(todasLojas))
					codigoLoja = null;
				else {
					// An unknown code makes busca throw ExcecaoObjetoInexistente, which skips the
					// inner catch below and reaches the outer one, showing the invalid-store
					// message.
					Loja loja = FabricaDALEP.getCadastroLojas().busca(new ChaveString(codigoLoja));
					nomeLoja = loja.getNome();
				}
					
				try {
					if(status.trim().equals(statusPendentes.trim()))
						produtos = consultarProdutosSensibilizados(codigoLoja, dataIniRef, dataFimRef);
					else if(status.trim().equals(statusTransferidas.trim()))
						produtos = consultarProdutosTransferidos(codigoLoja, dataIniRef, dataFimRef);
				} catch (ExcecaoObjetoInexistente erro) {
					// Here ExcecaoObjetoInexistente from a query means no rows, so an empty list
					// is shown instead of an error; only the store lookup above maps it to the
					// invalid-store message.
					produtos = new ArrayList();
				}
			}

			textoPagina = MontadorTemplateConsultaProdutoTransfSalaoVendas.montarTelaDados(ip, idSessao, getParametros(), produtos, nomeLoja);
		
		}catch(ExcecaoObjetoInexistente erro){
			msgsErro = new String[]{"TRANSF_PROD_SALAO_VENDAS_MSG_ERRO_LOJA_INVALIDA", "", ""};
		} catch (ExcecaoLocal erro) {
			CSIDebug.println("MontadorTemplateConsultaProdutoTransfSalaoVendas :: erro montarTelaResultadoConsulta() :: " + erro.getMessage());
			msgsErro = new String[]{erro.getCodigo(), "", ""};
		} catch (ExcecaoServlet erro) {
			msgsErro = new String[]{erro.getCodigo(), "", ""};
		} catch (ExcecaoErroCAD erro) {
			msgsErro = new String[]{erro.getCodigo(), "", ""};
		} 	
		
		// Three frame flags, all false, for the error page.
		boolean[] clearFrames = {false, false, false};
		
		if (msgsErro != null) {// jah tratada no bloco catch da montagem do template
			try {
				textoPagina = MontadorTemplateConsultaProdutoTransfSalaoVendas.montarTemplatePaginaErro(getParametros(), msgsErro, clearFrames,ip, false, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println("MontadorTemplateConsultaProdutoTransfSalaoVendas :: erro montarTelaResultadoConsulta() :: " + erro.getMessage());
			}				
		}
		
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: montarTelaResultadoConsulta() :: N\u00e3o consegue montar o STREAM");
		}
		
		CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: fim montarTelaResultadoConsulta()");
	}
	
	
	
	/**
	 * Delegates to the DAL and rewraps ExcecaoErroCAD as ExcecaoLocal with the same code, so the
	 * caller shows it through its ExcecaoLocal branch. The empty list first assigned is replaced
	 * by whatever the DAL returns.
	 */
	private ArrayList consultarProdutosTransferidos(String codigoLoja, Data dataInicioRef, Data dataFimRef) throws ExcecaoLocal {
		CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: inicio consultarProdutosTransferidos");
		
		ArrayList produtosTransferidos = new ArrayList();
			
		try {
			produtosTransferidos = FabricaDALEP.getCadastroTransferenciaProdutoSalaoVendas().consultarProdutosTransferidos(codigoLoja, dataInicioRef, dataFimRef);
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: erro consultarProdutosTransferidos() :: " + erro.getMessage());
			throw new ExcecaoLocal(erro.getCodigo(), erro);
		}
		
		CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: fim consultarProdutosTransferidos");
		
		return produtosTransferidos;
	}
	
	/**
	 * True only for a non-null string holding some non-whitespace character; null, empty or blank
	 * input such as three spaces gives false.
	 */
	private boolean ehCampoPreenchido(String campo) {
		boolean retorno = false;
		
		if(!(campo == null) && !(campo.trim().equals("")))
			retorno = true;
		
		return retorno;
	}
	

	/**
	 * Renders the outer frame on first access, calling getServletManager() and then reading the
	 * static ServletManagerSP.getParametros(), where the other pages use getParametros().
	 * Exceptions go through tratarExcecaoServlet into message codes; other Throwables, such as
	 * Errors, take the second branch, which builds the error page with the same call.
	 */
	private void montarTelaFrame(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu) {
		CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: inicio montarTelaFrame()");

		//Initilizing...
		String textoPagina = "";

		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {
			getServletManager();
			textoPagina = MontadorTemplateConsultaProdutoTransfSalaoVendas.montarTemplateTelaFrame(ServletManagerSP.getParametros(), idSessao, ip, codOpcaoMenu);			
			CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: montou template frame parametros");
		} catch(Exception erro) {
			CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas:: erro na montagem do template :: " + erro.getMessage());
			msgsErro = tratarExcecaoServlet(erro);
		} catch (Throwable erro) {
			CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas:: erro na montagem do template :: " + erro.getMessage());
			erroThrowable = erro;
		}
		//Se ocorrer erro deve montar pagina de erro
		boolean[] clearFrames = { false, false };
		if (msgsErro != null){
			CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: redirecionado para a pagina de erro");
			try {
				// The error page here is built with true as its fifth argument, as in the
				// parameter form.
				textoPagina = MontadorTemplateConsultaProdutoTransfSalaoVendas.montarTemplatePaginaErro(getParametros(), msgsErro, clearFrames, ip, true, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println("MontadorTemplateConsultaProdutoTransfSalaoVendas :: erro montarTelaResultadoInclusao() :: " + erro.getMessage());
			}	
		}else if (erroThrowable != null) {
			CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: redirecionado para a pagina de erro");
			try {
				textoPagina = MontadorTemplateConsultaProdutoTransfSalaoVendas.montarTemplatePaginaErro(getParametros(), msgsErro, clearFrames, ip, true, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println("MontadorTemplateConsultaProdutoTransfSalaoVendas :: erro montarTelaResultadoInclusao() :: " + erro.getMessage());
			}	
		}
		//Escreve mensagem no browser.
		try {
			saidaResposta(textoPagina, response);
			CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: escreveu no response");
		} catch (IOException e) {	
			CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: erro ao escrever no response :: " + e.getMessage());
		}
		CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: fim montarTelaFrame()");
	
	
	}// fim do montarTelaFrame()


	
	/**
	 * Renders the parameter form; msgsErro is still null when passed to the template.
	 * habilitarTodasLojas is evaluated as an argument inside the try, so its
	 * ExcecaoObjetoInexistente or ExcecaoErroCAD lands in the catch(Exception) branch and produces
	 * the error page.
	 */
	private void montarTelaParam(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu) {
		CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: inicio montarParam()");

		String textoPagina = "";
		String[] msgsErro = null;		
		Throwable erroThrowable = null;

		try {
			//Monta tela de parametros
			textoPagina = 
				MontadorTemplateConsultaProdutoTransfSalaoVendas.montarTemplateTelaParam(request, getParametros(), idSessao, ip, msgsErro,codOpcaoMenu, habilitarTodasLojas());
			CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: montarTelaParam() :: html montado");
		} catch(Exception erro) {
			CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: erro montarTelaParam() :: " + erro.getMessage());
			msgsErro = tratarExcecaoServlet(erro);
		} catch(Throwable erro) {
			CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: erro montarTelaParam() :: " + erro.getMessage());
			erroThrowable = erro;
		}
		//Se ocorrer erro deve montar pagina de erro
		boolean[] clearFrames = { false, false };
		if (msgsErro != null) {
			try {
				textoPagina = MontadorTemplateConsultaProdutoTransfSalaoVendas.montarTemplatePaginaErro( getParametros(), msgsErro, clearFrames, ip, true, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println("MontadorTemplateConsultaProdutoTransfSalaoVendas :: erro montarTelaParam() :: " + erro.getMessage());
			}	
		} else if (erroThrowable != null) {
			try {
				textoPagina = MontadorTemplateConsultaProdutoTransfSalaoVendas.montarTemplatePaginaErro( getParametros(), msgsErro, clearFrames, ip, true, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println("MontadorTemplateConsultaProdutoTransfSalaoVendas :: erro montarTelaParam() :: " + erro.getMessage());
			}	
		}
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException ignore) { // Nao consegue montar o stream
			CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: erro montarTelaParam() :: " + ignore.getMessage());
		}
	}

	/**
	 * Enables the all-stores choice only when the session user's associated store count equals the
	 * total store count: a user linked to 12 of 12 stores gets true, 11 of 12 gets false.
	 */
	private boolean habilitarTodasLojas() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		boolean retorno = false;
		
		Usuario usuario = getParametros().getSessao().getUsuario();
		int qtdLojas = (FabricaDALEP.getCadastroLojas().buscaQuantidadeLojas());
		
		if(usuario.getNumeroLojasAssociado() == qtdLojas)
			retorno = true;
			
		return retorno;
	}
	
	/**
	 * Same shape as consultarProdutosTransferidos: calls the DAL's consultarProdutosSensibilizados
	 * with false as its last argument and rewraps ExcecaoErroCAD as ExcecaoLocal with the same
	 * code.
	 */
	private ArrayList consultarProdutosSensibilizados(String codigoLoja, Data dataInicioRef, Data dataFimRef) throws ExcecaoLocal {
		CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: inicio consultarProdutosTransfSalaoVendas");
		
		ArrayList produtosSensibilizados = new ArrayList();
			
		try {
			produtosSensibilizados = FabricaDALEP.getCadastroTransferenciaProdutoSalaoVendas().consultarProdutosSensibilizados(codigoLoja, dataInicioRef, dataFimRef, false);
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: erro consultarProdutosTransfSalaoVendas() :: " + erro.getMessage());
			throw new ExcecaoLocal(erro.getCodigo(), erro);
		}
		
		CSIDebug.println("ServletFrameConsultaProdutoTransfSalaoVendas :: fim consultarProdutosTransfSalaoVendas");
		
		return produtosSensibilizados;
	}
}
