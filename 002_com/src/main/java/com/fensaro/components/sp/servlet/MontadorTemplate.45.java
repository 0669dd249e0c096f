package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposBalancas;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

public class MontadorTemplate {

  /**
   * Cria o html de carga de balancas
   */
  public static String montarTemplateTelaCargaBalanca(
    ParametrosClient parametro,
    String idSessao,
    String ip,
    String codOpcaoMenu)
    throws
      ExcecaoServlet,
      ExcecaoComunicacaoComServidor,
      ExcecaoNaoLocal,
      ExcecaoErroCAD {
    SessaoComponente sessao = null;
    StringBuffer stBuffer = new StringBuffer();

    CSIDebug.println(
      "MontadorTemplate::montarTemplateTelaCargaBalanca->Inicio");

    String template =
      Constants.htmlPath + ServletParametroSP.TELA_CARGA_BALANCA;

    CSIDebug.println(
      "MontadorTemplate::montarTemplateTelaCargaBalanca->Constants.htmlPath = "
        + Constants.htmlPath);

    CSIDebug.println(
      "MontadorTemplate::montarTemplateTelaCargaBalanca->ServletParametroSP.TELA_CARGA_BALANCA = "
        + ServletParametroSP.TELA_CARGA_BALANCA);

    String arquivo = "";

    try {
      CSIDebug.println(
        "MontadorTemplate::montarTemplateTelaCargaBalanca->Vai pegar a Sessao");
      sessao =
        parametro.getClienteControleAcesso().buscaSessao(
          new ChaveString(idSessao));
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println(
        "MontadorTemplate::montarTemplateTelaCargaBalanca->Erro_busca_sessao",
        3);
      throw new ExcecaoServlet(erro, "EX23", "", "");
    }

    /* Recupera as mensagens a serem utilizadas no HTML */
    String titulo = "";
    String lbLojas = "";
    String btnOK = "";
    String btnCancelar = "";
    String btnAjuda = "";
    String msgErrolojaNaoEscolhida = "";
    String lblInstTela = "";

    String[] codigosInternacionalizacao =
      new String[] {
        "TITULO_CARGA_BALANCA",
        "LA_LOJAS",
        "LB_GERAR",
        "BTN_CANCELAR",
        "BTN_AJUDA",
        "MSG_LOJA_NAO_ESCOLHIDA",
        "INSTRUCAO_TELA" };
    ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
    try {
      titulo = cte.busca("TITULO_CARGA_BALANCA");
      lbLojas = cte.busca("LA_LOJAS");
      btnOK = cte.busca("LB_GERAR");
      btnCancelar = cte.busca("BTN_CANCELAR");
      btnAjuda = cte.busca("BTN_AJUDA");
      msgErrolojaNaoEscolhida = cte.busca("MSG_LOJA_NAO_ESCOLHIDA");
      lblInstTela = cte.busca("INSTRUCAO_TELA");
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println(
        "MontadorTemplate::montarTemplateTelaCargaBalanca->Erro_busca_contantes",
        3);
      erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }
    /*
     * Recuperando as constantes que definem os TIPOS DE BALANCA
     */
    Constante[] constantesSituacoes = TiposBalancas.getConstantes();
    CSIDebug.println(
      "MontadorTemplate::montarTemplateTelaCargaBalanca-> constante de balancas recuperadas");

    String htmlSelectSituac = "";
    /* Verifica qual balanca eh a default */
    String codBalancaDefault = "";
    try {
      codBalancaDefault = TiposBalancas.getConstante("default").getDescricao();
    } catch (ExcecaoObjetoInexistente e) {
      /* Caso a balanca default nao esteja presente usaremos qq uma */
    }
    CSIDebug.println(
      "MontadorTemplate::montarTemplateTelaCargaBalanca-> Balanca default = "
        + codBalancaDefault);

    /*
     * Montando o combo de tipos de balanca
     */
    for (int i = 0; i < constantesSituacoes.length; i++) {
      /*
       * Evita que a constante de balanca default seja inserida no html do
       * combo
       */
      if (!constantesSituacoes[i].getCodigo().trim().equals("default")) {
        /*
         * Se a balanca atual for a default entao retornamos como valor
         * selecionado esta balanca
         */
        if (constantesSituacoes[i].getCodigo().equals(codBalancaDefault)) {
          htmlSelectSituac =
            htmlSelectSituac
              + "\n<OPTION value = "
              + constantesSituacoes[i].getCodigo()
              + " selected>"
              + constantesSituacoes[i].getDescricao()
              + "</OPTION>";

        } else {
          htmlSelectSituac =
            htmlSelectSituac
              + "\n<OPTION value = "
              + constantesSituacoes[i].getCodigo()
              + ">"
              + constantesSituacoes[i].getDescricao()
              + "</OPTION>";
        }
      }
    }

    //Cria o HTML correspondente ao Componente Lojas
    StringBuffer lojasHTML =
      criarHtmlComboLojas(idSessao, parametro);
    CSIDebug.println(
      "MontadorTemplate::montarTemplateTelaCargaBalanca->Depois de montar o combo de lojas");

    /* Substitui as palavras constantes dentro do template*/
    try {
      String[] paramCODE =
        new String[] {
          "#BACK_P2K#",
          "#IP#",
          "#PORTA#",
          "#NA_IDSESSAO#",
          "#IDSESSAO#",
          "#SERVLET_CARGA_BALANCA#",
          "#TITULO#",
          "#LB_LOJAS#",
          "#BT_GERAR#",
          "#BT_CANCELAR#",
          "#BT_AJUDA#",
          "#SF_NA_LOJAS#",
          "#LOJAS#",
          "#STATUS_BAR#",
          "#INSTRUCAO_TELA#",
          "#MSG_LOJA_NAO_ESCOLHIDA#",
          "#SERVLET_ALVO#",
          "#OPCAO_MENU#",
          "#MR_SELECT_BALANCA#" };

      String[] paramVALUE =
        new String[] {
          ServletParametroSP.BACK_P2K,
          ip,
          ServletParametroSP.PORTA,
          ServletParametroSP.NA_IDSESSAO,
          idSessao,
          ServletParametroSP.CARGA_BALANCA_SERVLET,
          titulo,
          lbLojas,
          btnOK,
          btnCancelar,
          btnAjuda,
          "SF_NA_LOJAS",
          lojasHTML.toString(),
          criarStatusBarHTML(parametro, idSessao),
          lblInstTela,
          msgErrolojaNaoEscolhida,
          "SERVLET_ALVO",
          "OPCAO_MENU",
          htmlSelectSituac };

      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      stBuffer.append(html);

    } catch (FileNotFoundException e) {
      throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
    }
    return stBuffer.toString();
  }

