package com.fensaro.components.sp.servlet;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

public class MontadorTemplate {


  /**
   * Monta o template para a applet de Mercadologico.
   *
   * @param idSessao String com o id da sessão do usuário.
   * @param codigos String[] com os códigos das mensagens.
   * @param descMsgs ColecaoConstante com as descrições das mensagens.
   * @param params String[] com os parâmetros: icone, formatoData, separadorDecimal, separadorGrupo e simboloMoeda.
   * @param codigosVendedores String[] com os códigos dos vendedores.
   * @param descricoesVendedores String[] com as descrições dos vendedores.
   * @param codigosGruposUsuarios String[] com os códigos dos grupos de usuários.
   * @param descricoesGruposUsuarios String[] com as descrições dos grupos de usuários.
   * @param acessos boolean[] com os acessos ao cadastro.
   * @param digMerc String[] com a quantidade de dígitos por nível.
   * @param nomeLoja String com o nome da loja.
   * @param nomeUsuario String com o nome do usuário.
   * @param navegador String com o tipo de navegador que vai executar a applet: "NS" ou "IE".
   * @param ip String com o IP da máquina cliente.
   * @return String com o HTML da applet.
   * @throws ExcecaoServlet
   */
  public static String montarTemplateAppletMercadologico (String idSessao,
                                                          String codigos[],
                                                          ColecaoConstante descMsgs,
                                                          String[] params,
                                                          String[] codigosVendedores,
                                                          String[] descricoesVendedores,
                                                          String[] codigosGruposUsuarios,
                                                          String[] descricoesGruposUsuarios,
                                                          boolean[] acessos,
                                                          String[] digMerc,
                                                          String nomeLoja,
                                                          String nomeUsuario,
                                                          String navegador,
                                                          String ip) throws ExcecaoServlet {

    CSIDebug.println("MontadorTemplate -> montarTemplateAppletMercadologico -> inicio");
    StringBuffer stBuffer = new StringBuffer();

    //Caminho do arquivo template.
    String template = new StringBuffer().append(Constants.htmlPath)
                          .append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();

    String ipServidorSP = "";
    String portaServidorSP = "";
    String url = ServletParametroSP.URLBASE;

    try {
      ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
      portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoServlet(e, "EX24", "", "");
    }

    StringBuffer paramsIE = new StringBuffer("");
    StringBuffer paramsNS = new StringBuffer("");
    //gerando paramentros
    if (navegador.equals("NS")) {
      paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
      paramsNS.append(criarParamsNS(codigos, descMsgs));
      paramsNS.append(criarParamGeralNS("QUANT_VEND", String.valueOf(codigosVendedores.length)));
      paramsNS.append(criarParamsGeralNS("PARAM_COD_VEND", codigosVendedores));
      paramsNS.append(criarParamsGeralNS("PARAM_DESC_VEND", descricoesVendedores));
      paramsNS.append(criarParamGeralNS("QUANT_GRUPOS", String.valueOf(codigosGruposUsuarios.length)));
      paramsNS.append(criarParamsGeralNS("PARAM_COD_GRUPO", codigosGruposUsuarios));
      paramsNS.append(criarParamsGeralNS("PARAM_DESC_GRUPO", descricoesGruposUsuarios));
      paramsNS.append(criarParamGeralNS("QUANT_NIVEL", String.valueOf(digMerc.length)));
      paramsNS.append(criarParamsGeralNS("PARAM_QUANT_DIG_POR_NIVEL", digMerc));
      paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
      paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
      paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
      paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
    } else {
      paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
      paramsIE.append(criarParamsIE(codigos, descMsgs));
      paramsIE.append(criarParamGeralIE("QUANT_VEND", String.valueOf(codigosVendedores.length)));
      paramsIE.append(criarParamsGeralIE("PARAM_COD_VEND", codigosVendedores));
      paramsIE.append(criarParamsGeralIE("PARAM_DESC_VEND", descricoesVendedores));
      paramsIE.append(criarParamGeralIE("QUANT_GRUPOS", String.valueOf(codigosGruposUsuarios.length)));
      paramsIE.append(criarParamsGeralIE("PARAM_COD_GRUPO", codigosGruposUsuarios));
      paramsIE.append(criarParamsGeralIE("PARAM_DESC_GRUPO", descricoesGruposUsuarios));
      paramsIE.append(criarParamGeralIE("QUANT_NIVEL", String.valueOf(digMerc.length)));
      paramsIE.append(criarParamsGeralIE("PARAM_QUANT_DIG_POR_NIVEL", digMerc));
      paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
      paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
      paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
      paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
    }

    //String para trocar as palavras do template.
    String paramCODE[] = {"#TELA_SP_APPLET#",
                          "#TELA_JAR#",
                          "#IDSESSAO#",
                          "#IP#",
                          "#PORTA#",
                          "#IP_SP#",
                          "#PORTA_SPSERVER#",
                          "#ICONE#",
                          "#FORMATO_DATA#",
                          "#SEPARADOR_DECIMAL#",
                          "#SEPARADOR_GRUPO#",
                          "#SIMBOLO_MOEDA#",
                          "#PARAMS_IE#",
                          "#PARAMS_NS#",
                          "#NOME_LOJA#",
                          "#NOME_USUARIO#",
                          "#URL#"};

    //String com as substituições a serem feitas.
    String paramVALUE[] = {"com.fensaro.components.sp.applet.AppletMercadologico",
                           "AppletMercadologico.jar",
                           idSessao,
                           ip,
                           ServletParametroSP.PORTA,
                           ipServidorSP,
                           portaServidorSP,
                           params[0],
                           params[1],
                           params[2],
                           params[3],
                           params[4],
                           paramsIE.toString(),
                           paramsNS.toString(),
                           nomeLoja, nomeUsuario, url};
    try {

      long tempo = System.currentTimeMillis();
      //faz as devidas substituições salvas dentro de paramVALUE e paramCODE.
      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      System.out.println("* -> MontadorTemplate -> montarTemplateAppletMercadologico -> TEMPO REPLACE HTML = " + (System.currentTimeMillis() - tempo));

      stBuffer.append(html);

    } catch (FileNotFoundException e) {
      throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
    }
    CSIDebug.println("MontadorTemplate -> montarTemplateAppletMercadologico -> fim");
    return stBuffer.toString();
  }

