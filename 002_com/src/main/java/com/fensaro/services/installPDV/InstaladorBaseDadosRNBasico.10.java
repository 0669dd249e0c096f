/*
 * Builds four preset payment plans for the installer. Each method assembles one plan object from
 * fresh date, weekday and day-range values, plus records fetched through getConcentrador():
 * receipt forms, authorising functions and, for criaPlano29, criaPlano30 and criaPlano3, the cash
 * plan stored under key 2. The three range-factor plans share one template and differ only in
 * description key, plan number, factor, interest rates, installment count and down-payment
 * setting. criaPlano3 builds a fixed-installment plan with dated installments, a macro-operation
 * link and extra receipt forms. Every method turns an ExcecaoP2k raised in its body into a
 * java.lang.Error, so the registries must already hold the keys each method looks up.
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
 * Builds preset payment plans (criaPlano28, criaPlano29, criaPlano3, criaPlano30)
 * for the installer.
 */
public class InstaladorBaseDadosRNBasico
{
    /**
     * Starts at CSIBigDecimal.getZero() and is never reassigned in this class; criaPlano3 passes
     * it as the plan's maximum usage value.
     */
    private CSIBigDecimal maxPlano = CSIBigDecimal.getZero();
    
    /**
     * Starts at CSIBigDecimal.getZero() and is never reassigned here; criaPlano3 passes it as the
     * plan's minimum usage value.
     */
    private CSIBigDecimal minPlano = CSIBigDecimal.getZero();

    /**
     * Shared zero amount handed to several setters in every method: discount and charge
     * everywhere, TAC in the range plans, and the down-payment value in criaPlano29 and
     * criaPlano30.
     */
    private CSIBigDecimal zero = CSIBigDecimal.getZero();

    /**
     * Holds CSIBigDecimal.getZero(), so the minimum usage value that criaPlano28, criaPlano29 and
     * criaPlano30 set from it is zero.
     */
    private CSIBigDecimal um = CSIBigDecimal.getZero();

  /**
   * Builds plan 28: ten installments, range factor 0.136 and 6.00 monthly interest, with no
   * cash-plan down payment. Unlike criaPlano29 and criaPlano30, it never looks up plan key 2, so
   * it does not depend on the cash plan being registered.
   */
  public PlanoPagamento criaPlano28() {
    try {
      // Validity window between two fixed Data values, applied later with setValidade.
      Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));

      Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
      new Constante("2", TiposJuros.getDescricao("2"));

      // Pega os objetos relacionados a semana..
      Semana semana = new Semana();
      DiaDaSemana dia1 = semana.getSegunda();
      DiaDaSemana dia2 = semana.getTerca();
      DiaDaSemana dia3 = semana.getQuarta();
      DiaDaSemana dia4 = semana.getQuinta();
      DiaDaSemana dia5 = semana.getSexta();
      DiaDaSemana dia6 = semana.getSabado();
      DiaDaSemana dia7 = semana.getDomingo();
      // Cria o conjunto de dias da semana e adiciona todos os dias da semana
      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
      // All seven weekdays go into cDia, which setDiasValidos later assigns as the plan's valid
      // days.
      cDia.inclui(dia1);
      cDia.inclui(dia2);
      cDia.inclui(dia3);
      cDia.inclui(dia4);
      cDia.inclui(dia5);
      cDia.inclui(dia6);
      cDia.inclui(dia7);

      // The single day-of-month range, 1 to 30, given to the plan through incluiIntervalosDias.
      IntervaloDias inter1 = new IntervaloDias(1, 30);

      // CriaLayouts
      CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
      cadLayouts.busca(new ChaveString("001"));

      // Monta formas de comprovantes
      FormaComprovante formaComp1 = new FormaComprovante(
          getConcentrador().getCadastroFormasRecebimento().busca
          (new ChaveInteira(10)));

