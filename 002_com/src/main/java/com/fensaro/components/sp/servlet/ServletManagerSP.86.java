/*
 * Four servlet handlers that each build one monitoring page as text and write it to the HTTP
 * response. They share one shape: read the ipLocal and session-id parameters, then try to produce
 * the page through MontadorTemplate, which for two handlers follows a query through FabricaDALEP.
 * A known failure is turned into a three-slot message array of code, complement and detail; any
 * other failure is kept as a Throwable. Either one makes tratarErro's text replace the page before
 * saidaResposta writes it. The static parametros field is the state shared by every handler and
 * every request.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet handlers that build monitoring pages (ocorrencia and upload views),
 * read request parameters, run queries, and route any error to the shared
 * error-page output.
 */
public class ServletManagerSP {
	/**
	 * Static, so one value serves all instances and all concurrent requests; each handler passes
	 * it unchanged to MontadorTemplate, and it must be set before any handler runs.
	 */
	static ParametrosClient parametros;

	/**
	 * Builds the synthetic upload monitoring result page from the session id, client IP and
	 * OPCAO_MENU parameters, with no query run here; all page content comes from MontadorTemplate.
	 */
	public void montarResultConsultaSinteticaUploadMonitoramento(	HttpServletRequest requisicao,
			HttpServletResponse resposta) {
		CSIDebug.println("::ServletManager::montarResultConsultaSinteticaUploadMonitoramento::Inicio");
		// Missing parameters come back as null and are passed on as null, both to the template
		// builder and to tratarErro.
		String ip = requisicao.getParameter("ipLocal");
		CSIDebug.println("::ServletManager::montarResultConsultaSinteticaUploadMonitoramento::IP " + ip);
		String idSessao = requisicao.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("::ServletManager::montarResultConsultaSinteticaUploadMonitoramento::SESSAO " + idSessao);
		String opcaoMenu = requisicao.getParameter("OPCAO_MENU");
		CSIDebug.println("::ServletManager::montarResultConsultaSinteticaUploadMonitoramento::OPCAO_MENU " + opcaoMenu);

		// Holds the final output; each failure path overwrites it with tratarErro's text, so it
		// keeps the template result only when no catch block ran.
		String textoPagina = "";

		String[] msgsErro = null;
		Throwable erroThrowable = null;
		// Only the template call can fail here, so any exception means the page is swapped for an
		// error page; the specific catches come before Throwable so each gets its own message
		// mapping.
		try {
		    textoPagina = MontadorTemplate.montarTemplateResultConsultaSinteticaUploadMonitoramento(parametros, idSessao, ip, opcaoMenu);

		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor",  2);
			// Slot order is fixed for tratarErro: code first, then complement, then detail.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD",  2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			// For ExcecaoErroCAD and ExcecaoServlet the detail comes from criarDetalhes rather
			// than from the exception's own detail getter.
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet",  2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente",  2);
			// The array still has three slots, but slot 2 is left null for this exception type and
			// for ExcecaoEventoNaoAutorizado below.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado",  2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}

		// Both flags are passed to tratarErro as false; the handlers in this class never set them
		// to true.
		boolean[] clearFrames = { false, false };

		// The message array is checked first; each catch sets only one of the two variables, so at
		// most one branch runs, and neither runs when the page was built.
		if (msgsErro != null) {
			CSIDebug.println("Estou redirecionando para a pagina de erro",  2);
			textoPagina =
				tratarErro(
					msgsErro,
					clearFrames,
					false,
					ip,
					idSessao);
		} else if (erroThrowable != null) {
			textoPagina =
				tratarErro(
					erroThrowable,
					clearFrames,
					false,
					ip,
					idSessao);
		}

		// A write failure is only logged; the handler returns normally and nothing is sent to the
		// client afterward.
		try {
			saidaResposta(textoPagina, resposta);
		} catch (IOException e) {
			CSIDebug.println("::ServletManager::montarResultConsultaFilasLojasMonitoramento::Nao consegue montar o STREAM ");
			e.printStackTrace();
		}
		
	}

