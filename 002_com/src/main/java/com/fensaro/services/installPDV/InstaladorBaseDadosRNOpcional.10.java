/*
 * Builds the optional installment plans 35, 36 and 37, each as a PlanoNumeroParcelasFixasPorFaixa
 * filled in from fixed values. Each builder follows the same path. It prepares a validity period,
 * a set of all seven weekdays and a 1 to 30 day interval. It looks up a receipt form, three
 * functions and the cash plan keyed 2 through getConcentrador(). It then constructs the plan and
 * sets its limits, access rights and interest fields. The plans share this instance's rate and
 * maximum-value fields, read when each builder runs, and a failed lookup ends the builder with an
 * Error rather than a returned plan.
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
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;

/**
 * Instalador dos planos de pagamento opcionais da base de dados.
 */
public class InstaladorBaseDadosRNOpcional {

    // valor maximo de utilizacao dos planos
    private CSIBigDecimal x7 = CSIBigDecimal.getZero();

    // taxa de juros ao ano dos planos com varias faixas
    private CSIBigDecimal x9 = CSIBigDecimal.getZero();

    // taxa de juros ao mes dos planos com varias faixas
    private CSIBigDecimal x10 = CSIBigDecimal.getZero();

    // taxa de juros ao mes
    private CSIBigDecimal x11 = CSIBigDecimal.getZero();

    // taxa de juros ao ano
    private CSIBigDecimal x12 = CSIBigDecimal.getZero();

    /** Implementacao do plano de pagamento 35
     */
    public PlanoPagamento criaPlano35() {
        // The whole build sits in one try so that any ExcecaoP2k from a lookup reaches the final
        // catch. Only that exception type is caught, so other exceptions, such as a failing cast,
        // pass through unchanged.
        try {
            // Both ends of the validity period are fixed dates, so the plan's validity does not
            // depend on when installation runs.
            Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
            // constante1 is the interest type handed to the plan constructor; its text comes from
            // TiposJuros for code "1".
            Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
            Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));

            // dias validos para qualquer dia da semana
            Semana semana = new Semana();
            DiaDaSemana dia1, dia2, dia3, dia4, dia5, dia6, dia7;
			dia1 = semana.getSegunda();
			dia2 = semana.getTerca();
			dia3 = semana.getQuarta();
			dia4 = semana.getQuinta();
			dia5 = semana.getSexta();
			dia6 = semana.getSabado();
			dia7 = semana.getDomingo();
            // All seven days go into the set, so setDiasValidos below puts no weekday restriction
            // on the plan.
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            cDia.inclui(dia1);
            cDia.inclui(dia2);
            cDia.inclui(dia3);
            cDia.inclui(dia4);
            cDia.inclui(dia5);
            cDia.inclui(dia6);
            cDia.inclui(dia7);
            // A single day interval from 1 to 30, attached with incluiIntervalosDias after the
            // access rules are set.
            IntervaloDias inter1 = new IntervaloDias(1, 30);

            // layout padrao para impressao
            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

