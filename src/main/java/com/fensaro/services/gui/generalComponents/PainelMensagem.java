package com.fensaro.services.gui.generalComponents;

import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * PainelMensagem
 *
 * Painel de mensagem com icone do tipo e botao OK, como o de um
 * JOptionPane.showMessageDialog; o OK fecha a janela que contem o painel.
 * O tipo da mensagem segue as constantes de JOptionPane.
 */
public class PainelMensagem extends JOptionPane {

public PainelMensagem() {
	super("", INFORMATION_MESSAGE, DEFAULT_OPTION);
	addPropertyChangeListener(VALUE_PROPERTY, e -> {
		if (e.getNewValue() != null && e.getNewValue() != UNINITIALIZED_VALUE) {
			Window janela = SwingUtilities.getWindowAncestor(this);
			if (janela != null) {
				janela.dispose();
			}
		}
	});
}
}