  /**
   * Monta a tela de carga de base
   * Parametros: parametro            -  O objeto ParametrosClient usado para conversacao com o servidor
   * idSessao             -  O id da sessao atual
   * ip                   -  O ip do servidor
   */
  public static String montarTemplateCargaBase(
    HttpServletRequest request,
    ParametrosClient parametro,
    String idSessao,
    String ip)
    throws
      ExcecaoNaoLocal,
      ExcecaoServlet,
      ExcecaoComunicacaoComServidor,
      ExcecaoErroCAD,
      ExcecaoObjetoInexistente {

    CSIDebug.println("MontadorTemplate -> montarTemplateCargaBase -> inicio");

    StringBuffer stBuffer = new StringBuffer();
    String template =
      Constants.htmlPath + ServletParametroSP.TELACARGABASE;

    CSIDebug.println(
      "MontadorTemplate -> montarTemplateCargaBase -> template = " + template);

    String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
    CSIDebug.println(
      "MontadorTemplate -> montarTemplateCargaBase -> estilo = " + estilo);

    String formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
    CSIDebug.println(
      "MontadorTemplate -> montarTemplateCargaBase -> formata data = " + formataData);

    String arquivo = "";

    /* Busca a sessao*/
    SessaoComponente sessao = null;
    try {
      sessao =
        parametro.getClienteControleAcesso().buscaSessao(
          new ChaveString(idSessao));
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println(
        "MontadorTemplate -> montarTemplateCargaBase -> ERRO BUSCA SESSAO");
      throw new ExcecaoServlet(erro, "EX23", "", "");
    }

    //Cria o HTML correspondente ao Componente Lojas
    StringBuffer lojasHtml =
      criarHtmlComboLojasComCoringa(idSessao, parametro);
    CSIDebug.println(
      "MontadorTemplate -> montarTemplateCargaBase -> DEPOIS DE MONTAR COMBO LOJAS");


    CSIDebug.println(
      "MontadorTemplate -> montarTemplateCargaBase -> busca mensagens internacionalizacao");

    String[] codigosInternacionalizacao;
    codigosInternacionalizacao = new String[6];

    String titulo = "";
    String lbLoja = "";
    String lbBanco = "";
    String btnOK = "";
    String btnCancelar = "";
    String btnAjuda = "";

    codigosInternacionalizacao[0] = "CARGA_BASE_MSG_TITULO";
    codigosInternacionalizacao[1] = "LABEL_LOJA";
    codigosInternacionalizacao[2] = "LABEL_BANCO";
    codigosInternacionalizacao[3] = "CARGA_BASE_MSG_BTN_OK";
    codigosInternacionalizacao[4] = "CARGA_BASE_MSG_BTN_CANCELAR";
    codigosInternacionalizacao[5] = "CARGA_BASE_MSG_BTN_AJUDA";
    ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
    try {
      titulo = cte.busca("CARGA_BASE_MSG_TITULO");
      lbLoja = cte.busca("LABEL_LOJA");
      lbBanco = cte.busca("LABEL_BANCO");
      btnOK = cte.busca("CARGA_BASE_MSG_BTN_OK");
      btnCancelar = cte.busca("CARGA_BASE_MSG_BTN_CANCELAR");
      btnAjuda = cte.busca("CARGA_BASE_MSG_BTN_AJUDA");
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println(
        "MontadorTemplate -> montarTemplateCargaBase -> ERRO BUSCA CONSTANTES");
      erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }


    CSIDebug.println("MontadorTemplate -> montarTemplateCargaBase -> seta constantes");

    String[] paramCODE =
      new String[] {
        "#BACK_P2K#",
        "#IP#",
        "#PORTA#",
        "#NA_IDSESSAO#",
        "#IDSESSAO#",
        "#CONS_CARGABASE_SERVLET#",
        "#TITULO#",
        "#BTNOK#",
        "#BTNCANCELAR#",
        "#BTNAJUDA#",
        "#SVP_OK#",
        "#SVP_CANCELAR#",
        "#SVP_AJUDA#",
        "#STATUS_BAR#",
        "#TITULO_RELATORIO#",
        "#COMBO_LOJAS#",
        "#LB_LOJA#",
        "#NA_LOJA#",
        "#LB_BANCO#",
        "#NA_BANCO#",
        "#NA_ACAO#",
        "#ACAO#" };

    String[] paramVALUE =
      new String[] {
        ServletParametroSP.BACK_P2K,
        ip,
        ServletParametroSP.PORTA,
        ServletParametroSP.NA_IDSESSAO,
        idSessao,
        ServletParametroSP.CARGABASE_SERVLET,
        titulo,
        btnOK,
        btnCancelar,
        btnAjuda,
        "SVP_OK",
        "SVP_CANCELAR",
        "SVP_AJUDA",
        criarStatusBarHTML(parametro, idSessao),
        "TITULO_RELATORIO",
        lojasHtml.toString(),
        lbLoja,
        "NA_LOJA",
        lbBanco,
        "NA_BANCO",
        "NA_ACAO",
        "ACAO_CARGA_BASE" };

    CSIDebug.println("MontadorTemplate -> montarTemplateCargaBase -> saindo");

    try {
      arquivo = estilo;
      arquivo = formataData;
      arquivo = template;

      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      stBuffer.append(html);

    } catch (FileNotFoundException e) {
      throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
    }

    CSIDebug.println("MontadorTemplate -> montarTemplateCargaBase -> fim");

    return stBuffer.toString();
  }
  /**
   * Monta a tela para a escolha da acao a ser tomada sobre os componentes selecionados pela consulta feita
   * Parametros: param                -  O objeto ParametrosClient usado para conversacao com o servidor
   * idSessao             -  O id da sessao atual
   * ip                   -  O ip do servidor
   */
  public static String montarTemplateAcaoSuporteComponentes(
    ParametrosClient param,
    String idSessao,
    String ip)
    throws
      ExcecaoServlet,
      ExcecaoComunicacaoComServidor,
      ExcecaoErroCAD,
      ExcecaoEventoNaoAutorizado {

    CSIDebug.println(
      "MontadorTemplate -> montarTemplateAcaoSuporteComponentes -> inicio");

    String template =
      Constants.htmlPath
        + ServletParametroSP.TELA_ACAO_SUPORTE_COMPONENTES;

    CSIDebug.println(
      "MontadorTemplate -> montarTemplateAcaoSuporteComponentes -> template: "
        + template);

    StringBuffer stBuffer = new StringBuffer();

    String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;

    String[] paramCODE =
      new String[] {
        "#BACK_P2K#",
        "#IP#",
        "#PORTA#",
        "#NA_IDSESSAO#",
        "#IDSESSAO#",
        "#CONSULTA_SUPORTE_COMPONENTES_SERVLET#",
        "#ESTILO#",
        "#FIG_LOCALIZAR_CSI#" };

    String[] paramVALUE =
      new String[] {
        ServletParametroSP.BACK_P2K,
        ip,
        ServletParametroSP.PORTA,
        ServletParametroSP.NA_IDSESSAO,
        idSessao,
        ServletParametroSP.CONSULTA_SUPORTE_COMPONENTES_SERVLET,
        estilo,
        ServletParametroSP.FIG_LOGO_CONSULTA };

    try {
      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      stBuffer.append(html);

    } catch (FileNotFoundException e) {
      throw new ExcecaoServlet(null, "SRV_001", "", e.toString());
    }

    CSIDebug.println(
      "MontadorTemplate -> montarTemplateAcaoSuporteComponentes -> fim");

    return stBuffer.toString();
  }
  /**
   * Monta a tela de botoes para o Suporte de Componentes
   * Parametros: param                -  O objeto ParametrosClient usado para conversacao com o servidor
   * idSessao             -  O id da sessao atual
   * ip                   -  O ip do servidor
   */
  public static String montarTemplateBtnSuporteComponentes(
    ParametrosClient param,
    String idSessao,
    String ip)
    throws
      ExcecaoServlet,
      ExcecaoComunicacaoComServidor,
      ExcecaoObjetoInexistente,
      ExcecaoErroCAD,
      ExcecaoEventoNaoAutorizado {

    CSIDebug.println(
      "MontadorTemplate -> montarTemplateBtnSuporteComponentes -> inicio");

    String template =
      Constants.htmlPath
        + ServletParametroSP.TELA_BTN_SUPORTE_COMPONENTES;

    CSIDebug.println(
      "MontadorTemplate -> montarTemplateBtnSuporteComponentes -> template: "
        + template);

    StringBuffer stBuffer = new StringBuffer();

    SessaoComponente sessao = null;
    try {
      CSIDebug.println(
        "MontadorTemplate -> montarTemplateBtnSuporteComponentes -> pega sessao do usuario");
      sessao =
        param.getClienteControleAcesso().buscaSessao(
          new ChaveString(idSessao));
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println(
        "MontadorTemplate -> montarTemplateBtnSuporteComponentes -> ERRO BUSCANDO A SESSAO");
      throw new ExcecaoServlet(erro, "EX23", "", "");
    }

    String[] codigosInternacionalizacao = new String[1];
    String lblBtnCancelar = "";

    codigosInternacionalizacao[0] = "SPC_LBL_BTN_CANCELAR";

    CSIDebug.println(
      "MontadorTemplate -> montarTemplateBtnSuporteComponentes -> busca mensagens internacionalizadas");
    ColecaoConstante cte = param.getMsgs(codigosInternacionalizacao, sessao);
    CSIDebug.println(
      "MontadorTemplate -> montarTemplateBtnSuporteComponentes -> mensagens buscadas");

    try {
      CSIDebug.println(
        "MontadorTemplate -> montarTemplateBtnSuporteComponentes -> busca mensagens na colecao de constantes");
      lblBtnCancelar = cte.busca("SPC_LBL_BTN_CANCELAR");
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println(
        "MontadorTemplate -> montarTemplateBtnSuporteComponentes -> ERRO BUSCANDO CONSTANTES");
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }

    String[] paramCODE =
      new String[] {
        "#BACK_P2K#",
        "#IP#",
        "#PORTA#",
        "#NA_IDSESSAO#",
        "#IDSESSAO#",
        "#SPC_LBL_BTN_CANCELAR#",
        "#SPC_NAME_BTN_CANCELAR#",
        "#STATUS_BAR#",
        "#CONS_BTN_SUPORTE_COMPONENTES_SERVLET#" };

    String[] paramVALUE =
      new String[] {
        ServletParametroSP.BACK_P2K,
        ip,
        ServletParametroSP.PORTA,
        ServletParametroSP.NA_IDSESSAO,
        idSessao,
        lblBtnCancelar,
        "SPC_NAME_BTN_CANCELAR",
        criarStatusBarHTML(param, idSessao),
        ServletParametroSP.BTN_SUPORTE_COMPONENTES_SERVLET };

    try {
      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      stBuffer.append(html);

    } catch (FileNotFoundException e) {
      throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
    }

    CSIDebug.println(
      "MontadorTemplate -> montarTemplateBtnSuporteComponentes -> fim");

    return stBuffer.toString();
  }

