/*
 * Starts a fiscal-category screen inside a Swing applet. init() first gives the applet a blank
 * white content pane, then parses the servlet address from the "URL" page parameter and builds
 * every servlet proxy against that one address. criarParametrosCliente gathers the session, image
 * path, date and number formats, and a cache of coded messages into a ParametrosCliente.
 * inicializaBeans then uses that object to set image paths and tooltips through static setters on
 * shared GUI classes, and only after that is TelaCategoriaFiscal constructed and played. Any
 * failure in this chain is caught and printed to standard output instead of propagating out of
 * init.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaCategoriasFiscais.TelaCategoriaFiscal;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroCategoriaFiscalGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.InternacionalizacaoNumero;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;


public class AppletCategoriaFiscal extends JApplet
{

	/**
	 * Built once by getJAppletContentPane; with a null layout, any child added to it needs
	 * explicit bounds to be placed.
	 */
	private JPanel	ivjJAppletContentPane	= null;
	private TelaCategoriaFiscal	tela;

	/**
	 * Set in init before criarParametrosCliente runs, because the constants proxy created there is
	 * given this address.
	 */
	private URL url;

	
	public String TOOLTIP_INCLUI_RELNN;
	public String TOOLTIP_EXCLUI_RELNN;
	public String TOOLTIP_BROWSER_INTEGRATOR;

	/**
	 * QUANT_MSGS says how many coded messages the page carries, read as parallel arrays; for
	 * example QUANT_MSGS=2 reads PARAM_COD0 and PARAM_COD1 as codes and PARAM_MSG0 and PARAM_MSG1
	 * as the matching messages.
	 */
	private ParametrosCliente criarParametrosCliente()
		throws ExcecaoDadoInvalido
	{
		String idSessao = getParameter("idSessao");
		String urlImagens = getParameter("urlImagem");
		String icone = getParameter("icone");
		String data = getParameter("formatoData");
		String decimal = getParameter("separadorDecimal");
		String grupo = getParameter("separadorGrupo");
		String moeda = getParameter("simboloMoeda");

		ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);

		ParametrosCliente paramCliente =
			new ParametrosCliente(idSessao, urlImagens, icone, impDesc, data, decimal, grupo, moeda);

		// A missing or non-numeric QUANT_MSGS makes Integer.parseInt throw NumberFormatException,
		// which init's catch reports, so the screen is never built.
		int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));

		String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
		String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");

		paramCliente.adicionarConstantesCache(cods, msgs);
		return paramCliente;
	}

	
	public String getAppletInfo()
	{
		return "AppletCategoriaFiscal\n";
	}

	
	/**
	 * Creates the pane on the first call and returns the cached instance afterwards.
	 */
	private javax.swing.JPanel getJAppletContentPane()
	{
		if (ivjJAppletContentPane == null)
		{
			try
			{
				ivjJAppletContentPane = new javax.swing.JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				ivjJAppletContentPane.setLayout(null);
				ivjJAppletContentPane.setBackground(Color.white);

			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJAppletContentPane;
	}

	/**
	 * Reads parameters named nomeCampo followed by an index from 0 to quantidade-1; a parameter
	 * absent from the page leaves a null entry, and a count of zero gives an empty array.
	 */
	private String[] getParametros(int quantidade, String nomeCampo)
	{
		String[] valores = new String[quantidade];
		for (int i = 0; i < quantidade; i++)
		{
			valores[i] = getParameter(new StringBuffer(String.valueOf(nomeCampo)).append(i).toString());
		}
		return valores;
	}

	
	/**
	 * Prints a banner and the stack trace to standard output, and the caller then carries on.
	 */
	private void handleException(java.lang.Throwable exception)
	{
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * Passes the image base path, the store and user names from the page, and tooltips looked up
	 * by message code and session id through param.getMsg to static setters of shared GUI classes;
	 * it depends on the message cache already filled by criarParametrosCliente.
	 */
	private void inicializaBeans(ParametrosCliente param)
	{
		CSIDebug.println("#### AppletCategoriaFiscal.inicializaBeans(ParametrosCliente) ##INICIO##",1);
		
		CSIFrame.setUrlImagem(param.getUrlImagens());
		CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
		CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
		CSIDebug.println(new StringBuffer("\tnomeLoja = ").append(getParameter("nomeLoja")).toString());
		CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
		CSIDebug.println(new StringBuffer("\tnomeUsuario = ").append(getParameter("nomeUsuario")).toString());

		CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
		String novoToolTip = param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao());
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator(novoToolTip);

		CSIDebug.println("\t1",2);
		
		// Starts from a comma-decimal, dot-grouping percent format, then replaces the separators
		// with the client's; only the first character of each separator string is used for input
		// and grouping.
		InternacionalizacaoNumero interPercent = new InternacionalizacaoNumero(",", ',', '.', 3, 11, 3, "(", "%)", "", "%");
		interPercent.setDecimalDisplay(param.getSeparadorDecimal());
		interPercent.setDecimalInput(param.getSeparadorDecimal().charAt(0));
		interPercent.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
		CSIPercent.setInternacionalizacaoDefault(interPercent);

		CSIDebug.println("\t2",2);
		
		String toolTipInlcui = param.getMsg("MSG_INCLUI_TABELA", param.getIdSessao());
		CSIRelacionamentoNN.defineToolTipBotaoInclui(toolTipInlcui);
		String toolTipExlcui = param.getMsg("MSG_EXCLUI_TABELA", param.getIdSessao());
		CSIRelacionamentoNN.defineToolTipBotaoExclui(toolTipExlcui);
		CSIRelacionamentoNN.setCaminhoBase(param.getUrlImagens());
		
		CSIDebug.println("#### AppletCategoriaFiscal.inicializaBeans(ParametrosCliente) ##FIM##",1);
	}

	
	/**
	 * The order matters: url is set first, then the client parameters and static GUI setup are
	 * built, then the screen is created and played.
	 */
	public void init()
	{
		CSIDebug.println("#### AppletCategoriaFiscal.init() ##INICIO##",1);
		
		setName("AppletCategoriaFiscal");
		setSize(0, 0);
		setContentPane(getJAppletContentPane());

		try
		{
			url = new URL(getParameter("URL"));
			CSIDebug.println(new StringBuffer("\tURL = ").append(getParameter("URL")).toString(),3);
			
			ParametrosCliente param = criarParametrosCliente();
			inicializaBeans(param);

			// Boolean.valueOf gives true only for the text "true" in any case, so a missing or
			// misspelled permission parameter gives false.
			boolean acessoInc = Boolean.valueOf(getParameter("ACESSO_INC")).booleanValue();
			boolean acessoAlt = Boolean.valueOf(getParameter("ACESSO_ALT")).booleanValue();
			boolean acessoExc = Boolean.valueOf(getParameter("ACESSO_EXC")).booleanValue();
			boolean acessoBus = Boolean.valueOf(getParameter("ACESSO_BUS")).booleanValue();

			// Every proxy takes the same servlet URL; they are handed to the screen together with
			// the four permission flags.
			ImpCadastroCategoriaFiscalGuiServletProxy impCadCategoria =
				new ImpCadastroCategoriaFiscalGuiServletProxy(url);
			ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);

			ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
			ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
			ImpDataSourceComPaginacaoGuiServletProxy impDSPaginacao = new ImpDataSourceComPaginacaoGuiServletProxy(url);

			CSIDebug.println("\tcriando a tela",2);
			tela =
				new TelaCategoriaFiscal(
					param,
					impEnt,
					impCadCategoria,
					impDesc,
					impDS,
					impDSPaginacao,
					acessoInc,
					acessoAlt,
					acessoExc,
					acessoBus);
			CSIDebug.println("\tvai dar o play",2);
			// play sits inside the try, so a failure while showing the screen is reported the same
			// way as a setup failure.
			tela.play();
			CSIDebug.println("\tok",2);
		}
		catch (Throwable exc)
		{
			handleException(exc);
		}

		CSIDebug.println("#### AppletCategoriaFiscal.init() ##FIM##",1);
	}

	
	public void paint(Graphics g)
	{
		super.paint(g);
	}
}
