/*
 * A manual test window that puts a numeric field, a button, a text field and a browser integrator
 * on a grid bag panel and logs events to the console. Each getter builds its component on first
 * call and caches it in a field. The no-argument constructor runs initialize, which builds the
 * panel and registers listeners. Events reach the shared IvjEventHandler, which routes them by
 * source through the connEtoC wrappers to handlers that only print.
 */
package com.fensaro.services.gui.browser;

import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.util.CSIDebug;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;

public class TesteBrowser extends CSIFrame {

	private CSIButton ivjbotao1 = null;
	private JPanel ivjCSIFrameContentPane = null;
	/**
	 * This one instance is registered for button actions, focus and key events from the numeric
	 * field, and key events from the frame itself.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSINumeric ivjnumeric = null;
	private CSIBrowserIntegrator ivjCSIBrowserIntegrator1 = null;
	private CSIText ivjCSIText1 = null;

	/**
	 * Each method compares the event source with the cached component by identity, so a second
	 * instance built by a getter would not match.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.FocusListener, java.awt.event.KeyListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TesteBrowser.this.getbotao1()) {
				connEtoC1(e);
			}
		};
		public void focusGained(java.awt.event.FocusEvent e) {
			if (e.getSource() == TesteBrowser.this.getnumeric()) {
				connEtoC2(e);
			}
		};
		public void focusLost(java.awt.event.FocusEvent e) {
			if (e.getSource() == TesteBrowser.this.getnumeric()) {
				connEtoC3(e);
			}
		};
		public void keyPressed(java.awt.event.KeyEvent e) {
			// The two checks are independent: a frame key event goes only to connEtoC4 and a
			// numeric key event only to connEtoC5.
			if (e.getSource() == TesteBrowser.this) {
				connEtoC4(e);
			}
			if (e.getSource() == TesteBrowser.this.getnumeric()) {
				connEtoC5(e);
			}
		}
		public void keyReleased(java.awt.event.KeyEvent e) {};
		public void keyTyped(java.awt.event.KeyEvent e) {};
	};

	public TesteBrowser() {
		super();
		initialize();
	}

	/**
	 * This constructor does not call initialize, so the frame gets no content pane, no listeners
	 * and no size.
	 */
	public TesteBrowser(String title) {
		super(title);
	}

	public void botao1_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

		// Prints 2147483647, then reports whether the numeric field and its value are null before
		// reading intValue, so an empty field avoids a NullPointerException.
		System.out.println("Valor maximo do int:" + Integer.MAX_VALUE);

		try {
			if(getnumeric() == null) {
				System.out.println("CSINumeric NULO");
			}
			else {
				System.out.println("CSINumeric NAO NULO");

				if(getnumeric().getNumeric() != null) {
					System.out.println("Valor do CSINumeric:" + getnumeric().getNumeric().intValue());
				}
				else {
					System.out.println("Integer do CSINumeric NULO");
				}
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}	
		

	}

