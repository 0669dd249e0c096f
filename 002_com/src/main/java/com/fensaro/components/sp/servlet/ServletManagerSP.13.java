package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.alteracaoSenhaUsuario.MontadorTemplateAlteracaoSenhaUsuario;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ServletManagerSP {
	
	static ParametrosClient parametros;
	
	/**
	 * Monta a página de workspace do P2K
	 * @param request 
	 * @param response
	 */
	public void montarWorkspace(HttpServletRequest request, HttpServletResponse response) {
		
		
		String textoPagina = "";
		String ip = request.getParameter("ipLocal");
		
		String[] msgsErro = null;
		String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		
	  try {
			textoPagina = MontadorTemplate.montarTemplateWorkspace(ip);
		}
		catch (ExcecaoServlet erro) {
					erro.printStackTrace();
					msgsErro = new String[3];
					msgsErro[0] = erro.getCodigoInterno();
					msgsErro[1] = erro.getComplemento();
					msgsErro[2] = criarDetalhes(erro);
				}
		
		if (msgsErro != null) {
			try {
				textoPagina = MontadorTemplate.montarTemplateErro(msgsErro,ip,false, sessao);
			} catch (ExcecaoServlet e1) {
				try {
					response.sendError(500, e1.getComplemento() + "\n" + e1.getDetalhe());
				} catch (IOException e2) {
				e2.printStackTrace();
				}
			}
		}
		
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"ServletManagerSP -> montarWorkspace -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	/**
	 * Cria uma sessão para o usuário com login expirado e monta a página de
	 * alteração de senha
	 * 
	 * @param request 
	 * @param response
	 */
	public void mudaSenha(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP -> mudaSenha -> inicio");
		String ip = request.getParameter("ip");
		CSIDebug.println("ServletManagerSP -> mudaSenha-> ipLocal="+ip);
		SessaoComponente sessao = null;
		String login = request.getParameter("usuario");
		String browser = ""; 
		String textoPagina = "";
		String[] msgsErro = null;
		boolean isAviso = false;
		boolean[] clearFrames = {false, false};
		Throwable erroThrowable = null;

		try {
		   
			String codOpcaoMenu = null;
			
			// Cria uma sessão para este usuário
			sessao =  
			getParametros().getClienteControleAcesso().
				criaSessaoLoginExpirado(login);
		 
			if(sessao != null) {
								// passa os parâmetros locais
								getParametros().setSessao(sessao);
				
								HttpSession session = request.getSession();
								session.setAttribute("SESSAO", session);
				
								// Determina o Tempo de Expiração da Sessão
								try {
									session.setMaxInactiveInterval(
									// Lê tempo de expiração de sessão
									Integer.parseInt(
										ParametrosGerais.getDescricao(
												"TEMPO_EXPIRACAO_SESSAO_USUARIO"
											)
									) * 100);
								} catch (ExcecaoObjetoInexistente erro) {
									erro.printStackTrace();
									session.setMaxInactiveInterval(3 * 60 * 1000);
								}
							
								getParametros().setCodigoRaizMenu("sp");
			}
			
			isAviso = true;
			
			// Prepara montagem do frameset para dentro da template.
			textoPagina = MontadorTemplateAlteracaoSenhaUsuario.montarTemplateFrameParametrosSenhaExpirada(
								parametros, sessao.getChaveString(), ip, codOpcaoMenu, login
						);
		} catch (ExcecaoParametroInvalido e1) {
			e1.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e1.getCodigoMensagem();
			msgsErro[1] = e1.getComplemento();
			msgsErro[2] = e1.getDetalhe();
			isAviso = true;
		} catch (ExcecaoSenhaInvalida e1) {
			e1.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e1.getCodigoMensagem();
			msgsErro[1] = e1.getComplemento();
			msgsErro[2] = e1.getDetalhe();
			isAviso = true;
		} catch (ExcecaoComunicacaoComServidor e1) {
			e1.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e1.getCodigoMensagem();
			msgsErro[1] = e1.getComplemento();
			msgsErro[2] = e1.getDetalhe();
		} catch (ExcecaoObjetoInexistente e1) {
			e1.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e1.getCodigoMensagem();
			msgsErro[1] = e1.getComplemento();
			msgsErro[2] = e1.getDetalhe();
			isAviso = true;
		} catch (ExcecaoServlet e1) {
			CSIDebug.println("ServletManagerSP -> login -> pagina de login não encontrada");
			e1.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e1.getCodigoInterno();
			msgsErro[1] = e1.getComplemento();
			msgsErro[2] = criarDetalhes(e1);
		} catch (ExcecaoErroCAD e1) {
			e1.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e1.getCodigoInterno();
			msgsErro[1] = e1.getComplemento();
			msgsErro[2] = criarDetalhes(e1);
		} catch (Throwable e1) {
			System.out.println("ServletManager::login->THROWABLE");
			e1.printStackTrace();
			CSIDebug.println("ServletManagerSP::login->foi levantado um Throwable");
			erroThrowable = e1;
		}
		try {
			if (msgsErro != null) {
				textoPagina = MontadorTemplate.montarTemplatePaginaMudaSenha(parametros,login,msgsErro,isAviso,browser,ip);
				
			} else if (erroThrowable != null) {
				textoPagina = MontadorTemplate.montarTemplateChamaPaginaErro(parametros,erroThrowable,clearFrames,ip,false,null);
			}
		} catch (ExcecaoServlet e1) {
			e1.printStackTrace();
			String[] msgsErro2 = new String[3];
			msgsErro2[0] = e1.getCodigoInterno();
			CSIDebug.println(
						"ServletManager::mudaSenha -> msgsErro[0] -> Codigo = " + msgsErro2[0],
						3
					);
			msgsErro2[1] = e1.getComplemento();
			CSIDebug.println(
				"ServletManager::mudaSenha -> msgsErro[1] -> Complemento = " + msgsErro2[1],
				3
			);
			msgsErro2[2] = criarDetalhes(e1);
			CSIDebug.println(
				"ServletManager:: mudaSenha -> msgsErro[2] -> detalhes = " + msgsErro2[2],
				3
			);
			textoPagina = paginaErroNaoEncontrada(msgsErro,msgsErro2,false);
		}
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"ServletManagerSP::mudaSenha -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Cria uma sessão para o usuário com login expirado e monta a página de
	 * parâmetros da senha expirada
	 * 
	 * @param request 
	 * @param response
	 */
	public void mudaSenhaExpirado(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP -> mudaSenhaExpirada -> inicio");
		String ip = request.getParameter("ipLocal");
		CSIDebug.println("ServletManagerSP -> mudaSenhaExpirada -> ipLocal="+ip);
		SessaoComponente sessao = null;
		String login = request.getParameter("usuario");
  	String browser = "";
		String textoPagina = "";
		String[] msgsErro = null;
		boolean isAviso = false;
		boolean[] clearFrames = {false, false};
		Throwable erroThrowable = null;

		try {
		   
			String codOpcaoMenu = null;
			
			// Cria uma sessão para este usuário
			sessao =  
			getParametros().getClienteControleAcesso().
				criaSessaoLoginExpirado(login);
		 
			if(sessao != null) {
								// passa os parâmetros locais
								getParametros().setSessao(sessao);
				
								HttpSession session = request.getSession();
								session.setAttribute("SESSAO", session);
				
								// Determina o Tempo de Expiração da Sessão
								try {
									session.setMaxInactiveInterval(
									// Lê tempo de expiração de sessão
									Integer.parseInt(
										ParametrosGerais.getDescricao(
												"TEMPO_EXPIRACAO_SESSAO_USUARIO"
											)
									) * 100);
								} catch (ExcecaoObjetoInexistente erro) {
									erro.printStackTrace();
									session.setMaxInactiveInterval(3 * 60 * 1000);
								}
							
								getParametros().setCodigoRaizMenu("sp");
			}
			
			isAviso = true;
			
			// Prepara montagem do frameset para dentro da template.
			textoPagina = MontadorTemplateAlteracaoSenhaUsuario.montarTemplateParamSenhaExpirada(
								request, parametros, sessao.getChaveString(), ip, msgsErro, codOpcaoMenu, login
						);
		} catch (ExcecaoParametroInvalido e1) {
			e1.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e1.getCodigoMensagem();
			msgsErro[1] = e1.getComplemento();
			msgsErro[2] = e1.getDetalhe();
			isAviso = true;
		} catch (ExcecaoSenhaInvalida e1) {
			e1.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e1.getCodigoMensagem();
			msgsErro[1] = e1.getComplemento();
			msgsErro[2] = e1.getDetalhe();
			isAviso = true;
		} catch (ExcecaoComunicacaoComServidor e1) {
			e1.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e1.getCodigoMensagem();
			msgsErro[1] = e1.getComplemento();
			msgsErro[2] = e1.getDetalhe();
		} catch (ExcecaoObjetoInexistente e1) {
			e1.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e1.getCodigoMensagem();
			msgsErro[1] = e1.getComplemento();
			msgsErro[2] = e1.getDetalhe();
			isAviso = true;
		} catch (ExcecaoServlet e1) {
			CSIDebug.println("ServletManagerSP -> login -> pagina de login não encontrada");
			e1.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e1.getCodigoInterno();
			msgsErro[1] = e1.getComplemento();
			msgsErro[2] = criarDetalhes(e1);
		} catch (ExcecaoErroCAD e1) {
			e1.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e1.getCodigoInterno();
			msgsErro[1] = e1.getComplemento();
			msgsErro[2] = criarDetalhes(e1);
		} catch (Throwable e1) {
			System.out.println("ServletManager::login->THROWABLE");
			e1.printStackTrace();
			CSIDebug.println("ServletManagerSP::login->foi levantado um Throwable");
			erroThrowable = e1;
		}
		try {
			if (msgsErro != null) {
				textoPagina = MontadorTemplate.montarTemplatePaginaMudaSenha(parametros,login,msgsErro,isAviso,browser,ip);
				
			} else if (erroThrowable != null) {
				textoPagina = MontadorTemplate.montarTemplateChamaPaginaErro(parametros,erroThrowable,clearFrames,ip,false,null);
			}
		} catch (ExcecaoServlet e1) {
			e1.printStackTrace();
			String[] msgsErro2 = new String[3];
			msgsErro2[0] = e1.getCodigoInterno();
			CSIDebug.println(
						"ServletManager::mudaSenhaExpirada -> msgsErro[0] -> Codigo = " + msgsErro2[0],
						3
					);
			msgsErro2[1] = e1.getComplemento();
			CSIDebug.println(
				"ServletManager::mudaSenhaExpirada -> msgsErro[1] -> Complemento = " + msgsErro2[1],
				3
			);
			msgsErro2[2] = criarDetalhes(e1);
			CSIDebug.println(
				"ServletManager:: mudaSenhaExpirada -> msgsErro[2] -> detalhes = " + msgsErro2[2],
				3
			);
			textoPagina = paginaErroNaoEncontrada(msgsErro,msgsErro2,false);
		}
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"ServletManagerSP::mudaSenhaExpirada -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	/**Monta uma página de erro não mapeada pelo servlet
	 * 
	 * @return código html representando a página com erro
	 */
	public String paginaErroNaoEncontrada(String[] msgsErroOriginal, String[] msgsErroErro, boolean showJSAlert) {
		StringBuffer result = new StringBuffer();
		result.append("<HTML>\n<HEAD>\n<TITLE>P2k - FATAL ERROR</TITLE>\n");
		if (showJSAlert) {
			result.append("<SCRIPT language=\"Javascript\">\n");
			result.append("alert('P2k - FATAL ERROR : ");
			result.append(msgsErroErro[0]);
			result.append("');\n");
			result.append("<");
			result.append(new Character('/').toString());
			result.append("script>");
		}
		result.append("<");
		result.append(new Character('/').toString());
		result.append("HEAD>\n");
		result.append("<BODY>\nP2k - FATAL ERROR");
		if (msgsErroOriginal != null) {
			if (msgsErroOriginal[0] != null) {
				result.append("Código : ");
				result.append(msgsErroOriginal[0]);
				result.append("<br>");
			}
			if (msgsErroOriginal[1] != null) {
				result.append("Complemento : ");
				result.append(msgsErroOriginal[1]);
				result.append("<br>");
			}
			if (msgsErroOriginal[2] != null) {
				result.append("Detalhes : ");
				result.append(msgsErroOriginal[2]);
				result.append("<p>");
			}
		}
		else {
			result.append("<b>Nenhuma descrição do erro disponível!</b>");
		}
		if (msgsErroErro != null) {
			result.append("<hr><p>");
			if (msgsErroErro[0] != null) {
				result.append("Código : ");
				result.append(msgsErroErro[0]);
				result.append("<br>");
			}
			if (msgsErroErro[1] != null) {
				result.append("Complemento : ");
				result.append(msgsErroErro[1]);
				result.append("<br>");
			}
			if (msgsErroErro[2] != null) {
				result.append("Detalhes : ");
				result.append(msgsErroErro[2]);
				result.append("<br>");
			}
		}
		result.append("<BR>email Suporte P2K (<a href=\"mailto:usuario@empresa.example\">suporte@empresa.example</a>)");
		result.append("<");
		result.append(new Character('/').toString());
		result.append("BODY>\n");
		result.append("<");
		result.append(new Character('/').toString());
		result.append("HTML>\n");
		return result.toString();
		}
	/**
	 * Método utilizado para recarregar a página do P2K caso o tempo expire
	 *   
	 * @param request 
	 * @param response 
	 */
	public void recarregaLogin(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManager -> recarregaLogin -> inicio");
		String ip = request.getParameter("ipLocal");
		String[] msg = new String[2];
		String textoPagina = "";
		String[] msgsErro = null;
		ExcecaoLocal excecaoOriginal = null;
		boolean[] clearFrames = {false, false};
		Throwable erroThrowable = null;
		msg[0] = request.getParameter("");
		msg[1] = "";
		try { 
			textoPagina = MontadorTemplate.montarTemplateChamaPaginaAvisoLogin(getParametros(), msg, ip);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			CSIDebug.println(
					"ServletManager -> recarregaLogin -> msgsErro[0] -> Codigo = " + msgsErro[0],
					3
				);
			msgsErro[1] = erro.getComplemento();
			CSIDebug.println(
				"ServletManager -> recarregaLogin -> msgsErro[1] -> Complemento = " + msgsErro[1],
				3
			);
			msgsErro[2] = criarDetalhes(erro);
			CSIDebug.println(
				"ServletManager -> recarregaLogin -> msgsErro[2] -> detalhes = " + msgsErro[2],
				3
			);
		} catch (Throwable erro) {
			erroThrowable = erro;
		}
		System.out.println("ServletManager::recarregaLogin->fora do catch");
		if (msgsErro != null) {
			System.out.println("ServletManager::recarregaLogin->entrou no tratamento");
			textoPagina = tratarErro(msgsErro,clearFrames,false,ip,null);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable,clearFrames,false,ip,null);
		}
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"ServletManager -> recarregaLogin -> IOException = não conseguiu escrever a págian de login no servlet");
			e.printStackTrace();
		}
	}
	/**
	 * Volta para a página do P2K
	 * 
	 * @param msgs 
	 * @param showJavaScriptAlert 
	 * @param ip
	 * @return código html representando a página
	 */
	private String voltarPaginaLogin(String[] msgs,boolean showJavaScriptAlert,String ip) {
		String textoPagina;
		try {
			textoPagina = MontadorTemplate.montarTemplateChamaPagina(ServletParametroSP.SERVLET_P2K,parametros,msgs,ip);	
		} catch (ExcecaoServlet e1) {
			e1.printStackTrace();
			String[] msgsErro2 = new String[3];
			msgsErro2[0] = e1.getCodigoInterno();
			CSIDebug.println(
						"ServletManager -> carregaLogin -> msgsErro[0] -> Codigo = " + msgs[0],
						3
					);
			msgsErro2[1] = e1.getComplemento();
			CSIDebug.println(
				"ServletManager -> carregaLogin -> msgsErro[1] -> Complemento = " + msgs[1],
				3
			);
			msgsErro2[2] = criarDetalhes(e1);
			CSIDebug.println(
				"ServletManager -> carregaLogin -> msgsErro[2] -> detalhes = " + msgs[2],
				3
			);
			textoPagina = paginaErroNaoEncontrada(msgs,msgsErro2,showJavaScriptAlert);
		}
		return textoPagina;
	}
	
	/**
	 * Método utilizado para montar os dados a serem preenchidos no frame da consistência 
	 * de vendas do planejamento de vendas
	 * @param request
	 * @param response
	 */
	public void montarDadosFrameConsistenciaVendas(HttpServletRequest request, HttpServletResponse response) {
		
		CSIDebug.println("ServletManager -> montarDadosFrameConsistenciaVendas");
        
		String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        
        CSIDebug.println(idSessao);

        String textoPagina = "";
        
    String[] msgsErro = null;
		Throwable erroThrowable = null;

        String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		
        try {
            textoPagina = MontadorTemplate.montarTemplateDadosFrameConsistenciaVendas(parametros, idSessao, ip, codOpcaoMenu);
		} catch (ExcecaoComunicacaoComServidor erro) {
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
		} catch (Throwable erro) {
			erroThrowable = erro;
		}
		boolean[] clearFrames = {false, false};
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro,clearFrames,false,ip,idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable,clearFrames,false,ip,idSessao);
		}
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
    }
    
	/**
	 * Método utilizado para montar os dados a serem preenchidos no frame da manutenção 
	 * de vendas do planejamento de vendas
	 * @param request
	 * @param response
	 */
	public void montarDadosFrameManutencaoPlanejVendas(HttpServletRequest request, HttpServletResponse response) {
		
		CSIDebug.println("ServletManager::montarDadosFrameManutencaoPlanejVendas->inicio",3);
        
		String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        
        CSIDebug.println("ServletManager::montarDadosFrameManutencaoPlanejVendas->Sessao=" + idSessao,3 );

        String textoPagina = "";
        
    String[] msgsErro = null;
		Throwable erroThrowable = null;

        String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		
        try {
            textoPagina = MontadorTemplate.montarTemplateDadosFrameManutencaoPlanejVendas(parametros, idSessao, ip, codOpcaoMenu);
		} catch (ExcecaoComunicacaoComServidor erro) {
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
		} catch (Throwable erro) {
			erroThrowable = erro;
		}
		boolean[] clearFrames = {false, false};
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro,clearFrames,false,ip,idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable,clearFrames,false,ip,idSessao);
		}
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
    }
}
