/*
 * Copies and pastes Serializable values through either the system clipboard or a private in-memory
 * one, chosen once by the constructor flag. The constructor stores the requestor object and calls
 * verificaTipoClipboard, which creates only the selected clipboard, leaving the other field null;
 * copiar and colar then branch on the same flag.
 */
package com.fensaro.services.gui.basicComponents;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.io.Serializable;

/**
 * Esta é a definição da classe CSICopyAndPaste
 */
public class CSICopyAndPaste {
	private boolean indClipboardSO = false;
	private MimeClipboard mimeClipboard;
	private Clipboard soClipboard;
	private Object objeto;

public CSICopyAndPaste(Object obj, boolean paramIndClipboardSO) throws ExcecaoDadoInvalido {
	indClipboardSO = paramIndClipboardSO;
	// A null object is rejected before any clipboard is created.
	if (obj != null){
		objeto = obj;
		verificaTipoClipboard();
	} else{
		throw new ExcecaoDadoInvalido("");
	}
}
	/**
	 * @exception Exception 
	 */
	public Serializable colar() throws Exception {
		Transferable selectionPaste = null;
		
		if (indClipboardSO){
			selectionPaste = soClipboard.getContents(objeto);
		} else {
			selectionPaste = mimeClipboard.getContents(objeto);
		}
		
		try {
			// Any failure, such as content not offered in the serializable flavor, yields null
			// instead of an exception.
			Serializable s = (Serializable) selectionPaste.getTransferData(SerializableSelection.serializableFlavor);
			return s;
		} catch (Exception e) {
			return null;
		}
	}	
	
	/**
	 * @exception Exception 
	 */
	public void copiar(Serializable s) throws Exception {
		try {
			SerializableSelection selection = new SerializableSelection(s);
			if (indClipboardSO){
				// A null owner means no notice is sent when the contents are later replaced.
				soClipboard.setContents(selection, null);
			} else {
				mimeClipboard.setContents(selection, null);		
			}			
		} catch (Exception e) {	
		}
	}
	
	private void verificaTipoClipboard() {
		if(indClipboardSO) {
			soClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		} else {
			// Each instance builds its own memory clipboard, so two instances with the flag off
			// share no contents.
			mimeClipboard = new MimeClipboard (new Clipboard("Memoria"));
		}
	}
}
