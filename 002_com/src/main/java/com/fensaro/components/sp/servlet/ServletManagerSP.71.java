/*
 * Serves the Crédito Digital report pages. Each public handler reads ipLocal, the session id and
 * sometimes OPCAO_MENU from the request, asks MontadorTemplate for the matching HTML, and writes
 * it out with saidaResposta. All handlers share one error path. Each caught checked exception type
 * is flattened into a three-slot message array; any other Throwable is kept whole; either one
 * replaces the page through tratarErro before output. The frame handlers also pass every request
 * field on to the template as one concatenated string. The parameter handlers first load the store
 * list and the session through the access-control client held in the static parametros.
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

/**
 * Template-building failures never leave a handler as exceptions; they become an error page
 * instead. An output failure is only logged.
 */
public class ServletManagerSP {
	/**
	 * Shared by every instance and every request, and read but never written by these handlers. In
	 * the parameter handlers a null value raises NullPointerException inside the try, which the
	 * Throwable branch turns into an error page.
	 */
	static ParametrosClient parametros;
	
	
	/**
	 * Usado para o relatório de Crédito Digital  
	 */
	
	public void montarBtnRelatorioCreditoDigital(HttpServletRequest request, HttpServletResponse response) {
	        // Renders the page built by montarTemplateBtnRelatorioCreditoDigital for the session
	        // and IP given in the request, or an error page if building it fails.
	        CSIDebug.println("ServletManager::montarBtnRelatorioCreditoDigital::Inicio", 2);
	       
	        // A missing parameter comes back from getParameter as null and is passed unchanged to
	        // the template and to tratarErro.
	        String ip = request.getParameter("ipLocal");
	
	        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
	      
	        String strPaginaHTML = "";
	        // msgsErro is still null when the template receives it, because it is only assigned by
	        // a catch branch; whether it is set afterwards decides which tratarErro overload runs.
	        String[] msgsErro = null;
	        Throwable erroThrowable = null;
	        try {
	            strPaginaHTML = MontadorTemplate.montarTemplateBtnRelatorioCreditoDigital(
	                request, parametros, idSessao, msgsErro, ip);
	        } catch (ExcecaoComunicacaoComServidor erro) {
	            // Slot 0 holds a code, slot 1 the complement and slot 2 the detail; every branch
	            // uses this layout, here with the server's message code and stored detail.
	            erro.printStackTrace();
	            CSIDebug.println("Excecao comunicacao com servidor", 2);
	            msgsErro = new String[3];
	            msgsErro[0] = erro.getCodigoMensagem();
	            msgsErro[1] = erro.getComplemento();
	            msgsErro[2] = erro.getDetalhe();
	        } catch (ExcecaoErroCAD erro) {
	            // CAD and servlet errors use the internal code instead of the message code, and
	            // build slot 2 with criarDetalhes rather than reading a stored detail.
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
	            // For missing objects and unauthorized events only slots 0 and 1 are filled, so
	            // msgsErro[2] reaches tratarErro as null.
	            erro.printStackTrace();
	            CSIDebug.println("ExcecaoObjetoInexistente", 2);
	            msgsErro = new String[3];
	            msgsErro[0] = erro.getCodigoMensagem();
	            msgsErro[1] = erro.getComplemento();

	        } catch (ExcecaoEventoNaoAutorizado erro) {
	            erro.printStackTrace();
	            CSIDebug.println("ExcecaoEventoNaoAutorizado", 2);
	            msgsErro = new String[3];
	            msgsErro[0] = erro.getCodigoMensagem();
	            msgsErro[1] = erro.getComplemento();
	        } catch (Throwable erro) {
	            // Any other failure, including runtime exceptions and Errors, is kept whole for
	            // the Throwable overload of tratarErro; this handler prints no stack trace for it.
	            erroThrowable = erro;
	        }
	
	        // Both flags are false in every error page built in this class.
	        boolean[] clearFrames = { false, false };
	
	        // Only one catch branch runs per request, so at most one of msgsErro and erroThrowable
	        // is set, and the array is checked first. Example: an ExcecaoErroCAD sets msgsErro and
	        // leaves erroThrowable null, so the first branch runs. If neither is set, the template
	        // page from the try block is sent unchanged.
	        if (msgsErro != null) {
	            CSIDebug.println("Estou redirecionando para a pagina de erro",
	                2);
	            strPaginaHTML = tratarErro(msgsErro, clearFrames, false, ip,
	                    idSessao);
	        } else if (erroThrowable != null) {
	            strPaginaHTML = tratarErro(erroThrowable, clearFrames, false, ip,
	                    idSessao);
	        }
	        // A write failure is only logged; the handler returns normally and its caller gets no
	        // signal.
	        try {
	            //Saída da string que monta a página resposta fruto da consulta realizada
	            saidaResposta(strPaginaHTML, response);
	        } catch (IOException e) {
	            CSIDebug.println(
	                "ServletManagerSP::montarBtnRelatorioProdutosAlterados::Não consegue montar o STREAM");
	            e.printStackTrace();
	        }
	    }
	
	

