package com.fensaro.services.dal.relacional.lojas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.estruturaEmpresa.ManutencaoDadosLoja;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.DadoCGC;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoEndereco;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

import org.junit.Test;

/**
 * The relational store repository on the relational settings shipped with the code (DALRelacional,
 * mapeamentoConfigBdsRelacionais, the SQL templates) against H2 in its Oracle mode: a store goes in,
 * is read back, changed as the stores' page changes it (its address and CGC kept, a stale version
 * refused) and deleted.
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

		// the store page's change: the store read as the page reads it, changed through the entry's
		// ManutencaoDadosLoja (version checked and incremented there), address and CGC kept
		DadosLoja lido = (DadosLoja) rep.busca(new ChaveString("0042")).getDados();
		lido.setNome(texto("LOJA CENTRO NOVA"));
		DadoCGC cgc = new DadoCGC();
		cgc.setValor(new CGC("611425430001", "38"));
		lido.setCGC(cgc);
		DadoEndereco endereco = new DadoEndereco();
		endereco.setValor(new Endereco(100, "Rua das Flores", "Sao Paulo", "SP", "01001000"));
		lido.setEndereco(endereco);
		new ManutencaoDadosLoja().atualiza(lido, true);
		Loja alterada = rep.busca(new ChaveString("0042"));
		assertEquals("LOJA CENTRO NOVA", alterada.getNome());
		assertEquals("61142543000138", alterada.getCGC().getChaveString());
		assertEquals("Rua das Flores", alterada.getEndereco().getLogradouro());
		assertEquals("SP", alterada.getEndereco().getUF());
		try {
			// the version read before the change is stale now
			lido.setNumeroVersao(0);
			new ManutencaoDadosLoja().atualiza(lido, true);
			fail("versao antiga");
		} catch (ExcecaoDadoInvalido e) {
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
