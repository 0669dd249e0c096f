/*
 * Builds three payment plans: plans 29 and 30 as PlanoNumeroParcelasFixasPorFaixa and plan 3 as
 * PlanoNumeroParcelasFixas. Each criaPlano method creates its own period, weekday and day-interval
 * objects. It then looks up receipt forms, functions, layouts and the cash plan with key 2 through
 * the registries returned by getConcentrador(), and configures the plan with setters and inclui
 * calls. The zero-initialised CSIBigDecimal fields are shared across the methods as value limits,
 * instalment amounts and a charge. Any ExcecaoP2k raised while building is printed and turned into
 * a java.lang.Error, so a normal return always carries a fully configured plan.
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
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Semana;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.planosPagamentos.Entrada;
import com.fensaro.info.planosPagamentos.FaixaFator;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.ConjuntoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;

/**
 * Holds no registry of its own; every lookup goes through getConcentrador(), so that call must
 * already be usable before any criaPlano method runs.
 */
public class InstaladorBaseDadosRNOpcional {
	/**
	 * Starts at zero and is set as plan 3's maximum use value.
	 */
	private CSIBigDecimal vMax = CSIBigDecimal.getZero();
	
	/**
	 * Starts at zero and is set as plan 3's minimum use value.
	 */
	private CSIBigDecimal vMin = CSIBigDecimal.getZero();
	
	/**
	 * Amount of plan 3's first and second instalments.
	 */
	private CSIBigDecimal x3 = CSIBigDecimal.getZero();
	
	/**
	 * Amount of plan 3's third instalment.
	 */
	private CSIBigDecimal x4 = CSIBigDecimal.getZero();
	
	/**
	 * Maximum use value of plans 29 and 30, whose minimum is fixed at one.
	 */
	private CSIBigDecimal x7 = CSIBigDecimal.getZero();
	
	/**
	 * Charge (encargo) applied to plan 3.
	 */
	private CSIBigDecimal x10 = CSIBigDecimal.getZero();

