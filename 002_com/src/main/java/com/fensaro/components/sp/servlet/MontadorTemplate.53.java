/*
 * Builds three day-closing pages. These are the undo-closing form, the closing request form and
 * the closing follow-up page. Each one loads an HTML template under Constants.htmlPath and hands
 * Library.getFileListReplace a list of #TOKEN# placeholders plus a value array paired with it by
 * position. The two form builders first look up the session from its id. They then derive the day,
 * month, year and separator layout from the session's date pattern, fetch the labels by message
 * code, and add today's date, a store combo and a status bar from other static methods of this
 * class. The follow-up builder gets the session and page values from its caller and only resolves
 * the status text and close-button label. A missing session or message becomes ExcecaoServlet EX23
 * or EX25, and a template that cannot be found becomes SRV_001 naming the template path.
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
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

/**
 * Builders that fill HTML templates for the end-of-day closing screens, taking
 * values from the session, the store list and the internationalised messages.
 */
public class MontadorTemplate
{

  /**
   * Builds the undo-closing form for the session named by idSessao. It fails with EX23 if the
   * session is not found, EX25 if any label code has no message, and SRV_001 if the template file
   * is missing.
   */
  public static String montarTemplateDesfazFechamentoDiaEp(HttpServletRequest request, ParametrosClient parametro,
      String idSessao, String ip) throws ExcecaoNaoLocal, ExcecaoDataInvalida, ExcecaoServlet,
      ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente
  {

    /* Criacao da string buffer */
    StringBuffer stBuffer = new StringBuffer();

    CSIDebug.println("MontadorTemplate::montarTemplateDesfazFechamentoDiaEp->inicio");

    /* Template de servico */
    String template = Constants.htmlPath + ServletParametroSP.PAGINA_DESFAZ_FECHAMENTO_DIA;
    CSIDebug.println("MontadorTemplate::montarTemplateDesfazFechamentoDiaEp->Template " + template);

    /* template de estilos html */
    String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
    CSIDebug.println("Estilo: " + estilo);

    /* arquivo de formatacao de data para o internet explorer */
    String formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
    CSIDebug.println("formataData: " + formataData);

    String arquivo = "";

    /* Pega o usuario associado a sessao */
    SessaoComponente sessao = null;

    // The date pattern layout sent to the page. Positions count characters of the pattern with
    // separators removed, so they index into the digits alone. Any part the pattern lacks keeps
    // its start value of -1, 0 or '0'.
    char separadorData = '0';
    // There are two slots, so the pattern is expected to hold at most two separator characters. A
    // third would raise ArrayIndexOutOfBoundsException, and an unused slot keeps 0.
    int posSeparador[] = new int[2];
    int posDia = -1;
    int posMes = -1;
    int posAno = -1;
    int quantDigitosAno = 0;
    char charLido;
    int quantSeparador = 0;
    int separador = 0;
    String padraoData = "";

    try
    {
      sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
      padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();

      // For example, with dd/mm/yyyy the loop gives posDia 0, separators at 2 and 4, posMes 2
      // (index 3 less one separator) and posAno 4 (index 6 less two). It also gives
      // quantDigitosAno 4 and separadorData '/'.
      for (int i = 0; i < padraoData.length(); i++)
      {
        charLido = padraoData.charAt(i);

        // Only the first d and the first m set a position. A repeated d or m falls through every
        // branch, because the last branch skips d, m and y.
        if (charLido == 'd' && posDia == -1)
          posDia = i - quantSeparador;
        else if (charLido == 'm' && posMes == -1)
          posMes = i - quantSeparador;
        else if (charLido == 'y')
        {
          // Every y is counted, so yyyy gives 4 and yy gives 2, while only the first y fixes
          // posAno.
          quantDigitosAno++;
          if (posAno == -1)
            posAno = i - quantSeparador;
        } else if (charLido != 'd' && charLido != 'm' && charLido != 'y')
        {
          // Any character other than d, m or y counts as a separator. Its position is taken before
          // quantSeparador grows, so it equals the number of digits that come before it.
          posSeparador[separador++] = i - quantSeparador;
          // When the pattern mixes separators, only the last one seen is kept.
          separadorData = padraoData.charAt(i);
          quantSeparador++;
        }
      }
    } catch (ExcecaoObjetoInexistente erro)
    {
      CSIDebug.println("MontadorTemplate::montarTemplateDesfazFechamentoDiaEp->Erro_busca_sessao", 3);
      throw new ExcecaoServlet(erro, "EX23", "", "");
    }

    // The catch above always throws, so these copies run only after the session was found and its
    // pattern scanned.
    int posSeparador1 = posSeparador[0];
    int posSeparador2 = posSeparador[1];

    /* Monta o combo de lojas */
    StringBuffer lojasHTML = criarHtmlComboLojas(idSessao, parametro);
    CSIDebug.println("MontadorTemplate::montarTemplateDesfazFechamentoDiaEp->Depois de montar o combo de lojas");

    CSIDebug.println("MontadorTemplate::montarTemplateDesfazFechamentoDiaEp->Busca mensagens de internacionalizacao");
    // All eight codes are fetched in one call. Each must then be found in the returned collection
    // or the page is not built.
    String codigosInternacionalizacao[] = new String[8];
    ColecaoConstante cte;
    String titulo = "";
    String lblData = "";
    String btnOk = "";
    String btnCancelar = "";
    String btnAjuda = "";
    String msgDataInvalida = "";
    String msgDataNaoInformada = "";
    String lblLoja = "";

    codigosInternacionalizacao[0] = "RODFD_MSG_TITULO";
    codigosInternacionalizacao[1] = "RODFD_LBL_DATA";
    codigosInternacionalizacao[2] = "BTN_OK";
    codigosInternacionalizacao[3] = "BTN_CANCELAR";
    codigosInternacionalizacao[4] = "BTN_AJUDA";
    codigosInternacionalizacao[5] = "RODFD_MSG_DATA_INVALIDA";
    codigosInternacionalizacao[6] = "LOJA";
    codigosInternacionalizacao[7] = "RODFD_MSG_DATA_VAZIA";

    cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

    // The first code that cte cannot find makes busca throw, and the whole page fails with EX25.
    try
    {
      titulo = cte.busca("RODFD_MSG_TITULO");
      lblData = cte.busca("RODFD_LBL_DATA");
      btnOk = cte.busca("BTN_OK");
      btnCancelar = cte.busca("BTN_CANCELAR");
      btnAjuda = cte.busca("BTN_AJUDA");
      msgDataInvalida = cte.busca("RODFD_MSG_DATA_INVALIDA");
      lblLoja = cte.busca("LOJA");
      msgDataNaoInformada = cte.busca("RODFD_MSG_DATA_VAZIA");
    } catch (ExcecaoObjetoInexistente erro)
    {
      CSIDebug.println("MontadorTemplate::montarTemplateDesfazFechamentoDiaEp->Erro_busca_contantes", 3);
      erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }

    /* Pega a data atual e usa como valor default para o campo Data */
    String data = sessao.getParametrosInternacionalizacao().dataToString(new Data());

    CSIDebug.println("MontadorTemplate::montarTemplateDesfazFechamentoDiaEp->Seta constantes");

    // Entry i here pairs with entry i of paramVALUE. Adding or removing a token means changing
    // both arrays at the same index.
    String paramCODE[] = { "#BACK_P2K#", // 0
        "#IP#", // 1
        "#PORTA#", // 2
        "#NA_IDSESSAO#", // 3
        "#IDSESSAO#", // 4
        "#SERVLET#", // 5
        "#TITULO#", // 6
        "#LB_DATA#", // 7
        "#NA_DATA#", // 8
        "#DATA#", // 9
        "#STATUS_BAR#", // 10
        "#NA_LOJA#", // 11
        "#LB_LOJA#", // 12
        "#SEPARADOR_DATA#", // 13
        "#POS_SEPARADOR_1#", // 14
        "#POS_SEPARADOR_2#", // 15
        "#POS_DIA#", // 16
        "#POS_MES#", // 17
        "#POS_ANO#", // 18
        "#QUANT_DIG_ANO#", // 19
        "#PADRAO_DATA#", // 20
        "#MAX_TAMANHO_DATA#", // 21
        "#TAMANHO_DATA#", // 22
        "#FORMATA_DATA#", // 23
        "#ESTILO#", // 24
        "#MSG_DATA_INVALIDA#", // 25
        "#MSG_DATA_VAZIA#", // 26
        "#RODFD_LBL_BTN_OK#", // 27
        "#RODFD_LBL_BTN_CANCELAR#", // 28
        "#RODFD_LBL_AJUDA#", // 29
        "#COMBO_LOJAS#", // 30
        "#NA_ACAO#", // 31
        "#ACAO#" // 32
    };

    // The session id is HTML-encoded, while ip and the fetched labels go in as returned.
    // MAX_TAMANHO_DATA is the pattern length and TAMANHO_DATA is two more, e.g. 10 and 12 for
    // dd/mm/yyyy. RODFD_NA_DATA, RODFD_NA_LOJA and NA_ACAO are literal field names, and
    // ACAO_DESFAZ_FECHAMENTO is the action value.
    String paramVALUE[] = { ServletParametroSP.BACK_P2K, // 0
        ip, // 1
        ServletParametroSP.PORTA, // 2
        ServletParametroSP.NA_IDSESSAO, // 3
        codificarHtml(idSessao), // 4
        ServletParametroSP.SERVLET_DESFAZ_FECHAMENTO_DIA_EP, // 5
        titulo, // 6
        lblData, // 7
        "RODFD_NA_DATA", // 8
        data, // 9
        criarStatusBarHTML(parametro, idSessao), // 10
        "RODFD_NA_LOJA", // 11
        lblLoja, // 12
        String.valueOf(separadorData), // 13
        String.valueOf(posSeparador1), // 14
        String.valueOf(posSeparador2), // 15
        String.valueOf(posDia), // 16
        String.valueOf(posMes), // 17
        String.valueOf(posAno), // 18
        String.valueOf(quantDigitosAno), // 19
        padraoData, // 20
        String.valueOf(padraoData.length()), // 21
        String.valueOf(padraoData.length() + 2), // 22
        formataData, // 23
        estilo, // 24
        msgDataInvalida, // 25
        msgDataNaoInformada, // 26
        btnOk, // 27
        btnCancelar, // 28
        btnAjuda, // 29
        lojasHTML.toString(), // 30
        "NA_ACAO", // 31
        "ACAO_DESFAZ_FECHAMENTO" // 32
    };

    /* Inclui o conteudo do arquivo HTML */
    try
    {
      // arquivo ends up holding the template path, which is the file named in the SRV_001 error.
      arquivo = estilo;
      arquivo = formataData;
      arquivo = template;
      // The template path and both arrays go to Library.getFileListReplace, whose result becomes
      // the returned page.
      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      stBuffer.append(html);
    } catch (java.io.FileNotFoundException e)
    {
      throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
    }

    CSIDebug.println("MontadorTemplate::montarTemplateDesfazFechamentoDiaEp->Fim");
    return stBuffer.toString();
  }

