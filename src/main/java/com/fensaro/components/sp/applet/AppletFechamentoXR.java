/*
 * Starts a Swing applet that builds the TelaFechamentoXR closing screen entirely from applet
 * parameters. init first stores the servlet base URL in the url field. criarParametrosCliente then
 * builds a ParametrosCliente and fills its caches from numbered parameter groups read through
 * getParametros. inicializaBeans pushes image paths and tooltip texts into static setters of
 * shared GUI classes. Finally one proxy per servlet is created on that URL and passed, with the
 * access flags, to the screen, which is started with play(). Any failure during init is only
 * printed, leaving the applet without a screen.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaFechamentoX.BeanOutrosNumerico;
import com.fensaro.components.gui.telaFechamentoX.BeanOutrosValor;
import com.fensaro.components.gui.telaFechamentoX.TelaFechamentoXR;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroConfComponenteGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFechamentoXGuiServletProxyR;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFormasRecebimentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLojaGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroPlanoPagamentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroUsuarioGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxyR;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxyR;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxyR;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * The applet's own area is sized 0 by 0 in init, so everything the user sees belongs to the screen
 * object held in tela.
 */
public class AppletFechamentoXR extends JApplet {

	
	/**
	 * Created lazily by getJAppletContentPane and installed as the content pane at the start of
	 * init.
	 */
	private JPanel ivjJAppletContentPane = null;
	private TelaFechamentoXR tela;
	/**
	 * Assigned from the URL parameter in init; criarParametrosCliente and every proxy read it, so
	 * it must be set before either runs.
	 */
	private URL url;
	public String TOOLTIP_BROWSER_INTEGRATOR;
	public String TOOLTIP_EXCLUI_RELNN;
	public String TOOLTIP_INCLUI_RELNN;

