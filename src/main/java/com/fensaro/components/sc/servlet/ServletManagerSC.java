/*
 * Turns servlet requests for the login, price-maintenance, product-browser, status-bar and message
 * screens into HTML pages. Each handler reads its request parameters, asks MontadorTemplateSC for
 * the page and writes the text to the response. The price-maintenance and product-browser handlers
 * first fetch the user's session through the access-control client of the store named in the
 * request. A failure becomes a three-slot array of code, complement and details, which tratarErro
 * or the screen's own template turns into an error page; if that page cannot be built either,
 * paginaErroNaoEncontrada produces a fixed HTML page. The static ParametrosClientSC is created by
 * the first constructor and shared by every instance.
 */
package com.fensaro.components.sc.servlet;

import com.fensaro.components.sc.cliente.ClienteServicosRMISC;
import com.fensaro.components.sc.cliente.ParametrosClientSC;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoCodAutomacao;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.FiguraFiscalICMS;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.info.usuarios.ExcecaoSenhaExpirada;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.services.accessControl.ExcecaoNumeroUsuariosExcedido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosGerais.ClienteControleAcesso;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
	Classe que é chamada sempre que algum evento com o servlet é originado. Ela é a classe que puxa
	o trabalho de pegar as informações necessárias para montar todo o template (essas informações
	são pegas com a ajuda de um ServletParametroSC).
 **/
public class ServletManagerSC
{

  /**
   * Shared by every manager instance and created only by the first constructor call. login writes
   * the authenticated session into it. Every handler passes it to the template builder and uses it
   * to reach the store's access-control and RMI clients.
   */
  private static ParametrosClientSC parametros;
  /**
   * Built around servletParametro in the constructor. It serves the instance-level calls: the
   * login page, the login warning page and the four-argument tratarErro overloads. The other pages
   * go through static MontadorTemplateSC methods.
   */
  private MontadorTemplateSC montadorTemplate;
  //utileira para pegar os parametros que nos interessam do servlet.
  private ServletParametroSC servletParametro;

  /**
   * Only carregaLogin and login fill these two fields, through setRequest and setResponse.
   * saidaResposta(String) writes through the response field, so calling it while the field is
   * still null throws NullPointerException.
   */
  private HttpServletRequest request;
  private HttpServletResponse response;

  private static final int QTD_MSGS_COMUNS = 42;

  //***************************************************
  //Código de Internacionalização do Titulo das Telas
  //***************************************************
  private static final String CODIGO_TITULO_TELA_MSG = "MSG"; //Mensagens;

  //***************************************************
  //Códigos de Mensagens de Erro de Internacionalização
  //***************************************************
  private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
  private static final String CODIGO_MSG_CHAVE_INEXISTENTE = "MSG_ERRO_008";
  private static final String CODIGO_MSG_CHAVE_JA_EXISTENTE = "MSG_ERRO_009";
  private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
  private static final String CODIGO_MSG_ERRO_INIC_TELA = "MSG_ERRO_010";
  private static final String CODIGO_MSG_ERRO_TITULO_JANELA = "MSG_ERRO_001";

  //******************************************************
  //Códigos das Msgs de Botões de Internacionalização
  //******************************************************
  private static final String CODIGO_LA_BO_INCLUI = "MSG_BT_06";
  private static final String CODIGO_LA_BO_ALTERA = "MSG_BT_08";
  private static final String CODIGO_LA_BO_EXCLUI = "MSG_BT_07";
  private static final String CODIGO_LA_BO_LIMPA = "MSG_BT_09";
  private static final String CODIGO_LA_BO_CANCELA = "MSG_BT_99";
  private static final String CODIGO_LA_BO_OK = "MSG_BT_01";
  private static final String CODIGO_LA_BO_SAIR = "MSG_BT_03";
  private static final String CODIGO_LA_BO_SIM = "MSG_BT_04";
  private static final String CODIGO_LA_BO_NAO = "MSG_BT_05";

  //********************************************************
  //Códigos de Mensagens de Confirmação de Internacionalização
  //********************************************************
  private static final String CODIGO_MSG_CONF_TITULO_JANELA = "MSG_CONFIRMACAO_001";
  private static final String CODIGO_MSG_CONF_INCLUI = "MSG_CONFIRMACAO_002";
  private static final String CODIGO_MSG_CONF_EXCLUI = "MSG_CONFIRMACAO_004";
  private static final String CODIGO_MSG_CONF_ALTERA = "MSG_CONFIRMACAO_003";

  //********************************************************
  //Códigos de Mensagens de Pergunta de Internacionalização
  //********************************************************
  private static final String CODIGO_MSG_PERG_CANCELA = "MSG_PERGUNTA_002";
  private static final String CODIGO_MSG_PERG_SAIR = "MSG_PERGUNTA_003";
  private static final String CODIGO_MSG_PERG_TITULO_JANELA = "MSG_PERGUNTA_001";

  //********************************************************
  //Códigos de Mensagem de Erro com Checkbox de Internacionalização
  //********************************************************
  private static final String CODIGO_MSG_ERRO_DIA_SEGUINTE = "MSG_ERRO_022";

  private static final String CODIGO_MSG_LA_ATU_DIA_SEG = "LA_CHECK_ATU_DIA_SEG"; //Checkbox atualizar
  // dia seguinte

  private static final String CODIGO_MSG_ERRO_CADASTRO_INV = "MSG_ERRO_011";
  private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
  private static final String CODIGO_MSG_ERRO_EVE_INEXIST = "MSG_ERRO_013";
  private static final String CODIGO_MSG_ERRO_REG_EXC_OP = "MSG_ERRO_014";
  private static final String CODIGO_MSG_ERRO_CHAVE_INC_OP = "MSG_ERRO_015";
  private static final String CODIGO_MSG_ERRO_INT_REF = "MSG_ERRO_016";
  private static final String CODIGO_MSG_ERRO_CAD_FATAL = "MSG_ERRO_017";
  private static final String CODIGO_MSG_ERRO_IGNORADO = "MSG_ERRO_018";

  //********************************************************
  //Códigos de Internacionalização para toolTipText das teclas da Toolbar
  //********************************************************
  private static final String CODIGO_TC_NOVO = "TECLA_CAD_NOVO";
  private static final String CODIGO_TC_ACESSO = "TECLA_CAD_ACESSO";
  private static final String CODIGO_TC_INCLUI = "TECLA_CAD_INCLUI";
  private static final String CODIGO_TC_EXCLUI = "TECLA_CAD_EXCLUI";
  private static final String CODIGO_TC_ALTERA = "TECLA_CAD_ALTERA";
  private static final String CODIGO_TC_LIMPA = "TECLA_CAD_LIMPA";
  private static final String CODIGO_TC_CANCELA = "TECLA_CAD_CANCELA";

  /**
   * The three browse-window keys given to the template in montarAppletBrowserConsultaProduto are
   * written there as literals with these same values. They are not read from these constants.
   */
  private static final String INC_OK = "INC_OK";
  private static final String ALT_OK = "ALT_OK";
  private static final String EXC_OK = "EXC_OK";
  private static final String MSG_OBJ_INEXISTENTE = "MSG_OBJ_INEXISTENTE";
  private static final String BROWSE_TITLE = "BROWSE_TITLE";
  private static final String BROWSE_SELECT = "BROWSE_SELECT";
  private static final String BROWSE_CANCEL = "BROWSE_CANCEL";
  private static final String BOTAO_BUSCA = "LA_BOTAO_BUSCA";
  private static final String BOTAO_NOVO = "LA_BOTAO_NOVO";
  private static final String BOTAO_IMEDIATO = "LA_BOTAO_IMEDIATO";
  private static ConfSpServers confSP = null;

  /**
   * Construtor da classe ServletManagerSC. Não tem argumentos e dispara ExcecaoServlet caso
   * algum erro seja encontrado na montagem de alguma das partes (ServletParametroSC,
   * MontadorTemplate, ...) da classe
   */
  public ServletManagerSC() throws ExcecaoServlet
  {
    CSIDebug.println("ServletManagerSC -> construtor -> inicio");
    System.currentTimeMillis();
    // The parameter helper has to exist first, because the template builder is constructed around
    // it.
    servletParametro = new ServletParametroSC();
    montadorTemplate = new MontadorTemplateSC(servletParametro);
	// Only the first manager creates the shared parameters. Later instances reuse the same object,
	// along with the session and clients it holds.
	if (parametros == null)
    {
      parametros = new ParametrosClientSC();
    }

    CSIDebug.println("ServletManagerSC -> construtor -> fim");
  }