  /**
   * Builds the closing request form. It follows the same session, pattern and label steps as the
   * undo form but with ROFD codes of its own. It also passes the process id, the user key, the
   * field names dataFechamento, chaveUsuario and codLoja, and a follow-up time string.
   */
  public static String montarTemplateFechamentoDiaR(HttpServletRequest request, ParametrosClient parametro,
      String idSessao, String ip) throws ExcecaoNaoLocal, ExcecaoDataInvalida, ExcecaoServlet,
      ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente
  {

    /* Criacao da string buffer */
    StringBuffer stBuffer = new StringBuffer();

    CSIDebug.println("MontadorTemplate:montarTemplateFechamentoDiaR->inicio");

    /* Template de servico */
    String template = Constants.htmlPath + ServletParametroSP.TELA_FECHAMENTO_DIA_R;
    CSIDebug.println("MontadorTemplate:montarTemplateFechamentoDiaR->Template " + template);

    /* template de estilos html */
    String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
    CSIDebug.println("Estilo: " + estilo);

    /* arquivo de formatacao de data para o internet explorer */
    String formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
    CSIDebug.println("formataData: " + formataData);

    String arquivo = "";

    SessaoComponente sessao = null;

    char charLido;
    char separadorData = '0';

    // These are declared without a value. Their use after the try still compiles, because the
    // catch always throws.
    int posSeparador1;
    int posSeparador2;
    int posSeparador[] = new int[2];
    int posDia = -1;
    int posMes = -1;
    int posAno = -1;
    int quantDigitosAno = 0;

    int quantSeparador = 0;
    int separador = 0;

    String padraoData = "";

    try
    {
      // An unknown session id ends here with EX23, before any label or store lookup.
      sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
      padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();

      for (int i = 0; i < padraoData.length(); i++)
      {
        charLido = padraoData.charAt(i);

        if (charLido == 'd' && posDia == -1)
          posDia = i - quantSeparador;
        else if (charLido == 'm' && posMes == -1)
          posMes = i - quantSeparador;
        else if (charLido == 'y')
        {
          quantDigitosAno++;
          if (posAno == -1)
            posAno = i - quantSeparador;
        } else if (charLido != 'd' && charLido != 'm' && charLido != 'y')
        {
          posSeparador[separador++] = i - quantSeparador;
          separadorData = padraoData.charAt(i);
          quantSeparador++;
        }
      }

      posSeparador1 = posSeparador[0];
      posSeparador2 = posSeparador[1];

    } catch (ExcecaoObjetoInexistente erro)
    {

      CSIDebug.println("MontadorTemplate::montarTemplateFechamentoDiaR->Erro_busca_sessao", 3);
      throw new ExcecaoServlet(erro, "EX23", "", "");
    }

    // The store combo is built after the session lookup, so it is never built for an unknown
    // session.
    StringBuffer lojasHTML = criarHtmlComboLojas(idSessao, parametro); /* MONTA O COMBO DAS lojas */
    CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiroR->Depois de montar o combo de lojas");

    CSIDebug.println("Busca mensagens de internacionalizacao");
    String codigosInternacionalizacao[] = new String[11];
    ColecaoConstante cte;

    String titulo = "";
    String lblData = "";
    String btnOk = "";
    String btnCancelar = "";
    String btnAjuda = "";

    String erroData = "";

    String lblLoja = "";
    String erroLoja = "";

    codigosInternacionalizacao[0] = "ROFD_MSG_TITULO";
    codigosInternacionalizacao[1] = "ROFD_LBL_DATA";
    codigosInternacionalizacao[2] = "ROFD_BTN_OK";
    codigosInternacionalizacao[3] = "ROFD_BTN_CANCELAR";
    codigosInternacionalizacao[4] = "ROFD_BTN_AJUDA";
    codigosInternacionalizacao[5] = "ERRO_MSG_PADRAO_DATA";
    codigosInternacionalizacao[6] = "BTN_OK";
    codigosInternacionalizacao[7] = "BTN_MOSTRAR_DETALHES";
    codigosInternacionalizacao[8] = "BTN_ESCONDER_DETALHES";
    codigosInternacionalizacao[9] = "LOJA";
    codigosInternacionalizacao[10] = "ERRO_MSG_LOJA_VAZIA";

    // Eleven codes are requested in one call. The eight busca calls below each must find their
    // code or the page fails with EX25.
    cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

    try
    {
      titulo = cte.busca("ROFD_MSG_TITULO");
      lblData = cte.busca("ROFD_LBL_DATA");
      btnOk = cte.busca("ROFD_BTN_OK");
      btnCancelar = cte.busca("ROFD_BTN_CANCELAR");
      btnAjuda = cte.busca("ROFD_BTN_AJUDA");
      erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
      lblLoja = cte.busca("LOJA");
      erroLoja = cte.busca("ERRO_MSG_LOJA_VAZIA");

    } catch (ExcecaoObjetoInexistente erro)
    {
      CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProdutoR->Erro_busca_contantes", 3);
      erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }

    /* Pega a data atual e usa como valor default para o campo Data */
    String data = sessao.getParametrosInternacionalizacao().dataToString(new Data());
    // This is the session user's key, sent as the value paired with the literal field name
    // chaveUsuario.
    String chaveUsuario = sessao.getChaveUsuario().toString();

    // The two literals join into the string 2000, which is inserted for #TEMPO_ACOMPANHAMENTO#.
    String tempoAcompanhamento = "2" + "000";

    CSIDebug.println("Seta constantes");

    CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiroR->INICIO_FECHAMENTO_DIA_SERVLET_R = "
        + ServletParametroSP.INICIO_FECHAMENTO_DIA_SERVLET_R);

