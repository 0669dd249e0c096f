/*
 * Shows a fixed-size modal dialog with a title, a gift card number and its total value, and
 * records whether the user confirmed or cancelled in a
 * RetornoTelaCancelamentoCargaNovoCartaoPresente object. Construction runs initialize, which sets
 * modality and texts, creates the result object, builds the components lazily through their
 * getters and only then attaches the shared IvjEventHandler. Clicking OK or Cancela, pressing
 * Enter on a listened component, or pressing Escape writes 0 or 1 into the result and disposes the
 * dialog. Callers use play(), which blocks in show() because the dialog is modal, then returns the
 * filled result object.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TelaCancelamentoCargaNovoCartaoPresente extends CSIDialog {

private static final long serialVersionUID = 3257291348280488241L;
    
    /**
     * Keys looked up in MensagensPDV, except URL_IMAGES which is read from ParametrosGeraisPDV;
     * the same eight are returned by getConstantesEspecificas.
     */
    private static final String TELA_CANCELAMENTO_NOVO_CARTAO_PRESENTE	= "TELA_CANCELAMENTO_NOVO_CARTAO_PRESENTE";
    private static final String LBL_TITULO                          	= "PDV1088";
    private static final String LBL_NUM_CARTAO                        	= "LBL_NUM_CARTAO";
    private static final String LBL_VALOR_CARTAO                        = "LBL_VALOR_CARTAO";
    private static final String BT_OK                               	= "BT_OK";
    private static final String BT_CANCELA                          	= "BT_CANCELA";
    private static final String URL_IMAGES                          	= "URL_IMAGES";
    private static final String ERRO_TITULO_JANELA						= "ERRO_TITULO_JANELA";
    /**
     * Result codes written to retornoTela: 0 when the user confirms, 1 when they cancel; they are
     * static but not final, so every instance shares them.
     */
    private static int RETORNO_BUTTON_OK                    = 0;
    private static int RETORNO_BUTTON_CANCEL                = 1;    
    /**
     * Holds the user's choice; created in initialize before listeners are attached, and returned
     * by play once the modal dialog closes.
     */
    public RetornoTelaCancelamentoCargaNovoCartaoPresente retornoTela;
    
    private CSIMessageManager msg;
    
    /**
     * Component fields are built lazily by their getters, which return the existing instance after
     * the first call, so the identity checks in actionPerformed compare against the same objects
     * added to the panel.
     */
    private JPanel ivjCSIDialogContentPane = null;
    private CSILabel ivjlbCupom = null;
    private CSILabel ivjlblNumCartao = null;
    private CSILabel ivjlblTotalCartao = null;
    private CSIButton ivjbtOK = null;
    private CSIButton ivjbtCancela = null;
    
    private String NumCartao = null;
    private CSIBigDecimal vlrTotalCartao = CSIBigDecimal.getZero();
    
/**
 * One handler instance serves action and key events for both buttons and the content pane.
 */
IvjEventHandler ivjEventHandler = new IvjEventHandler();

class IvjEventHandler implements ActionListener, KeyListener {
		
	/**
	 * Routes by event source through connEtoC1 or connEtoC2, which wrap the button handlers in a
	 * Throwable catch.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == TelaCancelamentoCargaNovoCartaoPresente.this.getbtOK()) 
			connEtoC1(e);
		if (e.getSource() == TelaCancelamentoCargaNovoCartaoPresente.this.getbtCancela()) 
			connEtoC2(e);
	}
	/**
	 * Enter is decided by component name: the Cancela button cancels, while Enter on btOK or on
	 * the content pane, named CSIDialogContentPane, confirms. Escape cancels from any component
	 * this handler listens to.
	 */
	public void keyPressed(KeyEvent e) {
		CSIDebug.println("keyPressed ->"+e.getKeyCode());
		
		if(e.getKeyCode() == KeyEvent.VK_ENTER){
			// Compared case-insensitively against the name given in getbtCancela; renaming that
			// button changes what Enter does on it.
			if(e.getComponent().getName().equalsIgnoreCase("btCancela")){
				retornoTela.setTipoRetorno(RETORNO_BUTTON_CANCEL);
				CSIDebug.println("keyPressed 1 ->"+ retornoTela.getTipoRetorno());				
				dispose();
			}else{
				retornoTela.setTipoRetorno(RETORNO_BUTTON_OK);
				CSIDebug.println("keyPressed 2 ->"+ retornoTela.getTipoRetorno());
				dispose();					
			}
		}
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
			retornoTela.setTipoRetorno(RETORNO_BUTTON_CANCEL);
			dispose();
		}
		
