/*
 * Builds five preset installment payment plans, codes 24 to 28, each a
 * PlanoNumeroParcelasFixasPorFaixa handed back as a PlanoPagamento. Each criaPlano method takes
 * the same path. It builds a validity period, a set of all seven weekdays and a day interval. It
 * then fetches the receiving form under integer key 10 and the functions under string keys 12, 2
 * and 1 from registers reached through getConcentrador(), constructs the plan and fills its
 * settings. The three CSIBigDecimal fields are the only state the methods share, and any
 * ExcecaoP2k raised while building ends as an unchecked Error.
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
import com.fensaro.info.planosPagamentos.FaixaFator;
import com.fensaro.info.planosPagamentos.FormaComprovante;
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
 * Within the methods shown, the fields x7, x11 and x12 start at zero and are only read, never
 * reassigned, so every plan built here receives whatever values they hold when its factory method
 * is called.
 */
public class InstaladorBaseDadosRNOpcional
{
    
    /** Variável para controle do valor máximo de utilização dos planos. */
    private CSIBigDecimal x7 = CSIBigDecimal.getZero();

    /** Variável para controle da taxa de juros ao mês para os planos a prazo. */
    private CSIBigDecimal x11 = CSIBigDecimal.getZero();

    /** Variável para controle da taxa de juros ao ano para os planos a prazo. */
    private CSIBigDecimal x12 = CSIBigDecimal.getZero();

