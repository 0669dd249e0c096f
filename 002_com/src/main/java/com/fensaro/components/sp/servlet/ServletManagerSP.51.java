/*
 * Handles one report request: it reads a date from the request, using the date pattern of the
 * user's session, and turns it into a period from the first day of that month to the given day. It
 * then adds the chosen stores, merchandise range, break level and ordering to a
 * ParametrosConsultas. Next it either asks geradorConsultaR for report 4 and answers with a page
 * pointing at the resulting PDF, or emails that report and answers with a page that closes itself.
 * Session lookups go through the static ParametrosClient. Every failure is turned into a message
 * array or a Throwable and rendered through tratarErro, so the browser always gets a page.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP{
  /**
   * Shared by all instances. Inside consultaDemonstGeralVendasR a local variable with the same
   * name hides it, which is why the email branch reaches it as ServletManagerSP.parametros.
   */
  static ParametrosClient parametros;
	//Essa é a classe que invoca o servidor de consultas.
	private SpGeradorConsultaR geradorConsultaR;

	/**
	 * Runs in a fixed order: parse the date, build the query parameters, find the session, then
	 * produce the report and/or send the email, and finally write one response. A date error skips
	 * everything after parsing and goes straight to the error page. geradorConsultaR is used
	 * without a null check, so a null value becomes a NullPointerException caught by the Throwable
	 * handler.
	 */
	public void consultaDemonstGeralVendasR(javax.servlet.http.HttpServletRequest request,
                                      		javax.servlet.http.HttpServletResponse response){
		/* *****************************************************************************
		 Parametros do JSP (visao)
		 ***************************************************************************** */
		String ip = request.getParameter("ipLocal");
		// Starts as an empty string rather than null, so tratarErro still gets a value when the
		// failure happens before the request parameter is read.
		String idSessao = "";

		/* *****************************************************************************
		 Variaveis de Mensagens de Erros
		 ***************************************************************************** */
		String[] msgsErro = null;

		byte[] arquivo = null;

		// Holds an unexpected failure. It is rendered only when msgsErro is still null, so the
		// message-based errors take priority.
		Throwable erroThrowable = null;

		/* *****************************************************************************
		 Parametros da Consulta
		 ***************************************************************************** */
		ParametrosConsultas parametros = new ParametrosConsultas();
		Data dataInicial = null;
		Data dataFinal = null;
		/* *****************************************************************************
       		Variaveis locais
       		***************************************************************************** */
		String padraoData = ""; //serve para armazenar o padrao das datas
										//se o padrao for yyyy/mm/dd, posDia = 8, posMes = 5 e posAno = 0
		int posDia = -1; //posicao que indica o inicio do dia
		int posMes = -1; //posicao que indica o inicio do mes
		int posAno = -1; //posicao que indica o inicio do ano
		int dia = 0; //numero do dia
		int mes = 0; //numero do mes
		int ano = 0; //numero do ano
		int quantDigitosAno = 0; //quantidade de digitos do ano
		// Set by any of the date exception handlers; when true, query building, report generation
		// and email are all skipped.
		boolean erroData = false;

        // Defaults to true. Only the exact, case-sensitive value "FALSE" of GERAR_RELATORIO turns
        // report generation off.
        boolean gerarRelatorio = true;

		/* *****************************************************************************
       	   	Parametros para mandar email
       		***************************************************************************** */
		boolean enviar = false;
		String paginaRetorno = "";
		String enviarEmail = "";
		/* *****************************************************************************
       		Parametros para erro dentro do pop-up
       		***************************************************************************** */
        String erroFecharPagina = "";
        // Passed to tratarErro so the error page can close a pop-up window instead of replacing
        // its content.
        boolean fecharJanela = false;

		try {
            erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
            // Calling equalsIgnoreCase on the literal keeps a missing parameter (null) from
            // throwing; it simply leaves fecharJanela false.
            if ("true".equalsIgnoreCase(erroFecharPagina))
            {
                fecharJanela = true;
            }

			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
			// Montar os parametros da consulta para mandar para o servidor
			padraoData = ServletManagerSP.getParametros().getClienteServicosGerais()
                .buscaSessao(new ChaveString(idSessao)).getParametrosInternacionalizacao()
                .getPadraoData();

			try /* Transformar as datas recebidas na tela em seus objetos correspondentes */
      {
      	// Only lowercase letters are recognised. The first 'd' and the first 'm' mark where day
      	// and month start, while every 'y' is counted. Example: for "dd/mm/yyyy" the result is
      	// posDia 0, posMes 3, posAno 6 and quantDigitosAno 4.
      	for(int i =0 ; i< padraoData.length(); i++)
            {
              char charLido = padraoData.charAt(i);
              if (charLido == 'd' && posDia == -1)
                {
                  posDia = i;
                }
                else if (charLido == 'm' && posMes == -1){
             			posMes = i;
                }
                else if (charLido == 'y'){
                  //pode acontecer d fica no padrao os valores yyyy, ou seja deve-se contar esse numero de y.
             			quantDigitosAno++;
             			if (posAno == -1) {
            				posAno = i;
            			}
            		}
            	}
              // The single date field supplies the final date of the period; the initial date is
              // derived from it further down.
              String dataFinalString = request.getParameter("DGV_DATA");
              CSIDebug.println("dataInicial: "+dataFinalString);
							//Transforma string dataFinalString em dia, mes ano conforme o padrao.
                if (posDia + 2 > padraoData.length()){
              		dia = Integer.parseInt(dataFinalString.substring(posDia));
            		}
            		else{
              		dia = Integer.parseInt(dataFinalString.substring(posDia,posDia+2));
            		}
            		if (posMes + 2 > padraoData.length()){
              		mes = Integer.parseInt(dataFinalString.substring(posMes));
            		}
            		else{
              		mes = Integer.parseInt(dataFinalString.substring(posMes,posMes+2));
            		}
            		// The year width comes from the count of 'y' characters, so "yy" reads two
            		// digits and "yyyy" reads four. A non-numeric piece throws
            		// NumberFormatException, which is caught by the Throwable handler, not by the
            		// date handlers.
            		if (posAno + quantDigitosAno > padraoData.length()){
              		ano = Integer.parseInt(dataFinalString.substring(posAno));
            		}
            		else{
              		ano = Integer.parseInt(dataFinalString.substring(posAno,posAno+quantDigitosAno));
            		}
            		// Day 15 of month 3 gives a period from day 1 of month 3 up to day 15, so the
            		// report always covers the month up to the chosen day.
            		dataFinal = new Data(dia, mes, ano);
            		dataInicial = new Data(1, mes, ano);

                Periodo periodo = new Periodo(dataInicial,dataFinal);
                parametros.setPeriodo(periodo);
			}
			catch (ExcecaoDiaInvalido erro){
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}
			catch (ExcecaoMesInvalido erro){
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}
			catch (ExcecaoAnoInvalido erro){
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}
			catch (ExcecaoDataInicialInvalida erro){
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS24";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}
			catch (ExcecaoDataFinalInvalida erro){
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS24";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
      }

			if(!erroData) {

				ServletGrupoLojas servGrupoLojas = new ServletGrupoLojas();

                String[] gruposSel;
                String[] lojasSel;

				gruposSel = request.getParameterValues("subgruposAsso");
				lojasSel = request.getParameterValues("lojasAsso");

				// The store list sent to the query is whatever filtraLojasRecuperadas returns from
				// the selected groups and stores, not the raw request values.
				lojasSel = servGrupoLojas.filtraLojasRecuperadas(gruposSel, lojasSel);

				parametros.setLojas(lojasSel);
				CSIDebug.println("consultaDemonstGeralVendas -> lojasSel = " + parametros.getLojas().toString());

				/* *****************************************************************************
				   Montar o restante dos parametros
				   ***************************************************************************** */

				// Mercadologico
				parametros.setMercadologicoInicio(request.getParameter("DGV_MERCINICIAL"));
				CSIDebug.println("consultaDemonstGeralVendas -> mercInicio    = " + parametros.getMercadologicoInicio());
				parametros.setMercadologicoFim(request.getParameter("DGV_MERCFINAL"));
				CSIDebug.println("consultaDemonstGeralVendas -> mercFim    = " + parametros.getMercadologicoFim());

				// Nivel de quebra
				parametros.setNivelQuebra(Integer.parseInt(request.getParameter("DGV_NIVELQUEBRA")));
				CSIDebug.println("consultaDemonstGeralVendas -> nivelQuebra    = " + parametros.getNivelQuebra());

				// Ordenacao
				parametros.setClassificacao(Integer.parseInt(request.getParameter("DGV_ORDENACAO")));
				CSIDebug.println("consultaDemonstGeralVendas -> ordenacao    = " + parametros.getClassificacao());

				/* *****************************************************************************
				   Fim da Montagem dos parametros
				   ***************************************************************************** */
				CSIDebug.println("consultaDemonstGeralVendas -> Buscar sessao = " + idSessao);
				// The session is taken from the access-control client. The date pattern above came
				// from the general-services client, using the same session id.
				SessaoComponente sessao = ServletManagerSP.getParametros().getClienteControleAcesso()
					.buscaSessao(new ChaveString(idSessao));
				CSIDebug.println("consultaDemonstGeralVendas -> Buscar sessao:OK");

                String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");

                if ((paramGerarRelatorio != null) && (paramGerarRelatorio.equals("FALSE")))
                {
                    gerarRelatorio = false;
                }

                String textoPagina = "";

                if (gerarRelatorio)
                {
			    	/* *****************************************************************************
			       Chamar o servlet do servidor de consulta
			       ***************************************************************************** */
					CSIDebug.println("consultaDemonstGeralVendas -> montar relatorio");
                    // Query code 4 must match the key used for NOMES_ARQUIVOS and the code passed
                    // to enviaRelatEmail, or the page and the email point at a different report.
                    // The page links to the file by name rather than embedding the returned bytes.
                    arquivo = geradorConsultaR.geraConsultaByte(
                        4, parametros, sessao);
                    // Mandar o resultado para o browser
                    response.setContentType("text/html");
                    // Montar pagina de resposta para ser mostrada no browser
                    String urlPdf = getDiretorioReport();
                    // File name = the name registered for code 4 + session id + ".pdf". It is
                    // appended to the report directory to form the address handed to the template.
                    String nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(
                        new Integer(4)) + idSessao + ".pdf";
                    textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo, ip);
                    System.out.println("___>>>" +
                        "ServletManagerSP -> consultaMapaResumoECF-> Procurando o arquivo " +
                        urlPdf + nomeArquivo);
					CSIDebug.println("consultaDemonstGeralVendas -> montar relatorio:OK");
                }
                // Email is checked whether or not a report was generated in this request. Only the
                // exact value "TRUE" sends.
                enviarEmail = request.getParameter("ENVIAR_EMAIL");
		        if (enviarEmail != null){
		          CSIDebug.println("Entrei no envio de email ==> Parametro e-mail TRUEl", 2);
		          if(enviarEmail.equals("TRUE")){
                		enviar = true;
                		// The sender must be a UsuarioFuncionario; any other user type throws
                		// ClassCastException, which is handled as an unexpected error.
                		UsuarioFuncionario usuarioFrom =
                			(UsuarioFuncionario)ServletManagerSP.parametros.getClienteControleAcesso()
                  				.buscaSessao(new ChaveString(idSessao)).getUsuario();
                		CSIDebug.println(usuarioFrom.getNome(), 2);


                		// Every parameter whose name starts with "EMAIL" counts as a recipient,
                		// and only its first value is taken. The counter i sizes the array
                		// exactly, so it is filled in the order the parameters were enumerated.
                		Enumeration params = request.getParameterNames();
                		ArrayList usuariosList = new ArrayList();
                		String paramTemp = "", emailTemp = "";
                		int i = 0;
                		while (params.hasMoreElements()){
                  			paramTemp = (String) params.nextElement();
                  			if (paramTemp.startsWith("EMAIL")){
                    		emailTemp = request.getParameter(paramTemp);
                    		usuariosList.add(emailTemp);
                    		i++;
                  			}
                		}
                		Iterator iterador = usuariosList.iterator();
                		String usuarios[] = new String[i];
        				int j = 0;
                		while (iterador.hasNext())
                		{
                			usuarios[j] = (String) iterador.next();
                			CSIDebug.println(usuarios[j], 2);
                			j++;
                		}
                		CSIDebug.println("Assunto  && Mensagem", 2);
                		CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), 2);
                		CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), 2);



                		geradorConsultaR.enviaRelatEmail(4,
                			usuarioFrom.getEMail(), usuarios, request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),idSessao);
                		// When the email is sent, this page replaces the report page and closes
                		// the window as soon as it loads.
                		paginaRetorno += "<html>\n";
                		paginaRetorno += "<head>\n";
                		paginaRetorno += "</head>\n";
                		paginaRetorno += "<body BGCOLOR=#CECECE OnLoad = top.close()>";
                		paginaRetorno += "<head>\n";
                		paginaRetorno += "</body>\n";
                		paginaRetorno += "</html>\n";
          			}
        		}

                // Exactly one page is written. When sending without generating, textoPagina is
                // sent only if enviar is false, and then it is still an empty string.
                if (!enviar)
                    saidaResposta(textoPagina, response);
                else
                    saidaResposta(paginaRetorno, response);
			}
		}
		catch (ExcecaoLocal erro){
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (com.fensaro.services.exceptions.ExcecaoErroCAD erro){
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		}
		catch (com.fensaro.services.exceptions.ExcecaoNaoLocal erro){
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		}
		catch (Throwable erro){
			erroThrowable = erro;
    }
    // Both frame flags are false, so neither error path asks tratarErro to clear frames.
    boolean[] clearFrames = { false, false };
    // Date errors land here as well, because they fill msgsErro. A failure while writing the error
    // page is only logged, since no other response is possible.
    if (msgsErro != null){
      String textoPagina = tratarErro(msgsErro,clearFrames,false,ip,fecharJanela,idSessao);
      try
      {
        saidaResposta(textoPagina,response);
      }
      catch (java.io.IOException erro)
      {
        erro.printStackTrace();
      }
    }
    else if (erroThrowable != null){
      String textoPagina = tratarErro(erroThrowable,clearFrames,false,ip,fecharJanela,idSessao);
      try
      {
        saidaResposta(textoPagina,response);
      }
      catch (java.io.IOException erro)
      {
        CSIDebug.println("ServletManagerSP -> consultaABCVendasProduto -> N\u00e3o consegue montar o STREAM");
        erro.printStackTrace();
      }
    }
  }

}
