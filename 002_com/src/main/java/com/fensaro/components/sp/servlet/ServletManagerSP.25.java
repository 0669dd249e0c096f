package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.util.CSIDebug;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {

  static ParametrosClient parametros;

  public void montarAppletCadastroLoja(
    HttpServletRequest request,
    HttpServletResponse response) {
    CSIDebug.println("ServletManagerSP -> montarAppletCadastroLoja-> inicio");
    String ip = request.getParameter("ipLocal");
    String tipoBrowser = request.getParameter("NA_BROWSER");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    String textoPagina = "";
    String msgsErro[] = null;
    Throwable erroThrowable = null;
    SessaoComponente sessao = null;
    try {
      String codigosTelaLoja[] =
        {
          "LOJA_TITULO_JANELA",
          "LOJA_CHECKBOX_HOJE",
          "LA_DESC_LOJAS",
          "TITULO_BROWSER_LOJA",
          "LOJA_INEXISTENTE",
          "LOJA_JA_EXISTE",
          "LOJA_BOTAO_NOVO",
          "LOJA_BOTAO_BUSCA",
          "LOJA_ERRO_CODIGO",
          "LOJA_ERRO_NOME",
          "LOJA_ERRO_CGC",
          "LOJA_ERRO_NOMEFANTASIA",
          "LOJA_LABEL_CGC",
          "LOJA_LABEL_CODIGO",
          "LOJA_LABEL_NOME",
          "LOJA_LABEL_NOMEFANTASIA",
          "LOJA_LABEL_DATACADASTRO",
          "LOJA_LABEL_DATAATUALIZACAO",
          "LOJA_LABEL_GERAL",
          "LOJA_LABEL_COMUNICACAO",
          "LOJA_LABEL_TELEFONES",
          "LOJA_LABEL_SETOR",
          "LOJA_LABEL_TELEFONE",
          "LOJA_LABEL_RAMAL",
          "LOJA_LABEL_LOGRADOURO",
          "LOJA_LABEL_CIDADE",
          "LOJA_LABEL_BAIRRO",
          "LOJA_LABEL_CEP",
          "LOJA_LABEL_UF",
          "LOJA_LABEL_PAIS",
          "LOJA_LABEL_NUMERO",
          "LOJA_LABEL_URL",
          "LOJA_LABEL_HEADER_SETOR",
          "LOJA_LABEL_HEADER_TELEFONE",
          "LOJA_LABEL_HEADER_RAMAL",
          "LOJA_LABEL_MNEMONICO",
          "LOJA_ERRO_SETOR",
          "LOJA_ERRO_TELEFONE",
          "LOJA_ERRO_RAMAL",
          "TOOLTIP_BROWSER_INTEGRATOR",
          "TOOLTIP_BROWSER_CONSULTA",
          "TOOLTIP_BOTAO_INTEGRATOR",
          "LOJA_ERRO_IP",
          "LOJA_ERRO_PORTA",
          "LOJA_LABEL_AGENCIA",
          "LOJA_LABEL_BANCO",
          "LOJA_LABEL_CONTA",
          "LOJA_LABEL_DP6",
          "LOJA_ERRO_AGENCIA",
          "LOJA_ERRO_BANCO",
          "LOJA_ERRO_CONTA",
          "LOJA_ERRO_DV",
          "LOJA_ERRO_DP6",
          "LOJA_LABEL_CAE",
          "LOJA_LABEL_INSC_ESTADUAL",
          "LOJA_ERRO_CAE",
          "LOJA_ERRO_INSC_ESTADUAL",
          "LOJA_LABEL_PORTA",
          "LOJA_LABEL_DV",
          "LOJA_LABEL_IP",
          "LOJA_LABEL_COMPLEMENTO",
          "LOJA_ERRO_CONTA_DUPLICADA",
          "LOJA_ERRO_CONTA_NAO_SELECIONADA" };
      String todosCodigos[] = this.criarArrayCodigos(codigosTelaLoja);
      try {
        sessao =
          parametros.getClienteControleAcesso().buscaSessao(
            new ChaveString(idSessao));
      } catch (ExcecaoObjetoInexistente erro) {
        throw new ExcecaoServlet(erro, "EX23", "", "");
      }
      ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
      ColecaoConstante ctesTiposEtiquetas =
        getParametros().getTiposConstante(21, sessao);
      String nomeLoja = this.getConfSP().getNomeEmpresa();
      String nomeUsu = sessao.getUsuario().getNome();
      String[] params = criarParametrosApplet(sessao);
      boolean[] acessos =
        this.getAcessos(53, getParametros(), sessao);
      if (tipoBrowser == null) {
        tipoBrowser = "IE";
        CSIDebug.println(
          "ServletManager::montarAppletCadastroLoja->O TIPO DO BROWSER FOI NULO");
      }
      textoPagina =
        MontadorTemplate.montarTemplateAppletCadastroLoja(
          idSessao,
          todosCodigos,
          ctes,
          params,
          acessos,
          nomeLoja,
          nomeUsu,
          ctesTiposEtiquetas,
          tipoBrowser,
          ip);
    } catch (ExcecaoServlet erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = this.criarDetalhes(erro);
    } catch (ExcecaoErroCAD erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = this.criarDetalhes(erro);
    } catch (ExcecaoComunicacaoComServidor erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    } catch (Throwable erro) {
      erroThrowable = erro;
    }
    boolean[] clearFrames = { false, false };
    if (msgsErro != null) {
      textoPagina = this.tratarErro(msgsErro, clearFrames, true, ip, idSessao);
    } else if (erroThrowable != null) {
      textoPagina =
        this.tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
    }
    try {
      this.saidaResposta(textoPagina, response);
    } catch (IOException e) {
      CSIDebug.println(
        "ServletManagerSP -> montarAppletCadastroLoja-> Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }

  public void montarAppletCategoriaFiscal(
    HttpServletRequest request,
    HttpServletResponse response) {
    CSIDebug.println(
      "ServletManagerSP -> montarTemplateAppletCategoriaFiscal -> inicio"
        + "fafawwfwef");
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    String textoPagina = "";
    String tipoBrowser = request.getParameter("NA_BROWSER");
    String msgsErro[] = null;
    Throwable erroThrowable = null;
    SessaoComponente sessao = null;
    try {
      String codigosTelaCategoriaFiscal[] =
        {
          "CATEGORIA_FISCAL_TIT_JANELA",
          "CATEGORIA_FISCAL_BOTAO_NOVO",
          "CATEGORIA_FISCAL_BOTAO_BUSCA",
          "CATEGORIA_FISCAL_INEXISTENTE",
          "CATEGORIA_FISCAL_JA_EXISTENTE",
          "CATEGORIA_FISCAL_CODIGO",
          "CATEGORIA_FISCAL_TIPO",
          "CATEGORIA_FISCAL_PERCENTUAL",
          "CATEGORIA_FISCAL_FIGURA",
          "CATEGORIA_FISCAL_ERRO_CODIGO",
          "BUSCA_CATEGORIA_FISCAL_POR_TIPO",
          "BUSCA_FIGURA_POR_TIPO",
          "FIGURA_ICMS",
          "FIGURA_IPI",
          "FIGURA_ISS",
          "LOCAL_PERCENTUAL_FIGURA_FISCAL",
          "LA_BOTAO_IMEDIATO",
          "LA_CHECK_ATU_DIA_SEG",
          "CATEGORIA_FISCAL_ERRO_FIGURA",
          "LOCAL_FISCAL",
          "TITULO_BROWSER_FIGURA_FISCAL",
          "TITULO_BROWSER_CATEGORIA",
          "MSG_INCLUI_TABELA",
          "MSG_EXCLUI_TABELA",
          "TOOLTIP_BROWSER_INTEGRATOR",
          "TOOLTIP_BROWSER_CONSULTA" };
      String todosCodigos[] = this.criarArrayCodigos(codigosTelaCategoriaFiscal);
      try {
        sessao =
          parametros.getClienteControleAcesso().buscaSessao(
            new ChaveString(idSessao));
      } catch (ExcecaoObjetoInexistente erro) {
        throw new ExcecaoServlet(erro, "EX23", "", "");
      }
      ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
      String nomeLoja = this.getConfSP().getNomeEmpresa();
      String nomeUsu = sessao.getUsuario().getNome();
      String[] params = criarParametrosApplet(sessao);
      boolean[] acessos =
        this.getAcessos(
          12,
          getParametros(),
          sessao);
      textoPagina =
        MontadorTemplate.montarTemplateAppletCategoriaFiscal(
          idSessao,
          todosCodigos,
          ctes,
          params,
          acessos,
          nomeLoja,
          nomeUsu,
          ip,
          tipoBrowser);
    } catch (ExcecaoServlet erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = this.criarDetalhes(erro);
    } catch (ExcecaoErroCAD erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = this.criarDetalhes(erro);
    } catch (ExcecaoComunicacaoComServidor erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    } catch (Throwable erro) {
      erroThrowable = erro;
    }
    boolean[] clearFrames = { false, false };
    if (msgsErro != null) {
      textoPagina = this.tratarErro(msgsErro, clearFrames, true, ip, idSessao);
    } else if (erroThrowable != null) {
      textoPagina =
        this.tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
    }
    try {
      this.saidaResposta(textoPagina, response);
    } catch (IOException e) {
      CSIDebug.println(
        "ServletManagerSP -> montarTemplateAppletCategoriaFiscal -> Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }

  public void montarAppletConfComponente(
    HttpServletRequest request,
    HttpServletResponse response) {
    CSIDebug.println(
      "ServletManagerSP -> montarTemplateAppletConfComponente -> inicio");
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    String textoPagina = "";
    String tipoBrowser = request.getParameter("NA_BROWSER");
    String msgsErro[] = null;
    Throwable erroThrowable = null;
    SessaoComponente sessao = null;
    try {
      CSIDebug.println(
        "ServletManagerSP -> montarTemplateConfComponente -> montarTemplateAppletConfComponente");
      String codigosTelaConfComponente[] =
        {
          "COMPONENTE_TIT_JANELA",
          "COMPONENTE_NUMERO",
          "LA_CHECK_ATU_DIA_SEG",
          "TELACOMPONENTE_BOTAO_NOVO",
          "TELACOMPONENTE_BOTAO_BUSCA",
          "GEN_LA_TIPO",
          "COMPONENTE_GRUPO",
          "GRUPO_COMP_LA_DESCRICAO",
          "COMPONENTE_ATIVO",
          "COMPONENTE_ULA",
          "COMPONENTE_LIBERACAO",
          "COMPONENTE_DISPONIBILIDADE",
          "COMPONENTE_CARGA_BASE",
          "COMPONENTE_CARGA_PARAM",
          "COMPONENTE_CARGA_RESTR",
          "COMPONENTE_BASE",
          "COMPONENTE_BASES",
          "COMPONENTE_RESTR",
          "COMPONENTE_ESTADO",
          "COMPONENTE_ESTADO_BASE",
          "COMPONENTE_VERSAO",
          "COMPONENTE_BUSCA_POR_DESC",
          "GRUPO_COMPONENTE_BUSCA_POR_DESC",
          "COMPONENTE_DATA_COMP",
          "COMPONENTE_DATA_ADMIN",
          "RECEB_GERAL",
          "PARAM_TAB_COMUNICACAO",
          "PARAM_LABEL_IP", // Labels de IP e Porta
          "PARAM_LABEL_PORTA",
          "ERRO_GRUPO_COMP",
          "ERRO_IP", // Erros de IP e Porta
          "ERRO_PORTA",
          "TELACOMPONENTES_ERRO_DESCRICAO",
          "TITULO_BROWSER_COMPONENTE",
          "TITULO_BROWSER_GRUPO_COMPONENTE",
          "COMPONENTE_INEXISTENTE",
          "COMPONENTE_JA_EXISTENTE",
          "BASENAOSOLICITADA",
          "BASECARREGADA",
          "BASEPENDENTE",
          "BASENAOLIBERADA",
          "COMPONENTE_LEGADO",
          "COMPONETE_TOOLTIP_ATIVO",
          "COMPONETE_TOOLTIP_LEGADO",
          "PARAM_COD",
          "PARAM_MSG",
          "TOOLTIP_BROWSER_INTEGRATOR",
          "TOOLTIP_BROWSER_CONSULTA",
          "MSG_ERRO_EXCLUSAO",
          "MSG_ERRO_VERSAO" };

      String todosCodigos[] = this.criarArrayCodigos(codigosTelaConfComponente);
      try {
        sessao =
          parametros.getClienteControleAcesso().buscaSessao(
            new ChaveString(idSessao));
      } catch (ExcecaoObjetoInexistente erro) {
        throw new ExcecaoServlet(erro, "EX23", "", "");
      }
      ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
      ColecaoConstante ctesComponentes =
        getParametros().getTiposConstante(
          10,
          sessao);
      ColecaoConstante ctesTiposBancos =
        getParametros().getTiposConstante(14,
          sessao);

      ColecaoConstante ctesParamsGerais =
        getParametros().getTiposConstante(
          19,
          sessao);

      String nomeLoja = this.getConfSP().getNomeEmpresa();
      String nomeUsu = sessao.getUsuario().getNome();
      String codigoUsuario = sessao.getUsuario().getCodigo();
      String[] params = criarParametrosApplet(sessao);
      boolean[] acessos =
        this.getAcessos(
          34,
          getParametros(),
          sessao);

      textoPagina =
        MontadorTemplate.montarTemplateAppletConfComponente(
          idSessao,
          todosCodigos,
          ctes,
          params,
          acessos,
          nomeLoja,
          codigoUsuario,
          nomeUsu,
          ip,
          ctesComponentes,
          ctesTiposBancos,
          ctesParamsGerais,
          tipoBrowser);
    } catch (ExcecaoServlet erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = this.criarDetalhes(erro);
    } catch (ExcecaoOperacaoNaoRealizada erro) {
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
      msgsErro[2] = this.criarDetalhes(erro);
    } catch (ExcecaoComunicacaoComServidor erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    } catch (Throwable erro) {
      erro.printStackTrace();
      erroThrowable = erro;
    }
    boolean[] clearFrames = { false, false };
    if (msgsErro != null) {
      textoPagina = this.tratarErro(msgsErro, clearFrames, true, ip, idSessao);
    } else if (erroThrowable != null) {
      textoPagina =
        this.tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
    }
    try {
      this.saidaResposta(textoPagina, response);
    } catch (IOException e) {
      CSIDebug.println(
        "ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }

  public void montarAppletConfiguracaoSP(
    HttpServletRequest request,
    HttpServletResponse response) {
    CSIDebug.println(
      "ServletManagerSP -> montarTemplateAppletConfiguracaoSP -> inicio");
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    String textoPagina = "";
    String msgsErro[] = null;
    Throwable erroThrowable = null;
    try {
      textoPagina =
        MontadorTemplate.montarTemplateAppletConfiguracaoSP(idSessao, ip);
    } catch (ExcecaoServlet erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = this.criarDetalhes(erro);

    } catch (Throwable erro) {
      erroThrowable = erro;
    }
    boolean[] clearFrames = { false, false };
    if (msgsErro != null) {
      textoPagina = this.tratarErro(msgsErro, clearFrames, true, ip, idSessao);
    } else if (erroThrowable != null) {
      textoPagina =
        this.tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
    }
    try {
      this.saidaResposta(textoPagina, response);
    } catch (IOException e) {
      CSIDebug.println(
        "ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }
  
  public void montarAppletConfiguracaoTeclado(
    HttpServletRequest request,
    HttpServletResponse response) {
    CSIDebug.println(
      "ServletManagerSP -> montarTemplateAppletConfiguracaoTeclado -> inicio");
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    String textoPagina = "";
    String msgsErro[] = null;
    Throwable erroThrowable = null;
    try {
      String[] params = getParamsCriacaoDoParametrosClient();
      textoPagina =
        MontadorTemplate.montarTemplateAppletConfiguracaoTeclado(
          idSessao,
          params,
          ip);
    } catch (ExcecaoServlet erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = this.criarDetalhes(erro);

    } catch (Throwable erro) {
      erroThrowable = erro;
    }
    boolean[] clearFrames = { false, false };
    if (msgsErro != null) {
      textoPagina = this.tratarErro(msgsErro, clearFrames, true, ip, idSessao);
    } else if (erroThrowable != null) {
      textoPagina =
        this.tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
    }
    try {
      this.saidaResposta(textoPagina, response);
    } catch (IOException e) {
      CSIDebug.println(
        "ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }
  /**
   * Monta e envia a página do applet de consolidação do movimento de vendas.
   */
  public void montarAppletConsolidacaoMovimentoVendas(
    HttpServletRequest request,
    HttpServletResponse response) {
    CSIDebug.println(
      "ServletManagerSP -> montarTemplateAppletConsolidacaoMovimentoVendas -> inicio");
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    String textoPagina = "";
    String msgsErro[] = null;
    Throwable erroThrowable = null;
    try {
      SessaoComponente sessao = null;
      try {
        sessao =
          parametros.getClienteControleAcesso().buscaSessao(
            new ChaveString(idSessao));
      } catch (ExcecaoObjetoInexistente erro) {
        throw new ExcecaoServlet(erro, "EX23", "", "");
      }
      textoPagina =
        MontadorTemplate.montarTemplateAppletConsolidacaoMovimentoVendas(
          idSessao,
          ip);

    } catch (ExcecaoServlet erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = this.criarDetalhes(erro);

    } catch (Throwable erro) {
      erroThrowable = erro;
    }
    boolean[] clearFrames = { false, false };
    if (msgsErro != null) {
      textoPagina = this.tratarErro(msgsErro, clearFrames, true, ip, idSessao);
    } else if (erroThrowable != null) {
      textoPagina =
        this.tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
    }
    try {
      this.saidaResposta(textoPagina, response);
    } catch (IOException e) {
      CSIDebug.println(
        "ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }
}
