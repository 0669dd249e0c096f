/*
 * Builds three fixed-installment payment plans of type PlanoNumeroParcelasFixas by combining
 * objects fetched from the concentrator's registries (print layouts, receipt forms, functions)
 * with installments, periods, weekday sets and day-of-month intervals built locally. Each
 * criaPlano method runs on its own and returns a fully configured plan, reading the shared
 * CSIBigDecimal fields for usage limits, installment values, charge and annual rate. The plans
 * differ mainly in how installments fall due: month and day offsets, a fixed day of the month, or
 * concrete dates counted from today. Any ExcecaoP2k raised while building a plan is logged and
 * rethrown as an unchecked Error.
 */
package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.TiposJuros;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.DiaFixoMes;
import com.fensaro.info.datas.DiasMesesVenc;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Semana;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.ConjuntoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;

/**
 * Installer that builds optional installment payment plans from the
 * concentrator's registries.
 */
public class InstaladorBaseDadosRNOpcional {
	/**
	 * Usage limits passed to every plan through setValorMaximoUtilizacao and
	 * setValorMinimoUtilizacao; both start at zero.
	 */
	private CSIBigDecimal vMax = CSIBigDecimal.getZero();
	private CSIBigDecimal vMin = CSIBigDecimal.getZero();
	/**
	 * Shared values, each starting at zero, used as installment amounts, charge (setEncargo) and
	 * annual interest rate (setTaxaJurosAno). Whatever value these hold when a criaPlano method
	 * runs is copied into the plan it builds, so changing one affects every plan that reads it.
	 */
	private CSIBigDecimal x1 = CSIBigDecimal.getZero();
	private CSIBigDecimal x3 = CSIBigDecimal.getZero();
	private CSIBigDecimal x4 = CSIBigDecimal.getZero();
	private CSIBigDecimal x5 = CSIBigDecimal.getZero();
	private CSIBigDecimal x6 = CSIBigDecimal.getZero();
	private CSIBigDecimal x8 = CSIBigDecimal.getZero();
	private CSIBigDecimal x9 = CSIBigDecimal.getZero();
	private CSIBigDecimal x10 = CSIBigDecimal.getZero();

		/**
		 * Builds a three-installment plan whose installments are given by DiasMesesVenc offsets
		 * and whose weight and constructor number are 5. Any registry lookup failure ends in an
		 * Error thrown from the outer catch.
		 */
		public PlanoPagamento criaPlano5() {
		try {
			// The flow element and macro operation exist here only so that the macro's key can be
			// attached to the plan; no other reference to either object is kept.
			ElementoFluxo elemento = new ElementoFluxo("pl4erf0", null, null, null, "com.fensaro.oper.pos.MicAutorizacao");
			MacroOperacao mac = new MacroOperacao("mac5", elemento, "Plano Parcelas Fixas", 9);
			// Fixed wide validity period, used both in the constructor and again through
			// setValidade.
			Periodo periodo1 = new Periodo(new Data(1, 1, 1998), new Data(31, 12, 2500));

			Constante formPlanoPag = new Constante("1", Mensagens.getDescricao("INST071"));

			// The first installment goes into the plan's constructor; parcela2 and parcela3 are
			// added later through incluiParcelas, so the plan ends with three installments in that
			// order.
			Parcela parcela1 = new Parcela(10, new DiasMesesVenc(1, 1), x3);
			Parcela parcela2 = new Parcela(20, new DiasMesesVenc(2, 1), x3);

			Parcela parcela3 = new Parcela(30, new DiasMesesVenc(3, 1), x4);

			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));
			Semana semana = new Semana();

			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();

			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();

			ConjuntoFuncao cf = new ConjuntoFuncao();

			IntervaloDias inter1 = new IntervaloDias(1, 15);
			IntervaloDias inter2 = new IntervaloDias(15, 31);
			ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();

			// Layouts keyed "001", "002" and "003" are attached to receipt forms below: the first
			// two to formaComp1, the third to formaComp2.
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = cadLayouts.busca(new ChaveString("002"));
			Layout lay3 = cadLayouts.busca(new ChaveString("003"));

