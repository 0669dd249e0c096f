/*
 * Answers servlet requests for a login page, a login action, an error page, a parametrizer applet
 * page and one applet page per field screen, writing each page as HTML through the stored
 * HttpServletResponse. Each handler stores the request and response in fields and builds the page
 * text through MontadorTemplate. When building fails, the exception becomes a three-element array
 * of code, complement and details. That array is rendered by a template error page or, if that
 * also fails, by a hand-built fallback page. A static ParametrosClientSDI, created by the first
 * constructor, holds the RMI server connections and the session that login stores, which
 * criarDetalhes and the template error pages read.
 */
package com.fensaro.components.sdi.servlet;

import com.fensaro.components.sdi.interfaceParametrizadorLayouts.ParametrosClientSDI;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.services.accessControl.ExcecaoNumeroUsuariosExcedido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.comm.servicosGerais.ClienteControleAcesso;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Handlers build the whole page as a String before writing it, so an error caught while building
 * is turned into an error page instead of a half-written response.
 */
public class ServletManagerSDI
{

		/**
		 * Static and so shared by every instance: the first successful constructor creates it and
		 * later ones reuse it. Besides the three server connections it carries the session set by
		 * login, which criarDetalhes and the template error pages read.
		 */
		private static ParametrosClientSDI parametros;
		private MontadorTemplate montadorTemplate;
		/**
		 * Created before montadorTemplate because the template builder receives it in its
		 * constructor.
		 */
		private ServletParametroSDI servletParametro;
		/**
		 * Overwritten at the start of each public handler that takes a request;
		 * montarAppletParametrizador reads the browser parameter from it, so it must be set before
		 * that method runs.
		 */
		private HttpServletRequest request;
		/**
		 * saidaResposta writes to whatever response is stored here, so setResponse must run for
		 * the current request before any page is written.
		 */
		private HttpServletResponse response;

		//chave da coleção de mensagens para uso local
		private static final int QTD_MSGS_COMUNS = 42;
		private static final String CODIGO_TITULO_TELA_MSG       = "MSG";
		private static final String CODIGO_MSG_ERRO_BD           = "MSG_ERRO_005";
		private static final String CODIGO_MSG_CHAVE_INEXISTENTE = "MSG_ERRO_008";
		private static final String CODIGO_MSG_CHAVE_JA_EXISTENTE = "MSG_ERRO_009";
		private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
		private static final String CODIGO_MSG_ERRO_INIC_TELA    = "MSG_ERRO_010";
		private static final String CODIGO_MSG_ERRO_TITULO_JANELA = "MSG_ERRO_001";
		private static final String CODIGO_LA_BO_INCLUI = "MSG_BT_06";
		private static final String CODIGO_LA_BO_ALTERA = "MSG_BT_08";
		private static final String CODIGO_LA_BO_EXCLUI = "MSG_BT_07";
		private static final String CODIGO_LA_BO_LIMPA = "MSG_BT_09";
		private static final String CODIGO_LA_BO_CANCELA = "MSG_BT_99";
		private static final String CODIGO_LA_BO_OK = "MSG_BT_01";
		private static final String CODIGO_LA_BO_SAIR = "MSG_BT_03";
		private static final String CODIGO_LA_BO_SIM = "MSG_BT_04";
		private static final String CODIGO_LA_BO_NAO = "MSG_BT_05";
		private static final String CODIGO_MSG_CONF_TITULO_JANELA = "MSG_CONFIRMACAO_001";
		private static final String CODIGO_MSG_CONF_INCLUI = "MSG_CONFIRMACAO_002";
		private static final String CODIGO_MSG_CONF_EXCLUI = "MSG_CONFIRMACAO_004";
		private static final String CODIGO_MSG_CONF_ALTERA = "MSG_CONFIRMACAO_003";
		private static final String CODIGO_MSG_PERG_CANCELA = "MSG_PERGUNTA_002";
		private static final String CODIGO_MSG_PERG_SAIR    = "MSG_PERGUNTA_003";
		private static final String CODIGO_MSG_PERG_TITULO_JANELA = "MSG_PERGUNTA_001";
		private static final String CODIGO_MSG_ERRO_DIA_SEGUINTE = "MSG_ERRO_022";
		private static final String CODIGO_MSG_LA_ATU_DIA_SEG = "LA_CHECK_ATU_DIA_SEG";
		private static final String CODIGO_MSG_ERRO_CADASTRO_INV = "MSG_ERRO_011";
		private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
		private static final String CODIGO_MSG_ERRO_EVE_INEXIST = "MSG_ERRO_013";
		private static final String CODIGO_MSG_ERRO_REG_EXC_OP = "MSG_ERRO_014";
		private static final String CODIGO_MSG_ERRO_CHAVE_INC_OP = "MSG_ERRO_015";
		private static final String CODIGO_MSG_ERRO_INT_REF = "MSG_ERRO_016";
		private static final String CODIGO_MSG_ERRO_CAD_FATAL = "MSG_ERRO_017";
		private static final String CODIGO_MSG_ERRO_IGNORADO = "MSG_ERRO_018";
		private static final String CODIGO_TC_NOVO = "TECLA_CAD_NOVO";
		private static final String CODIGO_TC_ACESSO = "TECLA_CAD_ACESSO";
		private static final String CODIGO_TC_INCLUI = "TECLA_CAD_INCLUI";
		private static final String CODIGO_TC_EXCLUI = "TECLA_CAD_EXCLUI";
		private static final String CODIGO_TC_ALTERA = "TECLA_CAD_ALTERA";
		private static final String CODIGO_TC_LIMPA = "TECLA_CAD_LIMPA";
		private static final String CODIGO_TC_CANCELA = "TECLA_CAD_CANCELA";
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
		 * Reads the nine host, port and name settings on every construction, even when the shared
		 * parametros already exists, so a missing setting fails construction each time.
		 */
		public ServletManagerSDI() throws ExcecaoServlet
		{
			CSIDebug.println("ServletManagerSDI -> construtor -> inicio");
			long t1 = System.currentTimeMillis();

			// The parameter holder must exist before MontadorTemplate is built, because the
			// template builder is constructed with it.
			servletParametro = new ServletParametroSDI();
			montadorTemplate = new MontadorTemplate(servletParametro);

			try
			{
				String ipServidorSDI = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SDI");
				String portaServidorSDI = ParametrosGerais.getDescricao("CONS_PORTA_SDISERVER");
				String nomeServidorSDI = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_SDI");

				String ipServidorCTE = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_CONSTANTES");
				String portaServidorCTE = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONSTANTES");
				String nomeServidorCTE = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONSTANTES");

				String ipServidorAcesso = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR__CONTROLE_ACESSO");
				String portaServidorAcesso = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONTROLE_ACESSO");
				String nomeServidorAcesso = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONTROLE_ACESSO");

				// Only the first successful construction builds the client; later instances keep
				// it and discard the settings just read. The ParametrosClientSDI constructor takes
				// the access-control, constants and SDI servers in that order, so the local values
				// must stay matched to those positions.
				if(parametros == null)
				{
					parametros = new ParametrosClientSDI(
						new ServidorRMI(ipServidorAcesso,portaServidorAcesso,nomeServidorAcesso),
						new ServidorRMI(ipServidorCTE, portaServidorCTE, nomeServidorCTE),
						new ServidorRMI(ipServidorSDI, portaServidorSDI, nomeServidorSDI)
					);
				}
			}
			catch(ExcecaoObjetoInexistente erro)
			{
				// A missing setting surfaces as ExcecaoServlet carrying the same code and
				// complement plus the original exception's toString(), so callers handle a single
				// exception type.
				String codigo = erro.getCodigo();
				String complemento = erro.getComplemento();
				throw new ExcecaoServlet(null, codigo, complemento, erro.toString());
			}

			CSIDebug.println("ServletManagerSDI -> construtor -> fim");
		}