  /**
   * Responsável por carregar a página de login, montada pelo MontadorTemplate.
   *
   * @param request is a HttpServletRequest
   * @param response is a HttpServletResponse
   */
  public void carregaLogin(HttpServletRequest request, HttpServletResponse response)
  {
    CSIDebug.println("ServletManager -> carregaLogin -> inicio");
    // Stored before anything else, because the final saidaResposta(String) call writes through the
    // response field.
    setRequest(request);
    setResponse(response);
    String textoPagina = "";
    String[] msgsErro = null;
    // Both entries keep Java's default of false. The array is only passed on to the error-page
    // builders.
    boolean[] clearFrames = new boolean[2];
    Throwable erroThrowable = null;
    // The client IP comes from the form field ipLocal. It is forwarded to every page builder,
    // including the error pages.
    String ip = (String) request.getParameter("ipLocal");
    try
    {
      textoPagina = montadorTemplate.montarTemplateLogin();
    }
    catch (ExcecaoServlet erro)
    {
      erro.printStackTrace();
      // A servlet failure is reduced to the three slots that tratarErro expects: internal code,
      // complement, and details built by criarDetalhes, which also unwraps the original exception.
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[0] -> Codigo = " + msgsErro[0], 3);
      msgsErro[1] = erro.getComplemento();
      CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[1] -> Complemento = " + msgsErro[1], 3);
      msgsErro[2] = this.criarDetalhes(erro);
      CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[2] -> detalhes = " + msgsErro[2], 3);
    }
    catch (Throwable erro)
    {
      // Any other failure is kept whole, so that the Throwable overload of tratarErro can render
      // it.
      erroThrowable = erro;
    }
    System.out.println("ServletManager::carregaLogin->fora do catch");
    // Only the ExcecaoServlet catch fills msgsErro, so at most one branch runs. When there is no
    // error, the login page text passes through unchanged.
    if (msgsErro != null)
    {
      System.out.println("ServletManager::carregaLogin->entrou no tratamento");
      // The four-argument overload has no session id, since no session exists yet at this point in
      // the flow.
      textoPagina = this.tratarErro(msgsErro, clearFrames, false, ip);
    }
    else if (erroThrowable != null)
    {
      textoPagina = this.tratarErro(erroThrowable, clearFrames, false, ip);
    }
    try
    {
      // An IOException here is only logged, so the client receives no page at all.
      saidaResposta(textoPagina);
    }
    catch (IOException e)
    {
      CSIDebug.println("ServletManager -> carregaLogin -> IOException = não conseguiu escrever a págian de login no servlet");
      e.printStackTrace();
    }
  }

  /**
   * Responsável por criar a parte detalhes do <p> dependendo da informação
   * que temos. Pode vir tando uma ExcecaoComunicacaoComServidor como uma ExcecaoErroCAD.
   *
   * @param excecao é a exceção.
   */
  private String criarDetalhes(ExcecaoNaoLocal excecao)
  {
    // Builds plain-text details in two parts: the exception's own detail lines, then the message,
    // complement and detail lines of the exception it wraps. Example: detail lines {"a","b"} and
    // no wrapped exception give "a\nb\n\n\nMais nenhuma informação disponível.". A null exception
    // yields only that last notice. ExcecaoServlet and ExcecaoErroCAD are both passed here, so
    // both are ExcecaoNaoLocal subtypes.
    StringBuffer detalhes = new StringBuffer();
    ExcecaoLocal excecaoOriginal = null;

    if (excecao != null)
    {
      String detail = formatInfoDetalhes(excecao.getInformacoesDetalhe());
      // formatInfoDetalhes returns "" for a null array, so the blank separator line is only added
      // when there is at least one detail line.
      if (!detail.equals(""))
      {
        detalhes.append(detail);
        detalhes.append("\n");
      }
      excecaoOriginal = excecao.getExcecaoOriginal();
    }
    if (excecaoOriginal != null)
    {
      // The text for the wrapped exception's message code is looked up through the shared
      // parameters and their session. The first argument, 5, is passed exactly as written.
      String msg = parametros.getMsg(5, excecaoOriginal.getCodigoMensagem(), parametros.getSessao());
      detalhes.append("Exceção original:\n");
      detalhes.append(msg);
      detalhes.append("(");
      detalhes.append(excecaoOriginal.getComplemento());
      detalhes.append(").\n");
      detalhes.append(formatInfoDetalhes(excecaoOriginal.getInformacoesDetalhe()));
    }
    else
      detalhes.append("\nMais nenhuma informação disponível.");
    return detalhes.toString();
  }

  private String[] criarParametrosApplet(SessaoComponente sessao) throws ExcecaoComunicacaoComServidor
  {
    // Fixed positions: 0 icon, 1 date pattern, 2 decimal separator, 3 group separator, 4 always
    // empty, 5 store, 6 user name. These come from the session's internationalization settings and
    // its user. A null user name is sent as an empty string.
    String[] params = new String[7];
    params[0] = ((ParametrosClientSC) getParametros()).getIcone();
    params[1] = sessao.getParametrosInternacionalizacao().getPadraoData();
    params[2] = sessao.getParametrosInternacionalizacao().getSeparadorDecimal();
    params[3] = sessao.getParametrosInternacionalizacao().getSeparadorGrupo();
    params[4] = "";
    String loja = null;
    if (loja != null)
      params[5] = loja;
    else
      params[5] = "";
    String user = sessao.getUsuario().getNome();
    if (user != null)
      params[6] = user;
    else
      params[6] = "";
    return params;
  }

  /**
   * Appends each line followed by a newline. Example: {"x","y"} gives "x\ny\n". A null array gives
   * "", and a null element is appended as the text "null" by StringBuffer.
   */
  private String formatInfoDetalhes(String[] infoDetalhes)
  {
    StringBuffer detalhes = new StringBuffer();
    if (infoDetalhes != null)
      for (int i = 0; i < infoDetalhes.length; i++)
      {
        detalhes.append(infoDetalhes[i]);
        detalhes.append("\n");
      }
    return detalhes.toString();
  }

