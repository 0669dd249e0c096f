/*
 * Builds the HTML pages for a query browser, a SAP monitoring screen and a base-load screen, and
 * writes each page to the HTTP response. Each public handler reads the session id and local IP
 * from the request and asks a Montador class for the page text. Any exception it catches becomes
 * either a three-slot message array or a stored Throwable, and tratarErro turns that into the page
 * before saidaResposta writes it. The static parametros is shared by every instance and is passed
 * to each builder call. montarCargaBase uses the singleton MonitorStatusCargaBase to record, per
 * store, whether a load should go on, and reads back the store's status to choose the page; its
 * cargaBase helper sends the load request over TCP/IP.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.util.MonitorStatusCargaBase;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.mensagens.MensagemSolicitacaoCargaDeBaseEpSp;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * CLASSE SERVLET MANAGER SP
 *
 */
public class ServletManagerSP{

  /** Objeto que guarda os paremetros do Cliente Java*/
  static ParametrosClient parametros;

  /**
   * Montar a pagina do browser do consulta
   * @param request
   * @param response
   */
  public void montarBtnBrowserConsulta(
    HttpServletRequest request,
    HttpServletResponse response) {
    
    //Ler os parâmetros da request
    String ip = request.getParameter("ipLocal");
    // The session id comes from the ServletParametroSP.NA_IDSESSAO parameter; it is null when
    // absent and is passed on unchecked.
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    
    // Starts empty; it keeps the builder's output unless a catch below fills msgsErro or
    // erroThrowable, in which case the error page replaces it.
    String textoPagina = "";
    // Two flags, both false, handed to tratarErro with every error page built here.
    boolean clearFrames[] = { false, false };
    // Stays null unless one of the typed catches runs; being non-null selects the message-array
    // form of tratarErro over the Throwable form.
    String[] msgsErro = null;
    Throwable erroThrowable = null;

    // The catches go from specific exception types to Throwable, so Errors and unchecked
    // exceptions from the builder also end up on an error page instead of escaping the handler.
    try {

      // Criar o template
      textoPagina = MontadorBrowserConsulta.montarTemplateBtnBrowserConsulta(parametros, idSessao, ip);

    } catch (ExcecaoComunicacaoComServidor erro) {
      // For communication failures, slot 0 gets the message code, slot 1 the complement and slot 2
      // the server-supplied detail.
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    } catch (ExcecaoErroCAD erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      // CAD and servlet exceptions use the internal code, and their detail text is built by
      // criarDetalhes rather than read from the exception.
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    } catch (ExcecaoServlet erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    } catch (ExcecaoObjetoInexistente erro) {
      erro.printStackTrace();
      // Only two slots are filled for a missing object or an unauthorised event, so msgsErro[2]
      // stays null when it reaches tratarErro.
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
    } catch (ExcecaoEventoNaoAutorizado erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
    } catch (Throwable erro) {
      // Unlike the other handlers, this Throwable is not printed; it is only kept for tratarErro.
      erroThrowable = erro;
    }

    // Only one catch runs per call, so at most one of the two error holders is set; the message
    // array is tested first.
    if (msgsErro != null) {
      textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
    } else if (erroThrowable != null) {
      textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
    }

    // A write failure is only printed and not rethrown, so the handler always returns normally.
    try {
      saidaResposta(textoPagina, response);
    } catch (IOException e) {
      e.printStackTrace();
    }

  }

