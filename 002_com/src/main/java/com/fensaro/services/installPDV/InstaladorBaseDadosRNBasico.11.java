/*
 * Builds four installment payment plans, numbered 31 to 34, as PlanoNumeroParcelasFixasPorFaixa
 * objects. The plans are set up the same way except for the factor, description key, interest
 * rates and installment count. Each criaPlano method builds a validity period, a set of all seven
 * weekdays, one day interval and a receipt form. It then looks up two functions and the plan
 * stored under key 2 through the registries returned by getConcentrador(). The shared zero and um
 * fields supply the discount, charge, TAC, entry and minimum values. Any ExcecaoP2k is printed and
 * replaced by an unchecked Error, so callers never handle a checked exception.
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
import com.fensaro.info.planosPagamentos.Entrada;
import com.fensaro.info.planosPagamentos.FaixaFator;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.PlanoAVista;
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

/**
 * Classe responsável por efetuar a instalação de Parâmetros da camada de
 * negócio Básica
 */

public class InstaladorBaseDadosRNBasico {

	/**
	 * One instance is shared by every plan built by this object, as its discount, charge, TAC and
	 * the value inside its Entrada.
	 */
	private CSIBigDecimal zero = CSIBigDecimal.getZero();
	/**
	 * Passed to every plan as its minimum usage value, while the maximum is the literal 10000.00
	 * in each method.
	 */
	private CSIBigDecimal um = CSIBigDecimal.getZero();

