/*
 * Builds the HTML pages for the store monitoring and financial import screens of a servlet and
 * writes each page to the HTTP response. Each public method reads the session id, local IP and
 * menu option from the request and asks MontadorTemplate for the page text. The parameter-page
 * methods first fetch the stores the session may access and look up the session through the shared
 * access-control client. Every method follows the same order: build the page, turn any caught
 * exception into an error page with tratarErro, then send the result once with saidaResposta. The
 * static parametros field is shared by every method and request.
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

public class ServletManagerSP 
{
    /**
     * Shared client parameters that give access to the access-control client and are passed on to
     * every template call. This class never assigns the field, so it must be set before any method
     * runs, or the first dereference fails inside the try and ends up in the Throwable handler.
     */
    static ParametrosClient parametros;

	/**
	 * Monta a página de parâmetros da consulta de filas das lojas (monitoramento)
	 * 
	 */
	public void montarParamConsultaFilasLojasMonitoramento(HttpServletRequest request, HttpServletResponse response) 
	{
		CSIDebug.println("** ServletManager:: montarParamConsultaFilasLojasMonitoramento()::inicio");
		// Each value is null when the request lacks that parameter. ip and idSessao go both to the
		// template and to tratarErro, so even an error page carries them.
		String ip     = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		CSIDebug.println("** ServletManager:: montarParamConsultaFilasLojasMonitoramento():: idSessao:: " + idSessao);
		SessaoComponente sessao = null;
		// Stays empty if the template call throws, and is then replaced by the error page built
		// below.
		String textoPagina = "";
		String[] msgsErro = null;
		Object[] arrayLojas = null;
		boolean excecaoServlet = false;
		Throwable erroThrowable = null;

		try
		{
			// Fetches the code and description of each store the session may access. The array is
			// handed to the template, which fills the store selection on the parameter page.
			Collection col = parametros.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
			arrayLojas = col.toArray();
			try
			{
				// The session is looked up by its id, wrapped as a ChaveString key.
				sessao = parametros.getClienteControleAcesso().buscaSessao( new ChaveString(idSessao) );
			}
			catch (ExcecaoObjetoInexistente erro)
			{
				// A missing session is rewrapped as ExcecaoServlet with code EX23. It is therefore
				// handled by the ExcecaoServlet branch below, not the ExcecaoObjetoInexistente
				// one.
				throw new ExcecaoServlet(erro,"EX23","","");
			}
			sessao.getParametrosInternacionalizacao();
			// Reached only when the store list and the session lookup both succeeded. The template
			// gets the raw request as well as the store array and menu option.
			textoPagina = MontadorTemplate.montarTemplateParamConsultaFilasLojasMonitoramento(request, parametros,idSessao, ip, arrayLojas,msgsErro,codOpcaoMenu);
		}
		catch (ExcecaoComunicacaoComServidor erro)
		{
			// Each handler fills a three-slot array: [0] message code, [1] complement, [2] detail.
			// Communication failures take their code from getCodigoMensagem and their detail from
			// getDetalhe.
			CSIDebug.println("** ServletManager:: montarParamConsultaFilasLojasMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro)
		{
			// For ExcecaoErroCAD, ExcecaoServlet and ExcecaoNaoLocal, the code comes from
			// getCodigoInterno. The detail slot is built by criarDetalhes from the exception
			// object instead of a getter.
			CSIDebug.println("** ServletManager:: montarParamConsultaFilasLojasMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}	
		catch (ExcecaoServlet erro)
		{
			CSIDebug.println("** ServletManager:: montarParamConsultaFilasLojasMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			excecaoServlet = true;
			// Besides servlet errors raised by the template, this branch receives the EX23 wrap of
			// a missing session. Its array then holds EX23 and the two empty strings given to the
			// constructor.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);			
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			// Only reached for an ExcecaoObjetoInexistente thrown by getCodDescLojasAcesso or the
			// template, because the one from buscaSessao was already rewrapped.
			CSIDebug.println("** ServletManager:: montarParamConsultaFilasLojasMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();			
		}
		catch (ExcecaoNaoLocal erro)
		{
			CSIDebug.println("** ServletManager:: montarParamConsultaFilasLojasMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoEventoNaoAutorizado erro)
		{
			CSIDebug.println("** ServletManager:: montarParamConsultaFilasLojasMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (Throwable erro)
		{
			// Last handler, for anything not matched above, including runtime errors. The
			// exception is kept whole rather than split into the code/complement/detail array.
			CSIDebug.println("############## Throwable");
			CSIDebug.println("** ServletManager:: montarParamConsultaFilasLojasMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			erroThrowable = erro;
		}
		
		// Passed unchanged to tratarErro, with both flags false, on every error path of this
		// method.
		boolean []clearFrames = {false,false};
	
		// A try has at most one catch that runs, so at most one of msgsErro and erroThrowable is
		// set. If neither is set, the template page built above is sent unchanged.
		if (msgsErro != null)
		{			
			textoPagina = tratarErro(msgsErro,clearFrames,false,ip,idSessao);	
		}
		else if (erroThrowable != null)
		{								
			textoPagina = tratarErro(erroThrowable,clearFrames,false,ip,idSessao);	
		}
			
		try
		{
			// Writing happens exactly once, after any error substitution, so the client gets
			// either the requested page or the error page, never both.
			saidaResposta(textoPagina,response);
		}
		catch (IOException erro)
		{
			// A write failure is only logged. The method still returns normally, and the caller
			// sees no exception.
			CSIDebug.println("ServletManagerSP::montarParamConsultaFilasLojasMonitoramento::N\u00e3o consegue montar o STREAM");
			erro.printStackTrace();
		}
	
	}	

	/**
	 * Monta a página de parâmetros da consulta sintética de upload (monitoramento)
	 * 
	 */
	public void montarParamConsultaSinteticaUploadMonitoramento(HttpServletRequest request, HttpServletResponse response) 
	{
		// Same flow as montarParamConsultaFilasLojasMonitoramento: store list, session lookup,
		// template, error substitution, write. Only the template called differs.
		CSIDebug.println("** ServletManager:: montarParamConsultaSinteticaUploadMonitoramento()::inicio");
		String ip     = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		CSIDebug.println("** ServletManager:: montarParamConsultaFilasLojasMonitoramento():: idSessao:: " + idSessao);
		SessaoComponente sessao = null;
		String textoPagina = "";
		String[] msgsErro = null;
		Object[] arrayLojas = null;
		boolean excecaoServlet = false;
		Throwable erroThrowable = null;

		try
		{
			// The store array is fetched before the session lookup. A failure here is therefore
			// reported before the session is even checked.
			Collection col = parametros.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
			arrayLojas = col.toArray();
			try
			{
				sessao = parametros.getClienteControleAcesso().buscaSessao( new ChaveString(idSessao) );
			}
			catch (ExcecaoObjetoInexistente erro)
			{
				// As in the other parameter pages, a missing session becomes an ExcecaoServlet
				// with code EX23 and is reported through that handler.
				throw new ExcecaoServlet(erro,"EX23","","");
			}
			sessao.getParametrosInternacionalizacao();
			// Builds the parameter page for the synthetic upload query from the same inputs as the
			// store-queue page.
			textoPagina = MontadorTemplate.montarTemplateParamConsultaSinteticaUploadMonitoramento(request, parametros,idSessao, ip, arrayLojas,msgsErro,codOpcaoMenu);
		}
		catch (ExcecaoComunicacaoComServidor erro)
		{
			CSIDebug.println("** ServletManager:: montarParamConsultaSinteticaUploadMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro)
		{
			CSIDebug.println("** ServletManager:: montarParamConsultaSinteticaUploadMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}	
		catch (ExcecaoServlet erro)
		{
			CSIDebug.println("** ServletManager:: montarParamConsultaSinteticaUploadMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			excecaoServlet = true;
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);			
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("** ServletManager:: montarParamConsultaSinteticaUploadMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();			
		}
		catch (ExcecaoNaoLocal erro)
		{
			CSIDebug.println("** ServletManager:: montarParamConsultaSinteticaUploadMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoEventoNaoAutorizado erro)
		{
			CSIDebug.println("** ServletManager:: montarParamConsultaSinteticaUploadMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (Throwable erro)
		{
			// Catch-all for errors outside the listed checked types. The stored Throwable is
			// rendered by the Throwable overload of tratarErro.
			CSIDebug.println("############## Throwable");
			CSIDebug.println("** ServletManager:: montarParamConsultaSinteticaUploadMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			erroThrowable = erro;
		}
		
		boolean []clearFrames = {false,false};
	
		// The array branch is tested first. Whichever handler ran determines which tratarErro
		// overload builds the page.
		if (msgsErro != null)
		{			
			textoPagina = tratarErro(msgsErro,clearFrames,false,ip,idSessao);	
		}
		else if (erroThrowable != null)
		{								
			textoPagina = tratarErro(erroThrowable,clearFrames,false,ip,idSessao);	
		}
			
		try
		{
			// Sends whichever text ended up in textoPagina. An IOException here is caught below
			// and does not propagate.
			saidaResposta(textoPagina,response);
		}
		catch (IOException erro)
		{
			CSIDebug.println("ServletManagerSP::montarParamConsultaSinteticaUploadMonitoramento::N\u00e3o consegue montar o STREAM");
			erro.printStackTrace();
		}
	
	}	

	/**
	 * Monta a página de parâmetros da importação de movimento financeiro
	 * 
	 */
	public void montarParamImportacaoMovFinanceira(HttpServletRequest request, HttpServletResponse response) 
	{
		// Same store list, session lookup and error handling as the monitoring parameter pages,
		// but the page built is the financial movement import parameters.
		CSIDebug.println("** ServletManager:: montarParamImportacaoMovFinanceira()::inicio");
		String ip     = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		SessaoComponente sessao = null;
		String textoPagina = "";
		String[] msgsErro = null;
		Object[] arrayLojas = null;
		boolean excecaoServlet = false;
		Throwable erroThrowable = null;

		try
		{
			// The stores the session may access feed the import parameter page, as in the
			// monitoring pages.
			Collection col = parametros.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
			arrayLojas = col.toArray();
			try
			{
				sessao = parametros.getClienteControleAcesso().buscaSessao( new ChaveString(idSessao) );
			}
			catch (ExcecaoObjetoInexistente erro)
			{
				// Missing session mapped to ExcecaoServlet EX23, so the ExcecaoServlet handler
				// below reports it.
				throw new ExcecaoServlet(erro,"EX23","","");
			}
			sessao.getParametrosInternacionalizacao();
			// On success this text is sent as-is, because neither error variable is set
			// afterwards.
			textoPagina = MontadorTemplate.montarTemplateParamImportacaoMovFinanceira(request, parametros, idSessao, ip, arrayLojas,msgsErro,codOpcaoMenu);
		}
		catch (ExcecaoComunicacaoComServidor erro)
		{
			CSIDebug.println("** ServletManager:: montarParamImportacaoMovFinanceira():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro)
		{
			// Handler order matters only for subtype relations between these exception classes. A
			// more specific type listed after its supertype would not compile.
			CSIDebug.println("** ServletManager:: montarParamRelMovFinanceira():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}	
		catch (ExcecaoServlet erro)
		{
			CSIDebug.println("** ServletManager:: montarParamRelMovFinanceira():: Erro -> " + erro);
			erro.printStackTrace();
			excecaoServlet = true;
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);			
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("** ServletManager:: montarParamRelMovFinanceira():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();			
		}
		catch (ExcecaoNaoLocal erro)
		{
			CSIDebug.println("** ServletManager:: montarParamRelMovFinanceira():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoEventoNaoAutorizado erro)
		{
			CSIDebug.println("** ServletManager:: montarParamRelMovFinanceira():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (Throwable erro)
		{
			CSIDebug.println("############## Throwable");
			CSIDebug.println("** ServletManager:: montarParamRelMovFinanceira():: Erro -> " + erro);
			erro.printStackTrace();
			// Stored unflattened, so tratarErro receives the original Throwable instead of a code
			// array.
			erroThrowable = erro;
		}
		
		boolean []clearFrames = {false,false};
	
		// The error page replaces any partial text, so a failure never mixes template output with
		// the error page.
		if (msgsErro != null)
		{			
			textoPagina = tratarErro(msgsErro,clearFrames,false,ip,idSessao);	
		}
		else if (erroThrowable != null)
		{								
			textoPagina = tratarErro(erroThrowable,clearFrames,false,ip,idSessao);	
		}
			
		try
		{
			// Response output happens after all error handling, whatever the outcome above.
			saidaResposta(textoPagina,response);
		}
		catch (IOException erro)
		{
			CSIDebug.println("ServletManagerSP::montarParamImportacaoMovFinanceira::N\u00e3o consegue montar o STREAM");
			erro.printStackTrace();
		}
	
	}	

	/**
	 * Monta a página de resultado da consulta analítica de upload (monitoramento)
	 * 
	 */
	public void montarResultConsultaAnaliticaUploadMonitoramento(HttpServletRequest request, HttpServletResponse response) 
	{
		// Result pages skip the store list and session lookup. Only the template call can fail
		// here, so every handler below reports a template error.
		CSIDebug.println("::ServletManager::montarResultConsultaFilasLojasMonitoramento::Inicio");
		String ip = request.getParameter("ipLocal");
		CSIDebug.println("::ServletManager::montarResultConsultaFilasLojasMonitoramento::IP " + ip);
		// The session id is read from the same parameter name as in the parameter pages and
		// forwarded to the template and to tratarErro.
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO); 		
		CSIDebug.println("::ServletManager::montarResultConsultaFilasLojasMonitoramento::SESSAO " + idSessao);
		String opcaoMenu = request.getParameter("OPCAO_MENU"); 		
		CSIDebug.println("::ServletManager::montarResultConsultaFilasLojasMonitoramento::OPCAO_MENU " + opcaoMenu);

		String textoPagina = "";
        String[] msgsErro  = null; 
		Throwable erroThrowable = null;
	    
		try
		{
			// The result template receives no request object, only parametros, session id, IP and
			// menu option.
			textoPagina = MontadorTemplate.montarTemplateResultConsultaAnaliticaUploadMonitoramento(parametros,idSessao,ip,opcaoMenu);
		}
		catch(ExcecaoComunicacaoComServidor erro)
		{
			erro.printStackTrace();
			// The array layout matches the parameter pages: message code, complement, detail.
			CSIDebug.println("Excecao comunicacao com servidor",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro)
		{
			erro.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}	
		catch (ExcecaoServlet erro)
		{
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);			
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			// For ExcecaoObjetoInexistente and ExcecaoEventoNaoAutorizado only the code, from
			// getCodigoMensagem, and the complement are filled. The detail slot stays null when
			// the array reaches tratarErro.
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch(ExcecaoEventoNaoAutorizado erro)
		{
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch (Throwable erro)
		{
		    // Catch-all kept as a Throwable, then rendered by its own tratarErro overload.
		    erro.printStackTrace();
			erroThrowable = erro;
		}
		
		boolean []clearFrames = {false,false};
	
		// The array from the checked handlers takes precedence. The Throwable branch runs only
		// when no checked handler ran.
		if (msgsErro != null)
		{
			CSIDebug.println("Estou redirecionando para a pagina de erro",2);
			textoPagina = tratarErro(msgsErro,clearFrames,false,ip,idSessao);	
		}
		else
		if (erroThrowable != null)
		{								
			textoPagina = tratarErro(erroThrowable,clearFrames,false,ip,idSessao);	
		}
			
		try
		{
			// Sends the result page or the error page. A write failure is logged below and not
			// rethrown.
			saidaResposta(textoPagina,response);
		}
		catch(IOException erro)
		{
			CSIDebug.println("::ServletManager::montarResultConsultaFilasLojasMonitoramento::Nao consegue montar o STREAM ");
			erro.printStackTrace();
		}
	
	}	

	/**
	 * Monta a página de resultado da consulta de filas das lojas (monitoramento)
	 * 
	 */
	public void montarResultConsultaFilasLojasMonitoramento(HttpServletRequest request, HttpServletResponse response) 
	{
		// Same flow as the analytic upload result page. Only the template called differs.
		CSIDebug.println("::ServletManager::montarResultConsultaFilasLojasMonitoramento::Inicio");
		String ip = request.getParameter("ipLocal");
		CSIDebug.println("::ServletManager::montarResultConsultaFilasLojasMonitoramento::IP " + ip);
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO); 		
		CSIDebug.println("::ServletManager::montarResultConsultaFilasLojasMonitoramento::SESSAO " + idSessao);
		String opcaoMenu = request.getParameter("OPCAO_MENU"); 		
		CSIDebug.println("::ServletManager::montarResultConsultaFilasLojasMonitoramento::OPCAO_MENU " + opcaoMenu);

		String textoPagina = "";
        String[] msgsErro  = null; 
		Throwable erroThrowable = null;
	    
		try
		{
			// Builds the store-queue result page from session id, IP and menu option alone, again
			// without the request.
			textoPagina = MontadorTemplate.montarTemplateResultConsultaFilasLojasMonitoramento(parametros,idSessao,ip,opcaoMenu);
		}
		catch(ExcecaoComunicacaoComServidor erro)
		{
			erro.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro)
		{
			// CAD and servlet errors take their code from getCodigoInterno. Their detail comes
			// from criarDetalhes rather than a detail getter.
			erro.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}	
		catch (ExcecaoServlet erro)
		{
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);			
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			// Only two of the three slots are set here. The third remains null.
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch(ExcecaoEventoNaoAutorizado erro)
		{
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch (Throwable erro)
		{
		    erro.printStackTrace();
			erroThrowable = erro;
		}
		
		// Both flags are false, the same as on every other page in this class.
		boolean []clearFrames = {false,false};
	
		// If the template succeeded, neither variable is set and its page is kept.
		if (msgsErro != null)
		{
			CSIDebug.println("Estou redirecionando para a pagina de erro",2);
			textoPagina = tratarErro(msgsErro,clearFrames,false,ip,idSessao);	
		}
		else
		if (erroThrowable != null)
		{								
			textoPagina = tratarErro(erroThrowable,clearFrames,false,ip,idSessao);	
		}
			
		try
		{
			// Single write of the final text, whether that is the page or the error page.
			saidaResposta(textoPagina,response);
		}
		catch(IOException erro)
		{
			CSIDebug.println("::ServletManager::montarResultConsultaFilasLojasMonitoramento::Nao consegue montar o STREAM ");
			erro.printStackTrace();
		}
	
	}	
}
