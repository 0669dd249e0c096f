/*
 * Serves the HTTP requests of a set of radio-frequency control screens: executar reads the
 * "operacao" parameter and hands the request to a private page builder or to one of three
 * alteration methods. Page builders get HTML from MontadorTemplateRadioFrequencia or
 * MontadorTemplate and write it with saidaResposta. The alteration methods read form fields, parse
 * their dates with the session's date pattern and pass the values to SpRotinasOperacionais. Every
 * page builder shares one error path: an Exception becomes a message array through
 * tratarExcecaoServlet, any other Throwable is kept whole, and either one becomes an error page
 * written to the same response. In executar, each alteration is followed by the success page in
 * the same request.
 */
package com.fensaro.components.sp.servlet.radioFrequencia;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Methods called here without a definition in this class, such as saidaResposta,
 * tratarExcecaoServlet, getParametros and getServletManager, come from ServletSP or its ancestors.
 */
public class ServletRadioFrequencia extends ServletSP{
	/**
	 * Single entry point that routes by "operacao", compared case-insensitively, so
	 * "oper_montar_botoes" selects the same branch as "OPER_MONTAR_BOTOES". A missing operacao
	 * opens the initial query page. A value matching none of the seven names writes nothing beyond
	 * the content type.
	 */
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		// Cria a Sessão
		request.getSession(true);
		// Seta o tipo de conteúdo para HTML
		response.setContentType( "text/html" );

		// These four values go unchanged to every handler; each is null when its parameter is
		// absent from the request.
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		String operacao = request.getParameter("operacao");
		String ip = request.getParameter("ipLocal");
		CSIDebug.println("ServletRadioFrequencia.executar()::operacao: " + operacao);
		
