/*
 * Builds three preset payment plans for a basic data install: two fixed-installment plans priced
 * by factor bands (plans 39 and 40) and one fixed-installment plan with dated installments (plan
 * 4). Each builder pulls print layouts, receipt forms, user functions and the cash plan from the
 * registries reached through getConcentrador(), then fills a new plan through setters and include
 * calls and returns it without saving it. The three builders share only the four amount fields at
 * the bottom of the class. The registries must already hold every key that is looked up, including
 * a cash plan under key 2, before any builder is called.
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
 * Each builder method is independent and can be called in any order; repeated calls return a fresh
 * plan object each time, because nothing is cached in the instance.
 */
public class InstaladorBaseDadosRNBasico {

    /*
     * Plano Numero Parcelas Fixas por Faixas
     */
    public PlanoPagamento criaPlano39() {
        // These locals start as null so the catch blocks compile; if a lookup throws, the method
        // never reaches the return, so a null plan is never handed back.
        PlanoPagamento planoP = null;
        Funcao func1 = null;
        Funcao func3 = null;
        PlanoAVista planoAVista = null;
        // Any ExcecaoP2k raised in this block, whether from a registry lookup or from a plan
        // setter, ends in the outer catch and becomes an Error.
        try {
            // Fixed validity window for the plan; plans 39 and 40 use the same window.
            Periodo validade = new Periodo(new Data(1, 1, 1999), new Data(1, 1,
                    2001));
            Constante tipoEncargos = new Constante("1", TiposJuros
                    .getDescricao("1"));
            new Constante("2", TiposJuros.getDescricao("2"));

            // All seven weekdays are gathered into one set, which is handed to setDiasValidos
            // below, so the plan is offered on every day of the week.
            Semana semana = new Semana();
            DiaDaSemana diaSeg = semana.getSegunda();
            DiaDaSemana diaTer = semana.getTerca();
            DiaDaSemana diaQua = semana.getQuarta();
            DiaDaSemana diaQui = semana.getQuinta();
            DiaDaSemana diaSex = semana.getSexta();
            DiaDaSemana diaSab = semana.getSabado();
            DiaDaSemana diaDom = semana.getDomingo();
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            cDia.inclui(diaSeg);
            cDia.inclui(diaTer);
            cDia.inclui(diaQua);
            cDia.inclui(diaQui);
            cDia.inclui(diaSex);
            cDia.inclui(diaSab);
            cDia.inclui(diaDom);

            // A single interval from day 1 to day 30 of the month, added to the plan with
            // incluiIntervalosDias.
            IntervaloDias inter1 = new IntervaloDias(1, 30);

            // Layouts "001" and "002" are fetched from the layout registry and paired with receipt
            // form 7 in forma1, the form given to the plan constructor.
            CadastroLayout cadLayouts = getConcentrador()
                    .getCadastroLayout();
            Layout lay1 = cadLayouts.busca(new ChaveString("001"));
            Layout lay2 = cadLayouts.busca(new ChaveString("002"));

            FormaComprovante forma1 = new FormaComprovante(
                    getConcentrador()
                            .getCadastroFormasRecebimento().busca(
                                    new ChaveInteira(7)), lay1, lay2);
            // Eight contiguous bands of five, from 6 to 45, each with its own factor that rises by
            // 0.001 per band, 0.259 up to 0.266. The first band goes to the constructor and the
            // other seven are added with incluiFaixa, so none is left out.
            FaixaFator fx1 = new FaixaFator(6, 10, new CSIBigDecimal("0.259"));
            FaixaFator fx2 = new FaixaFator(11, 15, new CSIBigDecimal("0.260"));
            FaixaFator fx3 = new FaixaFator(16, 20, new CSIBigDecimal("0.261"));
            FaixaFator fx4 = new FaixaFator(21, 25, new CSIBigDecimal("0.262"));
            FaixaFator fx5 = new FaixaFator(26, 30, new CSIBigDecimal("0.263"));
            FaixaFator fx6 = new FaixaFator(31, 35, new CSIBigDecimal("0.264"));
            FaixaFator fx7 = new FaixaFator(36, 40, new CSIBigDecimal("0.265"));
            FaixaFator fx8 = new FaixaFator(41, 45, new CSIBigDecimal("0.266"));

            // Function "2" and function "1" are the two that get access to this plan; a failed
            // lookup is logged here and rethrown, so the outer catch turns it into an Error.
            try {
                func1 = getConcentrador().getCadastroFuncoes().busca(
                        new ChaveString("2"));

                func3 = getConcentrador().getCadastroFuncoes().busca(
                        new ChaveString("1"));
            } catch (ExcecaoP2k pe) {
                System.out.println("Erro recuperando funcao para o plano!");
                throw pe;
            }

            // The cash plan under key 2 is cast to PlanoAVista; a plan of any other type under
            // that key would fail the cast with a ClassCastException, which the ExcecaoP2k
            // handlers do not catch.
            try {

                planoAVista = (PlanoAVista) getConcentrador()
                        .getCadastroPlanoPagamento().busca(
                                new ChaveInteira(2));
            } catch (ExcecaoP2k pe) {
                System.out.println("Erro recuperando plano a vista!");
                throw pe;
            }

            // The description comes from message key INST201 and 39 is the plan number; the first
            // factor band fx1 is passed here rather than through incluiFaixa.
            PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
                    Mensagens.getDescricao("INST201"), 39, forma1, 0,
                    tipoEncargos, 5, fx1);

            plano.setPeso(10);
            plano.setHabilitado(true);
            // Minimum usage takes the shared field um, and maximum usage is a literal 10000.00.
            plano.setValorMinimoUtilizacao(um);
            plano
                    .setValorMaximoUtilizacao(new CSIBigDecimal(
                            "10000.00"));
            plano.setTipoDesconto(1);
            plano.setDesconto(zero);
            plano.setTipoEncargo(1);
            plano.setEncargo(zero);
            plano.setValidade(validade);
            plano.setDiasValidos(cDia);
            // Both functions are granted access with the flag true, and setTodosProdutos(true)
            // opens the plan to every product.
            plano.getAcessibilidade()
                    .incluiFuncao(new AcessoFuncao(func1, true));
            plano.getAcessibilidade()
                    .incluiFuncao(new AcessoFuncao(func3, true));
            plano.getAcessibilidade().setTodosProdutos(true);

            plano.incluiIntervalosDias(inter1);
            // Remaining bands fx2 to fx8 in ascending order, completing the 6 to 45 range started
            // by fx1.
            plano.incluiFaixa(fx2);
            plano.incluiFaixa(fx3);
            plano.incluiFaixa(fx4);
            plano.incluiFaixa(fx5);
            plano.incluiFaixa(fx6);
            plano.incluiFaixa(fx7);
            plano.incluiFaixa(fx8);
            // The annual rate is twelve times the monthly one: 3.51 × 12 = 42.12.
            plano.setTaxaJurosMes(new CSIBigDecimal("3.51"));
            plano.setTaxaJurosAno(new CSIBigDecimal("42.12"));
            // The down payment share is the shared zero amount, tied to the cash plan fetched
            // above.
            plano.setPercentualValorAVista(new Entrada(zero,
                    planoAVista));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(zero);
            plano.setAdiaData(true);

            // Plan 39 is fixed at three installments; plan 40 uses four.
            int qtdParcela = 3;
            plano.setQtdParcelas(qtdParcela);

            plano.setPrimeiraParcelaDiaZero(true);
            planoP = plano;
        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            System.out.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return planoP;

    } // PlanoNumeroParcelasFixasPorFaixa

