/*
 * Builds three payment-plan objects: two fixed-installment plans priced by bands (codes 18 and 19)
 * and a cash plan (code 2). Each method pulls layouts, receipt forms, user functions and, for the
 * installment plans, the cash plan itself from registries reached through getConcentrador(), then
 * sets the plan's limits, days and rules and returns it. The two installment builders fetch the
 * plan stored under key 2 and cast it to PlanoAVista, which is the type and code criaPlano2
 * builds, so they rely on that plan already being registered. Every method turns an ExcecaoP2k
 * into an Error, so a failed lookup aborts the caller instead of returning a partial plan.
 */
package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.TiposJuros;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.Data;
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
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.ConjuntoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;

public class InstaladorBaseDadosRNOpcional
{
	/**
	 * Starts at zero and is only read in the shown code, as the maximum usage value of the cash
	 * plan.
	 */
	private CSIBigDecimal vMax=CSIBigDecimal.getZero();
	/**
	 * Starts at zero and is only read in the shown code, as the minimum usage value of the cash
	 * plan.
	 */
	private CSIBigDecimal vMin=CSIBigDecimal.getZero();
	/**
	 * Starts at zero; both installment plans read it as their maximum usage value, while their
	 * minimum is one.
	 */
	private CSIBigDecimal x7=CSIBigDecimal.getZero();

/**
 * Builds plan 18, a four-installment plan whose first installment falls on the purchase day,
 * priced by eight factor bands and linked to the cash plan for its down payment. Registry failures
 * are logged, rethrown and finally converted into an Error.
 */
public PlanoPagamento criaPlano18()
{
	try
	{
		Periodo										periodo1;
		Constante									tipoJuros1,tipoJuros2;
		DiaDaSemana									dia1,dia2,dia3,dia4,dia5,dia6,dia7;
		ConjuntoDiaDaSemana							cDia;
		Semana										semana;
		IntervaloDias								inter1;
		PlanoAVista									plano1;
		PlanoNumeroParcelasFixasPorFaixa			plano;
	
	
		/* Cria os Periodos de valiade */
		periodo1=new Periodo(new Data(1,1,1999),new Data(1,1,2001));
	
		/* Cria os tipos de juros */
		tipoJuros1=new Constante("1",TiposJuros.getDescricao("1"));
		tipoJuros2=new Constante("2",TiposJuros.getDescricao("2"));
		
		/* Cria os dias da semana validos (Normais) */
		semana=new Semana();
		dia1=semana.getSegunda();
		dia2=semana.getTerca();
		dia3=semana.getQuarta();
		dia4=semana.getQuinta();
		dia5=semana.getSexta();
		dia6=semana.getSabado();
		dia7=semana.getDomingo();
		// Only Monday to Friday go into the valid-day set; the Saturday and Sunday values are
		// fetched but left out.
		cDia=new ConjuntoDiaDaSemana();
		cDia.inclui(dia1);
		cDia.inclui(dia2);
		cDia.inclui(dia3);
		cDia.inclui(dia4);
		cDia.inclui(dia5);
		/* na maioria dos planos, não usaremos sabado e domingo */
		
		/* Cria os dias validos do mes */
		inter1=new IntervaloDias(1,30);
		
		/* Layouts */
		CadastroLayout							cadLayouts=getConcentrador().getCadastroLayout();
		Layout									lay1,lay2,lay3;
		// Layouts are looked up by string key; the first two are attached to the main receipt form
		// and the third to the second form.
		lay1=cadLayouts.busca(new ChaveString("001"));
		lay2=cadLayouts.busca(new ChaveString("002"));
		lay3=cadLayouts.busca(new ChaveString("003"));
		
		/* Formas de recebimentodeste plano */
		FormaComprovante								formaComp1,formaComp2,formaComp3,formaComp4;
		// Receipt form 7 with two layouts becomes the plan's main form through the constructor;
		// forms 6, 10 and 9 are added later through incluiFormaRecebimento.
		formaComp1=new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1,lay2);
		formaComp2=new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),lay3);
		formaComp3=new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
		formaComp4=new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

		/* Fatores deste plano */
		FaixaFator										faixa1,faixa2,faixa3,faixa4,faixa5,faixa6,faixa7,faixa8;
		// Bands run in consecutive blocks of five, from 6–10 up to 41–45, with the factor rising
		// from 0.214 to 0.224. The first band goes to the constructor and the other seven are
		// added one by one further down.
		faixa1=new FaixaFator(6,10,new CSIBigDecimal("0.214"));
		faixa2=new FaixaFator(11,15,new CSIBigDecimal("0.216"));
		faixa3=new FaixaFator(16,20,new CSIBigDecimal("0.217"));
		faixa4=new FaixaFator(21,25,new CSIBigDecimal("0.219"));
		faixa5=new FaixaFator(26,30,new CSIBigDecimal("0.220"));
		faixa6=new FaixaFator(31,35,new CSIBigDecimal("0.221"));
		faixa7=new FaixaFator(36,40,new CSIBigDecimal("0.223"));
		faixa8=new FaixaFator(41,45,new CSIBigDecimal("0.224"));

		/* Buscar funcionalidades que o plano aceita */
		Funcao								func1=null,func2=null;
		// The lookup is wrapped only to print which step failed; the exception is rethrown so the
		// outer catch still converts it.
		try
		{
			func1=getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
			func2=getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
		}
		catch(ExcecaoP2k e)
		{
			System.out.println("Erro recuperando funcao para o plano!");
			throw e;
		}

		/* busca la da base */
		plano1=null;
		try
		{
			// The cast assumes the plan under key 2 is a cash plan, as criaPlano2 builds it; any
			// other type would throw ClassCastException, which the outer catch does not handle.
			plano1=(PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
		}
		catch(ExcecaoP2k e)
		{
			System.out.println("Erro recuperando plano a vista!");
			throw e;
		}

		/* Cria o plano com os objetos acima */
		plano=new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST154"),18,formaComp1,0,tipoJuros1,5,faixa1);
		// Weight 8 here, 9 for plan 19 and 2 for the cash plan.
		plano.setPeso(8);
		plano.setHabilitado(true);
		// Usable from one up to the value held in x7.
		plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
		plano.setValorMaximoUtilizacao(x7);
		// Discount and charge types are both 1 with zero amounts, so neither adds to or takes from
		// the price.
		plano.setTipoDesconto(1);
		plano.setDesconto(CSIBigDecimal.getZero());
		plano.setTipoEncargo(1);
		plano.setEncargo(CSIBigDecimal.getZero());
		plano.setValidade(periodo1);
		plano.setDiasValidos(cDia);

		// Both functions are granted access with the flag true; func1 comes from key 12 and func2
		// from key 2.
		plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
		plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2,true));

		// Only days 1 to 30 of the month are valid for this plan.
		plano.incluiIntervalosDias(inter1);

		/* Dados especificos deste plano */
		plano.setTaxaJurosMes(new CSIBigDecimal("5.10"));
		plano.setTaxaJurosAno(new CSIBigDecimal("60.12"));
		// The down payment is a zero percentage tied to the cash plan fetched above.
		plano.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(),plano1));

		plano.setEncargosDentroFora(true);
		plano.setDataVencimentoFixo(true);
		plano.setTac(CSIBigDecimal.getZero());
		plano.setAdiaData(true);
		// Four installments, set after construction.
		plano.setQtdParcelas(4);
		plano.setPrimeiraParcelaDiaZero(true);					// primeira parcela no mesmo dai da compra

		// Adds the remaining seven bands after faixa1, keeping the 6 to 45 range without gaps.
		plano.incluiFaixa(faixa2);
		plano.incluiFaixa(faixa3);
		plano.incluiFaixa(faixa4);
		plano.incluiFaixa(faixa5);
		plano.incluiFaixa(faixa6);
		plano.incluiFaixa(faixa7);
		plano.incluiFaixa(faixa8);

		// Additional receipt forms beyond the main one: keys 6 (with layout 3), 10 and 9.
		plano.incluiFormaRecebimento(formaComp2);
		plano.incluiFormaRecebimento(formaComp3);
		plano.incluiFormaRecebimento(formaComp4);

		return plano;
	}
	catch(ExcecaoP2k e)
	{
		// Prints the trace and message, then throws an unchecked Error so callers need not declare
		// ExcecaoP2k.
		e.printStackTrace();
		System.out.println(e);
		throw new Error("Erro na inicialização do plano");
	}
}
/**
 * Builds plan 19 the same way as plan 18 but with code 19, weight 9, description INST156, five
 * installments, lower band factors and a higher interest rate.
 */