		try {
			// The null test must come first, because equalsIgnoreCase called on a null operacao
			// would throw NullPointerException.
			if(operacao == null){
				montarFrameConsulta(request, response, ip, idSessao ,codOpcaoMenu);
			} else if(operacao.equalsIgnoreCase("OPER_MONTAR_DADOS_CONSULTA")){
				montarParamConsulta(request, response, ip, idSessao, codOpcaoMenu);
			}else if(operacao.equalsIgnoreCase("OPER_MONTAR_RESULTADO_CONSULTA")){	
				montarResultConsulta(request, response, ip, idSessao, codOpcaoMenu);
			}else if(operacao.equalsIgnoreCase("OPER_MONTAR_BOTOES")){
				montarFrameBotoes(request, response, ip, idSessao, codOpcaoMenu);
			}else if(operacao.equalsIgnoreCase("OPER_ALTERAR_INICIO")){
				// alterarInicio does not write to the response, so the success page built next is
				// the only output of this branch; the same holds for the two branches below.
				alterarInicio(request, response, ip, idSessao, codOpcaoMenu);
				montarFramePaginaSucesso(request, response, ip, idSessao, codOpcaoMenu);
			}else if(operacao.equalsIgnoreCase("OPER_ALTERAR_AUDITORIA")){
				alterarAuditoria(request, response, ip, idSessao, codOpcaoMenu);
				montarFramePaginaSucesso(request, response, ip, idSessao, codOpcaoMenu);
			}else if(operacao.equalsIgnoreCase("OPER_ALTERAR_INVENTARIO")){
				alterarInventario(request, response, ip, idSessao, codOpcaoMenu);
				montarFramePaginaSucesso(request, response, ip, idSessao, codOpcaoMenu);
			}else if(operacao.equalsIgnoreCase("OPER_EXECUTAR_CONSULTA")){
				executarConsulta(request, response, ip, idSessao, codOpcaoMenu);
			}
		} catch(ExcecaoDataInvalida e) {
			CSIDebug.println("ServletRadioFrequencia.executar()::Excessao: " + e);

		}
	}
    /**
     * Turns a message array into the HTML of an error page through montarTemplateChamaPaginaErroR,
     * passing the servlet parameters and the flags through unchanged. If that template fails with
     * ExcecaoServlet, a second three-entry array is built from the failure and both arrays go to
     * paginaErroNaoEncontrada. The caller therefore receives page text instead of an exception.
     */
    String tratarErro(
                              String[] msgsErro,
                              boolean[] clearFrames,
                              String ipLocal,
                              boolean fecharJanela,
                              String idSessao) {
        String textoPagina = null;
        try {
			textoPagina = MontadorTemplate.montarTemplateChamaPaginaErroR(getParametros(),
																						msgsErro,
																						clearFrames,
																						ipLocal,
																						fecharJanela,
																						idSessao);
        } catch (ExcecaoServlet e1) {
			e1.printStackTrace();
			// Slot order is what paginaErroNaoEncontrada receives: 0 holds the internal code, 1
			// the complement and 2 the details text produced by criarDetalhes.
			String[] msgsErro2 = new String[3];
			msgsErro2[0] = e1.getCodigoInterno();
			// These debug lines, at level 3, print entries 0 to 2 of the incoming msgsErro. An
			// incoming array shorter than three entries makes them throw
			// ArrayIndexOutOfBoundsException.
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[0] -> Codigo = "+msgsErro[0],3);
			msgsErro2[1] = e1.getComplemento();
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[1] -> Complemento = "+msgsErro[1],3);
			msgsErro2[2] = criarDetalhes(e1);
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[2] -> detalhes = "+msgsErro[2],3);
			// The final true is passed through as is, together with both the original messages and
			// the template failure's messages.
			textoPagina = paginaErroNaoEncontrada(msgsErro, msgsErro2, true);
        }
        return textoPagina;
    }
 /*
  * 						Método de Abertura
  */
	private void montarFrameConsulta(
		HttpServletRequest req,
		HttpServletResponse res,
		String ipLocal,
		String idSessao,
		String codOpcaoMenu) {

		// msgsErro and erroThrowable record which failure path was taken. The two catch clauses
		// are exclusive, so at most one is set; both stay null on success, so no error page
		// follows.
		Throwable erroThrowable = null;
		String html = ""; 
		String[] msgsErro = null;
		try {
			CSIDebug.println("ServletRadioFrequencia::montarFrameConsulta()");
			// This builder reads the servlet parameters through
			// getServletManager().getParametros(), while most others call getParametros()
			// directly.
			html = MontadorTemplateRadioFrequencia.montadorTemplateConsulta(req, this.getServletManager().getParametros(),idSessao, ipLocal,codOpcaoMenu);
			// Monta e Imprime Tela
			saidaResposta(html,res);
		} catch (Exception erro) {
			// Any Exception from the template or from saidaResposta arrives here, including an
			// IOException while writing. The error page is then written after whatever output
			// already went out.
			CSIDebug.println("ServletRadioFrequencia.executarConsulta()::ocorreu uma Exception");
			CSIDebug.println(erro);
			// tratarExcecaoServlet converts the exception into the message array that the error
			// page shows.
			msgsErro = tratarExcecaoServlet(erro);
			CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro: "+ msgsErro);
		} catch (Throwable erro) {
			// Errors and other non-Exception throwables are kept whole and rendered through the
			// tratarErro overload that accepts a Throwable.
			erro.printStackTrace();
			erroThrowable = erro;
		}
		// new boolean[2] starts with both entries false; the array goes to the error template
		// unchanged.
		boolean[] clearFrames = new boolean[2];
		// The message path is tested first. Because only one catch runs, the else branch is
		// reached only for a non-Exception throwable.
		if(msgsErro != null) {
			String textoPagina =
				tratarErro(msgsErro, clearFrames, false, ipLocal, true, idSessao);
			CSIDebug.println(".ServletRadioFrequencia.executarConsulta()::msgsErro:  "+msgsErro);
			if(msgsErro != null) {
				// Entries 0 to 2 are logged, so the array from tratarExcecaoServlet needs at least
				// three entries here, or these lines throw.
				CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro[0]:  "+msgsErro[0]);
				CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro[1]:  "+msgsErro[1]);
				CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro[2]:  "+msgsErro[2]);
				
			}
			try {
				// If writing the error page fails, the IOException is only printed and nothing
				// more is sent.
				saidaResposta(textoPagina, res);
			}catch (IOException e){
				e.printStackTrace();
			}
		}else if (erroThrowable != null){
			// The same flags, ipLocal and idSessao are used as on the message path; only the first
			// argument differs.
			String textoPagina =
				tratarErro(erroThrowable, clearFrames, false, ipLocal, true, idSessao);
			try {
				saidaResposta(textoPagina, res);
			} catch (IOException e) {
				CSIDebug.println("ServletRadioFrequencia -> executarConsulta -> Não consegue montar o STREAM");
				e.printStackTrace();
			}
		}
		
	}//-----------fim do Método montarFrameConsulta-------------
/*
 * 					  Método de Parametras de Consulta
 */
	private void montarParamConsulta(
		HttpServletRequest req,
		HttpServletResponse res,
		String ipLocal,
		String idSessao,
		String codOpcaoMenu
		) {
		// Builds the query-parameters page with the same flow and error handling as
		// montarFrameConsulta, but takes the parameters from getParametros().
		String htmlServlet = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		try {
			CSIDebug.println("ServletRadioFrequencia::montarParamConsulta()");
			// msgsErro is still null when it is handed to montadorTemplateParamConsulta below, so
			// this method never passes messages to that template.
			System.out.println("ServletRadioFrequencia::montarParamConsulta()");
			// Prepara a montagem do template
			htmlServlet = MontadorTemplateRadioFrequencia.montadorTemplateParamConsulta(req, this.getParametros(),idSessao, ipLocal,msgsErro, codOpcaoMenu);
			// Monta e Imprime Tela
			saidaResposta(htmlServlet,res);
		} catch (Exception erro) {
			CSIDebug.println("ServletRadioFrequencia.executarConsulta()::ocorreu uma Exception");
			CSIDebug.println(erro);
			// Template and write failures both become messages here and lead to the error page
			// below.
			msgsErro = tratarExcecaoServlet(erro);
			CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro: "+ msgsErro);
		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}
		boolean[] clearFrames = new boolean[2];
		if(msgsErro != null) {
			// The error page goes to the same response that the failed attempt may already have
			// written to.
			String textoPagina = tratarErro(msgsErro, clearFrames, false, ipLocal, true, idSessao);
			CSIDebug.println(".ServletRadioFrequencia.executarConsulta()::msgsErro:  "+msgsErro);
			if(msgsErro != null) {
				CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro[0]:  "+msgsErro[0]);
				CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro[1]:  "+msgsErro[1]);
				CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro[2]:  "+msgsErro[2]);
				
			}
			try {
				saidaResposta(textoPagina, res);
			}catch (IOException e){
				e.printStackTrace();
			}
		}else if (erroThrowable != null){
			String textoPagina =
				tratarErro(erroThrowable, clearFrames, false, ipLocal, true, idSessao);
			try {
				saidaResposta(textoPagina, res);
			} catch (IOException e) {
				CSIDebug.println("ServletRadioFrequencia -> executarConsulta -> Não consegue montar o STREAM");
				e.printStackTrace();
			}
		}
		
	}//------------fim do Método montarParamConsulta------------
	
