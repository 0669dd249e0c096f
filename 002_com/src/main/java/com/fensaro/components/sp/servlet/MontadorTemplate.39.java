package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.datas.ExcecaoDataInvalida;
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
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class MontadorTemplate {
			
	/**
	 * Método estático para montar o template html para pagina aguarde do dialogo genérico.
	 * @param camposValores campos que serão enviados como hidden à página de destino
	 * @param parametro
	 * @param idSessao
	 * @param ip
	 * @param codMsgAguarde código da mensagem de aguarde
	 * @param servletAcao
	 * @param target
	 * @return template html da página aguarde
	 */
	public static String montarTemplatePaginaAguarde(ParametrosHTML camposValores, ParametrosClient parametro, String idSessao, String ip, String codMsgAguarde, String servletAcao, String target) throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor{
		CSIDebug.println("MontadorTemplate:montarTemplatePaginaAguarde->inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_AGUARDE).toString();
		String templateCampo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TEMPLATE_CAMPO_HIDDEN).toString();
		CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplatePaginaAguarde->Template ").append(template).toString());
		
		StringBuffer parametros = new StringBuffer();//campos hidden para fazer um post dos parametros à página de destino (Sp)
		SessaoComponente sessao = null;
		try{			
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}catch(ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplate::montarFramesInicioDiaEP->Erro_busca_sessao",3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
		String[] codigosInternacionalizacao = new String[1];
		String msgAguarde = "";

		codigosInternacionalizacao[0] = codMsgAguarde;
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
		try {
			msgAguarde = cte.busca(codMsgAguarde);
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarFramesInicioDiaEP->Erro_busca_contantes",3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		String html;
		String[] paramCODECampo = new String[] {
				"#NOME#",
				"#VALOR#"
		};
		//Montar parametro	
		Enumeration nomesCampos = camposValores.getParameterNames();
		String nomeCampo = "";		
		while(nomesCampos.hasMoreElements()) {
			nomeCampo = (String)nomesCampos.nextElement();
			String[] paramVALUECampo = new String[] {
				codificarAtributoHTML(nomeCampo),
				codificarAtributoHTML(camposValores.getParameter(nomeCampo))
			};
			
			CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplatePaginaAguarde->replace no template de campo(").append(nomeCampo).append(")").toString());
			try {
				html = Library.getFileListReplace(paramCODECampo, paramVALUECampo, templateCampo);
				parametros.append(html);
			} catch (FileNotFoundException e) {
				throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
			}
		}
		//Fim - Parametros
		
		CSIDebug.println("MontadorTemplate::montarTemplatePaginaAguarde->Seta constantes");
		String[] paramCODE = new String[] {
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#MSG_AGUARDE#",
				"#SERVLET_ACTION#",
				"#TARGET#",
				"#PARAMETROS#"
		};
		String[] paramVALUE = new String[] {
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				idSessao,
				msgAguarde,
				servletAcao,
				target,
				parametros.toString()
		};
		
		//Seta as constantes
		CSIDebug.println("MontadorTemplate::montarTemplatePaginaAguarde->replace no template...");
		try {
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		CSIDebug.println("MontadorTemplate::montarTemplatePaginaAguarde->FIM");
		return stBuffer.toString();
	}
	
	/**
	 * Método que monta a página que mostra a mensagem para o operador indicando que o inicio do dia foi realizado com sucesso.
	 * 
	 * @param request.
	 * @param parametro referência para o objeto ParametrosClient.
	 * @param idSessao String que representa o id da sessão do usuário que está trabalhando no sistema.
	 * @param ip String que representa o ip onde está rodando o Servlet.
	 * 
	 * @return String - template html.
	 * 
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoDataInvalida
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public static String montarTemplatePaginaSucessoInicioDia(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip) throws ExcecaoNaoLocal,ExcecaoDataInvalida,ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente{
		CSIDebug.println("MontadorTemplate:montarTemplatePaginaSucessoInicioDia->inicio");
		
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_INICIO_DIA).toString();
		CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplatePaginaSucessoInicioDia->Template ").append(template).toString());
		
		String msgOk = "";
		String btnOk = "";
		//Busca a sessão
		SessaoComponente sessao = null;
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		
		//Busca constantes de internacionalização
		CSIDebug.println("MontadorTemplate::montarTemplatePaginaSucessoInicioDia->Busca mensagens de internacionalizacao");
		String[] codigosInternacionalizacao = new String[2];
		codigosInternacionalizacao[0] = "ROID_BTN_OK";
		codigosInternacionalizacao[1] = "TELAINICIODIA_MENSSAGEM_OK";
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
		
		try {
			btnOk = cte.busca("ROID_BTN_OK");
			msgOk = cte.busca("TELAINICIODIA_MENSSAGEM_OK");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplatePaginaSucessoInicioDia->Erro_busca_contantes",3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		//Monta a página
		return MontadorTemplate.montarTemplateSucesso(new String[]{msgOk,btnOk},ip);
	}
	
	
	/**
     * Método que monta o frame de consulta generica
     * @param parametro  objeto para fazer a conexão com o servidor
     * @param idSessao idSessao que foi utilizada para fazer o login
     * @param ip Ip de onde está sendo executado a aplicação
     * @param parametros o primeiro elemento é a string de post da consulta
     * @return template do frame de consulta generica
     */
    public static String montarTemplateFrameConsultaGenerica(ParametrosClient parametro, String idSessao, String ip,String[] parametros) 
    	throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
        CSIDebug.println("MontadorTemplate::montarTemplateFrameConsultaGenericaSPServlet->inicio", 2);
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_CONSULTA_GENERICA).toString();
        String paginaVazia = new StringBuffer().append(Constants.htmlPath).append("TelaVazia.html").toString();
		SessaoComponente sessao = null;
		try{
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch(ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplate::montarTemplateFrameConsultaGenerica->Erro_busca_sessao",3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		String[] codigosInternacionalizacao = new String[1];
		String lblTitulo = "";
		
		codigosInternacionalizacao[0] = "LB_TITULO_CONSULTA_GENERICA";
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
		
		//Listagem de constantes necessarias para a página
		try {
			CSIDebug.println("MontadorTemplate::montarTemplateFrameConsultaGenerica -> Tentando pegar as contantes de controle", 2);
			lblTitulo = cte.busca("LB_TITULO_CONSULTA_GENERICA");
		}catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateFramesBtnConsultaBordero->Erro_busca_contantes",2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}


		String[] paramCODE = new String[] {
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#CB_PAGINA_TITULO#",
				"#PARAM_CONSULTA_GENERICA_SERVLET#",
				"#RESULT_CONSULTA_GENERICA_SERVLET#",
				"#PAGINA_CONSULTA_GENERICA_SERVLET#",
				"#INFO_CONSULTA_GENERICA_SERVLET#",
				"#ACAO_CONSULTA_GENERICA_SERVLET#",
				"#PAGINA_VAZIA#",
				"#FRAME_DOWN#",
				"#POST_STRING#"
		};
		String[] paramVALUE = new String[] {
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				idSessao,
				lblTitulo,
				ServletParametroSP.PARAM_CONSULTA_GENERICA_SERVLET,
				ServletParametroSP.RESUL_CONSULTA_GENERICA_SERVLET,
				ServletParametroSP.PAGINA_CONSULTA_GENERICA_SERVLET,
				ServletParametroSP.INFO_CONSULTA_GENERICA_SERVLET,
				ServletParametroSP.ACAO_CONSULTA_GENERICA_SERVLET,
				paginaVazia,
				"TelaVazia.html",
				parametros[0]
		};
		
		String html;
		try {
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		CSIDebug.println("Montador Template::montarTemplateFrameConsultaGenerica-> Saindo com sucesso...", 2);
		
		String temp = stBuffer.toString();
		CSIDebug.println(temp);
		return temp;
    }
	
    /**
     * Método que deve ser chamado para montar a página de informação de consultas genericas.
     * @param parametro  objeto para a conexão com o servidor
     * @param idSessao idSessao referente ao usuário que está utilizando o siste
     * @param msgErro Array de string cujo o primeiro elemento é o codigo da mensagem  
     * de erro a ser exbida e o segundo o título dessa mensagem
     * @param ip Ip de onde está sendo executado a aplicação
     * @return template com os parametros relativos aos dados do processo
     */
    public static String montarTemplateInfoConsultaGenerica(ParametrosClient parametro, String idSessao, String[] msgErro, String ip) 
    	throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
        CSIDebug.println("MontadorTemplate::montarTemplateInfoConsultaGenerica -> inicio", 2);
        StringBuffer stBuffer = new StringBuffer();
        String template = null;
        String[] paramCODE = null;
        String[] paramVALUE = null;
        
        template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_INFO_CONSULTA_GENERICA).toString();
		CSIDebug.println("MontadorTemplate:montarTemplateInfoConsultaGenerica->Seta constantes da pagina",3);

        paramCODE = new String[] {
						"#BACK_P2K#",
						"#IP#",
						"#PORTA#",
						"#NA_IDSESSAO#",
						"#IDSESSAO#",
						"#STATUS_BAR#"
		};
		paramVALUE = new String[] {
						ServletParametroSP.BACK_P2K,
						ip,
						ServletParametroSP.PORTA,
						ServletParametroSP.NA_IDSESSAO,
						idSessao,
						MontadorTemplate.criarStatusBarHTML(parametro, idSessao)
		};

		String html;
		try {
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		return stBuffer.toString();

    }
    
    /**
     * Método que deve ser chamado para montar a página de consulta generica.
     * @param parametro  objeto para a conexão com o servidor
     * @param idSessao idSessao referente ao usuário que está utilizando o siste
     * @param msgErro Array de string cujo o primeiro elemento é o codigo da mensagem  
     * de erro a ser exbida e o segundo o título dessa mensagem
     * @param ip Ip de onde está sendo executado a aplicação
     * @return template com os parametros relativos aos dados do processo
     */
    public static String montarTemplatePaginaConsultaGenerica(ParametrosClient parametro, String idSessao, String[] msgErro, String ip) 
    	throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
        CSIDebug.println("MontadorTemplate::montarTemplatePaginaConsultaGenerica -> inicio", 2);
        StringBuffer stBuffer = new StringBuffer();
		SessaoComponente sessao = null;

        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_PAGINA_CONSULTA_GENERICA).toString();
        String[] paramCODE = null;
		String[] paramVALUE = null;
		try{
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch(ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplate::montarTemplatePaginaConsultaGenerica->Erro_busca_sessao",3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		String[] codigosInternacionalizacao = new String[5];
		String btImprimir = "";
		String btCancelar = "";
		String lbProxima = "";
		String lbAnterior = "";
		String msgPrimeiraPaginaPesquisa = "";

		codigosInternacionalizacao[0] = "BTN_IMPRIMIR";
		codigosInternacionalizacao[1] = "BTN_CANCELAR";
		codigosInternacionalizacao[2] = "LB_PROXIMA";
		codigosInternacionalizacao[3] = "LB_ANTERIOR";
		codigosInternacionalizacao[4] = "MSG_PRIMEIRA_PAGINA_PESQUISA";
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
		
		//Listagem de constantes necessarias para a página
		try {
		    btImprimir = cte.busca("BTN_IMPRIMIR");
		    btCancelar = cte.busca("BTN_CANCELAR");
		    lbProxima = cte.busca("LB_PROXIMA");
		    lbAnterior = cte.busca("LB_ANTERIOR");
		    msgPrimeiraPaginaPesquisa = cte.busca("MSG_PRIMEIRA_PAGINA_PESQUISA");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplatePaginaConsultaGenerica->Erro_busca_contantes",3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

        paramCODE = new String[] {
						"#BACK_P2K#",
						"#IP#",
						"#PORTA#",
						"#NA_IDSESSAO#",
						"#MSG_PRIMEIRA_PAGINA_PESQUISA#",
						"#BTN_IMPRIMIR#",
						"#BTN_CANCELAR#",
						"#LB_PROXIMA#",
						"#LB_ANTERIOR#",
						"#IDSESSAO#"
		};
		paramVALUE = new String[] {
						ServletParametroSP.BACK_P2K,
						ip,
						ServletParametroSP.PORTA,
						ServletParametroSP.NA_IDSESSAO,
						msgPrimeiraPaginaPesquisa,
						btImprimir,
						btCancelar,
						lbProxima,
						lbAnterior,
						idSessao
		};
		String html;
		try {
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		return stBuffer.toString();
    }
    
     /**
     * Método que deve ser chamado para montar a página de ação da consulta generica.
     * @param parametro  objeto para a conexão com o servidor
     * @param idSessao idSessao referente ao usuário que está utilizando o siste
     * @param ip Ip de onde está sendo executado a aplicação
     * @return template html da página de ação
     */
	public static String montarTemplateAcaoConsultaGenerica(ParametrosClient parametro, String idSessao, String ip) 
		throws ExcecaoServlet, ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
		CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaBordero->inicio", 3);
		StringBuffer stBuffer = new StringBuffer();
				
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_ACAO_CONSULTA_GENERICA).toString();
		CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplateParamConsultaBordero->Template=").append(template).toString());
		String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
		String html;

		String[] paramCODE = new String[] {
						"#BACK_P2K#",
						"#IP#",
						"#PORTA#",
						"#NA_IDSESSAO#",
						"#IDSESSAO#",
						"#RESUL_CONSULTA_GENERICA_SERVLET#",
						"#ESTILO#",
						"#FIG_LOCALIZAR_CSI#",
						
		};
		String[] paramVALUE = new String[] {
						ServletParametroSP.BACK_P2K,
						ip,
						ServletParametroSP.PORTA,
						ServletParametroSP.NA_IDSESSAO,
						idSessao,
						ServletParametroSP.RESUL_CONSULTA_GENERICA_SERVLET,
						estilo,
						ServletParametroSP.FIG_LOGO_CONSULTA,
						
		};
		
		try {
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", "", e.toString());
		}
    
    	return stBuffer.toString();    
	}
	
	   /**
     * Método que monta os parâmetros da consulta generica delegando ao montador informado.
     * @param parametro objeto usado para executar a comunicação com o servidor.
     * @param idSessao String que representa o id da sessão no sistema para este usuário.
     * @param ip - ip da estaçãao.
     * @param montador instancia responsável por gerar os parâmetros da consulta.
     * @return String - template do html pertinente aos parâmetros da consulta.
     * @throws ExcecaoServlet
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     * @throws ExcecaoConsultaBordero
     */
    public static String montarTemplateParamConsultaGenerica(ParametrosClient parametro, String idSessao, String ip, IntParametrosConsultaGenerica montador) 
    	throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoConsultaBordero  {

		return montador.geraParametrosConsulta(parametro, idSessao, ip);
    }

    /**
     * Codifica o texto para uso como valor de atributo HTML.
     * @param texto texto a ser codificado
     * @return texto codificado, ou null se o texto for null
     */
    private static String codificarAtributoHTML(String texto) {
        if (texto == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(texto.length());
        for (int i = 0; i < texto.length(); i++) {
            char c = texto.charAt(i);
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
	    

}