		/**
		 * Writes the login page. If the template fails, the error is rendered through tratarErro
		 * without a JavaScript alert, and whichever text results is written to the response.
		 */
		public void carregaLogin(
			HttpServletRequest request,
			HttpServletResponse response)
		{
			CSIDebug.println("ServletManager -> carregaLogin -> inicio");

			setRequest(request);
			setResponse(response);

			// Starts empty so that, if an unexpected path leaves it untouched, an empty page is
			// still written rather than null.
			String textoPagina = "";
			String[] msgsErro = null;
			// A new boolean array starts as {false, false}; nothing here changes it before it is
			// handed to the error template.
			boolean[] clearFrames = new boolean[2];
			Throwable erroThrowable = null;

			try
			{
				textoPagina = montadorTemplate.montarTemplateLogin();
			}
			catch(ExcecaoServlet erro)
			{
				erro.printStackTrace();
				// Follows the convention used throughout this class: index 0 is the code, 1 the
				// complement, 2 the details text.
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				CSIDebug.println(
						new StringBuffer("ServletManager -> carregaLogin -> msgsErro[0] -> Codigo = ")
						.append(msgsErro[0]).toString(), 3);
				msgsErro[1] = erro.getComplemento();
				CSIDebug.println(
						new StringBuffer("ServletManager -> carregaLogin -> msgsErro[1] -> Complemento = ")
						.append(msgsErro[1]).toString(), 3);
				msgsErro[2] = criarDetalhes(erro);
				CSIDebug.println(
						new StringBuffer("ServletManager -> carregaLogin -> msgsErro[2] -> detalhes = ")
						.append(msgsErro[2]).toString(), 3);
			}
			catch(Throwable erro)
			{
				// Any non-servlet failure is kept whole so that the Throwable overload of
				// tratarErro can render it.
				erroThrowable = erro;
			}
			System.out.println("ServletManager::carregaLogin->fora do catch");
			// The two catches are exclusive, so at most one of msgsErro and erroThrowable is
			// non-null; with neither, the login page built above is kept.
			if(msgsErro != null)
			{
				System.out.println("ServletManager::carregaLogin->entrou no tratamento");
				textoPagina = tratarErro(msgsErro,clearFrames,false);
			}
			else if(erroThrowable != null)
				textoPagina = tratarErro(erroThrowable,clearFrames,false);

			//saida
			try
			{
				// Runs whether or not an error occurred; if the writer cannot be obtained, the
				// failure is only logged and the client receives nothing.
				saidaResposta(textoPagina);
			}
			catch(IOException e)
			{
				CSIDebug.println(
					new StringBuffer("ServletManager")
						.append(" -> carregaLogin -> IOException")
						.append(" = n\u00e3o conseguiu escrever a p\u00e1gian de login no servlet")
						.toString()
				);
				e.printStackTrace();
			}
		}

		/**
		 * Builds a multi-line details text: the exception's own detail lines, then, when it wraps
		 * an original local exception, a heading, that exception's message text looked up through
		 * parametros with its complement in parentheses, and its detail lines. Example: detail
		 * lines {"a","b"} with no original give "a\nb\n\n", then a newline and the
		 * no-more-information sentence. A null exception yields only that sentence.
		 */
		private String criarDetalhes(ExcecaoNaoLocal excecao)
		{
			StringBuffer detalhes = new StringBuffer();
			ExcecaoLocal excecaoOriginal = null;

			if(excecao != null)
			{
				// A null or empty detail array formats to "", which is skipped so no blank
				// separator line is added.
				String detail = formatInfoDetalhes(excecao.getInformacoesDetalhe());
				if(!detail.equals(""))
				{
					detalhes.append(detail);
					detalhes.append("\n");

				}
				excecaoOriginal = excecao.getExcecaoOriginal();
			}
			if(excecaoOriginal != null)
			{
				// The lookup uses the session most recently stored on the shared parametros by
				// login, not a session tied to this request.
				String msg = parametros.getMsg(
					5,
					excecaoOriginal.getCodigoMensagem(),
					parametros.getSessao()
				);
				detalhes.append("Exce\u00e7\u00e3o original:\n");
				detalhes.append(msg);
				detalhes.append("(");
				detalhes.append(excecaoOriginal.getComplemento());
				detalhes.append(").\n");
				detalhes.append(formatInfoDetalhes(excecaoOriginal.getInformacoesDetalhe()));
			}
			else
			{
				detalhes.append("\nMais nenhuma informa\u00e7\u00e3o dispon\u00edvel.");
			}
			return detalhes.toString();
		}

		/**
		 * Returns the seven positional parameters handed to every applet template: icon, date
		 * pattern, decimal separator, grouping separator, an empty slot, then store and user name.
		 * Slots are filled by index, so any change to the order must match how MontadorTemplate
		 * reads them. Session calls may throw ExcecaoComunicacaoComServidor, which callers catch
		 * as a general Throwable.
		 */
		private String[] criarParametrosApplet(SessaoComponente sessao) throws ExcecaoComunicacaoComServidor
		{
			String[] params = new String[7];
			params[0] = getParametros().getIcone();
			params[1] = sessao.getParametrosInternacionalizacao().getPadraoData();
			params[2] = sessao.getParametrosInternacionalizacao().getSeparadorDecimal();
			params[3] = sessao.getParametrosInternacionalizacao().getSeparadorGrupo();
			params[4] = "";
			String loja = null;
			// Slots 5 and 6 are never null: a null source becomes an empty string.
			if(loja != null) { params[5] = loja;	} else { params[5] = ""; }
			String user      = sessao.getUsuario().getNome();
			if(user != null) { params[6] = user;	} else { params[6] = ""; }
			return params;
		}

		/**
		 * Appends each line followed by a newline; {"x","y"} gives "x\ny\n", and null or an empty
		 * array gives "".
		 */
		private String formatInfoDetalhes(String[] infoDetalhes)
		{
			StringBuffer detalhes = new StringBuffer();
			if(infoDetalhes != null)
			{
				for(int i = 0; i < infoDetalhes.length; i++)
				{
					detalhes.append(infoDetalhes[i]);
					detalhes.append("\n");
				}
			}
			return detalhes.toString();
		}

		/**
		 * Returns null until a constructor has built the shared client.
		 */
		protected static ParametrosClientSDI getParametros()
		{
			return parametros;
		}

