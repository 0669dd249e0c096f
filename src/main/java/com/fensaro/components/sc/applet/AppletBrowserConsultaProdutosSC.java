/*
 * Runs as an applet that reads its settings from applet parameters, opens a product lookup browser
 * in a separate frame and, once the user picks a row, sends the chosen code and description to a
 * servlet by loading a URL into a browser frame. init drives the whole flow. It first calls
 * inicializaConfiguracoes to fill the url, codigos and opcoes fields. Then criarParametrosCliente
 * uses url to build the client parameters, and both results feed the CSIBrowserConsulta
 * constructor. The applet and its pop-up frame share one lazily built content panel, and any
 * failure in init is caught and printed to standard output by handleException.
 */
package com.fensaro.components.sc.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.comm.ImpInterfacesGuiServletSC.ImpDataSourceComPaginacaoGuiServletProxySC;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletSCProxy;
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

public class AppletBrowserConsultaProdutosSC extends JApplet
 {

	private JPanel ivjJAppletContentPane = null;
	private CSIBrowserConsulta browser;
	private final static String LB_DESCRICAO = "lb_descricao";
    private final static String LB_TITULOAPPLET = "lb_tituloApplet";

    /**
     * Base server address read from the "URL" parameter by inicializaConfiguracoes; it stays null
     * until that call runs, so criarParametrosCliente and the proxy in init depend on that call
     * coming first.
     */
    private URL url; 
    /**
     * Filled together with opcoes from PARAM_CODIGO and PARAM_OPCAO, both sized by QUANT_CODS, so
     * index i of one pairs with index i of the other when handed to the browser.
     */
    private String[] codigos; 
    private String[] opcoes;
    
    /*==========================================================
     * criarParametrosCliente    
     *==========================================================*/
    private ParametrosCliente criarParametrosCliente ()throws ExcecaoDadoInvalido {

        // A parameter missing from the page comes back as null and is passed on to
        // ParametrosCliente unchanged.
        String idSessao = getParameter("idSessao");
        String urlImagens = getParameter("urlImagem");
        String icone = getParameter("icone");
        String data = getParameter("formatoData");
        String decimal = getParameter("separadorDecimal");
        String grupo = getParameter("separadorGrupo");
        String moeda = getParameter("simboloMoeda");
        String lojaServ = getParameter("lojaServ");
        

        System.out.println("AppletBrowserConsultaProdutosSC::criaParametrosCliente()::url: " + url +" lojaServ: "+lojaServ);
        // The constants proxy is built against url, so url must already hold the server address.
        ImpConstantesGuiServletSCProxy impDesc = new ImpConstantesGuiServletSCProxy(url, lojaServ);

        ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens,
            icone, impDesc, data, decimal, grupo, moeda);

        // QUANT_MSGS gives the number of code/message pairs; a missing or non-numeric value makes
        // parseInt throw NumberFormatException, which ends up in init's catch. For example,
        // QUANT_MSGS=2 reads PARAM_COD0, PARAM_COD1, PARAM_MSG0 and PARAM_MSG1.
        int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
        String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
        String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");

        // cods and msgs have the same length and are paired by index.
        paramCliente.adicionarConstantesCache(cods, msgs);

        return paramCliente;
    }

	/* (non-Javadoc)
	 * @see java.applet.Applet#getAppletInfo()
	 */
	public String getAppletInfo() {
		
		return "AppletBrowserConsultaProdutosSC\n";
	}
	
	  public JFrame getFrame() {
	        JFrame frame = new JFrame("JFrame"); 
	        String urlImagens = getParameter("urlImagem");

	        // The JFrame built above is replaced here, so the returned object is a CSIFrame, which
	        // is why init can cast the result to CSIFrame.
	        frame = new CSIFrame("",urlImagens);
	        frame.setName("JFrame");
	        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	        frame.setBounds(18, 6, 611, 380);
	        frame.setResizable(true);

	        // Reuses the applet's own content panel, so the frame and the applet share the same
	        // JPanel instance.
	        frame.setContentPane(getJAppletContentPane());

	        return frame;
	    }

	  /**
	     * Return the JAppletContentPane property value.
	     * @return javax.swing.JPanel
	     */
	    private JPanel getJAppletContentPane() {
	        // The panel is created on the first call and returned unchanged afterwards; its null
	        // layout means any child added to it needs explicit bounds.
	        if (ivjJAppletContentPane == null) {
	            try {
	                ivjJAppletContentPane = new JPanel();
	                ivjJAppletContentPane.setName("JAppletContentPane");
	                ivjJAppletContentPane.setLayout(null);
	                ivjJAppletContentPane.setBackground(new Color(255,255,255));
	            } catch (java.lang.Throwable ivjExc) {
	                handleException(ivjExc);
	            }
	        }
	        return ivjJAppletContentPane;
	    }
	  /*===============================================================
	     * getParametros    
	     *===============================================================*/
	    private String[] getParametros (int quantidade, String nomeCampo) {
	        // A quantidade of 0 gives an empty array, while a negative value throws
	        // NegativeArraySizeException.
	        String [] valores = new String[quantidade];

	        for (int i=0; i<quantidade; i++) {
	            // The parameter name is the prefix followed by the index, so prefix "PARAM_CODIGO"
	            // with quantidade 2 reads PARAM_CODIGO0 and PARAM_CODIGO1; an absent parameter
	            // leaves null in that slot.
	            valores[i] = getParameter(nomeCampo + i);
	            CSIDebug.println("AppletBrowserConsultaProdutosSC::getParametros->"+nomeCampo + i+"="+valores[i], 3);
	        }

	        return valores;
	    }
    /**
     * Método handleException.
     * @param exception - exceção.
     */
    private void handleException(java.lang.Throwable exception) {

        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }
    /*============================================================
     * inicializaConfiguracoes
     *============================================================*/
    private void inicializaConfiguracoes () throws MalformedURLException
    {
        //AJUSTAR ATRIBUTO URL CONFORME IMPLEMENTAÇÃO DA CHAMADA DESSE APPLET
        url = new URL(getParameter("URL"));
        String urlImagens = getParameter("urlImagem");
        String toolTip = getParameter("toolTipBusca");
        String loja = getParameter("nomeLoja");
        String usuario = getParameter("nomeUsuario");
        

        // As with QUANT_MSGS, a missing or non-numeric QUANT_CODS throws NumberFormatException;
        // codigos and opcoes both take its length.
        int nParamsCodigos = Integer.parseInt(getParameter("QUANT_CODS"));
        codigos = getParametros(nParamsCodigos, "PARAM_CODIGO");
        opcoes = getParametros(nParamsCodigos, "PARAM_OPCAO");

        // These are static setters, so the image path, tooltip, store name and user name are set
        // at class level before init creates any browser or frame.
        CSIBrowserConsulta.setCaminhoBase(urlImagens);
        CSIBrowserConsulta.defineToolTipBotaoBusca(toolTip);
        
        CSIFrameStatusBar.setCaminhoBase(urlImagens);
        CSIFrameStatusBar.setNomeLoja(loja);
        CSIFrameStatusBar.setNomeUsuario(usuario);
    }

    
    /**
     * Inicializa o applet, abre o browser de consulta e envia o item selecionado ao servlet.
     */
    public void init() {
        try {
            setName("AppletBrowserConsultaProdutosSC");
            // At zero size the applet area shows nothing, and the interface appears only in the
            // frame returned by getFrame.
            setSize(0, 0);
            setContentPane(getJAppletContentPane());
            
            // Must come before the proxy and criarParametrosCliente below, which read url, and
            // before the browser constructor, which reads opcoes and codigos.
            inicializaConfiguracoes();

            String nomeServlet = getParameter("nomeServlet");
            String frameAlvo = getParameter("frameAlvo");
                        
            System.out.println("AppletBrowserConsultaProdutosSC::init->frameAlvo ="+frameAlvo);

            String lbBtnCancela = getParameter("lbBtnCancela");
            String lbBtnSeleciona = getParameter("lbBtnSeleciona");
            String campoAlvo = getParameter("campoAlvo");
            String campoAlvoDesc = getParameter("campoAlvoDesc");
            String portaServlet = getParameter("portaServlet");
            String lbTitulo = getParameter("lb_tituloApplet");
            String lojaServ = getParameter("lojaServ");
            
        	ImpDataSourceComPaginacaoGuiServletProxySC cli;
        	cli = new ImpDataSourceComPaginacaoGuiServletProxySC(url, lojaServ);
        	ParametrosCliente paramsCliente = criarParametrosCliente ();
        	
        	browser = new CSIBrowserConsulta(cli, opcoes, codigos, paramsCliente);
            
        	browser.settitulo(lbTitulo);
           
            long myTime = System.currentTimeMillis();
            CSIFrame frame = (CSIFrame) getFrame();
            CSIFrame.setUrlImagem(paramsCliente.getUrlImagens());
            
            // A null line or a line with no columns means nothing is sent; in both cases only a
            // log line is printed.
            InterfaceLine line = browser.play (frame);
            
            if (line != null){

            	if (line.getQtdeColunas()>0) {
	                // Column 0 is read as the code and column 1 as the description, both as
	                // DadoString; a different type there throws ClassCastException, which the
	                // outer catch prints.
	                String codigo = ((DadoString) line.getDado(0)).getValor();
	                String descricao = ((DadoString) line.getDado(1)).getValor();
	
	                // Values go in as they are, e.g. nomeServlet "srv", campoAlvo "cod",
	                // campoAlvoDesc "desc", codigo "10" and descricao "Pen" give
	                // "srv?CAMPO_ALVO=cod&CAMPO_ALVO_DESC=desc&VALOR_CODIGO=10&VALOR_DESCRICAO=Pen".
	                nomeServlet += "?" + "CAMPO_ALVO=" + campoAlvo
	                    + "&" + "CAMPO_ALVO_DESC=" + campoAlvoDesc
	                    + "&" + "VALOR_CODIGO=" + codigo
	                    + "&" + "VALOR_DESCRICAO=" + descricao;
	                
	                
	                
	                System.out.println("AppletBrowserConsultaProdutosSC::init->Valor =" + codigo);
	                System.out.println("AppletBrowserConsultaProdutosSC::init->Descricao =" + descricao  );
	                System.out.println("AppletBrowserConsultaProdutosSC::init->URL =" + url );
	                System.out.println("AppletBrowserConsultaProdutosSC::init->nomeServet =" + nomeServlet );
	                
	                // new URL(url, nomeServlet) resolves the servlet path against the base url,
	                // and the result is loaded into the browser frame named by frameAlvo.
	                getAppletContext().showDocument(new URL(url, nomeServlet), frameAlvo);
            	} else { 
					System.out.println("AppletBrowserConsultaProdutosSC::init->Nenhum item selecionado" );
            	}
            }else { 
				System.out.println("AppletBrowserConsultaProdutosSC::init->Line = null");
            }
        } catch (java.lang.Throwable ivjExc) {
            // Because Throwable is caught, any failure in init, including parse and cast errors,
            // is only printed and the applet stays loaded.
            handleException(ivjExc);
        }
    }
    
   public void initOLD ()
    {
            
    }
    
    public void paint(Graphics g) {
        super.paint(g);
    }
}
