/*
 * Handles two report requests: building the parameter page for the store-movement report, and
 * producing or e-mailing the prepaid-card report. Each handler reads the session id and client IP
 * from request parameters and calls remote clients reached through the shared static parametros.
 * Failures are caught either into a three-slot message array (code, complement, detail) or into a
 * kept Throwable. The handler then renders an error page with tratarErro in place of the normal
 * page and writes it with saidaResposta.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpGeradorConsultaR;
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
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP
{

	/**
	 * Shared by every instance of this class; the handlers use it to reach the access-control and
	 * report-generation clients.
	 */
	static ParametrosClient 			parametros;
	/**
	 * Used only by the e-mail branch of consultaCartaoPrePago to send the generated report.
	 */
	private SpGeradorConsultaR geradorConsultaR;
	
	/**
	 * Loads the stores the session may access, checks the session exists, then builds the
	 * parameter template; any failure replaces that template with an error page.
	 */
	public void montarParamRelatorioConsMovtoLoja(HttpServletRequest request, HttpServletResponse response)
  {
      CSIDebug.println("** ServletManager:: montarParamRelatorioConsMovtoLoja()::inicio");
      String ip = request.getParameter("ipLocal");
      String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
      String codOpcaoMenu = request.getParameter("OPCAO_MENU");

      CSIDebug.println("** ServletManager:: montarParamRelatorioConsMovtoLoja():: idSessao:: "+idSessao);
      SessaoComponente sessao = null;
      String textoPagina = "";
      String[] msgsErro = null;
      Object[] arrayLojas = null;
      boolean excecaoServlet    = false;
      Throwable     erroThrowable = null;
      try
      {
          // The store list is fetched before the session lookup, so a failure here skips the
          // session check and goes straight to a catch below.
          Collection col = parametros.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
          arrayLojas = col.toArray();
          // A missing session is rethrown as ExcecaoServlet with code EX23, so it is reported by
          // the ExcecaoServlet branch rather than the outer ExcecaoObjetoInexistente branch, which
          // only sees that exception from the store query.
          try{
            sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
          }catch(ExcecaoObjetoInexistente erro){
            throw new ExcecaoServlet(erro, "EX23", "", "");
          }
          // The returned value is discarded; if buscaSessao returned null, this call throws
          // NullPointerException, which ends in the Throwable branch.
          sessao.getParametrosInternacionalizacao();

          // msgsErro is still null at this point, so the template is built without error messages.
          textoPagina = MontadorTemplate.montarTemplateParamRelatorioConsMovtoLoja(request, parametros, idSessao, ip, arrayLojas, msgsErro, codOpcaoMenu);

      }catch (ExcecaoComunicacaoComServidor erro)
      {
          CSIDebug.println("** ServletManager:: montarParamRelatorioConsMovtoLoja():: Erro -> "+erro);
          erro.printStackTrace();
          // Every message-array branch fills the same three slots; the ExcecaoErroCAD,
          // ExcecaoServlet and ExcecaoNaoLocal branches build the detail with criarDetalhes, the
          // others take getDetalhe directly.
          msgsErro    = new String[3];
          msgsErro[0] = erro.getCodigoMensagem();
          msgsErro[1] = erro.getComplemento();
          msgsErro[2] = erro.getDetalhe();

      }
      catch (ExcecaoErroCAD erro)
      {
          CSIDebug.println("** ServletManager:: montarParamRelatorioConsMovtoLoja():: Erro -> "+erro);
          erro.printStackTrace();
          msgsErro    = new String[3];
          msgsErro[0] = erro.getCodigoInterno();
          msgsErro[1] = erro.getComplemento();
          msgsErro[2] = criarDetalhes(erro);
      }catch (ExcecaoServlet erro)
      {
          CSIDebug.println("** ServletManager:: montarParamRelatorioConsMovtoLoja():: Erro -> "+erro);
          erro.printStackTrace();
          excecaoServlet = true;
          msgsErro    = new String[3];
          msgsErro[0] = erro.getCodigoInterno();
          msgsErro[1] = erro.getComplemento();
          msgsErro[2] = criarDetalhes(erro);
      }
      catch (ExcecaoObjetoInexistente erro)
      {
          CSIDebug.println("** ServletManager:: montarParamRelatorioConsMovtoLoja():: Erro -> "+erro);
          erro.printStackTrace();
          msgsErro = new String[3];
          msgsErro[0] = erro.getCodigo();
          msgsErro[1] = erro.getComplemento();
          msgsErro[2] = erro.getDetalhe();
      }
      catch (ExcecaoNaoLocal erro)
      {
          CSIDebug.println("** ServletManager:: montarParamRelatorioConsMovtoLoja():: Erro -> "+erro);
        erro.printStackTrace();
        msgsErro    = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);
      }
      catch (ExcecaoEventoNaoAutorizado erro)
      {
          CSIDebug.println("** ServletManager:: montarParamRelatorioConsMovtoLoja():: Erro -> "+erro);
        erro.printStackTrace();
        msgsErro    = new String[3];
        msgsErro[0] = erro.getCodigo();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = erro.getDetalhe();
      }
      catch (Throwable erro)
      {
          // Unexpected errors keep the Throwable itself instead of a message array, so the
          // Throwable overload of tratarErro renders them.
          CSIDebug.println("############## Throwable");
          CSIDebug.println("** ServletManager:: montarParamRelatorioConsMovtoLoja():: Erro -> "+erro);
        erro.printStackTrace();
        erroThrowable = erro;
      }

      // Tratando a pagina de acordo com erro ancontrado ou nao
      boolean clearFrames[] = {false, false};
      // Only one catch can run, so at most one of msgsErro and erroThrowable is set; with neither,
      // the template from the try block is sent unchanged.
      if (msgsErro != null)
      {
          textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
      }
      else if (erroThrowable != null)
      {
          textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
      }
      try
      {
          // Reached on every path, so the browser always gets a page; a write failure is only
          // logged.
          saidaResposta(textoPagina, response);
      }
      catch (IOException e)
      {
          CSIDebug.println("ServletManagerSP::montarParamRelatorioConsMovtoLoja::N\u00e3o consegue montar o STREAM");
          e.printStackTrace();
      }
  }
  
  /**
   * Builds query parameters for one store over one day, optionally generates report 20 and returns
   * a page pointing at its PDF, and optionally e-mails the report and returns a page that closes
   * the window instead.
   */
  public void consultaCartaoPrePago(HttpServletRequest request, HttpServletResponse response)
  {
  		//Recupera os argumentos básicos
  		String ip = request.getParameter("ipLocal");
  		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
  		String msgsErro[] = null;
  		
  		String codigoLoja = "";
  		String padraoData = "";
  		String sData = "";
  		String acao = "";
  		Data data = new Data();
  		
  		byte arquivo[] = null;
  		
  	    Throwable erroThrowable = null;
  	    SessaoComponente sessao = null;
  	    
  	    boolean gerarRelatorio = true;
  	    boolean enviar         = false;
  	    boolean fecharJanela = false;
  	    String paginaRetorno = "";
  	    
  	    String enviarEmail = "";
  	    String erroFecharPagina = "";

  		try
  		{	  
	  		
  			// Any case of "true" here makes the error page close the window, through the
  			// fecharJanela argument of tratarErro.
  			erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
  			
  			if ("true".equalsIgnoreCase(erroFecharPagina)){
  				fecharJanela = true;
  			}
  			
	  		boolean erroData = false;
	  		
	  		idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
	  		// A missing session already throws here, through the general-services client, and
	  		// reaches the ExcecaoObjetoInexistente branch; the date pattern read here is replaced
	  		// at the next lookup.
	  		padraoData = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao)).getParametrosInternacionalizacao().getPadraoData();
	  		
	  		acao = request.getParameter("NA_ACAO");

	  		// Recupera a sessao
				sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
	  		//Recupera os parâmetros de internacionalizaçao
	  		CSIDebug.println("ServletManagerSP::consultaCartaoPrePago::sessao:: " + sessao);
	  		padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
	  		CSIDebug.println("ServletManager::consultaCartaoPrePago::Padrao da data" + padraoData);
	  		
	  		//Recupera a data e a loja da consulta
	  		sData = request.getParameter("data");			
	  		codigoLoja = request.getParameter("loja");
	  		
	  		
	  		CSIDebug.println("ServletManager::consultaCartaoPrePago->Data recuperada: "+sData);
			CSIDebug.println("ServletManager::consultaCartaoPrePago->Loja recuperada: "+codigoLoja);
			try {
				// On an invalid date the error is only logged and data keeps the value from new
				// Data(), so the report still runs for that date.
				data = Data.recuperaData(sData,padraoData);
				CSIDebug.println("ServletManager::consultaCartaoPrePago::Data Convertida: " + data);
			} 
			catch (ExcecaoDataInvalida e){
				CSIDebug.println("ServletManager::consultaCartaoPrePago::Erro_busca_contantes",3);
				e.printStackTrace();
			}
			
			// This local shadows the static field; the lines below pass it as the query, while
			// client calls go through getParametros() or ServletManagerSP.parametros.
			ParametrosConsultas parametros = new ParametrosConsultas();
			parametros.setLojaInicio(codigoLoja);
			parametros.setLojaFim(codigoLoja);
			// The same date at both ends limits the period to a single day.
			Periodo periodo = new Periodo(data, data);
			
			parametros.setPeriodo(periodo);
	  		
	  		String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
	  		
	  		// Only the exact text FALSE disables generation; "false" or any other value leaves it
	  		// on.
	  		if(paramGerarRelatorio != null && paramGerarRelatorio.equals("FALSE"))
	  			gerarRelatorio = false;
			
			CSIDebug.println("ServletManagerSP::consultaCartaoPrePago::paramGerarRelatorio => "+paramGerarRelatorio);
	  		
	    	/* Caso tenha pedido pra enviar por email, ele nao exibe no browser
		     * e sim envia o email.
			*/
			
	  		//PARTE QUE GERA O RELATORIO
			
			String textoPagina = "";
			
	  		if(gerarRelatorio){
	  			
				CSIDebug.println("ServletManagerSP::consultaCartaoPrePago::Chamando o cliente...");
				// Report code 20 is also the key for the file-name table and the code passed to
				// enviaRelatEmail, so the three must stay the same.
				arquivo = getParametros().getClienteGeradorConsulta().geraConsultaByte(20, parametros, sessao);
				CSIDebug.println("ServletManagerSP::consultaCartaoPrePago::Retornando do cliente...");						
				
				response.setContentType("text/html");
				
				//Monta o diretorio com o arquivo pdf.
				String urlPdf = getDiretorioReport();
				StringBuffer nomeArquivo;
				
				// The file name is the table entry for code 20, then the session id, then ".pdf";
				// an entry "R" with session "abc" gives "Rabc.pdf", appended to the report
				// directory.
				nomeArquivo = new StringBuffer().append(ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(20))).append(idSessao).append(".pdf");
				textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo, ip);
				CSIDebug.println("ServletManagerSP::consultaCartaoPrePago::Procurando o arquivo " + urlPdf + nomeArquivo);
	  		}

	  		/*PARTE QUE ENVIA O EMAIL*/
	  		enviarEmail = request.getParameter("ENVIAR_EMAIL");
			if (enviarEmail != null){
				CSIDebug.println("ServletManagerSP::consultaCartaoPrePago::Entrei no envio de email ==> Parametro e-mail TRUEl",2);
				
				// Only the exact text TRUE sends the e-mail; any other value falls through to
				// showing the report page.
				if (enviarEmail.equals("TRUE")){

					enviar = true;
					
					//Pega o usuario logado para ser o remetente.
					UsuarioFuncionario usuarioFrom = (UsuarioFuncionario)(ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao))).getUsuario();
					CSIDebug.println(usuarioFrom.getNome(),2);
					
					//Lista com os e-mails informados nos parametros que comecam com EMAIL
					Enumeration 	params = request.getParameterNames();
					ArrayList		usuariosList = new ArrayList();		
					String  		paramTemp    = "";
					String		  	emailTemp    = "";
					int				i = 0;
					
					// Collects the values of every parameter whose name starts with EMAIL, such as
					// EMAIL1 and EMAIL2, in the order the container enumerates them.
					while(params.hasMoreElements())
					{
						
						paramTemp = (String) params.nextElement();
					
						//Populando a lista   
						if(paramTemp.startsWith("EMAIL")) {						
							
							emailTemp = request.getParameter(paramTemp);
							usuariosList.add(emailTemp);
							i++;
							
						}
						
					}
					
					Iterator 		iterador  = usuariosList.iterator();
					// i counts the collected addresses, so the array is exactly as long as the
					// list; with no EMAIL parameters it is empty.
					String usuarios[] = new String[i];
					
					//Criando o array com os e-mails
					int j = 0;
					while (iterador.hasNext()){
						usuarios[j] = (String)iterador.next ();
						CSIDebug.println(usuarios[j],2);
						j++;
					}//Fim do while						
					
					CSIDebug.println("Assunto  && Mensagem",2);
					CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),2);
					CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),2);
					
					// Subject and body come straight from the ERM_EDIT parameters; the sender
					// address is the logged-in user's own e-mail.
					geradorConsultaR.enviaRelatEmail(20, usuarioFrom.getEMail(), usuarios, request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), idSessao);
					CSIDebug.println("################## ENVIEI EMAIL -> enviar = "+enviar);
					
					paginaRetorno = paginaRetorno + "<html>\n";
					
					paginaRetorno = paginaRetorno + "<head>\n";

					paginaRetorno = paginaRetorno + "</head>\n";

					// The OnLoad handler closes the top window once the page arrives, so the user
					// sees no report after an e-mail is sent.
					paginaRetorno = paginaRetorno + "<body BGCOLOR=#CECECE OnLoad = top.close()>";
				
					paginaRetorno = paginaRetorno + "<head>\n";
											
					paginaRetorno = paginaRetorno + "</body>\n";
										
					paginaRetorno = paginaRetorno + "</html>\n";
					
				}

			}
			
			// With generation disabled and no e-mail sent, textoPagina is still empty and an empty
			// page is written.
			if (!enviar){
				CSIDebug.println("################## saidaResposta(textoPagina) -> enviar = "+enviar);
				// A write failure here is caught below like any other error and replaced by an
				// error page.
				saidaResposta(textoPagina, response);
			}
			else{
				CSIDebug.println("################## saidaResposta(paginaRetorno) -> enviar = "+enviar);
				saidaResposta(paginaRetorno, response);
			}
			
			CSIDebug.println(paginaRetorno);
			CSIDebug.println("ServletManagerSP::consultaCartaoPrePago::Relatorio pronto");
			
  		}
  		//Caso tivesse algum erro na sessao
  		catch (ExcecaoObjetoInexistente erro)
      	{
			CSIDebug.println("############## ExcecaoObjetoInexistente");
			// This branch leaves the detail empty instead of calling getDetalhe.
			msgsErro    = new String[3];
			msgsErro[0] = erro.getCodigo();
          	msgsErro[1] = erro.getComplemento();
          	msgsErro[2] = "";
      	}
  		catch (ExcecaoLocal erro)
		{
			erro.printStackTrace();
			msgsErro    = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
  		catch (ExcecaoErroCAD erro)
  		{
  			erro.printStackTrace();
  			msgsErro    = new String[3];
  			msgsErro[0] = erro.getCodigoInterno();
  			msgsErro[1] = erro.getComplemento();
  			msgsErro[2] = criarDetalhes(erro);
  		}
  		catch (ExcecaoNaoLocal erro)
        {
        	System.out.println("EXCECAO CHEGOU AQUI");
          erro.printStackTrace();
          msgsErro    = new String[3];
          msgsErro[0] = erro.getCodigoInterno();
          msgsErro[1] = erro.getComplemento();
          msgsErro[2] = criarDetalhes(erro);
        }

        catch (Throwable erro)
        {
          // Kept without logging; only the error page shows it.
          erroThrowable = erro;
        }

        // Tratando a pagina de acordo com erro ancontrado ou nao
        boolean clearFrames[] = {false, false};
        
        // The success path has already written its page inside the try block, so output here
        // happens only when a catch ran.
        if (msgsErro != null)
        {
        	// Unlike the first handler, this passes fecharJanela so the error page can close the
        	// window.
        	String textoPagina = tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);
        	
        	try
        	{
        		saidaResposta(textoPagina, response);
        	}
        	catch (IOException e)
        	{
        		CSIDebug.println("ServletManagerSP::consultaCartaoPrePago::N\u00e3o consegue montar o STREAM",3);
        		e.printStackTrace();
        	}
        }
        else if (erroThrowable != null)
        {
        	String textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);
        	
        	try
        	{
        		saidaResposta(textoPagina, response);
        	}
        	catch (IOException e)
        	{
        		CSIDebug.println("ServletManagerSP -> consultaCartaoPrePago -> N\u00e3o consegue montar o STREAM");
        		e.printStackTrace();
        	}
        }
  		
  		// Logged on every path, success or error.
  		CSIDebug.println("ServletManagerSP::consultaCartaoPrePago::CHEGUEI NO FINAL DO METODO !!");
  	}


}
