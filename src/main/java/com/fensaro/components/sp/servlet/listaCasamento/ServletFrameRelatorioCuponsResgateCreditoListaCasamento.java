/*
 * Serves a report screen in three steps, chosen by the request's "operacao" parameter: no value
 * builds the frame page, OPER_MONTAR_PARAMETROS builds the form that carries the reference date
 * and store number, and OPER_GERAR_RELATORIO checks the store and renders the report frames with a
 * query string. The store check looks the store up in the store registry, finds the caller's
 * session and user through the access-control client, and requires the user to be associated with
 * that store. Any failure is turned into an array of a message key, a detail text and an empty
 * slot, and is rendered through an error-page template. A static ParametrosClient built in init
 * holds the three RMI server clients, and only the report step reads it.
 */
package com.fensaro.components.sp.servlet.listaCasamento;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletManagerSP;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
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
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletFrameRelatorioCuponsResgateCreditoListaCasamento extends ServletSP {
	
	private static final long serialVersionUID = -4548064134090707946L;
	/**
	 * Shared by all instances and built at most once, because init only creates it while it is
	 * null; it stays null if init hits ExcecaoLocal.
	 */
	private static ParametrosClient parametros;
	
	/**
	 * Reads host, port and name for three servers from the general parameters and wraps each
	 * triple in a ServidorRMI. ExcecaoLocal is only logged, so init always finishes normally.
	 */
	public void init() throws ServletException {
		try {
			CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: inicio init()");
			String ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			String portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
			String nomeServidorSP = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_SP");
			String ipServidorCTE= ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_CONSTANTES");
			String portaServidorCTE = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONSTANTES");
			String nomeServidorCTE = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONSTANTES");
			String ipServidorAcesso = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR__CONTROLE_ACESSO");
			String portaServidorAcesso = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONTROLE_ACESSO");
			String nomeServidorAcesso = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONTROLE_ACESSO");
			if (parametros == null) {
				parametros = new ParametrosClient(new ServidorRMI(ipServidorSP, portaServidorSP, nomeServidorSP),
			  			new ServidorRMI(ipServidorCTE, portaServidorCTE, nomeServidorCTE),
			  			new ServidorRMI(ipServidorAcesso, portaServidorAcesso, nomeServidorAcesso));
					}
			  }catch(ExcecaoLocal erro){
				  CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: erro init() :: " + erro);
			  }
			  CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: fim init()");
		 }
	
	/**
	 * The content type is set before any branch writes output. The ip value is a constant from
	 * ServletParametroSP, not the client address. An operacao value that matches neither code
	 * writes no body at all.
	 */
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: inicio executar()");
		response.setContentType("text/html");		
		String ip = ServletParametroSP.IP;
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		String operacao = request.getParameter("operacao");
		String dataReferencia = request.getParameter("TEXT_DT_REF_REL_LISTA_CASAMENTO");
		String numeroLoja =request.getParameter("TEXT_LOJA_REL_LISTA_CASAMENTO");
		
		// A request with no operacao is treated as the first entry into the screen.
		if (operacao == null) {
			montarTelaFrame(request, response, ip, idSessao,codOpcaoMenu);
		} else if (operacao.equalsIgnoreCase("OPER_MONTAR_PARAMETROS")) {
			montarTelaParam(request, response, ip, idSessao,codOpcaoMenu,dataReferencia,numeroLoja);
		} else if (operacao.equalsIgnoreCase("OPER_GERAR_RELATORIO")) {
			montarTelaGerarRelatorio(request, response, ip, idSessao,codOpcaoMenu,dataReferencia,numeroLoja);
		}
		CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: fim executar()");
	}

	private void montarTelaFrame(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu) {
		CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: inicio montarTelaFrame()");
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		try {
			// getServletManager is called before the static ServletManagerSP.getParametros lookup
			// that the template receives.
			getServletManager();
			textoPagina = MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento.montarTemplateTelaFrame(ServletManagerSP.getParametros(), idSessao, ip, codOpcaoMenu);
		}catch (Exception erro) {
			CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento:: erro na montagem do template :: " + erro.getMessage());
			// Exception is caught before Throwable, so ordinary exceptions become message arrays
			// through tratarExcecaoServlet, while errors only reach the second branch.
			msgsErro = tratarExcecaoServlet(erro);
		} catch(Throwable erro){
			CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento:: erro na montagem do template :: " + erro.getMessage());
			erroThrowable = erro;
		}
		// Two false flags are passed to the error page here, while the report step passes three.
		boolean[] clearFrames = {false,false};
		if (msgsErro != null) {
			CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: redirecionado para a pagina de erro");
			try {
				textoPagina = MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento.montarTemplatePaginaErro(getParametros(), msgsErro, clearFrames, ip, true, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: erro montarTelaResultadoInclusao() :: "+erro.getMessage());
			}
		} else if (erroThrowable != null)  {
			CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: redirecionado para a pagina de erro");
			try {
				textoPagina = MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento.montarTemplatePaginaErro(getParametros(), msgsErro, clearFrames, ip, true, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: erro montarTelaResultadoInclusao() :: "+erro.getMessage());
			}
		}
		// The page is written even when building the error page failed; textoPagina then keeps its
		// last value, which may be the initial empty string.
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: erro ao escrever no response :: "+e.getMessage());
		}
		CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: fim montarTelaFrame()");		
	}
	
	/**
	 * Builds the parameter form and hands back the current date and store values so the form can
	 * show them again. It passes a null message array and a null last argument. Errors follow the
	 * same two-branch handling as montarTelaFrame.
	 */
	private void montarTelaParam(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu,String dataReferencia ,String numeroLoja) {
		CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: inicio montarTelaParam()");
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		try {
			textoPagina = MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento.montarTemplateTelaParam(request,getParametros(), idSessao, ip, msgsErro,codOpcaoMenu,dataReferencia,numeroLoja,null);
		}catch (Exception erro) {
			CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: erro montarTelaParam() :: " + erro.getMessage());
			msgsErro = tratarExcecaoServlet(erro);
		} catch(Throwable erro){
			CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: erro montarTelaParam() :: " + erro.getMessage());
			erroThrowable = erro;
		}
		boolean[] clearFrames = {false,false};
		if (msgsErro != null) {
			try {
				textoPagina = MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento.montarTemplatePaginaErro(getParametros(), msgsErro, clearFrames, ip, true, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: erro montarTelaParam() :: "+erro.getMessage());
			}
		} else if (erroThrowable != null)  {
			try {
				textoPagina = MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento.montarTemplatePaginaErro(getParametros(), msgsErro, clearFrames, ip, true, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: erro montarTelaParam() :: "+erro.getMessage());
			}
		}		
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: erro montarTelaParam() :: "+e.getMessage());
		}
		CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: fim montarTelaParam()");
	}
	
	/**
	 * Validates the store and either writes the report frames or an error page; the request is
	 * answered exactly once, because success writes inside the try and every failure leaves
	 * msgsErro set.
	 */
	private void montarTelaGerarRelatorio(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao,String codOpcaoMenu, String dataReferencia, String numeroLoja) {
		String[] msgsErro = null;
		//Valida o parâmetro
       	if (numeroLoja != null && numeroLoja.trim().length() > 0) {
       		try {
       			ChaveString chave = new ChaveString(numeroLoja);
       			// All four lookups run before any check, so a failed session or configuration
       			// lookup is reported even when the store itself is valid.
       			Loja loja = FabricaDALEP.getCadastroLojas().busca(chave);
       			// The session is found by the idSessao request parameter through the static client
       			// built in init.
       			SessaoComponente sessaoComponente = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
	   			Usuario usuario = sessaoComponente.getUsuario();
	   			String nomeEmpresa = parametros.getClienteConfComponente().buscaConfSP(sessaoComponente).getNomeEmpresa();
       			if (loja==null) {
       				msgsErro = new String[] {"REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_MSG_LOJA_INVALIDA","",""};
       			} else if (!usuario.ehAssociadoLoja(numeroLoja)) {
	   				msgsErro = new String[] {"REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_MSG_ACESSO_LOJA","",""};
       			} else {
	   				// Every pair starts with "&". Only the date is URL-encoded, in UTF-8, so a
	   				// date "10/03" becomes "DATA_REFERENCIA=10%2F03", while the company, store and
	   				// user names are appended unencoded.
	   				StringBuffer url = new StringBuffer();
	   				url.append("&NOME_EMPRESA=");
	   				url.append(nomeEmpresa);
           			url.append("&NUMERO_LOJA=");
           			url.append(loja.getCodigo());
           			url.append("&NOME_LOJA=");
           			url.append(loja.getNome());
           			url.append("&DATA_REFERENCIA=");
           			// A null date yields a null String, which StringBuffer.append writes as the
           			// text "null".
           			url.append(dataReferencia == null ? null : URLEncoder.encode(dataReferencia, "UTF-8"));
           			url.append("&NOME_USUARIO=");
                   	url.append(usuario.getNome());
	   				String textoPagina = null;
	   				// Uses the general MontadorTemplate and the static parametros, unlike the
	   				// error paths, which use getParametros().
	   				textoPagina = MontadorTemplate.montarTemplateFramesRelatorioLC(parametros, idSessao, ip, url);		   				
	   				saidaResposta(textoPagina, response);
           		}
       		} catch (ExcecaoServlet e) {
           		msgsErro = new String[] {"REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_MSG_LOJA_INVALIDA","",""};
			} catch (ExcecaoObjetoInexistente erro){
	   				msgsErro = new String[] {"REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_MSG_LOJA_INVALIDA","",""};
			} catch (ExcecaoErroCAD erro) {
	   			// Lookup, communication and authorization failures all share one key and carry the
	   			// exception message as detail.
	   			msgsErro = new String[] {"REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_MSG_ERRO_VALIDACAO_LOJA",erro.getMessage(),""};
   			} catch (ExcecaoComunicacaoComServidor erro) {
	   			msgsErro = new String[] {"REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_MSG_ERRO_VALIDACAO_LOJA",erro.getMessage(),""};
   			} catch (ExcecaoEventoNaoAutorizado erro) {
	   			msgsErro = new String[] {"REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_MSG_ERRO_VALIDACAO_LOJA",erro.getMessage(),""};
			} catch (IOException  erro) {
	   			msgsErro = new String[] {"REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_MSG_ERRO_REL_RETAGUARDA",erro.getMessage(),""};
			}
		} else {
   			msgsErro = new String[] {"REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_MSG_LOJA_NAO_INFO","",""};
		}
		if (msgsErro != null) {
		   	try {
		   		// Three flags here, the last true, and the fifth argument to
		   		// montarTemplatePaginaErro is false, unlike the frame and form steps.
		   		boolean clearFrames[] = {false,false,true};
		   		String textoPagina = MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento.montarTemplatePaginaErro(getParametros(),msgsErro,clearFrames,ip,false, idSessao);
				saidaResposta(textoPagina, response);
	   		} catch (ExcecaoP2k erro) {
	   			CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: erro montarTelaGerarRelatorio() :: "+erro.getMessage());
	   		} catch (IOException e) {
	   			// If the error page itself cannot be written, the response gets no body and only
	   			// this log line records it.
	   			CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: montarTelaGerarRelatorio() :: Não consegue montar o STREAM");
	   		}
 		}			
	}
}
