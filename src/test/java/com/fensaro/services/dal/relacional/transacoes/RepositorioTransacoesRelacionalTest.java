/*
 * Each test builds a transaction in memory and stores it with rep.inclui between the coupler's
 * begin and commit. It then reads the transaction back with busca, using the key taken before the
 * write, and compares its parts. Transactions 57 and 58 are then deleted in a second transaction,
 * and consulta must answer false. All three transactions, 57, 58 and 59, belong to component 014
 * of store 0042 on one day, and their numbers keep them apart.
 */
package com.fensaro.services.dal.relacional.transacoes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaro.info.datas.Data;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.services.dal.relacional.tiposGenericos.AcopladorBDRelacional;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;

import org.junit.Test;

/**
 * A Z closing as the store server stores it when a PDV sends it: the relational transactions
 * repository, on the settings shipped with the code (H2 in its Oracle mode), writes it through its
 * inclusion chain (the common transaction row, its exception reports, the Z row, fiscal data and
 * the day's totals) and reads it back equal by its key; deleting it removes every part. A cash sale
 * goes the same way through the sale's chain (the coupon, its events and payments, their receipts),
 * with or without the extended sale data.
 */
public class RepositorioTransacoesRelacionalTest {

	@Test
	public void fechamentoZGravadoVoltaIgualPelaChave() throws Exception {
		// The repository takes the base names as BANCO_EP then BANCO_ORACLE, while the coupler's
		// calls take them the other way round.
		RepositorioTransacoesRelacional rep = new RepositorioTransacoesRelacional("BANCO_EP", "BANCO_ORACLE");
		// One sale total with 40 coupons, 3.20 in discounts and one receipt total of 910.00 for
		// form 1 in R$.
		TotalOperacao venda = new TotalOperacao(TotalOperacao.VENDA_CUPOM_FISCAL);
		venda.setNumeroCupons(40);
		venda.setValorDescontos(new CSIBigDecimal("3.20"));
		venda.incluiTotalRecebimento(new TotalRecebimento("1", "R$", 38, new CSIBigDecimal("910.00"),
				new CSIBigDecimal("910.00"), new ChaveInteira(1)));
		ConjuntoTotalOperacao operacoes = new ConjuntoTotalOperacao();
		operacoes.inclui(venda);
		// The sangria totals form a set of their own, held beside the operation totals in the
		// day's totals.
		ConjuntoTotalRecebimento sangrias = new ConjuntoTotalRecebimento();
		sangrias.inclui(new TotalRecebimento("1", "R$", 2, new CSIBigDecimal("500.00"), new CSIBigDecimal("500.00"),
				new ChaveInteira(1)));
		TotalDia totalDia = new TotalDia();
		totalDia.setTotaisOperacoes(operacoes);
		totalDia.setTotaisSangria(sangrias);
		DadosFiscaisComNumeroSerieECF fiscais = new DadosFiscaisComNumeroSerieECF();
		fiscais.setCupomInicioDia("001201");
		fiscais.setCupomFinalDia("001240");
		fiscais.setQtdeReducoesDia(1);
		// The day's GT of 125910.00 exceeds the previous day's 125000.00 by 910.00, the same as
		// the gross sale and the sale's receipt total.
		fiscais.setGtDia(new CSIBigDecimal("125910.00"));
		fiscais.setGtDiaAnterior(new CSIBigDecimal("125000.00"));
		fiscais.setVendaBruta(new CSIBigDecimal("910.00"));
		fiscais.setNumeroSerieECF("EMU000042");
		fiscais.getDadosNotasFiscaisDia().setNotaInicial("000310");
		fiscais.getDadosNotasFiscaisDia().setNotaFinal("000311");
		fiscais.getDadosNotasFiscaisDia().setSerie("D1");
		fiscais.getDadosNotasFiscaisDia().setTotalValorNotas(new CSIBigDecimal("80.00"));

		// Transaction 57 of component 014 in store 0042. Its key, taken below before the write, is
		// what busca and exclui use.
		TransFechamentoZExtensivel fz = new TransFechamentoZExtensivel(57, "014", new Data(3, 5, 2024), 38, totalDia,
				fiscais, new CSIBigDecimal("50.00"), "0042");
		ConjuntoInformeExcecao informes = new ConjuntoInformeExcecao();
		InformeExcecao informe;
		// The report is kept in informe so that each of its fields can be compared with what is
		// read back.
		informes.inclui(informe = new InformeExcecao("ExcecaoImpressora", "IMP01", new String[] {"papel", "pouco"},
				new Hora(22, 10, 5), "ECF"));
		fz.setInformeExcecao(informes);
		ChaveTransacao chave = (ChaveTransacao) fz.getChave();
		// a write runs inside the store server's transaction on the base, as its cadastros begin it
		AcopladorBDRelacional acoplador = AcopladorBDRelacional.getMyInstance();
		acoplador.beginTransaction(7, "BANCO_ORACLE", "BANCO_EP", 60000);
		rep.inclui(fz);
		acoplador.commitTransaction("BANCO_ORACLE", "BANCO_EP");
		Transacao lida = rep.busca(chave);
		// The read returns the extensible subclass, not only TransFechamentoZ.
		assertEquals(TransFechamentoZExtensivel.class, lida.getClass());
		assertEquals(fz.getChaveString(), lida.getChaveString());
		TransFechamentoZ lidaZ = (TransFechamentoZ) lida;
		// These compare whole objects through their equals, so any field the read misses makes
		// them fail.
		assertEquals(fiscais, lidaZ.getDadosFiscais());
		assertEquals(totalDia, lidaZ.getTotalDia());
		// The sale's receipt totals are also compared on their own, found in the read set by the
		// sale total's key.
		assertEquals(venda.getTotaisRecebimentos(), lidaZ.getTotalDia().getTotaisOperacoes().busca(venda.getChave())
				.getTotaisRecebimentos());
		// the exception report and its detail lines come back on the common transaction row
		assertEquals(1, lida.getInformeExcecao().tamanho());
		InformeExcecao lido = (InformeExcecao) lida.getInformeExcecao().elementos().nextElement();
		assertEquals(informe.getNomeExcecao(), lido.getNomeExcecao());
		assertEquals(informe.getCodigoMensagem(), lido.getCodigoMensagem());
		assertEquals(informe.getComplemento(), lido.getComplemento());
		assertEquals(informe.getHora(), lido.getHora());
		assertArrayEquals(informe.getInformacoesDetalhe(), lido.getInformacoesDetalhe());
		assertEquals(fz.getTotalClientes(), lidaZ.getTotalClientes());
		assertTrue(fz.getFundoTroco().equals(lidaZ.getFundoTroco()));

		acoplador.beginTransaction(7, "BANCO_ORACLE", "BANCO_EP", 60000);
		// The deletion runs in its own transaction; consulta then reports the key as absent.
		rep.exclui(chave);
		acoplador.commitTransaction("BANCO_ORACLE", "BANCO_EP");
		assertFalse(rep.consulta(chave));
	}

