/*
 * Modal confirmation dialog with two text lines and OK/Cancela buttons that reports which button
 * closed it. A caller builds it with a title and optional texts, then calls play(). Because
 * initialize makes the dialog modal, play() returns only after a button handler has stored a code
 * in retornoTela and disposed the window. Button clicks travel from IvjEventHandler through the
 * connEtoC wrappers to the _ActionPerformed methods. Components are built lazily by their getters,
 * so constructors can set label text before initialize lays out the panel.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class TelaExibicaoTextoGenerico extends CSIDialog implements ActionListener {
	/**
	 * Key of the parameter whose description becomes the CSIMessageManager base URL in
	 * inicializaControlesGraficos.
	 */
	private static final String URL_IMAGES = "URL_IMAGES";

	/**
	 * Codes stored in retornoTela: 0 when OK closed the dialog, 1 when Cancela did.
	 */
	private static int RETORNO_BUTTON_OK = 0;
	private static int RETORNO_BUTTON_CANCEL = 1;

	public RetornoTelaExibicaoTextoGenerico retornoTela;
	private String tipoSolicitacao = "";

	private CSIMessageManager msg;
	private CSIButton ivjbtOK = null;
	private CSIButton ivjbtCancela = null;

	// Constante de mensagens / parâmetros específicos.
	private static final String BT_CANCELA = "BT_CANCELA";
	/**
	 * Message keys whose MensagensPDV descriptions replace the default button captions.
	 */
	private static final String BT_OK = "BT_OK";

public TelaExibicaoTextoGenerico() {
	super();
	initialize();
}
private JPanel ivjCSIDialogContentPane = null;


/**
 * Appends a colon to label and puts it in the lower text line; the upper line keeps its default
 * text from getlbTexto2.
 */
public TelaExibicaoTextoGenerico(String titulo, String label) {
	super();
	setTitle(titulo);
	getlbTexto().setText(label+":");
	initialize();
}
private CSILabel ivjlbTexto = null;

/**
 * Sends button actions to connEtoC2 (Cancela) or connEtoC1 (OK) by comparing the event source, and
 * the window-opened event to connEtoC3; initConnections registers this handler.
 */
@SuppressWarnings("unused")
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener {
	public void actionPerformed(java.awt.event.ActionEvent e) {
		if (e.getSource() == TelaExibicaoTextoGenerico.this.getbtCancela())
			connEtoC2(e);
		if (e.getSource() == TelaExibicaoTextoGenerico.this.getbtOK())
			connEtoC1(e);
	};
	public void windowActivated(java.awt.event.WindowEvent e) {};
	public void windowClosed(java.awt.event.WindowEvent e) {};
	public void windowClosing(java.awt.event.WindowEvent e) {};
	public void windowDeactivated(java.awt.event.WindowEvent e) {};
	public void windowDeiconified(java.awt.event.WindowEvent e) {};
	public void windowIconified(java.awt.event.WindowEvent e) {};
	public void windowOpened(java.awt.event.WindowEvent e) {
		if (e.getSource() == TelaExibicaoTextoGenerico.this)
			connEtoC3(e);
	};
};
IvjEventHandler ivjEventHandler = new IvjEventHandler();

/**
 * Routes events the same way as IvjEventHandler, for the case where the dialog itself is
 * registered as the listener.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {

	if(e.getSource() == getbtCancela()){
		connEtoC2(e);
	}

	if(e.getSource() == getbtOK()){
		connEtoC1(e);
	}
}

/**
 * The code is stored before dispose() so it is already in place when the modal show() in play()
 * returns.
 */
public void btCancela_ActionPerformed(ActionEvent actionEvent) {
	setRetorno(RETORNO_BUTTON_CANCEL);
	dispose();
}

public void btOK_ActionPerformed(ActionEvent actionEvent) {
	setRetorno(RETORNO_BUTTON_OK);
	dispose();
}

private CSILabel ivjlbTexto2 = null;

