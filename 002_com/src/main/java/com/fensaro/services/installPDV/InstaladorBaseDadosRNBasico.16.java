/*
 * Builds three payment plans for installation: two plans whose factor is chosen from consecutive
 * bands (numbers 47 and 48) and one fixed-installment plan (number 5). Each method looks up print
 * layouts, receipt forms and functions in the registry returned by getConcentrador(), creates the
 * plan, fills it through setters and returns it without storing it anywhere. The CSIBigDecimal
 * fields supply the discount, charge, fee and usage-limit values. Any ExcecaoP2k from a lookup
 * ends in the method's outer catch, which prints it and throws Error, so a caller gets either a
 * finished plan or an unchecked failure.
 */
package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.TiposJuros;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.DiasMesesVenc;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Semana;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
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

public class InstaladorBaseDadosRNBasico 
{
	
/**
 * All four fields are initialised from CSIBigDecimal.getZero() and are only read, never
 * reassigned, by the methods below; criaPlano5 uses maxPlano and minPlano as its usage limits, the
 * band plans use zero and um.
 */
private CSIBigDecimal maxPlano = CSIBigDecimal.getZero();
  private CSIBigDecimal minPlano = CSIBigDecimal.getZero();
	private CSIBigDecimal zero = CSIBigDecimal.getZero();
	private CSIBigDecimal um = CSIBigDecimal.getZero();

