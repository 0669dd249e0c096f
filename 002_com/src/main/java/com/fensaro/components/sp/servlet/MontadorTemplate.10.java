/*
 * Builds HTML pages from template files under Constants.htmlPath. Each method replaces #TOKEN#
 * placeholders through Library.getFileListReplace, using two parallel arrays of placeholder codes
 * and values. The users applet page turns several constant vectors into code/description arrays
 * and writes them as applet parameter blocks, in one format when tipoBrowser is "NS" and in the
 * other for any other value. The two report button pages first resolve the session from idSessao,
 * then load localized button labels for that session, then fill the template along with a status
 * bar. A missing template file becomes ExcecaoServlet "SRV_001", and a missing session, parameter
 * or label becomes EX23, EX24 or EX25.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

/**
 * Builds the HTML templates for the users applet, the warning page and the report send buttons,
 * filling placeholders with parameter blocks for each browser type.
 */
public class MontadorTemplate {

   /**
    * Método que monta a página de configuração do APPLET referente aos USUÁRIOS.
    * @param idSessao identificador da sessão
    * @param codigos códigos das constantes
    * @param ctes coleção de constantes
    * @param params parâmetros gerais
    * @param acessos array de acessos
    * @param nomeLoja
    * @param nomeUsuario
    * @param codigoUsuario
    * @param formatoNumero
    * @param localPadraoSistema
    * @param codigosLojas
    * @param descricoesLojas
    * @param ctesTiposSeparadores
    * @param ctesTiposFormatosData
    * @param ctesTiposFormatosHora
    * @param ctesTiposLocalidadeLingua
    * @param ctesTiposParametrosInternacionalizacao
    * @param tipoBrowser "NS" - Netscape; outro valor - IExplorer
    * @return template formatado
    */
   public static String montarTemplateAppletUsuarios(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos,
                                                     String nomeLoja, String nomeUsuario, String codigoUsuario, String formatoNumero,
                                                     String localPadraoSistema, String[] codigosLojas, String[] descricoesLojas,
                                                     ColecaoConstante ctesTiposSeparadores, java.util.Vector ctesTiposFormatosData,
                                                     java.util.Vector ctesTiposFormatosHora, java.util.Vector ctesTiposLocalidadeLingua,
                                                     java.util.Vector ctesTiposParametrosInternacionalizacao, String tipoBrowser,
                                                     String ip, String sessaoTomcat) throws ExcecaoServlet {
      //Aqui inicia a montagem do template
      StringBuffer stBuffer = new StringBuffer();
      // Shared write index for the four copy loops below; it is reset to 0 before each loop so
      // each pair of arrays is filled from position 0.
      int i=0;

      // Full path of the applet page template; it is read only at the end and is also passed into
      // the SRV_001 exception if the file is missing.
      String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
      String ipServidorSP="";
      String portaServidorSP="";
      String url = ServletParametroSP.URLBASE;
      // Reads the SP server address and port before any parameter is built; if either description
      // is missing the method stops with EX24 and no template is read.
      try {
         ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
         portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
      }catch(ExcecaoObjetoInexistente e){
         throw new ExcecaoServlet(e,"EX24","","");
      }

      // Copies each Constante of the vector into parallel code and description arrays sized from
      // the vector, so index k of both refers to the same constant; for example, three date
      // formats fill positions 0 to 2 of both arrays. An element that is not a Constante fails the
      // cast with ClassCastException.
      java.util.Enumeration enumer = ctesTiposFormatosData.elements();
      String [] codFormatosData = new String[ctesTiposFormatosData.size()];
      String [] descFormatosData = new String[ctesTiposFormatosData.size()];
      while (enumer.hasMoreElements()){
         Constante cte = (Constante)enumer.nextElement();
         codFormatosData[i] = cte.getCodigo();
         descFormatosData[i] = cte.getDescricao();
         i++;
      }

      i=0;
      enumer = ctesTiposFormatosHora.elements();
      String [] codFormatosHora = new String[ctesTiposFormatosHora.size()];
      String [] descFormatosHora = new String[ctesTiposFormatosHora.size()];
      while (enumer.hasMoreElements()){
         Constante cte = (Constante)enumer.nextElement();
         codFormatosHora[i] = cte.getCodigo();
         descFormatosHora[i] = cte.getDescricao();
         i++;
      }

      // Same copy pattern as the two loops above; it depends on i being reset here, or writes
      // would start past the end of the new arrays.
      i=0;
      enumer = ctesTiposLocalidadeLingua.elements();
      String [] codLocalidadeLingua = new String[ctesTiposLocalidadeLingua.size()];
      String [] descLocalidadeLingua = new String[ctesTiposLocalidadeLingua.size()];
      while (enumer.hasMoreElements()){
         Constante cte = (Constante)enumer.nextElement();
         codLocalidadeLingua[i] = cte.getCodigo();
         descLocalidadeLingua[i] = cte.getDescricao();
         i++;
      }

      i=0;
      enumer = ctesTiposParametrosInternacionalizacao.elements();
      String [] codParametrosInternacionalizacao = new String[ctesTiposParametrosInternacionalizacao.size()];
      String [] descParametrosInternacionalizacao = new String[ctesTiposParametrosInternacionalizacao.size()];
      while (enumer.hasMoreElements()){
         Constante cte = (Constante)enumer.nextElement();
         codParametrosInternacionalizacao[i] = cte.getCodigo();
         descParametrosInternacionalizacao[i] = cte.getDescricao();
         i++;
      }
      // Both buffers start empty and only one is filled below, so the placeholder for the other
      // browser is replaced by an empty string.
      StringBuffer paramsIE = new StringBuffer("");
      StringBuffer paramsNS = new StringBuffer("");

         // Exact, case-sensitive match: only "NS" selects this branch, and any other value (for
         // example "ns" or "IE") goes to the else branch; a null tipoBrowser throws
         // NullPointerException.
         if (tipoBrowser.equals("NS")){
            // Assigned rather than appended, so the buffer returned by the first call becomes the
            // accumulator for every later append.
            paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
            paramsNS.append(criarParamsNS(codigos,ctes));
            paramsNS.append(criarParamGeralNS("QUANT_LOJAS", String.valueOf(codigosLojas.length)));
            paramsNS.append(criarParamsGeralNS("PARAM_COD_LOJA", codigosLojas));
            paramsNS.append(criarParamsGeralNS("PARAM_DESC_LOJA", descricoesLojas));
            // Each QUANT_ count is written just before its code and description lists and is taken
            // from the same collection, so the count always matches the number of entries emitted.
            paramsNS.append(criarParamGeralNS("QUANT_SEPARADORES", String.valueOf(ctesTiposSeparadores.tamanho())));
            paramsNS.append(criarParamsNS("PARAM_COD_SEPARADOR", "PARAM_DESC_SEPARADOR", ctesTiposSeparadores));
            paramsNS.append(criarParamGeralNS("QUANT_FORMATOS_DATA", String.valueOf(ctesTiposFormatosData.size())));
            paramsNS.append(criarParamsGeralNS("PARAM_COD_FORMATOS_DATA", codFormatosData));
            paramsNS.append(criarParamsGeralNS("PARAM_DESC_FORMATOS_DATA", descFormatosData));
            paramsNS.append(criarParamGeralNS("QUANT_FORMATOS_HORA", String.valueOf(ctesTiposFormatosHora.size())));
            paramsNS.append(criarParamsGeralNS("PARAM_COD_FORMATOS_HORA", codFormatosHora));
            paramsNS.append(criarParamsGeralNS("PARAM_DESC_FORMATOS_HORA", descFormatosHora));
            paramsNS.append(criarParamGeralNS("QUANT_LOCAL", String.valueOf(ctesTiposLocalidadeLingua.size())));
            paramsNS.append(criarParamsGeralNS("PARAM_COD_LOCAL", codLocalidadeLingua));
            paramsNS.append(criarParamsGeralNS("PARAM_DESC_LOCAL", descLocalidadeLingua));
            paramsNS.append(criarParamGeralNS("QUANT_INTERNAC", String.valueOf(ctesTiposParametrosInternacionalizacao.size())));
            paramsNS.append(criarParamsGeralNS("PARAM_COD_INTERNAC", codParametrosInternacionalizacao));
            paramsNS.append(criarParamsGeralNS("PARAM_DESC_INTERNAC", descParametrosInternacionalizacao));
            // acessos needs at least four elements; indexes 0 to 3 are sent as ACESSO_INC,
            // ACESSO_ALT, ACESSO_EXC and ACESSO_BUS as "true" or "false" strings, and a shorter
            // array throws ArrayIndexOutOfBoundsException.
            paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
            paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
            paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
            paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
            paramsNS.append(criarParamGeralNS("FORMATO_NUMERO", formatoNumero));
            paramsNS.append(criarParamGeralNS("LOCAL_PADRAO", localPadraoSistema));
            paramsNS.append(criarParamGeralNS("CODIGO_USUARIO", codigoUsuario));
            paramsNS.append(criarParamGeralNS("SESSAO_TOMCAT", sessaoTomcat));
         } else {
            // Same parameters in the same order as the NS branch, built with the IE helpers; a
            // parameter added to one branch must also be added to the other.
            paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
            paramsIE.append(criarParamsIE(codigos,ctes));
            paramsIE.append(criarParamGeralIE("QUANT_LOJAS", String.valueOf(codigosLojas.length)));
            paramsIE.append(criarParamsGeralIE("PARAM_COD_LOJA", codigosLojas));
            paramsIE.append(criarParamsGeralIE("PARAM_DESC_LOJA", descricoesLojas));
            paramsIE.append(criarParamGeralIE("QUANT_SEPARADORES", String.valueOf(ctesTiposSeparadores.tamanho())));
            paramsIE.append(criarParamsIE("PARAM_COD_SEPARADOR", "PARAM_DESC_SEPARADOR", ctesTiposSeparadores));
            paramsIE.append(criarParamGeralIE("QUANT_FORMATOS_DATA", String.valueOf(ctesTiposFormatosData.size())));
            paramsIE.append(criarParamsGeralIE("PARAM_COD_FORMATOS_DATA", codFormatosData));
            paramsIE.append(criarParamsGeralIE("PARAM_DESC_FORMATOS_DATA", descFormatosData));
            paramsIE.append(criarParamGeralIE("QUANT_FORMATOS_HORA", String.valueOf(ctesTiposFormatosHora.size())));
            paramsIE.append(criarParamsGeralIE("PARAM_COD_FORMATOS_HORA", codFormatosHora));
            paramsIE.append(criarParamsGeralIE("PARAM_DESC_FORMATOS_HORA", descFormatosHora));
            paramsIE.append(criarParamGeralIE("QUANT_LOCAL", String.valueOf(ctesTiposLocalidadeLingua.size())));
            paramsIE.append(criarParamsGeralIE("PARAM_COD_LOCAL", codLocalidadeLingua));
            paramsIE.append(criarParamsGeralIE("PARAM_DESC_LOCAL", descLocalidadeLingua));
            paramsIE.append(criarParamGeralIE("QUANT_INTERNAC", String.valueOf(ctesTiposParametrosInternacionalizacao.size())));
            paramsIE.append(criarParamsGeralIE("PARAM_COD_INTERNAC", codParametrosInternacionalizacao));
            paramsIE.append(criarParamsGeralIE("PARAM_DESC_INTERNAC", descParametrosInternacionalizacao));
            paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
            paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
            paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
            paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
            paramsIE.append(criarParamGeralIE("FORMATO_NUMERO", formatoNumero));
            paramsIE.append(criarParamGeralIE("LOCAL_PADRAO", localPadraoSistema));
            paramsIE.append(criarParamGeralIE("CODIGO_USUARIO", codigoUsuario));
            paramsIE.append(criarParamGeralIE("SESSAO_TOMCAT", sessaoTomcat));
         }
         // Placeholder k in this array is replaced by entry k of paramVALUE; both have 17 entries,
         // and they must stay the same length and in the same order.
         String[] paramCODE = {"#TELA_SP_APPLET#","#TELA_JAR#","#IDSESSAO#","#IP#","#PORTA#",
                               "#IP_SP#","#PORTA_SPSERVER#","#ICONE#",
                               "#FORMATO_DATA#","#SEPARADOR_DECIMAL#","#SEPARADOR_GRUPO#",
                               "#SIMBOLO_MOEDA#","#PARAMS_IE#","#PARAMS_NS#","#NOME_LOJA#",
                               "#NOME_USUARIO#","#URL#"};
         // params must hold at least five entries: params[0] to params[4] fill #ICONE#,
         // #FORMATO_DATA#, #SEPARADOR_DECIMAL#, #SEPARADOR_GRUPO# and #SIMBOLO_MOEDA#. The
         // caller's ip fills #IP#, while the address read from ParametrosGerais fills #IP_SP#.
         String [] paramVALUE = {"com.fensaro.components.sp.applet.AppletUsuarios",
                                 "AppletUsuarios.jar, /jars/jce_1_2_1.jar, /jars/sunjce_provider.jar",
                                 idSessao,ip,
                                 ServletParametroSP.PORTA,ipServidorSP,
                                 portaServidorSP,params[0],
                                 params[1],params[2],params[3],
                                 params[4],paramsIE.toString(),paramsNS.toString(),
                                 nomeLoja,nomeUsuario,url};
         try{
            // Only FileNotFoundException is converted here; the template text with every
            // placeholder replaced is appended to the result buffer.
            String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
            stBuffer.append(html);
         } catch(FileNotFoundException e){
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
         }
         CSIDebug.println("MontadorTemplate -> montarTemplateAppletUsuarios -> fim");
         return stBuffer.toString();
   }

