/*
 * Feeds fiscal places and regions through GerenciadorDados.processaEntrada and checks what the
 * registers from FabricaDALGeral hold afterwards. local fills the fields a place and a region
 * share, and regiao adds the region's place list. The steps build on each other: the places must
 * exist before the region that lists them, and the change of SE to a single place is read back
 * before RJ is deleted.
 */
package com.fensaro.info.tributos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;

import java.util.Vector;

import org.junit.Test;

/**
 * The fiscal places and regions the SP's pages send (cadastro 40), through the store server's main
 * base manager into the relational base: two places, a region grouping both, a region under a
 * place's code refused, the region changed to one place and found again, a place deleted.
 */
public class ManutencaoDadosRegiaoFiscalTest {

	private static DadoString texto(String valor) {
		DadoString dado = new DadoString();
		dado.setValor(valor);
		return dado;
	}

	/**
	 * Generic, so one helper fills both DadosLocalFiscal and its subtype DadosRegiaoFiscal and
	 * returns the caller's own type.
	 */
	private static <T extends DadosLocalFiscal> T local(T dados, String codigo, String descricao, int versao) {
		dados.setLocal(texto(codigo));
		dados.setDescricao(texto(descricao));
		dados.setNumeroVersao(versao);
		return dados;
	}

	/**
	 * Each listed code becomes a vector option marked "inclusao"; with no codes the region gets an
	 * empty list.
	 */
	private static DadosRegiaoFiscal regiao(String codigo, String descricao, int versao, String... locais) {
		Vector v = new Vector();
		for (String l : locais) {
			DadoOpcaoVetor opcao = new DadoOpcaoVetor();
			opcao.setCodigo(l);
			opcao.setTipoOperacao("inclusao");
			v.addElement(opcao);
		}
		DadoVetor dadoLocais = new DadoVetor();
		dadoLocais.setValor(v);
		DadosRegiaoFiscal dados = local(new DadosRegiaoFiscal(), codigo, descricao, versao);
		dados.setLocais(dadoLocais);
		return dados;
	}

	@Test
	public void locaisERegioesFeitosAlteradosExcluidos() throws Exception {
		GerenciadorDados gerenciador = new GerenciadorDados(new InstanciadorMontasP2k(), true,
				ManipuladorEntradasDAL.getManipuladorEntradas(), new InstanciadorBancosRelacionalGeral());
		gerenciador.processaEntrada(new EntradaProcessamento(1, 40, local(new DadosLocalFiscal(), "SP", "SAO PAULO", 0), false, false));
		gerenciador.processaEntrada(new EntradaProcessamento(1, 40, local(new DadosLocalFiscal(), "RJ", "RIO DE JANEIRO", 0), false, false));
		gerenciador.processaEntrada(new EntradaProcessamento(1, 40, regiao("SE", "SUDESTE", 0, "SP", "RJ"), false, false));
		// A region cannot take SP, a code already used by a place. Any exception passes here, so
		// its cause is not checked.
		try {
			gerenciador.processaEntrada(new EntradaProcessamento(1, 40, regiao("SP", "REGIAO SP", 0, "RJ"), false, false));
			fail("a region under a place's code");
		} catch (Exception esperada) {
		}

		gerenciador.processaEntrada(new EntradaProcessamento(3, 40, regiao("SE", "REGIAO SUDESTE", 0, "SP"), true, false));
		RegiaoFiscal lida = FabricaDALGeral.getCadastroRegiaoFiscal().busca(new ChaveString("SE"));
		assertEquals("REGIAO SUDESTE", lida.getDescricao());
		// The change was sent with version 0, yet the stored region reads version 1.
		assertEquals(1, lida.getNumeroVersao());
		assertEquals(1, lida.getLocaisFiscais().tamanho());
		assertTrue(lida.getLocaisFiscais().consulta(new ChaveString("SP")));
		// SP stays a place only, so looking it up as a region finds nothing.
		assertFalse(FabricaDALGeral.getCadastroRegiaoFiscal().consulta(new ChaveString("SP")));

		gerenciador.processaEntrada(new EntradaProcessamento(2, 40, local(new DadosLocalFiscal(), "RJ", "RIO DE JANEIRO", 0), false, false));
		// RJ is deleted only after SE no longer lists it.
		assertFalse(FabricaDALGeral.getCadastroLocalFiscal().consulta(new ChaveString("RJ")));
	}
}
