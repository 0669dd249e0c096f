package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

public class MontadorTemplate {

	public static String montarTemplateBtnMaqProcessos(ParametrosClient parametro, String idSessao, String ip)
		throws ExcecaoServlet,
			ExcecaoComunicacaoComServidor,
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {

		CSIDebug.println("MontadorTemplate::montarTemplateBtnMaqProcessos->inicio",2);
		StringBuffer stBuffer = new StringBuffer();

		String template =
			new StringBuffer()
				.append(Constants.htmlPath)
				.append(ServletParametroSP.TELA_BTN_MAQ_PROCESSOS)
				.toString();
		// ler a sessao e testar se eh inválida
		SessaoComponente sessao = null;
		try {
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
				
		CSIDebug.println("montarTemplateBtnMaqProcessos->Pega constantes de internacionalização",2);

		String codigosInternacionalizacao[] = new String[2];
		String lblBtnOk="";
		String lblBtnFechar="";

		codigosInternacionalizacao[0] = "MP_LBL_BTN_OK";
		codigosInternacionalizacao[1] = "MP_LBL_BTN_FECHAR";
		ColecaoConstante cte
			= parametro.getMsgs(codigosInternacionalizacao, sessao);
		// Inicializar as constantes
		try {			
			CSIDebug.println("montarTemplateBtnMaqProcessos->Tentando pegar as contantes de inicializacao",2);
			 lblBtnOk = cte.busca("MP_LBL_BTN_OK");
			 lblBtnFechar = cte.busca("MP_LBL_BTN_FECHAR");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("montarTemplateBtnMaqProcessos->Erro_busca_contantes",2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		CSIDebug.println("montarTemplateBtnMaqProcessos->Seta constantes da pagina",2);

		String paramCODE[] =
			{
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",

				"#LABEL_BTN_ENVIAR#",

				"#MP_LBL_BTN_FECHAR#",
				"#MP_BTN_OK#",
				"#MP_BTN_CANCELAR#"};

		String paramVALUE[] =
			{
				ServletParametroSP.BACK_P2K,
				escaparHtml(ip),
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				escaparHtml(idSessao),

				lblBtnOk,

				lblBtnFechar,
				"MP_BTN_OK",
				"MP_BTN_CANCELAR"};

		
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		return stBuffer.toString();
	}

	/**
	 * @param request
	 * @param parametro
	 * @param idSessao
	 * @param msgErro
	 * @param ip
	 * @return a página dos botões de situações dos componentes
	 * @throws ExcecaoServlet
	 */
	public static String montarTemplateBtnSituacoesComponentes(
			HttpServletRequest request,
			ParametrosClient parametro,
			String idSessao,
			String msgErro[],
			String ip)
		throws ExcecaoServlet,
			ExcecaoComunicacaoComServidor,
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {

		CSIDebug.println("MontadorTemplate::montarTemplateBtnSituacoesComponentes -> inicio",2);

		String template =
			new StringBuffer()
				.append(Constants.htmlPath)
				.append(ServletParametroSP.TELA_BTN_SITUACOES_COMPONENTES)
				.toString();

		CSIDebug.println("MontadorTemplate:montarTemplateBtnSituacoesComponentes -> Template " + template);

		StringBuffer stBuffer = new StringBuffer();

		// ler a sessao e testar se eh inválida
		SessaoComponente sessao = null;
		try {
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
				
		CSIDebug.println("montarTemplateBtnSituacoesComponentes -> Pega constantes de internacionalização",2);

		String codigosInternacionalizacao[] = new String[4];
		String lblBtnOk="";
		String lblBtnCancelar="";


		codigosInternacionalizacao[0] = "SC_LBL_BTN_OK";
		codigosInternacionalizacao[1] = "SC_LBL_BTN_CANCELAR";
		codigosInternacionalizacao[2] = "BTN_MOSTRAR_DETALHES";
		codigosInternacionalizacao[3] = "BTN_ESCONDER_DETALHES";
		
		ColecaoConstante cte
			= parametro.getMsgs(codigosInternacionalizacao, sessao);
		// Inicializar as constantes
		try {			
			CSIDebug.println("MontadorTemplate:montarTemplateBtnSituacoesComponentes -> Tentando pegar as contantes de inicializacao",2);
			lblBtnOk = cte.busca("SC_LBL_BTN_OK");
			lblBtnCancelar = cte.busca("SC_LBL_BTN_CANCELAR");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("mMontadorTemplate:montarTemplateBtnSituacoesComponentes->Erro_busca_contantes",2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		String sOperacao = request.getParameter("SC_OPERACAO");
		CSIDebug.println("OPERACAO:" + sOperacao);
		
		CSIDebug.println("MontadorTemplate:montarTemplateBtnSituacoesComponentes->Seta constantes da pagina",2);
		
		String paramCODE[] =
		{
		"#BACK_P2K#",
		"#IP#",
		"#PORTA#",
		"#NA_IDSESSAO#",
		"#IDSESSAO#",

		"#SC_LBL_BTN_OK#",
		"#SC_LBL_BTN_CANCELAR#",
		"#SC_BTN_OK#",
		"#SC_BTN_CANCELAR#",
		"#SC_CODIGO_LOJA#",
		"#SC_NAME_DATA#",
		"#STATUS_BAR#",
		"#CONS_BTN_SITUACOES_COMPONENTES_SERVLET#"
		};

		String paramVALUE[] =
		{
		ServletParametroSP.BACK_P2K,
		escaparHtml(ip),
		ServletParametroSP.PORTA,
		ServletParametroSP.NA_IDSESSAO,
		escaparHtml(idSessao),

		lblBtnOk,
		lblBtnCancelar,
		"SC_NAME_BTN_OK",
		"SC_NAME_BTN_CANCELAR",
		"SC_CODIGO_LOJA",
		"SC_NAME_DATA",
		criarStatusBarHTML(parametro,idSessao),
		ServletParametroSP.BTN_SITUACOES_COMPONENTES_SERVLET
		};

		
		try {
			String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
			stBuffer.append(html);
		} catch(FileNotFoundException e) {
			throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
		}

		return stBuffer.toString();
	}

	/**
	 * Método que monta a página que redireciona para o servlet informado
	 * @param nomeServlet
	 * @param parametro
	 * @param mensagens mensagem de aviso na posição 0
	 * @param ip
	 * @return
	 * @throws ExcecaoServlet
	 */

	public static String montarTemplateChamaPagina(
		String nomeServlet,
		ParametrosClient parametro,
		String[] mensagens,
		String ip)
		throws ExcecaoServlet {

		StringBuffer stBuffer = new StringBuffer();

		String template =
			new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_REDIRECIONADORA).toString();

		String codMensagem = "";
		codMensagem = mensagens[0];

		String paramCODE[] =
			{
				"#IP#",
				"#PORTA#",
				"#SERVLET#",
				"#MENSAGEM_AVISO#",
				"#NA_MENSAGEM_AVISO#",
				"#NA_RETORNANDO_PARA_TELALOGIN#" };

		String paramVALUE[] =
			{
				escaparHtml(ip),
				ServletParametroSP.PORTA,
				escaparHtml(nomeServlet),
				codMensagem,
				"NA_MENSAGEM_AVISO",
				"NA_RETORNANDO_LOGIN" };

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		return stBuffer.toString();
	}

	/**
	 * @param parametro
	 * @param mensagens código da mensagem na posição 0 e complemento na posição 1
	 * @param ip
	 * @return
	 * @throws ExcecaoServlet
	 */
	public static String montarTemplateChamaPaginaAvisoLogin(ParametrosClient parametro, String mensagens[], String ip)
		throws ExcecaoServlet {

		StringBuffer stBuffer = new StringBuffer();

		String template =
			new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_LOGIN_AVISO).toString();

		String aviso = "";
		String lbBtnOk = "";

		try {

			String[] codigosInternacionalizacao = new String[1];
			codigosInternacionalizacao[0] = mensagens[0];
			ColecaoConstante cte = parametro.getMsgsNaoSeguro(5, codigosInternacionalizacao, null);

			try {
				aviso = cte.busca(mensagens[0]);
			} catch (ExcecaoObjetoInexistente e) {
				// não achou na busca não segura: tenta a busca comum
				cte = parametro.getMsgs(codigosInternacionalizacao, null);
				try {
					aviso = cte.busca(mensagens[0]);
				} catch (ExcecaoObjetoInexistente erro) {
					CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaAvisoLogin->Erro_busca_contantes",3);
						erro.printStackTrace();
					throw new ExcecaoServlet(erro, "EX25", "", erro.toString());
				}
			}
			
			aviso = new StringBuffer().append(aviso).append(escaparHtml(mensagens[1])).toString();

			codigosInternacionalizacao = new String[1];
			codigosInternacionalizacao[0] = "BTN_OK";

			cte = parametro.getMsgsNaoSeguro(2, codigosInternacionalizacao, null);

			try {
				lbBtnOk = cte.busca("BTN_OK");
			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaAvisoLogin->Erro_busca_contantes",3);
				erro.printStackTrace();
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}

			String paramCODE[] =
				{
					"#IP#",
					"#PORTA#",
					"#LOGIN_SERVLET#",
					"#BACK_P2K#",
					"#NA_LOGIN#",
					"#NA_SENHA#",
					"#FIG_BARRA_ESQ#",
					"#FIG_BARRA_DIR#",
					"#FIG_LOGO_CSI#",
					"#SERVLETAVISO#",
					"#NA_BROWSER#",
					"#IE#",
					"#NS#",
					"#TITULO#",
					"#MENSAGEM_AVISO#",
					"#NA_MENSAGEM_AVISO#",
					"#LB_BTNOK#", 
					"#NA_LB_BTNOK#"
					};

			String paramVALUE[] =
				{
					escaparHtml(ip),
					ServletParametroSP.PORTA,
					ServletParametroSP.SERVLET_LOGIN,
					ServletParametroSP.BACK_P2K,
					ServletParametroSP.LOGIN,
					ServletParametroSP.SENHA,
					ServletParametroSP.FIG_BARRA_ESQ,
					ServletParametroSP.FIG_BARRA_DIR,
					ServletParametroSP.FIG_LOGO_CSI,
					ServletParametroSP.TELA_AVISOSERVLET,
					"NA_BROWSER",
					"IE",
					"NS",
					"SP / Login",
					aviso,
					"NA_MENSAGEM_AVISO", 
					lbBtnOk, 
					"NA_LB_BTNOK"};


			try {
				String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
				stBuffer.append(html);
			} catch (FileNotFoundException erro) {
				erro.printStackTrace();
				throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
			}
		} catch (ExcecaoComunicacaoComServidor ex) {
			String[] msgsErro = new String[3];
			msgsErro[0] = ex.getCodigoMensagem();
			msgsErro[1] = ex.getComplemento();
			msgsErro[2] = new StringBuffer().append(ex.getDetalhe()).append("_Mensagem Original:").append(mensagens[0]).toString();
			stBuffer.append(montarTemplateChamaPaginaErroLogin(parametro, mensagens, ip));
		}

		return stBuffer.toString();
	}

	/**
	 * @param parametro
	 * @param ip
	 * @param codOpcaoMenu
	 * @param login usuário exibido na página
	 * @return
	 * @throws ExcecaoServlet
	 */
	public static String montarTemplateChamaPaginaSenhaExpirada(ParametrosClient parametro, String ip, String codOpcaoMenu, String login)
		throws ExcecaoServlet {

		StringBuffer stBuffer = new StringBuffer();

		String template =
			new StringBuffer().append(Constants.htmlPath).append("TelaLoginSenhaExpirada.html").toString();

		String aviso = "";
		String lbBtnOk = "";

		try {

			String[] codigosInternacionalizacao = new String[1];
			ColecaoConstante cte = parametro.getMsgsNaoSeguro(5, codigosInternacionalizacao, null);
			cte = parametro.getMsgs(codigosInternacionalizacao, null);

			codigosInternacionalizacao = new String[1];
			codigosInternacionalizacao[0] = "BTN_OK";

			cte = parametro.getMsgsNaoSeguro(2, codigosInternacionalizacao, null);

			try {
				lbBtnOk = cte.busca("BTN_OK");
			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaAvisoLogin->Erro_busca_contantes",3);
				erro.printStackTrace();
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}

			String paramCODE[] =
				{
					"#IP#",
					"#PORTA#",
					"#LOGIN_SERVLET#",
					"#BACK_P2K#",
					"#NA_LOGIN#",
					"#NA_SENHA#",
					"#FIG_BARRA_ESQ#",
					"#FIG_BARRA_DIR#",
					"#FIG_LOGO_CSI#",
					"#SERVLETAVISO#",
					"#NA_BROWSER#",
					"#IE#",
					"#NS#",
					"#TITULO#",
					"#MENSAGEM_AVISO#",
					"#NA_MENSAGEM_AVISO#",
					"#LB_BTNOK#", 
					"#NA_LB_BTNOK#",
					"#USUARIO#"
					};

			String paramVALUE[] =
				{
					escaparHtml(ip),
					ServletParametroSP.PORTA,
					ServletParametroSP.SERVLET_LOGIN,
					ServletParametroSP.BACK_P2K,
					ServletParametroSP.LOGIN,
					ServletParametroSP.SENHA,
					ServletParametroSP.FIG_BARRA_ESQ,
					ServletParametroSP.FIG_BARRA_DIR,
					ServletParametroSP.FIG_LOGO_CSI,
					ServletParametroSP.SERVLET_MUDANCA_SENHA,
					"NA_BROWSER",
					"IE",
					"NS",
					"SP / Login",
					aviso,
					"NA_MENSAGEM_AVISO", 
					lbBtnOk, 
					"NA_LB_BTNOK",
					escaparHtml(login)};


			try {
				String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
				stBuffer.append(html);
			} catch (FileNotFoundException erro) {
				erro.printStackTrace();
				throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
			}
		} catch (ExcecaoComunicacaoComServidor ex) {
			String[] msgsErro = new String[3];
			msgsErro[0] = ex.getCodigoMensagem();
			msgsErro[1] = ex.getComplemento();
			stBuffer.append(montarTemplateChamaPaginaErroLogin(parametro, msgsErro, ip));
		}

		return stBuffer.toString();
	}

	

	/**
	 * @param parametro
	 * @param mensagens código da mensagem na posição 0, complemento na 1 e detalhes na 2
	 * @param ip
	 * @return
	 * @throws ExcecaoServlet
	 */
	public static String montarTemplateChamaPaginaErroLogin(
		ParametrosClient parametro,
		String mensagens[],
		String ip)
		throws ExcecaoServlet {

		
		StringBuffer stBuffer = new StringBuffer();

		String template =
			new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_LOGIN_ERRO).toString();

		String mensagemErro = "";
		StringBuffer textoDetalhes = new StringBuffer();
		String lbBtnOk = "";
		String lbBtnMostrarDetalhes="";
		String lbBtnEsconderDetalhes="";

		try {

			String[] codigosInternacionalizacao = new String[1];
			codigosInternacionalizacao[0] = mensagens[0];
			ColecaoConstante cte =
				parametro.getMsgsNaoSeguro(5, codigosInternacionalizacao, null);

			try {
				mensagemErro = cte.busca(mensagens[0]);
			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_contantes",3);
				erro.printStackTrace();
				throw new ExcecaoServlet(erro, "EX25", "", erro.toString());
			}

			mensagemErro = new StringBuffer().append(mensagemErro).append(escaparHtml(mensagens[1])).toString();
			

			codigosInternacionalizacao = new String[3];
			codigosInternacionalizacao[0] = "BTN_OK";
			codigosInternacionalizacao[1] = "BTN_MOSTRAR_DETALHES";
			codigosInternacionalizacao[2] = "BTN_ESCONDER_DETALHES";

			cte = parametro.getMsgsNaoSeguro(2, codigosInternacionalizacao, null);

			try {
				lbBtnOk = cte.busca("BTN_OK");
				lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
				lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes",3);
				erro.printStackTrace();
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}
		} catch (ExcecaoComunicacaoComServidor ex) {
				// servidor indisponível: usa os textos padrão
				mensagemErro = ServletParametroSP.MSG_DEFAULT_SISTEMA_INDISPONIVEL;
				lbBtnOk = ServletParametroSP.LB_BTN_OK_DEFAULT;
				lbBtnMostrarDetalhes= ServletParametroSP.LB_BTN_MOSTRAR_DETALHES_DEFAULT;
				lbBtnEsconderDetalhes= ServletParametroSP.LB_BTN_ESCONDER_DETALHES_DEFAULT;
				textoDetalhes.append("Código do Erro Original:");
				textoDetalhes.append(mensagens[0]);
				textoDetalhes.append("_");
			}

		if (mensagens[2] != null) {
			textoDetalhes.append(mensagens[2].replace('\n', '_'));
		}

		String paramCODE[] =
			{
				"#IP#",
				"#PORTA#",
				"#LOGIN_SERVLET#",
				"#BACK_P2K#",
				"#NA_LOGIN#",
				"#NA_SENHA#",
				"#FIG_BARRA_ESQ#",
				"#FIG_BARRA_DIR#",
				"#FIG_LOGO_CSI#",
				"#SERVLETERRO#",
				"#NA_BROWSER#",
				"#IE#",
				"#NS#",
				"#TITULO#",
				"#MENSAGEM_ERRO#",
				"#DETALHES#",
				"#NA_MENSAGEM_ERRO#",
				"#NA_DETALHES#",
				"#LB_BTNOK#", 
				"#NA_LB_BTNOK#", 
				"#LB_BTNMOSTRARDETALHES#", 
				"#NA_LB_BTNMOSTRARDETALHES#",
				"#LB_BTNESCONDERDETALHES#", 
				"#NA_LB_BTNESCONDERDETALHES#"
				
			};

		String paramVALUE[] =
			{
				escaparHtml(ip),
				ServletParametroSP.PORTA,
				ServletParametroSP.SERVLET_LOGIN,
				ServletParametroSP.BACK_P2K,
				ServletParametroSP.LOGIN,
				ServletParametroSP.SENHA,
				ServletParametroSP.FIG_BARRA_ESQ,
				ServletParametroSP.FIG_BARRA_DIR,
				ServletParametroSP.FIG_LOGO_CSI,
				ServletParametroSP.TELA_ERROSERVLET,
				"NA_BROWSER",
				"IE",
				"NS",
				"SP / Login",
				mensagemErro,
				escaparHtml(textoDetalhes.toString()),
				"NA_MENSAGEM_ERRO",
				"NA_DETALHES",
				lbBtnOk, 
				"NA_LB_BTNOK",
				lbBtnMostrarDetalhes,
				"NA_LB_BTNMOSTRARDETALHES",
				lbBtnEsconderDetalhes,
				"NA_LB_BTNESCONDERDETALHES"};

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException erro) {
			erro.printStackTrace();
			throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
		}

		return stBuffer.toString();
	}

	/**
	 * Método que cria a página de erro
	 * @param parametro
	 * @param throwable	A exceção
	 * @param ip
	 * @return
	 * @throws ExcecaoServlet
	 */
	public static String montarTemplateChamaPaginaErroLogin(ParametrosClient parametro, Throwable throwable, String ip)
		throws ExcecaoServlet {

		StringBuffer textoDetalhes = new StringBuffer();
		String mensagens[]=new String[3];
		mensagens[0]="EX01";
		mensagens[1]="";
		
				
		if(throwable.getMessage() != null) {
			textoDetalhes.append(
				new StringBuffer()
					.append("Message:")
					.append(throwable.getMessage())
					.append("_")
					.toString());
		}
		textoDetalhes.append("StackTrace:_");

		String[] stackTrace = ExcecaoP2k.getStackTraceComoString(throwable);
		for(int i = 0 ; i < stackTrace.length ; i++) {
			textoDetalhes.append(stackTrace[i]);
			textoDetalhes.append("_");
		}
		mensagens[2]=textoDetalhes.toString();

		return montarTemplateChamaPaginaErroLogin(parametro, mensagens, ip);
	}

	private static String escaparHtml(String valor) {
		if (valor == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(valor.length());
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
}
