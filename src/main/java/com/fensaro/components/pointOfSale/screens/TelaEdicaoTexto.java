/*
 * Shows a modal dialog where the user edits free text under a caption, then confirms with OK or
 * discards with Cancel. The constructors run initialize, which makes the dialog modal, loads the
 * button captions from message constants, creates the RetornoTelaEdicaoTexto result holder, and
 * builds a grid of caption, text area and buttons wired to an inner event handler. play shows the
 * dialog and, once it is disposed, returns that holder. OK stores return type 0 and the text;
 * Cancel stores 1. Every wrapped step passes failures to an empty handler, so they are dropped
 * without notice.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSITextArea;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

public class TelaEdicaoTexto extends CSIDialog implements ActionListener
{ 
	/**
	 * Key looked up in ParametrosGeraisPDV for the base URL handed to CSIMessageManager; it is
	 * also listed by getConstantesEspecificas.
	 */
	private static final String URL_IMAGES = "URL_IMAGES";
		
	/**
	 * Codes written into retornoTela by setRetorno: 0 when OK closes the dialog, 1 when Cancel
	 * does.
	 */
	private static int RETORNO_BUTTON_OK         = 0;
	private static int RETORNO_BUTTON_CANCEL     = 1;
	
	/**
	 * Result holder created in initialize and returned by play; OK and Cancel write into it before
	 * disposing.
	 */
	public  RetornoTelaEdicaoTexto  retornoTela;
	
	private String tipoSolicitacao = "";			
	
	private CSIMessageManager msg;
	
	private CSIButton ivjbtOK = null;
	private CSIButton ivjbtCancela = null;
	private CSITextArea ivjtextArea = null;
	
// Constantes Gerais Internacinalizadas
	private static final String BT_CANCELA = "BT_CANCELA";
	/**
	 * Keys looked up in MensagensPDV by inicializaInternacionalizacao for the two button captions.
	 */
	private static final String BT_OK = "BT_OK";
			
/**
 * TelaEdicaoTexto constructor.
 */
public TelaEdicaoTexto() {
	super();
	initialize();
}
/**
 * TelaEdicaoTexto constructor with the dialog title and the label text.
 */
public TelaEdicaoTexto(String titulo, String label) {
	super();
	setTitle(titulo);
	// The label is created lazily here, before initialize adds it to the pane, and its default
	// "Texto:" is replaced. A caption "Texto" becomes "Texto:", and a null caption becomes "null:"
	// because String.valueOf turns null into "null".
	getlbTexto().setText(new StringBuffer(String.valueOf(label)).append(":").toString());
	initialize();
}
/**
 * Invoked when an action occurs.
 */
public void actionPerformed(ActionEvent e) {
	if (e.getSource() == getbtCancela())
		connEtoC2(e);
	if (e.getSource() == getbtOK())
		connEtoC1(e);
}

public void btCancela_ActionPerformed(ActionEvent actionEvent) {
	setRetorno(RETORNO_BUTTON_CANCEL);
	// Disposing ends the blocking show in play, which then returns the holder with code 1 and the
	// stored text untouched.
	dispose();
	return;
}

public void btOK_ActionPerformed(ActionEvent actionEvent) {
	// The code is set before the text is copied, so play returns code 0 together with the full
	// current content of the text area.
	setRetorno(RETORNO_BUTTON_OK);
	retornoTela.setTexto(gettextArea().getText());
	dispose();
	return;
}

/**
 * Any Throwable from the OK handler goes to the empty handleException, so a throw before dispose
 * leaves the dialog open with no message.
 */