		/**
		 * Authenticates the submitted login and password through the access-control server, stores
		 * the resulting session on the shared parametros, sets the menu root code, and answers
		 * with the parametrizer applet page. Failures split into warnings (invalid parameter, too
		 * many users, invalid password, missing object), which get the warning page, and errors,
		 * which get the error page; any other Throwable gets the error page built from the
		 * exception itself.
		 */
		public void login(HttpServletRequest request, HttpServletResponse response)
		{
			CSIDebug.println("ServletManagerSDI::login->inicio", 3);
			setRequest(request);
			setResponse(response);

			ClienteControleAcesso clienteAcesso = parametros.getClienteControleAcesso();
			SessaoComponente sessao = null;
			String textoPagina = "";
			String[] msgsErro = null;
			boolean isAviso = false;
			boolean[] clearFrames = new boolean[2];
			Throwable erroThrowable = null;

			try
			{
				String login = ((ServletRequest) request).getParameter(ServletParametroSDI.LOGIN);
				String senha = ((ServletRequest) request).getParameter(ServletParametroSDI.SENHA);
				String na_browser = ((ServletRequest) request).getParameter("NA_BROWSER");

				sessao = clienteAcesso.login(login, senha, "00");
				// Because parametros is static, the session stored here becomes the one every
				// instance uses for message lookups in criarDetalhes and the error templates.
				getParametros().setSessao(sessao);
				getParametros().setCodigoRaizMenu("sp");
				// montarAppletParametrizador turns its own failures into error-page text, so
				// problems there normally arrive here as page content rather than reaching the
				// catches below. It also relies on the request field set at the top of this
				// method.
				textoPagina = montarAppletParametrizador(sessao.getIdSessao());

			}

			catch(ExcecaoParametroInvalido e)
			{
				e.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = e.getCodigoMensagem();
				msgsErro[1] = e.getComplemento();
				msgsErro[2] = e.getDetalhe();
				// Marks a condition the user can correct, which selects the warning page instead
				// of the error page.
				isAviso     = true;
			}
			catch(ExcecaoTipoComponenteInvalido e)
			{
				e.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = e.getCodigoMensagem();
				msgsErro[1] = e.getComplemento();
				msgsErro[2] = e.getDetalhe();
			}
			catch(ExcecaoNumeroUsuariosExcedido e)
			{
				e.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = e.getCodigoMensagem();
				msgsErro[1] = e.getComplemento();
				msgsErro[2] = e.getDetalhe();
				isAviso     = true;
			}
			catch(ExcecaoSenhaInvalida e)
			{
				e.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = e.getCodigoMensagem();
				msgsErro[1] = e.getComplemento();
				msgsErro[2] = e.getDetalhe();
				isAviso     = true;
			}
			catch(ExcecaoComunicacaoComServidor e)
			{
				e.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = e.getCodigoMensagem();
				msgsErro[1] = e.getComplemento();
				msgsErro[2] = e.getDetalhe();
			}
			catch(ExcecaoObjetoInexistente e)
			{
				e.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = e.getCodigoMensagem();
				msgsErro[1] = e.getComplemento();
				msgsErro[2] = e.getDetalhe();
				isAviso     = true;
			}
			catch(ExcecaoErroCAD e)
			{
				e.printStackTrace();
				msgsErro = new String[3];
				// Unlike the other branches, this one uses the internal code and builds details
				// with criarDetalhes, which include any wrapped original exception.
				msgsErro[0] = e.getCodigoInterno();
				msgsErro[1] = e.getComplemento();
				msgsErro[2] = criarDetalhes(e);

			}
			catch(Throwable e)
			{
				CSIDebug.println("ServletManagerSDI::login->foi levantado um Throwable");
				erroThrowable = e;
			}

			try
			{
				// A filled array picks the warning or error page by isAviso; a stored Throwable
				// always gets the error page; with neither, the applet page from the try block is
				// kept.
				if(msgsErro != null)
				{
					if(isAviso)
					{
						CSIDebug.println("ServletManager::login->\u00e9 um aviso");
						textoPagina = montadorTemplate.montarTemplateChamaPaginaAvisoLogin(parametros, msgsErro);
					}
					else
					{
						textoPagina = montadorTemplate.montarTemplateChamaPaginaErroLogin(parametros, msgsErro);
					}
				}

				else if(erroThrowable != null)
					textoPagina = montadorTemplate
					.montarTemplateChamaPaginaErroLogin
						(parametros,erroThrowable);
			}
			catch(ExcecaoServlet erroSecundario)
			{
				erroSecundario.printStackTrace();
				String[] msgsErro2 = new String[3];
				msgsErro2[0] = erroSecundario.getCodigoInterno();
				CSIDebug.println(
						new StringBuffer("ServletManager -> carregaLogin -> msgsErro[0] -> Codigo = ")
						.append(msgsErro2[0]).toString(), 3);
				msgsErro2[1] = erroSecundario.getComplemento();
				CSIDebug.println(
						new StringBuffer("ServletManager -> carregaLogin -> msgsErro[1] -> Complemento = ")
						.append(msgsErro2[1]).toString(), 3);
				msgsErro2[2] = criarDetalhes(erroSecundario);
				CSIDebug.println(
						new StringBuffer("ServletManager -> carregaLogin -> msgsErro[2] -> detalhes = ")
						.append(msgsErro2[2]).toString(), 3);
				// If the warning or error page itself cannot be built, the hand-built page is
				// used. When the first failure was a plain Throwable, msgsErro is null and that
				// page shows its no-description notice above the secondary error.
				textoPagina = paginaErroNaoEncontrada(msgsErro, msgsErro2,false);
			}

			//saida

			try
			{
				// Writes once to the stored response and closes its writer, ending the response
				// body.
				saidaResposta(textoPagina);
			}
			catch(IOException e)
			{
				CSIDebug.println(
					"ServletManagerSDI -> login -> N\u00e3o consegue montar o STREAM");
				e.printStackTrace();
			}
		}

		/**
		 * Builds the applet page for one field screen from a session id. It resolves the session
		 * through the access-control server, fetches the screen title for the single code,
		 * collects the seven applet parameters and the user name, then renders the template. The
		 * page is returned, not written; telaSDI writes it. Errors become an error page with the
		 * JavaScript alert enabled for the fallback.
		 */
		public String montarAppletCampoBoolean(String idSessaoNovo)
		{
			CSIDebug.println(
					"ServletManagerSDI -> montarAppletCampoBoolean -> inicio");

			String idSessao = idSessaoNovo;
			String textoPagina = "";
			String[] msgsErro = null;
			Throwable erroThrowable = null;

			try
			{
				String[] todosCodigos = new String[1];
				todosCodigos[0] = "TIT_TELA_CAMPO_BOOLEAN";

				// The session comes from the id passed in, not from the one stored by login, so
				// the page reflects the session named by the id even when it differs from the
				// shared one.
				SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

				ColecaoConstante ctes = getParametros().getMsgs(1, todosCodigos, sessao);
				String nomeLoja = "Loja 1";
				String nomeUsu = sessao.getUsuario().getNome();

				String[] params = criarParametrosApplet(sessao);
				textoPagina = montadorTemplate.montarTemplateAppletCampoBoolean(idSessao, todosCodigos, ctes, params, null, nomeLoja, nomeUsu);
			}
			catch(ExcecaoServlet erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			}
			catch(Throwable erro)
			{
				// Any other failure, including runtime exceptions from the session or template
				// calls, is rendered by the Throwable overload of tratarErro.
				erroThrowable = erro;
			}

			boolean[] clearFrames = new boolean[2];
			if(msgsErro != null)
			{
				// true enables the JavaScript alert in the fallback page, used only when even the
				// error template fails.
				textoPagina = tratarErro(msgsErro,clearFrames,true);
			}
			else if(erroThrowable != null)
				textoPagina = tratarErro(erroThrowable,clearFrames,true);

			return textoPagina;
		}

		/**
		 * Same steps as montarAppletCampoBoolean, but requests the checksum screen title and
		 * renders montarTemplateAppletCampoCheckSum.
		 */
		public String montarAppletCampoCheckSum(String idSessaoNovo)
		{
			CSIDebug.println(
					"ServletManagerSDI -> montarAppletCampoCheckSum -> inicio");

			String idSessao      = idSessaoNovo;
			String textoPagina   = "";
			String[] msgsErro    = null;
			Throwable erroThrowable = null;

			try
			{
				// montagem do vetor de codigos
				String[] todosCodigos = new String[1];
				todosCodigos[0] = "TIT_TELA_CAMPO_CHECKSUM";

				SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

				ColecaoConstante ctes = getParametros().getMsgs(1, todosCodigos, sessao);
				String nomeLoja = "Loja 1";
				String nomeUsu = sessao.getUsuario().getNome();

				String[] params = criarParametrosApplet(sessao);
				textoPagina = montadorTemplate.montarTemplateAppletCampoCheckSum(idSessao, todosCodigos, ctes, params, null, nomeLoja, nomeUsu);
			}
			catch(ExcecaoServlet erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			}
			catch(Throwable erro)
			{
				erroThrowable = erro;
			}

			boolean[] clearFrames = new boolean[2];
			// Errors are handled as in the other screen builders: a servlet failure becomes a
			// three-element array, and anything else goes to the Throwable overload.
			if(msgsErro != null)
			{
				textoPagina = tratarErro(msgsErro,clearFrames,true);
			}
			else if(erroThrowable != null)
				textoPagina = tratarErro(erroThrowable,clearFrames,true);

			return textoPagina;
		}