   /**
    * Método que monta a página do aviso.
    * @param mensagens array de mensagens
    * @param ip IP
    * @return template formatado
    */
   public static String montarTemplateAviso(String[] mensagens, String ip) throws ExcecaoServlet {
      // Delegates to the wrapper, passing the warning-screen figure constant and the literal
      // string "false" along with the messages and IP.
      return montarTemplateAviso_Wrapper(mensagens, ip, ServletParametroSP.FIG_TELAAVISO, "false");
   }

   /**
    * Método que monta o botão "Enviar Relatório por E-mail".
    * @param parametro parâmetros do cliente
    * @param idSessao identificador da sessão
    * @param ip IP
    * @return template formatado
    */
   public static String montarTemplateBtnEnviaRelatEmail(ParametrosClient parametro, String idSessao, String ip)
          throws ExcecaoServlet,ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD,
                 ExcecaoEventoNaoAutorizado {
      CSIDebug.println("MontadorTemplate::montarTemplateBtnEnviaRelatEmail->inicio",2);

      //Aqui inicia a montagem do template
      StringBuffer stBuffer = new StringBuffer();

      // Path of the e-mail button template, built in the same way as the other pages.
      String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELABTNENVIARELATEMAIL).toString();

      SessaoComponente sessao = null;
      // The session must be resolved first because the labels below are fetched for it. An unknown
      // idSessao becomes EX23, and other exceptions from the access-control client propagate as
      // declared.
      try{
          sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
      }catch(ExcecaoObjetoInexistente erro){
          throw new ExcecaoServlet(erro,"EX23","","");
      }
      CSIDebug.println("montarTemplateBtnEnviaRelatEmail->Pega constantes de internacionalização",2);
      // The two codes below are looked up in one getMsgs call; the returned collection is then
      // searched by the same codes.
      String [] codigosInternacionalizacao  = new String[2];

