/*
 * Builds a menu option with code "12" and two events, "7" and "8", that both need a limit. It then
 * grants and withdraws a function's access to them and reads back the events that function lacks
 * and the limits it holds.
 */
package com.fensaro.info.opcoesMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.opcoesAcesso.DadoOpcaoAcessoLimite;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.util.CSIBigDecimal;

/**
 * The access of a user profile (function) to the events of a menu option: which events it is
 * denied, and the limits of those that need one.
 */
public class OpcaoMenuFinalTest {

	private static OpcaoMenuFinal opcao() throws Exception {
		OpcaoMenuFinal opcao = new OpcaoMenuFinal(null, "12");
		opcao.setAcesso(new AcessibilidadeEventos());
		for (String codigo : new String[] {"7", "8"}) {
			Eventos evento = new Eventos(codigo);
			evento.setPrecisaLimite(true);
			AcessibilidadeEventos acesso = new AcessibilidadeEventos();
			acesso.setEventos(evento);
			opcao.incluiOperacao(acesso);
		}
		return opcao;
	}

	@Test
	public void eventosSemAcessoDaFuncaoSaoListadosPeloCodigoDaOpcaoEDoEvento() throws Exception {
		OpcaoMenuFinal opcao = opcao();
		opcao.defineAcessoEventoFuncao("3", "7", true);

		// A lacking event is listed as the option code followed by the event code, so "12" and "8"
		// give "128". Function "4" was granted nothing, so both events are listed for it.
		assertEquals(new Vector(java.util.Arrays.asList("128")), opcao.getCodsEventosNaoAssociados(new ChaveString("3")));
		assertEquals(2, opcao.getCodsEventosNaoAssociados(new ChaveString("4")).size());

		// Passing false withdraws the grant, and both events are lacking again.
		opcao.defineAcessoEventoFuncao("3", "7", false);
		assertEquals(2, opcao.getCodsEventosNaoAssociados(new ChaveString("3")).size());
	}

	@Test
	public void acessoComLimiteTrazOUltimoLimiteDefinido() throws Exception {
		OpcaoMenuFinal opcao = opcao();
		opcao.defineAcessoEventoFuncao("3", "7", true);
		opcao.defineAcessoEventoFuncaoComLimite("3", "8", true, new CSIBigDecimal("100"));
		opcao.defineAcessoEventoFuncaoComLimite("3", "8", true, new CSIBigDecimal("500"));

		// Only event "8" was granted with a limit, so it is the single entry and carries the later
		// value, 500. Event "7", granted without a limit, is absent here yet still counts as
		// associated.
		Vector limites = opcao.getOpcoesAcessoComLimite(new ChaveString("3"));

		assertEquals(1, limites.size());
		DadoOpcaoAcessoLimite limite = (DadoOpcaoAcessoLimite) limites.get(0);
		assertEquals("128", limite.getCodigo());
		assertTrue(limite.getValorLimite().equals(new CSIBigDecimal("500")));
		assertTrue(opcao.getCodsEventosNaoAssociados(new ChaveString("3")).isEmpty());
	}
}
