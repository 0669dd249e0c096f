/*
 * Builds four installment payment plans, with codes 35 to 38, for loading into a point-of-sale
 * database. Each criaPlano method repeats the same steps: a validity period, a set holding all
 * seven weekdays, a 1–30 day interval, a receipt form, factor bands, two access functions and the
 * cash plan stored under key 2. It then configures a PlanoNumeroParcelasFixasPorFaixa with its own
 * rates, bands and installment count. Every lookup goes through getConcentrador(), so the
 * receipt-form, function, layout and payment-plan registries must already hold those keys before
 * any method runs.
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

public class InstaladorBaseDadosRNBasico {

	/**
	 * Both fields come from CSIBigDecimal.getZero() and are shared by all four methods: um is the
	 * minimum usage value, and zero is the discount, charge, TAC and down-payment percentage.
	 */
	private CSIBigDecimal zero = CSIBigDecimal.getZero(), um = CSIBigDecimal.getZero();

	/**
	 * Creates plan 35: receipt form 10 without print layouts, one factor band (26–30) and 8
	 * installments at 6% a month.
	 */
	public PlanoPagamento criaPlano35() {

		try {

			// Fixed validity period, passed to setValidade further down.
			Periodo c1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			// Interest-type constant "1", passed to the plan constructor as the base for the
			// discount percentage.
			Constante c2 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));
			Semana s = new Semana();

			DiaDaSemana h1 = s.getSegunda();
			DiaDaSemana h2 = s.getTerca();
			DiaDaSemana h3 = s.getQuarta();
			DiaDaSemana h4 = s.getQuinta();
			DiaDaSemana h5 = s.getSexta();
			DiaDaSemana h6 = s.getSabado();
			DiaDaSemana h7 = s.getDomingo();

			// Adding all seven days makes the plan valid on any weekday; a day left out of cDia
			// would not be in the set passed to setDiasValidos.
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(h1);
			cDia.inclui(h2);
			cDia.inclui(h3);
			cDia.inclui(h4);
			cDia.inclui(h5);
			cDia.inclui(h6);
			cDia.inclui(h7);

			// Single day interval from 1 to 30, registered on the plan through
			// incluiIntervalosDias.
			IntervaloDias id = new IntervaloDias(1, 30);

			getConcentrador().getCadastroLayout();
			// Receipt form built only from payment method 10, with no layouts; plans 37 and 38 use
			// method 7 and pass two layouts.
			FormaComprovante fc = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento()
					.busca(new ChaveInteira(10)));

			// The only band in this plan; it is handed to the constructor rather than added with
			// incluiFaixa.
			FaixaFator f2 = new FaixaFator(26, 30, new CSIBigDecimal("0.139"));

			Funcao g = null;
			Funcao g2 = null;
			// A failed lookup is logged and rethrown, so it reaches the outer catch and becomes an
			// Error. A plan is never returned with a missing function.
			try {
				g = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				g2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista planoAVista = null;

			try {
				// The cast assumes the plan under key 2 is a PlanoAVista. A different type raises
				// ClassCastException, which is not ExcecaoP2k and so passes the outer catch
				// unchanged.
				planoAVista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando plano a vista!");
				throw e1;
			}

			// descricao,codigo,forma, percDesc, basePercDesc, nparcfixas,faixa

			PlanoNumeroParcelasFixasPorFaixa p = new PlanoNumeroParcelasFixasPorFaixa(Mensagens
					.getDescricao("INST191"), 35, fc, 0, c2, 5, f2);
			// From here to the return, the settings match plan 36 except for the installment
			// count.
			p.setPeso(10);
			p.setHabilitado(true);
			p.setValorMinimoUtilizacao(um);
			p.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			p.setTipoDesconto(1);
			p.setDesconto(zero);
			p.setTipoEncargo(1);
			p.setEncargo(zero);
			p.setValidade(c1);
			p.setDiasValidos(cDia);
			// Functions "2" and "1" are both granted access (flag true), and setTodosProdutos
			// opens the plan to every product.
			p.getAcessibilidade().incluiFuncao(new AcessoFuncao(g, true));
			p.getAcessibilidade().incluiFuncao(new AcessoFuncao(g2, true));
			p.getAcessibilidade().setTodosProdutos(true);
			p.incluiIntervalosDias(id);
			// The yearly rate is the monthly rate times twelve: 6.00 × 12 = 72.00.
			p.setTaxaJurosMes(new CSIBigDecimal("6.00"));
			p.setTaxaJurosAno(new CSIBigDecimal("72.00"));
			// The down payment uses a zero percentage and refers to the cash plan fetched above.
			p.setPercentualValorAVista(new Entrada(zero, planoAVista));
			p.setEncargosDentroFora(true);
			p.setDataVencimentoFixo(true);
			p.setTac(zero);
			p.setAdiaData(true);
			// Eight installments here, while the constructor receives 5 in its fixed-installment
			// position.
			p.setQtdParcelas(8);
			p.setPrimeiraParcelaDiaZero(true);
			return p;
		} catch (ExcecaoP2k e2) {
			e2.printStackTrace();
			System.out.println(e2);
			throw new Error("Erro na inicialização do plano");
		}

	}

	/**
	 * Creates plan 36, which matches plan 35 except for the band factor, the description key and
	 * the 10 installments.
	 */
	public PlanoPagamento criaPlano36() {
		try {

			Periodo c1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante c2 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));

			Semana s = new Semana();

			DiaDaSemana h1 = s.getSegunda();
			DiaDaSemana h2 = s.getTerca();
			DiaDaSemana h3 = s.getQuarta();
			DiaDaSemana h4 = s.getQuinta();
			DiaDaSemana h5 = s.getSexta();
			DiaDaSemana h6 = s.getSabado();
			DiaDaSemana h7 = s.getDomingo();

			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(h1);
			cDia.inclui(h2);
			cDia.inclui(h3);
			cDia.inclui(h4);
			cDia.inclui(h5);
			cDia.inclui(h6);
			cDia.inclui(h7);

			IntervaloDias id = new IntervaloDias(1, 30);

			getConcentrador().getCadastroLayout();
			FormaComprovante fc = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento()
					.busca(new ChaveInteira(10)));

			// Same 26–30 band as plan 35, but with factor 0.120 instead of 0.139.
			FaixaFator f2 = new FaixaFator(26, 30, new CSIBigDecimal("0.120"));

			Funcao g = null;
			Funcao g2 = null;
			try {
				g = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				g2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista planoAVista = null;

			try {
				planoAVista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando plano a vista!");
				throw e1;
			}

			// descricao,codigo,forma, percDesc, basePercDesc, nparcfixas,faixa

			PlanoNumeroParcelasFixasPorFaixa p = new PlanoNumeroParcelasFixasPorFaixa(Mensagens
					.getDescricao("INST192"), 36, fc, 0, c2, 5, f2);
			p.setPeso(10);
			p.setHabilitado(true);
			p.setValorMinimoUtilizacao(um);
			p.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			p.setTipoDesconto(1);
			p.setDesconto(zero);
			p.setTipoEncargo(1);
			p.setEncargo(zero);
			p.setValidade(c1);
			p.setDiasValidos(cDia);
			p.getAcessibilidade().incluiFuncao(new AcessoFuncao(g, true));
			p.getAcessibilidade().incluiFuncao(new AcessoFuncao(g2, true));
			p.getAcessibilidade().setTodosProdutos(true);
			p.incluiIntervalosDias(id);
			p.setTaxaJurosMes(new CSIBigDecimal("6.00"));
			p.setTaxaJurosAno(new CSIBigDecimal("72.00"));
			p.setPercentualValorAVista(new Entrada(zero, planoAVista));
			p.setEncargosDentroFora(true);
			p.setDataVencimentoFixo(true);
			p.setTac(zero);
			p.setAdiaData(true);
			// Ten installments; the monthly and yearly rates match plan 35 (6.00 × 12 = 72.00).
			p.setQtdParcelas(10);
			p.setPrimeiraParcelaDiaZero(true);
			return p;
		} catch (ExcecaoP2k e2) {
			e2.printStackTrace();
			System.out.println(e2);
			throw new Error("Erro na inicialização do plano");
		}

	}

	/**
	 * Creates plan 37: receipt form 7 with layouts, eight factor bands, 5% a month and a single
	 * installment.
	 */
	public PlanoPagamento criaPlano37() {

		try {

			Periodo c1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante c2 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));

			Semana s = new Semana();

			DiaDaSemana h1 = s.getSegunda();
			DiaDaSemana h2 = s.getTerca();
			DiaDaSemana h3 = s.getQuarta();
			DiaDaSemana h4 = s.getQuinta();
			DiaDaSemana h5 = s.getSexta();
			DiaDaSemana h6 = s.getSabado();
			DiaDaSemana h7 = s.getDomingo();

			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(h1);
			cDia.inclui(h2);
			cDia.inclui(h3);
			cDia.inclui(h4);
			cDia.inclui(h5);
			cDia.inclui(h6);
			cDia.inclui(h7);

			IntervaloDias id = new IntervaloDias(1, 30);

			// The layout registry is queried here because this form needs layouts "001" and "002".
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout l1 = cadLayouts.busca(new ChaveString("001"));
			Layout l2 = cadLayouts.busca(new ChaveString("002"));

			// This FormaComprovante overload also takes the two layouts fetched above.
			FormaComprovante fc = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento()
					.busca(new ChaveInteira(7)), l1, l2);

			// The eight bands run from 6 to 45 in steps of five with no gaps or overlaps, for
			// example 16–20 then 21–25. Factors grow by 0.002 per band, from 0.504 to 0.518.
			FaixaFator f2 = new FaixaFator(6, 10, new CSIBigDecimal("0.504"));
			FaixaFator f3 = new FaixaFator(11, 15, new CSIBigDecimal("0.506"));
			FaixaFator f4 = new FaixaFator(16, 20, new CSIBigDecimal("0.508"));
			FaixaFator f5 = new FaixaFator(21, 25, new CSIBigDecimal("0.510"));
			FaixaFator f6 = new FaixaFator(26, 30, new CSIBigDecimal("0.512"));
			FaixaFator f7 = new FaixaFator(31, 35, new CSIBigDecimal("0.514"));
			FaixaFator f8 = new FaixaFator(36, 40, new CSIBigDecimal("0.516"));
			FaixaFator f9 = new FaixaFator(41, 45, new CSIBigDecimal("0.518"));

			Funcao g = null;
			Funcao g2 = null;
			try {
				g = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				g2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista planoAVista = null;

			try {
				planoAVista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando plano a vista!");
				throw e1;
			}

			// descricao,codigo,forma, percDesc, basePercDesc, nparcfixas,faixa

			PlanoNumeroParcelasFixasPorFaixa p = new PlanoNumeroParcelasFixasPorFaixa(Mensagens
					.getDescricao("INST199"), 37, fc, 0, c2, 5, f2);
			p.setPeso(10);
			p.setHabilitado(true);
			p.setValorMinimoUtilizacao(um);
			p.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			p.setTipoDesconto(1);
			p.setDesconto(zero);
			p.setTipoEncargo(1);
			p.setEncargo(zero);
			p.setValidade(c1);
			p.setDiasValidos(cDia);
			p.getAcessibilidade().incluiFuncao(new AcessoFuncao(g, true));
			p.getAcessibilidade().incluiFuncao(new AcessoFuncao(g2, true));
			p.getAcessibilidade().setTodosProdutos(true);
			p.incluiIntervalosDias(id);
			// f2 already went in through the constructor, so only f3 to f9 are added here. Adding
			// f2 again would register the 6–10 band twice.
			p.incluiFaixa(f3);
			p.incluiFaixa(f4);
			p.incluiFaixa(f5);
			p.incluiFaixa(f6);
			p.incluiFaixa(f7);
			p.incluiFaixa(f8);
			p.incluiFaixa(f9);
			// 5.00 × 12 = 60.00, keeping the yearly rate at twelve times the monthly rate.
			p.setTaxaJurosMes(new CSIBigDecimal("5.00"));
			p.setTaxaJurosAno(new CSIBigDecimal("60.00"));
			p.setPercentualValorAVista(new Entrada(zero, planoAVista));
			p.setEncargosDentroFora(true);
			p.setDataVencimentoFixo(true);
			p.setTac(zero);
			p.setAdiaData(true);
			// One installment, even though eight bands are set up and the constructor receives 5.
			p.setQtdParcelas(1);
			p.setPrimeiraParcelaDiaZero(true);
			return p;
		} catch (ExcecaoP2k e2) {
			e2.printStackTrace();
			System.out.println(e2);
			throw new Error("Erro na inicialização do plano");
		}
	}

	/**
	 * Creates plan 38: same structure as plan 37, with lower factors, 3.54% a month and 2
	 * installments.
	 */
	public PlanoPagamento criaPlano38() {

		try {

			Periodo c1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante c2 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));

			Semana s = new Semana();

			DiaDaSemana h1 = s.getSegunda();
			DiaDaSemana h2 = s.getTerca();
			DiaDaSemana h3 = s.getQuarta();
			DiaDaSemana h4 = s.getQuinta();
			DiaDaSemana h5 = s.getSexta();
			DiaDaSemana h6 = s.getSabado();
			DiaDaSemana h7 = s.getDomingo();

			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(h1);
			cDia.inclui(h2);
			cDia.inclui(h3);
			cDia.inclui(h4);
			cDia.inclui(h5);
			cDia.inclui(h6);
			cDia.inclui(h7);

			IntervaloDias id = new IntervaloDias(1, 30);

			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout l1 = cadLayouts.busca(new ChaveString("001"));
			Layout l2 = cadLayouts.busca(new ChaveString("002"));

			FormaComprovante fc = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento()
					.busca(new ChaveInteira(7)), l1, l2);

			// Same eight 6–45 bands as plan 37, but the factors rise unevenly: by 0.001 mostly,
			// and by 0.002 into the 21–25 and 41–45 bands.
			FaixaFator f2 = new FaixaFator(6, 10, new CSIBigDecimal("0.340"));
			FaixaFator f3 = new FaixaFator(11, 15, new CSIBigDecimal("0.341"));
			FaixaFator f4 = new FaixaFator(16, 20, new CSIBigDecimal("0.342"));
			FaixaFator f5 = new FaixaFator(21, 25, new CSIBigDecimal("0.344"));
			FaixaFator f6 = new FaixaFator(26, 30, new CSIBigDecimal("0.345"));
			FaixaFator f7 = new FaixaFator(31, 35, new CSIBigDecimal("0.346"));
			FaixaFator f8 = new FaixaFator(36, 40, new CSIBigDecimal("0.347"));
			FaixaFator f9 = new FaixaFator(41, 45, new CSIBigDecimal("0.349"));

			Funcao g = null;
			Funcao g2 = null;
			try {
				g = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				g2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista planoAVista = null;

			try {
				planoAVista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando plano a vista!");
				throw e1;
			}

			// descricao,codigo,forma, percDesc, basePercDesc, nparcfixas,faixa

			PlanoNumeroParcelasFixasPorFaixa p = new PlanoNumeroParcelasFixasPorFaixa(Mensagens
					.getDescricao("INST200"), 38, fc, 0, c2, 5, f2);
			p.setPeso(10);
			p.setHabilitado(true);
			p.setValorMinimoUtilizacao(um);
			p.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			p.setTipoDesconto(1);
			p.setDesconto(zero);
			p.setTipoEncargo(1);
			p.setEncargo(zero);
			p.setValidade(c1);
			p.setDiasValidos(cDia);
			p.getAcessibilidade().incluiFuncao(new AcessoFuncao(g, true));
			p.getAcessibilidade().incluiFuncao(new AcessoFuncao(g2, true));
			p.getAcessibilidade().setTodosProdutos(true);
			p.incluiIntervalosDias(id);
			p.incluiFaixa(f3);
			p.incluiFaixa(f4);
			p.incluiFaixa(f5);
			p.incluiFaixa(f6);
			p.incluiFaixa(f7);
			p.incluiFaixa(f8);
			p.incluiFaixa(f9);
			// 3.54 × 12 = 42.48, the same twelve-times rule as the other plans.
			p.setTaxaJurosMes(new CSIBigDecimal("3.54"));
			p.setTaxaJurosAno(new CSIBigDecimal("42.48"));
			p.setPercentualValorAVista(new Entrada(zero, planoAVista));
			p.setEncargosDentroFora(true);
			p.setDataVencimentoFixo(true);
			p.setTac(zero);
			p.setAdiaData(true);
			// Two installments; like plan 37, the constructor receives 5 for its fixed-installment
			// argument.
			p.setQtdParcelas(2);
			p.setPrimeiraParcelaDiaZero(true);
			return p;
		} catch (ExcecaoP2k e2) {
			e2.printStackTrace();
			System.out.println(e2);
			throw new Error("Erro na inicialização do plano");
		}
	}

}
