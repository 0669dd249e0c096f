package com.fensaro.services.gui.manutencaoCadastros;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Eventos gerais da janela de um cadastro: as teclas pressionadas e o fechamento
 * da janela sao repassados a tela de cadastro dona (CSIManutencaoCadastro, CSIGuiCadastro).
 */
public class CSIManutencaoCadastroEventosGerais implements KeyListener, WindowListener {

	/** Tela de cadastro que recebe os eventos da sua janela. */
	public interface Dono {
		void notifyKeyPress(Object source, int keyCode, int keyID, char keyChar);
		void notifyCloseWindow(WindowEvent e);
	}

	private final Dono dono;

public CSIManutencaoCadastroEventosGerais(Dono dono) {
	this.dono = dono;
}

public void keyPressed(KeyEvent e) {
	dono.notifyKeyPress(e.getSource(), e.getKeyCode(), e.getID(), e.getKeyChar());
}

public void keyReleased(KeyEvent e) {
}

public void keyTyped(KeyEvent e) {
}

public void windowActivated(WindowEvent e) {
}

public void windowClosed(WindowEvent e) {
}

public void windowClosing(WindowEvent e) {
	dono.notifyCloseWindow(e);
}

public void windowDeactivated(WindowEvent e) {
}

public void windowDeiconified(WindowEvent e) {
}

public void windowIconified(WindowEvent e) {
}

public void windowOpened(WindowEvent e) {
}
}
