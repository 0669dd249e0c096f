package com.fensaro.services.gui.lookAndFeel;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTextFieldUI;

/**
 * CSITextFieldUI
 *
 * Apenas algumas modificações no método paintBackgound.
 */
public class CSITextFieldUI extends MetalTextFieldUI {
	
	/**
	 * @param component
	 * @return CSITextFieldUI
	 */
	public static ComponentUI createUI(JComponent component) {
		return new CSITextFieldUI();
	}
	
	/**
	 * Modificações em como realizar a pintura do textField quando o state é disabled.
	 * @param g
	 */
	protected void paintBackground(Graphics g) {
		// A disabled field is filled with secondary3, the same grey used for disabled combo lists
		// and check boxes.
		if (getComponent().isEnabled()) {
			g.setColor(getComponent().getBackground());
		} else {
			g.setColor(((CSITheme) CSILookAndFeel.getCurrentTheme()).getSecondary3());
		}
		final Dimension d = getComponent().getSize();
		// The whole component rectangle is filled starting at 0,0, covering the area under the
		// border as well.
		g.fillRect(0, 0, d.width, d.height);
	}
	
}
