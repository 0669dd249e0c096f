/*
 * Builds HTML pages for financial-movement and upload/store-queue monitoring screens and writes
 * them to the HTTP response. Every public method follows the same path: read the ipLocal and
 * session-id request parameters, ask MontadorTemplate for the page text, and turn any caught
 * exception into either a three-slot message array or a stored Throwable. Either error form then
 * replaces the page text with the output of tratarErro, and saidaResposta writes whichever text
 * survives. All methods read the static parametros field, so it must be populated before any of
 * them runs.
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

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Each public method takes a request and response pair and handles its own errors. None of them
 * throws, so a caller sees failures only as an error page or a log entry.
 */
public class ServletManagerSP {
    /**
     * Static, so one value is shared by every instance and every request thread. It is not
     * assigned anywhere here, and a null value would raise a NullPointerException inside each try
     * block, which the Throwable branch then handles.
     */
    static ParametrosClient parametros;

	/**
	 * Renders the button page for the financial-movement report, or an error page in its place,
	 * and writes it to the response.
	 */
	public void montarBtnRelatorioMovFinanceira(HttpServletRequest request, HttpServletResponse response) {
    	CSIDebug.println("ServletManager::montarBtnRelatorioMovFinanceira::Inicio", 2);
    	// Both parameters may be null when absent from the request; they are forwarded unchanged
    	// to the template and to tratarErro.
    	String ip = request.getParameter("ipLocal");
    	String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    	String textoPagina = "";
    	// Stays null unless one of the typed catches runs. A non-null value is the signal that
    	// selects the message-based error page below.
    	String msgsErro[] = null;
    	// Filled only by the final catch-all, for failures that none of the typed catches claims.
    	Throwable erroThrowable = null;
    	
    	try {
    		// msgsErro is still null at this point, because it is only assigned in the catch
    		// blocks that follow.
    		textoPagina = MontadorTemplate.montarTemplateBtnRelatorioMovFinanceira(request, parametros, idSessao, msgsErro, ip);  		
    	} catch (ExcecaoComunicacaoComServidor erro) {
    		erro.printStackTrace();
    		CSIDebug.println("Excecao comunicacao com servidor",2);
    		// The slot order is code, then complement, then detail. For a server-communication
    		// failure all three come straight from the exception.
    		msgsErro = new String[3];
    		msgsErro[0] = erro.getCodigoMensagem();
    		msgsErro[1] = erro.getComplemento();
    		msgsErro[2] = erro.getDetalhe();
    	} catch (ExcecaoErroCAD erro) {
    		erro.printStackTrace();
    		CSIDebug.println("ExcecaoErroCAD",2);
    		msgsErro = new String[3];
    		msgsErro[0] = erro.getCodigoInterno();
    		msgsErro[1] = erro.getComplemento();
    		// For CAD and servlet errors the detail text is produced by criarDetalhes rather than
    		// taken from the exception.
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
    		// Only slots 0 and 1 are filled here, so slot 2 stays null when the array reaches
    		// tratarErro. The same holds in the ExcecaoEventoNaoAutorizado branch.
    		msgsErro = new String[3];
    		msgsErro[0] = erro.getCodigoMensagem();
    		msgsErro[1] = erro.getComplemento();
    	} catch (ExcecaoEventoNaoAutorizado erro) {
    		erro.printStackTrace();
    		CSIDebug.println("ExcecaoEventoNaoAutorizado" ,2);
    		msgsErro = new String[3];
    		msgsErro[0] = erro.getCodigoMensagem();
    		msgsErro[1] = erro.getComplemento();
    	} catch (Throwable erro) {
    		// Unlike the other branches, this one does not print a stack trace; the Throwable is
    		// only stored for tratarErro.
    		erroThrowable = erro;
    	}
    	
    	// Both flags are false and are handed to tratarErro together with a false third argument.
    	// The same literal values are used in every method here.
    	boolean clearFrames[] = {false,false};
        // Only one catch block can run per call, so at most one of msgsErro and erroThrowable is
        // non-null. When neither is set, the template text is written as it came back.
        if(msgsErro != null)
        {
        	CSIDebug.println("Estou redirecionando para a pagina de erro" ,2);
            // Discards any partial template result and replaces it with the error page built from
            // the message array.
            textoPagina = tratarErro(msgsErro,clearFrames,false, ip, idSessao);
        }
        else
        if (erroThrowable != null)
        {
            // Throwable overload of tratarErro, used for failures that carry no
            // code/complement/detail triple.
            textoPagina = tratarErro(erroThrowable,clearFrames,false, ip, idSessao);
        }
        
        // A failure while writing is only logged: the client receives whatever reached the stream
        // before the exception.
        try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::montarBtnRelatorioMovFinanceira::Não consegue montar o STREAM");
			e.printStackTrace();
		}
    }
    
    /**
     * Renders the frame for the analytic upload-monitoring query, passing the menu option and link
     * parameters through to the template.
     */
    public void montarFrameConsultaAnaliticaUploadMonitoramento(HttpServletRequest request, HttpServletResponse response) {
    	CSIDebug.println("::ServletManager::montarFrameConsultaAnaliticaUploadMonitoramento::Inicio");
    	String ip = request.getParameter("ipLocal");
    	CSIDebug.println("::ServletManager::montarFrameConsultaAnaliticaUploadMonitoramento::IP " + ip);

    	String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    	CSIDebug.println("::ServletManager::montarFrameConsultaAnaliticaUploadMonitoramento::SESSAO " + idSessao);

    	String opcaoMenu = request.getParameter("OPCAO_MENU");
    	CSIDebug.println("::ServletManager::montarFrameConsultaAnaliticaUploadMonitoramento::OPCAO_MENU " + opcaoMenu);

    	String link = request.getParameter("link");
    	CSIDebug.println("::ServletManager::montarFrameConsultaAnaliticaUploadMonitoramento::LINK " + link);

    	String textoPagina = "";
    	String msgsErro[] = null;
    	Throwable erroThrowable = null;
    	try {
    		// Unlike the button page, this template call receives no request object and no message
    		// array, only the parameters read above.
    		textoPagina = MontadorTemplate.montarTemplateFrameConsultaAnaliticaUploadMonitoramento(parametros, idSessao, ip, opcaoMenu, link);  		
    	} catch (ExcecaoComunicacaoComServidor erro) {
    		erro.printStackTrace();
    		CSIDebug.println("Excecao comunicacao com servidor",2);
    		msgsErro = new String[3];
    		msgsErro[0] = erro.getCodigoMensagem();
    		msgsErro[1] = erro.getComplemento();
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
    		msgsErro[1] = erro.getComplemento();
    	} catch (ExcecaoEventoNaoAutorizado erro) {
    		erro.printStackTrace();
    		CSIDebug.println("ExcecaoEventoNaoAutorizado" ,2);
    		msgsErro = new String[3];
    		msgsErro[0] = erro.getCodigoMensagem();
    		msgsErro[1] = erro.getComplemento();
    	} catch (Throwable erro) {
    		// The stack trace is printed before the Throwable is kept, so the log shows the
    		// failure even though tratarErro builds the page.
    		erro.printStackTrace();
    		erroThrowable = erro;
    	}
    	
    	boolean clearFrames[] = {false,false};
        if(msgsErro != null)
        {
        	CSIDebug.println("Estou redirecionando para a pagina de erro" ,2);
            textoPagina = tratarErro(msgsErro,clearFrames,false, ip, idSessao);
        }
        else
        if (erroThrowable != null)
        {
            // The error page replaces the page text entirely. The menu option and link are not
            // passed to tratarErro, only the IP and session id.
            textoPagina = tratarErro(erroThrowable,clearFrames,false, ip, idSessao);
        }
        
        try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("::ServletManager::montarFrameConsultaAnaliticaUploadMonitoramento::Nao consegue montar o STREAM ");
			e.printStackTrace();
		}
    }
    
    /**
     * Renders the frame for the store-queue monitoring query. It has the same error flow as the
     * analytic frame, but without the link parameter.
     */
    public void montarFrameConsultaFilasLojasMonitoramento(HttpServletRequest request, HttpServletResponse response) {
    	CSIDebug.println("::ServletManager::montarFrameConsultaFilasLojasMonitoramento::Inicio");
    	String ip = request.getParameter("ipLocal");
    	CSIDebug.println("::ServletManager::montarFrameConsultaFilasLojasMonitoramento::IP " + ip);

    	String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    	CSIDebug.println("::ServletManager::montarFrameConsultaFilasLojasMonitoramento::SESSAO " + idSessao);

    	String opcaoMenu = request.getParameter("OPCAO_MENU");
    	CSIDebug.println("::ServletManager::montarFrameConsultaFilasLojasMonitoramento::OPCAO_MENU " + opcaoMenu);
    	
    	String textoPagina = "";
    	String msgsErro[] = null;
    	Throwable erroThrowable = null;
    	try {
    		// Takes the same argument list as the synthetic-upload frame below: parameters,
    		// session id, IP and menu option.
    		textoPagina = MontadorTemplate.montarTemplateFrameConsultaFilasLojasMonitoramento(parametros, idSessao, ip, opcaoMenu);  		
    	} catch (ExcecaoComunicacaoComServidor erro) {
    		erro.printStackTrace();
    		CSIDebug.println("Excecao comunicacao com servidor",2);
    		msgsErro = new String[3];
    		msgsErro[0] = erro.getCodigoMensagem();
    		msgsErro[1] = erro.getComplemento();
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
    		msgsErro[1] = erro.getComplemento();
    	} catch (ExcecaoEventoNaoAutorizado erro) {
    		erro.printStackTrace();
    		CSIDebug.println("ExcecaoEventoNaoAutorizado" ,2);
    		msgsErro = new String[3];
    		msgsErro[0] = erro.getCodigoMensagem();
    		msgsErro[1] = erro.getComplemento();
    	} catch (Throwable erro) {
    		erro.printStackTrace();
    		erroThrowable = erro;
    	}
    	
    	boolean clearFrames[] = {false,false};
        if(msgsErro != null)
        {
        	CSIDebug.println("Estou redirecionando para a pagina de erro" ,2);
            textoPagina = tratarErro(msgsErro,clearFrames,false, ip, idSessao);
        }
        else
        if (erroThrowable != null)
        {
            textoPagina = tratarErro(erroThrowable,clearFrames,false, ip, idSessao);
        }
        
        try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("::ServletManager::montarFrameConsultaFilasLojasMonitoramento::Nao consegue montar o STREAM ");
			e.printStackTrace();
		}
    }
    
    /**
     * Renders the frame for the synthetic upload-monitoring query. Its structure matches the
     * store-queue frame method line for line apart from the template called.
     */
    public void montarFrameConsultaSinteticaUploadMonitoramento(HttpServletRequest request, HttpServletResponse response) {
    	CSIDebug.println("::ServletManager::montarFrameConsultaSinteticaUploadMonitoramento::Inicio");
    	String ip = request.getParameter("ipLocal");
    	CSIDebug.println("::ServletManager::montarFrameConsultaSinteticaUploadMonitoramento::IP " + ip);

    	String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    	CSIDebug.println("::ServletManager::montarFrameConsultaSinteticaUploadMonitoramento::SESSAO " + idSessao);

    	String opcaoMenu = request.getParameter("OPCAO_MENU");
    	CSIDebug.println("::ServletManager::montarFrameConsultaSinteticaUploadMonitoramento::OPCAO_MENU " + opcaoMenu);
    	
    	String textoPagina = "";
    	String msgsErro[] = null;
    	Throwable erroThrowable = null;
    	try {
    		// A null opcaoMenu is passed on unchanged; this method does not check whether the
    		// parameter exists.
    		textoPagina = MontadorTemplate.montarTemplateFrameConsultaSinteticaUploadMonitoramento(parametros, idSessao, ip, opcaoMenu);  		
    	} catch (ExcecaoComunicacaoComServidor erro) {
    		erro.printStackTrace();
    		CSIDebug.println("Excecao comunicacao com servidor",2);
    		msgsErro = new String[3];
    		msgsErro[0] = erro.getCodigoMensagem();
    		msgsErro[1] = erro.getComplemento();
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
    		msgsErro[1] = erro.getComplemento();
    	} catch (ExcecaoEventoNaoAutorizado erro) {
    		erro.printStackTrace();
    		CSIDebug.println("ExcecaoEventoNaoAutorizado" ,2);
    		msgsErro = new String[3];
    		msgsErro[0] = erro.getCodigoMensagem();
    		msgsErro[1] = erro.getComplemento();
    	} catch (Throwable erro) {
    		erro.printStackTrace();
    		erroThrowable = erro;
    	}
    	
    	boolean clearFrames[] = {false,false};
        if(msgsErro != null)
        {
        	CSIDebug.println("Estou redirecionando para a pagina de erro" ,2);
            textoPagina = tratarErro(msgsErro,clearFrames,false, ip, idSessao);
        }
        else
        if (erroThrowable != null)
        {
            textoPagina = tratarErro(erroThrowable,clearFrames,false, ip, idSessao);
        }
        
        try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("::ServletManager::montarFrameConsultaFilasLojasMonitoramento::Nao consegue montar o STREAM ");
			e.printStackTrace();
		}
    }
    
    /**
     * Renders the parameter page for the analytic upload query. Before building it, the method
     * loads the code/description pairs of the stores the session can access and looks up the
     * session itself, so any failure in those calls also ends on the error page.
     */
    public void montarParamConsultaAnaliticaUploadMonitoramento(HttpServletRequest request, HttpServletResponse response) {
    	CSIDebug.println("** ServletManager:: montarParamConsultaFilasLojasMonitoramento()::inicio");
    	String ip = request.getParameter("ipLocal");
    	String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    	String codOpcaoMenu = request.getParameter("OPCAO_MENU");
    	String link = request.getParameter ("link");
    	CSIDebug.println("** ServletManager:: montarParamConsultaFilasLojasMonitoramento():: idSessao:: " + idSessao);
    	
    	SessaoComponente sessao = null;
    	String textoPagina = "";
    	String msgsErro[] = null;
    	Object[] arrayLojas = null;
    	boolean excecaoServlet = false;
        Throwable erroThrowable = null;
    	
    	try {
    		// The access-control client returns a raw Collection that is not typed here. Its
    		// elements are passed to the template only as Object values.
    		Collection col = parametros.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
    		
    		// Converting to an array fixes the element order once, and the template receives that
    		// array rather than the collection.
    		arrayLojas = col.toArray();
    		try {
    			// The session id string is wrapped in ChaveString because the session lookup takes
    			// a key object rather than a plain String.
    			sessao = parametros .getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
    		} catch (ExcecaoObjetoInexistente erro) {
				// A missing session is rethrown as ExcecaoServlet with code EX23 and empty
				// complement and detail. It therefore goes through the ExcecaoServlet branch and
				// criarDetalhes, not the outer ExcecaoObjetoInexistente branch.
				throw new ExcecaoServlet(erro, "EX23", "", "");
    		}
    		
    		// Runs before the template is built, so a failure here also produces the error page
    		// instead of a partial page.
    		sessao.getParametrosInternacionalizacao();
    		
    		// msgsErro is still null here, so the template call never receives error messages from
    		// this method.
    		textoPagina = 
                MontadorTemplate.
                montarTemplateParamConsultaAnaliticaUploadMonitoramento(request, 
                                                                        parametros, idSessao,
                                                                        ip, 
                                                                        arrayLojas, 
                                                                        msgsErro, 
                                                                        codOpcaoMenu,
                                                                        link);
    		
    	} catch (ExcecaoComunicacaoComServidor erro) {
    		CSIDebug.println("** ServletManager:: montarParamConsultaFilasLojasMonitoramento():: Erro -> " + erro);
    		erro.printStackTrace();
    		msgsErro = new String[3];
    		msgsErro[0] = erro.getCodigoMensagem();
    		msgsErro[1] = erro.getComplemento();
    		msgsErro[2] = erro.getDetalhe();

    	} catch (ExcecaoErroCAD erro) {
    		CSIDebug.println("** ServletManager:: montarParamConsultaFilasLojasMonitoramento():: Erro -> " + erro);
    		erro.printStackTrace();
    		msgsErro = new String[3];
    		msgsErro[0] = erro.getCodigoInterno();
    		msgsErro[1] = erro.getComplemento();
    		msgsErro[2] = criarDetalhes(erro);
    		
    	} catch (ExcecaoServlet erro) {
    		CSIDebug.println("** ServletManager:: montarParamConsultaFilasLojasMonitoramento():: Erro -> " + erro);
    		erro.printStackTrace();
    		// Marks that the failure came through the servlet branch, which covers the EX23 case
    		// from the session lookup.
    		excecaoServlet = true;
    		msgsErro = new String[3];
    		msgsErro[0] = erro.getCodigoInterno();
    		msgsErro[1] = erro.getComplemento();
    		msgsErro[2] = criarDetalhes(erro);
    	} catch (ExcecaoObjetoInexistente erro) {
    		CSIDebug.println("** ServletManager:: montarParamConsultaFilasLojasMonitoramento():: Erro -> " + erro);
    		erro.printStackTrace();
    		// This branch fills all three slots, using getCodigo and getDetalhe. It is reached
    		// only when the exception comes from one of the other calls in the try block, since
    		// the session-lookup case is rewrapped.
    		msgsErro = new String[3];
    		msgsErro[0] = erro.getCodigo();
    		msgsErro[1] = erro.getComplemento();
    		msgsErro[2] = erro.getDetalhe();
    		
    	} catch (ExcecaoNaoLocal erro) {
    		// ExcecaoNaoLocal is caught only in this method. It is handled like a CAD error, with
    		// the detail built by criarDetalhes.
    		CSIDebug.println("** ServletManager:: montarParamConsultaFilasLojasMonitoramento():: Erro -> " + erro);
    		erro.printStackTrace();
    		msgsErro = new String[3];
    		msgsErro[0] = erro.getCodigoInterno();
    		msgsErro[1] = erro.getComplemento();
    		msgsErro[2] = criarDetalhes(erro);
    		
    	} catch (ExcecaoEventoNaoAutorizado erro) {
    		CSIDebug.println("** ServletManager:: montarParamConsultaFilasLojasMonitoramento():: Erro -> " + erro);
    		erro.printStackTrace();
    		msgsErro = new String[3];
    		// Unlike the frame methods, this branch fills slot 2 from getDetalhe, so the error
    		// page gets all three values.
    		msgsErro[0] = erro.getCodigo();
    		msgsErro[1] = erro.getComplemento();
    		msgsErro[2] = erro.getDetalhe();

    	} catch (Throwable erro) {
    		CSIDebug.println("############## Throwable");
    		CSIDebug.println("** ServletManager:: montarParamConsultaFilasLojasMonitoramento():: Erro -> " + erro);
    		erro.printStackTrace();
    		// A NullPointerException, for example from a null collection or session result, also
    		// ends up here and is rendered through the Throwable overload.
    		erroThrowable = erro;
    	}
    	
    	boolean clearFrames[] = {false,false};
        // The message array takes precedence. Because each try block runs at most one catch, the
        // Throwable path is used only when no typed branch ran.
        if(msgsErro != null)
        {
            textoPagina = tratarErro(msgsErro,clearFrames,false, ip, idSessao);
        }
        else
        if (erroThrowable != null)
        {
            textoPagina = tratarErro(erroThrowable,clearFrames,false, ip, idSessao);
        }
        
        // Reached in every case, with either the template output, an error page, or the empty
        // initial string if the template itself returned one.
        try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::montarParamConsultaFilasLojasMonitoramento::Não consegue montar o STREAM");
			e.printStackTrace();
		}
    }
}
