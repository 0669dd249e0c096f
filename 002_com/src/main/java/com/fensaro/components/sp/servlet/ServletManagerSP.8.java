package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sc.logAuditoria.ControladorLoginAuditoria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.logAuditoria.LoginAuditoria;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.usuarios.ExcecaoLoginExpirado;
import com.fensaro.info.usuarios.ExcecaoLoginInvalido;
import com.fensaro.info.usuarios.ExcecaoSenhaExpirada;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.services.accessControl.ExcecaoNumeroUsuariosExcedido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosGerais.ClienteControleAcesso;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ServletManagerSP {

  static ParametrosClient parametros;

  public void login(HttpServletRequest request
                   ,HttpServletResponse response
                   ) {

    String textoPagina;
    String[] msgsErro = null;
    Throwable erroThrowable = null;
    boolean isAviso = false;
    boolean[] clearFrames = {false, false};
    String codOpcaoMenu;
    SessaoComponente sessao = null;
    String idSessao = null;
    String msg = null;
    String msgOk = null;
    CSIDebug.println("ServletManagerSP::login->inicio", 3);
    String ip = request.getParameter("ipLocal");
    String ipLoginCliente = request.getParameter("nomeMaquina"); // IP da Maquina q o Usuario esta Logando/Tentando Logar
    System.out.println("ServletManager::login->ipLocal=" + ip);
    ClienteControleAcesso clienteAcesso = parametros.getClienteControleAcesso();
    String browser;
    textoPagina = "";
    ControladorLoginAuditoria controleLogin = ControladorLoginAuditoria.getMyInstance();
    LoginAuditoria loginAuditoria = null;
    try {
      String login = request.getParameter(ServletParametroSP.LOGIN);
      String senha = request.getParameter(ServletParametroSP.SENHA);
      browser = request.getParameter("NA_BROWSER");
      loginAuditoria = new LoginAuditoria(login, "Login Usuário", "1",ipLoginCliente,
                                          "8",new Data());
      try {
          sessao = clienteAcesso.login(login, senha, "00");
          getParametros().setSessao(sessao);

          HttpSession session = request.getSession();
          session.setAttribute ("SESSAO", session);
          try {
          session.setMaxInactiveInterval( Integer.parseInt(com.fensaro.info.constantes.ParametrosGerais.getDescricao
                                                           ("TEMPO_EXPIRACAO_SESSAO_USUARIO"))*100);
          } catch (ExcecaoObjetoInexistente e) {
             e.printStackTrace();
             session.setMaxInactiveInterval(180000);
          }
          getParametros().setCodigoRaizMenu("sp");
          textoPagina = MontadorTemplate.montarTemplatePrincipal(parametros, sessao.getChaveString(), browser, ip);
          try {
              controleLogin.inserirTentativaCerta(loginAuditoria.getCodigoUsuario());
          }catch (Exception e) {CSIDebug.println("ServletManagerSP -> login correto inserir login de sucesso na validação da senha"+ "erro ocorrido ->"+e.getMessage());}

      } catch (ExcecaoSenhaExpirada e) {
         try {
             isAviso = true;
             codOpcaoMenu = null;
             textoPagina = MontadorTemplate.montarTemplateChamaPaginaSenhaExpirada(parametros, ip, codOpcaoMenu, login);
         } catch (com.fensaro.components.sp.servlet.ExcecaoServlet ex) {
             CSIDebug.println("ServletManagerSP -> login -> pagina de login não encontrada");
             ex.printStackTrace();
             msgsErro = new String[3];
             msgsErro[0] = ex.getCodigoInterno();
             msgsErro[1] = ex.getComplemento();
             msgsErro[2] = criarDetalhes(ex);
         } catch (Throwable ex) {
            System.out.println("ServletManager::login->THROWABLE");
            ex.printStackTrace();
            CSIDebug.println("ServletManagerSP::login->foi levantado um Throwable");
            erroThrowable = ex;
         }

      }
    } catch (ExcecaoParametroInvalido ex2) {
      ex2.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = ex2.getCodigoMensagem();
      msgsErro[1] = ex2.getComplemento();
      msgsErro[2] = ex2.getDetalhe();
      isAviso = true;
    } catch (ExcecaoTipoComponenteInvalido ex3) {
      ex3.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = ex3.getCodigoMensagem();
      msgsErro[1] = ex3.getComplemento();
      msgsErro[2] = ex3.getDetalhe();
    } catch (ExcecaoNumeroUsuariosExcedido ex4) {
      ex4.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = ex4.getCodigoMensagem();
      msgsErro[1] = ex4.getComplemento();
      msgsErro[2] = ex4.getDetalhe();
      isAviso = true;
    } catch (ExcecaoLoginInvalido ex6) {
      ex6.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = ex6.getCodigoMensagem();
      msgsErro[1] = ex6.getComplemento();
      msgsErro[2] = ex6.getDetalhe();
      isAviso = true;
    } catch (ExcecaoLoginExpirado ex7) {
      ex7.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = ex7.getCodigoMensagem();
      msgsErro[1] = ex7.getComplemento();
      msgsErro[2] = ex7.getDetalhe();
      isAviso = true;
    } catch (ExcecaoSenhaInvalida ex8) {
      ex8.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = ex8.getCodigoMensagem();
      msgsErro[1] = ex8.getComplemento();
      msgsErro[2] = ex8.getDetalhe();
      isAviso = true;
      try {
          if (loginAuditoria != null)
             controleLogin.inserirTentativaFalha(loginAuditoria);
          else
             CSIDebug.println("ServletManagerSP -> loginAuditoria -> Está nulo !");
      }catch(ExcecaoCADObjetoJaExistente e)             { CSIDebug.println("ServletManagerSP -> loginAuditoria -> erro "+ e.getMessage());
      }catch(ExcecaoCADNaoHaTransacaoEmAndamento e)     { CSIDebug.println("ServletManagerSP -> loginAuditoria -> erro "+ e.getMessage());
      }catch(ExcecaoCADSemPermissaoDeEscrita e)         { CSIDebug.println("ServletManagerSP -> loginAuditoria -> erro "+ e.getMessage());
      }catch(ExcecaoCADObjetoInexistente e)             { CSIDebug.println("ServletManagerSP -> loginAuditoria -> erro "+ e.getMessage());
      }catch(com.fensaro.services.exceptions.ExcecaoErroCAD e) { CSIDebug.println("ServletManagerSP -> loginAuditoria -> erro "+ e.getMessage());
      }catch(ExcecaoObjetoJaExistente e)                { CSIDebug.println("ServletManagerSP -> loginAuditoria -> erro "+ e.getMessage());
      }catch(ExcecaoObjetoInexistente e)                { CSIDebug.println("ServletManagerSP -> loginAuditoria -> erro "+ e.getMessage());
      }catch(ExcecaoNaoLocal e)                         { CSIDebug.println("ServletManagerSP -> loginAuditoria -> erro "+ e.getMessage());
     }
    } catch (ExcecaoComunicacaoComServidor ex9) {
      ex9.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = ex9.getCodigoMensagem();
      msgsErro[1] = ex9.getComplemento();
      msgsErro[2] = ex9.getDetalhe();
    } catch (ExcecaoObjetoInexistente ex10) {
      ex10.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = ex10.getCodigoMensagem();
      msgsErro[1] = ex10.getComplemento();
      msgsErro[2] = ex10.getDetalhe();
      isAviso = true;
    } catch (com.fensaro.components.sp.servlet.ExcecaoServlet ex) {
      CSIDebug.println("ServletManagerSP -> login -> pagina de login não encontrada");
      ex.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = ex.getCodigoInterno();
      msgsErro[1] = ex.getComplemento();
      msgsErro[2] = criarDetalhes(ex);
    } catch (com.fensaro.services.exceptions.ExcecaoErroCAD ex11) {
      ex11.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = ex11.getCodigoInterno();
      msgsErro[1] = ex11.getComplemento();
      msgsErro[2] = criarDetalhes(ex11);
    } catch (Throwable ex) {
     System.out.println("ServletManager::login->THROWABLE");
     ex.printStackTrace();
     CSIDebug.println("ServletManagerSP::login->foi levantado um Throwable");
     erroThrowable = ex;

    }
    try {
      if (msgsErro != null)
        if (isAviso) {
          System.out.println("ServletManager::login->é um aviso");
          textoPagina = MontadorTemplate.montarTemplateChamaPaginaAvisoLogin(parametros, msgsErro, ip);
        } else {
         textoPagina = MontadorTemplate.montarTemplateChamaPaginaErroLogin(parametros, msgsErro, ip);
        }

      else
        if (erroThrowable != null)
          textoPagina = MontadorTemplate.montarTemplateChamaPaginaErroLogin(parametros, erroThrowable, ip);
    } catch (com.fensaro.components.sp.servlet.ExcecaoServlet ex) {
       ex.printStackTrace();
       String[] msgsErro2 = new String[3];
       msgsErro2[0] = ex.getCodigoInterno();
       CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[0] -> Codigo = " + msgsErro2[0], 3);
       msgsErro2[1] = ex.getComplemento();
       CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[1] -> Complemento = " + msgsErro2[1], 3);
       msgsErro2[2] = criarDetalhes(ex);
       CSIDebug.println("ServletManager -> carregaLogin -> msgsErro[2] -> detalhes = " + msgsErro2[2], 3);
       textoPagina = paginaErroNaoEncontrada(msgsErro, msgsErro2, false);
    }

    try {
       saidaResposta(textoPagina, response);
    } catch (java.io.IOException e) {
       CSIDebug.println("ServletManagerSP -> login -> Não consegue montar o STREAM");
       e.printStackTrace();
    }
  }


  protected synchronized String criaNovoIdSessao() {
    long ultIdSessaoTemporal = 0L;
    long ultIdSessaoIncremental = 1471228928L;
    long novoIdSessaoTemporal = System.currentTimeMillis();

    long identificador = novoIdSessaoTemporal;
    if (novoIdSessaoTemporal != ultIdSessaoTemporal)
      ultIdSessaoTemporal = novoIdSessaoTemporal;
    else {
      long l = ultIdSessaoIncremental;
      ultIdSessaoIncremental++;
      identificador += l;
    } 
    
    
    String idSessao = new Long(identificador).toString();
    return idSessao;
  }

  public void montarBtnEnviaRelatEmail(HttpServletRequest request, HttpServletResponse response) {
    CSIDebug.println("ServletManager::montarBtnEnviaRelatEmail ==> Inicio", 2);

    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    CSIDebug.println(idSessao);
    String textoPagina = "";
    String[] msgsErro = null;
    Throwable erroThrowable = null;

    try {
      textoPagina = MontadorTemplate.montarTemplateBtnEnviaRelatEmail(
          parametros, idSessao, ip);
    } catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor erro) {
      erro.printStackTrace();
      CSIDebug.println("Excecao comunicacao com servidor", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    } catch (com.fensaro.services.exceptions.ExcecaoErroCAD erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoErroCAD", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);

    } catch (ExcecaoServlet erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoServlet", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);

    } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoObjetoInexistente", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
    } catch (com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoEventoNaoAutorizado", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();

    } catch (Throwable erro) {
       erroThrowable = erro;
    }
    boolean[] clearFrames = {false, false};
    if (msgsErro != null) {
      CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
      textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
    } else
      if (erroThrowable != null) {
        textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
    }
    try {
       saidaResposta(textoPagina, response);
    } catch (IOException e) {
       CSIDebug.println("ServletManagerSP -> montarBtnEnviaRelatEmail-> Não consegue montar o STREAM");
       e.printStackTrace();
    }
  }

  public void montarBtnEnviaRelatorio(HttpServletRequest request, HttpServletResponse response) {
    CSIDebug.println("ServletManager::montarBtnEnviaRelatorio ==> Inicio", 2);

    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    CSIDebug.println(idSessao);
    String textoPagina = "";
    String[] msgsErro = null;
    Throwable erroThrowable = null;
    String camposHidden = "";
    Enumeration campos = request.getParameterNames();
    String nomeCampoTemp = "";
    while (campos.hasMoreElements()) {
      nomeCampoTemp = (String) campos.nextElement();
      camposHidden += "<input type=hidden name=\"" + escaparHtml(nomeCampoTemp) + "\"";
      camposHidden += " value=\"";
      camposHidden += escaparHtml(request.getParameter(nomeCampoTemp)) + "\">\n";
    }

    try {
      textoPagina = MontadorTemplate.montarTemplateBtnEnviaRelatorio(
          parametros, idSessao, ip, camposHidden);
    } catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor erro) {
      erro.printStackTrace();
      CSIDebug.println("Excecao comunicacao com servidor", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    } catch (com.fensaro.services.exceptions.ExcecaoErroCAD erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoErroCAD", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);

    } catch (ExcecaoServlet erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoServlet", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);

    } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoObjetoInexistente", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
    } catch (com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoEventoNaoAutorizado", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();

    } catch (Throwable erro) {
       erroThrowable = erro;
    }
    boolean[] clearFrames = {false, false};
    if (msgsErro != null) {
      CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
      textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
    } else if (erroThrowable != null) {
      textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
    }
    try {
      saidaResposta(textoPagina, response);
    } catch (IOException e) {
      CSIDebug.println("ServletManagerSP -> montarBtnEnviaRelatorio-> Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }

  private static String escaparHtml(String texto) {
    String valor = String.valueOf(texto);
    StringBuilder sb = new StringBuilder(valor.length());
    for (int i = 0; i < valor.length(); i++) {
      char c = valor.charAt(i);
      switch (c) {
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

  public void montarBtnMaqProcessos(HttpServletRequest request, HttpServletResponse response) {

    CSIDebug.println("ServletManager::montarBtnMaqProcessosSPServlet==> Inicio", 2);

    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    CSIDebug.println(idSessao);

    String textoPagina = "";
    String[] msgsErro = null;
    Throwable erroThrowable = null;

    try {
      textoPagina = MontadorTemplate.montarTemplateBtnMaqProcessos(
          parametros, idSessao, ip);
    } catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor erro) {
   	  erro.printStackTrace();
      CSIDebug.println("Excecao comunicacao com servidor", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    } catch (com.fensaro.services.exceptions.ExcecaoErroCAD erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoErroCAD", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);

    } catch (ExcecaoServlet erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoServlet", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);

    } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoObjetoInexistente", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
    } catch (com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoEventoNaoAutorizado", 2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
    } catch (Throwable erro) {
       erroThrowable = erro;
    }

    boolean[] clearFrames = {false, false};
    if (msgsErro != null) {
      CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
      textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
    } else if (erroThrowable != null) {
        textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
    }
    try {
       saidaResposta(textoPagina, response);
    } catch (IOException e) {
       CSIDebug.println("ServletManagerSP -> montarBtnMaqProcessosSPServlet-> Não consegue montar o STREAM");
       e.printStackTrace();
    }
  }

}
