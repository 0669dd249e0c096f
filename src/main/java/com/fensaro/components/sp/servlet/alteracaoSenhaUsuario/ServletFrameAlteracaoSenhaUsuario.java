/*
 * Serves the pages for changing a user's password: executar reads the request's "operacao"
 * parameter and hands it to one of four page builders, most of which get their HTML from
 * MontadorTemplateAlteracaoSenhaUsuario. Each builder follows the same path: build the page, turn
 * any failure into either a code/complement/detail message array or a raw Throwable, swap in an
 * error page through tratarErro, then write the text with saidaResposta. Two static fields are
 * shared by every instance. The ParametrosClient is built once in init, and the ServletManagerSP
 * is fetched lazily. The user-search builder reads the ParametrosClient directly, so init must
 * have succeeded before that operation is requested.
 */
package com.fensaro.components.sp.servlet.alteracaoSenhaUsuario;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletManagerSP;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Utilitarios;

import java.io.FileNotFoundException;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet for the password-change screens; executar reads the request parameters and picks a page
 * builder.
 */
public class ServletFrameAlteracaoSenhaUsuario extends ServletSP {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared by all instances and built at most once, the first time init finds it null. It is set
	 * back to null when a general parameter lookup fails, so the next init builds it again.
	 */
	private static ParametrosClient parametros;

  private static ServletManagerSP servletManagerSP = null;

  /**
   * Returns the cached manager, fetching it on first use. If getMyInstance fails, the trace is
   * printed and null is returned. The field stays null, so the next call tries again.
   */
  static ServletManagerSP getMyServletManagerSP() {
    if (servletManagerSP == null) {
      try {
        servletManagerSP = ServletManagerSP.getMyInstance();
      } catch (ExcecaoServlet e) {
        e.printStackTrace();
      }
    }
    return servletManagerSP;
  }
  
  public ServletFrameAlteracaoSenhaUsuario() {
    super();
  }

	/**
	 * Reads the host, port and name of three RMI servers (SP, constants and access control) and
	 * builds the shared ParametrosClient from them. Every exception caught here is wrapped in an
	 * ExcecaoServlet that is caught again straight away and only printed, so init returns normally
	 * even when setup fails.
	 */
	public void init() throws ServletException {

		try {
			String ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			String portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
			String nomeServidorSP = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_SP");
			String ipServidorCTE = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_CONSTANTES");
			String portaServidorCTE = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONSTANTES");
			String nomeServidorCTE = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONSTANTES");
			String ipServidorAcesso = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR__CONTROLE_ACESSO");
			String portaServidorAcesso = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONTROLE_ACESSO");
			String nomeServidorAcesso = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONTROLE_ACESSO");
                        
			CSIDebug.println("ServletManagerSP -> construtor ->Parametros="+ parametros +
			                 " Inicializando servicos RMI do ParametrosClient");
			// An existing client is kept, so a second init (for example on another servlet
			// instance) reuses the first client rather than connecting again.
			if (parametros == null) {
			parametros =
				new ParametrosClient(
					new ServidorRMI(ipServidorSP, portaServidorSP, nomeServidorSP),
					new ServidorRMI(ipServidorCTE, portaServidorCTE, nomeServidorCTE),
					new ServidorRMI(ipServidorAcesso, portaServidorAcesso, nomeServidorAcesso));
		  }

			// Reads three connection entries from a separate message file; a file that cannot be
			// read raises ExcecaoArquivoInvalido, handled below.
			MensagensPorArquivo properties = new MensagensPorArquivo("SPGeradorConsultaRelacional");
			String ipGeradorConsultaRelacional = properties.getConstante("CONS_IP_GERADOR_CONSULTA_R").getDescricao();
			String portaGeradorConsultaRelacional = properties.getConstante("CONS_PORTA_GERADOR_CONSULTA_R").getDescricao();
			String nomeGeradorConsultaRelacional = properties.getConstante("CONS_NOME_GERADOR_CONSULTA_R").getDescricao();

    } catch (ExcecaoArquivoInvalido erro) {
      try {
        throw new ExcecaoServlet(erro, erro.getCodigo());
      } catch (ExcecaoServlet e) {
        e.printStackTrace();
      }
    } catch (ExcecaoObjetoInexistente erro) {
      String codigo = erro.getCodigo();
      String complemento = erro.getComplemento();
      // Clearing the client here means the next init builds it from scratch.
      parametros = null;
      try {
        // The ExcecaoServlet carries no cause; the original error survives only as the code,
        // complement and toString text passed in.
        throw new ExcecaoServlet(null, codigo, complemento, erro.toString());
      } catch (ExcecaoServlet e) {
        e.printStackTrace();
      }
    } catch (ExcecaoLocal erro) {
      // The error is logged through CSIDebug before it is wrapped, unlike the other two branches.
      CSIDebug.println(erro);
      try {
        throw new ExcecaoServlet(erro, erro.getCodigo());
      } catch (ExcecaoServlet e) {
        e.printStackTrace();
      }
    }
  }

