/*
 * Builds the installment payment plans numbered 11, 12 and 13 as part of the initial data load,
 * one method per plan. Each method fetches records that are already registered through
 * getConcentrador(): layouts, receipt forms, the user function with key "2" and, for plans 12 and
 * 13, the cash plan with key 2. It then configures and returns a PlanoNumeroParcelasFixasPorFaixa.
 * The methods share only the fields zero, um and maxPlano and follow the same steps. They differ
 * in weight, installment count, factor table, receipt forms, interest rates and entry setting. An
 * ExcecaoP2k raised while building is printed and turned into an Error.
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
 * Classe rotina de instalação de dados <br>
 * Cria os dados iniciais <br>
 */
public class InstaladorBaseDadosRNBasico extends Object {

    //Constantes
    private CSIBigDecimal maxPlano = CSIBigDecimal.getZero();
    /**
     * Shared by all three methods as the discount, charge and TAC value, and as both interest
     * rates in plan 13.
     */
    private CSIBigDecimal zero = CSIBigDecimal.getZero();
    /**
     * Created with CSIBigDecimal.getZero(), like zero, and passed as the minimum utilization value
     * of every plan built here.
     */
    private CSIBigDecimal um = CSIBigDecimal.getZero();

    /**
     * Cria o plano 11 <br>
     * Conteúdos do plano:
     * a) Conjunto de formas de recebimento que o plano aceita <br>
     * b) Dados do comprovante de recebimento para cada forma de recebimento <br>
     * c) Dados iniciais do plano de pagamentos, como:
     *   Taxa de juro e data de vencimento <br>
     * d) Conjunto de função que podem utilizar o plano (Acessibilidade) <br>
     *
     */
    public PlanoPagamento criaPlano11() {
        // Lookups that raise ExcecaoP2k, including those rethrown by the inner catches, end in the
        // catch at the bottom of this method.
        try {
            //Constantes:
            Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
            // constante1 pairs code 1 with its TiposJuros description and is the interest-type
            // argument handed to the plan constructor.
            Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
            Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));

            //Conjunto de dias da semana:
            Semana semana = new Semana();
            DiaDaSemana dia1 = semana.getSegunda();
            DiaDaSemana dia2 = semana.getTerca();
            DiaDaSemana dia3 = semana.getQuarta();
            DiaDaSemana dia4 = semana.getQuinta();
            DiaDaSemana dia5 = semana.getSexta();
            DiaDaSemana dia6 = semana.getSabado();
            DiaDaSemana dia7 = semana.getDomingo();

            //Conjunto de dias
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            // Only Monday through Friday go into the set given to setDiasValidos; the Saturday and
            // Sunday values read above are not included.
            cDia.inclui(dia1);
            cDia.inclui(dia2);
            cDia.inclui(dia3);
            cDia.inclui(dia4);
            cDia.inclui(dia5);

            //Intervalo de dias
            IntervaloDias inter1 = new IntervaloDias(1, 30);

            // Layouts are fetched by string key; lay1 and lay2 become the layouts of receipt form
            // 7, the form passed to the plan constructor.
            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

            Layout lay1 = cadLayouts.busca(new ChaveString("001"));
            Layout lay2 = cadLayouts.busca(new ChaveString("002"));
            Layout lay3 = cadLayouts.busca(new ChaveString("003"));

