package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.Test;

/**
 * The flow of a macro-operation: the list of linked elements it is sent as, and the joining of two
 * flows (each sale runs a clone of the parametrized flow).
 */
public class MacroOperacaoTest {

	/** A -> default B, alternative one C, alternative two back to A; B -> default C. */
	private static ElementoFluxo fluxo() throws Exception {
		ElementoFluxo c = new ElementoFluxo("C", null, null, null, "MicC");
		ElementoFluxo b = new ElementoFluxo("B", c, null, null, "MicB");
		ElementoFluxo a = new ElementoFluxo("A", b, c, null, "MicA");
		a.setAlternativaDois(a);
		return a;
	}

	private static Vector elementos(MacroOperacao macro) {
		return ((DadosMacroOperacao) macro.getDados()).getFluxo().getValor();
	}

	@Test
	public void dadosListamCadaElementoUmaVezComOsIndicesDosSeusSucessores() throws Exception {
		MacroOperacao macro = new MacroOperacao("VENDA", fluxo());

		for (int vez = 0; vez < 2; vez++) {
			// the second call sees the same list: the first one left the elements unmarked
			Vector v = elementos(macro);
			assertEquals(3, v.size());
			DadoLinkElementoFluxo a = (DadoLinkElementoFluxo) v.get(0);
			DadoLinkElementoFluxo b = (DadoLinkElementoFluxo) v.get(1);
			DadoLinkElementoFluxo c = (DadoLinkElementoFluxo) v.get(2);
			assertEquals("A", a.getCodigo());
			assertEquals("MicA", a.getMicOperacao());
			assertEquals(1, a.getOpcaoDefault().getValor());
			assertEquals(2, a.getAlternativaUm().getValor());
			assertEquals(0, a.getAlternativaDois().getValor());
			assertEquals("B", b.getCodigo());
			assertEquals(2, b.getOpcaoDefault().getValor());
			assertEquals("MicC", c.getMicOperacao());
			assertNull(c.getOpcaoDefault());
		}
	}

	@Test
	public void concatenaJuntaCopiasNoFimDoCaminhoDefault() throws Exception {
		ElementoFluxo primeiro = fluxo();
		ElementoFluxo segundo = new ElementoFluxo("D", null, null, null, "MicD");

		ElementoFluxo junto = MacroOperacao.concatenaElementoFluxo(primeiro, segundo);

		assertNotSame(primeiro, junto);
		ElementoFluxo c = junto.getOpcaoDefault().getOpcaoDefault();
		assertEquals("C", c.getCodigo());
		// the copy keeps the shared element and the loop, inside the copy
		assertSame(c, junto.getAlternativaUm());
		assertSame(junto, junto.getAlternativaDois());
		assertEquals("D", c.getOpcaoDefault().getCodigo());
		assertNotSame(segundo, c.getOpcaoDefault());
		// the parametrized flows stay as they were
		assertNull(primeiro.getOpcaoDefault().getOpcaoDefault().getOpcaoDefault());
	}
}
