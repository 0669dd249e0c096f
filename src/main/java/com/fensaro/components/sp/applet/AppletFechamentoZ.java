/*
 * Starts a Swing applet that builds the TelaFechamentoZ closing screen from applet parameters.
 * init stores the servlet base URL in the url field, and criarParametrosCliente uses it to build a
 * ParametrosCliente whose message and payment type caches are filled from numbered parameters via
 * getParametros. inicializaBeans then sets static image paths and tooltips on shared GUI classes.
 * Proxies for each servlet, the receipt form and tax arrays, and four access flags are passed to
 * the screen, which is started with play(). Errors anywhere in init are printed and otherwise
 * swallowed.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico;
import com.fensaro.components.gui.telaFechamentoZ.BeanOutrosValor;
import com.fensaro.components.gui.telaFechamentoZ.TelaFechamentoZ;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroConfComponenteGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFechamentoZGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFormasRecebimentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLojaGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroPercentualImpostoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroPlanoPagamentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroUsuarioGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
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
 * The applet's own area is sized 0 by 0 in init; the visible interface is the screen kept in tela.
 */
public class AppletFechamentoZ extends JApplet {

	
	/**
	 * Built on first use by getJAppletContentPane and set as the content pane in init.
	 */
	private JPanel ivjJAppletContentPane = null;
	private TelaFechamentoZ tela;
	/**
	 * Base servlet URL from the URL parameter. It is shared by criarParametrosCliente and every
	 * proxy, so init assigns it before calling either.
	 */
	private URL url;
	public String TOOLTIP_BROWSER_INTEGRATOR;
	public String TOOLTIP_EXCLUI_RELNN;
	public String TOOLTIP_INCLUI_RELNN;

