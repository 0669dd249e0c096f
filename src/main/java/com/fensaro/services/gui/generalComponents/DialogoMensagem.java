package com.fensaro.services.gui.generalComponents;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Constructor;

/**
 * DialogoMensagem
 *
 * Esta classe utiliza o PainelMensagem, cria uma janela similar à
 * um JOptionPane.showMessageDialog.
 */
public class DialogoMensagem extends Dialog implements WindowListener {
	private PainelMensagem ivjPainelMensagem1 = null;
    /**
     * Holds java.awt.Window once it has been looked up, so later calls to main skip the reflection
     * lookup.
     */
    static Class windowClass;

/**
 * DialogoMensagem constructor comment.
 * @param owner java.awt.Frame
 */
public DialogoMensagem(Frame owner) {
	super(owner);
	initialize();
}

/**
 * Cria o diálogo modal com a mensagem e o tipo informados e o exibe.
 * @param parente java.awt.Frame
 * @param mens java.lang.String
 * @param tipoMens int
 */
public DialogoMensagem(Frame parente, String mens, int tipoMens) {
	// Blocks here until the dialog is closed, because it is made modal before setVisible. Callers
	// resume only after the dismissal.
	this(parente);
	getPainelMensagem1().setMessage(mens);
	getPainelMensagem1().setMessageType(tipoMens);
    setModal(true);
	setVisible(true);
}


/**
 * connEtoC1:  (DialogoMensagem.window.windowClosing(java.awt.event.WindowEvent) --> DialogoMensagem.dispose()V)
 * @param arg1 java.awt.event.WindowEvent
 */
private void connEtoC1(WindowEvent arg1) {
	try {
		this.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Gets the PainelMensagem1 property value.
 * @return The PainelMensagem1 property value.
 */
private PainelMensagem getPainelMensagem1() {
	if (ivjPainelMensagem1 == null) {
		try {
			ivjPainelMensagem1 = new PainelMensagem();
			ivjPainelMensagem1.setName("PainelMensagem1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPainelMensagem1;
}

/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}

/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// The dialog listens to itself, so closing the window disposes it through connEtoC1.
	this.addWindowListener(this);
}

/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("DialogoMensagem");
		setLayout(new BorderLayout());
		setSize(368, 109);
		setTitle("Mensagem");
		add(getPainelMensagem1(), "Center");
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Starts the application.
 * @param args An array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		DialogoMensagem aDialogoMensagem;
		aDialogoMensagem = new DialogoMensagem(new Frame());
			aDialogoMensagem.setModal(true);

		// Registra o WindowCloser do VisualAge na janela, se a classe existir.
		try {
			// Loaded by reflection so the class works without this helper. If it is absent, the
			// empty catch skips the registration and the dialog still opens.
			Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
			Class[] cs = new Class[1];
			Class c = windowClass;
			if (c == null) {
				try {
					c = Class.forName("java.awt.Window");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				windowClass = c;
			}
			cs[0] = c;
			Class[] parmTypes = cs;
			Object[] parms = { aDialogoMensagem };
			Constructor aCtor = aCloserClass.getConstructor(parmTypes);
			aCtor.newInstance(parms);
		} catch (Throwable exc) {};
		aDialogoMensagem.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of java.awt.Dialog");
		exception.printStackTrace(System.out);
	}
}

public void windowActivated(WindowEvent e) {}
public void windowClosed(WindowEvent e) {}
public void windowClosing(WindowEvent arg1) {
	// Only this dialog's own closing event disposes it.
	if (arg1.getSource() == this)
		connEtoC1(arg1);
}
public void windowDeactivated(WindowEvent e) {}
public void windowDeiconified(WindowEvent e) {}
public void windowIconified(WindowEvent e) {}
public void windowOpened(WindowEvent e) {}
}
