/*
 * Builds a Swing window that shows a set of input components in one GridBagLayout, for manual
 * checks of their focus and value behaviour. Each component is created on the first call to its
 * getter and then kept in its field, so every later call returns that same instance. initialize
 * builds the content pane and then registers the button listener. Pressing the button prints the
 * money field's text and data value before and after a value is set on it. main creates the
 * window, fills both combos, and exits the JVM when the window closes.
 */
package com.fensaro.services.gui.dataInput;

import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.util.CSIBigDecimal;

/*
 * Esta classe deve ser usada apenas para realizar testes ! nao utilize 
 * com definitiva !
 */

public class TesteAltFoco extends com.fensaro.services.gui.basicComponents.CSIFrame {
	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	private CSIPwdField ivjpwd = null;
	private CSIText ivjtext = null;
	private CSITextField ivjtextField = null;
	private CSICpf ivjcpf = null;
	private CSIGenericBean ivjgeneric = null;
	private CSIPhoneNumber7 ivjphone7 = null;
	private CSITime ivjtime = null;
	private CSIPanel ivjCSIPanel1 = null;
	private CSICombo ivjcombo = null;
	private CSICombo ivjcombo2 = null;
	/**
	 * Only events from the button are passed to connEtoC1; events from any other source are
	 * ignored.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TesteAltFoco.this.getJButton1())
				connEtoC1(e);
		};
	};
	/**
	 * The handler is created during field initialisation, before the no-argument constructor's
	 * body runs initialize, so initConnections always finds it non-null.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private javax.swing.JButton ivjJButton1 = null;
	private CSIMoney ivjmoney = null;

/**
 * Only this constructor calls initialize, which builds the content pane and wires the button.
 */
public TesteAltFoco() {
	super();
	initialize();
}
/**
 * This constructor does not call initialize, so the frame gets no content pane from this class and
 * no button listener.
 */
public TesteAltFoco(String title) {
	super(title);
}
/**
 * Any Throwable from the button action is caught here and logged by handleException, so it does
 * not escape the listener call.
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.jButton1_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * If the constructor throws, the field stays null, handleException only logs, and null is
 * returned; the next call tries to create the component again.
 */
private CSICombo getcombo() {
	if (ivjcombo == null) {
		try {
			ivjcombo = new CSICombo();
			ivjcombo.setName("combo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcombo;
}
/**
 * Same lazy pattern as getcombo, with setTamanho(15) applied only to this second combo.
 */
private CSICombo getcombo2() {
	if (ivjcombo2 == null) {
		try {
			ivjcombo2 = new CSICombo();
			ivjcombo2.setName("combo2");
			ivjcombo2.setTamanho(15);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcombo2;
}
private CSICpf getcpf() {
	if (ivjcpf == null) {
		try {
			ivjcpf = new CSICpf();
			ivjcpf.setName("cpf");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcpf;
}
/**
 * The nested calls to getCSIFrameContentPane inside this block return the field already assigned
 * by the first statement of the try, so they do not recurse further. Column 0 holds text,
 * textField, money, phone7, generic and cpf in rows 0 to 5. Column 1 holds combo2, the button,
 * combo and time in rows 2 to 5. The panel fills row 6 across both columns.
 */
private javax.swing.JPanel getCSIFrameContentPane() {
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new javax.swing.JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintstext = new java.awt.GridBagConstraints();
			constraintstext.gridx = 0; constraintstext.gridy = 0;
			constraintstext.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstext.anchor = java.awt.GridBagConstraints.WEST;
			constraintstext.weightx = 1.0;
			constraintstext.weighty = 1.0;
			constraintstext.insets = new java.awt.Insets(12, 12, 6, 66);
			getCSIFrameContentPane().add(gettext(), constraintstext);

			java.awt.GridBagConstraints constraintstextField = new java.awt.GridBagConstraints();
			constraintstextField.gridx = 0; constraintstextField.gridy = 1;
			constraintstextField.anchor = java.awt.GridBagConstraints.WEST;
			constraintstextField.weightx = 1.0;
			constraintstextField.insets = new java.awt.Insets(6, 12, 6, 32);
			getCSIFrameContentPane().add(gettextField(), constraintstextField);

			java.awt.GridBagConstraints constraintspwd = new java.awt.GridBagConstraints();
			// The password field is placed in the same cell (0,0) as the text component, so the
			// two overlap.
			constraintspwd.gridx = 0; constraintspwd.gridy = 0;
			// A value of -1 is GridBagConstraints.RELATIVE for both width and height.
			constraintspwd.gridwidth = -1;
			constraintspwd.gridheight = -1;
			constraintspwd.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintspwd.weightx = 1.0;
			// A negative ipady makes the field 19 pixels shorter than its preferred height.
			constraintspwd.ipady = -19;
			getCSIFrameContentPane().add(getpwd(), constraintspwd);

			java.awt.GridBagConstraints constraintsmoney = new java.awt.GridBagConstraints();
			constraintsmoney.gridx = 0; constraintsmoney.gridy = 2;
			constraintsmoney.anchor = java.awt.GridBagConstraints.WEST;
			constraintsmoney.weightx = 1.0;
			constraintsmoney.insets = new java.awt.Insets(6, 12, 6, 25);
			getCSIFrameContentPane().add(getmoney(), constraintsmoney);

			java.awt.GridBagConstraints constraintsphone7 = new java.awt.GridBagConstraints();
			constraintsphone7.gridx = 0; constraintsphone7.gridy = 3;
			constraintsphone7.anchor = java.awt.GridBagConstraints.WEST;
			constraintsphone7.weightx = 1.0;
			constraintsphone7.weighty = 1.0;
			constraintsphone7.insets = new java.awt.Insets(6, 12, 4, 103);
			getCSIFrameContentPane().add(getphone7(), constraintsphone7);

			java.awt.GridBagConstraints constraintsgeneric = new java.awt.GridBagConstraints();
			constraintsgeneric.gridx = 0; constraintsgeneric.gridy = 4;
			constraintsgeneric.anchor = java.awt.GridBagConstraints.WEST;
			constraintsgeneric.weightx = 1.0;
			constraintsgeneric.insets = new java.awt.Insets(8, 12, 6, 12);
			getCSIFrameContentPane().add(getgeneric(), constraintsgeneric);

			java.awt.GridBagConstraints constraintscpf = new java.awt.GridBagConstraints();
			constraintscpf.gridx = 0; constraintscpf.gridy = 5;
			constraintscpf.anchor = java.awt.GridBagConstraints.WEST;
			constraintscpf.weightx = 1.0;
			constraintscpf.weighty = 1.0;
			constraintscpf.insets = new java.awt.Insets(9, 12, 5, 69);
			getCSIFrameContentPane().add(getcpf(), constraintscpf);

			java.awt.GridBagConstraints constraintstime = new java.awt.GridBagConstraints();
			constraintstime.gridx = 1; constraintstime.gridy = 5;
			constraintstime.anchor = java.awt.GridBagConstraints.WEST;
			constraintstime.weightx = 1.0;
			// The right inset of 340 pushes the time field toward the left of column 1.
			constraintstime.insets = new java.awt.Insets(6, 12, 2, 340);
			getCSIFrameContentPane().add(gettime(), constraintstime);

			java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
			constraintsCSIPanel1.gridx = 0; constraintsCSIPanel1.gridy = 6;
			constraintsCSIPanel1.gridwidth = 2;
			constraintsCSIPanel1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanel1.weightx = 1.0;
			constraintsCSIPanel1.weighty = 1.0;
			// ipadx adds 592 pixels and ipady adds 43 pixels to the panel's minimum size, so the
			// panel sets most of the layout's width.
			constraintsCSIPanel1.ipadx = 592;
			constraintsCSIPanel1.ipady = 43;
			constraintsCSIPanel1.insets = new java.awt.Insets(2, 4, 4, 4);
			getCSIFrameContentPane().add(getCSIPanel1(), constraintsCSIPanel1);

			java.awt.GridBagConstraints constraintscombo = new java.awt.GridBagConstraints();
			constraintscombo.gridx = 1; constraintscombo.gridy = 4;
			constraintscombo.anchor = java.awt.GridBagConstraints.WEST;
			// Of the two combos, only this one gets 40 pixels of extra width.
			constraintscombo.ipadx = 40;
			constraintscombo.insets = new java.awt.Insets(12, 12, 6, 12);
			getCSIFrameContentPane().add(getcombo(), constraintscombo);

			java.awt.GridBagConstraints constraintscombo2 = new java.awt.GridBagConstraints();
			constraintscombo2.gridx = 1; constraintscombo2.gridy = 2;
			constraintscombo2.anchor = java.awt.GridBagConstraints.WEST;
			constraintscombo2.insets = new java.awt.Insets(12, 12, 6, 12);
			getCSIFrameContentPane().add(getcombo2(), constraintscombo2);

			java.awt.GridBagConstraints constraintsJButton1 = new java.awt.GridBagConstraints();
			constraintsJButton1.gridx = 1; constraintsJButton1.gridy = 3;
			constraintsJButton1.insets = new java.awt.Insets(4, 4, 4, 4);
			getCSIFrameContentPane().add(getJButton1(), constraintsJButton1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}
private CSIPanel getCSIPanel1() {
	if (ivjCSIPanel1 == null) {
		try {
			ivjCSIPanel1 = new CSIPanel();
			ivjCSIPanel1.setName("CSIPanel1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanel1;
}
private CSIGenericBean getgeneric() {
	if (ivjgeneric == null) {
		try {
			ivjgeneric = new CSIGenericBean();
			ivjgeneric.setName("generic");
			ivjgeneric.setMask("###.##");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjgeneric;
}
private javax.swing.JButton getJButton1() {
	if (ivjJButton1 == null) {
		try {
			ivjJButton1 = new javax.swing.JButton();
			ivjJButton1.setName("JButton1");
			ivjJButton1.setText("JButton1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton1;
}
private CSIMoney getmoney() {
	if (ivjmoney == null) {
		try {
			ivjmoney = new CSIMoney();
			ivjmoney.setName("money");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmoney;
}
private CSIPhoneNumber7 getphone7() {
	if (ivjphone7 == null) {
		try {
			ivjphone7 = new CSIPhoneNumber7();
			ivjphone7.setName("phone7");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjphone7;
}
private CSIPwdField getpwd() {
	if (ivjpwd == null) {
		try {
			ivjpwd = new CSIPwdField();
			ivjpwd.setName("pwd");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpwd;
}
private CSIText gettext() {
	if (ivjtext == null) {
		try {
			ivjtext = new CSIText();
			ivjtext.setName("text");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtext;
}
private CSITextField gettextField() {
	if (ivjtextField == null) {
		try {
			ivjtextField = new CSITextField();
			ivjtextField.setName("textField");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtextField;
}
private CSITime gettime() {
	if (ivjtime == null) {
		try {
			ivjtime = new CSITime();
			ivjtime.setName("time");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtime;
}
/**
 * Prints a marker line and the stack trace to standard output without rethrowing, so the caller
 * carries on with whatever was built before the failure.
 */
private void handleException(java.lang.Throwable exception) {

	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}
/**
 * Called from initialize after the content pane exists; getJButton1 returns the button that is
 * already in the layout.
 */
private void initConnections() throws java.lang.Exception {
	getJButton1().addActionListener(ivjEventHandler);
}
/**
 * Each step runs in order inside one try, so a Throwable at any step skips the rest. For example,
 * a failure in setContentPane means initConnections never registers the button listener.
 */
private void initialize() {
	try {
		setName("TesteAltFoco");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(601, 310);
		setContentPane(getCSIFrameContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Reads the money field's text and the value held by its data object, sets a new CSIBigDecimal,
 * and reads both again, so the two representations can be compared before and after. Any exception
 * here is caught by connEtoC1.
 */
public void jButton1_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

	System.out.println("GetText do money:"+getmoney().getText());
	System.out.println("GetDado do money:"+getmoney().getDado().getValor().toString());
	getmoney().setValor(new CSIBigDecimal("123456",2));
	System.out.println("GetText do money:"+getmoney().getText());
	System.out.println("GetDado do money:"+getmoney().getDado().getValor().toString());
}
/**
 * The combos are filled after construction; because the getters return the cached instances that
 * are already in the layout, the items appear in the visible components.
 */
public static void main(String[] args) {
	try {
		TesteAltFoco aTesteAltFoco;
		aTesteAltFoco = new TesteAltFoco();
	    aTesteAltFoco.getcombo().addItem("queijo");
	    aTesteAltFoco.getcombo().addItem("dd/mm/yyyy");
	    aTesteAltFoco.getcombo().addItem("português");
	    aTesteAltFoco.getcombo2().addItem("queijo");
	    aTesteAltFoco.getcombo2().addItem("dd/mm/yyyy");
	    aTesteAltFoco.getcombo2().addItem("português");
	    // DISPOSE_ON_CLOSE only disposes the frame, so this listener also ends the JVM with status
	    // 0 when the window closes.
	    aTesteAltFoco.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aTesteAltFoco.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIFrame");
		exception.printStackTrace(System.out);
	}
}
/**
 * Only prints a marker line to standard output when the numeric component gains focus.
 */
public void numeric_FocusGained(java.util.EventObject newEvent) 
{
	System.out.println("NUMERIC GANHOU O FOCO");
}
/**
 * Only prints a marker line to standard output when the numeric component loses focus.
 */
public void numeric_FocusLost(java.util.EventObject newEvent) 
{
	System.out.println("NUMERIC PERDEU O FOCO");
}
public void text_MaskITextKey_keyPressed(java.util.EventObject newEvent) 
{
	System.out.println("KeyPressed acionado do CSIText -> inicio:"+newEvent);
	  // Key code 10 is the value of KeyEvent.VK_ENTER, so the second line is printed only when the
	  // Enter key was pressed.
	  if ( gettext().getEventoTecla().getKeyCode() == 10 )
		  System.out.println("KeyPressed acionado do CSIText -> foi teclado ENTER!!!");	
}
}
