/*
 * Exercises ControladorNumeroLote over a ConcentradorCadastrosNumeracaoLote. The ULG is zeroed,
 * incremented, set and incremented again. A fresh component is then added, its ULA updated and
 * read, and after removal reading its ULA must throw ExcecaoObjetoInexistente.
 */
package com.fensaro.components.sp.lotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.numeracaoLote.ConcentradorCadastrosNumeracaoLote;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * The store server's lot numbering, kept in its NumeracaoLote base: the last lot generated (ULG)
 * and the last lot applied (ULA) by each component.
 */
public class ControladorNumeroLoteTest {

	@Test
	public void numeraLotesDoDiaEDosComponentes() throws Exception {
		new File("target/basesTeste").mkdirs();
		ControladorNumeroLote controlador = new ControladorNumeroLote(new ConcentradorCadastrosNumeracaoLote());

		controlador.zeraULG(true);
		controlador.incrementaULG(true);
		assertEquals(1, controlador.getULG(true));
		// setULG(5) then an increment gives 6, so the increment works from the stored value and
		// not from a count kept since zeroing.
		controlador.setULG(5, true);
		controlador.incrementaULG(true);
		assertEquals(6, controlador.getULG(true));

		// The nanoTime suffix gives each run a new key, so a component left by an earlier run
		// cannot clash with this one.
		ChaveString pdv = new ChaveString("PDV" + System.nanoTime());
		controlador.incluiComponente(pdv);
		controlador.atualizaULA(pdv, 2, true);
		assertEquals(2, controlador.getULA(pdv, true));
		controlador.excluiComponente(pdv);
		try {
			controlador.getULA(pdv, true);
			fail("componente excluido");
		} catch (ExcecaoObjetoInexistente e) {
		}
	}
}