  /**
   * Montar frames da pagina do browser do consulta
   * @param request
   * @param response
   */
  public void montarFramesBrowserConsulta(
    HttpServletRequest request,
    HttpServletResponse response) {

    CSIDebug.println("ServletManager.montarFramesBrowserConsulta [INICIO]", 3);
    
    //Ler os parâmetros da request
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    
    String textoPagina = "";
    boolean clearFrames[] = { false, false };
    String[] msgsErro = null;
    Throwable erroThrowable = null;
    // The title and target servlet may be null when the parameters are missing; they are forwarded
    // to the builder as received.
    String tituloPagina = request.getParameter("TITULO_PAGINA");
    String targetServlet = request.getParameter("SERVLET_ALVO");
    String[] param;
    // Rebuilds every request parameter as "&name=value". For example, parameters a=1 and b=x give
    // "&a=1&b=x", in the order getParameterNames returns them. getParameter yields only the first
    // value of a repeated name.
    StringBuffer postString = new StringBuffer();
    Enumeration campos = request.getParameterNames();
    String nomeCampoTemp = null;
    while(campos.hasMoreElements()){
      nomeCampoTemp = (String)campos.nextElement();
      postString.append("&");
      postString.append(nomeCampoTemp);
      postString.append("=");
      postString.append(request.getParameter(nomeCampoTemp));
    }
    // Wrapped in a one-element array because the frames builder takes a String[]. The string is
    // empty when the request has no parameters, and otherwise always starts with '&'.
    param = new String[]{postString.toString()};

    // Debug output at level 3 records the rebuilt query string, the title and the target, which
    // shows exactly what the frames builder received.
    CSIDebug.println("ServletManager.montarFramesBrowserConsulta [postString = '"+param[0]+"']", 3);
    CSIDebug.println("ServletManager.montarFramesBrowserConsulta [tituloPagina = '"+tituloPagina+"']", 3);
    CSIDebug.println("ServletManager.montarFramesBrowserConsulta [targetServlet = '"+targetServlet+"']", 3);
    try {

      // Criar o template
      textoPagina = MontadorBrowserConsulta.montarTemplateFramesBrowserConsulta(
                                                                parametros, 
                                                                idSessao,
                                                                ip,
                                                                tituloPagina,
                                                                targetServlet,
                                                                param);
      
    } catch (ExcecaoComunicacaoComServidor erro) {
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
    } catch (ExcecaoServlet erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    } catch (ExcecaoObjetoInexistente erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
    } catch (ExcecaoEventoNaoAutorizado erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
    } catch (Throwable erro) {
      // Here the unexpected Throwable is printed before it is stored, so its stack trace reaches
      // the log as well as the error page.
      erro.printStackTrace();
      erroThrowable = erro;
    }

    if (msgsErro != null) {
      textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
    } else if (erroThrowable != null) {
      textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
    }

    try {
      saidaResposta(textoPagina, response);
    } catch (IOException e) {
      e.printStackTrace();
    }
    CSIDebug.println("ServletManager.montarFramesBrowserConsulta [FIM]", 3);

  }