  /**
   * Returns a new plan object on every call; nothing in this class keeps a reference to it.
   */
  public PlanoPagamento criaPlano47()
  {

    // Cria um plano de pagamento convencional, com parcelas fixas e
    // fator em função do número de parcelas

    try
    {

      Periodo periodo1 = new Periodo (new Data(1,1,1999),new Data(1,1,2001));
			Constante constante1 = new Constante ("1",TiposJuros.getDescricao ("1"));
			Constante constante2 = new Constante ("2",TiposJuros.getDescricao ("2"));
			Semana semana = new Semana ();
			DiaDaSemana dia1 = semana.getSegunda ();
      DiaDaSemana dia2 = semana.getTerca ();
      DiaDaSemana dia3 = semana.getQuarta ();
      DiaDaSemana dia4 = semana.getQuinta ();
      DiaDaSemana dia5 = semana.getSexta ();
      DiaDaSemana dia6 = semana.getSabado ();
      DiaDaSemana dia7 = semana.getDomingo ();
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana ();

			// The set holds every day from Segunda to Domingo before it is handed to
			// setDiasValidos.
			cDia.inclui (dia1);
			cDia.inclui (dia2);
			cDia.inclui (dia3);
			cDia.inclui (dia4);
			cDia.inclui (dia5);
			cDia.inclui (dia6);
			cDia.inclui (dia7);

			// This single day range, 1 to 30, is the only one added to the plan through
			// incluiIntervalosDias.
			IntervaloDias inter1 = new IntervaloDias (1,30);

			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca (new ChaveString ("001"));
			Layout lay2 = cadLayouts.busca (new ChaveString ("002"));
			// The receipt form pairs the receipt method found under integer key 7 with layouts
			// "001" and "002"; these lookups run before the plan exists, so a failure here aborts
			// before any plan is built.
			FormaComprovante formaComp1 = new FormaComprovante (getConcentrador().getCadastroFormasRecebimento ().busca (new ChaveInteira (7)),lay1,lay2);

      // The eight bands run 6-10, 11-15, 16-20 and so on up to 41-45, each five wide, with no gap
      // or overlap, and the factor rises with the band from 0.228 to 0.244; faixa1 goes to the
      // constructor and the other seven are added below.
      FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.228"));
      FaixaFator faixa2 = new FaixaFator(11, 15,new CSIBigDecimal("0.231"));
      FaixaFator faixa3 = new FaixaFator(16, 20,new CSIBigDecimal("0.233"));
      FaixaFator faixa4 = new FaixaFator(21, 25,new CSIBigDecimal("0.235"));
      FaixaFator faixa5 = new FaixaFator(26, 30,new CSIBigDecimal("0.237"));
      FaixaFator faixa6 = new FaixaFator(31, 35,new CSIBigDecimal("0.240"));
      FaixaFator faixa7 = new FaixaFator(36, 40,new CSIBigDecimal("0.242"));
      FaixaFator faixa8 = new FaixaFator(41, 45,new CSIBigDecimal("0.244"));

      Funcao func1 = null, func3 = null; 
      // The inner catch only logs and rethrows; the same exception then reaches the outer catch,
      // which prints it again and turns it into an Error.
      try
      	{
      		func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString ("2"));
          func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString ("1"));
      		}
      catch (ExcecaoP2k ex)
      	{
        System.out.println("Erro recuperando funcao para o plano!");
        throw ex;
      	}
			// The constructor receives plan number 47, the receipt form, interest type constant1
			// and faixa1 as the first band.
			PlanoNumeroParcelasFixasPorFaixa plano1 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao ("INST197"),47,formaComp1,0,constante1,5,faixa1);
			plano1.setPeso(10);
			plano1.setHabilitado(true);
			plano1.setValorMinimoUtilizacao(um);
			plano1.setValorMaximoUtilizacao(new CSIBigDecimal ("10000.00"));
			plano1.setTipoDesconto(1);
			plano1.setDesconto(zero);
			plano1.setTipoEncargo( 1 );
			plano1.setEncargo( zero );
			plano1.setValidade(periodo1);
			plano1.setDiasValidos(cDia);
      // Both functions are granted with the flag true, and setTodosProdutos(true) is set on the
      // same accessibility object.
      plano1.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
      plano1.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));

			plano1.getAcessibilidade().setTodosProdutos (true);

			plano1.incluiIntervalosDias(inter1);

			// Bands are added in rising order after faixa1, so the plan ends up with all eight,
			// covering 6 to 45.
			plano1.incluiFaixa(faixa2);
			plano1.incluiFaixa(faixa3);
			plano1.incluiFaixa(faixa4);
			plano1.incluiFaixa(faixa5);
			plano1.incluiFaixa(faixa6);
			plano1.incluiFaixa(faixa7);
			plano1.incluiFaixa(faixa8);
			// The annual rate is twelve times the monthly one: 6.04 × 12 = 72.48; keep the two in
			// step if either changes.
			plano1.setTaxaJurosMes (new CSIBigDecimal ("6.04"));
			plano1.setTaxaJurosAno (new CSIBigDecimal ("72.48"));
			plano1.setEncargosDentroFora(true);
			plano1.setDataVencimentoFixo(true);
			plano1.setTac(zero);
			plano1.setAdiaData(true);
			plano1.setQtdParcelas(5);
      plano1.setPrimeiraParcelaDiaZero(true);

      return plano1;
    }
    catch (ExcecaoP2k e)
    {
      e.printStackTrace();
      System.out.println(e);
      throw new Error("Erro na inicialização do plano");
    }
  }

  /**
   * Same construction as criaPlano47; only the message key, plan number 48, the band factors, the
   * two rates and the value passed to setQtdParcelas differ.
   */
  public PlanoPagamento criaPlano48 ()
  {

    // Cria um plano de pagamento convencional, com parcelas fixas e
    // fator em função do número de parcelas

    try
    {

      Periodo periodo1 = new Periodo (new Data(1,1,1999),new Data(1,1,2001));
			Constante constante1 = new Constante ("1",TiposJuros.getDescricao ("1"));
			Constante constante2 = new Constante ("2",TiposJuros.getDescricao ("2"));
			Semana semana = new Semana ();
			DiaDaSemana dia1 = semana.getSegunda ();
      DiaDaSemana dia2 = semana.getTerca ();
      DiaDaSemana dia3 = semana.getQuarta ();
      DiaDaSemana dia4 = semana.getQuinta ();
      DiaDaSemana dia5 = semana.getSexta ();
      DiaDaSemana dia6 = semana.getSabado ();
      DiaDaSemana dia7 = semana.getDomingo ();
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana ();

			cDia.inclui (dia1);
			cDia.inclui (dia2);
			cDia.inclui (dia3);
			cDia.inclui (dia4);
			cDia.inclui (dia5);
			cDia.inclui (dia6);
			cDia.inclui (dia7);

			IntervaloDias inter1 = new IntervaloDias (1,30);

			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca (new ChaveString ("001"));
			Layout lay2 = cadLayouts.busca (new ChaveString ("002"));
			FormaComprovante formaComp1 = new FormaComprovante (getConcentrador().getCadastroFormasRecebimento ().busca (new ChaveInteira (7)),lay1,lay2);

      // Same ranges as plan 47, from 6 to 45 in steps of five, with lower factors from 0.201 up to
      // 0.217.
      FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.201"));
      FaixaFator faixa2 = new FaixaFator(11, 15,new CSIBigDecimal("0.203"));
      FaixaFator faixa3 = new FaixaFator(16, 20,new CSIBigDecimal("0.205"));
      FaixaFator faixa4 = new FaixaFator(21, 25,new CSIBigDecimal("0.207"));
      FaixaFator faixa5 = new FaixaFator(26, 30,new CSIBigDecimal("0.210"));
      FaixaFator faixa6 = new FaixaFator(31, 35,new CSIBigDecimal("0.212"));
      FaixaFator faixa7 = new FaixaFator(36, 40,new CSIBigDecimal("0.215"));
      FaixaFator faixa8 = new FaixaFator(41, 45,new CSIBigDecimal("0.217"));

      Funcao func1 = null, func3 = null; 
      try
      	{
      		func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString ("2"));
          func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString ("1"));
      		}
      catch (ExcecaoP2k ex)
      	{
        System.out.println("Erro recuperando funcao para o plano!");
        throw ex;
      	}
			PlanoNumeroParcelasFixasPorFaixa plano1 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao ("INST198"),48,formaComp1,0,constante1,5,faixa1);
			plano1.setPeso(10);
			plano1.setHabilitado(true);
			plano1.setValorMinimoUtilizacao(um);
			plano1.setValorMaximoUtilizacao(new CSIBigDecimal ("10000.00"));
			plano1.setTipoDesconto(1);
			plano1.setDesconto(zero);
			plano1.setTipoEncargo( 1 );
			plano1.setEncargo(zero );
			plano1.setValidade(periodo1);
			plano1.setDiasValidos(cDia);
      plano1.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
      plano1.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));

			plano1.getAcessibilidade().setTodosProdutos (true);

			plano1.incluiIntervalosDias(inter1);

			plano1.incluiFaixa(faixa2);
			plano1.incluiFaixa(faixa3);
			plano1.incluiFaixa(faixa4);
			plano1.incluiFaixa(faixa5);
			plano1.incluiFaixa(faixa6);
			plano1.incluiFaixa(faixa7);
			plano1.incluiFaixa(faixa8);
			// 7.03 × 12 = 84.36, the same monthly-to-annual relation used in plan 47.
			plano1.setTaxaJurosMes (new CSIBigDecimal ("7.03"));
			plano1.setTaxaJurosAno (new CSIBigDecimal ("84.36"));
			plano1.setEncargosDentroFora(true);
			plano1.setDataVencimentoFixo(true);
			plano1.setTac(zero);
			plano1.setAdiaData(true);
			plano1.setQtdParcelas(6);
      plano1.setPrimeiraParcelaDiaZero(true);

      return plano1;
    }
    catch (ExcecaoP2k e)
    {
      e.printStackTrace();
      System.out.println(e);
      throw new Error("Erro na inicialização do plano");
    }
  }

