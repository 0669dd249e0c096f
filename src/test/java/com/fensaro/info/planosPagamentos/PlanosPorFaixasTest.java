/*
 * Puts plans that carry ranges through one GerenciadorDados into the relational base, after a cash
 * form is made. A variable plan is sent twice under one code so its read-back ranges show the
 * second entry replaced the first. A fixed-by-range plan is sent with a tagged range list and read
 * back to see which ranges stayed. It ends by laying out the range editor with its real label
 * texts.
 */
package com.fensaro.info.planosPagamentos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.gui.telaPlanoPagamento.DadosFaixas;
import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.recebimentos.BuscadorDadosFormaRecebimento;
import com.fensaro.info.recebimentos.DadosFormaDinheiro;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;

/**
 * The plans with ranges the SP's screens send (cadastro 13) into the relational base: a variable
 * plan's day ranges kept, changed and deleted with it; a fixed-by-range plan whose removed range
 * the screen still lists (as "exclusao") keeps only the others; the range editor's row, with the
 * texts its labels ship with, fits the 600 pixels the screen gives it.
 */
public class PlanosPorFaixasTest {

	/**
	 * Wraps an int as a DadoInt.
	 */
	private static DadoInt inteiro(int valor) {
		DadoInt dado = new DadoInt();
		dado.setValor(valor);
		return dado;
	}

	/**
	 * Copies the arguments in order into a DadoVetor; with none it is empty.
	 */
	private static DadoVetor vetor(Object... elementos) {
		Vector v = new Vector();
		for (Object o : elementos)
			v.addElement(o);
		DadoVetor dado = new DadoVetor();
		dado.setValor(v);
		return dado;
	}

	/** What the instalment screens fill in and the store server adds (start of validity). */
	private static <T extends DadosPlanosAPrazoEncargosInternos> T comum(T dados, int codigo, String nome, int forma, String macro) throws Exception {
		// One DadoString holds the plan name.
		DadoString texto = new DadoString();
		texto.setValor(nome);
		dados.setCodigo(inteiro(codigo));
		dados.setNome(texto);
		dados.setValidade(new DadoPeriodo());
		DadoBoolean sim = new DadoBoolean();
		sim.setValor(true);
		dados.setHabilitado(sim);
		dados.setTipoDesconto(inteiro(0));
		dados.setTipoEncargo(inteiro(0));
		DadoData inicio = new DadoData();
		inicio.setValor(new Data());
		dados.setDataInicioValidade(inicio);
		// The plan names the cash form by code for its receipts.
		DadoOpcaoVetorStringDuplo comprovante = new DadoOpcaoVetorStringDuplo();
		comprovante.setCodigo(String.valueOf(forma));
		dados.setFormasRecebimentoComprovante(vetor(comprovante));
		DadosConstante simples = new DadosConstante();
		simples.setCodigo("1");
		DadoString descricao = new DadoString();
		descricao.setValor("Simples");
		simples.setDescricao(descricao);
		// Simple interest with code "1" and a rate of 2, the same for both plans.
		dados.setTipoJuros(simples);
		dados.setBaseCalculoAcrescimo(inteiro(0));
		dados.setCarenciaJuros(inteiro(0));
		DadoCSIBigDecimal juros = new DadoCSIBigDecimal();
		juros.setValor(new CSIBigDecimal("2"));
		dados.setTaxaJurosMes(juros);
		// One macro per plan, tagged "inclusao"; the caller picks "024" or "025".
		DadoOpcaoVetorStringDuplo processo = new DadoOpcaoVetorStringDuplo();
		processo.setValor("00");
		processo.setValor2(macro);
		processo.setTipoOperacao("inclusao");
		dados.setMacroOperacoes(vetor(processo));
		return dados;
	}

	/**
	 * Always from 1 to 3 parcels with two day ranges, 1 to 15 and 16 to 31. Only the second
	 * range's paraDia comes from the caller, so 20 then 25 shows whether a change replaced the
	 * ranges.
	 */
	private static DadosPlanoNumeroParcelasVariaveis variavel(int codigo, int forma, int paraDia) throws Exception {
		DadosPlanoNumeroParcelasVariaveis dados = comum(new DadosPlanoNumeroParcelasVariaveis(), codigo, "VARIAVEL", forma, "024");
		dados.setNumeroMinParcelas(inteiro(1));
		dados.setNumeroMaxParcelas(inteiro(3));
		DadoOpcaoVetorFaixaDias primeira = new DadoOpcaoVetorFaixaDias();
		primeira.setValor(new FaixaDias(1, 15, 10, 1, 30));
		DadoOpcaoVetorFaixaDias segunda = new DadoOpcaoVetorFaixaDias();
		segunda.setValor(new FaixaDias(16, 31, paraDia, 1, 30));
		dados.setFaixas(vetor(primeira, segunda));
		return dados;
	}

	/**
	 * A day range with its factor, plus the operation tag the screen puts on each list entry.
	 */
	private static DadoOpcaoVetorFaixaFator fator(int inicio, int fim, String valor, String operacao) throws Exception {
		DadoOpcaoVetorFaixaFator dado = new DadoOpcaoVetorFaixaFator();
		dado.setValor(new FaixaFator(inicio, fim, new CSIBigDecimal(valor)));
		dado.setTipoOperacao(operacao);
		return dado;
	}