		/**
		 * Same steps as montarAppletCampoBoolean, for the composite-field screen title and
		 * montarTemplateAppletCampoComposto.
		 */
		public String montarAppletCampoComposto(String idSessaoNovo)
		{
			CSIDebug.println(
					"ServletManagerSDI -> montarAppletCampoComposto -> inicio");

			String idSessao      = idSessaoNovo;
			String textoPagina   = "";
			String[] msgsErro    = null;
			Throwable erroThrowable = null;

			try
			{
				// montagem do vetor de codigos
				String[] todosCodigos = new String[1];
				todosCodigos[0] = "TIT_TELA_CAMPO_COMPOSTO";

				SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

				ColecaoConstante ctes = getParametros().getMsgs(1, todosCodigos, sessao);
				String nomeLoja = "Loja 1";
				String nomeUsu = sessao.getUsuario().getNome();

				String[] params = criarParametrosApplet(sessao);
				textoPagina = montadorTemplate.montarTemplateAppletCampoComposto(idSessao, todosCodigos, ctes, params, null, nomeLoja, nomeUsu);
			}
			catch(ExcecaoServlet erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			}
			catch(Throwable erro)
			{
				erroThrowable = erro;
			}

			boolean[] clearFrames = new boolean[2];
			if(msgsErro != null)
			{
				// The error page text replaces any partially built page, so the caller always
				// receives one complete page.
				textoPagina = tratarErro(msgsErro,clearFrames,true);
			}
			else if(erroThrowable != null)
				textoPagina = tratarErro(erroThrowable,clearFrames,true);

			return textoPagina;
		}

		/**
		 * Same steps as montarAppletCampoBoolean, for the constant-field screen title and
		 * montarTemplateAppletCampoConstante.
		 */
		public String montarAppletCampoConstante(String idSessaoNovo)
		{
			CSIDebug.println(
					"ServletManagerSDI -> montarAppletCampoConstante -> inicio");

			String idSessao      = idSessaoNovo;
			String textoPagina   = "";
			String[] msgsErro    = null;
			Throwable erroThrowable = null;

			try
			{
				// montagem do vetor de codigos
				String[] todosCodigos = new String[1];
				todosCodigos[0] = "TIT_TELA_CAMPO_CONSTANTE";

				SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

				ColecaoConstante ctes = getParametros().getMsgs(1, todosCodigos, sessao);
				String nomeLoja = "Loja 1";
				String nomeUsu = sessao.getUsuario().getNome();

				String[] params = criarParametrosApplet(sessao);
				textoPagina = montadorTemplate.montarTemplateAppletCampoConstante(idSessao, todosCodigos, ctes, params, null, nomeLoja, nomeUsu);
			}
			catch(ExcecaoServlet erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			}
			catch(Throwable erro)
			{
				erroThrowable = erro;
			}

			boolean[] clearFrames = new boolean[2];
			if(msgsErro != null)
			{
				textoPagina = tratarErro(msgsErro,clearFrames,true);
			}
			else if(erroThrowable != null)
				textoPagina = tratarErro(erroThrowable,clearFrames,true);

			return textoPagina;
		}

		/**
		 * Same steps as montarAppletCampoBoolean, for the date-field screen title and
		 * montarTemplateAppletCampoData.
		 */
		public String montarAppletCampoData(String idSessaoNovo)
		{
			CSIDebug.println(
					"ServletManagerSDI -> montarAppletCampoData -> inicio");

			String idSessao      = idSessaoNovo;
			String textoPagina   = "";
			String[] msgsErro    = null;
			Throwable erroThrowable = null;

			try
			{
				// montagem do vetor de codigos
				String[] todosCodigos = new String[1];
				todosCodigos[0] = "TIT_TELA_CAMPO_DATA";

				SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

				ColecaoConstante ctes = getParametros().getMsgs(1, todosCodigos, sessao);
				String nomeLoja = "Loja 1";
				String nomeUsu = sessao.getUsuario().getNome();

				String[] params = criarParametrosApplet(sessao);
				textoPagina = montadorTemplate.montarTemplateAppletCampoData(idSessao, todosCodigos, ctes, params, null, nomeLoja, nomeUsu);
			}
			catch(ExcecaoServlet erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			}
			catch(Throwable erro)
			{
				erroThrowable = erro;
			}

			boolean[] clearFrames = new boolean[2];
			if(msgsErro != null)
			{
				textoPagina = tratarErro(msgsErro,clearFrames,true);
			}
			else if(erroThrowable != null)
				textoPagina = tratarErro(erroThrowable,clearFrames,true);

			return textoPagina;
		}

		/**
		 * Same steps as montarAppletCampoBoolean, for the time-field screen title and
		 * montarTemplateAppletCampoHora.
		 */
		public String montarAppletCampoHora(String idSessaoNovo)
		{
			CSIDebug.println(
					"ServletManagerSDI -> montarAppletCampoHora -> inicio");

			String idSessao      = idSessaoNovo;
			String textoPagina   = "";
			String[] msgsErro    = null;
			Throwable erroThrowable = null;

			try
			{
				// montagem do vetor de codigos
				String[] todosCodigos = new String[1];
				todosCodigos[0] = "TIT_TELA_CAMPO_HORA";

				SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

				ColecaoConstante ctes = getParametros().getMsgs(1, todosCodigos, sessao);
				String nomeLoja = "Loja 1";
				String nomeUsu = sessao.getUsuario().getNome();

				String[] params = criarParametrosApplet(sessao);
				textoPagina = montadorTemplate.montarTemplateAppletCampoHora(idSessao, todosCodigos, ctes, params, null, nomeLoja, nomeUsu);
			}
			catch(ExcecaoServlet erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			}
			catch(Throwable erro)
			{
				erroThrowable = erro;
			}

			boolean[] clearFrames = new boolean[2];
			if(msgsErro != null)
			{
				textoPagina = tratarErro(msgsErro,clearFrames,true);
			}
			else if(erroThrowable != null)
				textoPagina = tratarErro(erroThrowable,clearFrames,true);

			return textoPagina;
		}

