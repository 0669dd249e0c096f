/*
 * Paints the check box icon for the custom Metal look and feel. The Metal icon is drawn first, and
 * then the box is repainted with the theme's colours and given a flat, pressed or plain border
 * according to the button model. The check mark is added last, only when the box is selected.
 * CSILookAndFeel installs this icon under "CheckBox.icon".
 */
package com.fensaro.services.gui.lookAndFeel;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.plaf.metal.MetalCheckBoxIcon;

/**
 * CSICheckBoxIcon
 */
public class CSICheckBoxIcon extends MetalCheckBoxIcon {

	public void paintIcon(Component c, final Graphics g, final int x, final int y) {
		super.paintIcon(c, g, x, y);

		// The icon must only be painted on a JCheckBox; any other component makes this cast throw.
		JCheckBox cb = (JCheckBox) c;
		ButtonModel model = cb.getModel();
		int controlSize = getControlSize();

		/*
		 * Moldura
		 */
		boolean checkBoxSelecionado = model.isSelected();
		if (model.isEnabled()) {
			g.setColor(CSILookAndFeel.getWhite());
		} else {
			g.setColor(((CSITheme) CSILookAndFeel.getCurrentTheme()).getSecondary3());
		}
		g.fillRect(x, y, controlSize - 1, controlSize - 1);

		if (model.isEnabled()) {
			if (model.isPressed() && model.isArmed()) {
				g.setColor(CSILookAndFeel.getControlShadow());
				g.fillRect(x, y, controlSize - 1, controlSize - 1);
				CSIUtils.drawPressed3DBorder(g, x, y, controlSize, controlSize);
			} else {
				CSIUtils.drawFlush3DBorder(g, x, y, controlSize, controlSize);
			}
			g.setColor(CSILookAndFeel.getControlInfo());
		} else {
			g.setColor(CSILookAndFeel.getControlShadow());
			g.drawRect(x, y, controlSize - 1, controlSize - 1);
		}

		/*
		 * Desenha a marca quando selecionado
		 */
		if (checkBoxSelecionado) {
			drawCheck(c, g, x, y);
		}
	}

}