  /**
   * Monta o template para a applet de Modulos.
   *
   * @param idSessao String com o id da sessão do usuário.
   * @param codigos String[] com os códigos das mensagens.
   * @param descMsgs ColecaoConstante com as descrições das mensagens.
   * @param params String[] com os parâmetros: icone, formatoData, separadorDecimal, separadorGrupo e simboloMoeda.
   * @param acessos boolean[] com os acessos ao cadastro.
   * @param nomeLoja String com o nome da loja.
   * @param nomeUsuario String com o nome do usuário.
   * @param ctesTiposEtiquetas ColecaoConstante com os tipos de etiquetas.
   * @param navegador String com o tipo de navegador que vai executar a applet: "NS" ou "IE".
   * @param ip String com o IP da máquina cliente.
   * @param codPerfis String[] com os códigos dos perfis.
   * @param descPerfis String[] com as descrições dos perfis.
   * @return String com o HTML da applet.
   * @throws ExcecaoServlet
   */
  public static String montarTemplateAppletModulos (String idSessao,
                                                    String codigos[],
                                                    ColecaoConstante descMsgs,
                                                    String[] params,
                                                    boolean[] acessos,
                                                    String nomeLoja,
                                                    String nomeUsuario,
                                                    ColecaoConstante ctesTiposEtiquetas,
                                                    String navegador,
                                                    String ip,
                                                    String[] codPerfis,
                                                    String[] descPerfis) throws ExcecaoServlet {

    CSIDebug.println("MontadorTemplate -> montarTemplateAppletModulos -> inicio");
    StringBuffer stBuffer = new StringBuffer();

    //Caminho do arquivo template.
    String template = new StringBuffer().append(Constants.htmlPath)
                          .append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();

    String ipServidorSP = "";
    String portaServidorSP = "";
    String url = ServletParametroSP.URLBASE;

    try {
      ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
      portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoServlet(e, "EX24", "", "");
    }

    StringBuffer paramsIE = new StringBuffer("");
    StringBuffer paramsNS = new StringBuffer("");
    //gerando paramentros
    if (navegador.equals("NS")) {
      paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
      paramsNS.append(criarParamsNS(codigos, descMsgs));
      paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
      paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
      paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
      paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
      paramsNS.append(criarParamGeralNS("QUANT_PERFIL", String.valueOf(codPerfis.length)));
      paramsNS.append(criarParamsGeralNS("PARAM_COD_PERFIL", codPerfis));
      paramsNS.append(criarParamsGeralNS("PARAM_DESC_PERFIL", descPerfis));
      paramsNS.append(criarParamGeralNS("QUANT_ETIQUETAS", String.valueOf(ctesTiposEtiquetas.tamanho())));
      paramsNS.append(criarParamsNS("PARAM_COD_ETIQUETA", "PARAM_DESC_ETIQUETA", ctesTiposEtiquetas));
    } else {
      paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
      paramsIE.append(criarParamsIE(codigos, descMsgs));
      paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
      paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
      paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
      paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
      paramsIE.append(criarParamGeralIE("QUANT_PERFIL", String.valueOf(codPerfis.length)));
      paramsIE.append(criarParamsGeralIE("PARAM_COD_PERFIL", codPerfis));
      paramsIE.append(criarParamsGeralIE("PARAM_DESC_PERFIL", descPerfis));
      paramsIE.append(criarParamGeralIE("QUANT_ETIQUETAS", String.valueOf(ctesTiposEtiquetas.tamanho())));
      paramsIE.append(criarParamsIE("PARAM_COD_ETIQUETA", "PARAM_DESC_ETIQUETA", ctesTiposEtiquetas));
    }

    //String para trocar as palavras do template.
    String paramCODE[] = {"#TELA_SP_APPLET#",
                          "#TELA_JAR#",
                          "#IDSESSAO#",
                          "#IP#",
                          "#PORTA#",
                          "#IP_SP#",
                          "#PORTA_SPSERVER#",
                          "#ICONE#",
                          "#FORMATO_DATA#",
                          "#SEPARADOR_DECIMAL#",
                          "#SEPARADOR_GRUPO#",
                          "#SIMBOLO_MOEDA#",
                          "#PARAMS_IE#",
                          "#PARAMS_NS#",
                          "#NOME_LOJA#",
                          "#NOME_USUARIO#",
                          "#URL#"};

    //String com as substituições a serem feitas.
    String paramVALUE[] = {"com.fensaro.components.sp.applet.AppletModulos",
                           "AppletModulos.jar",
                           idSessao,
                           ip,
                           ServletParametroSP.PORTA,
                           ipServidorSP,
                           portaServidorSP,
                           params[0],
                           params[1],
                           params[2],
                           params[3],
                           params[4],
                           paramsIE.toString(),
                           paramsNS.toString(),
                           nomeLoja, nomeUsuario, url};

    try {
      //faz as devidas substituições salvas dentro de paramVALUE e paramCODE.
      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      stBuffer.append(html);
    } catch (FileNotFoundException e) {
      throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
    }
    CSIDebug.println("MontadorTemplate -> montarTemplateAppletModulos -> fim");
    return stBuffer.toString();
  }

