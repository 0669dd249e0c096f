/*
 * Serves a registration screen for MensagemTroca records keyed by coupon type and message
 * position. The operacao request parameter picks one of five actions: drawing the frame, drawing
 * the parameter form, inserting, updating or looking up a record. Each screen method builds HTML
 * through MontadorTemplateCadastroMensagemTroca and writes it with saidaResposta. When a step
 * fails, the method rebuilds the parameter form with an error array whose first slot holds the
 * error code. Insert and update go through FabricaDALEP inside a transaction, and both first call
 * consultaMensagemTroca to refuse a second record for the same type and position.
 */
package com.fensaro.components.sp.servlet.valeTroca;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.ServletManagerSP;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.mensagemTroca.MensagemTroca;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletFrameCadastroMensagemTroca extends ServletSP {

	private static final long serialVersionUID = 2876823483825806042L;

	/**
	 * Message code used when another record already holds the same coupon type and position.
	 */
	private static final String ERRO_DUPLICIDADE =
		"CAD_MENSAGEM_TROCA_MSG_ERRO_DUPLICIDADE";	

	/**
	 * Shared by every instance of this servlet and built in init only while still null.
	 */
	private static ParametrosClient parametros;

	/**
	 * Reads the host, port and name of three servers from ParametrosGerais and wraps each in a
	 * ServidorRMI for the shared ParametrosClient.
	 */
	public void init() throws ServletException {
		try {
			CSIDebug.println("ServletFrameCadastroMensagemTroca :: inicio init()");

			String ipServidorSP =
				ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			String portaServidorSP =
				ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
			String nomeServidorSP =
				ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_SP");

			String ipServidorCTE =
				ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_CONSTANTES");
			String portaServidorCTE =
				ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONSTANTES");
			String nomeServidorCTE =
				ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONSTANTES");

			String ipServidorAcesso =
				ParametrosGerais.getDescricao("CONS_IP_SERVIDOR__CONTROLE_ACESSO");
			String portaServidorAcesso =
				ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONTROLE_ACESSO");
			String nomeServidorAcesso =
				ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONTROLE_ACESSO");

			// The null check keeps the first client built, so a later init on another instance
			// reads the settings again but does not replace it.
			if (parametros == null)
				parametros =
					new ParametrosClient(
						new ServidorRMI(ipServidorSP, portaServidorSP, nomeServidorSP),
						new ServidorRMI(ipServidorCTE, portaServidorCTE, nomeServidorCTE),
						new ServidorRMI(
							ipServidorAcesso,
							portaServidorAcesso,
							nomeServidorAcesso));

		} catch (ExcecaoLocal erro) {
			// The error is only logged, so init returns normally and parametros stays null.
			CSIDebug.println("ServletFrameCadastroMensagemTroca :: erro init() :: " + erro);
		}
		CSIDebug.println("ServletFrameCadastroMensagemTroca :: fim init()");
	}

	/**
	 * Reads every form field up front, then dispatches on operacao, compared without regard to
	 * case. A value matching none of the four names writes no body, leaving only the content type
	 * set.
	 */
	public void executar(HttpServletRequest request, HttpServletResponse response) {

		CSIDebug.println("ServletFrameCadastroMensagemTroca :: inicio executar()");

		response.setContentType("text/html");

		// The ip passed to every template comes from a ServletParametroSP constant, not from the
		// request.
		String ip = ServletParametroSP.IP;

		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		String operacao = request.getParameter("operacao");


		String identificador = request.getParameter("identificador");
		String tipoCupom = request.getParameter("tipocupom");
		String posicao = request.getParameter("posicao");
		String textoMensagem = request.getParameter("textomensagem");
		String numeroVersao = request.getParameter("numeroversao");		
		
		// The null test must come first because the other branches call equalsIgnoreCase on
		// operacao.
		if (operacao == null) {
			montarTelaFrame(request, response, ip, idSessao, codOpcaoMenu);
		} else if (operacao.equalsIgnoreCase("OPER_MONTAR_PARAMETROS")) {
			montarTelaParam(
				request,
				response,
				ip,
				idSessao,
				codOpcaoMenu,				
				tipoCupom,
				posicao,
				textoMensagem);
		} else if (operacao.equalsIgnoreCase("OPER_CADASTRAR_MENSAGEM_TROCA")) {
			montarTelaResultadoInclusao(
				request,
				response,
				ip,
				idSessao,
				codOpcaoMenu,
				tipoCupom,
				posicao,
				textoMensagem);
		} else if (operacao.equalsIgnoreCase("OPER_ALTERAR_MENSAGEM_TROCA")) {
			montarTelaResultadoAlteracao(
				request,
				response,
				ip,
				idSessao,
				codOpcaoMenu,
				identificador,
				tipoCupom,
				posicao,
				textoMensagem,
				numeroVersao);
		} else if (operacao.equalsIgnoreCase("OPER_CONSULTAR_MENSAGEM_TROCA")) {
			montarTelaResultadoConsulta(
				request,
				response,
				ip,
				idSessao,
				codOpcaoMenu,				
				tipoCupom,
				posicao);
		}
		CSIDebug.println("ServletFrameCadastroMensagemTroca :: fim executar()");
	}

	
	/**
	 * Inserts the record, then redraws the parameter form with the entered values. The last two
	 * template flags are true,false after success and false,true when msgsErro is filled.
	 * Identifier and version go in as empty strings.
	 */
	private void montarTelaResultadoInclusao(		
	HttpServletRequest request,
	HttpServletResponse response,
	String ip,
	String idSessao,
	String codOpcaoMenu,	
	String tipoCupom,
	String posicao,
	String textoMensagem){

		CSIDebug.println(
			"ServletFrameCadastroMensagemTroca :: inicio montarTelaResultadoInclusao()");

		String textoPagina = "";
		String[] msgsErro = null;

		try {			
			incluirMensagemTroca(tipoCupom, posicao, textoMensagem);

			// The insert is already committed when this runs, so a template failure here shows the
			// error form even though the record was saved.
			textoPagina =
					MontadorTemplateCadastroMensagemTroca.montarTemplateTelaParam(
						request,
						getParametros(),
						idSessao,
						ip,
						msgsErro,
						codOpcaoMenu,
						"",	
						tipoCupom,
						posicao,
						textoMensagem,
						"",
						true,
						false);


		} catch (ExcecaoLocal erro) {
			CSIDebug.println(
				"ServletFrameCadastroMensagemTroca :: erro :: " + erro.getMessage());
				// Each error becomes a three-slot array with the code first and the other two
				// slots empty.
				msgsErro = new String[] { erro.getCodigo(), "", "" };
		} catch (ExcecaoServlet erro) {
			CSIDebug.println(
				"ServletFrameCadastroMensagemTroca :: erro :: " + erro.getMessage());
			msgsErro = new String[] { erro.getCodigo(), "", "" };
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println(
				"ServletFrameCadastroMensagemTroca :: erro :: " + erro.getMessage());
				msgsErro = new String[] { erro.getCodigo(), "", "" };
		}

		if (msgsErro != null) {
			try {
				textoPagina =
					MontadorTemplateCadastroMensagemTroca.montarTemplateTelaParam(
						request,
						getParametros(),
						idSessao,
						ip,
						msgsErro,
						codOpcaoMenu,
						"",	
						tipoCupom,
						posicao,
						textoMensagem,
						"",
						false,
						true);
			} catch (ExcecaoP2k erro) {
				// If the error form also fails, textoPagina is still the empty string and an empty
				// body is written.
				CSIDebug.println(
					"ServletFrameCadastroMensagemTroca :: erro montarTelaResultadoInclusao() :: "
						+ erro.getMessage());
			}
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"ServletFrameCadastroMensagemTroca :: erro montarTelaResultadoInclusao() :: Não consegue montar o STREAM");
		}

		CSIDebug.println(
			"ServletFrameCadastroRegimeEspecial :: fim montarTelaResultadoInclusao()");		
		
	}

	
	
	/**
	 * Follows the same flow as inclusion for an existing record. It also passes identificador and
	 * numeroVersao through to the template, so the redrawn form keeps them after both success and
	 * failure.
	 */
	private void montarTelaResultadoAlteracao(
		HttpServletRequest request,
		HttpServletResponse response,
		String ip,
		String idSessao,
		String codOpcaoMenu,
		String identificador,	
		String tipoCupom,
		String posicao,
		String textoMensagem,
		String numeroVersao) {

		CSIDebug.println(
			"ServletFrameCadastroRegimeEspecial :: inicio montarTelaResultadoAlteracao()");

		String textoPagina = "";
		String[] msgsErro = null;

		try {			
			alterarMensagemTroca(identificador, tipoCupom, posicao, textoMensagem, numeroVersao);

			textoPagina =
					MontadorTemplateCadastroMensagemTroca.montarTemplateTelaParam(
						request,
						getParametros(),
						idSessao,
						ip,
						msgsErro,
						codOpcaoMenu,
						identificador,	
						tipoCupom,
						posicao,
						textoMensagem,
						numeroVersao,
						true,
						false);


		} catch (ExcecaoLocal erro) {
			CSIDebug.println(
				"ServletFrameCadastroRegimeEspecial :: erro :: " + erro.getMessage());
				msgsErro = new String[] { erro.getCodigo(), "", "" };
		} catch (ExcecaoServlet erro) {
			CSIDebug.println(
				"ServletFrameCadastroRegimeEspecial :: erro :: " + erro.getMessage());
			msgsErro = new String[] { erro.getCodigo(), "", "" };
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println(
				"ServletFrameCadastroRegimeEspecial :: erro :: " + erro.getMessage());
				msgsErro = new String[] { erro.getCodigo(), "", "" };
		}

		if (msgsErro != null) {
			try {
				textoPagina =
					MontadorTemplateCadastroMensagemTroca.montarTemplateTelaParam(
						request,
						getParametros(),
						idSessao,
						ip,
						msgsErro,
						codOpcaoMenu,
						identificador,	
						tipoCupom,
						posicao,
						textoMensagem,
						numeroVersao,
						false,
						true);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println(
					"ServletFrameCadastroRegimeEspecial :: erro montarTelaResultadoAlteracao() :: "
						+ erro.getMessage());
			}
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"ServletFrameCadastroRegimeEspecial :: montarTelaResultadoAlteracao() :: Não consegue montar o STREAM");
		}

		CSIDebug.println("ServletFrameCadastroRegimeEspecial :: fim montarTelaResultadoAlteracao()");
	}	
	
	
	/**
	 * Looks up by coupon type and position and fills the form from the stored record. A miss is
	 * not treated as an exception: it shows the NENHUM_REGISTRO code with empty identifier, text
	 * and version.
	 */
	private void montarTelaResultadoConsulta(
		HttpServletRequest request,
		HttpServletResponse response,
		String ip,
		String idSessao,
		String codOpcaoMenu,
		String tipoCupom,
		String posicao) {
			
			CSIDebug.println(
				"ServletFrameCadastroMensagemTroca :: inicio montarTelaResultadoConsulta()");
				
			String textoPagina = "";
			String[] msgsErro = null;
			
			try {
				MensagemTroca mensagem = consultaMensagemTroca(tipoCupom, posicao);																		 
				if (mensagem != null) {
					// Numeric fields of the record are turned into strings by concatenating them
					// with an empty string.
					textoPagina = MontadorTemplateCadastroMensagemTroca.montarTemplateTelaParam(
						request,
						getParametros(),
						idSessao,
						ip,
						msgsErro,
						codOpcaoMenu,
						mensagem.getIdentificador() + "",
						mensagem.getTipoCupom() + "",
						mensagem.getPosicaoMensagem() + "",
						mensagem.getTextoMensagem(),
						mensagem.getNumeroVersao() + "",
						false,
						false);
				} else {
					// Uses the same three-slot layout as the error arrays and the same false,true
					// flags, so the template shows it like an error.
					String[] msgNenhumRegistro = 
						{ "CAD_MENSAGEM_TROCA_MSG_NENHUM_REGISTRO",
							"",
							"" };

					textoPagina =
						MontadorTemplateCadastroMensagemTroca.montarTemplateTelaParam(
							request,
							getParametros(),
							idSessao,
							ip,
							msgNenhumRegistro,
							codOpcaoMenu,
							"",
							tipoCupom,
							posicao,
							"",
							"",
							false,
							true);							
				}
			} catch (ExcecaoLocal erro) {
				CSIDebug.println(
					"ServletFrameCadastroMensagemTroca :: erro montarTelaResultadoConsulta() :: " + erro.getMessage());
					msgsErro = new String[] { erro.getCodigo(), "", "" };
			} catch (ExcecaoServlet erro) {
				// These two paths set the code without logging anything.
				msgsErro = new String[] { erro.getCodigo(), "", "" };
			} catch (ExcecaoErroCAD erro) {
				msgsErro = new String[] { erro.getCodigo(), "", "" };
			}
			
			if (msgsErro != null) {
				try {
					textoPagina = MontadorTemplateCadastroMensagemTroca.montarTemplateTelaParam(
						request,
						getParametros(),
						idSessao,
						ip,
						msgsErro,
						codOpcaoMenu,
						"",
						tipoCupom,
						posicao,
						"",
						"",
						false,
						true);
				} catch (ExcecaoP2k erro) {
					CSIDebug.println(
						"ServletFrameCadastroMensagemTroca :: erro montarTelaResultadoConsulta() :: "
							+ erro.getMessage());
				}
			}
			
			try {
				saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug.println(
					"ServletFrameCadastroMensagemTroca :: montarTelaResultadoConsulta() :: Não consegue montar o STREAM");
			}
			
			CSIDebug.println("ServletFrameCadastroMensagemTroca :: fim montarTelaResultadoConsulta()");
			
		}

	/**
	 * Draws the outer frame from ServletManagerSP.getParametros() rather than getParametros(). On
	 * failure it falls back to the parameter form with coupon type and position both "0".
	 */
	private void montarTelaFrame(
		HttpServletRequest request,
		HttpServletResponse response,
		String ip,
		String idSessao,
		String codOpcaoMenu) {
		CSIDebug.println("ServletFrameCadastroMensagemTroca :: inicio montarTelaFrame()");

		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {
			this.getServletManager();
			textoPagina =
				MontadorTemplateCadastroMensagemTroca.montarTemplateTelaFrame(
					ServletManagerSP.getParametros(),
					idSessao,
					ip,
					codOpcaoMenu);
		} catch (Exception erro) {
			CSIDebug.println(
				"ServletFrameCadastroMensagemTroca:: erro montarTelaFrame() :: " + erro.getMessage());
			// Any Exception is turned into message codes by tratarExcecaoServlet, while other
			// Throwables such as Errors are only kept in erroThrowable.
			msgsErro = tratarExcecaoServlet(erro);
		} catch (Throwable erro) {
			CSIDebug.println(
				"ServletFrameCadastroMensagemTroca:: erro montarTelaFrame() :: " + erro.getMessage());
			erroThrowable = erro;
		}

		if (msgsErro != null) {			
			try {				
				textoPagina =
					MontadorTemplateCadastroMensagemTroca.montarTemplateTelaParam(
						request,
						getParametros(),
						idSessao,
						ip,
						msgsErro,
						codOpcaoMenu,	
						"",		
						"0",
						"0",
						"",
						"",
						false,
						true);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println(
					"ServletFrameCadastroMensagemTroca :: erro montarTelaFrame() :: "
						+ erro.getMessage());
			}						
		} else if (erroThrowable != null) {
			try {
				textoPagina =
					MontadorTemplateCadastroMensagemTroca.montarTemplateTelaParam(
						request,
						getParametros(),
						idSessao,
						ip,
						msgsErro,
						codOpcaoMenu,	
						"",		
						"0",
						"0",
						"",
						"",
						false,
						true);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println(
					"ServletFrameCadastroMensagemTroca :: erro montarTelaFrame() :: "
						+ erro.getMessage());
			}
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"ServletFrameCadastroMensagemTroca :: erro montarTelaFrame() :: "
					+ e.getMessage());
		}

		CSIDebug.println("ServletFrameCadastroMensagemTroca :: fim montarTelaFrame()");
	}


	/**
	 * Redraws the parameter form with whatever the request sent, using both flags false and an
	 * empty identifier and version. Errors follow the same Exception/Throwable split as
	 * montarTelaFrame.
	 */
	private void montarTelaParam(
		HttpServletRequest request,
		HttpServletResponse response,
		String ip,
		String idSessao,
		String codOpcaoMenu,		
		String tipoCupom,
		String posicao,
		String textoMensagem) {
		CSIDebug.println("ServletFrameCadastroMensagemTroca :: inicio montarParam()");

		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {
			textoPagina =
				MontadorTemplateCadastroMensagemTroca.montarTemplateTelaParam(
					request,
					getParametros(),
					idSessao,
					ip,
					msgsErro,
					codOpcaoMenu,
					"",	
					tipoCupom,
					posicao,
					textoMensagem,
					"",
					false,
					false);
		} catch (Exception erro) {
			CSIDebug.println(
				"ServletFrameCadastroMensagemTroca :: erro montarTelaParam() :: " + erro.getMessage());
			msgsErro = tratarExcecaoServlet(erro);
		} catch (Throwable erro) {
			CSIDebug.println(
				"ServletFrameCadastroMensagemTroca :: erro montarTelaParam() :: " + erro.getMessage());
			erroThrowable = erro;
		}

		if (msgsErro != null) {
			try {
				textoPagina =
					MontadorTemplateCadastroMensagemTroca.montarTemplateTelaParam(
						request,
						getParametros(),
						idSessao,
						ip,
						msgsErro,
						codOpcaoMenu,
						"",	
						tipoCupom,
						posicao,
						textoMensagem,
						"",
						false,
						true);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println(
					"ServletFrameCadastroMensagemTroca :: erro montarTelaParam() :: "
						+ erro.getMessage());
			}
		} else if (erroThrowable != null) {
			try {
				textoPagina =
					MontadorTemplateCadastroMensagemTroca.montarTemplateTelaParam(
						request,
						getParametros(),
						idSessao,
						ip,
						msgsErro,
						codOpcaoMenu,
						"",	
						tipoCupom,
						posicao,
						textoMensagem,
						"",
						false,
						true);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println(
					"ServletFrameCadastroMensagemTroca :: erro montarTelaParam() :: "
						+ erro.getMessage());
			}
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"ServletFrameCadastroMensagemTroca :: erro montarTelaParam() :: "
					+ e.getMessage());
		}

		CSIDebug.println("ServletFrameCadastroMensagemTroca :: fim montarParam()");
	}

	/**
	 * Opens the transaction before the duplicate lookup, so the lookup, insert and commit all run
	 * inside it. A duplicate or a DAL error rolls back and is rethrown as ExcecaoLocal carrying
	 * the original code, which the caller puts in its error array.
	 */
	private void incluirMensagemTroca(String tipoCupom, String posicao, String textoMensagem) throws ExcecaoLocal {
		
		CSIDebug.println("ServletFrameCadastroMensagemTroca :: inicio incluirMensagemTroca()");

		try {
			FabricaDALEP
				.getBancoEP()
				.beginTransaction(7);
			
			MensagemTroca mensagem = consultaMensagemTroca(tipoCupom, posicao);
			
			// A record already listed for this type and position blocks the insert; the throw is
			// caught below so the transaction is rolled back.
			if (mensagem != null) {
				throw new ExcecaoObjetoJaExistente(ERRO_DUPLICIDADE);
			}

			// Identifier 0 is given here, and validarRNsMensagemTroca sets version 0 on the new
			// record.
			mensagem = validarRNsMensagemTroca(0, tipoCupom, posicao, textoMensagem);

			FabricaDALEP.getCadastroMensagemTroca().inclui(mensagem);
			FabricaDALEP.getBancoEP().commitTransaction();

		} catch (ExcecaoObjetoJaExistente erro) {
			CSIDebug.println("ServletFrameCadastroMensagemTroca :: erro incluirMensagemTroca() :: " + erro.getMessage());
			FabricaDALEP.getBancoEP().rollbackTransaction();
			throw new ExcecaoLocal(erro.getCodigo(), erro);
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println("ServletFrameCadastroMensagemTroca :: erro incluirMensagemTroca() :: " + erro.getMessage());
			FabricaDALEP.getBancoEP().rollbackTransaction();
			throw new ExcecaoLocal(erro.getCodigo(), erro);
		}

		CSIDebug.println("ServletFrameCadastroMensagemTroca :: fim incluirMensagemTroca()");
		
	}

	/**
	 * Unlike insertion, the duplicate check and the object building happen before
	 * beginTransaction, so only atualiza and the commit run inside the transaction.
	 */
	private void alterarMensagemTroca(
		String identificador,
		String tipoCupom,
		String posicao,
		String textoMensagem,
		String numeroVersao) throws ExcecaoLocal {
		
		CSIDebug.println("ServletFrameCadastroMensagemTroca :: inicio alterarMensagemTroca()");

		try {
			// A non-numeric identificador raises NumberFormatException here, which propagates out
			// of this method.
			long idMensagem = Long.parseLong(identificador);
			
			MensagemTroca mensagem = consultaMensagemTroca(tipoCupom, posicao);
			
			// A record found at the same type and position is a duplicate only if it is a
			// different record. Editing id 5 while (tipo 1, posicao 2) holds id 5 passes; if that
			// pair holds id 8, the update is refused.
			if (mensagem != null && mensagem.getIdentificador() != idMensagem) {
				throw new ExcecaoObjetoJaExistente(ERRO_DUPLICIDADE);
			}

			mensagem = validarRNsMensagemTroca(idMensagem, tipoCupom, posicao, textoMensagem);
			
			// Replaces the version 0 set by validarRNsMensagemTroca with the version the form sent
			// back.
			mensagem.setNumeroVersao(Integer.parseInt(numeroVersao));

			FabricaDALEP
				.getBancoEP()
				.beginTransaction(7);
				
			FabricaDALEP.getCadastroMensagemTroca().atualiza(mensagem);
			FabricaDALEP.getBancoEP().commitTransaction();

		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(
				"ServletFrameCadastroMensagemTroca :: erro alterarMensagemTroca() :: "
					+ erro.getMessage());
			FabricaDALEP.getBancoEP().rollbackTransaction();
			throw erro;
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println(
				"ServletFrameCadastroMensagemTroca :: erro alterarMensagemTroca() :: "
					+ erro.getMessage());
			FabricaDALEP.getBancoEP().rollbackTransaction();
			throw new ExcecaoLocal(erro.getCodigo(), erro);
		}

		CSIDebug.println("ServletFrameCadastroMensagemTroca :: fim alterarMensagemTroca()");
	}

	/**
	 * Only converts coupon type and position with Integer.parseInt and builds the record with the
	 * given identifier and version 0. The text is passed unchanged and no other rule is checked,
	 * so a non-numeric field fails with NumberFormatException.
	 */
	private MensagemTroca validarRNsMensagemTroca(
		long identificador, 
		String tipoCupom,
		String posicao,			
		String textoMensagem) throws ExcecaoLocal {

		CSIDebug.println("ServletFrameCadastroMensagemTroca :: inicio validarRNsMensagemTroca");			

		MensagemTroca mensagem = null;

		int tpCupom = Integer.parseInt(tipoCupom);
		int posCupom = Integer.parseInt(posicao);												
						
		mensagem = new MensagemTroca(identificador, tpCupom, posCupom, textoMensagem, 0);

		CSIDebug.println("ServletFrameCadastroMensagemTroca :: fim validarRNsMensagemTroca");
		
		return mensagem;
		
	}

	/**
	 * Returns the first record listed for the numeric type and position, or null when the list is
	 * null or empty. DAL errors are rewrapped as ExcecaoLocal with their code.
	 */
	private MensagemTroca consultaMensagemTroca(String tpCupom, String posMensagem) throws ExcecaoLocal {
		
		MensagemTroca mensagem = null;
		
		// Parsing happens before the try, so non-numeric input surfaces as NumberFormatException
		// rather than ExcecaoLocal.
		int tipo = Integer.parseInt(tpCupom);
		int posicao = Integer.parseInt(posMensagem);
		
		try {
			ArrayList mensagens = FabricaDALEP.getCadastroMensagemTroca().listaMensagensTrocaTipoCupomPosicao(
						tipo, posicao
					);
					
			if (mensagens != null && mensagens.size() > 0) {
				// Only the first element is used, and any further records for the same pair are
				// ignored.
				mensagem = (MensagemTroca) mensagens.iterator().next();
			}				
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println("ServletFrameCadastroMensagemTroca :: erro consultaMensagemTroca() :: " + erro.getMessage());
			throw new ExcecaoLocal(erro.getCodigo(), erro);
		}
		
		return mensagem;		
	}
}
