/*
 * Checks RecebimentoAPrazo, an installment receipt made of a down payment (a RecebimentoAVista)
 * and cheque installments keyed by code. It is checked through its totals, its duplicate and null
 * guards, its conversion to a DadoRecebimentoAPrazo and a round trip through an ObjectStore
 * database file. Every case starts from a fresh crediario(), so no state passes between them.
 */
package com.fensaro.info.recebimentos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.exceptions.ExcecaoInclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.odi.Database;
import com.odi.ObjectStore;
import com.odi.Transaction;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

public class RecebimentoAPrazoTest
{
	private static CSIBigDecimal v(String s)
	{
		return new CSIBigDecimal(s);
	}

	/**
	 * Builds a cheque installment of the given value under the given code, the key
	 * incluiRecebimentos checks for duplicates.
	 */
	private static RecebimentoCheque cheque(int codigo, String valor)
	{
		RecebimentoCheque c = new RecebimentoCheque(v(valor));
		c.setCodigo(codigo);
		return c;
	}

	/** 1000 a prazo: 200 de entrada, 800 financiados em dois cheques, encargo 50, desconto 10. */
	private static RecebimentoAPrazo crediario() throws Exception
	{
		MoedaTransacao moeda = new MoedaTransacao("1", v("1"));
		// The amounts, in order, are gross 800, charge 50, discount 10 and 800 again. The down
		// payment below adds 200 gross with no charge or discount.
		RecebimentoAPrazo r = new RecebimentoAPrazo("7", moeda, TiposStatusRecebimento.getConstante("1"),
			v("800"), v("50"), v("10"), v("800"), new ChaveInteira(998), "CRED", 3);
		r.setEntrada(new RecebimentoAVista("7", moeda, TiposStatusRecebimento.getConstante("2"),
			v("200"), v("0"), v("0"), v("200"), new ChaveInteira(998), "CRED", 3));
		r.incluiRecebimentos(cheque(1, "400"));
		r.incluiRecebimentos(cheque(2, "400"));
		// The financing charge is kept apart: the 1040 liquid value below does not include 12.34.
		r.setEncargoFinanciamento(v("12.34"));
		return r;
	}

	@Test
	public void osValoresSomamOsDaEntrada() throws Exception
	{
		RecebimentoAPrazo r = crediario();
		// The purchase value of 1000.00 is the 800 gross plus the 200 down payment.
		assertEquals("1000.00", r.getValorCompra().toString());
		// 990.00 is 1000 minus the 10 discount, and 1040.00 is 1000 plus the 50 charge minus the
		// 10 discount.
		assertEquals("990.00", r.getValorRecebimento().toString());
		assertEquals("1040.00", r.getValorLiquido().toString());
		assertEquals("50.00", r.getValorTotalEncargo().toString());
		// Without a down payment the received value drops to 800 minus 10, which is 790.00.
		r.setEntrada(null);
		assertEquals("790.00", r.getValorRecebimento().toString());
	}

	@Test
	public void asParcelasSaoChaveadasPeloCodigo() throws Exception
	{
		RecebimentoAPrazo r = crediario();
		try {
			// A second installment under code 2 is refused even though its value differs.
			r.incluiRecebimentos(cheque(2, "10"));
			fail();
		} catch (ExcecaoObjetoJaExistente e) {
		}
		try {
			r.incluiRecebimentos(null);
			fail();
		} catch (ExcecaoInclusaoInvalida e) {
		}
		assertTrue(r.existeRecebimentos(2));
		assertFalse(r.existeRecebimentos(3));
		// Neither refused call changed the two installments.
		assertEquals(2, r.getRecebimentos().tamanho());
	}

	@Test
	public void oDadoLevaParcelasEntradaEEncargoDeFinanciamento() throws Exception
	{
		DadoRecebimentoAPrazo d = (DadoRecebimentoAPrazo) crediario().getDado();
		Vector parcelas = d.getRecebimentos().getValor();
		assertEquals(2, parcelas.size());
		for (int i = 0; i < parcelas.size(); i++)
			assertEquals("400", ((DadoOpcaoVetorRecebimentoCheque) parcelas.get(i)).getValor().getValor().getValor().toString());
		assertEquals("200.00", d.getEntrada().getValorBruto().getValor().toString());
		assertEquals("12.34", d.getEncargoFinanciamento().getValor().toString());
		assertEquals("800.00", d.getValorBruto().getValor().toString());
	}

	@Test
	public void voltaIntegroDoBancoDeObjetos() throws Exception
	{
		File arquivo = File.createTempFile("recebimentoAPrazo", ".odb");
		// Deleting the empty temporary file frees its path so Database.create can make the
		// database there.
		arquivo.delete();
		ObjectStore.initialize(null, null);
		Database db = Database.create(arquivo.getPath(), 0664);
		Transaction tr = Transaction.begin(7);
		RecebimentoAPrazo original = crediario();
		db.createRoot("recebimento", original);
		tr.commit();
		db.close();

		db = Database.open(arquivo.getPath(), 6);
		tr = Transaction.begin(6);
		RecebimentoAPrazo lido = (RecebimentoAPrazo) db.getRoot("recebimento");
		// One string compares ten stored fields at once, in order: gross, charge, discount, plan,
		// currency code and rate, status, form, printer id and form type.
		assertEquals("800.00 50.00 10.00 7 1 1.00 1 998 CRED 3",
			lido.getValorBruto() + " " + lido.getEncargo() + " " + lido.getDesconto() + " " + lido.getPlanoUtilizado()
			+ " " + lido.getMoedaUtilizada().getCodigo() + " " + lido.getMoedaUtilizada().getValorConversao()
			+ " " + lido.getStatus().getCodigo() + " " + lido.getFormaRecebimentoAssociada()
			+ " " + lido.getIdFormaImpressora() + " " + lido.getTipoForma());
		assertEquals("12.34", lido.getEncargoFinanciamento().toString());
		assertEquals("2", lido.getEntrada().getStatus().getCodigo());
		// The installments compare equal as collections, and the liquid value is still derived as
		// 1040.00 after reloading.
		assertEquals(original.getRecebimentos(), lido.getRecebimentos());
		assertEquals("1040.00", lido.getValorLiquido().toString());
		tr.commit();
		db.destroy();
	}
}
