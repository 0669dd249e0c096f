/*
 * Renders the report built by MontadorTemplateRelatorioStatusECFPorLoja from the stores, date
 * range and status sent in the request. Every request goes straight to montarTelaGerarRelatorio,
 * which passes those values to the template together with the static parametros built in init.
 * Known exception types become a three-element message array, and unexpected throwables are kept
 * whole. In either case the page text is replaced by the output of tratarErro before saidaResposta
 * writes it. The container runs init before serving requests, and init is the only place
 * parametros is set.
 */
package com.fensaro.components.sp.servlet.ecf;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletFrameConsultaStatusECFServletR extends ServletSP{

	private static final long serialVersionUID 						= -5708587326331362289L;	
	
	/** 
	 * Parâmetros gerais para o servlet manager
	 */
	private static ParametrosClient parametros;
	
	/**
	 * Inicializa parâmetros 
	 */
	public void init() throws ServletException { 
		try {			
			CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: inicio init()");

			// The nine settings are read on every init, but the shared static client is built only
			// while it is still null. An ExcecaoLocal is logged and swallowed, so a failure on the
			// first init leaves parametros null, and that null is what the report template later
			// receives.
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
			CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: erro init() :: "+erro);
		}
		
		CSIDebug.println("ServletFrameRelatorioCuponsResgateCreditoListaCasamento :: fim init()");		
	}
  	
	/**
	 * Executa redirecionamento de telas
	 */
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletFrameConsultaStatusECFServletR :: inicio executar()");
		response.setContentType("text/html");
	
		// No operation parameter is inspected, so every request renders the report.
		montarTelaGerarRelatorio(request, response);
		
		CSIDebug.println("ServletFrameConsultaStatusECFServletR :: fim executar()");	
	}

	
	//------------------------------------------------------------------------------------------------------------------------------------
	//------------------------------------------ METODOS AUXILIARES ----------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------------------------

	/**
	 * Monta a tela do relatorio de status de ECF por loja
	 */
	private void montarTelaGerarRelatorio(HttpServletRequest request, HttpServletResponse response) {
		String DEBUG_TEXT = "ServletFrameConsultaStatusECFServletR :: montarTelaGerarRelatorio";
		
		// ip is read from the ipLocal request parameter and is null when that parameter is absent.
		String ip					= request.getParameter("ipLocal");
		String idSessao				= request.getParameter(ServletParametroSP.NA_IDSESSAO);
		// lojasAsso is multi-valued; getParameterValues returns null when no store was sent, and
		// that null reaches the template unchanged.
		String[] lojas       		= request.getParameterValues("lojasAsso");
		String dataInicial   		= request.getParameter("dataInicial");
		String dataFinal     		= request.getParameter("dataFinal");
		String[] msgsErro           = null;		
		String textoPagina          = "";
		Throwable erroThrowable     = null;
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		String status				= request.getParameter("status");		
		
		try {
			
			// Uses the static parametros from init, not super.getParametros().
			textoPagina = MontadorTemplateRelatorioStatusECFPorLoja.montarTemplateRelatorio(parametros, idSessao, ip, codOpcaoMenu, lojas, dataInicial, dataFinal, status);
			
			CSIDebug.println(DEBUG_TEXT+" TEXTO PAG OK");		
			
		} catch (ExcecaoComunicacaoComServidor erro) {
			CSIDebug.println(DEBUG_TEXT+" ERRO COM SERV :: " + erro);
			msgsErro = new String[3]; 
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println(DEBUG_TEXT+" ERRO CAD :: " + erro);
			msgsErro = new String[3]; 
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes (erro);
		} catch (ExcecaoServlet erro) {
			CSIDebug.println(DEBUG_TEXT+" ERRO SERVLET :: " + erro);
			msgsErro = new String[3]; 
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes (erro);
		} catch (Throwable erro) {
			CSIDebug.println(DEBUG_TEXT+" ERRO INESPERADO :: " + erro);
			erroThrowable = erro;
		}

		boolean lojaVisivel = false;
		boolean[] clearFrames = {false, false};
		// tratarErro is called outside any try block, so it throws no checked exception here. On
		// success textoPagina is the report itself.
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, lojaVisivel, ip, idSessao);
			CSIDebug.println(DEBUG_TEXT+" TEXTO PAG ERRO");		
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, lojaVisivel, ip, idSessao);
			CSIDebug.println(DEBUG_TEXT+" TEXTO PAG ERRO");		
		}
        
		// An IOException while writing is only logged; the method still returns normally.
		try {
			super.saidaResposta (textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(DEBUG_TEXT+" ERRO IO :: "+e);
			CSIDebug.println(e);
		}

		CSIDebug.println(DEBUG_TEXT+" FIM");		
	}	
}
