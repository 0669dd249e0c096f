/*
 * Applet that starts the Local Fiscal maintenance screen. It reads session, image, mask and
 * message parameters into a ParametrosCliente and pushes image paths and tooltips into static
 * settings of the GUI beans. It then reads four access flags and hands five servlet proxies, all
 * on the same URL, to a TelaLocalFiscal before calling play. init fixes the order: url first,
 * because criarParametrosCliente and every proxy use it, then the parameters, then the beans.
 * Failures inside the try are printed and swallowed.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaLocalFiscal.TelaLocalFiscal;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLocalFiscalGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * Applet que chama a tela de manutencao do Local Fiscal.
 * 
 */
public class AppletLocalFiscal extends JApplet {

    private JPanel ivjJAppletContentPane = null;
    private URL url;
    private TelaLocalFiscal tela;
    
    public String TOOLTIP_INCLUI_RELNN    ;
    public String TOOLTIP_EXCLUI_RELNN;
    public String TOOLTIP_BROWSER_INTEGRATOR;
    
	/**
	 * Constroi o objeto ParametrosCliente
	 *
	 */
	private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido {
		// Obtendo codigo da sessao
		String idSessao = this.getParameter("idSessao");
		// obtendo configuracoes sobre imagens
		String urlImagens = this.getParameter("urlImagem");
		String icone = this.getParameter("icone");
		// obtendo configuracoes de mascaras
		String data = this.getParameter("formatoData");
		String decimal = this.getParameter("separadorDecimal");
		String grupo = this.getParameter("separadorGrupo");
		String moeda = this.getParameter("simboloMoeda");

		// The constants proxy uses this.url, so this method may run only after init has parsed the
		// URL parameter.
		ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(this.url);
		ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens, icone, impDesc, data, decimal, grupo, moeda);
		// trazendo mensagens dos parametros do applet
		int nParamsMsgs = Integer.parseInt(this.getParameter("QUANT_MSGS"));
		// The codes come from PARAM_COD0 up to PARAM_COD(n-1) and the messages from PARAM_MSG0
		// onward, paired by index, with n parsed from QUANT_MSGS. For example, n=1 reads only
		// PARAM_COD0 and PARAM_MSG0. A missing QUANT_MSGS makes parseInt throw.
		String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
		String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
		// coloca mensagens no cache
		paramCliente.adicionarConstantesCache(cods, msgs);

