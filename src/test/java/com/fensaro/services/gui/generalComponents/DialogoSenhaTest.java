package com.fensaro.services.gui.generalComponents;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.fensaro.services.gui.dataInput.CSIPwdField;

/**
 * The login dialog's password field keeps a password typed key by key (the store server's
 * access-control screen logs in with it; 123456 reached the server as its last digit, MSG_ERRO_003),
 * and a key past its length takes the last character's place.
 */
public class DialogoSenhaTest {

	@Test
	public void senhaDigitadaChegaInteira() throws Exception {
		String[] senha = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			DialogoSenha dialogo = new DialogoSenha(new JFrame());
			CSIPwdField campo = (CSIPwdField) procura(dialogo.getContentPane(), "TFSenha");
			digita(campo, "123456");
			assertEquals("123456", new String(campo.getPassword()));
			digita(campo, "78901");
			senha[0] = new String(campo.getPassword());
			dialogo.dispose();
		});
		assertEquals("1234567891", senha[0]);
	}

	/** As Swing handles a typed key: the field's key listeners first, then the character goes in. */
	private static void digita(CSIPwdField campo, String texto) {
		for (char c : texto.toCharArray()) {
			KeyEvent tecla = new KeyEvent(campo, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, c);
			for (KeyListener ouvinte : campo.getKeyListeners())
				ouvinte.keyTyped(tecla);
			campo.replaceSelection(String.valueOf(c));
		}
	}

	private static Component procura(Container raiz, String nome) {
		for (Component c : raiz.getComponents()) {
			if (nome.equals(c.getName()))
				return c;
			if (c instanceof Container && procura((Container) c, nome) != null)
				return procura((Container) c, nome);
		}
		return null;
	}
}