	/**
	 * Builds plan 31, which has four installments, factor 0.220, monthly rate 5.00, yearly rate
	 * 60.00 and description key INST187.
	 */
	public PlanoPagamento criaPlano31() {
		try {
			// Validity window passed to setValidade below. All four methods use the same two fixed
			// Data values.
			Periodo periodo1 = new Periodo(new Data(1, 1, 1999),new Data(1, 1, 2001));
			Constante constante1 = new Constante("1", TiposJuros
					.getDescricao("1"));
			new Constante("2", TiposJuros
					.getDescricao("2"));

			Semana semana = new Semana();
			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();

			// All seven weekdays go into the set passed to setDiasValidos. Removing an inclui call
			// would leave that day out of the plan's valid days.
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(dia1);
			cDia.inclui(dia2);
			cDia.inclui(dia3);
			cDia.inclui(dia4);
			cDia.inclui(dia5);
			cDia.inclui(dia6);
			cDia.inclui(dia7);

			// Single day interval from 1 to 30, registered later through incluiIntervalosDias.
			IntervaloDias inter1 = new IntervaloDias(1, 30);

			getConcentrador().getCadastroLayout();

			// Wraps the receiving form stored under integer key 10. If this lookup throws
			// ExcecaoP2k, the exception goes straight to the outer catch without a message of its
			// own.
			FormaComprovante formaComp1 = new FormaComprovante(
					getConcentrador()
							.getCadastroFormasRecebimento().busca(
									new ChaveInteira(10)));

			// Only this factor differs among the four methods (0.220, 0.192, 0.169 and 0.152 for
			// plans 31 to 34). The bounds 26 and 30 are the same in all of them.
			FaixaFator faixa1 = new FaixaFator(26, 30, new CSIBigDecimal(
					"0.220"));

			Funcao func1 = null;
			Funcao func3 = null;

			PlanoAVista plano1 = null;

			// The functions must be fetched before the plan is configured because both go into
			// AcessoFuncao entries. The inner catch prints its own message and rethrows, so the
			// outer catch still turns the exception into an Error.
			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(
						new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(
						new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			// The plan under key 2 becomes the reference inside the Entrada below. If that plan is
			// not a PlanoAVista, the cast throws ClassCastException, which neither catch handles.
			try {
				plano1 = (PlanoAVista) getConcentrador()
						.getCadastroPlanoPagamento().busca(
								new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			// The second argument, 31, matches this method's plan number, and the key INST187
			// supplies the description. The remaining constructor arguments are identical in all
			// four methods.
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
					Mensagens.getDescricao("INST187"), 31, formaComp1,
					0, constante1, 5, faixa1);
			plano.setPeso(10);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(um);
			plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			plano.setTipoDesconto(1);
			plano.setDesconto(zero);
			plano.setTipoEncargo(1);
			plano.setEncargo(zero);
			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);
			// Both looked-up functions get access with the flag true, and setTodosProdutos(true)
			// then opens the plan to every product.
			plano.getAcessibilidade().incluiFuncao(
					new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(
					new AcessoFuncao(func3, true));
			plano.getAcessibilidade().setTodosProdutos(true);
			plano.incluiIntervalosDias(inter1);
			// The yearly rate is twelve times the monthly one, since 5.00 × 12 = 60.00. The pair
			// must change together to stay consistent.
			plano.setTaxaJurosMes(new CSIBigDecimal("5.00"));
			plano.setTaxaJurosAno(new CSIBigDecimal("60.00"));
			// Combines the shared zero with the plan fetched from key 2.
			plano.setPercentualValorAVista(new Entrada(zero, plano1));
			plano.setEncargosDentroFora(true);
			plano.setDataVencimentoFixo(true);
			plano.setTac(zero);
			plano.setAdiaData(true);
			// Four installments here. The count rises by one per plan, from 4 in criaPlano31 to 7
			// in criaPlano34.
			plano.setQtdParcelas(4);
			plano.setPrimeiraParcelaDiaZero(true);
			return plano;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}

	/**
	 * Same steps as criaPlano31, but with plan number 32, key INST188, factor 0.192, monthly rate
	 * 6.00, yearly rate 72.00 and five installments.
	 */
	public PlanoPagamento criaPlano32() {
		try {
			Periodo periodo1 = new Periodo(new Data(1, 1, 1999),new Data(1, 1, 2001));
			Constante constante1 = new Constante("1", TiposJuros
					.getDescricao("1"));
			new Constante("2", TiposJuros
					.getDescricao("2"));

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
					getConcentrador()
							.getCadastroFormasRecebimento().busca(
									new ChaveInteira(10)));

			// Factor for plan 32. It is lower than the 0.220 of plan 31, while the installment
			// count grows from 4 to 5.
			FaixaFator faixa1 = new FaixaFator(26, 30, new CSIBigDecimal(
					"0.192"));

			Funcao func1 = null;
			Funcao func3 = null;

			PlanoAVista plano1 = null;

			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(
						new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(
						new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			// The same plan under key 2 is fetched again rather than shared, because each method
			// builds its plan independently.
			try {
				plano1 = (PlanoAVista) getConcentrador()
						.getCadastroPlanoPagamento().busca(
								new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
					Mensagens.getDescricao("INST188"), 32, formaComp1,
					0, constante1, 5, faixa1);
			plano.setPeso(10);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(um);
			plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			plano.setTipoDesconto(1);
			plano.setDesconto(zero);
			plano.setTipoEncargo(1);
			plano.setEncargo(zero);
			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);
			plano.getAcessibilidade().incluiFuncao(
					new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(
					new AcessoFuncao(func3, true));
			plano.getAcessibilidade().setTodosProdutos(true);
			plano.incluiIntervalosDias(inter1);
			// 6.00 × 12 = 72.00. Plans 32, 33 and 34 all use this pair of rates.
			plano.setTaxaJurosMes(new CSIBigDecimal("6.00"));
			plano.setTaxaJurosAno(new CSIBigDecimal("72.00"));
			plano.setPercentualValorAVista(new Entrada(zero, plano1));
			plano.setEncargosDentroFora(true);
			plano.setDataVencimentoFixo(true);
			plano.setTac(zero);
			plano.setAdiaData(true);
			// Five installments for plan 32.
			plano.setQtdParcelas(5);
			plano.setPrimeiraParcelaDiaZero(true);
			return plano;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}

	/**
	 * Same steps as criaPlano31, but with plan number 33, key INST189, factor 0.169, monthly rate
	 * 6.00, yearly rate 72.00 and six installments.
	 */
	public PlanoPagamento criaPlano33() {
		try {
			Periodo periodo1 = new Periodo(new Data(1, 1, 1999),new Data(1, 1, 2001));
			Constante constante1 = new Constante("1", TiposJuros
					.getDescricao("1"));
			new Constante("2", TiposJuros
					.getDescricao("2"));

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
					getConcentrador()
							.getCadastroFormasRecebimento().busca(
									new ChaveInteira(10)));

			// Factor for plan 33, which uses six installments.
			FaixaFator faixa1 = new FaixaFator(26, 30, new CSIBigDecimal(
					"0.169"));

			Funcao func1 = null;
			Funcao func3 = null;

			PlanoAVista plano1 = null;

			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(
						new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(
						new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			try {
				plano1 = (PlanoAVista) getConcentrador()
						.getCadastroPlanoPagamento().busca(
								new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			// Plan number 33 and key INST189 are the only constructor values that differ from the
			// other methods, apart from the factor carried in faixa1.
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
					Mensagens.getDescricao("INST189"), 33, formaComp1,
					0, constante1, 5, faixa1);
			plano.setPeso(10);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(um);
			plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			plano.setTipoDesconto(1);
			plano.setDesconto(zero);
			plano.setTipoEncargo(1);
			plano.setEncargo(zero);
			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);
			plano.getAcessibilidade().incluiFuncao(
					new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(
					new AcessoFuncao(func3, true));
			plano.getAcessibilidade().setTodosProdutos(true);
			plano.incluiIntervalosDias(inter1);
			plano.setTaxaJurosMes(new CSIBigDecimal("6.00"));
			plano.setTaxaJurosAno(new CSIBigDecimal("72.00"));
			plano.setPercentualValorAVista(new Entrada(zero, plano1));
			plano.setEncargosDentroFora(true);
			plano.setDataVencimentoFixo(true);
			plano.setTac(zero);
			plano.setAdiaData(true);
			// Six installments for plan 33.
			plano.setQtdParcelas(6);
			plano.setPrimeiraParcelaDiaZero(true);
			return plano;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}

	/**
	 * Same steps as criaPlano31, but with plan number 34, key INST190, factor 0.152, monthly rate
	 * 6.00, yearly rate 72.00 and seven installments.
	 */
	public PlanoPagamento criaPlano34() {
		try {
			Periodo periodo1 = new Periodo(new Data(1, 1, 1999),new Data(1, 1, 2001));
			Constante constante1 = new Constante("1", TiposJuros
					.getDescricao("1"));
			new Constante("2", TiposJuros
					.getDescricao("2"));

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
					getConcentrador()
							.getCadastroFormasRecebimento().busca(
									new ChaveInteira(10)));

			// Smallest factor of the four plans, paired with the largest installment count, seven.
			FaixaFator faixa1 = new FaixaFator(26, 30, new CSIBigDecimal(
					"0.152"));

			Funcao func1 = null;
			Funcao func3 = null;

			PlanoAVista plano1 = null;

			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(
						new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(
						new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			try {
				plano1 = (PlanoAVista) getConcentrador()
						.getCadastroPlanoPagamento().busca(
								new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			// Plan number 34 with description key INST190.
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
					Mensagens.getDescricao("INST190"), 34, formaComp1,
					0, constante1, 5, faixa1);
			plano.setPeso(10);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(um);
			plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			plano.setTipoDesconto(1);
			plano.setDesconto(zero);
			plano.setTipoEncargo(1);
			plano.setEncargo(zero);
			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);
			plano.getAcessibilidade().incluiFuncao(
					new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(
					new AcessoFuncao(func3, true));
			plano.getAcessibilidade().setTodosProdutos(true);
			plano.incluiIntervalosDias(inter1);
			// Same rates as plans 32 and 33, since 6.00 × 12 = 72.00.
			plano.setTaxaJurosMes(new CSIBigDecimal("6.00"));
			plano.setTaxaJurosAno(new CSIBigDecimal("72.00"));
			plano.setPercentualValorAVista(new Entrada(zero, plano1));
			plano.setEncargosDentroFora(true);
			plano.setDataVencimentoFixo(true);
			plano.setTac(zero);
			plano.setAdiaData(true);
			// Seven installments, the highest count among the four plans.
			plano.setQtdParcelas(7);
			plano.setPrimeiraParcelaDiaZero(true);
			return plano;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}
}