  /**
   * Monta a tela com os frames para a tela de suporte a componentes
   * Parametros: param                -  O objeto ParametrosClient usado para conversacao com o servidor
   * idSessao             -  O id da sessao atual
   * ip                   -  O ip do servidor
   * String[]             -  Vetor com as strings strings que contem os nomes dos atributos da requisicao e seus
   * respectivos valores a serem passados para o proximo servlet
   */
  public static String montarTemplateFramesSuporteComponentes(
    ParametrosClient param,
    String idSessao,
    String ip,
    String[] parametros)
    throws
      ExcecaoServlet,
      ExcecaoComunicacaoComServidor,
      ExcecaoErroCAD,
      ExcecaoEventoNaoAutorizado {

    CSIDebug.println(
      "MontarTemplate -> montarTemplateFramesSuporteComponentes -> inicio");

    String template =
      Constants.htmlPath
        + ServletParametroSP.TELA_FRAMES_SUPORTE_COMPONENTES;

    CSIDebug.println(
      "MontarTemplate -> montarTemplateFramesSuporteComponentes -> template: "
        + template);

    StringBuffer stBuffer = new StringBuffer();

    SessaoComponente sessao = null;
    try {
      CSIDebug.println(
        "MontarTemplate -> montarTemplateFramesSuporteComponentes -> pega sessao do usuario");
      sessao =
        param.getClienteControleAcesso().buscaSessao(
          new ChaveString(idSessao));
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println(
        "MontarTemplate -> montarTemplateFramesSuporteComponentes -> ERRO BUSCANDO SESSAO");
      throw new ExcecaoServlet(erro, "EX23", "", "");
    }

    String[] codigosInternacionalizacao = new String[1];
    String lblTitulo = "";

    codigosInternacionalizacao[0] = "SPC_PAGINA_TITULO";

    CSIDebug.println(
      "MontarTemplate -> montarTemplateFramesSuporteComponentes -> busca mensagens internacionalizadas");

    ColecaoConstante cte = param.getMsgs(codigosInternacionalizacao, sessao);

    CSIDebug.println(
      "MontarTemplate -> montarTemplateFramesSuporteComponentes -> mensagens buscadas");

    try {
      CSIDebug.println(
        "MontarTemplate -> montarTemplateFramesSuporteComponentes -> busca mensagens na colecao de constantes");
      lblTitulo = cte.busca("SPC_PAGINA_TITULO");
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println(
        "MontarTemplate -> montarTemplateFramesSuporteComponentes -> ERRO BUSCANDO CONSTANTES");
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }

    String[] paramCODE =
      new String[] {
        "#BACK_P2K#",
        "#IP#",
        "#PORTA#",
        "#NA_IDSESSAO#",
        "#IDSESSAO#",
        "#CB_PAGINA_TITULO#",
        "#PARAM_SUPORTE_COMPONENTES_SERVLET#",
        "#ACAO_SUPORTE_COMPONENTES_SERVLET#",
        "#CONSULTA_SUPORTE_COMPONENTES_SERVLET#",
        "#BTN_SUPORTE_COMPONENTES_SERVLET#",
        "#POST_STRING#" };

    String[] paramVALUE =
      new String[] {
        ServletParametroSP.BACK_P2K,
        ip,
        ServletParametroSP.PORTA,
        ServletParametroSP.NA_IDSESSAO,
        idSessao,
        lblTitulo,
        ServletParametroSP.PARAM_SUPORTE_COMPONENTES_SERVLET,
        ServletParametroSP.ACAO_SUPORTE_COMPONENTES_SERVLET,
        ServletParametroSP.CONSULTA_SUPORTE_COMPONENTES_SERVLET,
        ServletParametroSP.BTN_SUPORTE_COMPONENTES_SERVLET,
        parametros[0] };

    try {
      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      stBuffer.append(html);

    } catch (FileNotFoundException e) {
      throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
    }

    String temp = stBuffer.toString();

    CSIDebug.println(
      "MontarTemplate -> montarTemplateFramesSuporteComponentes -> inicio");

    return temp;
  }

}
