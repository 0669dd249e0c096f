/*
 * Checks that ObjetoClonavel.clone of a ListaLigada gives a copy whose later changes leave the
 * original's elements and cursor alone, and that cloning null gives null.
 */
package com.fensaro.info.tiposGerais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ObjetoClonavelTest
{
	@Test
	public void clonaListaSemCompartilharElos()
	{
		ListaLigada original = new ListaLigada();
		original.inclui("a");
		original.inclui("b");

		ListaLigada copia = (ListaLigada) ObjetoClonavel.clone(original);
		copia.inclui("c");
		copia.reseta();
		// Removes "a" from the copy only, leaving b and c there while the original keeps a and b.
		copia.remove();

		assertEquals(2, original.tamanho());
		assertEquals("a", original.elementoAtual());
		assertEquals(2, copia.tamanho());
		assertEquals("b", copia.elementoAtual());
		assertNull(ObjetoClonavel.clone(null));
	}
}