 /**
  * Monta a página inicial do monitoramento do SAP (Interface da Loja com o SAP)
  * @param request
  * @param response
  */
public void montarPaginaMonitoramentoSAP(
   HttpServletRequest request,
   HttpServletResponse response) {
   
    // This handler dispatches on NA_ACAO: no value builds the frameset, and each known value
    // builds one frame or performs one action.
    CSIDebug.println("ServletManager::montarPaginaMonitoramentoSAP -> In\u00edcio");

    String textoPagina = "";
    boolean clearFrames[] = { false, false };
    String[] msgsErro = null;
    Throwable erroThrowable = null;
    boolean excecaoServlet = false;
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    
    try {    
       // The comparisons are case-sensitive equals checks; any value that is not listed reaches
       // the final else and becomes an ExcecaoServlet with MSG_PARAMETRO_FALTANDO.
       String acao = request.getParameter("NA_ACAO");
       if (acao == null) {
       
          textoPagina = MontadorMonitoramentoSAP.montaTemplateFramesMonitoramentoSAP(
                        parametros, 
                        idSessao,
                        ip);
          
       } else
       if (acao.equals("MONTAR_FRAME_PARAM_ALARME")) {
         
          textoPagina = MontadorMonitoramentoSAP.montaTemplateParamAlarmeMonitoramentoSAP(
                          request,
                          parametros, 
                          idSessao,
                          ip);
       
       } else
       if (acao.equals("MONTAR_FRAME_PARAM_CONSULTA")) {
         
          textoPagina = MontadorMonitoramentoSAP.montaTemplateParamConsultaMonitoramentoSAP(
                          request,
                          parametros, 
                          idSessao,
                          ip);
       
       } else
       if (acao.equals("MONTAR_FRAME_RESULTADO_CONSULTA")) {
         
          textoPagina = MontadorMonitoramentoSAP.montaTemplateResultadoConsultaTransacoesEnviadas(
                                                   request,
                                                   parametros, 
                                                   idSessao,
                                                   ip);
       
       } else
       if (acao.equals("MONTAR_FRAME_BOTOES")) {
         
          textoPagina = MontadorMonitoramentoSAP.montaTemplateBotoesMonitoramentoSAP(
                          parametros,
                          idSessao,
                          ip);
       
       } else
       if (acao.equals("BUSCAR_XML_TRANSACAO")) {
                // Parâmetros necessários ao fazer a busca do XML da transação:
                // COD_LOJA, NUM_CUPOM, TIPO_TRANSACAO e DATA
                SessaoComponente sessao = null;
                // The session must exist because its internationalisation settings supply the date
                // pattern. A missing session is rethrown as ExcecaoServlet "EX23", which the outer
                // ExcecaoServlet catch turns into an error page.
                try {
                     sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
                } catch (ExcecaoObjetoInexistente erro) {
                     CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateBotoesMonitoramentoSAP->Erro_busca_sessao",3);
                     throw new ExcecaoServlet(erro, "EX23", "", "");
                }
                String codLoja = request.getParameter("COD_LOJA");
                String dataStr = request.getParameter("DATA");
                String numCupom = request.getParameter("NUM_CUPOM");
                String tipoTransacao = request.getParameter("TIPO_TRANSACAO");
                // DATA must be written in the user's own date pattern. If parsing fails, the
                // pattern itself becomes the complement of the "CONS23" error so the page can show
                // the expected format.
                String padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
                Data data = null;
                try{
                    data = Data.recuperaData(dataStr, padraoData);
                } catch (ExcecaoDataInvalida e){
                    CSIDebug.println(e);
                    throw new ExcecaoServlet(e, "CONS23", padraoData, "");
                }
                // In this branch the response body is the transaction XML returned by
                // getXMLTransacao, not an HTML template.
                textoPagina = MontadorMonitoramentoSAP.getXMLTransacao(codLoja, data, tipoTransacao, numCupom);
       
        } else
        if (acao.equals("REENVIA_TRANSACAO")) {
        
            CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateBotoesMonitoramentoSAP: REENVIA TRANSACAO");
            // The session lookup here turns a missing session into "EX23" before the resend
            // template is built; the template receives the raw idSessao, not the SessaoComponente.
            SessaoComponente sessao = null;
            try {
                sessao = 
                   parametros.getClienteControleAcesso().buscaSessao(
                      new ChaveString(idSessao)
                   );
            } catch (ExcecaoObjetoInexistente erro) {
               CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateBotoesMonitoramentoSAP->Erro_busca_sessao",3);
               throw new ExcecaoServlet(erro, "EX23", "", "");
            }
            CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateBotoesMonitoramentoSAP: MONTA TEMP REENVIO TRANS");
            textoPagina = MontadorMonitoramentoSAP.montaTemplateReenvioTrans(
                             request,
                             parametros,
                             idSessao,
                             ip);
                       
       } else {
       
          // Thrown with no cause; the last argument carries the readable text saying that NA_ACAO
          // is invalid.
          throw new ExcecaoServlet(null, 
             "MSG_PARAMETRO_FALTANDO", 
             "",
             "Par\u00e2metro NA_ACAO inv\u00e1lido.");
       
       }

   } catch (ExcecaoComunicacaoComServidor erro) {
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
   } catch (ExcecaoObjetoInexistente erro) {
      // Unlike the browser handlers, the missing-object case here also fills slot 2 with the
      // exception's detail.
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
   } catch (ExcecaoLocal erro) {
      // ExcecaoLocal and ExcecaoNaoLocal get separate catches: the first reads the message code
      // and detail, the second the internal code and criarDetalhes.
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
   } catch (ExcecaoServlet erro) {
      erro.printStackTrace();
      excecaoServlet = true;
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
   } catch (ExcecaoNaoLocal erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
   } catch (Throwable erro) {
      erro.printStackTrace();
      CSIDebug.println("############## Throwable");
      erroThrowable = erro;
   }

   if (msgsErro != null) {
      // This overload takes an extra boolean, false here and true in montarCargaBase; the other
      // arguments match the browser handlers.
      textoPagina = tratarErro(msgsErro, clearFrames, false, ip, false, idSessao);
   } else 
   if (erroThrowable != null) {
      textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, false, idSessao);
   }

   try {
      saidaResposta(textoPagina, response);
   } catch (IOException e) {
      // Even when the page cannot be streamed, the failure is only logged and printed, never
      // rethrown.
      CSIDebug.println("ServletManagerSP::montarPaginaMonitoramentoSAP -> N\u00e3o consegue montar o STREAM");
      e.printStackTrace();
   }

}	