/*
 * Executar Consulta
 */

	private void executarConsulta(
			HttpServletRequest req,
			HttpServletResponse res,
			String ipLocal,
			String idSessao,
			String codOpcaoMenu
			) {
		// Repeats the getSession(true) call made by executar; within one request it returns the
		// same session.
		req.getSession(true);
		ResultQueryLight queryLight = null; 
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		String erroFecharPagina = null;
		String html = null;
		String tipoRegistro = null;
		
		try {
			CSIDebug.println("ServletRadioFrequencia::executarConsulta()");
			// ERRO_FECHAR_PAGINA must be present. A missing parameter makes equalsIgnoreCase throw
			// NullPointerException, which the Exception handler turns into an error page.
			erroFecharPagina = req.getParameter("ERRO_FECHAR_PAGINA");
			if(erroFecharPagina.equalsIgnoreCase("true")) {
			}
			// idSessao is read again from the same NA_IDSESSAO parameter executar used, so it
			// carries the same value.
			idSessao = req.getParameter(ServletParametroSP.NA_IDSESSAO);
			req.getParameter("ipLocal");
			req.getParameter("objErro");
			
			
			// objTipoRegistro selects both the DAL query and the template: "1" picks the inicio
			// pair, "2" auditoria and "3" inventario, and the code itself is passed on to both. A
			// missing value throws NullPointerException here and leads to the error page. Any
			// other value, for example "4", leaves queryLight and html null, and null reaches
			// saidaResposta.
			tipoRegistro = req.getParameter("objTipoRegistro");
			if (tipoRegistro.equalsIgnoreCase("1")) {
				queryLight = FabricaDALEP.getCadastroRadioFrequencia().buscaRadioFrequenciaInicio(tipoRegistro);
			} else if (tipoRegistro.equalsIgnoreCase("2")) {
				queryLight = FabricaDALEP.getCadastroRadioFrequencia().buscaRadioFrequenciaAuditoria(tipoRegistro);
			} else if (tipoRegistro.equalsIgnoreCase("3")) {
				queryLight = FabricaDALEP.getCadastroRadioFrequencia().buscaRadioFrequenciaInventario(tipoRegistro);
			}
			
			 // This chain must match the first branch for branch, so that each template receives
			 // the ResultQueryLight produced by its own query.
			 if (tipoRegistro.equalsIgnoreCase("1")) {
				html = MontadorTemplateRadioFrequencia.montadorTemplateExecucaoConsultaInicio(req, this.getServletManager().getParametros(), idSessao, ipLocal, codOpcaoMenu,  queryLight, tipoRegistro);
			 } else if (tipoRegistro.equalsIgnoreCase("2")) {
				 html = MontadorTemplateRadioFrequencia.montadorTemplateExecucaoConsultaAuditoria(req, this.getServletManager().getParametros(), idSessao, ipLocal, codOpcaoMenu,  queryLight, tipoRegistro);
			 } else if (tipoRegistro.equalsIgnoreCase("3")) {
				 html = MontadorTemplateRadioFrequencia.montadorTemplateExecucaoConsultaInventario(req, this.getServletManager().getParametros(), idSessao, ipLocal, codOpcaoMenu,  queryLight, tipoRegistro);
			 }
			 System.out.println("*** DEPOIS DA GERACAO DO HTML ***");
			// The query and the template both run before anything is written, so a failing query
			// produces only the error page.
			saidaResposta(html, res);
		} catch (Exception erro) {
			CSIDebug.println("ServletRadioFrequencia.executarConsulta()::ocorreu uma Exception");
			CSIDebug.println(erro);
			// A NullPointerException from a missing parameter is handled by this same conversion.
			msgsErro = tratarExcecaoServlet(erro);
			CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro: "+ msgsErro);
		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}
		boolean[] clearFrames = new boolean[2];
		if(msgsErro != null) {
			// The idSessao used for the error page is the value read again above.
			String textoPagina = tratarErro(msgsErro, clearFrames, false, ipLocal, true, idSessao);
			CSIDebug.println(".ServletRadioFrequencia.executarConsulta()::msgsErro:  "+msgsErro);
			if(msgsErro != null) {
		
				CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro[0]:  "+msgsErro[0]);
				CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro[1]:  "+msgsErro[1]);
				CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro[2]:  "+msgsErro[2]);
			}
			try {
				saidaResposta(textoPagina, res);
			}catch (IOException e){
				e.printStackTrace();
			}
		}else if (erroThrowable != null){
			String textoPagina =
				tratarErro(erroThrowable, clearFrames, false, ipLocal, true, idSessao);
			try {
				saidaResposta(textoPagina, res);
			} catch (IOException e) {
				CSIDebug.println("ServletRadioFrequencia -> executarConsulta -> Não consegue montar o STREAM");
				e.printStackTrace();
			}
		}
		
		
	}
