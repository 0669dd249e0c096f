package com.fensaro.services.gui.dataInput;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Campo de texto que so aceita digitos, ate um numero maximo deles.
 */
public class CSINumberField extends CSITextField {

	/** quantidade maxima de digitos; zero ou negativo nao limita */
	private int maxDigits = 0;

public CSINumberField() {
	super();
	((AbstractDocument) getDocument()).setDocumentFilter(new FiltroDigitos());
}

public int getMaxDigits() {
	return maxDigits;
}

/**
 * Limita a quantidade de digitos; um valor ja informado e cortado no limite.
 */
public void setMaxDigits(int maxDigits) {
	this.maxDigits = maxDigits;
	if (maxDigits > 0 && getText().length() > maxDigits) {
		setText(getText().substring(0, maxDigits));
	}
}

/**
 * Deixa passar, de cada texto inserido, so os digitos que cabem no limite.
 */
private class FiltroDigitos extends DocumentFilter {

	public void insertString(FilterBypass fb, int offset, String texto, AttributeSet attr) throws BadLocationException {
		replace(fb, offset, 0, texto, attr);
	}

	public void replace(FilterBypass fb, int offset, int length, String texto, AttributeSet attrs) throws BadLocationException {
		StringBuffer digitos = new StringBuffer();
		if (texto != null) {
			for (int i = 0; i < texto.length(); i++) {
				if (Character.isDigit(texto.charAt(i))) {
					digitos.append(texto.charAt(i));
				}
			}
		}
		if (maxDigits > 0) {
			int cabe = maxDigits - (fb.getDocument().getLength() - length);
			if (digitos.length() > cabe) {
				digitos.setLength(Math.max(cabe, 0));
			}
		}
		fb.replace(offset, length, digitos.toString(), attrs);
	}
}
}