            // comprovante a ser emitido
            FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));

            // intervalo de parcelas - 1 faixa
            FaixaFator faixa1 = new FaixaFator(26, 30, new CSIBigDecimal("0.139"));

            // capturando funcoes e plano a vista
            Funcao func1 = null;
            // The three functions are looked up by the string keys "12", "2" and "1", and each one
            // receives access to the plan further down.
            Funcao func2 = null;
            Funcao func3 = null;
            PlanoAVista plano1;
            // A failed function lookup prints its own message before rethrowing, so the output
            // shows which step failed before the outer catch turns it into an Error.
            try {
                func1 = (Funcao) getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                func2 = (Funcao) getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
                func3 = (Funcao) getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
                plano1 = null;
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }
            try {
                // The cash plan keyed 2 must already be registered and must be a PlanoAVista
                // before this plan is built. It becomes the reference of the zero-percent Entrada
                // set below.
                plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando plano a vista!");
                throw e;
            }

            // criando o plano
            PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
                    Mensagens.getDescricao("INST191"), 35,
                    formaComp1, 0, constante1, 5, faixa1);

            // Settings applied after construction: the usable amount runs from one up to x7, and
            // discount and charge both use type 1 with zero amounts.
            plano.setPeso(10);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            // x7 is read when this line runs. It starts at zero, and all three builders pass
            // whatever value it holds at that moment.
            plano.setValorMaximoUtilizacao(x7);
            plano.setTipoDesconto(1);
            plano.setDesconto(CSIBigDecimal.getZero());
            plano.setTipoEncargo(1);
            plano.setEncargo(CSIBigDecimal.getZero());
            plano.setValidade(periodo1);
            plano.setDiasValidos(cDia);
            // Each of the three looked-up functions is added with flag true, and
            // setTodosProdutos(true) opens the plan to every product.
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
            plano.getAcessibilidade().setTodosProdutos(true);
            plano.incluiIntervalosDias(inter1);

            // valores especificos deste plano
            plano.setTaxaJurosMes(x11);
            // Plans 35 and 36 take the rates x11 and x12, while plan 37 takes the band rates x10
            // and x9; all four fields start at zero.
            plano.setTaxaJurosAno(x12);
            // The down payment is an Entrada of zero percent tied to the cash plan looked up
            // above.
            plano.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), (PlanoAVista) plano1));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(CSIBigDecimal.getZero());
            plano.setAdiaData(true);

            // The installment count is what mainly separates the plans: 8 here, 10 in plan 36 and
            // 1 in plan 37.
            plano.setQtdParcelas(8);

            // primeira parcela no dia zero
            plano.setPrimeiraParcelaDiaZero(true);

            // retornando o plano criado
            return plano;
        } catch (ExcecaoP2k e) {
            // Prints the trace and the message, then throws Error, an unchecked type. Callers need
            // no throws clause, but installation cannot go on past a missing record.
            e.printStackTrace();
            System.out.println(e);
            throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
        }
    }

    /** Implementacao do plano de pagamento 36
     */
    public PlanoPagamento criaPlano36() {
        // The same steps as criaPlano35. Only the plan number 36, the message key, the band factor
        // 0.120 instead of 0.139, and the installment count differ.
        try {
            Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
            Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
            Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));

            // dias validos para qualquer dia da semana
            Semana semana = new Semana();
            DiaDaSemana dia1, dia2, dia3, dia4, dia5, dia6, dia7;
			dia1 = semana.getSegunda();
			dia2 = semana.getTerca();
			dia3 = semana.getQuarta();
			dia4 = semana.getQuinta();
			dia5 = semana.getSexta();
			dia6 = semana.getSabado();
			dia7 = semana.getDomingo();
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            cDia.inclui(dia1);
            cDia.inclui(dia2);
            cDia.inclui(dia3);
            cDia.inclui(dia4);
            cDia.inclui(dia5);
            cDia.inclui(dia6);
            cDia.inclui(dia7);
            // The same 1 to 30 day interval as plan 35.
            IntervaloDias inter1 = new IntervaloDias(1, 30);

            // layout padrao para impressao
            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

            // comprovante a ser emitido
            FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));

            // intervalo de parcelas - 1 faixa
            FaixaFator faixa1 = new FaixaFator(26, 30, new CSIBigDecimal("0.120"));

            // capturando funcoes e plano a vista
            Funcao func1 = null;
            Funcao func2 = null;
            Funcao func3 = null;
            PlanoAVista plano1;
            try {
                func1 = (Funcao) getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                func2 = (Funcao) getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
                func3 = (Funcao) getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
                plano1 = null;
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }
            try {
                // As in plan 35, the cash plan keyed 2 must be present before this builder runs,
                // or the ExcecaoP2k is rethrown here.
                plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando plano a vista!");
                throw e;
            }

            // criando o plano
            PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
                    Mensagens.getDescricao("INST192"), 36,
                    formaComp1, 0, constante1, 5, faixa1);

            plano.setPeso(10);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            plano.setValorMaximoUtilizacao(x7);
            plano.setTipoDesconto(1);
            plano.setDesconto(CSIBigDecimal.getZero());
            plano.setTipoEncargo(1);
            plano.setEncargo(CSIBigDecimal.getZero());
            plano.setValidade(periodo1);
            plano.setDiasValidos(cDia);
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
            plano.getAcessibilidade().setTodosProdutos(true);
            plano.incluiIntervalosDias(inter1);

            //valores especificos deste plano
            plano.setTaxaJurosMes(x11);
            plano.setTaxaJurosAno(x12);
            plano.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), (PlanoAVista) plano1));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(CSIBigDecimal.getZero());
            plano.setAdiaData(true);

            // Ten installments here, against eight in plan 35, with every other flag unchanged.
            plano.setQtdParcelas(10);

            // primeira parcela no dia zero
            plano.setPrimeiraParcelaDiaZero(true);

            // retornando o plano criado
            return plano;
        } catch (ExcecaoP2k e) {
            // Any lookup failure in this builder ends in the same Error message as in the other
            // builders.
            e.printStackTrace();
            System.out.println(e);
            throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
        }
    }

    /** Implementacao do plano de pagamento 37
     */
    public PlanoPagamento criaPlano37() {
        // This builder differs from the other two in its receipt form, its eight bands, its
        // band-specific interest fields and its single installment.
        try {
            Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
            Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
            Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));

            // dias validos para qualquer dia da semana
            Semana semana = new Semana();
            DiaDaSemana dia1, dia2, dia3, dia4, dia5, dia6, dia7;
			dia1 = semana.getSegunda();
			dia2 = semana.getTerca();
			dia3 = semana.getQuarta();
			dia4 = semana.getQuinta();
			dia5 = semana.getSexta();
			dia6 = semana.getSabado();
			dia7 = semana.getDomingo();
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            cDia.inclui(dia1);
            cDia.inclui(dia2);
            cDia.inclui(dia3);
            cDia.inclui(dia4);
            cDia.inclui(dia5);
            cDia.inclui(dia6);
            cDia.inclui(dia7);
            IntervaloDias inter1 = new IntervaloDias(1, 30);

            // layout padrao para impressao
            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
            // The layouts keyed "001" and "002" are looked up only in this builder and passed to
            // the receipt form. Plans 35 and 36 build their form from the receipt type alone.
            Layout lay1 = cadLayouts.busca(new ChaveString("001"));
            Layout lay2 = cadLayouts.busca(new ChaveString("002"));

            // comprovante a ser emitido
            FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)), lay1, lay2);

            // intervalo de parcelas - 8 faixas
            FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.504"));
            // The eight bands are consecutive and do not overlap, covering 6 to 45 in steps of
            // five. Each factor is 0.002 above the previous one: 6 to 10 gets 0.504, 26 to 30 gets
            // 0.512 and 41 to 45 gets 0.518.
            FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.506"));
            FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.508"));
            FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.510"));
            FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.512"));
            FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.514"));
            FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.516"));
            FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.518"));

            // capturando funcoes e plano a vista
            Funcao func1 = null;
            Funcao func2 = null;
            Funcao func3 = null;
            PlanoAVista plano1;
            try {
                // The same three function keys as in plans 35 and 36, so all three plans grant
                // access to the same functions.
                func1 = (Funcao) getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                func2 = (Funcao) getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
                func3 = (Funcao) getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
                plano1 = null;
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }
            try {
                // The cast to PlanoAVista lets plano1 go directly into the Entrada below without a
                // second cast.
                plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando plano a vista!");
                throw e;
            }

            // criando o plano
            PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
                    Mensagens.getDescricao("INST199"), 37,
                    formaComp1, 0, constante1, 5, faixa1);

            plano.setPeso(10);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            plano.setValorMaximoUtilizacao(x7);
            plano.setTipoDesconto(1);
            plano.setDesconto(CSIBigDecimal.getZero());
            plano.setTipoEncargo(1);
            plano.setEncargo(CSIBigDecimal.getZero());
            plano.setValidade(periodo1);
            plano.setDiasValidos(cDia);
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
            plano.getAcessibilidade().setTodosProdutos(true);
            plano.incluiIntervalosDias(inter1);

            // demais faixas
            plano.incluiFaixa(faixa2);
            // Only faixa1 goes through the constructor. The other seven are added here in rising
            // order, so the plan ends up holding all eight bands from 6 to 45.
            plano.incluiFaixa(faixa3);
            plano.incluiFaixa(faixa4);
            plano.incluiFaixa(faixa5);
            plano.incluiFaixa(faixa6);
            plano.incluiFaixa(faixa7);
            plano.incluiFaixa(faixa8);

            ((PlanosAPrazo) plano).setTaxaJurosMes(x10);
            (( PlanosAPrazo) plano).setTaxaJurosAno(x9);
            (( PlanosAPrazo) plano).setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), plano1));
            // From here down, the flags and the zero TAC match plans 35 and 36.
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(CSIBigDecimal.getZero());
            plano.setAdiaData(true);

            // A single installment, against 8 and 10 in the other plans.
            plano.setQtdParcelas(1);

            // primeira parcela no dia zero
            plano.setPrimeiraParcelaDiaZero(true);

            // retornando o plano criado
            return plano;
        } catch (ExcecaoP2k e) {
            // The same handling as the other builders: the trace and message are printed, then an
            // unchecked Error stops installation.
            e.printStackTrace();
            System.out.println(e);
            throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
        }
    }

}
