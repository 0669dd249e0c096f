package com.fensaro.services.dal.relacional.cargabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.sp.ControleCargaBase;
import com.fensaro.components.sp.SolicitacaoCargaBase;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * The store server's base-load queue in the relational base (ControleCargaBase, which SpCargaBase's
 * threads share): a store is queued once, each request is handed out once with its own ticket while
 * its reservation lasts, and leaves the queue when its load is done.
 */
public class ControleCargaBaseTest {

	@Test
	public void entregaCadaSolicitacaoUmaVez() throws Exception {
		ControleCargaBase controle = new ControleCargaBase();
		controle.removeSolicitacoesBase();
		controle.adicionaSolicitacoesDeProcessamento(Arrays.asList(
				new SolicitacaoCargaBase("0001", true), new SolicitacaoCargaBase("0002", true)));
		controle.adicionaSolicitacoesDeProcessamento(Arrays.asList(new SolicitacaoCargaBase("0001", true)));
		assertTrue(controle.existeTrabalhoPendente());

		SolicitacaoCargaBase primeira = controle.getSolicitacaoProcessamento();
		assertEquals("0001", primeira.getCodLoja());
		long espera = controle.verificaTempoEspera();
		assertTrue(espera > 3500 && espera <= 3600);
		SolicitacaoCargaBase segunda = controle.getSolicitacaoProcessamento();
		assertEquals("0002", segunda.getCodLoja());
		assertTrue(segunda.getTicket() != primeira.getTicket());

		controle.removeTrabalhoEmAndamentoParaReprocessamento(primeira);
		assertTrue(controle.removeLojaProcessada(primeira));
		assertFalse(controle.removeLojaProcessada(primeira));
		controle.removeLojaProcessada(segunda);
		assertFalse(controle.existeTrabalhoPendente());
		assertNull(controle.getSolicitacaoProcessamento());

		controle.setListaCadastros(new ArrayList(Arrays.asList(new Integer[] {new Integer(150), new Integer(5)})));
		controle.setListaCadastros(new ArrayList(Arrays.asList(new Integer[] {new Integer(161)})));
		assertTrue(controle.isListaCadastrosValida());
		controle.getListaCadastros().add(new Integer(150));
		assertFalse(controle.isListaCadastrosValida());
	}
}