	private ParametrosCliente criarParametrosCliente()
		throws ExcecaoDadoInvalido {
		// getParameter returns null for any parameter the page omits, and these values are passed
		// on without checks.
		String idSessao = this.getParameter("idSessao");
		String urlImagens = this.getParameter("urlImagem");
		String icone = this.getParameter("icone");
		String data = this.getParameter("formatoData");
		String decimal = this.getParameter("separadorDecimal");
		String grupo = this.getParameter("separadorGrupo");
		CSIDebug.println("Separador Grupo ->" + grupo);
		String moeda = this.getParameter("simboloMoeda");

		// Reads the url field, so this method only works once init has assigned it.
		ImpConstantesGuiServletProxy impDesc =
			new ImpConstantesGuiServletProxy(url);

		ParametrosCliente paramCliente =
			new ParametrosCliente(
				idSessao,
				urlImagens,
				icone,
				impDesc,
				data,
				decimal,
				grupo,
				moeda);

		//Cacheia as mensagens do cliente
		int nParamsMsgs = Integer.parseInt(this.getParameter("QUANT_MSGS"));
		// QUANT_MSGS gives the count N, and codes and messages are paired by index; N = 2 reads
		// PARAM_COD0, PARAM_COD1, PARAM_MSG0 and PARAM_MSG1. A missing or non-numeric count makes
		// parseInt throw NumberFormatException, which aborts the whole init.
		String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
		String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
		paramCliente.adicionarConstantesCache(cods, msgs);

		//Cacheia os tipos de pagamento aceitos
		int nParamsTiposPagamentos =
			Integer.parseInt(this.getParameter("QUANT_TIPOS_PAGAMENTOS"));
		// Payment type codes and descriptions share the single count QUANT_TIPOS_PAGAMENTOS and
		// are matched by position.
		String[] codsTiposPagamentos =
			getParametros(nParamsTiposPagamentos, "PARAM_COD_TIPOS_PAGAMENTOS");
		String[] descTiposPagamentos =
			getParametros(
				nParamsTiposPagamentos,
				"PARAM_DESC_TIPOS_PAGAMENTOS");
		paramCliente.adicionarConstantesCacheTiposConstante(
			15,
			codsTiposPagamentos,
			descTiposPagamentos);

		// Stored as given; when the page omits FORMATO_NUMERO, null is passed.
		String formatoNumero = this.getParameter("FORMATO_NUMERO");
		paramCliente.setFormatoNumero(formatoNumero);

		return paramCliente;
	}
	public String getAppletInfo() {
		return "AppletFechamentoX\n";
	}
	private JPanel getJAppletContentPane() {
		// The panel is built only on the first call; later calls return the same instance.
		if (ivjJAppletContentPane == null) {
			try {
				ivjJAppletContentPane = new JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				// With a null layout, any child added here needs explicit bounds to appear.
				ivjJAppletContentPane.setLayout(null);
				ivjJAppletContentPane.setBackground(new Color(255, 255, 255));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJAppletContentPane;
	}
	/**
	 * Lê os parâmetros nomeCampo0 .. nomeCampo(quantidade - 1) do applet.
	 */
	private String[] getParametros(int quantidade, String nomeCampo) {
		// A count of zero gives an empty array and a negative count throws
		// NegativeArraySizeException. An absent numbered parameter leaves a null slot; quantidade
		// 3 with PARAM_COD_FORMA reads PARAM_COD_FORMA0, PARAM_COD_FORMA1 and PARAM_COD_FORMA2.
		String valores[] = new String[quantidade];

		for (int i = 0; i < quantidade; i++) {
			valores[i] = this.getParameter(nomeCampo + i);
		}

		return valores;
	}

	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {

		// Only logs to standard output and returns, so callers carry on after a failure.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);

	}

	/**
	 * Sets static, class-wide values on shared GUI classes, so it must run before TelaFechamentoXR
	 * is constructed. The tooltip texts come from param.getMsg, so init calls this only after
	 * criarParametrosCliente has cached the client messages.
	 */
	private void inicializaBeans(ParametrosCliente param) {
		CSIFrame.setUrlImagem(param.getUrlImagens());
		CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
		// Store and user names come straight from applet parameters, not from ParametrosCliente.
		CSIFrameStatusBar.setNomeLoja(this.getParameter("nomeLoja"));
		CSIDebug.println(
			"AppletFechamentoX -> inicializaBeans -> nomeLoja = "
				+ this.getParameter("nomeLoja"));

		CSIFrameStatusBar.setNomeUsuario(this.getParameter("nomeUsuario"));
		CSIDebug.println(
			"AppletFechamentoX -> inicializaBeans -> nomeUsuario = "
				+ this.getParameter("nomeUsuario"));

		String toolTipInlcui =
			param.getMsg("MSG_INCLUI_TABELA", param.getIdSessao());
		CSIGenericRelacionamentoNNCompleto.defineToolTipBotaoInclui(
			toolTipInlcui);

		String toolTipExlcui =
			param.getMsg("MSG_EXCLUI_TABELA", param.getIdSessao());
		CSIGenericRelacionamentoNNCompleto.defineToolTipBotaoExclui(
			toolTipExlcui);

		CSIGenericRelacionamentoNNCompleto.setCaminhoBase(
			param.getUrlImagens());

		String toolTipBusca =
			param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao());
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator(toolTipBusca);

		CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());

		BeanOutrosNumerico.setCaminhoBase(param.getUrlImagens());
		BeanOutrosValor.setCaminhoBase(param.getUrlImagens());

		TelaFechamentoXR.setCaminhoBase(param.getUrlImagens());
		CSIBrowserConsultaTransacoes.setCaminhoBase(param.getUrlImagens());


	}