		return paramCliente;
	}
    
    public String getAppletInfo() {
        return "AppletLocalFiscal\n";
    }
    
    /**
     * The panel is created on first call only. If the JPanel constructor throws, the field stays
     * null and null reaches setContentPane.
     */
    private JPanel getJAppletContentPane() {
    	if (ivjJAppletContentPane == null) {
    		try {
    			ivjJAppletContentPane = new JPanel();
    			ivjJAppletContentPane.setName("JAppletContentPane");
    			ivjJAppletContentPane.setLayout(null);
    			ivjJAppletContentPane.setBackground(new Color(255,255,255));
    		} catch (Throwable ivjExc) {
    		handleException(ivjExc);
    		}
    	}
    	return ivjJAppletContentPane;
    }
    
    /**
     * Builds the names by appending the index, from 0 to quantidade-1, to nomeCampo. Absent
     * parameters become null entries. Zero yields an empty array, and a negative count throws
     * NegativeArraySizeException.
     */
    private String[] getParametros(int quantidade, String nomeCampo) {
			String[] valores = new String[quantidade];
			for (int i = 0; i < quantidade; i++)
				valores[i] = this.getParameter(nomeCampo + i);
			return valores;
		}
    	/**
    	 * Only prints to standard output and does not rethrow, so init proceeds to its final log
    	 * line.
    	 */
    	private void handleException(Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
    }
    

	/**
	 * This must run after criarParametrosCliente, since the image base path and the three tooltip
	 * texts come from param. Every call here is static, so the values are set on the CSIFrame,
	 * CSIFrameStatusBar, CSIRelacionamentoNN and CSIBrowserIntegrator classes rather than on
	 * instances.
	 */
	private void inicializaBeans(ParametrosCliente param) {
		CSIFrame.setUrlImagem(param.getUrlImagens());
		CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
		CSIFrameStatusBar.setNomeLoja(this.getParameter("nomeLoja"));
		System.out.println("AppletLocalFiscal -> inicializaBeans -> nomeLoja = " + this.getParameter("nomeLoja"));
		CSIFrameStatusBar.setNomeUsuario(this.getParameter("nomeUsuario"));
		System.out.println("AppletLocalFiscal -> inicializaBeans -> nomeUsuario = " + this.getParameter("nomeUsuario"));
		
		CSIDebug.println("\tpegando TOOLTIP_INCLUI_RELNN", 2);
		// Each tooltip text is fetched by message key together with the session id.
		// MSG_INCLUI_TABELA goes to the relation bean's include button, MSG_EXCLUI_TABELA to its
		// exclude button, and TOOLTIP_BROWSER_INTEGRATOR to the integrator button.
		String toolTipInlcui = param.getMsg("MSG_INCLUI_TABELA", param.getIdSessao());
		CSIRelacionamentoNN.defineToolTipBotaoInclui(toolTipInlcui);
		CSIDebug.println("\tpegando TOOLTIP_EXCLUI_RELNN", 2);
		String toolTipExlcui = param.getMsg("MSG_EXCLUI_TABELA", param.getIdSessao());
		CSIRelacionamentoNN.defineToolTipBotaoExclui(toolTipExlcui);
		CSIRelacionamentoNN.setCaminhoBase(param.getUrlImagens());
		CSIDebug.println("\tpegando TOOLTIP_BROWSER_INTEGRATOR", 2);
		String toolTipBusca = param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao());
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator(toolTipBusca);
		CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());

	}
    
    public void init() {
        // These three calls sit outside the try, so anything they throw leaves init without
        // passing through handleException.
        this.setName("AppletLocalFiscal");
        this.setSize(0, 0);
        this.setContentPane(getJAppletContentPane());
        try{
        	// constroi a url passada por parametro
            this.url = new URL(this.getParameter("URL"));
            CSIDebug.println("AppletLocalFiscal -> init -> URL = " +this.getParameter("URL"), 3);
            
			// obtendo os parametros vindos
			ParametrosCliente param = this.criarParametrosCliente();
			
			this.inicializaBeans(param);

			// pegando os direitos de acesso a tela
			boolean acessoInc = Boolean.valueOf(this.getParameter("ACESSO_INC")).booleanValue();
			boolean acessoAlt = Boolean.valueOf(this.getParameter("ACESSO_ALT")).booleanValue();
			boolean acessoExc = Boolean.valueOf(this.getParameter("ACESSO_EXC")).booleanValue();
			boolean acessoBus = Boolean.valueOf(this.getParameter("ACESSO_BUS")).booleanValue();
			
			// constroi o proxy de negocios
			ImpCadastroLocalFiscalGuiServletProxy impCadFigura = new ImpCadastroLocalFiscalGuiServletProxy(this.url);
            ImpEntradaLoteGuiServletProxy impEnt= new ImpEntradaLoteGuiServletProxy(this.url);
            ImpDescricoesGuiServletProxy impDesc= new ImpDescricoesGuiServletProxy(this.url);
            ImpDataSourceGuiServletProxy impDS= new ImpDataSourceGuiServletProxy(this.url);
            ImpDataSourceComPaginacaoGuiServletProxy impDSPaginacao= new ImpDataSourceComPaginacaoGuiServletProxy(this.url);
            
            // cria a objeto de ligacao com a gui e proxy de negocios
			this.tela = new TelaLocalFiscal(param, impEnt, impCadFigura, impDesc, impDS, impDSPaginacao, acessoInc, acessoAlt, acessoExc, acessoBus);
			// play is reached only when every earlier step succeeded, so on any failure tela stays
			// null.
			this.tela.play();
            
            
        } catch (Throwable exc){
            this.handleException(exc);
        }
        // This runs whether or not the try failed, because handleException does not rethrow.
        // Unlike the URL debug line above, it passes no debug level.
        CSIDebug.println("AppletLocalFiscal -> init -> fim");
    }
    

	/**
	 * Only delegates to the inherited painting.
	 */
	public void paint(Graphics g) {
		super.paint(g);
	}
}