		/**
		 * Same steps as montarAppletCampoBoolean, for the simple-numeric screen title and
		 * montarTemplateAppletCampoNumericoSimples.
		 */
		public String montarAppletCampoNumericoSimples(String idSessaoNovo)
		{
			CSIDebug.println(
				"ServletManagerSDI -> montarAppletCampoNumericoSimples -> inicio");

			String idSessao      = idSessaoNovo;
			String textoPagina   = "";
			String[] msgsErro    = null;
			Throwable erroThrowable = null;

			try
			{
				// montagem do vetor de codigos
				String[] todosCodigos = new String[1];
				todosCodigos[0] = "TIT_TELA_CAMPO_NUMERICO_SIMPLES";

				SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

				ColecaoConstante ctes = getParametros().getMsgs(1, todosCodigos, sessao);
				String nomeLoja = "Loja 1";
				String nomeUsu = sessao.getUsuario().getNome();

				String[] params = criarParametrosApplet(sessao);
				textoPagina = montadorTemplate.montarTemplateAppletCampoNumericoSimples(idSessao, todosCodigos, ctes, params, null, nomeLoja, nomeUsu);
			}
			catch(ExcecaoServlet erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			}
			catch(Throwable erro)
			{
				erroThrowable = erro;
			}

			boolean[] clearFrames = new boolean[2];
			if(msgsErro != null)
			{
				textoPagina = tratarErro(msgsErro,clearFrames,true);
			}
			else if(erroThrowable != null)
				textoPagina = tratarErro(erroThrowable,clearFrames,true);

			return textoPagina;
		}
		/**
		 * Same steps as montarAppletCampoBoolean, for the operation-field screen and
		 * montarTemplateAppletCampoOperacao; its title code uses the TITULO_ prefix rather than
		 * TIT_.
		 */
		public String montarAppletCampoOperacao(String idSessaoNovo)
		{
			CSIDebug.println(
					"ServletManagerSDI -> montarAppletCampoOperacao -> inicio");

			String idSessao      = idSessaoNovo;
			String textoPagina   = "";
			String[] msgsErro    = null;
			Throwable erroThrowable = null;

			try
			{
				// montagem do vetor de codigos
				String[] todosCodigos = new String[1];
				todosCodigos[0] = "TITULO_TELA_CAMPO_OP";

				SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

				ColecaoConstante ctes = getParametros().getMsgs(1, todosCodigos, sessao);
				String nomeLoja = "Loja 1";
				String nomeUsu = sessao.getUsuario().getNome();

				String[] params = criarParametrosApplet(sessao);
				textoPagina = montadorTemplate.montarTemplateAppletCampoOperacao(idSessao, todosCodigos, ctes, params, null, nomeLoja, nomeUsu);
			}
			catch(ExcecaoServlet erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			}
			catch(Throwable erro)
			{
				erroThrowable = erro;
			}

			boolean[] clearFrames = new boolean[2];
			if(msgsErro != null)
			{
				textoPagina = tratarErro(msgsErro,clearFrames,true);
			}
			else if(erroThrowable != null)
				textoPagina = tratarErro(erroThrowable,clearFrames,true);

			return textoPagina;
		}

		/**
		 * Same steps as montarAppletCampoBoolean, for the substitution-field screen title and
		 * montarTemplateAppletCampoSubstituicao.
		 */
		public String montarAppletCampoSubstituicao(String idSessaoNovo)
		{
			CSIDebug.println(
					"ServletManagerSDI -> montarAppletCampoSubstituicao -> inicio");

			String idSessao      = idSessaoNovo;
			String textoPagina   = "";
			String[] msgsErro    = null;
			Throwable erroThrowable = null;

			try
			{
				// montagem do vetor de codigos
				String[] todosCodigos = new String[1];
				todosCodigos[0] = "TIT_TELA_CAMPO_SUBSTITUICAO";

				SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

				ColecaoConstante ctes = getParametros().getMsgs(1, todosCodigos, sessao);
				String nomeLoja = "Loja 1";
				String nomeUsu = sessao.getUsuario().getNome();

				String[] params = criarParametrosApplet(sessao);
				textoPagina = montadorTemplate.montarTemplateAppletCampoSubstituicao(idSessao, todosCodigos, ctes, params, null, nomeLoja, nomeUsu);
			}
			catch(ExcecaoServlet erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			}
			catch(Throwable erro)
			{
				erroThrowable = erro;
			}

			boolean[] clearFrames = new boolean[2];
			if(msgsErro != null)
			{
				textoPagina = tratarErro(msgsErro,clearFrames,true);
			}
			else if(erroThrowable != null)
				textoPagina = tratarErro(erroThrowable,clearFrames,true);

			return textoPagina;
		}

		/**
		 * Same steps as montarAppletCampoBoolean, for the text-field screen title and
		 * montarTemplateAppletCampoTexto.
		 */
		public String montarAppletCampoTexto(String idSessaoNovo)
		{
			CSIDebug.println(
					"ServletManagerSDI -> montarAppletCampoTexto -> inicio");

			String idSessao      = idSessaoNovo;
			String textoPagina   = "";
			String[] msgsErro    = null;
			Throwable erroThrowable = null;

			try
			{
				// montagem do vetor de codigos
				String[] todosCodigos = new String[1];
				todosCodigos[0] = "TIT_TELA_CAMPO_TEXTO";

				SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

				ColecaoConstante ctes = getParametros().getMsgs(1, todosCodigos, sessao);
				String nomeLoja = "Loja 1";
				String nomeUsu = sessao.getUsuario().getNome();

				String[] params = criarParametrosApplet(sessao);
				textoPagina = montadorTemplate.montarTemplateAppletCampoTexto(idSessao, todosCodigos, ctes, params, null, nomeLoja, nomeUsu);
			}
			catch(ExcecaoServlet erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			}
			catch(Throwable erro)
			{
				erroThrowable = erro;
			}

			boolean[] clearFrames = new boolean[2];
			if(msgsErro != null)
			{
				textoPagina = tratarErro(msgsErro,clearFrames,true);
			}
			else if(erroThrowable != null)
				textoPagina = tratarErro(erroThrowable,clearFrames,true);

			return textoPagina;
		}

		/**
		 * Same steps as montarAppletCampoBoolean, for the typing screen and
		 * montarTemplateAppletCampoTipificacao; its title code also uses the TITULO_ prefix.
		 */
		public String montarAppletCampoTipificacao(String idSessaoNovo)
		{
			CSIDebug.println(
					"ServletManagerSDI -> montarAppletCampoTipificacao -> inicio");

			String idSessao      = idSessaoNovo;
			String textoPagina   = "";
			String[] msgsErro    = null;
			Throwable erroThrowable = null;

			try
			{
				// montagem do vetor de codigos
				String[] todosCodigos = new String[1];
				todosCodigos[0] = "TITULO_TELA_TIP";

				SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

				ColecaoConstante ctes = getParametros().getMsgs(1, todosCodigos, sessao);
				String nomeLoja = "Loja 1";
				String nomeUsu = sessao.getUsuario().getNome();

				String[] params = criarParametrosApplet(sessao);
				textoPagina = montadorTemplate.montarTemplateAppletCampoTipificacao(idSessao, todosCodigos, ctes, params, null, nomeLoja, nomeUsu);
			}
			catch(ExcecaoServlet erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			}
			catch(Throwable erro)
			{
				erroThrowable = erro;
			}

			boolean[] clearFrames = new boolean[2];
			if(msgsErro != null)
			{
				textoPagina = tratarErro(msgsErro,clearFrames,true);
			}
			else if(erroThrowable != null)
				textoPagina = tratarErro(erroThrowable,clearFrames,true);

			return textoPagina;
		}

		/**
		 * Same steps as montarAppletCampoBoolean, for the new-layout screen title and
		 * montarTemplateAppletLayoutNovo.
		 */
		public String montarAppletLayoutNovo(String idSessaoNovo)
		{
			CSIDebug.println(
					"ServletManagerSDI -> montarAppletLayoutNovo -> inicio");

			String idSessao      = idSessaoNovo;
			String textoPagina   = "";
			String[] msgsErro    = null;
			Throwable erroThrowable = null;

			try
			{
				// montagem do vetor de codigos
				String[] todosCodigos = new String[1];
				todosCodigos[0] = "TIT_TELA_LAYOUT_NOVO";

				SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

				ColecaoConstante ctes = getParametros().getMsgs(1, todosCodigos, sessao);
				String nomeLoja = "Loja 1";
				String nomeUsu = sessao.getUsuario().getNome();

				String[] params = criarParametrosApplet(sessao);
				textoPagina = montadorTemplate.montarTemplateAppletLayoutNovo(idSessao, todosCodigos, ctes, params, null, nomeLoja, nomeUsu);
			}
			catch(ExcecaoServlet erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			}
			catch(Throwable erro)
			{
				erroThrowable = erro;
			}

			boolean[] clearFrames = new boolean[2];
			if(msgsErro != null)
			{
				textoPagina = tratarErro(msgsErro,clearFrames,true);
			}
			else if(erroThrowable != null)
				textoPagina = tratarErro(erroThrowable,clearFrames,true);

			return textoPagina;
		}

