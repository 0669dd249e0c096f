/*
 * Builds three preset installment payment plans, ids 14, 15 and 16, all of the
 * fixed-installments-by-band kind. Each comes from fixed values plus records looked up by key
 * through getConcentrador(): print layouts, receipt forms, an access function and the cash plan
 * stored under key 2. Each criaPlano method runs on its own in the same order. It sets validity,
 * weekdays, a 1 to 30 day usage interval and eight factor bands, creates the plan, then fills in
 * the subtype settings through casts. Any ExcecaoP2k from a lookup ends the method with an Error,
 * so a caller gets either a fully configured plan or none.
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
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.planosPagamentos.PlanosAPrazoEncargosInternos;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;

/**
 * Its only state is the three values below, which no method changes; every call builds new
 * objects, so calling the same method twice yields two separate plans carrying the same id.
 */
public class InstaladorBaseDadosRNBasico {

	/**
	 * Upper usage limit given to plans 14 and 15; plan 16 sets its own limit of 10000.00 instead.
	 */
	private CSIBigDecimal maxPlano = CSIBigDecimal.getZero();
	/**
	 * Used as the discount, the charge, the TAC and the down-payment percentage of every plan
	 * built here.
	 */
	private CSIBigDecimal zero = CSIBigDecimal.getZero();
	/**
	 * Minimum usage value passed to each of the three plans.
	 */
	private CSIBigDecimal um = CSIBigDecimal.getZero();