	@Test
	public void faixasGuardadasComOPlano() throws Exception {
		GerenciadorDados gerenciador = new GerenciadorDados(new InstanciadorMontasP2k(), true,
				ManipuladorEntradasDAL.getManipuladorEntradas(), new InstanciadorBancosRelacionalGeral());
		int forma = Integer.parseInt(BuscadorDadosFormaRecebimento.getMyInstance().getIdentificadorFormaReceb());
		DadosFormaDinheiro dinheiro = new DadosFormaDinheiro();
		dinheiro.setCodigo(inteiro(forma));
		DadoString id = new DadoString();
		id.setValor("DIN");
		dinheiro.setIdForma(id);
		// The same DadoString serves as both the form's id and its description.
		dinheiro.setDescricao(id);
		DadoBoolean nao = new DadoBoolean();
		dinheiro.setAbreGaveta(nao);
		dinheiro.setParcelavel(nao);
		dinheiro.setIndGeraBordero(nao);
		dinheiro.setIndTipoBordero(new DadoByte());
		DadoCSIBigDecimal sangria = new DadoCSIBigDecimal();
		sangria.setValor(new CSIBigDecimal("50"));
		dinheiro.setLimiteSangria(sangria);
		dinheiro.setMoedasDisponiveis(vetor());
		dinheiro.setFormasTroco(vetor());
		dinheiro.setMacros(vetor());
		// The form is saved before either plan, because both plans name its code.
		gerenciador.processaEntrada(new EntradaProcessamento(1, 18, dinheiro, false, false));

		BuscadorDadosPlanosPagemento planos = BuscadorDadosPlanosPagemento.getMyInstance();
		int codigo = planos.getIdentificadorPlanos();
		gerenciador.processaEntrada(new EntradaProcessamento(1, 13, variavel(codigo, forma, 20), false, false));
		// The change under the same code carries paraDia 25 for the second range.
		gerenciador.processaEntrada(new EntradaProcessamento(3, 13, variavel(codigo, forma, 25), true, false));
		PlanoNumeroParcelasVariaveis lido = (PlanoNumeroParcelasVariaveis) planos.buscaPlanoPagamento(new ChaveInteira(codigo), null);
		Enumeration faixas = lido.consultaFaixas();
		// The first range keeps 10 and the second now has 25, with nothing after; duplicate ranges
		// from the first entry would fail this check.
		assertEquals(10, ((FaixaDias) faixas.nextElement()).getParaDia());
		assertEquals(25, ((FaixaDias) faixas.nextElement()).getParaDia());
		assertFalse(faixas.hasMoreElements());

		int porFaixa = planos.getIdentificadorPlanos();
		DadosPlanoNumeroParcelasFixasPorFaixa dados = comum(new DadosPlanoNumeroParcelasFixasPorFaixa(), porFaixa, "FAIXA", forma, "025");
		dados.setQtdeParcelas(inteiro(2));
		// Range 16 to 31 is listed twice: with factor 5 tagged "exclusao" and with 7 tagged
		// "inclusao".
		dados.setFaixas(vetor(fator(1, 15, "3", "inclusao"), fator(16, 31, "5", "exclusao"), fator(16, 31, "7", "inclusao")));
		gerenciador.processaEntrada(new EntradaProcessamento(1, 13, dados, false, false));
		Enumeration fatores = ((PlanoNumeroParcelasFixasPorFaixa) planos.buscaPlanoPagamento(new ChaveInteira(porFaixa), null)).consultaFaixa();
		// The first range, 1 to 15, is skipped unchecked.
		fatores.nextElement();
		// Trailing zeros and their point are stripped, so "7.00" or "7." compares as "7". Only the
		// included 7 must remain for 16 to 31, and nothing after it.
		assertEquals("7", ((FaixaFator) fatores.nextElement()).getFator().toString().replaceAll("\\.0*$", ""));
		assertFalse(fatores.hasMoreElements());

		// The variable plan is deleted through the data form of the plan read back.
		gerenciador.processaEntrada(new EntradaProcessamento(2, 13, lido.getDados(), false, false));
		assertFalse(planos.consultaPlanoPagamento(new ChaveInteira(codigo)));

		DadosFaixas editor = new DadosFaixas();
		// The labels get the texts they ship with plus a colon, so the layout measures real
		// widths.
		editor.getlbInicioFaixa().setText(MensagensClient.getDescricao("PLAN_INI_FAIXA") + ":");
		editor.getlbFimFaixa().setText(MensagensClient.getDescricao("PLAN_FIM_FAIXA") + ":");
		editor.getlbFatorFaixa().setText(MensagensClient.getDescricao("PLAN_FATOR_FAIXA") + ":");
		// The editor's minimum width has to fit within the 600 pixels the screen gives it.
		assertTrue(editor.getLayout().minimumLayoutSize(editor).width <= 600);
	}
}
