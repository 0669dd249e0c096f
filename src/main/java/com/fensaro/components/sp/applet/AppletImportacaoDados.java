/*
 * Applet that reads its HTML parameters, builds a ParametrosCliente and an import/export business
 * proxy against one servlet URL, and starts a TelaImportacao with them. init drives the whole
 * path. It installs an empty white content pane and parses the URL parameter into the url field.
 * It then calls criarParametrosCliente, which needs that field, and then inicializaBeans, which
 * needs the parameters it returns. Any Throwable along the way is only printed by handleException,
 * so the applet stays loaded with whatever was built up to that point.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaImportacao.TelaImportacao;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroImportExportGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;
import java.util.Locale;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletImportacaoDados extends JApplet {

	private JPanel ivjJAppletContentPane = null;
	private TelaImportacao tela;
	private URL url = null;

	private static final String URL_IMAGEM = "urlImagem";

	/**
	 * Constroi o objeto ParametrosCliente
	 *
	 */
	private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido {
		// Obtendo codigo da sessao
		String idSessao = this.getParameter("idSessao");
		// obtendo configuracoes sobre imagens
		String urlImagens = this.getParameter(URL_IMAGEM);
		String icone = this.getParameter("icone");
		// obtendo configuracoes de mascaras
		String data = this.getParameter("formatoData");
		String decimal = this.getParameter("separadorDecimal");
		String grupo = this.getParameter("separadorGrupo");
		String moeda = this.getParameter("simboloMoeda");

		// The constants proxy is bound to the servlet URL read in init, so this method may run
		// only after init has assigned url.
		ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(this.url);
		ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens, icone, impDesc, data, decimal, grupo, moeda);
		// trazendo mensagens dos parametros do applet
		int nParamsMsgs = Integer.parseInt(this.getParameter("QUANT_MSGS"));
		// The codes are read from parameters PARAM_COD0 up to PARAM_COD(n-1) and the messages from
		// PARAM_MSG0 onward, paired by index, where n comes from QUANT_MSGS. With QUANT_MSGS=2 the
		// codes come from PARAM_COD0 and PARAM_COD1. A missing or non-numeric QUANT_MSGS makes
		// parseInt throw, which ends init before any screen exists.
		String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
		String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
		// coloca mensagens no cache
		paramCliente.adicionarConstantesCache(cods, msgs);

		return paramCliente;
	}

	public String getAppletInfo() {
		return "AppletImportacaoDados\n";
	}

	/**
	 * Return the JAppletContentPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJAppletContentPane() {
		// The panel is created lazily on first call. If the JPanel constructor itself throws, the
		// error is printed, the field stays null and null is returned to setContentPane.
		if (ivjJAppletContentPane == null) {
			try {
				ivjJAppletContentPane = new JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				// With a null layout, any child added later would need explicit bounds to show up.
				ivjJAppletContentPane.setLayout(null);
				ivjJAppletContentPane.setBackground(new Color(255, 255, 255));
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		}
		return ivjJAppletContentPane;
	}

	/**
	 * Reads quantidade parameters named nomeCampo followed by an index from 0 to quantidade-1, and
	 * absent ones become null entries. A count of zero gives an empty array, and a negative count
	 * throws NegativeArraySizeException.
	 */
	private String[] getParametros(int quantidade, String nomeCampo) {
		String[] valores = new String[quantidade];
		for (int i = 0; i < quantidade; i++) {
			valores[i] = this.getParameter(nomeCampo + i);
		}
		return valores;
	}

	/**
	 * Only prints the stack trace to standard output. Nothing is rethrown, so the caller carries
	 * on after the failure.
	 */
	private void handleException(Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	private void inicializaBeans(ParametrosCliente param) {
		// These are static calls on CSIFrameStatusBar, so the values apply at class level and not
		// to one frame instance.
		CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
		CSIFrameStatusBar.setNomeLoja(this.getParameter("nomeLoja"));
		System.out.println("AppletExportacaoDados -> inicializaBeans -> nomeLoja = " + this.getParameter("nomeLoja"));
		CSIFrameStatusBar.setNomeUsuario(this.getParameter("nomeUsuario"));
		System.out.println("AppletExportacaoDados -> inicializaBeans -> nomeUsuario = " + this.getParameter("nomeUsuario"));
	}

	public void init() {
		System.out.println("AppletTelaImportacao -> init -> inicio");
		try {
			this.setName("AppletTelaImportacao");
			this.setSize(0, 0);
			this.setContentPane(getJAppletContentPane());
			// constroi a url passada por parametro
			this.url = new URL(this.getParameter("URL"));
			System.out.println("AppletImportacaoDados -> init -> URL = " + this.getParameter("URL"));
			// obtendo os parametros vindos
			ParametrosCliente param = this.criarParametrosCliente();
			System.out.println("AppletImportacao -> init -> Criacao do paramClient....Ok");
			this.inicializaBeans(param);
			// constroi o proxy de negocios
			ImpCadastroImportExportGuiServletProxy impCadExportacao = new ImpCadastroImportExportGuiServletProxy(this.url, this.getAppletContext());
			System.out.println("AppletImportacao -> init -> Instanciacao do proxy....Ok");
			// recuperando os parametros de data e locale
			String padraoData = this.getParameter("PADRAO_DATA");
			// LANGUAGE, COUNTRY and VARIANT feed the Locale constructor below, which throws
			// NullPointerException if any of them is absent.
			String country = this.getParameter("COUNTRY");
			String language = this.getParameter("LANGUAGE");
			String variant = this.getParameter("VARIANT");
			String dataMovimento = this.getParameter("DATA_MOVIMENTO");
	
			// criando o objeto locale
			Locale locale = new Locale(language, country, variant);
	
			// cria a objeto de ligacao com a gui e proxy de negocios
			this.tela = new TelaImportacao(param, impCadExportacao, locale, padraoData, dataMovimento);
			System.out.println("AppletImportacao -> init -> Criacao da Tela de importacao.....Ok");
			// play comes last, once every object the screen takes in its constructor exists. If
			// anything earlier failed, tela stays null and play is never reached.
			this.tela.play();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		System.out.println("AppletTelaImportacao -> init -> fim");
	}

	/**
	 * Only delegates to the inherited painting and draws nothing of its own.
	 */
	public void paint(Graphics g) {
		super.paint(g);
	}
}
