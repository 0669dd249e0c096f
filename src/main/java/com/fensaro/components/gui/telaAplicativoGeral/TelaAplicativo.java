/*
 * Builds the main application window: a toolbar on top, a main panel with a background image in
 * the middle, and a footer holding the status bar, all laid out by GridBagLayout. Each part is
 * created on first request by a private getter and cached in a field, so the menu bar and toolbar
 * given to CarregadorAplicacao are the same instances the frame displays. The constructors that
 * take parameters store them, wire the loader, and call initialize(login). initialize(login) sets
 * up the frame and then calls inicializaSistema, which sets the title, images, class-wide base
 * paths and tooltips, and finally loads the menus through carregarGUI. ajustaTela runs last and
 * makes the window fill the screen.
 */
package com.fensaro.components.gui.telaAplicativoGeral;

import com.fensaro.components.clientGeneral.ParametrosClienteGeral;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSIMenuBar;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.CSIStatusBar;
import com.fensaro.services.gui.basicComponents.CSIToolbar;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.gui.browser.CSIBrowserDados;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIDoubleList;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIIntegratorComboTable;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNNDuplo;
import com.fensaro.services.gui.integratorBeans.CSITrocoNN;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class TelaAplicativo extends CSIFrame {
	private CSIToolbar ivjBarraFerramentas = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSIPanel ivjPanelPrincipal = null;
	private JMenu ivjJMenu1 = null;
	private CSIMenuBar ivjTelaAplicativoCSIMenuBar = null;
	private CSIStatusBar ivjCSIStatusBar1 = null;
	private CSIPanel ivjPanelRodape = null;
	private CSIImage ivjImgFundoTela = null;
	/**
	 * Set only through setParametroCliente, which rejects null. The footer, the background image
	 * and inicializaSistema all read the image base URL from it.
	 */
	private ParametrosClienteGeral ParametroC = null;
	/**
	 * Fills the shared menu bar and toolbar when carregarGUI runs.
	 */
	private CarregadorAplicacao carregador = null;
	
	public String TOOLTIP_BROWSER_CONSULTA;
	public String TOOLTIP_BROWSER_INTEGRATOR;
	public String TOOLTIP_INCLUI_RELNN;
	public String TOOLTIP_EXCLUI_RELNN; 

public TelaAplicativo() {
	super();
	initialize();
}

public TelaAplicativo(ParametrosClienteGeral paramC) throws ExcecaoParametroInvalido{
	// The parameters are set first: the menu bar, the toolbar and the loader read them.
	setParametroCliente(paramC);
	carregador = new CarregadorAplicacao(getTelaAplicativoCSIMenuBar(), getBarraFerramentas(), getParametroCliente());
	setUrlImagem(paramC.getUrlImagens());	
	initialize(true);
	setIcone(paramC.getIcone());
	ajustaTela();
}
public TelaAplicativo(ParametrosClienteGeral paramC, boolean login_inicio) throws ExcecaoParametroInvalido{
	// Same order as the single-argument constructor.
	setParametroCliente(paramC);
	carregador = new CarregadorAplicacao(getTelaAplicativoCSIMenuBar(), getBarraFerramentas(), getParametroCliente());
	setUrlImagem(paramC.getUrlImagens());	
	initialize(login_inicio);
	setIcone(paramC.getIcone());
	ajustaTela();
}
/**
 * The menu bar and toolbar getters do not read the parameters, so the supplied loader can be
 * pointed at them before setParametroCliente runs.
 */
public TelaAplicativo(CarregadorAplicacao newCarregador, ParametrosClienteGeral paramC, boolean login_inicio) throws ExcecaoParametroInvalido{
	carregador = newCarregador;
	carregador.setBarraFerramentas(getBarraFerramentas());
	carregador.setMenu(getTelaAplicativoCSIMenuBar());
	
	setParametroCliente(paramC);
	setUrlImagem(paramC.getUrlImagens());	
	initialize(login_inicio);
	setIcone(paramC.getIcone());
	ajustaTela();
}
	/**
	 * Moves the frame to the screen origin and sizes it to the whole screen (for example
	 * 1920x1080). Because the constructors call this last, it overrides the 768x413 size and the
	 * (150,150) position set in initialize.
	 */
	public void ajustaTela(){
			
		java.awt.Dimension dimTela = getToolkit().getScreenSize();
		
		this.setLocation(0,0);
		this.setSize(dimTela);
		
	}

	public void carregarGUI(){
		
		// Drops the JMenu1 entry that getTelaAplicativoCSIMenuBar added, so the menu bar holds
		// only what the loader adds.
		getJMenuBar().remove(getJMenu1());
		CSIDebug.println("TelaAplicativo -> carregarGUI 1");
		carregador.carregar();
		CSIDebug.println("TelaAplicativo -> carregarGUI 2");
	}
/**
 * Return the BarraFerramentas property value.
 * @return com.fensaro.services.gui.basicComponents.CSIToolbar
 */
private CSIToolbar getBarraFerramentas() {
	// Created on first call and cached. If creation throws, handleException ignores the error and
	// this returns null.
	if (ivjBarraFerramentas == null) {
		try {
			ivjBarraFerramentas = new com.fensaro.services.gui.basicComponents.CSIToolbar();
			ivjBarraFerramentas.setName("BarraFerramentas");
			CSIDebug.println("TelaAplicativo -> getBarraFerramentas");			
		} catch (java.lang.Throwable ivjExc) {			
			handleException(ivjExc);
		}
	}
	return ivjBarraFerramentas;
}


/**
 * Return the CSIFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getCSIFrameContentPane() {
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new javax.swing.JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsPanelRodape = new java.awt.GridBagConstraints();
			// Grid rows: the toolbar is row 0, the main panel row 1 and the footer row 2. Position
			// comes from gridy, not from the order the components are added.
			constraintsPanelRodape.gridx = 0; constraintsPanelRodape.gridy = 2;
			constraintsPanelRodape.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPanelRodape.anchor = java.awt.GridBagConstraints.SOUTH;
			// The recursive call returns the panel at once, because the field was assigned above.
			getCSIFrameContentPane().add(getPanelRodape(), constraintsPanelRodape);

			java.awt.GridBagConstraints constraintsBarraFerramentas = new java.awt.GridBagConstraints();
			constraintsBarraFerramentas.gridx = 0; constraintsBarraFerramentas.gridy = 0;
			constraintsBarraFerramentas.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsBarraFerramentas.anchor = java.awt.GridBagConstraints.NORTH;
			// weightx 1.0 with horizontal fill lets the toolbar stretch across the width while
			// keeping its own height.
			constraintsBarraFerramentas.weightx = 1.0;
			getCSIFrameContentPane().add(getBarraFerramentas(), constraintsBarraFerramentas);
			
			java.awt.GridBagConstraints constraintsPanelPrincipal = new java.awt.GridBagConstraints();
			constraintsPanelPrincipal.gridx = 0; constraintsPanelPrincipal.gridy = 1;
			constraintsPanelPrincipal.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPanelPrincipal.weightx = 1.0;
			// The main panel is the only row with weighty, so it takes all extra vertical space;
			// the toolbar and the footer keep their preferred heights.
			constraintsPanelPrincipal.weighty = 1.0;
			getCSIFrameContentPane().add(getPanelPrincipal(), constraintsPanelPrincipal);			
			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}

/**
 * getter for CSIStatusBar1 (StatusBar)
 * @return com.fensaro.services.gui.basicComponents.CSIStatusBar
 */
public CSIStatusBar getCSIStatusBar(){
	
	// Returns the cached field without creating it. It is null until the footer has been built or
	// setCSIStatusBar has been called.
	return ivjCSIStatusBar1;
}
/**
 * Return the CSIStatusBar1 property value.
 * @return com.fensaro.services.gui.basicComponents.CSIStatusBar
 */
private CSIStatusBar getCSIStatusBar1() {
	if (ivjCSIStatusBar1 == null) {
		try {
			ivjCSIStatusBar1 = new com.fensaro.services.gui.basicComponents.CSIStatusBar();
			ivjCSIStatusBar1.setName("CSIStatusBar1");
			// The 489x30 size matches the footer's minimum size set in getPanelRodape.
			ivjCSIStatusBar1.setPreferredSize(new java.awt.Dimension(489, 30));
			ivjCSIStatusBar1.setMinimumSize(new java.awt.Dimension(489, 30));
			// Reads the parameters, so these must be set before the content pane is built. The
			// parameter-taking constructors ensure this by calling setParametroCliente before
			// initialize.
			ivjCSIStatusBar1.setUrlImagens(getParametroCliente().getUrlImagens());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIStatusBar1;
}
/**
 * Return the ImgFundoTela property value.
 * @return com.fensaro.services.gui.basicComponents.CSIImage
 */
private CSIImage getImgFundoTela() {
	if (ivjImgFundoTela == null) {
		try {
			ivjImgFundoTela = new com.fensaro.services.gui.basicComponents.CSIImage();
			ivjImgFundoTela.setName("ImgFundoTela");
			ivjImgFundoTela.setImagem("");
			ivjImgFundoTela.setMaximumSize(new java.awt.Dimension(-1, -1));
			ivjImgFundoTela.setStrash(true);
			ivjImgFundoTela.setPreferredSize(new java.awt.Dimension(-1, -1));
			ivjImgFundoTela.setMinimumSize(new java.awt.Dimension(-1, -1));
			
			// The file name is appended directly to the base URL, so the base must already end
			// with a separator.
			ivjImgFundoTela.setImagem(  getParametroCliente().getUrlImagens() + "fundo2.gif");
			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjImgFundoTela;
}




/**
 * Return the JMenu1 property value.
 * @return javax.swing.JMenu
 */
private JMenu getJMenu1() {
	if (ivjJMenu1 == null) {
		try {
			ivjJMenu1 = new javax.swing.JMenu();
			ivjJMenu1.setName("JMenu1");
			ivjJMenu1.setText("JMenu1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJMenu1;
}
/**
 * Return the PanelPrincipal property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
public CSIPanel getPanelPrincipal() {
	if (ivjPanelPrincipal == null) {
		try {
			ivjPanelPrincipal = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPanelPrincipal.setName("PanelPrincipal");
			ivjPanelPrincipal.setBorder(new EtchedBorder());
			ivjPanelPrincipal.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsImgFundoTela = new java.awt.GridBagConstraints();
			constraintsImgFundoTela.gridx = 0; constraintsImgFundoTela.gridy = 0;
			constraintsImgFundoTela.fill = java.awt.GridBagConstraints.BOTH;
			constraintsImgFundoTela.weightx = 1.0;
			constraintsImgFundoTela.weighty = 1.0;
			// Recursing into getPanelPrincipal is safe because the field is already set.
			getPanelPrincipal().add(getImgFundoTela(), constraintsImgFundoTela);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanelPrincipal;
}
/**
 * Return the PanelRodape property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPanelRodape() {
	if (ivjPanelRodape == null) {
		try {
			ivjPanelRodape = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPanelRodape.setName("PanelRodape");
			ivjPanelRodape.setPreferredSize(new java.awt.Dimension(50, 30));
			ivjPanelRodape.setLayout(new java.awt.GridBagLayout());
			// The maximum size lets the footer grow, while its GridBag cell has no weighty, so it
			// keeps its 30-pixel preferred height.
			ivjPanelRodape.setMaximumSize(new java.awt.Dimension(32767, 51000));
			ivjPanelRodape.setMinimumSize(new java.awt.Dimension(489, 30));

			java.awt.GridBagConstraints constraintsCSIStatusBar1 = new java.awt.GridBagConstraints();
			constraintsCSIStatusBar1.gridx = 0; constraintsCSIStatusBar1.gridy = 0;
			constraintsCSIStatusBar1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIStatusBar1.weightx = 1.0;
			// Leaves a 2-pixel gap above the status bar.
			constraintsCSIStatusBar1.insets = new java.awt.Insets(2, 0, 0, 0);
			
			getPanelRodape().add(getCSIStatusBar1(), constraintsCSIStatusBar1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanelRodape;
}
/**
 * getter for ParametroCliente parâmetro do cliente...
 * @return com.fensaro.components.clientGeneral.ParametrosClienteGeral
 */
public  ParametrosClienteGeral getParametroCliente() {
	// Logs on every call, and this getter is called many times during initialization.
	com.fensaro.util.CSIDebug.println("TelaAplicativo -> getParamentroCliente");
	return ParametroC;
}
/**
 * Return the TelaAplicativoCSIMenuBar property value.
 * @return com.fensaro.services.gui.basicComponents.CSIMenuBar
 */
private CSIMenuBar getTelaAplicativoCSIMenuBar() {
	if (ivjTelaAplicativoCSIMenuBar == null) {
		try {
			ivjTelaAplicativoCSIMenuBar = new com.fensaro.services.gui.basicComponents.CSIMenuBar();
			ivjTelaAplicativoCSIMenuBar.setName("TelaAplicativoCSIMenuBar");
			
			// JMenu1 stays on the menu bar until carregarGUI removes it.
			ivjTelaAplicativoCSIMenuBar.add(getJMenu1());
			CSIDebug.println("TelaAplicativo -> getTelaAplicativoCSIMenuBar");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTelaAplicativoCSIMenuBar;
}
/**
 * Called whenever the part throws an exception; ignores it.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}

/**
 * Inicializa título, imagens e tooltips do sistema e carrega a GUI.
 */		
public void inicializaSistema(boolean login){
     try{
		// The title is the message looked up by the root menu code. When login is true, a title T
		// becomes "T / N" for the session user's name N.
		String titulo = getParametroCliente().getMsg(getParametroCliente().getCodigoRaizMenu(), getParametroCliente().getSessao());
		
		if(login == true)
			titulo = titulo + " / " + getParametroCliente().getSessao().getUsuario().getNome();
				
		setTitle(titulo);
        getImgFundoTela().setImagem(getParametroCliente().getUrlImagens() + "fundo2.gif");
		getCSIStatusBar1().setlogomarcaCSI(getParametroCliente().getUrlImagens() + "csimarc.gif");
		getCSIStatusBar1().setlogomarcaEmpresa(getParametroCliente().getUrlImagens() + "empresa.jpg");
		
			// These static setters share one image base path across every instance of these widget
			// classes.
			CSIBrowserConsulta.setCaminhoBase(getParametroCliente().getUrlImagens());
			CSIBrowserConsultaTransacoes.setCaminhoBase(getParametroCliente().getUrlImagens());
			CSIBrowserDados.setCaminhoBase(getParametroCliente().getUrlImagens());
			CSIBrowserIntegrator.setCaminhoBase(getParametroCliente().getUrlImagens());
			CSIDoubleList.setCaminhoBase(getParametroCliente().getUrlImagens());
			CSIGenericRelacionamentoNN.setCaminhoBase(getParametroCliente().getUrlImagens());
			CSIRelacionamentoNN.setCaminhoBase(getParametroCliente().getUrlImagens());		    		
			CSIRelacionamentoNNDuplo.setCaminhoBase(getParametroCliente().getUrlImagens());
			CSITrocoNN.setCaminhoBase(getParametroCliente().getUrlImagens());			
			CSIFrameStatusBar.setCaminhoBase(getParametroCliente().getUrlImagens());
			
			// Reads the session user even when login is false.
			CSIFrameStatusBar.setNomeUsuario(getParametroCliente().getSessao().getUsuario().getNome());
			
			String toolTip = getParametroCliente().getMsg("TOOLTIP_BROWSER_CONSULTA" , getParametroCliente().getSessao());
			CSIBrowserConsulta.defineToolTipBotaoBusca(toolTip);
			
			String novoToolTip = getParametroCliente().getMsg("TOOLTIP_BOTAO_INTEGRATOR" , getParametroCliente().getSessao());
			CSIBrowserIntegrator.defineToolTipBotaoIntegrator(novoToolTip);
			
			// The same include and exclude tooltips are reused by all four relationship and
			// combo-table widget classes below.
			String toolTipInlcui = getParametroCliente().getMsg("MSG_INCLUI_TABELA" , getParametroCliente().getSessao());
			CSIRelacionamentoNN.defineToolTipBotaoInclui(toolTipInlcui);
			
			String toolTipExlcui = getParametroCliente().getMsg("MSG_EXCLUI_TABELA" , getParametroCliente().getSessao());
			CSIRelacionamentoNN.defineToolTipBotaoExclui(toolTipExlcui);
			
			CSIGenericRelacionamentoNN.defineToolTipBotaoInclui(toolTipInlcui);
			CSIGenericRelacionamentoNN.defineToolTipBotaoExclui(toolTipExlcui);
			CSIRelacionamentoNNDuplo.defineToolTipBotaoInclui(toolTipInlcui);
			CSIRelacionamentoNNDuplo.defineToolTipBotaoExclui(toolTipExlcui);
						
			CSIIntegratorComboTable.defineToolTipBotaoInclui(toolTipInlcui);
			CSIIntegratorComboTable.defineToolTipBotaoExclui(toolTipExlcui);						
			
	     }catch(Exception e){
      		com.fensaro.util.CSIDebug.println("TelaAplcativo->inicializaSistema(): ERRO NO INICIALIZA SISTEMA.");
     	      com.fensaro.util.CSIDebug.println(e);
     } 	
		  carregarGUI();     
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		CSIFrameStatusBar.setCaminhoBase(getParametroCliente().getUrlImagens());	    
		setName("TelaAplicativo");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// The 768x413 size is replaced by the screen size from ajustaTela, which runs right after.
		setSize(768, 413);
		setJMenuBar(getTelaAplicativoCSIMenuBar());
		setContentPane(getCSIFrameContentPane());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	ajustaTela();	
}
/**
 * Initialize the class.
 */
private void initialize(boolean login_inicio) {
	try {
		setName("TelaAplicativo");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(768, 413);
		setJMenuBar(getTelaAplicativoCSIMenuBar());
		setContentPane(getCSIFrameContentPane());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Temporary position; the constructors call ajustaTela after initialize returns, which moves
	// the frame to (0,0).
	setLocation(150, 150);
		
            // Loads the whole GUI during construction, before setIcone and ajustaTela run.
            inicializaSistema(login_inicio);
}

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		/* Create the frame */
		TelaAplicativo aTelaAplicativo = new TelaAplicativo(null);
		/* Add a windowListener for the windowClosing event */
		aTelaAplicativo.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing this window ends the JVM, whereas the frame's own DISPOSE_ON_CLOSE only
				// disposes the window.
				System.exit(0);
			};
		});
		aTelaAplicativo.setVisible(true);
		
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIFrame");
		exception.printStackTrace(System.out);
	}
}
/**
 * @param newIvjCSIStatusBar1 com.fensaro.services.gui.basicComponents.CSIStatusBar
 */
public void setCSIStatusBar(com.fensaro.services.gui.basicComponents.CSIStatusBar newIvjCSIStatusBar1) {
	// Replaces only the cached reference. A status bar already added to the footer stays
	// displayed, while later getCSIStatusBar1 calls in inicializaSistema act on the new one.
	ivjCSIStatusBar1 = newIvjCSIStatusBar1;
}
/**
 * @param newIvjPanelPrincipal com.fensaro.services.gui.basicComponents.CSIPanel
 */
public void setPanelPrincipal(com.fensaro.services.gui.basicComponents.CSIPanel newIvjPanelPrincipal) {
    // Replaces only the cached reference; a panel already placed in the content pane stays there.
    ivjPanelPrincipal = newIvjPanelPrincipal;
    
}
/**
 * @param newParametroC com.fensaro.components.clientGeneral.ParametrosClienteGeral
 * @throws ExcecaoParametroInvalido 
 */
public void setParametroCliente(ParametrosClienteGeral newParametroC) throws ExcecaoParametroInvalido {
	// Null is rejected before assignment, so an existing value is kept when the exception is
	// thrown.
	if(newParametroC == null)
		throw new ExcecaoParametroInvalido();
	this.ParametroC = newParametroC;
	
}

}
