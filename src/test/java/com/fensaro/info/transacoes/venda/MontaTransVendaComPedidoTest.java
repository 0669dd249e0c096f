/*
 * Exercises MontaTransVendaComPedido in three ways: building a TransVendaComPedido from filled
 * data and rebuilding an equal one from the data the sale returns, refusing data that lacks a
 * required field with a given code, and storing the sale in an object database and reading it
 * back. dadosVenda makes a fresh object on each call, so each case can null one field without
 * touching the others.
 */
package com.fensaro.info.transacoes.venda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.Database;
import com.odi.ObjectStore;
import com.odi.Transaction;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

public class MontaTransVendaComPedidoTest
{
	/**
	 * The setters take Dado wrappers, not plain values.
	 */
	private static DadoString s(String v)
	{
		DadoString d = new DadoString();
		d.setValor(v);
		return d;
	}

	/** A venda 42 do PDV 3 da loja 0001, com os pedidos 123 e 456. */
	private static DadosTransVendaComPedido dadosVenda() throws Exception
	{
		DadosTransVendaComPedido dados = new DadosTransVendaComPedido();
		DadoInt numero = new DadoInt();
		numero.setValor(42);
		dados.setNumeroTransacao(numero);
		dados.setNumeroPDV(s("3"));
		dados.setCodigoLoja(s("0001"));
		DadoData data = new DadoData();
		data.setValor(new Data(5, 3, 2004));
		dados.setData(data);
		DadoData inicio = new DadoData();
		inicio.setValor(new Data(5, 3, 2004));
		dados.setDataInicioValidade(inicio);
		dados.setTipoCupom(s(TransacaoVenda.CUPOM_FISCAL));
		Vector pedidos = new Vector();
		for (String p : new String[] {"123", "456"}) {
			DadoOpcaoVetorString o = new DadoOpcaoVetorString();
			o.setValor(p);
			pedidos.add(o);
		}
		DadoVetor vetor = new DadoVetor();
		vetor.setValor(pedidos);
		dados.setPedidosProcessados(vetor);
		return dados;
	}

	/**
	 * Joins the elements in enumeration order with single spaces; trim drops the trailing space,
	 * so an empty set gives an empty string.
	 */
	private static String pedidos(ConjuntoString c)
	{
		StringBuffer sb = new StringBuffer();
		for (java.util.Enumeration e = c.elementos(); e.hasMoreElements();)
			sb.append(e.nextElement()).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void montaAVendaComSeusPedidosEDevolveOsMesmosDados() throws Exception
	{
		MontaTransVendaComPedido monta = new MontaTransVendaComPedido(null);
		TransVendaComPedido venda = (TransVendaComPedido) monta.monta(dadosVenda());

		assertEquals(9, venda.getTipoTransacao());
		// getChave is given a fresh copy of the data; the expected key is date, PDV "3", number 42
		// and store "0001".
		assertEquals(new ChaveTransacao(new Data(5, 3, 2004), "3", 42, "0001"), monta.getChave(dadosVenda()));
		assertEquals(2, venda.getPedidosProcessados().tamanho());
		assertTrue(venda.getPedidosProcessados().consulta("123") && venda.getPedidosProcessados().consulta("456"));

		// os dados da venda voltam como DadosTransVendaComPedido, que monta aceita de novo
		DadosTransVendaComPedido dados = (DadosTransVendaComPedido) venda.getDados();
		assertEquals(2, dados.getPedidosProcessados().getValor().size());
		TransVendaComPedido copia = (TransVendaComPedido) monta.monta(dados);
		// Comparing the joined texts checks both the members of the two sets and their enumeration
		// order.
		assertEquals(pedidos(venda.getPedidosProcessados()), pedidos(copia.getPedidosProcessados()));
		assertEquals("0001 3 42", copia.getCodigoLoja() + " " + copia.getNumeroPDV() + " " + copia.getNumero());
	}

	@Test
	public void recusaDadosSemOsCamposObrigatorios() throws Exception
	{
		MontaTransVendaComPedido monta = new MontaTransVendaComPedido(null);
		DadosTransVendaComPedido semInicio = dadosVenda();
		semInicio.setDataInicioValidade(null);
		DadosTransVendaComPedido semNumero = dadosVenda();
		semNumero.setNumeroTransacao(null);
		DadosTransVendaComPedido semLoja = dadosVenda();
		semLoja.setCodigoLoja(null);
		DadosTransVendaComPedido semCupom = dadosVenda();
		semCupom.setTipoCupom(null);
		DadosTransVendaComPedido cupomInvalido = dadosVenda();
		cupomInvalido.setTipoCupom(s("outro"));

		// Each case differs from a valid sale in one field only, so each code points at that
		// field: TR102 for the start date, TR147 for the number, TR145 for the store, and TRVE19
		// for a missing or unknown coupon type.
		assertEquals("TR102", codigoRecusa(monta, semInicio));
		assertEquals("TR147", codigoRecusa(monta, semNumero));
		assertEquals("TR145", codigoRecusa(monta, semLoja));
		assertEquals("TRVE19", codigoRecusa(monta, semCupom));
		assertEquals("TRVE19", codigoRecusa(monta, cupomInvalido));
	}

	private static String codigoRecusa(MontaTransVendaComPedido monta, DadosTransVendaComPedido dados) throws Exception
	{
		try {
			monta.monta(dados);
			// fail throws an AssertionError, which the catch below does not take, so an accepted
			// case ends the test; the return null only satisfies the compiler.
			fail("deveria recusar");
			return null;
		} catch (ExcecaoDadoInvalido e) {
			return e.getCodigo();
		}
	}

	@Test
	public void vendaComPedidosVoltaIntegraDoBancoDeObjetos() throws Exception
	{
		File arquivo = File.createTempFile("transVendaComPedido", ".odb");
		// The temp file is deleted at once, so only its unique path is used, and Database.create
		// gets that path.
		arquivo.delete();
		// The object store is initialized before any database is created or opened.
		ObjectStore.initialize(null, null);
		Database db = Database.create(arquivo.getPath(), 0664);
		Transaction tr = Transaction.begin(7);
		TransVendaComPedido venda = (TransVendaComPedido) new MontaTransVendaComPedido(null).monta(dadosVenda());
		// The sale is built inside the update transaction and stored as the root named "venda".
		db.createRoot("venda", venda);
		tr.commit();
		db.close();

		// The database is closed and reopened in a new transaction, so the assertions read the
		// root from the stored database.
		db = Database.open(arquivo.getPath(), 6);
		tr = Transaction.begin(6);
		TransVendaComPedido lida = (TransVendaComPedido) db.getRoot("venda");
		assertEquals("123 456", pedidos(lida.getPedidosProcessados()));
		// "fiscal" is what the stored coupon type prints as; it was set from
		// TransacaoVenda.CUPOM_FISCAL.
		assertEquals("0001 3 42 fiscal", lida.getCodigoLoja() + " " + lida.getNumeroPDV() + " " + lida.getNumero()
			+ " " + lida.getTipoCupom());
		tr.commit();
		// destroy removes the database, so no file is left behind.
		db.destroy();
	}
}