	/**
	 * Monta os parâmetros do cliente, os proxies dos servlets e abre a tela.
	 */
	public void init() {
		setName("AppletFechamentoX");
		setSize(0, 0);
		setContentPane(getJAppletContentPane());

		try {
			// Must come first, because criarParametrosCliente and the proxies below use this URL.
			// A missing or malformed URL parameter throws MalformedURLException here, and the rest
			// of init is skipped.
			url = new URL(this.getParameter("URL"));

			ParametrosCliente param = criarParametrosCliente();

			inicializaBeans(param);

			// Boolean.valueOf yields true only for the text true, in any letter case; an absent
			// parameter or any other value gives false and denies that access.
			boolean acessoInc =
				Boolean.valueOf(this.getParameter("ACESSO_INC")).booleanValue();
			boolean acessoAlt =
				Boolean.valueOf(this.getParameter("ACESSO_ALT")).booleanValue();
			boolean acessoExc =
				Boolean.valueOf(this.getParameter("ACESSO_EXC")).booleanValue();
			boolean acessoBus =
				Boolean.valueOf(this.getParameter("ACESSO_BUS")).booleanValue();

			// Every proxy targets the same base URL; both the R and plain data source proxies,
			// with and without paging, are built and handed to the screen.
			ImpCadastroFechamentoXGuiServletProxyR impCadFecha =
				new ImpCadastroFechamentoXGuiServletProxyR(url);
			ImpEntradaLoteGuiServletProxyR impEnt =
				new ImpEntradaLoteGuiServletProxyR(url);
			ImpCadastroLojaGuiServletProxy impCadLoja =
				new ImpCadastroLojaGuiServletProxy(url);
			ImpCadastroPlanoPagamentoGuiServletProxy impCadPlano =
				new ImpCadastroPlanoPagamentoGuiServletProxy(url);
			ImpCadastroUsuarioGuiServletProxy impCadUsu =
				new ImpCadastroUsuarioGuiServletProxy(url);
			ImpDescricoesGuiServletProxy impDesc =
				new ImpDescricoesGuiServletProxy(url);
			ImpDataSourceGuiServletProxy impDS =
				new ImpDataSourceGuiServletProxy(url);
			ImpDataSourceComPaginacaoGuiServletProxy impDSPag =
				new ImpDataSourceComPaginacaoGuiServletProxy(url);
			ImpDataSourceGuiServletProxyR impDSR =
				new ImpDataSourceGuiServletProxyR(url);
			ImpDataSourceComPaginacaoGuiServletProxyR impDSPagR =
				new ImpDataSourceComPaginacaoGuiServletProxyR(url);
			ImpCadastroFormasRecebimentoGuiServletProxy impCadForma =
				new ImpCadastroFormasRecebimentoGuiServletProxy(url);
			ImpCadastroConfComponenteGuiServletProxy impCadConf =
				new ImpCadastroConfComponenteGuiServletProxy(url);
			ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy impCadFechamento =
				new ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy(url);

			// The four form arrays share the count QUANT_FORMAS and are parallel: index i of each
			// describes the same receipt form.
			int qtdeFormas =
				Integer.parseInt(this.getParameter("QUANT_FORMAS"));
			String[] codFormas = getParametros(qtdeFormas, "PARAM_COD_FORMA");
			String[] idsFormas = getParametros(qtdeFormas, "PARAM_IDS_FORMA");
			String[] descFormas =
				getParametros(qtdeFormas, "PARAM_DESC_FORMA");
			String[] tipFormas = getParametros(qtdeFormas, "PARAM_TIPO_FORMA");

			// The form arrays are passed by position as code, description, type and ids. All are
			// String[], so swapping two still compiles but mismatches the data.
			tela =
				new TelaFechamentoXR(
					param,
					impEnt,
					impCadFecha,
					impCadForma,
					impCadLoja,
					impCadPlano,
					impCadUsu,
					impCadFechamento,
					impDesc,
					impDS,
					impDSPag,
					impDSR,
					impDSPagR,
					impCadConf,
					codFormas,
					descFormas,
					tipFormas,
					idsFormas,
					acessoInc,
					acessoAlt,
					acessoExc,
					acessoBus);

			// Starts the screen built above; the applet itself keeps its zero size.
			tela.play();

		} catch (Throwable exc) {
			// Catching Throwable keeps any failure above, including count parse errors, from
			// escaping init. If the failure comes before the assignment, tela stays null.
			handleException(exc);
		}
	}
	/**
	 * Método super paint.
	 * Parâmetros: java.awt.Graphics
	 **/
	public void paint(java.awt.Graphics g) {
		super.paint(g);
	}
}
