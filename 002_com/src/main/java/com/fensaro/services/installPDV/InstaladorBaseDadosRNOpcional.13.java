/*
 * Builds three optional installment payment plans, numbers 43, 44 and 45, for seeding the
 * point-of-sale database, each as a PlanoNumeroParcelasFixasPorFaixa. Every method looks up shared
 * layouts, a receipt form and three access functions through getConcentrador(), builds eight
 * factor bands, then fills the plan through setters and the casts to PlanosAPrazo and
 * PlanosAPrazoEncargosInternos. The three methods differ only in description key, plan number,
 * band factors, interest rates and installment count. All three read the fields x7, x9 and x10 but
 * do not change them.
 */
package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.TiposJuros;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Semana;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.planosPagamentos.FaixaFator;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.planosPagamentos.PlanosAPrazoEncargosInternos;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;

public class InstaladorBaseDadosRNOpcional {
	/**
	 * Starts at zero; every plan built here is given this same reference as its maximum
	 * utilization value.
	 */
	private CSIBigDecimal x7 = CSIBigDecimal.getZero();
	/**
	 * Starts at zero; only criaPlano43 reads it, as that plan's annual interest rate.
	 */
	private CSIBigDecimal x9 = CSIBigDecimal.getZero();
	/**
	 * Starts at zero; only criaPlano43 reads it, as that plan's monthly interest rate.
	 */
	private CSIBigDecimal x10 = CSIBigDecimal.getZero();