      String lblBtnEnviar = "";
      String lblBtnCancelar = "";

      codigosInternacionalizacao[0]="ERM_LBL_BTN_ENVIAR";
      codigosInternacionalizacao[1]="ERM_LBL_BTN_CANCELAR";

      // Exceptions from getMsgs are not caught here and reach the caller as the declared types.
      ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);

      try {
         CSIDebug.println("montarTemplateBtnEnviaRelatEmail->Tentando pegar as contantes de inicializacao",2);

         // If either label is absent from the collection, the stack trace is printed and the
         // method stops with EX25, so the page is never built with an empty label.
         lblBtnEnviar       = cte.busca("ERM_LBL_BTN_ENVIAR");
         lblBtnCancelar     = cte.busca("ERM_LBL_BTN_CANCELAR");

      } catch (ExcecaoObjetoInexistente erro){

         CSIDebug.println("montarTemplateBtnEnviaRelatEmail->Erro_busca_contantes",2);

         erro.printStackTrace();
         throw new ExcecaoServlet(erro,"EX25","","");
      }

      CSIDebug.println("montarTemplateBtnEnviaRelatEmail->Seta constantes da pagina",2);

      // Twelve placeholders paired by position with paramVALUE. The four ERM_ placeholders receive
      // their own names as literal text, so the template's element names match these codes.
      String[] paramCODE = {"#BACK_P2K#","#IP#","#PORTA#","#NA_IDSESSAO#","#IDSESSAO#","#LABEL_BTN_ENVIAR#",
                            "#LABEL_BTN_CANCELAR#","#ERM_BTN_ENVIAR#","#ERM_BTN_CANCELAR#","#ERM_EDIT_ASSUNTO_EMAIL#",
                            "#ERM_EDIT_MENSAGEM_EMAIL#","#STATUS_BAR#"};
      // criarStatusBarHTML runs while this array is built, before the template file is read, so
      // its failures occur even when the template exists.
      String [] paramVALUE = {ServletParametroSP.BACK_P2K,ip,ServletParametroSP.PORTA,ServletParametroSP.NA_IDSESSAO,idSessao,lblBtnEnviar,
                              lblBtnCancelar,"ERM_BTN_ENVIAR","ERM_BTN_CANCELAR","ERM_EDIT_ASSUNTO_EMAIL",
                              "ERM_EDIT_MENSAGEM_EMAIL",criarStatusBarHTML(parametro,idSessao)};

      try{

         // Reads the template and replaces each placeholder; a missing file becomes SRV_001 with
         // the template path.
         String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
         stBuffer.append(html);

      } catch(FileNotFoundException e){
         throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
      }
      CSIDebug.println("Montador Template -> Saindo com sucesso...",2);
      return stBuffer.toString();

   }

   /**
    * Método que monta o botão "Enviar Relatório".
    * @param parametro parâmetros do cliente
    * @param idSessao identificador da sessão
    * @param ip IP
    * @param camposHidden campos no formato hidden
    * @return template formatado
    */
   public static String montarTemplateBtnEnviaRelatorio(ParametrosClient parametro, String idSessao, String ip, String camposHidden)
          throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD,
                 ExcecaoEventoNaoAutorizado {
      CSIDebug.println("MontadorTemplate::montarTemplateBtnEnviaRelatorio->inicio",2);
      //Aqui inicia a montagem do template
      StringBuffer stBuffer = new StringBuffer();

      // Path of the report button template; it is resolved separately from the e-mail button page.
      String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELABTNENVIARELATORIO).toString();

      SessaoComponente sessao = null;
      // Same session lookup as the e-mail button page; an unknown idSessao becomes EX23 before any
      // label is fetched.
      try{
          sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
      }catch(ExcecaoObjetoInexistente erro){
          throw new ExcecaoServlet(erro,"EX23","","");
      }

      CSIDebug.println("montarTemplateBtnEnviaRelatorio->Pega constantes de internacionalização",2);
      // Three label codes are fetched in one call. The observation label is loaded even when the
      // observation button is left out below.
      String [] codigosInternacionalizacao  = new String[3];

      String lblBtnEmail = "";
      String lblBtnSair  = "";
      String lblBtnObs   = "";

      codigosInternacionalizacao[0] = "ERM_LBL_BTN_EMAIL";
      codigosInternacionalizacao[1] = "ERM_LBL_BTN_SAIR";
      codigosInternacionalizacao[2] = "ERM_LBL_BTN_OBS";

      ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);

      try {
         CSIDebug.println("montarTemplateBtnEnviaRelatorio->Tentando pegar as contantes de inicializacao",2);

         // Any of the three labels missing makes the method print the stack trace and stop with
         // EX25.
         lblBtnEmail = cte.busca("ERM_LBL_BTN_EMAIL");
         lblBtnSair  = cte.busca("ERM_LBL_BTN_SAIR");
         lblBtnObs   = cte.busca("ERM_LBL_BTN_OBS");

      } catch (ExcecaoObjetoInexistente erro){

         CSIDebug.println("montarTemplateBtnEnviaRelatorio->Erro_busca_contantes",2);
         erro.printStackTrace();
         throw new ExcecaoServlet(erro,"EX25","","");
      }

      CSIDebug.println("montarTemplateBtnEnviaRelatorio->Seta constantes da pagina",2);

      // Stays empty unless the marker below is found, so #BOTAO_INSERIR_OBSERVACAO# is then
      // replaced with nothing.
      String botaoInserirObs = "";
      // indexOf must be greater than 0, so the marker counts only when it starts at position 1 or
      // later; a camposHidden that begins with "SPMn6.2" gives index 0 and no button. A null
      // camposHidden throws NullPointerException here.
      if(camposHidden.indexOf("SPMn6.2") > 0){
         // Button labelled with the fetched observation text and named ERM_BTN_OBS; on click it
         // calls the page's insereObservacao() script function.
         botaoInserirObs = new StringBuffer().append("<INPUT TYPE=\"button\"  VALUE=\"").append(lblBtnObs).append("\"").
                                              append("   NAME=\"").append("ERM_BTN_OBS").append("\"").
                                              append("   TABINDEX=\"1\" ONCLICK=\"javascript:insereObservacao();\">").toString();
      }

      // Fourteen placeholders paired by position with paramVALUE. camposHidden is inserted as
      // given, and both servlet addresses come from ServletParametroSP constants.
      String[] paramCODE = {"#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#LABEL_BTN_EMAIL#",
                            "#LABEL_BTN_SAIR#", "#CAMPOS_HIDDEN#", "#ERM_BTN_EMAIL#", "#ERM_BTN_SAIR#",
                            "#CONS_FRAMES_RELAT_EMAIL_SERVLET#","#STATUS_BAR#",
                             "#CONS_FRAMES_RELAT_OBSERVACAO_SERVLET#","#BOTAO_INSERIR_OBSERVACAO#"};
      // The status bar is built here through criarStatusBarHTML, before the template file is read,
      // as in the e-mail button page.
      String[] paramVALUE = {ServletParametroSP.BACK_P2K,ip,ServletParametroSP.PORTA,ServletParametroSP.NA_IDSESSAO,idSessao,lblBtnEmail,
                             lblBtnSair,camposHidden, "ERM_BTN_EMAIL", "ERM_BTN_SAIR",
                             ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,criarStatusBarHTML(parametro,idSessao),
                             ServletParametroSP.SERVLET_RELATORIO_OBSERVACAO,botaoInserirObs};

      try{
         // Only FileNotFoundException is converted, to SRV_001 with the template path; the filled
         // HTML is returned as the method result.
         String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
         stBuffer.append(html);
      } catch(FileNotFoundException e){
         throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
      }
      CSIDebug.println("Montador Template -> Saindo com sucesso...",2);
      return stBuffer.toString();
   }

}
