/*
 * Serves the ECF authorization screen. executar reads the operacao request parameter and routes to
 * one of four page builders. Each builder asks MontadorTemplateAutorizacaoECF for HTML and writes
 * it with saidaResposta. With no operacao it builds the frame; OPER_MONTAR_BOTOES builds the
 * button area; OPER_CONSULTAR_ECFS_AUTORIZAVEIS lists the ECFs returned by buscaAutorizaveis;
 * OPER_AUTORIZAR_ECFS calls autoriza on the submitted values inside a database transaction and
 * then shows that list again. Every builder follows one pattern: a failure becomes a message array
 * or a kept throwable, the page text is replaced by an error page, and the response is written
 * even if building that error page failed.
 */
package com.fensaro.components.sp.servlet.ecf;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.ServletManagerSP;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
* Servlet responsável pela montagem da página de autorização de ECFs
*/
public class ServletFrameAutorizacaoECF extends ServletSP {
	
	private static final long serialVersionUID = 2674136792599427537L;
	
	private static final String DEBUG_TEXT    = "ServletFrameAutorizacaoECF :: ";
	
	/**
	 * Message keys placed in the first slot of the error array given to montarTemplatePaginaErro;
	 * each array built from them is {key, exception code, empty string}.
	 */
	private static final String MSG_ERRO_LOJA_INVALIDA 			= "AUTORIZACAO_ECF_ERRO_LOJA_INVALIDA";
	private static final String MSG_ERRO_NENHUM_SELECIONADO 	= "AUTORIZACAO_ECF_MSG_NAO_HA_SELECIONADOS";	
	private static final String MSG_ERRO_ACESSO_DADOS 			= "AUTORIZACAO_ECF_ERRO_ACESSO_DADOS";
	private static final String MSG_ERRO_ECF_INEXISTENTE 		= "AUTORIZACAO_ECF_ERRO_INEXISTENTE";

	/** 
	 * Parâmetros gerais para o servlet manager
	 */
	private static ParametrosClient parametros;

	/**
	 * Inicializa os parâmetros estáticos
	 */
	public void init() throws ServletException {
		CSIDebug.println(DEBUG_TEXT+"init() :: INICIO");
		
		// All nine server settings are read on every init, but the client is built only while the
		// static field is still null, so later instances of this servlet reuse the first one. If a
		// lookup or a constructor throws ExcecaoLocal, the error is only logged, init returns
		// normally and parametros keeps its previous value, which is null on the first run.
		try {
			String ipServidorSP  = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
		    String portaServidorSP   = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");         				   
		    String nomeServidorSP    = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_SP");
		    String ipServidorCTE = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_CONSTANTES");
		    String portaServidorCTE   = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONSTANTES");         				   
		    String nomeServidorCTE    = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONSTANTES");
		    String ipServidorAcesso      = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR__CONTROLE_ACESSO"); 		   
		    String portaServidorAcesso   = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONTROLE_ACESSO");         				   
		    String nomeServidorAcesso    = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONTROLE_ACESSO");
		
			if (parametros == null) {
				parametros = new ParametrosClient (	new ServidorRMI(ipServidorSP, portaServidorSP, nomeServidorSP),
								  				   	new ServidorRMI(ipServidorCTE, portaServidorCTE, nomeServidorCTE),
								  				   	new ServidorRMI(ipServidorAcesso, portaServidorAcesso, nomeServidorAcesso)
				);
			}		
		} catch (ExcecaoLocal erro) {
			CSIDebug.println(DEBUG_TEXT+"init() :: ERRO :: "+erro);
			CSIDebug.println(erro);
		}
		CSIDebug.println(DEBUG_TEXT+"init() :: FIM");		
	}

	/**
	 * @see com.fensaro.components.sp.servlet.ServletSP#executar(HttpServletRequest,HttpServletResponse)
	 */
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println(DEBUG_TEXT+"executar() :: INICIO");