	/**
	 * Each connEtoC wrapper catches every Throwable and hands it to handleException, whose body is
	 * empty, so a failure in a handler is silently dropped.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			this.botao1_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.FocusEvent arg1) {
		try {
			this.numeric_FocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(java.awt.event.FocusEvent arg1) {
		try {
			this.numeric_FocusFocusLost(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(java.awt.event.KeyEvent arg1) {
		try {
			this.testeBrowser_KeyPressed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC5(java.awt.event.KeyEvent arg1) {
		try {
			this.numeric_KeyKeyPressed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Built once and then reused. If construction throws, the exception is discarded and the field
	 * may stay null, which this getter then returns.
	 */
	private CSIButton getbotao1() {
		if (ivjbotao1 == null) {
			try {
				ivjbotao1 = new CSIButton();
				ivjbotao1.setName("botao1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbotao1;
	}

	private CSIBrowserIntegrator getCSIBrowserIntegrator1() {
		if (ivjCSIBrowserIntegrator1 == null) {
			try {
				ivjCSIBrowserIntegrator1 = new CSIBrowserIntegrator();
				ivjCSIBrowserIntegrator1.setName("CSIBrowserIntegrator1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIBrowserIntegrator1;
	}
	/**
	 * The panel is fixed at 640 by 480. Its grid holds the numeric field at (0,0), the button at
	 * (1,0) and the text field at (0,1). The integrator sits at (0,2), spans both columns and has
	 * weightx 1, so it takes any extra width.
	 */
	private JPanel getCSIFrameContentPane() {
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new javax.swing.JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setPreferredSize(new java.awt.Dimension(640, 480));
				ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
				ivjCSIFrameContentPane.setMaximumSize(new java.awt.Dimension(640, 480));
				ivjCSIFrameContentPane.setMinimumSize(new java.awt.Dimension(640, 480));
				java.awt.GridBagConstraints constraintsnumeric = new java.awt.GridBagConstraints();
				constraintsnumeric.gridx = 0; constraintsnumeric.gridy = 0;
				constraintsnumeric.anchor = java.awt.GridBagConstraints.WEST;
				constraintsnumeric.insets = new java.awt.Insets(6, 12, 0, 12);
				// The field is already assigned, so this nested getter call returns the same panel
				// instead of recursing.
				getCSIFrameContentPane().add(getnumeric(), constraintsnumeric);

				java.awt.GridBagConstraints constraintsbotao1 = new java.awt.GridBagConstraints();
				constraintsbotao1.gridx = 1; constraintsbotao1.gridy = 0;
				constraintsbotao1.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIFrameContentPane().add(getbotao1(), constraintsbotao1);

				java.awt.GridBagConstraints constraintsCSIBrowserIntegrator1 = new java.awt.GridBagConstraints();
				constraintsCSIBrowserIntegrator1.gridx = 0; constraintsCSIBrowserIntegrator1.gridy = 2;
				constraintsCSIBrowserIntegrator1.gridwidth = 2;
				constraintsCSIBrowserIntegrator1.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIBrowserIntegrator1.weightx = 1.0;
				constraintsCSIBrowserIntegrator1.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIFrameContentPane().add(getCSIBrowserIntegrator1(), constraintsCSIBrowserIntegrator1);

				java.awt.GridBagConstraints constraintsCSIText1 = new java.awt.GridBagConstraints();
				constraintsCSIText1.gridx = 0; constraintsCSIText1.gridy = 1;
				constraintsCSIText1.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIText1.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIFrameContentPane().add(getCSIText1(), constraintsCSIText1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}
private CSIText getCSIText1() {
	if (ivjCSIText1 == null) {
		try {
			ivjCSIText1 = new com.fensaro.services.gui.dataInput.CSIText();
			ivjCSIText1.setName("CSIText1");
			ivjCSIText1.setTamanho(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIText1;
}

	private CSINumeric getnumeric() {
		if (ivjnumeric == null) {
			try {
				ivjnumeric = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjnumeric.setName("numeric");
				ivjnumeric.setTamanho(9);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjnumeric;
	}

	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Must run after the getters have built the components, because the handler matches events
	 * against those same cached instances.
	 */
	private void initConnections() throws java.lang.Exception {
		this.getbotao1().addActionListener(ivjEventHandler);
		this.getnumeric().addFocusListener(ivjEventHandler);
		this.addKeyListener(ivjEventHandler);
		this.getnumeric().addKeyListener(ivjEventHandler);
	}

	private void initialize() {
		try {
			// The button's TestListener is added before initConnections, separately from the
			// shared handler.
			this.getbotao1().addFocusListener(new TestListener());
			setName("TesteBrowser");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			// No pack call follows, so the frame stays 379 by 99 regardless of the panel's 640 by
			// 480 preferred size.
			setSize(379, 99);
			setContentPane(getCSIFrameContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public static void main(java.lang.String[] args) {
		try {
			TesteBrowser aTesteBrowser;
			aTesteBrowser = new TesteBrowser();
			// Closing the window exits the JVM, which goes beyond the dispose set in initialize.
			aTesteBrowser.addWindowListener(
    		new java.awt.event.WindowAdapter() {
        		public void windowClosing(java.awt.event.WindowEvent e) {
        			System.exit(0);};
    		});
			aTesteBrowser.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIFrame");
			exception.printStackTrace(System.out);
		}
	}
	public void numeric_FocusFocusLost(java.awt.event.FocusEvent e) {
		System.out.println("FOCUS LOST DO NUMERIC");
	}
	public void numeric_FocusGained(java.awt.event.FocusEvent e) {
		System.out.println("FOCUS GAINED DO NUMERIC");	
	}
	public void numeric_KeyKeyPressed(java.awt.event.KeyEvent e) {
		System.out.println("KEY PRESSED DO NUMERIC: " + e.getKeyCode());	
	}
	public void testeBrowser_KeyPressed(java.awt.event.KeyEvent keyEvent) {
		System.out.println("KEY PRESSED DA TELA");
	}
	
	/**
	 * jaEntrou makes focusLost log only after a focusGained. Clearing it pairs each gain with at
	 * most one logged loss.
	 */
	private class TestListener implements FocusListener {
		private boolean jaEntrou = false;
		public void focusGained(FocusEvent e) {
			CSIDebug.println("CHEGUEI NO FOCUS GAINED DO BOTAO");
			this.jaEntrou = true;
		}
		public void focusLost(FocusEvent e) {
			if (this.jaEntrou) {
				CSIDebug.println("CHEGUEI NO FOCUS LOST DO BOTAO, vou setar foco direto para a tabela");
				this.jaEntrou = false;
			}
		}
	}
	private void trataFoco(FocusEvent e) {
	}

}
