/*
 * Starts a generic receipt-form screen inside a browser applet. init reads the page parameters and
 * builds the client settings. It pushes those settings into class-level settings of the GUI beans,
 * then hands four servlet proxies and four access flags to the screen and starts it. Every proxy
 * points at the one servlet URL kept in the url field, and criarParametrosCliente builds its
 * constants proxy from that field, so init sets it first. Numbered page parameters such as
 * PARAM_COD0 and PARAM_COD1 are gathered by getParametros using a count parameter. Any failure in
 * init only gets printed, and the screen is then never shown.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaFormasRecebimentos.TelaGenerica;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFormasRecebimentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.InternacionalizacaoNumero;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletFormaRecebimentoGenerico extends JApplet {
	/**
	 * Created lazily by getJAppletContentPane and reused on later calls.
	 */
	private JPanel ivjJAppletContentPane = null;
	private TelaGenerica tela;

	/**
	 * Servlet base URL read from the URL page parameter in init; null until then.
	 */
	private URL url;

	/**
	 * Builds the client settings from page parameters and caches three groups of code/text pairs
	 * on them: messages, component constants and data constants. Each group's size comes from a
	 * QUANT_* parameter. A missing or non-numeric count makes Integer.parseInt throw
	 * NumberFormatException, which reaches the catch in init.
	 */
	private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido {
		String idSessao 		= getParameter("idSessao");
		String urlImagens 		= getParameter("urlImagem");
		String icone 			= getParameter("icone");
		String data 			= getParameter("formatoData");
		String decimal 			= getParameter("separadorDecimal");
		String grupo 			= getParameter("separadorGrupo");
		String moeda 			= getParameter("simboloMoeda");

		ImpConstantesGuiServletProxy impDesc =
			new ImpConstantesGuiServletProxy(url);

		ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens,
				icone, impDesc, data, decimal, grupo, moeda);

		// With QUANT_MSGS = 2 this reads PARAM_COD0, PARAM_COD1 and PARAM_MSG0, PARAM_MSG1,
		// pairing them by index.
		int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));

		String cods[] = getParametros(nParamsMsgs, "PARAM_COD");
		String msgs[] = getParametros(nParamsMsgs, "PARAM_MSG");

		paramCliente.adicionarConstantesCache(cods,msgs);

		int nParamsComp = Integer.parseInt(getParameter("QUANT_COMPONENTES"));

		String codsComp[] = getParametros(nParamsComp, "PARAM_COD_COMPONENTE");
		String descsComp[] = getParametros(nParamsComp, "PARAM_DESC_COMPONENTE");

		// tipo de constante 10: componentes
		paramCliente.adicionarConstantesCacheTiposConstante(10, codsComp, descsComp);

		int nParamsDado = Integer.parseInt(getParameter("QUANT_DADOS"));

		String codsDado[] = getParametros(nParamsDado, "PARAM_COD_DADO");
		String descsDado[] = getParametros(nParamsDado, "PARAM_DESC_DADO");

		// tipo de constante 8: dados
		paramCliente.adicionarConstantesCacheTiposConstante(8, codsDado, descsDado);

		return paramCliente;
	}

	public String getAppletInfo() {
		return "AppletTelaCheque\n";
	}

	private JPanel getJAppletContentPane() {
		if (ivjJAppletContentPane == null) {
			try {
				ivjJAppletContentPane = new JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				// Null layout: children must be placed by absolute bounds.
				ivjJAppletContentPane.setLayout(null);
				ivjJAppletContentPane.setBackground(new Color(255,255,255));

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJAppletContentPane;
	}	
	
	/**
	 * Collects the parameters named nomeCampo followed by 0 to quantidade-1. For example, (3,
	 * "PARAM_COD_DADO") reads PARAM_COD_DADO0 to PARAM_COD_DADO2, and absent entries stay null. A
	 * count of zero gives an empty array; a negative one throws NegativeArraySizeException.
	 */
	private String [] getParametros(int quantidade, String nomeCampo) {
	  String valores [] = new String [quantidade];
	
	  for (int i = 0; i < quantidade; i ++)
	  	valores[i] = getParameter(nomeCampo + i);
	
	  return valores;
  }

	/**
	 * Only logs to standard output; callers carry on after it returns.
	 */
	private void handleException(java.lang.Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * Sets class-level defaults on the frame, status bar, browser, money and N-N relation beans,
	 * so it runs before the screen is built. It takes tooltip texts through getMsg after
	 * criarParametrosCliente has already cached the messages.
	 */
	private void inicializaBeans (ParametrosCliente param) {
		CSIFrame.setUrlImagem(param.getUrlImagens());
		CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
		CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
		CSIDebug.println ("AppletFormaRecebimentoGenerico -> inicializaBeans -> nomeLoja = " + getParameter("nomeLoja"));
		
		CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
		CSIDebug.println ("AppletFormaRecebimentoGenerico -> inicializaBeans -> nomeUsuario = " + getParameter("nomeUsuario"));
		 
		CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator("");
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator(
				param.getMsg("TOOLTIP_BROWSER_INTEGRATOR",
						param.getIdSessao()));
		CSIBrowserConsulta.setCaminhoBase(param.getUrlImagens());
		CSIBrowserConsulta.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA",
				param.getIdSessao()));

		// Money format example: with separator "," and symbol "$", the decimal is shown and typed
		// as ",", positives get the prefix "$" and negatives "$-", with no suffixes.
		InternacionalizacaoNumero interMoney = new InternacionalizacaoNumero();
		interMoney.setDecimalDisplay(param.getSeparadorDecimal());
		// charAt(0) throws on an empty separator, and a null one throws NullPointerException;
		// either aborts init before the screen exists.
		interMoney.setDecimalInput(param.getSeparadorDecimal().charAt(0));
		interMoney.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
		interMoney.setNegativePrefix(param.getSimboloMoeda() + "-");
		interMoney.setPositivePrefix(param.getSimboloMoeda());
		interMoney.setNegativeSufix("");
		interMoney.setPositiveSufix("");						 
		CSIMoney.setInternacionalizacaoDefault(interMoney);
		
		CSIRelacionamentoNN.setCaminhoBase(param.getUrlImagens());
		// The same include/exclude tooltips go to both relation beans below.
		String toolTipInlcui = param.getMsg("MSG_INCLUI_TABELA", param.getIdSessao());
		CSIRelacionamentoNN.defineToolTipBotaoInclui(toolTipInlcui);
		String toolTipExlcui = param.getMsg("MSG_EXCLUI_TABELA", param.getIdSessao());
		CSIRelacionamentoNN.defineToolTipBotaoExclui(toolTipExlcui);		

		CSIGenericRelacionamentoNN.setCaminhoBase(param.getUrlImagens());
		CSIGenericRelacionamentoNN.defineToolTipBotaoInclui(toolTipInlcui);
		CSIGenericRelacionamentoNN.defineToolTipBotaoExclui(toolTipExlcui);

	}

	/**
	 * The order matters: url first, then the settings, then the bean defaults, then the screen.
	 */
	public void init() {

		setName("AppletTelaGenerica");
		setSize(0, 0);
		setContentPane(getJAppletContentPane());
		try {


			url = new URL (getParameter ("URL"));
			CSIDebug.println ("AppletFormaRecebimentoGenerico -> init -> URL = " + getParameter ("URL"), 3);

			ParametrosCliente param = criarParametrosCliente();

			inicializaBeans(param);

			// Only "true" in any letter case gives true; a missing parameter (null) gives false,
			// so an absent flag denies that access.
			boolean acessoInc = new Boolean (this.getParameter ("ACESSO_INC")).booleanValue();
			boolean acessoAlt = new Boolean (this.getParameter ("ACESSO_ALT")).booleanValue();
			boolean acessoExc = new Boolean (this.getParameter ("ACESSO_EXC")).booleanValue();
			boolean acessoBus = new Boolean (this.getParameter ("ACESSO_BUS")).booleanValue();

			ImpCadastroFormasRecebimentoGuiServletProxy impCadFormaCheque = new ImpCadastroFormasRecebimentoGuiServletProxy(url);
			ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
            ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
            ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
			
			tela = new TelaGenerica (param, impEnt, impCadFormaCheque, impDesc, impDS, acessoInc, acessoAlt, acessoExc, acessoBus);
			tela.play();
			
		} catch (Throwable exc) {
			handleException (exc);
		}

		// Runs whether or not the steps above failed.
		CSIDebug.println ("AppletFormaRecebimentoGenerico -> init -> fim");

	}

	/**
	 * Only delegates to the superclass.
	 */
	public void paint(Graphics g) {
		super.paint(g);
	}
}