    /**
     * Builds plan 24, pairing five installments with a factor of 0.237 on the 26 to 30 band. Each
     * call creates fresh period, weekday-set and interval objects, so plans from separate calls do
     * not share those, while the three fields are passed by reference as they stand.
     */
    public PlanoPagamento criaPlano24()
    {
        // Any ExcecaoP2k thrown in this block, including one rethrown by the inner function
        // lookup, is caught at the end of the method and turned into an Error.
        try
        {
            // The validity period comes from two literal Data values, identical in all five plans,
            // so changing the validity means editing every method.
            Periodo validadePlano = new Periodo(new Data(01, 01, 1999), new Data(01, 01, 2001));
            // Code 1 with its TiposJuros description becomes the tipoDesconto argument of the plan
            // constructor below.
            Constante tipoDesconto = new Constante("1", TiposJuros.getDescricao("1"));
            new Constante("2", TiposJuros.getDescricao("2"));
            Semana conjuntoSemana = new Semana();
            DiaDaSemana segunda = conjuntoSemana.getSegunda();
            DiaDaSemana terca = conjuntoSemana.getTerca();
            DiaDaSemana quarta = conjuntoSemana.getQuarta();
            DiaDaSemana quinta = conjuntoSemana.getQuinta();
            DiaDaSemana sexta = conjuntoSemana.getSexta();
            DiaDaSemana sabado = conjuntoSemana.getSabado();
            DiaDaSemana domingo = conjuntoSemana.getDomingo();
            // All seven days from Semana are included, so the plan is valid on any weekday.
            ConjuntoDiaDaSemana diaValido = new ConjuntoDiaDaSemana();
            diaValido.inclui(segunda);
            diaValido.inclui(terca);
            diaValido.inclui(quarta);
            diaValido.inclui(quinta);
            diaValido.inclui(sexta);
            diaValido.inclui(sabado);
            diaValido.inclui(domingo);
            // This 1 to 30 interval is attached to the plan later through incluiIntervalosDias.
            IntervaloDias intervalo = new IntervaloDias(1, 30);
            getConcentrador().getCadastroLayout();
            // The receiving-form lookup sits outside the inner try, so if it throws, the exception
            // goes straight to the outer catch without the function-lookup message being printed.
            FormaComprovante fmCompr = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
            
            FaixaFator faixa2426 = new FaixaFator(26, 30, new CSIBigDecimal("0.237"));
            // OBTENCAO DE FUNCOES
            Funcao funcao12 = null;
            Funcao funcao2 = null;
            Funcao funcao1 = null;
            // The lookups run in the order 12, 2, 1. On a failure the message is printed and the
            // exception rethrown, and the outer catch prints it again before raising the Error, so
            // one failure gives two log outputs.
            try
            {
                funcao12 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                funcao2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
                funcao1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
            }
            catch (ExcecaoP2k e)
            {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }
            
            PlanoNumeroParcelasFixasPorFaixa p24;
            // The constructor receives the INST180 message text, plan code 24, the receipt form,
            // tipoDesconto and the single factor band. The setters after it adjust the plan object
            // in place before it is returned.
            p24 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST180"), 24, fmCompr, 0,
                    tipoDesconto, 5, faixa2426);
            p24.setPeso(10);
            p24.setHabilitado(true);
            // The minimum use value is the literal one, while the maximum comes from the field x7
            // rather than a literal.
            p24.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            p24.setValorMaximoUtilizacao(x7);
            p24.setTipoDesconto(1);
            p24.setDesconto(CSIBigDecimal.getZero());
            p24.setTipoEncargo(1);
            p24.setEncargo(CSIBigDecimal.getZero());
            p24.setValidade(validadePlano);
            p24.setDiasValidos(diaValido);
            // Each of the three fetched functions is granted access with the flag true, and the
            // plan is then opened to every product.
            p24.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao12, true));
            p24.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao2, true));
            p24.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao1, true));
            p24.getAcessibilidade().setTodosProdutos(true);
            p24.incluiIntervalosDias(intervalo);
            // The monthly and yearly rates are taken from x11 and x12 at the moment this method
            // runs.
            p24.setTaxaJurosMes(x11);
            p24.setTaxaJurosAno(x12);
            p24.setEncargosDentroFora(true);
            p24.setDataVencimentoFixo(true);
            p24.setTac(CSIBigDecimal.getZero());
            p24.setAdiaData(true);
            // Five installments pair with 0.237. The later plans pair 6 with 0.203, 7 with 0.179,
            // 8 with 0.161 and 10 with 0.136, so the factor falls as the count rises.
            p24.setQtdParcelas(5);
            p24.setPrimeiraParcelaDiaZero(true);
            
            return p24;
        }
        catch (ExcecaoP2k err)
        {
            err.printStackTrace();
            System.out.println(err);
            // Error is unchecked, so callers need not declare it. The ExcecaoP2k is not attached
            // as its cause, which leaves the printed stack trace above as the only record of what
            // failed.
            throw new Error("Erro na inicialização do plano");
        }
    }
    
    /**
     * Builds plan 25 by the same steps as criaPlano24, with message key INST181, plan code 25,
     * factor 0.203 and six installments.
     */
    public PlanoPagamento criaPlano25()
    {
        try
        {
            Periodo validadePlano = new Periodo(new Data(01, 01, 1999), new Data(01, 01, 2001));
            Constante tipoDesconto = new Constante("1", TiposJuros.getDescricao("1"));
            new Constante("2", TiposJuros.getDescricao("2"));
            Semana conjuntoSemana = new Semana();
            DiaDaSemana segunda = conjuntoSemana.getSegunda();
            DiaDaSemana terca = conjuntoSemana.getTerca();
            DiaDaSemana quarta = conjuntoSemana.getQuarta();
            DiaDaSemana quinta = conjuntoSemana.getQuinta();
            DiaDaSemana sexta = conjuntoSemana.getSexta();
            DiaDaSemana sabado = conjuntoSemana.getSabado();
            DiaDaSemana domingo = conjuntoSemana.getDomingo();
            ConjuntoDiaDaSemana diaValido = new ConjuntoDiaDaSemana();
            diaValido.inclui(segunda);
            diaValido.inclui(terca);
            diaValido.inclui(quarta);
            diaValido.inclui(quinta);
            diaValido.inclui(sexta);
            diaValido.inclui(sabado);
            diaValido.inclui(domingo);
            IntervaloDias intervalo = new IntervaloDias(1, 30);
            getConcentrador().getCadastroLayout();
            FormaComprovante fmCompr = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
            // Only this factor, the message key, the plan code and the installment count set this
            // plan apart from plan 24. Any change to a shared setting has to be repeated by hand
            // in all five methods.
            FaixaFator faixa2426 = new FaixaFator(26, 30, new CSIBigDecimal("0.203"));
            
            // OBTENCAO DE FUNCOES
            Funcao funcao12 = null;
            Funcao funcao2 = null;
            Funcao funcao1 = null;
            try
            {
                // The null initial values never reach the plan, because either all three lookups
                // finish or the rethrow leaves the method.
                funcao12 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                funcao2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
                funcao1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
            }
            catch (ExcecaoP2k e)
            {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }
            
            PlanoNumeroParcelasFixasPorFaixa p25;
            // The plan code passed here is 25, while the installment count is set separately to
            // six further down.
            p25 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST181"), 25, fmCompr, 0,
                    tipoDesconto, 5, faixa2426);
            p25.setPeso(10);
            p25.setHabilitado(true);
            p25.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            // The same x7 value is given to every plan, so all five end up with one common maximum
            // use value.
            p25.setValorMaximoUtilizacao(x7);
            p25.setTipoDesconto(1);
            p25.setDesconto(CSIBigDecimal.getZero());
            p25.setTipoEncargo(1);
            p25.setEncargo(CSIBigDecimal.getZero());
            p25.setValidade(validadePlano);
            p25.setDiasValidos(diaValido);
            p25.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao12, true));
            p25.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao2, true));
            p25.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao1, true));
            p25.getAcessibilidade().setTodosProdutos(true);
            p25.incluiIntervalosDias(intervalo);
            p25.setTaxaJurosMes(x11);
            p25.setTaxaJurosAno(x12);
            p25.setEncargosDentroFora(true);
            p25.setDataVencimentoFixo(true);
            p25.setTac(CSIBigDecimal.getZero());
            p25.setAdiaData(true);
            // Six installments go with the 0.203 factor on the 26 to 30 band.
            p25.setQtdParcelas(6);
            p25.setPrimeiraParcelaDiaZero(true);
            
            return p25;
        }
        catch (ExcecaoP2k err)
        {
            err.printStackTrace();
            System.out.println(err);
            // Raised the same way as in criaPlano24, so a failure in any of the five methods looks
            // identical to the caller.
            throw new Error("Erro na inicialização do plano");
        }
    }
    
    /**
     * Builds plan 26 with message key INST182, plan code 26, factor 0.179 and seven installments,
     * otherwise matching the previous methods step for step.
     */
    public PlanoPagamento criaPlano26()
    {
        try
        {
            Periodo validadePlano = new Periodo(new Data(01, 01, 1999), new Data(01, 01, 2001));
            Constante tipoDesconto = new Constante("1", TiposJuros.getDescricao("1"));
            new Constante("2", TiposJuros.getDescricao("2"));
            Semana conjuntoSemana = new Semana();
            DiaDaSemana segunda = conjuntoSemana.getSegunda();
            DiaDaSemana terca = conjuntoSemana.getTerca();
            DiaDaSemana quarta = conjuntoSemana.getQuarta();
            DiaDaSemana quinta = conjuntoSemana.getQuinta();
            DiaDaSemana sexta = conjuntoSemana.getSexta();
            DiaDaSemana sabado = conjuntoSemana.getSabado();
            DiaDaSemana domingo = conjuntoSemana.getDomingo();
            ConjuntoDiaDaSemana diaValido = new ConjuntoDiaDaSemana();
            diaValido.inclui(segunda);
            diaValido.inclui(terca);
            diaValido.inclui(quarta);
            diaValido.inclui(quinta);
            diaValido.inclui(sexta);
            diaValido.inclui(sabado);
            diaValido.inclui(domingo);
            IntervaloDias intervalo = new IntervaloDias(1, 30);
            getConcentrador().getCadastroLayout();
            FormaComprovante fmCompr = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
            // At 0.179 for seven installments, the factor sits between plan 25's 0.203 and plan
            // 27's 0.161.
            FaixaFator faixa2426 = new FaixaFator(26, 30, new CSIBigDecimal("0.179"));
            
            // OBTENCAO DE FUNCOES
            Funcao funcao12 = null;
            Funcao funcao2 = null;
            Funcao funcao1 = null;
            try
            {
                // If the key 2 lookup throws, funcao12 is already set but is discarded when the
                // exception leaves the method.
                funcao12 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                funcao2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
                funcao1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
            }
            catch (ExcecaoP2k e)
            {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }
            
            PlanoNumeroParcelasFixasPorFaixa p26;
            // INST182 supplies the description text, and 26 is the plan code given to the
            // constructor.
            p26 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST182"), 26, fmCompr, 0,
                    tipoDesconto, 5, faixa2426);
            p26.setPeso(10);
            p26.setHabilitado(true);
            p26.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            p26.setValorMaximoUtilizacao(x7);
            p26.setTipoDesconto(1);
            p26.setDesconto(CSIBigDecimal.getZero());
            p26.setTipoEncargo(1);
            p26.setEncargo(CSIBigDecimal.getZero());
            p26.setValidade(validadePlano);
            p26.setDiasValidos(diaValido);
            p26.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao12, true));
            p26.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao2, true));
            p26.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao1, true));
            // With all products enabled, only the three functions granted above and the other
            // settings limit where the plan applies.
            p26.getAcessibilidade().setTodosProdutos(true);
            p26.incluiIntervalosDias(intervalo);
            p26.setTaxaJurosMes(x11);
            p26.setTaxaJurosAno(x12);
            p26.setEncargosDentroFora(true);
            p26.setDataVencimentoFixo(true);
            p26.setTac(CSIBigDecimal.getZero());
            p26.setAdiaData(true);
            // Seven installments are set after construction, after the interval and the charge
            // settings.
            p26.setQtdParcelas(7);
            p26.setPrimeiraParcelaDiaZero(true);
            
            return p26;
        }
        catch (ExcecaoP2k err)
        {
            err.printStackTrace();
            System.out.println(err);
            // As in the earlier methods, the plan is never partly returned: the method either
            // returns a fully set plan or throws this Error.
            throw new Error("Erro na inicialização do plano");
        }
    }
    
    /**
     * Builds plan 27 with message key INST183, plan code 27, factor 0.161 and eight installments,
     * by the same steps as the methods above.
     */
    public PlanoPagamento criaPlano27()
    {
        try
        {
            Periodo validadePlano = new Periodo(new Data(01, 01, 1999), new Data(01, 01, 2001));
            Constante tipoDesconto = new Constante("1", TiposJuros.getDescricao("1"));
            new Constante("2", TiposJuros.getDescricao("2"));
            Semana conjuntoSemana = new Semana();
            DiaDaSemana segunda = conjuntoSemana.getSegunda();
            DiaDaSemana terca = conjuntoSemana.getTerca();
            DiaDaSemana quarta = conjuntoSemana.getQuarta();
            DiaDaSemana quinta = conjuntoSemana.getQuinta();
            DiaDaSemana sexta = conjuntoSemana.getSexta();
            DiaDaSemana sabado = conjuntoSemana.getSabado();
            DiaDaSemana domingo = conjuntoSemana.getDomingo();
            ConjuntoDiaDaSemana diaValido = new ConjuntoDiaDaSemana();
            diaValido.inclui(segunda);
            diaValido.inclui(terca);
            diaValido.inclui(quarta);
            diaValido.inclui(quinta);
            diaValido.inclui(sexta);
            diaValido.inclui(sabado);
            diaValido.inclui(domingo);
            IntervaloDias intervalo = new IntervaloDias(1, 30);
            getConcentrador().getCadastroLayout();
            FormaComprovante fmCompr = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
            // The 0.161 factor is the one for eight installments, set further down.
            FaixaFator faixa2426 = new FaixaFator(26, 30, new CSIBigDecimal("0.161"));
            
            // OBTENCAO DE FUNCOES
            Funcao funcao12 = null;
            Funcao funcao2 = null;
            Funcao funcao1 = null;
            try
            {
                // These keys are strings, unlike the integer key used for the receiving form, so
                // they go through ChaveString.
                funcao12 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                funcao2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
                funcao1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
            }
            catch (ExcecaoP2k e)
            {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }
            
            PlanoNumeroParcelasFixasPorFaixa p27;
            // INST183 and code 27 identify this plan, and the remaining arguments match the other
            // four constructors.
            p27 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST183"), 27, fmCompr, 0,
                    tipoDesconto, 5, faixa2426);
            p27.setPeso(10);
            p27.setHabilitado(true);
            p27.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            p27.setValorMaximoUtilizacao(x7);
            p27.setTipoDesconto(1);
            p27.setDesconto(CSIBigDecimal.getZero());
            p27.setTipoEncargo(1);
            p27.setEncargo(CSIBigDecimal.getZero());
            p27.setValidade(validadePlano);
            p27.setDiasValidos(diaValido);
            p27.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao12, true));
            p27.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao2, true));
            p27.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao1, true));
            p27.getAcessibilidade().setTodosProdutos(true);
            p27.incluiIntervalosDias(intervalo);
            p27.setTaxaJurosMes(x11);
            p27.setTaxaJurosAno(x12);
            p27.setEncargosDentroFora(true);
            p27.setDataVencimentoFixo(true);
            p27.setTac(CSIBigDecimal.getZero());
            p27.setAdiaData(true);
            // Eight installments, one more than plan 26.
            p27.setQtdParcelas(8);
            p27.setPrimeiraParcelaDiaZero(true);
            
            return p27;
        }
        catch (ExcecaoP2k err)
        {
            err.printStackTrace();
            System.out.println(err);
            // The message text is the same in every method, so the printed exception above is what
            // tells which plan failed.
            throw new Error("Erro na inicialização do plano");
        }
    }
    
    /**
     * Builds plan 28 with message key INST184, plan code 28, factor 0.136 and ten installments.
     * Unlike the other four, it also searches the layout register.
     */
    public PlanoPagamento criaPlano28()
    {
        try
        {
            Periodo validadePlano = new Periodo(new Data(01, 01, 1999), new Data(01, 01, 2001));
            Constante tipoDesconto = new Constante("1", TiposJuros.getDescricao("1"));
            new Constante("2", TiposJuros.getDescricao("2"));
            Semana conjuntoSemana = new Semana();
            DiaDaSemana segunda = conjuntoSemana.getSegunda();
            DiaDaSemana terca = conjuntoSemana.getTerca();
            DiaDaSemana quarta = conjuntoSemana.getQuarta();
            DiaDaSemana quinta = conjuntoSemana.getQuinta();
            DiaDaSemana sexta = conjuntoSemana.getSexta();
            DiaDaSemana sabado = conjuntoSemana.getSabado();
            DiaDaSemana domingo = conjuntoSemana.getDomingo();
            ConjuntoDiaDaSemana diaValido = new ConjuntoDiaDaSemana();
            diaValido.inclui(segunda);
            diaValido.inclui(terca);
            diaValido.inclui(quarta);
            diaValido.inclui(quinta);
            diaValido.inclui(sexta);
            diaValido.inclui(sabado);
            diaValido.inclui(domingo);
            IntervaloDias intervalo = new IntervaloDias(1, 30);
            // Here the layout register is kept and searched for string key 001. If that search
            // throws ExcecaoP2k, plan 28 is not built and the outer catch raises the Error, a
            // dependency the other plans do not have.
            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
            cadLayouts.busca(new ChaveString("001"));
            FormaComprovante fmCompr = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
            
            // 0.136 is the smallest factor of the five and goes with the largest installment
            // count.
            FaixaFator faixa2426 = new FaixaFator(26, 30, new CSIBigDecimal("0.136"));
            
            // OBTENCAO DE FUNCOES
            Funcao funcao12 = null;
            Funcao funcao2 = null;
            Funcao funcao1 = null;
            try
            {
                funcao12 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                funcao2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
                funcao1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
            }
            catch (ExcecaoP2k e)
            {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }
            
            PlanoNumeroParcelasFixasPorFaixa p28;
            // INST184 and code 28 identify this plan to the constructor.
            p28 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST184"), 28, fmCompr, 0,
                    tipoDesconto, 5, faixa2426);
            p28.setPeso(10);
            p28.setHabilitado(true);
            p28.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            p28.setValorMaximoUtilizacao(x7);
            p28.setTipoDesconto(1);
            p28.setDesconto(CSIBigDecimal.getZero());
            p28.setTipoEncargo(1);
            p28.setEncargo(CSIBigDecimal.getZero());
            p28.setValidade(validadePlano);
            p28.setDiasValidos(diaValido);
            p28.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao12, true));
            p28.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao2, true));
            p28.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao1, true));
            p28.getAcessibilidade().setTodosProdutos(true);
            p28.incluiIntervalosDias(intervalo);
            p28.setTaxaJurosMes(x11);
            p28.setTaxaJurosAno(x12);
            p28.setEncargosDentroFora(true);
            p28.setDataVencimentoFixo(true);
            p28.setTac(CSIBigDecimal.getZero());
            p28.setAdiaData(true);
            // Ten installments, which skips nine and makes the largest count among these plans.
            p28.setQtdParcelas(10);
            p28.setPrimeiraParcelaDiaZero(true);
            
            return p28;
        }
        catch (ExcecaoP2k err)
        {
            // The stack trace and the exception text are printed before the fixed Error replaces
            // the exception.
            err.printStackTrace();
            System.out.println(err);
            throw new Error("Erro na inicialização do plano");
        }
    }
    
}
