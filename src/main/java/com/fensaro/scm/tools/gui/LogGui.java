package com.fensaro.scm.tools.gui;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Mostra o Log de operações. 
 */
public class LogGui extends javax.swing.JDialog implements ActionListener {
	private JButton ivjJButton1 = null;
	private JScrollPane ivjJScrollPane1 = null;

/**
 * LogGui constructor comment.
 */
public LogGui() {
	initialize();
}
/**
 * Construtor que recebe as linhas e as escreve na JTextArea
 * @param lines java.lang.String[]
 */
public LogGui(String[] lines) {
	initialize();
	// Each entry gets its own line. String.valueOf makes a null entry show as "null", while a null
	// array throws.
	for (int i = 0; i < lines.length; i++) 
		ivjJTextArea1.append((new StringBuffer(String.valueOf(lines[i]))).append("\n").toString());;
}
/**
 * LogGui constructor comment.
 * @param owner java.awt.Dialog
 */
public LogGui(java.awt.Dialog owner) {
	super(owner);
}
/**
 * LogGui constructor comment.
 * @param owner java.awt.Dialog
 * @param title java.lang.String
 */
public LogGui(java.awt.Dialog owner, String title) {
	super(owner, title);
}
/**
 * LogGui constructor comment.
 * @param owner java.awt.Dialog
 * @param title java.lang.String
 * @param modal boolean
 */
public LogGui(java.awt.Dialog owner, String title, boolean modal) {
	super(owner, title, modal);
}
/**
 * LogGui constructor comment.
 * @param owner java.awt.Dialog
 * @param modal boolean
 */
public LogGui(java.awt.Dialog owner, boolean modal) {
	super(owner, modal);
}
/**
 * LogGui constructor comment.
 * @param owner java.awt.Frame
 */
public LogGui(java.awt.Frame owner) {
	super(owner);
}
/**
 * LogGui constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 */
public LogGui(java.awt.Frame owner, String title) {
	super(owner, title);
}
/**
 * LogGui constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 */
public LogGui(java.awt.Frame owner, String title, boolean modal) {
	super(owner, title, modal);
}
/**
 * LogGui constructor comment.
 * @param owner java.awt.Frame
 * @param modal boolean
 */
public LogGui(java.awt.Frame owner, boolean modal) {
	super(owner, modal);
}
/**
 * Encaminha os eventos de accao para o handler do botao.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	if (e.getSource() == getJButton1()) 
		connEtoC1(e);
}
/**
 * Return the JButton1 property value.
 * @return javax.swing.JButton
 */
private JButton getJButton1() {
	if(ivjJButton1 == null) {
		try {
			ivjJButton1 = new JButton();
			ivjJButton1.setName("JButton1");
			ivjJButton1.setText("Ok");
			// Equal minimum and maximum sizes keep the Ok button at 51x25.
			ivjJButton1.setMaximumSize(new java.awt.Dimension(51, 25));
			ivjJButton1.setMinimumSize(new java.awt.Dimension(51, 25));
			ivjJButton1.setActionCommand("btnOk");
			getRootPane().setDefaultButton(ivjJButton1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton1;
}
/**
 * Return the JScrollPane1 property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane1() {
	if(ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			ivjJScrollPane1.setOpaque(true);
			// The text area sits inside the scroll pane, so long logs scroll instead of growing
			// the dialog.
			getJScrollPane1().setViewportView(getJTextArea1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
/**
 * Ignora as excepcoes apanhadas.
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// The button reports to the inner handler, not to this dialog. That handler field is set by
	// its initializer before any constructor body runs, so it is non-null here.
	getJButton1().addActionListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("LogGui");
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		// The location and bounds set here are replaced: setSize gives the final 436x320, and the
		// centring below sets the final position.
		setLocation(new java.awt.Point(221, 294));
		setBounds(new java.awt.Rectangle(221, 294, 436, 325));
		setSize(436, 320);
		setModal(true);
		setContentPane(getLogGuiContentPane1());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	//Get the size of the screen
	Dimension tela = getToolkit().getScreenSize();
		
	//Determine the new location of the window
	int top  = (int) ( tela.getHeight() - this.getHeight()) / 2;
	int left = (int) ( tela.getWidth() - this.getWidth()) / 2;
		
	// Move the window
	(this).setLocation(left,top);
	this.toFront();	
}
/**
 * Starts the application.
 * @param args java.lang.String[] an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		/* Create the frame */
		LogGui aLogGui = new LogGui();
		aLogGui.setModal(true);
		aLogGui.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aLogGui.show();
		java.awt.Insets insets = aLogGui.getInsets();
		aLogGui.setSize(aLogGui.getWidth() + insets.left + insets.right, aLogGui.getHeight() + insets.top + insets.bottom);
		aLogGui.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JDialog");
		exception.printStackTrace(System.out);
	}
}
	private JTextArea ivjJTextArea1 = null;
	private JPanel ivjLogGuiContentPane1 = null;
/**
 * Metodo que poem o text na JTextArea1 a partir de uma string.
 * @param text String
 */
public LogGui(String text) {
	initialize();
	// The text is appended as given, with no newline added. The area exists because initialize()
	// built it through the content pane.
	ivjJTextArea1.append(text);
}
/**
 * Fecha o dialogo.
 */
public void jButton1_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	dispose();
}
/**
 * connEtoC1:  (JButton1.action.actionPerformed(java.awt.event.ActionEvent) --> LogGui.jButton1_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.jButton1_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the JTextArea1 property value.
 * @return javax.swing.JTextArea
 */
private JTextArea getJTextArea1() {
	if(ivjJTextArea1 == null) {
		try {
			ivjJTextArea1 = new JTextArea();
			ivjJTextArea1.setName("JTextArea1");
			ivjJTextArea1.setBounds(0, 0, 160, 120);
			ivjJTextArea1.setEditable(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextArea1;
}
/**
 * Return the LogGuiContentPane1 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getLogGuiContentPane1() {
	if (ivjLogGuiContentPane1 == null) {
		try {
			ivjLogGuiContentPane1 = new javax.swing.JPanel();
			ivjLogGuiContentPane1.setName("LogGuiContentPane1");
			ivjLogGuiContentPane1.setLayout(new java.awt.GridBagLayout());
			// The maximum size is Integer.MAX_VALUE, so the panel places no upper limit on its
			// size.
			ivjLogGuiContentPane1.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
			ivjLogGuiContentPane1.setMinimumSize(new java.awt.Dimension(69, 109));
			ivjLogGuiContentPane1.setBounds(0, 0, 0, 0);
			java.awt.GridBagConstraints constraintsJButton1 = new java.awt.GridBagConstraints();
			constraintsJButton1.gridx = 0; constraintsJButton1.gridy = 1;
			constraintsJButton1.anchor = java.awt.GridBagConstraints.NORTHEAST;
			constraintsJButton1.insets = new java.awt.Insets(6, 6, 12, 12);
			getLogGuiContentPane1().add(getJButton1(), constraintsJButton1);

			java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
			constraintsJScrollPane1.gridx = 0; constraintsJScrollPane1.gridy = 0;
			// Only the scroll pane has weight, so it takes all the extra space when the dialog is
			// resized and the Ok button stays at the bottom right.
			constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJScrollPane1.weightx = 1.0;
			constraintsJScrollPane1.weighty = 1.0;
			constraintsJScrollPane1.insets = new java.awt.Insets(12, 12, 6, 12);
			getLogGuiContentPane1().add(getJScrollPane1(), constraintsJScrollPane1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLogGuiContentPane1;
}
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == LogGui.this.getJButton1()) 
				connEtoC1(e);
		}
	};
private static void getBuilderData() {
}
}
