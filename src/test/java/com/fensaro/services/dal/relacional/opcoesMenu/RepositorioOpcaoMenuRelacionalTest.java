package com.fensaro.services.dal.relacional.opcoesMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenuFinal;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.relacional.tiposGenericos.AcopladorBDRelacional;

import org.junit.Test;

/**
 * The store server's menu tree in the relational base (H2 in its Oracle mode, on the settings shipped
 * with the code): options written one by one, a child before its parent as the installer's array
 * order gives them, come back from the root "sp" the main page asks for as one tree, with the program
 * of the final option and the accesses of its function, to the option and to its event.
 */
public class RepositorioOpcaoMenuRelacionalTest {

	@Test
	public void arvoreGravadaVoltaPelaRaiz() throws Exception {
		RepositorioOpcaoMenuRelacional rep = new RepositorioOpcaoMenuRelacional("BANCO_EP", "BANCO_ORACLE");
		OpcaoMenu raiz = new OpcaoMenu(null, "sp");
		raiz.setDescricaoAcesso("SP");
		OpcaoMenu cadastros = new OpcaoMenu(raiz, "SPMn1");
		cadastros.setDescricaoAcesso("Cadastros");
		OpcaoMenuFinal lojas = new OpcaoMenuFinal(cadastros, "SPMn1.11");
		lojas.setDescricaoAcesso("Lojas");
		lojas.setPrograma("com.fensaro.components.sp.servlet.ManutencaoLojaSPServlet");
		AcessibilidadeEventos acesso = new AcessibilidadeEventos();
		acesso.habilitaFuncao("2");
		lojas.getAcessoOpcaoMenu().incluiElementoEm(acesso, 0);
		AcessibilidadeEventos inclusao = new AcessibilidadeEventos();
		inclusao.setEventos(new Eventos("EV_INCLUI_LOJA"));
		inclusao.habilitaFuncao("2");
		lojas.getAcessoOpcaoMenu().incluiElemento(inclusao);

		AcopladorBDRelacional acoplador = AcopladorBDRelacional.getMyInstance();
		acoplador.beginTransaction(7, "BANCO_ORACLE", "BANCO_EP", 60000);
		rep.inclui(lojas, "P2K", "teste", null, null);
		rep.inclui(raiz, "P2K", "teste", null, null);
		rep.inclui(cadastros, "P2K", "teste", null, null);
		acoplador.commitTransaction("BANCO_ORACLE", "BANCO_EP");

		OpcaoMenu lida = rep.busca(new ChaveString("sp"));
		assertEquals("SP", lida.getDescricaoAcesso());
		assertEquals(1, lida.getSubmenu().tamanho());
		OpcaoMenu submenu = (OpcaoMenu) lida.getSubmenu().elementos().nextElement();
		assertEquals("Cadastros", submenu.getDescricaoAcesso());
		OpcaoMenuFinal folha = (OpcaoMenuFinal) submenu.getSubmenu().elementos().nextElement();
		assertEquals("SPMn1.11", folha.getCodigo());
		assertEquals("com.fensaro.components.sp.servlet.ManutencaoLojaSPServlet", folha.getPrograma());
		assertEquals(2, folha.getAcessoOpcaoMenu().tamanho());
		assertTrue(((AcessibilidadeEventos) folha.getAcessoOpcaoMenu().buscaPelaPosicao(0)).verificaAcessoFuncao("2"));
		assertTrue(rep.consultaAcessibilidadeEvento(new ChaveString("2"), new ChaveString("EV_INCLUI_LOJA")));
		assertFalse(rep.consultaAcessibilidadeEvento(new ChaveString("3"), new ChaveString("EV_INCLUI_LOJA")));
	}
}