		// For Enter or Escape this runs after dispose; for any other key it prints whatever code
		// retornoTela already holds.
		CSIDebug.println("keyPressed ->"+getRetorno());
	}
	public void keyReleased(KeyEvent e) {
	}
	public void keyTyped(KeyEvent e) {
	}
}

/**
 * Stores the card data before initialize, because the label getters read NumCartao and
 * vlrTotalCartao when they first build their labels.
 */
public TelaCancelamentoCargaNovoCartaoPresente(String numCartao, CSIBigDecimal vlrTotalCartao) {

	CSIDebug.println("TelaCancelamentoCargaNovoCartaoPresente : getIvjlblNumCupom "+ numCartao);
    NumCartao = numCartao;
    CSIDebug.println("TelaCancelamentoCargaNovoCartaoPresente : getIvjlblNumCupom "+ NumCartao);    
	this.vlrTotalCartao = vlrTotalCartao;
    initialize();
}

public TelaCancelamentoCargaNovoCartaoPresente() {

	initialize();
}

/**
 * Records the cancel code and closes the dialog; dispose ends the modal show() in play, which then
 * returns retornoTela.
 */
public void btCancela_ActionPerformed(ActionEvent actionEvent) {
	setRetorno(RETORNO_BUTTON_CANCEL);
	dispose();
	return;
}

public void btOK_ActionPerformed(ActionEvent actionEvent) {
	CSIDebug.println("btOK_ActionPerformed :: INICIO");	
	setRetorno(RETORNO_BUTTON_OK);
	dispose();
	return;
}

/**
 * Any Throwable from the OK handler goes to handleException, whose body is empty, so it is dropped
 * without output.
 */
