/*
 * Builds three instalment payment plans of type PlanoNumeroParcelasFixasPorFaixa, one per public
 * method, each following the same sequence: create a validity period, a Monday-to-Friday day set
 * and a 1–30 day interval, look up print layouts, receipt forms, a user function and a cash plan
 * through getConcentrador(), then construct the plan and configure it with setters. The methods
 * share only the two CSIBigDecimal fields and the registries reached through getConcentrador().
 * Those registries must already hold layouts "001" and "002", receipt forms 7, 9 and 10, function
 * "2" and plan 2 as a PlanoAVista. Any ExcecaoP2k raised while building a plan is rethrown as an
 * Error, so a caller either gets a fully configured plan or an unchecked failure.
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
* Sistema Concentrador de dados P2k.
* 
* Esta classe tem como finalidade população da base 
* 
*/
public class InstaladorBaseDadosRNBasico {

	// Vars extras
	private CSIBigDecimal zero = CSIBigDecimal.getZero();
	/**
	 * Like zero, um is created from CSIBigDecimal.getZero(); every plan built here receives it as
	 * its minimum usage value.
	 */
	private CSIBigDecimal um = CSIBigDecimal.getZero();
	
	/**
	 * Returns plan code 17, described by message key INST153, with weight 7, 2 instalments and a
	 * 3.54 monthly rate. Its eight factor bands run from 0.34 to 0.349.
	 */
	public PlanoPagamento criaPlano17(){
		try{
			
			// Periodo
			Periodo periodo1 = new Periodo(new Data(1,1,1999), new Data(1,1,2001));

				
			// Vars Temp.
			Constante constante1;
			Constante constante2;
			Semana semana;
					
			
			// Constante
			constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			constante2 = new Constante("2", TiposJuros.getDescricao("2"));
			// Dias
			semana = new Semana();
			
			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();
	
			ConjuntoDiaDaSemana cDia;					
			cDia = new ConjuntoDiaDaSemana();
						
			// Saturday and Sunday are fetched above but never added, so the set given to
			// setDiasValidos holds only the five weekdays.
			cDia.inclui(dia1);
			cDia.inclui(dia2);
			cDia.inclui(dia3);
			cDia.inclui(dia4);
			cDia.inclui(dia5);					
			
			// This 1 to 30 interval is attached to the plan later through incluiIntervalosDias.
			IntervaloDias inter1 = new IntervaloDias(1,30);
				
			// Layouts
			
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			// The registry lookup result is cast to Layout; a record of another type under these
			// keys would raise ClassCastException, which the ExcecaoP2k handlers below do not
			// catch.
			Layout lay1 = (Layout)cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = (Layout)cadLayouts.busca(new ChaveString("002"));
			Layout lay3 = (Layout)cadLayouts.busca(new ChaveString("003"));
			
			// Receipt form 7 with layouts "001" and "002" becomes the plan's main receipt form
			// through the constructor. Forms 10 and 9 are created without layouts and are added
			// only at the end through incluiFormaRecebimento.
			FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),(Layout)lay1,(Layout)lay2);
			FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

			// The eight bands cover consecutive ranges of five, 6–10 up to 41–45, with no gap or
			// overlap, and the factor rises with each band. Only faixa1 goes to the constructor;
			// the other seven are added with incluiFaixa.
			FaixaFator faixa1 = new FaixaFator(6,10,new CSIBigDecimal("0.34")); 
			FaixaFator faixa2 = new FaixaFator(11,15,new CSIBigDecimal("0.341")); 
			FaixaFator faixa3 = new FaixaFator(16,20,new CSIBigDecimal("0.342")); 
			FaixaFator faixa4 = new FaixaFator(21,25,new CSIBigDecimal("0.344")); 
			FaixaFator faixa5 = new FaixaFator(26,30,new CSIBigDecimal("0.345")); 
			FaixaFator faixa6 = new FaixaFator(31,35,new CSIBigDecimal("0.346")); 
			FaixaFator faixa7 = new FaixaFator(36,40,new CSIBigDecimal("0.347")); 
			FaixaFator faixa8 = new FaixaFator(41,45,new CSIBigDecimal("0.349")); 
			
			// funcao
			
