package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

public class MontadorTemplate
{
  public static String montarTemplateParamConsultaSinteticaUploadMonitoramento(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, Object[] lojas, String[] msgErro,String codOpcaoMenu)
  throws ExcecaoServlet,ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
  {

    StringBuffer stBuffer = new StringBuffer();
    SessaoComponente sessaoComp = null;
    MensagensPorArquivo msgPorArq = null;
    String mensagemErro = null;
    String lblRefresh = null;
    String arquivo = null;
    String tempoSegundos = null;
    String template = null;
    String estilo = null;
    String formataData = null;
    String lblTabela1 = null;
    String lblTabela2 = null;
    String lblTabela3 = null;
    String lblTabela4 = null;
    String lblTabela5 = null;
    String lblTabela6 = null;

    try
    {
      template = new StringBuffer().append(Constants.htmlPath).append("TelaMonitoramentoParamConsultaSinteticaUpload.html").toString();
      estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
      formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
      CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateParamConsultaSinteticaUploadMonitoramento::template->").append(template).toString());

      sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)); //Obtem a sessao

      //formata o padrao de data conforme o definido na internacionalizacao
      char separadorData = '0';   //Caractere separador de datas
      int[] posSeparador = new int[2];   //contem as posicoes que aparecem os separadores de datas
      int posDia = -1;    //Posicao do dia no padrao (-1 se ausente)
      int posMes = -1;    //Posicao do mes no padrao (-1 se ausente)
      int posAno = -1;    //Posicao do ano no padrao (-1 se ausente)
      int quantDigitosAno = 0; // Quantidade de digitos do ano no padrao
      int quantSeparador = 0;  // Serve para eliminar a posicao onde esta o separador
      int separador = 0;       // Identificador do separador
      String padraoData = "";  //padrao de data

      padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData(); //Pega o padrao de data de acordo com o idioma local

      for(int i=0; i<padraoData.length(); i++)
      {
        char charLido = padraoData.charAt(i);
        if(charLido == 'd' && posDia== -1)
        {
          posDia = i-quantSeparador;
        }
        else if(charLido == 'm' && posMes== -1)
        {
          posMes = i-quantSeparador;
        }
        else if(charLido == 'y')
        {
          quantDigitosAno ++;
          if(posAno== -1)
          {
            posAno = i-quantSeparador;
          }
        }
        else if(charLido != 'd' && charLido != 'm' && charLido != 'y')
        {
          posSeparador[separador++] = i-quantSeparador;
          separadorData = padraoData.charAt(i);
          quantSeparador++;
        }
      }

      int posSeparador1 = posSeparador[0];
      int posSeparador2 = posSeparador[1];

      // tempo do temporizador da consulta; 60 segundos quando ausente ou ilegivel
      arquivo = "monitoramentoTimeoutConsulta";
      try
      {
        msgPorArq = new MensagensPorArquivo(arquivo);
        tempoSegundos = msgPorArq.getDescricao("CONST_TEMPORIZADOR_EXECUCAO_CONSULTA");
        if(tempoSegundos==null || tempoSegundos.trim().length()==0)
        {
          tempoSegundos="60";
        }
      }
      catch(Exception e)
      {
        tempoSegundos="60";
      }
      //monta a String com o combo-box de lojas
      StringBuffer htmlComboLojas = new StringBuffer();
      htmlComboLojas= criarHtmlComboLojas(idSessao,parametro,lojas,true);

      String msgDataInvalida = "";
      String erroData = "";
      String lblStatus = "";
      String lblLoja = "";
      String lblData = "";
      String lblTitulo = "";
      String lblPeriodo = "";
      String lblPeriodoDe = "";
      String lblPeriodoA = "";