	/**
	 * Dispatches on "operacao", compared without regard to case. A null value builds the parameter
	 * frame. The three named values build the edit form, the user-search applet and the change
	 * result. Any other value leaves the response with its content type set and no body written.
	 */
	public void executar(HttpServletRequest request, HttpServletResponse response) {
    response.setContentType("text/html");

    // The IP comes from the static ServletParametroSP.IP, not from the request.
    String ip = ServletParametroSP.IP;
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    String codOpcaoMenu = request.getParameter("OPCAO_MENU");
    String operacao = request.getParameter("operacao");
    String loginUsuario = request.getParameter("loginUsuario");
    String nomeUsuario = request.getParameter("nomeUsuario");
    // A non-empty codigoUsuario overrides the requested operation. For example,
    // operacao=OPER_ALTERAR_SENHA with codigoUsuario=42 goes to montarParam with login "42" and a
    // null menu option.
    if (request.getParameter("codigoUsuario") != null && !request.getParameter("codigoUsuario").equals("")) {
      loginUsuario = request.getParameter("codigoUsuario");
      operacao = "OPER_MONTAR_PARAMETROS";
      codOpcaoMenu = null;
    }

    String senhaNova  = request.getParameter("senhaNova");
    String senhaAntiga  = request.getParameter("senhaAntiga");
    String validade  = request.getParameter("validade");
    String nomeMaquina = request.getParameter("nomeMaquina");
    String ipCliente = request.getParameter("ipCliente");
    String msgConfirmaAlteracaoSenha = request.getParameter("ALTERACAO_USUARIO_SENHA_MSG_CONFIRMA_ALTERACAO_SENHA");
    String msgUsuarioInexistente = request.getParameter("ALTERACAO_USUARIO_SENHA_MSG_ERRO_USUARIO_INEXISTENTE");
    String msgSenhaErrada  = request.getParameter("ALTERACAO_USUARIO_SENHA_MSG_ERRO");
    String msgSenhaConfirmaAlterada  = request.getParameter("ALTERACAO_USUARIO_SENHA_MSG_SUCESSO");
    CSIDebug.println("ServletFrameAlteracaoSenhaUsuario.executar - operacao: "+operacao);
    // getSession(true) creates a session when there is none. Both attributes are cleared on every
    // request before any builder runs.
    request.getSession(true).removeAttribute("TEXT_ALTERA_SENHA_CODIGO");
    request.getSession(true).removeAttribute("TEXT_ALTERA_SENHA_NOME");
    
    if (operacao == null) {
      montarFrameParametros(request,response,ip,idSessao,codOpcaoMenu);
    }
    else if (operacao.equalsIgnoreCase("OPER_MONTAR_PARAMETROS")) {
      montarParam(request,response,ip,idSessao,codOpcaoMenu,loginUsuario);
    }
    else if (operacao.equalsIgnoreCase("OPER_MONTAR_CONSULTA_USUARIO")) {
        montarAppletBrowserConsultaUsuario(request,response);
    }    
    else if (operacao.equalsIgnoreCase("OPER_ALTERAR_SENHA")) {
      // The literal message keys are passed here as the success and error messages, not the
      // request's message values read above.
      montarResultadoAlteracao(request,response,ip,idSessao,loginUsuario,nomeUsuario,senhaAntiga,senhaNova,validade,
      		                     "ALTERACAO_USUARIO_SENHA_MSG_SUCESSO","ALTERACAO_USUARIO_SENHA_MSG_ERRO",nomeMaquina,ipCliente);
    }
    
  }

