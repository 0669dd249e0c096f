/*
 * Adapts a layout editor page to the input-bean control interface, so a screen can treat the page
 * like a field. habilita and desabilita map to setEnabled, and limpa calls the inherited
 * limpaComponentes. getAtivaEnter always returns false, getSitCampoNoCadastro always returns 1,
 * and setValorDefault ignores its value. Errors go to a registered error manager, if there is one.
 */
package com.fensaro.components.gui.telaLayoutdeImpressao;

import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.layoutEditor.CSILayoutEditorPage;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import java.awt.LayoutManager;

public class BeanLayout extends CSILayoutEditorPage implements InterfaceControleBeansEntrada{
	/**
	 * Null until setBeanErrorManager is called.
	 */
	private BeanErrorManagerListener errorManager;

public BeanLayout() {
	super();
}
/**
 * @param layout java.awt.LayoutManager
 */
public BeanLayout(LayoutManager layout) {
	super(layout);
}
/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public BeanLayout(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered boolean
 */
public BeanLayout(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}

public void desabilita() {
	 setEnabled(false);
}
/**
 * @return boolean
 */
public boolean getAtivaEnter() {
	return false;
}
/**
 * @return int
 */
public int getSitCampoNoCadastro() {
	// Fixed value that does not depend on the page's state.
	return 1;
}

public void habilita() {
	 setEnabled(true);
}
/**
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	// With no manager registered, the exception is dropped without notice.
	if(errorManager != null)
		errorManager.notificaErro(exception);
	return;
}

public void limpa() {
	 limpaComponentes();
}
/**
 * @param manager com.fensaro.services.gui.screenManager.BeanErrorManagerListener
 */
public void setBeanErrorManager(BeanErrorManagerListener manager) {
	errorManager = manager;
}
/**
 * @param valorDefault java.lang.Object
 */
public void setValorDefault(java.lang.Object valorDefault) {}
}
