/*
 * Renders the page for looking up a store's days by closing status. The method first resolves the
 * session and loads the translated labels. When the request carries DAF_OPERACAO, it validates the
 * submitted date range and asks the operational-routines client for the days in that range,
 * turning each returned day into an HTML table row. Each row's link calls the page's JavaScript
 * acao with the row's operation, the store code encoded by escaparTextoJavaScript, and the
 * formatted date. An optional error triple is translated, then labels, field names, the table and
 * the message are put into the HTML template through two arrays paired by position. Nothing is
 * kept between calls; all state lives in locals of the one public method.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.processos.fechamentoDia.ProcessoFechamentoDia;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds only static helpers; the public method returns the finished HTML as a String and leaves
 * writing it to the response to its caller.
 */
public class MontadorTemplate {
  /**
   * Builds the HTML page that lists open and closed days, filling the template with the query
   * results and any error message.
   */
  public static String montarTemplateConsultaDiasAbertosFechados(
    HttpServletRequest request,
    ParametrosClient parametro,
    String idSessao,
    String msgErro[],
    String ip)
    throws
      ExcecaoServlet,
      ExcecaoComunicacaoComServidor,
      ExcecaoObjetoInexistente,
      ExcecaoErroCAD,
      ExcecaoEventoNaoAutorizado,
      ExcecaoNaoLocal {
    CSIDebug.println(
      "MontadorTemplate:montarTemplateConsultaDiasAbertosFechados -> inicio");
    StringBuffer stBuffer = new StringBuffer();
    // The template path is the configured HTML directory followed by this screen's file name; if
    // that file is missing, the error appears only at the final substitution step, as SRV_001.
    String template =
      new StringBuffer()
        .append(Constants.htmlPath)
        .append(ServletParametroSP.TELA_DADOS_DIAS_ABERTOS_FECHADOS)
        .toString();

    CSIDebug.println(
      new StringBuffer()
        .append("MontadorTemplate:montarTemplateConsultaDiasAbertosFechados -> Template ")
        .append(template)
        .toString());

    //indica se mostra a mensagem de erro no template
    boolean mostraMsgErro = false;

    //nome do arquivo para montar a tela
    String arquivo = "";

    // operacao holds the action of the row being built, for its link; after the loop it still
    // holds the last row's action, which is sent to #DAF_VALOR_ACAO#.
    String operacao = "";
    String sData = "";
    String sDataInicial = "";
    String sDataFinal = "";
    String sAcao = "";
    String sLinha = "";
    String sTabelaResultados = "";
    String codigoLoja = "";
    String mensagemErro = "";
    String mensagemDetalhes = "";
    String mensagemSucesso = "";

    Data dataInicial = new Data();
    Data dataFinal = new Data();

    ArrayList lista = new ArrayList();
    Iterator it = null;

    SessaoComponente sessao = null;
    //pego a sessao
    try {
      // Every later step depends on this session: it chooses the language of the labels and
      // messages, supplies the date pattern and gives the user key. An unknown session id stops
      // the page at once with ExcecaoServlet EX23.
      sessao =
        parametro.getClienteControleAcesso().buscaSessao(
          new ChaveString(idSessao));
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println(
        "MontadorTemplate::montarTempla,teConsultaDiasAbertosFechados->Erro_busca_sessao",
        3);
      throw new ExcecaoServlet(erro, "EX23", "", "");
    }

    // The array length must match the thirteen codes assigned below; each code is then read back
    // by name from the returned collection, so adding a label means growing the array too.
    String[] codigosInternacionalizacao = new String[13];
    String lbSituacao = "";
    String lbData = "";
    String lbAcao = "";
    String lbBtnOk = "";
    String lbBtnMostrarDetalhes = "";
    String lbBtnEsconderDetalhes = "";
    String situacaoAberto = "";
    String situacaoFechado = "";
    String situacaoRestricao = "";
    String acaoFechar = "";
    String acaoRestricao = "";
    String lblLoja = "";
    String tituloPagFechamentoDia = "";

    //seta todos os codigos para buscar mensagens e constantes
    codigosInternacionalizacao[0] = "DAF_LBL_SITUACAO";
    codigosInternacionalizacao[1] = "DAF_LBL_DATA";
    codigosInternacionalizacao[2] = "DAF_LBL_ACAO";
    codigosInternacionalizacao[3] = "BTN_OK";
    codigosInternacionalizacao[4] = "BTN_MOSTRAR_DETALHES";
    codigosInternacionalizacao[5] = "BTN_ESCONDER_DETALHES";
    codigosInternacionalizacao[6] = "DAF_SITUACAO_ABERTO";
    codigosInternacionalizacao[7] = "DAF_SITUACAO_FECHADO";
    codigosInternacionalizacao[8] = "DAF_SITUACAO_RESTRICAO";
    codigosInternacionalizacao[9] = "DAF_ACAO_FECHAR";
    codigosInternacionalizacao[10] = "DAF_ACAO_RESTRICAO";
    codigosInternacionalizacao[11] = "LOJA";
    codigosInternacionalizacao[12] = "ROFD_MSG_TITULO";

    //busca todos os codigos
    ColecaoConstante cte =
      parametro.getMsgs(
        codigosInternacionalizacao,
        sessao);
    // A single missing label aborts the whole page with EX25 instead of rendering with a blank
    // caption.
    try {
      lbSituacao = cte.busca("DAF_LBL_SITUACAO");
      lbData = cte.busca("DAF_LBL_DATA");
      lbAcao = cte.busca("DAF_LBL_ACAO");
      lbBtnOk = cte.busca("BTN_OK");
      lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
      lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
      situacaoAberto = cte.busca("DAF_SITUACAO_ABERTO");
      situacaoFechado = cte.busca("DAF_SITUACAO_FECHADO");
      situacaoRestricao = cte.busca("DAF_SITUACAO_RESTRICAO");
      acaoFechar = cte.busca("DAF_ACAO_FECHAR");
      acaoRestricao = cte.busca("DAF_ACAO_RESTRICAO");
      lblLoja = cte.busca("LOJA");
      tituloPagFechamentoDia = cte.busca("ROFD_MSG_TITULO");
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println(
        "MontadorTemplate::montarTemplateConsultaDiasAbertosFechados->Erro_busca_contantes",
        3);
      erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }

    boolean primeiraVez = true;

    // DAF_OPERACAO is absent on the first visit, so only the empty form is rendered; any value,
    // even an empty string, makes the page run the query.
    String sOperacao = request.getParameter("DAF_OPERACAO");
    CSIDebug.println(
      new StringBuffer()
        .append("MontadorTemplate::montarTemplateConsultaDiasAbertosFechados->OPERACAO:")
        .append(sOperacao)
        .toString());

    //se não é a primeira vez procura dados para a consulta
    if (sOperacao != null) {
      primeiraVez = false;
    }

    if (!primeiraVez) {

      //preparando a consulta

      //tipo de consulta
      String sTipoConsulta = request.getParameter("DAF_OPCAO");
      // codigoLoja is null when the parameter is missing; the escaper then returns null and
      // StringBuffer writes the text null into each link.
      codigoLoja = request.getParameter("DAF_CODIGO_LOJA");

      sDataInicial = request.getParameter("DAF_NAME_DATA_INICIAL");
      sDataFinal = request.getParameter("DAF_NAME_DATA_FINAL");

      CSIDebug.println(
        new StringBuffer()
          .append("MontadorTemplate::montarTemplateConsultaDiasAbertosFechados->Data Inicial => ")
          .append(sDataInicial)
          .toString());
      CSIDebug.println(
        new StringBuffer()
          .append("MontadorTemplate::montarTemplateConsultaDiasAbertosFechados->Data Final => ")
          .append(sDataFinal)
          .toString());

      // Dates are parsed with the session's locale pattern, so the form must submit them in that
      // same pattern.
      String padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();

      CSIDebug.println(
        new StringBuffer()
          .append("MontadorTemplate::montarTemplateConsultaDiasAbertosFechados->Padrao da data")
          .append(padraoData)
          .toString());
      // A date that fails to parse is only logged. The variable keeps its earlier value, a default
      // Data for both, or the parsed start date when only the end date fails, and the checks and
      // query below still run with it.
      try {
        dataInicial = Data.recuperaData(sDataInicial, padraoData);
        dataFinal = Data.recuperaData(sDataFinal, padraoData);

        CSIDebug.println(
          new StringBuffer()
            .append("MontadorTemplate::montarTemplateConsultaDiasAbertosFechados->Data Inicial Convertida: ")
            .append(dataInicial)
            .toString());
        CSIDebug.println(
          new StringBuffer()
            .append("MontadorTemplate::montarTemplateConsultaDiasAbertosFechados->Data Final Convertida: ")
            .append(dataFinal)
            .toString());

      } catch (ExcecaoDataInvalida e) {
        CSIDebug.println(
          "MontadorTemplate::montarTemplateConsultaDiasAbertosFechados->Erro_busca_contantes",
          3);
        e.printStackTrace();
      }
      
      // The three range checks run outside the try block below, so their ExcecaoNaoLocal, with
      // codes DAF001, DAF002 or DAF003, goes straight to the caller and no rows are built.
      Data dataCorrente = new Data();
      
      if ( dataCorrente.depois(dataInicial) ) {
        CSIDebug.println(
          "MontadorTemplate::montarTemplateConsultaDiasAbertosFechados-> " +
          "DATA INICIAL MAIOR QUE A DATA CORRENTE");

        throw new ExcecaoNaoLocal( new ExcecaoLocal("DAF001","","")
        );
        
      }

      if ( dataCorrente.depois(dataFinal) ) {
        CSIDebug.println(
          "MontadorTemplate::montarTemplateConsultaDiasAbertosFechados-> " +
          "DATA FINAL MAIOR QUE A DATA CORRENTE");

        throw new ExcecaoNaoLocal( new ExcecaoLocal("DAF002","","")
        );
        
      }
      
      // DAF003 is raised when dataFinal.depois(dataInicial) is true; its log text repeats the one
      // used for DAF001.
      if ( dataFinal.depois(dataInicial) ) {
        CSIDebug.println(
          "MontadorTemplate::montarTemplateConsultaDiasAbertosFechados-> " +
          "DATA INICIAL MAIOR QUE A DATA CORRENTE");

        throw new ExcecaoNaoLocal( new ExcecaoLocal("DAF003","","")
        );
        
      }
      
      Data data = new Data();
      String situacao = "";

      try {

        CSIDebug.println(
          new StringBuffer()
            .append("MontadorTemplate::montarTemplateConsultaDiasAbertosFechados->sTipoConsulta => ")
            .append(sTipoConsulta)
            .toString());

        // Each list element must be an Object array with a Data at index 0 and a status String at
        // index 1. Any other shape raises ClassCastException, which the generic catch below only
        // logs.
        lista =
          parametro.getClienteRotinasOperacionais().buscaDiasAbertosFechados(
            sTipoConsulta,
            codigoLoja,
            dataInicial,
            dataFinal);

        CSIDebug.println(
          "MontadorTemplate::montarTemplateConsultaDiasAbertosFechados->situacoes recuperadas");
        CSIDebug.println(
          new StringBuffer().append("Tamanho Lista => ").append(lista.size()).toString());

        it = lista.iterator();

        while (it.hasNext()) {
          CSIDebug.println(
            "MontadorTemplate::montarTemplateConsultaDiasAbertosFechados->Entrei no Iterator");

          Object obj[] = (Object[])it.next();

          data = (Data)obj[0];

          //formata data
          String sDia = String.valueOf(data.getDia());

          // Day and month are zero-padded to two digits while the year is appended as returned.
          // For example, day 7 and month 9 give 07/09/ followed by getAno, and this text is both
          // shown in the cell and passed to acao.
          if (sDia.length() == 1) {
            sDia = new StringBuffer().append("0").append(sDia).toString();
          }

          String sMes = String.valueOf(data.getMes());

          if (sMes.length() == 1) {
            sMes = new StringBuffer().append("0").append(sMes).toString();
          }

          sData =
            new StringBuffer()
              .append(sDia)
              .append("/")
              .append(sMes)
              .append("/")
              .append(String.valueOf(data.getAno()))
              .toString();

          situacao = (String)obj[1];

          CSIDebug.println("");
          CSIDebug.println(new StringBuffer().append("Data => ").append(sData).toString());
          CSIDebug.println(
            new StringBuffer().append("Situacao => ").append(situacao).toString());
          CSIDebug.println("");

          // Statuses are matched ignoring case. sucesso clears the action but leaves operacao
          // unchanged. A status matching no branch is shown as received, while sAcao and operacao
          // keep the previous row's values, which are still empty for a first row.
          if (situacao.equalsIgnoreCase("sucesso")) {
            situacao = situacaoFechado;
            sAcao = "";

            CSIDebug.println(
              new StringBuffer().append("SUCESSO => ").append(situacao).append(" ").append(
                sAcao).toString());

          } else if (situacao.equalsIgnoreCase("sucesso_com_restricao")) {
            situacao = situacaoRestricao;
            sAcao = acaoRestricao;

            CSIDebug.println(
              new StringBuffer().append("RESTRICAO => ").append(situacao).append(" ").append(
                sAcao).toString());

            operacao = "restricao";

          } else if ((situacao.equalsIgnoreCase("insucesso"))
            || (situacao.equalsIgnoreCase("emAndamento"))) {
            situacao = situacaoAberto;
            sAcao = acaoFechar;
            operacao = "fechar";

            CSIDebug.println(
              new StringBuffer().append("INSUCESSO => ").append(situacao).append(" ").append(
                sAcao).toString());
          }

          // Each row has three cells, built by appending to sLinha: the date, the translated
          // status, and a link whose text is the action label. The accumulated rows become
          // sTabelaResultados.
          sLinha = new StringBuffer().append(sLinha).append("<TR CENTER>").toString();
          sLinha =
            new StringBuffer()
              .append(sLinha)
              .append(
                "<TD bgcolor=#FFFFFF><FONT face=Verdana,Arial,Helvetica size=2 color=#000000>")
              .append(sData)
              .append("</TD>")
              .toString();
          sLinha =
            new StringBuffer()
              .append(sLinha)
              .append(
                "<TD bgcolor=#FFFFFF><FONT face=Verdana,Arial,Helvetica size=2 color=#000000>")
              .append(situacao)
              .append("</TD>")
              .toString();
          // The link calls acao(operacao, store code, date) with each argument in single quotes.
          // Only the store code comes from the request, so it alone passes through
          // escaparTextoJavaScript; operacao is one of the fixed literals and sData holds only
          // digits and slashes.
          sLinha =
            new StringBuffer()
              .append(sLinha)
              .append("<TD bgcolor=#FFFFFF><a href=\"javascript:acao('")
              .append(operacao)
              .append("'")
              .append(",")
              .append("'")
              .append(escaparTextoJavaScript(codigoLoja))
              .append("'")
              .append(",")
              .append("'")
              .append(sData)
              .append("');\"><FONT face=Verdana,Arial,Helvetica size=2 color=#000000>")
              .append(sAcao)
              .append("</TD>")
              .toString();
          sLinha = new StringBuffer().append(sLinha).append("</TR>").toString();

        }

      } catch (ExcecaoErroCAD erro) {
        // CAD, server-communication and non-local exceptions are rethrown unchanged after logging,
        // so the caller receives the original exception.
        CSIDebug.println(
          "MontadorTemplate::montarTemplateConsultaDiasAbertosFechados-> levantou excecao erro CAD",
          3);
        throw erro;

      } catch (ExcecaoComunicacaoComServidor ecs) {
        CSIDebug.println(
          "MontadorTemplate::montarTemplateConsultaDiasAbertosFechados-> levantou excecao comunicacao com o servidor",
          3);
        throw ecs;

      } catch (ExcecaoNaoLocal enl) {
        CSIDebug.println(
          "MontadorTemplate::montarTemplateConsultaDiasAbertosFechados-> levantou excecao nao local",
          3);
        throw enl;

      } catch (Exception e) {
        // Any other failure, such as a null status or a cast error, is logged and swallowed. The
        // page still renders, showing the rows built before the failure.
        CSIDebug.println(
          "MontadorTemplate::montarTemplateConsultaDiasAbertosFechados-> levantou excecao",
          3);
        e.printStackTrace();
      }
    }

    // When given, msgErro must have at least three entries: [0] a message code looked up for the
    // session, [1] text appended to the translated message, and [2] the details shown separately.
    // A code that cannot be found aborts with EX25, and a null [1] appends the text null.
    if (msgErro != null) {

      CSIDebug.println(
        new StringBuffer()
          .append("MontadorTemplate:montarTemplateConsultaDiasAbertosFechados -> msgErro[0] => ")
          .append(msgErro[0])
          .toString());

      mostraMsgErro = true;

      String[] codigosInternacionalizacaoErro = new String[1];

      //seta o codigo do parametro recebido para buscar a mensagem
      codigosInternacionalizacaoErro[0] = msgErro[0];

      ColecaoConstante cteErro =
        parametro.getMsgs(
          5,
          codigosInternacionalizacaoErro,
          sessao);

      try {

        System.out.println(
          new StringBuffer().append("Codigo => ").append(msgErro[0]).toString());
        mensagemErro = cteErro.busca(msgErro[0]);
        mensagemErro = new StringBuffer().append(mensagemErro).append(msgErro[1]).toString();
        mensagemDetalhes = msgErro[2];
      } catch (ExcecaoObjetoInexistente erro) {
        CSIDebug.println(
          "MontadorTemplate::montarTemplateConsultaDiasAbertosFechados->Erro_busca_contantes",
          3);
        throw new ExcecaoServlet(erro, "EX25", "", "");
      }
    }

    // On a first visit, or when the query returns nothing, the table placeholder is replaced with
    // an empty string.
    sTabelaResultados = sLinha;

    String chaveUsuario = sessao.getChaveUsuario().toString();
    String tempoAcompanhamento = "2000";

    CSIDebug.println(
      "MontadorTemplate::montarTemplateConsultaDiasAbertosFechados->Seta constantes");

    // paramCODE and paramVALUE are paired by position, with 54 entries each. Adding or removing a
    // placeholder means editing both arrays at the same index; otherwise every later placeholder
    // receives its neighbour's value.
    String[] paramCODE =
      new String[] {
        "#BACK_P2K#",
        "#IP#",
        "#PORTA#",
        "#NA_IDSESSAO#",
        "#IDSESSAO#",
        "#DAF_LBL_SITUACAO#",
        "#DAF_LBL_DATA#",
        "#DAF_LBL_ACAO#",
        "#DAF_OPERACAO#",
        "#DAF_VALOR_OPERACAO#",
        "#DAF_CODIGO_LOJA#",
        "#DAF_DATA#",
        "#DAF_MOSTRA_ERRO#",
        "#SERVLETERRO#",
        "#MENSAGEM_ERRO#",
        "#DAF_MSG_SUCESSO_ALTERACAO#",
        "#NA_MENSAGEM_ERRO#",
        "#NA_MENSAGEM_SUCESSO#",
        "#DETALHES#",
        "#NA_DETALHES#",
        "#LB_BTNOK#",
        "#NA_LB_BTNOK#",
        "#LB_BTNMOSTRARDETALHES#",
        "#NA_LB_BTNMOSTRARDETALHES#",
        "#LB_BTNESCONDERDETALHES#",
        "#NA_LB_BTNESCONDERDETALHES#",
        "#DAF_ACAO#",
        "#DAF_VALOR_ACAO#",
        "#CONS_CONSULTA_DIAS_ABERTOS_FECHADOS_SERVLET#",
        "#CONS_RESTRICOES_DIAS_ABERTOS_FECHADOS_SERVLET#",
        "#SERVLETSUCESSO#",
        "#TABELA_DIAS_ABERTOS_FECHADOS#",
        "#TITULO_PAG_FECHAMENTO_DIA#",
        "#CONS_FRAMES_MAQ_PROCESSOS_SERVLET#",
        "#MP_ID_EXECUCAO#",
        "#ID_EXECUCAO#",
        "#MP_ID_PROCESSO#",
        "#ID_PROCESSO#",
        "#MP_POWER_OFF#",
        "#POWER_OFF#",
        "#MP_ELEMENTO_PARAM_PROCESSO#",
        "#MP_PARAMETROS_MP#",
        "#PROCESSO_CAMPO_DATA#",
        "#MP_PARAMETROS_PROCESSO#",
        "#MP_TITULO_PAGINA#",
        "#MP_NOME_CAMPO#",
        "#MP_VALOR_CAMPO#",
        "#CAMPO_USER#",
        "#CHAVE_USER#",
        "#CAMPO_LOJA#",
        "#LBLLOJA#",
        "#ROFD_LOJA#",
        "#MP_TEMPO_ACOMPANHAMENTO#",
        "#TEMPO_ACOMPANHAMENTO#" };

    // Several values are literal names equal to their placeholder without the hashes, such as
    // DAF_OPERACAO, next to entries carrying real data. #DAF_MOSTRA_ERRO# receives true or false
    // as text, and #DAF_VALOR_ACAO# receives operacao as left by the last row.
    String[] paramVALUE =
      new String[] {
        ServletParametroSP.BACK_P2K,
        ip,
        ServletParametroSP.PORTA,
        ServletParametroSP.NA_IDSESSAO,
        idSessao,
        lbSituacao,
        lbData,
        lbAcao,
        "DAF_OPERACAO",
        "DAF_VALOR_OPERACAO",
        "DAF_CODIGO_LOJA",
        "DAF_DATA",
        String.valueOf(mostraMsgErro),
        ServletParametroSP.TELA_ERROSERVLET,
        mensagemErro,
        mensagemSucesso,
        "NA_MENSAGEM_ERRO",
        "NA_MENSAGEM_SUCESSO",
        mensagemDetalhes,
        "NA_DETALHES",
        lbBtnOk,
        "NA_LB_BTNOK",
        lbBtnMostrarDetalhes,
        "NA_LB_BTNMOSTRARDETALHES",
        lbBtnEsconderDetalhes,
        "NA_LB_BTNESCONDERDETALHES",
        "DAF_ACAO",
        operacao,
        ServletParametroSP.CONSULTA_DIAS_ABERTOS_FECHADOS_SERVLET,
        ServletParametroSP.RESTRICOES_DIAS_ABERTOS_FECHADOS_SERVLET,
        ServletParametroSP.TELA_SUCESSO_SERVLET,
        sTabelaResultados,
        tituloPagFechamentoDia,
        ServletParametroSP.FRAMES_MAIN_MAQ_PROCESSOS_SERVLET,
        "id_execucao",
        "",
        "id_processo",
        ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA,
        "powerOff",
        "true",
        "MP_ELEMENTO_PARAM_PROCESSO",
        "MP_PARAMETROS_MP",
        "dataFechamento",
        "MP_PARAMETROS_PROCESSO",
        "MP_TITULO_PAGINA",
        "MP_NOME_CAMPO",
        "MP_VALOR_CAMPO",
        "chaveUsuario",
        chaveUsuario,
        "codLoja",
        lblLoja,
        "LOJA",
        "MP_TEMPO_ACOMPANHAMENTO",
        tempoAcompanhamento };

    CSIDebug.println(
      "MontadorTemplate::montarTemplateConsultaDiasAbertosFechados->Montador Template -> Saindo...");
    try {
      // The template file and both arrays go to Library.getFileListReplace. A
      // FileNotFoundException becomes ExcecaoServlet SRV_001, carrying arquivo, which this method
      // never changes from its initial value, together with the exception text.
      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      //sobe template pronto
      stBuffer.append(html);
    } catch (FileNotFoundException e) {
      throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
    }

    return stBuffer.toString();
  } //fim metodo montarTemplateConsultaDiasAbertosFechados

  /**
   * Codifica um texto para uso dentro de uma string JavaScript entre aspas simples
   * contida em um atributo HTML.
   */
  private static String escaparTextoJavaScript(String valor) {
    // Null passes through unchanged; a caller appending the result to a StringBuffer gets the text
    // null.
    if (valor == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < valor.length(); i++) {
      char c = valor.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
        sb.append(c);
      } else {
        String hex = Integer.toHexString(c);
        sb.append("\\u").append("0000".substring(hex.length())).append(hex);
      }
    }
    return sb.toString();
  }

} //fim classe MontadorTemplate