    String paramCODE[] = { "#BACK_P2K#", // 0
        "#IP#", // 1
        "#PORTA#", // 2
        "#NA_IDSESSAO#", // 3
        "#IDSESSAO#", // 4
        "#INICIO_FECHAMENTO_DIA_SERVLET_R#", // 5
        "#TITULO#", // 6
        "#LBLDATA#", // 7
        "#ROFD_DATA#", // 8
        "#DATA#", // 9
        "#STATUS_BAR#", // 10
        "#SEPARADOR_DATA#", // 11
        "#POS_SEPARADOR_1#", // 12
        "#POS_SEPARADOR_2#", // 13
        "#POS_DIA#", // 14
        "#POS_MES#", // 15
        "#POS_ANO#", // 16
        "#QUANT_DIG_ANO#", // 17
        "#ERRO_DATA#", // 18
        "#PADRAO_DATA#", // 19
        "#MAX_TAMANHO_DATA#", // 20
        "#TAMANHO_DATA#", // 21
        "#FORMATA_DATA#", // 22
        "#ESTILO#", // 23
        "#ROFD_LBL_BTN_OK#", // 24
        "#ROFD_LBL_BTN_CANCELAR#", // 25
        "#ROFD_LBL_AJUDA#", // 26
        "#ROFD_BTN_OK#", // 27
        "#ROFD_BTN_CANCELAR#", // 28
        "#ROFD_BTN_AJUDA#", // 29
        "#CONS_FRAMES_MAQ_PROCESSOS_SERVLET#", // 30
        "#ID_PROCESSO#", // 31
        "#PROCESSO_CAMPO_DATA#", // 32
        "#CAMPO_USER#", // 33
        "#CHAVE_USER#", // 34
        "#CAMPO_LOJA#", // 35
        "#LBLLOJA#", // 36
        "#ROFD_LOJA#", // 37
        "#TEMPO_ACOMPANHAMENTO#", // 38
        "#ERRO_MSG_LOJA_VAZIA#", // 39
        "#FD_SELECT_LOJA#" // 40
    };