	private ParametrosCliente criarParametrosCliente()
		throws ExcecaoDadoInvalido {
		// Any parameter the page omits comes back as null and is passed on unchecked.
		String idSessao = this.getParameter("idSessao");
		String urlImagens = this.getParameter("urlImagem");
		String icone = this.getParameter("icone");
		String data = this.getParameter("formatoData");
		String decimal = this.getParameter("separadorDecimal");
		String grupo = this.getParameter("separadorGrupo");
		String moeda = this.getParameter("simboloMoeda");

		// Depends on the url field having been set by init.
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
		// QUANT_MSGS sets N, and PARAM_CODi is paired with PARAM_MSGi for i from 0 to N-1. A
		// missing or non-numeric count throws NumberFormatException, and init then stops.
		String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
		String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
		paramCliente.adicionarConstantesCache(cods, msgs);

		//Cacheia os tipos de pagamento aceitos
		int nParamsTiposPagamentos =
			Integer.parseInt(this.getParameter("QUANT_TIPOS_PAGAMENTOS"));
		// Payment type codes and descriptions use one count, QUANT_TIPOS_PAGAMENTOS, and match by
		// index.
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

		// Passed through unchanged; null when FORMATO_NUMERO is absent.
		String formatoNumero = this.getParameter("FORMATO_NUMERO");
		paramCliente.setFormatoNumero(formatoNumero);

		return paramCliente;
	}
	public String getAppletInfo() {
		return "AppletFechamentoZ\n";
	}
	private JPanel getJAppletContentPane() {
		// Only the first call creates the panel; every later call returns that same panel.
		if (ivjJAppletContentPane == null) {
			try {
				ivjJAppletContentPane = new JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				// A null layout places children only by their explicit bounds.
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
		// Zero yields an empty array, a negative count throws NegativeArraySizeException, and an
		// absent numbered parameter leaves null at that index. quantidade 2 with
		// PARAM_DESC_IMPOSTOS reads PARAM_DESC_IMPOSTOS0 and PARAM_DESC_IMPOSTOS1.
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

		// Logs to standard output only; nothing is rethrown.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);

	}

	/**
	 * Assigns static values on shared GUI classes, so it has to precede construction of
	 * TelaFechamentoZ. Because the tooltips come from param.getMsg, init calls it after the
	 * message cache is filled.
	 */
	private void inicializaBeans(ParametrosCliente param) {
		CSIFrame.setUrlImagem(param.getUrlImagens());
		CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
		// Store and user names are taken directly from applet parameters.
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

		TelaFechamentoZ.setCaminhoBase(param.getUrlImagens());
		CSIBrowserConsultaTransacoes.setCaminhoBase(param.getUrlImagens());


	}

	/**
	 * Monta os parâmetros do cliente, os proxies dos servlets e abre a tela.
	 */
	public void init() {
		setName("AppletFechamentoZ");
		setSize(0, 0);
		setContentPane(getJAppletContentPane());

		try {
			// Has to run first, since later steps read url. A missing or malformed value throws
			// MalformedURLException and skips everything after it.
			url = new URL(this.getParameter("URL"));

			ParametrosCliente param = criarParametrosCliente();

			inicializaBeans(param);

			// Only the text true, in any letter case, enables an access; an absent parameter or
			// any other text leaves it false.
			boolean acessoInc =
				Boolean.valueOf(this.getParameter("ACESSO_INC")).booleanValue();
			boolean acessoAlt =
				Boolean.valueOf(this.getParameter("ACESSO_ALT")).booleanValue();
			boolean acessoExc =
				Boolean.valueOf(this.getParameter("ACESSO_EXC")).booleanValue();
			boolean acessoBus =
				Boolean.valueOf(this.getParameter("ACESSO_BUS")).booleanValue();

			// All proxies are built on the same base URL.
			ImpCadastroLojaGuiServletProxy impCadLoja =
				new ImpCadastroLojaGuiServletProxy(url);

			ImpCadastroFechamentoZGuiServletProxy impCadFecha =
				new ImpCadastroFechamentoZGuiServletProxy(url);

			ImpCadastroPlanoPagamentoGuiServletProxy impCadPlano =
				new ImpCadastroPlanoPagamentoGuiServletProxy(url);

			ImpCadastroUsuarioGuiServletProxy impCadUsu =
				new ImpCadastroUsuarioGuiServletProxy(url);

			ImpEntradaLoteGuiServletProxy impEnt =
				new ImpEntradaLoteGuiServletProxy(url);

			ImpDescricoesGuiServletProxy impDesc =
				new ImpDescricoesGuiServletProxy(url);

			ImpDataSourceGuiServletProxy impDS =
				new ImpDataSourceGuiServletProxy(url);

			ImpDataSourceComPaginacaoGuiServletProxy impDSPag =
				new ImpDataSourceComPaginacaoGuiServletProxy(url);

			ImpCadastroFormasRecebimentoGuiServletProxy impCadForma =
				new ImpCadastroFormasRecebimentoGuiServletProxy(url);

			// The tax percentage proxy is passed to TelaFechamentoZ right after the store proxy.
			ImpCadastroPercentualImpostoGuiServletProxy impCadImposto =
				new ImpCadastroPercentualImpostoGuiServletProxy(url);

			ImpCadastroConfComponenteGuiServletProxy impCadConf =
				new ImpCadastroConfComponenteGuiServletProxy(url);

			ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy impCadFechamento =
				new ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy(url);

			// The receipt form arrays share the QUANT_FORMAS count and are parallel by index.
			int qtdeFormas =
				Integer.parseInt(this.getParameter("QUANT_FORMAS"));
			String[] codFormas = getParametros(qtdeFormas, "PARAM_COD_FORMA");
			String[] idsFormas = getParametros(qtdeFormas, "PARAM_IDS_FORMA");
			String[] tipFormas = getParametros(qtdeFormas, "PARAM_TIPO_FORMA");
			String[] descFormas =
				getParametros(qtdeFormas, "PARAM_DESC_FORMA");

			// QUANT_IMPOSTOS counts the tax entries, with codes and descriptions paired by index;
			// a count of 2 reads PARAM_COD_IMPOSTOS0 and PARAM_COD_IMPOSTOS1 plus the matching
			// PARAM_DESC_IMPOSTOS entries, and zero gives empty arrays.
			int qtdeImpostos =
				Integer.parseInt(this.getParameter("QUANT_IMPOSTOS"));
			String[] codImpostos = getParametros(qtdeImpostos, "PARAM_COD_IMPOSTOS");
			String[] descImpostos = getParametros(qtdeImpostos, "PARAM_DESC_IMPOSTOS");
				
			// The form arrays go in the order code, ids, type and description, followed by the tax
			// codes and descriptions. All are String[], so a wrong order still compiles but
			// mismatches the data.
			tela =
				new TelaFechamentoZ(
					param,
					impEnt,
					impCadFecha,
					impCadForma,
					impCadLoja,
					impCadImposto,
					impCadPlano,
					impCadUsu,
					impCadFechamento,
					impDesc,
					impDS,
					impDSPag,
					impCadConf,
					codFormas,
					idsFormas,
					tipFormas,
					descFormas,
					codImpostos,
					descImpostos,					
					acessoInc,
					acessoAlt,
					acessoExc,
					acessoBus);

			// Starts the screen; the applet stays zero-sized.
			tela.play();

		} catch (Throwable exc) {
			// Catching Throwable stops parse, URL or construction errors from leaving init; tela
			// stays null when the failure comes before its assignment.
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