    /*
     * Plano Numero Parcelas Fixas
     */
    public PlanoPagamento criaPlano4() {
        PlanoPagamento planoP = null;
        Funcao func1 = null;
        Funcao func2 = null;
        PlanoAVista planoAVista = null;
        // Plan 4 differs from the band plans: it carries explicit dated installments, a macro
        // operation, two extra receipt forms and a validity window built by the constructor.
        try {
            // The flow element names its handler class by a string, and macro "mac4" wraps it; the
            // plan links to the macro by its key with "01" further down.
            ElementoFluxo eFluxo = new ElementoFluxo("pl4erf0", null, null,
                    null, "com.fensaro.oper.pos.MicAutorizacao");
            MacroOperacao mac4 = new MacroOperacao("mac4", eFluxo,
                    "Plano Parcelas Fixas", 9);

            // hoje is rebuilt from only the day, month and year of a fresh Data(), so it depends
            // on the clock at call time.
            Data hjAux = new Data();
            Data hoje = new Data(hjAux.getDia(), hjAux.getMes(), hjAux.getAno());

            // pm and segundoMes are the dates yielded by one and two somaMeses(1) steps from hoje,
            // and they become the due dates of installments 1 and 2.
            Data pm = hoje.somaMeses(1);
            Data segundoMes = pm.somaMeses(1);
            segundoMes.somaMeses(1);

            Periodo validade = new Periodo(new Data(1, 1, 1998), new Data(1, 1,
                    2500));
            new Constante("1", Mensagens.getDescricao("INST072"));

            // Two installments of 50.00 each: installment 1 goes to the constructor and
            // installment 2 is added later with incluiParcelas.
            Parcela parcela = new Parcela(1, new DataVenc(pm),
                    new CSIBigDecimal("50.00"));

            Parcela parcela2 = new Parcela(2, new DataVenc(segundoMes),
                    new CSIBigDecimal("50.00"));
            Constante tipoEncargos = new Constante("1", TiposJuros.getDescricao("1"));
            new Constante("2", TiposJuros.getDescricao("2"));

            Semana semana1 = new Semana();
            DiaDaSemana diaSeg = semana1.getSegunda();
            DiaDaSemana diaTer = semana1.getTerca();
            DiaDaSemana diaQua = semana1.getQuarta();
            DiaDaSemana diaQui = semana1.getQuinta();
            DiaDaSemana diaSex = semana1.getSexta();
            DiaDaSemana diaSab = semana1.getSabado();
            DiaDaSemana diaDom = semana1.getDomingo();
            // cDia stays empty when given to setDiasValidos; the weekdays for plan 4 are added one
            // by one through incluiDiaDaSemana.
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            new ConjuntoFuncao();

            // Intervals 1 to 15 and 15 to 31 reach to day 31, wider than the single 1 to 30
            // interval of the band plans.
            IntervaloDias inter1 = new IntervaloDias(1, 15);
            IntervaloDias inter2 = new IntervaloDias(15, 31);
            ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();
            CadastroLayout cadLayouts = getConcentrador()
                    .getCadastroLayout();
            Layout lay1 = cadLayouts.busca(new ChaveString("001"));
            Layout lay2 = cadLayouts.busca(new ChaveString("002"));
            cadLayouts.busca(new ChaveString("003"));
            // forma1 pairs receipt form 7 with layouts "001" and "002"; forms 10 and 9 are wrapped
            // with no layout and added with incluiFormaRecebimento at the end.
            FormaComprovante forma1 = new FormaComprovante(
                    getConcentrador()
                            .getCadastroFormasRecebimento().busca(
                                    new ChaveInteira(7)), lay1, lay2);
            FormaComprovante forma3 = new FormaComprovante(
                    getConcentrador()
                            .getCadastroFormasRecebimento().busca(
                                    new ChaveInteira(10)));
            FormaComprovante forma4 = new FormaComprovante(
                    getConcentrador()
                            .getCadastroFormasRecebimento().busca(
                                    new ChaveInteira(9)));

            /*------------------------Instanciando os planos abaixo.-------------------*/
            PlanoNumeroParcelasFixas plano = new PlanoNumeroParcelasFixas(
                    Mensagens.getDescricao("INST081"), 4, validade,
                    forma1, 0, tipoEncargos, 0, parcela);
            // Plan 4 has weight 4, against 10 for the band plans, and its usage limits come from
            // the shared fields maxPlano and minPlano.
            plano.incluiMacroOperacao(mac4.getChave(), "01");
            plano.setPeso(4);
            plano.setValorMaximoUtilizacao(maxPlano);
            plano.setValorMinimoUtilizacao(minPlano);

            plano.setDiasValidos(cDia);
            plano.setIntervalosDiasMesValido(cInt);

            // The same function keys as in the band plans; a failed lookup is logged and rethrown
            // to the outer catch.
            try {
                func1 = getConcentrador().getCadastroFuncoes()
                        .busca(new ChaveString("2"));
                func2 = getConcentrador().getCadastroFuncoes()
                        .busca(new ChaveString("1"));
            } catch (ExcecaoP2k pe) {
                System.out.println("Erro recuperando funcao para o plano!");
                throw pe;
            }

            plano.getAcessibilidade()
                    .incluiFuncao(new AcessoFuncao(func1, true));
            plano.getAcessibilidade()
                    .incluiFuncao(new AcessoFuncao(func2, true));

            plano.getAcessibilidade().setTodosProdutos(true);
            // All seven weekdays are added to the plan directly, which has the same effect as the
            // filled set the band plans pass to setDiasValidos.
            plano.incluiDiaDaSemana(diaSeg);
            plano.incluiDiaDaSemana(diaTer);
            plano.incluiDiaDaSemana(diaQua);
            plano.incluiDiaDaSemana(diaQui);
            plano.incluiDiaDaSemana(diaSex);
            plano.incluiDiaDaSemana(diaSab);
            plano.incluiDiaDaSemana(diaDom);

            plano.setValidade(validade);
            plano.incluiIntervalosDias(inter1);
            plano.incluiIntervalosDias(inter2);
            plano.setTipoDesconto(1);
            plano.setTipoEncargo(1);
            plano.setDesconto(zero);
            plano.setEncargo(zero);
            try {

                planoAVista = (PlanoAVista) getConcentrador()
                        .getCadastroPlanoPagamento().busca(
                                new ChaveInteira(2));
            } catch (ExcecaoP2k pe) {
                System.out.println("Erro recuperando plano a vista!");
                throw pe;
            }

            // Plan 4 sets a down payment share of 10.00 on the cash plan under key 2, where the
            // band plans use zero.
            plano.setPercentualValorAVista(new Entrada(new CSIBigDecimal(
                    "10.00"), planoAVista));
            plano.incluiParcelas(parcela2);
            // The annual rate is a literal 12.00 and the monthly rate takes the shared field um.
            plano.setTaxaJurosAno(new CSIBigDecimal("12.00"));
            plano.setTaxaJurosMes(um);

            // Forms 10 and 9 are added after forma1, which the constructor set, so the plan ends
            // with three receipt forms.
            plano.incluiFormaRecebimento(forma3);
            plano.incluiFormaRecebimento(forma4);
            planoP = plano;
        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            System.out.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return planoP;
    } // PlanoNumeroParcelaFixas

    /**
     * Same structure as criaPlano39, with plan number 40, message key INST202, lower factors,
     * higher interest rates and four installments.
     */
    public PlanoPagamento criaPlano40() {
        PlanoPagamento planoP = null;
        Funcao func1 = null;
        Funcao func3 = null;
        PlanoAVista planoAVista = null;
        try {
            Periodo validade = new Periodo(new Data(1, 1, 1999), new Data(1, 1,
                    2001));
            Constante tipoEncargos = new Constante("1", TiposJuros
                    .getDescricao("1"));
            new Constante("2", TiposJuros.getDescricao("2"));

            Semana semana = new Semana();
            DiaDaSemana diaSeg = semana.getSegunda();
            DiaDaSemana diaTer = semana.getTerca();
            DiaDaSemana diaQua = semana.getQuarta();
            DiaDaSemana diaQui = semana.getQuinta();
            DiaDaSemana diaSex = semana.getSexta();
            DiaDaSemana diaSab = semana.getSabado();
            DiaDaSemana diaDom = semana.getDomingo();
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            cDia.inclui(diaSeg);
            cDia.inclui(diaTer);
            cDia.inclui(diaQua);
            cDia.inclui(diaQui);
            cDia.inclui(diaSex);
            cDia.inclui(diaSab);
            cDia.inclui(diaDom);

            IntervaloDias inter1 = new IntervaloDias(1, 30);

            CadastroLayout cadLayouts = getConcentrador()
                    .getCadastroLayout();
            Layout lay1 = cadLayouts.busca(new ChaveString("001"));
            Layout lay2 = cadLayouts.busca(new ChaveString("002"));

            FormaComprovante forma1 = new FormaComprovante(
                    getConcentrador()
                            .getCadastroFormasRecebimento().busca(
                                    new ChaveInteira(7)), lay1, lay2);
            // The bands match plan 39 (6 to 45 in steps of five), but the factors run from 0.214
            // to 0.224 and do not rise by a constant step.
            FaixaFator fx1 = new FaixaFator(6, 10, new CSIBigDecimal("0.214"));
            FaixaFator fx2 = new FaixaFator(11, 15, new CSIBigDecimal("0.216"));
            FaixaFator fx3 = new FaixaFator(16, 20, new CSIBigDecimal("0.217"));
            FaixaFator fx4 = new FaixaFator(21, 25, new CSIBigDecimal("0.219"));
            FaixaFator fx5 = new FaixaFator(26, 30, new CSIBigDecimal("0.220"));
            FaixaFator fx6 = new FaixaFator(31, 35, new CSIBigDecimal("0.221"));
            FaixaFator fx7 = new FaixaFator(36, 40, new CSIBigDecimal("0.223"));
            FaixaFator fx8 = new FaixaFator(41, 45, new CSIBigDecimal("0.224"));

            try {
                func1 = getConcentrador().getCadastroFuncoes().busca(
                        new ChaveString("2"));

                func3 = getConcentrador().getCadastroFuncoes().busca(
                        new ChaveString("1"));
            } catch (ExcecaoP2k pe) {
                System.out.println("Erro recuperando funcao para o plano!");
                throw pe;
            }

            try {

                planoAVista = (PlanoAVista) getConcentrador()
                        .getCadastroPlanoPagamento().busca(
                                new ChaveInteira(2));
            } catch (ExcecaoP2k pe) {
                System.out.println("Erro recuperando plano a vista!");
                throw pe;
            }

            // 40 is the plan number; the first band fx1 goes in here and fx2 to fx8 follow through
            // incluiFaixa.
            PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
                    Mensagens.getDescricao("INST202"), 40, forma1, 0,
                    tipoEncargos, 5, fx1);

            plano.setPeso(10);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(um);
            plano
                    .setValorMaximoUtilizacao(new CSIBigDecimal(
                            "10000.00"));
            plano.setTipoDesconto(1);
            plano.setDesconto(zero);
            plano.setTipoEncargo(1);
            plano.setEncargo(zero);
            plano.setValidade(validade);
            plano.setDiasValidos(cDia);
            plano.getAcessibilidade()
                    .incluiFuncao(new AcessoFuncao(func1, true));
            plano.getAcessibilidade()
                    .incluiFuncao(new AcessoFuncao(func3, true));
            plano.getAcessibilidade().setTodosProdutos(true);

            plano.incluiIntervalosDias(inter1);
            plano.incluiFaixa(fx2);
            plano.incluiFaixa(fx3);
            plano.incluiFaixa(fx4);
            plano.incluiFaixa(fx5);
            plano.incluiFaixa(fx6);
            plano.incluiFaixa(fx7);
            plano.incluiFaixa(fx8);
            // The annual rate is again twelve times the monthly one: 5.01 × 12 = 60.12.
            plano.setTaxaJurosMes(new CSIBigDecimal("5.01"));
            plano.setTaxaJurosAno(new CSIBigDecimal("60.12"));
            plano.setPercentualValorAVista(new Entrada(zero,
                    planoAVista));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(zero);
            plano.setAdiaData(true);

            // Four installments, against three for plan 39; the first installment is still placed
            // at day zero.
            int qtdParcela = 4;
            plano.setQtdParcelas(qtdParcela);

            plano.setPrimeiraParcelaDiaZero(true);

            planoP = plano;
        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            System.out.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return planoP;
    }

    /**
     * Shared amounts read by the builders: maxPlano and minPlano set the usage limits of plan 4,
     * zero fills discounts, charges, fees and the band plans' down payment, and um fills plan 4's
     * monthly rate and the band plans' minimum usage. All four start from CSIBigDecimal.getZero()
     * and nothing here reassigns them.
     */
    private CSIBigDecimal maxPlano = CSIBigDecimal.getZero();
    private CSIBigDecimal minPlano = CSIBigDecimal.getZero();
    private CSIBigDecimal zero = CSIBigDecimal.getZero();
    private CSIBigDecimal um = CSIBigDecimal.getZero();


} // InstaladorBaseDadosRNBasico