	/**
	 * Para criar o plano 29
	 */
	public PlanoPagamento criaPlano29() {
		// Assigned only as the last step of the try, so a normal return is never null.
		PlanoPagamento temp = null;
		try {
			Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));
			Semana semana = new Semana();
			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();
			// All seven weekdays go into the set, so the plan is valid on any day of the week.
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(dia1);
			cDia.inclui(dia2);
			cDia.inclui(dia3);
			cDia.inclui(dia4);
			cDia.inclui(dia5);
			cDia.inclui(dia6);
			cDia.inclui(dia7);
			IntervaloDias inter1 = new IntervaloDias(1, 30);
			getConcentrador().getCadastroLayout();
			FormaComprovante formaComp1 = new FormaComprovante(
					getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			// Faixa factor 0.345 over the range 26 to 30; plan 30 uses the same range with 0.263.
			FaixaFator faixa1 = new FaixaFator(26, 30, new CSIBigDecimal("0.345"));
			Funcao func1 = null, func2 = null, func3 = null;
			PlanoAVista avista1 = null;

			// Each failed lookup is logged with its own message and rethrown, so the outer catch
			// reports it too.
			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e1;
			}
			try {
				// If key 2 holds a plan that is not a PlanoAVista, the cast throws
				// ClassCastException, which the ExcecaoP2k handlers do not catch.
				avista1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
					Mensagens.getDescricao("INST185"), 29, formaComp1, 0,
					constante1, 5, faixa1);
			plano.setPeso(10);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			plano.setValorMaximoUtilizacao(this.x7);
			plano.setTipoDesconto(1);
			plano.setDesconto(CSIBigDecimal.getZero());
			plano.setTipoEncargo(1);
			plano.setEncargo(CSIBigDecimal.getZero());
			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
			plano.getAcessibilidade().setTodosProdutos(true);
			plano.incluiIntervalosDias(inter1);
			// The annual rate is the monthly rate times twelve: 3.54 × 12 = 42.48.
			plano.setTaxaJurosMes(new CSIBigDecimal("3.54"));
			plano.setTaxaJurosAno(new CSIBigDecimal("42.48"));
			// No down payment is required; the cash plan is still attached to the Entrada.
			plano.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), avista1));
			plano.setEncargosDentroFora(true);
			plano.setDataVencimentoFixo(true);
			plano.setTac(CSIBigDecimal.getZero());
			plano.setAdiaData(true);
			// Two instalments here; criaPlano30 repeats this setup with three.
			plano.setQtdParcelas(2);
			plano.setPrimeiraParcelaDiaZero(true);
			temp = plano;
		} catch (ExcecaoP2k ep) {
			ep.printStackTrace();
			System.out.println(ep);
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}
		return temp;
	}

	/**
	 * Para criar o plano 3
	 */
	public PlanoPagamento criaPlano3() {
		PlanoPagamento temp = null;
		try {
			// The flow element names the operation class by its fully qualified string; the macro
			// operation wrapping it is linked to the plan under code "01" further down.
			ElementoFluxo elemento = new ElementoFluxo("pl3erf0", null, null, null,
					"com.fensaro.oper.pos.MicAutorizacao");
			MacroOperacao mac = new MacroOperacao("mac3", elemento, "Plano Parcelas Fixas", 9);
			Data hjAux = new Data();
			// Rebuilt from only the day, month and year of the current Data, which every due date
			// is then derived from.
			Data hoje = new Data(hjAux.getDia(), hjAux.getMes(), hjAux.getAno());
			// Due dates are chained one somaMeses(1) step apart: for a purchase in month m,
			// instalments fall in months m+1, m+2 and m+3.
			Data data1 = hoje.somaMeses(1);
			Data data2 = data1.somaMeses(1);
			Data data3 = data2.somaMeses(1);
			Periodo periodo1 = new Periodo(new Data(1, 1, 1998), new Data(1, 1, 2500));
			new Constante("1", Mensagens.getDescricao("INST072"));
			// Instalment 1 goes to the constructor; instalments 2 and 3 are added later with
			// incluiParcelas, in that order.
			Parcela parcela1 = new Parcela(1, new DataVenc(data1), this.x3);
			Parcela parcela2 = new Parcela(2, new DataVenc(data2), this.x3);
			Parcela parcela3 = new Parcela(3, new DataVenc(data3), this.x4);
			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));
			Semana semana = new Semana();
			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();
			// cDia and cInt are installed on the plan while still empty; the weekdays and day
			// intervals are added afterwards through the plan's own inclui methods.
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			new ConjuntoFuncao();
			IntervaloDias inter1 = new IntervaloDias(1, 15);
			IntervaloDias inter2 = new IntervaloDias(15, 31);
			ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();
			System.out.println("Vou buscar os layouts");
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			cadLayouts.busca(new ChaveString("002"));
			Layout lay3 = cadLayouts.busca(new ChaveString("003"));
			System.out.println("Busquei os layouts");
			// The first form (code 7, layout 001) is given to the constructor; the other three are
			// added with incluiFormaRecebimento, and only code 6 carries a layout (003).
			FormaComprovante formaComp1 = new FormaComprovante(
					getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)), lay1);
			FormaComprovante formaComp2 = new FormaComprovante(
					getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)), lay3);
			FormaComprovante formaComp3 = new FormaComprovante(
					getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			FormaComprovante formaComp4 = new FormaComprovante(
					getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
			System.out.println("Recuperei as formas de recebimento");
			PlanoNumeroParcelasFixas plano = new PlanoNumeroParcelasFixas(Mensagens.getDescricao("INST080"), 3, periodo1,
					formaComp1, 0, constante1,
					0, parcela1);
			plano.incluiMacroOperacao(mac.getChave(), "01");
			plano.setPeso(3);
			// Both limits come from the shared fields, so any change to vMax or vMin affects plans
			// built after it.
			plano.setValorMaximoUtilizacao(this.vMax);
			plano.setValorMinimoUtilizacao(this.vMin);
			plano.setDiasValidos(cDia);
			plano.setIntervalosDiasMesValido(cInt);
			Funcao func1 = null, func2 = null;

			try {
				// Plan 3 grants access to functions "12" and "1" only, while plans 29 and 30 also
				// include "2".
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e1;
			}
			System.out.println("Busquei a funcao autorizadora");
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
			plano.getAcessibilidade().setTodosProdutos(true);
			System.out.println("Inclui a funcao autorizadora no plano");
			plano.incluiDiaDaSemana(dia1);
			plano.incluiDiaDaSemana(dia2);
			plano.incluiDiaDaSemana(dia3);
			plano.incluiDiaDaSemana(dia4);
			plano.incluiDiaDaSemana(dia5);
			plano.incluiDiaDaSemana(dia6);
			plano.incluiDiaDaSemana(dia7);
			plano.setValidade(periodo1);
			// The two intervals cover days 1–15 and 15–31.
			plano.incluiIntervalosDias(inter1);
			plano.incluiIntervalosDias(inter2);
			plano.setTipoDesconto(1);
			plano.setTipoEncargo(1);
			plano.setDesconto(CSIBigDecimal.getZero());
			plano.setEncargo(this.x10);
			PlanoAVista avista1 = null;

			try {
				avista1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");throw e;
			}
			System.out.println("Recuperei o plano a vista");
			// Unlike plans 29 and 30, plan 3 requires a 10.00 cash-plan down payment.
			plano.setPercentualValorAVista(new Entrada(new CSIBigDecimal("10.00"), avista1));
			plano.incluiParcelas(parcela2);
			plano.incluiParcelas(parcela3);
			plano.incluiFormaRecebimento(formaComp2);
			plano.incluiFormaRecebimento(formaComp3);
			plano.incluiFormaRecebimento(formaComp4);
			System.out.println("Inclui a forma comprovante");
			temp = plano;
		} catch (ExcecaoP2k ep) {
			ep.printStackTrace();
			System.out.println(ep);
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}
		return temp;
	}

	/**
	 * Para criar o plano 30
	 */
	public PlanoPagamento criaPlano30() {
		PlanoPagamento temp = null;
		try {
			Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));
			Semana semana = new Semana();
			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(dia1);
			cDia.inclui(dia2);
			cDia.inclui(dia3);
			cDia.inclui(dia4);
			cDia.inclui(dia5);
			cDia.inclui(dia6);
			cDia.inclui(dia7);
			IntervaloDias inter1 = new IntervaloDias(1, 30);
			getConcentrador().getCadastroLayout();
			FormaComprovante formaComp1 = new FormaComprovante(
					getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			// Differs from plan 29 only in this factor (0.263), the description key, plan number
			// 30, the rates and the instalment count.
			FaixaFator faixa1 = new FaixaFator(26, 30, new CSIBigDecimal("0.263"));
			Funcao func1 = null, func2 = null, func3 = null;
			PlanoAVista avista1 = null;

			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e1;
			}
			try {
				avista1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
					Mensagens.getDescricao("INST186"), 30, formaComp1, 0,
					constante1, 5, faixa1);
			plano.setPeso(10);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			plano.setValorMaximoUtilizacao(this.x7);
			plano.setTipoDesconto(1);
			plano.setDesconto(CSIBigDecimal.getZero());
			plano.setTipoEncargo(1);
			plano.setEncargo(CSIBigDecimal.getZero());
			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
			plano.getAcessibilidade().setTodosProdutos(true);
			plano.incluiIntervalosDias(inter1);
			// 3.51 × 12 = 42.12, the annual rate set next.
			plano.setTaxaJurosMes(new CSIBigDecimal("3.51"));
			plano.setTaxaJurosAno(new CSIBigDecimal("42.12"));
			plano.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), avista1));
			plano.setEncargosDentroFora(true);
			plano.setDataVencimentoFixo(true);
			plano.setTac(CSIBigDecimal.getZero());
			plano.setAdiaData(true);
			// Three instalments, against two in plan 29.
			plano.setQtdParcelas(3);
			plano.setPrimeiraParcelaDiaZero(true);
			temp = plano;
		} catch (ExcecaoP2k ep) {
			ep.printStackTrace();
			System.out.println(ep);
			// Any failed lookup ends here as an Error, so this method never returns null.
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}
		return temp;
	}
}
