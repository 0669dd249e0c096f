/*
 * Builds currency data with a helper and sends four entries in order to register 21 through one
 * GerenciadorDados: two inclusions, a change and a deletion. It then reads the first currency back
 * and checks that the second is gone.
 */
package com.fensaro.info.moeda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;
import com.fensaro.util.CSIBigDecimal;

import org.junit.Test;

/**
 * The currencies the SP's currency screen sends (cadastro 21), through the store server's main base
 * manager into the relational base: two made under codes the register hands out, one found and
 * changed under its version, the other deleted.
 */
public class ManutencaoDadosMoedaTest {

	private static DadoString texto(String valor) {
		DadoString dado = new DadoString();
		dado.setValor(valor);
		return dado;
	}

	/**
	 * The plural name is the name plus "S", so "DOLAR" gives "DOLARS". Fraction names and the 5.20
	 * conversion value are the same for every currency built here.
	 */
	private static DadosMoeda moeda(String codigo, String nome, String simbolo, int versao) {
		DadosMoeda dados = new DadosMoeda();
		dados.setCodigo(texto(codigo));
		dados.setNome(texto(nome));
		dados.setNomePlural(texto(nome + "S"));
		dados.setDescricao(texto(nome));
		dados.setSimbolo(texto(simbolo));
		dados.setNomeFracao(texto("CENTAVO"));
		dados.setNomeFracaoPlural(texto("CENTAVOS"));
		DadoCSIBigDecimal conversao = new DadoCSIBigDecimal();
		conversao.setValor(new CSIBigDecimal("5.20"));
		dados.setValorConversao(conversao);
		dados.setNumeroVersao(versao);
		return dados;
	}

	@Test
	public void moedasFeitasAchadasAlteradasExcluidas() throws Exception {
		GerenciadorDados gerenciador = new GerenciadorDados(new InstanciadorMontasP2k(), true,
				ManipuladorEntradasDAL.getManipuladorEntradas(), new InstanciadorBancosRelacionalGeral());
		BuscadorDadosMoeda moedas = BuscadorDadosMoeda.getMyInstance();
		// Each call gives one code. Both are taken before any inclusion and used as the
		// currencies' keys.
		String dolar = moedas.getIdentificadorMoedas();
		String euro = moedas.getIdentificadorMoedas();

		gerenciador.processaEntrada(new EntradaProcessamento(1, 21, moeda(dolar, "DOLAR", "US$", 0), false, false));
		gerenciador.processaEntrada(new EntradaProcessamento(1, 21, moeda(euro, "EURO", "EUR", 0), false, false));
		// The change carries version 0, the version the currency was made with. The currency is
		// read back with version 1, so a saved change raises the version by one.
		gerenciador.processaEntrada(new EntradaProcessamento(3, 21, moeda(dolar, "DOLAR AMERICANO", "US$", 0), true, false));
		// The euro was never changed, so its deletion also carries version 0.
		gerenciador.processaEntrada(new EntradaProcessamento(2, 21, moeda(euro, "EURO", "EUR", 0), false, false));

		DadosMoeda lida = moedas.buscaDadosMoeda(dolar, null);
		assertEquals("DOLAR AMERICANO", lida.getNome().getValor());
		assertEquals("US$", lida.getSimbolo().getValor());
		assertEquals(1, lida.getNumeroVersao());
		assertFalse(moedas.consultaMoeda(euro));
	}
}