            //Forma de recebimento- Impressão dos comprovantes
            FormaComprovante formaComp1 = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),
                    lay1, lay2);
            //Forma de recebimento- Impressão dos comprovantes
            FormaComprovante formaComp3 = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

            //Forma de recebimento- Impressão dos comprovantes
            FormaComprovante formaComp5 = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(11)));

            // Eight consecutive ranges, 6–10 up to 41–45, with the factor rising by 0.002 per
            // range, from 0.349 to 0.363. Only faixa1 goes to the constructor; the rest are added
            // with incluiFaixa further down. The leading zero in 06 makes it an octal literal that
            // still equals 6, but 08 or 09 written the same way would not compile.
            FaixaFator faixa1 = new FaixaFator(06, 10, new CSIBigDecimal("0.349"));
            FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.351"));
            FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.353"));
            FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.355"));
            FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.357"));
            FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.359"));
            FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.361"));
            FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.363"));

            Funcao func1 = null;
            //Acesso a função
            try {
                // Function key "2" is the only function given access to the plan; a failed lookup
                // is logged here and rethrown to the outer catch.
                func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }

            PlanoNumeroParcelasFixasPorFaixa plano = null;
            // Number 11 matches the method; formaComp1, the form with two layouts, goes to the
            // constructor, while forms 9 and 11 are added at the end.
            plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST078"), 11, formaComp1, 0, constante1, 5, faixa1);
            // Weight 1 here, 2 in plan 12 and 3 in plan 13.
            plano.setPeso(1);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(um);
            plano.setValorMaximoUtilizacao(maxPlano);
            plano.setTipoDesconto(1);
            plano.setDesconto(zero);
            plano.setTipoEncargo(1);
            plano.setEncargo(zero);
            plano.setValidade(periodo1);

            plano.setDiasValidos(cDia);

            //Inclui a função
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));

            plano.incluiIntervalosDias(inter1);
            // The yearly rate is the monthly rate times twelve, without compounding: 3.51 × 12 =
            // 42.12. Plan 12 uses the same pair.
            plano.setTaxaJurosMes(new CSIBigDecimal("3.51"));
            plano.setTaxaJurosAno(new CSIBigDecimal("42.12"));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(zero);
            plano.setAdiaData(true);

            // Three installments, with the first not on day zero; plan 12 keeps three installments
            // but sets day zero, and plan 13 uses four.
            plano.setQtdParcelas(3);
            plano.setPrimeiraParcelaDiaZero(false);
            // faixa2 through faixa8 are added in ascending order after faixa1, which the
            // constructor received.
            plano.incluiFaixa(faixa2);
            plano.incluiFaixa(faixa3);
            plano.incluiFaixa(faixa4);
            plano.incluiFaixa(faixa5);
            plano.incluiFaixa(faixa6);
            plano.incluiFaixa(faixa7);
            plano.incluiFaixa(faixa8);
            // Forms 9 and 11 join form 7; plans 12 and 13 use forms 10 and 9 instead.
            plano.incluiFormaRecebimento(formaComp3);
            plano.incluiFormaRecebimento(formaComp5);

            return plano;
        } catch (ExcecaoP2k exc) {
            // Prints the stack trace and the exception, then throws an Error with a fixed message.
            // new Error(String) carries no cause, so the exception's details appear only in this
            // console output.
            exc.printStackTrace();
            System.out.println(exc);
            throw new Error("Erro na inicialização do plano");
        }
    }

    /**
     * Cria o plano 12 <br>
     * Conteúdos do plano:
     * a) Conjunto de formas de recebimento que o plano aceita <br>
     * b) Dados do comprovante de recebimento para cada forma de recebimento <br>
     * c) Dados iniciais do plano de pagamentos, como:
     *   Taxa de juro e data de vencimento <br>
     * d) Conjunto de função que podem utilizar o plano (Acessibilidade) <br>
     *
     */
    public PlanoPagamento criaPlano12() {
        // Same sequence as criaPlano11, plus a lookup of plan 2; the differences are noted where
        // they occur.
        try {
            //Constantes:
            Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
            Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
            Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));

            //Conjunto de dias da semana:
            Semana semana = new Semana();
            DiaDaSemana dia1 = semana.getSegunda();
            DiaDaSemana dia2 = semana.getTerca();
            DiaDaSemana dia3 = semana.getQuarta();
            DiaDaSemana dia4 = semana.getQuinta();
            DiaDaSemana dia5 = semana.getSexta();
            DiaDaSemana dia6 = semana.getSabado();
            DiaDaSemana dia7 = semana.getDomingo();

            //Conjunto de dias
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            cDia.inclui(dia1);
            cDia.inclui(dia2);
            cDia.inclui(dia3);
            cDia.inclui(dia4);
            cDia.inclui(dia5);

            //Intervalo de dias
            IntervaloDias inter1 = new IntervaloDias(1, 30);

            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
            Layout lay1 = cadLayouts.busca(new ChaveString("001"));
            Layout lay2 = cadLayouts.busca(new ChaveString("002"));
            Layout lay3 = cadLayouts.busca(new ChaveString("003"));

            //Forma de recebimento- Impressão dos comprovantes
            FormaComprovante formaComp1 = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),
                    lay1, lay2);
            //Forma de recebimento- Impressão dos comprovantes
            FormaComprovante formaComp3 = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));

            //Forma de recebimento- Impressão dos comprovantes
            FormaComprovante formaComp4 = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

            // Same eight ranges as plan 11, but the factor rises by 0.001 per range, from 0.259 to
            // 0.266.
            FaixaFator faixa1 = new FaixaFator(06, 10, new CSIBigDecimal("0.259"));
            FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.260"));
            FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.261"));
            FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.262"));
            FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.263"));
            FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.264"));
            FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.265"));
            FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.266"));

            Funcao func1 = null;
            //Acesso a função
            try {
                // Same function key "2" as plan 11, with the same log-and-rethrow handling.
                func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }

            //Plano o qual terá o percentual a ser pago na entrada
            PlanoAVista plano1 = null;
            try {
                // Plan 2 is expected to be registered already and to be a PlanoAVista. Otherwise
                // the cast raises ClassCastException, which neither ExcecaoP2k catch handles, so
                // it leaves the method as is.
                plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando plano a vista!");
                throw e;
            }


            PlanoNumeroParcelasFixasPorFaixa plano = null;
            // Description key INST079 and number 12; apart from the factors, forms and day-zero
            // flag, it matches plan 11 until the entry is set below.
            plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST079"), 12, formaComp1, 0, constante1, 5, faixa1);
            plano.setPeso(2);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(um);
            plano.setValorMaximoUtilizacao(maxPlano);
            plano.setTipoDesconto(1);
            plano.setDesconto(zero);
            plano.setTipoEncargo(1);
            plano.setEncargo(zero);
            plano.setValidade(periodo1);

            plano.setDiasValidos(cDia);

            //Inclui a função
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));

            plano.incluiIntervalosDias(inter1);
            plano.setTaxaJurosMes(new CSIBigDecimal("3.51"));
            plano.setTaxaJurosAno(new CSIBigDecimal("42.12"));
            // The Entrada pairs the value 10 with the cash plan fetched above; plan 11 sets no
            // entry, and plan 13 sets the same one.
            plano.setPercentualValorAVista(new Entrada(new CSIBigDecimal("10"), plano1));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(zero);
            plano.setAdiaData(true);

            plano.setQtdParcelas(3);
            // True here, while plans 11 and 13 set it to false.
            plano.setPrimeiraParcelaDiaZero(true);
            plano.incluiFaixa(faixa2);
            plano.incluiFaixa(faixa3);
            plano.incluiFaixa(faixa4);
            plano.incluiFaixa(faixa5);
            plano.incluiFaixa(faixa6);
            plano.incluiFaixa(faixa7);
            plano.incluiFaixa(faixa8);
            // Forms 10 and 9 join form 7.
            plano.incluiFormaRecebimento(formaComp3);
            plano.incluiFormaRecebimento(formaComp4);

            return plano;
        } catch (ExcecaoP2k exc) {
            // Same handling as in criaPlano11: the exception is printed and replaced by an Error
            // without a cause.
            exc.printStackTrace();
            System.out.println(exc);
            throw new Error("Erro na inicialização do plano");
        }
    }


    /**
     * Cria o plano 13 <br>
     * Conteúdos do plano:
     * a) Conjunto de formas de recebimento que o plano aceita <br>
     * b) Dados do comprovante de recebimento para cada forma de recebimento <br>
     * c) Dados iniciais do plano de pagamentos, como:
     *   Taxa de juro e data de vencimento <br>
     * d) Conjunto de função que podem utilizar o plano (Acessibilidade) <br>
     *
     */
    public PlanoPagamento criaPlano13() {
        // Same sequence as criaPlano12; this plan differs in its flat factor table, its zero
        // interest rates and its four installments.
        try {
            //Constantes:
            Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
            Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
            Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));

            //Conjunto de dias da semana:
            Semana semana = new Semana();
            DiaDaSemana dia1 = semana.getSegunda();
            DiaDaSemana dia2 = semana.getTerca();
            DiaDaSemana dia3 = semana.getQuarta();
            DiaDaSemana dia4 = semana.getQuinta();
            DiaDaSemana dia5 = semana.getSexta();
            DiaDaSemana dia6 = semana.getSabado();
            DiaDaSemana dia7 = semana.getDomingo();

            //Conjunto de dias
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            cDia.inclui(dia1);
            cDia.inclui(dia2);
            cDia.inclui(dia3);
            cDia.inclui(dia4);
            cDia.inclui(dia5);

            //Intervalo de dias
            IntervaloDias inter1 = new IntervaloDias(1, 30);

            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
            Layout lay1 = cadLayouts.busca(new ChaveString("001"));
            Layout lay2 = cadLayouts.busca(new ChaveString("002"));
            Layout lay3 = cadLayouts.busca(new ChaveString("003"));

            //Forma de recebimento- Impressão dos comprovantes
            FormaComprovante formaComp1 = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),
                    lay1, lay2);
            //Forma de recebimento- Impressão dos comprovantes
            FormaComprovante formaComp3 = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));

            //Forma de recebimento- Impressão dos comprovantes
            FormaComprovante formaComp4 = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

            // All eight ranges carry the same factor, 0.25, so whichever range applies, the factor
            // is unchanged in this plan.
            FaixaFator faixa1 = new FaixaFator(06, 10, new CSIBigDecimal("0.25"));
            FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.25"));
            FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.25"));
            FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.25"));
            FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.25"));
            FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.25"));
            FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.25"));
            FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.25"));


            Funcao func1 = null;
            //Acesso a função
            try {
                func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }

            //Plano o qual terá o percentual a ser pago na entrada
            PlanoAVista plano1 = null;
            try {
                // Same precondition as in criaPlano12: plan 2 is expected to be registered as a
                // PlanoAVista, and a failed cast is not caught here.
                plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando plano a vista!");
                throw e;
            }


            PlanoNumeroParcelasFixasPorFaixa plano = null;
            // Description key INST076 and number 13; the receipt forms are the same as in plan 12.
            plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST076"), 13, formaComp1, 0, constante1, 5, faixa1);
            plano.setPeso(3);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(um);
            plano.setValorMaximoUtilizacao(maxPlano);
            plano.setTipoDesconto(1);
            plano.setDesconto(zero);
            plano.setTipoEncargo(1);
            plano.setEncargo(zero);
            plano.setValidade(periodo1);

            plano.setDiasValidos(cDia);

            //Inclui a função
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));

            plano.incluiIntervalosDias(inter1);
            // Both interest rates are zero here, against 3.51 and 42.12 in plans 11 and 12.
            plano.setTaxaJurosMes(zero);
            plano.setTaxaJurosAno(zero);
            // The same 10 entry against cash plan 2 as in plan 12, even though this plan charges
            // no interest.
            plano.setPercentualValorAVista(new Entrada(new CSIBigDecimal("10"), plano1));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(zero);
            plano.setAdiaData(true);

            // Four installments, one more than plans 11 and 12, with the first not on day zero.
            plano.setQtdParcelas(4);
            plano.setPrimeiraParcelaDiaZero(false);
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
        } catch (ExcecaoP2k exc) {
            // Same handling as the other two methods: printed output, then an Error with a fixed
            // message.
            exc.printStackTrace();
            System.out.println(exc);
            throw new Error("Erro na inicialização do plano");
        }
    }
}