			Funcao func1 = null;
			// The inner handler only prints which lookup failed and rethrows, so the outer catch
			// still turns the failure into an Error.
			try {
				
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));														 	
			} catch (ExcecaoP2k ex) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw ex;
			}
			// plano avista
			PlanoAVista plano1 = null;
			try {
				// Record 2 must be a PlanoAVista. Any other plan type fails the cast with
				// ClassCastException rather than ExcecaoP2k.
				plano1 = (PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));	
			} catch (ExcecaoP2k ex) {
				System.out.println("Erro recuperando plano a vista!");
				throw ex;
			}
			
			// The arguments are the description from message key INST153, plan code 17, the main
			// receipt form, 0, the interest constant built from type "1", 5, and the first factor
			// band.
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
			Mensagens.getDescricao("INST153"),17, 
			formaComp1, 0, 
			constante1,
			5,faixa1);
			
			// Setando
			plano.setPeso(7);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(um);
			plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			plano.setTipoDesconto(1);
			plano.setDesconto(zero);
			plano.setTipoEncargo(1);
			plano.setEncargo(zero);
			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);			
			// Grants function "2" access to the plan through an AcessoFuncao flagged true.
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plano.incluiIntervalosDias(inter1);
			// The annual rate equals the monthly rate times twelve: 3.54 × 12 = 42.48.
			plano.setTaxaJurosMes(new CSIBigDecimal("3.54"));
			plano.setTaxaJurosAno(new CSIBigDecimal("42.48"));
			// The Entrada pairs a zero value with the cash plan fetched by key 2.
			plano.setPercentualValorAVista(new Entrada(zero,plano1));
			plano.setEncargosDentroFora(true);
			plano.setDataVencimentoFixo(true);
			plano.setTac(zero);
			plano.setAdiaData(true);
			
			plano.setQtdParcelas(2);
			plano.setPrimeiraParcelaDiaZero(true);
			// Together with faixa1 from the constructor, these seven calls give the plan all eight
			// bands, 6–10 through 41–45.
			plano.incluiFaixa(faixa2);
			plano.incluiFaixa(faixa3);
			plano.incluiFaixa(faixa4);
			plano.incluiFaixa(faixa5);
			plano.incluiFaixa(faixa6);
			plano.incluiFaixa(faixa7);
			plano.incluiFaixa(faixa8);
			
			plano.incluiFormaRecebimento(formaComp3);
			plano.incluiFormaRecebimento(formaComp4);
			
			return plano;
						
		} catch (ExcecaoP2k ex) {
			// Any ExcecaoP2k from the lookups ends here. The stack trace and message are printed,
			// then an unchecked Error replaces the exception, so the method declares no checked
			// exception.
			ex.printStackTrace();
			System.out.println(ex);
			throw new Error("Erro na inicialização do plano");
		}
		
	}


	/**
	 * Repeats the steps of criaPlano17 for plan code 18: message key INST154, weight 8, 4
	 * instalments, rates 5.10 monthly and 60.12 yearly. Its factor bands run from 0.214 to 0.224.
	 */
	public PlanoPagamento criaPlano18(){
			try{
				
				// Periodo
				Periodo periodo1 = new Periodo(new Data(1,1,1999), new Data(1,1,2001));
	
					
				// Vars Temp.
				Constante constante1;
				Constante constante2;
				Semana semana;
						
				
				// Constante
				constante1 = new Constante("1", TiposJuros.getDescricao("1"));
				constante2 = new Constante("2", TiposJuros.getDescricao("2"));
				// Dias
				semana = new Semana();
				
				DiaDaSemana dia1 = semana.getSegunda();
				DiaDaSemana dia2 = semana.getTerca();
				DiaDaSemana dia3 = semana.getQuarta();
				DiaDaSemana dia4 = semana.getQuinta();
				DiaDaSemana dia5 = semana.getSexta();
				DiaDaSemana dia6 = semana.getSabado();
				DiaDaSemana dia7 = semana.getDomingo();
		
				ConjuntoDiaDaSemana cDia;					
				cDia = new ConjuntoDiaDaSemana();
							
				cDia.inclui(dia1);
				cDia.inclui(dia2);
				cDia.inclui(dia3);
				cDia.inclui(dia4);
				cDia.inclui(dia5);					
				
				IntervaloDias inter1 = new IntervaloDias(1,30);
					
				// Layouts
				
				CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
				Layout lay1 = (Layout)cadLayouts.busca(new ChaveString("001"));
				Layout lay2 = (Layout)cadLayouts.busca(new ChaveString("002"));
				Layout lay3 = (Layout)cadLayouts.busca(new ChaveString("003"));
				
				FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),(Layout)lay1,(Layout)lay2);
				FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
				FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
	
				// These use the same eight ranges as plan 17, 6–10 through 41–45, with factors
				// from 0.214 rising to 0.224.
				FaixaFator faixa1 = new FaixaFator(6,10,new CSIBigDecimal("0.214")); 
				FaixaFator faixa2 = new FaixaFator(11,15,new CSIBigDecimal("0.216")); 
				FaixaFator faixa3 = new FaixaFator(16,20,new CSIBigDecimal("0.217")); 
				FaixaFator faixa4 = new FaixaFator(21,25,new CSIBigDecimal("0.219")); 
				FaixaFator faixa5 = new FaixaFator(26,30,new CSIBigDecimal("0.220")); 
				FaixaFator faixa6 = new FaixaFator(31,35,new CSIBigDecimal("0.221")); 
				FaixaFator faixa7 = new FaixaFator(36,40,new CSIBigDecimal("0.223")); 
				FaixaFator faixa8 = new FaixaFator(41,45,new CSIBigDecimal("0.224")); 
				
				// funcao
				
				Funcao func1 = null;
				try {
					
					func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));														 	
				} catch (ExcecaoP2k ex) {
					System.out.println("Erro recuperando funcao para o plano!");
					throw ex;
				}
				// plano avista
				PlanoAVista plano1 = null;
				try {
					plano1 = (PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));	
				} catch (ExcecaoP2k ex) {
					System.out.println("Erro recuperando plano a vista!");
					throw ex;
				}
				
				// Only the message key INST154, the code 18 and the starting band differ from the
				// call in criaPlano17.
				PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
				Mensagens.getDescricao("INST154"),18, 
				formaComp1, 0, 
				constante1,
				5,faixa1);
				
				// Setando
				plano.setPeso(8);
				plano.setHabilitado(true);
				plano.setValorMinimoUtilizacao(um);
				plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
				plano.setTipoDesconto(1);
				plano.setDesconto(zero);
				plano.setTipoEncargo(1);
				plano.setEncargo(zero);
				plano.setValidade(periodo1);
				plano.setDiasValidos(cDia);			
				plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
				plano.incluiIntervalosDias(inter1);
				// These rates are set as literals and are not derived from each other in code.
				plano.setTaxaJurosMes(new CSIBigDecimal("5.10"));
				plano.setTaxaJurosAno(new CSIBigDecimal("60.12"));
				plano.setPercentualValorAVista(new Entrada(zero,plano1));
				plano.setEncargosDentroFora(true);
				plano.setDataVencimentoFixo(true);
				plano.setTac(zero);
				plano.setAdiaData(true);
				
				// Plan 18 uses 4 instalments against 2 for plan 17 and 5 for plan 19.
				plano.setQtdParcelas(4);
				plano.setPrimeiraParcelaDiaZero(true);
				plano.incluiFaixa(faixa2);
				plano.incluiFaixa(faixa3);
				plano.incluiFaixa(faixa4);
				plano.incluiFaixa(faixa5);
				plano.incluiFaixa(faixa6);
				plano.incluiFaixa(faixa7);
				plano.incluiFaixa(faixa8);
				
				plano.incluiFormaRecebimento(formaComp3);
				plano.incluiFormaRecebimento(formaComp4);
				
				return plano;
							
			} catch (ExcecaoP2k ex) {
				ex.printStackTrace();
				System.out.println(ex);
				throw new Error("Erro na inicialização do plano");
			}
			
		}

	/**
	 * Repeats the steps of criaPlano17 for plan code 19: message key INST156, weight 9, 5
	 * instalments. Its factor bands run from 0.186 to 0.196.
	 */
	public PlanoPagamento criaPlano19(){
		try{
			
			// Periodo
			Periodo periodo1 = new Periodo(new Data(1,1,1999), new Data(1,1,2001));

				
			// Vars Temp.
			Constante constante1;
			Constante constante2;
			Semana semana;
					
			
			// Constante
			constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			constante2 = new Constante("2", TiposJuros.getDescricao("2"));
			// Dias
			semana = new Semana();
			
			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();
	
			ConjuntoDiaDaSemana cDia;					
			cDia = new ConjuntoDiaDaSemana();
						
			cDia.inclui(dia1);
			cDia.inclui(dia2);
			cDia.inclui(dia3);
			cDia.inclui(dia4);
			cDia.inclui(dia5);					
			
			IntervaloDias inter1 = new IntervaloDias(1,30);
				
			// Layouts
			
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = (Layout)cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = (Layout)cadLayouts.busca(new ChaveString("002"));
			Layout lay3 = (Layout)cadLayouts.busca(new ChaveString("003"));
			
			FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),(Layout)lay1,(Layout)lay2);
			FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

			// These use the same eight ranges, 6–10 through 41–45, with factors from 0.186 rising
			// to 0.196.
			FaixaFator faixa1 = new FaixaFator(6,10,new CSIBigDecimal("0.186")); 
			FaixaFator faixa2 = new FaixaFator(11,15,new CSIBigDecimal("0.187")); 
			FaixaFator faixa3 = new FaixaFator(16,20,new CSIBigDecimal("0.189")); 
			FaixaFator faixa4 = new FaixaFator(21,25,new CSIBigDecimal("0.190")); 
			FaixaFator faixa5 = new FaixaFator(26,30,new CSIBigDecimal("0.192")); 
			FaixaFator faixa6 = new FaixaFator(31,35,new CSIBigDecimal("0.193")); 
			FaixaFator faixa7 = new FaixaFator(36,40,new CSIBigDecimal("0.195")); 
			FaixaFator faixa8 = new FaixaFator(41,45,new CSIBigDecimal("0.196")); 
			
			// funcao
			
			Funcao func1 = null;
			try {
				
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));														 	
			} catch (ExcecaoP2k ex) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw ex;
			}
			// plano avista
			PlanoAVista plano1 = null;
			try {
				plano1 = (PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));	
			} catch (ExcecaoP2k ex) {
				System.out.println("Erro recuperando plano a vista!");
				throw ex;
			}
			
			// Only the message key INST156, the code 19 and the starting band differ from the
			// other two constructor calls.
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
			Mensagens.getDescricao("INST156"),19, 
			formaComp1, 0, 
			constante1,
			5,faixa1);
			
			// Setando
			plano.setPeso(9);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(um);
			plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			plano.setTipoDesconto(1);
			plano.setDesconto(zero);
			plano.setTipoEncargo(1);
			plano.setEncargo(zero);
			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);			
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plano.incluiIntervalosDias(inter1);
			// The annual rate again equals the monthly rate times twelve: 6.04 × 12 = 72.48.
			plano.setTaxaJurosMes(new CSIBigDecimal("6.04"));
			plano.setTaxaJurosAno(new CSIBigDecimal("72.48"));
			plano.setPercentualValorAVista(new Entrada(zero,plano1));
			plano.setEncargosDentroFora(true);
			plano.setDataVencimentoFixo(true);
			plano.setTac(zero);
			plano.setAdiaData(true);
			
			// Five instalments is the highest count among the three plans.
			plano.setQtdParcelas(5);
			plano.setPrimeiraParcelaDiaZero(true);
			plano.incluiFaixa(faixa2);
			plano.incluiFaixa(faixa3);
			plano.incluiFaixa(faixa4);
			plano.incluiFaixa(faixa5);
			plano.incluiFaixa(faixa6);
			plano.incluiFaixa(faixa7);
			plano.incluiFaixa(faixa8);
			
			plano.incluiFormaRecebimento(formaComp3);
			plano.incluiFormaRecebimento(formaComp4);
			
			return plano;
						
		} catch (ExcecaoP2k ex) {
			ex.printStackTrace();
			System.out.println(ex);
			throw new Error("Erro na inicialização do plano");
		}
		
	}


}
