/*
 * Builds preconfigured payment plans for installation: one cash plan (code 2) and three plans with
 * fixed instalment counts by factor band (codes 20, 21 and 22). Each builder creates the plan
 * object and then fills in weight, amount limits, discount and charge, validity, weekdays,
 * day-of-month intervals, function access and receipt forms. Receipt forms, functions, layouts and
 * existing plans are looked up in the registries returned by getConcentrador(). criaPlano20 reads
 * plan 2 back from the payment-plan registry, so the cash plan has to be stored before it runs.
 * Any ExcecaoP2k raised inside a builder ends it with an Error.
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

/**
 * Installer of the basic data, such as the payment plans.
 */
public class InstaladorBaseDadosRNBasico
{
  /**
   * Default upper and lower usage amounts for the cash plan; both start from
   * CSIBigDecimal.getZero() as initialised here.
   */
  private CSIBigDecimal maxPlano = CSIBigDecimal.getZero();
  private CSIBigDecimal minPlano = CSIBigDecimal.getZero();
  /**
   * Shared amount passed to every discount, charge and fee setter in these plans, and to plan 20's
   * Entrada.
   */
  private CSIBigDecimal zero = CSIBigDecimal.getZero();
  /**
   * Passed as the minimum usage amount of plans 20, 21 and 22; it is initialised from
   * CSIBigDecimal.getZero() like the other fields.
   */
  private CSIBigDecimal um = CSIBigDecimal.getZero();