	@Test
	public void vendaGravadaVoltaPelaChave() throws Exception {
		RepositorioTransacoesRelacional rep = new RepositorioTransacoesRelacional("BANCO_EP", "BANCO_ORACLE");
		// Sale 58, kept apart from the Z's 57 on the same day, component and store.
		TransVendaComPedidoExtensivel venda = new TransVendaComPedidoExtensivel(58, "014", new Data(3, 5, 2024),
				new ChaveString("77"), "0042");
		venda.setNumeroCupom(1201);
		venda.setTipoCupom(TransVendaComPedidoExtensivel.CUPOM_FISCAL);
		venda.setValorTotalCupom(new CSIBigDecimal("10.00"));
		// A cash receipt of 10.00, the coupon's total, wrapping a generic receipt of the same
		// value.
		RecebimentoAVista dinheiro = new RecebimentoAVista(1, new MoedaTransacao("R$", new CSIBigDecimal("1")),
				new Constante("1", "Processado"), new CSIBigDecimal("10.00"), new CSIBigDecimal("0"),
				new CSIBigDecimal("0"), new CSIBigDecimal("10.00"), new ChaveInteira(1), "1", 1);
		dinheiro.setRecebimento(new RecebimentoGenerico(new CSIBigDecimal("10.00")));
		// The payment goes into the sale's event set, the set whose size and first element are
		// checked after the read.
		venda.getConjuntoEventoTransacoes().inclui(new ItemPagamentoExtensivel("1", new Hora(10, 0, 0), dinheiro));
		ChaveTransacao chave = (ChaveTransacao) venda.getChave();
		AcopladorBDRelacional acoplador = AcopladorBDRelacional.getMyInstance();
		acoplador.beginTransaction(7, "BANCO_ORACLE", "BANCO_EP", 60000);
		rep.inclui(venda);
		acoplador.commitTransaction("BANCO_ORACLE", "BANCO_EP");

		// The cast shows that the extended sale type comes back from the key.
		TransVendaComPedidoExtensivel lida = (TransVendaComPedidoExtensivel) rep.busca(chave);
		assertEquals(1201, lida.getNumeroCupom());
		assertTrue(venda.getValorTotalCupom().equals(lida.getValorTotalCupom()));
		assertEquals(1, lida.getConjuntoEventoTransacoes().tamanho());
		ItemPagamento pagamento = (ItemPagamento) lida.getConjuntoEventoTransacoes().elementos().nextElement();
		RecebimentoAVista lido = (RecebimentoAVista) pagamento.getRecebimento();
		assertTrue(dinheiro.getValorBruto().equals(lido.getValorBruto()));
		// The inner receipt also comes back as a RecebimentoGenerico.
		assertEquals(RecebimentoGenerico.class, lido.getRecebimento().getClass());

		acoplador.beginTransaction(7, "BANCO_ORACLE", "BANCO_EP", 60000);
		rep.exclui(chave);
		acoplador.commitTransaction("BANCO_ORACLE", "BANCO_EP");
		assertFalse(rep.consulta(chave));

		// a sale without the extended data binds every column of the same statement
		TransVendaComPedido simples = new TransVendaComPedido(59, "014", new Data(3, 5, 2024), new ChaveString("77"), "0042");
		// Number 59 and coupon 1202 keep this sale apart from the extended one.
		simples.setNumeroCupom(1202);
		simples.setTipoCupom(TransVendaComPedido.CUPOM_FISCAL);
		simples.setValorTotalCupom(new CSIBigDecimal("10.00"));
		acoplador.beginTransaction(7, "BANCO_ORACLE", "BANCO_EP", 60000);
		rep.inclui(simples);
		acoplador.commitTransaction("BANCO_ORACLE", "BANCO_EP");
		// Only its presence is checked; this sale is not deleted here.
		assertTrue(rep.consulta((ChaveTransacao) simples.getChave()));
	}
}