		response.setContentType("text/html");
		// ip comes from the ServletParametroSP.IP constant rather than from the request, so every
		// page built here gets the same value.
		String ip					= ServletParametroSP.IP;
		String idSessao 			= request.getParameter(ServletParametroSP.NA_IDSESSAO);		
		String codOpcaoMenu 		= request.getParameter ("OPCAO_MENU");
		String operacao = request.getParameter("operacao");
		// Matching is case-insensitive. An absent operacao builds the frame, and a value matching
		// none of the four branches leaves the response with only its content type set.
		if (operacao == null)
			montarTelaFrame (request, response, ip, idSessao, codOpcaoMenu);
		else if (operacao.equalsIgnoreCase("OPER_MONTAR_BOTOES"))
			montarTelaBotoes (request, response, ip, idSessao, codOpcaoMenu);
		else if (operacao.equalsIgnoreCase("OPER_AUTORIZAR_ECFS"))
			montarTelaResultadoAutorizacao (request, response, ip, idSessao, codOpcaoMenu);
		else if (operacao.equalsIgnoreCase("OPER_CONSULTAR_ECFS_AUTORIZAVEIS"))
			montarTelaResultadoConsulta (request, response, ip, idSessao, codOpcaoMenu);
		CSIDebug.println(DEBUG_TEXT+"executar() :: FIM");
	}
	
	/**
	 * Método responsável pela montagem da tela, quando se chama a tela pela primeira vez
	 * @param request
	 * @param response
	 * @param ip
	 * @param idSessao
	 * @param codOpcaoMenu
	 */
	private void montarTelaFrame(HttpServletRequest request,HttpServletResponse response,String ip,String idSessao,String codOpcaoMenu){
		CSIDebug.println(DEBUG_TEXT+"montarTelaFrame() :: INICIO");
		
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		try {
			// getServletManager is called before the template reads
			// ServletManagerSP.getParametros(); its return value is not kept.
			super.getServletManager();			
			textoPagina = MontadorTemplateAutorizacaoECF.montarTemplateTelaFrame(ServletManagerSP.getParametros(), idSessao, ip, codOpcaoMenu);
		} catch (Exception erro) {
			CSIDebug.println(DEBUG_TEXT+"montarTelaFrame() :: ERRO :: "+erro);
			msgsErro = super.tratarExcecaoServlet (erro);
			
		} catch (Throwable erro) {
			CSIDebug.println(DEBUG_TEXT+"montarTelaFrame() :: ERRO :: "+erro);
			erroThrowable = erro;
		}
		
		boolean[] clearFrames = {false, false};
		// If montarTemplatePaginaErro itself throws ExcecaoP2k, textoPagina keeps its initial
		// empty string and an empty body is written.
		if (msgsErro != null) {
			try {
				textoPagina = MontadorTemplateAutorizacaoECF.montarTemplatePaginaErro(super.getParametros(), msgsErro, clearFrames, ip, true, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println(DEBUG_TEXT+"montarTelaFrame() :: ERRO :: "+erro);
				CSIDebug.println(erro);
			}
		} else if (erroThrowable != null) {
			try {
				textoPagina = MontadorTemplateAutorizacaoECF.montarTemplatePaginaErro(super.getParametros(), msgsErro, clearFrames, ip, true, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println(DEBUG_TEXT+"montarTelaFrame() :: ERRO :: "+erro);
				CSIDebug.println(erro);
			}
		}	
		
		try {
			super.saidaResposta(textoPagina, response);
		} catch (IOException erro) {
			CSIDebug.println(DEBUG_TEXT+"montarTelaFrame() :: ERRO :: "+erro);
			CSIDebug.println(erro);
		}
		CSIDebug.println(DEBUG_TEXT+"montarTelaFrame() :: FIM");
		
	}
	
	/**
	 * Método responsável pela montagem dos botões da tela
	 * @param request
	 * @param response
	 * @param ip
	 * @param idSessao
	 * @param codOpcaoMenu
	 */
	private void montarTelaBotoes (HttpServletRequest request,HttpServletResponse response,String ip,String idSessao,String codOpcaoMenu){
		CSIDebug.println(DEBUG_TEXT+"montarTelaBotoes() :: INICIO");
		
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		
		try {
			// msgsErro is still null at this call, so the buttons are always built with no
			// messages.
			textoPagina = MontadorTemplateAutorizacaoECF.montarTemplateTelaBotoes(request, super.getParametros(), idSessao, ip, msgsErro, codOpcaoMenu);
		} catch (Exception erro) {
			CSIDebug.println(DEBUG_TEXT+"montarTelaBotoes() :: ERRO :: "+erro);
			msgsErro = super.tratarExcecaoServlet (erro);
			
		} catch (Throwable erro) {
			CSIDebug.println(DEBUG_TEXT+"montarTelaBotoes() :: ERRO :: "+erro);
			erroThrowable = erro;
		}
		
		boolean[] clearFrames = {false, false};
		// Both failure branches build the same error page; if that build throws ExcecaoP2k, the
		// empty initial textoPagina is what gets sent.
		if (msgsErro != null) {
			try {
				textoPagina = MontadorTemplateAutorizacaoECF.montarTemplatePaginaErro(super.getParametros(), msgsErro, clearFrames, ip, true, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println(DEBUG_TEXT+"montarTelaBotoes() :: ERRO :: "+erro);
				CSIDebug.println(erro);
			}
		} else if (erroThrowable != null) {
			try {
				textoPagina = MontadorTemplateAutorizacaoECF.montarTemplatePaginaErro(super.getParametros(), msgsErro, clearFrames, ip, true, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println(DEBUG_TEXT+"montarTelaBotoes() :: ERRO :: "+erro);
				CSIDebug.println(erro);
			}
		}
		
		try {
			super.saidaResposta(textoPagina, response);
		} catch (IOException erro) {
			CSIDebug.println(DEBUG_TEXT+"montarTelaBotoes() :: ERRO :: "+erro);
			CSIDebug.println(erro);
		}
		
		CSIDebug.println(DEBUG_TEXT+"montarTelaBotoes() :: FIM");		
	}
	
	/**
	 * Método responsável pela montagem do resultado da autorização de ECF
	 * @param request
	 * @param response
	 * @param ip
	 * @param idSessao
	 * @param codOpcaoMenu
	 */
	private void montarTelaResultadoAutorizacao(HttpServletRequest request,HttpServletResponse response,String ip,String idSessao,String codOpcaoMenu) {
		CSIDebug.println(DEBUG_TEXT+"montarTelaResultadoAutorizacao() :: INICIO");
		
		String textoPagina = "";
		String[] msgsErro = null;
		ArrayList ecfs = new ArrayList();
		
		try {
			// getParameterValues returns null when the request carries no autorizados value.
			String[] autorizados = request.getParameterValues("autorizados");
			// The transaction is opened even with nothing selected; with autorizados null,
			// autoriza is skipped and an empty transaction is committed.
			FabricaDALEP.getBancoEP().beginTransaction(7);
			if (autorizados != null)
				FabricaDALEP.getCadastroECF().autoriza(autorizados);
			FabricaDALEP.getBancoEP().commitTransaction();
			
			// The list is queried only after the commit succeeds. The final true flag
			// distinguishes this page from the plain consultation, which passes false.
			ecfs = consultarECFsAutorizaveis();
			textoPagina = MontadorTemplateAutorizacaoECF.montarTemplateTelaDados(request, super.getParametros(), idSessao, ip, msgsErro, codOpcaoMenu, ecfs, true);
		} catch (ExcecaoLocal erro) {
			CSIDebug.println(DEBUG_TEXT+"montarTelaResultadoAutorizacao() :: ERRO :: "+erro);
			if (erro instanceof ExcecaoLojaInvalida) {
				msgsErro = new String[] {MSG_ERRO_LOJA_INVALIDA, erro.getCodigo(), ""};
			} else if (erro instanceof ExcecaoNaoHaItemSelecionado) {
				msgsErro = new String[] {MSG_ERRO_NENHUM_SELECIONADO, erro.getCodigo(), ""};
			} else if (erro instanceof ExcecaoObjetoInexistente) {
				msgsErro = new String[] {MSG_ERRO_ECF_INEXISTENTE, erro.getCodigo(), ""};
			} else {
				msgsErro = new String[] {MSG_ERRO_ACESSO_DADOS, erro.getCodigo(), ""};
			}
		} catch (ExcecaoServlet erro) {
			msgsErro = new String[] {MSG_ERRO_ACESSO_DADOS, erro.getCodigo(), ""};
		} catch (ExcecaoErroCAD erro) {
			msgsErro = new String[] {MSG_ERRO_ACESSO_DADOS, erro.getCodigo(), ""};
		}
		
		boolean[] clearFrames = {false, false, true};
		// The rollback runs for every mapped error, whether it arose before or after
		// commitTransaction. A failing rollback is only logged, and the error page is still built.
		if (msgsErro != null) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (ExcecaoCADFatal erro) {
				CSIDebug.println(DEBUG_TEXT+"montarTelaResultadoAutorizacao() :: ERRO :: "+erro);
				CSIDebug.println(erro);
			}
			try {
				textoPagina = MontadorTemplateAutorizacaoECF.montarTemplatePaginaErro (super.getParametros(), msgsErro, clearFrames, ip, false, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println(DEBUG_TEXT+"montarTelaResultadoAutorizacao() :: ERRO :: "+erro);
				CSIDebug.println(erro);
			}
		}
		
		try {
			super.saidaResposta(textoPagina, response);
		} catch (IOException erro) {
			CSIDebug.println(DEBUG_TEXT+"montarTelaResultadoAutorizacao() :: ERRO :: "+erro);
			CSIDebug.println(erro);
		}
		
		CSIDebug.println(DEBUG_TEXT+"montarTelaResultadoAutorizacao() :: FIM");		
	}
	
	/**
	 * Método responsável pela montagem da tela de resultados da consulta
	 * @param request
	 * @param response
	 * @param ip
	 * @param idSessao
	 * @param codOpcaoMenu
	 */
	private void montarTelaResultadoConsulta(HttpServletRequest request,HttpServletResponse response,String ip,String idSessao,String codOpcaoMenu){
		CSIDebug.println(DEBUG_TEXT+"montarTelaResultadoConsulta() :: INICIO");
		
		String textoPagina = "";
		String[] msgsErro = null;

		
		try {
			// Read-only path: no transaction is opened, so nothing needs rolling back on error.
			ArrayList ecfs = consultarECFsAutorizaveis();
			textoPagina = MontadorTemplateAutorizacaoECF.montarTemplateTelaDados(request, super.getParametros(), idSessao, ip, msgsErro, codOpcaoMenu, ecfs, false);
		} catch (ExcecaoLocal erro) {
			if (erro instanceof ExcecaoLojaInvalida) {
				msgsErro = new String[] {MSG_ERRO_LOJA_INVALIDA, erro.getCodigo(), ""};
			} else if (erro instanceof ExcecaoNaoHaItemSelecionado) {
				msgsErro = new String[] {MSG_ERRO_NENHUM_SELECIONADO, erro.getCodigo(), ""};
			} else {
				msgsErro = new String[] {MSG_ERRO_ACESSO_DADOS, erro.getCodigo(), ""};
			}
		} catch (ExcecaoServlet erro) {
			msgsErro = new String[] {MSG_ERRO_ACESSO_DADOS, erro.getCodigo(), ""};
		} catch (ExcecaoErroCAD erro) {
			msgsErro = new String[] {MSG_ERRO_ACESSO_DADOS, erro.getCodigo(), ""};
		}
		
		boolean[] clearFrames = {false, false, true};
		if (msgsErro != null) {
			try {
				textoPagina = MontadorTemplateAutorizacaoECF.montarTemplatePaginaErro (super.getParametros(), msgsErro, clearFrames, ip, false, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println(DEBUG_TEXT+"montarTelaResultadoConsulta() :: ERRO :: "+erro);
				CSIDebug.println(erro);
			}
		}
		
		try {
			super.saidaResposta(textoPagina, response);
		} catch (IOException erro) {
			CSIDebug.println(DEBUG_TEXT+"montarTelaResultadoConsulta() :: ERRO :: "+erro);
			CSIDebug.println(erro);
		}
		
		CSIDebug.println(DEBUG_TEXT+"montarTelaResultadoConsulta() :: FIM");		
	}
	
	/**
	 * Método responsável por acessar a base, pegar os ECFs autorizáveis, e colocá-los em uma lista para ser utilizada pelo template
	 */
	private ArrayList consultarECFsAutorizaveis() throws ExcecaoLocal {
		CSIDebug.println(DEBUG_TEXT+"consultarECFsAutorizaveis() :: INICIO");
		
		ArrayList ecfs = new ArrayList();
		
		try {
			// The DAL result is cast to ArrayList; any other List implementation would raise a
			// ClassCastException, which is not caught here.
			ecfs = (ArrayList) FabricaDALEP.getCadastroECF().buscaAutorizaveis();
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println(DEBUG_TEXT+"consultarECFsAutorizaveis() :: ERRO :: "+erro);
			// The CAD error is rewrapped as ExcecaoLocal carrying the original exception's code
			// and the original exception itself, so callers handle it through their ExcecaoLocal
			// catch.
			throw new ExcecaoLocal(erro.getExcecaoOriginal().getCodigo(), erro.getExcecaoOriginal());
		}
		
		CSIDebug.println(DEBUG_TEXT+"consultarECFsAutorizaveis() :: FIM");
		return ecfs; 		
	}
}
