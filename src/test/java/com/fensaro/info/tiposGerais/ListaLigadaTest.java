/*
 * Traces ListaLigada's cursor: insere puts an element at the cursor position, inclui appends at
 * the end, and remove takes the current element and moves on.
 */
package com.fensaro.info.tiposGerais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Enumeration;

import org.junit.Test;

public class ListaLigadaTest
{
	@Test
	public void cursorInsereERemoveNaPosicao()
	{
		ListaLigada lista = new ListaLigada();
		lista.insere("1");
		lista.insere("3");
		lista.reseta();
		lista.proximo();
		// After reseta and one proximo the cursor is on "3", so "2" goes in before it.
		lista.insere("2");
		lista.inclui("4");

		StringBuffer ordem = new StringBuffer();
		for (Enumeration e = lista.elementos(); e.hasMoreElements();)
			ordem.append(e.nextElement());
		assertEquals("1234", ordem.toString());

		lista.reseta();
		lista.proximo();
		// The cursor is on "2" again, and removing it leaves "3" current.
		assertEquals("2", lista.remove());
		assertEquals("3", lista.elementoAtual());
		lista.proximo();
		assertEquals("4", lista.remove());
		assertFalse(lista.temMaisElementos());
		lista.inclui("5");
		// The elements 1, 3 and 5 remain.
		assertEquals(3, lista.tamanho());
	}
}
