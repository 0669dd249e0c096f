/*
 * A Swing panel that holds a code field, a lookup button and a description label in a single row.
 * Pressing Enter, or calling simulaEnter, asks the InterfaceListenerBrowserIntegrator for the
 * description of the typed code. Clicking the button opens a CSIBrowserConsulta, and the chosen
 * row fills both the field and the label. inicializaParametrosOperacao must run first to supply
 * the frame, listener, browser and column positions. Handlers pass through connEtoC wrappers that
 * send any Throwable to the optional BeanErrorManagerListener. Changes to the label's properties
 * reach registered CSIBrowserIntegratorListeners.
 */
package com.fensaro.services.gui.integratorBeans;

import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.FormataDados;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * The panel is the listener for its own children, and each listener method checks the event source
 * before forwarding to a connEtoC wrapper.
 */
public class CSIBrowserIntegrator extends JPanel implements InterfaceControleBeansEntrada, ActionListener, FocusListener, KeyListener, PropertyChangeListener, CaretListener, IntTabOrder {
    private int tabOrder = 0;



    protected transient Vector aInterfaceListenerIntegrator = null;
    private CSITextField ivjjtxtCode = null;
    /**
     * Code that limpa restores and looks up again; while it is null, limpa empties both the field
     * and the label instead.
     */
    private String valorDefault = null;



    /**
     * Prefix placed before the typed code when intBi is asked for the description, and forwarded
     * to the browser by setLoja.
     */
    private String loja = "";

