/*
 * Serves the screens that maintain groups of stores: one entry point reads the "operacao" request
 * parameter and hands the request to a private handler, which builds an HTML page through
 * MontadorTemplateGrupoLojas or MontadorTemplate and writes it with saidaResposta. Reads come from
 * FabricaDALEP.getCadastroGrupoLojas(). Writes go through SpRotinasOperacionais: creating a group,
 * replacing or deleting its links to subgroups and stores, and the audit, start-up and inventory
 * control updates. The rendering handlers share one error shape: an Exception becomes message
 * codes through tratarExcecaoServlet, any other Throwable is kept as it is, and either one is
 * turned into an error page after the try block. The access table from getLojasComAcesso limits
 * which groups the selection box lists, and filtraLojasRecuperadas merges stores picked directly
 * with the stores of picked groups.
 */
package com.fensaro.components.sp.servlet.grupoLojas;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletManagerSP;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Declares no fields of its own. Every handler receives the request, the response and the session,
 * address and menu values read in executar, so the calls share no instance state.
 */
public class ServletGrupoLojas extends ServletSP 
{

	/**
	 * Dispatches on the "operacao" parameter, compared without regard to case. No parameter opens
	 * the query frame, and each of the five known codes goes to one handler. A value that matches
	 * none of them writes nothing beyond the content type.
	 */
	public void executar( HttpServletRequest request, HttpServletResponse response )
	{
		// Creates the HTTP session when the request has none; the returned session is not kept.
		request.getSession( true );
		
		// Colocado aqui o mimeType 
		response.setContentType("text/html");		
		
		// These four values are read once and passed to every handler. idSessao is handed on to
		// tratarErro and the templates, and ip is the client address that the pages echo back.
		String idSessao = request.getParameter( ServletParametroSP.NA_IDSESSAO );
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		String operacao = request.getParameter( "operacao" );
		String ip = request.getParameter("ipLocal");
		String comandoPaginacao = null;

		// verifica qual página deve ser disparada 
		CSIDebug.println( "ServletGrupoLojas.executar()::operacao: " + operacao );		
		try
		{
			if( operacao == null )
			{
				montarFrameConsulta( request, response, ip, idSessao, codOpcaoMenu );
			}
			else if( operacao.equalsIgnoreCase( "OPER_MONTAR_DADOS_CONSULTA" ) )
			{
				montarParamConsulta( request, response, ip, idSessao, codOpcaoMenu );
			}
			else if( operacao.equalsIgnoreCase( "OPER_MONTAR_RESULTADO_CONSULTA" ) )
			{
				montarResultConsulta( request, response, ip, idSessao, codOpcaoMenu );
			}
			else if( operacao.equalsIgnoreCase( "OPER_MONTAR_BOTOES" ) )
			{
				montarFrameBotoes( request, response, ip, idSessao, codOpcaoMenu );
			}
			else if( operacao.equalsIgnoreCase( "OPER_EXECUTAR_CONSULTA" ) )
			{
				// These two operations read more request parameters than the four above: the
				// selection filters, or the posted action and its links.
				executarConsulta( request, response, ip, idSessao, codOpcaoMenu );
			}
			else if( operacao.equalsIgnoreCase( "OPER_PROCESSAR" ) )
			{
				processarDados( request, response, ip, idSessao, codOpcaoMenu );
			}
		}
		catch( Exception e )
		{
			// Each handler catches its own failures inside its try block, so only what is raised
			// later, while an error page is being built or logged, reaches this catch. Here it is
			// logged and no page is written.
			CSIDebug.println( "ServletGrupoLojas.executar()::Excessao: " + e );
		}
		return;
	}

	
	// Faz o tratamento de erro quando ocorre uma exceção.
	String tratarErro(String[] msgsErro, 
			boolean[] clearFrames, 
			String ip, 
			boolean fecharJanela, 
			String idSessao)
	{
		// Builds the error page from the message codes with the five-argument template call. The
		// handlers below call tratarErro with six arguments, including an extra boolean, so they
		// resolve to a different overload, not to this method.
		String textoPagina;
        try
        {
            textoPagina = MontadorTemplate.montarTemplateChamaPaginaErroR( getParametros(), 
            		msgsErro, 
            		clearFrames, 
            		ip, 
            		fecharJanela, 
            		idSessao );
        }
        catch(ExcecaoServlet e1)
        {
            e1.printStackTrace();
            // If the error template itself fails, that failure's internal code, complement and
            // details fill a new three-slot array. paginaErroNaoEncontrada then receives both the
            // original messages and this array.
            String[] msgsErro2 = new String[3];
            msgsErro2[0] = e1.getCodigoInterno();
            CSIDebug.println( "ServletManager -> tratarErro -> msgsErro[0] -> Codigo = " + msgsErro[0], 3 );
            msgsErro2[1] = e1.getComplemento();
            CSIDebug.println( "ServletManager -> tratarErro -> msgsErro[1] -> Complemento = " + msgsErro[1], 3 );
            msgsErro2[2] = criarDetalhes(e1);
            CSIDebug.println( "ServletManager -> tratarErro -> msgsErro[2] -> detalhes = " + msgsErro[2], 3 );
            textoPagina = paginaErroNaoEncontrada(msgsErro, msgsErro2, true);
        }
		return textoPagina;		
	}
	
	// Monta o Frame de consulta Padrão
	// @param request Parametro da execução da pagina.
	// @param response Resposta por parte do servlet.
	// @param ip Endereço da Parte Cliente onde se encontra a tela de registros.
	// @param idSessao Identificação de sessao e responsavel por ser unica por execução de tela.
	// @param codOpcaoMenu Opção de menu relacionada à pagina
	private void montarFrameConsulta( HttpServletRequest request, 
			HttpServletResponse response, 
			String ip, 
			String idSessao, 
			String codOpcaoMenu )
	{
		// At most one of the two error holders gets set. An Exception is caught by the first
		// catch, so only Throwables that are not Exceptions, such as Errors, reach the second.
		Throwable erroThrowable = null;
		String html = "";
		String[] msgsErro = null;
		
		try
		{
			CSIDebug.println("ServletGrupoLojas::montarFrameConsulta()");
		
			// Recebe o caminho da pagina solicitada
			getServletManager();
			
			// Renders the outer query frame from the request and the shared parameters. Nothing is
			// read from the data layer here.
			html = MontadorTemplateGrupoLojas.montadorTemplateConsulta( request, 
					ServletManagerSP.getParametros(), 
					idSessao, 
					ip, 
					codOpcaoMenu);

			// Escreve no response a pagina solicitada
			saidaResposta(html, response);
			
		}
		catch( Exception erro )
		{
			CSIDebug.println( "ServletGrupoLojas.executarConsulta()::ocorreu uma Exception" );
			CSIDebug.println( erro );
			// tratarExcecaoServlet converts the exception into the message-code array that the
			// error page is built from after the try block.
			msgsErro = tratarExcecaoServlet( erro );
			CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro: " + msgsErro );
		}
		catch( Throwable erro )
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}
		
		// Both frame-clearing flags are false, so the error page is built without asking to clear
		// either frame.
		boolean[] clearFrames = { false, false};	

