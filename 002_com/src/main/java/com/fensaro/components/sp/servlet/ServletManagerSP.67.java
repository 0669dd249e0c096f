/*
 * Serves three servlet requests: a frame page that resends the current request's data, a page
 * rebuilt from the request for a resend once the session is confirmed, and the
 * price-changed-products report (query code 17), which is either shown as a PDF page or emailed.
 * Each public method reads ipLocal and the session id from the request and does its work inside
 * one try. Each caught exception becomes either a three-entry message array (code, complement,
 * detail) or a kept Throwable. The failure paths pass that to a tratarErro overload for an error
 * page, and the resulting text is written with saidaResposta. All three public methods read the
 * static parametros field, so it is shared by every instance and has to be populated before any
 * request is handled.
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {

  /**
   * Shared by every instance and read by all three public methods. Inside the report method it is
   * reached as ServletManagerSP.parametros, because a local variable there has the same name.
   */
  static ParametrosClient parametros;
  /**
   * Used only by the report method, for both report generation and email, and dereferenced there
   * without a null check.
   */
  private SpGeradorConsultaR geradorConsultaR;
  
  /**
   * Re-encodes every request parameter into one query string and hands it to the template builder
   * as the only element of a String array. For example, parameters a="x y" and b="1" give
   * "&a=x+y&b=1", although the pair order follows the container's parameter enumeration.
   */
  public void montarFrameReenvioDados(HttpServletRequest request, HttpServletResponse response) {
    CSIDebug.println("::ServletManager::montarFrameReenvioDados::Inicio");
    String ip = request.getParameter("ipLocal");
    CSIDebug.println("::ServletManager::montarFrameReenvioDados::IP " + ip);
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    CSIDebug.println("::ServletManager::montarFrameReenvioDados::´SESSAO " + idSessao);
    String textoPagina = "";
    String[] msgsErro = null;
    Throwable erroThrowable = null;
    String postString = "";
    
    Enumeration campos = request.getParameterNames();
    String nomeCampoTemp = "";
    // Each pair is prefixed with "&", so a non-empty result always starts with "&" and a request
    // with no parameters yields "". getParameter returns only the first value of a multi-valued
    // parameter, so any extra values are dropped.
    while(campos.hasMoreElements()){
      nomeCampoTemp = (String)campos.nextElement();
      postString += "&" + codificarParametro(nomeCampoTemp) + "=";
      postString += codificarParametro(request.getParameter(nomeCampoTemp));
    }


    CSIDebug.println(postString);
    String[] param = new String[1];
    param[0] = postString;
    try{
      textoPagina = MontadorTemplate.montarTemplateFrameReenvioDados(parametros,idSessao, ip,param);
    } catch (ExcecaoComunicacaoComServidor erro){
      erro.printStackTrace();
      CSIDebug.println("Excecao comunicacao com servidor",2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    } catch(ExcecaoErroCAD erro){
        erro.printStackTrace();
        CSIDebug.println("ExcecaoErroCAD",2);
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);
    } catch (ExcecaoServlet erro){
        erro.printStackTrace();
        CSIDebug.println("ExcecaoServlet",2);
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);
    } catch (ExcecaoObjetoInexistente erro){
       erro.printStackTrace();
       CSIDebug.println("ExcecaoObjetoInexistente",2);
       msgsErro = new String[3];
       msgsErro[0] = erro.getCodigoMensagem();
       msgsErro[1] = erro.getComplemento();
    } catch (ExcecaoEventoNaoAutorizado erro){
      erro.printStackTrace();
      CSIDebug.println("ExcecaoEventoNaoAutorizado",2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
    } catch (Throwable erro){
        erro.printStackTrace();
        erroThrowable = erro;
    }
    
    
    // Only one catch clause can run, so at most one of msgsErro and erroThrowable is set. When
    // neither is set, the template text from the try is sent unchanged.
    boolean[] clearFrames = {false,false};
    if(msgsErro != null){
        CSIDebug.println("Estou redirecionando para a pagina de erro",2);
        textoPagina = tratarErro(msgsErro,clearFrames,false,ip, idSessao);
    } else if(erroThrowable != null){
        textoPagina = tratarErro(erroThrowable,clearFrames,false,ip, idSessao);
    }
    // A failure while writing is only logged, so the client may receive a partial or empty
    // response.
    try {
    	saidaResposta(textoPagina, response);
    } catch (IOException e) {
      CSIDebug.println("::ServletManager::montarFrameReenvioDados::Nao consegue montar o STREAM ");
      e.printStackTrace();
    }
  }

  /**
   * Looks up the session first, then builds the parameter page from the request. A missing session
   * is turned into an ExcecaoServlet with code "EX23", which the outer catch of the same try then
   * handles.
   */
  public void montarParamReenvioDados(HttpServletRequest request, HttpServletResponse response) {
	CSIDebug.println("::ServletManager::montarParamReenvioDados():: inicio");
  	String ip = request.getParameter("ipLocal");
  	String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
  	CSIDebug.println("::ServletManager:: montarParamReenvioDados()::idSessao " + idSessao);
  	SessaoComponente sessao = null;
  	String textoPagina = "";
  	String[] msgsErro = null;
  	String[] params = null;
  	boolean excecaoServlet = false;
  	
  	Throwable erroThrowable = null;
  
  	try{
  		// Because of this inner conversion, the outer ExcecaoObjetoInexistente catch only sees
  		// that exception when it comes from the later template call.
  		try{
  			CSIDebug.println(":: ServletManager:: montarParamReenvioDados():: buscando sessao");
  			sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
  		} catch(ExcecaoObjetoInexistente erro){
  			CSIDebug.println(":: ServletManager:: montarParamReenvioDados():: erro buscando a sessao");
  			throw new ExcecaoServlet(erro, "EX23", "", "");
  		}
  		
  		CSIDebug.println(":: ServletManagerSP:: montarParamReenvioDados():: buscando parametros e internacionalizacao");
  		// If buscaSessao returned null, this call throws NullPointerException, which the final
  		// Throwable catch records.
  		sessao.getParametrosInternacionalizacao();
  		
  		textoPagina = MontadorTemplate.montarTemplateParamReenviaDados(request,parametros,idSessao,ip);
  	
  	} catch (ExcecaoComunicacaoComServidor erro) {
  		CSIDebug.println("::ServletManager:: montarParamReenvioDados():: Erro -> " + erro);
  		erro.printStackTrace();
  		msgsErro = new String[3];
  		msgsErro[0] = erro.getCodigoMensagem();
  		msgsErro[1] = erro.getComplemento();
  		msgsErro[2] = erro.getDetalhe();
  	} catch (ExcecaoErroCAD erro) {
  		CSIDebug.println("** ServletManager:: montarParamReenvioDados():: Erro -> " + erro);
  		erro.printStackTrace();
  		msgsErro = new String[3];
  		msgsErro[0] = erro.getCodigoInterno();
  		msgsErro[1] = erro.getComplemento();
  		msgsErro[2] = criarDetalhes(erro);
  	} catch (ExcecaoServlet erro) {
  		CSIDebug.println("** ServletManager:: montarParamReenvioDados():: Erro -> " + erro);
  		erro.printStackTrace();
  		excecaoServlet = true;
  		msgsErro = new String[3];
  		msgsErro[0] = erro.getCodigoInterno();
  		msgsErro[1] = erro.getComplemento();
  		msgsErro[2] = criarDetalhes(erro);
  	} catch (ExcecaoObjetoInexistente erro) {
  		CSIDebug.println("** ServletManager:: montarParamReenvioDados():: Erro -> " + erro);
  		erro.printStackTrace();
  		msgsErro = new String[3];
  		// This method takes the code from getCodigo for this exception type, while the frame
  		// method uses getCodigoMensagem.
  		msgsErro[0] = erro.getCodigo();
  		msgsErro[1] = erro.getComplemento();
  		msgsErro[2] = erro.getDetalhe();
  	} catch (ExcecaoNaoLocal erro){
  		  CSIDebug.println("** ServletManager:: montarParamReenvioDados():: Erro -> " + erro);
  		  erro.printStackTrace();
  		  msgsErro = new String[3];
  		  msgsErro[0] = erro.getCodigoInterno();
  		  msgsErro[1] = erro.getComplemento();
  		  msgsErro[2] = criarDetalhes(erro);
  	} catch (ExcecaoEventoNaoAutorizado erro) {
  		CSIDebug.println("** ServletManager:: montarParamReenvioDados():: Erro -> " + erro);
  		erro.printStackTrace();
  		msgsErro = new String[3];
  		msgsErro[0] = erro.getCodigo();
  		msgsErro[1] = erro.getComplemento();
  		msgsErro[2] = erro.getDetalhe();
  	} catch (Throwable erro) {
  		CSIDebug.println("############## Throwable");
  		CSIDebug.println("** ServletManager:: montarParamReenvioDados():: Erro -> " + erro);
  		erro.printStackTrace();
  		erroThrowable = erro;
  	}
  	
  	boolean[] clearFrames = {false,false};  
  	// This block logs the three message entries. Its catch calls tratarErro only if that logging
  	// itself throws.
  	if (msgsErro != null) {
  		try {
  			CSIDebug.println("############## HOUVE ERRO");
  			CSIDebug.println("** ServletManager:: montarParamReenvioDados():: Erro [0] -> "+msgsErro[0]);
  			CSIDebug.println("** ServletManager:: montarParamReenvioDados():: Erro [1] -> "+msgsErro[1]);
  			CSIDebug.println("** ServletManager:: montarParamReenvioDados():: Erro [2] -> "+msgsErro[2]);
  			CSIDebug.println("############## Vai chamar montador Template");
  		} catch(Exception  e) {
  			e.printStackTrace();
  			textoPagina = tratarErro(erroThrowable,clearFrames,false,ip, idSessao);
  		}
  	}
  
  	// The page text is written on every path, including after a caught exception.
  	try {
  		saidaResposta(textoPagina, response);
  	} catch (IOException e) {
  		CSIDebug.println("ServletManagerSP -> Não consegue montar o STREAM");
  		e.printStackTrace();
  	}
  }
  
  /**
   * Builds a one-store, one-day query from the "data" and "loja" parameters and runs report 17
   * unless GERAR_RELATORIO is "FALSE". If ENVIAR_EMAIL is "TRUE", it emails the report to every
   * EMAIL* address and answers with a page that closes the window. On failure it passes the
   * ERRO_FECHAR_PAGINA flag to tratarErro.
   */
  public void consultaProdutosPrecosAlteradosR(HttpServletRequest request, HttpServletResponse response) {
  	
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    String[] msgsErro = null;
    String codigoLoja = "";
    String padraoData = "";
    String sData = "";
    String acao = "";
    Data data = new Data();
    
    byte[] arquivo = null;
    Throwable erroThrowable = null;
    SessaoComponente sessao = null;
    boolean gerarRelatorio = true;
    boolean enviar = false;
    boolean fecharJanela = false;
    String paginaRetorno = "";
    String enviarEmail = "";
    String erroFecharPagina = "";
    
    try{
    	// equalsIgnoreCase returns false for null, so an absent parameter leaves fecharJanela
    	// false, while "TRUE" or "true" set it.
    	erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
    	if ("true".equalsIgnoreCase(erroFecharPagina)) {
    		fecharJanela = true;
    	}
    		
      boolean erroData = false;
      idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
      // This date pattern, read through the general-services client, is replaced a few lines below
      // by the pattern from the session found through the access-control client.
      padraoData=(getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao))).getParametrosInternacionalizacao().getPadraoData();
      acao  = request.getParameter("NA_ACAO");
      
      CSIDebug.println("ServletManagerSP::consultaProdutosPrecosAlteradosR::Buscar sessao = " + idSessao);
      sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
      CSIDebug.println("ServletManagerSP::montarDadosMapaResumo::sessao:: " + sessao);   
      padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
      CSIDebug.println("ServletManager::consultaProdutosPrecosAlteradosR::Padrao da data" + padraoData);
      
      sData = request.getParameter("data");
      codigoLoja = request.getParameter("loja");
      CSIDebug.println("ServletManager::consultaProdutosPrecosAlteradosR->Data recuperada: " + sData);
      CSIDebug.println("ServletManager::consultaProdutosPrecosAlteradosR->Loja recuperada: " + codigoLoja);
      
      try {
			  // The date is parsed with the session's own pattern. On ExcecaoDataInvalida the
			  // error is only logged and data keeps its initial new Data() value, which is what
			  // the query then uses.
			  data = Data.recuperaData(sData, padraoData);
				CSIDebug.println("ServletManager::consultaProdutosPrecosAlteradosR::Data Convertida: " + data);
			} catch (ExcecaoDataInvalida e) {
				CSIDebug.println("ServletManager::consultaProdutosPrecosAlteradosR::Erro_busca_contantes", 3);
				e.printStackTrace();
			}

      // This local hides the static field of the same name; the field is reached as ServletManagerSP.parametros below
      ParametrosConsultas parametros = new ParametrosConsultas();
      // Start and end store are the same code and the period runs from data to data, so the query
      // covers exactly one store on one day.
      parametros.setLojaInicio(codigoLoja);
      parametros.setLojaFim(codigoLoja);
      Periodo periodo = new Periodo(data, data);
      parametros.setPeriodo(periodo);
      
      String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");

      // Only the exact, case-sensitive value "FALSE" disables generation. A missing parameter,
      // "false" or any other value keeps it on.
      if ( (paramGerarRelatorio != null) && (paramGerarRelatorio.equals("FALSE")) ){
        gerarRelatorio  = false;    
      }
      CSIDebug.println("ServletManagerSP::consultaProdutosPrecosAlteradosR::paramGerarRelatorio => " + paramGerarRelatorio);
      String textoPagina = "";
      if (gerarRelatorio == true){
        CSIDebug.println("ServletManagerSP::consultaProdutosPrecosAlteradosR::Chamando o cliente...");
        
        // The same code 17 selects the query here, the file name below and the email report.
        arquivo = geradorConsultaR.geraConsultaByte(17, parametros, sessao);

        CSIDebug.println("ServletManagerSP::consultaProdutosPrecosAlteradosR::Retornando do cliente...");

        response.setContentType("text/html");

        String urlPdf = getDiretorioReport();
        // The file name is the NOMES_ARQUIVOS entry for 17, followed by the session id and ".pdf".
        // For instance, entry "precos" and session "abc" give "precosabc.pdf", which is then
        // appended to the report directory. If there is no entry for 17, string concatenation
        // inserts "null".
        String nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(17)) + idSessao +".pdf";
        CSIDebug.println("ServletManagerSP::consultaProdutosPrecosAlteradosR::Chamando o Montador Template para montar o report...");
      
        textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo, ip);
        
        CSIDebug.println("ServletManagerSP::consultaProdutosPrecosAlteradosR::Procurando o arquivo " + urlPdf+nomeArquivo);
      }
     
      enviarEmail = request.getParameter("ENVIAR_EMAIL");

      // Any non-null value only logs. Sending happens only for the exact, case-sensitive "TRUE".
      if (enviarEmail != null){
      CSIDebug.println("ServletManagerSP::consultaProdutosPrecosAlteradosR::Entrei no envio de email ==> Parametro e-mail TRUEl", 2);
      if (enviarEmail.equals("TRUE")){
        enviar = true;
        // The sender is the session's user cast to UsuarioFuncionario. Any other user type throws
        // ClassCastException, which the final Throwable catch records.
        UsuarioFuncionario usuarioFrom = (UsuarioFuncionario) ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario();
        CSIDebug.println(usuarioFrom.getNome(),2);
        
        Enumeration params = request.getParameterNames();
        ArrayList usuariosList = new ArrayList();
        String paramTemp =  "";
        String emailTemp = "";
        int i = 0;
        
        // Collects the value of every parameter whose name starts with "EMAIL", for example EMAIL1
        // and EMAIL2. ENVIAR_EMAIL itself does not match. The counter i equals the list size, so
        // the array below is sized exactly.
        while(params.hasMoreElements()){
          paramTemp = (String)params.nextElement();
          if (paramTemp.startsWith("EMAIL")){
            emailTemp = request.getParameter(paramTemp);
            usuariosList.add(emailTemp);
            i++;
          }
        }
        Iterator iterador = usuariosList.iterator();
        String[] usuarios = new String[i];
        int j = 0;
        
        // Copies the recipients into the array in list order. j never exceeds i, because both
        // count the same elements.
        while(iterador.hasNext()) {
          usuarios[j] = (String) iterador.next();
          CSIDebug.println(usuarios[j],2);
          j++;
        }

        CSIDebug.println("Assunto  && Mensagem",2);
        CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),2);
        CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),2);

        // Subject and body come straight from the request's edit fields, and the sender address
        // comes from the session user.
        geradorConsultaR.enviaRelatEmail(17,usuarioFrom.getEMail(), usuarios,
                                         request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),
                                         request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),
                                         idSessao);


        CSIDebug.println("################## ENVIEI EMAIL -> enviar = " + enviar);

        // The answer after sending is a grey page whose onload handler calls top.close().
        paginaRetorno  += "<html>\n";
        paginaRetorno  += "<head>\n";
        paginaRetorno  += "</head>\n";
        paginaRetorno  += "<body BGCOLOR=#CECECE OnLoad = top.close()>";
        paginaRetorno  += "<head>\n";
        paginaRetorno  += "</body>\n";
        paginaRetorno  += "</html>\n";

        }
      }

      // The email path replaces the report page with the closing page. With generation off and no
      // email, textoPagina is still "" and an empty body is written.
      if (enviar == false){
        CSIDebug.println("################## saidaResposta(textoPagina) -> enviar = " + enviar);
        saidaResposta(textoPagina, response);
      }else{
        CSIDebug.println("################## saidaResposta(paginaRetorno) -> enviar = " + enviar);
        saidaResposta(paginaRetorno, response);
      }

      CSIDebug.println(paginaRetorno);
      CSIDebug.println("ServletManagerSP::consultaProdutosPrecosAlteradosR::Relatorio pronto");
    }catch (ExcecaoObjetoInexistente erro){
        CSIDebug.println("############## ExcecaoObjetoInexistente");
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigo();
        msgsErro[1] = erro.getComplemento();
        // For a missing object, the detail entry is set to an empty string rather than a value
        // from the exception.
        msgsErro[2] = "";
    }catch (ExcecaoLocal erro) {
        erro.printStackTrace();
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoMensagem();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = erro.getDetalhe();
    }catch (ExcecaoErroCAD erro) {
        erro.printStackTrace();
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);
    } catch(ExcecaoNaoLocal erro) {
        System.out.println("EXCECAO CHEGOU AQUI");
        erro.printStackTrace();
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);
    } catch (Throwable erro) {
        // All other errors, including runtime exceptions, are kept whole for the Throwable
        // overload.
        erroThrowable = erro;
    }
    boolean[] clearFrames = {
      false,
      false,
    };
        
    // Both error branches use the tratarErro overload that also receives fecharJanela, so the
    // ERRO_FECHAR_PAGINA flag reaches the error page.
    if (msgsErro != null){
        String textoPagina = tratarErro(msgsErro,clearFrames,false,ip, fecharJanela, idSessao);
    
          try {
            saidaResposta(textoPagina, response);
          } catch (java.io.IOException e) {
            CSIDebug.println("ServletManagerSP::consultaProdutosPrecosAlteradosR::Não consegue montar o STREAM",
                    3);
            e.printStackTrace();
          }
    } else if(erroThrowable != null){
          String textoPagina = tratarErro(erroThrowable,clearFrames,false,ip, fecharJanela, idSessao);
          try {
            saidaResposta(textoPagina, response);
          } catch (java.io.IOException e) {
            CSIDebug.println("ServletManagerSP -> consultaMapaResumo -> Não consegue montar o STREAM");
            e.printStackTrace();
          }
    }
    CSIDebug.println("ServletManagerSP::consultaProdutosPrecosAlteradosR::CHEGUEI NO FINAL DO METODO !!");
    }

  /**
   * URL-encodes a parameter name or value as UTF-8. String.valueOf turns null into the text
   * "null". For example, "a b&c" becomes "a+b%26c". Every Java platform supports UTF-8, so the
   * catch only rewraps a checked exception that encode declares.
   */
  private static String codificarParametro(String valor) {
    try {
      return URLEncoder.encode(String.valueOf(valor), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e.getMessage());
    }
  }
    
  
}
