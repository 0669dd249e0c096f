/*
 * Wraps one Serializable object as clipboard or drag-and-drop content under a single flavor.
 * getTransferData returns the stored reference only when that flavor is requested, and throws
 * UnsupportedFlavorException for any other flavor.
 */
package com.fensaro.services.gui.basicComponents;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;

/**
 * Conteudo de area de transferencia que leva um objeto serializavel.
 */
public class SerializableSelection implements Transferable {

	/**
	 * Built from the Serializable class. isDataFlavorSupported compares a requested flavor against
	 * it with equals.
	 */
	public static final DataFlavor serializableFlavor =
		new DataFlavor(Serializable.class, "Objeto serializavel");

	private final Serializable objeto;

public SerializableSelection(Serializable objeto) {
	this.objeto = objeto;
}

public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
	if (!isDataFlavorSupported(flavor)) {
		throw new UnsupportedFlavorException(flavor);
	}
	return objeto;
}

public DataFlavor[] getTransferDataFlavors() {
	return new DataFlavor[] { serializableFlavor };
}

public boolean isDataFlavorSupported(DataFlavor flavor) {
	return serializableFlavor.equals(flavor);
}
}