			// Each FormaComprovante wraps a receipt form fetched by integer key, with zero, one or
			// two layouts. formaComp1 goes into the constructor, and the other three are added at
			// the end through incluiFormaRecebimento.
			FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),
					lay1, lay2);
			FormaComprovante formaComp2 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),
					lay3);
			FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
			// The number 5 passed here matches the weight set just below and the macro name
			// "mac5"; criaPlano6 and criaPlano7 follow the same pattern with 6 and 7.
			PlanoNumeroParcelasFixas plano = new PlanoNumeroParcelasFixas(Mensagens.getDescricao("INST082"), 5, periodo1, formaComp1, 0,
					constante1, 0, parcela1);

			// Only the macro operation's key is registered, paired with the code "01".
			plano.incluiMacroOperacao(mac.getChave(), "01");
			plano.setPeso(5);

			plano.setValorMaximoUtilizacao(vMax);
			plano.setValorMinimoUtilizacao(vMin);

			// Installs a freshly created, empty weekday set and day-interval set; the weekdays and
			// intervals are then added further down through the plan's own incluiDiaDaSemana and
			// incluiIntervalosDias.
			plano.setDiasValidos(cDia);
			plano.setIntervalosDiasMesValido(cInt);

			// Incluir funcao no plano.
			Funcao func1 = null;
			Funcao func2 = null;
			// If either function lookup throws, the message is printed and the exception is
			// rethrown to the outer catch, which converts it into an Error.
			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}
			// Both functions are granted access with the flag set to true, and the plan is opened
			// to all products.
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
			plano.getAcessibilidade().setTodosProdutos(true);

			// All seven days come from the same Semana instance, so every weekday is included.
			plano.incluiDiaDaSemana(dia1);
			plano.incluiDiaDaSemana(dia2);
			plano.incluiDiaDaSemana(dia3);
			plano.incluiDiaDaSemana(dia4);
			plano.incluiDiaDaSemana(dia5);
			plano.incluiDiaDaSemana(dia6);
			plano.incluiDiaDaSemana(dia7);

			// The two intervals together span day 1 to day 31 of the month, with day 15 appearing
			// in both.
			plano.setValidade(periodo1);
			plano.incluiIntervalosDias(inter1);
			plano.incluiIntervalosDias(inter2);

			// Discount and charge types are both 0 here and in criaPlano6, while criaPlano7 uses 1
			// for both.
			plano.setTipoDesconto(0);
			plano.setTipoEncargo(0);

			plano.setDesconto(CSIBigDecimal.getZero());
			// Charge comes from field x10; criaPlano6 uses x1 instead.
			plano.setEncargo(x10);

			try {
				PlanoAVista vista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}
			// The share paid at sight is explicitly cleared to null.
			plano.setPercentualValorAVista(null);

			plano.incluiParcelas(parcela2);
			plano.incluiParcelas(parcela3);

			// Annual rate comes from the shared field x6, while the monthly rate is fixed at the
			// library's value for one.
			plano.setTaxaJurosAno(x6);
			plano.setTaxaJurosMes(CSIBigDecimal.getUm());
			plano.incluiFormaRecebimento(formaComp2);
			plano.incluiFormaRecebimento(formaComp3);
			plano.incluiFormaRecebimento(formaComp4);

			// Returned only after all setters and inclusions have run; an exception part-way
			// through never yields a partially built plan.
			return plano;
		} catch (ExcecaoP2k e) {
			// Stack trace and exception are printed, then replaced by an unchecked Error, so
			// callers need not declare ExcecaoP2k but do lose the original exception as a cause.
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}

		/**
		 * Builds the weight-6 plan with two installments, both tied to DiaFixoMes(2). It otherwise
		 * repeats criaPlano5's setup, with charge taken from x1.
		 */
		public PlanoPagamento criaPlano6() {
		try {
			ElementoFluxo elemento = new ElementoFluxo("pl4erf0", null, null, null, "com.fensaro.oper.pos.MicAutorizacao");
			MacroOperacao mac = new MacroOperacao("mac6", elemento, "Plano Parcelas Fixas", 9);
			Periodo periodo1 = new Periodo(new Data(1, 1, 1998), new Data(31, 12, 2500));

			Constante formPlanoPag = new Constante("1", Mensagens.getDescricao("INST071"));

			// Parcelas Uma Vez Dia Fixo.
			Parcela parcela1 = new Parcela(1, new DiaFixoMes(2), x9);

			// Second and final installment of this plan; the first is x9 and this one is x4.
			Parcela parcela2 = new Parcela(2, new DiaFixoMes(2), x4);

			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));
			Semana semana = new Semana();

			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();

			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();

			ConjuntoFuncao cf = new ConjuntoFuncao();

			IntervaloDias inter1 = new IntervaloDias(1, 15);
			IntervaloDias inter2 = new IntervaloDias(15, 31);
			ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();

			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = cadLayouts.busca(new ChaveString("002"));
			Layout lay3 = cadLayouts.busca(new ChaveString("003"));

			FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),
					lay1, lay2);
			FormaComprovante formaComp2 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),
					lay3);
			FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
			// Number 6 here matches setPeso(6) and the macro name "mac6".
			PlanoNumeroParcelasFixas plano = new PlanoNumeroParcelasFixas(Mensagens.getDescricao("INST083"), 6, periodo1, formaComp1, 0,
					constante1, 0, parcela1);

			plano.incluiMacroOperacao(mac.getChave(), "01");
			plano.setPeso(6);

			plano.setValorMaximoUtilizacao(vMax);
			plano.setValorMinimoUtilizacao(vMin);

			plano.setDiasValidos(cDia);
			plano.setIntervalosDiasMesValido(cInt);

			// Incluir funcao no plano.
			Funcao func1 = null;
			Funcao func2 = null;
			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiDiaDaSemana(dia1);
			plano.incluiDiaDaSemana(dia2);
			plano.incluiDiaDaSemana(dia3);
			plano.incluiDiaDaSemana(dia4);
			plano.incluiDiaDaSemana(dia5);
			plano.incluiDiaDaSemana(dia6);
			plano.incluiDiaDaSemana(dia7);

			plano.setValidade(periodo1);
			plano.incluiIntervalosDias(inter1);
			plano.incluiIntervalosDias(inter2);

			plano.setTipoDesconto(0);
			plano.setTipoEncargo(0);

			plano.setDesconto(CSIBigDecimal.getZero());
			// Charge is taken from x1 rather than the x10 used by criaPlano5 and criaPlano7.
			plano.setEncargo(x1);

			try {
				PlanoAVista vista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}
			plano.setPercentualValorAVista(null);

			// Only one installment is added after the constructor's, so this plan holds two
			// installments.
			plano.incluiParcelas(parcela2);

			plano.setTaxaJurosAno(x6);
			plano.setTaxaJurosMes(CSIBigDecimal.getUm());
			plano.incluiFormaRecebimento(formaComp2);
			plano.incluiFormaRecebimento(formaComp3);
			plano.incluiFormaRecebimento(formaComp4);

			return plano;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}

		//Utiliza datas fixas!!!
	public PlanoPagamento criaPlano7() {
		// Builds the weight-7 plan with nine installments, each due on a concrete date counted
		// from today. Because the dates are computed at call time, the result depends on the day
		// the method runs.
		try {
			// Uses flow element "pl3erf0", whereas criaPlano5 and criaPlano6 use "pl4erf0".
			ElementoFluxo elemento = new ElementoFluxo("pl3erf0", null, null, null, "com.fensaro.oper.pos.MicAutorizacao");
			MacroOperacao mac = new MacroOperacao("mac7", elemento, "Plano Parcelas Fixas", 9);
			Data hjAux = new Data();
			// Copies only the day, month and year of the current Data into a new Data before any
			// month arithmetic is done.
			Data hoje = new Data(hjAux.getDia(), hjAux.getMes(), hjAux.getAno());
			// Each date is the previous one plus one month, so dataN is today plus N months. For
			// example, data3 results from three successive somaMeses(1) calls on today. Only data1
			// through data9 are used for installments.
			Data data1 = hoje.somaMeses(1);
			Data data2 = data1.somaMeses(1);
			Data data3 = data2.somaMeses(1);
			Data data4 = data3.somaMeses(1);
			Data data5 = data4.somaMeses(1);
			Data data6 = data5.somaMeses(1);
			Data data7 = data6.somaMeses(1);
			Data data8 = data7.somaMeses(1);
			Data data9 = data8.somaMeses(1);
			Data data10 = data9.somaMeses(1);
			Data data11 = data10.somaMeses(1);

			Periodo periodo1 = new Periodo(new Data(1, 1, 1998), new Data(31, 12, 2500));

			Constante formPlanoPag = new Constante("1", Mensagens.getDescricao("INST071"));

			// Parcelas Uma Vez Datas Fixas.
			Parcela parcela1 = new Parcela(1, new DataVenc(data1), new CSIBigDecimal("8.00"));
			// Installment amounts mix literal decimals ("8.00", "11.00", "9.0", "15.0") with the
			// shared fields x6, x8, x10 and x5; x8 is used by both the fifth and the ninth
			// installment.
			Parcela parcela2 = new Parcela(2, new DataVenc(data2), x6);
			Parcela parcela3 = new Parcela(3, new DataVenc(data3), new CSIBigDecimal("11.00"));

			Parcela parcela4 = new Parcela(4, new DataVenc(data4), new CSIBigDecimal("9.0"));
			Parcela parcela5 = new Parcela(5, new DataVenc(data5), x8);
			Parcela parcela6 = new Parcela(6, new DataVenc(data6), new CSIBigDecimal("15.0"));
			Parcela parcela7 = new Parcela(7, new DataVenc(data7), x10);
			Parcela parcela8 = new Parcela(8, new DataVenc(data8), x5);
			Parcela parcela9 = new Parcela(9, new DataVenc(data9), x8);

			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));
			Semana semana = new Semana();

			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();

			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();

			ConjuntoFuncao cf = new ConjuntoFuncao();

			IntervaloDias inter1 = new IntervaloDias(1, 15);
			IntervaloDias inter2 = new IntervaloDias(15, 31);
			ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();

			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = cadLayouts.busca(new ChaveString("002"));
			Layout lay3 = cadLayouts.busca(new ChaveString("003"));

			FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),
					lay1, lay2);
			FormaComprovante formaComp2 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),
					lay3);
			FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
			// Number 7 here matches setPeso(7) and the macro name "mac7".
			PlanoNumeroParcelasFixas plano = new PlanoNumeroParcelasFixas(Mensagens.getDescricao("INST084"), 7, periodo1, formaComp1, 0,
					constante1, 0, parcela1);

			plano.incluiMacroOperacao(mac.getChave(), "01");
			plano.setPeso(7);

			plano.setValorMaximoUtilizacao(vMax);
			plano.setValorMinimoUtilizacao(vMin);

			plano.setDiasValidos(cDia);
			plano.setIntervalosDiasMesValido(cInt);

			// Incluir funcao no plano.
			Funcao func1 = null;
			Funcao func2 = null;
			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiDiaDaSemana(dia1);
			plano.incluiDiaDaSemana(dia2);
			plano.incluiDiaDaSemana(dia3);
			plano.incluiDiaDaSemana(dia4);
			plano.incluiDiaDaSemana(dia5);
			plano.incluiDiaDaSemana(dia6);
			plano.incluiDiaDaSemana(dia7);

			plano.setValidade(periodo1);
			plano.incluiIntervalosDias(inter1);
			plano.incluiIntervalosDias(inter2);

			// This plan sets discount and charge types to 1, unlike the 0 used in the other two
			// plans; the discount amount is still zero.
			plano.setTipoDesconto(1);
			plano.setTipoEncargo(1);

			plano.setDesconto(CSIBigDecimal.getZero());
			plano.setEncargo(x10);

			try {
				PlanoAVista vista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(1));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}
			plano.setPercentualValorAVista(null);

			// Installments 2 to 9 are appended in due-date order after the constructor's
			// installment 1, giving nine installments, each one month apart.
			plano.incluiParcelas(parcela2);
			plano.incluiParcelas(parcela3);

			plano.incluiParcelas(parcela4);
			plano.incluiParcelas(parcela5);
			plano.incluiParcelas(parcela6);
			plano.incluiParcelas(parcela7);
			plano.incluiParcelas(parcela8);
			plano.incluiParcelas(parcela9);

			// Interest setup and the extra receipt forms are the same as in the other two plans.
			plano.setTaxaJurosAno(x6);
			plano.setTaxaJurosMes(CSIBigDecimal.getUm());
			plano.incluiFormaRecebimento(formaComp2);
			plano.incluiFormaRecebimento(formaComp3);
			plano.incluiFormaRecebimento(formaComp4);

			return plano;
		} catch (ExcecaoP2k e) {
			// Same conversion as in the other plans: the ExcecaoP2k is printed, then an Error with
			// a fixed message is thrown.
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}

}
