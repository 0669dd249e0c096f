/*
 * Builds three fixed-instalment-by-band payment plans with codes 15, 16 and 17. Each method
 * creates a fresh PlanoNumeroParcelasFixasPorFaixa and fills it from records looked up through
 * getConcentrador(): print layouts, receipt forms, user functions and the cash plan stored under
 * key 2. Every method takes the same path: it builds the weekday set and the day interval,
 * resolves layouts and receipt forms, defines eight factor bands, fetches the two functions and
 * the cash plan, and then constructs the plan and applies its settings. The only class state read
 * is the fields x7, x9 and x10. Any ExcecaoP2k raised during a build is printed and replaced by an
 * Error.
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
 * Each criaPlano method creates its own objects and only reads the fields, so the three methods
 * can be called in any order and each call returns a new plan.
 */
public class InstaladorBaseDadosRNOpcional {

  // Valor maximo de utilizacao dos planos
  private CSIBigDecimal x7 = CSIBigDecimal.getZero();
  // Taxa de juros ao ano
  private CSIBigDecimal x9 = CSIBigDecimal.getZero();
  // Taxa de juros ao mes
  private CSIBigDecimal x10 = CSIBigDecimal.getZero();

  /**
   * Plan 15 uses description key INST151, weight 5, setQtdParcelas(3) with the first instalment
   * not on day zero, fixed rates of 3.54 monthly and 42.48 yearly, and factors from 0.514 to
   * 0.536.
   */
  public PlanoPagamento criaPlano15() {
    // The outer try covers every lookup, including the inner catches that rethrow. Any ExcecaoP2k
    // therefore ends in the catch at the bottom, and no partly built plan is returned.
    try {
      // Criando a validade do plano
      Periodo validade = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
      PlanoNumeroParcelasFixasPorFaixa plano;

      Constante c1 = new Constante("1", TiposJuros.getDescricao("1"));
      new Constante("2", TiposJuros.getDescricao("2"));

      // Criando os dias em que pode ser recebido os valores
      Semana s = new Semana();
      // Only segunda to sexta are added to cDia. sabado and domingo are read but not included, so
      // Saturday and Sunday are not among the plan's valid days.
      DiaDaSemana segunda = s.getSegunda();
      DiaDaSemana terca = s.getTerca();
      DiaDaSemana quarta = s.getQuarta();
      DiaDaSemana quinta = s.getQuinta();
      DiaDaSemana sexta = s.getSexta();
      s.getSabado();
      s.getDomingo();
      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();

      cDia.inclui(segunda);
      cDia.inclui(terca);
      cDia.inclui(quarta);
      cDia.inclui(quinta);
      cDia.inclui(sexta);

      // Criando o intervalor de dias em que pode ser recebido
      // os valores
      IntervaloDias inter = new IntervaloDias(1, 1 * 30);

      // Pega o cadastroLayouts
      CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

      // Busca os diversos layouts
      Layout lay001 = cadLayouts.busca(new ChaveString("001"));
      Layout lay002 = cadLayouts.busca(new ChaveString("002"));
      Layout lay003 = cadLayouts.busca(new ChaveString("003"));

      // Receipt form 7 carries layouts 001 and 002 and goes into the plan through the constructor.
      // Form 6 gets layout 003, and forms 10 and 9 carry no layout. Those three are attached later
      // with incluiFormaRecebimento.
      FormaComprovante natural = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),
        lay001, lay002);
      FormaComprovante ch = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),
        lay003);
      FormaComprovante Rin = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
      FormaComprovante Rout = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

      // Criando as faixas de fatores de parcelas
      FaixaFator fixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.514"));
      // Eight bands of five cover 6 to 45 with no gap or overlap: 6-10, 11-15, up to 41-45. The
      // factor rises with each band, here by 0.003 per step except the last step, 0.532 to 0.536,
      // which is 0.004.
      FaixaFator fixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.517"));
      FaixaFator fixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.520"));
      FaixaFator fixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.523"));
      FaixaFator fixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.526"));
      FaixaFator fixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.529"));
      FaixaFator fixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.532"));
      FaixaFator fixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.536"));

      // Criando funcao relacionada ao plano
      Funcao funcao = null;
      Funcao funcao1 = null;
      PlanoAVista planoAVista = null;

      try {
        // Functions "12" and "2" are both granted access with flag true further down. If busca
        // throws ExcecaoP2k, the message is printed and the exception is rethrown to the outer
        // catch.
        funcao = this.getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
        funcao1 = this.getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
      } catch (ExcecaoP2k ex) {
        System.out.println("Erro recuperando funcao para o plano!");
        throw ex;
      }

      // Pega o plano 'a vista'
      try {
        // The record under key 2 is cast to PlanoAVista. If it is another PlanoPagamento type, the
        // cast throws ClassCastException, which neither catch handles, so that exception leaves
        // the method unchanged.
        planoAVista = (PlanoAVista) this.getConcentrador().getCadastroPlanoPagamento().busca(
          new ChaveInteira(2));
      } catch (ExcecaoP2k ex) {
        System.out.println("Erro recuperando plano a vista!");
        throw ex;
      }

      // CADASTRA PLANO N PARCELAS FIXAS POR FAIXAS
      plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST151"),
        15,
        natural,
        0,
        c1,
        5,
        fixa1);

      // Weight is 5 here, 6 in plan 16 and 7 in plan 17.
      plano.setPeso(5);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
      // The maximum comes from field x7, which starts at zero, so the plan gets whatever x7 holds
      // when this method runs.
      plano.setValorMaximoUtilizacao(x7);
      plano.setTipoDesconto(1);
      plano.setDesconto(CSIBigDecimal.getZero());
      plano.setTipoEncargo(1);
      plano.setEncargo(CSIBigDecimal.getZero());
      plano.setValidade(validade);
      plano.setDiasValidos(cDia);
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao, true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao1, true));
      plano.incluiIntervalosDias(inter);
      // 3.54 × 12 = 42.48, so the yearly rate is the monthly rate times twelve, without
      // compounding.
      plano.setTaxaJurosMes(new CSIBigDecimal("3.54"));
      plano.setTaxaJurosAno(new CSIBigDecimal("42.48"));

      // Pega a entrada
      Entrada entrada = new Entrada(CSIBigDecimal.getZero(), planoAVista);

      // Seta Entrada
      plano.setPercentualValorAVista(entrada);
      // The Entrada set just above has a zero value and refers to the cash plan fetched earlier.
      // That lookup must have succeeded before this point, or the method would already have left
      // through the catch.
      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(CSIBigDecimal.getZero());
      plano.setAdiaData(true);

      // Plan 15 is the only one of the three with the first instalment not on day zero.
      plano.setQtdParcelas(3);
      plano.setPrimeiraParcelaDiaZero(false);

      // fixa1 went in through the constructor. These seven calls add the remaining bands so that
      // the table reaches 45.
      plano.incluiFaixa(fixa2);
      plano.incluiFaixa(fixa3);
      plano.incluiFaixa(fixa4);
      plano.incluiFaixa(fixa5);
      plano.incluiFaixa(fixa6);
      plano.incluiFaixa(fixa7);
      plano.incluiFaixa(fixa8);

      // The natural form is already on the plan from the constructor. These add forms 6, 10 and 9.
      plano.incluiFormaRecebimento(ch);
      plano.incluiFormaRecebimento(Rin);
      plano.incluiFormaRecebimento(Rout);

      return plano;

    } catch (ExcecaoP2k ex) {
      // The exception is printed twice, as a stack trace and through toString. The Error that
      // follows is built only from a fixed message, so the cause appears only in this printed
      // output.
      ex.printStackTrace();
      System.out.println(ex);
      throw new Error("Erro na inicialização do plano");
    }

  }

  /**
   * Plan 16 has the same structure as plan 15 but uses code 16, key INST152, weight 6,
   * setQtdParcelas(1) with the first instalment on day zero, rates taken from x10 and x9, and
   * lower factors.
   */
  public PlanoPagamento criaPlano16() {
    try {
      // Criando a validade do plano
      Periodo validade = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
      PlanoNumeroParcelasFixasPorFaixa plano;

      Constante c1 = new Constante("1", TiposJuros.getDescricao("1"));
      new Constante("2", TiposJuros.getDescricao("2"));

      // Criando os dias em que pode ser recebido os valores
      Semana s = new Semana();
      DiaDaSemana segunda = s.getSegunda();
      DiaDaSemana terca = s.getTerca();
      DiaDaSemana quarta = s.getQuarta();
      DiaDaSemana quinta = s.getQuinta();
      DiaDaSemana sexta = s.getSexta();
      s.getSabado();
      s.getDomingo();
      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();

      cDia.inclui(segunda);
      cDia.inclui(terca);
      cDia.inclui(quarta);
      cDia.inclui(quinta);
      cDia.inclui(sexta);

      // Criando o intervalor de dias em que pode ser recebido
      // os valores
      IntervaloDias inter = new IntervaloDias(1, 1 * 30);

      // Pega o cadastroLayouts
      CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

      // Busca os diversos layouts
      Layout lay001 = cadLayouts.busca(new ChaveString("001"));
      Layout lay002 = cadLayouts.busca(new ChaveString("002"));
      Layout lay003 = cadLayouts.busca(new ChaveString("003"));

      FormaComprovante natural = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),
        lay001, lay002);
      FormaComprovante ch = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),
        lay003);
      FormaComprovante Rin = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
      FormaComprovante Rout = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

      // Criando as faixas de fatores de parcelas
      FaixaFator fixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.504"));
      // Here the factors rise by exactly 0.002 per band: 0.504, 0.506, up to 0.518 for 41-45.
      FaixaFator fixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.506"));
      FaixaFator fixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.508"));
      FaixaFator fixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.510"));
      FaixaFator fixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.512"));
      FaixaFator fixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.514"));
      FaixaFator fixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.516"));
      FaixaFator fixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.518"));

      // Criando funcao relacionada ao plano
      Funcao funcao = null;
      Funcao funcao1 = null;
      PlanoAVista planoAVista = null;

      try {
        // The function and cash-plan lookups are the same as in plan 15, with the same
        // print-and-rethrow handling.
        funcao = this.getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
        funcao1 = this.getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
      } catch (ExcecaoP2k ex) {
        System.out.println("Erro recuperando funcao para o plano!");
        throw ex;
      }

      // Pega o plano 'a vista'
      try {
        planoAVista = (PlanoAVista) this.getConcentrador().getCadastroPlanoPagamento().busca(
          new ChaveInteira(2));
      } catch (ExcecaoP2k ex) {
        System.out.println("Erro recuperando plano a vista!");
        throw ex;
      }

      // CADASTRA PLANO N PARCELAS FIXAS POR FAIXAS
      plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST152"),
        16,
        natural,
        0,
        c1,
        5,
        fixa1);

      // Weight 6 places this plan between plans 15 and 17.
      plano.setPeso(6);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
      // The same field x7 sets the maximum for all three plans.
      plano.setValorMaximoUtilizacao(x7);
      plano.setTipoDesconto(1);
      plano.setDesconto(CSIBigDecimal.getZero());
      plano.setTipoEncargo(1);
      plano.setEncargo(CSIBigDecimal.getZero());
      plano.setValidade(validade);
      plano.setDiasValidos(cDia);
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao, true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao1, true));
      plano.incluiIntervalosDias(inter);
      // Unlike plans 15 and 17, the monthly and yearly rates are taken from x10 and x9. Both
      // fields start at zero, so the plan carries whatever values they hold at call time.
      plano.setTaxaJurosMes(x10);
      plano.setTaxaJurosAno(x9);

      // Pega a entrada
      Entrada entrada = new Entrada(CSIBigDecimal.getZero(), planoAVista);

      // Seta Entrada
      plano.setPercentualValorAVista(entrada);
      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(CSIBigDecimal.getZero());
      plano.setAdiaData(true);

      // One instalment, with the first on day zero.
      plano.setQtdParcelas(1);
      plano.setPrimeiraParcelaDiaZero(true);

      // Together with fixa1 from the constructor, these complete the eight bands from 6 to 45.
      plano.incluiFaixa(fixa2);
      plano.incluiFaixa(fixa3);
      plano.incluiFaixa(fixa4);
      plano.incluiFaixa(fixa5);
      plano.incluiFaixa(fixa6);
      plano.incluiFaixa(fixa7);
      plano.incluiFaixa(fixa8);

      plano.incluiFormaRecebimento(ch);
      plano.incluiFormaRecebimento(Rin);
      plano.incluiFormaRecebimento(Rout);

      return plano;

    } catch (ExcecaoP2k ex) {
      // Failure handling matches plan 15: the exception is printed and an Error with a fixed
      // message is thrown.
      ex.printStackTrace();
      System.out.println(ex);
      throw new Error("Erro na inicialização do plano");
    }

  }

  /**
   * Plan 17 uses code 17, key INST153, weight 7, setQtdParcelas(2) with the first instalment on
   * day zero, the same fixed rates as plan 15, and the lowest factors of the three plans.
   */
  public PlanoPagamento criaPlano17() {
    try {
      // Criando a validade do plano
      Periodo validade = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
      PlanoNumeroParcelasFixasPorFaixa plano;

      Constante c1 = new Constante("1", TiposJuros.getDescricao("1"));
      new Constante("2", TiposJuros.getDescricao("2"));

      // Criando os dias em que pode ser recebido os valores
      Semana s = new Semana();
      DiaDaSemana segunda = s.getSegunda();
      DiaDaSemana terca = s.getTerca();
      DiaDaSemana quarta = s.getQuarta();
      DiaDaSemana quinta = s.getQuinta();
      DiaDaSemana sexta = s.getSexta();
      s.getSabado();
      s.getDomingo();
      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();

      cDia.inclui(segunda);
      cDia.inclui(terca);
      cDia.inclui(quarta);
      cDia.inclui(quinta);
      cDia.inclui(sexta);

      // Criando o intervalor de dias em que pode ser recebido
      // os valores
      IntervaloDias inter = new IntervaloDias(1, 1 * 30);

      // Pega o cadastroLayouts
      CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

      // Busca os diversos layouts
      Layout lay001 = cadLayouts.busca(new ChaveString("001"));
      Layout lay002 = cadLayouts.busca(new ChaveString("002"));
      Layout lay003 = cadLayouts.busca(new ChaveString("003"));

      FormaComprovante natural = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),
        lay001, lay002);
      FormaComprovante ch = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),
        lay003);
      FormaComprovante Rin = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
      FormaComprovante Rout = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

      // Criando as faixas de fatores de parcelas
      FaixaFator fixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.34"));
      // The steps are uneven: 0.34, 0.341, 0.342, 0.344, 0.345, 0.346, 0.347, 0.349. The factor
      // rises by 0.001 per band, except by 0.002 from 16-20 to 21-25 and from 36-40 to 41-45.
      FaixaFator fixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.341"));
      FaixaFator fixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.342"));
      FaixaFator fixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.344"));
      FaixaFator fixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.345"));
      FaixaFator fixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.346"));
      FaixaFator fixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.347"));
      FaixaFator fixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.349"));

      // Criando funcao relacionada ao plano
      Funcao funcao = null;
      Funcao funcao1 = null;
      PlanoAVista planoAVista = null;

      try {
        // These are the same functions "12" and "2" used by the other plans, both granted access
        // further down.
        funcao = this.getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
        funcao1 = this.getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
      } catch (ExcecaoP2k ex) {
        System.out.println("Erro recuperando funcao para o plano!");
        throw ex;
      }

      // Pega o plano 'a vista'
      try {
        // The cast to PlanoAVista follows the same rule as in plan 15: a record of another type
        // raises ClassCastException, which the catches do not handle.
        planoAVista = (PlanoAVista) this.getConcentrador().getCadastroPlanoPagamento().busca(
          new ChaveInteira(2));
      } catch (ExcecaoP2k ex) {
        System.out.println("Erro recuperando plano a vista!");
        throw ex;
      }

      // CADASTRA PLANO N PARCELAS FIXAS POR FAIXAS
      plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST153"),
        17,
        natural,
        0,
        c1,
        5,
        fixa1);

      // Weight 7 is the highest of the three plans.
      plano.setPeso(7);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
      plano.setValorMaximoUtilizacao(x7);
      plano.setTipoDesconto(1);
      plano.setDesconto(CSIBigDecimal.getZero());
      plano.setTipoEncargo(1);
      plano.setEncargo(CSIBigDecimal.getZero());
      plano.setValidade(validade);
      plano.setDiasValidos(cDia);
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao, true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao1, true));
      plano.incluiIntervalosDias(inter);
      // These are the fixed rates of plan 15, 3.54 × 12 = 42.48, not the x10 and x9 fields used by
      // plan 16.
      plano.setTaxaJurosMes(new CSIBigDecimal("3.54"));
      plano.setTaxaJurosAno(new CSIBigDecimal("42.48"));

      // Pega a entrada
      Entrada entrada = new Entrada(CSIBigDecimal.getZero(), planoAVista);

      // Seta Entrada
      plano.setPercentualValorAVista(entrada);
      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(CSIBigDecimal.getZero());
      plano.setAdiaData(true);

      // Two instalments, with the first on day zero. Of the three plans, only plan 15 sets this
      // flag to false.
      plano.setQtdParcelas(2);
      plano.setPrimeiraParcelaDiaZero(true);

      plano.incluiFaixa(fixa2);
      plano.incluiFaixa(fixa3);
      plano.incluiFaixa(fixa4);
      plano.incluiFaixa(fixa5);
      plano.incluiFaixa(fixa6);
      plano.incluiFaixa(fixa7);
      plano.incluiFaixa(fixa8);

      // As in the other plans, forms 6, 10 and 9 are added after the natural form given to the
      // constructor.
      plano.incluiFormaRecebimento(ch);
      plano.incluiFormaRecebimento(Rin);
      plano.incluiFormaRecebimento(Rout);

      return plano;

    } catch (ExcecaoP2k ex) {
      // An ExcecaoP2k from any lookup above is printed here and replaced by an Error, so no plan
      // is returned.
      ex.printStackTrace();
      System.out.println(ex);
      throw new Error("Erro na inicialização do plano");
    }

  }

}
