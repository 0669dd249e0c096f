package com.fensaro.services.gui.basicComponents;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Caixa de mensagem que se fecha sozinha depois de um tempo.
 */
public class TimeOutOptionPane {

public TimeOutOptionPane() {
	super();
}

/**
 * Apresenta a mensagem, modal, e espera o usuario ou o fim do tempo.
 * @param parent componente dono da caixa (pode ser null)
 * @param mensagem texto apresentado
 * @param segundos tempo ate a caixa se fechar sozinha; zero ou negativo espera o usuario
 * @param tipoMensagem tipo da mensagem, como em JOptionPane (INFORMATION_MESSAGE ...)
 * @return a opcao escolhida, ou JOptionPane.CLOSED_OPTION se a caixa foi fechada pelo tempo
 */
public int showTimeoutDialog(Component parent, Object mensagem, int segundos, int tipoMensagem) {
	JOptionPane pane = new JOptionPane(mensagem, tipoMensagem, JOptionPane.DEFAULT_OPTION);
	final JDialog dialog = pane.createDialog(parent, "");
	Timer timer = null;
	if (segundos > 0) {
		timer = new Timer(segundos * 1000, e -> dialog.dispose());
		timer.setRepeats(false);
		timer.start();
	}
	dialog.setVisible(true);
	if (timer != null) {
		timer.stop();
	}
	dialog.dispose();
	Object valor = pane.getValue();
	return (valor instanceof Integer) ? ((Integer) valor).intValue() : JOptionPane.CLOSED_OPTION;
}
}