  /**
   * Esse método procura fazer a autenticação do usuário (via SessaoComponente).
   * Com as informações necessárias montadas na sessão, ele passa o trabalho para
   * o MontadorTemplate que fará o resto.
   *
   * @param request é um HttpServletRequest
   */
  public void login(HttpServletRequest request, HttpServletResponse response)
  {
    // Authenticates against the access-control client of the store named by cod_loja. It stores
    // the returned session in the shared parameters and, on success, answers with the
    // price-maintenance frame page. On any failure it answers with the login warning page instead
    // of the general error page.
    CSIDebug.println("ServletManagerSC::login->inicio", 3);
    setRequest(request);
    setResponse(response);
    String ip = (String) request.getParameter("ipLocal");
    // This is the session left in the shared parameters by an earlier login. It is null before the
    // first one.
    SessaoComponente sessao = getParametros().getSessao();
    String textoPagina = "";
    String[] msgsErro = null;
    boolean[] clearFrames = new boolean[2];
    Throwable erroThrowable = null;
    try
    {
      String loja = request.getParameter("cod_loja");
      String login = request.getParameter(ServletParametroSC.LOGIN);
      String senha = request.getParameter(ServletParametroSC.SENHA);
      // With no shared session yet, a provisional one is built from the login name, the default
      // parameters and the current date. Together with the next two lines, this means the shared
      // parameters hold a session carrying the store code before the access-control client is
      // requested.
      if (sessao == null)
      {
        sessao = new SessaoComponente(login, getParametros().getParametrosDefault(), new Data(), "00");
      }
      sessao.setCodLoja(loja);
      getParametros().setSessao(sessao);
      ClienteControleAcesso clienteAcesso = parametros.getClienteControleAcesso(loja);
      request.getParameter("NA_BROWSER");
      // The session returned by the server replaces the provisional one. The store code is set on
      // it again before it becomes the shared session.
      sessao = clienteAcesso.login(login, senha, "00");
      sessao.setCodLoja(loja);
      ((ParametrosClientSC) getParametros()).setSessao(sessao);
      ((ParametrosClientSC) getParametros()).setCodigoRaizMenu("sp");
      String postString = "";

      // Every request parameter is concatenated as &name=value in the order getParameterNames
      // returns them. Example: parameters a=1 and b=2 give "&a=1&b=2". The resulting string is the
      // only entry of the extra-parameter array handed to the frame template.
      Enumeration campos = request.getParameterNames();
      String nomeCampoTemp = "";
      while (campos.hasMoreElements())
      {
        nomeCampoTemp = (String) campos.nextElement();
        postString += "&" + nomeCampoTemp + "=";
        postString += request.getParameter(nomeCampoTemp);
      }
      String[] param =
          {
          postString};
      textoPagina = MontadorTemplateSC.montarTemplateFrameManPrecosProduto(parametros, sessao, ip, param);
    }
    catch (ExcecaoParametroInvalido e)
    {
      e.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = e.getCodigoMensagem();
      msgsErro[1] = e.getComplemento();
      msgsErro[2] = e.getDetalhe();
    }
    catch (ExcecaoTipoComponenteInvalido e)
    {
      e.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = e.getCodigoMensagem();
      msgsErro[1] = e.getComplemento();
      msgsErro[2] = e.getDetalhe();
    }
    catch (ExcecaoNumeroUsuariosExcedido e)
    {
      e.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = e.getCodigoMensagem();
      msgsErro[1] = e.getComplemento();
      msgsErro[2] = e.getDetalhe();
    }
    catch (ExcecaoSenhaInvalida e)
    {
      e.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = e.getCodigoMensagem();
      msgsErro[1] = e.getComplemento();
      msgsErro[2] = e.getDetalhe();
    }
    catch (ExcecaoSenhaExpirada e)
    {
      e.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = e.getCodigoMensagem();
      msgsErro[1] = e.getComplemento();
      msgsErro[2] = e.getDetalhe();
    }
    catch (ExcecaoComunicacaoComServidor e)
    {
      e.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = e.getCodigoMensagem();
      msgsErro[1] = e.getComplemento();
      msgsErro[2] = e.getDetalhe();
    }
    catch (ExcecaoObjetoInexistente e)
    {
      e.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = e.getCodigoMensagem();
      msgsErro[1] = e.getComplemento();
      msgsErro[2] = e.getDetalhe();
    }
    catch (ExcecaoLocal e)
    {
      e.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = e.getCodigoMensagem();
      msgsErro[1] = e.getComplemento();
      msgsErro[2] = e.getDetalhe();
    }
    catch (ExcecaoErroCAD e)
    {
      // For ExcecaoErroCAD, the internal code is used, and the details are built by criarDetalhes
      // rather than taken from getDetalhe.
      e.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = e.getCodigoInterno();
      msgsErro[1] = e.getComplemento();
      msgsErro[2] = this.criarDetalhes(e);
    }
    catch (Throwable e)
    {
      // An unexpected failure keeps only the Throwable. Its message is the one thing shown on the
      // warning page below.
      CSIDebug.println("ServletManagerSC::login->foi levantado um Throwable");
      erroThrowable = e;
      e.printStackTrace();
    }
    try
    {
      // Both failure paths end on the login warning page. A Throwable becomes a one-element array
      // holding only its message. With no error, textoPagina keeps the frame page built above.
      if (msgsErro != null)
      {
        CSIDebug.println("ServletManager::login->eh um aviso");
        textoPagina = this.montadorTemplate.montarTemplateChamaPaginaAvisoLogin(parametros, msgsErro, ip);
      }
      else if (erroThrowable != null)
      {
        textoPagina = this.montadorTemplate.montarTemplateChamaPaginaAvisoLogin(parametros, new String[]
                                   {erroThrowable.getMessage()}, ip);
      }
    }
    catch (ExcecaoServlet e1)
    {
      e1.printStackTrace();
      String[] msgsErro2 = new String[3];
      msgsErro2[0] = e1.getCodigoInterno();
      CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[0] -> Codigo = " + msgsErro2[0], 3);
      msgsErro2[1] = e1.getComplemento();
      CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[1] -> Complemento = " + msgsErro2[1], 3);
      msgsErro2[2] = this.criarDetalhes(e1);
      CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[2] -> detalhes = " + msgsErro2[2], 3);
      textoPagina = paginaErroNaoEncontrada(msgsErro, msgsErro2, false);
    }
    catch (Exception e1)
    {
      e1.printStackTrace();
    }
    try
    {
      saidaResposta(textoPagina);
    }
    catch (IOException e)
    {
      CSIDebug.println("ServletManagerSC -> login -> Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }

  /**
   * O que esse método faz é pegar os parâmetros dentro da requisição do
   * servlet que indicam qual a mensagem de erro será montada na página de erro.
   *
   * @param request é um HttpServletRequest
   * @param response é um HttpServletResponse
   */
  public void montarPaginaErro(HttpServletRequest request, HttpServletResponse response)
  {
    // Renders the general error page from messages the browser sends back as request parameters.
    // This path never calls setResponse, so it writes through the response it was given.
    CSIDebug.println("ServletManagerSP -> montarPaginaErro -> inicio", 3);
    String ip = (String) request.getParameter("ipLocal");
    String[] msgsErro = null;
    String textoPagina = "";
    String fecharJanela = "";
    boolean fechaJan = false;
    // Five slots, in order: message, details, OK label, show-details label and hide-details label.
    // A missing parameter stays null and is passed on as null.
    String[] mensagens = new String[5];
    mensagens[0] = request.getParameter("NA_MENSAGEM_ERRO");
    mensagens[1] = request.getParameter("NA_DETALHES");
    mensagens[2] = request.getParameter("BTN_OK");
    mensagens[3] = request.getParameter("NA_LB_BTNMOSTRARDETALHES");
    mensagens[4] = request.getParameter("NA_LB_BTNESCONDERDETALHES");
    String sessao = request.getParameter(ServletParametroSC.NA_IDSESSAO);
    CSIDebug.println("SESSAO" + sessao);
    // Only the text true, in any letter case, makes the page close its window. A null value or any
    // other text leaves the window open.
    fecharJanela = request.getParameter("ERRO_FECHAR_PAGINA");
    if (fecharJanela != null && fecharJanela.equalsIgnoreCase("true"))
    {
      fechaJan = true;
    }
    try
    {
      textoPagina = MontadorTemplateSC.montarTemplateErro(mensagens, ip, fechaJan, sessao);
    }
    catch (ExcecaoServlet erro)
    {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = this.criarDetalhes(erro);
    }
    catch (Throwable erro)
    {
      // Any other failure gets the fixed code EX01 and the stack trace lines as details.
      msgsErro = new String[3];
      msgsErro[0] = "EX01";
      msgsErro[1] = "";
      msgsErro[2] = formatInfoDetalhes(ExcecaoP2k.getStackTraceComoString(erro));
    }
    if (msgsErro != null)
    {
      // Only the message and details from the request are kept. The fallback page then shows those
      // together with the reason the error page itself failed.
      String msgsOriginal[] = new String[2];
      msgsOriginal[0] = mensagens[0];
      msgsOriginal[1] = mensagens[1];
      textoPagina = this.paginaErroNaoEncontrada(msgsOriginal, msgsErro, false);
    }
    try
    {
      // The two-argument overload is used because the response field was never set on this path.
      saidaResposta(textoPagina, response);
    }
    catch (IOException e)
    {
      CSIDebug.println("ServletManagerSP -> montarPaginaErro -> Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }

  /**
   * Monta uma página html simples de erro fatal, usada quando a própria página de erro
   * não pôde ser montada.
   *
   * @param msgsErroOriginal código, complemento e detalhes do erro original
   * @param msgsErroErro código, complemento e detalhes do erro ao montar a página
   * @param showJSAlert se deve mostrar um alert JavaScript com o código do erro
   */
  public String paginaErroNaoEncontrada(String[] msgsErroOriginal, String[] msgsErroErro, boolean showJSAlert)
  {
    // Both arrays are shown as labelled, HTML-escaped text. Slot 2 of msgsErroErro is read without
    // a length check, so a non-null second array needs three slots. When showJSAlert is true,
    // msgsErroErro must not be null.
    StringBuffer result = new StringBuffer();
    result.append("<HTML>\n<HEAD>\n<TITLE>P2k - FATAL ERROR</TITLE>\n");
    if (showJSAlert)
    {
      result.append("<SCRIPT language=\"Javascript\">\n");
      result.append("alert('P2k - FATAL ERROR : ");
      result.append(msgsErroErro[0]);
      result.append("');\n");
      result.append("</script>");
    }
    result.append("</HEAD>\n");
    result.append("<BODY>\nP2k - FATAL ERROR");
    // A null array is replaced by a notice. A null slot inside the array is simply skipped.
    if (msgsErroOriginal != null)
    {
      if (msgsErroOriginal[0] != null)
      {
        result.append("Código : ");
        result.append(escaparHtml(msgsErroOriginal[0]));
        result.append("<br>");
      }
      if (msgsErroOriginal[1] != null)
      {
        result.append("Complemento : ");
        result.append(escaparHtml(msgsErroOriginal[1]));
        result.append("<br>");
      }
      // o array de mensagens originais pode ter apenas código e complemento
      if (msgsErroOriginal.length > 2 && msgsErroOriginal[2] != null)
      {
        result.append("Detalhes : ");
        result.append(escaparHtml(msgsErroOriginal[2]));
        result.append("<p>");
      }
    }
    else
    {
      result.append("<b>Nenhuma descrição do erro disponível!</b>");
    }
    // The block after the horizontal rule explains why the regular page could not be built. It is
    // left out when the array is null, as montarPaginaAviso and montarPaginaSucesso pass.
    if (msgsErroErro != null)
    {
      result.append("<hr><p>");
      if (msgsErroErro[0] != null)
      {
        result.append("Código : ");
        result.append(escaparHtml(msgsErroErro[0]));
        result.append("<br>");
      }
      if (msgsErroErro[1] != null)
      {
        result.append("Complemento : ");
        result.append(escaparHtml(msgsErroErro[1]));
        result.append("<br>");
      }
      if (msgsErroErro[2] != null)
      {
        result.append("Detalhes : ");
        result.append(escaparHtml(msgsErroErro[2]));
        result.append("<br>");
      }
    }
    result.append("<BR>email Suporte P2K (<a href=\"mailto:contato@empresa.example\">suporte@empresa.example</a>)");
    result.append("</BODY>\n");
    result.append("</HTML>\n");
    return result.toString();
  }

  // Escapa os caracteres especiais de html de um texto que vai no corpo da página
  private static String escaparHtml(String texto)
  {
    // Replaces the five characters < > & " ' with entities and copies every other character
    // unchanged. Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. A null argument throws
    // NullPointerException at texto.length(), which is why every caller checks for null first.
    StringBuffer saida = new StringBuffer();
    for (int i = 0; i < texto.length(); i++)
    {
      char c = texto.charAt(i);
      switch (c)
      {
        case '<': saida.append("&lt;"); break;
        case '>': saida.append("&gt;"); break;
        case '&': saida.append("&amp;"); break;
        case '"': saida.append("&quot;"); break;
        case '\'': saida.append("&#39;"); break;
        default: saida.append(c);
      }
    }
    return saida.toString();
  }

  /**
   * Faz a saída da página html construída pela MontadorTemplate.
   *
   * @param textoPagina é a página a será enviada
   * @exception IOException Sempre que ocorrer um erro de I/O ao tentar escrever o StringBuffer com o html
   */
  public void saidaResposta(String textoPagina) throws IOException
  {
    // Writes through the stored response field, so setResponse must already have run. The writer
    // is closed afterwards, so the page text must be complete before this call.
    PrintWriter out = response.getWriter();
    out.println(textoPagina);
    out.close();
  }

  /**
   * Guarda o request para poder ser usado em todos métodos dessa classe e, assim,
   * alivar a passagem desse parâmetro nos seus métodos
   *
   * @param request Contém o request de comunicação do servlet
   */
  public void setRequest(HttpServletRequest request)
  {
    // Each call overwrites the previous value, so an instance holds only the latest request.
    this.request = request;
  }

  /**
   * Guarda o response para poder ser usado em todos métodos dessa classe e, assim,
   * alivar a passagem desse parâmetro nos seus métodos
   *
   * @param response Contém o response de comunicação do servlet
   */
  public void setResponse(HttpServletResponse response)
  {
    this.response = response;
  }

  /**
   * Fetches the product through the RMI client for the given store. ExcecaoErroCAD and the other
   * declared exceptions reach the caller unchanged, and whatever the client returns, null
   * included, is returned as is.
   */
  private Produto buscaProdutoNoServidor(String codigo
                                         , String codLoja
      )throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    Produto prod = null;
    CSIDebug.println("ServletManagerSC::buscaProdutoNoServidor(" + codigo + "," + codLoja + ")::INICIO");
    try
    {
      ClienteServicosRMISC cliCad = ServletManagerSC.getParametros().getClienteServicosRMISC(codLoja);
      prod = cliCad.buscaProduto(codigo);
    }
    catch (ExcecaoErroCAD e)
    {
      throw e;
    }
    CSIDebug.println("ServletManagerSC::buscaProdutoNoServidor()::FIM::prod: " + prod);
    return prod;
  }

  /**
   * Returns six strings in fixed order: standard price, promotional price, promotion start,
   * promotion end, final price and today's movement date. montarParamManPrecoProduto copies them
   * by index, so this order must not change.
   */
  private String[] getAtributosPrecoProduto(final Produto produto, final String codLoja, final ParametrosInternacionalizacao param) throws ExcecaoComunicacaoComServidor
  {
    String precoPadrao = "";
    String precoPromocao = "";
    String precoFinal = "";
    String dtInicioPromocao = "";
    String dtFimPromocao = "";
    String dtMovto = "";
    PrecoVenda prcVenda = produto.getPrecoVenda();
    PrecoPadrao prcPadrao = produto.getPrecoPadrao();
    // The price starts as the sale price value's toString, with no locale formatting. For a sale
    // price that is not temporary, this raw text is both the standard and the final price, and the
    // promotion fields stay empty.
    precoPadrao = ((Preco) prcVenda).getValor().toString();
    precoFinal = precoPadrao;
    Data dataInicio = null;
    Data dataFim = null;
    Data hoje = new Data();
    try
    {
      // Today's date is formatted with the session's date pattern. A formatting failure leaves the
      // field empty instead of stopping the method.
      dtMovto = param.dataToString(param.getPadraoData(), hoje);
    }
    catch (ExcecaoDadoInvalido ex)
    {
      dtMovto = "";
    };
    CSIDebug.println("** ServletManager:: calculaPrecoProduto():: precoPadrao - " + precoPadrao);
    // With a temporary sale price, the standard price is taken from the product's PrecoPadrao and
    // the promotional price from the sale price. Both are formatted with the session's number
    // pattern, and the promotional price becomes the final price.
    if (prcVenda instanceof PrecoTemporario)
    {
      CSIDebug.println("** ServletManager:: calculaPrecoProduto():: precoVenda eh temporario");
      precoPadrao = param.numeroToString(((Preco) prcPadrao).getValor(), param.getPadraoNumero());
      final CSIBigDecimal valorPromotional = ((Preco) prcVenda).getValor();
      precoPromocao = param.numeroToString(valorPromotional, param.getPadraoNumero());
      precoFinal = precoPromocao;
      final Periodo periodo = ((PrecoTemporario) prcVenda).getPeriodo();
      // The start date comes from the price itself and the end date from its period. If either
      // fails to format, both date fields are left empty.
      dataInicio = ((Preco) prcVenda).getDataInicio();
      dataFim = periodo.getFim();
      try
      {
        dtInicioPromocao = param.dataToString(param.getPadraoData(), dataInicio);
        dtFimPromocao = param.dataToString(param.getPadraoData(), dataFim);
      }
      catch (ExcecaoDadoInvalido ex)
      {
        dtInicioPromocao = "";
        dtFimPromocao = "";
      };

      CSIDebug.println("** ServletManager:: calculaPrecoProduto():: dataInicio - " + dataInicio);
      CSIDebug.println("** ServletManager:: calculaPrecoProduto():: dataFim - " + dataFim);

      // The final price goes back to the standard price only when both dates exist and either
      // dataFim.depoisSemHora(hoje) or dataInicio.antesSemHora(hoje) holds. If either date is
      // null, the promotional price is kept as the final price.
      if ((hoje != null) && (dataInicio != null) && (dataFim != null) &&
          ((dataFim.depoisSemHora(hoje) || (dataInicio.antesSemHora(hoje)))))
      {
        CSIDebug.println("** ServletManager:: calculaPrecoProduto():: Produto nao estah em promocao.");
        precoFinal = precoPadrao;
      }
    }
    CSIDebug.println("** ServletManager:: calculaPrecoProduto():: Preco final - " + precoFinal);

    return new String[]
        {
        precoPadrao, precoPromocao, dtInicioPromocao, dtFimPromocao, precoFinal, dtMovto};
  }


  /**
   * Starts the text with the category type. For ICMS or ISS it then appends " - key (percent%)"
   * for every fiscal figure that has a percentage, with the number formatted per the session.
   * Example: an ICMS category with one figure keyed T1 at 18 gives "ICMS - T1 (18%)". Any other
   * type yields just its type name, and a null type throws NullPointerException at equals.
   */
  private String getDadosCategoriaFiscalFormatados(CategoriaFiscalFrenteLoja categoria, ParametrosInternacionalizacao paramsInt)
  {
    String tipoCat = ((CategoriaFiscal)categoria).getTipo();
    StringBuffer dadosCategoria = new StringBuffer(tipoCat);
    if (tipoCat.equals("ICMS"))
    {
      // The type string decides the cast. A category reporting ICMS or ISS must really be of the
      // matching class, or the cast throws ClassCastException.
      CategoriaFiscalICMS catIcms = (CategoriaFiscalICMS) categoria;
      if (catIcms.getFigurasFiscais() != null && catIcms.getFigurasFiscais().elementos() != null)
      {
        Enumeration enumFiguras = catIcms.getFigurasFiscais().elementos();
        while (enumFiguras.hasMoreElements())
        {
          FiguraFiscalICMS figIcms = (FiguraFiscalICMS) enumFiguras.nextElement();
          // Each level of the percentage chain is checked for null. A figure without a percentage
          // is skipped rather than printed empty.
          if (figIcms.getPercentualImposto() != null && figIcms.getPercentualImposto().getPercentual() != null)
          {
            CSIBigDecimal perc = figIcms.getPercentualImposto().getPercentual().getPercentual();
            if (perc != null)
            {
              dadosCategoria.append(" - ");
              dadosCategoria.append(figIcms.getChaveString());
              dadosCategoria.append(" (");
              dadosCategoria.append(paramsInt.numeroToString(perc));
              dadosCategoria.append("%)");
            }
          }
        }
      }
    }
    else if (tipoCat.equals("ISS"))
    {
      CategoriaFiscalISS catIss = (CategoriaFiscalISS) categoria;
      if (catIss.getFigurasFiscais() != null && catIss.getFigurasFiscais().elementos() != null)
      {
        Enumeration enumFiguras = catIss.getFigurasFiscais().elementos();
        while (enumFiguras.hasMoreElements())
        {
          FiguraFiscalISS figSS = (FiguraFiscalISS) enumFiguras.nextElement();
          if (figSS.getPercentualImposto() != null && figSS.getPercentualImposto().getPercentual() != null)
          {
            CSIBigDecimal perc = figSS.getPercentualImposto().getPercentual().getPercentual();
            if (perc != null)
            {
              dadosCategoria.append(" - ");
              dadosCategoria.append(figSS.getChaveString());
              dadosCategoria.append(" (");
              dadosCategoria.append(paramsInt.numeroToString(perc));
              dadosCategoria.append("%)");
            }
          }
        }
      }
    }
    return dadosCategoria.toString();
  }
  /**
   * Static access to the shared parameters. It returns null until the first ServletManagerSC has
   * been constructed.
   */
  protected static ParametrosClientSC getParametros()
  {
    return ServletManagerSC.parametros;
  }

  /**
   * Builds the product search applet page for the session identified in the request. Its target
   * fields and frame come from the request, and it is tied to the store given in LOJA_SERVIDOR.
   */
  public void montarAppletBrowserConsultaProduto(HttpServletRequest request, HttpServletResponse response)
  {
    CSIDebug.println("ServletManagerSC -> montarAppletBrowserConsultaProduto -> inicio", 3);
    String ip = (String) request.getParameter("ipLocal");
    String[] msgsErro = null;
    String idSessao = request.getParameter(ServletParametroSC.NA_IDSESSAO);
    String[] camposAlvo = new String[2];
    camposAlvo[0] = request.getParameter(ServletParametroSC.NA_CAMPOALVO);
    camposAlvo[1] = request.getParameter(ServletParametroSC.NA_CAMPOALVODESCRICAO);
    String textoPagina = "";
    Throwable erroThrowable = null;
    try
    {
      // The two search service codes and the two option labels are given in the same order: search
      // by paged description, then by automation code.
      String[] codigos =
          {
          "BUSCA_PRODUTO_POR_DESC_PAGINADA",
          "BUSCA_PRODUTO_POR_CA"
      };
      String[] opcoes =
          {
          "LA_DESC_COMP_PROD",
          "LA_COD_AUTOMACAO"};

      String frameAlvo = request.getParameter("NA_FRAME_ALVO");
      CSIDebug.println("ServletManagerSC -> montarAppletBrowserConsultaProduto -> frameAlvo = " + frameAlvo, 3);

      SessaoComponente sessao = null;
      String codLoja = request.getParameter("LOJA_SERVIDOR");
      CSIDebug.println("ServletManagerSC -> montarAppletBrowserConsultaProduto -> codLoja = " + codLoja);
      try
      {
        ClienteControleAcesso clienteAcesso = parametros.getClienteControleAcesso(codLoja);
        // The session is looked up by the id sent with the request. A missing session becomes
        // ExcecaoServlet code EX23, which the catch below reports like any other servlet error.
        sessao = clienteAcesso.buscaSessao(new ChaveString(idSessao));
      }
      catch (ExcecaoObjetoInexistente erro)
      {
        throw new ExcecaoServlet(erro, "EX23", "", "");
      }
      CSIDebug.println("ServletManagerSC -> montarAppletBrowserConsultaProduto::Pegou sessao: " + sessao);
      String[] parametrosApplet = criarParametrosApplet(sessao);
      String[] codigosInternacionalizacao =
          {
          "BROWSE_SELECT",
          "BROWSE_CANCEL",
          "BROWSE_TITLE"
      };
      textoPagina = MontadorTemplateSC.montarTemplateAppletBrowserConsultaProduto(codLoja, parametros, parametrosApplet, idSessao, camposAlvo, codigos, opcoes, codigosInternacionalizacao, frameAlvo, ip);
    }
    catch (ExcecaoServlet erro)
    {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = this.criarDetalhes(erro);
    }
    catch (ExcecaoErroCAD erro)
    {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = this.criarDetalhes(erro);

    }
    catch (ExcecaoComunicacaoComServidor erro)
    {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    }
    catch (Throwable erro)
    {
      erroThrowable = erro;
    }
    // Error pages from the browser window ask for the JavaScript alert. The fixed fallback page
    // then also pops up an alert with the builder's error code.
    boolean[] clearFrames = new boolean[2];
    if (msgsErro != null)
    {
      textoPagina = this.tratarErro(msgsErro, clearFrames, true, ip, idSessao);
    }
    else if (erroThrowable != null)
    {
      textoPagina = this.tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
    }
    try
    {
      saidaResposta(textoPagina, response);
    }
    catch (IOException e)
    {
      CSIDebug.println("ServletManagerSC::montarAppletBrowserConsultaProduto -> Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }
  /**
   * Builds the status bar for the session id and store sent in the request, using the same error
   * handling as the browser page but without the alert.
   */
  public void montarBarraStatus(HttpServletRequest request, HttpServletResponse response)
  {
	CSIDebug.println("ServletManager::montarInfoConsultaGenerica -> Inicio", 3);
	String ip = (String) request.getParameter("ipLocal");
	
	String idSessao = request.getParameter(ServletParametroSC.NA_IDSESSAO);
	String lojaServ = request.getParameter("LOJA_SERVIDOR");
	
	CSIDebug.println(idSessao);
	String textoPagina = "";
	String[] msgsErro = null;
	Throwable erroThrowable = null;
	try
	{
	  CSIDebug.println(this.getClass().getName() + "-->@@@@@@@@@@@@" + request.getParameter("OPCAO_MENU"));
	  textoPagina = MontadorTemplateSC.montarTemplateBarraStatus(parametros, idSessao, ip, lojaServ);
	}
	catch (ExcecaoComunicacaoComServidor erro)
	{
	  erro.printStackTrace();
	  CSIDebug.println("Excecao comunicacao com servidor", 3);
	  msgsErro = new String[3];
	  msgsErro[0] = erro.getCodigoMensagem();
	  msgsErro[1] = erro.getComplemento();
	  msgsErro[2] = erro.getDetalhe();
	}
	catch (ExcecaoErroCAD erro)
	{
	  erro.printStackTrace();
	  CSIDebug.println("ExcecaoErroCAD", 3);
	  msgsErro = new String[3];
	  msgsErro[0] = erro.getCodigoInterno();
	  msgsErro[1] = erro.getComplemento();
	  msgsErro[2] = this.criarDetalhes(erro);
	}
	catch (ExcecaoServlet erro)
	{
	  erro.printStackTrace();
	  CSIDebug.println("ExcecaoServlet", 3);
	  msgsErro = new String[3];
	  msgsErro[0] = erro.getCodigoInterno();
	  msgsErro[1] = erro.getComplemento();
	  msgsErro[2] = this.criarDetalhes(erro);
	}
	catch (Throwable erro)
	{
	  erroThrowable = erro;
	}
	boolean[] clearFrames = new boolean[2];
	if (msgsErro != null)
	{
	  CSIDebug.println("Estou redirecionando para a pagina de erro", 3);
	  textoPagina = this.tratarErro(msgsErro, clearFrames, false, ip, idSessao);
	}
	else if (erroThrowable != null)
	{
	  textoPagina = this.tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
	}
	try
	{
	  saidaResposta(textoPagina, response);
	}
	catch (IOException e)
	{
	  CSIDebug.println("ServletManagerSP -> montarInfoConsultaGenerica-> Não consegue montar o STREAM");
	  e.printStackTrace();
	}
  }

  /**
   * Handles the price-maintenance data form. Operation B loads the product's attributes for an
   * EAN. Operation A saves the typed immediate price for that EAN with the current date and clears
   * the form. Errors are shown inside the same form instead of on a separate error page.
   */
  public void montarDadosManPrecoProduto(HttpServletRequest request, HttpServletResponse response)
  {
    CSIDebug.println ("ServletManagerSC:: montarDadosManPrecoProduto():: inicio");
    String ip = (String) request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSC.NA_IDSESSAO);
    SessaoComponente sessao = null;
    String textoPagina = "";
    String[] msgsErro = null;
    String[] params = null;
    Throwable erroThrowable = null;
    // Missing parameters become empty strings, so the equals checks below never meet null.
    String lojaServ = request.getParameter("LOJA_SERVIDOR")==null?"":request.getParameter("LOJA_SERVIDOR");
    String cod_Loja = request.getParameter("loja")==null?"":request.getParameter("loja");
    // The store in LOJA_SERVIDOR wins. The form field loja is used only when LOJA_SERVIDOR is
    // empty.
    lojaServ = lojaServ != null && !lojaServ.equals("") ? lojaServ : cod_Loja;
    String codInterno = request.getParameter("SVP_PRODUTO")==null?"":request.getParameter("SVP_PRODUTO");
    String codEan = request.getParameter("codEan")==null?"":request.getParameter("codEan");
    String operacao = request.getParameter("operacao")==null?"":request.getParameter("operacao");
    String descCompleta = request.getParameter("txtDescCompleta")==null?"":request.getParameter("txtDescCompleta");
    String descCompacta = request.getParameter("txtDescCompacta")==null?"":request.getParameter("txtDescCompacta");
    String precoImediato = request.getParameter("txtPrecoImediato")==null?"":request.getParameter("txtPrecoImediato");
    String codMercadologico = request.getParameter("txtCodMercadologico")==null?"":request.getParameter("txtCodMercadologico");
    String etiqGondola = request.getParameter("txtEtiqGondola")==null?"":request.getParameter("txtEtiqGondola");
    String etiqProduto = request.getParameter("txtEtiqProduto")==null?"":request.getParameter("txtEtiqProduto");
    String catFiscal = request.getParameter("txtCatFiscal")==null?"":request.getParameter("txtCatFiscal");
    String disabledAlt = "true";
    String disabledLmp = "true";
    precoImediato = precoImediato.trim();
    CSIDebug.println("*********************************************");
    CSIDebug.println(" servletPath = " + request.getServletPath());
    CSIDebug.println(" codLoja = " + lojaServ);
    CSIDebug.println(" codInterno = " + codInterno);
    CSIDebug.println(" codEan = " + codEan);
    CSIDebug.println(" precoImediato = " + precoImediato);
    CSIDebug.println("*********************************************");

// montando parametros para repassar para os erros
    params = new String[]
        { lojaServ, codEan, codInterno, precoImediato, operacao, disabledAlt, disabledLmp
        , descCompleta, descCompacta, codMercadologico, etiqGondola, etiqProduto, catFiscal };
    try
    {
// Pegando sessao do usuario.
      CSIDebug.println("ServletManagerSC::montarDadosManPrecoProduto():: buscando sessao do usuario");
      try
      {
        ClienteControleAcesso clienteAcesso = parametros.getClienteControleAcesso(lojaServ);
        sessao = clienteAcesso.buscaSessao(new ChaveString(idSessao));
      }
      catch (ExcecaoObjetoInexistente erro)
      {
        CSIDebug.println("** ServletManagerSC:: montarDadosManPrecoProduto():: erro buscando sessao do usuario -> " + erro);
        throw new ExcecaoServlet(erro, "EX23", "", "");
      }
      CSIDebug.println("** ServletManagerSC:: montarDadosManPrecoProduto():: buscando parametros e internacionalizacao");

      sessao.getParametrosInternacionalizacao();
      int [] posicoes = new int [2];

      // An operation runs only when both a store and an EAN are present. Without either, every
      // display field is cleared.
      if (!lojaServ.equals("") && !codEan.equals(""))
      {
            int valorOperacao = 0;

            CSIDebug.println("ServletManagerSC:: montarDadosManPrecoProduto():: operacao == ["+operacao+"]");
            // The operation letter is matched after trimming, in any case: B maps to 1, A to 2 and
            // E to 3, and anything else to 0. No case handles 3, so E ends up in the default
            // branch together with unknown letters.
            valorOperacao = operacao.trim().equalsIgnoreCase("B") ? 1 : operacao.trim().equalsIgnoreCase("A")? 2 : operacao.trim().equalsIgnoreCase("E") ? 3 : 0 ;
            final ClienteServicosRMISC cliSc = parametros.getClienteServicosRMISC(lojaServ);

            switch(valorOperacao)
            {
                // BUSCAR POR EAN
                case 1:
                    CSIDebug.println("** ServletManagerSC:: montarDadosManPrecoProduto():: operacao == B");
                    CSIDebug.println("** ServletManagerSC:: montarDadosManPrecoProduto()::codInterno: "+codInterno);
                    CSIDebug.println("** ServletManagerSC:: montarDadosManPrecoProduto()::codGeral: "+new CodGeral(codInterno));

                    // Results come back by position: 0 full description, 1 compact description, 2
                    // merchandise code, 3 gondola label, 4 product label, 5 immediate price, 6
                    // fiscal category.
                    Object [] atributosProd = cliSc.buscaAtributosProduto(codInterno, codEan, new Data());

                    descCompleta = (String)atributosProd[0];
                    descCompacta = (String)atributosProd[1];
                    codMercadologico = (String)atributosProd[2];
                    Constante consGondola = (Constante)atributosProd[3];
                    // A label is shown as "code - description", with a null part printed empty.
                    // Example: code 01 with a null description shows "01 - ".
                    if (consGondola != null)
                    {
                        String codEtiq = consGondola.getCodigo() == null? "" : consGondola.getCodigo();
                        String desc = consGondola.getDescricao() == null? "" : consGondola.getDescricao();
                        etiqGondola = codEtiq + " - "+ desc;
                    }
                    Constante consProd = (Constante)atributosProd[4];

                    if (consProd != null)
                    {
                        String codEtiq = consProd.getCodigo() == null? "" : consProd.getCodigo();
                        String desc = consProd.getDescricao() == null? "" : consProd.getDescricao();
                        etiqProduto = codEtiq + " - "+ desc;
                    }
                    precoImediato = sessao.getParametrosInternacionalizacao().numeroToString((CSIBigDecimal) atributosProd[5]);
                    catFiscal = this.getDadosCategoriaFiscalFormatados((CategoriaFiscalFrenteLoja) atributosProd[6], sessao.getParametrosInternacionalizacao());
                    CSIDebug.println("** ServletManagerSC:: montarDadosManPrecoProduto()::precoImediato: "+precoImediato);
                    // A successful search enables the alter and clear buttons by setting their
                    // disabled flags to the text false.
                    disabledAlt = "false";
                    disabledLmp = "false";
                    break;
                case 2:
                    CSIDebug.println("ServletManagerSC:: montarDadosManPrecoProduto():: operacao == ALTERACAO");
                    CSIDebug.println("** ServletManagerSC:: montarDadosManPrecoProduto():: preparando dados para inclusao do MultiploEan");
					try {
						CSIBigDecimal precoImeditaoCsiBigDecimal = sessao.getParametrosInternacionalizacao().stringInternacionalizadoToNumero(precoImediato);
						// Every failure of the update is rethrown as ExcecaoComunicacaoComServidor
						// carrying its code. The outer catch therefore shows them all the same
						// way, as messages inside the form.
						cliSc.atualizaPrecoProdutoEmComponentes(codEan,
								precoImeditaoCsiBigDecimal, new Data());
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println("** ServletManagerSC:: montarDadosManPrecoProduto():: erro -> "+e);
						e.printStackTrace();
						throw new ExcecaoComunicacaoComServidor(
								e.getCodigo(), e);
					} catch (ExcecaoNaoLocal e) {
						CSIDebug.println("** ServletManagerSC:: montarDadosManPrecoProduto():: erro -> "+e);
						e.printStackTrace();
						throw new ExcecaoComunicacaoComServidor(
								e.getCodigo(), e);
					} catch (ExcecaoLocal e) {
						CSIDebug.println("** ServletManagerSC:: montarDadosManPrecoProduto():: erro -> "+e);
						e.printStackTrace();
						throw new ExcecaoComunicacaoComServidor(
								e.getCodigo(), e);
					}

					// After a successful update the form is emptied, and the buttons stay disabled
					// because their flags remain true.
					descCompleta = "";
                    descCompacta = "";
                    precoImediato = "";
                    codMercadologico = "";
                    etiqGondola = "";
                    etiqProduto = "";
                    catFiscal = "";
                    break;
                default:
                    descCompleta = "";
                    descCompacta = "";
                    precoImediato = "";
                    codMercadologico = "";
                    etiqGondola = "";
                    etiqProduto = "";
                    catFiscal = "";
                    break;
            }
      }
      else
      {
        descCompleta = "";
        descCompacta = "";
        precoImediato = "";
        codMercadologico = "";
        etiqGondola = "";
        etiqProduto = "";
        catFiscal = "";
      }
// montando parametros para repassar para os erros
      params = new String[]
          { lojaServ, codEan, codInterno, precoImediato, operacao, disabledAlt, disabledLmp
          , descCompleta, descCompacta, codMercadologico, etiqGondola, etiqProduto, catFiscal };
      textoPagina = MontadorTemplateSC.montarTemplateDadosManPrecoProd(parametros, idSessao, ip, params, msgsErro);
    }
    catch (ExcecaoComunicacaoComServidor erro)
    {
      CSIDebug.println("############## ERRO ExcecaoComunicacaoComServidor ----> " + erro);
      CSIDebug.println("############## ERRO erro.getCodigoMensagem() = " + erro.getCodigoMensagem());
      CSIDebug.println("############## ERRO erro.getComplemento() = " + erro.getComplemento());
      CSIDebug.println("############## ERRO erro.getDetalhe() = " + erro.getDetalhe());
      erro.printStackTrace();
      msgsErro = new String[3];

      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    }
    catch (ExcecaoErroCAD erro)
    {
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = this.criarDetalhes(erro);
    }
    catch (ExcecaoServlet erro)
    {
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = this.criarDetalhes(erro);
    }
    catch (ExcecaoObjetoInexistente erro)
    {
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    }
    catch (Throwable erro)
    {
      CSIDebug.println("############## ERRO ----> " + erro);
      erro.printStackTrace();
      erroThrowable = erro;
    }
    boolean[] clearFrames = new boolean[2];
    // Collected messages are shown in the same form, rebuilt from params. If an exception stopped
    // the operation, params still holds the values the browser sent.
    if (msgsErro != null)
    {
      try
      {
        CSIDebug.println("############## HOUVE ERRO");
        CSIDebug.println("############## Vai chamar montador Template");
        textoPagina = MontadorTemplateSC.montarTemplateDadosManPrecoProd(parametros, idSessao, 
						ip, params, msgsErro);
      }
      catch (Exception e1)
      {
        e1.printStackTrace();
        textoPagina = this.tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
      }
    }
    try
    {
      // Set before saidaResposta obtains the writer. Under the servlet API, setting it after
      // getWriter no longer changes the character encoding.
      response.setContentType("text/html");
      saidaResposta(textoPagina, response);
    }
    catch (IOException e)
    {
      CSIDebug.println("ServletManagerSC::montarDadosManPrecoProduto::Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }

  /**
   * Passes the target field names and the code and description values, taken directly from the
   * request, to the template. Error pages here use the JavaScript alert. Only three exception
   * types are caught, so any other failure propagates out of the method.
   */
  public void montarPaginaAlteraCampos(HttpServletRequest request, HttpServletResponse response)
  {
    CSIDebug.println("ServletManager::montarPaginaAlteraCampos->inicio", 3);
    String ip = (String) request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSC.NA_IDSESSAO);
    String textoPagina = "";
    String[] msgsErro = null;
    Throwable erroThrowable = null;
    String campoAlvo = request.getParameter("CAMPO_ALVO");
    String campoAlvoDesc = request.getParameter("CAMPO_ALVO_DESC");
    String valorCodigo = request.getParameter("VALOR_CODIGO");
    String valorDescricao = request.getParameter("VALOR_DESCRICAO");
    try
    {
      textoPagina = MontadorTemplateSC.montarTemplatePaginaAlteraCampos(campoAlvo, valorCodigo, campoAlvoDesc, valorDescricao);
    }
    catch (ExcecaoComunicacaoComServidor erro)
    {
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    }
    catch (ExcecaoErroCAD erro)
    {
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = this.criarDetalhes(erro);
    }
    catch (ExcecaoServlet erro)
    {
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = this.criarDetalhes(erro);
    }
    boolean[] clearFrames = new boolean[2];
    if (msgsErro != null)
    {
      textoPagina = this.tratarErro(msgsErro, clearFrames, true, ip, idSessao);
    }
    else if (erroThrowable != null)
    {
      textoPagina = this.tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
    }
    try
    {
      saidaResposta(textoPagina, response);
    }
    catch (IOException e)
    {
      CSIDebug.println("ServletManagerSP::montarPaginaAlteraCampos->Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }

  /**
   * O que esse método faz é pegar os parâmetros dentro da requisição do
   * servlet que indicam qual a mensagem de aviso será montada na página de aviso.
   *
   * @param request é um HttpServletRequest
   * @param response é um HttpServletResponse
   */
  public void montarPaginaAviso(HttpServletRequest request, HttpServletResponse response)
  {
    CSIDebug.println("ServletManagerSC::montarPaginaAviso->inicio", 3);
    String ip = (String) request.getParameter("ipLocal");
    String[] msgsErro = null;
    String textoPagina = "";
    // Two slots: the warning message and the OK button label.
    String[] mensagens = new String[2];
    mensagens[0] = request.getParameter("NA_MENSAGEM_AVISO");
    mensagens[1] = request.getParameter("BTN_OK");
   
    try
    {
      textoPagina = MontadorTemplateSC.montarTemplateAviso(mensagens, ip);
    }
    catch (ExcecaoServlet erro)
    {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = this.criarDetalhes(erro);
    }
    catch (Throwable erro)
    {
      msgsErro = new String[3];
      msgsErro[0] = "EX01";
      msgsErro[1] = "";
      msgsErro[2] = formatInfoDetalhes(ExcecaoP2k.getStackTraceComoString(erro));
    }
    if (msgsErro != null)
    {
      // With no second array, the fallback page shows only the failure of the warning page itself.
      textoPagina = this.paginaErroNaoEncontrada(msgsErro, null, false);
    }
    try
    {
      saidaResposta(textoPagina, response);
    }
    catch (IOException e)
    {
      CSIDebug.println("ServletManagerSC -> montarPaginaAviso -> Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }

  /**
   * O que esse método faz é pegar os parâmetros dentro da requisição do
   * servlet que indicam qual a mensagem de sucesso será montada na página de sucesso.
   *
   * @param request é um HttpServletRequest
   * @param response é um HttpServletResponse
   */
  public void montarPaginaSucesso(HttpServletRequest request, HttpServletResponse response)
  {
    CSIDebug.println("ServletManagerSC::montarPaginaSucesso->inicio", 3);
    String ip = (String) request.getParameter("ipLocal");
    String[] msgsErro = null;
    String textoPagina = "";
    // The same parameter name used by montarPaginaErro is read here. Any non-empty value, not only
    // true, selects the three-argument overload and is passed on as text.
    String fecharJanela = request.getParameter("ERRO_FECHAR_PAGINA");
    String[] mensagens = new String[2];
    mensagens[0] = request.getParameter("NA_MENSAGEM_SUCESSO");
    mensagens[1] = request.getParameter("BTN_OK");
    try
    {
      if (fecharJanela != null && ! fecharJanela.equals(""))
      {
        textoPagina = MontadorTemplateSC.montarTemplateSucesso(mensagens, ip, fecharJanela);
      }
      else
      {
        textoPagina = MontadorTemplateSC.montarTemplateSucesso(mensagens, ip);
      }
    }
    catch (ExcecaoServlet erro)
    {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = this.criarDetalhes(erro);
    }
    catch (Throwable erro)
    {
      msgsErro = new String[3];
      msgsErro[0] = "EX01";
      msgsErro[1] = "";
      msgsErro[2] = formatInfoDetalhes(ExcecaoP2k.getStackTraceComoString(erro));
    }
    if (msgsErro != null)
    {
      textoPagina = this.paginaErroNaoEncontrada(msgsErro, null, false);
    }
    try
    {
      saidaResposta(textoPagina, response);
    }
    catch (IOException e)
    {
      CSIDebug.println("ServletManagerSP -> montarPaginaSucesso -> Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }

  /**
   * Handles the price parameter form. With operation C it loads the product, its automation codes,
   * packaging units and price fields from the server. With any other operation it sends the
   * submitted values back unchanged to the template.
   */
  public void montarParamManPrecoProduto(HttpServletRequest request, HttpServletResponse response)
  {
    CSIDebug.println("** ServletManagerSC:: montarParamManPrecoProduto():: inicio");
    String ip = (String) request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSC.NA_IDSESSAO);
    CSIDebug.println("** ServletManagerSC:: montarParamManPrecoProduto():: idSessao--> "+idSessao);

    SessaoComponente sessao = null;
    CSIDebug.println(idSessao);
    String textoPagina = "";
    String[] msgsErro = null;
    String[] params = null;
    Throwable erroThrowable = null;
    String codpRoduto;
    String descProduto;
    String loja;
    String codEan;
    String descEan;
    String unEan;
    String operacao;
    String comboCodsAutomacao = "";
    String unidEmbalagens;
    String precoPadrao;
    String precoPromocao;
    String dtIniPromocao;
    String dtFimPromocao;
    String precoFinal;
    String dtMovto;
    loja = request.getParameter("LOJA_SERVIDOR") == null?"":request.getParameter("LOJA_SERVIDOR");
    codpRoduto = request.getParameter("SVP_PRODUTO") == null?"":request.getParameter("SVP_PRODUTO");
    descProduto = request.getParameter("SVP_DESC_PRODUTO") ==  null ? "" : request.getParameter("SVP_DESC_PRODUTO");
    codEan = request.getParameter("codEan")==null?"":request.getParameter("codEan");
    descEan = request.getParameter("txtDescEan")==null?"":request.getParameter("txtDescEan");
    unEan = request.getParameter("txtUnEan")==null?"":request.getParameter("txtUnEan");
    operacao = request.getParameter("operacao") == null?"":request.getParameter("operacao");
    unidEmbalagens = request.getParameter("unidEmbalagens_aux") == null ? "" : request.getParameter("unidEmbalagens_aux");
    precoPadrao = request.getParameter("txtPrecoPadrao") == null ? "" : request.getParameter("txtPrecoPadrao");
    precoPromocao = request.getParameter("txtPrecoPromocao") == null ? "" : request.getParameter("txtPrecoPromocao");
    dtIniPromocao = request.getParameter("txtDtInicioPromocao") == null ? "" : request.getParameter("txtDtInicioPromocao");
    dtFimPromocao = request.getParameter("txtDtFimPromocao") == null ? "" : request.getParameter("txtDtFimPromocao");
    precoFinal = request.getParameter("txtPrecoFinal") == null ? "" : request.getParameter("txtPrecoFinal");
    dtMovto = request.getParameter("txtDtMovimento_aux") == null ? "" : request.getParameter("txtDtMovimento_aux");
    // Fifteen positional entries, with the automation-code combo still empty. This array is what
    // the error branch redisplays if the server steps fail.
    params = new String[]
        {loja, codpRoduto, descProduto, codEan, descEan, unEan, operacao,
        comboCodsAutomacao, unidEmbalagens, precoPadrao, precoPromocao, dtIniPromocao, dtFimPromocao, precoFinal, dtMovto};

    Enumeration parameterNames = request.getParameterNames();
    while(parameterNames.hasMoreElements())
    {
        String param = (String)parameterNames.nextElement();
        CSIDebug.println(" parametro: " + param + ", valor: " + request.getParameter(param));
    }

    CSIDebug.println ("**********************************");
    CSIDebug.println ("loja --> " + loja);
    CSIDebug.println ("codpRoduto --> " + codpRoduto);
    CSIDebug.println ("descProduto --> " + descProduto);
    CSIDebug.println ("codEan --> " + codEan);
    CSIDebug.println ("descEan --> " + descEan);
    CSIDebug.println ("unEan --> " + unEan);
    CSIDebug.println ("operacao --> " + operacao);
    CSIDebug.println ("unidEmbalagens --> " + unidEmbalagens);
    CSIDebug.println ("precoPardrao --> " + precoPadrao);
    CSIDebug.println ("precoPromocao --> " + precoPromocao);
    CSIDebug.println ("dtIniPromocao --> " + dtIniPromocao);
    CSIDebug.println ("dtIniPromocao --> " + dtIniPromocao);
    CSIDebug.println ("precoFinal --> " + precoFinal);
    CSIDebug.println ("precoFinal --> " + precoFinal);
    CSIDebug.println ("**********************************");

    try
    {
        if (operacao != null && operacao.equalsIgnoreCase("C"))
        {
            // The product field may hold "code-description", so only the text before the first
            // hyphen is used as the code. Example: 123-ARROZ gives 123. A hyphen at position 0 is
            // not split, because the test is > 0.
            String codigo = codpRoduto.indexOf("-") > 0? codpRoduto.substring(0,codpRoduto.indexOf("-")): codpRoduto;
            try
            {
                CSIDebug.println("ServletManagerSCSC::montarParamManPrecoProduto():: buscando sessao");
                ClienteControleAcesso clienteAcesso = parametros.getClienteControleAcesso(loja);
                sessao = clienteAcesso.buscaSessao(new ChaveString(idSessao));
            }
            catch (ExcecaoObjetoInexistente erro)
            {
                CSIDebug.println("ServletManagerSCSC::montarParamManPrecoProduto():: buscando a sessao");
                throw new ExcecaoServlet(erro, "EX23", "", "");
            }
            CSIDebug.println("ServletManagerSCSC::montarParamManPrecoProduto()::buscando parametros e internacionalizacao");
            ParametrosInternacionalizacao param = sessao.getParametrosInternacionalizacao();

            Produto prod = buscaProdutoNoServidor(codigo,loja);
            // The description and code typed in the form are replaced with the ones stored on the
            // server.
            descProduto = prod.getDescricaoCompletaUpperCase();
            codpRoduto = ((Codigo)prod.getNscu()).getCodigo();

            // verificando se o produto eh associado a loja desejada
            CSIDebug.println("** ServletManagerSC:: montarParamManPrecoProduto():: verificando associacao produto x loja ");
            prod.getCodigoLojas();

            CSIDebug.println("** ServletManagerSC:: montarParamManPrecoProduto():: buscando os codigos de automacao do produto ");
            ConjuntoCodAutomacao conjCodsAut = prod.getCodigosAutomacao();
            // A product with no automation codes is reported as MSG_ERRO_002 through the
            // communication-error path. The price fields are filled only when at least one code
            // exists.
            if ((conjCodsAut != null) && (conjCodsAut.tamanho() != 0))
            {
                String[] atributosPreco = this.getAtributosPrecoProduto(prod, loja, param);
                precoPadrao = atributosPreco[0];
                precoPromocao = atributosPreco[1];
                dtIniPromocao = atributosPreco[2];
                dtFimPromocao = atributosPreco[3];
                precoFinal = atributosPreco[4];
                dtMovto = atributosPreco[5];
                CSIDebug.println("** ServletManagerSC:: montarParamManPrecoProduto():: montando o combo com os codigos de automacao do produto ");
                Enumeration enumCodsAut = conjCodsAut.elementos();
                comboCodsAutomacao = "";
                // The combo opens with a blank option whose value is novo, followed by one option
                // per code showing code-digit.
                comboCodsAutomacao += "<OPTION value=\"novo\">&nbsp;</OPTION>";

                while (enumCodsAut.hasMoreElements())
                {
                    CodAutomacao codAut = (CodAutomacao) enumCodsAut.nextElement();
                    EmbalagemQuantidade emb = prod.getEmbalagemVenda(codAut);
                    // One "@key-unit-quantity" entry per automation code is appended to the value
                    // received in unidEmbalagens_aux, not to an empty string. The quantity is
                    // formatted with the session's number pattern.
                    unidEmbalagens += "@" + codAut.getChaveString() + "-" + (((ConstanteBD)emb.getUnidade()).getDescricao()) + "-" + param.numeroToString(emb.getQuantidade(),param.getPadraoNumero());
                    comboCodsAutomacao += "<OPTION value="+codAut.getCodigo()+">" + codAut.getCodigo() + "-"+codAut.getDigito()+ " </OPTION>";
                }
            }
            else
            {
                throw new ExcecaoComunicacaoComServidor("MSG_ERRO_002");
            }
        }

        params = new String[]
                { loja, codpRoduto, descProduto, codEan, descEan, unEan, operacao,
                comboCodsAutomacao, unidEmbalagens, precoPadrao, precoPromocao, dtIniPromocao, dtFimPromocao, precoFinal, dtMovto};

        // Unlike the other builders, this one also receives the request itself.
        textoPagina = MontadorTemplateSC.montarTemplateParamManPrecoProd(request, parametros, idSessao, ip, params, msgsErro);
    }
    catch (ExcecaoComunicacaoComServidor erro)
    {
      CSIDebug.println("** ServletManagerSC:: montarParamManPrecoProduto():: Erro -> "+erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    }
    catch (ExcecaoErroCAD erro)
    {
      CSIDebug.println("** ServletManagerSC:: montarParamManPrecoProduto():: Erro -> "+erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = this.criarDetalhes(erro);
    }
    catch (ExcecaoServlet erro)
    {
      CSIDebug.println("** ServletManagerSC:: montarParamManPrecoProduto():: Erro -> "+erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = this.criarDetalhes(erro);
    }
    catch (ExcecaoObjetoInexistente erro)
    {
      CSIDebug.println("** ServletManagerSC:: montarParamManPrecoProduto():: Erro -> "+erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      // For these two exception types the code comes from getCodigo, not getCodigoMensagem.
      msgsErro[0] = erro.getCodigo();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    }
    catch (ExcecaoEventoNaoAutorizado erro)
    {
      CSIDebug.println("** ServletManagerSC:: montarParamManPrecoProduto():: Erro -> "+erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigo();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    }
    catch (Throwable erro)
    {
      CSIDebug.println("############## Throwable");
      CSIDebug.println("** ServletManagerSC:: montarParamManPrecoProduto():: Erro -> "+erro);
      erro.printStackTrace();
      erroThrowable = erro;
    }
    boolean[] clearFrames = new boolean[2];
    if (msgsErro != null)
    {
      try
      {
        CSIDebug.println("############## HOUVE ERRO");
        CSIDebug.println("** ServletManagerSC:: montarParamManPrecoProduto():: Erro [0] -> "+msgsErro[0]);
        CSIDebug.println("** ServletManagerSC:: montarParamManPrecoProduto():: Erro [1] -> "+msgsErro[1]);
        CSIDebug.println("** ServletManagerSC:: montarParamManPrecoProduto():: Erro [2] -> "+msgsErro[2]);

        CSIDebug.println("############## Vai chamar montador Template");
        textoPagina = MontadorTemplateSC.montarTemplateParamManPrecoProd(request, parametros, idSessao, ip, params, msgsErro);
      }
      catch (Exception e1)
      {
        e1.printStackTrace();
        textoPagina = this.tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
      }
    }
    try
    {
      saidaResposta(textoPagina, response);
    }
    catch (IOException e)
    {
      CSIDebug.println("ServletManagerSCSP -> Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }

  /**
   * Same as the public overload, except it writes to the given response, for handlers that never
   * store the response in the field.
   */
  private void saidaResposta(String textoPagina, HttpServletResponse response) throws IOException
  {
    CSIDebug.println("***ServletManagerSPsaidaResposta(String, HttpServletResponse)->INICIO");
    PrintWriter out = response.getWriter();
    out.println(textoPagina);
    out.close();
  }

  /**
   * The four-argument overloads use the instance template builder and no session id. The
   * five-argument ones call the static builder with false and the session id. In every overload, a
   * failure of the error page falls back to the fixed HTML page.
   */
  private String tratarErro(String[] msgsErro, boolean[] clearFrames, boolean showJavaScriptAlert, String ip)
  {
    String textoPagina;
    try
    {
      textoPagina = montadorTemplate.montarTemplateChamaPaginaErro(parametros, msgsErro, clearFrames, ip);
    }
    catch (ExcecaoServlet e1)
    {
      e1.printStackTrace();
      String[] msgsErro2 = new String[3];
      msgsErro2[0] = e1.getCodigoInterno();
      CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[0] -> Codigo = " + msgsErro[0], 3);
      msgsErro2[1] = e1.getComplemento();
      CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[1] -> Complemento = " + msgsErro[1], 3);
      msgsErro2[2] = this.criarDetalhes(e1);
      CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[2] -> detalhes = " + msgsErro[2], 3);
      // The fallback page shows the original messages above the reason the error page could not be
      // built.
      textoPagina = this.paginaErroNaoEncontrada(msgsErro, msgsErro2, showJavaScriptAlert);
    }
    return textoPagina;
  }

  private String tratarErro(String[] msgsErro, boolean[] clearFrames, boolean showJavaScriptAlert, String ip, String idSessao)
  {
    String textoPagina;
    try
    {
      textoPagina = MontadorTemplateSC.montarTemplateChamaPaginaErro(parametros, msgsErro, clearFrames, ip, false, idSessao);
    }
    catch (ExcecaoServlet e1)
    {
      e1.printStackTrace();
      String[] msgsErro2 = new String[3];
      msgsErro2[0] = e1.getCodigoInterno();
      CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[0] -> Codigo = " + msgsErro[0], 3);
      msgsErro2[1] = e1.getComplemento();
      CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[1] -> Complemento = " + msgsErro[1], 3);
      msgsErro2[2] = this.criarDetalhes(e1);
      CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[2] -> detalhes = " + msgsErro[2], 3);
      textoPagina = this.paginaErroNaoEncontrada(msgsErro, msgsErro2, showJavaScriptAlert);
    }
    return textoPagina;
  }

  /**
   * A Throwable appears on the fallback page only through its message, in the details slot, with
   * code and complement left blank. A null message means that slot is skipped.
   */
  private String tratarErro(Throwable erro, boolean[] clearFrames, boolean showJavaScriptAlert, String ip)
  {
    String textoPagina;
    try
    {
      textoPagina = montadorTemplate.montarTemplateChamaPaginaErro(parametros, erro, clearFrames, ip);
    }
    catch (ExcecaoServlet e1)
    {
      e1.printStackTrace();
      String[] msgsErro = new String[3];
      msgsErro[0] = "";
      msgsErro[1] = "";
      msgsErro[2] = erro.getMessage();

      String[] msgsErro2 = new String[3];
      msgsErro2[0] = e1.getCodigoInterno();
      CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[0] -> Codigo = " + msgsErro2[0], 3);
      msgsErro2[1] = e1.getComplemento();
      CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[1] -> Complemento = " + msgsErro2[1], 3);
      msgsErro2[2] = this.criarDetalhes(e1);
      CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[2] -> detalhes = " + msgsErro2[2], 3);
      textoPagina = this.paginaErroNaoEncontrada(msgsErro, msgsErro2, showJavaScriptAlert);
    }
    return textoPagina;
  }

  private String tratarErro(Throwable erro, boolean[] clearFrames, boolean showJavaScriptAlert, String ip, String idSessao)
  {
    String textoPagina;
    try
    {
      textoPagina = MontadorTemplateSC.montarTemplateChamaPaginaErro(parametros, erro, clearFrames, ip, false, idSessao);
    }
    catch (ExcecaoServlet e1)
    {
      e1.printStackTrace();
      String[] msgsErro = new String[3];
      msgsErro[0] = "";
      msgsErro[1] = "";
      msgsErro[2] = erro.getMessage();
      String[] msgsErro2 = new String[3];
      msgsErro2[0] = e1.getCodigoInterno();
      CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[0] -> Codigo = " + msgsErro2[0], 3);
      msgsErro2[1] = e1.getComplemento();
      CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[1] -> Complemento = " + msgsErro2[1], 3);
      msgsErro2[2] = this.criarDetalhes(e1);
      CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[2] -> detalhes = " + msgsErro2[2], 3);
      textoPagina = this.paginaErroNaoEncontrada(msgsErro, msgsErro2, showJavaScriptAlert);
    }
    return textoPagina;
  }

}