	/**
	 * Runs the synthetic occurrence query for a date range, filtered by occurrence type, origin
	 * and status, and renders the result; the status selection decides which named query template
	 * is used.
	 */
	public void consultaOcorrenciaMonitoramento(	HttpServletRequest requisicao,
			HttpServletResponse resposta) {

		ResultQueryLight qryLight = null;
		
		String ip = requisicao.getParameter("ipLocal");
		String idSessao = requisicao.getParameter(ServletParametroSP.NA_IDSESSAO);
		String[] msgsErro = null;
		String codigoLoja = "";
		String padraoData = "";
		String acao = "";
		// These defaults are what the query receives for any date that fails to parse below.
		Data dataInicial = new Data();
		Data dataFinal = new Data();

		byte[] arquivo = null;
		Throwable erroThrowable = null;
		SessaoComponente sessao = null;
		boolean gerarRelatorio = true;
		boolean enviar = false;
		boolean fecharJanela = false;
		String paginaRetorno = "";
		String enviarEmail = "";
		String erroFecharPagina = "";
		
		String textoPagina = "";
		String template = "";
		String tipoErro = null;

	    String sDataInicial = null;
	    String sDataFinal = null;	

		String[] tipoOcorrencia = null;
		String[] origem = null;
		String[] status = null;
		
		// Every step that can fail is inside this block, so a failed session lookup, date read or
		// query skips the page build and goes to the catch blocks.
		try {
		
		    erroFecharPagina = requisicao.getParameter("ERRO_FECHAR_PAGINA");
		    // The test ignores case, so "TRUE" or "True" also set the flag; null or any other
		    // value leaves it false.
		    if("true".equalsIgnoreCase(erroFecharPagina)){
		        fecharJanela = true;
		    }		        		

		    boolean erroData = false;

			idSessao = requisicao.getParameter(ServletParametroSP.NA_IDSESSAO);
			
			// This pattern comes from the general-services session; it is replaced further down by
			// the access-control session's pattern, so the later lookup decides the format, though
			// both lookups run and either can throw.
			padraoData =
				getParametros().getClienteServicosGerais().buscaSessao(
					new ChaveString(idSessao)).getParametrosInternacionalizacao().getPadraoData();

	        acao = requisicao.getParameter("NA_ACAO");

	        sDataInicial = requisicao.getParameter("objDataInicial");
	        sDataFinal = requisicao.getParameter("objDataFinal");

	        tipoErro = requisicao.getParameter("objErro");
	        // getParameterValues returns null when a field was not sent at all, and each array is
	        // passed on as it arrives.
	        tipoOcorrencia = requisicao.getParameterValues("objTipoOcorrencia");
	        origem = requisicao.getParameterValues("objOrigem");
	        status = requisicao.getParameterValues("objStatus");
	        
			CSIDebug.println("ServletManagerSP::consultaOcorrenciaMonitoramento::Buscar sessao = "+ idSessao);
		
			// The session id is wrapped in ChaveString as the lookup key; a null id is wrapped as
			// is.
			sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
			
			CSIDebug.println("ServletManager::consultaOcorrenciaMonitoramento::Padrao da data" +padraoData);
			
		    // A bad date is only printed: if the start date fails, both dates keep their defaults;
		    // if only the end date fails, the start date is parsed and the end date keeps its
		    // default.
		    try {
			        dataInicial = Data.recuperaData(sDataInicial, padraoData);
			        dataFinal = Data.recuperaData(sDataFinal, padraoData);
		    } catch (ExcecaoDataInvalida e) {
		        e.printStackTrace();
		    }

		    CSIDebug.println("ServletManagerSP::consultaOcorrenciaMonitoramento::Executando consulta.");	

            boolean statusErro = false;
            boolean statusOk = false;
            boolean statusIniciado = false;
		    
            // Each selected value is matched ignoring case, so duplicates or values outside Ok,
            // Erro and Iniciado change nothing; an absent objStatus is a null array, and reading
            // its length throws, which lands in the Throwable branch.
            for(int i=0;i<status.length;i++){
                if(status[i].equalsIgnoreCase("Ok")){
                    statusOk = true;
                }
                if(status[i].equalsIgnoreCase("Erro")){
                    statusErro = true;
                }
                if(status[i].equalsIgnoreCase("Iniciado")){
                    statusIniciado = true;
                }
            }
            
            // Pick the query template matching the selected status combination.
			if(statusOk && !statusErro && !statusIniciado)
				template = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_SINTETICA_OK";
			else if(!statusOk && statusErro && !statusIniciado)
				template = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_SINTETICA_ERRO";
			else if(!statusOk && !statusErro && statusIniciado)
				template = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_SINTETICA_INICIADO";
			else if(statusOk && statusErro && !statusIniciado)
				template = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_SINTETICA_OK_ERRO";
			else if(statusOk && !statusErro && statusIniciado)
				template = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_SINTETICA_OK_INICIADO";
			else if(!statusOk && statusErro && statusIniciado)
				template = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_SINTETICA_ERRO_INICIADO";
			else if(statusOk && statusErro && statusIniciado)
				template = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_SINTETICA";

			// The template name follows from the three flags: for status {"ok", "Iniciado"} it is
			// the _OK_INICIADO variant, and all three give the unsuffixed name; if no flag was set
			// the template stays the empty string and is passed on like that.
			qryLight = FabricaDALEP.getCadastroTransacoes().buscarMonitoramentoConsultaOcorrencia(template,dataInicial,dataFinal, tipoOcorrencia, origem);

			// msgsErro is always null at this point because only the catch blocks assign it; the
			// raw status array is passed on so the page can reflect the selection.
			textoPagina = MontadorTemplate.montarTemplateExecucaoConsultaOcorrenciaMonitoramento(requisicao, parametros, idSessao, ip, msgsErro, qryLight, status);

		} catch (ExcecaoComunicacaoComServidor erro) {
			CSIDebug.println("** ServletManager:: consultaOcorrenciaMonitoramento():: Erro -> "+ erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println("** ServletManager:: consultaOcorrenciaMonitoramento():: Erro -> "+ erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("** ServletManager:: consultaOcorrenciaMonitoramento():: Erro -> "+ erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			// Unlike the upload and frame handlers, this mapping reads getCodigo and fills slot 2
			// with getDetalhe, so all three slots are set.
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoNaoLocal erro) {
			CSIDebug.println("** ServletManager:: consultaOcorrenciaMonitoramento():: Erro -> "+ erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			// ExcecaoNaoLocal is handled like ExcecaoErroCAD: internal code, complement, and
			// detail built by criarDetalhes.
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoEventoNaoAutorizado erro) {
			CSIDebug.println("** ServletManager:: consultaOcorrenciaMonitoramento():: Erro -> "+ erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (Throwable erro) {
			CSIDebug.println("############## Throwable");
			CSIDebug.println("** ServletManager:: consultaOcorrenciaMonitoramento():: Erro -> "+ erro);
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };

		// The error page is built with the session id read at the top of the method, so it is
		// available even when the session lookup failed.
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, resposta);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::consultaOcorrenciaMonitoramento::N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}

	}
	
	/**
	 * Shows the detail of one occurrence chosen by the codigo parameter; unlike the summary query
	 * it does no session lookup and no date parsing, so only the query and page build can fail.
	 */
	public void consultaOcorrenciaMonitoramentoDetalhe(	HttpServletRequest requisicao,
			HttpServletResponse resposta) {

		ResultQueryLight qryLight = null;
		
		String ip = requisicao.getParameter("ipLocal");
		String idSessao = requisicao.getParameter(ServletParametroSP.NA_IDSESSAO);
		String[] msgsErro = null;
		String codigoLoja = "";
		String padraoData = "";
		String acao = "";
		Data dataInicial = new Data();
		Data dataFinal = new Data();

		byte[] arquivo = null;
		Throwable erroThrowable = null;
		SessaoComponente sessao = null;
		boolean gerarRelatorio = true;
		boolean enviar = false;
		boolean fecharJanela = false;
		String paginaRetorno = "";
		String enviarEmail = "";
		String erroFecharPagina = "";
		
		String textoPagina = "";
		String codigo = null;
		
		try {
		
		    erroFecharPagina = requisicao.getParameter("ERRO_FECHAR_PAGINA");
		    if("true".equalsIgnoreCase(erroFecharPagina)){
		        fecharJanela = true;
		    }		        		

		    boolean erroData = false;

			idSessao = requisicao.getParameter(ServletParametroSP.NA_IDSESSAO);
			
	        acao = requisicao.getParameter("NA_ACAO");

	        // The code is passed to the detail query exactly as received, including null when the
	        // parameter is missing.
	        codigo = requisicao.getParameter("codigo");
	        
			CSIDebug.println("ServletManagerSP::consultaOcorrenciaMonitoramentoDetalhe::Executando consulta.");	
		    qryLight = FabricaDALEP.getCadastroTransacoes().buscarMonitoramentoConsultaOcorrenciaDetalhe(codigo);
			// The message array passed here is always null because errors are only collected in
			// the catch blocks below.
			textoPagina = MontadorTemplate.montarTemplateDetalheConsultaOcorrenciaMonitoramento(requisicao, parametros, idSessao, ip, msgsErro, qryLight);

		} catch (ExcecaoComunicacaoComServidor erro) {
			CSIDebug.println("** ServletManager:: consultaOcorrenciaMonitoramentoDetalhe():: Erro -> "+ erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println("** ServletManager:: consultaOcorrenciaMonitoramentoDetalhe():: Erro -> "+ erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("** ServletManager:: consultaOcorrenciaMonitoramentoDetalhe():: Erro -> "+ erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			// This mapping matches the summary handler: getCodigo, complement and getDetalhe fill
			// all three slots.
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoNaoLocal erro) {
			CSIDebug.println("** ServletManager:: consultaOcorrenciaMonitoramentoDetalhe():: Erro -> "+ erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoEventoNaoAutorizado erro) {
			CSIDebug.println("** ServletManager:: consultaOcorrenciaMonitoramentoDetalhe():: Erro -> "+ erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (Throwable erro) {
			CSIDebug.println("############## Throwable");
			CSIDebug.println("** ServletManager:: consultaOcorrenciaMonitoramentoDetalhe():: Erro -> "+ erro);
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };

		// Same choice as the other handlers: the message array wins, then the Throwable, else the
		// rendered detail page is sent.
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, resposta);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::consultaOcorrenciaMonitoramentoDetalhe::N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}

	}
	
	/**
	 * Builds the frame page for the occurrence query from session id, IP and OPCAO_MENU, with the
	 * same error mapping as the upload result handler.
	 */
	public void montarFrameConsultaOcorrenciaMonitoramento(	HttpServletRequest requisicao,
			HttpServletResponse resposta) {
		CSIDebug.println("::ServletManager::montarFrameConsultaOcorrenciaMonitoramento::Inicio");
		String ip = requisicao.getParameter("ipLocal");
		CSIDebug.println("::ServletManager::montarFrameConsultaOcorrenciaMonitoramento::IP " + ip);
		String idSessao = requisicao.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("::ServletManager::montarFrameConsultaOcorrenciaMonitoramento::SESSAO " + idSessao);
		String opcaoMenu = requisicao.getParameter("OPCAO_MENU");
		CSIDebug.println("::ServletManager::montarFrameConsultaOcorrenciaMonitoramento::OPCAO_MENU " + opcaoMenu);

		String textoPagina = "";

		String[] msgsErro = null;
		Throwable erroThrowable = null;
		
		try {
		    // The template builder is the only call that can fail in this method; its result is
		    // sent unless a catch block runs.
		    textoPagina = MontadorTemplate.montarTemplateFrameConsultaOcorrenciaMonitoramento(parametros, idSessao, ip, opcaoMenu);

		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor",  2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD",  2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet",  2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente",  2);
			// As in the upload handler, slot 2 stays null for ExcecaoObjetoInexistente and
			// ExcecaoEventoNaoAutorizado.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado",  2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };

		// At most one of the two error variables is set, so only one error branch can run per
		// request.
		if (msgsErro != null) {
			CSIDebug.println("Estou redirecionando para a pagina de erro",  2);
			textoPagina =
				tratarErro(
					msgsErro,
					clearFrames,
					false,
					ip,
					idSessao);
		} else if (erroThrowable != null) {
			textoPagina =
				tratarErro(
					erroThrowable,
					clearFrames,
					false,
					ip,
					idSessao);
		}

		// Whatever text was chosen, page or error page, goes through the same output step, and an
		// IOException here is only logged.
		try {
			saidaResposta(textoPagina, resposta);
		} catch (IOException e) {
			CSIDebug.println("::ServletManager::montarFrameConsultaOcorrenciaMonitoramento::Nao consegue montar o STREAM ");
			e.printStackTrace();
		}
		
	}
	

}