// Cria um plano de pagamento convencional, com parcelas fixas
  public PlanoPagamento criaPlano5 ()
  {
		try
		{

      // The flow element names the class com.fensaro.oper.pos.MicAutorizacao; the macro operation
      // built on it reaches the plan only through its key, registered under code "01" by
      // incluiMacroOperacao.
      ElementoFluxo eletFluxo = new ElementoFluxo ("pl4erf0",null,null,null,"com.fensaro.oper.pos.MicAutorizacao");
      MacroOperacao mac5 = new MacroOperacao("mac5",eletFluxo,"Plano Parcelas Fixas",9);

      Periodo periodo1 = new Periodo (new Data(1,1,1998),new Data(31,12,2500));
      Constante constante1 = new Constante ("1",Mensagens.getDescricao ("INST071"));
      // The three installments are numbered 1 to 3, use DiasMesesVenc values (1,1), (2,1) and
      // (3,1), and carry 30.00, 30.00 and 40.00, which add up to 100.00; parcela1 goes to the
      // constructor and the other two are added later with incluiParcelas.
      Parcela parcela1 = new Parcela (1, new DiasMesesVenc (1,1),new CSIBigDecimal ("30.00"));

      Parcela parcela2 = new Parcela (2, new DiasMesesVenc (2,1), new CSIBigDecimal ("30.00"));
      Parcela parcela3 = new Parcela (3, new DiasMesesVenc (3,1), new CSIBigDecimal ("40.00"));
      Constante constante4 = new Constante ("1",TiposJuros.getDescricao ("1"));
      Constante constante5 = new Constante ("2",TiposJuros.getDescricao ("2"));
      Semana semana = new Semana ();
      DiaDaSemana dia1 = semana.getSegunda ();
      DiaDaSemana dia2 = semana.getTerca ();
      DiaDaSemana dia3 = semana.getQuarta ();
      DiaDaSemana dia4 = semana.getQuinta ();
      DiaDaSemana dia5 = semana.getSexta ();
      DiaDaSemana dia6 = semana.getSabado ();
      DiaDaSemana dia7 = semana.getDomingo ();
      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana ();

      ConjuntoFuncao conjuntoAcesso = new ConjuntoFuncao ();

      // These two ranges are added one by one with incluiIntervalosDias, separately from the cInt
      // set given to setIntervalosDiasMesValido.
      IntervaloDias inter1 = new IntervaloDias (1,15);
      IntervaloDias inter2 = new IntervaloDias (15,31);

      ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias ();

      CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
      Layout lay1 = cadLayouts.busca (new ChaveString ("001"));
      Layout lay2 = cadLayouts.busca (new ChaveString ("002"));
      Layout lay3 = cadLayouts.busca (new ChaveString ("003"));

      // formaComp1 carries the two layouts and goes to the constructor; the forms under keys 10
      // and 9 are built without layouts and added at the end with incluiFormaRecebimento.
      FormaComprovante formaComp1 = new FormaComprovante (getConcentrador().getCadastroFormasRecebimento ().busca (new ChaveInteira (7)),lay1,lay2);
      FormaComprovante formaComp3 = new FormaComprovante (getConcentrador().getCadastroFormasRecebimento ().busca (new ChaveInteira (10)));
      FormaComprovante formaComp4 = new FormaComprovante (getConcentrador().getCadastroFormasRecebimento ().busca (new ChaveInteira (9)));

      // The constructor receives plan number 5, the validity period, formaComp1, interest type
      // constante4 and parcela1 as the first installment.
      PlanoNumeroParcelasFixas plano1 = new PlanoNumeroParcelasFixas(Mensagens.getDescricao ("INST082"),5,periodo1,formaComp1,0,constante4,0,parcela1);

      plano1.incluiMacroOperacao (mac5.getChave (),"01");
      plano1.setPeso(5);
      plano1.setValorMaximoUtilizacao (maxPlano);
      plano1.setValorMinimoUtilizacao (minPlano);

      // cDia and cInt are still empty when handed over; the weekdays are added afterwards through
      // incluiDiaDaSemana on the plan itself.
      plano1.setDiasValidos(cDia);

      plano1.setIntervalosDiasMesValido (cInt);

        // func2 has no initializer; Java's definite-assignment rule accepts its use below because
        // the catch always rethrows, so the incluiFuncao calls run only after both assignments
        // succeed.
        Funcao func1 = null, func2;

        try
        {
			    func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString ("2"));
          func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString ("1"));
        }
        catch (ExcecaoP2k ex)
      	{
        System.out.println("Erro recuperando funcao para o plano!");
        throw ex;
      	}
        plano1.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
        plano1.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
        plano1.getAcessibilidade().setTodosProdutos (true);

      plano1.incluiDiaDaSemana (dia1);
      plano1.incluiDiaDaSemana (dia2);
      plano1.incluiDiaDaSemana (dia3);
      plano1.incluiDiaDaSemana (dia4);
      plano1.incluiDiaDaSemana (dia5);
      plano1.incluiDiaDaSemana (dia6);
      plano1.incluiDiaDaSemana (dia7);

      plano1.setValidade(periodo1);
      plano1.incluiIntervalosDias(inter1);
      plano1.incluiIntervalosDias (inter2);

      // Discount and charge types are 0 here, while the band plans use 1; in both cases the
      // amounts are zero.
      plano1.setTipoDesconto(0);
      plano1.setTipoEncargo(0);

      plano1.setDesconto(zero);
        plano1.setEncargo(zero);

      try
      {
        // The object stored under plan key 2 is cast to PlanoAVista; a lookup failure is logged
        // and rethrown to the outer catch, but an object of another class would raise
        // ClassCastException, which that catch does not handle.
        PlanoAVista vista = (PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira (2));
      }
      catch (ExcecaoP2k ex2)
      {
        System.out.println("Erro recuperando plano a vista!");
        throw ex2;
      }
      plano1.setPercentualValorAVista (null);
      plano1.incluiParcelas(parcela2);
      plano1.incluiParcelas(parcela3);
      // 12.00 per year and 1.00 per month keep the same twelve-to-one relation as the band plans.
      plano1.setTaxaJurosAno (new CSIBigDecimal ("12.00"));
      plano1.setTaxaJurosMes (new CSIBigDecimal ("1.00"));

      plano1.incluiFormaRecebimento (formaComp3);
      plano1.incluiFormaRecebimento (formaComp4);

      return plano1;
    }
    catch (ExcecaoP2k e)
    {
      // Turning the checked ExcecaoP2k into an Error lets these methods declare no throws clause
      // even though the inner blocks rethrow it.
      e.printStackTrace();
      System.out.println(e);
      throw new Error("Erro na inicialização do plano");
    }
  }
  
}
