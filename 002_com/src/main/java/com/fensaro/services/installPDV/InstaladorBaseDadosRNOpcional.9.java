/*
 * Builds four instalment payment plans, numbered 31 to 34. They differ only in description key,
 * plan number, the factor in their single 26–30 band, which interest-rate fields they read, and
 * instalment count (4, 5, 6 and 7). Each criaPlanoNN call looks up a receipt form, three functions
 * and cash plan 2 through the getConcentrador() registries. It then assembles a new
 * PlanoNumeroParcelasFixasPorFaixa that is valid on every weekday for days 1 to 30. Any ExcecaoP2k
 * raised during assembly is printed and turned into an Error, so callers get either a fully
 * configured plan or an unchecked failure.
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

public class InstaladorBaseDadosRNOpcional {

	/**
	 * Limit and rate values shared by all four builders. Each starts at zero and the methods here
	 * only read them, so every plan gets a zero maximum usage value and zero monthly and yearly
	 * interest unless these fields are given other values.
	 */
	private CSIBigDecimal x7 = CSIBigDecimal.getZero();
	private CSIBigDecimal x9 = CSIBigDecimal.getZero();
	private CSIBigDecimal x10 = CSIBigDecimal.getZero();
	private CSIBigDecimal x11 = CSIBigDecimal.getZero();
	private CSIBigDecimal x12 = CSIBigDecimal.getZero();

	/**
	 * Returns a new plan 31 with 4 instalments and band factor 0.220. It is the only builder that
	 * reads x10 and x9 for its monthly and yearly rates.
	 */
	public PlanoPagamento criaPlano31() {

		PlanoNumeroParcelasFixasPorFaixa plano = null;
		// Every registry lookup below can throw ExcecaoP2k, and the outer catch converts it into
		// an Error. A normal return therefore always carries a plan built by the constructor,
		// never the initial null.
		try {

			Periodo periodo1 = new Periodo(new Data((short) 1, (short) 1, 1999),
					new Data((short) 1, (short) 1, 2001));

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

			// The set receives all seven days from Semana, so the plan is not restricted by
			// weekday.
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();

			cDia.inclui(dia1);
			cDia.inclui(dia2);
			cDia.inclui(dia3);
			cDia.inclui(dia4);
			cDia.inclui(dia5);
			cDia.inclui(dia6);
			cDia.inclui(dia7);

			// A single interval from day 1 to day 30, attached to the plan later through
			// incluiIntervalosDias.
			IntervaloDias inter1 = new IntervaloDias(1, 30);

			getConcentrador().getCadastroLayout();

			// This lookup has no inner try, so its failure skips the specific messages printed
			// below and goes straight to the outer catch.
			FormaComprovante formaComp1 = new FormaComprovante(
					getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));

			// Band 26 to 30 with factor 0.220. The other builders keep the same bounds and lower
			// the factor as the instalment count rises: 0.192 for 5, 0.169 for 6 and 0.152 for 7.
			FaixaFator faixa1 = new FaixaFator((short) 26, (short) 30, new CSIBigDecimal("0.220"));

			Funcao func1 = null;
			Funcao func2 = null;
			Funcao func3 = null;

			// A failed lookup prints a plain message and rethrows the same exception unchanged, so
			// the outer catch still converts it.
			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista plano1 = null;

			try {
				// If registry key 2 holds another plan type, the cast throws ClassCastException.
				// That exception is not an ExcecaoP2k, so it escapes both catch blocks instead of
				// becoming an Error.
				plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			// The plan is created only after every lookup has succeeded, so a lookup failure never
			// leaves a partly configured plan. The name comes from message key INST187 and 31 is
			// the plan number.
			plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST187"), 31, formaComp1,
					(byte) 0, constante1, (short) 5, faixa1);

			plano.setPeso(10);
			plano.setHabilitado(true);
			// The usage range runs from one up to x7, which is zero as initialised.
			plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			plano.setValorMaximoUtilizacao(x7);
			// Discount and charge types are both 1, each with a zero amount.
			plano.setTipoDesconto(1);
			plano.setDesconto(CSIBigDecimal.getZero());
			plano.setTipoEncargo(1);
			plano.setEncargo(CSIBigDecimal.getZero());

			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);

			// Grants access to the three looked-up functions, each with flag true, and opens the
			// plan to all products.
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiIntervalosDias(inter1);

			((PlanosAPrazo) plano).setTaxaJurosMes(x10);
			((PlanosAPrazo) plano).setTaxaJurosAno(x9);

			((PlanosAPrazo) plano).setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), plano1));

			((PlanosAPrazoEncargosInternos) plano).setEncargosDentroFora(true);
			((PlanosAPrazoEncargosInternos) plano).setDataVencimentoFixo(true);
			((PlanosAPrazoEncargosInternos) plano).setTac(CSIBigDecimal.getZero());

			((PlanosAPrazoEncargosInternos) plano).setAdiaData(true);
			// The casts just above call setters on PlanosAPrazo and PlanosAPrazoEncargosInternos.
			// They succeed only when the constructed object is of both types; otherwise a
			// ClassCastException escapes the ExcecaoP2k handler. Four instalments here, against 5,
			// 6 and 7 in plans 32 to 34.
			plano.setQtdParcelas((short) 4);

			plano.setPrimeiraParcelaDiaZero(true);

		} catch (ExcecaoP2k e) {
			// The stack trace goes to standard error and the exception text to standard output.
			// The Error thrown next carries only a fixed message, so callers need not declare or
			// catch ExcecaoP2k.
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}

		return plano;
	}

	/**
	 * Same assembly as criaPlano31, but with number 32, key INST188, factor 0.192 and 5
	 * instalments. Its rates come from x11 and x12 instead of x10 and x9.
	 */
	public PlanoPagamento criaPlano32() {

		PlanoNumeroParcelasFixasPorFaixa plano = null;
		try {

			Periodo periodo1 = new Periodo(new Data((short) 1, (short) 1, 1999),
					new Data((short) 1, (short) 1, 2001));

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

			// Factor 0.192 over the same 26–30 band, below plan 31's 0.220, paired with five
			// instalments.
			FaixaFator faixa1 = new FaixaFator((short) 26, (short) 30, new CSIBigDecimal("0.192"));

			Funcao func1 = null;
			Funcao func2 = null;
			Funcao func3 = null;

			// Function keys "12", "2" and "1" are the same three used by every builder, so all
			// four plans share one access list.
			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista plano1 = null;

			try {
				// The same cash plan 2 is fetched again on each call and wrapped below in an
				// Entrada with a zero percentage.
				plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			// Key INST188 and number 32. The constructor's remaining arguments match plan 31 apart
			// from the band.
			plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST188"), 32, formaComp1,
					(byte) 0, constante1, (short) 5, faixa1);

			plano.setPeso(10);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			plano.setValorMaximoUtilizacao(x7);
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

			((PlanosAPrazo) plano).setTaxaJurosMes(x11);
			((PlanosAPrazo) plano).setTaxaJurosAno(x12);

			((PlanosAPrazo) plano).setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), plano1));

			((PlanosAPrazoEncargosInternos) plano).setEncargosDentroFora(true);
			((PlanosAPrazoEncargosInternos) plano).setDataVencimentoFixo(true);
			((PlanosAPrazoEncargosInternos) plano).setTac(CSIBigDecimal.getZero());

			((PlanosAPrazoEncargosInternos) plano).setAdiaData(true);
			// Five instalments, one more than plan 31.
			plano.setQtdParcelas((short) 5);

			plano.setPrimeiraParcelaDiaZero(true);

		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			// Converts the checked failure into an Error, as the other builders do.
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}

		return plano;
	}

	/**
	 * Builds plan 33 with key INST189, factor 0.169 and 6 instalments. It reads x11 and x12 for
	 * its rates, like plan 32.
	 */
	public PlanoPagamento criaPlano33() {

		PlanoNumeroParcelasFixasPorFaixa plano = null;
		try {

			Periodo periodo1 = new Periodo(new Data((short) 1, (short) 1, 1999),
					new Data((short) 1, (short) 1, 2001));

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

			// Factor 0.169 for the 26–30 band, lower than plan 32's 0.192 as the count rises to
			// six.
			FaixaFator faixa1 = new FaixaFator((short) 26, (short) 30, new CSIBigDecimal("0.169"));

			Funcao func1 = null;
			Funcao func2 = null;
			Funcao func3 = null;

			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista plano1 = null;

			try {
				// As in the other builders, a wrong plan type under key 2 raises
				// ClassCastException rather than the handled ExcecaoP2k.
				plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			// Key INST189 and number 33. Everything except the band and the later instalment count
			// matches plans 31 and 32.
			plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST189"), 33, formaComp1,
					(byte) 0, constante1, (short) 5, faixa1);

			plano.setPeso(10);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			plano.setValorMaximoUtilizacao(x7);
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

			((PlanosAPrazo) plano).setTaxaJurosMes(x11);
			((PlanosAPrazo) plano).setTaxaJurosAno(x12);

			((PlanosAPrazo) plano).setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), plano1));

			((PlanosAPrazoEncargosInternos) plano).setEncargosDentroFora(true);
			((PlanosAPrazoEncargosInternos) plano).setDataVencimentoFixo(true);
			((PlanosAPrazoEncargosInternos) plano).setTac(CSIBigDecimal.getZero());

			((PlanosAPrazoEncargosInternos) plano).setAdiaData(true);
			// Six instalments.
			plano.setQtdParcelas((short) 6);

			plano.setPrimeiraParcelaDiaZero(true);

		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}

		return plano;
	}

	/**
	 * Builds plan 34 with key INST190, factor 0.152 and 7 instalments. It uses x11 and x12 for its
	 * rates, the same fields as plans 32 and 33.
	 */
	public PlanoPagamento criaPlano34() {

		PlanoNumeroParcelasFixasPorFaixa plano = null;
		try {

			Periodo periodo1 = new Periodo(new Data((short) 1, (short) 1, 1999),
					new Data((short) 1, (short) 1, 2001));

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

			// Factor 0.152, the lowest of the four bands, paired with the highest instalment
			// count.
			FaixaFator faixa1 = new FaixaFator((short) 26, (short) 30, new CSIBigDecimal("0.152"));

			Funcao func1 = null;
			Funcao func2 = null;
			Funcao func3 = null;

			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista plano1 = null;

			try {
				plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			// Key INST190 and number 34. The validity period, days, interval and access settings
			// that follow are identical to the other three plans.
			plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST190"), 34, formaComp1,
					(byte) 0, constante1, (short) 5, faixa1);

			plano.setPeso(10);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			plano.setValorMaximoUtilizacao(x7);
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

			((PlanosAPrazo) plano).setTaxaJurosMes(x11);
			((PlanosAPrazo) plano).setTaxaJurosAno(x12);

			((PlanosAPrazo) plano).setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), plano1));

			((PlanosAPrazoEncargosInternos) plano).setEncargosDentroFora(true);
			((PlanosAPrazoEncargosInternos) plano).setDataVencimentoFixo(true);
			((PlanosAPrazoEncargosInternos) plano).setTac(CSIBigDecimal.getZero());

			((PlanosAPrazoEncargosInternos) plano).setAdiaData(true);
			// Seven instalments, the largest count among the four builders.
			plano.setQtdParcelas((short) 7);

			plano.setPrimeiraParcelaDiaZero(true);

		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			// Any ExcecaoP2k from the lookups above ends here as an Error with the fixed message.
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}

		// Each call returns a fresh plan object; only the x-fields are shared between builders.
		return plano;
	}

}