      // Range bounds 26 and 30 with factor 0.136; criaPlano30 uses 0.263 and criaPlano29 uses
      // 0.345 on the same bounds.
      FaixaFator faixa1 = 
          new FaixaFator(26, 30, new CSIBigDecimal("0.136"));

      // Pegar a funcao autorizadora
      Funcao func1 = null;
      Funcao func3 = null;
      // Both function lookups share one try. A failure is printed here and rethrown, then the
      // outer catch prints it again and converts it into an Error.
      try {
        func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch (ExcecaoP2k e) {
        System.out.println("Erro recuperando funcao para o plano!");
        throw e;
      }

      // Criar o plano
      PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST184"),
          28, formaComp1, 0, constante1,
          5, faixa1);
      // Weight 10 here and in criaPlano29 and criaPlano30; criaPlano3 uses 3.
      plano.setPeso(10);
      plano.setHabilitado(true);
      // Usage range runs from um, which is zero, up to 10000.00.
      plano.setValorMinimoUtilizacao(um);
      plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00")); 
      // Discount and charge are both type 1 with the shared zero amount, the same in all four
      // methods.
      plano.setTipoDesconto(1);
      plano.setDesconto(zero);
      plano.setTipoEncargo(1);
      plano.setEncargo(zero);
      plano.setValidade(periodo1);
      plano.setDiasValidos(cDia);