//--------------------------fim de Executar Consulta------------------------
		/*
		 * 					  Método de Resultado de Consulta
		 */
			private void montarResultConsulta(
				HttpServletRequest req,
				HttpServletResponse res,
				String ipLocal,
				String idSessao,
				String codOpcaoMenu
				) {
				// Builds the query-result page with the same flow as montarParamConsulta, using
				// montadorTemplateResultConsulta and getParametros().
				String htmlServlet = "";
				String[] msgsErro = null;
				Throwable erroThrowable = null;
				try {
					CSIDebug.println("ServletRadioFrequencia::montarResultConsulta()");
					// As in montarParamConsulta, msgsErro is null when it is passed to the
					// template call below.
					System.out.println("ServletRadioFrequencia::montarResultConsulta()");
					// Prepara a montagem do template
					htmlServlet = MontadorTemplateRadioFrequencia.montadorTemplateResultConsulta(req, this.getParametros(),idSessao, ipLocal,msgsErro, codOpcaoMenu);
					// Monta e Imprime Tela
					saidaResposta(htmlServlet,res);
				} catch (Exception erro) {
					CSIDebug.println("ServletRadioFrequencia.executarConsulta()::ocorreu uma Exception");
					CSIDebug.println(erro);
					// Both template and write failures are converted here before the error page is
					// chosen below.
					msgsErro = tratarExcecaoServlet(erro);
					CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro: "+ msgsErro);
				} catch (Throwable erro) {
					erro.printStackTrace();
					erroThrowable = erro;
				}
				boolean[] clearFrames = new boolean[2];
				if(msgsErro != null) {
					String textoPagina = tratarErro(msgsErro, clearFrames, false, ipLocal, true, idSessao);
					CSIDebug.println(".ServletRadioFrequencia.executarConsulta()::msgsErro:  "+msgsErro);
					if(msgsErro != null) {
						CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro[0]:  "+msgsErro[0]);
						CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro[1]:  "+msgsErro[1]);
						CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro[2]:  "+msgsErro[2]);
						
					}
					try {
						saidaResposta(textoPagina, res);
					}catch (IOException e){
						e.printStackTrace();
					}
				}else if (erroThrowable != null){
					String textoPagina =
						tratarErro(erroThrowable, clearFrames, false, ipLocal, true, idSessao);
					try {
						saidaResposta(textoPagina, res);
					} catch (IOException e) {
						CSIDebug.println("ServletRadioFrequencia -> executarConsulta -> Não consegue montar o STREAM");
						e.printStackTrace();
					}
				}
				
			}//------------fim do Método montarResultadoConsulta------------
