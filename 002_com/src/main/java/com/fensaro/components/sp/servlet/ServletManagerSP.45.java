/*
 * Turns servlet requests for the store-support, base-load and scale-load screens into HTML pages
 * and writes them back. Each public method follows the same path. It reads the caller's IP
 * ("ipLocal") and session id from the request, asks a MontadorTemplate builder for the page text,
 * and catches that builder's exceptions. The caught error becomes either a three-slot message
 * array or a raw Throwable, and tratarErro turns it into an error page. Finally saidaResposta
 * writes whichever text won. The only state the methods share is the static parametros client,
 * which they pass to every builder.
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
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stateless apart from the static parametros field, so every instance and every request thread
 * uses the same client object. Nothing in this class assigns it, so it must be set to a usable
 * client before any method runs. In montarCargaBalanca it is dereferenced directly, and a null
 * there ends in the Throwable branch as an error page.
 */
public class ServletManagerSP
{
		
	//======================================================================
	//ATRIBUTOS
	//======================================================================	
	static ParametrosClient parametros = null;	
		
	//======================================================================
	//MONTADORES      
	//======================================================================

	public void montarFramesCargaBase(HttpServletRequest request, HttpServletResponse response)
	{
		// Builds the two-frame base-load page. It passes the menu option code read from
		// OPCAO_MENU, a title message key and the base-load servlet name to the two-frame template
		// builder.
		CSIDebug.println("ServletManagerSP -> montarFramesCargaBase -> inicio");
		
		String ip = request.getParameter("ipLocal");
		
		//pega a sessao
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		
		CSIDebug.println(idSessao);		
						
		// Starts empty so that some text is always defined for saidaResposta. On success it holds
		// the builder's page, and on failure tratarErro overwrites it.
		String textoPagina = "";
		String[] msgsErro = null;		
		Throwable erroThrowable = null;
			
		//pega o codigo da Opcao Menu
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		
		//Pega a acao requerida
		request.getParameter("NA_ACAO");
		
		try
		{		
			textoPagina = 
				MontadorTemplate.montarTemplateDoisFrames
				(
					parametros,
					idSessao, 
					ip,
					codOpcaoMenu,
					"CARGA_BASE_MSG_TITULO",
					ServletParametroSP.CARGABASE_SERVLET										
				);
		}
		catch(ExcecaoComunicacaoComServidor erro)
		{
			// The message array layout is kept the same in every method: slot 0 is a message or
			// internal code, slot 1 the complement, slot 2 the detail. tratarErro receives it in
			// that order.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}					
		catch(ExcecaoErroCAD erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			// For CAD and servlet errors the detail slot is built by criarDetalhes from the
			// exception, not read from a getter.
			msgsErro[2] = criarDetalhes(erro);						
		}
		catch(ExcecaoServlet erro)	
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);						
		}		
		catch(Throwable erro)
		{
			// Any other failure, including runtime exceptions such as a NullPointerException, is
			// kept whole. This catch must stay last, or it would shadow the specific handlers
			// above it.
			erroThrowable = erro;
		}									
			
		// Both flags are false here and in every other method of this class. The same array is
		// handed to tratarErro unchanged.
		boolean[] clearFrames = {false, false};
			