  /**
   * Builds the cash plan with weight 2, receipt form 1 plus nine more forms, all seven weekdays,
   * two day-of-month intervals and access for functions "2" and "1". The macro operation reaches
   * the plan only through its key, registered with sequence "01".
   */
  public PlanoPagamento criaPlano2()
  {
    try
    {
      // Cria MacroOperacao
      ElementoFluxo elemento = new ElementoFluxo("pl2erf0",
                                                 null,
                                                 null,
                                                 null,
                                                 "com.fensaro.oper.pos.MicAutorizacao");
      // Only mac.getChave() is handed to the plan by the incluiMacroOperacao call below; the macro
      // object itself is not stored by this method.
      MacroOperacao mac = new MacroOperacao("mac2",
                                            elemento,
                                            "Planos a Vista",
                                            7);

      // Cria Periodo
      Data data1 = new Data(10, 5, 1998);
      Data data2 = new Data(12, 5, 2500);
      // The same Periodo object is given to the constructor and again to setValidade, so both
      // references point at one instance.
      Periodo periodo1 = new Periodo(data1, data2);

      // Cria Dias da Semana
      Semana semana = new Semana();
      DiaDaSemana dia1 = semana.getSegunda();
      DiaDaSemana dia2 = semana.getTerca();
      DiaDaSemana dia3 = semana.getQuarta();
      DiaDaSemana dia4 = semana.getQuinta();
      DiaDaSemana dia5 = semana.getSexta();
      DiaDaSemana dia6 = semana.getSabado();
      DiaDaSemana dia7 = semana.getDomingo();

      // Cria Conjunto de Dias da Semana
      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();

      // Cria Conjunto de Funcoes
      ConjuntoFuncao cFunc = new ConjuntoFuncao();

      // Cria Intervalos de Dias
      IntervaloDias inter1 = new IntervaloDias(1, 15);
      IntervaloDias inter2 = new IntervaloDias(15, 31);

      // Cria Conjunto de Intervalos de Dias
      ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();

      // Cria Plano
      PlanoAVista plano = new PlanoAVista(Mensagens.getDescricao("INST075"),
          2, periodo1,
          getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(1)));
      // The constructor received the description from message key INST075, code 2, the validity
      // period and receipt form 1; the calls from here on add nine further receipt forms by
      // integer key.
      plano.incluiMacroOperacao(mac.getChave(), "01");
      plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(2)));
      plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
      plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(11)));
      plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(20)));
      plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(21)));
      plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(22)));
      plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(23)));
      plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(25)));
      plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(26)));
      plano.setPeso(2);
      plano.setValorMaximoUtilizacao(maxPlano);
      plano.setValorMinimoUtilizacao(minPlano);
      // Empty day and interval sets are installed first; the seven weekdays and the two intervals
      // are then added through the plan's own inclui methods further down.
      plano.setDiasValidos(cDia);
      plano.setIntervalosDiasMesValido(cInt);
      Funcao func1 = null;
      Funcao func2 = null;
      // Both function lookups share one handler: if either throws, a message is printed and the
      // same exception is rethrown to the outer catch, which turns it into an Error.
      try
      {
        func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch (ExcecaoP2k e)
      {
        System.out.println("Erro recuperando funcao para o plano!");
        throw e;
      }
      // Runs only when both lookups above finished without throwing; each function is granted
      // access with the flag true.
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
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
      // Discount and charge both use type 1 with the shared zero amount.
      plano.setTipoDesconto(1);
      plano.setTipoEncargo(1);
      plano.setDesconto(zero);
      plano.setEncargo(zero);
      return plano;
    }
    catch (ExcecaoP2k e)
    {
      // The exception is printed twice, as a stack trace and as text, and replaced by an Error
      // with a fixed message; the Error(String) constructor attaches no cause, so callers see only
      // that text.
      e.printStackTrace();
      System.out.println(e);
      throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
    }
  }

  /**
   * Builds plan 20, a fixed-instalment plan with eight factor bands, valid Monday to Friday, for
   * amounts from um up to 10000.00 and open to function "2". Receipt form 7 prints through layouts
   * 001 and 002, and forms 10 and 9 are added as extras. A zero Entrada ties it to the cash plan
   * stored under key 2.
   */
  public PlanoPagamento criaPlano20()
  {
    try
    {
      Periodo periodo1 = new Periodo(new Data( 1, 1, 1999 ), new Data( 1, 1, 2001 ) );

      Constante constante1 = new Constante( "1", TiposJuros.getDescricao( "1" ) );
      Constante constante2 = new Constante( "2", TiposJuros.getDescricao( "2" ) );

      Semana semana = new Semana();
      DiaDaSemana dia1 = semana.getSegunda();
      DiaDaSemana dia2 = semana.getTerca();
      DiaDaSemana dia3 = semana.getQuarta();
      DiaDaSemana dia4 = semana.getQuinta();
      DiaDaSemana dia5 = semana.getSexta();
      DiaDaSemana dia6 = semana.getSabado();
      DiaDaSemana dia7 = semana.getDomingo();

      // Only Monday to Friday go into the set that setDiasValidos installs below.
      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
      cDia.inclui(dia1);
      cDia.inclui(dia2);
      cDia.inclui(dia3);
      cDia.inclui(dia4);
      cDia.inclui(dia5);

      IntervaloDias inter1 = new IntervaloDias(1,30);

      CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
      Layout lay1 = cadLayouts.busca(new ChaveString( "001" ));
      Layout lay2 = cadLayouts.busca(new ChaveString( "002" ));
      Layout lay3 = cadLayouts.busca(new ChaveString( "003" ));

      // Receipt form 7 is paired with layouts 001 and 002, while forms 10 and 9 get a
      // FormaComprovante without layouts and are added at the end of the method.
      FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)), lay1, lay2);
      FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)) );
      FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)) );

      // Eight bands five wide, 6-10 through 41-45, contiguous and without overlap, with the factor
      // rising from 0.167 to 0.178. faixa1 goes into the constructor and faixa2 to faixa8 follow
      // through incluiFaixa.
      FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.167"));
      FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.169"));
      FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.170"));
      FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.172"));
      FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.173"));
      FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.175"));
      FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.177"));
      FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.178"));

      Funcao func1 = null;
      PlanoAVista plAVista = null;
      try
      {
        func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
      }
      catch (ExcecaoP2k e)
      {
        System.out.println("Erro recuperando funcao para o plano!");
        throw e;
      }
      try
      {
        // The cast throws ClassCastException if a plan of another type is stored under key 2; that
        // exception is not caught by the ExcecaoP2k handlers.
        plAVista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
      }
      catch (ExcecaoP2k e)
      {
        System.out.println("Erro recuperando plano a vista!");
        throw e;
      }

      // Constructor arguments: description from INST157, code 20, the main receipt form, 0,
      // interest-type constant "1", 5 and the first band.
      PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST157"), 20, formaComp1, 0, constante1, 5, faixa1);
      plano.setPeso(10);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(um);
      plano.setValorMaximoUtilizacao( new CSIBigDecimal("10000.00") );
      plano.setTipoDesconto(1);
      plano.setDesconto( zero );
      plano.setTipoEncargo(1);
      plano.setEncargo(zero);
      plano.setValidade(periodo1);
      plano.setDiasValidos(cDia);
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
      plano.incluiIntervalosDias(inter1);
      // The annual rate is twelve times the monthly one: 7.03 x 12 = 84.36. Plans 21 (3.54 x 12 =
      // 42.48) and 22 (3.51 x 12 = 42.12) keep the same relation, so changing one rate without the
      // other breaks it.
      plano.setTaxaJurosMes(new CSIBigDecimal("7.03"));
      plano.setTaxaJurosAno(new CSIBigDecimal("84.36"));
      // The Entrada pairs the zero amount with the cash plan looked up above, which is why plan 20
      // depends on plan 2 already being registered.
      plano.setPercentualValorAVista(new Entrada(zero,plAVista));

      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(zero);
      plano.setAdiaData(true);
      // Six instalments; 6 is also the lower bound of faixa1.
      plano.setQtdParcelas(6);
      plano.setPrimeiraParcelaDiaZero(true);
      plano.incluiFaixa( faixa2 );
      plano.incluiFaixa( faixa3 );
      plano.incluiFaixa( faixa4 );
      plano.incluiFaixa( faixa5 );
      plano.incluiFaixa( faixa6 );
      plano.incluiFaixa( faixa7 );
      plano.incluiFaixa( faixa8 );
      plano.incluiFormaRecebimento( formaComp3 );
      plano.incluiFormaRecebimento( formaComp4 );
      return plano;
    }
    catch (ExcecaoP2k e)
    {
      e.printStackTrace();
      System.out.println(e);
      throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
    }
  }


    /**
     * Builds plan 21 in the same shape as plan 20. It differs in being valid all seven days,
     * having one band 26-30 with factor 0.526, two instalments and receipt form 10 only, and
     * granting access to functions "2" and "1" and to all products. It sets no Entrada, so it
     * needs no stored cash plan.
     */
    public PlanoPagamento criaPlano21()
  {
    try
    {
      Periodo periodo1 = new Periodo(new Data( 1, 1, 1999 ), new Data( 1, 1, 2001 ) );

      Constante constante1 = new Constante( "1", TiposJuros.getDescricao( "1" ) );
      Constante constante2 = new Constante( "2", TiposJuros.getDescricao( "2" ) );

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

      IntervaloDias inter1 = new IntervaloDias(1,30);

      CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

      FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)) );



      FaixaFator faixa1 = new FaixaFator( 26, 30, new CSIBigDecimal("0.526"));
      Funcao func1 = null;
      Funcao func3 = null;
      // Same handling as the other builders: a failed lookup prints a message and rethrows, and
      // the outer catch converts it into an Error.
      try
      {
        func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch (ExcecaoP2k e)
      {
        System.out.println("Erro recuperando funcao para o plano!");
        throw e;
      }

      PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST177"), 21, formaComp1, 0, constante1, 5, faixa1);
      plano.setPeso(10);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(um);
      plano.setValorMaximoUtilizacao( new CSIBigDecimal("10000.00") );
      plano.setTipoDesconto(1);
      plano.setDesconto( zero );
      plano.setTipoEncargo(1);
      plano.setEncargo( zero );
      plano.setValidade(periodo1);
      plano.setDiasValidos(cDia);
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
      // setTodosProdutos(true) opens the plan to every product; plan 20 does not make this call.
      plano.getAcessibilidade().setTodosProdutos(true);
      plano.incluiIntervalosDias(inter1);
      plano.setTaxaJurosMes(new CSIBigDecimal("3.54"));
      plano.setTaxaJurosAno(new CSIBigDecimal("42.48"));

      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(zero);
      plano.setAdiaData(true);
      plano.setQtdParcelas(2);
      plano.setPrimeiraParcelaDiaZero(true);
      return plano;
    }
    catch (ExcecaoP2k e)
    {
      e.printStackTrace();
      System.out.println(e);
      throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
    }
  }



    /**
     * Builds plan 22 with the same setup as plan 21. It differs only in description key INST178,
     * code 22, band factor 0.357, three instalments and rates of 3.51 monthly and 42.12 yearly.
     */
    public PlanoPagamento criaPlano22()
  {
    try
    {
      Periodo periodo1 = new Periodo(new Data( 1, 1, 1999 ), new Data( 1, 1, 2001 ) );

      Constante constante1 = new Constante( "1", TiposJuros.getDescricao( "1" ) );
      Constante constante2 = new Constante( "2", TiposJuros.getDescricao( "2" ) );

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

      IntervaloDias inter1 = new IntervaloDias(1,30);

      CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

      FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)) );



      // Single band 26-30 as in plan 21; only the factor differs, 0.357 against 0.526.
      FaixaFator faixa1 = new FaixaFator( 26, 30, new CSIBigDecimal("0.357"));
      Funcao func1 = null;
      Funcao func3 = null;
      try
      {
        func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch (ExcecaoP2k e)
      {
        System.out.println("Erro recuperando funcao para o plano!");
        throw e;
      }

      PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST178"), 22, formaComp1, 0, constante1, 5, faixa1);
      plano.setPeso(10);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(um);
      plano.setValorMaximoUtilizacao( new CSIBigDecimal("10000.00") );
      plano.setTipoDesconto(1);
      plano.setDesconto( zero );
      plano.setTipoEncargo(1);
      plano.setEncargo( zero );
      plano.setValidade(periodo1);
      plano.setDiasValidos(cDia);
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
      plano.getAcessibilidade().setTodosProdutos(true);
      plano.incluiIntervalosDias(inter1);
      plano.setTaxaJurosMes(new CSIBigDecimal("3.51"));
      plano.setTaxaJurosAno(new CSIBigDecimal("42.12"));

      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(zero);
      plano.setAdiaData(true);
      // Three instalments against plan 21's two; together with the factor and rates, this is what
      // separates the two builders.
      plano.setQtdParcelas(3);
      plano.setPrimeiraParcelaDiaZero(true);
      return plano;
    }
    catch (ExcecaoP2k e)
    {
      // Same conversion to an Error with a fixed message as in the other builders.
      e.printStackTrace();
      System.out.println(e);
      throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
    }
  }


}
