package com.fensaro.services.gui.basicComponents;

import com.fensaro.services.gui.dataInput.CSIButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * Classe inicial das janelas que serão mescladas.
 */
public class CSIDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * Ensures the Enter key listeners are registered only once, on the first activation, even if
	 * the window is activated many times.
	 */
	private boolean jaCadastrouBotoesListener = false;
	private boolean notificaEnterControles = true;
	private boolean telaCentralizada = true;
/**
 * CSIDialog constructor comment.
 */
public CSIDialog() {
	// Unlike the other constructors, this one skips initialize(), so window events are not enabled
	// and processWindowEvent() may never see WINDOW_ACTIVATED.
	super();
}
/**
 * CSIDialog constructor comment.
 * @param owner java.awt.Dialog
 */
public CSIDialog(java.awt.Dialog owner) {
	super(owner);
	initialize();
}
/**
 * CSIDialog constructor comment.
 * @param owner java.awt.Dialog
 * @param modal boolean
 */
public CSIDialog(java.awt.Dialog owner, boolean modal) {
	super(owner, modal);
	initialize();
}
/**
 * CSIDialog constructor comment.
 * @param owner java.awt.Dialog
 * @param title java.lang.String
 */
public CSIDialog(java.awt.Dialog owner, String title) {
	super(owner, title);
	initialize();
}
/**
 * CSIDialog constructor comment.
 * @param owner java.awt.Dialog
 * @param title java.lang.String
 * @param modal boolean
 */
public CSIDialog(java.awt.Dialog owner, String title, boolean modal) {
	super(owner, title, modal);
	initialize();
}
/**
 * CSIDialog constructor comment.
 * @param owner java.awt.Dialog
 * @param title java.lang.String
 * @param modal boolean
 * @param gc java.awt.GraphicsConfiguration
 */
public CSIDialog(java.awt.Dialog owner, String title, boolean modal, java.awt.GraphicsConfiguration gc) {
	super(owner, title, modal, gc);
	initialize();
}
/**
 * CSIDialog constructor comment.
 * @param owner java.awt.Frame
 */
public CSIDialog(java.awt.Frame owner) {
	super(owner);
	initialize();
}
/**
 * CSIDialog constructor comment.
 * @param owner java.awt.Frame
 * @param modal boolean
 */
public CSIDialog(java.awt.Frame owner, boolean modal) {
	super(owner, modal);
	initialize();
}
/**
 * CSIDialog constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 */
public CSIDialog(java.awt.Frame owner, String title) {
	super(owner, title);
	initialize();
}
/**
 * CSIDialog constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 */
public CSIDialog(java.awt.Frame owner, String title, boolean modal) {
	super(owner, title, modal);
	initialize();
}
/**
 * CSIDialog constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 * @param gc java.awt.GraphicsConfiguration
 */
public CSIDialog(java.awt.Frame owner, String title, boolean modal, java.awt.GraphicsConfiguration gc) {
	super(owner, title, modal, gc);
	initialize();
}
/**
 * Cadastra todos os botoes da tela no listener de Enter.
 */
private void cadastraButtonListener(Container comp){
	// Walks the container tree depth-first; a CSIButton is registered as a key listener on the
	// dialog, and its children are not searched.
	Component[] comps = comp.getComponents();
	if (comps != null) {
		for (int i=0; i<comps.length; i++){
			if (comps[i] instanceof CSIButton) {
				this.addKeyListener((CSIButton) comps[i]);
			}
			else if (comps[i] instanceof Container) {
				cadastraButtonListener((Container) comps[i]);
			}
		}
	}                                	
}
/**
 * Centraliza tela na area do desktop.
 */
private void centralizaTela() {
	int scrWidth = getToolkit().getScreenSize().width;
	int scrHeight = getToolkit().getScreenSize().height;
	int frmWidth = getSize().width;
	int frmHeight = getSize().height;
	
	// A window larger than the screen gets negative coordinates; for example, a 1200-wide window
	// on a 1024-wide screen starts at x = -88.
	setBounds((scrWidth - frmWidth) / 2, (scrHeight - frmHeight) / 2, frmWidth, frmHeight);
}
/**
 * Return the notificaEnterControles property value.
 * @return boolean
 */
public boolean getnotificaEnterControles() {
	return notificaEnterControles;
}
/**
 * Returns the value of the property telaCentralizada.
 * @return boolean
 */
public boolean gettelaCentralizada() {
	return telaCentralizada;
}
/**
 * initialize method comment.
 */
private void initialize() {
	// Habilita eventos para o metodo processWindowEvent()
	this.enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);
}
/**
 * processWindowEvent method comment.
 */
public void processWindowEvent(java.awt.event.WindowEvent e) {
	
	// Buttons are collected only once, at the first activation; any buttons added after that never
	// receive Enter key events.
	if ((getnotificaEnterControles() && !this.jaCadastrouBotoesListener) && (e.getID() == WindowEvent.WINDOW_ACTIVATED)) {
		cadastraButtonListener(this);
		this.jaCadastrouBotoesListener = true;
	}
	// The superclass must still run so that ordinary window listeners receive the event.
	super.processWindowEvent(e);
}
/**
 * Set the notificaEnterControles property value.
 * @param notificaEnterControles boolean
 */
public void setnotificaEnterControles(boolean notificaEnterControles) {
	this.notificaEnterControles = notificaEnterControles;
}
/**
 * Sets the value of the property telaCentralizada.
 * @param value boolean
 */
public void settelaCentralizada(boolean value) {
	telaCentralizada = value;
}
/**
 * setVisible method comment.
 */
public void setVisible(boolean value) {
	
	// Centering runs before the superclass shows the window, so it depends on the size set before
	// this call.
	if (value) {	// Quando estiver visível
		if (gettelaCentralizada()) {
			this.centralizaTela();
		}
	}
	super.setVisible(value);
}
/**
 * show method comment.
 */
public void show() {
	
	// Same centering as in setVisible(), for callers that still use the older show() methods.
	if (gettelaCentralizada()) {
		this.centralizaTela();
	}
	super.show();
}
/**
 * show method comment.
 */
public void show(boolean value) {
	
	if (gettelaCentralizada()) {
		this.centralizaTela();
	}
	super.show(value);
}
}
