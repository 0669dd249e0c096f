/*
 * Serves an integration-control screen over HTTP: executar reads the operacao request parameter
 * and sends control to one of four private builders, which render a query frame, a parameter form
 * built from a procedure query, a result page, or run procedures for each chosen store and date
 * and report their statuses. Each builder has the same shape: do the work and write the HTML with
 * saidaResposta inside a try, turn an Exception into a message array with tratarExcecaoServlet or
 * keep any other Throwable, then render and write an error page from whichever was captured. The
 * class declares no fields; request values travel as method arguments.
 */
package com.fensaro.components.sp.servlet.integracao;

import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletManagerSP;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletGerenciadorIntegracaoExp extends ServletSP
{
	public void executar(HttpServletRequest request, HttpServletResponse response)
	{
		// Passing true creates a session when the request has none, so later code can rely on one
		// existing.
		request.getSession(true);
		String      operacao	= "";
		String      idSessao   	= "";
		String      codOpcaoMenu	= "";
		String      ip 			= "";

		response.setContentType("text/html");

		// Any of these may be null when the parameter is absent; the builders receive them
		// unchanged.
		idSessao        = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		codOpcaoMenu    = request.getParameter("OPCAO_MENU");
		operacao 		= request.getParameter("operacao");
		ip				= request.getParameter("ipLocal");

		CSIDebug.println("ServletIntegracao.executar()::operacao: "+operacao);

		try
		{
			// A missing operacao means the first visit, so the query frame is shown; names are
			// matched ignoring case, and an unknown name matches no branch and writes no body
			// beyond the content type set above.
			if (operacao == null)
			{
				montarFrameConsulta(request, response, ip, idSessao, codOpcaoMenu);
			}
			else if(operacao.equalsIgnoreCase("OPER_MONTAR_RESULTADO_CONSULTA"))
			{
				montarResultConsulta(request, response, ip, idSessao, codOpcaoMenu);
			}
			else if(operacao.equalsIgnoreCase("OPER_MONTAR_PARAMETROS_CONSULTA"))
			{
				montarParamConsulta(request, response, ip, idSessao, codOpcaoMenu);
			}
			else if(operacao.equalsIgnoreCase("OPER_EXECUTAR_PROCEDURES"))
			{
				executarProcedures(request, response, ip, idSessao, codOpcaoMenu);
			}
		} catch (Exception e)
		{
			// Builders catch their own failures, so this only sees what escapes their error
			// handling; it is logged and nothing more is sent to the browser.
			CSIDebug.println("ServletIntegracao.executar()::Excessao: "+e);
		}
	}

	/**
	 * Trata o erro do servlet gerando a página HTML correspondente
	 * @param msgsErro - Mensagem de erro
	 * @param clearFrames - Frames que serao limpos em uma posterior atualizacao
	 * @param ip - IP local do cliente
	 * @param fecharJanela - Indica se a janela deve ser fechada
	 * @param idSessao - Identificacao da sessao atual 
	 * @return String - Pagina HTML com o erro
	 */
	String tratarErro(String [] msgsErro, boolean[] clearFrames,String ip,boolean fecharJanela,String idSessao)
	{
		String textoPagina="";
		try
		{
			// Normal path: the shared template turns the messages and frame flags into the error
			// page.
			textoPagina = MontadorTemplate.montarTemplateChamaPaginaErroR(this.getParametros(), msgsErro,clearFrames,ip,fecharJanela,idSessao);
		} catch (ExcecaoServlet e1)
		{
			e1.printStackTrace();
			// Fallback when the error page itself cannot be built: the failure's internal code,
			// complement and details fill a new three-slot array, which is passed together with
			// the original messages to paginaErroNaoEncontrada.
			String [] msgsErro2 =  new String[3];
			msgsErro2[0] = e1.getCodigoInterno();
			//DEBUG
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[0] -> Codigo = " +msgsErro[0],3);
			//FIM DEBUG
			msgsErro2[1] = e1.getComplemento();
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[1] -> Complemento = " +msgsErro[1],3);
			msgsErro2[2] = this.criarDetalhes(e1);
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[2] -> detalhes = " +msgsErro[2],3);

			textoPagina = this.paginaErroNaoEncontrada(msgsErro, msgsErro2,true);
		}//try-catch

		return textoPagina;
	}//tratarErro

	private void montarFrameConsulta(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu)
	{
		Throwable erroThrowable     = null;
		String    html              = "";
		String [] msgsErro          = null;

		try
		{
			// The returned query result is not kept; only montarParamConsulta passes this query's
			// result on to a template.
			FabricaDALEP.getCadastroControleIntegracao().consultarProcedures(2);
			
			CSIDebug.println("ServletIntegracao::montarFrameConsulta()");
			
			this.getServletManager();
			// The frame template reads its parameters through ServletManagerSP rather than
			// this.getParametros().
			html = MontadorTemplateGerenciadorIntegracaoExp.montadorTemplateConsulta(request, ServletManagerSP.getParametros(), idSessao, ip, codOpcaoMenu);

			saidaResposta(html,response);	
			
		}catch (Exception erro)
		{
			// Catching Exception before Throwable splits failures in two: exceptions become
			// displayable messages, while errors are only kept so a generic page can still be
			// produced below.
			CSIDebug.println("ServletIntegracao.executarConsulta()::ocorreu uma Exception");

			CSIDebug.println(erro);
			msgsErro = this.tratarExcecaoServlet(erro);

			CSIDebug.println("ServletIntegracao.executarConsulta()::msgsErro: "+msgsErro);
		}catch (Throwable erro)
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}

		// Both flags stay false, so the error page is asked to clear no frame.
		boolean [] clearFrames = new boolean[2];

		//Se houve algum erro, tratar a mensagem e envia-la ao browser
		if (msgsErro!=null || erroThrowable !=null)
		{
			String textoPagina = null;

			if (msgsErro!=null)
			{
				// The false and true arguments sit on either side of ip in this call, unlike the
				// five-argument tratarErro declared in this class.
				textoPagina = tratarErro(msgsErro, clearFrames,false,ip,true,idSessao);

				CSIDebug.println(".ServletIntegracao.executarConsulta()::msgsErro:  "+msgsErro);
				if (msgsErro!=null)
				{
					CSIDebug.println("ServletIntegracao.executarConsulta()::msgsErro[0]:  "+msgsErro[0]);
					CSIDebug.println("ServletIntegracao.executarConsulta()::msgsErro[1]:  "+msgsErro[1]);
					CSIDebug.println("ServletIntegracao.executarConsulta()::msgsErro[2]:  "+msgsErro[2]);
				}

				try
				{
					saidaResposta(textoPagina,response);
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			else if (erroThrowable!=null)
			{
				// Reached only for a non-Exception Throwable, since an Exception always leaves
				// msgsErro set by tratarExcecaoServlet.
				textoPagina = tratarErro(erroThrowable, clearFrames,false,ip,true,idSessao);

				try
				{
					saidaResposta(textoPagina,response);
				} catch (IOException e)
				{
					CSIDebug.println("ServletIntegracao -> executarConsulta -> Não consegue montar o STREAM");
					e.printStackTrace();
				}
			}
		}
	}

	private void montarResultConsulta(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu)
	{
		String    	 htmlServlet   	  = "";
		String [] 	 msgsErro      	  = null;
		Throwable    erroThrowable 	  = null;
		
		try
		{
			
			CSIDebug.println("ServletGerenciadorIntegracaoExp::montarResultConsulta()");
			System.out.println("ServletGerenciadorIntegracaoExp::montarResultConsulta()");

			// msgsErro is still null here, so the template is always given no messages on this
			// path.
			htmlServlet = MontadorTemplateGerenciadorIntegracaoExp.montadorTemplateResultConsulta(request, this.getParametros(), idSessao, ip, msgsErro, codOpcaoMenu);

			saidaResposta(htmlServlet,response);
		}catch (Exception erro)
		{
			CSIDebug.println("ServletGerenciadorIntegracaoExp.executarConsulta()::ocorreu uma Exception");

			CSIDebug.println(erro);
			msgsErro = this.tratarExcecaoServlet(erro);

			CSIDebug.println("ServletGerenciadorIntegracaoExp.executarConsulta()::msgsErro: "+msgsErro);
		}catch (Throwable erro)
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}

		// Same error tail as the other builders: two false frame flags, messages preferred over a
		// raw Throwable.
		boolean [] clearFrames = new boolean[2];

		//Se houve algum erro, tratar a mensagem e envia-la ao browser
		if (msgsErro!=null || erroThrowable !=null)
		{
			String textoPagina = null;

			if (msgsErro!=null)
			{
				textoPagina = tratarErro(msgsErro, clearFrames,false,ip,true,idSessao);

				CSIDebug.println(".ServletGerenciadorIntegracaoExp.executarConsulta()::msgsErro:  "+msgsErro);
				if (msgsErro!=null)
				{
					CSIDebug.println("ServletGerenciadorIntegracaoExp.executarConsulta()::msgsErro[0]:  "+msgsErro[0]);
					CSIDebug.println("ServletGerenciadorIntegracaoExp.executarConsulta()::msgsErro[1]:  "+msgsErro[1]);
					CSIDebug.println("ServletGerenciadorIntegracaoExp.executarConsulta()::msgsErro[2]:  "+msgsErro[2]);
				}

				try
				{
					saidaResposta(textoPagina,response);
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			else if (erroThrowable!=null)
			{
				textoPagina = tratarErro(erroThrowable, clearFrames,false,ip,true,idSessao);

				try
				{
					saidaResposta(textoPagina,response);
				} catch (IOException e)
				{
					CSIDebug.println("ServletGerenciadorIntegracaoExp -> executarConsulta -> Não consegue montar o STREAM");
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Builds the success page for the ALT_OK key; executar has no operation that leads here.
	 */
	private void montarFramePaginaSucesso(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu)
	{
		String    	 htmlServlet   	  = "";
		String [] 	 msgsErro      	  = null;
		Throwable    erroThrowable 	  = null;
		
		try
		{
			
			CSIDebug.println("ServletIntegracao::montarFramePaginaSucesso()");
			System.out.println("ServletIntegracao::montarFramePaginaSucesso()");

			// Success template call; its arguments come only from this servlet's parameters, the
			// key and the caller's ip and session id.
			htmlServlet = MontadorTemplate.montarTemplateChamaPaginaSucesso(this.getParametros(), "ALT_OK", ip, idSessao);

			saidaResposta(htmlServlet,response);
		}catch (Exception erro)
		{
			CSIDebug.println("ServletIntegracao.montarFramePaginaSucesso()::ocorreu uma Exception");

			CSIDebug.println(erro);
			msgsErro = this.tratarExcecaoServlet(erro);

			CSIDebug.println("ServletIntegracao.montarFramePaginaSucesso()::msgsErro: "+msgsErro);
		}catch (Throwable erro)
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean [] clearFrames = new boolean[2];

		//Se houve algum erro, tratar a mensagem e envia-la ao browser
		if (msgsErro!=null || erroThrowable !=null)
		{
			String textoPagina = null;

			if (msgsErro!=null)
			{
				textoPagina = tratarErro(msgsErro, clearFrames,false,ip,true,idSessao);

				CSIDebug.println(".ServletIntegracao.montarFramePaginaSucesso()::msgsErro:  "+msgsErro);
				if (msgsErro!=null)
				{
					CSIDebug.println("ServletIntegracao.montarFramePaginaSucesso()::msgsErro[0]:  "+msgsErro[0]);
					CSIDebug.println("ServletIntegracao.montarFramePaginaSucesso()::msgsErro[1]:  "+msgsErro[1]);
					CSIDebug.println("ServletIntegracao.montarFramePaginaSucesso()::msgsErro[2]:  "+msgsErro[2]);
				}

				try
				{
					saidaResposta(textoPagina,response);
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			else if (erroThrowable!=null)
			{
				textoPagina = tratarErro(erroThrowable, clearFrames,false,ip,true,idSessao);

				try
				{
					saidaResposta(textoPagina,response);
				} catch (IOException e)
				{
					CSIDebug.println("ServletIntegracao -> montarFramePaginaSucesso -> Não consegue montar o STREAM");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Runs each selected procedure once per selected store for one movement date, collects each
	 * status by procedure name, and renders them through montadorTemplateResultProcedures.
	 */
	private void executarProcedures(HttpServletRequest request, HttpServletResponse response, String ipLocal, String idSessao, String codOpcaoMenu)
	{
		request.getSession(true);
		String [] 	 msgsErro      	  	= null;
		Throwable    erroThrowable 	  	= null;
		String       ip					= null;
		String       erroFecharPagina	= null;
		String       html              	= null;
		String [] 	 lojas             	= null;
		String 		 loja 				= null;
		String 		 dataMovimento		= null;
		String [] 	 procedures 		= null;
		int          status				= 0;
		Hashtable 	 resultados			= new Hashtable();

		try
		{
			CSIDebug.println("ServletIntegracao::executarConsulta():: Inicio ");
			
			// A request without ERRO_FECHAR_PAGINA makes this null, so the call below throws and
			// the request ends on the error page.
			erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");

			if(erroFecharPagina.equalsIgnoreCase("true"))
			{
			}

			// idSessao and ip are read again from the request here; the error tail further down
			// still uses the ipLocal argument, which executar took from the same ipLocal
			// parameter.
			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

			ip = request.getParameter("ipLocal");

			request.getParameter("objErro");
			request.getParameter("objTipoRegistro");

			// Multi-valued parameters: one entry per selected store and per selected procedure; if
			// either is absent the array is null and the first access to it throws.
			lojas = request.getParameterValues("lojas");
			procedures = request.getParameterValues("procedures");
			dataMovimento = request.getParameter("dataMovimento");
			
			// procedures.length is read here first, so a request with no procedures fails at this
			// line, before any procedure runs.
			Object[] os = new Object[procedures.length];
			
			// Stores form the outer loop, so the number of calls is stores times procedures, e.g.
			// 2 stores and 3 procedures make 6 executarProcedure calls.
			for(int j = 0; j < lojas.length; j++)
			{
				loja = lojas[j];
				
				for(int i = 0; i < procedures.length; i++)
				{
					int index = 0;
				
					// formato esperado: procedure:cod_interface:nomeProcedure
					index = procedures[i].indexOf(":");
					
					CSIDebug.println("INDEX****"+index);
					
					// With no colon, indexOf returns -1 and substring(0,-1) throws
					// StringIndexOutOfBoundsException, which the Exception catch turns into the
					// error page; procedures already run stay run.
					String procedure = procedures[i].substring(0,index);
					String temp = procedures[i].substring(index+1);
					index = temp.indexOf(":");					
					
					String cod_interface = temp.substring(0,index);
					// Everything after the second colon is the name, so further colons stay inside
					// nomeProcedure.
					String nomeProcedure = temp.substring(index+1);
					
					// The same fixed "00001" argument is passed on every call; only the procedure,
					// store, date and interface code change between calls.
					status = FabricaDALEP.getCadastroControleIntegracao().executarProcedure(procedure, "00001", loja, dataMovimento, cod_interface);
					
					CSIDebug.println("ServletIntegracao.executarProcedures()::procedure: "+procedure+" loja: "+loja+" - dataMovimento: "+dataMovimento+" - cod_interface: "+cod_interface+"  STATUS: "+status);
				
					// Keyed by name alone, so for several stores each later store replaces the
					// earlier status: with stores A then B, the page shows only B's status for
					// each procedure; two entries that share a name likewise keep the last status.
					resultados.put(nomeProcedure,new Integer(status).toString());
				}	
			}
			System.out.println("*** ANTES DA GERACAO DO HTML ***");
			// The procedures array is passed as well as the map, so the template receives both the
			// raw "procedure:cod_interface:nomeProcedure" entries and the statuses keyed by name.
			html = MontadorTemplateGerenciadorIntegracaoExp.montadorTemplateResultProcedures(request, getParametros(), idSessao, ip, msgsErro, codOpcaoMenu, procedures,resultados);		
			System.out.println("*** DEPOIS DA GERACAO DO HTML ***");
			
			saidaResposta(html,response);
		}catch (Exception erro)
		{
			CSIDebug.println("ServletIntegracao.executarConsulta()::ocorreu uma Exception");

			CSIDebug.println(erro);
			msgsErro = this.tratarExcecaoServlet(erro);

			CSIDebug.println("ServletIntegracao.executarConsulta()::msgsErro: "+msgsErro);
		}catch (Throwable erro)
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}

		// Error tail identical to the other builders except that it uses ipLocal.
		boolean [] clearFrames = new boolean[2];

		//Se houve algum erro, tratar a mensagem e envia-la ao browser
		if (msgsErro!=null || erroThrowable !=null)
		{
			String textoPagina = null;

			if (msgsErro!=null)
			{
				textoPagina = tratarErro(msgsErro, clearFrames,false,ipLocal,true,idSessao);

				CSIDebug.println(".ServletIntegracao.executarConsulta()::msgsErro:  "+msgsErro);
				if (msgsErro!=null)
				{
					CSIDebug.println("ServletIntegracao.executarConsulta()::msgsErro[0]:  "+msgsErro[0]);
					CSIDebug.println("ServletIntegracao.executarConsulta()::msgsErro[1]:  "+msgsErro[1]);
					CSIDebug.println("ServletIntegracao.executarConsulta()::msgsErro[2]:  "+msgsErro[2]);
				}

				try
				{
					saidaResposta(textoPagina,response);
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			else if (erroThrowable!=null)
			{
				textoPagina = tratarErro(erroThrowable, clearFrames,false,ipLocal,true,idSessao);

				try
				{
					saidaResposta(textoPagina,response);
				} catch (IOException e)
				{
					CSIDebug.println("ServletIntegracao -> executarConsulta -> Não consegue montar o STREAM");
					e.printStackTrace();
				}
			}
		}
	}

	private void montarParamConsulta(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu)
	{
		String    htmlServlet   	= "";
		String [] msgsErro      	= null;
		ResultQueryLight queryLight = null;
		Throwable erroThrowable 	= null;
		
		try
		{
			CSIDebug.println("ServletGerenciadorIntegracaoExp::montarParamConsulta()");
			System.out.println("ServletGerenciadorIntegracaoExp::montarParamConsulta()");

			// Unlike montarFrameConsulta, the query result is kept and handed to the template that
			// builds the parameter form.
			queryLight = FabricaDALEP.getCadastroControleIntegracao().consultarProcedures(2);
			
			htmlServlet = MontadorTemplateGerenciadorIntegracaoExp.montadorTemplateParamConsulta(request, this.getParametros(), idSessao, ip, codOpcaoMenu, queryLight);

			saidaResposta(htmlServlet,response);
		}catch (Exception erro)
		{
			CSIDebug.println("ServletGerenciadorIntegracaoExp.executarConsulta()::ocorreu uma Exception");

			CSIDebug.println(erro);
			msgsErro = this.tratarExcecaoServlet(erro);

			CSIDebug.println("ServletGerenciadorIntegracaoExp.executarConsulta()::msgsErro: "+msgsErro);
		}catch (Throwable erro)
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}

		// Both frame flags false, as in every builder.
		boolean [] clearFrames = new boolean[2];

		//Se houve algum erro, tratar a mensagem e envia-la ao browser
		if (msgsErro!=null || erroThrowable !=null)
		{
			String textoPagina = null;

			if (msgsErro!=null)
			{
				textoPagina = tratarErro(msgsErro, clearFrames,false,ip,true,idSessao);

				CSIDebug.println(".ServletGerenciadorIntegracaoExp.executarConsulta()::msgsErro:  "+msgsErro);
				if (msgsErro!=null)
				{
					CSIDebug.println("ServletGerenciadorIntegracaoExp.executarConsulta()::msgsErro[0]:  "+msgsErro[0]);
					CSIDebug.println("ServletGerenciadorIntegracaoExp.executarConsulta()::msgsErro[1]:  "+msgsErro[1]);
					CSIDebug.println("ServletGerenciadorIntegracaoExp.executarConsulta()::msgsErro[2]:  "+msgsErro[2]);
				}

				try
				{
					saidaResposta(textoPagina,response);
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			else if (erroThrowable!=null)
			{
				// Fallback for a Throwable that is not an Exception, using the overload that takes
				// the Throwable itself.
				textoPagina = tratarErro(erroThrowable, clearFrames,false,ip,true,idSessao);

				try
				{
					saidaResposta(textoPagina,response);
				} catch (IOException e)
				{
					CSIDebug.println("ServletGerenciadorIntegracaoExp -> executarConsulta -> Não consegue montar o STREAM");
					e.printStackTrace();
				}
			}
		}
	}
}