    // Entries 11 to 21 carry the same date pattern values as the undo form. Entries 24 to 26 hold
    // the fetched button labels, while 27 to 29, 32, 33, 35 and 37 are literal names, not fetched
    // texts.
    String paramVALUE[] = { ServletParametroSP.BACK_P2K, // 0
        ip, // 1
        ServletParametroSP.PORTA, // 2
        ServletParametroSP.NA_IDSESSAO, // 3
        codificarHtml(idSessao), // 4
        ServletParametroSP.INICIO_FECHAMENTO_DIA_SERVLET_R, // 5
        titulo, // 6
        lblData, // 7
        "ROFD_DATA", // 8
        data, // 9
        criarStatusBarHTML(parametro, idSessao), // 10
        String.valueOf(separadorData), // 11
        String.valueOf(posSeparador1), // 12
        String.valueOf(posSeparador2), // 13
        String.valueOf(posDia), // 14
        String.valueOf(posMes), // 15
        String.valueOf(posAno), // 16
        String.valueOf(quantDigitosAno), // 17
        erroData, // 18
        padraoData, // 19
        String.valueOf(padraoData.length()), // 20
        String.valueOf(padraoData.length() + 2), // 21
        formataData, // 22
        estilo, // 23
        btnOk, // 24
        btnCancelar, // 25
        btnAjuda, // 26
        "ROFD_BTN_OK", // 27
        "ROFD_BTN_CANCELAR", // 28
        "ROFD_BTN_AJUDA", // 29
        ServletParametroSP.FRAMES_MAIN_MAQ_PROCESSOS_SERVLET, // 30
        ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA, // 31
        "dataFechamento", // 32
        "chaveUsuario", // 33
        chaveUsuario, // 34
        "codLoja", // 35
        lblLoja, // 36
        "LOJA", // 37
        tempoAcompanhamento, // 38
        erroLoja, // 39
        lojasHTML.toString() // 40
    };