/*
 *                              Alterar Auditoria
 */
			public void alterarAuditoria(HttpServletRequest req, HttpServletResponse res, String ipLocal, String idSessao, String codOpcaoMenu)
			throws ExcecaoDataInvalida{
				// Reads eight audit-control fields, converts three of them to Data with the
				// session's date pattern, and passes all eight to alterarControleAuditoria.
				// Nothing is written to res. Each Exception and Throwable is caught inside, so the
				// method returns normally and executar goes on to the success page.
				ParametrosClient parametros = null;
				SessaoComponente sessaoComp = null;
				String[] msgsErro = null;
				

				String codTipoAuditoria = "";
				String dataGeracaoTarefas = "";	
				String statusAuditoria = "";
				String dataHoraStatusInventario = "";
				String bloquieoTerminaisRf = "";
				String statusLogAuditoria = "";
				String ultimaDataLogAuditoria = "";
				String ultimoNsuLogAuditoria = "";
				String padraoData = "";
				// Each Data starts as new Data() and keeps that value when its conversion is not
				// reached.
				Data dataGeracaoTarefas1 = new Data();
				Data dataHoraStatusInventario1 = new Data();
				Data ultimaDataLogAuditoria1 = new Data();
				
						
				try {
					CSIDebug.println("ServletRadioFrequencia::alterarAuditoria()");
									
					// No field is checked for presence. A missing parameter arrives as null, and
					// null strings reach alterarControleAuditoria unchanged.
					codTipoAuditoria = req.getParameter("TIPO_COD_AUDIT");
					dataGeracaoTarefas = req.getParameter("DATA_GERACAO_TAREFAS");
					statusAuditoria = req.getParameter("STATUS_AUDIT");
					// This reads DATA_HORA_STATUS_INV, the same parameter name alterarInventario
					// reads for its status date.
					dataHoraStatusInventario = req.getParameter("DATA_HORA_STATUS_INV");
					bloquieoTerminaisRf = req.getParameter("FLAG_BLOQ_AUDIT_RF");
					statusLogAuditoria = req.getParameter("STATUS_LOG_AUDIT");
					ultimaDataLogAuditoria = req.getParameter("ULT_DATA_ATUALIZ_LGAU");
					ultimoNsuLogAuditoria = req.getParameter("ULT_NSU_ATUALIZ_LGAU"); 
					
			     System.out.println("*** codTipoAuditoria ==> " + codTipoAuditoria);
			     System.out.println("*** dataGeracaoTarefas ==> " + dataGeracaoTarefas);
			     System.out.println("*** statusAuditoria ==> " + statusAuditoria);			     
			     System.out.println("*** dataHoraStatusInventario ==> " + dataHoraStatusInventario);
			     System.out.println("*** bloquieoTerminaisRf ==> " + bloquieoTerminaisRf);
			     System.out.println("*** statusLogAuditoria ==> " +statusLogAuditoria );
			     System.out.println("*** ultimaDataLogAuditoria ==> " + ultimaDataLogAuditoria);
			     System.out.println("*** ultimoNsuLogAuditoria ==> " +ultimoNsuLogAuditoria );
			     
			     parametros = this.getServletManager().getParametros();
			     
			     try {
					// The component session is looked up by idSessao through the access-control
					// client. An unknown id becomes ExcecaoServlet with code "EX23", which the
					// outer catch below turns into messages, so the update is skipped.
					sessaoComp = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
				} catch (ExcecaoObjetoInexistente erro) {
					throw new ExcecaoServlet(erro, "EX23","","");
				}
			     // All three dates are parsed with this one pattern taken from the session's
			     // internationalization settings.
			     padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();

			       try{
					 	// The three conversions share one try. If the first throws
					 	// ExcecaoDataInvalida, the second and third are skipped and keep their new
					 	// Data() values, yet the update below still runs with them.
					 	dataGeracaoTarefas1 = Data.recuperaData(dataGeracaoTarefas,padraoData);
					 	CSIDebug.println("ServletRadioFrequencia::alterarAuditoria::Data Convertida: "+dataGeracaoTarefas1);
						
					 	dataHoraStatusInventario1 = Data.recuperaData(dataHoraStatusInventario,padraoData);
					 	CSIDebug.println("ServletRadioFrequencia::alterarAuditoria::Data Convertida: "+dataHoraStatusInventario1);
										
					 	ultimaDataLogAuditoria1 = Data.recuperaData(ultimaDataLogAuditoria,padraoData);
					 	CSIDebug.println("ServletRadioFrequencia::alterarAuditoria::Data Convertida: "+ultimaDataLogAuditoria1);
	
					 } catch (ExcecaoDataInvalida e){
						CSIDebug.println("ServletRadioFrequencia::alterarAuditoria::Erro_busca_contantes",3);
						e.printStackTrace();
						
					 }
			     
			     // Argument order must match alterarControleAuditoria: strings and converted dates
			     // interleave, and the last NSU value is passed as the raw request string.
			     SpRotinasOperacionais.getMyInstance().alterarControleAuditoria(codTipoAuditoria, dataGeracaoTarefas1,statusAuditoria,
			     		dataHoraStatusInventario1, bloquieoTerminaisRf, statusLogAuditoria, ultimaDataLogAuditoria1, ultimoNsuLogAuditoria);
				} catch(Exception erro)	{
					CSIDebug.println("ServletRadioFrequencia.alterarAuditoria()::ocorreu uma Exception");
					CSIDebug.println(erro);
					// The message array is logged; the method returns normally and nothing reaches
					// the response from here.
					msgsErro = tratarExcecaoServlet(erro);
					CSIDebug.println("ServletRadioFrequencia.alterarAuditoria()::msgsErro: "+ msgsErro);
				}catch(Throwable erro) {
					erro.printStackTrace();
					}		
			}	
			
			