		/**
		 * Builds the main parametrizer applet page. Besides the long list of text codes fetched in
		 * one getMsgs call, it loads three typed constant collections and the browser type and
		 * passes all of them to the template. It reads the request field, so setRequest must have
		 * run first; login does this before calling it.
		 */
		public String montarAppletParametrizador(String idSessaoNovo)
		{
			CSIDebug.println("ServletManagerSDI -> montarAppletParametrizador -> inicio" +
						"fafawwfwef");
			// The request field must be non-null here, because this read happens before the try
			// block and is not covered by its error handling.
			String tipoBrowser = ((ServletRequest) request).getParameter("NA_BROWSER");
			String idSessao      = idSessaoNovo;
			String textoPagina   = "";
			String[] msgsErro    = null;
			Throwable erroThrowable = null;

			try
			{
				// montagem do vetor de codigos
				String[] todosCodigos = new String[]{"ALINHAMENTO","ANO","ARVORE_ATRIBUTOS","BTN_CANCELAR","BTN_OK","CABECALHO","CADASTRO_DE_LAYOUTS","CADASTROS_DISPONIVEIS","CADASTROS_SELECIONADOS","CAMPO_AUTO_INCREMENTO","CAMPO_BOOLEAN","CAMPO_CADASTRO","CAMPO_CHECK_SUM","CAMPO_COMPOSTO","CAMPO_CONSTANTE","CAMPO_CONTADOR_DE_CARGA","CAMPO_DATA","CAMPO_DE_SUBSTITUICAO","CAMPO_HORA","CAMPO_NUM_COMPACTADO","CAMPO_NUM_SIMPLES","CAMPO_OPERACAO","CAMPO_PROCESSAMENTO","CAMPO_SISTEMA","CAMPO_TEXTO","CAMPO_TIPIFICACAO","CHAR_ANO","CHEKBOX_ELEM_NEUTRO","COMPOSICAO","DEFINIR_CAMPO","DEFINIR_MASCARA","DETALHE","DIA","DLG_TITULO","EDITAR","EDITAR_INSERIR","EDITAR_PROPRIEDADES","EDITAR_REMOVER","Erro de acesso ao servidor de constantes ou erro de sistema","GUITITULO","INDEFINIDO","LABEL_ACAO_TOMADA","LABEL_ARVORE_ATRIBUTOS","LABEL_ATRIB_ATUAL","LABEL_CAMINHO","LABEL_CORRESPONDENCIA","LABEL_DIGITOS","LABEL_DIGITOS_DECIMAIS","LABEL_DIGITOS_INTEIROS","LABEL_ELEM_NEUTRO","LABEL_ENTRADA","LABEL_FORMATO","LABEL_INCREMENTO","LABEL_NOME","LABEL_NOME_DETALHE","LABEL_OP","LABEL_OPER_MAIS","LABEL_OPER_MENOS","LABEL_PREENCHIMENTO","LABEL_PROCESSAMENTO","LABEL_SAIDA","LABEL_SAVE_AS","LABEL_SEPARADOR","LABEL_SINAL_INICIO_CAMPO","LABEL_SINAL_MAIS","LABEL_SINAL_MENOS","LABEL_SUPRIME_SINAL","LABEL_TAM_ES","LABEL_TIPO_ENTRADA_SAIDA","LABEL_VALOR","LABEL_VALOR_DEFAULT","LABEL_VALOR_FALSO","LABEL_VALOR_INICIAL","LABEL_VALOR_VERDADE","LAYOUT_ATUALIZAR","LAYOUT_BUSCAR","LAYOUT_EXCLUIR","LAYOUT_FECHAR","LAYOUT_NOVO","LAYOUT_PROPS_LAYOUT","LAYOUT_SAIR","LAYOUT_SALVAR","LAYOUT_SALVAR_COMO","LBL_ALTERACAO","LBL_ALTERACAO_SELETIVA","LBL_CAMPOS_CHAVE","LBL_CHAVE","LBL_EXCLUSAO","LBL_INCLUSAO","LBL_INCLUSAO_ALTERACAO","LBL_NOME_CHAVE","LBL_TAMANHO","LBL_VALOR_ENTRADA","LBL_VALOR_EXTERNO","LBL1_ABRIR_LAYOUT","LBL1_POSICAO","Mensagem de Erro Grave","MES","MOVER","MOVER_PARABAIXO","MOVER_PARACIMA","MSG_ALERTA_LAYOUTS_INDISP","MSG_ALERTA_SALVAR_COMO","MSG_BT_04","MSG_BT_05","MSG_CAMPO_ELEM_NEUTRO_VAZIO","MSG_CAMPOS_INVALIDOS","MSG_CONFIRMA_DELETA_CAMPO","MSG_CONFIRMA_DELETA_DETALHE","MSG_CONFIRMA_EXCLUIR","MSG_CONFIRMA_SAIDA","MSG_ERRO_ACESSO_LAYOUT","MSG_ERRO_LISTA_LAYOUT","MSG_ERRO_SALVAR_COMO","MSG_ERRO_SERV_CONSTANTES","MSG7","MSG9","NENHUM","NOME_DEFAULT","Ok","OPCAO_CENTRAL","OPCAO_DIREITA","OPCAO_ESQUERDA","OPEN_DLG_TITULO","ORDEM_DATA","processamento","PROPRIEDADES","RADIO_BUTTON_IGNORAR","RADIO_BUTTON_NULO","RADIO_BUTTON_UTILIZAR_DEFAULT","RG_ALTERACAO","RG_ALTERACAO_SELETIVA","RG_EXCLUSAO","RG_INCLUSAO","RG_INCLUSAO_ALTERACAO","RODAPE","TELA_LAYOUTNOVO_LABEL_IP","TELA_LAYOUTNOVO_LABEL_PORTA","TELA_LAYOUTNOVO_LABEL_PROTOCOLO","TELA_LAYOUTNOVO_LABEL_TIMEOUT","TELA_LAYOUTNOVO_RADIO_CLIENT","TELA_LAYOUTNOVO_RADIO_SERVER","TIT_CORRESP_VALORES","TIT_DAR_NOME","TIT_PROPRIEDADES_ES","TIT_TELA_ADICIONA_CAMPO","TIT_TELA_AUTO_INCREMENTO","TIT_TELA_CAMPO_BOOLEAN","TIT_TELA_CAMPO_CADASTRO","TIT_TELA_CAMPO_CHECKSUM","TIT_TELA_CAMPO_COMPOSTO","TIT_TELA_CAMPO_CONSTANTE","TIT_TELA_CAMPO_DATA","TIT_TELA_CAMPO_HORA","TIT_TELA_CAMPO_NUMERICO_COMPACT","TIT_TELA_CAMPO_NUMERICO_SIMPLES","TIT_TELA_CAMPO_SUBSTITUICAO","TIT_TELA_CAMPO_TEXTO","TIT_TELA_INSERIR_DETALHE","TIT_TELA_LAYOUT_NOVO","TITULO_ABRIR_LAYOUT","TITULO_ALERTA","TITULO_CHAVE","TITULO_CONFIRMACAO","TITULO_COPERACAO","TITULO_ERRO","TITULO_EXCLUIR_LAYOUT","TITULO_SAVE_AS","TITULO_TELA_CAMPO_OP","TITULO_TELA_TIP","VALOR_EXTERNO","VALOR_INTERNO","VALOR_TIP","TELA_PARAMETRIZADOR_MENU_EXPORT","TELA_PARAMETRIZADOR_MENU_IMPORT","MSG_CONFIRMA_REEXPORTACAO","MSG_ALERTA_IMPORTACAO_ARQUIVO_INVALIDO","MSG_ERRO_ARQUIVO_INVALIDO","OPEN_FILE_DLG_TITULO","CHECKBOX_MULTIPLO","LABEL_CLASSE_ASSOCIADA","LABEL_CAMPO_REPETICAO"};

				SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

				// Each code in the array above is resolved by this single getMsgs call, so new
				// texts are requested by adding their codes to that array.
				ColecaoConstante ctes = getParametros().getMsgs(1, todosCodigos, sessao);
				// Three more constant collections are loaded by numeric type; a failure in any of
				// them aborts the page the same way a failed message lookup does.
				ColecaoConstante ctesTiposEntradaSaida = getParametros().getTiposConstante(11, sessao);
				ColecaoConstante ctesTiposProtocolo =    getParametros().getTiposConstante(23,sessao);
 				ColecaoConstante ctesTiposCadastro = getParametros().getTiposConstante(12, sessao);
				String nomeLoja = "Loja 1";
				String nomeUsu = sessao.getUsuario().getNome();

				String[] params = criarParametrosApplet(sessao);
			   // A missing NA_BROWSER parameter defaults to "IE" before the template sees it.
			   if(tipoBrowser == null){
					  tipoBrowser = "IE";
					  CSIDebug.println("ServletManager::montarAppletFormaRecebimentoCheque->O TIPO DO BROWSER FOI NULO");
				   }
				textoPagina = montadorTemplate.montarTemplateAppletParametrizador(idSessao, todosCodigos, ctes, params, null, nomeLoja, nomeUsu,
				ctesTiposEntradaSaida,ctesTiposProtocolo,ctesTiposCadastro,tipoBrowser);
			}
			catch(ExcecaoServlet erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			}
			catch(Throwable erro)
			{
				erroThrowable = erro;
			}

			boolean[] clearFrames = new boolean[2];
			if(msgsErro != null)
			{
				// As in the screen builders, the alert flag is true, so the fallback page pops up
				// the secondary error code.
				textoPagina = tratarErro(msgsErro,clearFrames,true);
			}
			else if(erroThrowable != null)
				textoPagina = tratarErro(erroThrowable,clearFrames,true);

			return textoPagina;
		}