/**
 * Wraps the OK handler so that any Throwable goes to handleException rather than escaping into
 * event dispatch.
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.btOK_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private CSIButton getbtCancela() {
	if (ivjbtCancela == null) {
		try {
			ivjbtCancela = new CSIButton();
			ivjbtCancela.setName("btCancela");
			ivjbtCancela.setPreferredSize(new java.awt.Dimension(75, 23));
			ivjbtCancela.setText("&Cancela");
			ivjbtCancela.setMaximumSize(new java.awt.Dimension(75, 23));
			ivjbtCancela.setMinimumSize(new java.awt.Dimension(75, 23));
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
			ivjbtOK.setPreferredSize(new java.awt.Dimension(75, 23));
			ivjbtOK.setText("&OK");
			ivjbtOK.setMaximumSize(new java.awt.Dimension(75, 23));
			ivjbtOK.setMinimumSize(new java.awt.Dimension(75, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtOK;
}
public String[] getConstantesEspecificas() {
	String[] result = { BT_OK,
					BT_CANCELA,
						URL_IMAGES};
	return result;
}
private JPanel getCSIDialogContentPane() {
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintslbTexto = new java.awt.GridBagConstraints();
			constraintslbTexto.gridx = 0; constraintslbTexto.gridy = 1;
			constraintslbTexto.gridwidth = 2;
			constraintslbTexto.fill = java.awt.GridBagConstraints.BOTH;
			constraintslbTexto.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbTexto.insets = new java.awt.Insets(0, 12, 0, 12);
			// The nested getCSIDialogContentPane() calls return the panel already assigned above,
			// so they do not recurse.
			getCSIDialogContentPane().add(getlbTexto(), constraintslbTexto);

			java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
			constraintsbtOK.gridx = 0; constraintsbtOK.gridy = 4;
			constraintsbtOK.anchor = java.awt.GridBagConstraints.EAST;
			// weightx 1.0 gives column 0 all the spare width, and the EAST anchor pushes OK
			// against Cancela in column 1, keeping both buttons at the right edge.
			constraintsbtOK.weightx = 1.0;
			constraintsbtOK.insets = new java.awt.Insets(12, 12, 0, 6);
			getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);

			java.awt.GridBagConstraints constraintsbtCancela = new java.awt.GridBagConstraints();
			constraintsbtCancela.gridx = 1; constraintsbtCancela.gridy = 4;
			constraintsbtCancela.insets = new java.awt.Insets(12, 0, 0, 12);
			getCSIDialogContentPane().add(getbtCancela(), constraintsbtCancela);
			
			// lbTexto2 goes in row 0, above lbTexto in row 1; rows 2 and 3 are empty and take no
			// height, so the buttons in row 4 sit directly below.
			java.awt.GridBagConstraints constraintslbTexto2 = new java.awt.GridBagConstraints();
			constraintslbTexto2.gridx = 0; constraintslbTexto2.gridy = 0;
			constraintslbTexto2.gridwidth = 2;
			constraintslbTexto2.fill = java.awt.GridBagConstraints.BOTH;
			constraintslbTexto2.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbTexto2.insets = new java.awt.Insets(0, 12, 0, 12);
			getCSIDialogContentPane().add(getlbTexto2(), constraintslbTexto2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}
/**
 * Reads every field declared by the runtime class, in getDeclaredFields order; any exception
 * during the reads returns null rather than a partial array.
 */
public Object[] getFieldsSub() {
	try {
		java.lang.reflect.Field[] campos = getClass().getDeclaredFields();
		Object[] o = new Object[campos.length];
		for (int i = 0; i < o.length; i++)
			o[i] = campos[i].get(this);
		return o;
	} catch (Exception e) {
		return null;
	}
}
public CSIMessageManager getMsg() {
	if (msg == null)
		msg = new CSIMessageManager();
	return msg;
}

private int getRetorno() {
	return retornoTela.getTipoRetorno();
}
/**
 * The body is empty, so every Throwable routed here from the getters, the wrappers and initialize
 * is discarded, and execution continues after the failing step.
 */
private void handleException(Throwable exception) {
	
}
public void inicializaControlesGraficos() {
	CSIDebug.println("TelaServicosContratados :: inicializaControlesGraficos -> INICIO em com\\fensaro");
	// Modal makes show() in play() block until a button handler disposes the dialog.
	this.setModal(true);
	CSIMessageManager.setUrlBase(ParametrosGeraisPDV.getConstante(URL_IMAGES).getDescricao());
	CSIDebug.println("TelaServicosContratados :: inicializaControlesGraficos -> FIM");
}
public void inicializaInternacionalizacao() {
	CSIDebug.println("TelaServicosContratados :: InicializaInternacionalizacao -> INICIO");
	// Overwrites the default captions from getbtOK and getbtCancela with the localized messages.
	getbtOK().setText(MensagensPDV.getConstante(BT_OK).getDescricao());
	getbtCancela().setText(MensagensPDV.getConstante(BT_CANCELA).getDescricao());
	CSIDebug.println("TelaServicosContratados :: InicializaInternacionalizacao -> FIM");
}
/**
 * Método para inicialização de conexões.
 */