private void connEtoC1(ActionEvent arg1) {
	try {
		CSIDebug.println("connEtoC1 :: Entrei no connect");
		this.btOK_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC2(ActionEvent arg1) {
	try {
		this.btCancela_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

public void framePrincipal_WindowOpened(WindowEvent windowEvent) {
	return;
}

/**
 * Cancela sits at x=160 with width 100 from setSize, spanning 160 to 260, right of OK at 40 to 140
 * in the 300-wide dialog; with the panel's null layout these bounds, not the 70x23 preferred size,
 * decide placement.
 */
private CSIButton getbtCancela() {
	if (ivjbtCancela == null) {
		try {
			ivjbtCancela = new CSIButton();
			ivjbtCancela.setName("btCancela");
			ivjbtCancela.setText("Cancela");
			ivjbtCancela.setMaximumSize(new java.awt.Dimension(70, 23));
			ivjbtCancela.setPreferredSize(new java.awt.Dimension(70, 23));
			ivjbtCancela.setMinimumSize(new java.awt.Dimension(70, 23));
			ivjbtCancela.setHorizontalAlignment(SwingConstants.CENTER);
			ivjbtCancela.setSize(100, 23);
			ivjbtCancela.setLocation(160, 130);
			ivjbtCancela.setForeground(SystemColor.activeCaption);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtCancela;
}

private CSIButton getbtOK() {
	if (ivjbtOK == null) {
		try {
			ivjbtOK = new CSIButton();
			ivjbtOK.setName("btOK");
			ivjbtOK.setPreferredSize(new Dimension(70, 23));
			ivjbtOK.setText("OK");
			ivjbtOK.setMaximumSize(new Dimension(70, 23));
			ivjbtOK.setMinimumSize(new Dimension(70, 23));
			ivjbtOK.setSize(100, 23);
			ivjbtOK.setLocation(40, 130);
			ivjbtOK.setForeground(SystemColor.activeCaption);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtOK;
}

/**
 * Order: window title, title label, card label, value label, OK, Cancela, image URL, error window
 * title.
 */
public String[] getConstantesEspecificas() {
	String[] result = { TELA_CANCELAMENTO_NOVO_CARTAO_PRESENTE, LBL_TITULO,
			LBL_NUM_CARTAO, LBL_VALOR_CARTAO, BT_OK, BT_CANCELA, URL_IMAGES,
			ERRO_TITULO_JANELA };

	return result;

}

/**
 * The panel has a null layout, so Swing ignores the GridBagConstraints passed to add and each
 * component's own setBounds, setSize or setLocation positions it. The nested
 * getCSIDialogContentPane() calls return the field already assigned above instead of recursing.
 */
private JPanel getCSIDialogContentPane() {
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(null);
			java.awt.GridBagConstraints constraintslbCupom = new java.awt.GridBagConstraints();
			constraintslbCupom.gridx = 0;
			constraintslbCupom.gridy = 0;
			constraintslbCupom.anchor = java.awt.GridBagConstraints.CENTER;
			constraintslbCupom.insets = new Insets(18, 12, 0, 12);
			getCSIDialogContentPane().add(getlbCupom(), constraintslbCupom);
			java.awt.GridBagConstraints constraintslblValor1_1 = new java.awt.GridBagConstraints();
			constraintslblValor1_1.gridx = 1;
			constraintslblValor1_1.gridy = 0;
			constraintslblValor1_1.anchor = java.awt.GridBagConstraints.CENTER;
			constraintslblValor1_1.insets = new Insets(12, 0, 0, 12);
			getCSIDialogContentPane().add(getIvjlblNumCartao(),
					constraintslblValor1_1);
			java.awt.GridBagConstraints constraintslblValor1 = new java.awt.GridBagConstraints();
			constraintslblValor1.gridx = 3;
			constraintslblValor1.gridy = 0;
			constraintslblValor1.anchor = java.awt.GridBagConstraints.CENTER;
			constraintslblValor1.insets = new Insets(12, 0, 0, 12);
			getCSIDialogContentPane().add(getlbValorTotalCartao(),
					constraintslblValor1);
			java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
			constraintsbtOK.gridx = 0;
			constraintsbtOK.gridy = 4;
			constraintsbtOK.anchor = java.awt.GridBagConstraints.EAST;
			constraintsbtOK.insets = new Insets(20, 0, 12, 6);
			java.awt.GridBagConstraints constraintsbtCancela = new java.awt.GridBagConstraints();
			constraintsbtCancela.gridx = 3;
			constraintsbtCancela.gridy = 4;
			constraintsbtCancela.anchor = java.awt.GridBagConstraints.CENTER;
			constraintsbtCancela.insets = new Insets(20, 0, 12, 12);
			ivjCSIDialogContentPane.add(getbtOK(), constraintsbtOK);
			getCSIDialogContentPane().add(getbtCancela(), constraintsbtCancela);
			// The panel also listens for keys, so Enter on it confirms and Escape cancels, as
			// decided in keyPressed.
			ivjCSIDialogContentPane.addKeyListener(ivjEventHandler);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}

/**
 * Reads every field declared on the runtime class, static ones included, into an array in
 * getDeclaredFields order, which the JDK does not specify; any exception, such as denied access,
 * yields null rather than a partial array.
 */
public Object[] getFieldsSub() {
        
	try {
		java.lang.reflect.Field[] campos = getClass()
				.getDeclaredFields();
		Object[] o = new Object[campos.length];

		for (int i = 0; i < o.length; i++) {
			o[i] = campos[i].get(this);
		}

		return o;
	} catch (Exception e) {
		return null;
	}
}

private CSILabel getlbCupom() {
	if (ivjlbCupom == null) {
		try {
			ivjlbCupom = new CSILabel();
			ivjlbCupom.setName("lbNomeTela");
			ivjlbCupom.setPreferredSize(new Dimension(200, 23));
			ivjlbCupom.setText("CANCELA CARTÃO PRESENTE");
			ivjlbCupom.setMinimumSize(new Dimension(200, 23));
			ivjlbCupom.setMaximumSize(new Dimension(200, 23));
			ivjlbCupom.setBounds(40, 20, 200, 23);
			ivjlbCupom.setForeground(SystemColor.activeCaption);
			ivjlbCupom.setHorizontalAlignment(SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCupom;
}


/**
 * Builds the label from NumCartao.trim(); inicializaInternacionalizacao calls this getter and then
 * sets the text again from NumCartao as given.
 */
public CSILabel getIvjlblNumCartao() {
	
	if (ivjlblNumCartao == null) {
		try {
			ivjlblNumCartao = new CSILabel();
			ivjlblNumCartao.setName("ivjlblNumCartao");
			ivjlblNumCartao.setPreferredSize(new Dimension(150, 21));
			ivjlblNumCartao.setText(NumCartao.trim());
			ivjlblNumCartao.setMinimumSize(new Dimension(150, 21));
			ivjlblNumCartao.setMaximumSize(new Dimension(150, 21));
			ivjlblNumCartao.setBounds(40, 60, 200, 25);
			ivjlblNumCartao.setForeground(SystemColor.activeCaption);
			ivjlblNumCartao.setHorizontalAlignment(SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblNumCartao;
}

private CSILabel getlbValorTotalCartao() {
	if (ivjlblTotalCartao == null) {
		try {
			ivjlblTotalCartao = new CSILabel();
			ivjlblTotalCartao.setName("lbValorTotalCartao");
			ivjlblTotalCartao.setPreferredSize(new Dimension(120, 23));
			// Text is R$ followed by the toString of vlrTotalCartao; with the no-argument
			// constructor that is the value from CSIBigDecimal.getZero().
			ivjlblTotalCartao.setText("R$ " + vlrTotalCartao);
			ivjlblTotalCartao.setMaximumSize(new Dimension(120, 23));
			ivjlblTotalCartao.setBounds(50, 80, 200, 23);
			ivjlblTotalCartao.setForeground(SystemColor.activeCaption);
			ivjlblTotalCartao.setHorizontalAlignment(SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblTotalCartao;
}

/**
 * Creates the manager on first request and reuses it afterwards.
 */
public CSIMessageManager getMsg() {
	if (msg == null) {
		msg = new CSIMessageManager();
	}
	return msg;
}

/**
 * Reads the code from retornoTela, so it needs initialize to have created that object.
 */
private int getRetorno() {
	return retornoTela.getTipoRetorno();
}

/**
 * Empty body: every Throwable routed here from the getters, connectors or initialize is discarded
 * without any message.
 */
private void handleException(Throwable exception) {
	
}

public void inicializaControlesGraficos() {
	CSIDebug.println("TelaSolicitaDadosTransacao :: inicializaControlesGraficos -> INICIO*");

	// Modal, so show() in play blocks the caller until a handler calls dispose.
	setModal(true);
	// Static call on CSIMessageManager, taking its value from the description of the URL_IMAGES
	// general parameter.
	CSIMessageManager.setUrlBase(ParametrosGeraisPDV.getConstante(URL_IMAGES).getDescricao());
	
	CSIDebug.println("TelaSolicitaDadosTransacao :: inicializaControlesGraficos -> FIM");
}

public void inicializaInternacionalizacao() {
	CSIDebug.println( "TelaSolicitaDadosTransacao :: InicializaInternacionalizacao -> INICIO");
	
	// Each text comes from getConstante followed by getDescricao and replaces the literal defaults
	// the getters set, such as OK and Cancela.
	setTitle(MensagensPDV.getConstante(TELA_CANCELAMENTO_NOVO_CARTAO_PRESENTE).getDescricao());
	getlbCupom().setText(MensagensPDV.getConstante(LBL_TITULO).getDescricao());
	getIvjlblNumCartao().setText(NumCartao);
	getlbValorTotalCartao().setText("R$ "+vlrTotalCartao.toString());		
	getbtOK().setText(MensagensPDV.getConstante(BT_OK).getDescricao());
	getbtCancela().setText(MensagensPDV.getConstante(BT_CANCELA).getDescricao());
	
	CSIDebug.println( "TelaSolicitaDadosTransacao :: InicializaInternacionalizacao -> FIM");	
}

/**
 * Runs last in initialize; each button gets the same handler twice, once for clicks and once for
 * keys.
 */
private void initConnections() throws java.lang.Exception {

	getbtOK().addActionListener(ivjEventHandler);
	getbtOK().addKeyListener(ivjEventHandler);
	getbtCancela().addActionListener(ivjEventHandler);
	getbtCancela().addKeyListener(ivjEventHandler);
}

/**
 * Order matters: texts are set first, which also builds the labels and buttons through their
 * getters; retornoTela is created before initConnections so no handler runs while it is null; the
 * content pane is then assembled from the existing components.
 */
private void initialize() {
	try {

		inicializaControlesGraficos();
		inicializaInternacionalizacao();
		
		retornoTela = new RetornoTelaCancelamentoCargaNovoCartaoPresente();
		
		setName("TelaCancelamentoCargaNovoCartaoPresente");
		// The window-close button does not close the dialog; within this class it closes through
		// OK, Cancela, Enter or Escape, each of which sets a return code first.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// Fixed 300x200 with resizing off, since every child uses absolute bounds.
		setSize(300, 200);
		setResizable(false);

		setContentPane(getCSIDialogContentPane());

		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Manual run: builds the dialog with a sample card and value and blocks in play until the user
 * answers; the returned object is not read.
 */
public static void main(String[] args) {
	try {
		
		CSIDebug.println("##################################################");
		CSIDebug.println("## Inicio do Teste ...");
		
		TelaCancelamentoCargaNovoCartaoPresente tela = new TelaCancelamentoCargaNovoCartaoPresente("10011000010100001-190",new CSIBigDecimal("120.50"));
		
		CSIDebug.println("## Criei Tela ...");
		
		tela.play();
		
		CSIDebug.println("## RETORNO ###");
		CSIDebug.println("## Fim do Teste ...");
		CSIDebug.println("##################################################");

	} catch (java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
	}
}

/**
 * Returns the same retornoTela on every call; read getTipoRetorno on it after this returns, 0 for
 * OK and 1 for cancel.
 */
public RetornoTelaCancelamentoCargaNovoCartaoPresente play() {
	show();
	return retornoTela;
}

private void setRetorno(int newRetorno) {
	retornoTela.setTipoRetorno(newRetorno);
}

/**
 * Performs no checks and returns true in every case.
 */
public boolean validaDadosTela() {
	boolean resultado = true;

	return resultado;
}

}