      String dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());

      //**************************************************************************************
      //Mapeamento dos codigos de internacionalizacao
      //**************************************************************************************
      CSIDebug.println("Montador::montarTemplateParamConsultaSinteticaUploadMonitoramento():: montando os codigos de internacionalizacao");

      String[] codigosInternacionalizacao = new String[15];

      codigosInternacionalizacao[0] = "CB_LBL_LOJA";
      codigosInternacionalizacao[1] = "LBL_MONITORAMENTO_CONSULTA_GENERICA_MSG_TITULO";
      codigosInternacionalizacao[2] = "ERRO_MSG_DATA_INVALIDA";
      codigosInternacionalizacao[3] = "LB_DATA";
      codigosInternacionalizacao[4] = "LBL_MONITORAMENTO_PERIODO_CONSULTA_DE";
      codigosInternacionalizacao[5] = "LBL_MONITORAMENTO_PERIODO_CONSULTA_A";
      codigosInternacionalizacao[6] = "LBL_MONITORAMENTO_PERIODO_CONSULTA";
      codigosInternacionalizacao[7] = "LBL_MONITORAMENTO_REFRESH";
      codigosInternacionalizacao[8] = "LBL_MONITORAMENTO_SINTETICA_STATUS";
      codigosInternacionalizacao[9] = "LBL_MONITORAMENTO_SINTETICA_TBL1";
      codigosInternacionalizacao[10] = "LBL_MONITORAMENTO_SINTETICA_TBL2";
      codigosInternacionalizacao[11] = "LBL_MONITORAMENTO_SINTETICA_TBL3";
      codigosInternacionalizacao[12] = "LBL_MONITORAMENTO_SINTETICA_TBL4";
      codigosInternacionalizacao[13] = "LBL_MONITORAMENTO_SINTETICA_TBL5";
      codigosInternacionalizacao[14] = "LBL_MONITORAMENTO_SINTETICA_TBL6";

      ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessaoComp);

      if(msgErro != null)
      {
        String[] codigosInternacionalizacaoErro = new String[1];
        codigosInternacionalizacaoErro[0] = msgErro[0];
        ColecaoConstante cteErro = parametro.getMsgs(5, codigosInternacionalizacaoErro, sessaoComp);
        CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateParamConsultaSinteticaUploadMonitoramento::Codigo: ").append(msgErro[0]).toString());
        mensagemErro = cteErro.busca(msgErro[0]);
        mensagemErro = new StringBuffer().append(mensagemErro).append(msgErro[1]).toString();
      }

      lblTitulo = cte.busca("LBL_MONITORAMENTO_CONSULTA_GENERICA_MSG_TITULO");
      msgDataInvalida = cte.busca("ERRO_MSG_DATA_INVALIDA");
      lblLoja = cte.busca("CB_LBL_LOJA");
      lblData = cte.busca("LB_DATA");
      lblPeriodoDe = cte.busca("LBL_MONITORAMENTO_PERIODO_CONSULTA_DE");
      lblPeriodoA = cte.busca("LBL_MONITORAMENTO_PERIODO_CONSULTA_A");
      lblPeriodo = cte.busca("LBL_MONITORAMENTO_PERIODO_CONSULTA");
      lblRefresh = cte.busca("LBL_MONITORAMENTO_REFRESH");
      lblStatus = cte.busca("LBL_MONITORAMENTO_SINTETICA_STATUS");
      lblTabela1 = cte.busca("LBL_MONITORAMENTO_SINTETICA_TBL1");
      lblTabela2 = cte.busca("LBL_MONITORAMENTO_SINTETICA_TBL2");
      lblTabela3 = cte.busca("LBL_MONITORAMENTO_SINTETICA_TBL3");
      lblTabela4 = cte.busca("LBL_MONITORAMENTO_SINTETICA_TBL4");
      lblTabela5 = cte.busca("LBL_MONITORAMENTO_SINTETICA_TBL5");
      lblTabela6 = cte.busca("LBL_MONITORAMENTO_SINTETICA_TBL6");

      CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaSinteticaUploadMonitoramento()::Executando o mapeamento");

      String[] paramCODE =
      {
        "#BACK_P2K#",
        "#IP#",
        "#PORTA#",
        "#NA_IDSESSAO#",
        "#NA_ACAO#",
        "#IDSESSAO#",
        "#CONS_BUSCA_DADOS_SERVLET#",
        "#CB_LBL_LOJA#",
        "#CB_SELECT_LOJA#",
        "#LBL_DATA#",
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
        "#ERRO_DATA#",
        "#PADRAO_DATA#",
        "#MAX_TAMANHO_DATA#",
        "#TAMANHO_DATA#",
        "#FORMATA_DATA#",
        "#ESTILO#",
        "#MSG_DT_INVALIDA#",
        "#CONS_FRAMES_RELATORIO_SERVLET#",
        "#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
        "#TITULO#",
        "#TITULO_RELATORIO#",
        "#OPCAO_MENU#",
        "#OPCAO_MENU_MAN_RI#",
        "#DATA#",
        "#OPERACAO#",
        "#SERVLET_ALVO#",
        "#LBL_MONITORAMENTO_PERIODO_CONSULTA#",
        "#LBL_MONITORAMENTO_PERIODO_CONSULTA_DE#",
        "#LBL_MONITORAMENTO_PERIODO_CONSULTA_A#",
        "#LBL_MONITORAMENTO_REFRESH#",
        "#LBL_MONITORAMENTO_TEMPORIZADOR#",
        "#LBL_MONITORAMENTO_SINTETICA_STATUS#",
        "#LBL_MONITORAMENTO_TBL1#",
        "#LBL_MONITORAMENTO_TBL2#",
        "#LBL_MONITORAMENTO_TBL3#",
        "#LBL_MONITORAMENTO_TBL4#",
        "#LBL_MONITORAMENTO_TBL5#",
        "#LBL_MONITORAMENTO_TBL6#"
      };

      String[] paramVALUE =
      {
        ServletParametroSP.BACK_P2K,
        ip,
        ServletParametroSP.PORTA,
        ServletParametroSP.NA_IDSESSAO,
        "NA_ACAO",
        idSessao,
        "com.fensaro.components.sp.servlet.monitoramento.consultaSinteticaUpload.ServletExecucaoConsultaSinteticaUploadMonitor",
        lblLoja,
        htmlComboLojas.toString(),
        lblData,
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
        erroData,
        padraoData,
        String.valueOf(padraoData.length()),
        String.valueOf((padraoData.length())+2),
        formataData,
        estilo,
        msgDataInvalida,
        ServletParametroSP.FRAMES_RELATORIO_SERVLET,
        ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
        lblTitulo,
        "TITULO_RELATORIO",
        "OPCAO_MENU",
        codOpcaoMenu,
        dataCorrente,
        "OPER_EXECUTAR_CONSULTA",
        "SERVLET_ALVO",
        lblPeriodo,
        lblPeriodoDe,
        lblPeriodoA,
        lblRefresh,
        tempoSegundos,
        lblStatus,
        lblTabela1,
        lblTabela2,
        lblTabela3,
        lblTabela4,
        lblTabela5,
        lblTabela6,
      };

      arquivo = estilo;
      arquivo = template;

      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);

      stBuffer.append(html);

    }
    catch (FileNotFoundException e)
    {
      throw new ExcecaoServlet(null,"SRV_001" , arquivo,e.toString());
    }
    catch (ExcecaoObjetoInexistente e)
    {
      throw new ExcecaoServlet(null, "EX25","" ,e.toString());
    }
    return stBuffer.toString();
  }

  public static String montarTemplateParamImportacaoMovFinanceira(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, Object[] lojas, String[] msgErro, String codOpcaoMenu)
  throws ExcecaoServlet,ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado
  {
    String mensagemErro = "";
    String arquivo = "";
    SessaoComponente sessao = null;

    CSIDebug.println("** MontadorTemplate::montarTemplateParamImportacaoMovFinanceira():: inicio");

    StringBuffer stBuffer = new StringBuffer();
    String template = new StringBuffer().append(Constants.htmlPath).append("TelaParamImportacaoMovFinanceira.html").toString();
    String estilo   = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
    String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();

    try
    {
      sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)); //Obtem a sessao
    }
    catch (ExcecaoObjetoInexistente erro)
    {
      throw new ExcecaoServlet(erro, "EX23","","");
    }

    //formata o padrao de data conforme o definido na internacionalizacao
    char separadorData = '0';   //Caractere separador de datas
    int[] posSeparador = new int[2];   //contem as posicoes que aparecem os separadores de datas
    int posDia = -1;    //Posicao do dia no padrao (-1 se ausente)
    int posMes = -1;    //Posicao do mes no padrao (-1 se ausente)
    int posAno = -1;    //Posicao do ano no padrao (-1 se ausente)
    int quantDigitosAno = 0; // Quantidade de digitos do ano no padrao
    int quantSeparador = 0;  // Serve para eliminar a posicao onde esta o separador
    int separador = 0;       // Identificador do separador
    String padraoData = "";  //padrao de data

    padraoData = sessao.getParametrosInternacionalizacao().getPadraoData(); //Pega o padrao de data de acordo com o idioma local
    for(int i=0; i<padraoData.length(); i++)
    {
      char charLido = padraoData.charAt(i);
      if(charLido == 'd' && posDia== -1)
      {
        posDia = i-quantSeparador;
      }
      else if(charLido == 'm' && posMes== -1)
      {
        posMes = i-quantSeparador;
      }
      else if(charLido == 'y')
      {
        quantDigitosAno ++;
        if(posAno== -1)
        {
          posAno = i-quantSeparador;
        }
      }
      else if(charLido != 'd' && charLido != 'm' && charLido != 'y')   //Aqui é inserido o separador de datas.
      {
        posSeparador[separador++] = i-quantSeparador;
        separadorData = padraoData.charAt(i);
        quantSeparador++;
      }
    }

    int posSeparador1 = posSeparador[0];
    int posSeparador2 = posSeparador[1];

    String lblData = "";
    String lblBtnOk = "";
    String lblCancel = "";
    String valBtnOk = "";
    String valBtnCancel = "";
    String msgDataInvalida = "";
    String msgDataVazia = "";
    String erroData = "";
    String msgConfirmaGeracao = "";
    String msgConfirmaEmail = "";
    String titulo  = "";

    //**************************************************************************************
    //Mapeamento dos codigos de internacionalizacao
    //**************************************************************************************
    String[] codigosInternacionalizacao = new String[12];
    codigosInternacionalizacao[0]  = "CB_LBL_LOJA";
    codigosInternacionalizacao[1]  = "RCD_LBL_DATA";
    codigosInternacionalizacao[2]  = "BTN_OK";
    codigosInternacionalizacao[3]  = "RCD_MSG_DATA_INVALIDA";
    codigosInternacionalizacao[4]  = "RCD_MSG_DATA_VAZIA";
    codigosInternacionalizacao[5]  = "ERRO_MSG_PADRAO_DATA";
    codigosInternacionalizacao[6]  = "RCD_BTN_CANCELAR";
    codigosInternacionalizacao[7]  = "RCD_CANCELAR";
    codigosInternacionalizacao[8]  = "RCD_OK";
    codigosInternacionalizacao[9]  = "RCD_MSG_CONFIRMA_GERACAO";
    codigosInternacionalizacao[10] = "RCD_MSG_CONFIRMA_EMAIL";
    codigosInternacionalizacao[11] = "TITULO_REL_MOV_FINANCEIRA";

    ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

    if(msgErro != null)
    {
      CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateParamImportacaoMovFinanceira -> msgErro[0] => ").append(msgErro[0]).toString());

      String[] codigosInternacionalizacaoErro = new String[1];
      codigosInternacionalizacaoErro[0] = msgErro[0];
      ColecaoConstante cteErro = parametro.getMsgs(5, codigosInternacionalizacaoErro, sessao);
      try
      {
        mensagemErro = cteErro.busca(msgErro[0]);
        mensagemErro = new StringBuffer().append(mensagemErro).append(msgErro[1]).toString();
      }
      catch (ExcecaoObjetoInexistente erro)
      {
        throw new ExcecaoServlet(erro, "EX25","","");
      }
    }

    try
    {
      lblData = cte.busca("RCD_LBL_DATA");
      lblBtnOk = cte.busca("BTN_OK");
      lblCancel = cte.busca("RCD_BTN_CANCELAR");
      msgDataInvalida = cte.busca("RCD_MSG_DATA_INVALIDA");
      msgDataVazia = cte.busca("RCD_MSG_DATA_VAZIA");
      erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
      valBtnCancel = cte.busca("RCD_CANCELAR");
      valBtnOk = cte.busca("RCD_OK");
      msgConfirmaEmail = cte.busca("RCD_MSG_CONFIRMA_EMAIL");
      msgConfirmaGeracao = cte.busca("RCD_MSG_CONFIRMA_GERACAO");
      titulo = cte.busca("TITULO_REL_MOV_FINANCEIRA");
    }
    catch (ExcecaoObjetoInexistente erro)
    {
      CSIDebug.println(new StringBuffer().append("** MontadorTemplate::montarTemplateParamImportacaoMovFinanceira():: ERRO:: ").append(erro).toString());
      erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25","","");
    }

    String[] paramCODE =
    {
      "#BACK_P2K#",
      "#IP#",
      "#PORTA#",
      "#NA_IDSESSAO#",
      "#NA_ACAO#",
      "#IDSESSAO#",
      "#CONS_GERA_IMPORTCAO_MOV_FINANCEIRA#",
      "#RCD_LBL_DATA#",
      "#LBL_DATA#",
      "#MR_NAME_BTN_OK#",
      "#RCD_LBL_BTN_ok#",
      "#MR_NAME_BTN_CANCELAR#",
      "#RCD_LBL_BTN_CANCELAR#",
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
      "#ERRO_DATA#",
      "#PADRAO_DATA#",
      "#MAX_TAMANHO_DATA#",
      "#TAMANHO_DATA#",
      "#FORMATA_DATA#",
      "#ESTILO#",
      "#MSG_DT_VAZIA#",
      "#MSG_DT_INVALIDA#",
      "#RCD_MSG_CONFIRMA_GERACAO#",
      "#RCD_MSG_CONFIRMA_EMAIL#",
      "#SERVLET_ALVO#",
      "#CONS_FRAMES_RELATORIO_SERVLET#",
      "#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
      "#TITULO#",
      "#TITULO_RELATORIO#",
      "#OPCAO_MENU#",
      "#OPCAO_MENU_MOV_FINANCEIRA#"
    };

    String[] paramVALUE =
    {
      ServletParametroSP.BACK_P2K,
      ip,
      ServletParametroSP.PORTA,
      ServletParametroSP.NA_IDSESSAO,
      "NA_ACAO",
      idSessao,
      ImportacaoMovFinanceiraSPServletR.class.getName(),
      lblData,
      lblData,
      lblBtnOk,
      valBtnOk,
      lblCancel,
      valBtnCancel,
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
      erroData,
      padraoData,
      String.valueOf(padraoData.length()),
      String.valueOf((padraoData.length())+2),
      formataData,
      estilo,
      msgDataVazia,
      msgDataInvalida,
      msgConfirmaGeracao,
      msgConfirmaEmail,
      "SERVLET_ALVO",
      ServletParametroSP.FRAMES_RELATORIO_SERVLET,
      ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
      titulo,
      "TITULO_RELATORIO",
      "OPCAO_MENU",
      codOpcaoMenu
    };

    try
    {
      arquivo = estilo;
      arquivo = template;

      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      stBuffer.append(html);
    }
    catch (FileNotFoundException e)
    {
      throw new ExcecaoServlet(null,"SRV_001" , arquivo, e.toString());
    }

    return stBuffer.toString();
  }

}
