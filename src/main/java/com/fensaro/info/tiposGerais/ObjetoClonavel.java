package com.fensaro.info.tiposGerais;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
	Clonagem profunda de objetos.

	O objeto é gravado em memória por serialização e lido de volta, de modo que
	a cópia não compartilha nenhuma referência com o original (nem com o banco
	de onde o original foi lido). Todo objeto alcançável a partir do original
	deve ser serializável.
*/
public final class ObjetoClonavel {

	private ObjetoClonavel() {
	}

	/**
		Retorna uma cópia profunda do objeto passado (null para null).
		@param objeto objeto a ser clonado
		@return a cópia
		@exception IllegalArgumentException se o objeto não puder ser serializado
	*/
	public static Object clone(Object objeto) {
		if (objeto == null)
			return null;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(objeto);
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			Object copia = in.readObject();
			in.close();
			return copia;
		} catch (IOException e) {
			throw new IllegalArgumentException("Objeto nao clonavel: " + objeto.getClass().getName(), e);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("Objeto nao clonavel: " + objeto.getClass().getName(), e);
		}
	}
}