  /**
   * Builds the page that reports the outcome of a password change and writes it to the response.
   * Ordinary exceptions are turned into a message array by tratarExcecaoServlet, while other
   * Throwables (for example Errors) are kept whole. Either kind replaces the page with an error
   * page.
   */
  private void montarResultadoAlteracao(HttpServletRequest request,
                                        HttpServletResponse response,
                                        String ip,
                                        String idSessao,
                                        String loginUsuario,
                                        String nomeUsuario,
                                        String senhaAntiga,
                                        String senhaNova,
                                        String validade,
                                        String msgSucessoAlteracaoSenhaUsuario,
                                        String msgErroAlteracaoSenhaUsuario,
                                        String nomeMaquina,
                                        String ipCliente) {

    String textoPagina = "";
    String[] msgsErro = null;
    Object[] arrayLojas = null;
    boolean excecaoServlet = false;
    Throwable erroThrowable = null;
    String chaveIdSessao = null;
    try {
      // getSession() with no argument creates a session when none exists. The key combines that
      // session id with the client IP sent by the form.
      if (request.getSession() != null) {
        chaveIdSessao = Utilitarios.formatarChaveIdSessao(request.getSession().getId(), ipCliente);
      }
      // Everything the change needs (login, old and new password, validity, message keys, session
      // key and machine name) goes to the template builder, which returns the finished HTML.
      textoPagina = MontadorTemplateAlteracaoSenhaUsuario.montarTemplateResultadoAlteracao(request,
                                                                     getParametros(),
                                                                     ip,
                                                                     idSessao,
                                                                     loginUsuario,
                                                                     nomeUsuario,
                                                                     senhaAntiga,
                                                                     senhaNova,
                                                                     validade,
                                                                     msgSucessoAlteracaoSenhaUsuario,
                                                                     msgErroAlteracaoSenhaUsuario,
                                                                     chaveIdSessao,
                                                                     nomeMaquina);
    } catch (Exception erro) {
      msgsErro = tratarExcecaoServlet(erro);
    } catch (Throwable erro) {
      CSIDebug.println(erro);
      erroThrowable = erro;
    }
    // Neither frame is cleared on the error page. The true flag passed below is the same for both
    // error kinds in this method.
    boolean[] clearFrames = {false, false};
    if (msgsErro != null) {
      textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
    } else if (erroThrowable != null) {
      textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
    }

    try {
      // Whatever text is left is written, whether it is the result page or the error page.
      saidaResposta(textoPagina, response);
    }
    catch (IOException e) {
      CSIDebug.println("ServletFrameAlteracaoSenhaUsuario::executar::Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }


  /**
   * Builds the error page with montarTemplateChamaPaginaErroR. If that builder itself fails, a
   * second three-entry array (code, complement, detail) is made from its exception. The original
   * messages and this second array then both go to paginaErroNaoEncontrada, so the caller always
   * gets page text back. Here the ip comes before the window flag, which is the reverse of the
   * order used at the call sites in this class.
   */
  String tratarErro(String[] msgsErro, boolean[] clearFrames, String ip, boolean fecharJanela, String idSessao) {
    String textoPagina;
    try {
      textoPagina = MontadorTemplate.montarTemplateChamaPaginaErroR(getParametros(), msgsErro, clearFrames, ip, fecharJanela, idSessao);
    } catch (ExcecaoServlet e1) {
      e1.printStackTrace();
      String[] msgsErro2 = new String[3];
      msgsErro2[0] = e1.getCodigoInterno();
      CSIDebug.println("ServletFrameAlteracaoSenhaUsuario -> tratarErro -> msgsErro[0] -> Codigo = " + msgsErro[0], 3);
      msgsErro2[1] = e1.getComplemento();
      CSIDebug.println("ServletFrameAlteracaoSenhaUsuario -> tratarErro -> msgsErro[1] -> Complemento = " + msgsErro[1], 3);

      // The details come from criarDetalhes, which follows the exception's original cause when it
      // has one.
      msgsErro2[2] = criarDetalhes(e1);
      CSIDebug.println("ServletFrameAlteracaoSenhaUsuario -> tratarErro -> msgsErro[2] -> detalhes = " + msgsErro[2], 3);

      textoPagina = paginaErroNaoEncontrada(msgsErro, msgsErro2, true);
    }

    return textoPagina;
  }

  /**
   * Builds the first frame, holding the parameter fields for the given menu option.
   * getServletManager is called first, and the parameters are then read statically from
   * ServletManagerSP rather than from this class's field.
   */
  private void montarFrameParametros(HttpServletRequest request,
                                     HttpServletResponse response,
                                     String ip,
                                     String idSessao,
                                     String codOpcaoMenu) {
    String textoPagina = "";
    String[] msgsErro = null;
    Throwable erroThrowable = null;
    try {
      getServletManager();
      textoPagina = 
         				MontadorTemplateAlteracaoSenhaUsuario.montarTemplateFrameParametros(
                       ServletManagerSP.getParametros(), idSessao, ip, codOpcaoMenu);

    } catch (Exception erro) {
      msgsErro = tratarExcecaoServlet(erro);
    } catch (Throwable erro) {
      CSIDebug.println(erro);
      erroThrowable = erro;
    }

    boolean[] clearFrames = { false, false };

    if (msgsErro != null) {
      CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
      // false is passed here, where the result and applet builders pass true.
      textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
    } else if (erroThrowable != null) {
      textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
    }

    try {
      saidaResposta(textoPagina, response);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the edit form for one login. Message-array errors go to tratarErro with false, and
   * other Throwables with true.
   */
  private void montarParam(HttpServletRequest request, HttpServletResponse response, 
  		                     String ip, String idSessao, String codOpcaoMenu, String loginUsuario) {
    
    String textoPagina = "";
    String[] msgsErro = null;
    boolean excecaoServlet = false;
    Throwable erroThrowable = null;

    // The session is created up front so the template builder, which receives the request, can
    // rely on one existing.
    request.getSession(true);
    
    try {
      // msgsErro is still null at this point, so the builder always receives no prior messages.
      textoPagina = MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam(request,
          																			  	getParametros(),
          																			  	idSessao,
          																			  	ip,
          																			  	msgsErro,
          																			  	codOpcaoMenu,
          																			  	loginUsuario);
    } catch (Exception erro) {
      msgsErro = tratarExcecaoServlet(erro);
    } catch (Throwable erro) {
      CSIDebug.println(erro);
      erroThrowable = erro;
    }
    boolean[] clearFrames = {false, false};
    if (msgsErro != null) {
      textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
    } else if (erroThrowable != null) {
      textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
    }

    try {
      saidaResposta(textoPagina, response);
    }
    catch (IOException e) {
      CSIDebug.println("ServletFrameAlteracaoSenhaUsuario::executar::Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }

	/**
	 * Maps an exception to the message code shown to the user, or returns "" for a type not
	 * listed. ExcecaoServlet and ExcecaoErroCAD are also accepted where ExcecaoNaoLocal is
	 * expected (see criarDetalhes), so their branches must stay before the last one to be logged.
	 * For example, an ExcecaoServlet is matched at its own check and logged, while a plain
	 * ExcecaoNaoLocal is not logged.
	 */
	String tratarExcecao(Exception excecao) {
		String msg = "";
		if (excecao instanceof ExcecaoComunicacaoComServidor) {
			ExcecaoComunicacaoComServidor erro = (ExcecaoComunicacaoComServidor) excecao;
			CSIDebug.println(erro);
			msg = erro.getCodigoMensagem();
		} else if (excecao instanceof ExcecaoErroCAD) {
			ExcecaoErroCAD erro = (ExcecaoErroCAD) excecao;
			CSIDebug.println(erro);
			msg = erro.getCodigoInterno();
		} else if (excecao instanceof ExcecaoServlet) {
			ExcecaoServlet erro = (ExcecaoServlet) excecao;
			CSIDebug.println(erro);
			msg = erro.getCodigoInterno();
		} else if (excecao instanceof ExcecaoObjetoInexistente) {
			ExcecaoObjetoInexistente erro = (ExcecaoObjetoInexistente)excecao;
			CSIDebug.println(erro);
			msg = erro.getCodigoMensagem();
		} else if (excecao instanceof ExcecaoEventoNaoAutorizado) {
			ExcecaoEventoNaoAutorizado erro = (ExcecaoEventoNaoAutorizado)excecao;
			CSIDebug.println(erro);
			msg = erro.getCodigoMensagem();
		} else if (excecao instanceof ExcecaoNaoLocal) {
      ExcecaoNaoLocal erro = (ExcecaoNaoLocal)excecao;
      msg = erro.getCodigoInterno();
    }
		return msg;
	}

	/**
	 * Builds the page holding the user-search applet. The three search codes and the three label
	 * codes are paired by position. camposAlvo holds the form field names that the chosen code and
	 * description fill in.
	 */
	private void montarAppletBrowserConsultaUsuario(HttpServletRequest request, HttpServletResponse response) {
    CSIDebug.println("ServletFrameAlteracaoSenhaUsuario::montarAppletBrowserConsultaUsuario -> inicio");
    String ip = ServletParametroSP.IP;
    String[] msgsErro = null;
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    String[] camposAlvo = new String[2];
    camposAlvo[0] = request.getParameter(ServletParametroSP.NA_CAMPOALVO);
    camposAlvo[1] = request.getParameter(ServletParametroSP.NA_CAMPOALVODESCRICAO);

    String textoPagina = "";
    Throwable erroThrowable = null;
    try {
      String[] codigos = {"BUSCA_USUARIOS_POR_NOME", 
                          "BUSCA_USUARIOS_POR_LOGIN_ALFA",
                          "BUSCA_USUARIOS_POR_LOGIN_NUMERICO"};
      String[] opcoes = {"LA_NOME_USUARIO", "LA_LOGIN_ALFA", "LA_LOGIN_NUMERICO"};
      String frameAlvo = request.getParameter("NA_FRAME_ALVO");
      SessaoComponente sessao = null;
      try {
        // This uses the static client directly, so it fails if init did not build it. An unknown
        // session id becomes code EX23.
        sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
      } catch (ExcecaoObjetoInexistente erro) {
        throw new ExcecaoServlet(erro, "EX23", "", "");
      }
      // Yields seven values; entries 5 and 6 (company and user name) are never null.
      String[] parametrosApplet = criarParametrosApplet(sessao);

      String[] codigosInternacionalizacao = {"BROWSE_SELECT", "BROWSE_CANCEL", "BROWSE_TITLE"};
      // This calls the template builder's own method, not the static method of the same name
      // further down in this class.
      textoPagina =
          MontadorTemplateAlteracaoSenhaUsuario.montarTemplateAppletBrowserConsultaUsuario(parametros, parametrosApplet,
                                                          idSessao, camposAlvo, codigos, opcoes,
                                                          codigosInternacionalizacao, frameAlvo,
                                                          ip);
    } catch (ExcecaoServlet erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = "";
    } catch (ExcecaoErroCAD erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = "";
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
      textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
    } else if (erroThrowable != null) {
      textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
    }

    try {
      saidaResposta(textoPagina, response);
    }
    catch (IOException e) {
      CSIDebug.println("ServletFrameAlteracaoSenhaUsuario::montarAppletBrowserConsultaUsuario ->Não consegue montar o STREAM");
      e.printStackTrace();
    }
	}

	/**
	 * Builds the applet page by filling placeholders in TelasSPAppletBrowser.html. params must
	 * have at least seven entries, laid out as criarParametrosApplet builds them. Missing server
	 * parameters give EX24, an unknown session gives EX23, a missing label gives EX25, and a
	 * missing template file gives SRV_001.
	 */
	public static String montarTemplateAppletBrowserConsultaUsuario(ParametrosClient parametro, String[] params,
  	                                               String idSessao, String[] camposAlvo, String[] codigos,
                                                        String[] codOpcoes, String[] codsInternacionalizacao,
                                                        String frameAlvo, String ip)
		throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		CSIDebug.println("ServletFrameAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario->inicio");
		StringBuffer stBuffer = new StringBuffer();

		String template = Constants.htmlPath + "TelasSPAppletBrowser.html";
		CSIDebug.println("ServletFrameAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario->template="+
		                 template);
		String ipServidorSP = "";
		String portaServidorSP = "";
    String[] opcoes = null;
		
		String nomeLoja = params[5];
    String nomeUsuario = params[6];

    try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}
		
		
		SessaoComponente sessao = null;
		try {
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
    // Five fixed label keys come first, then the option codes. For example, three options give
    // eight keys, with the options at indexes 5 to 7.
    String[] codigosInternacionalizacao = new String[5 + codOpcoes.length];
    String lbTitulo = "";
    String lbDescricaoMercadologico = "";
    String toolTipBusca = "";
    String lbBtnCancela = "";
    String lbBtnSeleciona = "";
    
    codigosInternacionalizacao[0] = "TITULO_BROWSER_USUARIO";
    codigosInternacionalizacao[1] = "LA_BUSCA_USUARIO_POR_DESC";
    codigosInternacionalizacao[2] = "TOOLTIP_BROWSER_CONSULTA";
    codigosInternacionalizacao[3] = "BROWSE_CANCEL";
    codigosInternacionalizacao[4] = "BROWSE_SELECT";

		
		for (int i = 5; i < 5 + codOpcoes.length; i++) {
			codigosInternacionalizacao[i] = codOpcoes[i - 5];
		}
		// All labels are fetched in a single call, in the session's language.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		try {
			lbTitulo = cte.busca("TITULO_BROWSER_USUARIO");
			CSIDebug.println("ServletFrameAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario->titulo="+
			                 lbTitulo);
			lbDescricaoMercadologico = cte.busca("LA_BUSCA_USUARIO_POR_DESC");
			CSIDebug.println("ServletFrameAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario->descricao="+
			                 lbDescricaoMercadologico);
			toolTipBusca = cte.busca("TOOLTIP_BROWSER_CONSULTA");
			CSIDebug.println("ServletFrameAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario->toolTipBusca="+
			                 toolTipBusca);
			lbBtnCancela = cte.busca("BROWSE_CANCEL");
      CSIDebug.println("ServletFrameAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario->lbBtnCancela="+
                       lbBtnCancela);
			lbBtnSeleciona = cte.busca("BROWSE_SELECT");
			CSIDebug.println("ServletFrameAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario->lbBtnSeleciona="+
			                 lbBtnSeleciona);
			// opcoes matches codOpcoes in order and length. Any key absent from the collection
			// aborts with EX25.
			opcoes = new String[codOpcoes.length];
			for (int i = 0; i < codOpcoes.length; i++) {
			  CSIDebug.println("ServletFrameAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario->ANTES=");
				opcoes[i] = cte.busca(codOpcoes[i]);
        CSIDebug.println("ServletFrameAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario->opcoes[i]="+
                         opcoes[i]);
			}
		} catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("ServletFrameAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario->Erro");
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		
    
		// Each value is emitted twice, once through the IE helpers and once through the NS
		// helpers, and each set goes into its own placeholder.
		StringBuffer paramsIE = 
			MontadorTemplate.criarParamGeralIE("QUANT_CODS", String.valueOf(codigos.length));
		StringBuffer paramsNS =
				MontadorTemplate.criarParamGeralNS("QUANT_CODS", String.valueOf(codigos.length));
		
		paramsIE.append(MontadorTemplate.criarParamsGeralIE("PARAM_CODIGO", codigos));
		paramsNS.append(MontadorTemplate.criarParamsGeralNS("PARAM_CODIGO", codigos));
		
		paramsIE.append(MontadorTemplate.criarParamsGeralIE("PARAM_OPCAO", opcoes));
		paramsNS.append(MontadorTemplate.criarParamsGeralNS("PARAM_OPCAO", opcoes));
		
		paramsIE.append(MontadorTemplate.criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length)));
		paramsNS.append(MontadorTemplate.criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length)));
		
		// The caller's browse label codes are fetched in a second call and written as a separate
		// block of parameters.
		ColecaoConstante ctesMsgs = parametro.getMsgs(codsInternacionalizacao, sessao);
		paramsIE.append(MontadorTemplate.criarParamsIE(codsInternacionalizacao, ctesMsgs));
		paramsNS.append(MontadorTemplate.criarParamsNS(codsInternacionalizacao, ctesMsgs));
		
		// paramCODE and paramVALUE are paired by index, 22 entries each, so adding a placeholder
		// means adding its value at the same position. Values taken from the request (session id,
		// target fields and target frame) are HTML-escaped. Labels and names are inserted as
		// fetched.
		String[] paramCODE =
			{
				"#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#",
				"#PORTA#", "#CAMPOALVO#","#CAMPOALVODESC#", 
				"#LB_DESCRICAO#", "#LB_TITULOAPPLET#", "#IP_SP#", "#PORTA_SPSERVER#",
				"#URL#", "#TOOLTIP_BUSCA#", "#NOME_SERVLET#", "#FRAME_ALVO#",
				"#LB_BTN_CANCELA#", "#LB_BTN_SELECIONA#", "#NOME_LOJA#", "#NOME_USUARIO#",
				"#PORTA_SERVLET#", "#PARAMS_IE#", "#PARAMS_NS#"};
		String[] paramVALUE =
			{
				"com.fensaro.components.sp.applet.AppletBrowserConsultaUsuarios", "AppletBrowserConsultaMercadologicos.jar",
				escaparHtml(idSessao), ip, ServletParametroSP.PORTA,
				escaparHtml(camposAlvo[0]), escaparHtml(camposAlvo[1]), lbDescricaoMercadologico,
				lbTitulo, ipServidorSP, portaServidorSP,
				ServletParametroSP.URLBASE, toolTipBusca, ServletParametroSP.SERVLET_ALTERA_CAMPOS, escaparHtml(frameAlvo),
				lbBtnCancela, lbBtnSeleciona, nomeLoja, nomeUsuario, 
				ServletParametroSP.PORTA, paramsIE.toString(), paramsNS.toString()};
		
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			// The template path is passed as the complement so the error page shows which file was
			// missing.
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		
		String temp = stBuffer.toString();
		CSIDebug.println("ServletFrameAlteracaoSenhaUsuario::montarTemplateAppletBrowserConsultaUsuario::Template" + template
			+ "::Saida gerada::\n" + temp);
		return temp;
	}

	/**
	 * Escapes the five HTML-significant characters. For example, a<"b" becomes a&lt;&quot;b&quot;.
	 * Null stays null, and the empty string returns empty. The buffer starts at the input length
	 * and grows as entities are added.
	 */
	private static String escaparHtml(String valor) {
		if (valor == null) {
			return null;
		}
		StringBuffer saida = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			switch (c) {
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
	 * Builds the seven applet parameters: icon, date pattern, decimal separator, group separator,
	 * default currency symbol, company name and user name. Index 5 and index 6 are read by
	 * position in montarTemplateAppletBrowserConsultaUsuario. A null company or user name becomes
	 * the empty string.
	 */
	private static String[] criarParametrosApplet(SessaoComponente sessao) throws ExcecaoComunicacaoComServidor {
		String[] params = new String[7];
    // The manager is fetched before the static parameters are read, and each later use fetches it
    // again through the same cached accessor.
    getMyServletManagerSP();
    params[0] = ServletManagerSP.getParametros().getIcone();
		params[1] = sessao.getParametrosInternacionalizacao().getPadraoData();
		params[2] = sessao.getParametrosInternacionalizacao().getSeparadorDecimal();
		params[3] = sessao.getParametrosInternacionalizacao().getSeparadorGrupo();
    params[4] = getMyServletManagerSP().getConfSP().getMoedaPadrao().getSimbolo();
    String loja = getMyServletManagerSP().getConfSP().getNomeEmpresa();
    if (loja != null) {
      params[5] = loja;
    }
    else {
      params[5] = "";
    }
    String user = sessao.getUsuario().getNome();
    if (user != null) {
      params[6] = user;
    }
    else {
      params[6] = "";
    }
		return params;
	}
	
	/**
	 * Builds a readable detail text for an exception and its original cause. For example, detail
	 * "x" with an original coded E1 and complement "c" gives "x", a newline, "Exceção original:",
	 * then "Mensagem:CodMsgOrig=E1(c)" and "Detalhes:" followed by the original's details. A null
	 * exception, or one without an original, ends with "Mais nenhuma informação disponível.".
	 */
	public String criarDetalhes(ExcecaoNaoLocal excecao) {
		StringBuffer detalhes = new StringBuffer();
		ExcecaoLocal excecaoOriginal = null;
		if (excecao != null) {
			String detail = formatInfoDetalhes(excecao.getInformacoesDetalhe());
			// An empty detail adds nothing, not even the newline.
			if (!detail.equals("")) {
				detalhes.append(detail);
				detalhes.append("\n");
			}
			excecaoOriginal = excecao.getExcecaoOriginal();
		}
		if (excecaoOriginal != null) {
			String msg = "CodMsgOrig=" + excecaoOriginal.getCodigoMensagem();
			detalhes.append("Exceção original:\n");
			detalhes.append("Mensagem:");
			detalhes.append(msg);
			detalhes.append("(");
			detalhes.append(excecaoOriginal.getComplemento());
			detalhes.append(")\n");
			detalhes.append("Detalhes:");
			detalhes.append(formatInfoDetalhes(excecaoOriginal.getInformacoesDetalhe()));
		} else {
			detalhes.append("\nMais nenhuma informação disponível.");
		}
		return detalhes.toString();
	}

  /**
   * Rebuilds the edit form from values sent back by the field-edit page, using VALOR_CODIGO as the
   * login. The IP is taken from the request's ipLocal parameter, not from ServletParametroSP.IP as
   * elsewhere in this class.
   */
  public void montarPaginaAlteraCampos(HttpServletRequest request, HttpServletResponse response) {
    CSIDebug.println("ServletManager::montarPaginaAlteraCampos->inicio",3);

    String ip = request.getParameter("ipLocal");                                                                             
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);                                                          
                                                                                                                             
    String textoPagina = "";                                                                                                 
    String[] msgsErro = null;                                                                                                
    Throwable erroThrowable = null;                            
    String valorCodigo = request.getParameter("VALOR_CODIGO");
    String valorDescricao = request.getParameter("VALOR_DESCRICAO");
    String valorSenha = request.getParameter("VALOR_SENHA");
    String valorDtValidade = request.getParameter("VALOR_DTVALIDADE");
    String codOpcaoMenu = request.getParameter("VALOR_DTVALIDADE");
    
    try {
      textoPagina = MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParam(request,
                                                            getParametros(),
                                                            idSessao,
                                                            ip,
                                                            msgsErro,
                                                            codOpcaoMenu,
                                                           valorCodigo);
    } catch (ExcecaoComunicacaoComServidor erro) {
      // Communication errors provide their own detail text. CAD and servlet errors get theirs from
      // criarDetalhes.
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    } catch (ExcecaoErroCAD erro) {
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    } catch (ExcecaoServlet erro) {
       msgsErro = new String[3];
       msgsErro[0] = erro.getCodigoInterno();
       msgsErro[1] = erro.getComplemento();
       msgsErro[2] = criarDetalhes(erro);
   } catch (ExcecaoObjetoInexistente e) {       
     // These two cases only print the trace. textoPagina stays empty, so an empty response is
     // written.
     e.printStackTrace();
   } catch (ExcecaoEventoNaoAutorizado e) {
    e.printStackTrace();
  }
    boolean[] clearFrames = {false, false};

    if (msgsErro != null) {
      textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
    } else if (erroThrowable != null) {
      textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
    }

    try {
     saidaResposta(textoPagina, response);
    }
    catch (IOException e) {
      CSIDebug.println("ServletManagerSP::montarPaginaAlteraCampos->Não consegue montar o STREAM");
      e.printStackTrace();
    }
    
    
  }


	
}