/**
 * Solicita ao EP a carga de base da loja informada ou de todas as lojas de acesso da sessão
 * @param idsessao
 * @param loja
 * @throws ExcecaoServlet
 * @throws ExcecaoErroCAD
 * @throws ExcecaoComunicacaoComServidor
 * @throws ExcecaoNaoLocal
 * @throws ExcecaoObjetoInexistente
 */
private void cargaBase(String idsessao, String loja) 
	throws ExcecaoServlet,
		   ExcecaoErroCAD,
		   ExcecaoComunicacaoComServidor,
		   ExcecaoNaoLocal,
		   ExcecaoObjetoInexistente {
         
            
    // The loja parameter must not be null, because equals is called on it directly.
    CSIDebug.println("ServletManagerSP -> cargaBase -> inicio");
    String[] lojas = null;
    // The literal "TODAS_AS_LOJAS" expands to every store the session can access; any other value
    // is sent as a single store code.
    if (!loja.equals("TODAS_AS_LOJAS")) {
       lojas = new String[] {loja};
    } else {
       // The access-control client returns the session's accessible stores; each element is cast
       // to Constante, and only its code is sent.
       Collection col = 
          getParametros()
          .getClienteControleAcesso()
          .getCodDescLojasAcesso(idsessao);
       // The array is sized from the collection and filled in iteration order. Three accessible
       // stores give a three-element array, and an empty collection sends an empty array.
       lojas = new String[col.size()];
       Iterator it = col.iterator();
       int ct = 0;
       while (it.hasNext()) {
          lojas[ct++] = ((Constante)it.next()).getCodigo();
       }
    }      

    // Only ExcecaoLocal is caught. It is rewrapped as ExcecaoNaoLocal with the same code,
    // complement and detail, so callers handle it through their ExcecaoNaoLocal catch.
    try{
      CSIDebug.println("ServletManagerSP -> cargaBase -> libera base");
      	    
      MensagemSolicitacaoCargaDeBaseEpSp msg = new MensagemSolicitacaoCargaDeBaseEpSp(lojas);

      // The EP host and port are read from the general parameters on every call, not cached.
      String host = ParametrosGerais.getDescricao("CONS_IP_EP");
      String porta = ParametrosGerais.getDescricao("CONS_EP_PORTA");

      Servico servico = new Servico(new Host(host), porta);
      // The message goes out through the "TCP/IP" transport; this method reads no reply itself,
      // and load progress is read later through MonitorStatusCargaBase.
      ControladorDeMensagens.enviaMensagemImediata(msg, servico, "TCP/IP");

    } catch (ExcecaoLocal e){
      CSIDebug.println("ServletManagerSP -> cargaBase -> erro liberando base");
      CSIDebug.println(e);
      throw new ExcecaoNaoLocal(e, e.getCodigo(), e.getComplemento(), e.getDetalhe());
    }
}	

 /**
  * Montar a pagina do browser do consulta
  * para fazer a carga de base do EP
  * @param request
  * @param response
  */
 public void montarCargaBase(
    HttpServletRequest request,
    HttpServletResponse response) {
    
    CSIDebug.println("ServletManagerSP -> montarCargaBase -> inicio");
    
       String textoPagina     = "";
       boolean clearFrames[]  = { false, false };
       String[] msgsErro      = null;
       Throwable erroThrowable = null;
       boolean excecaoServlet  = false;
       // Holds the monitor's status text for the store; empty means the monitor was not consulted
       // or reported nothing, and the NA_ACAO branches below test it.
       String mensagemStatus = "";
       
       // Ler os parâmetros da request e ver se a carga já acabou
       //---------------------------------------------------
       
       String ip = request.getParameter("ipLocal");
       String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
       String lj = request.getParameter("NA_LOJA");
       // A null or empty "continua" becomes "true". Only "false", in any case, is treated as a
       // cancellation; any other text takes the continue path but is still passed to the templates
       // as received.
       String continuaProcesso = request.getParameter("continua");
       if (continuaProcesso == null){ 
           continuaProcesso = "true";
       } else 
       if (continuaProcesso.equalsIgnoreCase("")){continuaProcesso = "true";}
       CSIDebug.println("ServletManagerSP -> montarCargaBase -> continuaProcesso - "+continuaProcesso);
       
       // After the defaulting above, continuaProcesso cannot be null, so the monitor is consulted
       // only when NA_LOJA is non-empty; without a store, mensagemStatus stays empty.
       if ((continuaProcesso != null)&&(lj != null)&&(!lj.equals(""))){
           
           if (continuaProcesso.equalsIgnoreCase("false")){
                // The singleton monitor is shared by all requests. The continue or cancel flag is
                // recorded for the store first, and the store's status is read after it.
                MonitorStatusCargaBase monitor = MonitorStatusCargaBase.getMyInstance();
                // Atualiza que o processo de carga base para a loja deve ser cancelado
                monitor.atualizaContProcCargaBase(lj,false);
                
                mensagemStatus = monitor.statusCargaBase(lj);           
           } else {
                MonitorStatusCargaBase monitor = MonitorStatusCargaBase.getMyInstance();
                
                // Atualiza que o processo de carga base para a loja deve ser continuado
                monitor.atualizaContProcCargaBase(lj,true);
                
                mensagemStatus = monitor.statusCargaBase(lj);           
           }
       }
        
       CSIDebug.println("ServletManagerSP -> montarCargaBase -> mensagemStatus - "+mensagemStatus);
       try {    
          // Branch order matters. A null action shows the start page, and "ACAO_CARGA_BASE"
          // (case-sensitive) starts a load only when the status is empty.
          // "ACOMPANHA_ACAO_CARGA_BASE" is then tested for an error status, an empty status with
          // cancellation, an empty status, and finally any other status. Any other combination
          // leaves textoPagina empty, and that empty text is written.
          String acao = request.getParameter("NA_ACAO");
          if (acao == null) {
             
             // Chama a página inicial da carga de base
             CSIDebug.println("ServletManagerSP -> montarCargaBase -> vou montar tela de carga");
             // With no action, the base-load selection page is built from the request.
             textoPagina = 
                MontadorTemplate.montarTemplateCargaBase(
                  request, 
                  parametros, 
                  sessao,
                  ip);
             CSIDebug.println("ServletManagerSP -> montarCargaBase -> tela montada");
             
          } else
          if (acao.equals("ACAO_CARGA_BASE") 
                  && (mensagemStatus.equalsIgnoreCase(""))){
             
             // 2 caminhos iguais: loja escolhida
             // ou todas as lojas
             
             String loja = request.getParameter("NA_LOJA");
             CSIDebug.println("ServletManagerSP -> montarCargaBase -> codigo = "+loja);
             
             SessaoComponente sessaoComp = null;
             try {
                 // The session is looked up before the store parameter is checked, so an unknown
                 // session reports "EX23" even when NA_LOJA is also missing.
                 sessaoComp = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(sessao));
             } catch (ExcecaoObjetoInexistente erro) {
                 throw new ExcecaoServlet(erro, "EX23", "", "");
             }       
             
             // NA_LOJA is checked here because cargaBase dereferences it. The status page is built
             // before cargaBase runs, so if the request fails, the catches below replace that page
             // with an error page.
             if (loja == null) {
                throw new ExcecaoServlet(null, 
                   "MSG_PARAMETRO_FALTANDO", 
                   "NA_LOJA",
                   "Par\u00e2metro LOJA n\u00e3o encontrado.");
             }
             
             
             // Montar a página de status da carga de base
             textoPagina = 
                MontadorTemplate.montarTemplateStatusCargaBase(
                  sessaoComp, 
                  parametros, 
                  sessao,
                  Mensagens.getDescricao("STATUS_CB_INIC_PROCESSO"),
                  ip,
                  loja,
                  continuaProcesso);
             
             // Lança a carga de base                
             cargaBase(sessao, loja);
             
          } else if ((acao.equalsIgnoreCase("ACOMPANHA_ACAO_CARGA_BASE"))
                  && (mensagemStatus.equalsIgnoreCase(Mensagens.getDescricao("STATUS_CB_ERRO")))) {
                  // Carga terminou em erro
                  
              String loja = request.getParameter("NA_LOJA");
                  
              // When the monitor's status equals the text of STATUS_CB_ERRO, this branch passes
              // the literal "false" as the continuation, whatever the request said. It is tested
              // before the generic non-empty-status branch.
              SessaoComponente sessaoComp = null;
              try {
                         sessaoComp = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(sessao));
              } catch (ExcecaoObjetoInexistente erro) {
                         throw new ExcecaoServlet(erro, "EX23", "", "");
              }
  
              // Montar a página de status da carga de base
              textoPagina = 
                 MontadorTemplate.montarTemplateStatusCargaBase(
                    sessaoComp, 
                    parametros, 
                    sessao,
                    Mensagens.getDescricao("STATUS_CB_ERRO"),
                    ip,
                    loja,
                    "false");
            
          } else if ((acao.equalsIgnoreCase("ACOMPANHA_ACAO_CARGA_BASE"))
                  && (mensagemStatus.equalsIgnoreCase(""))
                  && (continuaProcesso.equalsIgnoreCase("false"))) {
                  // Cancelamento de processo
                  
              String loja = request.getParameter("NA_LOJA");
                  
              // Reached when the status is empty and the request asked to cancel; the monitor flag
              // for the store has already been set to false above.
              SessaoComponente sessaoComp = null;
              try {
                         sessaoComp = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(sessao));
              } catch (ExcecaoObjetoInexistente erro) {
                         throw new ExcecaoServlet(erro, "EX23", "", "");
              }
              // Montar a página de status da carga de base
              textoPagina = 
                 MontadorTemplate.montarTemplateStatusCargaBase(
                    sessaoComp, 
                    parametros, 
                    sessao,
                    Mensagens.getDescricao("STATUS_CB_FIM_CANCELAMENTO"),
                    ip,
                    loja,
                    continuaProcesso);
            
          } else
          if ((acao.equalsIgnoreCase("ACOMPANHA_ACAO_CARGA_BASE"))
                  && (mensagemStatus.equalsIgnoreCase(""))) {
                  // Continuação OK de processo
                  
              String loja = request.getParameter("NA_LOJA");
                  
              // Reached when the status is empty and continuation is anything but "false"; the
              // page reports the process as proceeding normally.
              SessaoComponente sessaoComp = null;
              try {
                         sessaoComp = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(sessao));
              } catch (ExcecaoObjetoInexistente erro) {
                         throw new ExcecaoServlet(erro, "EX23", "", "");
              }
             
              // Montar a página de status da carga de base
              textoPagina = 
                 MontadorTemplate.montarTemplateStatusCargaBase(
                    sessaoComp, 
                    parametros, 
                    sessao,
                    Mensagens.getDescricao("STATUS_CB_PROCESSO_OK"),
                    ip,
                    loja,
                    continuaProcesso);
 
          } else if ((acao.equalsIgnoreCase("ACOMPANHA_ACAO_CARGA_BASE"))
                  && (!mensagemStatus.equalsIgnoreCase(""))) {
                  // Mostra o status atual do processo
                  
              String loja = request.getParameter("NA_LOJA");
              
              // Any other non-empty status text from the monitor is shown to the user verbatim.
              SessaoComponente sessaoComp = null;
              try {
                     sessaoComp = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(sessao));
              } catch (ExcecaoObjetoInexistente erro) {
                     throw new ExcecaoServlet(erro, "EX23", "", "");
              }
              textoPagina = 
                 MontadorTemplate.montarTemplateStatusCargaBase(
                      sessaoComp, 
                      parametros, 
                      sessao,
                      mensagemStatus,
                      ip,
                      loja,
                      continuaProcesso);
          
          }
            
       } catch (ExcecaoComunicacaoComServidor erro) {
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
       } catch (ExcecaoServlet erro) {
          erro.printStackTrace();
          excecaoServlet = true;
          msgsErro = new String[3];
          msgsErro[0] = erro.getCodigoInterno();
          msgsErro[1] = erro.getComplemento();
          msgsErro[2] = criarDetalhes(erro);
       } catch (ExcecaoNaoLocal erro) {
          erro.printStackTrace();
          msgsErro = new String[3];
          msgsErro[0] = erro.getCodigoInterno();
          msgsErro[1] = erro.getComplemento();
          msgsErro[2] = criarDetalhes(erro);
       } catch (Throwable erro) {
          erro.printStackTrace();
          erroThrowable = erro;
       }
    
       if (msgsErro != null) {
          // Passes true as the extra flag, where the SAP monitoring handler passes false; sessao
          // here is the session id string.
          textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, sessao);
       } else 
       if (erroThrowable != null) {
          textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, true, sessao);
       }
    
       try {
          // As in the other handlers, a failure to write the response is logged and printed but
          // not rethrown.
          saidaResposta(textoPagina, response);
       } catch (IOException e) {
          CSIDebug.println("ServletManagerSP::montarCargaBase -> NAO CONSEGUE MONTAR STREAM");
          e.printStackTrace();
       }
    
    }
   

}
