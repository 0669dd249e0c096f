/*
 * Builds three ready-to-install instalment payment plans, numbered 44, 45 and 46, for 2, 3 and 4
 * instalments. Each builder follows the same steps: it makes a validity period and a set of all
 * seven weekdays, looks up two print layouts, a receipt form and two functions through
 * getConcentrador(), and then configures a PlanoNumeroParcelasFixasPorFaixa with eight factor
 * bands. The three builders differ only in message key, plan number, band factors, interest rates
 * and instalment count. The two fields zero and um are shared by all of them.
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
 * Instalador da Base Dados
 */
public class InstaladorBaseDadosRNBasico 
{
   /**
    * Read by every builder as the zero value for desconto, encargo and tac.
    */
   private CSIBigDecimal zero = CSIBigDecimal.getZero();
   /**
    * Read by every builder as the minimum usage value; it is filled from CSIBigDecimal.getZero(),
    * the same source as zero.
    */
   private CSIBigDecimal um = CSIBigDecimal.getZero();

   //Plano 44 - Plano com parcelamento de 2x
   public PlanoPagamento criaPlano44()
   {
      
      // Any ExcecaoP2k raised while looking up layouts, receipt forms or functions ends up in the
      // catch at the bottom, which turns it into an Error.
      try
      {    
         // Fixed validity period that is later handed to setValidade.
         Periodo periodo1 = new Periodo (new Data (1,1,1999), new Data (1,1,2001));
         Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
         Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));



         // Every day from Monday to Sunday goes into cDia, so the plan's day-of-week restriction
         // admits all seven days.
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

         // Single day interval from 1 to 30, registered on the plan through incluiIntervalosDias.
         IntervaloDias inter1 = new IntervaloDias(1, 30);


