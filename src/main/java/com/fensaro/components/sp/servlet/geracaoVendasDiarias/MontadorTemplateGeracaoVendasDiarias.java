/*
 * Builds the HTML for the daily-sales generation screens by reading template files under
 * Constants.htmlPath and replacing #...# placeholders with network, session and localized values.
 * Every builder first resolves the component session from idSessao, then fetches localized texts
 * through ParametrosClient.getMsgs, then fills two code/value arrays and passes them to
 * Library.getFileListReplace. The parameter page lists the stores to choose from. The result page
 * lists stores that were not generated, read from HTTP session attributes that must be stored
 * before it runs. All four builders set their servlet placeholder from the
 * ServletFrameGeracaoVendasDiarias class, which is looked up once and cached in a static field.
 */
package com.fensaro.components.sp.servlet.geracaoVendasDiarias;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Holds only static builders; the private constructor keeps it from being instantiated.
 */
public class MontadorTemplateGeracaoVendasDiarias {

  /**
   * Operation names embedded in the pages' #OPERACAO# placeholder: the parameter frame carries
   * OPER_MONTAR_PARAMETROS and the parameter page carries OPER_MONTAR_FRAME_RESULTADO; the result
   * frame carries the same text as OPER_MONTAR_RESULTADO, written as a literal.
   */
  static final String OPER_MONTAR_PARAMETROS = "OPER_MONTAR_PARAMETROS";
  static final String OPER_GERAR_ARQUIVO = "OPER_GERAR_ARQUIVO";
  static final String OPER_MONTAR_FRAME_RESULTADO = "OPER_MONTAR_FRAME_RESULTADO";
  static final String OPER_MONTAR_RESULTADO = "OPER_MONTAR_RESULTADO";

  private MontadorTemplateGeracaoVendasDiarias() {
  }

  /**
   * Returns the outer frame page of the parameter step, filled with the localized title, the
   * servlet names for the parameter, button and status-bar areas, the menu option code and the
   * operation OPER_MONTAR_PARAMETROS.
   */
  public static String montarTemplateFrameParametros(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) throws
      ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

    CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateFrameParametros - INICIO");
    StringBuffer stBuffer = new StringBuffer();
    String template = new StringBuffer().append(Constants.htmlPath).append("telaFrameGeracaoVendasDiarias.html").toString();

    CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateFrameParametros - Template -> " +
                     template);

    SessaoComponente sessao = null;
    try {
      // A session id that the access-control client cannot find is reported as ExcecaoServlet code
      // EX23; the later builders map this failure the same way.
      sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
    }
    catch (ExcecaoObjetoInexistente erro) {
      throw new ExcecaoServlet(erro, "EX23", "", "");
    }
    String[] codigosInternacionalizacao = new String[1];
    String lblTitulo = "";

    codigosInternacionalizacao[0] = "GERA_VENDAS_DIARIAS_TITULO";
    // Texts come back in the language of the resolved session, so the session lookup must come
    // first.
    ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

    //BUSCANDO FRASES INTERNACIONALIZADAS
    try {
      lblTitulo = cte.busca("GERA_VENDAS_DIARIAS_TITULO");
    }
    catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateFrameParametros - Erro_busca_contantes", 2);
      erro.printStackTrace();
      // A missing localized text becomes ExcecaoServlet code EX25, with the original exception
      // kept as the cause.
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }

    // Codes and values are paired by position: entry i of paramVALUE replaces entry i of
    // paramCODE, so both arrays must keep the same length and order (twelve entries here).
    String[] paramCODE = {
        "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#GERA_VENDAS_DIARIAS_TITULO#", "#CONS_PARAM_GERACAO_VENDAS_DIARIAS_SERVLET#",
        "#CONS_BTNS_OK_CANCEL_SERVLET#", "#CONS_BARRA_STATUS_SP_SERVLET#", "#OPCAO_MENU#", "#COD_OPCAO_MENU#", "#OPERACAO#"};
    // The servlet placeholder receives getName() of the cached Class, which is the fully qualified
    // name passed to the lookup.
    String[] paramVALUE = {
        ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, idSessao, lblTitulo,
        (classeServletFrameGeracaoVendasDiarias != null
         ? classeServletFrameGeracaoVendasDiarias :
         (classeServletFrameGeracaoVendasDiarias = classeServletFrameGeracaoVendasDiarias(
        "com.fensaro.components.sp.servlet.geracaoVendasDiarias.ServletFrameGeracaoVendasDiarias"))).getName(),
        ServletParametroSP.BTNS_OK_CANCEL_SERVLET, ServletParametroSP.BARRA_STATUS_SP_SERVLET,
        "OPCAO_MENU", codOpcaoMenu, OPER_MONTAR_PARAMETROS};

    try {
      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);

      stBuffer.append(html);
    }
    catch (java.io.FileNotFoundException e) {
      // A template file that cannot be found becomes ExcecaoServlet code SRV_001 carrying the
      // template path and the exception text.
      throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
    }

    String temp = stBuffer.toString();
    return temp;
  }

  /**
   * Returns the parameter page: a store combo built from lojas, localized labels and messages,
   * today's date and an optional error line. When msgErro is not null it must hold at least three
   * entries.
   */
  public static String montarTemplateParam(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, Object[] lojas,
                                           String[] msgErro, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
      ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    String mensagemErro = "";
    CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateParam - INICIO");
    StringBuffer stBuffer = new StringBuffer();
    String template = new StringBuffer().append(Constants.htmlPath).append("TelaParamGeracaoVendasDiarias.html").toString();

    CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateParam - Template " +
                     template);
    String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
    String arquivo = "";

    SessaoComponente sessao = null;
    try {
      sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
    }
    catch (ExcecaoObjetoInexistente erro) {
      throw new ExcecaoServlet(erro, "EX23", "", "");
    }

    StringBuffer htmlComboLojas = new StringBuffer();
    htmlComboLojas = MontadorTemplate.criarHtmlComboLojas(idSessao, parametro, lojas, true);

    String lblLoja = "";
    String titulo = "";
    // The current date is formatted by the session's internationalization parameters, so its
    // format follows the user's locale settings.
    String dataCorrente = sessao.getParametrosInternacionalizacao().dataToString(new Data());
    String msgSelLoja = "";
    String msgConfirma = "";

    CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateParam - montando os codigos de internacionalizacao");

    String[] codigosInternacionalizacao = new String[4];

    codigosInternacionalizacao[0] = "LA_LOJAS";
    codigosInternacionalizacao[1] = "GERA_VENDAS_DIARIAS_TITULO";
    codigosInternacionalizacao[2] = "GERA_VENDAS_DIA_ERRO_LOJAS";
    codigosInternacionalizacao[3] = "CONFIRMA_GERACAO_ARQUIVO";

    ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

    if (msgErro != null) {
      String[] codigosInternacionalizacaoErro = new String[1];
      codigosInternacionalizacaoErro[0] = msgErro[0];

      // The error code is looked up separately from the page texts, so an unknown error code alone
      // already fails with EX25.
      ColecaoConstante cteErro = parametro.getMsgs(5, codigosInternacionalizacaoErro, sessao);

      try {
        CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateParam - Codigo: " +
                         msgErro[0]);
        mensagemErro = cteErro.busca(msgErro[0]);
        // The extra detail in msgErro[1] is appended directly to the localized text; for example,
        // a text "Store without data: " and detail "12" give "Store without data: 12".
        mensagemErro += msgErro[1];
        String parteErro = msgErro[2];
      }
      catch (ExcecaoObjetoInexistente erro) {
        CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateParam - Erro_busca_contantes", 3);
        throw new ExcecaoServlet(erro, "EX25", "", "");
      }
    }

    //BUSCANDO FRASES INTERNACIONALIZADAS
    try {
      lblLoja = cte.busca("LA_LOJAS");
      titulo = cte.busca("GERA_VENDAS_DIARIAS_TITULO");
      msgSelLoja = cte.busca("GERA_VENDAS_DIA_ERRO_LOJAS");
      msgConfirma = cte.busca("CONFIRMA_GERACAO_ARQUIVO");
    }
    catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateParam - ERRO:: " + erro);
      erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }

    // Sixteen placeholders, matched by position with paramVALUE below; #OPERACAO# is set to
    // OPER_MONTAR_FRAME_RESULTADO and #DATA# to the formatted current date.
    String[] paramCODE = {
        "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#NA_ACAO#", "#IDSESSAO#", "#CONS_PARAM_GERACAO_VENDAS_DIARIAS_SERVLET#", "#CB_LBL_LOJA#", "#CB_SELECT_LOJA#",
        "#MSG_SEL_LOJA#", "#CONFIRMA_GERACAO_ARQUIVO#", "#TITULO#", "#OPCAO_MENU#", "#COD_OPCAO_MENU#", "#DATA#", "#OPERACAO#"};

    String[] paramVALUE = {
        ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, "NA_ACAO", idSessao,
        (classeServletFrameGeracaoVendasDiarias != null
         ? classeServletFrameGeracaoVendasDiarias : (classeServletFrameGeracaoVendasDiarias = classeServletFrameGeracaoVendasDiarias(
        "com.fensaro.components.sp.servlet.geracaoVendasDiarias.ServletFrameGeracaoVendasDiarias"))).getName(), lblLoja, htmlComboLojas.toString(), msgSelLoja,
        msgConfirma, titulo,
        "OPCAO_MENU", codOpcaoMenu, dataCorrente, OPER_MONTAR_FRAME_RESULTADO

    };

    try {
      // carrega o estilo antes do template para que a excecao informe o arquivo que faltou
      arquivo = estilo;
      // Any content of the style file is not kept; the call only checks that the file can be read
      // before the template is processed.
      Library.getFile(arquivo);
      arquivo = template;

      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);

      stBuffer.append(html);
    }
    catch (FileNotFoundException e) {
      throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
    }

    return stBuffer.toString();
  }

  /**
   * Returns the outer frame page of the result step, with the localized title, the status-bar
   * servlet, the menu option code and the operation name OPER_MONTAR_RESULTADO.
   */
  public static String montarTemplateFrameResultado(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) throws
      ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

    CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateFrameResultado - INICIO");
    StringBuffer stBuffer = new StringBuffer();
    String template = new StringBuffer().append(Constants.htmlPath).append("TelaFrameVendasDiariasGeradas.html").toString();

    CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateFrameResultado - Template -> " +
                     template);

    SessaoComponente sessao = null;
    try {
      sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
    }
    catch (ExcecaoObjetoInexistente erro) {
      throw new ExcecaoServlet(erro, "EX23", "", "");
    }

    sessao.getParametrosInternacionalizacao();

    String[] codigosInternacionalizacao = new String[1];
    String lblTitulo = "";

    codigosInternacionalizacao[0] = "GERA_VENDAS_DIARIAS_TITULO";

    ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

    //BUSCANDO FRASES INTERNACIONALIZADAS
    try {
      lblTitulo = cte.busca("GERA_VENDAS_DIARIAS_TITULO");
    }
    catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateFrameResultado - Erro_busca_contantes", 2);
      erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }

    // Eleven placeholders, matched by position with the eleven values below.
    String[] paramCODE = {
        "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#GERA_VENDAS_DIARIAS_TITULO#", "#CONS_GERACAO_VENDAS_DIARIAS_SERVLET#",
        "#OPERACAO#", "#CONS_BARRA_STATUS_SP_SERVLET#", "#OPCAO_MENU#", "#COD_OPCAO_MENU#"};
    String[] paramVALUE = {
        ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, idSessao, lblTitulo,
        (classeServletFrameGeracaoVendasDiarias != null
         ? classeServletFrameGeracaoVendasDiarias : (classeServletFrameGeracaoVendasDiarias = classeServletFrameGeracaoVendasDiarias(
        "com.fensaro.components.sp.servlet.geracaoVendasDiarias.ServletFrameGeracaoVendasDiarias"))).getName(), "OPER_MONTAR_RESULTADO",
        ServletParametroSP.BARRA_STATUS_SP_SERVLET,
        "OPCAO_MENU", codOpcaoMenu

    };

    try {
      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);

      stBuffer.append(html);
    }
    catch (java.io.FileNotFoundException e) {
      throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
    }

    String temp = stBuffer.toString();
    return temp;
  }

  /**
   * Returns the result page listing the stores whose generation did not succeed, each paired with
   * the localized text of its error code. It reads the arrays lojasNaoGerou and excecoes from the
   * HTTP session, so both attributes must be present and non-null before this runs.
   */
  public static String montarTemplateResultado(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip,
                                               String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
      ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

    CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateResultado - INICIO");
    StringBuffer stBuffer = new StringBuffer();
    String template = new StringBuffer().append(Constants.htmlPath).append("TelaParamVendasDiariasGeradas.html").toString();

    CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateResultado - Template " +
                     template);
    String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
    String arquivo = "";

    SessaoComponente sessao = null;
    try {
      sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
    }
    catch (ExcecaoObjetoInexistente erro) {
      throw new ExcecaoServlet(erro, "EX23", "", "");
    }

    // With true, an HTTP session is created when none exists, but the attributes read below are
    // only present if stored earlier in the same session.
    HttpSession httpSession = request.getSession(true);

    //extraindo os dados de observacao
    Object[] value = (Object[]) httpSession.getValue("descLojas");
    Object[] lojasNaoGerou = (Object[]) httpSession.getValue("lojasNaoGerou");
    Object[] excecoes = (Object[]) httpSession.getValue("excecoes");

    // desc is sized by the stores that were not generated; entry i of lojasNaoGerou is paired with
    // the message for entry i of excecoes.
    Object[] desc = new Object[lojasNaoGerou.length];
    String[] codigosInter = new String[excecoes.length];
    for (int i = 0; i < excecoes.length; i++) {
      codigosInter[i] = (String) excecoes[i];
    }

    //buscando os codigos internacionalizacao
    ColecaoConstante ctes = parametro.getMsgs(codigosInter, sessao);

    CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateResultado - ctes.tamanho() = " +
                     ctes.tamanho());
    try {
      for (int i = 0; i < excecoes.length; i++) {
        try {
          // A code rejected with ExcecaoStringInvalido is skipped and leaves desc[i] null, while a
          // code missing from the collection aborts the page with EX25.
          String strErro = ctes.busca(codigosInter[i]);
          CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateResultado - strErro[" +
                           i + "] = " + strErro);
          // Each Constante pairs the store value with its error text; for example, store "15" and
          // code "ERR_X" resolving to "no sales" yield the entry ("15", "no sales").
          desc[i] = new Constante( (String) lojasNaoGerou[i], (String) strErro);
        }
        catch (ExcecaoStringInvalido invalido) {
        }
      }
    }
    catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateResultado - ERRO:: " + erro);
      erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }

    StringBuffer htmlComboLojasNaoOk = new StringBuffer();
    // The combo is built from the store/message pairs rather than from plain store objects, so the
    // page shows each failed store with its reason.
    htmlComboLojasNaoOk = MontadorTemplate.criarHtmlComboLojas(idSessao, parametro, desc, true);

    String lblLojasNaoOk = "";
    String lbBtn = "";
    String titulo = "";
    String dataCorrente = sessao.getParametrosInternacionalizacao().dataToString(new Data());
    String msgAcao = "";
    String msgConfirma = "";

    CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateResultado - montando os codigos de internacionalizacao");

    // Six codes are requested, VENDAS_DIARIAS_GERADAS_TITULO twice; both the title and the action
    // message are read from that one key.
    String[] codigosInternacionalizacao = new String[6];

    codigosInternacionalizacao[0] = "GERA_VENDAS_DIARIAS_LOJAS_NAO_OK";
    codigosInternacionalizacao[1] = "VENDAS_DIARIAS_GERADAS_TITULO";
    codigosInternacionalizacao[2] = "GERA_VENDAS_DIARIAS_ERRO_LOJAS";
    codigosInternacionalizacao[3] = "CONFIRMA_GERACAO_ARQUIVO";
    codigosInternacionalizacao[4] = "VENDAS_DIARIAS_GERADAS_TITULO";
    codigosInternacionalizacao[5] = "BTN_OK";

    ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

    //BUSCANDO FRASES INTERNACIONALIZADAS
    try {
      lblLojasNaoOk = cte.busca("GERA_VENDAS_DIARIAS_LOJAS_NAO_OK");
      titulo = cte.busca("VENDAS_DIARIAS_GERADAS_TITULO");
      msgAcao = cte.busca("VENDAS_DIARIAS_GERADAS_TITULO");
      msgConfirma = cte.busca("CONFIRMA_GERACAO_ARQUIVO");
      lbBtn = cte.busca("BTN_OK");

    }
    catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateResultado - ERRO:: " + erro);
      erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }

    // Sixteen placeholders, matched by position with paramVALUE; #BTN_OK# receives the localized
    // OK label.
    String[] paramCODE = {
        "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#NA_ACAO#", "#IDSESSAO#", "#CONS_GERACAO_VENDAS_DIARIAS_SERVLET#", "#CB_LBL_LOJA_NAO_OK#",
        "#CB_SELECT_LOJA_NAO_OK#",
        "#MENSAGEM_ACAO#", "#CONFIRMA_GERACAO_ARQUIVO#", "#TITULO#", "#DATA#", "#OPCAO_MENU#", "#COD_OPCAO_MENU#", "#BTN_OK#"};

    String[] paramVALUE = {
        ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, "NA_ACAO", idSessao,
        (classeServletFrameGeracaoVendasDiarias != null
         ? classeServletFrameGeracaoVendasDiarias : (classeServletFrameGeracaoVendasDiarias = classeServletFrameGeracaoVendasDiarias(
        "com.fensaro.components.sp.servlet.geracaoVendasDiarias.ServletFrameGeracaoVendasDiarias"))).getName(), lblLojasNaoOk, htmlComboLojasNaoOk.toString(),
        msgAcao,
        msgConfirma, titulo, dataCorrente,
        "OPCAO_MENU", codOpcaoMenu, lbBtn

    };

    CSIDebug.println("MontadorTemplateGeracaoVendasDiarias.montarTemplateResultado - 1");
    try {
      // carrega o estilo antes do template para que a excecao informe o arquivo que faltou
      arquivo = estilo;
      Library.getFile(arquivo);
      arquivo = template;

      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);

      stBuffer.append(html);
    }
    catch (FileNotFoundException e) {
      throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
    }

    return stBuffer.toString();
  }

  /**
   * Caches the Class of ServletFrameGeracaoVendasDiarias after its first lookup; concurrent first
   * calls may each run the lookup, and each stores the result of the same class lookup.
   */
  static Class classeServletFrameGeracaoVendasDiarias;

  /**
   * Loads a class by its fully qualified name, turning a checked ClassNotFoundException into a
   * NoClassDefFoundError with the same message, so the builders can call it inline without
   * declaring the checked exception.
   */
  static Class classeServletFrameGeracaoVendasDiarias(String parString) {
    try {
      return Class.forName(parString);
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
}
