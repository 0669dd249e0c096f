/*
 * Builds the HTML page text for each servlet request and writes it to the response. Each public
 * method reads "ipLocal", usually the session id and some page-specific request fields, then asks
 * MontadorTemplate for the page. Caught exceptions become either a three-element message array
 * (code, complement, detail) or a stored Throwable. The method then replaces the page with an
 * error page from tratarErro, voltarPaginaLogin or paginaErroNaoEncontrada, and writes the final
 * text once through saidaResposta. The static parametros field is shared by every instance and
 * request and is handed unchanged to several template builders.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {
	/**
	 * Static, so a single value is shared by all ServletManagerSP instances and concurrent
	 * requests. It starts as null and is passed as-is to the templates for situations, status bar,
	 * sales-planning maintenance and the about page.
	 */
	static ParametrosClient parametros=null;

	/**
	 * Builds the component-situations page from the request, the session id, the local ip and the
	 * shared parametros, and falls back to a tratarErro page when building fails.
	 */
	public void montarParamSituacoesComponentes(HttpServletRequest request, HttpServletResponse response) {

		CSIDebug.println("ServletManager -> ParamSituacoesComponentes");

		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		CSIDebug.println(idSessao);

		String textoPagina = "";
		String[] msgsErro=null;
		Throwable erroThrowable = null;
		boolean excecaoServlet = false;

		
		// Only one catch runs per call, so at most one of msgsErro and erroThrowable is set.
		// Throwable must stay last because it would otherwise hide the more specific handlers.
		try {
			textoPagina = MontadorTemplate.montarTemplateParamSituacoesComponentes(request, parametros, idSessao, ip);

		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
       					msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoMensagem();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = erro.getDetalhe();

		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
       					msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);

		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
				
			excecaoServlet = true;
			
			msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();		//value do hd_complemento
				msgsErro[2] = criarDetalhes(erro);
			
		} catch (ExcecaoNaoLocal erro) {
			erro.printStackTrace();
			
       					msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);

		} catch (Throwable erro) {
			erro.printStackTrace();
			CSIDebug.println("############## Throwable");
			erroThrowable = erro;
		}

		// Pair of flags handed to tratarErro. Each page picks its own pair: {false,false} here,
		// {false,true} in montarMenu and {true,false} in montarStatusbar.
		boolean[] clearFrames = {false,false};
		
		// The message array is checked before the raw Throwable. If neither is set, the template
		// text from the try block is sent unchanged.
		if (msgsErro!=null){
				textoPagina = tratarErro(msgsErro,clearFrames, false, ip, idSessao);
		}else if (erroThrowable!=null){
			textoPagina = tratarErro(erroThrowable,clearFrames, false, ip, idSessao);
		}

		// A write failure is only logged. No error page is attempted, because the output stream
		// itself is what failed.
		try {
			saidaResposta(textoPagina, response);
		} catch (java.io.IOException e) {
			CSIDebug.println("ServletManagerSP -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/**
	 * Builds the main JavaScript menu for the session, using the browser name from the NA_BROWSER
	 * parameter. A servlet error with code EX36 sends the user to the login page instead of a
	 * normal error page.
	 */
	public void montarMenu(javax.servlet.http.HttpServletRequest request, 
						   javax.servlet.http.HttpServletResponse response) {
            System.out.println("ServletManagerSP:montarMenu-> inicio");
            
            String ip = request.getParameter("ipLocal");
            
            System.out.println("ServletManagerSP:montarMenu -> NA_IDSESSAO = " + ServletParametroSP.NA_IDSESSAO );

            String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

            CSIDebug.println("ServletManagerSP:montarMenu -> ServletParametroSP.NA_BROWSER =NA_BROWSER");
            
            String browser = request.getParameter("NA_BROWSER");
            
            CSIDebug.println("ServletManagerSP:montarMenu -> browser =" + browser,3);

            String textoPagina = "";
            
            String[] msgsErro=null;
            
            // The second flag is true only for the menu, which sets tratarErro's frame handling
            // apart from the other pages.
            boolean[] clearFrames = {false, true};
            boolean voltarParaLogin = false;
            Throwable erroThrowable = null; 
            
		try {
        			textoPagina = MontadorTemplate.montarTemplateMenuPrincipalJScript(idSessao, browser, ip, parametros);
        			
        			 
		} catch (ExcecaoServlet erro){
		    erro.printStackTrace();
        					msgsErro = new String[3];
        				msgsErro[0] = erro.getCodigoInterno();
        				msgsErro[1] = erro.getComplemento();	//value do hd_complemento
		            msgsErro[2] = criarDetalhes(erro); 
		            
				// Only the ExcecaoServlet handler can set voltarParaLogin. For example, internal
				// code "EX36" sets it, while "EX01" leaves it false and falls through to
				// tratarErro.
				if (erro.getCodigoInterno().equals("EX36"))
		            	voltarParaLogin=true;
            }catch (ExcecaoComunicacaoComServidor erro) {
            	erro.printStackTrace();
        					msgsErro = new String[3];
        				msgsErro[0] = erro.getCodigoMensagem();	//value do lb_nacodigoerro 
        				msgsErro[1] = erro.getComplemento();	//value do hd_complemento
        				msgsErro[2] = erro.getDetalhe();	//value do lb_nadetalhe 
            } catch (ExcecaoErroCAD erro){
            		erro.printStackTrace();
			msgsErro = new String[3];
            		msgsErro[0] = erro.getCodigoInterno();		//value do lb_nacodigoerro
				msgsErro[1] = erro.getComplemento();		//value do hd_complemento
				msgsErro[2] = criarDetalhes(erro);				//value do lb_nadetalhe 
            } catch (java.lang.Throwable erro){
            	// Unlike the first method, this handler stores the Throwable without printing its
            	// stack trace.
            	erroThrowable = erro;
            }

		if (msgsErro!=null){
			if (voltarParaLogin){
				System.out.println("ServletManagerSP -> montarMenu -> voltando para o LOGIN");
				// The login page receives only the messages, a false flag and the ip. The session
				// id and clearFrames are not passed on.
				textoPagina = voltarPaginaLogin(msgsErro,false, ip);
			} else {
				textoPagina = tratarErro(msgsErro,clearFrames, false, ip, idSessao);  
			}
		} else if (erroThrowable!=null){
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}
    
		try {
		    saidaResposta(textoPagina, response); 
        	} catch (java.io.IOException e){
		    CSIDebug.println("ServletManagerSP -> montarMenu -> N\u00e3o consegue montar o STREAM");
		    e.printStackTrace();          
        	}
	}

	/**
	 * Builds the menu applet page for the session. Only ExcecaoServlet is caught here, so any
	 * unchecked exception leaves the method before saidaResposta and nothing is written by this
	 * method.
	 */
	public void montarMenuApplet(javax.servlet.http.HttpServletRequest request, 
								 javax.servlet.http.HttpServletResponse response){
		String ip = request.getParameter("ipLocal");
					
		String textoPagina = "";
		String[] msgsErro=null;
		boolean[] clearFrames = {false, false};
		Throwable erroThrowable = null;

		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
	
		try{
			textoPagina = MontadorTemplate.montarTemplateMenuApplet(idSessao, ip);
		
		}catch (ExcecaoServlet erro){
			erro.printStackTrace();
					msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();	//value do hd_complemento
			msgsErro[2] = criarDetalhes(erro);
		}

		if (msgsErro!=null){
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
        
		try{
			saidaResposta(textoPagina, response);
		}catch (java.io.IOException e){
			CSIDebug.println("ServletManagerSP -> montarWorkApplet -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/**
	 * Builds the status bar from parametros and the session. It is the only page whose first
	 * clearFrames flag is true.
	 */
	public void montarStatusbar(HttpServletRequest request, HttpServletResponse response) {

		String ip = request.getParameter("ipLocal");

		String textoPagina = "";
		String[] msgsErro=null;
		boolean[] clearFrames = {true, false};
		Throwable erroThrowable = null;
		
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
	
		try {
			textoPagina = MontadorTemplate.montarTemplateStatusBar(parametros, idSessao, ip);
			
		} catch (ExcecaoComunicacaoComServidor erro){
					msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoMensagem(); //value do lb_nacodigoerro
				msgsErro[1] = erro.getComplemento();	//value do hd_complemento
				msgsErro[2] = erro.getDetalhe();			//value do lb_nadetalhe
		} catch (ExcecaoErroCAD erro){
					msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();				//value do lb_nacodigoerro
				msgsErro[1] = erro.getComplemento();				//value do hd_complemento				
			msgsErro[2] = criarDetalhes(erro);  //value do lb_nadetalhe	

		} catch (ExcecaoServlet erro)	{
					msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();		//value do hd_complemento
			msgsErro[2] = criarDetalhes(erro);	

		} catch (java.lang.Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}  
	
		if (msgsErro!=null){
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}else if (erroThrowable!=null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);

		}catch (java.io.IOException e){
			CSIDebug.println("ServletManagerSP -> montarStatusbar -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
    	}
	}

	/**
	 * Builds the work applet page from the ip alone. No session id is read, so tratarErro receives
	 * null in its place.
	 */
	public void montarWorkApplet(HttpServletRequest request, HttpServletResponse response) {

		String ip = request.getParameter("ipLocal");
			
		String textoPagina = "";
		String[] msgsErro=null;
		boolean[] clearFrames = {false, false};
		Throwable erroThrowable = null;
		
		try{
			textoPagina = MontadorTemplate.montarTemplateWorkApplet(ip);
		}
		catch (ExcecaoServlet erro){
			erro.printStackTrace();
			msgsErro = new String[3];
    			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();		//value do hd_complemento
			msgsErro[2] = criarDetalhes(erro);
    	} 
    	catch (Throwable erro){
			erroThrowable = erro;
    	}
    	
		if (msgsErro!=null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, null);
		} else if (erroThrowable!=null){
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, null);
		}
	
		try{
			saidaResposta(textoPagina, response);
		}catch (java.io.IOException e){
			CSIDebug.println("ServletManagerSP -> montarWorkApplet -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
      	}

	}

	/**
	 * Builds the sales-planning maintenance page. Most failures are shown inside that same page by
	 * rebuilding it with the error messages. Only ExcecaoServlet and unexpected Throwables go to
	 * the generic tratarErro page.
	 */
	public void montarManutencaoPlanejVendas(HttpServletRequest request, HttpServletResponse response) {
		
		CSIDebug.println("ServletManager -> montarDadosManutencaoPlanejamentoVendas");

		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		CSIDebug.println(idSessao);

		String textoPagina = "";
		String[] msgsErro=null;
		Throwable erroThrowable = null;
		boolean excecaoServlet = false;
		
		try {
			// The null fourth argument means the page is built with no error messages. The
			// recovery branch below passes msgsErro in this position.
			textoPagina = MontadorTemplate.montarTemplateDadosManutencaoPlanejVendas(request, parametros, idSessao, null, ip);

		} catch (ExcecaoComunicacaoComServidor erro) {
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
				
			CSIDebug.println("############## ExcecaoServlet");
			// Marks servlet-level errors so that the branch below sends them to tratarErro rather
			// than embedding them in the maintenance page.
			excecaoServlet = true;
			
			msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();		//value do hd_complemento
				msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoObjetoInexistente erro){
			CSIDebug.println("############## ExcecaoObjetoInexistente");
			msgsErro = new String[3];
            msgsErro[0] = erro.getCodigo();     //value do lb_nacodigoerro 
            msgsErro[1] = erro.getComplemento();    //value do hd_complemento 
            
            // TODO -  Esclarecer o que deve ser colocado no detalhe. 
            msgsErro[2] = "";
			
		} catch (ExcecaoEventoNaoAutorizado erro){
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigo();     //value do lb_nacodigoerro 
            msgsErro[1] = erro.getComplemento();    //value do hd_complemento 
            
            // TODO -  Esclarecer o que deve ser colocado no detalhe. 
            msgsErro[2] = "";
			
		} catch (ExcecaoNaoLocal erro) {
       					msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);

		} catch (Throwable erro) {
			CSIDebug.println("############## Throwable");
			erroThrowable = erro;
		}

		boolean[] clearFrames = {false,false};
		
		// Order of outcomes: embedded error messages first, then a raw Throwable, then a servlet
		// error. For example, an ExcecaoObjetoInexistente gives {codigo, complemento, ""} with
		// excecaoServlet false, so the template is called again carrying those messages.
		if (msgsErro!=null && !excecaoServlet){
			
			try{
				CSIDebug.println("############## Vai chamar montador Template");
				// If this second build throws, the exception is only printed. textoPagina then
				// keeps its initial "" because the first call never assigned it, so an empty body
				// is written.
				textoPagina = MontadorTemplate.montarTemplateDadosManutencaoPlanejVendas(request, parametros,idSessao,msgsErro,ip);
			}catch (Exception e1) {
				e1.printStackTrace();
			}
		} else if (erroThrowable!=null){
			textoPagina = tratarErro(erroThrowable,clearFrames, false, ip, idSessao);
		}else if (excecaoServlet){
			textoPagina = tratarErro(msgsErro,clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (java.io.IOException e) {
			CSIDebug.println("ServletManagerSP -> montarTemplateManutencaoVendas -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/**
	 * Builds a warning page from the NA_MENSAGEM_AVISO text and the NA_LB_BTNOK button label.
	 * Every failure turns into an error page from paginaErroNaoEncontrada, with null as the second
	 * argument.
	 */
	public void montarPaginaAviso(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP::montarPaginaAviso->inicio",3);
	
		String ip = request.getParameter("ipLocal");
		String[] msgsErro = null;
		String textoPagina = "";
		Throwable erroThrowable = null;
		String[] mensagens = new String[2];
		mensagens[0]=request.getParameter("NA_MENSAGEM_AVISO");
		mensagens[1]=request.getParameter("NA_LB_BTNOK");
		try {
			textoPagina =  MontadorTemplate.montarTemplateAviso(mensagens, ip);
		} catch (ExcecaoServlet erro){
			erro.printStackTrace();
					msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
					msgsErro = new String[3];
			msgsErro[0] = "EX01";
			msgsErro[1] = "";
			msgsErro[2] = formatInfoDetalhes(ExcecaoP2k.getStackTraceComoString(erro));
		}
		if (msgsErro!=null){
			textoPagina = paginaErroNaoEncontrada(msgsErro, null, false);
		}
		
		try {
			saidaResposta(textoPagina, response);
		} catch (java.io.IOException e){
			CSIDebug.println("ServletManagerSP -> montarPaginaAviso -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
		
}

	/**
	 * Renders the error page described by five request fields: message, details and three button
	 * labels. The page can optionally close its window, and the session id is passed on to the
	 * template.
	 */
	public void montarPaginaErro(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP -> montarPaginaErro -> inicio",3);
	
		String ip = request.getParameter("ipLocal");
		String[] msgsErro = null;
		String textoPagina = "";
		Throwable erroThrowable = null;
		String fecharJanela = "";
		boolean fechaJan=false;
		String[] mensagens = new String[5];
		mensagens[0]=request.getParameter("NA_MENSAGEM_ERRO");
		mensagens[1]=request.getParameter("NA_DETALHES");
		mensagens[2]=request.getParameter("NA_LB_BTNOK");
		mensagens[3]=request.getParameter("NA_LB_BTNMOSTRARDETALHES");
		mensagens[4]=request.getParameter("NA_LB_BTNESCONDERDETALHES");
		
		String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("SESSAO"+sessao);
		
		fecharJanela = request.getParameter("ERRO_FECHAR_PAGINA");
		// The comparison ignores case. For example, "TRUE" or "true" sets fechaJan, while null, ""
		// or "1" leave it false.
		if (fecharJanela!=null && fecharJanela.equalsIgnoreCase("true"))
			fechaJan=true;
		try {
			textoPagina =  MontadorTemplate.montarTemplateErro(mensagens, ip,fechaJan,sessao);
		} catch (ExcecaoServlet erro){
			erro.printStackTrace();
					msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
					msgsErro = new String[3];
			msgsErro[0] = "EX01";
			msgsErro[1] = "";
			msgsErro[2] = formatInfoDetalhes(ExcecaoP2k.getStackTraceComoString(erro));
		}
		// If rendering the error page fails, the first two request fields are passed as the first
		// argument and the new failure goes in the second slot. Both the original error and the
		// rendering error can then reach paginaErroNaoEncontrada.
		if (msgsErro!=null){
			String[] msgsOriginal = new String[2];
			msgsOriginal[0] = mensagens[0];
			msgsOriginal[1] = mensagens[1];
			textoPagina = paginaErroNaoEncontrada(msgsOriginal, msgsErro, false);
		}
		
		
		try {
			saidaResposta(textoPagina, response);
		} catch (java.io.IOException e){
			CSIDebug.println("ServletManagerSP -> montarPaginaErro -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
		
}

	/**
	 * Builds a page that writes a code and a description into two named target fields, taken from
	 * CAMPO_ALVO, CAMPO_ALVO_DESC, VALOR_CODIGO and VALOR_DESCRICAO. It does not catch Throwable,
	 * so unchecked exceptions propagate out of the method.
	 */
	public void montarPaginaAlteraCampos(HttpServletRequest request, HttpServletResponse response) {

		CSIDebug.println("ServletManager::montarPaginaAlteraCampos->inicio",3);

		String ip = request.getParameter("ipLocal");
		
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		
		String textoPagina = "";
		String[] msgsErro=null;
		Throwable erroThrowable = null;
		String campoAlvo = request.getParameter("CAMPO_ALVO");
		String campoAlvoDesc = request.getParameter("CAMPO_ALVO_DESC");
		String valorCodigo = request.getParameter("VALOR_CODIGO");
		String valorDescricao = request.getParameter("VALOR_DESCRICAO");
	
		try {
			textoPagina = MontadorTemplate.montarTemplatePaginaAlteraCampos(campoAlvo, valorCodigo, campoAlvoDesc, valorDescricao);
		} catch (ExcecaoComunicacaoComServidor erro){
					msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoMensagem(); //value do lb_nacodigoerro
				msgsErro[1] = erro.getComplemento();	//value do hd_complemento
				msgsErro[2] = erro.getDetalhe();			//value do lb_nadetalhe
		} catch (ExcecaoErroCAD erro){
					msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();				//value do lb_nacodigoerro
				msgsErro[1] = erro.getComplemento();				//value do hd_complemento				
			msgsErro[2] = criarDetalhes(erro);  //value do lb_nadetalhe	
		} catch (ExcecaoServlet erro){
					msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();		//value do hd_complemento
			msgsErro[2] = criarDetalhes(erro);	

		} 

		boolean[] clearFrames = {false,false};
			
		if (msgsErro!=null){
			// This is the only page that passes true as tratarErro's third argument. Every other
			// call in this class passes false.
			textoPagina = tratarErro(msgsErro,clearFrames, true, ip, idSessao);
		}else if (erroThrowable!=null){
		    textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}
		
		try {
		    saidaResposta(textoPagina, response);
	    } catch (java.io.IOException e) {
		    CSIDebug.println("ServletManagerSP::montarPaginaAlteraCampos->N\u00e3o consegue montar o STREAM");
		    e.printStackTrace();
	    }
    
	} 
	
	/**
	 * Builds the about page. The version description is looked up inside the try block, so a
	 * failure in that lookup is mapped to an error page like any template failure.
	 */
	public void montarPaginaAbout(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP::montarPaginaAbout->FIM");
	
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		
		CSIDebug.println(idSessao);

		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {

			// The lookup key is the literal "NUMERO_VERSAO_P2K", and its result goes straight into
			// the template.
			String numeroVersaoP2k = ParametrosGerais.getDescricao("NUMERO_VERSAO_P2K");

			textoPagina = MontadorTemplate.montarTemplatePaginaAbout(parametros, idSessao, ip, numeroVersaoP2k);

		} catch (ExcecaoComunicacaoComServidor erro) {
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
		} catch (Throwable erro) {
			erroThrowable = erro;
		}
		
		boolean[] clearFrames = {false,false};
		if (msgsErro!=null){
			textoPagina = tratarErro(msgsErro,clearFrames, false, ip, idSessao);
		}else if (erroThrowable!=null) {
			textoPagina = tratarErro(erroThrowable,clearFrames, false, ip, idSessao);
		} 
		
		try {
			saidaResposta(textoPagina, response);
		} catch (java.io.IOException e){
			CSIDebug.println("ServletManagerSP::montarPaginaAbout -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}

	} 


	/**
	 * Builds a success page from the NA_MENSAGEM_SUCESSO text and the NA_LB_BTNOK label.
	 * ERRO_FECHAR_PAGINA selects which montarTemplateSucesso overload is used.
	 */
	public void montarPaginaSucesso(HttpServletRequest request, HttpServletResponse response) {
	
		CSIDebug.println("ServletManagerSP::montarPaginaSucesso->inicio",3);
				
		String ip = request.getParameter("ipLocal");
		String[] msgsErro = null;
		String textoPagina = "";
		Throwable erroThrowable = null;
		String fecharJanela = request.getParameter("ERRO_FECHAR_PAGINA");
		String[] mensagens = new String[2];
		mensagens[0] = request.getParameter("NA_MENSAGEM_SUCESSO");
		mensagens[1] = request.getParameter("NA_LB_BTNOK");
	
		try {
			// Unlike montarPaginaErro, the raw string is passed through instead of being parsed as
			// a boolean. Any non-empty value, such as "false", selects the three-argument
			// overload. Only null or "" select the two-argument one.
			if (fecharJanela!=null && !fecharJanela.equals(""))
				textoPagina = MontadorTemplate.montarTemplateSucesso(mensagens,ip,fecharJanela);
			else
				textoPagina = MontadorTemplate.montarTemplateSucesso(mensagens,ip);			
				
		} catch (ExcecaoServlet erro){
			erro.printStackTrace();
					msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
					msgsErro = new String[3];
			msgsErro[0] = "EX01";
			msgsErro[1] = "";
			msgsErro[2] = formatInfoDetalhes(ExcecaoP2k.getStackTraceComoString(erro));
		}
	
		// As in the warning page, a servlet error keeps its own code, while any other failure is
		// reported as "EX01" with the stack trace as the detail.
		if (msgsErro!=null){
			textoPagina = paginaErroNaoEncontrada(msgsErro, null, false);
		}
		
		try {
			saidaResposta(textoPagina, response);
		} catch(java.io.IOException e) {
			CSIDebug.println("ServletManagerSP -> montarPaginaSucesso -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	} 
		
}