      // Function key "2" and then key "1" are each granted access with flag true, and
      // setTodosProdutos(true) below opens the plan to all products.
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));

      plano.getAcessibilidade().setTodosProdutos(true);

      plano.incluiIntervalosDias(inter1);
      // Coloca os dados particulares de NumeroParcelasFixas
      plano.setTaxaJurosMes(new CSIBigDecimal("6.00"));
      // The annual rate is twelve times the monthly one: 6.00 × 12 = 72.00.
      plano.setTaxaJurosAno(new CSIBigDecimal("72.00"));

      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(zero);
      plano.setAdiaData(true);
      // Ten installments, against 3 in criaPlano30 and 2 in criaPlano29.
      plano.setQtdParcelas(10);
      plano.setPrimeiraParcelaDiaZero(true);
      return (PlanoPagamento)plano;
    } 
    catch(ExcecaoP2k ex) {
        // Any ExcecaoP2k from the body, including those rethrown by the inner catch, ends here and
        // becomes an unchecked Error, so a caller never receives a half-built plan.
        ex.printStackTrace();
        System.out.println(ex);
        throw new Error("Erro na inicialização do plano");
    }
  }

  /**
   * Same template as criaPlano28, but with plan number 30, factor 0.263, three installments and a
   * zero down payment tied to the cash plan at key 2, which must already be in the plan registry.
   */
  public PlanoPagamento criaPlano30() {
    try {
      Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));

      Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
      new Constante("2", TiposJuros.getDescricao("2"));

      // Pega os objetos relacionados a semana..
      Semana semana = new Semana();
      DiaDaSemana dia1 = semana.getSegunda();
      DiaDaSemana dia2 = semana.getTerca();
      DiaDaSemana dia3 = semana.getQuarta();
      DiaDaSemana dia4 = semana.getQuinta();
      DiaDaSemana dia5 = semana.getSexta();
      DiaDaSemana dia6 = semana.getSabado();
      DiaDaSemana dia7 = semana.getDomingo();
      // Cria o conjunto de dias da semana e adiciona todos os dias da semana
      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
      cDia.inclui(dia1);
      cDia.inclui(dia2);
      cDia.inclui(dia3);
      cDia.inclui(dia4);
      cDia.inclui(dia5);
      cDia.inclui(dia6);
      cDia.inclui(dia7);

      IntervaloDias inter1 = new IntervaloDias(1, 30);

      // CriaLayouts
      getConcentrador().getCadastroLayout();

      // Monta formas de comprovantes
      FormaComprovante formaComp1 = new FormaComprovante(
          getConcentrador().getCadastroFormasRecebimento().busca
          (new ChaveInteira(10)));

      FaixaFator faixa1 = 
          new FaixaFator(26, 30, new CSIBigDecimal("0.263"));

      // Pegar a funcao autorizadora
      Funcao func1 = null;
      Funcao func3 = null;
      try {
        func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch (ExcecaoP2k e) {
        System.out.println("Erro recuperando funcao para o plano!");
        throw e;
      }

      // Obter o plano de a vista
      PlanoAVista plano1 = null;
      try {
        // The cast assumes key 2 holds a PlanoAVista. Any other type raises ClassCastException,
        // which the ExcecaoP2k catches do not intercept.
        plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
      }
      catch (ExcecaoP2k e) {
        System.out.println("Erro recuperando plano a vista!");
        throw e;
      }

      // Criar o plano
      PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST186"),
    		  30, formaComp1, 0, constante1,
          5, faixa1);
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

      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));

      plano.getAcessibilidade().setTodosProdutos(true);

      plano.incluiIntervalosDias(inter1);

      // Coloca os dados particulares de NumeroParcelasFixas
      plano.setTaxaJurosMes(new CSIBigDecimal("3.51"));
      // Same monthly-to-annual rule as criaPlano28: 3.51 × 12 = 42.12.
      plano.setTaxaJurosAno(new CSIBigDecimal("42.12"));

      // The down-payment value is zero, yet the entry still records plano1 as the cash plan behind
      // it.
      plano.setPercentualValorAVista(new Entrada(zero, plano1));

      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(zero);
      plano.setAdiaData(true);
      // Three installments.
      plano.setQtdParcelas(3);
      plano.setPrimeiraParcelaDiaZero(true);
      return (PlanoPagamento)plano;
    }
    catch(ExcecaoP2k ex) {
        ex.printStackTrace();
        System.out.println(ex);
        throw new Error("Erro na inicialização do plano");
    }

  }

  /**
   * Plan 29 mirrors criaPlano30, with factor 0.345, two installments and 3.54 monthly interest. It
   * needs the same function keys and the same cash plan at key 2.
   */
  public PlanoPagamento criaPlano29() {
      try {
        Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));

        Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
        new Constante("2", TiposJuros.getDescricao("2"));

        // Pega os objetos relacionados a semana..
        Semana semana = new Semana();
        DiaDaSemana dia1 = semana.getSegunda();
        DiaDaSemana dia2 = semana.getTerca();
        DiaDaSemana dia3 = semana.getQuarta();
        DiaDaSemana dia4 = semana.getQuinta();
        DiaDaSemana dia5 = semana.getSexta();
        DiaDaSemana dia6 = semana.getSabado();
        DiaDaSemana dia7 = semana.getDomingo();
        // Cria o conjunto de dias da semana e adiciona todos os dias da semana
        ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
        cDia.inclui(dia1);
        cDia.inclui(dia2);
        cDia.inclui(dia3);
        cDia.inclui(dia4);
        cDia.inclui(dia5);
        cDia.inclui(dia6);
        cDia.inclui(dia7);

        IntervaloDias inter1 = new IntervaloDias(1, 30);

        // CriaLayouts
        getConcentrador().getCadastroLayout();

        // Monta formas de comprovantes
        FormaComprovante formaComp1 = new FormaComprovante(
            getConcentrador().getCadastroFormasRecebimento().busca
            (new ChaveInteira(10)));

        FaixaFator faixa1 = 
          new FaixaFator(26, 30, new CSIBigDecimal("0.345"));

        // Pegar a funcao autorizadora
        Funcao func1 = null;
        Funcao func3 = null;
        try {
          func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
          func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
        }
        catch (ExcecaoP2k e) {
          System.out.println("Erro recuperando funcao para o plano!");
          throw e;
        }

        // Obter o plano de a vista
        PlanoAVista plano1 = null;
        try {
          plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
        }
        catch (ExcecaoP2k e) {
          System.out.println("Erro recuperando plano a vista!");
          throw e;
        }

        // Criar o plano
        PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST185"),
    		  29, formaComp1, 0, constante1,
            5, faixa1);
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

        plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
        plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));

        plano.getAcessibilidade().setTodosProdutos(true);

        plano.incluiIntervalosDias(inter1);

        // Coloca os dados particulares de NumeroParcelasFixas
        plano.setTaxaJurosMes(new CSIBigDecimal("3.54"));
        // 3.54 × 12 = 42.48.
        plano.setTaxaJurosAno(new CSIBigDecimal("42.48"));
        
        plano.setPercentualValorAVista(new Entrada(zero, plano1));

        plano.setEncargosDentroFora(true);
        plano.setDataVencimentoFixo(true);
        plano.setTac(zero);
        plano.setAdiaData(true);
        // Two installments, the fewest of the three range plans.
        plano.setQtdParcelas(2);
        plano.setPrimeiraParcelaDiaZero(true);
        return (PlanoPagamento)plano;
      }
      catch(ExcecaoP2k ex) {
        ex.printStackTrace();
        System.out.println(ex);
        throw new Error("Erro na inicialização do plano");
      }
  }  
  
 //Inicializa o plano de parcelas fixas
  public PlanoPagamento criaPlano3() {
		 // Unlike the range plans, this one carries three dated installments, a 10.00 down payment
		 // on cash plan 2, a macro-operation link, three receipt forms and two day-of-month
		 // ranges. It sets no interest rates and no installment count.
		 try {
			// Flow element with id pl3erf0, three null arguments and a class name string; it
			// reaches the plan only through the macro built next.
			ElementoFluxo elemento = new ElementoFluxo("pl3erf0", null, null, null,
					"com.fensaro.oper.pos.MicAutorizacao");
			// Only mac.getChave() is used below; the macro object itself is not handed to the plan
			// here.
			MacroOperacao mac = new MacroOperacao("mac3", elemento, "Plano Parcelas Fixas", 9);

			// Monta as datas de vencimento
			Data hjAux = new Data();
			// Rebuilt from only the day, month and year of hjAux, so the due dates below derive
			// from those three fields alone.
			Data hoje = new Data(hjAux.getDia(), hjAux.getMes(), hjAux.getAno());
			// Each due date is the previous one passed through somaMeses(1), giving three dates
			// one step apart, starting from hoje.
			Data data1 = hoje.somaMeses(1);
			Data data2 = data1.somaMeses(1);
			Data data3 = data2.somaMeses(1);

			// Mote periodo de vigencia
			Periodo periodo1 = new Periodo(new Data(1, 1, 1998), new Data(1, 1, 2500));

			// Monta constante de juros
			new Constante("1", Mensagens.getDescricao("INST072"));

			// Monta "parcelas" (opcional) para uma determinada data (devera ser definida
			// pelo usuario)
			Parcela parcela1 = new Parcela(1, new DataVenc(data1),  new CSIBigDecimal("30.00") );
			// Amounts 30.00 + 30.00 + 40.00 total 100.00. parcela1 enters through the constructor,
			// and parcela2 and parcela3 through incluiParcelas near the end.
			Parcela parcela2 = new Parcela(2, new DataVenc(data2),  new CSIBigDecimal("30.00") );
			Parcela parcela3 = new Parcela(3, new DataVenc(data3),  new CSIBigDecimal("40.00") );
                        
                        // Monta constante de juros
		        Constante constante3 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));
	    
			// Pega os objetos relacionados a semana..
			Semana semana = new Semana();
			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();
			// Cria o conjunto de dias da semana
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();

			new ConjuntoFuncao();
			// Two day-of-month ranges, 1 to 15 and 15 to 31, both added with incluiIntervalosDias.
			// cInt is still empty when it is passed to setIntervalosDiasMesValido.
			IntervaloDias inter1 = new IntervaloDias(1, 15);
			IntervaloDias inter2 = new IntervaloDias(15, 31);
			ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();

			// CriaLayouts
      System.out.println("Vou buscar os layouts");
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			// Three layouts are fetched, but only lay1, from key "001", is attached to a receipt
			// form.
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			cadLayouts.busca(new ChaveString("002"));
			cadLayouts.busca(new ChaveString("003"));
      System.out.println("Busquei os layouts");

			// Monta formas de comprovantes
			FormaComprovante formaComp1 = new FormaComprovante(
					getConcentrador().getCadastroFormasRecebimento()
							.busca(new ChaveInteira(7)),
					lay1);
			// The receipt forms for keys 11 and 9 carry no layout and are added after construction
			// with incluiFormaRecebimento. formaComp1 (key 7 with lay1) goes in through the
			// constructor instead.
			FormaComprovante formaComp3 = new FormaComprovante(
					getConcentrador().getCadastroFormasRecebimento()
					.busca(new ChaveInteira(11)));
			FormaComprovante formaComp4 = new FormaComprovante(
					getConcentrador().getCadastroFormasRecebimento()
					.busca(new ChaveInteira(9)));

      // These stdout messages mark each lookup stage, so the last one printed shows how far the
      // method got before a failure.
      System.out.println("Recuperei as formas de recebimento");

			// Criar o plano
			PlanoNumeroParcelasFixas plano = new PlanoNumeroParcelasFixas(Mensagens.getDescricao("INST080"),
			 3, periodo1, formaComp1, 0, constante3, 0, parcela1);

			// Links the plan to macro operation "mac3" with sequence "01". The macro's flow
			// element runs com.fensaro.oper.pos.MicAutorizacao.
			plano.incluiMacroOperacao(mac.getChave(), "01");

			// Setar atributos
			plano.setPeso(3);
			// Both usage limits come from fields that hold zero.
			plano.setValorMaximoUtilizacao(maxPlano);
			plano.setValorMinimoUtilizacao(minPlano);
			// cDia is assigned while still empty. The seven weekdays are added further down
			// through plano.incluiDiaDaSemana, not into cDia.
			plano.setDiasValidos(cDia);
			plano.setIntervalosDiasMesValido(cInt);

			// Pegar a funcao autorizadora
			Funcao func1 = null;
			Funcao func2 = null;
			try {
				// Same keys as the range plans, "2" then "1", granted access in that order below.
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}
                        System.out.println("Busquei a funcao autorizadora");

			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
			plano.getAcessibilidade().setTodosProdutos(true);
                        System.out.println("Inclui a funcao autorizadora no plano");

			// Adds all seven weekdays to the plan one at a time.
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
			// Type 1 discount and charge with zero amounts, as in the range plans.
			plano.setTipoDesconto(1);
			plano.setTipoEncargo(1);
			plano.setDesconto(zero); 
			plano.setEncargo(zero);

			// Coloca os dados particulares de NumeroParcelasFixas

			// Obter o plano de a vista
			PlanoAVista plano1 = null;
			try {
				// This lookup runs after the plan is already configured, so a missing cash plan
				// fails the method only at this late step, and the resulting Error discards the
				// plan.
				plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

      System.out.println("Recuperei o plano a vista");
      
			// Entrada of 10.00 on plano1, where criaPlano29 and criaPlano30 use zero.
			plano.setPercentualValorAVista(new Entrada(new CSIBigDecimal("10.00"), plano1));
			
			// incrementa as parcelas
			plano.incluiParcelas(parcela2);
			plano.incluiParcelas(parcela3);

			// inclui formas de comprovantes
			plano.incluiFormaRecebimento(formaComp3);
			plano.incluiFormaRecebimento(formaComp4);
                        System.out.println("Inclui a forma comprovante");
			return (PlanoPagamento)plano;
		 }
	   catch (ExcecaoP2k ex) {
		  // As in the other methods, any ExcecaoP2k, including the rethrown function and cash-plan
		  // lookup errors, is printed and replaced by an Error.
		  ex.printStackTrace();
		  System.out.println(ex);
		  throw new Error("Erro na inicialização do plano");
	   }
       
  }
}
