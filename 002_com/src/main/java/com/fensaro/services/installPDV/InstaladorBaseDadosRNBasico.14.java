/*
 * Builds three installment payment plans, coded 41, 42 and 43, each as a
 * PlanoNumeroParcelasFixasPorFaixa. Each plan is filled with fixed values and with records looked
 * up through getConcentrador(): layouts "001" and "002", receiving form 7, functions "2" and "1",
 * and, for plans 41 and 42, the payment plan stored under key 2. The methods share no state
 * besides the zero and um fields, which are handed to every plan built here. Dates, weekday set,
 * day interval and factor bands are created afresh on each call, so repeated calls yield
 * independent plans. A lookup that raises ExcecaoP2k ends the method with an unchecked Error, so
 * callers either get a finished plan or an Error.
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

public class InstaladorBaseDadosRNBasico
{

	/**
	 * The same CSIBigDecimal instance is passed as discount, charge, TAC and, in plans 41 and 42,
	 * the entry value, so every plan built by one object refers to this single object.
	 */
	private CSIBigDecimal zero = CSIBigDecimal.getZero();
	/**
	 * Initialised from CSIBigDecimal.getZero() and passed to setValorMinimoUtilizacao in each of
	 * the three methods.
	 */
	private CSIBigDecimal um = CSIBigDecimal.getZero();
	
	/**
	 * Builds plan 41: eight factor bands from 0.186 to 0.196, monthly rate 6.04, five installments
	 * and an entry tied to the plan stored under key 2.
	 */
	public PlanoPagamento criaPlano41()
	{
		Data dataInicial;
		Data dataFinal;
		Periodo periodo ;
		Constante tipoJurosAprendido ;
		Constante tipoJurosParcela1 ;
		
		DiaDaSemana segunda ;
		DiaDaSemana terca ;
		DiaDaSemana quarta ;
		DiaDaSemana quinta ;
		DiaDaSemana sexta ;
		DiaDaSemana sabado ;
		DiaDaSemana domingo ;
		ConjuntoDiaDaSemana cDia ;
		
		IntervaloDias inter1;
		
		CadastroLayout cadLayouts;
		Layout lay1, lay2;
		FormaComprovante formaComp1;
		FaixaFator faixa1,faixa2,faixa3,faixa4,faixa5,faixa6,faixa7,faixa8;
		Funcao func1 = null;
		Funcao func3 = null;
		PlanoAVista p1;

		try
		{
			//inicializa dados do plano
			dataInicial = new Data(1, 1, 1999);
			dataFinal = new Data(1, 1, 2001);
			// The period runs from dataInicial to dataFinal and becomes the plan's validity
			// through setValidade.
			periodo = new Periodo(dataInicial, dataFinal);

			tipoJurosAprendido = new Constante("1",TiposJuros.getDescricao("1"));
			tipoJurosParcela1 = new Constante("2",TiposJuros.getDescricao("2"));
			
			Semana semana = new Semana();
			segunda = semana.getSegunda();
			terca   = semana.getTerca();
		    quarta  = semana.getQuarta();
			quinta  = semana.getQuinta();
			sexta   = semana.getSexta();
			sabado  = semana.getSabado();
			domingo = semana.getDomingo();

			// All seven days from one Semana go into cDia, so setDiasValidos leaves no weekday
			// excluded.
			cDia=new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);

			// Day interval 1 to 30, attached to the plan later with incluiIntervalosDias.
			inter1 = new IntervaloDias(1, 30);

			/*
			 * Busca os layouts "001" e "002"
			 */
			cadLayouts = getConcentrador().getCadastroLayout();
			// Both layouts must be found before the FormaComprovante below is built, since it
			// takes them together with the receiving form found under ChaveInteira(7).
			lay1 = cadLayouts.busca(new ChaveString("001"));
			lay2 = cadLayouts.busca(new ChaveString("002"));
			
			/*
			 * Monta a forma de comprovante
			 */
			formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1, lay2);


			// The bands are contiguous, each five wide, from 6-10 up to 41-45, with factors rising
			// by 0.001 or 0.002 per band; for example, 12 lies in faixa2 (11 to 15) with factor
			// 0.187. faixa1 goes to the constructor and the other seven are added with incluiFaixa
			// in ascending order.
			faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.186"));
			faixa2=new FaixaFator(11, 15, new CSIBigDecimal("0.187"));
			faixa3=new FaixaFator(16, 20, new CSIBigDecimal("0.189"));
			faixa4=new FaixaFator(21, 25, new CSIBigDecimal("0.190"));
			faixa5=new FaixaFator(26, 30, new CSIBigDecimal("0.192"));
			faixa6=new FaixaFator(31, 35, new CSIBigDecimal("0.193"));
			faixa7=new FaixaFator(36, 40, new CSIBigDecimal("0.195"));
			faixa8=new FaixaFator(41, 45, new CSIBigDecimal("0.196"));

			// The message is printed here and the exception rethrown; the outer catch then prints
			// the stack trace and the method ends with an Error.
			try //recupera as funções usadas no acesso
			{
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			}
			catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			// The cast below raises ClassCastException, which the ExcecaoP2k handler does not
			// catch, if key 2 holds a plan of another type.
			p1=null;

			try {
				ChaveInteira c1=new ChaveInteira(2);
				p1=(PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(c1);
			}
			catch(ExcecaoP2k e)
			{
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			// The name comes from the message key INST203 and the code is 41; faixa1 is the first
			// band, and the remaining bands are appended further down.
			PlanoNumeroParcelasFixasPorFaixa plano4 =	new PlanoNumeroParcelasFixasPorFaixa(
													Mensagens.getDescricao("INST203"),
													41,
													formaComp1,
													0,
													tipoJurosAprendido,
													5,
													faixa1);
			plano4.setPeso((byte) 10);
			plano4.setHabilitado(true);
			plano4.setValorMinimoUtilizacao(um);
			plano4.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			plano4.setTipoDesconto(1);
			plano4.setDesconto(zero);
			plano4.setTipoEncargo(1);
			plano4.setEncargo(zero);
			plano4.setValidade(periodo);
			plano4.setDiasValidos(cDia);
			// Both looked-up functions are granted access, and setTodosProdutos opens the plan to
			// every product.
			plano4.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano4.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
			plano4.getAcessibilidade().setTodosProdutos(true);
			plano4.incluiIntervalosDias(inter1);
			plano4.incluiFaixa(faixa2);
			plano4.incluiFaixa(faixa3);
			plano4.incluiFaixa(faixa4);
			plano4.incluiFaixa(faixa5);
			plano4.incluiFaixa(faixa6);
			plano4.incluiFaixa(faixa7);
			plano4.incluiFaixa(faixa8);
			// The annual rate is the monthly rate times twelve: 6.04 × 12 = 72.48.
			plano4.setTaxaJurosMes(new CSIBigDecimal("6.04"));
			plano4.setTaxaJurosAno(new CSIBigDecimal("72.48"));
			// The Entrada pairs the zero value with p1, linking this plan to the plan found under
			// key 2.
			plano4.setPercentualValorAVista(new Entrada(zero,p1));
			plano4.setEncargosDentroFora(true);
			plano4.setDataVencimentoFixo(true);
			plano4.setTac(zero);
			plano4.setAdiaData(true);
			plano4.setQtdParcelas(5);
			plano4.setPrimeiraParcelaDiaZero(true);
			return plano4;

		}

		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			System.out.println(e);

		}

		// Reached only when the catch above has handled an ExcecaoP2k; the method therefore never
		// returns without a plan.
		throw new Error("Erro na inicialização do plano");

	}
	/**
	 * Builds plan 42 with the same structure as plan 41, but with code 42, name key INST204,
	 * factors 0.167 to 0.178, monthly rate 7.03 and six installments.
	 */
	public PlanoPagamento criaPlano42()
	{
		Data dataInicial;
		Data dataFinal;
		Periodo periodo ;
		Constante tipoJurosAprendido ;
		Constante tipoJurosParcela1 ;
		
		DiaDaSemana segunda ;
		DiaDaSemana terca ;
		DiaDaSemana quarta ;
		DiaDaSemana quinta ;
		DiaDaSemana sexta ;
		DiaDaSemana sabado ;
		DiaDaSemana domingo ;
		ConjuntoDiaDaSemana cDia ;
		
		IntervaloDias inter1;
		
		CadastroLayout cadLayouts;
		Layout lay1, lay2;
		FormaComprovante formaComp1;
		FaixaFator faixa1,faixa2,faixa3,faixa4,faixa5,faixa6,faixa7,faixa8;
		Funcao func1 = null;
		Funcao func3 = null;
		PlanoAVista p1;

		try
		{
			//inicializa dados do plano
			dataInicial = new Data(1, 1, 1999);
			dataFinal = new Data(1, 1, 2001);
			// Same validity period as plan 41, built from new Data objects.
			periodo = new Periodo(dataInicial, dataFinal);

			tipoJurosAprendido = new Constante("1",TiposJuros.getDescricao("1"));
			tipoJurosParcela1 = new Constante("2",TiposJuros.getDescricao("2"));
			
			Semana semana = new Semana();
			segunda = semana.getSegunda();
			terca   = semana.getTerca();
		    quarta  = semana.getQuarta();
			quinta  = semana.getQuinta();
			sexta   = semana.getSexta();
			sabado  = semana.getSabado();
			domingo = semana.getDomingo();

			cDia=new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);

			// Same 1 to 30 day interval as plan 41.
			inter1 = new IntervaloDias(1, 30);

			/*
			 * Busca os layouts "001" e "002"
			 */
			cadLayouts = getConcentrador().getCadastroLayout();
			lay1 = cadLayouts.busca(new ChaveString("001"));
			lay2 = cadLayouts.busca(new ChaveString("002"));
			
			/*
			 * Monta a forma de comprovante
			 */
			formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1, lay2);


			// Same band bounds as plan 41, with lower factors rising by 0.001 or 0.002 per band:
			// 0.167, 0.169, 0.170, 0.172, 0.173, 0.175, 0.177, 0.178.
			faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.167"));
			faixa2=new FaixaFator(11, 15, new CSIBigDecimal("0.169"));
			faixa3=new FaixaFator(16, 20, new CSIBigDecimal("0.170"));
			faixa4=new FaixaFator(21, 25, new CSIBigDecimal("0.172"));
			faixa5=new FaixaFator(26, 30, new CSIBigDecimal("0.173"));
			faixa6=new FaixaFator(31, 35, new CSIBigDecimal("0.175"));
			faixa7=new FaixaFator(36, 40, new CSIBigDecimal("0.177"));
			faixa8=new FaixaFator(41, 45, new CSIBigDecimal("0.178"));

			try //recupera as funções usadas no acesso
			{
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			}
			catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			p1=null;

			try {
				ChaveInteira c1=new ChaveInteira(2);
				// As in plan 41, the record under key 2 must be a PlanoAVista, or the cast throws
				// an exception that the ExcecaoP2k handler does not catch.
				p1=(PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(c1);
			}
			catch(ExcecaoP2k e)
			{
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			// The constructor receives the name from INST204, code 42 and faixa1 as the first
			// band.
			PlanoNumeroParcelasFixasPorFaixa plano5 =	new PlanoNumeroParcelasFixasPorFaixa(
													Mensagens.getDescricao("INST204"),
													42,
													formaComp1,
													0,
													tipoJurosAprendido,
													5,
													faixa1);
			plano5.setPeso((byte) 10);
			plano5.setHabilitado(true);
			plano5.setValorMinimoUtilizacao(um);
			// Maximum written as "10000", without the decimal places used in the other two plans.
			plano5.setValorMaximoUtilizacao(new CSIBigDecimal("10000"));
			plano5.setTipoDesconto(1);
			plano5.setDesconto(zero);
			plano5.setTipoEncargo(1);
			plano5.setEncargo(zero);
			plano5.setValidade(periodo);
			plano5.setDiasValidos(cDia);
			plano5.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano5.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
			plano5.getAcessibilidade().setTodosProdutos(true);
			plano5.incluiIntervalosDias(inter1);
			plano5.incluiFaixa(faixa2);
			plano5.incluiFaixa(faixa3);
			plano5.incluiFaixa(faixa4);
			plano5.incluiFaixa(faixa5);
			plano5.incluiFaixa(faixa6);
			plano5.incluiFaixa(faixa7);
			plano5.incluiFaixa(faixa8);
			// The annual rate is again twelve times the monthly rate: 7.03 × 12 = 84.36.
			plano5.setTaxaJurosMes(new CSIBigDecimal("7.03"));
			plano5.setTaxaJurosAno(new CSIBigDecimal("84.36"));
			plano5.setPercentualValorAVista(new Entrada(zero,p1));
			plano5.setEncargosDentroFora(true);
			plano5.setDataVencimentoFixo(true);
			plano5.setTac(zero);
			plano5.setAdiaData(true);
			// Six installments, one more than plan 41.
			plano5.setQtdParcelas(6);
			plano5.setPrimeiraParcelaDiaZero(true);
			return plano5;

		}

		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			System.out.println(e);

		}

		// Turns any handled ExcecaoP2k into an Error, as in plan 41.
		throw new Error("Erro na inicialização do plano");

	}
	/**
	 * Builds plan 43: factors above one (1.016 to 1.076), monthly rate 5.00 and a single
	 * installment. It looks up no plan under key 2, and no Entrada is set.
	 */
	public PlanoPagamento criaPlano43()
	{
		Data dataInicial;
		Data dataFinal;
		Periodo periodo ;
		Constante tipoJurosAprendido ;
		Constante tipoJurosParcela1 ;
		
		DiaDaSemana segunda ;
		DiaDaSemana terca ;
		DiaDaSemana quarta ;
		DiaDaSemana quinta ;
		DiaDaSemana sexta ;
		DiaDaSemana sabado ;
		DiaDaSemana domingo ;
		ConjuntoDiaDaSemana cDia ;
		
		IntervaloDias inter1;
		
		CadastroLayout cadLayouts;
		Layout lay1, lay2;
		FormaComprovante formaComp1;
		FaixaFator faixa1,faixa2,faixa3,faixa4,faixa5,faixa6,faixa7,faixa8;
		Funcao func1 = null;
		Funcao func3 = null;

		try
		{
			//inicializa dados do plano
			dataInicial = new Data(1, 1, 1999);
			dataFinal = new Data(1, 1, 2001);
			periodo = new Periodo(dataInicial, dataFinal);

			tipoJurosAprendido = new Constante("1",TiposJuros.getDescricao("1"));
			tipoJurosParcela1 = new Constante("2",TiposJuros.getDescricao("2"));
			
			Semana semana = new Semana();
			segunda = semana.getSegunda();
			terca   = semana.getTerca();
		    quarta  = semana.getQuarta();
			quinta  = semana.getQuinta();
			sexta   = semana.getSexta();
			sabado  = semana.getSabado();
			domingo = semana.getDomingo();

			cDia=new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);

			// Same 1 to 30 day interval as the other plans.
			inter1 = new IntervaloDias(1, 30);

			/*
			 * Busca os layouts "001" e "002"
			 */
			cadLayouts = getConcentrador().getCadastroLayout();
			lay1 = cadLayouts.busca(new ChaveString("001"));
			lay2 = cadLayouts.busca(new ChaveString("002"));
			
			/*
			 * Monta a forma de comprovante
			 */
			formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1, lay2);


			// Same band bounds; factors rise by 0.008 or 0.009 per band, e.g. 1.016 to 1.025 is
			// +0.009 and 1.025 to 1.033 is +0.008.
			faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("1.016"));
			faixa2=new FaixaFator(11, 15, new CSIBigDecimal("1.025"));
			faixa3=new FaixaFator(16, 20, new CSIBigDecimal("1.033"));
			faixa4=new FaixaFator(21, 25, new CSIBigDecimal("1.041"));
			faixa5=new FaixaFator(26, 30, new CSIBigDecimal("1.050"));
			faixa6=new FaixaFator(31, 35, new CSIBigDecimal("1.059"));
			faixa7=new FaixaFator(36, 40, new CSIBigDecimal("1.067"));
			faixa8=new FaixaFator(41, 45, new CSIBigDecimal("1.076"));

			try //recupera as funções usadas no acesso
			{
				// A failed lookup prints the message and rethrows, which leads to the Error at the
				// end of the method.
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			}
			catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			// Local variable named plano4 as in criaPlano41, but this object gets code 43 and its
			// name from the message key INST193.
			PlanoNumeroParcelasFixasPorFaixa plano4 =	new PlanoNumeroParcelasFixasPorFaixa(
													Mensagens.getDescricao("INST193"),
													43,
													formaComp1,
													0,
													tipoJurosAprendido,
													5,
													faixa1);
			plano4.setPeso((byte) 10);
			plano4.setHabilitado(true);
			plano4.setValorMinimoUtilizacao(um);
			plano4.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			plano4.setTipoDesconto(1);
			plano4.setDesconto(zero);
			plano4.setTipoEncargo(1);
			plano4.setEncargo(zero);
			plano4.setValidade(periodo);
			plano4.setDiasValidos(cDia);
			// Access is given to the same two functions as in the other plans, and to all
			// products.
			plano4.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano4.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
			plano4.getAcessibilidade().setTodosProdutos(true);
			plano4.incluiIntervalosDias(inter1);
			plano4.incluiFaixa(faixa2);
			plano4.incluiFaixa(faixa3);
			plano4.incluiFaixa(faixa4);
			plano4.incluiFaixa(faixa5);
			plano4.incluiFaixa(faixa6);
			plano4.incluiFaixa(faixa7);
			plano4.incluiFaixa(faixa8);
			// 5.00 × 12 = 60.00 for the annual rate.
			plano4.setTaxaJurosMes(new CSIBigDecimal("5.00"));
			plano4.setTaxaJurosAno(new CSIBigDecimal("60.00"));
			plano4.setEncargosDentroFora(true);
			plano4.setDataVencimentoFixo(true);
			plano4.setTac(zero);
			plano4.setAdiaData(true);
			// One installment, against five in plan 41 and six in plan 42.
			plano4.setQtdParcelas(1);
			plano4.setPrimeiraParcelaDiaZero(true);
			return plano4;

		}

		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			System.out.println(e);

		}

		// Reached only after an ExcecaoP2k has been printed; it ends the method with an Error
		// instead of returning.
		throw new Error("Erro na inicialização do plano");

	}
	
}
