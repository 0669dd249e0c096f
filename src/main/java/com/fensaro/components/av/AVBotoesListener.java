/*
 * Base focus and mouse listener for buttons that carry an enabled and a disabled icon. Every event
 * method here is empty, so it reacts to nothing by itself. The icons are exposed only through
 * protected getters.
 */
package com.fensaro.components.av;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;


public class AVBotoesListener implements
	FocusListener,
	MouseListener {

	private ImageIcon imagemAtivado;
	private ImageIcon imagemDesativado;

	public AVBotoesListener(ImageIcon iAtivado, ImageIcon iDesativado)
			throws ExcecaoDadoInvalido {
		super();

		// Both icons are required; either being null throws before any field is assigned.
		if ((iAtivado == null) || (iDesativado == null)) {
			throw new ExcecaoDadoInvalido();
		}
		imagemAtivado = iAtivado;
		imagemDesativado = iDesativado;

	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
	}

	protected ImageIcon getImagemAtivado() {
		return imagemAtivado;
	}

	protected ImageIcon getImagemDesativado() {
		return imagemDesativado;
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

}
