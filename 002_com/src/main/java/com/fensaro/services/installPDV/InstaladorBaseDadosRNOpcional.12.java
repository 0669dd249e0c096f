/*
 * Builds three installment payment plans by passing 40, 41 or 42 to the
 * PlanoNumeroParcelasFixasPorFaixa constructor and then filling each plan in the same order. Each
 * plan gets a validity period, all seven weekdays and one day interval. It also gets a receipt
 * form built from layouts "001" and "002" and receipt form 7, eight factor bands, three functions
 * and cash plan 2, all fetched through getConcentrador(). The three methods differ only in
 * description key, plan number, band factors, interest rates and installment count. The only state
 * they share is x7. Any ExcecaoP2k raised along the way is printed and turned into a
 * java.lang.Error.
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
import com.fensaro.info.planosPagamentos.Entrada;
import com.fensaro.info.planosPagamentos.FaixaFator;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;

public class InstaladorBaseDadosRNOpcional {

	/**
	 * Nothing here reassigns this field, so it stays zero. Every plan built by one installer
	 * receives this same instance as its maximum usage value.
	 */
	private CSIBigDecimal x7 = CSIBigDecimal.getZero();

	/**
	 * Builds the 4-installment plan with a 5.01 monthly rate and factors from 0.214 to 0.224. Each
	 * call returns a new plan object. Every lookup goes through getConcentrador() again, so the
	 * registries must already hold the layouts, receipt form, functions and cash plan requested
	 * below.
	 */
	public PlanoPagamento criaPlano40() {
		try {
			Periodo validadePlano = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante tpJuros = new Constante("1", TiposJuros.getDescricao("1"));
			Constante Pos = new Constante("2", TiposJuros.getDescricao("2"));
			// Only the seven day objects are taken from this Semana. Including every one of them
			// makes cDia cover the whole week.
			Semana hoje = new Semana();
			DiaDaSemana segunda = hoje.getSegunda();
			DiaDaSemana terca = hoje.getTerca();
			DiaDaSemana quarta = hoje.getQuarta();
			DiaDaSemana quinta = hoje.getQuinta();
			DiaDaSemana sexta = hoje.getSexta();
			DiaDaSemana sabado = hoje.getSabado();
			DiaDaSemana domingo = hoje.getDomingo();
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);
			// A single interval from day 1 to day 30, attached to the plan after construction
			// through incluiIntervalosDias.
			IntervaloDias inter = new IntervaloDias(1, 30);
			//layouts de 1 via e de N vias
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			// Both layouts are looked up by key and handed to FormaComprovante together with
			// receipt form 7. A failing lookup here has no message of its own and goes straight to
			// the outer catch.
			Layout lay1via = cadLayouts.busca(new ChaveString("001"));
			Layout layN = cadLayouts.busca(new ChaveString("002"));
			FormaComprovante formas =
				new FormaComprovante(getConcentrador()
					.getCadastroFormasRecebimento()
					.busca(new ChaveInteira(7)), lay1via, layN);

			// Eight contiguous bands of five, from 6–10 up to 41–45, with factors rising by one or
			// two thousandths per band. f1 goes into the constructor and f2 to f8 are added
			// afterwards.
			FaixaFator f1 = new FaixaFator(6, 10, new CSIBigDecimal("0.214"));
			FaixaFator f2 = new FaixaFator(11, 15, new CSIBigDecimal("0.216"));
			FaixaFator f3 = new FaixaFator(16, 20, new CSIBigDecimal("0.217"));
			FaixaFator f4 = new FaixaFator(21, 25, new CSIBigDecimal("0.219"));
			FaixaFator f5 = new FaixaFator(26, 30, new CSIBigDecimal("0.220"));
			FaixaFator f6 = new FaixaFator(31, 35, new CSIBigDecimal("0.221"));
			FaixaFator f7 = new FaixaFator(36, 40, new CSIBigDecimal("0.223"));
			FaixaFator f8 = new FaixaFator(41, 45, new CSIBigDecimal("0.224"));

			Funcao funcConsulta = null;
			Funcao funcVenda = null;
			Funcao funcReimpressao = null;

			// Each failing lookup prints a short message and rethrows the same exception, so the
			// outer handler still turns it into an Error.
			try {
				funcConsulta = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				funcVenda = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				funcReimpressao =
					getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista p1 = null;
			try {
				// The cast throws ClassCastException if the plan stored under key 2 is not a
				// PlanoAVista. Neither catch handles that exception, so it reaches the caller
				// unchanged.
				p1 =
					(PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(
						new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			// The band passed here is f1, the lowest range. The remaining bands must be appended
			// with incluiFaixa afterwards.
			PlanoNumeroParcelasFixasPorFaixa novo =
				new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST202"), 40, formas, 0, tpJuros, 5, f1);

			novo.setPeso(10);
			novo.setHabilitado(true);
			// The minimum usage value is one, while the maximum is x7, which is zero.
			novo.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			novo.setValorMaximoUtilizacao(x7);
			novo.setTipoDesconto(1);
			novo.setDesconto(CSIBigDecimal.getZero());
			novo.setTipoEncargo(1);
			novo.setEncargo(CSIBigDecimal.getZero());

			novo.setValidade(validadePlano);
			novo.setDiasValidos(cDia);
			// Each of the three functions fetched above is included with the flag true.
			// setTodosProdutos(true) then opens the plan to all products.
			novo.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcConsulta, true));
			novo.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcVenda, true));
			novo.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcReimpressao, true));
			novo.getAcessibilidade().setTodosProdutos(true);
			novo.incluiIntervalosDias(inter);
			// Appends f2 to f8 in ascending range order after f1, so the plan ends up holding all
			// eight bands from 6 to 45.
			novo.incluiFaixa(f2);
			novo.incluiFaixa(f3);
			novo.incluiFaixa(f4);
			novo.incluiFaixa(f5);
			novo.incluiFaixa(f6);
			novo.incluiFaixa(f7);
			novo.incluiFaixa(f8);
			// The yearly rate is twelve times the monthly one: 5.01 × 12 = 60.12.
			novo.setTaxaJurosMes(new CSIBigDecimal("5.01"));
			novo.setTaxaJurosAno(new CSIBigDecimal("60.12"));
			// Sets a zero entry percentage tied to the cash plan p1 fetched above.
			novo.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), p1));
			novo.setEncargosDentroFora(true);
			novo.setDataVencimentoFixo(true);
			novo.setTac(CSIBigDecimal.getZero());
			novo.setAdiaData(true);
			// This plan uses 4 installments. The sibling methods use 5 and 6 and are otherwise
			// built the same way.
			novo.setQtdParcelas(4);
			novo.setPrimeiraParcelaDiaZero(true);
			return novo;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			Error error = new Error("Erro na inicializa\u00e7\u00e3o do plano");
			throw error;
		}
	}

	/**
	 * Builds the 5-installment plan in the same order as criaPlano40. It differs only in
	 * description key INST203, plan number 41, band factors and interest rates.
	 */
	public PlanoPagamento criaPlano41() {
		try {
			Periodo validadePlano = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante tpJuros = new Constante("1", TiposJuros.getDescricao("1"));
			Constante Pos = new Constante("2", TiposJuros.getDescricao("2"));
			Semana hoje = new Semana();
			DiaDaSemana segunda = hoje.getSegunda();
			DiaDaSemana terca = hoje.getTerca();
			DiaDaSemana quarta = hoje.getQuarta();
			DiaDaSemana quinta = hoje.getQuinta();
			DiaDaSemana sexta = hoje.getSexta();
			DiaDaSemana sabado = hoje.getSabado();
			DiaDaSemana domingo = hoje.getDomingo();
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);
			IntervaloDias inter = new IntervaloDias(1, 30);
			//layouts de 1 via e de N vias
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1via = cadLayouts.busca(new ChaveString("001"));
			Layout layN = cadLayouts.busca(new ChaveString("002"));
			FormaComprovante formas =
				new FormaComprovante(getConcentrador()
					.getCadastroFormasRecebimento()
					.busca(new ChaveInteira(7)), lay1via, layN);

			// The bands cover the same 6–45 ranges as criaPlano40, but the factors are lower,
			// running from 0.186 to 0.196.
			FaixaFator f1 = new FaixaFator(6, 10, new CSIBigDecimal("0.186"));
			FaixaFator f2 = new FaixaFator(11, 15, new CSIBigDecimal("0.187"));
			FaixaFator f3 = new FaixaFator(16, 20, new CSIBigDecimal("0.189"));
			FaixaFator f4 = new FaixaFator(21, 25, new CSIBigDecimal("0.190"));
			FaixaFator f5 = new FaixaFator(26, 30, new CSIBigDecimal("0.192"));
			FaixaFator f6 = new FaixaFator(31, 35, new CSIBigDecimal("0.193"));
			FaixaFator f7 = new FaixaFator(36, 40, new CSIBigDecimal("0.195"));
			FaixaFator f8 = new FaixaFator(41, 45, new CSIBigDecimal("0.196"));

			Funcao funcConsulta = null;
			Funcao funcVenda = null;
			Funcao funcReimpressao = null;

			try {
				funcConsulta = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				funcVenda = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				funcReimpressao =
					getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista p1 = null;
			try {
				p1 =
					(PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(
						new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			PlanoNumeroParcelasFixasPorFaixa novo =
				new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST203"), 41, formas, 0, tpJuros, 5, f1);

			novo.setPeso(10);
			novo.setHabilitado(true);
			novo.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			novo.setValorMaximoUtilizacao(x7);
			novo.setTipoDesconto(1);
			novo.setDesconto(CSIBigDecimal.getZero());
			novo.setTipoEncargo(1);
			novo.setEncargo(CSIBigDecimal.getZero());

			novo.setValidade(validadePlano);
			novo.setDiasValidos(cDia);
			novo.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcConsulta, true));
			novo.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcVenda, true));
			novo.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcReimpressao, true));
			novo.getAcessibilidade().setTodosProdutos(true);
			novo.incluiIntervalosDias(inter);
			novo.incluiFaixa(f2);
			novo.incluiFaixa(f3);
			novo.incluiFaixa(f4);
			novo.incluiFaixa(f5);
			novo.incluiFaixa(f6);
			novo.incluiFaixa(f7);
			novo.incluiFaixa(f8);
			// The yearly rate again equals twelve monthly rates: 6.04 × 12 = 72.48.
			novo.setTaxaJurosMes(new CSIBigDecimal("6.04"));
			novo.setTaxaJurosAno(new CSIBigDecimal("72.48"));
			novo.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), p1));
			novo.setEncargosDentroFora(true);
			novo.setDataVencimentoFixo(true);
			novo.setTac(CSIBigDecimal.getZero());
			novo.setAdiaData(true);
			// This plan uses five installments, one more than criaPlano40.
			novo.setQtdParcelas(5);
			novo.setPrimeiraParcelaDiaZero(true);

			return novo;

		} catch (ExcecaoP2k e) {
			// Uses the same conversion as criaPlano40: the exception is printed and replaced by an
			// Error that has no cause attached.
			e.printStackTrace();
			System.out.println(e);
			Error error = new Error("Erro na inicializa\u00e7\u00e3o do plano");

			throw error;
		}
	}

	/**
	 * Builds the 6-installment plan with description key INST204 and plan number 42, following the
	 * same steps as the two methods above.
	 */
	public PlanoPagamento criaPlano42() {
		try {
			Periodo validadePlano = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante tpJuros = new Constante("1", TiposJuros.getDescricao("1"));
			Constante Pos = new Constante("2", TiposJuros.getDescricao("2"));

			Semana hoje = new Semana();
			DiaDaSemana segunda = hoje.getSegunda();
			DiaDaSemana terca = hoje.getTerca();
			DiaDaSemana quarta = hoje.getQuarta();
			DiaDaSemana quinta = hoje.getQuinta();
			DiaDaSemana sexta = hoje.getSexta();
			DiaDaSemana sabado = hoje.getSabado();
			DiaDaSemana domingo = hoje.getDomingo();
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);
			IntervaloDias inter = new IntervaloDias(1, 30);
			//layouts de 1 via e de N vias
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1via = cadLayouts.busca(new ChaveString("001"));
			Layout layN = cadLayouts.busca(new ChaveString("002"));
			FormaComprovante formas =
				new FormaComprovante(getConcentrador()
					.getCadastroFormasRecebimento()
					.busca(new ChaveInteira(7)), lay1via, layN);

			// These bands hold the lowest factors of the three plans, from 0.167 to 0.178, over
			// the same 6–45 ranges.
			FaixaFator f1 = new FaixaFator(6, 10, new CSIBigDecimal("0.167"));
			FaixaFator f2 = new FaixaFator(11, 15, new CSIBigDecimal("0.169"));
			FaixaFator f3 = new FaixaFator(16, 20, new CSIBigDecimal("0.170"));
			FaixaFator f4 = new FaixaFator(21, 25, new CSIBigDecimal("0.172"));
			FaixaFator f5 = new FaixaFator(26, 30, new CSIBigDecimal("0.173"));
			FaixaFator f6 = new FaixaFator(31, 35, new CSIBigDecimal("0.175"));
			FaixaFator f7 = new FaixaFator(36, 40, new CSIBigDecimal("0.177"));
			FaixaFator f8 = new FaixaFator(41, 45, new CSIBigDecimal("0.178"));

			Funcao funcConsulta = null;
			Funcao funcVenda = null;
			Funcao funcReimpressao = null;

			try {
				funcConsulta = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				funcVenda = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				funcReimpressao =
					getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista p1 = null;
			try {
				p1 =
					(PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(
						new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			PlanoNumeroParcelasFixasPorFaixa novo =
				new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST204"), 42, formas, 0, tpJuros, 5, f1);

			novo.setPeso(10);
			novo.setHabilitado(true);
			novo.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			novo.setValorMaximoUtilizacao(x7);
			novo.setTipoDesconto(1);
			novo.setDesconto(CSIBigDecimal.getZero());
			novo.setTipoEncargo(1);
			novo.setEncargo(CSIBigDecimal.getZero());

			novo.setValidade(validadePlano);
			novo.setDiasValidos(cDia);
			novo.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcConsulta, true));
			novo.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcVenda, true));
			novo.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcReimpressao, true));
			novo.getAcessibilidade().setTodosProdutos(true);
			novo.incluiIntervalosDias(inter);
			novo.incluiFaixa(f2);
			novo.incluiFaixa(f3);
			novo.incluiFaixa(f4);
			novo.incluiFaixa(f5);
			novo.incluiFaixa(f6);
			novo.incluiFaixa(f7);
			novo.incluiFaixa(f8);
			// The yearly rate is 7.03 × 12 = 84.36, which keeps the twelve-to-one ratio used in
			// every plan here.
			novo.setTaxaJurosMes(new CSIBigDecimal("7.03"));
			novo.setTaxaJurosAno(new CSIBigDecimal("84.36"));
			novo.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), p1));
			novo.setEncargosDentroFora(true);
			novo.setDataVencimentoFixo(true);
			novo.setTac(CSIBigDecimal.getZero());
			novo.setAdiaData(true);
			// Six installments, the most of the three plans.
			novo.setQtdParcelas(6);
			novo.setPrimeiraParcelaDiaZero(true);

			return novo;

		} catch (ExcecaoP2k e) {
			// The same handler as the other two methods: any lookup failure ends the call with an
			// Error rather than returning a partially filled plan.
			e.printStackTrace();
			System.out.println(e);
			Error error = new Error("Erro na inicializa\u00e7\u00e3o do plano");
			throw error;
		}
	}

}
