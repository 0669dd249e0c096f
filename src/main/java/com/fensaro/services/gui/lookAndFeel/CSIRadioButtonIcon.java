package com.fensaro.services.gui.lookAndFeel;

import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.plaf.UIResource;

/**
 * CSIRadioButtonIcon
 * Icone do radio button no look and feel do CSI, com as cores do CSICheckBoxIcon:
 * fundo branco (ou secundario 3 quando desabilitado) e marca redonda quando selecionado.
 */
public class CSIRadioButtonIcon implements Icon, UIResource, Serializable {

	private static final int TAMANHO = 13;

public int getIconHeight() {
	return TAMANHO;
}

public int getIconWidth() {
	return TAMANHO;
}

public void paintIcon(Component c, Graphics g, int x, int y) {
	ButtonModel model = ((AbstractButton) c).getModel();

	if (model.isEnabled()) {
		g.setColor((model.isPressed() && model.isArmed()) ? CSILookAndFeel.getControlShadow() : CSILookAndFeel.getWhite());
	} else {
		g.setColor(((CSITheme) CSILookAndFeel.getCurrentTheme()).getSecondary3());
	}
	g.fillOval(x, y, TAMANHO - 1, TAMANHO - 1);

	g.setColor(model.isEnabled() ? CSILookAndFeel.getControlDarkShadow() : CSILookAndFeel.getControlShadow());
	g.drawOval(x, y, TAMANHO - 1, TAMANHO - 1);

	if (model.isSelected()) {
		g.setColor(model.isEnabled() ? CSILookAndFeel.getControlInfo() : CSILookAndFeel.getControlShadow());
		g.fillOval(x + 4, y + 4, TAMANHO - 8, TAMANHO - 8);
	}
}
}