    /**
     * Shared by all instances and read only in initialize, so defineToolTipBotaoIntegrator affects
     * only integrators built after it is called.
     */
    private static String TOOLTIP_BOTAO_INTEGRATOR = null;
    private boolean hasDesc;
    private boolean hasCode;
    private boolean hasButton;
    private boolean descType;
    private CSIBrowserConsulta browser;
    private CSIFrame frame;
    private InterfaceListenerBrowserIntegrator intBi;
    /**
     * Trimmed code stored on every setCodigo call and compared in getDado(int).
     */
    private String valorInicialCodigo = "";
    private CSIButton ivjcsibtBrowser = null;
    private CSILabel ivjcsilbDesc = null;
    /**
     * Column indexes read from the row the browser returns; inicializaParametrosOperacao requires
     * them to be non-negative and different.
     */
    private int posicaoCodigo = 0;
    private int posicaoDescricao = 1;
    private boolean txtFieldFull = false;
    /**
     * When false, Enter still notifies intBi but skips the description lookup.
     */
    private boolean buscaNoEnter = true;
    /**
     * Stored by inicializaParametrosOperacao, which rejects both flags being false.
     */
    private boolean buscaNoLostFocus = true;
    private boolean verificado;
    private boolean visivel = true;
    /**
     * Held at 0 or 1 by setsitCadastro.
     */
    private int sitCadastro = 1;
    /**
     * Base path for the button icon, read in initialize; setCaminhoBase must be called before
     * construction to take effect.
     */
    private static String CAMINHO_BASE_DEF = "file://./";
    private static final String NOME_ICO_BT_BROWSER = "browser.gif";
    private static final boolean ENTER_ATIVADO = true;
    /**
     * Bound value reported by getVisivel and fired as "visivel" by setVisivel; it is separate from
     * the visivel field that getvisivel returns.
     */
    private boolean fieldVisivel = false;
    /**
     * Head of the listener chain built by CSIBrowserIntegratorListenerEventMulticaster; it is null
     * while no listener is registered.
     */
    protected transient com.fensaro.services.gui.integratorBeans.CSIBrowserIntegratorListener fieldCSIBrowserIntegratorListenerEventMulticaster = null;
    /**
     * Receives exceptions caught in handlers and lazy getters; while it is null they are dropped.
     */
    private BeanErrorManagerListener errorManager;
    private JPanel ivjJPanel1 = null;

public CSIBrowserIntegrator() {
	super();
	initialize();
}
public void actionPerformed(ActionEvent e) {
	if (e.getSource() == getcsibtBrowser())
		connEtoC4(e);
}
public void addCSIBrowserIntegratorListener(CSIBrowserIntegratorListener newListener) {
	// add returns the new chain, so the field has to be reassigned.
	fieldCSIBrowserIntegratorListenerEventMulticaster = CSIBrowserIntegratorListenerEventMulticaster.add(fieldCSIBrowserIntegratorListenerEventMulticaster, newListener);
}
public void caretUpdate(CaretEvent e) {
	if (e.getSource() == getjtxtCode()) 
		connEtoC5(e);
}
/**
 * Like the other connEtoC wrappers, this catches any Throwable from the handler so it does not
 * propagate into Swing event dispatch, and hands it to handleException.
 */
private void connEtoC1(FocusEvent focusEvent) {
	try {
		this.jtxtCode_FocusLost(focusEvent);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(KeyEvent keyEvent) {
	try {
		this.jtxtCode_KeyPressed(keyEvent);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3(PropertyChangeEvent propertyChangeEvent) {
	try {
		this.csilbDesc_PropertyChange1(propertyChangeEvent);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC4(ActionEvent actionEvent) {
	try {
		this.csibtBrowser_ActionPerformed(actionEvent);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC5(CaretEvent caretEvent) {
	try {
		this.jtxtCode_CaretUpdate1(caretEvent);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC6(PropertyChangeEvent propertyChangeEvent) {
	try {
		// Replaces the label's PropertyChangeEvent with a plain EventObject whose source is this
		// integrator, so listeners see the composite and not the label.
		this.fireCsilbDescPropertyChange_propertyChange(new EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC7(KeyEvent keyEvent) {
	try {
		this.jtxtCode_KeyTyped(keyEvent);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Shows the browser over frame. If a row comes back, it formats the code column into the text
 * field and the description column into the label. A missing or unformattable value, or any
 * exception, clears both.
 */
public void csibtBrowser_ActionPerformed(ActionEvent actionEvent) {
	InterfaceLine linha = null;
	
	try{
		
		// Does nothing until inicializaParametrosOperacao has stored a browser.
		if(browser == null) return;
		
		linha = browser.play(frame);
		// A null row leaves the current code and description as they are.
		if(linha != null) {
			Dado dado = linha.getDado(posicaoCodigo);
	    	   	
			if (dado==null){
				setDescricao("");
				setCodigo("");
			}	
			else {
		    	   	try {
						ParametrosFormatacao pf = new ParametrosFormatacao(0,2,20,"",".",",",4,4,Dado.identificaTipoDado(dado),"ZZZ",true);
						// Writes the field directly rather than through setCodigo, so
						// valorInicialCodigo is not refreshed by a browser pick.
						getjtxtCode().setText(FormataDados.defineDado(dado,pf));
					} catch (ExcecaoDadoInvalido err) {
						setDescricao("");
						setCodigo("");
						return;		
					}
					// The code has already been written here, so a null description clears it
					// again.
					dado = linha.getDado(posicaoDescricao);
					if (dado!=null) {
					    ParametrosFormatacao pf = new ParametrosFormatacao(0,2,20,"",".",",",4,4,Dado.identificaTipoDado(dado),"ZZZ",true);
						getcsilbDesc().setText(FormataDados.defineDado(dado,pf));
					}
					else {
						setDescricao("");
						setCodigo("");
					}
	    	 		repaint();
		    }
		}
	}
	catch (Exception e){
		setDescricao("");
		setCodigo("");
	}	
	
}
public void csilbDesc_PropertyChange1(PropertyChangeEvent propertyChangeEvent) {
}
/**
 * Reached from focusLost through connEtoC1 and jtxtCode_FocusLost; it returns without acting, so
 * losing focus starts no lookup.
 */
public void csitxtCode_FocusLost(FocusEvent focusEvent) {
		
	return;
}
/**
 * Unlike desabilita, this keeps the field enabled and toggles only editing and the button, using
 * CSIButton's habilita and desabilita.
 */
public void defineEditavel(boolean value) {
	getjtxtCode().setEditable(value);
	
	if (value)
		getcsibtBrowser().habilita();
	else
		getcsibtBrowser().desabilita();
}
/**
 * Null or blank values are ignored, so the previous tooltip stays.
 */
public static void defineToolTipBotaoIntegrator(String valor){
	if ((valor != null) && (valor.trim().length() > 0))
		TOOLTIP_BOTAO_INTEGRATOR = valor;
}
public void desabilita() {
	getcsibtBrowser().setEnabled(false);
	getcsilbDesc().setEnabled(false);
	getcsilbDesc().repaint();
	getjtxtCode().setEnabled(false);
}
/**
 * Reports only the text field's state, which habilita and desabilita change together with the
 * button and the label.
 */
public boolean estaHabilitado(){
	return (getjtxtCode().isEnabled());
}
/**
 * Runs on every property change of the description label, including text set by setDescricao or
 * the key handlers.
 */
protected void fireCsilbDescPropertyChange_propertyChange(EventObject newEvent) {
	if (fieldCSIBrowserIntegratorListenerEventMulticaster == null) 
		return;
	
	fieldCSIBrowserIntegratorListenerEventMulticaster.csilbDescPropertyChange_propertyChange(newEvent);
}
public void focusGained(FocusEvent e) {
}
public void focusLost(FocusEvent e) {
	if (e.getSource() == getjtxtCode()) 
		connEtoC1(e);
}
public boolean getAtivaEnter() {
	return ENTER_ATIVADO;
}
/**
 * The text is trimmed, so "  12 " gives "12" and input made only of spaces gives an empty string.
 */
public String getCodigo() {
	CSIDebug.println("CSIBrowserIntegrator :: getCodigo -> INICIO");
	String retorno = getjtxtCode().getText().trim();
	CSIDebug.println("CSIBrowserIntegrator :: getCodigo -> FIM");
	return retorno;
}
/**
 * Created on the first call and then cached; if creation fails, handleException is notified, the
 * field stays null and later calls try again.
 */
private CSIButton getcsibtBrowser() {
	if (ivjcsibtBrowser == null) {
		try {
			ivjcsibtBrowser = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjcsibtBrowser.setName("csibtBrowser");
			ivjcsibtBrowser.setPreferredSize(new java.awt.Dimension(23, 19));
			ivjcsibtBrowser.setText("");
			ivjcsibtBrowser.setMaximumSize(new java.awt.Dimension(23, 19));
			ivjcsibtBrowser.setMinimumSize(new java.awt.Dimension(23, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsibtBrowser;
}
private CSILabel getcsilbDesc() {
	if (ivjcsilbDesc == null) {
		try {
			ivjcsilbDesc = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjcsilbDesc.setName("csilbDesc");
			ivjcsilbDesc.setBorder(new javax.swing.border.EtchedBorder());
			ivjcsilbDesc.setText(" ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsilbDesc;
}
public DadoString getDado() throws com.fensaro.services.exceptions.ExcecaoDadoInvalido{
	DadoString dado = new DadoString();
	dado.setValor(getCodigo());
	return dado;
}
public DadoString getDado(int tipoOperacao) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
	DadoString dado = new DadoString();
	if (tipoOperacao == 3 && getCodigo().trim().equals(valorInicialCodigo.trim())) 
		dado.setValor(getCodigo());
	else 
		dado.setValor(getCodigo());

	return dado;
}
public String getDescricao() {
	return getcsilbDesc().getText();
}
public InterfaceListenerBrowserIntegrator getIntBi() {
	return intBi;
}
private JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setPreferredSize(new java.awt.Dimension(20, 19));
			ivjJPanel1.setLayout(null);
			ivjJPanel1.setMaximumSize(new java.awt.Dimension(20, 19));
			ivjJPanel1.setMinimumSize(new java.awt.Dimension(20, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
private CSITextField getjtxtCode() {
	if (ivjjtxtCode == null) {
		try {
			ivjjtxtCode = new com.fensaro.services.gui.dataInput.CSITextField();
			ivjjtxtCode.setName("jtxtCode");
			ivjjtxtCode.setPreferredSize(new java.awt.Dimension(120, 19));
			ivjjtxtCode.setMaximumSize(new java.awt.Dimension(120, 19));
			ivjjtxtCode.setMinimumSize(new java.awt.Dimension(120, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjjtxtCode;
}
public String getLoja() {
	return loja;
}
public int getsitCadastro() {
	return this.sitCadastro;
}
public int getSitCampoNoCadastro() {
	return getsitCadastro();
}
public int getTabOrder() {
	return tabOrder;
}
public boolean getvisivel() {
	return visivel;
}
public boolean getVisivel() {
	return fieldVisivel;
}
public void habilita() {
	setEnabled(true);
	
	getcsibtBrowser().setEnabled(true);
	getcsilbDesc().setEnabled(true);
	getcsilbDesc().repaint();
	getjtxtCode().setEnabled(true);
	
}
private void handleException(Throwable exception) {
	if (errorManager != null) {
		errorManager.notificaErro(exception);
	}
}
/**
 * Counts as focused only when the focused child is also enabled; the label is not checked.
 */
public boolean hasFocus() {
	boolean result1 = getcsibtBrowser().hasFocus() && getcsibtBrowser().isEnabled();
	boolean result2 = getjtxtCode().hasFocus() && getjtxtCode().isEnabled();
	return (result1 || result2);
}
public void inicializaParametrosOperacao(CSIFrame frame, InterfaceListenerBrowserIntegrator intBi, CSIBrowserConsulta browser, int posicaoCodigo, int posicaoDescricao) throws ExcecaoDadoInvalido {
	inicializaParametrosOperacao(frame, intBi, browser, posicaoCodigo, posicaoDescricao, true, true);
}
/**
 * Rejects missing collaborators, negative or equal column positions, and having both lookup
 * triggers off; for example, positions 0 and 0 throw. Nothing is stored when validation fails.
 */
public void inicializaParametrosOperacao(CSIFrame frame, InterfaceListenerBrowserIntegrator intBi, CSIBrowserConsulta browser, int posicaoCodigo, int posicaoDescricao, boolean buscaNoEnter, boolean buscaNoLostFocus) throws ExcecaoDadoInvalido {
	if ((browser == null) || (frame == null) || (intBi == null) || posicaoCodigo < 0 || posicaoDescricao < 0 || posicaoDescricao == posicaoCodigo)
		throw new ExcecaoDadoInvalido();
	
	if(!buscaNoEnter && !buscaNoLostFocus)
		throw new ExcecaoDadoInvalido();
	
	setPosicaoCodigo(posicaoCodigo);
	setPosicaoDescricao(posicaoDescricao);
	this.browser = browser;
	this.intBi = intBi;
	this.frame = frame;
	this.buscaNoEnter = buscaNoEnter;
	this.buscaNoLostFocus = buscaNoLostFocus;

}
/**
 * Registers this panel on its children; the handlers below dispatch on the event source.
 */
private void initConnections() throws java.lang.Exception {
	getjtxtCode().addFocusListener(this);
	getjtxtCode().addKeyListener(this);
	getcsibtBrowser().addActionListener(this);
	getcsilbDesc().addPropertyChangeListener(this);
	getjtxtCode().addCaretListener(this);
}
/**
 * Builds a one-row GridBagLayout: the code field at column 0, the button at 1, the label at column
 * 2 with gridwidth 2, and a fixed-size panel at column 3 that takes the extra horizontal weight.
 */
private void initialize() {
	try {
		setName("CSIBrowserIntegrator");
		setAutoscrolls(false);
		setLayout(new java.awt.GridBagLayout());
		setBackground(new java.awt.Color(206, 206, 206));
		setMaximumSize(new java.awt.Dimension(330, 19));
		setPreferredSize(new java.awt.Dimension(330, 19));
		setSize(330, 19);
		setMinimumSize(new java.awt.Dimension(330, 19));
		java.awt.GridBagConstraints constraintsjtxtCode = new java.awt.GridBagConstraints();
		constraintsjtxtCode.gridx = 0; constraintsjtxtCode.gridy = 0;
		constraintsjtxtCode.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsjtxtCode.anchor = java.awt.GridBagConstraints.WEST;
		constraintsjtxtCode.insets = new java.awt.Insets(0, 0, 0, 6);
		add(getjtxtCode(), constraintsjtxtCode);

		java.awt.GridBagConstraints constraintscsibtBrowser = new java.awt.GridBagConstraints();
		constraintscsibtBrowser.gridx = 1; constraintscsibtBrowser.gridy = 0;
		constraintscsibtBrowser.anchor = java.awt.GridBagConstraints.WEST;
		constraintscsibtBrowser.insets = new java.awt.Insets(0, 0, 0, 6);
		add(getcsibtBrowser(), constraintscsibtBrowser);

		java.awt.GridBagConstraints constraintscsilbDesc = new java.awt.GridBagConstraints();
		constraintscsilbDesc.gridx = 2; constraintscsilbDesc.gridy = 0;
		constraintscsilbDesc.gridwidth = 2;
		constraintscsilbDesc.fill = java.awt.GridBagConstraints.BOTH;
		constraintscsilbDesc.anchor = java.awt.GridBagConstraints.WEST;
		constraintscsilbDesc.weighty = 1.0;
		add(getcsilbDesc(), constraintscsilbDesc);

		java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
		constraintsJPanel1.gridx = 3; constraintsJPanel1.gridy = 0;
		constraintsJPanel1.anchor = java.awt.GridBagConstraints.EAST;
		constraintsJPanel1.weightx = 1.0;
		constraintsJPanel1.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getJPanel1(), constraintsJPanel1);
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	
	// Runs outside the try block, so the icon and tooltip are set even if the layout fails; both
	// use the static values as they stand at construction.
	setImagensBotoes(CSIBrowserIntegrator.CAMINHO_BASE_DEF);
	
	setToolTipBotaoIntegrator(TOOLTIP_BOTAO_INTEGRATOR);
	
	
}
/**
 * Fires on every caret move, not only on edits, and tells intBi whether the field holds non-blank
 * text; without intBi, the resulting exception goes to handleException.
 */
public void jtxtCode_CaretUpdate1(CaretEvent caretEvent) {
	intBi.sinalizaAlteracaoCodigo(!getjtxtCode().getText().trim().equals(""));
}
private void jtxtCode_FocusLost(FocusEvent focusEvent) {
	csitxtCode_FocusLost(focusEvent);
}
public void jtxtCode_KeyPressed(KeyEvent keyEvent) {
	// Codes 8, 10 and 127 are KeyEvent.VK_BACK_SPACE, VK_ENTER and VK_DELETE; the editing keys
	// clear the description, which no longer matches the code.
	switch(keyEvent.getKeyCode()){
		case 8: {
			getcsilbDesc().setText("");
			break;
		}
		case 10: {
			if(buscaNoEnter)
				localizaCodigo();
			// Sent even when buscaNoEnter is false, so intBi always learns of Enter.
			intBi.sinalizaEnterTeclado();
			break;
		}
		case 127: {
			getcsilbDesc().setText("");
			break;
		}
	}
}
public void jtxtCode_KeyTyped(KeyEvent keyEvent) {
	char caractere = keyEvent.getKeyChar();
	// Covers printable ASCII from '!' to 'z', leaving out space and '{', '|', '}', '~'; typing any
	// of these clears the stale description.
	if ( (caractere>='!') && (caractere<='z') ){
		CSIDebug.println("\tcaracter especial, digito ou letra", 2);
		getcsilbDesc().setText("");
	}
}
public void keyPressed(KeyEvent e) {
	if (e.getSource() == getjtxtCode()) 
		connEtoC2(e);
}
public void keyReleased(KeyEvent e) {
}
public void keyTyped(KeyEvent e) {
	if (e.getSource() == getjtxtCode()) 
		connEtoC7(e);
}
/**
 * Uses the cached fields directly, which initialize creates. With a default value, it runs the
 * Enter path so the description for that code is fetched again.
 */
public void limpa() {
	if (valorDefault == null){
		ivjjtxtCode.setText("");
		ivjcsilbDesc.setText("");
	}else{
		ivjjtxtCode.setText(valorDefault);
		simulaEnter();
	}
}
/**
 * Asks intBi for the description of loja plus the code; for example, loja "01" and code "123" look
 * up "01123". An empty code resets through limpa instead.
 */
private void localizaCodigo() {
	CSIDebug.println("CSIBrowserIntegrator :: localizaCodigo -> INICIO");
	if (intBi != null) {
		CSIDebug.println("CSIBrowserIntegrator :: localizaCodigo -> 1");
		if(getCodigo().length() > 0){
			CSIDebug.println("CSIBrowserIntegrator :: localizaCodigo -> 2");
			String codigo =  getLoja() + getCodigo();
			CSIDebug.println("CSIBrowserIntegrator :: localizaCodigo -> LOJA = " + getLoja());
			CSIDebug.println("CSIBrowserIntegrator :: localizaCodigo -> CODIGO = " + getCodigo());
			setDescricao(intBi.getDescricaoAssociada(codigo));
		} else
			limpa();
	}
	else
		CSIDebug.println("CSIBrowserIntegrator :: localizaCodigo -> 6");
}
/**
 * Stand-alone preview that shows an integrator with no browser set up, filled with sample code and
 * description text.
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		CSIBrowserIntegrator aCSIBrowserIntegrator;
		aCSIBrowserIntegrator = new CSIBrowserIntegrator();
		frame.getContentPane().add("Center", aCSIBrowserIntegrator);
		frame.setSize(aCSIBrowserIntegrator.getSize());
		frame.setVisible(true);
		aCSIBrowserIntegrator.setCodigo("1");
		aCSIBrowserIntegrator.setDescricao("kajsfdkasj aksjfdaskjf kajfkjfk kasjfkasjfkj ksdjfksdjgskdjg akjfskfd");
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Both handlers run for each label change: csilbDesc_PropertyChange1 first, then the listener
 * notification.
 */
public void propertyChange(PropertyChangeEvent evt) {
	if (evt.getSource() == this.getcsilbDesc()) 
		connEtoC3(evt);
	if (evt.getSource() == this.getcsilbDesc()) 
		connEtoC6(evt);
}
public void removeCSIBrowserIntegratorListener(CSIBrowserIntegratorListener newListener) {
	fieldCSIBrowserIntegratorListenerEventMulticaster = CSIBrowserIntegratorListenerEventMulticaster.remove(fieldCSIBrowserIntegratorListenerEventMulticaster, newListener);
}
public void requestFocus() {
	CSIDebug.println("CSIBrowserIntegrator -> vai chamar reuestFocus do cSITextField...");
	getjtxtCode().requestFocus();
	CSIDebug.println("CSIBrowserIntegrator -> vai chamar reuestFocus do cSITextField...OK");
}
public void setBeanErrorManager(BeanErrorManagerListener manager) {
	errorManager = manager;
}
public static void setCaminhoBase(String caminho){
	CSIBrowserIntegrator.CAMINHO_BASE_DEF = caminho;
}
/**
 * Null clears the code and the description, while a non-null value leaves the description
 * unchanged. In both cases the trimmed code becomes the new valorInicialCodigo.
 */
public void setCodigo(String value) {
	if (value == null){
		getjtxtCode().setText("");
		setDescricao("");
	}else{
		getjtxtCode().setText(value);
	}
	valorInicialCodigo = getCodigo();
	
	
}
public void setDescricao(String value) {
	if (value == null)	
		getcsilbDesc().setText("");
	else
		getcsilbDesc().setText(value);
}
private void setImagensBotoes(String caminhoBaseImagens){
	if(caminhoBaseImagens != null)
		caminhoBaseImagens = caminhoBaseImagens.trim();
	String buffer = caminhoBaseImagens + CSIBrowserIntegrator.NOME_ICO_BT_BROWSER;
	getcsibtBrowser().setIcon(new ImageIcon((new CSIImage(buffer).getImage())));
}
public void setItem(String new_value) {
}
/**
 * Forwards the value to the browser only when one is set; if called before
 * inicializaParametrosOperacao, the value is just stored and the browser is not updated later.
 */
public void setLoja(String newLoja) {
	CSIDebug.println("CSIBrowserIntegrator :: setLoja -> INICIO");
	loja = newLoja;
	if(browser != null){
		CSIDebug.println("CSIBrowserIntegrator :: setLoja -> 1");
		browser.setLoja(loja);
	}
	else
		CSIDebug.println("CSIBrowserIntegrator :: setLoja -> 2");
	CSIDebug.println("CSIBrowserIntegrator :: setLoja -> FIM");
}
/**
 * Negative indexes are ignored and the previous value is kept.
 */
private void setPosicaoCodigo(int i) {
	if (i >= 0)
		posicaoCodigo = i;
}
private void setPosicaoDescricao(int i) {
	if (i >= 0)
		posicaoDescricao = i;
}
/**
 * Any other value, such as 2 or -1, becomes 1.
 */
public void setsitCadastro(int value) {
	if ((value == 0) || (value == 1))
		sitCadastro = value;
	else
		sitCadastro = 1;
}
public void setTabOrder(int newTabOrder) {
	tabOrder = newTabOrder;
}
private void setToolTipBotaoIntegrator(String new_value) {
	getcsibtBrowser().setToolTipText(new_value);
}
public void setValorDefault(Object obj) {
	if(obj instanceof String)
		valorDefault = (String)obj;
}
/**
 * Sets visibility on the panel and on each child explicitly.
 */
public void setvisivel(boolean value) {
	super.setVisible(value); 
	
	getcsibtBrowser().setVisible(value);
	getcsilbDesc().setVisible(value);
	getjtxtCode().setVisible(value);
}
/**
 * Fires "visivel" with the old and new values before applying the change through setvisivel.
 */
public void setVisivel(boolean visivel) {
	boolean oldValue = fieldVisivel;
	fieldVisivel = visivel;
	firePropertyChange("visivel", new Boolean(oldValue), new Boolean(visivel));
	setvisivel(visivel);
}
/**
 * Takes the same steps as Enter in jtxtCode_KeyPressed, but it is called directly rather than
 * through a connEtoC wrapper, so exceptions from intBi reach the caller.
 */
public void simulaEnter(){
	CSIDebug.println("CSIBrowserIntegrator :: simulaEnter -> INICIO");
	if(buscaNoEnter)
		localizaCodigo();
	intBi.sinalizaEnterTeclado();
	CSIDebug.println("CSIBrowserIntegrator :: simulaEnter -> FIM");
}
private void teste12(){
}
}