		/**
		 * Renders an error page whose texts all arrive as request parameters: message, details and
		 * three button labels, stored in that order in a five-element array for
		 * montarTemplateErro. If that fails, the fallback page shows the submitted message and
		 * details followed by the secondary error.
		 */
		public void montarPaginaErro(HttpServletRequest request, HttpServletResponse response)
		{
			CSIDebug.println(
					"ServletManagerSDI -> montarPaginaErro -> inicio",
				3);

			setRequest(request);
			setResponse(response);

			String[]           msgsErro   = null;
			String textoPagina = "";
			String[] mensagens = new String[5];

			mensagens[0]= ((ServletRequest) request).getParameter("NA_MENSAGEM_ERRO");
			mensagens[1]= ((ServletRequest) request).getParameter("NA_DETALHES");
			mensagens[2]= ((ServletRequest) request).getParameter("NA_LB_BTNOK");
			mensagens[3]= ((ServletRequest) request).getParameter("NA_LB_BTNMOSTRARDETALHES");
			mensagens[4]= ((ServletRequest) request).getParameter("NA_LB_BTNESCONDERDETALHES");

			try
			{
				textoPagina = montadorTemplate.montarTemplateErro(mensagens);
			}

			catch(ExcecaoServlet erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = this.criarDetalhes(erro);
			}
			catch(Throwable erro)
			{
				msgsErro = new String[3];
				// A non-servlet failure gets the fixed code EX_01 and its message as details; a
				// null message means the fallback page leaves out the details line.
				msgsErro[0] = "EX_01";
				msgsErro[1] = "";
				msgsErro[2] = erro.getMessage();

			}
			if(msgsErro != null)
			{
				// Only message and details are passed, so this array has two elements;
				// paginaErroNaoEncontrada checks the length before reading a third.
				String[] msgsOriginal = new String[2];
				msgsOriginal[0] = mensagens[0];
				msgsOriginal[1] = mensagens[1];
				textoPagina = paginaErroNaoEncontrada(msgsOriginal, msgsErro,false);
			}

			//saida

			try
			{
				saidaResposta(textoPagina);
			}
			catch(IOException e)
			{
				CSIDebug.println(
					"ServletManagerSDI -> montarAppletBrowserConsultaProduto -> N\u00e3o consegue montar o STREAM");
				e.printStackTrace();
			}
		}

		/**
		 * Builds a minimal HTML page by hand, with no template, so it can still be produced when
		 * templates fail. It lists the original error's code, complement and details, then, after
		 * a rule, the secondary error's three fields; each value is HTML-escaped and null entries
		 * are left out. msgsErroErro needs three elements when non-null and must be non-null when
		 * showJSAlert is true, because the alert reads its code.
		 */
		public String paginaErroNaoEncontrada(
				String[] msgsErroOriginal,
				String[] msgsErroErro,
				boolean showJSAlert)
		{
			StringBuffer result = new StringBuffer();
			result.append("<HTML>\n<HEAD>\n<TITLE>P2k - FATAL ERROR</TITLE>\n");
			if(showJSAlert)
			{
				result.append("<SCRIPT language=\"Javascript\">\n");
				result.append("alert('P2k - FATAL ERROR : ");
				result.append(escaparJavaScript(msgsErroErro[0]));
				result.append("');\n");
				// The closing tag is assembled from "<", "/" and the tag name; the emitted text is
				// the ordinary closing tag.
				result.append("<");
				result.append(new Character('/').toString());
				result.append("script>");
			}
			result.append("<");
			result.append(new Character('/').toString());
			result.append("HEAD>\n");
			result.append("<BODY>\n" + "P2k - FATAL ERROR");
			// A null original array prints the no-description notice instead of the three fields.
			if(msgsErroOriginal != null)
			{
				if(msgsErroOriginal[0] != null)
				{
					result.append("C\u00f3digo : ");
					result.append(escaparHtml(msgsErroOriginal[0]));
					result.append("<br>");
				}
				if(msgsErroOriginal[1] != null)
				{
					result.append("Complemento : ");
					result.append(escaparHtml(msgsErroOriginal[1]));
					result.append("<br>");
				}
				// The length check lets callers pass a two-element array of message and details,
				// as montarPaginaErro does.
				if(msgsErroOriginal.length > 2 && msgsErroOriginal[2] != null)
				{
					result.append("Detalhes : ");
					result.append(escaparHtml(msgsErroOriginal[2]));
					result.append("<p>");
				}
			}
			else
			{
				result.append("<b>Nenhuma descri\u00e7\u00e3o do erro dispon\u00edvel!</b>");
			}
			// A null secondary array omits the rule and its fields, but still gets the support
			// line and closing tags.
			if(msgsErroErro != null)
			{
				result.append("<hr><p>");
				if(msgsErroErro[0] != null)
				{
					result.append("C\u00f3digo : ");
					result.append(escaparHtml(msgsErroErro[0]));
					result.append("<br>");
				}
				if(msgsErroErro[1] != null)
				{
					result.append("Complemento : ");
					result.append(escaparHtml(msgsErroErro[1]));
					result.append("<br>");
				}
				if(msgsErroErro[2] != null)
				{
					result.append("Detalhes : ");
					result.append(escaparHtml(msgsErroErro[2]));
					result.append("<br>");
				}
			}
			result.append("<BR>email Suporte P2K ("
				  + "<a href=\"mailto:suporte@empresa.example\">suporte@empresa.example</a>)");
			result.append("<");
			result.append(new Character('/').toString());
			result.append("BODY>\n");
			result.append("<");
			result.append(new Character('/').toString());
			result.append("HTML>\n");
			return result.toString();
		}

