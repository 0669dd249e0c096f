package com.fensaro.services.gui.basicComponents;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Area de transferencia em memoria que guarda o objeto copiado serializado, como
 * faz a area de transferencia do sistema: cada colagem devolve uma copia nova, e
 * alteracoes no original depois da copia nao chegam ao que foi copiado.
 */
public class MimeClipboard extends Clipboard {

	private final Clipboard clipboard;
	private byte[] dados;

public MimeClipboard(Clipboard clipboard) {
	super(clipboard.getName());
	this.clipboard = clipboard;
}

/**
 * Copia nova do ultimo objeto serializavel guardado; o conteudo da area de
 * transferencia interna quando nao era serializavel; null se vazia.
 */
public synchronized Transferable getContents(Object requestor) {
	if (dados == null) {
		return clipboard.getContents(requestor);
	}
	try {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(dados));
		return new SerializableSelection((Serializable) in.readObject());
	} catch (Exception e) {
		return null;
	}
}

public synchronized void setContents(Transferable contents, ClipboardOwner owner) {
	dados = null;
	clipboard.setContents(contents, owner);
	if (contents != null && contents.isDataFlavorSupported(SerializableSelection.serializableFlavor)) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(contents.getTransferData(SerializableSelection.serializableFlavor));
			out.close();
			dados = bytes.toByteArray();
		} catch (Exception e) {
			dados = null;
		}
	}
}
}