/*
 *                              Alterar Inicio
 */
			public void alterarInicio(HttpServletRequest req, HttpServletResponse res, String ipLocal, String idSessao, String codOpcaoMenu)
			throws ExcecaoDataInvalida{
				// Reads seven start-control fields, converts three dates with the session's
				// pattern and passes all seven to alterarControleInicio. It uses the same session
				// lookup and catch-all handling as alterarAuditoria.
				ParametrosClient parametros = null;
				SessaoComponente sessaoComp = null;
				String[] msgsErro = null;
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
								
				try {
					CSIDebug.println("ServletRadioFrequencia::alterarInicio()");
									
					// The day counts stay strings; they are passed on without being parsed as
					// numbers.
					NumDiasAntGeracao = req.getParameter("NUM_DIAS_ANT_GERACAO");
					DataUltGeracaoProg = req.getParameter("DATA_ULT_GERACAO_PROG");
					NumDiasExecucaoProg = req.getParameter("NUM_DIAS_EXECUCAO_PROG");
					NumDiasExecucaoDlog = req.getParameter("NUM_DIAS_EXECUCAO_DLOG");
					DataUltAtualizProg = req.getParameter("DATA_ULT_ATUALIZ_PROG"); 
					StatusAtualizDlog = req.getParameter("STATUS_ATUALIZ_DLOG");
					DataUltAtualizDlog = req.getParameter("DATA_ULT_ATUALIZ_DLOG");
					
			     System.out.println("***NumDiasAntGeracao   ==> " + NumDiasAntGeracao);
			     System.out.println("***DataUltGeracaoProg  ==> " + DataUltGeracaoProg);
			     System.out.println("***NumDiasExecucaoProg ==> " + NumDiasExecucaoProg);			     
			     System.out.println("***NumDiasExecucaoDlog ==> " + NumDiasExecucaoDlog);
			     System.out.println("***DataUltAtualizProg  ==> " +DataUltAtualizProg );
			     System.out.println("***StatusAtualizDlog   ==> " +StatusAtualizDlog );
			     System.out.println("***DataUltAtualizDlog  ==> " + DataUltAtualizDlog);
			     
					parametros = this.getServletManager().getParametros();
			     
			     try {
					// An unknown session id becomes ExcecaoServlet "EX23" and is caught below, so
					// alterarControleInicio is not called.
					sessaoComp = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
				} catch (ExcecaoObjetoInexistente erro) {
					throw new ExcecaoServlet(erro, "EX23","","");
				}
			     padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
			     
					//Conversao do campo DATA_ULT_GERACAO_PROG
					try{
						// Conversion runs in the order DATA_ULT_GERACAO_PROG,
						// DATA_ULT_ATUALIZ_PROG, DATA_ULT_ATUALIZ_DLOG. A failure on the second
						// leaves the first converted and the last as new Data(), and the update
						// still runs.
						DataUltGeracaoProg1 = Data.recuperaData(DataUltGeracaoProg,padraoData);
						CSIDebug.println("ServletRadioFrequencia::alterarInicio::Data Convertida: "+DataUltGeracaoProg1);
								
					// 	Conversao do campo DATA_ULT_ATUALIZ_PROG
						DataUltAtualizProg1 = Data.recuperaData(DataUltAtualizProg,padraoData);
						CSIDebug.println("ServletRadioFrequencia::alterarInicio::Data Convertida: "+DataUltAtualizProg1);
										
						DataUltAtualizDlog1 = Data.recuperaData(DataUltAtualizDlog,padraoData);
						CSIDebug.println("ServletRadioFrequencia::alterarInicio::Data Convertida: "+DataUltAtualizDlog1);
	
					 } catch (ExcecaoDataInvalida e){
						CSIDebug.println("ServletRadioFrequencia::alterarInicio::Erro_busca_contantes",3);
						e.printStackTrace();
						
					 }
			     // Argument order must match alterarControleInicio: counts, dates and the status
			     // string interleave exactly as read above.
			     SpRotinasOperacionais.getMyInstance().alterarControleInicio(NumDiasAntGeracao,DataUltGeracaoProg1,
			     		NumDiasExecucaoProg, NumDiasExecucaoDlog, DataUltAtualizProg1, StatusAtualizDlog, DataUltAtualizDlog1 );
				} catch(Exception erro)	{
					CSIDebug.println("ServletRadioFrequencia.alterarInicio()::ocorreu uma Exception");
					CSIDebug.println(erro);
					// The messages are only logged, so a failed update produces no output here.
					msgsErro = tratarExcecaoServlet(erro);
					CSIDebug.println("ServletRadioFrequencia.alterarInicio()::msgsErro: "+ msgsErro);
				}catch(Throwable erro) {
					erro.printStackTrace();
					}		
			}	
