/*
 * Serves browser requests for the store payment-forms maintenance screens and the accounting
 * report screens. It turns request parameters into HTML page text and writes that text to the
 * response. Each public method reads the ipLocal and session-id parameters, then calls either the
 * clients held by the shared ParametrosClient or the Montador page builders. Any failure is
 * collected into a three-slot message array or a Throwable. After the main work, tratarErro turns
 * that failure into an error page, which replaces the normal page before saidaResposta writes it.
 * montarFramesRelatObservacao forces the ENVIAR_EMAIL and GERAR_RELATORIO fields, the same
 * parameter names that consultaPrestacaoContas reads.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {

	/**
	 * Static, so one ParametrosClient is shared by every instance and request. If it is still
	 * null, the first client lookup throws NullPointerException inside the methods' try blocks,
	 * and the generic Throwable handler turns that into an error page.
	 */
	static ParametrosClient parametros;

	/**
	 * Monta o frameset da manutenção de formas
	 * habilitadas para pendentes.
	 * @param request pedido recebido do browser
	 * @param response resposta para o browser
	 */
	public void montarManutencaoFormasPendentes(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ServletManager::montarManutencaoFormasPendentes ==> Inicio", 2);

		String textoPagina = "";
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String acao = request.getParameter("acao");
		// At most one of msgsErro and erroThrowable gets set. The catch blocks fill the array as
		// code, complement and detail, in that order.
		String msgsErro[] = null;
		Throwable erroThrowable = null;
		try {
			SessaoComponente sessao = null;
			try {
				// The session is looked up before any action is dispatched, so an unknown session
				// id ends as error EX23 for every action. Of the branches below, only BUSCA uses
				// the session object, for its internationalization settings.
				sessao = this.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}
			// No acao marks the frameset request. Every incoming parameter is re-encoded as a
			// query string and passed to the frameset template, e.g. ipLocal=1 and x=2 give
			// &ipLocal=1&x=2, in the order getParameterNames returns them.
			if (acao == null) {
				//Pegar todos os parâmetros
				StringBuffer postString = new StringBuffer();
				Enumeration campos = request.getParameterNames();
				while (campos.hasMoreElements()) {
					String nomeCampoTemp = (String) campos.nextElement();
					System.out.println("nomeCamposTemp->" + nomeCampoTemp);
					postString.append("&").append(nomeCampoTemp).append("=");
					postString.append(request.getParameter(nomeCampoTemp));
				}
				System.out.println("postString->" + postString);
				textoPagina = MontadorManutencaoFormasPendentes.
					montarTemplatePaginaFrames(this.parametros, idSessao, ip, postString.toString());
					
			} else if (acao.equals("ALTERACAO")) {
				//Recuperar parâmetro multi-select com formas
				String[] formas = request.getParameterValues("forma");
				//Recuperar parametro cod da loja.
				String codLoja = request.getParameter("codLoja");
				//Testar parametros
				if (formas == null) {
					// An empty selection is sent as an empty array rather than null, so the client
					// call always receives a non-null forms list.
					formas = new String[0];
				}
				// codLoja is mandatory; without it the client is never called, and the servlet
				// exception handler builds the error page.
				if (codLoja == null) {
					throw new ExcecaoServlet(null, "MSG_PARAMETRO_FALTANDO", "codLoja", 
						"Par\u00e2metro codLoja n\u00e3o encontrado.");
				}
				//Chamar o cliente
				parametros.getClientePrestacaoContas().
					setFormasHabilitadasParaPendenteNaLoja(codLoja, formas);
				//Montar pagina de sucesso
				textoPagina = MontadorTemplate.montarTemplateChamaPaginaSucesso(parametros, "ALT_OK", ip, idSessao);
			} else if (acao.equals("BUSCA")) {
				//Recuperar parametro cod da loja.
				String codLoja = request.getParameter("codLoja");
				//Testar parametros
				if (codLoja == null) {
					throw new ExcecaoServlet(null, "MSG_PARAMETRO_FALTANDO", "codLoja", "Par\u00e2metro codLoja n\u00e3o encontrado.");
				}
				//Montar pagina
				textoPagina = MontadorManutencaoFormasPendentes.
					montarTemplateFrameResultadoBuscaFormasPendentes(this.parametros, idSessao, ip, codLoja, sessao.getParametrosInternacionalizacao());
			} else if (acao.equals("MONTAR_FRAME_BOTOES")) {
				//Montar pagina
				textoPagina = MontadorManutencaoFormasPendentes.
					montarTemplateFrameBotoes(this.parametros, idSessao, ip) ;
			} else if (acao.equals("MONTAR_FRAME_PARAMETROS")) {
				//Montar pagina
				textoPagina = MontadorManutencaoFormasPendentes.
						montarTemplateFrameParametrosBusca(this.parametros, idSessao, ip) ;
			} else if (acao.equals("MONTAR_FRAME_RESULTADOS")) {
				//Montar pagina
				textoPagina = MontadorManutencaoFormasPendentes.
						montarTemplateFrameResultados(this.parametros, idSessao, ip) ;
			} else {
				// Any other acao value ends here and is reported through the ExcecaoServlet
				// handler, with the received action text inside the exception.
				throw new ExcecaoServlet(null, "", "", "acao=" + acao);
			}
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
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}
		// Both frame flags stay false. On error, the page built above is replaced by the error
		// page; otherwise the branch's page is sent unchanged.
		boolean clearFrames[] = new boolean[] {false, false};
		if (msgsErro != null) {
			CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}
		try {
			// Written outside the main try, so an IOException here is only logged, and no error
			// page is attempted.
			this.saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarFramesEnviaRelatMail-> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	
	/**
	 * Método responsável por obter os parâmetros preenchidos na tela
	 * e calcular o relatório de prestação de contas.
	 * 
	 * @param request
	 * @param response
	 */
	public void consultaPrestacaoContas(HttpServletRequest request, HttpServletResponse response){
		
		CSIDebug.println("ServletManagerSP::consultaPrestacaoContas->Inicio");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String msgsErro[] = null;
		String codigoLojas[] = null;
		String padraoData = "";
		String sDataInicial = "";
		String sDataFinal = "";
		Data dataInicial = new Data();
		Data dataFinal = new Data();		
		byte[] arquivo = null;
		Throwable erroThrowable = null;
		SessaoComponente sessao = null;

		// Stays true unless the request sends GERAR_RELATORIO with the exact text FALSE; lowercase
		// false still generates the report.
		boolean gerarRelatorio = true;
		
		// Variáveis para relatório enviado por email
		boolean enviar = false;
		// Set only from ERRO_FECHAR_PAGINA and used only when calling tratarErro on failure.
		boolean fecharJanela = false;
		String paginaRetorno = "";
		String enviarEmail = "";
		String erroFecharPagina = "";
		
		try {
			// Fecha a janela ?
			erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
			if (erroFecharPagina != null){
				// Compared case-insensitively, so both TRUE and true set it, unlike
				// GERAR_RELATORIO and ENVIAR_EMAIL, which compare exactly.
				if (erroFecharPagina.equalsIgnoreCase("true")){
					fecharJanela = true;
				}
			}			
			
			//Validação de parametros.
			boolean erroData = false;
	
			//buscar idSessao
			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
			//busca sessao
			sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			// Both dates are parsed with the session's own date pattern, so the same text can be
			// valid for one session and invalid for another. A missing session raises
			// ExcecaoObjetoInexistente, whose error page gets an empty detail.
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
			CSIDebug.println("ServletManager.consultaPrestacaoContas() "
				+ "[padrao data: "+ padraoData +"]");
			//Buscar parametros de data
			sDataInicial = request.getParameter("SF_NA_DATA_INICIAL");
			sDataFinal = request.getParameter("SF_NA_DATA_FINAL");
			
			CSIDebug.println("ServletManager.consultaPrestacaoContas() "
				+ "[periodo: "+ sDataInicial +" a "+ sDataFinal +"]");

			//Obter código das lojas
			String strCodigoLojas = request.getParameter("SF_NA_LOJAS");
			CSIDebug.println("ServletManager.consultaPrestacaoContas() "
				+ "[codigoLojas: "+ strCodigoLojas +"]");
			// Codes are split on commas, then trimmed, and blanks are dropped, e.g. "1, ,2 " gives
			// 1 and 2. A missing SF_NA_LOJAS makes the tokenizer throw NullPointerException, which
			// reaches the Throwable handler.
			StringTokenizer strToken = new StringTokenizer(strCodigoLojas,",");
			ArrayList lstCodLoja = new ArrayList(strToken.countTokens());
			while(strToken.hasMoreTokens()){
				String codLoja = strToken.nextToken().trim();
				if(codLoja.length() > 0)
					lstCodLoja.add(codLoja);
			}

			codigoLojas = (String[]) lstCodLoja.toArray(new String[lstCodLoja.size()]);
			
			//Criar datas
			try {
				dataInicial = Data.recuperaData(sDataInicial,padraoData);
				dataFinal = Data.recuperaData(sDataFinal,padraoData);
				CSIDebug.println("ServletManager.consultaPrestacaoContas() "
					+ "[periodo: "+ dataInicial + " a " + dataFinal +"]");
			} catch(ExcecaoDataInvalida e) {
				CSIDebug.println("ServletManager::consultaPrestacaoContas->Erro_busca_contantes",3);
				e.printStackTrace();
				throw new ExcecaoDataInvalida(e, "CONS23", padraoData, "");
			} //Fim try
			
			//Estabelecer parâmetros
			ParametrosConsultas parametros = new ParametrosConsultas();
			
			// This local ParametrosConsultas hides the static field of the same name. From here
			// on, plain parametros means the query parameters, and the shared client is reached
			// through getParametros() or this.parametros.
			parametros.setLojas(codigoLojas);
			parametros.setPeriodo(new Periodo(dataInicial, dataFinal)); 

			String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
			if((paramGerarRelatorio != null) && (paramGerarRelatorio.equals("FALSE"))){ 
				gerarRelatorio = false;
			}

			CSIDebug.println("ServletManagerSP::consultaPrestacaoContas-> paramGerarRelatorio => "+paramGerarRelatorio);
						
			// Stays empty when report generation is skipped; if no email is sent either, an empty
			// page is written.
			String textoPagina = "";
			
			if(gerarRelatorio){

				//Chamar o cliente
				CSIDebug.println("ServletManagerSP::consultaPrestacaoContas -> Chamando o cliente...");
				// The number 16 identifies this report here, in the file-name lookup below and in
				// the email call.
				arquivo = getParametros().getClienteGeradorConsulta().
					geraConsultaByte(16,parametros,sessao);
					
				CSIDebug.println("ServletManagerSP::consultaPrestacaoContas -> Retornando do cliente...");
					
				response.setContentType("text/html");
	
				String urlPdf = getDiretorioReport();
				
				// The page points at the report directory, then the file name registered for 16,
				// then the session id and .pdf. For example, session abc gives a file name ending
				// in abc.pdf, so each session gets its own PDF.
				String nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(16))
									+ idSessao +".pdf";

				/*
				 * Chamar o Montador Template para montar o report...
				 */
				CSIDebug.println("ServletManagerSP::consultaPrestacaoContas -> Chamando o Montador Template para montar o report...");

				textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo, ip);
				System.out.println("ServletManagerSP::consultaPrestacaoContas-> Procurando o arquivo " + urlPdf + nomeArquivo);
			}
			
			/*Trecho de código referente ao email*/
			enviarEmail = request.getParameter("ENVIAR_EMAIL");
			CSIDebug.println("Entrei no envio de email ==>enviarEmail=>" +enviarEmail);
			
			if(enviarEmail != null){
				CSIDebug.println("Entrei no envio de email ==> Parametro e-mail TRUEl", 2);
			
				// Only the exact text TRUE sends mail; any other value leaves enviar false, and
				// the report page is written instead.
				if(enviarEmail.equals("TRUE")){
					enviar = true;
					
					// The session user is cast to UsuarioFuncionario to get the sender's address;
					// another user type throws ClassCastException and ends in the generic error
					// page.
					UsuarioFuncionario usuarioFrom	= (UsuarioFuncionario)sessao.getUsuario();
					CSIDebug.println(usuarioFrom.getNome(), 3);
					
					Enumeration params = request.getParameterNames();
					ArrayList usuariosList = new ArrayList();
					String paramTemp = "";
					String emailTemp = "";
					String usuariosTemp[]; 
					
					int i=0;
					// Every parameter whose name starts with EMAIL is a recipient, e.g. EMAIL1 and
					// EMAIL2 give two addresses. The counter i sizes the array below to match the
					// list.
					while(params.hasMoreElements()){
						paramTemp = (String)params.nextElement();
						
						if(paramTemp.startsWith("EMAIL")){
							emailTemp = request.getParameter(paramTemp);
							usuariosList.add(emailTemp);
							i++;
						}
					}
					Iterator iterador = usuariosList.iterator();
					usuariosTemp = new String[i];
					int j = 0;
					while(iterador.hasNext()){
						usuariosTemp[j] = (String)iterador.next();
						CSIDebug.println(usuariosTemp[j], 2);
						j++;
					}
					CSIDebug.println("Assunto  && Mensagem", 2);
					CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), 2);
					CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), 2);

					// this.parametros is the static client holder here, not the local query
					// parameters. Subject and message are read straight from the request and may
					// be null.
					this.parametros.getClienteGeradorConsulta().enviaRelatEmail(16,
					usuarioFrom.getEMail(), usuariosTemp,request.getParameter("ERM_EDIT_ASSUNTO_EMAIL") , 
					request.getParameter("ERM_EDIT_MENSAGEM_EMAIL") , idSessao);
					CSIDebug.println("################## ENVIEI EMAIL -> enviar = " + enviar);

					// After sending, the reply is a small page whose body onload closes the top
					// window; it replaces any report page built above.
					paginaRetorno+= "<html>\n";
					paginaRetorno+= "<head>\n";
					paginaRetorno+= "</head>\n";
					
					paginaRetorno+= "<body BGCOLOR=#CECECE OnLoad = top.close()>";
					paginaRetorno+= "<head>\n";
					paginaRetorno+= "</body>\n";
					paginaRetorno+= "</html>\n";
				
				}
				
			}
			
			if(!enviar){
				CSIDebug.println("################## saidaResposta(textoPagina) -> enviar = " + enviar);

				// This write is inside the try, so an IOException from it falls to the Throwable
				// handler, and an error page is then written to the same response.
				this.saidaResposta(textoPagina, response);
			}else{
				CSIDebug.println("################## saidaResposta(paginaRetorno) -> enviar = " + enviar);

				this.saidaResposta(paginaRetorno, response);
			}
			
			CSIDebug.println("ServletManagerSP::consultaPrestacaoContas-> Relatorio pronto");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("############## ExcecaoObjetoInexistente");
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = "";
		} catch (ExcecaoLocal erro) {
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
		} catch(ExcecaoNaoLocal erro){
			System.out.println("EXCECAO CHEGOU AQUI");

			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);

		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}
		boolean clearFrames[] = new boolean[] {false, false};
		// On success the page was already written inside the try, so output happens here only on
		// error. Unlike the frames methods, this error page also gets fecharJanela.
		if (msgsErro != null) {
			/* Fechar a janela em erros conforme o parametro */
			String textoPagina = tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);
			try {
				this.saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug.println("ServletManagerSP::consultaPrestacaoContas -> N\u00e3o consegue montar o STREAM", 3);
				e.printStackTrace();
			}
		} else if (erroThrowable != null) {
			String textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);
			try {
				this.saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug.println("ServletManagerSP::consultaPrestacaoContas -> N\u00e3o consegue montar o STREAM");
				e.printStackTrace();
			}
		}

		CSIDebug.println("ServletManagerSP::consultaPrestacaoContas -> CHEGUEI NO FINAL DO METODO !!");
	}
	
	/**
	 * Método responsável por exibir uma tela para a inserção dos parâmetros para o
	 * módulo de Prestação de Contas
	 * 
	 * @param request
	 * @param response
	 */
	public void montarDadosPrestacaoContas(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP::montarDadosPrestacaoContas->Inicio") ;
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		String textoPagina = "";
		String msgsErro[] = null;
		Throwable erroThrowable = null;
		
		// Passed straight to the template and may be null when the request lacks OPCAO_MENU.
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		
		try {
			
			//Montar pagina
			textoPagina = MontadorTemplate.montarTemplateDadosPrestacaoContas(this.parametros, idSessao, ip, codOpcaoMenu);
		
		} catch (ExcecaoComunicacaoComServidor erro) {
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch(ExcecaoNaoLocal erro){
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch(Throwable erro) {
			CSIDebug.println(erro);
			erroThrowable = erro;
		}
		
		boolean clearFrames[] = new boolean[] {false, false};
		if (msgsErro != null) {
			// Here the close flag is always true, whatever the request sends.
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, true, idSessao);
		}
		try {
			this.saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::montarDadosPrestacaoContas->N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}		
	}
	
	/**
	 * Método responsável pela captura dos parâmetros digitados na tela (frames)
	 * para o preenchimento dos dados que irão compor o relatório de observação
	 * 
	 * @param request
	 * @param response
	 */
	public void montarFramesRelatObservacao(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManager::montarFramesRelatObservacao->INICIO") ;
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		String textoPagina = "";
		String msgsErro[] = null;
		Throwable erroThrowable = null;
		String camposHidden = "";
		Enumeration campos = request.getParameterNames();
		String nomeCampoTemp = "";

		// Each request parameter becomes one hidden input, e.g. x=a<b gives <input type=hidden
		// name="x" value="a&lt;b">. Only the first value of a multi-valued parameter is kept,
		// because getParameter is used.
		while(campos.hasMoreElements()){
			nomeCampoTemp = (String)campos.nextElement();
			camposHidden = camposHidden + "<input type=hidden name=\"" + escaparHtml(nomeCampoTemp) + "\"";
			camposHidden = camposHidden + " value=\"";
			
			// ENVIAR_EMAIL and GERAR_RELATORIO are forced to FALSE and TRUE, whatever was
			// received, so these hidden fields ask for the report without email.
			if(nomeCampoTemp.equals("ENVIAR_EMAIL")){
				camposHidden = camposHidden + "FALSE";
			}else if(nomeCampoTemp.equals("GERAR_RELATORIO")){
				camposHidden = camposHidden + "TRUE";
			}else{
				String valorCampo = request.getParameter(nomeCampoTemp);
				if(valorCampo != null){
					// Escapar caracteres especiais de HTML no valor do campo
					valorCampo = escaparHtml(valorCampo);
				}
				// A null value is appended as the text null by string concatenation.
				camposHidden = camposHidden + valorCampo;
			}	
			camposHidden = camposHidden + "\">\n";
		}

		try {
			textoPagina = MontadorConsultas.montarTemplatePaginaRelatObservacao(request, this.parametros, idSessao, ip, camposHidden);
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
		} catch(Throwable erro) {
			erroThrowable = erro;
		}
		boolean clearFrames[] = new boolean[] {false, false};
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}
		try {
			this.saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::montarFramesRelatObservacao->N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/**
	 * The ampersand is replaced first so that the entities added by the later replacements are not
	 * escaped again, e.g. <"> gives &lt;&quot;&gt;. A null argument throws NullPointerException,
	 * so the caller checks values for null first.
	 */
	private static String escaparHtml(String texto) {
		return texto.replace("&", "&amp;").replace("\"", "&quot;")
			.replace("'", "&#39;").replace("<", "&lt;").replace(">", "&gt;");
	}
} //Classe
