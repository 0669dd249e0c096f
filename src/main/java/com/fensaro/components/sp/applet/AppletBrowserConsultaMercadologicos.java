/*
 * Applet whose init reads its HTML parameters, builds a paged data source and a CSIBrowserConsulta
 * against the server URL, shows the browser in a separate frame and, when a row comes back, sends
 * the target frame to a servlet URL carrying that row's code and description.
 * inicializaConfiguracoes must run first, since it fills url, codigos and opcoes, which the
 * proxies, criarParametrosCliente and the browser constructor all read. getParametros turns
 * numbered parameters into arrays. Any failure inside init ends in handleException, which only
 * prints the stack trace, so init never rethrows.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class AppletBrowserConsultaMercadologicos extends JApplet {
	/**
	 * Created lazily by getJAppletContentPane; the applet installs it, and getFrame hands the same
	 * panel to the frame.
	 */
	private JPanel ivjJAppletContentPane = null;
	private CSIBrowserConsulta browser;
	/**
	 * Server base URL from the "URL" parameter, null until inicializaConfiguracoes runs; both
	 * servlet proxies and the final navigation URL are built from it.
	 */
	private URL url;

	private static final String LB_DESCRICAOMERCADOLOGICO = "lb_descricao";
	private static final String LB_TITULOAPPLET = "lb_tituloApplet";
	
	/**
	 * Parallel arrays of QUANT_CODS entries, where index i of codigos and index i of opcoes come
	 * from PARAM_CODIGOi and PARAM_OPCAOi.
	 */
	private String[] codigos;
	private String[] opcoes;

	/**
	 * Needs url already set. QUANT_MSGS pairs codes with messages for the constants cache: with
	 * QUANT_MSGS=2 it reads PARAM_COD0, PARAM_COD1, PARAM_MSG0 and PARAM_MSG1; a missing or
	 * non-numeric count makes parseInt throw, and init catches that.
	 */
	private ParametrosCliente criarParametrosCliente() 
																			throws ExcecaoDadoInvalido {
		String idSessao = getParameter("idSessao");
		String urlImagens = getParameter("urlImagem");
		String icone = getParameter("icone");
		String data = getParameter("formatoData");
		String decimal = getParameter("separadorDecimal");
		String grupo = getParameter("separadorGrupo");
		String moeda = getParameter("simboloMoeda");
		ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(
				url);
		ParametrosCliente paramCliente = new ParametrosCliente(idSessao,
				urlImagens, icone, impDesc, data, decimal, grupo, moeda);
		int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
		String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
		String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
		paramCliente.adicionarConstantesCache(cods, msgs);
		return paramCliente;
	}

	public String getAppletInfo() {
		return "AppletBrowserConsultaMercadológicos\n";
	}

	/**
	 * Each call returns a new CSIFrame at (18,6), 611 by 380, that disposes itself on close rather
	 * than ending the program.
	 */
	public JFrame getFrame() {
		JFrame frame = new JFrame("JFrame");
		frame = new CSIFrame();
		frame.setName("JFrame");
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setBounds(18, 6, 611, 380);
		frame.setResizable(true);
		frame.setContentPane(getJAppletContentPane());
		return frame;
	}

	/**
	 * Created only on the first call. The null layout means any child added later needs explicit
	 * bounds.
	 */
	private JPanel getJAppletContentPane() {
		if (ivjJAppletContentPane == null) {
			try {
				ivjJAppletContentPane = new JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				ivjJAppletContentPane.setLayout(null);
				ivjJAppletContentPane.setBackground(new Color(255, 255, 255));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJAppletContentPane;
	}

	/**
	 * Reads parameters named prefix plus zero-based index; for example quantidade 3 with
	 * "PARAM_OPCAO" reads PARAM_OPCAO0 to PARAM_OPCAO2. Zero gives an empty array, a negative
	 * count throws NegativeArraySizeException, and an absent parameter is stored as null because
	 * getParameter returns null.
	 */
	private String[] getParametros(int quantidade, String nomeCampo) {
		String[] valores = new String[quantidade];
		for (int i = 0; i < quantidade; i++) {
			valores[i] = getParameter(nomeCampo + i);
			CSIDebug.println(
					"AppletBrowserConsultaMercadologicos::getParametros->"
							+ nomeCampo + i + "=" + valores[i],
					3);
		}
		return valores;
	}

	private void handleException(java.lang.Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * The static setters configure CSIBrowserConsulta and CSIFrameStatusBar at class level, so
	 * they take effect for the browser init builds afterwards. A malformed "URL" throws
	 * MalformedURLException before any later field is set.
	 */
	private void inicializaConfiguracoes() 
																				throws MalformedURLException {
		url = new URL(getParameter("URL"));
		String urlImagens = getParameter("urlImagem");
		String toolTip = getParameter("toolTipBusca");
		String loja = getParameter("nomeLoja");
		String usuario = getParameter("nomeUsuario");
		int nParamsCodigos = Integer.parseInt(getParameter("QUANT_CODS"));
		codigos = getParametros(nParamsCodigos, "PARAM_CODIGO");
		opcoes = getParametros(nParamsCodigos, "PARAM_OPCAO");
		CSIBrowserConsulta.setCaminhoBase(urlImagens);
		CSIBrowserConsulta.defineToolTipBotaoBusca(toolTip);
		CSIFrameStatusBar.setCaminhoBase(urlImagens);
		CSIFrameStatusBar.setNomeLoja(loja);
		CSIDebug
				.println(
						"AppletBrowserConsultaMercadologicos::inicializaBeans->nomeLoja = "
								+ loja, 3);
		CSIFrameStatusBar.setNomeUsuario(usuario);
		CSIDebug
				.println(
						"AppletBrowserConsultaProdutos::inicializaBeans->nomeUsuario = "
								+ usuario, 3);

	}

	/**
	 * Everything runs inside one try, so an exception at any step skips the remaining steps,
	 * including navigation, and goes to handleException.
	 */
	public void init() {
		CSIDebug.println(
				"AppletBrowserConsultaMercadologico -> init -> inicio",
				3);
		try {
			setName("AppletBrowserConsultaMercadologico");
			// The applet area itself is zero-sized; the browser is shown in the frame given to
			// play.
			setSize(0, 0);			
			setContentPane(getJAppletContentPane());
			inicializaConfiguracoes();
			String nomeServlet = this.getParameter("nomeServlet");
			String frameAlvo = this.getParameter("frameAlvo");
			String labelCancelar = this.getParameter("lbBtnCancela");
			String labelSelecionar = this.getParameter("lbBtnSeleciona");
			String campoAlvo = this.getParameter("campoAlvo");
			String campoAlvoDesc = this.getParameter("campoAlvoDesc");
			String portaServlet = this.getParameter("portaServlet");
			String lbTitulo = getParameter(LB_TITULOAPPLET);
			CSIDebug
					.println(
							"AppletBrowserConsultaMercadologico::init->lbTitulo=" + lbTitulo,
							3);
			CSIDebug.println("Este Applet = " + this.hashCode(),
					3);
			CSIDebug
					.println(
							"AppletBrowserConsultaMercadologico::init->Criando DataSourceComPaginacao",
							3);
			ImpDataSourceComPaginacaoGuiServletProxy cli = new ImpDataSourceComPaginacaoGuiServletProxy(
					url);
			CSIDebug
					.println(
							"AppletBrowserConsultaMercadologico::init->DataSourceComPaginacao CRIADO",
							3);
			CSIDebug
					.println(
							"AppletBrowserConsultaMercadologico::init->Criando CSIBrowserConsulta",
							3);
			browser = new CSIBrowserConsulta(cli, opcoes, codigos,
					criarParametrosCliente());
			browser.settitulo(lbTitulo);
			CSIDebug
					.println(
							"AppletBrowserConsultaMercadologico::init->CSIBrowserConsulta criado",
							3);
			long l = System.currentTimeMillis();
			CSIDebug.println(
					"AppletBrowserConsultaMercadologico::init->antes do play",
					3);
			// The line play returns is read at once as the user's choice, and the elapsed time of
			// the call is logged.
			InterfaceLine line = browser.play(this.getFrame());
			CSIDebug
					.println(
							"AppletBrowserConsultaMercadologico::init->tempo do play = "
									+ (System.currentTimeMillis() - l),
							3);
			// A null line or one with no columns leads only to a log message, and the page stays
			// where it is.
			if (line != null) {
				if (line.getQtdeColunas() > 0) {
					// Column 0 is read as the code and column 1 as the description, both cast to
					// DadoString.
					String codigo = ((DadoString) line.getDado(0)).getValor();
					String descricao = ((DadoString) line.getDado(1)).getValor();
					// For nomeServlet "Ret", campoAlvo "cod", campoAlvoDesc "desc", code "12" and
					// description "Frios" this gives
					// "Ret?CAMPO_ALVO=cod&CAMPO_ALVO_DESC=desc&VALOR_CODIGO=12&VALOR_DESCRICAO=Frios".
					nomeServlet += ("?CAMPO_ALVO=" + campoAlvo
							+ "&CAMPO_ALVO_DESC=" + campoAlvoDesc
							+ "&VALOR_CODIGO=" + codigo+"&VALOR_DESCRICAO="+ descricao);
					CSIDebug
							.println(
									"AppletBrowserConsultaMercadologico::init->Valor ="
											+ codigo, 3);
					CSIDebug
							.println(
									"AppletBrowserConsultaMercadologico::init->Descricao ="
											+ descricao, 3);
					CSIDebug.println(
							"AppletBrowserConsultaMercadologico::init->URL ="
									+ url, 3);
					CSIDebug
							.println(
									"AppletBrowserConsultaMercadologico::init->nomeServet ="
											+ nomeServlet, 3);
					// The servlet path is resolved against url, and showDocument loads it in the
					// frame or window named by frameAlvo.
					this.getAppletContext().showDocument(new URL(url, nomeServlet), frameAlvo);
				} else {
					CSIDebug
							.println(
									"AppletBrowserConsultaMercadologico::init->Nenhum item selecionado",
									3);
				}
			} else {
				CSIDebug
						.println(
								"AppletBrowserConsultaMercadologico::init->Line = null",
								3);
			}
		} catch (java.lang.Throwable ivjExc) {
			// A bad number, a bad URL or a failed cast all end here, after which init still logs
			// its end.
			handleException(ivjExc);
		}
		CSIDebug
				.println("AppletBrowserConsultaMercadologico::init->fim",
						3);
	}
	
	public void paint(Graphics g) {
		super.paint(g);
	}
}