private void initConnections() throws java.lang.Exception {
	getbtCancela().addActionListener(ivjEventHandler);
	getbtOK().addActionListener(ivjEventHandler);
	this.addWindowListener(ivjEventHandler);
}

/**
 * Método para inicialização dos recursos de tela.
 */
private void initialize() {
	try {
		inicializaControlesGraficos();
		inicializaInternacionalizacao();
		// Created only after the two init steps; if either of them throws, handleException
		// swallows it and retornoTela stays null.
		retornoTela = new RetornoTelaExibicaoTextoGenerico();
		this.setName("TelaCadastroCliente");
		// The close box does nothing, so only OK or Cancela can dismiss the dialog and set a
		// return code.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setSize(540, 123);
		this.setResizable(true);
		this.setContentPane(getCSIDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Manual test that shows a sample dialog and prints the returned object; it exits with status 1
 * even when no exception occurs.
 */
public static void main(java.lang.String[] args) {
	try {

		CSIDebug.println("##################################################");
		CSIDebug.println("Inicio do Teste ...");
		TelaExibicaoTextoGenerico tela = new TelaExibicaoTextoGenerico("Titulo","Texto");
		CSIDebug.println("----> Criei Tela ...");

		RetornoTelaExibicaoTextoGenerico retorno = tela.play();
		CSIDebug.println("### RETORNO ###");
		CSIDebug.println(retorno.toString());

		CSIDebug.println("Fim do Teste ...");
		CSIDebug.println("##################################################");

	} catch (Throwable exception) {
		exception.printStackTrace(System.out);
	}
	System.exit(1);
}

/**
 * Blocks in show() because the dialog is modal, then returns the same retornoTela object that the
 * button handler updated.
 */
public RetornoTelaExibicaoTextoGenerico play() {
	this.show();
	return retornoTela;
}

private void setRetorno(int newRetorno) {
	retornoTela.setTipoRetorno(newRetorno);
}


private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		this.btCancela_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Routes the window-opened event to telaCadastroCliente_WindowOpened, which puts focus on Cancela.
 */
private void connEtoC3(java.awt.event.WindowEvent arg1) {
	try {
		this.telaCadastroCliente_WindowOpened(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private CSILabel getlbTexto() {
	if (ivjlbTexto == null) {
		try {
			ivjlbTexto = new CSILabel();
			ivjlbTexto.setName("lbTexto");
			// The second setText replaces the first, so the last text is the default lower line
			// unless a constructor overrides it.
			ivjlbTexto.setText("Deseja continuar opera\u00E7\u00E3o de Fechamento Z?");
			ivjlbTexto.setText("Voc\u00EA deseja fechar realmente o caixa?");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbTexto;
}

public void telaCadastroCliente_WindowOpened(java.awt.event.WindowEvent windowEvent) {
	getbtCancela().requestFocus();
}

/**
 * A null label leaves that line's default text in place; non-null labels are trimmed, and unlike
 * the two-argument constructor, this one adds no colon.
 */
public TelaExibicaoTextoGenerico(String titulo, String label1, String label2) {
	super();
	setTitle(titulo);
	if ( label1 != null) {
	   getlbTexto().setText(label1.trim());
	}	
	if ( label2 != null) {	  
		getlbTexto2().setText(label2.trim());
	}
	initialize();
}
/**
 * Return the lbTexto2 property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbTexto2() {
	if (ivjlbTexto2 == null) {
		try {
			ivjlbTexto2 = new CSILabel();
			ivjlbTexto2.setName("lbTexto2");
			ivjlbTexto2.setText("Ap\u00F3s essa opera\u00E7\u00E3o n\u00E3o ser\u00E3o mais permitidas opera\u00E7\u00F5es no caixa da data atual.");
			// As in getlbTexto, the later setText wins and becomes the default upper line.
			ivjlbTexto2.setText("Se voc\u00EA fechar o caixa agora, s\u00F3 poder\u00E1 abri-lo amanh\u00E3.");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbTexto2;
}
}
