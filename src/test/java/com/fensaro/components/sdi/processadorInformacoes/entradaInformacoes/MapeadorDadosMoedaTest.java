/*
 * Builds a currency record from text fields named by their masks and feeds it to
 * MapeadorDadosMoeda three times, with insert, change and delete operations. The first call checks
 * the currency values and the register type, and each call checks the operation code it leaves on
 * the mapper.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import static org.junit.Assert.assertEquals;

import com.fensaro.info.moeda.DadosMoeda;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.sdi.layouts.Posicao;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;

import org.junit.Test;

/** SDI import: a currency record of a layout becomes the currency data and its register operation. */
public class MapeadorDadosMoedaTest {

	/**
	 * The field's position length is the value's length, so the whole value is read; the mask name
	 * serves as both field name and mask.
	 */
	private static CampoTexto campo(String mascara, String valor) throws Exception {
		CampoTexto campo = new CampoTexto(mascara, new MascaraAtributos(mascara, 0), new Posicao(valor.length()));
		campo.setValor(valor);
		return campo;
	}

	@Test
	public void registroViraMoedaComOperacaoDoLayout() throws Exception {
		// The code " 02 " has a space on each side and is expected back as "02".
		CampoArquivo[] campos = {campo("CMOEDA_COD_MOEDA", " 02 "), campo("CMOEDA_SIMBOLO", "US$"),
				campo("CMOEDA_DESCRICAO", "Dolar")};
		MapeadorDadosMoeda mapeador = new MapeadorDadosMoeda();

		DadosMoeda moeda = (DadosMoeda) mapeador.entrada(campos, new OperacaoInclusaoSDI());
		assertEquals("02", moeda.getCodigo().getValor());
		assertEquals("US$", moeda.getSimbolo().getValor());
		assertEquals("Dolar", moeda.getDescricao().getValor());
		// Insert gives operation 1 and register type 21; below, change gives 3 and delete gives 2,
		// each replacing the previous call's code.
		assertEquals(1, mapeador.getOperacao());
		assertEquals(21, mapeador.getTipoCadastro());

		mapeador.entrada(campos, new OperacaoAlteracaoSDI());
		assertEquals(3, mapeador.getOperacao());
		mapeador.entrada(campos, new OperacaoExclusaoSDI());
		assertEquals(2, mapeador.getOperacao());
	}
}
