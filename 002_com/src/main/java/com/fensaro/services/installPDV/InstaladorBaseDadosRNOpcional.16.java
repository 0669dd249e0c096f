/*
 * Builds two cash payment plans and a series of fiscal categories from records held by a registry
 * component. Each plan builder sets up a validity period, the seven week days, two day-of-month
 * ranges and a list of receiving forms fetched by integer key, then sets limits, access functions
 * and zero discount and charge. Each category builder fetches one fiscal figure by a two-character
 * key, wraps it in a one-element set and creates a category under a fixed code. Every lookup goes
 * through the single registry instance that getConcentrador creates on first use and keeps in a
 * field. The plan builders turn any ExcecaoP2k into an Error, while the category builders pass
 * failures on as checked exceptions.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Semana;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.ConjuntoFormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.CategoriaFiscalCofins;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalIPI;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalICMS;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalIPI;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalISS;
import com.fensaro.info.tributos.FiguraFiscalICMS;
import com.fensaro.info.tributos.FiguraFiscalIPI;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.info.tributos.PercentualImposto;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.ConjuntoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Holds only two pieces of state: the lazily created registry shared by every builder method, and
 * the zero rate used for the COFINS category.
 */
public class InstaladorBaseDadosRNOpcional {

    /**
     * Stays null until getConcentrador first runs; it is package-private, so code in the same
     * package may set it first, and getConcentrador will then use that instance instead of
     * creating a new one.
     */
    ConcentradorCadastrosComponente concentradorCadastros = null;
    /**
     * Starts at zero and is never reassigned here, so getCategoriaFiscalCofins always builds its
     * percentage from a zero value.
     */
    private CSIBigDecimal x10 = CSIBigDecimal.getZero();