public PlanoPagamento criaPlano19()
{
	try
	{
		Periodo										periodo1;
		Constante									tipoJuros1,tipoJuros2;
		DiaDaSemana									dia1,dia2,dia3,dia4,dia5,dia6,dia7;
		ConjuntoDiaDaSemana							cDia;
		Semana										semana;
		IntervaloDias								inter1;
		PlanoAVista									plano1;
		PlanoNumeroParcelasFixasPorFaixa			plano;
	
	
		/* Cria os Periodos de valiade */
		periodo1=new Periodo(new Data(1,1,1999),new Data(1,1,2001));
	
		/* Cria os tipos de juros */
		tipoJuros1=new Constante("1",TiposJuros.getDescricao("1"));
		tipoJuros2=new Constante("2",TiposJuros.getDescricao("2"));
		
		/* Cria os dias da semana validos (Normais) */
		semana=new Semana();
		dia1=semana.getSegunda();
		dia2=semana.getTerca();
		dia3=semana.getQuarta();
		dia4=semana.getQuinta();
		dia5=semana.getSexta();
		dia6=semana.getSabado();
		dia7=semana.getDomingo();
		cDia=new ConjuntoDiaDaSemana();
		cDia.inclui(dia1);
		cDia.inclui(dia2);
		cDia.inclui(dia3);
		cDia.inclui(dia4);
		cDia.inclui(dia5);
		/* na maioria dos planos, não usaremos sabado e domingo */
		
		/* Cria os dias validos do mes */
		inter1=new IntervaloDias(1,30);
		
		/* Layouts */
		CadastroLayout							cadLayouts=getConcentrador().getCadastroLayout();
		Layout									lay1,lay2,lay3;
		lay1=cadLayouts.busca(new ChaveString("001"));
		lay2=cadLayouts.busca(new ChaveString("002"));
		lay3=cadLayouts.busca(new ChaveString("003"));
		
		/* Formas de recebimentodeste plano */
		FormaComprovante								formaComp1,formaComp2,formaComp3,formaComp4;
		formaComp1=new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1,lay2);
		formaComp2=new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),lay3);
		formaComp3=new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
		formaComp4=new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

		/* Fatores deste plano */
		FaixaFator										faixa1,faixa2,faixa3,faixa4,faixa5,faixa6,faixa7,faixa8;
		// Same five-wide bands from 6 to 45 as plan 18, with factors from 0.186 to 0.196.
		faixa1=new FaixaFator(6,10,new CSIBigDecimal("0.186"));
		faixa2=new FaixaFator(11,15,new CSIBigDecimal("0.187"));
		faixa3=new FaixaFator(16,20,new CSIBigDecimal("0.189"));
		faixa4=new FaixaFator(21,25,new CSIBigDecimal("0.190"));
		faixa5=new FaixaFator(26,30,new CSIBigDecimal("0.192"));
		faixa6=new FaixaFator(31,35,new CSIBigDecimal("0.193"));
		faixa7=new FaixaFator(36,40,new CSIBigDecimal("0.195"));
		faixa8=new FaixaFator(41,45,new CSIBigDecimal("0.196"));

		/* Buscar funcionalidades que o plano aceita */
		Funcao								func1=null,func2=null;
		try
		{
			func1=getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
			func2=getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
		}
		catch(ExcecaoP2k e)
		{
			System.out.println("Erro recuperando funcao para o plano!");
			throw e;
		}

		/* busca la da base */
		plano1=null;
		try
		{
			// Same cash-plan lookup and cast as in plan 18; it relies on criaPlano2's plan being
			// registered under key 2.
			plano1=(PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
		}
		catch(ExcecaoP2k e)
		{
			System.out.println("Erro recuperando plano a vista!");
			throw e;
		}

		/* Cria o plano com os objetos acima */
		plano=new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST156"),19,formaComp1,0,tipoJuros1,5,faixa1);
		// Weight 9, one above plan 18.
		plano.setPeso(9);
		plano.setHabilitado(true);
		plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
		plano.setValorMaximoUtilizacao(x7);
		plano.setTipoDesconto(1);
		plano.setDesconto(CSIBigDecimal.getZero());
		plano.setTipoEncargo(1);
		plano.setEncargo(CSIBigDecimal.getZero());
		plano.setValidade(periodo1);
		plano.setDiasValidos(cDia);

		plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
		plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2,true));

		plano.incluiIntervalosDias(inter1);

		/* Dados especificos deste plano */
		plano.setTaxaJurosMes(new CSIBigDecimal("6.04"));
		plano.setTaxaJurosAno(new CSIBigDecimal("72.48"));
		plano.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(),plano1));

		plano.setEncargosDentroFora(true);
		plano.setDataVencimentoFixo(true);
		plano.setTac(CSIBigDecimal.getZero());
		plano.setAdiaData(true);
		// Five installments, the first on the purchase day.
		plano.setQtdParcelas(5);
		plano.setPrimeiraParcelaDiaZero(true);					// primeira parcela no mesmo dai da compra

		plano.incluiFaixa(faixa2);
		plano.incluiFaixa(faixa3);
		plano.incluiFaixa(faixa4);
		plano.incluiFaixa(faixa5);
		plano.incluiFaixa(faixa6);
		plano.incluiFaixa(faixa7);
		plano.incluiFaixa(faixa8);

		plano.incluiFormaRecebimento(formaComp2);
		plano.incluiFormaRecebimento(formaComp3);
		plano.incluiFormaRecebimento(formaComp4);

		return plano;
	}
	catch(ExcecaoP2k e)
	{
		e.printStackTrace();
		System.out.println(e);
		throw new Error("Erro na inicialização do plano");
	}
}
	/**
	 * Builds the cash plan with code 2, tying it to a macro operation built from a single flow
	 * element. It registers receipt forms, access functions, all seven weekdays and two
	 * day-of-month intervals, and sets zero discount and charge.
	 */
	public PlanoPagamento criaPlano2()
	{
		try
		{
			ElementoFluxo		ef;
			MacroOperacao		mac;
	
			// A single flow element with no links, identified by "pl2erf0" and carrying a fully
			// qualified class name as a string.
			ef=new ElementoFluxo("pl2erf0",null,null,null,"com.fensaro.oper.pos.MicAutorizacao");
			// The macro operation wraps that element; its key is attached to the plan with "01"
			// right after the plan is created.
			mac=new MacroOperacao("mac2",ef,"Planos a Vista",7);
	
			/* Plano 2 */
			Data								dataIni,dataFim;
			Periodo								periodo1;
			Semana								semana;
			DiaDaSemana							dia1,dia2,dia3,dia4,dia5,dia6,dia7;
			ConjuntoDiaDaSemana					cDia;
			ConjuntoFuncao						cFunc;
			IntervaloDias						inter1,inter2;
			ConjuntoIntervaloDias				cInt;
			Funcao								func1=null,func2=null;
	
			// The validity period is built here, passed to the constructor and set again through
			// setValidade further down.
			dataIni=new Data(10,5,1998);
			dataFim=new Data(12,5,2500);
			periodo1=new Periodo(dataIni,dataFim);
			semana=new Semana();
			dia1=semana.getSegunda();
			dia2=semana.getTerca();
			dia3=semana.getQuarta();
			dia4=semana.getQuinta();
			dia5=semana.getSexta();
			dia6=semana.getSabado();
			dia7=semana.getDomingo();
			// Starts empty and is set on the plan before the days are added one by one through
			// incluiDiaDaSemana.
			cDia=new ConjuntoDiaDaSemana();
			
			cFunc=new ConjuntoFuncao();

			// The two intervals together span days 1 to 31, unlike the 1–30 range of plans 18 and
			// 19.
			inter1=new IntervaloDias(1,15);
			inter2=new IntervaloDias(15,31);
			// Starts empty and is set on the plan before the intervals are added through
			// incluiIntervalosDias.
			cInt=new ConjuntoIntervaloDias();

			// Receipt form 1 is the cash plan's main form; the code 2 here is the key plans 18 and
			// 19 use to fetch this plan.
			PlanoAVista						plano=new PlanoAVista(Mensagens.getDescricao("INST075"),2,periodo1,getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(1)));
			plano.incluiMacroOperacao(mac.getChave(),"01");

			/* Formas de recebimento deste plano */
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(2)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(4)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(5)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(14)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(13)));
			
			plano.setPeso(2);
			// Both limits come from fields that start at zero.
			plano.setValorMaximoUtilizacao(vMax);
			plano.setValorMinimoUtilizacao(vMin);
			plano.setDiasValidos(cDia);
			plano.setIntervalosDiasMesValido(cInt);
	
			try
			{
				func1=getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				// Function 12 is granted here as in the installment plans, but the second function
				// is key 1 instead of key 2.
				func2=getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			}
			catch(ExcecaoP2k e)
			{
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}
	
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2,true));
	
			// All seven days are included, so the cash plan has no weekday restriction, unlike the
			// Monday–Friday set of the installment plans.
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
			// Discount and charge types 1 with zero amounts, matching the installment plans.
			plano.setTipoDesconto(1);
			plano.setTipoEncargo(1);
			plano.setDesconto(CSIBigDecimal.getZero());
			plano.setEncargo(CSIBigDecimal.getZero());
			return plano;
		}
		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}

}