//--------------------------------------Fim de Alterar Inicio---------------------------		
/*
 *                              Alterar Inventario
 */
			public void alterarInventario(HttpServletRequest req, HttpServletResponse res, String ipLocal, String idSessao, String codOpcaoMenu)
			throws ExcecaoDataInvalida{
				// Reads nine inventory-control fields, converts three dates with the session's
				// pattern and passes all nine to alterarControleInventario. It uses the same
				// session lookup and catch-all handling as the other two alteration methods.
				ParametrosClient parametros = null;
				SessaoComponente sessaoComp = null;
				String[] msgsErro = null;
				
				String codigoTipoInvent = "";
				String dataInventario= "";	
				String dataGeracaoTarefas = "";
				String statusInventario = "";
				String dataHoraStatusInvent = "";
				String bloqueioTerminaisRF = "";
				String tipoControleInvent = "";
				String tipoInventario = "";
				String localLivre = "";
				String padraoData = "";
				Data dataInventario1 =  new Data();
				Data dataGeracaoTarefas1 =  new Data();
				Data dataHoraStatusInvent1 =  new Data();
			
				try {
					CSIDebug.println("ServletRadioFrequencia::alterarInventario()");
									
					// FLAG_BLOQ_INV_RF, TIPO_CONTROLE_INV, TIPO_INV and FLAG_LOCAL_LIVRE are
					// passed on as raw strings.
					codigoTipoInvent = req.getParameter("TIPO_COD_INV");
					dataInventario = req.getParameter("DATA_INV");
					dataGeracaoTarefas = req.getParameter("DATA_GERACAO_TRF_INV");
					statusInventario = req.getParameter("STATUS_INV");
					dataHoraStatusInvent = req.getParameter("DATA_HORA_STATUS_INV");
					bloqueioTerminaisRF = req.getParameter("FLAG_BLOQ_INV_RF");
					tipoControleInvent = req.getParameter("TIPO_CONTROLE_INV");
					tipoInventario = req.getParameter("TIPO_INV"); 
					localLivre = req.getParameter("FLAG_LOCAL_LIVRE");
					
			     System.out.println("*** codigoTipoInvent ==> " + codigoTipoInvent);
			     System.out.println("*** dataInventario ==> " + dataInventario);
			     System.out.println("*** dataGeracaoTarefas ==> " + dataGeracaoTarefas);			     
			     System.out.println("*** statusInventario ==> " + statusInventario);
			     System.out.println("*** dataHoraStatusInvent ==> " + dataHoraStatusInvent);
			     System.out.println("*** bloqueioTerminaisRF ==> " + bloqueioTerminaisRF);
			     System.out.println("*** tipoControleInvent ==> " +tipoControleInvent );
			     System.out.println("*** tipoInventario ==> " + tipoInventario);
			     System.out.println("*** localLivre ==> " +localLivre );
			     
					parametros = this.getServletManager().getParametros();
			     
			     try {
					// An unknown session id becomes ExcecaoServlet "EX23" and is caught by the
					// outer handler, so no update is made.
					sessaoComp = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
				} catch (ExcecaoObjetoInexistente erro) {
					throw new ExcecaoServlet(erro, "EX23","","");
				}
			     padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
			     
					//Conversao do campo DATA_INV
					//Conversao do campo DATA_GERACAO_TRF_INV
					try{
						// Conversion order is DATA_GERACAO_TRF_INV, then DATA_INV, then
						// DATA_HORA_STATUS_INV. A failure on the first leaves all three as new
						// Data(), yet the update below still runs.
						dataGeracaoTarefas1 = Data.recuperaData(dataGeracaoTarefas,padraoData);
						CSIDebug.println("ServletRadioFrequencia::alterarInventario::Data Convertida: "+dataGeracaoTarefas1);
								
						dataInventario1 = Data.recuperaData(dataInventario,padraoData);
						CSIDebug.println("ServletRadioFrequencia::alterarInventario::Data Convertida: "+dataInventario1);
												
						dataHoraStatusInvent1 = Data.recuperaData(dataHoraStatusInvent,padraoData);
						CSIDebug.println("ServletRadioFrequencia::alterarInventario::Data Convertida: "+dataHoraStatusInvent1);

	
					 } catch (ExcecaoDataInvalida e){
						CSIDebug.println("ServletRadioFrequencia::alterarInventario::Erro_busca_contantes",3);
						e.printStackTrace();
						
					 }
			     // The converted dates are placed between the strings in the order
			     // alterarControleInventario expects: DATA_INV second, DATA_GERACAO_TRF_INV third,
			     // status date fifth.
			     SpRotinasOperacionais.getMyInstance().alterarControleInventario(codigoTipoInvent, dataInventario1,
			     		dataGeracaoTarefas1, statusInventario, dataHoraStatusInvent1, bloqueioTerminaisRF,
			     		tipoControleInvent, tipoInventario, localLivre );
				} catch(Exception erro)	{
					CSIDebug.println("ServletRadioFrequencia.alterarInventario()::ocorreu uma Exception");
					CSIDebug.println(erro);
					// The messages are only logged, and the method returns normally to executar.
					msgsErro = tratarExcecaoServlet(erro);
					CSIDebug.println("ServletRadioFrequencia.alterarInventario()::msgsErro: "+ msgsErro);
				}catch(Throwable erro) {
					erro.printStackTrace();
					}		
			}	