    CSIDebug.println("Montador Template -> Saindo...");

    /* Inclui o conteudo do arquivo HTML */
    try
    {
      arquivo = estilo;
      arquivo = formataData;
      arquivo = template;
      // This is the same read-and-replace step as the undo form. A missing template becomes
      // SRV_001 with the template path.
      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      stBuffer.append(html);
    } catch (java.io.FileNotFoundException e)
    {
      throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
    }

    return stBuffer.toString();
  }

  /**
   * Builds the closing follow-up page from values the caller already holds: the session, title,
   * store code, date text, status message code and follow-up time. Only the status text and the
   * close-button label are resolved here.
   */
  public static String montarTemplateInicioFechamentoDiaR(SessaoComponente sessao, ParametrosClient parametro,
      String idSessao, String titulo, String codigoLoja, String strData, String codStatusFechamento, String ip,
      String tempoAcompanhamento) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente,
      ExcecaoNaoLocal, ExcecaoParametroInvalido
  {
    CSIDebug.println("MontadorTemplate.montarTemplateInicioFechamentoDiaR [INICIO]");

    // STATUS DE FECHAMENTO
    ColecaoConstante cte;
    ColecaoConstante cteClient;
    // These bracketed starting texts never reach the page, because each busca below either assigns
    // a value or throws into the catch.
    String statusFechamento = "[statusFechamento]";
    String lbBtnFechar = "[lbBtnFechar]";

    // Each lookup needs an array of codes, so the single status code and the single button code
    // are wrapped in one-element arrays.
    String codigosInternacionalizacao[] = { codStatusFechamento };
    String codigosInternacionalizacaoClient[] = { "BTN_FECHAR" };

    // The status code is resolved through the getMsgs overload that takes an extra number, and the
    // button label through the plain one.
    cte = parametro.getMsgs(5, codigosInternacionalizacao, sessao);
    cteClient = parametro.getMsgs(codigosInternacionalizacaoClient, sessao);

    CSIDebug.println("MontadorTemplate.montarTemplateInicioFechamentoDiaR " + "codStatusFechamento["
        + codStatusFechamento + "]");

    // An empty status code is replaced by FEC44 before the busca call that reads it.
    if (codStatusFechamento.length() == 0)
      codStatusFechamento = "FEC44";

    try
    {
      // A status code missing from cte throws here, and the page fails with EX25.
      statusFechamento = cte.busca(codStatusFechamento);
      lbBtnFechar = cteClient.busca("BTN_FECHAR");
    } catch (ExcecaoObjetoInexistente erro)
    {
      CSIDebug.println(erro);
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }

    // Captura : titulo, codigoloja, data e status de fechamento

    String paramCODE[] = { "#TITULO#", // 0
        "#IP#", // 1
        "#PORTA#", // 2
        "#INICIO_FECHAMENTO_DIA_SERVLET_R#", // 3
        "#NA_IDSESSAO#", // 4
        "#IDSESSAO#", // 5
        "#CODIGO_LOJA#", // 6
        "#DATA#", // 7
        "#STATUS_FECHAMENTO#", // 8
        "#TEMPO_ACOMPANHAMENTO#", // 9
        "#LBL_BTN_FECHAR#" // 10
    };

    // The store code, date text and follow-up time come from the caller and are HTML-encoded, as
    // is the session id. The title and the two fetched texts are inserted as given.
    String paramVALUE[] = { titulo, // 0
        ip, // 1
        ServletParametroSP.PORTA, // 2
        ServletParametroSP.INICIO_FECHAMENTO_DIA_SERVLET_R, // 3
        ServletParametroSP.NA_IDSESSAO, // 4
        codificarHtml(idSessao), // 5
        codificarHtml(codigoLoja), // 6
        codificarHtml(strData), // 7
        statusFechamento, // 8
        codificarHtml(tempoAcompanhamento), // 9
        lbBtnFechar // 10
    };

    // This page returns the replaced content directly rather than through a StringBuffer, and its
    // SRV_001 error names the template path.
    String template = Constants.htmlPath + ServletParametroSP.TELA_INICIO_FECHAMENTO_DIA_R;
    String content = null;
    try
    {
      content = Library.getFileListReplace(paramCODE, paramVALUE, template);
    } catch (FileNotFoundException e)
    {
      throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
    }

    CSIDebug.println("MontadorTemplate.montarTemplateInicioFechamentoDiaR [FIM]");

    return content;
  }

  /**
   * Escapes &, <, >, the double quote and the single quote so a value can sit in HTML text or
   * attributes. For example, a<b&c becomes a&lt;b&amp;c, and every other character is copied
   * unchanged.
   */
  private static String codificarHtml(String valor)
  {
    // A null value comes back as null, not as an empty string.
    if (valor == null)
      return null;
    // Capacity starts at the input length and grows when an escape adds characters.
    StringBuffer sb = new StringBuffer(valor.length());
    for (int i = 0; i < valor.length(); i++)
    {
      char c = valor.charAt(i);
      // Each input character is handled once. An entity already present in the input, such as
      // &lt;, is therefore escaped again to &amp;lt;.
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