		// troca os caracteres especiais de uma string JavaScript por sequencias \\uXXXX
		private static String escaparJavaScript(String texto)
		{
			// Null becomes the literal text null, so the alert always has some content.
			if(texto == null)
			{
				return "null";
			}
			StringBuffer saida = new StringBuffer();
			for(int i = 0; i < texto.length(); i++)
			{
				char c = texto.charAt(i);
				if(c < 0x20 || c > 0x7e || c == '\'' || c == '"' || c == '\\'
					|| c == '<' || c == '>' || c == '&' || c == '/')
				{
					String hex = Integer.toHexString(c);
					saida.append("\\u");
					// Pads the hex digits to four; a char never exceeds 0xffff, so the result
					// never has more than four digits and the loop may add no zeros.
					for(int j = hex.length(); j < 4; j++)
					{
						saida.append('0');
					}
					saida.append(hex);
				}
				else
				{
					saida.append(c);
				}
			}
			return saida.toString();
		}

		// troca os caracteres especiais de HTML por entidades
		private static String escaparHtml(String texto)
		{
			// Returns null for null rather than a string; paginaErroNaoEncontrada only passes
			// values it has already checked for null.
			if(texto == null)
			{
				return null;
			}
			StringBuffer saida = new StringBuffer();
			for(int i = 0; i < texto.length(); i++)
			{
				char c = texto.charAt(i);
				// Replaces the five characters that can change markup or attribute values with
				// entities, so a<b becomes a&lt;b; all other characters, including non-ASCII, are
				// copied unchanged.
				switch(c)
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

		public void saidaResposta(String textoPagina) throws IOException
		{
			// Prints the page with a line terminator and closes the writer, which ends the
			// response body; it relies on setResponse having been called for the current request.
			PrintWriter out = ((ServletResponse) response).getWriter();
			out.println(textoPagina);
			out.close();
		}

		public void setRequest(HttpServletRequest request)
		{
			this.request = request;
		}

		public void setResponse(HttpServletResponse response)
		{
			this.response = response;
		}

		/**
		 * Dispatches on the OPERACAO parameter to one of the field-screen builders, passing
		 * IDSESSAO, and writes the returned page once. An unrecognized operation writes nothing. A
		 * missing OPERACAO makes equals throw NullPointerException, which is caught and only
		 * printed, so again nothing is written.
		 */
		public void telaSDI(HttpServletRequest request, HttpServletResponse response)
		{
			System.out.println("ServletManagerSDI::telaSDI->inicio");
			setRequest(request);
			setResponse(response);

			try
			{
				String operacao = ((ServletRequest) request).getParameter("OPERACAO");
				String idSessao = ((ServletRequest) request).getParameter("IDSESSAO");
				// Operation names are compared exactly and case-sensitively; adding a screen needs
				// a new branch here and a matching builder method.
				if(operacao.equals("acionaTelaCampoBoolean"))
				{
					saidaResposta(montarAppletCampoBoolean(idSessao));
				}
				else if(operacao.equals("acionaTelaCampoCheckSum"))
				{
					saidaResposta(montarAppletCampoCheckSum(idSessao));
				}
				else if(operacao.equals("acionaTelaCampoComposto"))
				{
					saidaResposta(montarAppletCampoComposto(idSessao));
				}
				else if(operacao.equals("acionaTelaCampoConstante"))
				{
					saidaResposta(montarAppletCampoConstante(idSessao));
				}
				else if(operacao.equals("acionaTelaCampoData"))
				{
					saidaResposta(montarAppletCampoData(idSessao));
				}
				else if(operacao.equals("acionaTelaCampoHora"))
				{
					saidaResposta(montarAppletCampoHora(idSessao));
				}
				else if(operacao.equals("acionaTelaCampoNumericoSimples"))
				{
					saidaResposta(montarAppletCampoNumericoSimples(idSessao));
				}
				else if(operacao.equals("acionaTelaCampoOperacao"))
				{
					saidaResposta(montarAppletCampoOperacao(idSessao));
				}
				else if(operacao.equals("acionaTelaCampoSubstituicao"))
				{
					saidaResposta(montarAppletCampoSubstituicao(idSessao));
				}
				else if(operacao.equals("acionaTelaCampoTexto"))
				{
					saidaResposta(montarAppletCampoTexto(idSessao));
				}
				else if(operacao.equals("acionaTelaCampoTipificacao"))
				{
					saidaResposta(montarAppletCampoTipificacao(idSessao));
				}
				else if(operacao.equals("acionaTelaLayoutNovo"))
				{
					saidaResposta(montarAppletLayoutNovo(idSessao));
				}
			}
			catch(IOException e)
			{
				// Write failures are only printed; no fallback page is attempted, since the
				// response writer may be unusable.
				e.printStackTrace();
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * Renders the error-page template for a three-element message array. If the template
		 * itself fails, it falls back to paginaErroNaoEncontrada with the original array first and
		 * the secondary error second, passing the alert flag through.
		 */
		private String tratarErro(
			String[] msgsErro,
			boolean[] clearFrames,
			boolean showJavaScriptAlert)
		{
			String textoPagina;
			try
			{
				// clearFrames is passed unchanged; every caller in this class supplies a new array
				// that is still all false.
				textoPagina = montadorTemplate.montarTemplateChamaPaginaErro(parametros, msgsErro, clearFrames);
			}
			catch(ExcecaoServlet erroSecundario)
			{
				erroSecundario.printStackTrace();
				String[] msgsErro2 = new String[3];
				msgsErro2[0] = erroSecundario.getCodigoInterno();
				CSIDebug.println(
						new StringBuffer("ServletManager -> carregaLogin -> msgsErro[0] -> Codigo = ")
						.append(msgsErro[0]).toString(), 3);
				msgsErro2[1] = erroSecundario.getComplemento();
				CSIDebug.println(
						new StringBuffer("ServletManager -> carregaLogin -> msgsErro[1] -> Complemento = ")
						.append(msgsErro[1]).toString(), 3);
				msgsErro2[2] = criarDetalhes(erroSecundario);
				CSIDebug.println(
						new StringBuffer("ServletManager -> carregaLogin -> msgsErro[2] -> detalhes = ")
						.append(msgsErro[2]).toString(), 3);
				textoPagina = paginaErroNaoEncontrada(msgsErro, msgsErro2,showJavaScriptAlert);
			}
			return textoPagina;
		}

		/**
		 * Same as the array overload, but the template receives the exception itself. For the
		 * fallback, the original error is reduced to an empty code and complement with getMessage
		 * as details, so only the message survives, and a null message drops the details line.
		 */
		private String tratarErro(
			Throwable erro,
			boolean[] clearFrames,
			boolean showJavaScriptAlert)
		{
			String textoPagina;
			try
			{
				textoPagina = montadorTemplate.montarTemplateChamaPaginaErro(parametros, erro, clearFrames);
			}
			catch(ExcecaoServlet erroSecundario)
			{
				erroSecundario.printStackTrace();
				String[] msgsErro = new String[3];
				msgsErro[0] = "";
				msgsErro[1] = "";
				msgsErro[2] = erro.getMessage();

				String[] msgsErro2 = new String[3];
				msgsErro2[0] = erroSecundario.getCodigoInterno();
				CSIDebug.println(
						new StringBuffer("ServletManager -> carregaLogin -> msgsErro[0] -> Codigo = ")
						.append(msgsErro2[0]).toString(), 3);
				msgsErro2[1] = erroSecundario.getComplemento();
				CSIDebug.println(
						new StringBuffer("ServletManager -> carregaLogin -> msgsErro[1] -> Complemento = ")
						.append(msgsErro2[1]).toString(), 3);
				msgsErro2[2] = criarDetalhes(erroSecundario);
				CSIDebug.println(
						new StringBuffer("ServletManager -> carregaLogin -> msgsErro[2] -> detalhes = ")
						.append(msgsErro2[2]).toString(), 3);
				// The secondary error appears below the reduced original, and its code is what the
				// alert shows when showJavaScriptAlert is true.
				textoPagina = paginaErroNaoEncontrada(msgsErro, msgsErro2,showJavaScriptAlert);
			}
			return textoPagina;
		}
}