  /**
   * Monta o template para a applet de Moeda.
   *
   * @param idSessao String com o id da sessão do usuário.
   * @param codigos String[] com os códigos das mensagens.
   * @param ctes ColecaoConstante com as descrições das mensagens.
   * @param params String[] com os parâmetros: icone, formatoData, separadorDecimal, separadorGrupo, simboloMoeda,
   *                                           nomeLoja e nomeUsuario.
   * @param acessos boolean[] com os acessos ao cadastro.
   * @param navegador String com o tipo de navegador que vai executar a applet: "NS" ou "IE".
   * @param ip String com o IP da máquina cliente.
   * @return String com o HTML da applet.
   * @throws ExcecaoServlet
   */
  public static String montarTemplateAppletMoeda (String idSessao, String[] codigos, ColecaoConstante ctes,
                                                   String[] params, boolean[] acessos, String navegador, String ip) throws ExcecaoServlet {
    CSIDebug.println("MontadorTemplate::montarTemplateAppletMoeda->inicio", 3);
    StringBuffer stBuffer = new StringBuffer();

    //Caminho do arquivo template.
    String template = new StringBuffer().append(Constants.htmlPath)
                          .append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();

    String ipServidorSP = "";
    String portaServidorSP = "";
    String url = ServletParametroSP.URLBASE;

    try {
      ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
      portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoServlet(e, "EX24", "", "");
    }

    StringBuffer paramsIE = new StringBuffer("");
    StringBuffer paramsNS = new StringBuffer("");

    if (navegador.equals("NS")) {
      paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
      paramsNS.append(criarParamsNS(codigos, ctes));
      paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
      paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
      paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
      paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
    } else {
      paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
      paramsIE.append(criarParamsIE(codigos, ctes));
      paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
      paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
      paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
      paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
    }


    //String para trocar as palavras do template.
    String paramCODE[] = {"#TELA_SP_APPLET#",
                          "#TELA_JAR#",
                          "#IDSESSAO#",
                          "#IP#",
                          "#PORTA#",
                          "#IP_SP#",
                          "#PORTA_SPSERVER#",
                          "#ICONE#",
                          "#FORMATO_DATA#",
                          "#SEPARADOR_DECIMAL#",
                          "#SEPARADOR_GRUPO#",
                          "#SIMBOLO_MOEDA#",
                          "#NOME_LOJA#",
                          "#NOME_USUARIO#",
                          "#PARAMS_IE#",
                          "#PARAMS_NS#",
                          "#URL#"};

    //String com as substituições a serem feitas.
    String paramVALUE[] = {"com.fensaro.components.sp.applet.AppletMoeda",
                           "AppletMoeda.jar",
                           idSessao,
                           ip,
                           ServletParametroSP.PORTA,
                           ipServidorSP,
                           portaServidorSP,
                           params[0],
                           params[1],
                           params[2],
                           params[3],
                           params[4],
                           params[5],
                           params[6],
                           paramsIE.toString(),
                           paramsNS.toString(),
                           url};

    try {
      //faz as devidas substituições salvas dentro de paramVALUE e paramCODE.
      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      stBuffer.append(html);
    } catch (FileNotFoundException e) {
      throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
    }
    CSIDebug.println("MontadorTemplate::montarTemplateAppletMoeda->fim", 3);
    return stBuffer.toString();
  }

