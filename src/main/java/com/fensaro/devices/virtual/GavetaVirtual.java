package com.fensaro.devices.virtual;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Gaveta;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

/**
 * Drawer simulated by a window: the enabled state of the close button is the only record of
 * whether the drawer is open.
 */
public class GavetaVirtual extends Gaveta {
	private Button button1 = null;
	private Panel contentsPane = null;
	private Label estadoGaveta = null;
	private Frame frameGaveta = null;
	private Label label1 = null;
	/**
	 * A single handler receives both the button's action events and the frame's window events.
	 */
	IvjEventHandler eventHandler = new IvjEventHandler();

	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == GavetaVirtual.this.getButton1())
				connEtoC1(e);
		}
		public void windowActivated(java.awt.event.WindowEvent e) {
		}
		public void windowClosed(java.awt.event.WindowEvent e) {
		}
		public void windowClosing(java.awt.event.WindowEvent e) {
			if (e.getSource() == GavetaVirtual.this.getFrameGaveta())
				connEtoM1(e);
		}
		public void windowDeactivated(java.awt.event.WindowEvent e) {
		}
		public void windowDeiconified(java.awt.event.WindowEvent e) {
		}
		public void windowIconified(java.awt.event.WindowEvent e) {
		}
		public void windowOpened(java.awt.event.WindowEvent e) {
		}
	};
public GavetaVirtual() {
	super();
	initialize();
}
public GavetaVirtual(String codigoLogico) {
	this();
}
/**
 * Método para abrir a gaveta.
 *
 * @exception ExcecaoPerifericos
*/
public void abrir() throws ExcecaoPerifericos {
	// Opening only updates the label and enables the button; the frame is never shown by this
	// class.
	getEstadoGaveta().setText("ABERTA");
	getButton1().setEnabled(true);
}
public void button1_ActionPerformed() {
	// Pressing the button closes the drawer; disabling it makes estaAberta report false.
	getEstadoGaveta().setText("FECHADA");
	getButton1().setEnabled(false);
}
/**
 * connEtoC1:  (Button1.action.actionPerformed(java.awt.event.ActionEvent) --> GavetaVirtual.button1_ActionPerformed()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		button1_ActionPerformed();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM1:  (FrameGaveta.window.windowClosing(java.awt.event.WindowEvent) --> FrameGaveta.dispose()V)
 * @param arg1 java.awt.event.WindowEvent
 */
private void connEtoM1(java.awt.event.WindowEvent arg1) {
	try {
		getFrameGaveta().dispose();
	}
	catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Método para desabilitar o uso da gaveta.
 * Sem efeito na gaveta virtual.
 *
 * @exception ExcecaoPerifericos
*/
public void desabilita() throws ExcecaoPerifericos {
}
/**
 * Espera o fechamento da gaveta.
 * A gaveta virtual não aguarda e retorna imediatamente.
*/
public void esperaFechar(int tempoMaximo) throws ExcecaoPerifericos {
	// The timeout is ignored and the method returns at once, whatever the drawer state.
	long tempoAtual=0;
	tempoAtual=System.currentTimeMillis();
	return;
}
/**
 * Retorna o estado da gaveta
 *@return true se a gaveta está aberta
 *@exception ExcecaoPerifericos
*/
public boolean estaAberta() throws ExcecaoPerifericos
{
	// Open state is derived from the button; it starts disabled, so a new drawer reports closed.
	return getButton1().isEnabled();
}
private static void getBuilderData() {
}
/**
 * Return the Button1 property value.
 * @return Button
 */
private Button getButton1() {
	if (button1 == null) {
		try {
			button1 = new Button();
			button1.setName("Button1");
			button1.setBounds(71, 56, 102, 23);
			button1.setEnabled(false);
			button1.setLabel("Fechar Gaveta");
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return button1;
}
/**
 * Return the ContentsPane property value.
 * @return Panel
 */
private Panel getContentsPane() {
	if (contentsPane == null) {
		try {
			contentsPane = new Panel();
			contentsPane.setName("ContentsPane");
			contentsPane.setLayout(null);
			// Reentrant getter calls return the panel already assigned, avoiding recursion; the
			// components use absolute bounds because the layout is null.
			getContentsPane().add(getLabel1(), getLabel1().getName());
			getContentsPane().add(getEstadoGaveta(), getEstadoGaveta().getName());
			getContentsPane().add(getButton1(), getButton1().getName());
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return contentsPane;
}
/**
 * Return the EstadoGaveta property value.
 * @return Label
 */
private Label getEstadoGaveta() {
	if (estadoGaveta == null) {
		try {
			estadoGaveta = new Label();
			estadoGaveta.setName("EstadoGaveta");
			estadoGaveta.setFont(new Font("dialog", 1, 18));
			estadoGaveta.setText("FECHADA");
			estadoGaveta.setBounds(128, 19, 109, 23);
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return estadoGaveta;
}
/**
 * Return the FrameGaveta property value.
 * @return Frame
 */
private Frame getFrameGaveta() {
	if (frameGaveta == null) {
		try {
			frameGaveta = new Frame();
			frameGaveta.setName("FrameGaveta");
			frameGaveta.setFont(new Font("dialog", 1, 12));
			frameGaveta.setLayout(new BorderLayout());
			frameGaveta.setBounds(450, 272, 251, 118);
			frameGaveta.setTitle("Gaveta Virtual");
			// Building the frame also builds the panel, label and button through their lazy
			// getters.
			getFrameGaveta().add(getContentsPane(), BorderLayout.CENTER);
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return frameGaveta;
}
/**
 * Return the Label1 property value.
 * @return Label
 */
private Label getLabel1() {
	if (label1 == null) {
		try {
			label1 = new Label();
			label1.setName("Label1");
			label1.setFont(new Font("dialog", 1, 14));
			label1.setText("A gaveta está: ");
			label1.setBounds(14, 15, 111, 35);
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return label1;
}
/**
 * Método para habilitar a gaveta.
 * Sem efeito na gaveta virtual.
 *
 * @exception ExcecaoPerifericos
*/
public void habilita() throws ExcecaoPerifericos {
}
/**
 * Called whenever an exception is caught within the scope of a
 * <code>try { ... } catch(Throwable t) { ... }</code> statement;
 * the exception is ignored.
 */
private void handleException(Throwable exception) {
}
private void initConnections() throws java.lang.Exception {
	// The button is built first, so this is where the lazy component tree is created during
	// construction; any failure is swallowed by handleException.
	getButton1().addActionListener(eventHandler);
	getFrameGaveta().addWindowListener(eventHandler);
}
private void initialize() {
	try {
		initConnections();
	}
	catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Método para liberar os recursos da gaveta.
 * Sem efeito na gaveta virtual.
*/
public void liberaRecursos() throws ExcecaoPerifericos {
}
public static void main(java.lang.String[] args) {
}
}
