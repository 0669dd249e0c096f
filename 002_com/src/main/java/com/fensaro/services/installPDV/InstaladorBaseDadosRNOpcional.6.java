/*
 * Builds four installment plans of type PlanoNumeroParcelasFixasPorFaixa, one per factory method.
 * Each method looks up what it needs through getConcentrador(): layouts, payment forms and user
 * functions, plus a cash plan for plan 20. It then sets the plan up with fixed values and returns
 * it. The methods share only the three decimal fields, which start at zero and feed the maximum
 * usage value and, in criaPlano23, the interest rates. Each method relies on the registries
 * holding the keys it searches for, and any ExcecaoP2k raised during setup is printed and turned
 * into an unchecked Error.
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
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;

/**
 * Holds the factories for plans 20 to 23. Every call creates new plan, band, form and day-set
 * objects, so repeated calls return distinct plans.
 */
public class InstaladorBaseDadosRNOpcional {

    /**
     * Starts at zero and is passed to every plan in this class as its maximum usage value.
     */
    private CSIBigDecimal x7 = CSIBigDecimal.getZero();

    /**
     * Starts at zero and is used by criaPlano23 as its annual interest rate, paired with x10 as
     * the monthly rate.
     */
    private CSIBigDecimal x9 = CSIBigDecimal.getZero();

    /**
     * Starts at zero. criaPlano23 passes it as the monthly rate, so that plan takes its rates from
     * fields rather than from a literal pair like plans 20 to 22.
     */
    private CSIBigDecimal x10 = CSIBigDecimal.getZero();