  /**
   * Monta o template para a applet de Natureza Operação.
   *
   * @param idSessao String com o id da sessão do usuário.
   * @param codigos String[] com os códigos das mensagens.
   * @param descMsgs ColecaoConstante com as descrições das mensagens.
   * @param params String[] com os parâmetros: icone, formatoData, separadorDecimal, separadorGrupo e simboloMoeda.
   * @param acessos boolean[] com os acessos ao cadastro.
   * @param nomeLoja String com o nome da loja.
   * @param nomeUsuario String com o nome do usuário.
   * @param navegador String com o tipo de navegador que vai executar a applet: "NS" ou "IE".
   * @param ip String com o IP da máquina cliente.
   * @return String com o HTML da applet.
   * @throws ExcecaoServlet
   */
  public static String montarTemplateAppletNaturezaOperacao (String idSessao,
                                                             String codigos[],
                                                             ColecaoConstante descMsgs,
                                                             String[] params,
                                                             boolean[] acessos,
                                                             String nomeLoja,
                                                             String nomeUsuario,
                                                             String navegador,
                                                             String ip) throws ExcecaoServlet {

    CSIDebug.println("MontadorTemplate -> montarTemplateAppletNaturezaOperacao -> inicio");
    StringBuffer stBuffer = new StringBuffer();

    //Caminho do arquivo template.
    String template = new StringBuffer().append(Constants.htmlPath)
                          .append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();

    String ipServidorSP = "";
    String portaServidorSP = "";
    String url = ServletParametroSP.URLBASE;

    try {
      ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
      portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoServlet(e, "EX24", "", "");
    }

    StringBuffer paramsIE = new StringBuffer("");
    StringBuffer paramsNS = new StringBuffer("");
    //gerando paramentros
    if (navegador.equals("NS")) {
      paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
      paramsNS.append(criarParamsNS(codigos, descMsgs));
      paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
      paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
      paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
      paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
    } else {
      paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
      paramsIE.append(criarParamsIE(codigos, descMsgs));
      paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
      paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
      paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
      paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
    }

    //String para trocar as palavras do template.
    String paramCODE[] = {"#TELA_SP_APPLET#",
                          "#TELA_JAR#",
                          "#IDSESSAO#",
                          "#IP#",
                          "#PORTA#",
                          "#IP_SP#",
                          "#PORTA_SPSERVER#",
                          "#ICONE#",
                          "#FORMATO_DATA#",
                          "#SEPARADOR_DECIMAL#",
                          "#SEPARADOR_GRUPO#",
                          "#SIMBOLO_MOEDA#",
                          "#PARAMS_IE#",
                          "#PARAMS_NS#",
                          "#NOME_LOJA#",
                          "#NOME_USUARIO#",
                          "#URL#"};

    //String com as substituições a serem feitas.
    String paramVALUE[] = {"com.fensaro.components.sp.applet.AppletNaturezaOperacao",
                           "AppletNaturezaOperacao.jar",
                           idSessao,
                           ip,
                           ServletParametroSP.PORTA,
                           ipServidorSP,
                           portaServidorSP,
                           params[0],
                           params[1],
                           params[2],
                           params[3],
                           params[4],
                           paramsIE.toString(),
                           paramsNS.toString(),
                           nomeLoja, nomeUsuario, url};
    try {
      //faz as devidas substituições salvas dentro de paramVALUE e paramCODE.
      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      stBuffer.append(html);
    } catch (FileNotFoundException e) {
      throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
    }
    CSIDebug.println("MontadorTemplate -> montarTemplateAppletNaturezaOperacao -> fim");
    return stBuffer.toString();
  }