		// The array path is checked first. If neither error was recorded, the builder's page is
		// sent as it is.
		if(msgsErro != null)
		{
			textoPagina =
				tratarErro
				(
					msgsErro,
					clearFrames,
					false,
					ip,
					idSessao										
				);				
		}
		else if (erroThrowable != null)
		{
			textoPagina =
				tratarErro
				(
					erroThrowable,
					clearFrames,
					false,
					ip,
					idSessao										
				);				
		}
						
		
		try
		{
			// Runs on both success and failure, so the client always gets either the built page or
			// the error page.
			saidaResposta(textoPagina, response);				
		}
		catch(IOException e)
		{
		    // An IOException while writing is only logged and its stack trace printed. The method
		    // still returns normally, and no second page is attempted.
		    CSIDebug.println("ServletManagerSP -> montarFramesCargaBase -> NAO CONSEGUE MOSTRAR O STREAM");
		    e.printStackTrace();
		}
	}	
	
	/**
	 * Builds the store-support action page. Unlike most methods here, it also maps local-only
	 * (ExcecaoNaoLocal) and unauthorized-event errors to messages, and it calls tratarErro with an
	 * extra true argument.
	 */
	public void montarAcaoSuporteComponentes(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ServletManagerSP -> montarAcaoSuporteComponentes -> inicio");

		String ip = request.getParameter("ipLocal");
		
		//pega a sessao
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
						
		String textoPagina = "";
		String[] msgsErro = null;		
		Throwable erroThrowable = null;		
		boolean excecaoServlet = false;
		
		try
		{		
			textoPagina = 
				MontadorTemplate.montarTemplateAcaoSuporteComponentes
					(
						parametros, 
						idSessao,
						ip					  
					);
		}
		catch(ExcecaoComunicacaoComServidor erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}					
		catch(ExcecaoErroCAD erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);						
		}
		catch(ExcecaoServlet erro)	
		{
			excecaoServlet = true;
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);						
		}
		catch(ExcecaoNaoLocal erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);						
		}		
		catch (ExcecaoEventoNaoAutorizado erro)
		{
			// The unauthorized-event error supplies its code through getCodigo and has no detail,
			// so slot 2 is set to an empty string.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = "";
		}
		catch(Throwable erro)
		{
			erroThrowable = erro;
		}
		
		boolean[] clearFrames = {false, false};
			
		if(msgsErro != null)
		{
			// This overload takes an extra boolean, passed as true. montarCargaBalanca and
			// montarTelaCargaBalanca do the same, while the other methods use the shorter form.
			textoPagina =
				tratarErro
					(
						msgsErro,
						clearFrames,
						false,
						ip,
						true,
						idSessao  									
					);				
		}
		else if (erroThrowable != null)
		{
			textoPagina =
				tratarErro
					(
						erroThrowable,
						clearFrames,
						false,
						ip,
						true,
						idSessao										
					);				
		}
		
		try
		{
			saidaResposta(textoPagina, response);				
		}
		catch(IOException e)
		{
		}
			
		CSIDebug.println("ServletManagerSP -> montarAcaoSuporteComponentes -> fim");
	}
	
	/**
	 * Builds the store-support button page. It also turns missing-object and unauthorized-event
	 * errors into message arrays.
	 */
	public void montarBtnSuporteComponentes(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ServletManagerSP -> montaBtnSuporteComponentes -> inicio");
		
		String ip = request.getParameter("ipLocal");
		
		//pega a sessao
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);		
		
		String textoPagina = "";
		String[] msgsErro = null;		
		Throwable erroThrowable = null;		
		
		try
		{		
			textoPagina = 
				MontadorTemplate.montarTemplateBtnSuporteComponentes
					(
						parametros,
						idSessao, 
						ip				  
					);
		}
		catch(ExcecaoComunicacaoComServidor erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}					
		catch(ExcecaoErroCAD erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);						
		}
		catch(ExcecaoServlet erro)	
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);						
		}		
		catch(ExcecaoObjetoInexistente erro)
		{
			// For missing-object and unauthorized-event errors only the code and complement slots
			// are filled. Slot 2 keeps the array's default value.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}	
		catch(ExcecaoEventoNaoAutorizado erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}			
		
		catch(Throwable erro)
		{
			erroThrowable = erro;
		}
		
		boolean[] clearFrames = {false, false};
			
		if(msgsErro != null)
		{
			textoPagina =
				tratarErro
				(
					msgsErro,
					clearFrames,
					false,
					ip,
					idSessao  									
				);				
		}
		else if (erroThrowable != null)
		{
			textoPagina =
				tratarErro
				(
					erroThrowable,
					clearFrames,
					false,
					ip,
					idSessao										
				);				
		}
			
		
		
		try
		{
			saidaResposta(textoPagina, response);				
		}
		catch(IOException e)
		{
		}
		
		CSIDebug.println("ServletManagerSP -> montaBtnSuporteComponentes -> fim");
	}
	
	/**
	 * Builds the store-support query page. It first decodes two parallel ";"-separated request
	 * parameters: paramConsulta holds the values, and tipoParamConsulta holds each value's type.
	 */
	public void montarConsultaSuporteComponentes(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ServletManagerSP -> montarConsultaSuporteComponentes -> inicio");

		String ip = request.getParameter("ipLocal");		

		//pega a sessao
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		String textoPagina = "";
		String[] msgsErro = null;		
		Throwable erroThrowable = null;		
		
		boolean excecaoServlet = false;
		
		
		try
		{
			// If paramConsulta is absent or empty, the builder receives an empty option string and
			// an empty store list.
			String opcao = "";
			Vector lojas = new Vector();
			
			String paramConsulta = request.getParameter("paramConsulta");
			String tipoParamConsulta = request.getParameter("tipoParamConsulta");
			
			//Se nao e nulo nem vazio
			if (paramConsulta != null && !paramConsulta.equals(""))
			{
				// StringTokenizer drops empty tokens, so "A;;B" gives two tokens, not three. That
				// is why a missing value has to be sent as a single space rather than as nothing.
				StringTokenizer pc = new StringTokenizer(paramConsulta, ";", false);
				// If paramConsulta has content but tipoParamConsulta is missing, this constructor
				// fails on null. The failure is thrown inside the try and reaches the catch blocks
				// below.
				StringTokenizer tpc = new StringTokenizer(tipoParamConsulta, ";", false);
				
				// Each value must have exactly one type. A count mismatch is thrown inside the try
				// and rendered as an error page through the catch blocks below.
				if (pc.countTokens() != tpc.countTokens())
				{
					throw new ExcecaoParametroInvalido();
				}
					
				while (pc.hasMoreTokens() && tpc.hasMoreTokens())
				{
					String tkParam = pc.nextToken();
					String tkTipoParam = tpc.nextToken();
					
					// um espaco representa parametro nulo
					if (tkParam.equals(" "))
					{
						// A lone space becomes null, so a "String" entry can set opcao to null and
						// a "Vetor" entry can add a null element.
						tkParam = null;
					}
					
					
					if (tkTipoParam.equals("String"))
					{
						// Only one option is kept: if several "String" entries appear, the last
						// one wins. Types other than "String" and "Vetor" are skipped silently.
						opcao = tkParam;
					}
					else if (tkTipoParam.equals("Vetor"))
					{
						if (tkParam == null)
						{
							// A null vector value adds a single null element instead of leaving
							// the list empty.
							lojas.add(null);
						}
						else
						{					
							// A vector value is split on commas. For example, values "X; 1,2" with
							// types "String;Vetor" give opcao = "X" and lojas = ["1", "2"]. The
							// leading space of " 1" is kept, because only the exact token " "
							// counts as null.
							StringTokenizer arrayTk = new StringTokenizer(tkParam, ",", false);
							
							while(arrayTk.hasMoreTokens())
							{
								lojas.add(arrayTk.nextToken());
							}
						}
					}
				}	
			}
			
			// The third argument is always passed as null from this method.
			textoPagina =
				MontadorTemplate.montarTemplateConsultaSuporteComponentes
					(
						parametros, 
						idSessao, 
						null, 
						ip,
						opcao,
						lojas
					    );
										
		}
		catch(ExcecaoComunicacaoComServidor erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}		
		catch(ExcecaoErroCAD erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);						
		}		
		catch(ExcecaoServlet erro)	
		{
			excecaoServlet = true;
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			// Here servlet and local-only errors leave the detail empty instead of calling
			// criarDetalhes, unlike the other methods.
			msgsErro[2] = "";						
		}
		catch (ExcecaoEventoNaoAutorizado erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = "";
		}
		catch(ExcecaoNaoLocal erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = "";						
		}			
		catch(Throwable erro)
		{
			erroThrowable = erro;
		}
		
		boolean[] clearFrames = {false, false};
			
		if(msgsErro != null)
		{
			textoPagina =
				tratarErro
					(
						msgsErro,
						clearFrames,
						false,
						ip,
						idSessao  									
					);				
		}
		else if (erroThrowable != null)
		{
			textoPagina =
				tratarErro
					(
						erroThrowable,
						clearFrames,
						false,
						ip,
						idSessao										
					);				
		}
		
		
		try
		{
			saidaResposta(textoPagina, response);				
		}
		catch(IOException e)
		{
		}
		
		CSIDebug.println("ServletManagerSP -> montarConsultaSuporteComponentes -> fim");
	}
	
	/**
	 * Builds the store-support frames page. It rebuilds every request parameter into a query-style
	 * string that the frames template receives.
	 */
	public void montarFramesSuporteComponentes(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ServletManagerSP -> montarFramesSuporteComponentes -> inicio");

		String ip = request.getParameter("ipLocal");
				
		//pega a sessao
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		
		String textoPagina = "";
		String[] msgsErro = null;		
		Throwable erroThrowable = null;		

		String postString = "";
		Enumeration campos = request.getParameterNames();
		
		String nomeCampoTemp = "";
		
		while (campos.hasMoreElements())
		{
			nomeCampoTemp = (String) campos.nextElement();
			// Each parameter is appended as "&name=value", so parameters a=1 and b=2 give
			// "&a=1&b=2". There is a leading "&", the order is whatever the container enumerates,
			// and values are not encoded. Only the first value of a repeated parameter is used,
			// and ipLocal and the session id are included too.
			postString = postString + "&" + nomeCampoTemp + "=" ;
			postString = postString + request.getParameter(nomeCampoTemp);
		}
			
		// The builder takes an array, and here it always gets exactly one element holding the
		// whole string.
		String[] param = new String[1];
		param[0] = postString;
								
		try
		{		
			textoPagina = 
				MontadorTemplate.montarTemplateFramesSuporteComponentes
					(
						parametros, 
						idSessao, 
						ip,
						param					      
					);
		}
		catch(ExcecaoComunicacaoComServidor erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}					
		catch(ExcecaoErroCAD erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);						
		}
		catch(ExcecaoServlet erro)	
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);						
		}		
		catch (ExcecaoEventoNaoAutorizado erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch(Throwable erro)
		{
			erroThrowable = erro;
		}								
									
		boolean[] clearFrames = {false, false};
			
		if(msgsErro != null)
		{
			textoPagina =
				tratarErro
				(
					msgsErro,
					clearFrames,
					false,
					ip,
					idSessao										
				);				
		}
		else if (erroThrowable != null)
		{
			textoPagina =
				tratarErro
				(
					erroThrowable,
					clearFrames,
					false,
					ip,
					idSessao										
				);				
		}
		

			
		try
		{
			saidaResposta(textoPagina, response);				
		}
		catch(IOException e)
		{
		}
		
		CSIDebug.println("ServletManagerSP -> montarFramesSuporteComponentes -> fim");						
	}
	
	/**
	 * Builds the store-support parameter page from the session and IP alone. No other request
	 * fields are read.
	 */
	public void montarParamSuporteComponentes(HttpServletRequest request, HttpServletResponse response)
	{		
		CSIDebug.println("ServletManagerSP -> montarParamSuporteComponentes -> inicio");
		
		String ip = request.getParameter("ipLocal");

		//pega a sessao
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		
		
		String textoPagina = "";
		String[] msgsErro = null;		
		Throwable erroThrowable = null;
		
		boolean excecaoServlet = false;
		
		
		try 
		{
		    textoPagina
			= MontadorTemplate.montarTemplateParamSuporteComponentes
			(parametros, idSessao, ip);		   
		}
		catch(ExcecaoComunicacaoComServidor erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}					
		catch(ExcecaoErroCAD erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);						
		}
		catch(ExcecaoServlet erro)	
		{
			excecaoServlet = true;
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);						
		}
		catch(ExcecaoNaoLocal erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);						
		}						
		catch(Throwable erro)
		{
			erroThrowable = erro;
		}
		
		boolean[] clearFrames = {false, false};
			
		if(msgsErro != null)
		{
			textoPagina =
				tratarErro
				(
					msgsErro,
					clearFrames,
					false,
					ip,
					idSessao  									
				);				
		}
		else if (erroThrowable != null)
		{
			textoPagina =
				tratarErro
				(
					erroThrowable,
					clearFrames,
					false,
					ip,
					idSessao										
				);				
		}
		
		try
		{
			saidaResposta(textoPagina, response);				
		}
		catch(IOException e)
		{
		}
		
		CSIDebug.println("ServletManagerSP -> montarParamSuporteComponentes -> fim");		
	}
	
	/**
	 * Generates the scale-load file for the stores selected in LISTA_LOJAS, using the scale type
	 * from TIPO_BALANCA. On success it returns a confirmation page instead of a template screen.
	 */
	public void montarCargaBalanca(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ServletManagerSP::montarCargaBalanca->Inicio");
		
		String ip = request.getParameter("ipLocal");
		
		//pega a sessao
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		
		CSIDebug.println(idSessao);
						
		String textoPagina = "";
		String[] msgsErro = null;		
		Throwable erroThrowable = null;
			
		//pega o codigo da Opcao Menu
		request.getParameter("OPCAO_MENU");				
				
		// This holds every selected value of the repeated parameter. It is null when no store was
		// sent, and it is passed to file generation unchanged.
		String[] codigosLojas  = request.getParameterValues("LISTA_LOJAS");														
		String tipoBalanca     = request.getParameter("TIPO_BALANCA");
		
		CSIDebug.println("ServletManagerSP::montarCargaBalanca-> tipoBalanca = " + tipoBalanca);
		
		SessaoComponente sessao = null;
		
		try {
			
			// The session is looked up first because file generation needs the session's
			// internationalization parameters. If the lookup yields null, the next call fails and
			// is handled as a Throwable.
			sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			
			//Gera o arquivo de carga de balanca
			parametros.
			  getClienteRotinasOperacionais().geraArquivoCargaBalanca(codigosLojas, sessao.getParametrosInternacionalizacao(), tipoBalanca);
			
			// Both flags passed to the confirmation page are false, matching the clearFrames used
			// in the error path.
			boolean[] b = { false, false };
			
			// The page is built only after geraArquivoCargaBalanca returns, so a failed generation
			// never shows the success message.
			textoPagina = 
				MontadorTemplate.montarTemplateChamaPaginaOK
                 (
					 parametros, 
					 b, 
					 "ARQUIVO GERADO COM SUCESSO", 
					 ip, 
					 true, 
					 idSessao
		         );			                
        								
		}
		catch(ExcecaoComunicacaoComServidor erro)
		{
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}					
		catch(ExcecaoErroCAD erro)
		{
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);						
		}
		catch(ExcecaoServlet erro)	
		{
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);						
		}
		catch(ExcecaoNaoLocal erro)
		{
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);						
		}						
		catch(Throwable erro)
		{
			CSIDebug.println(erro);
			erroThrowable = erro;
		}
		
		boolean[] clearFrames = {false, false};
			
		if(msgsErro != null)
		{
			// Uses the longer tratarErro form with true, as montarAcaoSuporteComponentes and
			// montarTelaCargaBalanca do.
			textoPagina =
				tratarErro
				(
					msgsErro,
					clearFrames,
					false,
					ip,
					true,
					idSessao  									
				);				
		}
		else if (erroThrowable != null)
		{
			textoPagina =
				tratarErro
				(
					erroThrowable,
					clearFrames,
					false,
					ip,
					true,
					idSessao										
				);				
		}
		try
		{
			saidaResposta(textoPagina, response);				
		}
		catch(IOException e)
		{
		    CSIDebug.println("ServletManagerSP::montarCargaBalanca->Não consegue montar o STREAM");
		    e.printStackTrace();
		}		
		
	}
	
	/**
	 * Builds the screen where the scale load is requested. It passes the menu option code from
	 * OPCAO_MENU to the template builder and logs each caught exception before mapping it.
	 */
	public void montarTelaCargaBalanca(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ServletManagerSP::montarTelaCargaBalanca->Inicio");
			
		String ip = request.getParameter("ipLocal");		
			
		//pega a sessao
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
			
		CSIDebug.println(idSessao);
			
		String textoPagina = "";
		String[] msgsErro = null;		
		Throwable erroThrowable = null;		
			
		//pega o codigo da Opcao Menu
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");								
							
		try {
		    						
			// Only page building happens here. The file itself is produced later by
			// montarCargaBalanca.
			textoPagina = MontadorTemplate.montarTemplateTelaCargaBalanca(parametros, idSessao, ip, codOpcaoMenu);                
  								
		}
		catch(ExcecaoComunicacaoComServidor erro)
		{
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}					
		catch(ExcecaoErroCAD erro)
		{
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);						
		}
		catch(ExcecaoServlet erro)	
		{
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);						
		}
		catch(ExcecaoNaoLocal erro)
		{
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);						
		}						
		catch(Throwable erro)
		{
			CSIDebug.println(erro);
			erroThrowable = erro;
		}
			
		boolean[] clearFrames = {false, false};
				
		if(msgsErro != null)
		{
			textoPagina =
				tratarErro
				(
					msgsErro,
					clearFrames,
					false,
					ip,
					true,
					idSessao  									
				);				
		}
		else if (erroThrowable != null)
		{
			textoPagina =
				tratarErro
				(
					erroThrowable,
					clearFrames,
					false,
					ip,
					true,
					idSessao										
				);				
		}
		try
		{
			saidaResposta(textoPagina, response);				
		}
		catch(IOException e)
		{
			CSIDebug.println("ServletManagerSP::montarTelaCargaBalanca->Não consegue montar o STREAM");
			e.printStackTrace();
		}		
			
	}

}