    /**
     * Creates plan 20: weekdays only, six installments, eight factor bands, four payment forms
     * (layouts on the first two), access for functions "12" and "2", and a zero-value entry linked
     * to the cash plan under key 2. All lookups run before the plan is constructed, so a failed
     * lookup ends the method before any plan object exists.
     */
    public PlanoPagamento criaPlano20() {
        final Periodo periodo1;
        final Constante constante1;
        @SuppressWarnings("unused")
        final Constante constante2;
        final DiaDaSemana segunda;
        final DiaDaSemana terca;
        final DiaDaSemana quarta;
        final DiaDaSemana quinta;
        final DiaDaSemana sexta;
        @SuppressWarnings("unused")
        final DiaDaSemana sabado;
        @SuppressWarnings("unused")
        final DiaDaSemana domingo;
        final ConjuntoDiaDaSemana cDia;
        final FaixaFator faixa1;
        final FaixaFator faixa2;
        final FaixaFator faixa3;
        final FaixaFator faixa4;
        final FaixaFator faixa5;
        final FaixaFator faixa6;
        final FaixaFator faixa7;
        final FaixaFator faixa8;
        final PlanoNumeroParcelasFixasPorFaixa plano;
        final Semana semana;
        final IntervaloDias inter1;
        final CadastroLayout cadLayouts;
        final Layout lay1    ;
        final Layout lay2    ;
        final Layout lay3   ;
        final FormaComprovante formaComp1   ;
        final FormaComprovante formaComp2;
        final FormaComprovante formaComp3   ;
        final FormaComprovante formaComp4   ;

        final PlanoAVista plano1;

        Funcao func1 = null;
        Funcao func2 = null;

        try {
            // Dados gerais do plano
            periodo1 = new Periodo( new Data( 1, 1, 1999 ),
                                    new Data( 1, 1, 2001 ) );

            // Interest type with code "1", described through TiposJuros. It is the constant handed
            // to the plan constructor.
            constante1 = new Constante( "1", TiposJuros.getDescricao( "1") );
            constante2 = new Constante( "2", TiposJuros.getDescricao( "2" ) );

            semana = new Semana();

            // Apenas os dias uteis entram no conjunto de dias validos
            segunda = semana.getSegunda();
            terca   = semana.getTerca  ();
            quarta  = semana.getQuarta ();
            quinta  = semana.getQuinta ();
            sexta   = semana.getSexta  ();
            sabado  = semana.getSabado ();
            domingo = semana.getDomingo();
            cDia = new ConjuntoDiaDaSemana();

            cDia.inclui( segunda);
            cDia.inclui( terca  );
            cDia.inclui( quarta );
            cDia.inclui( quinta );
            cDia.inclui( sexta  );

            // Interval of days 1 to 30, added to the plan with incluiIntervalosDias after
            // construction.
            inter1 = new IntervaloDias( 1, 30 );

            // The layout registry is fetched once and reused for the three searches by string key
            // below.
            cadLayouts = getConcentrador().getCadastroLayout();

            // Detalhes do plano
            lay1 = cadLayouts.busca( new ChaveString( "001" ) );
            // Layouts "001" and "002" both go to the first payment form, and "003" goes to the
            // second.
            lay2 = cadLayouts.busca( new ChaveString( "002" ) );
            lay3 = cadLayouts.busca( new ChaveString( "003" ) );


            // Payment form 7 with layouts lay1 and lay2. It is the main form passed to the
            // constructor, while formaComp2 to formaComp4 are attached at the end with
            // incluiFormaRecebimento.
            formaComp1 = new FormaComprovante( getConcentrador()
                                                .getCadastroFormasRecebimento()
                                                .busca( new ChaveInteira( 7 ) ),
                                               lay1,lay2 );

            // Form 6 carries only lay3. Forms 10 and 9 below are built with no layout at all.
            formaComp2 = new FormaComprovante( getConcentrador()
                                                .getCadastroFormasRecebimento()
                                                .busca( new ChaveInteira( 6 ) ),
                                               lay3 );
            formaComp3 = new FormaComprovante( getConcentrador()
                                                .getCadastroFormasRecebimento()
                                                .busca( new ChaveInteira( 10 ) ) );

            formaComp4 = new FormaComprovante( getConcentrador()
                                                .getCadastroFormasRecebimento()
                                                .busca( new ChaveInteira( 9 ) ) );
            // The bands run 6–10, 11–15 and so on up to 41–45. Each is five wide, with no gap or
            // overlap, and the factor climbs from 0.167 to 0.178 as the bounds rise. faixa1 goes
            // to the constructor and the other seven are added with incluiFaixa, so the plan ends
            // with eight bands.
            faixa1 = new FaixaFator( 6,
                                     10,
                                     new CSIBigDecimal("0.167" ) );

            faixa2 = new FaixaFator( 11,
                                     15,
                                     new CSIBigDecimal( "0.169" ) );

            faixa3 = new FaixaFator( 16,
                                     20,
                                     new CSIBigDecimal( "0.170" ) );

            faixa4 = new FaixaFator( 21,
                                     25,
                                     new CSIBigDecimal( "0.172" ) );

            faixa5 = new FaixaFator( 26,
                                     30,
                                     new CSIBigDecimal( "0.173" ) );

            faixa6 = new FaixaFator( 31,
                                     35,
                                     new CSIBigDecimal( "0.175" ) );

            faixa7 = new FaixaFator( 36,
                                     40,
                                     new CSIBigDecimal( "0.177" ) );

            faixa8 = new FaixaFator( 41,
                                     45,
                                     new CSIBigDecimal( "0.178" ) );

           // A failed function lookup prints which step failed and rethrows. The outer catch then
           // prints the stack trace and converts it to Error, so this message appears on the
           // console before the trace.
           try {
                func1   = getConcentrador().getCadastroFuncoes()
                                                     .busca( new ChaveString( "12" ) );
                func2 = getConcentrador().getCadastroFuncoes()
                                                    .busca( new ChaveString( "2" ) );
            } catch ( ExcecaoP2k e ) {
                System.out.println( "Erro recuperando funcao para o plano!" );
                throw e;
            }

            try {
                // Key 2 must hold a PlanoAVista. If it holds another plan type, the cast throws
                // ClassCastException, which is not an ExcecaoP2k, so it passes through both catch
                // blocks unchanged.
                plano1 = ( (PlanoAVista) getConcentrador().getCadastroPlanoPagamento()
                                                          .busca(
                                                                 new ChaveInteira(2 ) ) );
            } catch ( ExcecaoP2k e ) {
                System.out.println( "Erro recuperando plano a vista!" );
                throw e;
            }
            // Built from the description text for key "INST157", the number 20, the main payment
            // form, the interest constant and the first band; the 0 and 5 arguments are passed as
            // literals.
            plano = new PlanoNumeroParcelasFixasPorFaixa( Mensagens.getDescricao( "INST157" ),
                                                          20,
                                                          formaComp1,
                                                          0,
                                                          constante1,
                                                          5,
                                                          faixa1);
            // Weight 10, the same value every plan in this class receives.
            plano.setPeso( 10 );

            plano.setHabilitado( true );

            // Minimum usage value is one and the maximum comes from x7. Discount and charge types
            // are both 1 with zero amounts, so neither changes the price.
            plano.setValorMinimoUtilizacao( CSIBigDecimal.getUm() );
            plano.setValorMaximoUtilizacao( x7 );
            plano.setTipoDesconto(          1);
            plano.setDesconto(              CSIBigDecimal.getZero());
            plano.setTipoEncargo(           1);
            plano.setEncargo(               CSIBigDecimal.getZero());

            // Applies the fixed validity period and the weekday-only set built at the top of the
            // method.
            plano.setValidade( periodo1 );
            plano.setDiasValidos( cDia );

            // Grants access to the two functions looked up above. Unlike plans 21 to 23 there is
            // no third function, and setTodosProdutos is not called here.
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func1, true ) );
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func2, true ) );

            plano.incluiIntervalosDias( inter1 );

            // The annual rate is twelve times the monthly one, not compounded: 7.03 × 12 = 84.36.
            plano.setTaxaJurosMes(       new CSIBigDecimal( "7.03" ) );
            plano.setTaxaJurosAno(      new CSIBigDecimal( "84.36" ) );

            // Entry of zero linked to the cash plan fetched under key 2. Among the four plans
            // here, only plan 20 sets an entry.
            plano.setPercentualValorAVista( new Entrada(
                                                         CSIBigDecimal.getZero(),
                                                         plano1 ) );

            // Charges inside/outside, fixed due date and date postponement are all enabled and the
            // TAC is zero; every plan in this class uses these same four settings.
            plano.setEncargosDentroFora( true  );
            plano.setDataVencimentoFixo( true  );
            plano.setTac(                CSIBigDecimal.getZero() );
            plano.setAdiaData(           true  );

            // Six installments, with the first one on day zero.
            plano.setQtdParcelas(6 );
            plano.setPrimeiraParcelaDiaZero( true);

            // Adds the seven bands after faixa1 in ascending order of bounds.
            plano.incluiFaixa( faixa2 );
            plano.incluiFaixa( faixa3 );
            plano.incluiFaixa( faixa4 );
            plano.incluiFaixa( faixa5 );
            plano.incluiFaixa( faixa6 );
            plano.incluiFaixa( faixa7 );
            plano.incluiFaixa( faixa8 );

            // Adds forms 6, 10 and 9 next to form 7, which came in through the constructor.
            plano.incluiFormaRecebimento(formaComp2);
            plano.incluiFormaRecebimento(formaComp3);
            plano.incluiFormaRecebimento(formaComp4);

            return plano;
        } catch ( ExcecaoP2k e ) {
            // Prints the stack trace and then the exception text before replacing it with an
            // Error.
            e.printStackTrace();

            System.out.println( e );

            // The Error carries only this fixed message; the details of the cause reach the
            // console through the two prints above.
            throw new Error( "Erro na inicialização do plano" );
        }
    }

    /**
     * Creates plan 21: all seven days valid, two installments, one band 26–30 with factor 0.526,
     * and a single payment form 10 with no layout. Access goes to functions "12", "2" and "1" and
     * to all products. It has no extra bands, extra forms or entry, unlike plan 20.
     */
    public PlanoPagamento criaPlano21() {
        final Periodo periodo1;
        final Constante constante1;
        @SuppressWarnings("unused")
        final Constante constante2;
        final DiaDaSemana segunda;
        final DiaDaSemana terca;
        final DiaDaSemana quarta;
        final DiaDaSemana quinta;
        final DiaDaSemana sexta;
        final DiaDaSemana sabado;
        final DiaDaSemana domingo;
        final ConjuntoDiaDaSemana cDia;
        final FaixaFator faixa1;
        final PlanoNumeroParcelasFixasPorFaixa plano;
        final Semana semana;
        final IntervaloDias inter1;
        @SuppressWarnings("unused")
        final CadastroLayout cadLayouts;
        final FormaComprovante formaComp1;
        Funcao func1 = null;
        Funcao func2 = null;
        Funcao func3 = null;

        try {
            // Dados gerais do plano
            periodo1 = new Periodo( new Data( 1, 1, 1999 ),
                                    new Data( 1, 1, 2001 ) );

            constante1 = new Constante( "1", TiposJuros.getDescricao( "1") );
            constante2 = new Constante( "2", TiposJuros.getDescricao( "2" ) );

            // Every day of the week is added here, including Saturday and Sunday, unlike plan 20.
            semana = new Semana();
            segunda = semana.getSegunda();
            terca   = semana.getTerca  ();
            quarta  = semana.getQuarta ();
            quinta  = semana.getQuinta ();
            sexta   = semana.getSexta  ();
            sabado  = semana.getSabado ();
            domingo = semana.getDomingo();
            cDia = new ConjuntoDiaDaSemana();
            cDia.inclui( segunda);

            cDia.inclui( terca  );
            cDia.inclui( quarta );
            cDia.inclui( quinta );
            cDia.inclui( sexta  );
            cDia.inclui( sabado );
            cDia.inclui( domingo);

            inter1 = new IntervaloDias( 1, 30 );

             cadLayouts = getConcentrador().getCadastroLayout();

             // Detalhes do plano
            formaComp1 = new FormaComprovante( getConcentrador()
                                                .getCadastroFormasRecebimento()
                                                .busca( new ChaveInteira( 10 ) ) );
            // The only band of this plan: the same bounds as faixa5 of plan 20 but factor 0.526.
            faixa1 = new FaixaFator( 26,
                                     30,
                                     new CSIBigDecimal( "0.526" ) );

            // Three functions are looked up, with the same print-and-rethrow handling as plan 20.
            try {
                func1 = getConcentrador().getCadastroFuncoes()
                                                     .busca( new ChaveString( "12" ) );
                func2 = getConcentrador().getCadastroFuncoes()
                        .busca( new ChaveString( "2" ) );
                func3 = getConcentrador().getCadastroFuncoes()
                        .busca( new ChaveString( "1" ) );

            } catch ( ExcecaoP2k e ) {
                System.out.println( "Erro recuperando funcao para o plano!" );
                throw e;
            }

            // Description key "INST177" and number 21; the other constructor arguments follow plan
            // 20's pattern.
            plano = new PlanoNumeroParcelasFixasPorFaixa( Mensagens.getDescricao( "INST177" ),
                                                          21,
                                                          formaComp1,
                                                          0,
                                                          constante1,
                                                          5,
                                                          faixa1);
            plano.setPeso( 10);

            plano.setHabilitado( true );

            plano.setValorMinimoUtilizacao( CSIBigDecimal.getUm() );
            plano.setValorMaximoUtilizacao( x7 );
            plano.setTipoDesconto(          1);
            plano.setDesconto(              CSIBigDecimal.getZero());
            plano.setTipoEncargo(           1);
            plano.setEncargo(               CSIBigDecimal.getZero());

            plano.setValidade( periodo1 );
            plano.setDiasValidos( cDia );

            // Three functions get access here, one more than plan 20.
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func1, true ) );
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func2, true ) );
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func3, true ) );

            // Opens the plan to all products, which plan 20 does not do.
            plano.getAcessibilidade().setTodosProdutos( true );

            plano.incluiIntervalosDias( inter1 );

            // Annual rate is twelve times monthly: 3.54 × 12 = 42.48.
            plano.setTaxaJurosMes(       new CSIBigDecimal("3.54" ) );
            plano.setTaxaJurosAno(      new CSIBigDecimal("42.48" ) );

            plano.setEncargosDentroFora( true  );
            plano.setDataVencimentoFixo( true  );
            plano.setTac(                CSIBigDecimal.getZero() );
            plano.setAdiaData(           true  );

            // Two installments, with the first on day zero.
            plano.setQtdParcelas(2 );
            plano.setPrimeiraParcelaDiaZero( true);

             // Returns with no incluiFaixa or incluiFormaRecebimento calls, so the plan holds only
             // the band and form given to the constructor.
             return plano;
        } catch ( ExcecaoP2k e ) {
            e.printStackTrace();

            System.out.println( e );

            // Same conversion to Error as in criaPlano20.
            throw new Error( "Erro na inicialização do plano" );
        }

    }

    /**
     * Same setup as criaPlano21 except description key "INST178", number 22, band factor 0.357,
     * rates 3.51 and 42.12, and three installments.
     */
    public PlanoPagamento criaPlano22() {
        final Periodo periodo1;
        final Constante constante1;
        @SuppressWarnings("unused")
        final Constante constante2;
        final DiaDaSemana segunda;
        final DiaDaSemana terca;
        final DiaDaSemana quarta;
        final DiaDaSemana quinta;
        final DiaDaSemana sexta;
        final DiaDaSemana sabado;
        final DiaDaSemana domingo;
        final ConjuntoDiaDaSemana cDia;
        final FaixaFator faixa1;
        final PlanoNumeroParcelasFixasPorFaixa plano;
        final Semana semana;
        final IntervaloDias inter1;
        @SuppressWarnings("unused")
        final CadastroLayout cadLayouts;
        final FormaComprovante formaComp1;
        Funcao func1 = null;
        Funcao func2 = null;
        Funcao func3 = null;

        try {
            // Dados gerais do plano
            periodo1 = new Periodo( new Data( 1, 1, 1999 ),
                                    new Data( 1, 1, 2001 ) );

            constante1 = new Constante( "1",TiposJuros.getDescricao( "1") );
            constante2 = new Constante( "2",TiposJuros.getDescricao( "2" ) );

            semana = new Semana();
            segunda = semana.getSegunda();
            terca   = semana.getTerca  ();
            quarta  = semana.getQuarta ();
            quinta  = semana.getQuinta ();
            sexta   = semana.getSexta  ();
            sabado  = semana.getSabado ();
            domingo = semana.getDomingo();
            cDia = new ConjuntoDiaDaSemana();
            cDia.inclui( segunda);

            cDia.inclui( terca  );
            cDia.inclui( quarta );
            cDia.inclui( quinta );
            cDia.inclui( sexta  );
            cDia.inclui( sabado );
            cDia.inclui( domingo);

            inter1 = new IntervaloDias( 1, 30 );

             cadLayouts = getConcentrador().getCadastroLayout();

             // Detalhes do plano
          formaComp1 = new FormaComprovante( getConcentrador()
                                                .getCadastroFormasRecebimento()
                                                .busca( new ChaveInteira( 10 ) ) );

            // Single band 26–30 with factor 0.357.
            faixa1 = new FaixaFator( 26,
                                     30,
                                     new CSIBigDecimal( "0.357" ) );

            try {
                func1 = getConcentrador().getCadastroFuncoes()
                           .busca( new ChaveString( "12" ) );
                func2 = getConcentrador().getCadastroFuncoes()
                           .busca( new ChaveString( "2" ) );
                func3 = getConcentrador().getCadastroFuncoes()
                           .busca( new ChaveString( "1" ) );
            } catch ( ExcecaoP2k e ) {
                System.out.println( "Erro recuperando funcao para o plano!" );
                throw e;
            }

            // Description key "INST178" and number 22, with the same main form and constant as
            // plan 21.
            plano = new PlanoNumeroParcelasFixasPorFaixa( Mensagens.getDescricao( "INST178" ),
                                                          22,
                                                          formaComp1,
                                                          0,
                                                          constante1,
                                                          5,
                                                          faixa1);
            plano.setPeso( 10);

            plano.setHabilitado( true );

            plano.setValorMinimoUtilizacao( CSIBigDecimal.getUm() );
            plano.setValorMaximoUtilizacao( x7 );
            plano.setTipoDesconto(          1);
            plano.setDesconto(              CSIBigDecimal.getZero());
            plano.setTipoEncargo(           1);
            plano.setEncargo(               CSIBigDecimal.getZero());

            plano.setValidade( periodo1 );
            plano.setDiasValidos( cDia );

            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func1, true ) );
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func2, true ) );
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func3, true ) );

            plano.getAcessibilidade().setTodosProdutos( true );

            plano.incluiIntervalosDias( inter1 );

            // Annual rate is twelve times monthly: 3.51 × 12 = 42.12.
            plano.setTaxaJurosMes(       new CSIBigDecimal("3.51" ) );
            plano.setTaxaJurosAno(      new CSIBigDecimal("42.12" ) );

            plano.setEncargosDentroFora( true  );
            plano.setDataVencimentoFixo( true  );
            plano.setTac(                CSIBigDecimal.getZero() );
            plano.setAdiaData(           true  );

            // Three installments, with the first on day zero.
            plano.setQtdParcelas(3 );
            plano.setPrimeiraParcelaDiaZero( true);

             return plano;
        } catch ( ExcecaoP2k e ) {
            e.printStackTrace();

            System.out.println( e );

            // Same conversion to Error as in the other factories.
            throw new Error( "Erro na inicialização do plano" );
        }

    }

    /**
     * Same setup as criaPlano21 except description key "INST179", number 23, band factor 0.282,
     * four installments, and interest rates read from the x10 and x9 fields instead of literals.
     */
    public PlanoPagamento criaPlano23() {
        final Periodo periodo1;
        final Constante constante1;
        @SuppressWarnings("unused")
        final Constante constante2;
        final DiaDaSemana segunda;
        final DiaDaSemana terca;
        final DiaDaSemana quarta;
        final DiaDaSemana quinta;
        final DiaDaSemana sexta;
        final DiaDaSemana sabado;
        final DiaDaSemana domingo;
        final ConjuntoDiaDaSemana cDia;
        final FaixaFator faixa1;
        final PlanoNumeroParcelasFixasPorFaixa plano;
        final Semana semana;
        final IntervaloDias inter1;
        @SuppressWarnings("unused")
        final CadastroLayout cadLayouts;
        final FormaComprovante formaComp1;
        Funcao func1 = null;
        Funcao func2 = null;
        Funcao func3 = null;

        try {
            // Dados gerais do plano
            periodo1 = new Periodo( new Data( 1, 1, 1999 ),
                                    new Data( 1, 1, 2001 ) );

            constante1 = new Constante( "1", TiposJuros.getDescricao( "1" ) );
            constante2 = new Constante( "2",TiposJuros.getDescricao( "2" ) );

            semana = new Semana();
            segunda = semana.getSegunda();
            terca   = semana.getTerca  ();
            quarta  = semana.getQuarta ();
            quinta  = semana.getQuinta ();
            sexta   = semana.getSexta  ();
            sabado  = semana.getSabado ();
            domingo = semana.getDomingo();
            cDia = new ConjuntoDiaDaSemana();
            cDia.inclui( segunda);

            cDia.inclui( terca  );
            cDia.inclui( quarta );
            cDia.inclui( quinta );
            cDia.inclui( sexta  );
            cDia.inclui( sabado );
            cDia.inclui( domingo);

            inter1 = new IntervaloDias( 1, 30 );

             cadLayouts = getConcentrador().getCadastroLayout();

             // Detalhes do plano
            formaComp1 = new FormaComprovante( getConcentrador()
                                                .getCadastroFormasRecebimento()
                                                .busca( new ChaveInteira( 10 ) ) );
            // Single band 26–30 with factor 0.282.
            faixa1 = new FaixaFator( 26,
                                     30,
                                     new CSIBigDecimal( "0.282" ) );

            try {
                func1 = getConcentrador().getCadastroFuncoes()
                           .busca( new ChaveString( "12" ) );
                func2 = getConcentrador().getCadastroFuncoes()
                        .busca( new ChaveString( "2" ) );
                func3 = getConcentrador().getCadastroFuncoes()
                            .busca( new ChaveString( "1" ) );
            } catch ( ExcecaoP2k e ) {
                System.out.println( "Erro recuperando funcao para o plano!" );
                throw e;
            }

            // Description key "INST179" and number 23; the other arguments match plans 21 and 22.
            plano = new PlanoNumeroParcelasFixasPorFaixa( Mensagens.getDescricao( "INST179" ),
                                                          23,
                                                          formaComp1,
                                                          0,
                                                          constante1,
                                                          5,
                                                          faixa1);
            plano.setPeso( 10);

            plano.setHabilitado( true );

            plano.setValorMinimoUtilizacao( CSIBigDecimal.getUm() );
            plano.setValorMaximoUtilizacao( x7 );
            plano.setTipoDesconto(          1);
            plano.setDesconto(              CSIBigDecimal.getZero());
            plano.setTipoEncargo(           1);
            plano.setEncargo(               CSIBigDecimal.getZero());

            plano.setValidade( periodo1 );
            plano.setDiasValidos( cDia );

            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func1, true ) );
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2,true));
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func3, true ) );


            plano.getAcessibilidade().setTodosProdutos( true );

            plano.incluiIntervalosDias( inter1 );

            // The rates come from x10 and x9, both initialised to zero, so this plan gets whatever
            // those fields hold at the moment of the call.
            plano.setTaxaJurosMes(       x10 );
            plano.setTaxaJurosAno(      x9 );

            plano.setEncargosDentroFora( true  );
            plano.setDataVencimentoFixo( true  );
            plano.setTac(                CSIBigDecimal.getZero() );
            plano.setAdiaData(           true  );

            // Four installments, with the first on day zero.
            plano.setQtdParcelas(4 );
            plano.setPrimeiraParcelaDiaZero( true);

             return plano;
        } catch ( ExcecaoP2k e ) {
            e.printStackTrace();

            System.out.println( e );

            // Same conversion to Error as in the other factories.
            throw new Error( "Erro na inicialização do plano" );
        }

    }

}