  /**
   * Monta o template para a applet de Nivel Mercadologico.
   *
   * @param idSessao String com o id da sessão do usuário.
   * @param codigos String[] com os códigos das mensagens.
   * @param ctes ColecaoConstante com as descrições das mensagens.
   * @param params String[] com os parâmetros: icone, formatoData, separadorDecimal, separadorGrupo, simboloMoeda,
   *                                           nomeLoja e nomeUsuario.
   * @param acessos boolean[] com os acessos ao cadastro.
   * @param navegador String com o tipo de navegador que vai executar a applet: "NS" ou "IE".
   * @param ip String com o IP da máquina cliente.
   * @return String com o HTML da applet.
   * @throws ExcecaoServlet
   */
  public static String montarTemplateAppletNivelMercadologico(String idSessao,
                                                              String[] codigos,
                                                              ColecaoConstante ctes,
                                                              String[] params,
                                                              boolean[] acessos,
                                                              String navegador,
                                                              String ip) throws ExcecaoServlet {

    CSIDebug.println("MontadorTemplate -> montarTemplateApplet -> inicio");
    StringBuffer stBuffer = new StringBuffer();

    //Caminho do arquivo template.
    String template = new StringBuffer().append(Constants.htmlPath)
                          .append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();

    String ipServidorSP = "";
    String portaServidorSP = "";
    String url = ServletParametroSP.URLBASE;

    try {
      ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
      portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoServlet(e, "EX24", "", "");
    }

    StringBuffer paramsIE = new StringBuffer("");
    StringBuffer paramsNS = new StringBuffer("");

    if (navegador.equals("NS")) {
      paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
      paramsNS.append(criarParamsNS(codigos, ctes));
      paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
      paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
      paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
      paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
    } else {
      paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
      paramsIE.append(criarParamsIE(codigos, ctes));
      paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
      paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
      paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
      paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
    }


    //String para trocar as palavras do template.
    String paramCODE[] = {"#TELA_SP_APPLET#",
                          "#TELA_JAR#",
                          "#IDSESSAO#",
                          "#IP#",
                          "#PORTA#",
                          "#IP_SP#",
                          "#PORTA_SPSERVER#",
                          "#ICONE#",
                          "#FORMATO_DATA#",
                          "#SEPARADOR_DECIMAL#",
                          "#SEPARADOR_GRUPO#",
                          "#SIMBOLO_MOEDA#",
                          "#NOME_LOJA#",
                          "#NOME_USUARIO#",
                          "#PARAMS_IE#",
                          "#PARAMS_NS#",
                          "#URL#"};

    //String com as substituições a serem feitas.
    String paramVALUE[] = {"com.fensaro.components.sp.applet.AppletNivelMercadologico",
                           "AppletNivelMercadologico.jar",
                           idSessao,
                           ip,
                           ServletParametroSP.PORTA,
                           ipServidorSP,
                           portaServidorSP,
                           params[0],
                           params[1],
                           params[2],
                           params[3],
                           params[4],
                           params[5],
                           params[6],
                           paramsIE.toString(),
                           paramsNS.toString(),
                           url};

    try {
      long tempo = System.currentTimeMillis();
      //faz as devidas substituições salvas dentro de paramVALUE e paramCODE.
      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      stBuffer.append(html);
      System.out.println("MontadorTemplate -> montarTemplateAppletNivelMercadologico -> TEMPO REPLACE TEMPLATE = " + (System.currentTimeMillis() - tempo));
    } catch (FileNotFoundException e) {
      throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
    }
    CSIDebug.println("MontadorTemplate -> montarTemplateApplet -> término");
    return stBuffer.toString();
  }
}