         // Layouts are looked up by the string keys "001" and "002". The receipt form combines the
         // receipt method stored under integer key 7 with both layouts.
         CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
         Layout lay1 = cadLayouts.busca(new ChaveString("001"));
         Layout lay2 = cadLayouts.busca(new ChaveString("002"));
         FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1,lay2);
 

         // Eight contiguous bands, 6 to 45 in steps of five, each carrying its own factor. For
         // plan 44 the factor rises from 0.514 in the 6–10 band to 0.536 in the 41–45 band.
         FaixaFator faixa1 = new FaixaFator(6,10,new CSIBigDecimal("0.514"));
         FaixaFator faixa2 = new FaixaFator(11,15, new CSIBigDecimal("0.517"));
         FaixaFator faixa3 = new FaixaFator(16,20, new CSIBigDecimal("0.520"));
         FaixaFator faixa4 = new FaixaFator(21,25, new CSIBigDecimal("0.523"));
         FaixaFator faixa5 = new FaixaFator(26,30, new CSIBigDecimal("0.526"));
         FaixaFator faixa6 = new FaixaFator(31,35, new CSIBigDecimal("0.529"));
         FaixaFator faixa7 = new FaixaFator(36,40, new CSIBigDecimal("0.532"));
         FaixaFator faixa8 = new FaixaFator(41,45, new CSIBigDecimal("0.536"));


         Funcao func1 = null;
        
         Funcao func3 = null;
        
         // The two functions are looked up under keys "2" and "1". A failed lookup prints a
         // message and rethrows, so the outer catch still receives the original exception.
         try
         {
            func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
          
            func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
         }
         catch(ExcecaoP2k ex)
         {
            System.out.println("Erro recuperando funcao para o plano!"); 
            throw  ex;
         }
    
      
         // The constructor receives the description for key INST194, plan number 44, the receipt
         // form, the literals 0 and 5, interest type constante1 and the first band faixa1. For
         // this reason, only faixa2 to faixa8 are added later with incluiFaixa.
         PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST194"), 44, formaComp1, 0, constante1, 5, faixa1 );
            plano.setPeso(10);
            plano.setHabilitado(true);
            // Usage is bounded between um and 10000.00.
            plano.setValorMinimoUtilizacao(um);
            plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
            plano.setTipoDesconto(1);
            plano.setDesconto(zero);
            plano.setTipoEncargo(1);
            plano.setEncargo(zero);
            plano.setValidade(periodo1);
            plano.setDiasValidos(cDia);
            // Both looked-up functions are granted access. Combined with setTodosProdutos(true),
            // the plan applies to every product.
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
          
            plano.getAcessibilidade().setTodosProdutos(true);
            plano.incluiIntervalosDias(inter1);
            // The remaining bands are added in ascending order of their ranges, after faixa1 from
            // the constructor.
            plano.incluiFaixa(faixa2);
            plano.incluiFaixa(faixa3);
            plano.incluiFaixa(faixa4);
            plano.incluiFaixa(faixa5);
            plano.incluiFaixa(faixa6);
            plano.incluiFaixa(faixa7);
            plano.incluiFaixa(faixa8);

            // The annual rate is twelve times the monthly rate with no compounding: 3.54 × 12 =
            // 42.48.
            plano.setTaxaJurosMes(new CSIBigDecimal("3.54"));
            plano.setTaxaJurosAno(new CSIBigDecimal("42.48"));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(zero);
            plano.setAdiaData(true);
         // The instalment count is the main setting that sets plan 44 apart. The first instalment
         // falls on day zero, so one of the two instalments is due at the time of sale.
         plano.setQtdParcelas(2);
         plano.setPrimeiraParcelaDiaZero(true);
  
            return plano;

      }
      catch(ExcecaoP2k ex)
      {
         // The stack trace and the exception are printed before the Error replaces them; the Error
         // message carries none of the original detail.
         ex.printStackTrace();
         System.out.println(ex);
         throw new Error("Erro na inicializa\u00E7\u00E3o do plano");
      
      }
   }

   //Plano 45 - Plano com parcelamento de 3x
   public PlanoPagamento criaPlano45()
   {
      
      // Same construction sequence as criaPlano44. Only the message key, plan number, band
      // factors, rates and instalment count change.
      try
      {    
         Periodo periodo1 = new Periodo (new Data (1,1,1999), new Data (1,1,2001));
         Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
         Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));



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

         IntervaloDias inter1 = new IntervaloDias(1, 30);


         CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
         Layout lay1 = cadLayouts.busca(new ChaveString("001"));
         Layout lay2 = cadLayouts.busca(new ChaveString("002"));
         FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1,lay2);

         // Factors for 3 instalments run from 0.349 to 0.363, rising by 0.002 per band over the
         // same eight ranges, 6–10 through 41–45.
         FaixaFator faixa1 = new FaixaFator(6,10,new CSIBigDecimal("0.349"));
         FaixaFator faixa2 = new FaixaFator(11,15, new CSIBigDecimal("0.351"));
         FaixaFator faixa3 = new FaixaFator(16,20, new CSIBigDecimal("0.353"));
         FaixaFator faixa4 = new FaixaFator(21,25, new CSIBigDecimal("0.355"));
         FaixaFator faixa5 = new FaixaFator(26,30, new CSIBigDecimal("0.357"));
         FaixaFator faixa6 = new FaixaFator(31,35, new CSIBigDecimal("0.359"));
         FaixaFator faixa7 = new FaixaFator(36,40, new CSIBigDecimal("0.361"));
         FaixaFator faixa8 = new FaixaFator(41,45, new CSIBigDecimal("0.363"));
 

         Funcao func1 = null;
        
         Funcao func3 = null;
        
         try
         {
            func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
          
            func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
         }
         catch(ExcecaoP2k ex)
         {
            System.out.println("Erro recuperando funcao para o plano!"); 
            throw  ex;
         }

       
      
         // Description key INST195 and plan number 45. faixa1 again enters through the
         // constructor, so incluiFaixa only adds faixa2 to faixa8.
         PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST195"), 45, formaComp1, 0, constante1, 5, faixa1 );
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
            plano.incluiFaixa(faixa2);
            plano.incluiFaixa(faixa3);
            plano.incluiFaixa(faixa4);
            plano.incluiFaixa(faixa5);
            plano.incluiFaixa(faixa6);
            plano.incluiFaixa(faixa7);
            plano.incluiFaixa(faixa8);

            // The annual rate is again twelve times the monthly rate: 3.51 × 12 = 42.12.
            plano.setTaxaJurosMes(new CSIBigDecimal("3.51"));
            plano.setTaxaJurosAno(new CSIBigDecimal("42.12"));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(zero);
            plano.setAdiaData(true);
         // Three instalments, the first on day zero of the sale.
         plano.setQtdParcelas(3);
         plano.setPrimeiraParcelaDiaZero(true);
  
            return plano;

      }
      catch(ExcecaoP2k ex)
      {
         ex.printStackTrace();
         System.out.println(ex);
         throw new Error("Erro na inicializa\u00E7\u00E3o do plano");
       
      }
   }

   //Plano 46 - Plano com parcelamento de 4x
   public PlanoPagamento criaPlano46()
   {
      
      // Same construction sequence as the other two builders, here for plan 46 with 4 instalments.
      try
      {    
         Periodo periodo1 = new Periodo (new Data (1,1,1999), new Data (1,1,2001));
         Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
         Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));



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

         IntervaloDias inter1 = new IntervaloDias(1, 30);


         CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
         Layout lay1 = cadLayouts.busca(new ChaveString("001"));
         Layout lay2 = cadLayouts.busca(new ChaveString("002"));
         FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1,lay2);

         // Factors for 4 instalments run from 0.273 to 0.289. Unlike plan 45, the steps alternate
         // between 0.002 and 0.003, for example from 0.277 in the 16–20 band to 0.280 in the 21–25
         // band.
         FaixaFator faixa1 = new FaixaFator(6,10,new CSIBigDecimal("0.273"));
         FaixaFator faixa2 = new FaixaFator(11,15, new CSIBigDecimal("0.275"));
         FaixaFator faixa3 = new FaixaFator(16,20, new CSIBigDecimal("0.277"));
         FaixaFator faixa4 = new FaixaFator(21,25, new CSIBigDecimal("0.280"));
         FaixaFator faixa5 = new FaixaFator(26,30, new CSIBigDecimal("0.282"));
         FaixaFator faixa6 = new FaixaFator(31,35, new CSIBigDecimal("0.284"));
         FaixaFator faixa7 = new FaixaFator(36,40, new CSIBigDecimal("0.287"));
         FaixaFator faixa8 = new FaixaFator(41,45, new CSIBigDecimal("0.289"));
 

         Funcao func1 = null;
        
         Funcao func3 = null;
        
         try
         {
            func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
          
            func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
         }
         catch(ExcecaoP2k ex)
         {
            System.out.println("Erro recuperando funcao para o plano!"); 
            throw  ex;
         }

       
      
         // Description key INST196 and plan number 46. The remaining constructor arguments match
         // plans 44 and 45.
         PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST196"), 46, formaComp1, 0, constante1, 5, faixa1 );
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
            plano.incluiFaixa(faixa2);
            plano.incluiFaixa(faixa3);
            plano.incluiFaixa(faixa4);
            plano.incluiFaixa(faixa5);
            plano.incluiFaixa(faixa6);
            plano.incluiFaixa(faixa7);
            plano.incluiFaixa(faixa8);

            // This plan has a higher rate than plans 44 and 45, and the annual value is still
            // twelve times the monthly one: 5.01 × 12 = 60.12.
            plano.setTaxaJurosMes(new CSIBigDecimal("5.01"));
            plano.setTaxaJurosAno(new CSIBigDecimal("60.12"));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(zero);
            plano.setAdiaData(true);
         // Four instalments, the first due on day zero.
         plano.setQtdParcelas(4);
         plano.setPrimeiraParcelaDiaZero(true);
  
            return plano;

      }
      catch(ExcecaoP2k ex)
      {
         ex.printStackTrace();
         System.out.println(ex);
         // As in the other builders, a lookup failure surfaces as an Error instead of an
         // ExcecaoP2k.
         throw new Error("Erro na inicializa\u00E7\u00E3o do plano");
       
      }
   }
}