	/**
	 * Usado para o relatório de Crédito Digital  
	 */
	public void montarFrameRelatorioCreditoDigital( HttpServletRequest request, 
		 											HttpServletResponse response) { 
	
		// Same flow as montarBtnRelatorioCreditoDigital, plus OPCAO_MENU and a copy of all request
		// fields forwarded to the template.
		CSIDebug.println("::ServletManager::montarFrameRelatorioCreditoDigital::Inicio");
	
		String ip = request.getParameter("ipLocal");
		CSIDebug.println("::ServletManager::montarFrameRelatorioCreditoDigital::IP " + ip);
	
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("::ServletManager::montarFrameRelatorioCreditoDigital::SESSAO " + idSessao);
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		CSIDebug.println("::ServletManager::montarFrameRelatorioCreditoDigital::OPCAOMENU " + codOpcaoMenu);	
	
		String strPaginaHTML = "";
		String[] msgsErro = null;
		Throwable e = null;
	    
	    // Repassa todos os campos recebidos como uma string de parametros
        Enumeration campos = request.getParameterNames();
        String nomeCampoTemp = "";
        String postString = "";
		while (campos.hasMoreElements()) {
			nomeCampoTemp = (String)campos.nextElement();
			postString += "&" + nomeCampoTemp + "=";
			postString += request.getParameter(nomeCampoTemp);
		}		
		CSIDebug.println(postString);
        // The template receives the field string as the only element of a one-element String
        // array.
        String[] param = new String[1];
        param[0] = postString;
		
		try {
		    
			//Montagem do template para o frame
			strPaginaHTML = MontadorTemplate.montarTemplateFrameRelatorioCreditoDigital(parametros,idSessao, ip,param,codOpcaoMenu);
		} catch (ExcecaoComunicacaoComServidor erro) {
			
			erro.printStackTrace();
			// The catch branches fill the same slots from the same getters as in
			// montarBtnRelatorioCreditoDigital.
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
			msgsErro[2] = criarDetalhes( erro);
		
		} catch (ExcecaoServlet erro) {
	
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes( erro);
	
		} catch (ExcecaoObjetoInexistente erro) {
	
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
	
		} catch (ExcecaoEventoNaoAutorizado erro) {
	
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
	
		} catch (Throwable erro) {
			// Unlike the button handler, an unexpected failure has its stack trace printed before
			// being kept for tratarErro.
			erro.printStackTrace();
			e = erro;
		}
		
	
		
		// Meramente para inicializar vetor de erros, indicando que frames devem ser verificados
		boolean [] clearFrames = {false, false};
	
		// Monta uma mensagem de erro, de acordo com o tipo de problema encontrado
		if (msgsErro != null)
		{
			CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
			// Error pages get the same arguments as the button handler: both frame flags false,
			// the boolean false, and the request's ip and session id.
			strPaginaHTML = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
		else
		if (e != null)
		{
			strPaginaHTML = tratarErro(e, clearFrames, false, ip, idSessao);
		}
			
		try{
	
			//Saída da string que monta a página resposta fruto da consulta realizada
			saidaResposta(strPaginaHTML, response);
			
		}catch(IOException eio){
			
			// The write failure is logged under this handler's name and otherwise swallowed.
			CSIDebug.println("::ServletManager::montarFrameRelatorioCreditoDigital::Nao consegue montar o STREAM ");
			eio.printStackTrace();
	
		}
	} //Fim::montarFrameRelatorioCreditoDigital
	
	
	
	/**
	 * Usado para o relatório de Crédito Digital
	 */
	public void montarFrameRelatorioCreditoDigitalOO( HttpServletRequest request, 
		 											HttpServletResponse response) { 
	
		// Identical to montarFrameRelatorioCreditoDigital except that the page comes from
		// montarTemplateFrameRelatorioCreditoDigitalOO. Its debug lines use the same text as the
		// non-OO handler, so the log does not tell the two apart.
		CSIDebug.println("::ServletManager::montarFrameRelatorioCreditoDigital::Inicio");
	
		String ip = request.getParameter("ipLocal");
		CSIDebug.println("::ServletManager::montarFrameRelatorioCreditoDigital::IP " + ip);
	
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("::ServletManager::montarFrameRelatorioCreditoDigital::SESSAO " + idSessao);
		
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		CSIDebug.println("::ServletManager::montarFrameRelatorioCreditoDigital::OPCAOMENU " + codOpcaoMenu);
	   
		String strPaginaHTML = "";
		String[] msgsErro = null;
		Throwable e = null;
	
		// Repassa todos os campos recebidos como uma string de parametros
        Enumeration campos = request.getParameterNames();
        String nomeCampoTemp = "";
        String postString = "";
		// Same "&name=value" concatenation as the non-OO frame handler, so both templates receive
		// identical field strings for the same request.
		while (campos.hasMoreElements()) {
			nomeCampoTemp = (String)campos.nextElement();
			postString += "&" + nomeCampoTemp + "=";
			postString += request.getParameter(nomeCampoTemp);
		}		
		CSIDebug.println(postString);
        String[] param = new String[1];
        param[0] = postString;
		
		// Only the template method called here differs from the non-OO frame handler; the error
		// handling below matches it branch for branch.
		try {
		    
			//Montagem do template para o frame
			strPaginaHTML = MontadorTemplate.montarTemplateFrameRelatorioCreditoDigitalOO(parametros,idSessao, ip,param,codOpcaoMenu);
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
			msgsErro[2] = criarDetalhes( erro);
		
		} catch (ExcecaoServlet erro) {
	
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes( erro);
	
		} catch (ExcecaoObjetoInexistente erro) {
	
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
	
		} catch (ExcecaoEventoNaoAutorizado erro) {
	
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
	
		} catch (Throwable erro) {
			// The stack trace is printed before the failure is kept, as in the non-OO frame
			// handler.
			erro.printStackTrace();
			e = erro;
		}
		
	
		
		// Meramente para inicializar vetor de erros, indicando que frames devem ser verificados
		boolean [] clearFrames = {false, false};
	
		// Monta uma mensagem de erro, de acordo com o tipo de problema encontrado
		if (msgsErro != null)
		{
			CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
			strPaginaHTML = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
		else
		if (e != null)
		{
			// The Throwable overload runs only when no typed branch filled msgsErro.
			strPaginaHTML = tratarErro(e, clearFrames, false, ip, idSessao);
		}
			
		try{
	
			//Saída da string que monta a página resposta fruto da consulta realizada
			saidaResposta(strPaginaHTML, response);
			
		}catch(IOException eio){
			
			CSIDebug.println("::ServletManager::montarFrameRelatorioCreditoDigital::Nao consegue montar o STREAM ");
			eio.printStackTrace();
	
		}
		
	} //Fim::montarFrameRelatorioCreditoDigitalOO
	
	
   

	/**
	 *  Usado para o parâmetros do Relatório de Credito Digital.
	 */
	    
	public void montarParamRelatorioCreditoDigital( HttpServletRequest request, 
		 											HttpServletResponse  response) { 
	
		// Unlike the other handlers, this one calls the access-control client before building the
		// page. Failures in the store lookup or the session lookup therefore also end on the error
		// page.
		CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital()::inicio");
	 
	
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
	    
		CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital():: idSessao:: " + idSessao);
		CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital():: OpcaoMenu:: " + codOpcaoMenu);
		
		SessaoComponente sessao = null;
	
		String strPaginaHTML = "";
		String[] msgsErro = null;
		Object[] arrayLojas = null;
		boolean excecaoServlet = false;
		Throwable erroThrowable = null;
	
		
		try {
			
			// The result of getCodDescLojasAcesso for this session is flattened to an Object[] for
			// the template. If it returned null, toArray would throw NullPointerException, which
			// lands in the Throwable branch.
			Collection col = parametros.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
			arrayLojas = col.toArray();
			
			try{
		    	// A missing session is rethrown as ExcecaoServlet with "EX23" and two empty
		    	// strings. It is then reported through the ExcecaoServlet branch (internal code
		    	// plus criarDetalhes), not the ExcecaoObjetoInexistente branch further down.
		    	sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		    } catch(ExcecaoObjetoInexistente erro){
		        throw new ExcecaoServlet(erro,"EX23","","");
	    	}
		    
			// If buscaSessao returned null, this dereference throws NullPointerException, which is
			// handled by the Throwable branch.
			sessao.getParametrosInternacionalizacao();
			
			// Order matters: stores first, then the session, then the template. The page is built
			// only after both lookups succeed, and it gets the store array and a msgsErro that is
			// still null.
			strPaginaHTML = MontadorTemplate.montarTemplateParamRelatorioCreditoDigital( 
				request, parametros, idSessao, ip, arrayLojas, msgsErro,codOpcaoMenu);
			
		} catch (ExcecaoComunicacaoComServidor erro) {
	
	        	CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital():: Erro -> " + erro);
	        	erro.printStackTrace();
	        
	        	msgsErro = new String[3];
	        	msgsErro[0] = erro.getCodigoMensagem();
	        	msgsErro[1] = erro.getComplemento();
	        	msgsErro[2] = erro.getDetalhe();
	
		    
		} catch (ExcecaoErroCAD erro) {
	
			CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
	
		} catch (ExcecaoServlet erro) {
	
			CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital():: Erro -> " + erro);
	        	erro.printStackTrace();
	        	excecaoServlet = true;
	        	msgsErro = new String[3];
	        	msgsErro[0] = erro.getCodigoInterno();
	        	msgsErro[1] = erro.getComplemento();
	        	msgsErro[2] = criarDetalhes(erro);
	
		} catch (ExcecaoObjetoInexistente erro) {
	
			CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital():: Erro -> " + erro);
	        	erro.printStackTrace();
	        	msgsErro = new String[3];
	        	// In this handler, missing-object and unauthorized-event errors fill all three
	        	// slots, using getCodigo and getDetalhe rather than getCodigoMensagem, unlike the
	        	// report and frame handlers.
	        	msgsErro[0] = erro.getCodigo();
	        	msgsErro[1] = erro.getComplemento();
	        	msgsErro[2] = erro.getDetalhe();
	
		} catch (ExcecaoNaoLocal erro) {
	
			// ExcecaoNaoLocal is caught only in the parameter handlers and follows the
			// internal-code layout, with slot 2 built by criarDetalhes.
			CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);	    
	
		} catch (ExcecaoEventoNaoAutorizado erro) {
	
			CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
	
		} catch (Throwable erro) {
			
			// An unexpected failure is logged and its stack trace printed, then rendered by the
			// Throwable overload of tratarErro.
			CSIDebug.println("############## Throwable");
			CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital():: Erro -> " + erro);
	        	erro.printStackTrace();
			erroThrowable = erro;
	
		}
	
	  
		boolean [] clearFrames = {false, false};
	
		// Typed errors take precedence, as in the other handlers. If both lookups and the template
		// succeeded, neither branch runs and the built page is sent.
		if (msgsErro != null)
		{
			strPaginaHTML = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
		else
		if (erroThrowable != null)
		{
			strPaginaHTML = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}		
		
		try{
	
			//Saída da string que monta a página resposta fruto da consulta realizada
			saidaResposta(strPaginaHTML, response);
			
		}catch(IOException eio){
	
			// The write failure is only logged; no error page can follow, because the response
			// stream is the one that failed.
			CSIDebug.println("ServletManagerSP::montarParamRelatorioCreditoDigital::Não consegue montar o STREAM");
			eio.printStackTrace();
	
		}
		
		
	}
	  
	
	//Fim: MontarParamRelatorioCreditoDigital
	
	public void montarParamRelatorioCreditoDigitalOO( HttpServletRequest request, 
		 											HttpServletResponse  response) { 
	
		// Same steps as montarParamRelatorioCreditoDigital, ending in
		// montarTemplateParamRelatorioCreditoDigitalOO instead. Its debug text is the non-OO
		// handler's.
		CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital()::inicio");
	 
	
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		
		CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital():: idSessao:: " + idSessao);
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
	    CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital():: OpcaoMenu:: " + codOpcaoMenu);
		
		SessaoComponente sessao = null;
	
		String strPaginaHTML = "";
		String[] msgsErro = null;
		Object[] arrayLojas = null;
		boolean excecaoServlet = false;
		Throwable erroThrowable = null;
	
		
		try {
			
			// The same store lookup and array conversion as the non-OO parameter handler, with the
			// same NullPointerException route if the collection is null.
			Collection col = parametros.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
			arrayLojas = col.toArray();
			
			try{
		    	// The "EX23" rewrap sends a missing session to the ExcecaoServlet branch, exactly
		    	// as in montarParamRelatorioCreditoDigital.
		    	sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		    } catch(ExcecaoObjetoInexistente erro){
		        throw new ExcecaoServlet(erro,"EX23","","");
	    	}
		    
			sessao.getParametrosInternacionalizacao();
			
			// Reached only when both access-control calls have returned; the arguments match the
			// non-OO call one for one.
			strPaginaHTML = MontadorTemplate.montarTemplateParamRelatorioCreditoDigitalOO( 
				request, parametros, idSessao, ip, arrayLojas, msgsErro,codOpcaoMenu);
			
		} catch (ExcecaoComunicacaoComServidor erro) {
	
	        	CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital():: Erro -> " + erro);
	        	erro.printStackTrace();
	        
	        	msgsErro = new String[3];
	        	msgsErro[0] = erro.getCodigoMensagem();
	        	msgsErro[1] = erro.getComplemento();
	        	msgsErro[2] = erro.getDetalhe();
	
		    
		} catch (ExcecaoErroCAD erro) {
	
			CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
	
		} catch (ExcecaoServlet erro) {
	
			CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital():: Erro -> " + erro);
	        	erro.printStackTrace();
	        	excecaoServlet = true;
	        	msgsErro = new String[3];
	        	msgsErro[0] = erro.getCodigoInterno();
	        	msgsErro[1] = erro.getComplemento();
	        	msgsErro[2] = criarDetalhes(erro);
	
		} catch (ExcecaoObjetoInexistente erro) {
	
			CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital():: Erro -> " + erro);
	        	erro.printStackTrace();
	        	msgsErro = new String[3];
	        	// All three slots are filled from getCodigo, getComplemento and getDetalhe,
	        	// matching the non-OO parameter handler.
	        	msgsErro[0] = erro.getCodigo();
	        	msgsErro[1] = erro.getComplemento();
	        	msgsErro[2] = erro.getDetalhe();
	
		} catch (ExcecaoNaoLocal erro) {
	
			CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);	    
	
		} catch (ExcecaoEventoNaoAutorizado erro) {
	
			CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
	
		} catch (Throwable erro) {
			
			CSIDebug.println("############## Throwable");
			CSIDebug.println("** ServletManager:: montarParamRelatorioCreditoDigital():: Erro -> " + erro);
	        	erro.printStackTrace();
			erroThrowable = erro;
	
		}
	
	  
		boolean [] clearFrames = {false, false};
	
		if (msgsErro != null)
		{
			// At most one of msgsErro and erroThrowable is set, since a single catch branch runs,
			// and the array is checked first.
			strPaginaHTML = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
		else
		if (erroThrowable != null)
		{
			strPaginaHTML = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}		
		
		try{
	
			//Saída da string que monta a página resposta fruto da consulta realizada
			saidaResposta(strPaginaHTML, response);
			
		}catch(IOException eio){
	
			// The log text names the non-OO handler; the failure is otherwise swallowed.
			CSIDebug.println("ServletManagerSP::montarParamRelatorioCreditoDigital::Não consegue montar o STREAM");
			eio.printStackTrace();
	
		}
	} //Fim: montarParamRelatorioCreditoDigitalOO
	  

	

}