	/**
	 * Returns a fully configured single-installment plan, or throws Error when any ExcecaoP2k
	 * arises during the lookups. No partially built plan is ever returned.
	 */
	public PlanoPagamento criaPlano43() {
		PlanoPagamento planoPagamento = null;
		try {

			// Validity window handed to setValidade later; all three plans use the same bounds.
			Periodo validade1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));
			Semana semana = new Semana();
			DiaDaSemana segunda = semana.getSegunda();
			DiaDaSemana terca = semana.getTerca();
			DiaDaSemana quarta = semana.getQuarta();
			DiaDaSemana quinta = semana.getQuinta();
			DiaDaSemana sexta = semana.getSexta();
			DiaDaSemana sabado = semana.getSabado();
			DiaDaSemana domingo = semana.getDomingo();
			// All seven days are added, so the plan is not limited to particular weekdays.
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);
			// Day interval 1 to 30, attached through incluiIntervalosDias once the plan exists.
			IntervaloDias i1 = new IntervaloDias(1, 30);
			// Each getConcentrador() call here and below reaches the same lookup sources; a failed
			// busca throws ExcecaoP2k and ends up in the outer catch.
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

			Layout cupomCliente = cadLayouts.busca(new ChaveString("001"));
			Layout over = cadLayouts.busca(new ChaveString("002"));
			// Bundles the receipt form found under integer key 7 with the two layouts just
			// fetched, giving the plan its own FormaComprovante.
			FormaComprovante comprovante = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento()
					.busca(new ChaveInteira(7)), cupomCliente, over);
			// Eight contiguous, non-overlapping bands from 6 to 45 in steps of five, each with its
			// own factor; for example, a value of 23 falls in faixa4 and gets 1.041.
			FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("1.016"));
			FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("1.025"));
			FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("1.033"));
			FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("1.041"));
			FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("1.050"));
			FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("1.059"));
			FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("1.067"));
			FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("1.076"));

			Funcao f = null;
			Funcao f2 = null;
			Funcao f3 = null;
			// The function lookups must succeed before the plan is constructed, so a missing
			// function means no plan object is created at all.
			try {
				f = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				f2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				f3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e1) {
				// Prints a short message and rethrows, so the outer catch also prints the stack
				// trace and turns the failure into an Error.
				System.out.println("Erro recuperando funcao para o plano!");
				throw e1;
			}

			// The first band goes in through the constructor and the other seven are added
			// afterwards with incluiFaixa.
			PlanoNumeroParcelasFixasPorFaixa p031 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens
					.getDescricao("INST193"), 43, comprovante, 0, constante1, 5,
					faixa1);
			planoPagamento = p031;
			// The discount and charge are both zero, each with type 1, so these fields add nothing
			// on top of the band factors and interest rates.
			planoPagamento.setPeso(10);
			planoPagamento.setHabilitado(true);
			// Usage range runs from one up to x7, which is zero unless it is changed elsewhere.
			planoPagamento.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			planoPagamento.setValorMaximoUtilizacao(x7);
			planoPagamento.setTipoDesconto(1);
			planoPagamento.setDesconto(CSIBigDecimal.getZero());
			planoPagamento.setTipoEncargo(1);
			planoPagamento.setEncargo(CSIBigDecimal.getZero());
			planoPagamento.setValidade(validade1);
			planoPagamento.setDiasValidos(cDia);

			// Grants access to the three functions fetched above and opens the plan to every
			// product.
			planoPagamento.getAcessibilidade().incluiFuncao(new AcessoFuncao(f, true));
			planoPagamento.getAcessibilidade().incluiFuncao(new AcessoFuncao(f2, true));
			planoPagamento.getAcessibilidade().incluiFuncao(new AcessoFuncao(f3, true));
			planoPagamento.getAcessibilidade().setTodosProdutos(true);
			planoPagamento.incluiIntervalosDias(i1);
			// Bands are added in ascending order after faixa1, keeping the plan's band list sorted
			// by range.
			p031.incluiFaixa(faixa2);
			p031.incluiFaixa(faixa3);
			p031.incluiFaixa(faixa4);
			p031.incluiFaixa(faixa5);
			p031.incluiFaixa(faixa6);
			p031.incluiFaixa(faixa7);
			p031.incluiFaixa(faixa8);
			((PlanosAPrazo) planoPagamento).setTaxaJurosMes(x10);
			((PlanosAPrazo) planoPagamento).setTaxaJurosAno(x9);
			((PlanosAPrazoEncargosInternos) planoPagamento).setEncargosDentroFora(true);
			((PlanosAPrazoEncargosInternos) planoPagamento).setDataVencimentoFixo(true);
			((PlanosAPrazoEncargosInternos) planoPagamento).setTac(CSIBigDecimal.getZero());
			((PlanosAPrazoEncargosInternos) planoPagamento).setAdiaData(true);

			// The casts just above need the concrete object to be both a PlanosAPrazo and a
			// PlanosAPrazoEncargosInternos; a ClassCastException is not an ExcecaoP2k, so the
			// catch below would not intercept it. This plan has a single installment.
			p031.setQtdParcelas(1);
			p031.setPrimeiraParcelaDiaZero(true);
		} catch (ExcecaoP2k e) {
			// Converts the checked ExcecaoP2k into an Error, so callers need no throws clause but
			// cannot recover through ordinary exception handling.
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
		// Only reached when every step succeeded, so planoPagamento is never null here.
		return planoPagamento;

	}

	/**
	 * Same construction as criaPlano43, with its own description key and plan number 44, lower
	 * band factors, fixed interest rates and two installments.
	 */
	public PlanoPagamento criaPlano44() {
		PlanoPagamento planoPagamento = null;
		try {

			Periodo validade1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));
			Semana semana = new Semana();
			DiaDaSemana segunda = semana.getSegunda();
			DiaDaSemana terca = semana.getTerca();
			DiaDaSemana quarta = semana.getQuarta();
			DiaDaSemana quinta = semana.getQuinta();
			DiaDaSemana sexta = semana.getSexta();
			DiaDaSemana sabado = semana.getSabado();
			DiaDaSemana domingo = semana.getDomingo();
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);
			IntervaloDias i1 = new IntervaloDias(1, 30);
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

			Layout cupomCliente = cadLayouts.busca(new ChaveString("001"));
			Layout over = cadLayouts.busca(new ChaveString("002"));
			FormaComprovante comprovante = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento()
					.busca(new ChaveInteira(7)), cupomCliente, over);
			// Factors rise from 0.514 to 0.536 across the same eight bands; a value of 12, for
			// example, falls in faixa2 and gets 0.517.
			FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.514"));
			FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.517"));
			FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.520"));
			FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.523"));
			FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.526"));
			FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.529"));
			FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.532"));
			FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.536"));

			Funcao f = null;
			Funcao f2 = null;
			Funcao f3 = null;
			try {
				// Same three function keys as the other plans, so all three plans grant access to
				// the same functions.
				f = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				f2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				f3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e1;
			}

			PlanoNumeroParcelasFixasPorFaixa p031 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens
					.getDescricao("INST194"), 44, comprovante, 0, constante1, 5,
					faixa1);
			planoPagamento = p031;
			planoPagamento.setPeso(10);
			planoPagamento.setHabilitado(true);
			planoPagamento.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			planoPagamento.setValorMaximoUtilizacao(x7);
			planoPagamento.setTipoDesconto(1);
			planoPagamento.setDesconto(CSIBigDecimal.getZero());
			planoPagamento.setTipoEncargo(1);
			planoPagamento.setEncargo(CSIBigDecimal.getZero());
			planoPagamento.setValidade(validade1);
			planoPagamento.setDiasValidos(cDia);

			planoPagamento.getAcessibilidade().incluiFuncao(new AcessoFuncao(f, true));
			planoPagamento.getAcessibilidade().incluiFuncao(new AcessoFuncao(f2, true));
			planoPagamento.getAcessibilidade().incluiFuncao(new AcessoFuncao(f3, true));
			planoPagamento.getAcessibilidade().setTodosProdutos(true);
			planoPagamento.incluiIntervalosDias(i1);
			p031.incluiFaixa(faixa2);
			p031.incluiFaixa(faixa3);
			p031.incluiFaixa(faixa4);
			p031.incluiFaixa(faixa5);
			p031.incluiFaixa(faixa6);
			p031.incluiFaixa(faixa7);
			p031.incluiFaixa(faixa8);
			((PlanosAPrazo) planoPagamento).setTaxaJurosMes(new CSIBigDecimal("3.54"));
			((PlanosAPrazo) planoPagamento).setTaxaJurosAno(new CSIBigDecimal("42.48"));
			((PlanosAPrazoEncargosInternos) planoPagamento).setEncargosDentroFora(true);
			((PlanosAPrazoEncargosInternos) planoPagamento).setDataVencimentoFixo(true);
			((PlanosAPrazoEncargosInternos) planoPagamento).setTac(CSIBigDecimal.getZero());
			((PlanosAPrazoEncargosInternos) planoPagamento).setAdiaData(true);

			// Two installments, with the first one still due on day zero.
			p031.setQtdParcelas(2);
			p031.setPrimeiraParcelaDiaZero(true);
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			// Same message for every plan, so the stack trace printed just before is the only clue
			// to which plan failed.
			throw new Error("Erro na inicialização do plano");
		}
		return planoPagamento;

	}

	/**
	 * Same construction again, with plan number 45, its own description key, factors from 0.349 to
	 * 0.363, its own interest rates and three installments.
	 */
	public PlanoPagamento criaPlano45() {
		PlanoPagamento planoPagamento = null;
		try {

			Periodo validade1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));
			Semana semana = new Semana();
			DiaDaSemana segunda = semana.getSegunda();
			DiaDaSemana terca = semana.getTerca();
			DiaDaSemana quarta = semana.getQuarta();
			DiaDaSemana quinta = semana.getQuinta();
			DiaDaSemana sexta = semana.getSexta();
			DiaDaSemana sabado = semana.getSabado();
			DiaDaSemana domingo = semana.getDomingo();
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);
			IntervaloDias i1 = new IntervaloDias(1, 30);
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

			Layout cupomCliente = cadLayouts.busca(new ChaveString("001"));
			Layout over = cadLayouts.busca(new ChaveString("002"));
			FormaComprovante comprovante = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento()
					.busca(new ChaveInteira(7)), cupomCliente, over);
			// A value of 40, for example, falls in faixa7, which runs from 36 to 40, and gets
			// 0.361.
			FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.349"));
			FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.351"));
			FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.353"));
			FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.355"));
			FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.357"));
			FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.359"));
			FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.361"));
			FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.363"));

			Funcao f = null;
			Funcao f2 = null;
			Funcao f3 = null;
			try {
				f = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				f2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				f3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e1;
			}

			PlanoNumeroParcelasFixasPorFaixa p031 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens
					.getDescricao("INST195"), 45, comprovante, 0, constante1, 5,
					faixa1);
			planoPagamento = p031;
			planoPagamento.setPeso(10);
			planoPagamento.setHabilitado(true);
			planoPagamento.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			planoPagamento.setValorMaximoUtilizacao(x7);
			planoPagamento.setTipoDesconto(1);
			planoPagamento.setDesconto(CSIBigDecimal.getZero());
			planoPagamento.setTipoEncargo(1);
			planoPagamento.setEncargo(CSIBigDecimal.getZero());
			planoPagamento.setValidade(validade1);
			planoPagamento.setDiasValidos(cDia);

			planoPagamento.getAcessibilidade().incluiFuncao(new AcessoFuncao(f, true));
			planoPagamento.getAcessibilidade().incluiFuncao(new AcessoFuncao(f2, true));
			planoPagamento.getAcessibilidade().incluiFuncao(new AcessoFuncao(f3, true));
			planoPagamento.getAcessibilidade().setTodosProdutos(true);
			planoPagamento.incluiIntervalosDias(i1);
			p031.incluiFaixa(faixa2);
			p031.incluiFaixa(faixa3);
			p031.incluiFaixa(faixa4);
			p031.incluiFaixa(faixa5);
			p031.incluiFaixa(faixa6);
			p031.incluiFaixa(faixa7);
			p031.incluiFaixa(faixa8);
			((PlanosAPrazo) planoPagamento).setTaxaJurosMes(new CSIBigDecimal("3.51"));
			((PlanosAPrazo) planoPagamento).setTaxaJurosAno(new CSIBigDecimal("42.12"));
			((PlanosAPrazoEncargosInternos) planoPagamento).setEncargosDentroFora(true);
			((PlanosAPrazoEncargosInternos) planoPagamento).setDataVencimentoFixo(true);
			((PlanosAPrazoEncargosInternos) planoPagamento).setTac(CSIBigDecimal.getZero());
			((PlanosAPrazoEncargosInternos) planoPagamento).setAdiaData(true);

			// Three installments, with the first due on day zero, as in the other two plans.
			p031.setQtdParcelas(3);
			p031.setPrimeiraParcelaDiaZero(true);
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
		// Each call builds fresh objects apart from the shared x7 reference, so repeated calls
		// yield separate plan instances.
		return planoPagamento;

	}
}
