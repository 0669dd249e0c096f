/*
 * Makes a scroll pane take part in the input-bean interface. Disabling and enabling walk the
 * column header, row header, viewport and both scroll bars, then the pane itself, skipping any
 * part that is null. The remaining interface methods do nothing or return constants, so the pane
 * never reacts to Enter and keeps no value.
 */
package com.fensaro.services.gui.basicComponents;

import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIDebug;

import java.awt.Component;

import javax.swing.JScrollPane;

public class CSIJScrollPane extends JScrollPane implements InterfaceControleBeansEntrada {
	public CSIJScrollPane() {
		super();
	}
	/*
	 * @param vsbPolicy int
	 * @param hsbPolicy int
	 */
	public CSIJScrollPane(int vsbPolicy, int hsbPolicy) {
		super(vsbPolicy, hsbPolicy);
	}
	/*
	 * @param view java.awt.Component
	 */
	public CSIJScrollPane(Component view) {
		super(view);
	}
	/*
	 * @param view java.awt.Component
	 * @param vsbPolicy int
	 * @param hsbPolicy int
	 */
	public CSIJScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
		super(view, vsbPolicy, hsbPolicy);
	}
	public void desabilita() {
		// getColumnHeader is null until a column header is set, which the log shows as null and
		// the check below skips.
		CSIDebug.println (new StringBuffer("CSIJScrollPane::desabilita: desabilitando...").append(getColumnHeader()).toString());
		if (getColumnHeader() != null) {
			getColumnHeader().setEnabled(false);			
		}
		CSIDebug.println ("CSIJScrollPane::desabilita: desabilitando...1");
		if (getRowHeader() != null) {
			getRowHeader().setEnabled(false);
		}
		CSIDebug.println ("CSIJScrollPane::desabilita: desabilitando...2");
		// Disabling the viewport does not cascade to the component it shows, since Swing's
		// setEnabled applies to that container alone.
		if (getViewport() != null) {
			getViewport().setEnabled(false);
		}
		CSIDebug.println ("CSIJScrollPane::desabilita: desabilitando...3");
		if (getVerticalScrollBar() != null) {
			getVerticalScrollBar().setEnabled(false);
		}
		CSIDebug.println ("CSIJScrollPane::desabilita: desabilitando...4");
		if (getHorizontalScrollBar() != null) {
			getHorizontalScrollBar().setEnabled(false);	
		}
		CSIDebug.println ("CSIJScrollPane::desabilita: desabilitando...5");
		setEnabled(false);
		CSIDebug.println ("CSIJScrollPane::desabilita: desabilitando Ok.");
	}
	public boolean getAtivaEnter() {
		return false;
	}
	/**
	 * Always 1, the value CSILabel also starts with for its own sitCadastro.
	 */
	public int getSitCampoNoCadastro() {
		return 1;
	}
	/**
	 * Mirrors desabilita step for step, re-enabling the same parts in the same order.
	 */
	public void habilita() {
		CSIDebug.println ("CSIJScrollPane::desabilita: habilita...");
		if (getColumnHeader() != null) {
			getColumnHeader().setEnabled(true);		
		}
		CSIDebug.println ("CSIJScrollPane::desabilita: habilita...1");
		if (getRowHeader() != null) {
			getRowHeader().setEnabled(true);
		}
		CSIDebug.println ("CSIJScrollPane::desabilita: habilita...2");
		if (getViewport() != null) {
			getViewport().setEnabled(true);
		}
		CSIDebug.println ("CSIJScrollPane::desabilita: habilita...3");
		if (getVerticalScrollBar() != null) {
			getVerticalScrollBar().setEnabled(true);
		}
		CSIDebug.println ("CSIJScrollPane::desabilita: habilita...4");
		if (getHorizontalScrollBar() != null) {
			getHorizontalScrollBar().setEnabled(true);
		}
		setEnabled(true);
	}
	/**
	 * Clearing, error-manager and default-value calls are accepted and ignored.
	 */
	public void limpa() {
	}
	public void setBeanErrorManager(BeanErrorManagerListener e) {
	}
	public void setValorDefault(Object obj) {
	}
}
