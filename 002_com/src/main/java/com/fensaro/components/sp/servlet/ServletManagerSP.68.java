/*
 * Handles three report-page requests for the "produtos/preços alterados" screens. Each method
 * reads "ipLocal" and the session id from the request and asks MontadorTemplate for the page text,
 * passing the shared static parametros. It turns any exception into an error page through
 * tratarErro and writes the final text with saidaResposta. The three methods follow the same flow:
 * build the page, collect error data in catch blocks, choose between the page and an error page,
 * then send the response.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP  {
    /**
     * Static, so one value is shared by every instance and request; all three methods pass it to
     * the template builders, and montarParamRelatorioProdPrecosAltr also calls through it
     * directly, so a null here ends there in the generic Throwable error page.
     */
    static ParametrosClient parametros = null;

	/**
	 * Builds the report button page; any failure replaces the page text with tratarErro's output
	 * before the response is written.
	 */
	public void montarBtnRelatorioProdutosAlterados(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManager::montarBtnRelatorioProdutosAlterados::Inicio",2);
		String ip = request.getParameter("ipLocal");
		String idSessao     = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String textoPagina = "";
		// Stays null unless one of the typed catch blocks fills it; null together with a null
		// erroThrowable means the built page is sent unchanged.
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {
			// msgsErro is always null at this point, so the builder never receives error messages
			// from this method.
			textoPagina = MontadorTemplate.montarTemplateBtnRelatorioPrecosAlterados(request, parametros, idSessao, msgsErro, ip);
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor",2);
			// Layout used by every branch: slot 0 holds the code, slot 1 the complement and slot 2
			// the detail text.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
 		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente",2);
			// Only slots 0 and 1 are filled, so slot 2 reaches tratarErro as null for this
			// exception type.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento ();
		}
		catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();		
			CSIDebug.println("ExcecaoEventoNaoAutorizado",2);				
			msgsErro = new String[3];		
			msgsErro[0] = erro.getCodigoMensagem();			
			msgsErro[1] = erro.getComplemento ();	
		} catch (Throwable erro){
			erroThrowable = erro;
		}
		// Passed unchanged to tratarErro with both entries false in every method of this class.
		boolean [] clearFrames = {false, false};
		// At most one catch block runs, so only one of msgsErro and erroThrowable can be set; the
		// message array is checked first.
		if (msgsErro != null) {
			CSIDebug.println("Estou redirecionando para a pagina de erro",2);
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			// Runs on both the success and error paths; an IOException is only logged, so the
			// client may get an empty or partial response.
			saidaResposta(textoPagina, response);
		} catch (IOException  e) {
			 CSIDebug.println("ServletManagerSP::montarBtnRelatorioProdutosAlterados::N\u00e3o consegue montar o STREAM");
			 e.printStackTrace();
		}
	}
	
	/**
	 * Builds the report frame, forwarding every request parameter to the template builder as a
	 * single query-style string.
	 */
	public void montarFrameRelatorioProdutosPrecosAlterados(HttpServletRequest request, HttpServletResponse response) {
		
		CSIDebug.println("::ServletManager::montarFrameRelatorioProdutosPrecosAlterados::Inicio");
		String ip = request.getParameter("ipLocal");
		CSIDebug.println("::ServletManager::montarFrameRelatorioProdutosPrecosAlterados::IP " + ip);				
		String idSessao     = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("::ServletManager::montarFrameRelatorioProdutosPrecosAlterados::SESSAO " + idSessao);												
		String opcaoMenu = request.getParameter("OPCAO_MENU");
		CSIDebug.println("::ServletManager::montarFrameRelatorioProdutosPrecosAlterados::OpcaoMenu " + opcaoMenu);										
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		// Remonta os parametros recebidos no formato "&nome=valor"
		Enumeration campos = request.getParameterNames();
		// Parameters with two values a=1 and b=2 produce "&a=1&b=2", in the order
		// getParameterNames returns them; getParameter gives only the first value of a repeated
		// name.
		String postString = "";
		String nomeCampoTemp = "";
		while (campos.hasMoreElements()) {
			nomeCampoTemp = (String) campos.nextElement();
			postString += "&" + nomeCampoTemp + "=";
			postString += request.getParameter(nomeCampoTemp);
		}
		CSIDebug.println(postString);
		// The builder takes the string wrapped in a one-element array.
		String[] param = {postString};

			try {
				// opcaoMenu may be null when the request has no OPCAO_MENU parameter; it is passed
				// on as is.
				textoPagina = MontadorTemplate.montarTemplateFrameRelatorioProdutosPrecosAlterados(parametros, idSessao, ip, param, opcaoMenu);
			} catch (ExcecaoComunicacaoComServidor erro) {
				erro.printStackTrace();
				CSIDebug.println("Excecao comunicacao com servidor",2);
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoMensagem();
				msgsErro[1] = erro.getComplemento ();
				msgsErro[2] = erro.getDetalhe();
			} catch (ExcecaoErroCAD erro) {
				erro.printStackTrace();
				CSIDebug.println("ExcecaoErroCAD",2);
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
	 		} catch (ExcecaoServlet erro) {
				erro.printStackTrace();
				CSIDebug.println("ExcecaoServlet",2);
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			} catch (ExcecaoObjetoInexistente erro) {
				erro.printStackTrace();
				CSIDebug.println("ExcecaoObjetoInexistente",2);
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoMensagem();
				msgsErro[1] = erro.getComplemento ();
			}
			catch (ExcecaoEventoNaoAutorizado erro) {
				erro.printStackTrace();		
				CSIDebug.println("ExcecaoEventoNaoAutorizado",2);				
				msgsErro = new String[3];		
				msgsErro[0] = erro.getCodigoMensagem();			
				msgsErro[1] = erro.getComplemento ();	
			} catch(Throwable erro) {
				// Unlike the button method, this catch-all also prints the stack trace before
				// keeping the error.
				erro.printStackTrace();
				erroThrowable = erro;
			}
			boolean [] clearFrames = {false, false};
			// Same selection as in the button method: message array first, then the raw throwable,
			// otherwise the built page.
			if (msgsErro != null) {
				CSIDebug.println("Estou redirecionando para a pagina de erro",2);
				textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
			} else if (erroThrowable != null) {
				textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
			}
	
			try {
				saidaResposta(textoPagina, response);
			} catch (IOException  e) {
				CSIDebug.println("::ServletManager::montarFrameRelatorioProdutosPrecosAlterados::Nao consegue montar o STREAM ");
				e.printStackTrace();
			}

	}//montarFrameRelatorioProdutosPrecosAlterados
	
	/**
	 * Monta as páginas necessárias ao relatório de preços alterados
	 * @param request
	 * @param response
	 */
	public void montarParamRelatorioProdPrecosAltr(HttpServletRequest request, HttpServletResponse response) {
		
		// Loads the stores the session can access and the session itself before building the
		// parameter page, so a failure in either step skips the page build.
		CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr()::inicio");
		
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		
		CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr():: idSessao:: " + idSessao);		
		CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr():: OpcaoMenu:: " + codOpcaoMenu);				
		
		SessaoComponente sessao = null;
		String textoPagina = "";
		String[] msgsErro = null;
		Object[] arrayLojas = null;		
		boolean excecaoServlet = false;
		Throwable erroThrowable = null;
		
		try {
			
			//Carregas todas as lojas a which o usuario tem acesso
			Collection col = parametros.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
			//Converte a collection em um vetor de objetos.
			arrayLojas = col.toArray();
			
			try {
				 // This lookup depends on the session id being present; a null id reaches
				 // ChaveString unchanged.
				 sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		    } catch (ExcecaoObjetoInexistente erro) {
		        // A missing session is rethrown as ExcecaoServlet with code "EX23", so it is
		        // reported through the ExcecaoServlet branch below rather than the
		        // ExcecaoObjetoInexistente one.
		        throw new ExcecaoServlet(erro,  "EX23", "", "");
		    }
	        sessao.getParametrosInternacionalizacao();			
			// msgsErro is still null here, as in the other builders.
			textoPagina = MontadorTemplate.montarTemplateParamRelProdPrecosAltr(request, parametros, idSessao,ip, arrayLojas, msgsErro, codOpcaoMenu);
		} catch (ExcecaoComunicacaoComServidor erro) {
			CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr():: Erro -> " + erro);			
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr():: Erro -> " + erro);			
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
 		} catch (ExcecaoServlet erro) {
			CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr():: Erro -> " + erro);			
			erro.printStackTrace();
			excecaoServlet = true;
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr():: Erro -> " + erro);			
			erro.printStackTrace();
			msgsErro = new String[3];
			// This method reads getCodigo and fills all three slots for ExcecaoObjetoInexistente,
			// where the other two methods use getCodigoMensagem and fill only two.
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoNaoLocal erro) {
			CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr():: Erro -> " + erro);							
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoEventoNaoAutorizado erro) {
			CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr():: Erro -> " + erro);										
			erro.printStackTrace();		
			msgsErro = new String[3];		
			// Same three-slot pattern as the ExcecaoObjetoInexistente branch above, including the
			// detail text.
			msgsErro[0] = erro.getCodigo();			
			msgsErro[1] = erro.getComplemento ();	
			msgsErro[2] = erro.getDetalhe();
		} catch( Throwable erro ) {
			CSIDebug.println("############## Throwable");
			CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr():: Erro -> " + erro);			
			erro.printStackTrace();
			erroThrowable = erro;
		}
		boolean [] clearFrames = {false, false};
		// An error found after the store list was loaded still replaces the whole page, so a
		// partial store list is never shown.
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			// The response is written even after an error, using the error page text built by
			// tratarErro.
			saidaResposta(textoPagina, response);
		} catch (IOException  e) {
			 CSIDebug.println("ServletManagerSP::montarParamRelatorioProdPrecosAltr::N\u00e3o consegue montar o STREAM");
			 e.printStackTrace();
		}
		
	}//montarParamRelatorioProdPrecosAltr	
}
