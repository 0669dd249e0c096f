/*
 * Runs a cash movement import for a chosen processing date, using several HTML pages that refresh
 * themselves. executar calls processaImportacao. That method stores the caller's IP, session id
 * and parsed date as HttpSession attributes, then calls doGet. doGet is a step machine keyed on
 * the session value "controle": missing or empty, then Passo1, Passo2, Passo3. Each earlier step
 * writes a "Processando" page that refreshes at once. At Passo3 the key is cleared,
 * ProcessoImportacaoMovtoCaixa runs, and a success or error template page is written.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.sp.processamentoAutomatico.importacao.ProcessoImportacaoMovtoCaixa;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ImportacaoMovFinanceiraSPServletR extends ServletSP {
  
     public void executar(HttpServletRequest req, HttpServletResponse res) {
         processaImportacao(req, res);
    }
    
    private com.fensaro.info.datas.Data dataProcessamento = null;
    private String ipConsulta = null;
    private com.fensaro.services.accessControl.SessaoComponente sessao = null;
    private String sessaoConsulta = null;
    
          /**
           * Reads its inputs from the HttpSession, not from request parameters, so it depends on
           * processaImportacao having stored them earlier in the same HTTP session.
           */
          public void doGet(HttpServletRequest req, HttpServletResponse res) {
        
            res.setContentType("text/html");
            try {
                HttpSession sessao = req.getSession(true);
                com.fensaro.info.datas.Data dataProcessamento = (com.fensaro.info.datas.Data) sessao.getAttribute("dataProcessamento");
                String ipConsulta = (String) sessao.getAttribute("ipConsulta");
                String sessaoConsulta = (String) sessao.getAttribute("sessaoConsulta");
                PrintWriter out = res.getWriter();
                // getValue, putValue and removeValue are the older Servlet API names for
                // getAttribute, setAttribute and removeAttribute, and they use the same attribute
                // store.
                String controle=(String)sessao.getValue("controle");
                System.out.println(controle);
                // A null or empty value starts the sequence. The checks ignore case, so "passo2"
                // also matches. A value other than Passo1 to Passo3 matches no branch, and nothing
                // is written.
                if ((controle == null) || (controle.equalsIgnoreCase(""))){
                     sessao.putValue("controle" , "Passo1");
                     
                     out.println("<html><head>");
                     out.println("<title>Importacao Movimento Financeira</title>");
                     // A zero-second Refresh makes the browser ask for the page again as soon as
                     // it loads, and each new request advances "controle" one step.
                     out.println("<meta http-equiv=\"Refresh\" content=\"0\">");
                     out.println("</head><body BGCOLOR=\"#CECECE\">");
                     out.println("<h2><center>Processando</center></h2>");
                     // Holds the request thread two seconds before the dots line, so the three
                     // interim pages add about six seconds before the import starts. An interrupt
                     // is ignored.
                     try {Thread.sleep(2000);} catch (InterruptedException e) {}
                     out.println("<h1>.........</h1>");
                     out.close();
                
                }else{
                      if (controle.equalsIgnoreCase("Passo1")) {
                           sessao.putValue("controle" , "Passo2");
                           out.println("<html><head>");
                           out.println("<title>Importacao Movimento Financeira</title>");
                           out.println("<meta http-equiv=\"Refresh\" content=\"0\">");
                           out.println("</head><body BGCOLOR=\"#CECECE\">");
                           out.println("<h2><center>Processando</center></h2>");
                           try {Thread.sleep(2000);} catch (InterruptedException e) {}
                           // Each step prints a longer row of dots to show progress.
                           out.println("<h1>..........................</h1>");
                           out.close();
                
                      }else{
                            if (controle.equalsIgnoreCase("Passo2")) {
                                sessao.putValue("controle" , "Passo3");
                                out.println("<html><head>");
                                out.println("<title>Importacao Movimento Financeira</title>");
                                out.println("<meta http-equiv=\"Refresh\" content=\"0\">");
                                out.println("</head><body BGCOLOR=\"#CECECE\">");
                                out.println("<h2><center>Processando</center></h2>");
                                try {Thread.sleep(2000);} catch (InterruptedException e) {}
                                out.println("<h1>...................................</h1>");
                                out.close();
                
                           }else{
                                 
                                 if (controle.equalsIgnoreCase("Passo3")) {
                                     // The key is removed before the import runs, so the next
                                     // request starts again from the first page, even if the
                                     // import throws.
                                     sessao.removeValue("controle");
                                     try {
                                         // dataProcessamento is null when no valid date was ever
                                         // stored in this HTTP session.
                                         ProcessoImportacaoMovtoCaixa processo = new ProcessoImportacaoMovtoCaixa(dataProcessamento);
                                         processo.executeTempProcess(null);
                                         
                                         // The process reports failure through getExcecaoOcorrida
                                         // and does not throw it, so a non-null value selects the
                                         // error page.
                                         if (processo.getExcecaoOcorrida() != null) {
                                             
                                             // The three slots are the message key, an empty
                                             // second entry, and the details text built below.
                                             String[] aMensagens = new String[3];
                                             aMensagens[0] = "IMP_MOV_FINANCEIRA_REALIZADA_ERRO";
                                             aMensagens[1] = "";
                                             
                                             // Details are joined by underscores. For example,
                                             // message "x" with stack lines f1 and f2 gives
                                             // "Message:x_StackTrace:_f1_f2_". The message part is
                                             // left out when the message is null.
                                             StringBuffer textoDetalhes = new StringBuffer();
                                             
                                             if (processo.getExcecaoOcorrida().getMessage() != null){
                                                 textoDetalhes.append(new StringBuffer("Message:").append(processo.getExcecaoOcorrida().getMessage()).append("_").toString());
                                             }
                                             
                                             textoDetalhes.append(new StringBuffer("StackTrace:_").toString());
                                             
                                             String[] stackTrace = ExcecaoP2k.getStackTraceComoString(processo.getExcecaoOcorrida());
                                             for (int i = 0; i < stackTrace.length; i++) {
                                                 textoDetalhes.append(stackTrace[i]);
                                                 textoDetalhes.append("_");
                                             }
                                             String descricaoDetalhes = textoDetalhes.toString();
                                             aMensagens[2] = descricaoDetalhes;
                                             
                                             // Only the first two flags are set. The third keeps
                                             // Java's default of false.
                                             boolean[] opcoesPagina = new boolean[3];
                                             opcoesPagina[0] = true;
                                             opcoesPagina[1] = true;
                                             out.print(MontadorTemplate.montarTemplateChamaPaginaErro(getServletManager().getParametros(), aMensagens, opcoesPagina, ipConsulta, true, sessaoConsulta));
                                             
                                         } else {
                                             String motivoMensagem = "IMP_MOV_FINANCEIRA_REALIZADA_SUCESSO";
                                             boolean fecharJanela = true;
                                             // The final true asks the success template to close
                                             // the window.
                                             out.print(MontadorTemplate.montarTemplateChamaPaginaSucesso(getServletManager().getParametros(),motivoMensagem,ipConsulta, sessaoConsulta, fecharJanela));
                                         }
                                     } catch (Exception e) {
                                         // Exceptions from building or running the process, or
                                         // from the template builders, land here. The error page
                                         // is then built from the exception itself, with the error
                                         // key passed as the last argument.
                                         e.printStackTrace();
                                         boolean[] opcoesPagina = new boolean[3];
                                         opcoesPagina[0] = true;
                                         opcoesPagina[1] = true;
                                         out.print(MontadorTemplate.montarTemplateChamaPaginaErro(getServletManager().getParametros(), e, opcoesPagina, ipConsulta, true, "IMP_MOV_FINANCEIRA_REALIZADA_ERRO"));
                                     }
                                     // Reached after both the normal path and the catch, so the
                                     // writer is closed either way.
                                     out.close();
                                 }
                            
                           }
                
                      }
                
                }
            
            }catch (Exception e){ 
               // Only prints the stack trace, so the client may get an empty or partial response.
               e.printStackTrace();
            
            }
         
        }
    
        /**
         * Collects request inputs into the HttpSession and then runs one doGet step. Every
         * exception is caught here and only logged, or silently dropped.
         */
        public void processaImportacao(HttpServletRequest req, HttpServletResponse res) {
            String ip = req.getParameter("ipLocal");
            String idSessao = req.getParameter(ServletParametroSP.NA_IDSESSAO);
            HttpSession sessaoHttp = req.getSession(true);
            // Stored because doGet reads them only from the session, including on later refreshes
            // that may not repeat these parameters.
            sessaoHttp.setAttribute("ipConsulta", ip);
            sessaoHttp.setAttribute("sessaoConsulta", idSessao);
            String padraoData = "";
            String sData = "";
            com.fensaro.info.datas.Data data = new com.fensaro.info.datas.Data();
            String erroFecharPagina = "";
            try {
                // getParameter returns null when the parameter is missing. The equalsIgnoreCase
                // call then throws NullPointerException, which the final Throwable catch drops, so
                // doGet never runs and nothing is written.
                erroFecharPagina = req.getParameter("ERRO_FECHAR_PAGINA");
                if (erroFecharPagina.equalsIgnoreCase("true")){
                }
               
                idSessao = req.getParameter(ServletParametroSP.NA_IDSESSAO);
                // If any lookup in this block throws, control jumps to the catch clauses below,
                // which only log, and doGet is skipped.
                padraoData= getServletManager().getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao)).getParametrosInternacionalizacao().getPadraoData();
                String acao= req.getParameter("NA_ACAO");
              
                com.fensaro.services.accessControl.SessaoComponente sessao = getServletManager().getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
                // The date pattern comes from this session's internationalisation settings and is
                // used to parse the "data" parameter.
                padraoData= sessao.getParametrosInternacionalizacao().getPadraoData();
                sData = req.getParameter("data");
                // If "data" is missing or fails to parse, no new date is stored. A date saved by
                // an earlier request in the same HTTP session is still used.
                if(sData!=null){
                    try {
                        data = com.fensaro.info.datas.Data.recuperaData(sData, padraoData);
                        sessaoHttp.setAttribute("dataProcessamento", data);
                    } catch (ExcecaoDataInvalida e) {
                        e.printStackTrace();
                    }
                }
                // Runs exactly one step of the step machine for this request.
                doGet(req,res);
            } catch (ExcecaoObjetoInexistente e) { 
                com.fensaro.util.CSIDebug.println("############## ExcecaoObjetoInexistente");
            } catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
                e.printStackTrace();
            } catch (com.fensaro.services.exceptions.ExcecaoNaoLocal e) {
                
                System.out.println("EXCECAO CHEGOU AQUI");
                e.printStackTrace();
            }  catch (Throwable e) {
               
            }
            // Logged on every path, because all exceptions are caught above.
            CSIDebug.println("ServletManagerSP::consultaMovFinanceiraR::CHEGUEI NO FINAL DO METODO !!");
        }
       
}
