package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class MontadorTemplate {

  public static String montarTemplateExecucaoConsultaSinteticaUploadMonitoramento(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, String[] msgErro, ResultQueryLight queryLight) throws ExcecaoServlet,
                                                                                                                                                                                                      ExcecaoComunicacaoComServidor,
                                                                                                                                                                                                      ExcecaoObjetoInexistente,
                                                                                                                                                                                                      ExcecaoErroCAD,
                                                                                                                                                                                                      ExcecaoEventoNaoAutorizado {
    HttpSession sessao = request.getSession(true);
    SessaoComponente sessaoComp = null;
    QueryLineLigth queryLine  = null;
    int tamanhoPagina = 32;
    long indicePaginacao = 0;
    long indiceRegistro = 0;
    long qtdRegistro = 0;
    long restoDivisao = 0;
    float paginaTotal = 0;
    float aux = 0;
    char separadorData = '0';
    int posSeparador[] = new int[2];
    int posDia = -1;
    int posMes = -1;
    int posAno = -1;
    int quantDigitosAno = 0;
    int posSeparador1 = 0;
    int posSeparador2 = 0;
    int quantSeparador = 0;
    int separador = 0;

    int transacoesErro = 0;
    int totalTransacoes = 0;
    int transacoesOk = 0;
    int transacoesAndamento = 0;
    String codigoLoja = null;
    String linkConsultaAnalitica = null;
    Data dataTransacao = null;

    StringBuffer stBuffer = new StringBuffer();
    String html = null;
    String htmlResultConsulta = "";
    String template = Constants.htmlPath + "TelaMonitoramentoExecucaoConsultaSinteticaUpload.html";
    String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
    String formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
    String arquivo = "";
    String bgColor = "";

    String padraoData = "";
    String comandoPagAnterior = "ANTE";
    String comandoPagProximo = "PROX";
    String comandoPagInicial = "INIC";
    String comandoPagUltima = "ULTM";

    String estadoObjAnte = "ON";
    String estadoObjProx = "ON";
    String erroMonitoramento = null;

    String comandoPaginacao = null;
    String indiceSessaoPaginacao = null;
    String indiceSessaoRegistro = null;

    String lblTitulo = null;
    String lblConsultaVazia = null;

    String dataCorrente = null;
    String data = null;

    CSIDebug.println("MontadorTemplate::montarTemplateExecucaoConsultaSinteticaUploadMonitoramento::template->"+template);

    try {
      sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
    } catch (ExcecaoObjetoInexistente erro) {
      throw new ExcecaoServlet(erro, "EX23", "", "");
    }

    // Locate day, month, year and separator positions in the session's date pattern
    padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
    for(int i = 0; i < padraoData.length(); i++) {
      char charLido = padraoData.charAt(i);
      if ((charLido == 'd') && (posDia == -1)) {
        posDia = i - quantSeparador;
      } else if ((charLido == 'm') && (posMes == -1)) {
        posMes = i - quantSeparador;
      } else if (charLido == 'y') {
        quantDigitosAno++;
        if (posAno == -1) {
          posAno = i - quantSeparador;
        }
      } else if ((charLido != 'd') && (charLido != 'm') && (charLido != 'y')){
        posSeparador[separador++] = i - quantSeparador;
        separadorData = padraoData.charAt(i);
        quantSeparador++;
      }
    }
    posSeparador1 = posSeparador[0];
    posSeparador2 = posSeparador[1];

    if (sessao.getAttribute("comandoPaginacaoConsultaSinteticaUpload") != null){
      comandoPaginacao = (String)sessao.getAttribute("comandoPaginacaoConsultaSinteticaUpload");
    } else {
      comandoPaginacao = "";
    }

    if (sessao.getAttribute("indiceRegistroConsultaSinteticaUpload") != null){
      indiceSessaoRegistro = (String)sessao.getAttribute("indiceRegistroConsultaSinteticaUpload");
    } else {
      indiceSessaoRegistro = "";
    }

    if (sessao.getAttribute("indicePaginacaoConsultaSinteticaUpload") != null){
      indiceSessaoPaginacao = (String)sessao.getAttribute("indicePaginacaoConsultaSinteticaUpload");
    } else {
      indiceSessaoPaginacao = "";
    }

    if ((indiceSessaoPaginacao != null) && (indiceSessaoPaginacao.trim().length() != 0)) {
      indicePaginacao = Integer.parseInt(indiceSessaoPaginacao);
      indiceRegistro = Long.parseLong(indiceSessaoRegistro);
    } else {
      indicePaginacao = 1;
      indiceRegistro = 0;
    }

    qtdRegistro = queryLight.getQtdeLines();

    // Total number of pages, rounding up any partial page
    aux = qtdRegistro;
    restoDivisao = Math.round(aux % tamanhoPagina);
    if (restoDivisao == 0) {
      paginaTotal = Math.round(aux / tamanhoPagina);
    } else {
      if (qtdRegistro <= tamanhoPagina) {
        paginaTotal = 1;
      } else {
        paginaTotal = Math.round(aux / tamanhoPagina);
        if ((paginaTotal * tamanhoPagina) < qtdRegistro) {
          paginaTotal = paginaTotal + 1;
        }
      }
    }

    if (comandoPaginacao.equalsIgnoreCase(comandoPagAnterior)) {
      indicePaginacao--;
      indiceRegistro -= tamanhoPagina;
    } else if (comandoPaginacao.equalsIgnoreCase(comandoPagProximo)) {
      indicePaginacao++;
      indiceRegistro += tamanhoPagina;
    } else if (comandoPaginacao.equalsIgnoreCase(comandoPagInicial)) {
      indicePaginacao = 1;
      indiceRegistro = 0;
    } else if (comandoPaginacao.equalsIgnoreCase(comandoPagUltima)) {
      indicePaginacao = (long)paginaTotal;
      indiceRegistro = ((long)paginaTotal - 1) * tamanhoPagina;
    }

    if (indicePaginacao <= 1) {
      indicePaginacao = 1;
      estadoObjAnte = "OFF";
    } else {
      estadoObjAnte = "ON";
    }

    if (indicePaginacao >= paginaTotal) {
      indicePaginacao = (long) paginaTotal;
      estadoObjProx = "OFF";
    } else {
      estadoObjProx = "ON";
    }

    if (indiceRegistro <= 0) {
      indiceRegistro = 0;
    }

    if (indiceRegistro > qtdRegistro) {
      indiceRegistro = qtdRegistro;
    }

    sessao.setAttribute("indicePaginacaoConsultaSinteticaUpload", String.valueOf(indicePaginacao));
    sessao.setAttribute("indiceRegistroConsultaSinteticaUpload", String.valueOf(indiceRegistro));

    erroMonitoramento = "N";

    if (queryLight.getQtdeLines() > 0) {
      for(int i = 0; i < queryLight.getQtdeLines(); i++) {
        queryLine = queryLight.getLine(i);

        transacoesErro = Integer.parseInt((String)queryLine.getElemento(5));
        if (transacoesErro > 0) {
          erroMonitoramento = "S";
        }

        if ((i >= indiceRegistro) && (i < (indiceRegistro + tamanhoPagina))){
          codigoLoja = (String)queryLine.getElemento(0);
          dataTransacao = (Data)queryLine.getElemento(1);
          totalTransacoes = Integer.parseInt((String)queryLine.getElemento(2));
          transacoesOk = Integer.parseInt((String)queryLine.getElemento(3));
          transacoesAndamento = Integer.parseInt((String)queryLine.getElemento(4));
          transacoesErro = Integer.parseInt((String)queryLine.getElemento(5));

          data = sessaoComp.getParametrosInternacionalizacao().dataToString(dataTransacao);
          if (data.trim().equalsIgnoreCase("01/01/1900")) {
            data = "-";
                        bgColor = "#FFFFCC";
          }

          if (transacoesErro > 0) {
            bgColor = "#FFCCCC";
            linkConsultaAnalitica = "<a href=\"#\" onclick=\"window.parent['up'].linkConsultaAnalitica('" + codigoLoja + "', '" + data + "', '" + data + "')\">" + transacoesErro + "</a>";
          } else {
            bgColor = "#FFFFFF";
            linkConsultaAnalitica = String.valueOf(transacoesErro);
          }

          htmlResultConsulta = htmlResultConsulta + "<tr>";
          htmlResultConsulta = htmlResultConsulta + "<td align=\"center\" width=\"18%\" bgcolor=\"" + bgColor + "\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">" + codigoLoja + "</font></td>";
          htmlResultConsulta = htmlResultConsulta + "<td align=\"center\" width=\"17%\" bgcolor=\"" + bgColor + "\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">" + data + "</font></td>";
          htmlResultConsulta = htmlResultConsulta + "<td align=\"center\" width=\"16%\" bgcolor=\"" + bgColor + "\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">" + totalTransacoes + "</font></td>";
          htmlResultConsulta = htmlResultConsulta + "<td align=\"center\" width=\"16%\" bgcolor=\"" + bgColor + "\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">" + transacoesOk + "</font></td>";
          htmlResultConsulta = htmlResultConsulta + "<td align=\"center\" width=\"16%\" bgcolor=\"" + bgColor + "\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">" + transacoesAndamento + "</font></td>";
          htmlResultConsulta = htmlResultConsulta + "<td align=\"center\" width=\"16%\" bgcolor=\"" + bgColor + "\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">" + linkConsultaAnalitica + "</font></td>";
          htmlResultConsulta = htmlResultConsulta + "</tr>";
        }
      }
    } else {

      htmlResultConsulta = htmlResultConsulta + "<tr>";
      htmlResultConsulta = htmlResultConsulta + "<td colspan=\"7\" bgcolor=\"#FFFFFF\"><br><br><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;&nbsp;#LBL_MONITORAMENTO_CONSULTA_VAZIA#</font><br><br><br></td>";
      htmlResultConsulta = htmlResultConsulta + "</tr>";
    }

    dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());

    CSIDebug.println("MontadorTemplateMonitoramento:: montadorTemplateExecucaoConsultaSinteticaUpload():: montando os codigos de internacionalizacao");
    String[] codigosInternacionalizacao = new String[2];
    codigosInternacionalizacao[0] = "LBL_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TITULO";
    codigosInternacionalizacao[1] = "LBL_MONITORAMENTO_CONSULTA_VAZIA";

    ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessaoComp);

    try {
      lblTitulo = cte.busca("LBL_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TITULO");
      lblConsultaVazia = cte.busca("LBL_MONITORAMENTO_CONSULTA_VAZIA");
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("MontadorTemplate::montarTemplateExecucaoConsultaSinteticaUploadMonitoramento():: ERRO:: "+erro);
      erro.printStackTrace();
      throw new ExcecaoServlet(erro,"EX25","","");
    }

    CSIDebug.println("MontadorTemplate::montarTemplateExecucaoConsultaSinteticaUploadMonitoramento()::Executando o mapeamento");
    String[] paramCODE = { 
      "#BACK_P2K#",
      "#IP#",
      "#PORTA#",
      "#NA_IDSESSAO#",
      "#NA_ACAO#",
      "#IDSESSAO#",
      "#CONS_BUSCA_DADOS_SERVLET#",
      "#SEPARADOR_DATA#",
      "#POS_SEPARADOR_1#",
      "#POS_SEPARADOR_2#",
      "#SEPARADOR_DATA#",
      "#POS_SEPARADOR_1#",
      "#POS_SEPARADOR_2#",
      "#POS_DIA#",
      "#POS_MES#",
      "#POS_ANO#",
      "#QUANT_DIG_ANO#",
      "#PADRAO_DATA#",
      "#MAX_TAMANHO_DATA#",
      "#TAMANHO_DATA#",
      "#FORMATA_DATA#",
      "#ESTILO#",
      "#LBL_MONITORAMENTO_RESULTADO_CONSULTA#",
      "#LBL_MONITORAMENTO_COMANDO_ANTERIOR#",
      "#LBL_MONITORAMENTO_COMANDO_PROXIMO#",
      "#LBL_MONITORAMENTO_PAGINA_CORRENTE#",
      "#LBL_MONITORAMENTO_PAGINA_TOTAL#",
      "#LBL_MONITORAMENTO_ESTADO_ANTE#",
      "#LBL_MONITORAMENTO_ESTADO_PROX#",
      "#LBL_MONITORAMENTO_ERRO#",
      "#LBL_MONITORAMENTO_CONSULTA_VAZIA#",
      "#CONS_FRAMES_RELATORIO_SERVLET#",
      "#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
      "#TITULO#",
      "#TITULO_RELATORIO#",
      "#OPCAO_MENU#",
      "#DATA#",

      "#OPERACAO#",
      "#SERVLET_ALVO#"

    };

    String[] paramVALUE = {
      ServletParametroSP.BACK_P2K,
      ip,
      ServletParametroSP.PORTA,
      ServletParametroSP.NA_IDSESSAO,
      "NA_ACAO",
      idSessao,
      "com.fensaro.components.sp.servlet.monitoramento.consultaSinteticaUpload.ServletExecucaoConsultaSinteticaUploadMonitor",
      String.valueOf(separadorData), 
      String.valueOf(posSeparador1), 
      String.valueOf(posSeparador2), 
      String.valueOf(separadorData), 
      String.valueOf(posSeparador1), 
      String.valueOf(posSeparador2), 
      String.valueOf(posDia),  
      String.valueOf(posMes), 
      String.valueOf(posAno), 
      String.valueOf(quantDigitosAno), 
      padraoData,  
      String.valueOf(padraoData.length()), 
      String.valueOf(padraoData.length()+2), 
      formataData,
      estilo,
      htmlResultConsulta,
      comandoPagAnterior,
      comandoPagProximo,
      String.valueOf(indicePaginacao),
      String.valueOf((long)paginaTotal),
      estadoObjAnte,
      estadoObjProx,
      erroMonitoramento,
      lblConsultaVazia,
      ServletParametroSP.FRAMES_RELATORIO_SERVLET,
      ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
      lblTitulo,
      "TITULO_RELATORIO",
      "OPCAO_MENU",
      dataCorrente,

      "OPER_PAGINAR_CONSULTA",
      "SERVLET_ALVO"

    };

    try {
      arquivo = estilo;
      arquivo = template;
      html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      stBuffer.append(html);
    } catch (FileNotFoundException e) {
      throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
    }

    return stBuffer.toString();
  }

    
    
    public static String montarTemplateFrameConsultaFilasLojasMonitoramento(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet,
            ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {

        StringBuffer stBuffer = new StringBuffer();
        String htmlParam = Constants.htmlPath + "TelaMonitoramentoFrameConsultaFilasLojas.html";
        String htmlNavegacao = "TelaMonitoramentoNavegacaoConsultaFilasLojas.html";
        SessaoComponente sessao = null;
        String lblTitulo = "";

        CSIDebug.println("ServletConsultaSinteticaUpload::montadorTemplateConsulta::template=>" + htmlParam);

        try {
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

        } catch (ExcecaoObjetoInexistente erro) {
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        String[] codigosInternacionalizacao = new String[1];
        codigosInternacionalizacao[0] = "LBL_MONITORAMENTO_CONSULTA_FILAS_TITULO";
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

        try {
            lblTitulo = cte.busca("LBL_MONITORAMENTO_CONSULTA_FILAS_TITULO");

        } catch (ExcecaoObjetoInexistente erro) {
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        String[] paramCODE = {
            "#BACK_P2K#",
            "#IP#",
            "#PORTA#",
            "#NA_IDSESSAO#",
            "#IDSESSAO#",
            "#LBL_MONITORAMENTO_CONSULTA_FILAS_TITULO#",
            "#CONS_PARAM_MONITORAMENTO_CONSULTA_FILAS_SERVLET#",
            "#CONS_RESULT_MONITORAMENTO_CONSULTA_FILAS_SERVLET#",
            "#CONS_NAVEGACAO_MONITORAMENTO_CONSULTA_FILAS#",
            "#CONS_BARRA_STATUS_SP_SERVLET#",
            "#OPCAO_MENU#",
            "#OPERACAO_RESULTADO_CONSULTA#",
            "#OPERACAO#"

        };

        String[] paramVALUE = {
            ServletParametroSP.BACK_P2K,
            ip,
            ServletParametroSP.PORTA,
            ServletParametroSP.NA_IDSESSAO,
            idSessao,
            lblTitulo,
            "com.fensaro.components.sp.servlet.monitoramento.consultaFilasLojas.ServletParamConsultaFilasLojasMonitor",
            "com.fensaro.components.sp.servlet.monitoramento.consultaFilasLojas.ServletResultConsultaFilasLojasMonitor",
            htmlNavegacao,
            ServletParametroSP.BARRA_STATUS_SP_SERVLET,
            "OPCAO_MENU",
            "OPER_MONTAR_RESULTADO_CONSULTA",
            "OPER_MONTAR_DADOS_CONSULTA"

        };

        try {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, htmlParam);
            stBuffer.append(html);

        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", htmlParam, e.toString());
        }

        String temp = stBuffer.toString();

        return temp;
    }

}