//--------------------------------------Fim de Alterar Inventario---------------------------				
	
		/*
		 * 					  Método de Botoes de Consulta
		 */
			private void montarFrameBotoes(
				HttpServletRequest req,
				HttpServletResponse res,
				String ipLocal,
				String idSessao,
				String codOpcaoMenu
				) {
				// Builds the buttons page through montadorTemplateBotoes with the same flow and
				// error handling as montarParamConsulta.
				String htmlServlet = "";
				String[] msgsErro = null;
				Throwable erroThrowable = null;
				try {
					CSIDebug.println("ServletRadioFrequencia::montarFrameBotoes()");
					System.out.println("ServletRadioFrequencia::montarFrameBotoes()");
					// Prepara a montagem do template
					htmlServlet = MontadorTemplateRadioFrequencia.montadorTemplateBotoes(req, this.getParametros(),idSessao, ipLocal,msgsErro, codOpcaoMenu);
					// Monta e Imprime Tela
					saidaResposta(htmlServlet,res);
				} catch (Exception erro) {
					CSIDebug.println("ServletRadioFrequencia.executarConsulta()::ocorreu uma Exception");
					CSIDebug.println(erro);
					// Template and write failures are turned into messages for the error page
					// below.
					msgsErro = tratarExcecaoServlet(erro);
					CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro: "+ msgsErro);
				} catch (Throwable erro) {
					erro.printStackTrace();
					erroThrowable = erro;
				}
				boolean[] clearFrames = new boolean[2];
				if(msgsErro != null) {
					String textoPagina = tratarErro(msgsErro, clearFrames, false, ipLocal, true, idSessao);
					CSIDebug.println(".ServletRadioFrequencia.executarConsulta()::msgsErro:  "+msgsErro);
					if(msgsErro != null) {
						CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro[0]:  "+msgsErro[0]);
						CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro[1]:  "+msgsErro[1]);
						CSIDebug.println("ServletRadioFrequencia.executarConsulta()::msgsErro[2]:  "+msgsErro[2]);
						
					}
					try {
						saidaResposta(textoPagina, res);
					}catch (IOException e){
						e.printStackTrace();
					}
				}else if (erroThrowable != null){
					String textoPagina =
						tratarErro(erroThrowable, clearFrames, false, ipLocal, true, idSessao);
					try {
						saidaResposta(textoPagina, res);
					} catch (IOException e) {
						CSIDebug.println("ServletRadioFrequencia -> executarConsulta -> Não consegue montar o STREAM");
						e.printStackTrace();
					}
				}
				
			}//------------fim do Método montarFrameBotoes------------			
	
			
			
		/**
		 * Writes the page that confirms an alteration; executar calls it right after each
		 * alteration method returns. It uses the same error path as the other page builders.
		 */
		private void montarFramePaginaSucesso(
				HttpServletRequest req,
				HttpServletResponse res,
				String ipLocal,
				String idSessao,
				String codOpcaoMenu
				) {
				String htmlServlet = "";
				String[] msgsErro = null;
				Throwable erroThrowable = null;
				try {
					CSIDebug.println("ServletRadioFrequencia::montarFramePaginaSucesso()");
					System.out.println("ServletRadioFrequencia::montarFramePaginaSucesso()");
					// "ALT_OK" is the key handed to the shared success template together with
					// ipLocal and idSessao.
					htmlServlet = MontadorTemplate.montarTemplateChamaPaginaSucesso(getParametros(),"ALT_OK", ipLocal, idSessao);
					// Monta e Imprime Tela
					saidaResposta(htmlServlet,res);
				} catch (Exception erro) {
					CSIDebug.println("ServletRadioFrequencia.montarFramePaginaSucesso()::ocorreu uma Exception");
					CSIDebug.println(erro);
					// A failure while building or writing the success page is converted here and
					// replaced by an error page.
					msgsErro = tratarExcecaoServlet(erro);
					CSIDebug.println("ServletRadioFrequencia.montarFramePaginaSucesso()::msgsErro: "+ msgsErro);
				} catch (Throwable erro) {
					erro.printStackTrace();
					erroThrowable = erro;
				}
				boolean[] clearFrames = new boolean[2];
				if(msgsErro != null) {
					// The error page goes to the same response, after any output the success page
					// already wrote.
					String textoPagina = tratarErro(msgsErro, clearFrames, false, ipLocal, true, idSessao);
					CSIDebug.println(".ServletRadioFrequencia.montarFramePaginaSucesso()::msgsErro:  "+msgsErro);
					if(msgsErro != null) {
						CSIDebug.println("ServletRadioFrequencia.montarFramePaginaSucesso()::msgsErro[0]:  "+msgsErro[0]);
						CSIDebug.println("ServletRadioFrequencia.montarFramePaginaSucesso()::msgsErro[1]:  "+msgsErro[1]);
						CSIDebug.println("ServletRadioFrequencia.montarFramePaginaSucesso()::msgsErro[2]:  "+msgsErro[2]);
						
					}
					try {
						saidaResposta(textoPagina, res);
					}catch (IOException e){
						e.printStackTrace();
					}
				}else if (erroThrowable != null){
					String textoPagina =
						tratarErro(erroThrowable, clearFrames, false, ipLocal, true, idSessao);
					try {
						saidaResposta(textoPagina, res);
					} catch (IOException e) {
						CSIDebug.println("ServletRadioFrequencia -> montarFramePaginaSucesso -> Não consegue montar o STREAM");
						e.printStackTrace();
					}
				}
				
			}//------------fim do Método montarFramePaginaSucesso------------				
			
}
