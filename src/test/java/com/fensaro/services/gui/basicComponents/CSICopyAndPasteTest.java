/*
 * Checks that CSICopyAndPaste keeps its own copy of what copiar gets: a later change to the list
 * does not show, each colar returns a new object, and a new instance starts empty.
 */
package com.fensaro.services.gui.basicComponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;

public class CSICopyAndPasteTest
{
	@Test
	public void colaUmaCopiaDoQueFoiCopiadoNaAreaEmMemoria() throws Exception
	{
		CSICopyAndPaste cp = new CSICopyAndPaste(this, false);
		assertNull(cp.colar());

		ArrayList lista = new ArrayList();
		lista.add("A");
		cp.copiar(lista);
		// "B" is added after copying and must not appear in what is pasted.
		lista.add("B");

		ArrayList colada = (ArrayList) cp.colar();
		assertEquals(1, colada.size());
		assertEquals("A", colada.get(0));
		assertNotSame(colada, cp.colar());

		// each instance has its own clipboard
		assertNull(new CSICopyAndPaste(this, false).colar());
	}
}