private void connEtoC1(ActionEvent event) {
	try {
		btOK_ActionPerformed(event);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Return the btCancela property value.
 * 
 * @return CSIButton
 */
private CSIButton getbtCancela() {
	if (ivjbtCancela == null) {
		try {
			ivjbtCancela = new CSIButton();
			ivjbtCancela.setName("btCancela");
			// The same 75x23 size for preferred, minimum and maximum keeps both buttons equal. The
			// "&Cancela" text is later replaced by inicializaInternacionalizacao.
			ivjbtCancela.setPreferredSize(new java.awt.Dimension(75, 23));
			ivjbtCancela.setText("&Cancela");
			ivjbtCancela.setMaximumSize(new java.awt.Dimension(75, 23));
			ivjbtCancela.setMinimumSize(new java.awt.Dimension(75, 23));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtCancela;
}
/**
 * Return the btOK property value.
 * 
 * @return CSIButton
 */
private CSIButton getbtOK() {
	if (ivjbtOK == null) {
		try {
			ivjbtOK = new CSIButton();
			ivjbtOK.setName("btOK");
			ivjbtOK.setPreferredSize(new java.awt.Dimension(75, 23));
			ivjbtOK.setText("&OK");
			ivjbtOK.setMaximumSize(new java.awt.Dimension(75, 23));
			ivjbtOK.setMinimumSize(new java.awt.Dimension(75, 23));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtOK;
}

/**
 * Lists the constant keys this screen reads: the two button captions and the image URL parameter.
 */
public String[] getConstantesEspecificas() {
	String[] result = { BT_OK, BT_CANCELA, URL_IMAGES };
	return result;
}

/**
 * Return the CSIDialogContentPane property value.
 * @return JPanel
 */
private JPanel getCSIDialogContentPane() {
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(new GridBagLayout());

			java.awt.GridBagConstraints constraintslbTexto = new GridBagConstraints();
			constraintslbTexto.gridx = 0;
			constraintslbTexto.gridy = 0;
			constraintslbTexto.anchor = GridBagConstraints.WEST;
			constraintslbTexto.insets = new Insets(18, 12, 0, 12);
			// This recursive call returns the panel just assigned, since the field is already
			// non-null.
			getCSIDialogContentPane().add(getlbTexto(),
					constraintslbTexto);

			java.awt.GridBagConstraints constraintsbtOK = new GridBagConstraints();
			constraintsbtOK.gridx = 0;
			constraintsbtOK.gridy = 2;
			constraintsbtOK.anchor = GridBagConstraints.EAST;
			// weightx 1.0 gives column 0 all the extra width, so with EAST anchors OK and Cancel
			// stay side by side at the right edge.
			constraintsbtOK.weightx = 1.0;
			constraintsbtOK.insets = new Insets(12, 12, 12, 6);
			getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);

			java.awt.GridBagConstraints constraintsbtCancela = new GridBagConstraints();
			constraintsbtCancela.gridx = 1;
			constraintsbtCancela.gridy = 2;
			constraintsbtCancela.anchor = GridBagConstraints.EAST;
			constraintsbtCancela.insets = new Insets(12, 0, 12, 12);
			getCSIDialogContentPane().add(getbtCancela(),
					constraintsbtCancela);

			java.awt.GridBagConstraints constraintstextArea = new GridBagConstraints();
			constraintstextArea.gridx = 0;
			constraintstextArea.gridy = 1;
			// Spanning both columns with fill BOTH and weighty 1.0 lets the text area take all
			// spare space when the resizable dialog grows.
			constraintstextArea.gridwidth = 2;
			constraintstextArea.fill = GridBagConstraints.BOTH;
			constraintstextArea.weightx = 1.0;
			constraintstextArea.weighty = 1.0;
			constraintstextArea.insets = new Insets(12, 12, 0, 12);
			getCSIDialogContentPane().add(gettextArea(),
					constraintstextArea);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}

/**
 * Returns the values of all fields declared in this class, or null on failure.
 */
public Object[] getFieldsSub() {
	// getDeclaredFields includes this class's private and static fields. Reading them is allowed
	// because the caller is this class, and static fields ignore the this argument. The reflection
	// API does not fix their order. Any exception returns null instead of a partial array.
	try {
		java.lang.reflect.Field[] campos = getClass()
				.getDeclaredFields();
		Object[] o = new Object[campos.length];
		for (int i = 0; i < o.length; i++)
			o[i] = campos[i].get(this);
		return o;
	} catch (Exception e) {
		return null;
	}
}


/**
 * Gets the msg property (CSIMessageManager) value.
 * @return The msg property value.
 */
public CSIMessageManager getMsg()
{
    if ( msg == null )
    	msg = new CSIMessageManager();
        
    return msg;
}

/**
 * Reads back the code stored by setRetorno: 0 for OK, 1 for Cancel.
 */
private int getRetorno() {
	return retornoTela.getTipoRetorno();
}

public CSITextArea gettextArea() {
	if (ivjtextArea == null) {
		try {
			ivjtextArea = new CSITextArea();
			ivjtextArea.setName("textArea");
			ivjtextArea.setLineWrap(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtextArea;
}
/**
 * Exceptions are silently ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
}
/**
 * Initalizes the AWT Control
 */
public void inicializaControlesGraficos() {
	
	CSIDebug.println("TelaServicosContratados :: inicializaControlesGraficos -> INICIO em com\\fensaro");
	
	// Modality makes show() in play block until OK or Cancel disposes the dialog.
	this.setModal(true);
	
	CSIMessageManager.setUrlBase(com.fensaro.info.constantes.ParametrosGeraisPDV.getConstante(URL_IMAGES).getDescricao());
	
	CSIDebug.println("TelaServicosContratados :: inicializaControlesGraficos -> FIM");	
			
}
/**
 * Inicializa a internacionalizacao dos controles
 */
public void inicializaInternacionalizacao() {
	
	CSIDebug.println("TelaServicosContratados :: InicializaInternacionalizacao -> INICIO");	
	
	// Replaces the "&OK" and "&Cancela" defaults set in the getters with the texts from
	// MensagensPDV.
	getbtOK().setText(com.fensaro.info.constantes.MensagensPDV.getConstante(BT_OK).getDescricao());
	getbtCancela().setText(com.fensaro.info.constantes.MensagensPDV.getConstante(BT_CANCELA).getDescricao());
	
	CSIDebug.println("TelaServicosContratados :: InicializaInternacionalizacao -> FIM");	
}

/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
    // Listeners are added only here. The handler filters each event by source, so only the
    // buttons, the dialog opening and typing in the text area have any effect.
    getbtCancela().addActionListener(ivjEventHandler);
    getbtOK().addActionListener(ivjEventHandler);
    addWindowListener(ivjEventHandler);
    gettextArea().addKeyListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {		
		// These steps share one try, so a throw in any of them silently skips the rest, including
		// the creation of retornoTela and of the content pane.
		inicializaControlesGraficos();
		inicializaInternacionalizacao();

		// Created before initConnections, so once the buttons have listeners the holder they write
		// to already exists.
		retornoTela = new RetornoTelaEdicaoTexto();
		setName("TelaCadastroCliente");
		// With DO_NOTHING_ON_CLOSE and an empty windowClosing in the handler, this class closes
		// the dialog only through OK or Cancel.
		setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
		setSize(600, 300);
		setResizable(true);
		setContentPane(getCSIDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}


public static void main(String[] args) {
	try {
		CSIDebug.println("##################################################");
		CSIDebug.println("Inicio do Teste ...");

		TelaEdicaoTexto tela = new TelaEdicaoTexto("Titulo","Texto");

		CSIDebug.println("----> Criei Tela ...");

		// Blocks until OK or Cancel, then prints the holder.
		RetornoTelaEdicaoTexto retorno = tela.play();
		CSIDebug.println("### RETORNO ###");
		CSIDebug.println(retorno.toString());

		CSIDebug.println("Fim do Teste ...");
		CSIDebug.println("##################################################");
	} catch (Throwable exception) {
		exception.printStackTrace(System.out);
	}
	// Exits with status 1 on both the normal path and the exception path.
	System.exit(1);
}
/**
 * Sets the return type of the dialog.
 */
private void setRetorno(int newRetorno) {
	retornoTela.setTipoRetorno(newRetorno);
} 

/**
 * Field initializers run before the constructor body, so these start null and the lazy getters
 * create them on first use.
 */
private JPanel ivjCSIDialogContentPane = null;
private CSILabel ivjlbTexto = null;

private void connEtoC2(ActionEvent event) {
	try {
		btCancela_ActionPerformed(event);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Reached only when the dialog itself raises windowOpened; it moves the focus into the text area.
 */
private void connEtoC3(WindowEvent event) {
	try {
		telaCadastroCliente_WindowOpened(event);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the lbTexto property value.
 * 
 * @return CSILabel
 */
private CSILabel getlbTexto() {
	if (ivjlbTexto == null) {
		try {
			ivjlbTexto = new CSILabel();
			ivjlbTexto.setName("lbTexto");
			ivjlbTexto.setText("Texto:");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbTexto;
}

/**
 * show on the modal dialog blocks until dispose, so the returned holder already holds the result
 * code and, after OK, the text.
 */
public RetornoTelaEdicaoTexto play() {
		this.show();
	return retornoTela;
}


public void telaCadastroCliente_WindowOpened(WindowEvent windowEvent) {
	gettextArea().requestFocus();
}

/**
 * Initialized with the other fields, before the constructor body runs, so initConnections can
 * register it.
 */
IvjEventHandler ivjEventHandler = new IvjEventHandler();

class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.KeyListener, java.awt.event.WindowListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == TelaEdicaoTexto.this.getbtCancela())
				connEtoC2(e);
			if (e.getSource() == TelaEdicaoTexto.this.getbtOK())
				connEtoC1(e);
		}
		public void keyPressed(KeyEvent e) {
		}
		public void keyReleased(KeyEvent e) {
		}
		public void keyTyped(KeyEvent e) {
			// Filtered by source so that only typing in the text area triggers the length check.
			if (e.getSource() == gettextArea())
				connEtoC4(e);
		}
		public void windowActivated(WindowEvent e) {
		}
		public void windowClosed(WindowEvent e) {
		}
		public void windowClosing(WindowEvent e) {
		}
		public void windowDeactivated(WindowEvent e) {
		}
		public void windowDeiconified(WindowEvent e) {
		}
		public void windowIconified(WindowEvent e) {
		}
		public void windowOpened(WindowEvent e) {
			if (e.getSource() == TelaEdicaoTexto.this)
				connEtoC3(e);
		}
	};

/**
 * Runs the length check, and any failure in it is dropped silently.
 */
private void connEtoC4(KeyEvent event) {
	try {
		textArea_KeyTyped(event);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Limits the text area content to 256 characters.
 */
public void textArea_KeyTyped(KeyEvent keyEvent) {
	
	
	// Prints the current length to standard output for every typed key.
	System.out.println(new StringBuffer(">>>>> size = ").append(gettextArea().getText().length()).toString());
	
	// Text longer than 256 characters keeps only its first 256: 300 characters become characters 0
	// to 255, and exactly 256 stays unchanged.
	if (gettextArea().getText().length() > 256)
		gettextArea().setText(gettextArea().getText().substring(0,256));
	
}
}
