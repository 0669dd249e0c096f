/*
 * Builds three payment-plan objects, each filled from fixed values: plans 38 and 39 are
 * installment plans priced by bands, and plan 4 is a fixed-installment plan with two dated
 * installments and its own macro operation. Every method looks up layouts, receipt forms, user
 * functions and the cash plan with key 2 in the registries reached through getConcentrador(), so
 * those registries must be loaded before any plan is built. Plans 38 and 39 share the same steps
 * and differ only in description key, plan code, band factors, interest rates and installment
 * count. The zero-initialised fields are read by the builders for limits, rates and amounts. Any
 * ExcecaoP2k raised while building is printed and turned into a java.lang.Error, so a caller
 * either gets a complete plan or an unchecked failure.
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

public class InstaladorBaseDadosRNOpcional
{
    /**
     * Maximum and minimum usage values handed to plan 4; both start at zero and no method in this
     * class assigns them again.
     */
    private CSIBigDecimal vMax = CSIBigDecimal.getZero();
    private CSIBigDecimal vMin = CSIBigDecimal.getZero();
    /**
     * x4 and x9 are the amounts of plan 4's first and second installments, x6 its yearly rate, x8
     * the value of its Entrada and x10 its encargo, while x7 is the maximum usage value of plans
     * 38 and 39; each starts at zero and is only read here.
     */
    private CSIBigDecimal x4 = CSIBigDecimal.getZero();
    private CSIBigDecimal x6 = CSIBigDecimal.getZero();
    private CSIBigDecimal x7 = CSIBigDecimal.getZero();
    private CSIBigDecimal x8 = CSIBigDecimal.getZero();
    private CSIBigDecimal x9 = CSIBigDecimal.getZero();
    private CSIBigDecimal x10 = CSIBigDecimal.getZero();

    /**
     * Builds plan 38 by first gathering every object the plan needs (period, weekdays, day
     * interval, receipt form, bands, functions, cash plan), then creating the plan with the first
     * band and applying the rest through setters and inclui calls before returning it.
     */
    public PlanoPagamento criaPlano38()
    {

        try
        {
            // Criando Periodo de Validade
           
            Periodo periodo1 = new Periodo( new Data(1,1,1999),new Data(1,1,2001) );
            // Interest type "1", described through TiposJuros, is the constant passed to the plan
            // constructor.
            Constante constante1 = new Constante("1",TiposJuros.getDescricao("1"));
            new Constante("2",TiposJuros.getDescricao("2"));
            
            // Criando Dias da Semana Validos
            Semana semana = new Semana();
            // All seven weekdays go into cDia, which setDiasValidos receives below, so the plan is
            // not limited to particular days of the week.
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

            // Criando Dias Validos
            IntervaloDias inter1 = new IntervaloDias(1,30);
            
            // Carregando layouts
            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
            // Layouts "001" and "002" are printed with receipt form 7; a failed lookup that raises
            // ExcecaoP2k ends in the outer catch and becomes an Error.
            Layout lay1 = cadLayouts.busca( new ChaveString("001"));
            Layout lay2 = cadLayouts.busca( new ChaveString("002"));
            
            // Pairs receipt form 7 from the receipt-form registry with both layouts; this becomes
            // the plan's main receipt form in the constructor.
            FormaComprovante formaComp1 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira(7)),lay1,lay2);
            
            FaixaFator faixa1, faixa2, faixa3, faixa4, faixa5, faixa6, faixa7, faixa8;
            // Eight adjacent ranges five wide cover 6 to 45 with no gaps (6–10, 11–15, … 41–45),
            // each with a slightly higher factor; faixa1 goes into the constructor and faixa2 to
            // faixa8 are added one by one with incluiFaixa further down.
            faixa1 = new FaixaFator( 6, 10, new CSIBigDecimal("0.340"));
            faixa2 = new FaixaFator( 11, 15, new CSIBigDecimal("0.341"));
            faixa3 = new FaixaFator( 16, 20, new CSIBigDecimal("0.342"));
            faixa4 = new FaixaFator( 21, 25, new CSIBigDecimal("0.344"));
            faixa5 = new FaixaFator( 26, 30, new CSIBigDecimal("0.345"));
            faixa6 = new FaixaFator( 31, 35, new CSIBigDecimal("0.346"));
            faixa7 = new FaixaFator( 36, 40, new CSIBigDecimal("0.347"));
            faixa8 = new FaixaFator( 41, 45, new CSIBigDecimal("0.349"));

            Funcao func1=null,func2=null,func3=null;
            PlanoAVista plano1 =null;
            
            try
            {
                // Fetches the functions with keys "12", "2" and "1"; each receives access to the
                // plan below through an AcessoFuncao built with true.
                func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2" ));
                func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1" ));
            }
            catch( ExcecaoP2k ex)
            {
                // Logs which lookup failed before rethrowing, so the outer catch still turns the
                // failure into an Error.
                System.out.println("Erro recuperando funcao para o plano!");
                throw ex;
            }
            
            try
            {
                // The cast requires the registry entry with key 2 to be a PlanoAVista; it is the
                // plan referenced by the Entrada set further down.
                plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira( 2 ));
            }
            catch( ExcecaoP2k ex)
            {
                System.out.println("Erro recuperando plano a vista!");
                throw ex;
            }
            // Criando Plano de Numero de Parcelas Fixas
            PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST200"),38,formaComp1,0,constante1,5,faixa1);
            
            // Setando Informacoes Plano
            plano.setPeso(10);
            plano.setHabilitado(true);
            // Usage range runs from one up to x7, which is zero because no method here changes it.
            plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            plano.setValorMaximoUtilizacao(this.x7);
            // Discount and encargo both use type 1 with a zero amount, so neither changes the
            // plan's values.
            plano.setTipoDesconto(1);
            plano.setDesconto(CSIBigDecimal.getZero());
            plano.setTipoEncargo(1);
            plano.setEncargo(CSIBigDecimal.getZero());
            plano.setValidade(periodo1);
            plano.setDiasValidos(cDia);
            // Grants the three fetched functions access; setTodosProdutos(true) then opens the
            // plan to every product rather than a list.
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao(func1,true));
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao(func2,true));
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao(func3,true));
            plano.getAcessibilidade().setTodosProdutos( true);
            plano.incluiIntervalosDias(inter1);
            plano.incluiFaixa(faixa2);
            plano.incluiFaixa(faixa3);
            plano.incluiFaixa(faixa4);
            plano.incluiFaixa(faixa5);
            plano.incluiFaixa(faixa6);
            plano.incluiFaixa(faixa7);
            plano.incluiFaixa(faixa8);
            // The yearly rate is the monthly rate times twelve, not compounded: 3.54 × 12 = 42.48.
            plano.setTaxaJurosMes(new CSIBigDecimal("3.54"));
            plano.setTaxaJurosAno(new CSIBigDecimal("42.48"));
            // The Entrada pairs a zero value with the cash plan fetched above.
            plano.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(),plano1));
            plano.setEncargosDentroFora( true);
            plano.setDataVencimentoFixo( true);
            plano.setTac(CSIBigDecimal.getZero());
            plano.setAdiaData( true);
            // Two installments; plan 39 uses three, and this count is the only setter value that
            // separates the two plans apart from the rates.
            plano.setQtdParcelas( 2);
            plano.setPrimeiraParcelaDiaZero( true);
            return plano;
        }
        catch( ExcecaoP2k e )
        {
            // Prints the stack trace and the exception, then throws an unchecked Error instead of
            // returning a partly built plan; the inner catches rethrow into this block.
            e.printStackTrace();
            System.out.println(e);
          
            throw new Error( "Erro na inicialização do plano");
        }
    }

    /**
     * Builds plan 39 with the same steps and setters as criaPlano38; only the description key
     * INST201, code 39, band factors, rates and installment count differ.
     */
    public PlanoPagamento criaPlano39()
    {

        try
        {
            // Criando Periodo de Validade
           
            Periodo periodo1 = new Periodo( new Data(1,1,1999),new Data(1,1,2001) );
            Constante constante1 = new Constante("1",TiposJuros.getDescricao("1"));
            new Constante("2",TiposJuros.getDescricao("2"));
            
            // Criando Dias da Semana Validos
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

            // Criando Dias Validos
            IntervaloDias inter1 = new IntervaloDias(1,30);
            
            // Carregando layouts
            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
            Layout lay1 = cadLayouts.busca( new ChaveString("001"));
            Layout lay2 = cadLayouts.busca( new ChaveString("002"));
            
            FormaComprovante formaComp1 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira(7)),lay1,lay2);
            
            FaixaFator faixa1, faixa2, faixa3, faixa4, faixa5, faixa6, faixa7, faixa8;
            // Same eight ranges as plan 38, with factors rising from 0.259 to 0.266 in steps of
            // 0.001.
            faixa1 = new FaixaFator( 6, 10, new CSIBigDecimal("0.259"));
            faixa2 = new FaixaFator( 11, 15, new CSIBigDecimal("0.260"));
            faixa3 = new FaixaFator( 16, 20, new CSIBigDecimal("0.261"));
            faixa4 = new FaixaFator( 21, 25, new CSIBigDecimal("0.262"));
            faixa5 = new FaixaFator( 26, 30, new CSIBigDecimal("0.263"));
            faixa6 = new FaixaFator( 31, 35, new CSIBigDecimal("0.264"));
            faixa7 = new FaixaFator( 36, 40, new CSIBigDecimal("0.265"));
            faixa8 = new FaixaFator( 41, 45, new CSIBigDecimal("0.266"));

            Funcao func1=null,func2=null,func3=null;
            PlanoAVista plano1 =null;
            
            try
            {
                func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2" ));
                func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1" ));
            }
            catch( ExcecaoP2k ex)
            {
                System.out.println("Erro recuperando funcao para o plano!");
                throw ex;
            }
            
            try
            {
                // Needs the same registry entry with key 2 to be a PlanoAVista as in plan 38.
                plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira( 2 ));
            }
            catch( ExcecaoP2k ex)
            {
                System.out.println("Erro recuperando plano a vista!");
                throw ex;
            }
            // Criando Plano de Numero de Parcelas Fixas
            PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST201"),39,formaComp1,0,constante1,5,faixa1);
            
            // Setando Informacoes Plano
            plano.setPeso(10);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            plano.setValorMaximoUtilizacao(this.x7);
            plano.setTipoDesconto(1);
            plano.setDesconto(CSIBigDecimal.getZero());
            plano.setTipoEncargo(1);
            plano.setEncargo(CSIBigDecimal.getZero());
            plano.setValidade(periodo1);
            plano.setDiasValidos(cDia);
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao(func1,true));
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao(func2,true));
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao(func3,true));
            plano.getAcessibilidade().setTodosProdutos( true);
            plano.incluiIntervalosDias(inter1);
            plano.incluiFaixa(faixa2);
            plano.incluiFaixa(faixa3);
            plano.incluiFaixa(faixa4);
            plano.incluiFaixa(faixa5);
            plano.incluiFaixa(faixa6);
            plano.incluiFaixa(faixa7);
            plano.incluiFaixa(faixa8);
            // Again monthly times twelve: 3.51 × 12 = 42.12.
            plano.setTaxaJurosMes(new CSIBigDecimal("3.51"));
            plano.setTaxaJurosAno(new CSIBigDecimal("42.12"));
            plano.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(),plano1));
            plano.setEncargosDentroFora( true);
            plano.setDataVencimentoFixo( true);
            plano.setTac(CSIBigDecimal.getZero());
            plano.setAdiaData( true);
            // Three installments, against two in plan 38.
            plano.setQtdParcelas( 3);
            plano.setPrimeiraParcelaDiaZero( true);
            return plano;
        }
        catch( ExcecaoP2k e )
        {
            // Same handling as in plan 38: print, then convert to an unchecked Error.
            e.printStackTrace();
            System.out.println(e);
          
            throw new Error( "Erro na inicialização do plano");
        }
    }

    /**
     * Builds plan 4 as a PlanoNumeroParcelasFixas with a linked macro operation, two installments
     * due one and two months from today, a usage range and rates read from the zero fields, and
     * three extra receipt forms added after the main one.
     */
    public PlanoPagamento criaPlano4()
    {
        try
        {
            // Inicializacao Macro Operacao
            ElementoFluxo elemento = new ElementoFluxo( "pl4erf0", null, null, null, "com.fensaro.oper.pos.MicAutorizacao");
            MacroOperacao mac = new MacroOperacao( "mac4",
                                                    elemento,
                                                    "Plano Parcelas Fixas",
                                                    9);
            
            // Criando Data de Vencimento		
            Data hjAux = new Data();
            // Copies only day, month and year of the current date into a fresh Data, which is the
            // base for the due dates.
            Data hoje =  new Data(hjAux.getDia(), hjAux.getMes(), hjAux.getAno() ); 
            // Due dates follow from today: if today is the 10th of March, data1 is the 10th of
            // April and data2, one month after data1, is the 10th of May.
            Data data1 = hoje.somaMeses(1);
            Data data2 = data1.somaMeses( 1);
            data2.somaMeses( 1);
            
            // Criando Periodo de Validade
            Periodo periodo1 = new Periodo( new Data(1,1,1998),new Data(1,1,2500) );
            
            // Criando Parcela
            new Constante("1",Mensagens.getDescricao("INST072"));
            // Installment 1 falls due on data1 for x4 and is passed to the constructor;
            // installment 2, due on data2 for x9, is added later with incluiParcelas.
            Parcela parcela1 = new Parcela(1, new DataVenc(data1), x4);
            Parcela parcela2 = new Parcela(2,new DataVenc( data2), x9);

            //Constantes
            Constante constante1 = new Constante("1",TiposJuros.getDescricao("1"));
            new Constante("2",TiposJuros.getDescricao("2"));
                        
            // Criando Dias da Semana Validos
            Semana semana = new Semana();
            // These weekdays are added one by one with incluiDiaDaSemana further down rather than
            // through cDia.
            DiaDaSemana dia1 = semana.getSegunda();
            DiaDaSemana dia2 = semana.getTerca();
            DiaDaSemana dia3 = semana.getQuarta();
            DiaDaSemana dia4 = semana.getQuinta();
            DiaDaSemana dia5 = semana.getSexta();
            DiaDaSemana dia6 = semana.getSabado();
            DiaDaSemana dia7 = semana.getDomingo();
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            
            // Criando Funcoes Validas
            new ConjuntoFuncao();
            
            // Criando Dias Validos Mes
            IntervaloDias inter1 = new IntervaloDias(1, 15);
            // Day-of-month intervals 1–15 and 15–31 are added with incluiIntervalosDias further
            // down; cInt goes to setIntervalosDiasMesValido.
            IntervaloDias inter2 = new IntervaloDias(15, 31);
            ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();
            
            // Carregando layouts
            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
            
            Layout lay1 = cadLayouts.busca( new ChaveString("001"));
            Layout lay2 = cadLayouts.busca( new ChaveString("002"));
            Layout lay3 = cadLayouts.busca( new ChaveString("003"));
            
            FormaComprovante formaComp1, formaComp2,formaComp3,formaComp4;
            // formaComp1 (form 7 with layouts "001" and "002") is the main form in the
            // constructor; form 6 with layout "003" and forms 10 and 9 without layouts are added
            // at the end through incluiFormaRecebimento.
            formaComp1 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira(7)),lay1,lay2);
            formaComp2 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira(6)),lay3);
            formaComp3 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira(10)));
            formaComp4 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira(9)));
            
            // Criando Plano de Numero de Parcelas Fixas
            PlanoNumeroParcelasFixas plano = new PlanoNumeroParcelasFixas(Mensagens.getDescricao("INST081"),4,periodo1,formaComp1,0,constante1,0,parcela1);
            
            // Setando Informacoes Plano
            plano.incluiMacroOperacao(mac.getChave(),"01");
            
            // Weight 4, whereas plans 38 and 39 use 10.
            plano.setPeso(4);
            // Both limits come from vMax and vMin, so both are zero here.
            plano.setValorMaximoUtilizacao(this.vMax);
            plano.setValorMinimoUtilizacao(this.vMin);
            plano.setDiasValidos(cDia);
            plano.setIntervalosDiasMesValido(cInt);
            
            Funcao func1=null,func2=null;
            
            try
            {
                // Only functions "12" and "1" get access to this plan; function "2", used by plans
                // 38 and 39, is left out.
                func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1" ));
            }
            catch( ExcecaoP2k ex)
            {
                // Same pattern as the other builders: log, rethrow, and let the outer catch
                // produce the Error.
                System.out.println("Erro recuperando funcao para o plano!");
                throw ex;
            }
            
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao(func1,true));
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao(func2,true));
            plano.getAcessibilidade().setTodosProdutos( true);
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
        
            // Type 1 for both; the discount is zero and the encargo comes from x10.
            plano.setTipoDesconto(1);
            plano.setTipoEncargo(1);
        
        
            plano.setDesconto(CSIBigDecimal.getZero());
            plano.setEncargo(this.x10);
        
            PlanoAVista plano1= null;
            
            try
            {
                // Needs the entry with key 2 to be a PlanoAVista, just as in plans 38 and 39.
                plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira( 2 ));
            }
            catch( ExcecaoP2k ex)
            {
                System.out.println("Erro recuperando plano a vista!");
                throw ex;
            }
        
            // Unlike plans 38 and 39, the Entrada value comes from x8 instead of a literal zero.
            plano.setPercentualValorAVista( new Entrada( this.x8, plano1));
            plano.incluiParcelas(parcela2);
        
            // Completando dados do Plano a Prazo
            plano.setTaxaJurosAno( this.x6);
            // The monthly rate is fixed at one while the yearly rate comes from x6.
            plano.setTaxaJurosMes(CSIBigDecimal.getUm());
        
            // The receipt forms for keys 6, 10 and 9 join the main form given in the constructor.
            plano.incluiFormaRecebimento( formaComp2);
            plano.incluiFormaRecebimento( formaComp3);
            plano.incluiFormaRecebimento( formaComp4);

            return plano;
        }
        catch( ExcecaoP2k e )
        {
            // Prints the stack trace and the exception, then throws an unchecked Error so no
            // partly built plan is returned.
            e.printStackTrace();
            System.out.println(e);
          
            throw new Error( "Erro na inicialização do plano");
        }
    }
}