	/**
	 * Builds plan 14: a single installment, 5.00 monthly and 60.00 yearly interest, band factors
	 * from 1.016 to 1.076, weight 4, the shared maxPlano limit, and a first installment not on day
	 * zero.
	 */
	public PlanoPagamento criaPlano14() {
		PlanoPagamento plano;

		// Every registry lookup below sits inside this try; because the catch always ends in a
		// throw, plano is definitely assigned when the return is reached.
		try {
		// periodo de validade
		Data d1 = new Data(1, 1, 1999);
		Data d2 = new Data(1, 1, 2001);
		Periodo periodo = new Periodo(d1, d2);

		// constantes
		Constante tipoJuro = new Constante("1",
			TiposJuros.getDescricao("1"));
		Constante tipoDatas = new Constante("2",
			TiposJuros.getDescricao("2"));

		// dias validos
		Semana semana = new Semana();
		DiaDaSemana segunda = semana.getSegunda();
		DiaDaSemana terca = semana.getTerca();
		DiaDaSemana quarta = semana.getQuarta();
		DiaDaSemana quinta = semana.getQuinta();
		DiaDaSemana sexta = semana.getSexta();
		DiaDaSemana sabado = semana.getSabado();
		DiaDaSemana domingo = semana.getDomingo();

		// Only Monday to Friday go into the set, so sabado and domingo stay outside the plan's
		// valid days.
		ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
		cDia.inclui(segunda);
		cDia.inclui(terca);
		cDia.inclui(quarta);
		cDia.inclui(quinta);
		cDia.inclui(sexta);

		// intervalor de utilizacao permitido
		IntervaloDias inter = new IntervaloDias(1, 30);

		// layouts
		CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
		// Layouts 001 and 002 are attached to the main receipt form below.
		Layout layout001 =
			cadLayouts.busca(
			new ChaveString("001"));
		Layout layout002 =
			cadLayouts.busca(
			new ChaveString("002"));
		Layout layout003 =
			cadLayouts.busca(
			new ChaveString("003"));

		// formas de recebimento
		FormaComprovante formRecebimento1 =
			new FormaComprovante(
			getConcentrador().getCadastroFormasRecebimento().busca(
			new ChaveInteira(7)),
			layout001,
			layout002);

		// Forms 10 and 9 get no layouts and are added later as extra receipt forms, while form 7
		// is passed to the constructor as the plan's main form.
		FormaComprovante formRecebimento3 =
			new FormaComprovante(
			getConcentrador().getCadastroFormasRecebimento().busca(
			new ChaveInteira(10)));

		FormaComprovante formRecebimento4 =
			new FormaComprovante(
			getConcentrador().getCadastroFormasRecebimento().busca(
			new ChaveInteira(9)));

		// faixas do plano parcelas fixas por faixas
		FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("1.016"));
		// Bands run in ascending order, five units wide, from 6-10 up to 41-45; faixa1 goes to the
		// constructor as the base band and faixa2 to faixa8 are added later with incluiFaixa.
		FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("1.025"));
		FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("1.033"));
		FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("1.041"));
		FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("1.05"));
		FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("1.059"));
		FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("1.067"));
		FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("1.076"));

		// prepara plano avista
		Funcao funcao = null;
		PlanoAVista avista = null;
		// The inner catch prints which lookup failed and rethrows the same exception, so the outer
		// catch still turns it into an Error. The cast needs the entry under key "2" to be a
		// Funcao; a ClassCastException is not an ExcecaoP2k and passes through uncaught.
		try{
			funcao =
				(Funcao)getConcentrador().
				getCadastroFuncoes().busca(new ChaveString("2"));
		}
		catch(ExcecaoP2k e){
			System.out.println("Erro recuperando funcao para o plano!");
			throw e;
		}

		// The entry under key 2 must be a PlanoAVista for this cast; it becomes the target plan of
		// the zero-percent Entrada set further down.
		try{
			avista =
				(PlanoAVista)getConcentrador().
				getCadastroPlanoPagamento().busca(new ChaveInteira(2));
		}
		catch(ExcecaoP2k e){
			System.out.println("Erro recuperando plano a vista!");
			throw e;
		}
		
		// plano
		plano = new PlanoNumeroParcelasFixasPorFaixa(
			Mensagens.getDescricao("INST150"), // descricao
			14, // id
			formRecebimento1, // forma de recebimento
			0,
			tipoJuro, // tipo de juros
			5,
			faixa1); // faixa base para calculo

		// Weight is 4 here, 5 in plan 15 and 6 in plan 16.
		plano.setPeso(4);
		plano.setHabilitado(true);
		plano.setValorMinimoUtilizacao(um);
		plano.setValorMaximoUtilizacao(maxPlano);
		plano.setTipoDesconto(1);
		plano.setDesconto(zero);
		plano.setTipoEncargo(1);
		plano.setEncargo(zero);
		plano.setValidade(periodo);
		plano.setDiasValidos(cDia);
		// Adds the function found under key "2" to the plan's accessibility, with the flag true.
		plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao,true));
		// The casts below rely on PlanoNumeroParcelasFixasPorFaixa being both a PlanosAPrazo and a
		// PlanosAPrazoEncargosInternos. The yearly rate is the monthly rate times 12: 5.00 × 12 =
		// 60.00.
		plano.incluiIntervalosDias(inter);
		((PlanosAPrazo)plano).setTaxaJurosMes(new CSIBigDecimal("5.00"));
		((PlanosAPrazo)plano).setTaxaJurosAno(new CSIBigDecimal("60.00"));
		((PlanosAPrazo)plano).setPercentualValorAVista(new Entrada(zero,avista));
		((PlanosAPrazoEncargosInternos)plano).setEncargosDentroFora(true);
		((PlanosAPrazoEncargosInternos)plano).setDataVencimentoFixo(true);
	((PlanosAPrazoEncargosInternos)plano).setTac(zero);
		((PlanosAPrazoEncargosInternos)plano).setAdiaData(true);
		((PlanoNumeroParcelasFixasPorFaixa)plano).setQtdParcelas(1);
		((PlanoNumeroParcelasFixasPorFaixa)plano).setPrimeiraParcelaDiaZero(false);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa2);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa3);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa4);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa5);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa6);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa7);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa8);
		((PlanosAPrazo)plano).incluiFormaRecebimento(formRecebimento3);
		((PlanosAPrazo)plano).incluiFormaRecebimento(formRecebimento4);
		} catch (ExcecaoP2k e) {
		// Prints the stack trace and the exception, then throws an unchecked Error, so the method
		// declares no checked exception and no partly built plan is returned.
		e.printStackTrace();
		System.out.println(e);
		throw new Error("Erro na inicialização do plano");
		}

		// Reached only when every lookup and cast above succeeded.
		return plano;
	}

	/**
	 * Builds plan 15 in the same steps as criaPlano14, but with three installments, band factors
	 * from 0.514 to 0.536, interest of 3.54 monthly and 42.48 yearly, and weight 5.
	 */
	public PlanoPagamento criaPlano15() {
		PlanoPagamento plano;

		// Same wrapping as in criaPlano14: any ExcecaoP2k below ends in the Error thrown from the
		// catch at the end.
		try {
		// periodo de validade
		Data d1 = new Data(1, 1, 1999);
		Data d2 = new Data(1, 1, 2001);
		Periodo periodo = new Periodo(d1, d2);

		// constantes
		Constante tipoJuro = new Constante("1",
			TiposJuros.getDescricao("1"));
		Constante tipoDatas = new Constante("2",
			TiposJuros.getDescricao("2"));

		// dias validos
		Semana semana = new Semana();
		DiaDaSemana segunda = semana.getSegunda();
		DiaDaSemana terca = semana.getTerca();
		DiaDaSemana quarta = semana.getQuarta();
		DiaDaSemana quinta = semana.getQuinta();
		DiaDaSemana sexta = semana.getSexta();
		DiaDaSemana sabado = semana.getSabado();
		DiaDaSemana domingo = semana.getDomingo();

		// As in plan 14, only weekdays are included.
		ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
		cDia.inclui(segunda);
		cDia.inclui(terca);
		cDia.inclui(quarta);
		cDia.inclui(quinta);
		cDia.inclui(sexta);

		// intervalor de utilizacao permitido
		IntervaloDias inter = new IntervaloDias(1, 30);

		// layouts
		CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
		Layout layout001 =
			cadLayouts.busca(
			new ChaveString("001"));
		Layout layout002 =
			cadLayouts.busca(
			new ChaveString("002"));
		Layout layout003 =
			cadLayouts.busca(
			new ChaveString("003"));

		// formas de recebimento
		FormaComprovante formRecebimento1 =
			new FormaComprovante(
			getConcentrador().getCadastroFormasRecebimento().busca(
			new ChaveInteira(7)),
			layout001,
			layout002);

		FormaComprovante formRecebimento3 =
			new FormaComprovante(
			getConcentrador().getCadastroFormasRecebimento().busca(
			new ChaveInteira(10)));

		FormaComprovante formRecebimento4 =
			new FormaComprovante(
			getConcentrador().getCadastroFormasRecebimento().busca(
			new ChaveInteira(9)));

		// faixas do plano parcelas fixas por faixas
		FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.514"));
		// Factors rise by 0.003 per band, 0.514, 0.517 and so on up to 0.532, and the last step
		// goes from 0.532 to 0.536.
		FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.517"));
		FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.520"));
		FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.523"));
		FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.526"));
		FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.529"));
		FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.532"));
		FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.536"));

		// prepara plano avista
		Funcao funcao = null;
		PlanoAVista avista = null;
		// Same lookup of function "2" as in plan 14, with the same rethrow and the same
		// ClassCastException case.
		try{
			funcao =
				(Funcao)getConcentrador().
				getCadastroFuncoes().busca(new ChaveString("2"));
		}
		catch(ExcecaoP2k e){
			System.out.println("Erro recuperando funcao para o plano!");
			throw e;
		}

		// Same cash-plan lookup under key 2; it must hold a PlanoAVista.
		try{
			avista =
				(PlanoAVista)getConcentrador().
				getCadastroPlanoPagamento().busca(new ChaveInteira(2));
		}
		catch(ExcecaoP2k e){
			System.out.println("Erro recuperando plano a vista!");
			throw e;
		}
		
		// plano
		plano = new PlanoNumeroParcelasFixasPorFaixa(
			Mensagens.getDescricao("INST151"), // descricao
			15, // id
			formRecebimento1, // forma de recebimento
			0,
			tipoJuro, // tipo de juros
			5,
			faixa1); // faixa base para calculo

		// Weight 5 places this plan between plan 14 (4) and plan 16 (6).
		plano.setPeso(5);
		plano.setHabilitado(true);
		plano.setValorMinimoUtilizacao(um);
		plano.setValorMaximoUtilizacao(maxPlano);
		plano.setTipoDesconto(1);
		plano.setDesconto(zero);
		plano.setTipoEncargo(1);
		plano.setEncargo(zero);
		plano.setValidade(periodo);
		plano.setDiasValidos(cDia);
		plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao,true));
		// The yearly rate below follows the same rule as plan 14: 3.54 × 12 = 42.48. The
		// installment count of 3 is the other main difference from plan 14's single installment.
		plano.incluiIntervalosDias(inter);
		((PlanosAPrazo)plano).setTaxaJurosMes(new CSIBigDecimal("3.54"));
		((PlanosAPrazo)plano).setTaxaJurosAno(new CSIBigDecimal("42.48"));
		((PlanosAPrazo)plano).setPercentualValorAVista(new Entrada(zero,avista));
		((PlanosAPrazoEncargosInternos)plano).setEncargosDentroFora(true);
		((PlanosAPrazoEncargosInternos)plano).setDataVencimentoFixo(true);
	((PlanosAPrazoEncargosInternos)plano).setTac(zero);
		((PlanosAPrazoEncargosInternos)plano).setAdiaData(true);
		((PlanoNumeroParcelasFixasPorFaixa)plano).setQtdParcelas(3);
		((PlanoNumeroParcelasFixasPorFaixa)plano).setPrimeiraParcelaDiaZero(false);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa2);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa3);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa4);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa5);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa6);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa7);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa8);
		((PlanosAPrazo)plano).incluiFormaRecebimento(formRecebimento3);
		((PlanosAPrazo)plano).incluiFormaRecebimento(formRecebimento4);
		} catch (ExcecaoP2k e) {
		// Any lookup failure becomes an Error here, the same as in criaPlano14.
		e.printStackTrace();
		System.out.println(e);
		throw new Error("Erro na inicialização do plano");
		}

		// Returned only after every setter and band inclusion has run.
		return plano;
	}

	/**
	 * Builds plan 16 like criaPlano14, with the same interest rates and a single installment. It
	 * differs in weight 6, band factors from 0.504 to 0.518, a fixed upper limit of 10000.00
	 * instead of maxPlano, and a first installment on day zero.
	 */
	public PlanoPagamento criaPlano16() {
		PlanoPagamento plano;

		// Same wrapping as the other builders, so lookup failures end as an Error rather than a
		// null plan.
		try {
		// periodo de validade
		Data d1 = new Data(1, 1, 1999);
		Data d2 = new Data(1, 1, 2001);
		Periodo periodo = new Periodo(d1, d2);

		// constantes
		Constante tipoJuro = new Constante("1",
			TiposJuros.getDescricao("1"));
		Constante tipoDatas = new Constante("2",
			TiposJuros.getDescricao("2"));

		// dias validos
		Semana semana = new Semana();
		DiaDaSemana segunda = semana.getSegunda();
		DiaDaSemana terca = semana.getTerca();
		DiaDaSemana quarta = semana.getQuarta();
		DiaDaSemana quinta = semana.getQuinta();
		DiaDaSemana sexta = semana.getSexta();
		DiaDaSemana sabado = semana.getSabado();
		DiaDaSemana domingo = semana.getDomingo();

		// Monday to Friday only, matching plans 14 and 15.
		ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
		cDia.inclui(segunda);
		cDia.inclui(terca);
		cDia.inclui(quarta);
		cDia.inclui(quinta);
		cDia.inclui(sexta);

		// intervalor de utilizacao permitido
		IntervaloDias inter = new IntervaloDias(1, 30);

		// layouts
		CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
		Layout layout001 =
			cadLayouts.busca(
			new ChaveString("001"));
		Layout layout002 =
			cadLayouts.busca(
			new ChaveString("002"));
		Layout layout003 =
			cadLayouts.busca(
			new ChaveString("003"));

		// formas de recebimento
		FormaComprovante formRecebimento1 =
			new FormaComprovante(
			getConcentrador().getCadastroFormasRecebimento().busca(
			new ChaveInteira(7)),
			layout001,
			layout002);

		FormaComprovante formRecebimento3 =
			new FormaComprovante(
			getConcentrador().getCadastroFormasRecebimento().busca(
			new ChaveInteira(10)));

		FormaComprovante formRecebimento4 =
			new FormaComprovante(
			getConcentrador().getCadastroFormasRecebimento().busca(
			new ChaveInteira(9)));

		// faixas do plano parcelas fixas por faixas
		FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.504"));
		// Factors here rise by exactly 0.002 per band: 0.504, 0.506 and so on up to 0.518 for
		// 41-45.
		FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.506"));
		FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.508"));
		FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.510"));
		FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.512"));
		FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.514"));
		FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.516"));
		FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.518"));

		// prepara plano avista
		Funcao funcao = null;
		PlanoAVista avista = null;
		// Same function lookup under key "2", with the inner catch rethrowing to the outer one.
		try{
			funcao =
				(Funcao)getConcentrador().
				getCadastroFuncoes().busca(new ChaveString("2"));
		}
		catch(ExcecaoP2k e){
			System.out.println("Erro recuperando funcao para o plano!");
			throw e;
		}

		// Same cash plan under key 2, linked through the zero-percent Entrada below.
		try{
			avista =
				(PlanoAVista)getConcentrador().
				getCadastroPlanoPagamento().busca(new ChaveInteira(2));
		}
		catch(ExcecaoP2k e){
			System.out.println("Erro recuperando plano a vista!");
			throw e;
		}
		
		// plano
		plano = new PlanoNumeroParcelasFixasPorFaixa(
			Mensagens.getDescricao("INST152"), // descricao
			16, // id
			formRecebimento1, // forma de recebimento
			0,
			tipoJuro, // tipo de juros
			5,
			faixa1); // faixa base para calculo

		// Weight 6, the highest of the three plans built here.
		plano.setPeso(6);
		plano.setHabilitado(true);
		plano.setValorMinimoUtilizacao(um);
		// Only this plan replaces the shared maxPlano limit, here with its own value of 10000.00.
		plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
		plano.setTipoDesconto(1);
		plano.setDesconto(zero);
		plano.setTipoEncargo(1);
		plano.setEncargo(zero);
		plano.setValidade(periodo);
		plano.setDiasValidos(cDia);
		plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao,true));
		// Interest follows plan 14's values, 5.00 × 12 = 60.00. setPrimeiraParcelaDiaZero(true)
		// below is the flag that sets this plan apart from plans 14 and 15.
		plano.incluiIntervalosDias(inter);
		((PlanosAPrazo)plano).setTaxaJurosMes(new CSIBigDecimal("5.00"));
		((PlanosAPrazo)plano).setTaxaJurosAno(new CSIBigDecimal("60.00"));
		((PlanosAPrazo)plano).setPercentualValorAVista(new Entrada(zero,avista));
		((PlanosAPrazoEncargosInternos)plano).setEncargosDentroFora(true);
		((PlanosAPrazoEncargosInternos)plano).setDataVencimentoFixo(true);
	((PlanosAPrazoEncargosInternos)plano).setTac(zero);
		((PlanosAPrazoEncargosInternos)plano).setAdiaData(true);
		((PlanoNumeroParcelasFixasPorFaixa)plano).setQtdParcelas(1);
		((PlanoNumeroParcelasFixasPorFaixa)plano).setPrimeiraParcelaDiaZero(true);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa2);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa3);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa4);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa5);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa6);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa7);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa8);
		((PlanosAPrazo)plano).incluiFormaRecebimento(formRecebimento3);
		((PlanosAPrazo)plano).incluiFormaRecebimento(formRecebimento4);
		} catch (ExcecaoP2k e) {
		// Same failure handling as the other two builders.
		e.printStackTrace();
		System.out.println(e);
		throw new Error("Erro na inicialização do plano");
		}

		// Returned only when every lookup succeeded.
		return plano;
	}

}