		// The message path is checked first. Since only one holder can be set, the else branch
		// runs only for Throwables that are not Exceptions.
		if( msgsErro != null )
		{
			String textoPagina = tratarErro( msgsErro,
					clearFrames,
					false,
					ip,
					true,
					idSessao);
			CSIDebug.println( ".ServletGrupoLojas.executarConsulta()::msgsErro:  " + msgsErro );
			if( msgsErro != null )
			{
				CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro[0]:  " + msgsErro[0] );
				CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro[1]:  " + msgsErro[1] );
				CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro[2]:  " + msgsErro[2] );
			}
			try
			{
				// If writing the error page fails as well, the IOException is only printed and
				// nothing further is sent.
				saidaResposta( textoPagina, response );
			}
			catch( IOException e )
			{
				e.printStackTrace();
			}
		}
		else if( erroThrowable != null )
		{
			// A Throwable that is not an Exception is passed whole to the tratarErro overload that
			// takes a Throwable.
			String textoPagina = tratarErro( erroThrowable,
					clearFrames,
					false,
					ip,
					true,
					idSessao);
			try
			{
				saidaResposta( textoPagina, response );
			}
			catch( IOException e )
			{
				CSIDebug.println( "ServletGrupoLojas -> executarConsulta -> N\u00e3o consegue montar o STREAM" );
				e.printStackTrace();
			}	
		}
	}	

	// Monta a pagina dos parametros da consulta
	// @param request Parametro da execução da pagina.
	// @param response Resposta por parte do servlet.
	// @param ip Endereço da Parte Cliente onde se encontra a tela de registros.
	// @param idSessao Identificação de sessao e responsavel por ser unica por execução de tela.
	// @param codOpcaoMenu Opção de menu relacionada à pagina
	private void montarParamConsulta( HttpServletRequest request, 
			HttpServletResponse response, 
			String ip, 
			String idSessao, 
			String codOpcaoMenu )
	{
		String htmlServlet = ""; 
		String[] msgsErro = null;
		ResultQueryLight queryLight = null;
		boolean excecaoServlet = false;
		Throwable erroThrowable = null;
		
		try
		{
			CSIDebug.println( "ServletGrupoLojas::montarParamConsulta()" );
			System.out.println( "ServletGrupoLojas::montarParamConsulta()" );

			// Loads every group with the no-argument buscarGrupos, without the user's store-access
			// filter, to fill the parameter page.
			queryLight = FabricaDALEP.getCadastroGrupoLojas().buscarGrupos( );

			// msgsErro is still null here, because it is only assigned in the catch below. The
			// template therefore always receives null for it on this path.
			htmlServlet = MontadorTemplateGrupoLojas.montadorTemplateParamConsulta( request, 
					getParametros(), 
					idSessao, 
					ip, 
					msgsErro, 
					codOpcaoMenu,
					queryLight );

			saidaResposta(htmlServlet, response);

		}
		catch( Exception erro )
		{
			CSIDebug.println( "ServletGrupoLojas.executarConsulta()::ocorreu uma Exception" );
			CSIDebug.println( erro );
			msgsErro = tratarExcecaoServlet( erro );
			CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro: " + msgsErro );
		}
		catch( Throwable erro )
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };	

		if( msgsErro != null )
		{
			// The error rendering is the same as in montarFrameConsulta: message codes first, then
			// a Throwable that is not an Exception.
			String textoPagina = tratarErro( msgsErro,
					clearFrames,
					false,
					ip,
					true,
					idSessao);

			CSIDebug.println( ".ServletGrupoLojas.executarConsulta()::msgsErro:  " + msgsErro );
			if( msgsErro != null )
			{
				CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro[0]:  " + msgsErro[0] );
				CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro[1]:  " + msgsErro[1] );
				CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro[2]:  " + msgsErro[2] );
			}
			try
			{
				saidaResposta( textoPagina, response );
			}
			catch( IOException e )
			{
				e.printStackTrace();
			}
		}
		else if( erroThrowable != null )
		{
			String textoPagina = tratarErro( erroThrowable,
					clearFrames,
					false,
					ip,
					true,
					idSessao);
			try
			{
				saidaResposta( textoPagina, response );
			}
			catch( IOException e )
			{
				CSIDebug.println( "ServletGrupoLojas -> executarConsulta -> N\u00e3o consegue montar o STREAM" );
				e.printStackTrace();
			}	
		}
	}	

	// Executa a consulta e monta a pagina com os grupos e lojas
	// @param request Parametro da execução da pagina.
	// @param response Resposta por parte do servlet.
	// @param ipLocal Endereço da Parte Cliente onde se encontra a tela de registros.
	// @param idSessao Identificação de sessao e responsavel por ser unica por execução de tela.
	// @param codOpcaoMenu Opção de menu relacionada à pagina

	private void executarConsulta( HttpServletRequest request, 
			HttpServletResponse response, 
			String ipLocal, 
			String idSessao, 
			String codOpcaoMenu )
	{
		// Creates the session if it is absent, as executar already did for this request. The
		// result is not kept.
		request.getSession( true );
		
		ResultQueryLight queryGrupos = null;
		ResultQueryLight queryGruposAsso = null;
		ResultQueryLight queryLojas = null;
		ResultQueryLight queryLojasAsso = null;
		String[] msgsErro = null;
		boolean excecaoServlet = false;
		Throwable erroThrowable = null;
		String padraoData = null;
		String ip = null;
		String tipoErro = null;
		String erroFecharPagina = null;
		String html = null;
		String nomeGrupo = null; 
		String codigoGrupo = null;
		
		boolean fecharJanela = false; 
	
		try
		{
			CSIDebug.println( "ServletGrupoLojas::executarConsulta()" );
		
			// A request without ERRO_FECHAR_PAGINA makes equalsIgnoreCase throw
			// NullPointerException. The Exception catch then turns it into the error page before
			// any query runs.
			erroFecharPagina = request.getParameter( "ERRO_FECHAR_PAGINA" );
			if( erroFecharPagina.equalsIgnoreCase( "true" ) )
			{
				fecharJanela = true; 
			}

			// idSessao is read again from the same request parameter that executar used, so it
			// keeps the value the argument already had.
			idSessao = request.getParameter( ServletParametroSP.NA_IDSESSAO );
			ip = request.getParameter("ipLocal");
			tipoErro = request.getParameter("objErro");
			// selectGrupos carries the code chosen in the group combo box and nomeGrupo the typed
			// name. The branch below depends on which of the two arrived.
			codigoGrupo = request.getParameter( "selectGrupos" );
			nomeGrupo = request.getParameter( "nomeGrupo" );
			
			// Busca todos os grupos e lojas para montar a tela	
			queryGrupos = FabricaDALEP.getCadastroGrupoLojas().buscarGrupos();			
			// These two unfiltered queries are the defaults for the main template. queryGrupos is
			// replaced below when a group has been selected.
			queryLojas  =  FabricaDALEP.getCadastroGrupoLojas().buscarLojas();
			
			// Se o nomegrupo estiver vazio e o codigo estiver preenchido, significa que foi
			// selecionado algo no combobox. Entao devo buscar os subgrupos e as lojas que estao ligadas
			// a esse grupo.
			if( nomeGrupo == null && !codigoGrupo.trim().equalsIgnoreCase( "" ) )
			{
				System.out.println( "ServletGrupoLojas::executarConsulta():: PROCURANDO LOJAS E SUBGRUPOS ASSOCIADOS" );
				
				// The group list is narrowed to buscarGrupos(codigoGrupo), and buscarGrupoLojaG
				// and buscarGrupoLojaL fetch the associations for that code. Outside this branch
				// both association queries stay null.
				queryGrupos = FabricaDALEP.getCadastroGrupoLojas().buscarGrupos( codigoGrupo );			
				queryGruposAsso = FabricaDALEP.getCadastroGrupoLojas().buscarGrupoLojaG( codigoGrupo );
				queryLojasAsso = FabricaDALEP.getCadastroGrupoLojas().buscarGrupoLojaL( codigoGrupo );
			}
			
			
			// Pegar apenas as lojas e grupos que o usuario tem acesso
			Hashtable lojasComAcesso = getLojasComAcesso( idSessao, getParametros() );
			
			// The group box lists only the groups allowed by the access table. Both boxes are
			// rendered to finished HTML strings here and handed to the main template as arguments.
			ResultQueryLight queryGruposTeste = FabricaDALEP.getCadastroGrupoLojas().buscarGrupos( lojasComAcesso );
			// The return value of getServletManager is discarded. The parameters are read from the
			// static ServletManagerSP.getParametros() right after it.
			getServletManager();
			String gruposTeste = MontadorTemplateGrupoLojas.montadorTemplateCaixaGrupos( ServletManagerSP.getParametros(), 
					idSessao, 				 
					ipLocal, 
					codOpcaoMenu, codigoGrupo, nomeGrupo, queryGruposTeste );

			
			getServletManager();
			// The store box gets the full store list plus the access table, not a pre-filtered
			// query.
			String lojasTeste = MontadorTemplateGrupoLojas.montadorTemplateCaixaLojas( ServletManagerSP.getParametros(), 
					idSessao, 				 
					ipLocal, 
					codOpcaoMenu, codigoGrupo, nomeGrupo, queryLojas, lojasComAcesso );
			
			System.out.println("*** ANTES DA GERACAO DO HTML ***");
			
			// Recebe o caminho da pagina solicitada
			getServletManager();
			
			// The main template receives both the unfiltered queries and the pre-rendered boxes.
			// queryGruposAsso and queryLojasAsso are null unless the selection branch above ran.
			html = MontadorTemplateGrupoLojas.montadorTemplateExecucaoConsulta( request, 
																				ServletManagerSP.getParametros(), 
																				idSessao, 
																				ipLocal, 
																				codOpcaoMenu, 
																				codigoGrupo,
																				nomeGrupo,
																				queryGrupos,
																				queryLojas,
																				queryGruposAsso,
																				queryLojasAsso,
																				gruposTeste,
																				lojasTeste);
			
			System.out.println("*** DEPOIS DA GERACAO DO HTML ***");

			// Escreve no response a pagina solicitada
			saidaResposta(html, response);
		}
		catch( Exception erro )
		{
			CSIDebug.println( "ServletGrupoLojas.executarConsulta()::ocorreu uma Exception" );
			CSIDebug.println( erro );
			msgsErro = tratarExcecaoServlet( erro );
			CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro: " + msgsErro );
		}
		catch( Throwable erro )
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}

		// Identifica que não houve tratamento especial para limpeza de frame
		boolean[] clearFrames = { false, false };	

		if( msgsErro != null )
		{
			// Error pages in this method use ipLocal, the argument passed in from executar.
			String textoPagina = tratarErro( msgsErro,
					clearFrames,
					false,
					ipLocal,
					true,
					idSessao);
			CSIDebug.println( ".ServletGrupoLojas.executarConsulta()::msgsErro:  " + msgsErro );
			if( msgsErro != null )
			{
				CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro[0]:  " + msgsErro[0] );
				CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro[1]:  " + msgsErro[1] );
				CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro[2]:  " + msgsErro[2] );
			}
			try
			{
				saidaResposta( textoPagina, response );
			}
			catch( IOException e )
			{
				e.printStackTrace();
			}
		}
		else if( erroThrowable != null )
		{
			String textoPagina = tratarErro( erroThrowable,
					clearFrames,
					false,
					ipLocal,
					true,
					idSessao);
			try
			{
				saidaResposta( textoPagina, response );
			}
			catch( IOException e )
			{
				CSIDebug.println( "ServletGrupoLojas -> executarConsulta -> N\u00e3o consegue montar o STREAM" );
				e.printStackTrace();
			}	
		}
	}	
	
	
	// Monta o resultado da consulta
	// @param request Parametro da execução da pagina.
	// @param response Resposta por parte do servlet.
	// @param ip Endereço da Parte Cliente onde se encontra a tela de registros.
	// @param idSessao Identificação de sessao e responsavel por ser unica por execução de tela.
	// @param codOpcaoMenu Opção de menu relacionada à pagina
	private void montarResultConsulta( HttpServletRequest request, 
			HttpServletResponse response, 
			String ip, 
			String idSessao, 
			String codOpcaoMenu )
	{
		String htmlServlet = ""; 
		Object[] arrayLojas = null;
		String[] msgsErro = null;
		boolean excecaoServlet = false;
		
		Throwable erroThrowable = null;
		
		try
		{
			CSIDebug.println( "ServletGrupoLojas::montarResultConsulta()" );
			System.out.println( "ServletGrupoLojas::montarResultConsulta()" );

			// Renders the result frame from the request alone. No query runs here, and msgsErro is
			// passed as null because it is only set in the catch.
			htmlServlet = MontadorTemplateGrupoLojas.montadorTemplateResultConsulta( request, 
					getParametros(), 
					idSessao, 
					ip, 
					msgsErro,
					codOpcaoMenu );

			saidaResposta(htmlServlet, response);

		}
		catch( Exception erro )
		{
			CSIDebug.println( "ServletGrupoLojas.executarConsulta()::ocorreu uma Exception" );
			CSIDebug.println( erro );
			msgsErro = tratarExcecaoServlet( erro );
			CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro: " + msgsErro );
		}
		catch( Throwable erro )
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}

		// Identifica que não houve tratamento especial para limpeza de frame
		boolean[] clearFrames = { false, false };	

		if( msgsErro != null )
		{
			String textoPagina = tratarErro( msgsErro,
					clearFrames,
					false,
					ip,
					true,
					idSessao);
			CSIDebug.println( ".ServletGrupoLojas.executarConsulta()::msgsErro:  " + msgsErro );
			if( msgsErro != null )
			{
				CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro[0]:  " + msgsErro[0] );
				CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro[1]:  " + msgsErro[1] );
				CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro[2]:  " + msgsErro[2] );
			}
			try
			{
				saidaResposta( textoPagina, response );
			}
			catch( IOException e )
			{
				e.printStackTrace();
			}
		}
		else if( erroThrowable != null )
		{
			String textoPagina = tratarErro( erroThrowable,
					clearFrames,
					false,
					ip,
					true,
					idSessao);
			try
			{
				saidaResposta( textoPagina, response );
			}
			catch( IOException e )
			{
				CSIDebug.println( "ServletGrupoLojas -> executarConsulta -> N\u00e3o consegue montar o STREAM" );
				e.printStackTrace();
			}	
		}
	}	

	
	
	/**
	 * Stores audit control values taken from request parameters. It resolves the session to get
	 * its date pattern, converts three date fields, and hands everything to
	 * alterarControleAuditoria. executar's dispatch does not route to this method, and nothing is
	 * written to the response here.
	 */
	public void alterarAuditoria( HttpServletRequest request, 
			HttpServletResponse response, 
			String ipLocal, 
			String idSessao, 
			String codOpcaoMenu ) throws ExcecaoDataInvalida
	{
		ParametrosClient parametros = null;
		SessaoComponente sessaoComp = null;
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		String codTipoAuditoria = "";
		String dataGeracaoTarefas = "";
		String statusAuditoria = "";
		String dataHoraStatusInventario = "";
		String bloquieoTerminaisRf = "";
		String statusLogAuditoria = "";
		String ultimaDataLogAuditoria = "";
		String ultimoNsuLogAuditoria = "";
		String padraoData = "";
		
		// Each Data starts as a freshly built default. If a conversion below throws, that field
		// and any later ones in the block keep this default when they are passed on.
		Data dataGeracaoTarefas1 = new Data();
		Data dataHoraStatusInventario1 = new Data();
		Data ultimaDataLogAuditoria1 = new Data();
		
		try
		{
			CSIDebug.println( "ServletGrupoLojas::alterarAuditoria()" );
			
			codTipoAuditoria = request.getParameter( "TIPO_COD_AUDIT" );
			dataGeracaoTarefas = request.getParameter( "DATA_GERACAO_TAREFAS" );
			statusAuditoria = request.getParameter( "STATUS_AUDIT" );
			dataHoraStatusInventario = request.getParameter( "DATA_HORA_STATUS_INV" );
			bloquieoTerminaisRf = request.getParameter( "FLAG_BLOQ_AUDIT_RF" );
			statusLogAuditoria = request.getParameter( "STATUS_LOG_AUDIT" );
			ultimaDataLogAuditoria = request.getParameter( "ULT_DATA_ATUALIZ_LGAU" );
			ultimoNsuLogAuditoria = request.getParameter( "ULT_NSU_ATUALIZ_LGAU" );
			
			System.out.println( "*** codTipoAuditoria ==> " 				+ codTipoAuditoria );
			System.out.println( "*** dataGeracaoTarefas ==> " 			+ dataGeracaoTarefas );
			System.out.println( "*** statusAuditoria ==> " 				+ statusAuditoria );
			System.out.println( "*** dataHoraStatusInventario ==> " 	+ dataHoraStatusInventario );
			System.out.println( "*** bloquieoTerminaisRf ==> " 			+ bloquieoTerminaisRf );
			System.out.println( "*** statusLogAuditoria ==> " 			+ statusLogAuditoria );
			System.out.println( "*** ultimaDataLogAuditoria ==> " 		+ ultimaDataLogAuditoria );
			System.out.println( "*** ultimoNsuLogAuditoria ==> " 		+ ultimoNsuLogAuditoria );
			
			
			// Captura o parametro
			parametros = getServletManager().getParametros();
			try
			{
				// An unknown session id becomes ExcecaoServlet with code EX23. The outer catch
				// converts it with tratarExcecaoServlet, so neither the date conversions nor the
				// update run.
				sessaoComp = parametros.getClienteControleAcesso().buscaSessao( new ChaveString( idSessao ) );
			}
			catch( ExcecaoObjetoInexistente erro )
			{
				throw new ExcecaoServlet( erro, "EX23", "", "" );	
			}

			// Lê o padrão de data
			padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
			
			// passa a data para ser convertida para um tipo Data
			try
			{
				// The conversions run in this order: task generation date, inventory status date,
				// last log date. An ExcecaoDataInvalida is printed and swallowed, so the update
				// below still runs with whatever dates were converted.
				dataGeracaoTarefas1 = Data.recuperaData( dataGeracaoTarefas, padraoData );
				CSIDebug.println( "ServletGrupoLojas::alterarAuditoria::Data Convertida: " + dataGeracaoTarefas1 );
				dataHoraStatusInventario1 = Data.recuperaData( dataHoraStatusInventario, padraoData );
				CSIDebug.println( "ServletGrupoLojas::alterarAuditoria::Data Convertida: " + dataHoraStatusInventario1 );
				ultimaDataLogAuditoria1 = Data.recuperaData( ultimaDataLogAuditoria, padraoData );
				CSIDebug.println( "ServletGrupoLojas::alterarAuditoria::Data Convertida: " + ultimaDataLogAuditoria1 );
			}
			catch( ExcecaoDataInvalida e )
			{
				CSIDebug.println( "ServletGrupoLojas::alterarAuditoria::Erro_busca_contantes", 3 );
				e.printStackTrace();
			}
			
			// The other fields go through as the raw request strings, and that includes null for
			// any parameter that was not posted.
			SpRotinasOperacionais.getMyInstance().alterarControleAuditoria( codTipoAuditoria,
																			dataGeracaoTarefas1,
																			statusAuditoria,
																			dataHoraStatusInventario1,
																			bloquieoTerminaisRf,
																			statusLogAuditoria,
																			ultimaDataLogAuditoria1,
																			ultimoNsuLogAuditoria );

		}
		catch( Exception erro )
		{
			CSIDebug.println( "ServletGrupoLojas.alterarAuditoria()::ocorreu uma Exception" );
			CSIDebug.println( erro );
			msgsErro = tratarExcecaoServlet( erro );
			CSIDebug.println( "ServletGrupoLojas.alterarAuditoria()::msgsErro: " + msgsErro );
		}
		catch( Throwable erro )
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}
	}	
	
	
	
	/**
	 * Follows the same sequence as alterarAuditoria for the start-up control. It looks up the
	 * session for the date pattern, converts three dates, and calls alterarControleInicio with the
	 * four non-date fields passed as raw strings. executar does not route here either.
	 */
	public void alterarInicio( HttpServletRequest request, 
			HttpServletResponse response, 
			String ipLocal, 
			String idSessao, 
			String codOpcaoMenu ) throws ExcecaoDataInvalida
	{
		ParametrosClient parametros = null;
		SessaoComponente sessaoComp = null;
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		String NumDiasAntGeracao = "";
		String DataUltGeracaoProg = "";
		String NumDiasExecucaoProg = "";
		String NumDiasExecucaoDlog = "";
		String DataUltAtualizProg = "";
		String StatusAtualizDlog = "";
		String DataUltAtualizDlog = "";
		String padraoData = "";
		
		Data DataUltGeracaoProg1 = new Data();
		Data DataUltAtualizProg1 = new Data();
		Data DataUltAtualizDlog1 = new Data();
		
		try
		{
			CSIDebug.println( "ServletGrupoLojas::alterarInicio()" );

			NumDiasAntGeracao = request.getParameter( "NUM_DIAS_ANT_GERACAO" );
			DataUltGeracaoProg = request.getParameter( "DATA_ULT_GERACAO_PROG" );
			NumDiasExecucaoProg = request.getParameter( "NUM_DIAS_EXECUCAO_PROG" );
			NumDiasExecucaoDlog = request.getParameter( "NUM_DIAS_EXECUCAO_DLOG" );
			DataUltAtualizProg = request.getParameter( "DATA_ULT_ATUALIZ_PROG" );
			StatusAtualizDlog = request.getParameter( "STATUS_ATUALIZ_DLOG" );
			DataUltAtualizDlog = request.getParameter( "DATA_ULT_ATUALIZ_DLOG" );
		
			System.out.println( "***NumDiasAntGeracao   ==> " 	+ NumDiasAntGeracao );
			System.out.println( "***DataUltGeracaoProg  ==> " 	+ DataUltGeracaoProg );
			System.out.println( "***NumDiasExecucaoProg ==> " 	+ NumDiasExecucaoProg );
			System.out.println( "***NumDiasExecucaoDlog ==> " 	+ NumDiasExecucaoDlog );
			System.out.println( "***DataUltAtualizProg  ==> " 	+ DataUltAtualizProg );
			System.out.println( "***StatusAtualizDlog   ==> " 	+ StatusAtualizDlog );
			System.out.println( "***DataUltAtualizDlog  ==> " 	+ DataUltAtualizDlog );
			
			
			// Captura o parametro
			parametros = getServletManager().getParametros();
			try
			{
				sessaoComp = parametros.getClienteControleAcesso().buscaSessao( new ChaveString( idSessao ) );
			}
			catch( ExcecaoObjetoInexistente erro )
			{
				throw new ExcecaoServlet( erro, "EX23", "", "" );	
			}

			// Lê o padrão de data
			padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
			
			// passa a data para ser convertida para um tipo Data
			try
			{
				// The conversions run in order: last program generation, last program update, last
				// Dlog update. A parse failure leaves that date and the ones after it at the
				// default Data.
				DataUltGeracaoProg1 = Data.recuperaData( DataUltGeracaoProg, padraoData );
				CSIDebug.println( "ServletGrupoLojas::alterarInicio::Data Convertida: " + DataUltGeracaoProg1 );
				DataUltAtualizProg1 = Data.recuperaData( DataUltAtualizProg, padraoData );
				CSIDebug.println( "ServletGrupoLojas::alterarInicio::Data Convertida: " + DataUltAtualizProg1 );
				DataUltAtualizDlog1 = Data.recuperaData( DataUltAtualizDlog, padraoData );
				CSIDebug.println( "ServletGrupoLojas::alterarInicio::Data Convertida: " + DataUltAtualizDlog1 );
			}
			catch( ExcecaoDataInvalida e )
			{
				CSIDebug.println( "ServletGrupoLojas::alterarInicio::Erro_busca_contantes", 3 );
				e.printStackTrace();
			}
			
			SpRotinasOperacionais.getMyInstance().alterarControleInicio( NumDiasAntGeracao,
																		 DataUltGeracaoProg1,
																		 NumDiasExecucaoProg,
																		 NumDiasExecucaoDlog,
																		 DataUltAtualizProg1,
																		 StatusAtualizDlog,
																		 DataUltAtualizDlog1 );
			
		}
		catch( Exception erro )
		{
			CSIDebug.println( "ServletGrupoLojas.alterarInicio()::ocorreu uma Exception" );
			CSIDebug.println( erro );
			msgsErro = tratarExcecaoServlet( erro );
			CSIDebug.println( "ServletGrupoLojas.alterarInicio()::msgsErro: " + msgsErro );
		}
		catch( Throwable erro )
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}

	}	
	
	
	/**
	 * Follows the same pattern for inventory control. Six string parameters pass through
	 * unchanged, and three dates are converted with the session's pattern before
	 * alterarControleInventario is called.
	 */
	public void alterarInventario( HttpServletRequest request, 
			HttpServletResponse response, 
			String ipLocal, 
			String idSessao, 
			String codOpcaoMenu ) throws ExcecaoDataInvalida
	{
		ParametrosClient parametros = null;
		SessaoComponente sessaoComp = null;
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		String codigoTipoInvent = "";
		String dataInventario = "";
		String dataGeracaoTarefas = "";
		String statusInventario = "";
		String dataHoraStatusInvent = "";
		String bloqueioTerminaisRF = "";
		String tipoControleInvent = "";
		String tipoInventario = "";
		String localLivre = "";
		String padraoData = "";
		
		Data dataInventario1 = new Data();
		Data dataGeracaoTarefas1 = new Data();
		Data dataHoraStatusInvent1 = new Data();
		
		try
		{
			CSIDebug.println( "ServletGrupoLojas::alterarInventario()" );
			
			codigoTipoInvent = request.getParameter( "TIPO_COD_INV" );
			dataInventario = request.getParameter( "DATA_INV" );
			dataGeracaoTarefas = request.getParameter( "DATA_GERACAO_TRF_INV" );
			statusInventario = request.getParameter( "STATUS_INV" );
			dataHoraStatusInvent = request.getParameter( "DATA_HORA_STATUS_INV" );
			bloqueioTerminaisRF = request.getParameter( "FLAG_BLOQ_INV_RF" );
			tipoControleInvent = request.getParameter( "TIPO_CONTROLE_INV" );
			tipoInventario = request.getParameter( "TIPO_INV" );
			localLivre = request.getParameter( "FLAG_LOCAL_LIVRE" );
			
			System.out.println( "*** codigoTipoInvent ==> " 		+ codigoTipoInvent );
			System.out.println( "*** dataInventario ==> " 			+ dataInventario );
			System.out.println( "*** dataGeracaoTarefas ==> " 		+ dataGeracaoTarefas );
			System.out.println( "*** statusInventario ==> " 		+ statusInventario );
			System.out.println( "*** dataHoraStatusInvent ==> " 	+ dataHoraStatusInvent );
			System.out.println( "*** bloqueioTerminaisRF ==> " 		+ bloqueioTerminaisRF );
			System.out.println( "*** tipoControleInvent ==> " 		+ tipoControleInvent );
			System.out.println( "*** tipoInventario ==> " 			+ tipoInventario );
			System.out.println( "*** localLivre ==> " 				+ localLivre );
			
			// Captura o parametro
			parametros = getServletManager().getParametros();
			try
			{
				sessaoComp = parametros.getClienteControleAcesso().buscaSessao( new ChaveString( idSessao ) );
			}
			catch( ExcecaoObjetoInexistente erro )
			{
				throw new ExcecaoServlet( erro, "EX23", "", "" );	
			}

			// Lê o padrão de data
			padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
			
			// passa a data para ser convertida para um tipo Data
			try
			{
				// The conversion order differs from the argument order. The task generation date
				// is parsed before the inventory date, so a failure on it also leaves
				// dataInventario1 at its default, even though that value is the earlier argument.
				dataGeracaoTarefas1 = Data.recuperaData( dataGeracaoTarefas, padraoData );
				CSIDebug.println( "ServletGrupoLojas::alterarInventario::Data Convertida: " + dataGeracaoTarefas1 );
				dataInventario1 = Data.recuperaData( dataInventario, padraoData );
				CSIDebug.println( "ServletGrupoLojas::alterarInventario::Data Convertida: " + dataInventario1 );
				dataHoraStatusInvent1 = Data.recuperaData( dataHoraStatusInvent, padraoData );
				CSIDebug.println( "ServletGrupoLojas::alterarInventario::Data Convertida: " + dataHoraStatusInvent1 );
			}
			catch( ExcecaoDataInvalida e )
			{
				CSIDebug.println( "ServletGrupoLojas::alterarInventario::Erro_busca_contantes", 3 );
				e.printStackTrace();
			}
			
			SpRotinasOperacionais.getMyInstance().alterarControleInventario( codigoTipoInvent,
																			 dataInventario1,
																			 dataGeracaoTarefas1,
																			 statusInventario,
																			 dataHoraStatusInvent1,
																			 bloqueioTerminaisRF,
																			 tipoControleInvent,
																			 tipoInventario,
																			 localLivre );
			
		}
		catch( Exception erro )
		{
			CSIDebug.println( "ServletGrupoLojas.alterarInventario()::ocorreu uma Exception" );
			CSIDebug.println( erro );
			msgsErro = tratarExcecaoServlet( erro );
			CSIDebug.println( "ServletGrupoLojas.alterarInventario()::msgsErro: " + msgsErro );
		}
		catch( Throwable erro )
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}
	}	
	
	
	// Monta o frame de botões
	// @param request Parametro da execução da pagina.
	// @param response Resposta por parte do servlet.
	// @param ip Endereço da Parte Cliente onde se encontra a tela de registros.
	// @param idSessao Identificação de sessao e responsavel por ser unica por execução de tela.
	// @param codOpcaoMenu Opção de menu relacionada à pagina
	private void montarFrameBotoes( HttpServletRequest request, 
			HttpServletResponse response, 
			String ip, 
			String idSessao, 
			String codOpcaoMenu )
	{
		String htmlServlet = ""; 
		String[] msgsErro = null;
		boolean excecaoServlet = false;
		Throwable erroThrowable = null;
		
		try
		{
			CSIDebug.println( "ServletGrupoLojas::montarFrameBotoes()" );
			System.out.println( "ServletGrupoLojas::montarFrameBotoes()" );
			// Renders the button frame. As in the other frame handlers, the template gets msgsErro
			// as null because it is only assigned in the catch.
			htmlServlet = MontadorTemplateGrupoLojas.montadorTemplateBotoes( request, 
					getParametros(), 
					idSessao, 
					ip, 
					msgsErro,
					codOpcaoMenu );
			saidaResposta(htmlServlet, response);
		}
		catch( Exception erro )
		{
			CSIDebug.println( "ServletGrupoLojas.executarConsulta()::ocorreu uma Exception" );
			CSIDebug.println( erro );
			msgsErro = tratarExcecaoServlet( erro );
			CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro: " + msgsErro );
		}
		catch( Throwable erro )
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}
		
		// Identifica que não houve tratamento especial para limpeza de frame
		boolean[] clearFrames = { false, false };	
		if( msgsErro != null )
		{
			String textoPagina = tratarErro( msgsErro,
					clearFrames,
					false,
					ip,
					true,
					idSessao);
			CSIDebug.println( ".ServletGrupoLojas.executarConsulta()::msgsErro:  " + msgsErro );
			if( msgsErro != null )
			{
				CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro[0]:  " + msgsErro[0] );
				CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro[1]:  " + msgsErro[1] );
				CSIDebug.println( "ServletGrupoLojas.executarConsulta()::msgsErro[2]:  " + msgsErro[2] );
			}
			try
			{
				saidaResposta( textoPagina, response );
			}
			catch( IOException e )
			{
				e.printStackTrace();
			}
		}
		else if( erroThrowable != null )
		{
			String textoPagina = tratarErro( erroThrowable,
					clearFrames,
					false,
					ip,
					true,
					idSessao);
			try
			{
				saidaResposta( textoPagina, response );
			}
			catch( IOException e )
			{
				CSIDebug.println( "ServletGrupoLojas -> executarConsulta -> N\u00e3o consegue montar o STREAM" );
				e.printStackTrace();
			}	
		}
	}	
	

	// Monta a página de sucesso
	// @param request Parametro da execução da pagina.
	// @param response Resposta por parte do servlet.
	// @param ip Endereço da Parte Cliente onde se encontra a tela de registros.
	// @param idSessao Identificação de sessao e responsavel por ser unica por execução de tela.
	// @param codOpcaoMenu Opção de menu relacionada à pagina
	private void montarFramePaginaSucesso( HttpServletRequest request, 
			HttpServletResponse response, 
			String ip, 
			String idSessao, 
			String codOpcaoMenu )
	{
		String htmlServlet = ""; 
		String[] msgsErro = null;
		boolean excecaoServlet = false;
		Throwable erroThrowable = null;
		try
		{
			CSIDebug.println( "ServletGrupoLojas::montarFramePaginaSucesso()" );
			System.out.println( "ServletGrupoLojas::montarFramePaginaSucesso()" );
			// Uses the fixed ALT_OK message code and the four-argument template overload.
			// processarDados instead passes its own code and an extra true.
			htmlServlet = MontadorTemplate.montarTemplateChamaPaginaSucesso( getParametros(),
					"ALT_OK", 
					ip,
					idSessao);
			
			saidaResposta(htmlServlet, response);
		}
		catch( Exception erro )
		{
			CSIDebug.println( "ServletGrupoLojas.montarFramePaginaSucesso()::ocorreu uma Exception" );
			CSIDebug.println( erro );
			msgsErro = tratarExcecaoServlet( erro );
			CSIDebug.println( "ServletGrupoLojas.montarFramePaginaSucesso()::msgsErro: " + msgsErro );
		}
		catch( Throwable erro )
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}
		
		// Identifica que não houve tratamento especial para limpeza de frame
		boolean[] clearFrames = { false, false };	
		if( msgsErro != null )
		{
			String textoPagina = tratarErro( msgsErro,
					clearFrames,
					false,
					ip,
					true,
					idSessao);
			CSIDebug.println( ".ServletGrupoLojas.montarFramePaginaSucesso()::msgsErro:  " + msgsErro );
			if( msgsErro != null )
			{
				CSIDebug.println( "ServletGrupoLojas.montarFramePaginaSucesso()::msgsErro[0]:  " + msgsErro[0] );
				CSIDebug.println( "ServletGrupoLojas.montarFramePaginaSucesso()::msgsErro[1]:  " + msgsErro[1] );
				CSIDebug.println( "ServletGrupoLojas.montarFramePaginaSucesso()::msgsErro[2]:  " + msgsErro[2] );
			}
			try
			{
				saidaResposta( textoPagina, response );
			}
			catch( IOException e )
			{
				e.printStackTrace();
			}
		}
		else if( erroThrowable != null )
		{
			String textoPagina = tratarErro( erroThrowable,
					clearFrames,
					false,
					ip,
					true,
					idSessao);
			try
			{
				saidaResposta( textoPagina, response );
			}
			catch( IOException e )
			{
				CSIDebug.println( "ServletGrupoLojas -> montarFramePaginaSucesso -> N\u00e3o consegue montar o STREAM" );
				e.printStackTrace();
			}	
		}
	}
	
	
	///////////////////////////////////////////////////////////////////
	// metodo que retorna uma Hashtable com as lojas que o usuario tem acesso
	public static Hashtable getLojasComAcesso( String idSessao, ParametrosClient parametro ) throws ExcecaoServlet, 
																									ExcecaoErroCAD, 
																									ExcecaoComunicacaoComServidor
	{
		// Turns the access service's collection of store constants into a Hashtable from store
		// code to description.
		Collection lojas = null;
		try
		{
			// An ExcecaoObjetoInexistente from the access service is rethrown as ExcecaoServlet.
			// It carries the original message and a text saying the user has access to no store.
			lojas = parametro.getClienteControleAcesso().getCodDescLojasAcesso( idSessao );
		}
		catch( ExcecaoObjetoInexistente e )
		{
			throw new ExcecaoServlet( e, 
					e.getMessage(), 
					"", 
					"O usu\u00e1rio n\u00e3o tem acesso a nenhuma loja." );
		}
		Object[] arrayLojas = lojas.toArray();
		Hashtable hashLojas = new Hashtable();
		for( int i = 0; i < arrayLojas.length; i++ )
		{
			// Each element must be a Constante, or the cast throws ClassCastException out of this
			// method. A repeated code keeps the last description put: entries "10"/A then "10"/B
			// leave 10 mapped to B. A null code or description makes Hashtable.put throw
			// NullPointerException.
			Constante cteLoja = ( Constante )arrayLojas[i];
			String cod = cteLoja.getCodigo();
			String desc = cteLoja.getDescricao();
			hashLojas.put( cod, desc );
		}
		return hashLojas;
	}
	
	
	// Busca as Lojas associadas ao(s) grupo(s) 
	public String[] getLojasGrupos( String[] pGrupos )
	{ 
		// Returns the store codes linked to the given groups. It returns null when pGrupos is
		// null, when no line is found, or when an earlier step throws, because every failure is
		// caught here and resultado is returned as it stands.
		String codigosGrupos 	= "";
		String separador 		= "";
		String[] resultado 		= null;
		ResultQueryLight queryLight = null;
		QueryLineLigth queryLine	= null;
		
		CSIDebug.println( "ServletGrupoLojas.getLojasDeGrupos:: -> INICIO <- ");
		CSIDebug.println( "ServletGrupoLojas.getLojasDeGrupos:: -> Codigos Grupos: " + codigosGrupos );
		
		try
		{
			// Montando a lista com os grupos selecionados.
			if( pGrupos == null )
			{
				CSIDebug.println( "ServletGrupoLojas.getLojasDeGrupos:: pGrupos Est\u00e1 NULO!!! " );
				throw new Exception();	
			}
			
			// Joins the escaped codes with the separator ',' placed only between them. For
			// example, {"01","A'B"} gives 01','A''B, with no leading or trailing quote. A null
			// element is concatenated as the text null.
			for( int i=0; i < pGrupos.length; i++ )
			{
				codigosGrupos += ( separador + escaparLiteral( pGrupos[i] ) );
				separador = "','";
			}
	
			CSIDebug.println( "ServletGrupoLojas.getLojasDeGrupos:: codigosGrupos: " + codigosGrupos );
			
			// Busca as lojas dos grupos informados.
			queryLight = SpRotinasOperacionais.getMyInstance().buscarLojasGrupo( codigosGrupos );
			CSIDebug.println( "ServletGrupoLojas.getLojasDeGrupos:: queryLight: " + queryLight );
			
			// A null result or zero lines takes the same exception path, so callers receive null
			// rather than an empty array.
			if( queryLight == null || queryLight.getQtdeLines() <= 0 )
			{
				CSIDebug.println( "ServletGrupoLojas.getLojasDeGrupos():: -> Nenhuma Loja foi encontrada para o(s) Grupo(s) informados." );
				throw new Exception();
			}
			
			// Montando um Array com os codigos das lojas encontradas.
			resultado = new String[queryLight.getQtdeLines()];			 
			for( int i=0; i < queryLight.getQtdeLines(); i++ )
			{
				queryLine = queryLight.getLine( i );
				CSIDebug.println( "ServletGrupoLojas.getLojasDeGrupos:: queryLine: " + queryLine.getElemento( 0 ) );
				resultado[i] = (String) queryLine.getElemento( 0 );
			}
		}
		catch( Exception erro )
		{
			CSIDebug.println( "ServletGrupoLojas.getLojasDeGrupos()::ocorreu uma Exception" );
			CSIDebug.println( erro );
			erro.printStackTrace();
		}
		catch( Throwable erro )
		{
			erro.printStackTrace();
		}
		
		CSIDebug.println( "ServletGrupoLojas.getLojasDeGrupos:: -> FIM <- ");
		return resultado;
	}

	// Duplica as aspas simples para que o codigo permaneça dentro do literal SQL
	private static String escaparLiteral( String valor )
	{
		// A null value is returned as null. Each single quote is doubled so the code stays inside
		// a SQL literal: LOJA'1 becomes LOJA''1.
		if( valor == null )
		{
			return null;
		}
		return valor.replace( "'", "''" );
	}


	/**
	 * Renders only the group selection box, listing groups filtered by the session's store access,
	 * and returns its HTML. Nothing is written to a response, and the result is null if any step
	 * throws, since html keeps its initial value.
	 */
	public String montarCaixaGrupos( String ipLocal, String idSessao, String codOpcaoMenu, String codigoGrupo, String nomeGrupo )
	{
		ResultQueryLight queryGrupos = null;
		String[] msgsErro = null;
		boolean excecaoServlet = false;
		Throwable erroThrowable = null;
		String padraoData = null;
		String ip = null;
		String tipoErro = null;
		String erroFecharPagina = null;
		String html = null;
		boolean fecharJanela = false; 
	
		try
		{
			CSIDebug.println( "ServletGrupoLojas::montarCaixaGrupos()" );
		
			fecharJanela = true; 
			
			// Pegar apenas as lojas e grupos que o usuario tem acesso
			Hashtable lojasComAcesso = getLojasComAcesso( idSessao, getParametros() );
			
			queryGrupos = FabricaDALEP.getCadastroGrupoLojas().buscarGrupos( lojasComAcesso );
			
			System.out.println("*** ANTES DA GERACAO DO HTML ***");
			
			// Recebe o caminho da pagina solicitada
			getServletManager();
			
			html = MontadorTemplateGrupoLojas.montadorTemplateCaixaGrupos( ServletManagerSP.getParametros(), 
																				idSessao, 				 
																				ipLocal, 
																				codOpcaoMenu, codigoGrupo, nomeGrupo, queryGrupos );
			
			System.out.println("*** DEPOIS DA GERACAO DO HTML ***");

		}
		catch( Exception erro )
		{
			CSIDebug.println( "ServletGrupoLojas.montarCaixaGrupos()::ocorreu uma Exception" );
			CSIDebug.println( erro );
			msgsErro = tratarExcecaoServlet( erro );
			CSIDebug.println( "ServletGrupoLojas.montarCaixaGrupos()::msgsErro: " + msgsErro );
		}
		catch( Throwable erro )
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}
		
		return html;
	}


	public String montarCaixaLojas( String ipLocal, String idSessao, String codOpcaoMenu, String codigoGrupo, String nomeGrupo )
	{
		ResultQueryLight queryLojas = null;
		String[] msgsErro = null;
		boolean excecaoServlet = false;
		Throwable erroThrowable = null;
		String padraoData = null;
		String ip = null;
		String tipoErro = null;
		String erroFecharPagina = null;
		String html = null;
		boolean fecharJanela = false; 
	
		try
		{
			CSIDebug.println( "ServletGrupoLojas::montarCaixaGrupos()" );
			fecharJanela = true; 
			
			// Every store is loaded, not only the accessible ones. The access table is passed to
			// the template alongside the list, and the result is null if any step throws.
			queryLojas  =  FabricaDALEP.getCadastroGrupoLojas().buscarLojas();
			
			// Pegar apenas as lojas e grupos que o usuario tem acesso
			Hashtable lojasComAcesso = getLojasComAcesso( idSessao, getParametros() );
			
			System.out.println("*** ANTES DA GERACAO DO HTML ***");
			
			// Recebe o caminho da pagina solicitada
			getServletManager();
			
			html = MontadorTemplateGrupoLojas.montadorTemplateCaixaLojas( ServletManagerSP.getParametros(), 
																				idSessao, 				 
																				ipLocal, 
																				codOpcaoMenu, codigoGrupo, nomeGrupo, queryLojas, lojasComAcesso );
			
			System.out.println("*** DEPOIS DA GERACAO DO HTML ***");

		}
		catch( Exception erro )
		{
			CSIDebug.println( "ServletGrupoLojas.montarCaixaGrupos()::ocorreu uma Exception" );
			CSIDebug.println( erro );
			msgsErro = tratarExcecaoServlet( erro );
			CSIDebug.println( "ServletGrupoLojas.montarCaixaGrupos()::msgsErro: " + msgsErro );
		}
		catch( Throwable erro )
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}
		
		return html;
	}
	
	
	
	/**
	 * Applies INCLUIR, ALTERAR or EXCLUIR to a group and its links, then writes a success page
	 * with INC_OK, ALT_OK or EXC_OK. A missing NA_ACAO or ERRO_FECHAR_PAGINA parameter throws
	 * NullPointerException into the error path before any write happens.
	 */
	private void processarDados( HttpServletRequest request, 
				HttpServletResponse response, 
				String ipLocal, 
				String idSessao, 
				String codOpcaoMenu )
	{
		request.getSession( true );
		
		ResultQueryLight queryGrupos = null;
		ResultQueryLight queryGruposAsso = null;
		ResultQueryLight queryLojas = null;
		ResultQueryLight queryLojasAsso = null;
		String[] msgsErro = null;
		boolean excecaoServlet = false;
		Throwable erroThrowable = null;
		String padraoData = null;
		String ip = null;
		String tipoErro = null;
		String erroFecharPagina = null;
		String html = null;
		String[] gruposAsso = null;
		String[] lojasAsso = null;
		String codGrupoPai = null;
		String nomGrupoPai = null;
		String acao = null;
		String mensagemSucesso = null;
		boolean fecharJanela = false; 
		boolean inserirAsso = false;
	
		try
		{
			CSIDebug.println( "ServletGrupoLojas::processarDados()" );
		
			erroFecharPagina = request.getParameter( "ERRO_FECHAR_PAGINA" );
			if( erroFecharPagina.equalsIgnoreCase( "true" ) )
			{
				fecharJanela = true; 
			}

			idSessao = request.getParameter( ServletParametroSP.NA_IDSESSAO );
			ip = request.getParameter("ipLocal");
			tipoErro = request.getParameter( "objErro" );
			
			// getParameterValues returns null when no box of that name was posted. The null checks
			// below treat that as no links to insert.
			gruposAsso = request.getParameterValues( "subgruposAsso" );
			lojasAsso = request.getParameterValues( "lojasAsso" );
			// COD_GRUPO_PAI is required for ALTERAR and EXCLUIR, and NOM_GRUPO_PAI for INCLUIR. A
			// value that is blank after trim counts as missing and raises a bare Exception.
			codGrupoPai = request.getParameter( "COD_GRUPO_PAI" );
			nomGrupoPai = request.getParameter( "NOM_GRUPO_PAI" );
			acao = request.getParameter( "NA_ACAO" );

			CSIDebug.println( "ServletGrupoLojas.processarDados()::Identificando acao..." );
			if( acao.trim().equalsIgnoreCase( "INCLUIR" ) )
			{	
				mensagemSucesso = "INC_OK";
				
				// O nome do grupo é obrigatório na inclusão
				if( nomGrupoPai == null || nomGrupoPai.trim().equalsIgnoreCase( "" ) )
				{
					CSIDebug.println( "ServletGrupoLojas.processarDados()::INCLUIR::Atributo [nomGrupoPai] nulo/vazio!!" );
					throw new Exception();	
				}
				// O código gerado é usado para incluir os relacionamentos.
				codGrupoPai = SpRotinasOperacionais.getMyInstance().incluirGrupoLojas( nomGrupoPai );
				// Both INCLUIR and ALTERAR finish with inserirAsso set, so the posted lists are
				// written afterwards under codGrupoPai.
				inserirAsso = true;
			}
			else if( acao.trim().equalsIgnoreCase( "ALTERAR" ) )
			{
				mensagemSucesso = "ALT_OK";
				
				// O código do grupo é obrigatório na alteração
				if( codGrupoPai == null || codGrupoPai.trim().equalsIgnoreCase( "" ) )
				{
					CSIDebug.println( "ServletGrupoLojas.processarDados()::ALTERAR::Atributo [codGrupoPai] nulo/vazio!!" );
					throw new Exception();	
				}
				
				// ALTERAR replaces the links rather than merging them. Every existing link of the
				// group is deleted first and the posted subgroups and stores are then inserted
				// again, so anything left unselected on the screen is dropped.
				SpRotinasOperacionais.getMyInstance().excluirRelacionamentoGrupoLojas( codGrupoPai );
				inserirAsso = true;
			}
			else if( acao.trim().equalsIgnoreCase( "EXCLUIR" ) )
			{
				mensagemSucesso = "EXC_OK";
				
				// O código do grupo é obrigatório na exclusão
				if( codGrupoPai == null || codGrupoPai.trim().equalsIgnoreCase( "" ) )
				{
					CSIDebug.println( "ServletGrupoLojas.processarDados()::EXCLUIR::Atributo [codGrupoPai] nulo/vazio!!" );
					throw new Exception();	
				}
				
				// The links are removed before the group itself. inserirAsso stays false, so any
				// posted lists are ignored.
				SpRotinasOperacionais.getMyInstance().excluirRelacionamentoGrupoLojas( codGrupoPai );
				SpRotinasOperacionais.getMyInstance().excluirGrupoLojas( codGrupoPai );
			}
			
			CSIDebug.println( "ServletGrupoLojas.processarDados()::Inserindo Grupos e Lojas Associados..." );
			
			if( inserirAsso )
			{
				// Se não houver nenhuma loja ou grupo associado, nada é inserido.
				if( gruposAsso != null )
				{
					for( int i = 0; i < gruposAsso.length; i++ )
					{
						// Each subgroup value is split on ':' and only the first token, the group
						// code, is used: "15:Nome" gives 15. An empty value has no token, so
						// nextToken throws NoSuchElementException into the error path.
						StringTokenizer st = new StringTokenizer( gruposAsso[ i ], ":" );

						String codigoGrupoAsso = st.nextToken();

						// Configuração dos atributos : 
						// grupoPai, contrato, loja, grupoFilho
						// grupoGrupo = faz a ligação do grupo PAI a um outro grupo ( hierarquia )
						SpRotinasOperacionais.getMyInstance().incluirRelacionamentoGrupoLojas( 
								codGrupoPai, "", "", codigoGrupoAsso );
					}
				}
				
				// Se houverem lojas associadas, inserir registro por registro.
				if( lojasAsso != null )
				{
					for( int i = 0; i < lojasAsso.length; i++ )
					{
						// Store values must hold the company and the store number separated by
						// ':'. For example, "001:0042" links company 001, store 0042, with an
						// empty subgroup. A value without ':' makes the second nextToken throw.
						StringTokenizer st = new StringTokenizer( lojasAsso[i], ":" );
	
						String codigoEmpresa = st.nextToken();
						String numeroLoja = st.nextToken();
						SpRotinasOperacionais.getMyInstance().incluirRelacionamentoGrupoLojas( 
								codGrupoPai, codigoEmpresa, numeroLoja, "" );
					}
				}
			}
			
			// Montando a pagina de sucesso..
			html = MontadorTemplate.montarTemplateChamaPaginaSucesso( getParametros(),
					mensagemSucesso, 
					ip,
					idSessao,
					true);
			
			// The success page is written only after every delete and insert has returned. An
			// exception earlier sends the error page instead and skips the remaining inserts.
			saidaResposta( html, response );
			
		}
		catch( Exception erro )
		{
			CSIDebug.println( "ServletGrupoLojas.processarDados()::ocorreu uma Exception" );
			CSIDebug.println( erro );
			msgsErro = tratarExcecaoServlet( erro );
			CSIDebug.println( "ServletGrupoLojas.processarDados()::msgsErro: " + msgsErro );
		}
		catch( Throwable erro )
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}

		// Identifica que não houve tratamento especial para limpeza de frame
		boolean[] clearFrames = { false, false };	

		if( msgsErro != null )
		{
			String textoPagina = tratarErro( msgsErro,
					clearFrames,
					false,
					ipLocal,
					true,
					idSessao);
			CSIDebug.println( ".ServletGrupoLojas.processarDados()::msgsErro:  " + msgsErro );
			if( msgsErro != null )
			{
				CSIDebug.println( "ServletGrupoLojas.processarDados()::msgsErro[0]:  " + msgsErro[0] );
				CSIDebug.println( "ServletGrupoLojas.processarDados()::msgsErro[1]:  " + msgsErro[1] );
				CSIDebug.println( "ServletGrupoLojas.processarDados()::msgsErro[2]:  " + msgsErro[2] );
			}
			try
			{
				saidaResposta( textoPagina, response );
			}
			catch( IOException e )
			{
				e.printStackTrace();
			}
		}
		else if( erroThrowable != null )
		{
			String textoPagina = tratarErro( erroThrowable,
					clearFrames,
					false,
					ipLocal,
					true,
					idSessao);
			try
			{
				saidaResposta( textoPagina, response );
			}
			catch( IOException e )
			{
				CSIDebug.println( "ServletGrupoLojas -> executarConsulta -> N\u00e3o consegue montar o STREAM" );
				e.printStackTrace();
			}	
		}
	}

	
	public String[] split( String str, String delim )
	{
	    String[] result = { "" };
	    int i = 0;
	    while( i <= str.length() )
	    {
	        int pos = str.indexOf( delim, i );
	        // Sem mais ocorrências (ou delimitador vazio): encerra a varredura
	        if( pos == -1 || delim.length() == 0 )
	        {
	            break;
	        }
	        i = pos + delim.length();
	    }
	    return null;
	}
		
	
	/**
	 * Returns the union of the stores picked directly and the stores of the picked groups, with
	 * each code once. With no groups and a null pLojasSel, the result is an empty array.
	 */
	public String[] filtraLojasRecuperadas( String[] pGruposSel, String[] pLojasSel )
	{
		if( pGruposSel != null )
		{
			CSIDebug.println( "ServletGrupoLojas::filtraLojasRecuperadas-> QTD GRUPOS: " + pGruposSel.length );
		}
		else
		{
			CSIDebug.println( "ServletGrupoLojas::filtraLojasRecuperadas-> QTD GRUPOS: [NULO]" );
		}
		
		if( pLojasSel != null )
		{
			CSIDebug.println( "ServletGrupoLojas::filtraLojasRecuperadas-> QTD LOJAS: " + pLojasSel.length );
		}
		else
		{
			CSIDebug.println( "ServletGrupoLojas::filtraLojasRecuperadas-> QTD LOJAS: [NULO]" );
		}
			
		String[] lojasGrupos = null;
		if( pGruposSel != null )
		{
			if( pGruposSel.length > 0 )
			{
				for( int i = 0; i < pGruposSel.length; i++ )
				{
					CSIDebug.println( "ServletGrupoLojas::filtraLojasRecuperadas->Cod Grupos recuperados [" + i + "]: " + pGruposSel[i] );
				}
				// Buscando as lojas dos grupos selecionados
				lojasGrupos 	= getLojasGrupos( pGruposSel );
			}
		}

		// The table is keyed by store code, with the code as the value, so a store chosen directly
		// and also reached through a group collapses to one entry. Picked {"3","5"} plus group
		// stores {"5","8"} yields three codes. A null element in either array makes put throw
		// NullPointerException, which is not caught here.
		Hashtable hLojasSel = new Hashtable();

		// Adicionando loja selecionadas
		if( pLojasSel != null )
		{
			for( int i = 0; i < pLojasSel.length; i++ )
			{
				CSIDebug.println( "ServletGrupoLojas::filtraLojasRecuperadas->pLojasSel recuperados [" + i + "]: " + pLojasSel[i] );
				hLojasSel.put( pLojasSel[i], pLojasSel[i] );
			}
		}

		if( lojasGrupos != null )
		{
			for( int i = 0; i < lojasGrupos.length; i++ )
			{
				CSIDebug.println( "ServletGrupoLojas::filtraLojasRecuperadas->lojasGrupos recuperados [" + i + "]: " + lojasGrupos[i] );
				hLojasSel.put( lojasGrupos[i], lojasGrupos[i] );
			}
		}

		
		// Retirando as lojas que possivelmente estavam
		// em duplicidade e não deverão ser exibidas.
		Enumeration e = hLojasSel.elements();
		int count = 0;
		// The parameter is reused as the output array, sized to the number of distinct codes.
		// Elements come out in the Hashtable's enumeration order, not in input order.
		pLojasSel = new String[ hLojasSel.size() ];
		while( e.hasMoreElements() )
		{
			pLojasSel[count] = (String) e.nextElement();
			
			CSIDebug.println( "ServletGrupoLojas::filtraLojasRecuperadas->pLojasSel Final [" + count + "]: " + pLojasSel[count] );
			
			
			count++;
		}
	
		return pLojasSel;	
	}
	
	
	
}