    /**
     * Returns plan code 200 with eight receiving forms, a usage range of 1 to 800.00, a single
     * form per sale and access for function "1"; a registry failure surfaces as an Error, so
     * callers handle no checked exception.
     */
    public PlanoPagamento criaPlanoVendaExpressa(){
        try {

            // The plan is valid between these two dates, the same bounds used by
            // criaPlanoVendaVista; both are passed to the constructor and again to setValidade.
            Data dataInicial = new Data(10,5,1998);
            Data dataFinal = new Data(12,5,2500);
            Periodo periodoValido = new Periodo(dataInicial,dataFinal);
            //
            Semana semana = new Semana();
            //
            DiaDaSemana dia1 = semana.getSegunda();
            DiaDaSemana dia2 = semana.getTerca();
            DiaDaSemana dia3 = semana.getQuarta();
            DiaDaSemana dia4 = semana.getQuinta();
            DiaDaSemana dia5 = semana.getSexta();
            DiaDaSemana dia6 = semana.getSabado();
            DiaDaSemana dia7 = semana.getDomingo();
            //
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();

            ConjuntoFuncao cFuncao = new ConjuntoFuncao();

            // The ranges 1–15 and 15–31 both include day 15, and together they cover day 1 through
            // day 31.
            IntervaloDias inter1 = new IntervaloDias (1, 15);
            IntervaloDias inter2 = new IntervaloDias (15, 31);
            ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias ();

            //Cria a coleção de formas de recebimento a ser incluída no plano de pagamento
            ConjuntoFormasRecebimento conjuntoFormas = new ConjuntoFormasRecebimento();

            //Popula a coleção de formas de recebimento com formas de recebimentos recuperadas do Concentrador
            //---------------------------------------------------------------------------------------------------
            conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(1)));
            conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(8)));
            conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(2)));
            conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(4)));
            conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(5)));
            conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)));
            conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
            conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
            //---------------------------------------------------------------------------------------------------
            PlanoAVista plano = new PlanoAVista("PLANO VENDA EXPRESSA", 200, periodoValido, conjuntoFormas);
            plano.setPeso(1);
            // The upper limit is built from a string so the decimal is exact; the lower limit is
            // one unit from CSIBigDecimal.getUm.
            plano.setValorMaximoUtilizacao(new CSIBigDecimal("800.00"));
            plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            plano.setDiasValidos(cDia);
            plano.setIntervalosDiasMesValido(cInt);
            // Only this plan sets the flag explicitly; criaPlanoVendaVista leaves whatever default
            // PlanoAVista has.
            plano.setPermiteMultiplasFormas(false);
            
            Funcao func1 = null;
                    
            // The inner catch prints a message and rethrows the same ExcecaoP2k, so the outer
            // catch still turns it into an Error.
            try {
		func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
            } catch(ExcecaoP2k e) {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }
		
            // The function from key "1" is granted access with the flag set to true.
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));

            //Insere os dias validos no plano de pagamento
            plano.incluiDiaDaSemana( dia1 );
            plano.incluiDiaDaSemana( dia2 );
            plano.incluiDiaDaSemana( dia3 );
            plano.incluiDiaDaSemana( dia4 );
            plano.incluiDiaDaSemana( dia5 );
            plano.incluiDiaDaSemana( dia6 );
            plano.incluiDiaDaSemana( dia7 );

            //Insere o periódo válido no plano de pagamento
            plano.setValidade(periodoValido);

            //Insere os intervalos de dias no plano de pagamento
            plano.incluiIntervalosDias( inter1 );
            plano.incluiIntervalosDias( inter2 );
		
            //Insere o tipo de desconto
            plano.setTipoDesconto( 0 );
            //Insere o tipo de encargo
            plano.setTipoEncargo(0);
            //Insere o desconto
            plano.setDesconto( CSIBigDecimal.getZero() );
            //Insere o encargo, que no caso e zero
            plano.setEncargo(CSIBigDecimal.getZero() );

            return (PlanoPagamento) plano;
        }
        catch (ExcecaoP2k e){
            e.printStackTrace();
            System.out.println(e);
            throw new java.lang.Error("Erro na inicialização do plano");
        } 
    }
     
    /**
     * Returns plan code 201 with seven receiving forms, a usage range of 1 to 9999999999.99 and
     * access for functions "12" and "1"; apart from the forms, the limit, the second function and
     * the multiple-forms flag, it is built the same way as criaPlanoVendaExpressa.
     */
    public PlanoPagamento criaPlanoVendaVista(){
            try {

                Data dataInicial = new Data(10,5,1998);
                Data dataFinal = new Data(12,5,2500);
		Periodo periodoValido = new Periodo(dataInicial,dataFinal);
		Semana semana = new Semana();
				
		DiaDaSemana dia1 = semana.getSegunda();
		DiaDaSemana dia2 = semana.getTerca();
		DiaDaSemana dia3 = semana.getQuarta();
		DiaDaSemana dia4 = semana.getQuinta();
		DiaDaSemana dia5 = semana.getSexta();
		DiaDaSemana dia6 = semana.getSabado();
		DiaDaSemana dia7 = semana.getDomingo();
		ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
		
		ConjuntoFuncao cFuncao = new ConjuntoFuncao();

		IntervaloDias inter1 = new IntervaloDias (1, 15);
		IntervaloDias inter2 = new IntervaloDias (15, 31);
		ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias ();
		
		ConjuntoFormasRecebimento conjuntoFormas = new ConjuntoFormasRecebimento();

		//Popula a coleção de formas de recebimento com formas de recebimentos recuperadas do Concentrador
		//---------------------------------------------------------------------------------------------------
		conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(1)));
		conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(8)));
		conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(2)));
		conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
		conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
		conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(11)));
		conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(12)));
		//---------------------------------------------------------------------------------------------------
                PlanoAVista plano = new PlanoAVista("PLANO VENDA VISTA", 201, periodoValido, conjuntoFormas);
                plano.setPeso(1);
                // This upper bound of 9999999999.99 is far above the 800.00 cap of the express
                // plan.
                plano.setValorMaximoUtilizacao(new CSIBigDecimal("9999999999.99"));
                plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
                plano.setDiasValidos(cDia);
                plano.setIntervalosDiasMesValido(cInt);
                
                Funcao func1 = null;
                Funcao func2 = null;
                        
                // If the lookup for "12" throws, the lookup for "1" is skipped and the exception
                // moves on to the outer catch.
                try {
                    func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                    func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
                } catch(ExcecaoP2k e) {
                    System.out.println("Erro recuperando funcao para o plano!");
                    throw e;
                }
                    
                // Access entries are added in order: function "12" first, then function "1".
                plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
                plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));

                //Insere os dias validos no plano de pagamento
                plano.incluiDiaDaSemana( dia1 );
                plano.incluiDiaDaSemana( dia2 );
                plano.incluiDiaDaSemana( dia3 );
                plano.incluiDiaDaSemana( dia4 );
                plano.incluiDiaDaSemana( dia5 );
                plano.incluiDiaDaSemana( dia6 );
                plano.incluiDiaDaSemana( dia7 );

                //Insere o periódo válido no plano de pagamento
                plano.setValidade(periodoValido);

                //Insere os intervalos de dias no plano de pagamento
                plano.incluiIntervalosDias( inter1 );
                plano.incluiIntervalosDias( inter2 );
                //Insere o tipo de desconto
                plano.setTipoDesconto( 0 );
                //Insere o tipo de encargo
                plano.setTipoEncargo(0);
                //Insere o desconto
                plano.setDesconto(CSIBigDecimal.getZero());
                //Insere o encargo, que no caso e zero
                plano.setEncargo(CSIBigDecimal.getZero());

                return (PlanoPagamento) plano;
            }
            catch (ExcecaoP2k e){
                e.printStackTrace();
                System.out.println(e);
                throw new java.lang.Error("Erro na inicialização do plano");
            } 
	} 
    
    /**
     * Builds COFINS category "109" from a percentage wrapping x10, which is zero, so the category
     * carries a zero rate; it does not use the registry.
     */
    private CategoriaFiscalCofins getCategoriaFiscalCofins() throws Exception {
       
        PercentualImposto perc = new PercentualImposto(x10);
        CategoriaFiscalCofins i = new CategoriaFiscalCofins("109", perc);
        return i;
    }
    
    /**
     * Fetches figure "01", casts it to FiguraFiscalICMS and wraps it as category "101", logging
     * each step through CSIDebug; a lookup failure or a failed cast lands in the catch and is
     * rethrown.
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS1() throws Exception{
       
        CSIDebug.println("InstaladorBaseDados -> getCategoriaFiscalICMS1() -> cheguei");
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig1 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("01"));
            CSIDebug.println("Recuperou figura fiscal ICMS1");
            figs.inclui( fig1 );
            CSIDebug.println("vai criar categoria fiscal ICMS 101");
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("101", figs);
            CSIDebug.println("Criou Categoria Fiscal ICMS 101");
            return i;
        }
        catch(Exception e){
            // Logs the failure and rethrows the same exception object, so the caller sees the
            // original type and trace.
            CSIDebug.println("Erro na inclusao de figura fiscal na Categoria Fiscal ICMS 101");
            CSIDebug.println(e);
            throw e;
        }

    }

    /**
     * Follows the same pattern as getCategoriaFiscalICMS1: figure key "10" becomes category "202",
     * with progress logged through CSIDebug.
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS10() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig10 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("10"));
            CSIDebug.println("Recuperou figura fiscal ICMS10");
            figs.inclui( fig10 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("202", figs);
            CSIDebug.println("Criou categoria fiscal ICMS 202");
            return i;
        }
        catch(Exception e){
            CSIDebug.println("Erro na inclusao de figura fiscal na Categoria Fiscal ICMS 202");
            CSIDebug.println(e);
            throw e;
        }

    }
   
    /**
     * Figure key "11" becomes category "203"; steps and failures are logged the same way as in
     * getCategoriaFiscalICMS10.
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS11() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig11 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("11"));
            CSIDebug.println("Recuperou figura fiscal ICMS11");
            figs.inclui( fig11 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("203", figs);
            CSIDebug.println("Criou categoria fiscal ICMS 203");
            return i;
        }
        catch(Exception e){
            CSIDebug.println("Erro na inclusao de figura fiscal na Categoria Fiscal ICMS 203");
            CSIDebug.println(e);
            throw e;
        }

    }
    
    /**
     * Figure key "12" becomes category "204"; from here on the catch blocks rethrow without
     * logging anything.
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS12() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig12 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("12"));
            figs.inclui( fig12 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("204", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }
    
    /**
     * Figure key "13" becomes category "205".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS13() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig13 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("13"));
            figs.inclui( fig13 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("205", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }
    
    /**
     * Figure key "14" becomes category "903".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS14() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig14 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("14"));
            figs.inclui( fig14 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("903", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }
    
    /**
     * Figure key "15" becomes category "904".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS15() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig15 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("15"));
            figs.inclui( fig15 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("904", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }
  
    /**
     * Figure key "02" becomes category "102"; note that the key is zero-padded, so "02" and "2"
     * would be different registry keys.
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS2() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig2 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("02"));
            figs.inclui( fig2 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("102", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }
    
    /**
     * Figure key "03" becomes category "103".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS3() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig3 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("03"));
            figs.inclui( fig3 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("103", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }
    
    /**
     * Figure key "04" becomes category "104".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS4() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig4 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("04"));
            figs.inclui( fig4 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("104", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }
    
    /**
     * Figure key "05" becomes category "105".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS5() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig5 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("05"));
            figs.inclui( fig5 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("105", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }
    
    /**
     * Figure key "06" becomes category "901".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS6() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig6 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("06"));
            figs.inclui( fig6 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("901", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }
    
    /**
     * Figure key "07" becomes category "902".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS7() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig7 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("07"));
            figs.inclui( fig7 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("902", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }
    
    /**
     * Figure key "08" becomes category "905".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS8() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig8 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("08"));
            figs.inclui( fig8 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("905", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }
   
    /**
     * Figure key "09" becomes category "201".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS9() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig9 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("09"));
            figs.inclui( fig9 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("201", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }
    
    /**
     * Uses the same fiscal-figure registry as the ICMS builders: key "16" is cast to
     * FiguraFiscalIPI and wrapped as IPI category "107". If the stored figure is another type, the
     * cast throws and the exception is rethrown.
     */
    private CategoriaFiscalIPI getCategoriaFiscalIPI1() throws Exception{
       
        ConjuntoFiguraFiscalIPI figs  = new ConjuntoFiguraFiscalIPI();
        
        try{
            FiguraFiscalIPI figIPI = (FiguraFiscalIPI) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("16"));
            figs.inclui( figIPI );
            CategoriaFiscalIPI i = new CategoriaFiscalIPI("107", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }
    
    /**
     * Key "17" is cast to FiguraFiscalISS and wrapped as ISS category "108", following the same
     * lookup-and-cast pattern as the IPI builder.
     */
    private CategoriaFiscalISS getCategoriaFiscalISS1() throws Exception{
       
        ConjuntoFiguraFiscalISS figs  = new ConjuntoFiguraFiscalISS();
        
        try{
            FiguraFiscalISS figISS = (FiguraFiscalISS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("17"));
            figs.inclui( figISS );
            CategoriaFiscalISS i = new CategoriaFiscalISS("108", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }
    
    /**
     * Creates the ConcentradorCadastrosComponente on the first call and returns that same instance
     * on every later call, so all plan and category lookups share one registry object.
     */
    public ConcentradorCadastrosComponente getConcentrador(){
        if (concentradorCadastros == null)
            concentradorCadastros = new ConcentradorCadastrosComponente();
        
        return concentradorCadastros;
    }   
}
