package com.fensaro.services.gui.manutencaoCadastros;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Eventos gerais da janela de um cadastro: as teclas pressionadas e o fechamento
 * da janela sao repassados a tela de cadastro dona (notifyKeyPress e notifyCloseWindow).
 */
public class CSIManutencaoCadastroEventosGerais implements KeyListener, WindowListener {

	private CSIManutencaoCadastro manutencao;
	private CSIGuiCadastro gui;

public CSIManutencaoCadastroEventosGerais(CSIManutencaoCadastro dono) {
	manutencao = dono;
}

public CSIManutencaoCadastroEventosGerais(CSIGuiCadastro dono) {
	gui = dono;
}

public void keyPressed(KeyEvent e) {
	if (manutencao != null) {
		manutencao.notifyKeyPress(e.getSource(), e.getKeyCode(), e.getID(), e.getKeyChar());
	} else if (gui != null) {
		gui.notifyKeyPress(e.getSource(), e.getKeyCode(), e.getID(), e.getKeyChar());
	}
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
	if (manutencao != null) {
		manutencao.notifyCloseWindow(e);
	} else if (gui != null) {
		gui.notifyCloseWindow(e);
	}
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
