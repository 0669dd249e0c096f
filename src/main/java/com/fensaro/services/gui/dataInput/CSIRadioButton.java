/*
 * Radio button that, once placed in a component hierarchy, announces itself with a
 * RadioButtonGroupEvent to registered RadioButtonGroupListeners. It also carries input-control
 * state: tab order, a 0/1 registration flag, an Enter flag, and a default selection restored by
 * limpa. During initialize it registers itself as its own AncestorListener. ancestorAdded passes
 * through connEtoC1 to cSIRadioButton_AncestorAdded, which fires the event, and any throwable goes
 * to the optional error manager.
 */
package com.fensaro.services.gui.dataInput;

import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;

import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.JRadioButton;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class CSIRadioButton extends JRadioButton implements AncestorListener, InterfaceControleBeansEntrada, IntTabOrder {
	private int tabOrder = 0;
	/**
	 * Created on the first add; null means no listeners.
	 */
	protected transient java.util.Vector aRadioButtonGroupListener = null;
	/**
	 * Kept at 0 or 1 by setsitCadastro.
	 */
	private int sitCadastro = 1;
	private boolean enterAtivado = false;
	/**
	 * Null makes limpa clear the selection.
	 */
	private Boolean valorDefault = null;
	private com.fensaro.services.gui.screenManager.BeanErrorManagerListener errorManager;

public CSIRadioButton() {
	super();
	initialize();
}
/**
 * @param text java.lang.String
 */
public CSIRadioButton(String text) {
	super(text);
	initialize();
}
/**
 * @param icon javax.swing.Icon
 */
public CSIRadioButton(Icon icon) {
	super(icon);
	initialize();
}
/**
 * @param text java.lang.String
 * @param icon javax.swing.Icon
 */
public CSIRadioButton(String text, Icon icon) {
	super(text, icon);
	initialize();
}

/**
 * @param text java.lang.String
 * @param selected boolean
 */
public CSIRadioButton(String text, boolean selected) {
	super(text, selected);
	initialize();
}
/**
 * @param icon javax.swing.Icon
 * @param selected boolean
 */
public CSIRadioButton(Icon icon, boolean selected) {
	super(icon, selected);
	initialize();
}

/**
 * @param text java.lang.String
 * @param icon javax.swing.Icon
 * @param selected boolean
 */
public CSIRadioButton(String text, Icon icon, boolean selected) {
	super(text, icon, selected);
	initialize();
}

public void addRadioButtonGroupListener(RadioButtonGroupListener newListener) {
	if (aRadioButtonGroupListener == null) {
		aRadioButtonGroupListener = new java.util.Vector();
	}
	// Duplicates are kept, so a listener added twice is notified twice.
	aRadioButtonGroupListener.addElement(newListener);
}

public void ancestorAdded(AncestorEvent event) {
	// Swing calls this whenever the button or an ancestor is added or made visible, so the group
	// event can fire more than once.
	if (event.getSource() == this)
		connEtoC1(event);
}

public void ancestorMoved(AncestorEvent event) {
}

public void ancestorRemoved(AncestorEvent event) {
}

/**
 * connEtoC1:  (CSIRadioButton.ancestor.ancestorAdded(javax.swing.event.AncestorEvent) --> CSIRadioButton.cSIRadioButton_AncestorAdded(Ljavax.swing.event.AncestorEvent;)V)
 * @param arg1 javax.swing.event.AncestorEvent
 */
private void connEtoC1(AncestorEvent arg1) {
	try {
		this.cSIRadioButton_AncestorAdded(arg1);
	} catch (java.lang.Throwable ivjExc) {
		// Dropped when no error manager is set.
		handleException(ivjExc);
	}
}

public void cSIRadioButton_AncestorAdded(AncestorEvent ancestorEvent) {

	fireRadioButtonGroupEncontrado(new RadioButtonGroupEvent(this));

}

public void desabilita() {
	setEnabled(false);
}

protected void fireRadioButtonGroupEncontrado(RadioButtonGroupEvent e) {
	if (aRadioButtonGroupListener == null) {
		return;
	}
	// Size is read once before the loop, and null entries are skipped.
	int currentSize = aRadioButtonGroupListener.size();
	RadioButtonGroupListener tempListener = null;

	// Notice how we loop over all the listeners
	for (int index = 0; index < currentSize; ++index) {

		tempListener = (RadioButtonGroupListener) aRadioButtonGroupListener.elementAt(index);
		if (tempListener != null) {
			tempListener.radioButtonGroupEncontrado(e);
		}
	}
}
public boolean getAtivaEnter() {
	return getenterAtivado();
}
public boolean getenterAtivado() {
	return enterAtivado;
}
public int getsitCadastro() {
	return sitCadastro;
}
public int getSitCampoNoCadastro() {
	return getsitCadastro();
}
public int getTabOrder() {
	return tabOrder;
}
public void habilita() {
	// Enables without any editable check.
	setEnabled(true);
}
/**
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	if (errorManager != null) {
		errorManager.notificaErro(exception);
	}
}
public boolean hasFocus() {
	// A disabled button reports no focus.
	if (super.hasFocus() && super.isEnabled()) {
		return true;
	} else {
		return false;
	}
}
private void initConnections() {
	this.addAncestorListener(this);
}
private void initialize() {
 {
			setName("CSIRadioButton");
			setSize(125, 23);
			// Makes the button its own ancestor listener, which drives the group event.
			initConnections();
		}
}
public void limpa() {
	// Without a Boolean default the button ends up unselected.
	if (valorDefault == null) {
		setSelected(false);
	} else {
		setSelected(valorDefault.booleanValue());
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		java.awt.Frame frame;
		try {
			// Tries a test frame class by reflection and falls back to a plain Frame when it
			// cannot be loaded.
			Class aFrameClass = Class.forName("com.ibm.uvm.abt.edit.TestFrame");
			frame = (java.awt.Frame) aFrameClass.newInstance();
		} catch (java.lang.Throwable exception) {
			frame = new java.awt.Frame();
		}

		CSIRadioButton aCSIRadioButton;
		aCSIRadioButton = new CSIRadioButton();
		frame.add("Center", aCSIRadioButton);
		frame.setSize(aCSIRadioButton.getSize());
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.beans.basicGUI.CSIRadioButton");
		exception.printStackTrace(System.out);
	}
}
public void removeRadioButtonGroupListener(RadioButtonGroupListener newListener) {
// Remove our listener from the list
	if (aRadioButtonGroupListener != null) {
		// Removes only the first matching entry.
		aRadioButtonGroupListener.removeElement(newListener);
	}
}
public void setBeanErrorManager(com.fensaro.services.gui.screenManager.BeanErrorManagerListener manager) {

	errorManager = manager;
}
public void setenterAtivado(boolean valor) {
	enterAtivado = valor;
}
public void setsitCadastro(int value) {
	// Any value other than 0 or 1 is stored as 1.
	if ((value == 1) || (value == 0)) {
		sitCadastro = value;
	} else {
		sitCadastro = 1;
	}
}
public void setTabOrder(int newTabOrder) {
	tabOrder = newTabOrder;
}
public void setValorDefault(Object obj) {
	// Only Boolean values are accepted; null and other types are ignored.
	if (obj instanceof Boolean) {
		valorDefault = (Boolean) obj;
	}
}
}
