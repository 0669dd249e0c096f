/*
 * Holds one process-wide key-value table. getMyInstance lazily builds the single instance, whose
 * private constructor allocates the static table that the put, get, remove and containsKey
 * wrappers share.
 */
package com.fensaro.services.comm.notificadores;

import java.util.Hashtable;

public class TabelaNotificacao {
	private static TabelaNotificacao myInstance = null;
	private static Hashtable tabela = null;

	private TabelaNotificacao() {
		tabela = new Hashtable();
	}

	/**
	 * Hashtable rejects a null key or value with NullPointerException, and replaces the value of
	 * an existing key.
	 */
	public void addKeyTabelaNotificacao(Object chave, Object valor) {
		tabela.put(chave, valor);
	}

	public static TabelaNotificacao getMyInstance() {
		if (myInstance == null) myInstance = new TabelaNotificacao();
		return myInstance;
	}

	public Object getValueTabelaNotificacao(Object chave) {
		return tabela.get(chave);
	}

	public void removeEntradaTabelaNotificacao(Object chave) {
		tabela.remove(chave);
	}

	public String toString() {
		return tabela.toString();
	}

	public boolean contemEntradaTabelaNotificacao(Object chave) {
		return tabela.containsKey(chave);
	}
}
