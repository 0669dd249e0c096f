package com.fensaro.services.dal.relacional.lojas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

import org.junit.Test;

/**
 * The relational store repository on the relational settings shipped with the code (DALRelacional,
 * mapeamentoConfigBdsRelacionais, the SQL templates) against H2 in its Oracle mode: a store goes in,
 * is read back, changed under its version and deleted.
 */
public class RepositorioLojasRelacionalTest {

	private static DadoString texto(String valor) {
		DadoString dado = new DadoString();
		dado.setValor(valor);
		return dado;
	}

	@Test
	public void incluiBuscaAlteraEExcluiUmaLoja() throws Exception {
		RepositorioLojasRelacional rep = new RepositorioLojasRelacional("BANCO_EP", "BANCO_ORACLE", false);
		DadosLoja dados = new DadosLoja(texto("0042"), texto("LOJA CENTRO"), texto("CENTRO"));
		dados.setNumeroIPSPLoja(texto("127.0.0.1"));
		DadoInt porta = new DadoInt();
		porta.setValor(9000);
		dados.setPortaSPLoja(porta);
		rep.inclui(dados);
		try {
			rep.inclui(dados);
			fail("a loja ja existe");
		} catch (ExcecaoObjetoJaExistente e) {
		}

		Loja loja = rep.busca(new ChaveString("0042"));
		assertEquals("LOJA CENTRO", loja.getNome());
		assertTrue(rep.consultaPorIP("127.0.0.1"));
		assertEquals("43", rep.getIdentificador());

		DadosLoja lido = rep.buscaDado(new ChaveString("0042"));
		lido.setNome(texto("LOJA CENTRO NOVA"));
		rep.atualiza(lido, false);
		assertEquals("LOJA CENTRO NOVA", rep.busca(new ChaveString("0042")).getNome());
		try {
			// the version read before the change is stale now
			rep.atualiza(lido, false);
			fail("versao antiga");
		} catch (ExcecaoVersaoIncorreta e) {
		}

		rep.exclui(new ChaveString("0042"));
		assertFalse(rep.consulta(new ChaveString("0042")));
		try {
			rep.busca(new ChaveString("0042"));
			fail("loja excluida");
		} catch (ExcecaoObjetoInexistente e) {
		}
	}
}
