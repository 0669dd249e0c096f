/*
 * Builds three instalment payment plans (numbers 12, 13 and 14) for installation. Each method
 * follows the same path. It builds a validity period, a weekday set and a day interval, then
 * fetches three print layouts, the receiving forms, the functions with keys "12" and "2", and the
 * cash plan with key 2, all from the registries returned by getConcentrador(). With these it
 * constructs a PlanoNumeroParcelasFixasPorFaixa, sets its properties and adds the remaining factor
 * bands and forms. The plans differ mainly in instalment count, interest rates, band factors and
 * the forms accepted. Any ExcecaoP2k raised while building is turned into an Error.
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
 * Holds no per-plan state. Each criaPlano method builds a new plan from scratch and reads only the
 * four shared zero-valued fields below.
 */
public class InstaladorBaseDadosRNOpcional {
    /**
     * All four fields start at zero, and none of the methods below reassigns them. x7 becomes
     * every plan's maximum usage value, x8 the entry share for plans 12 and 13, and x10 and x9 the
     * monthly and annual rates of plan 14.
     */
    private CSIBigDecimal x7 = CSIBigDecimal.getZero();
    private CSIBigDecimal x8 = CSIBigDecimal.getZero();
    private CSIBigDecimal x9 = CSIBigDecimal.getZero();
    private CSIBigDecimal x10 = CSIBigDecimal.getZero();

  /**
   * Returns plan 12, with three instalments and a monthly rate of 3.51. Its factor bands rise by
   * 0.001 per band, and it accepts six receiving forms (keys 7, 6, 10, 9, 11, 12).
   */
  public PlanoPagamento criaPlano12(){
      
    // 3 parcelas, juros de 3,51% ao mes, primeira parcela no dia zero
    
    Periodo vigencia12 = null;
    Constante formaParcelamento12 = null;
    ConjuntoDiaDaSemana c12 = null;
    IntervaloDias i12 = null;
    CadastroLayout layout = null;
    Layout lay1 = null;
    Layout lay2 = null;
    Layout lay3 = null;
    
    FormaComprovante comp1 = null;
    FormaComprovante comp2 = null;
    FormaComprovante comp3 = null;
    FormaComprovante comp4 = null;
    FormaComprovante comp5 = null;
    FormaComprovante comp6 = null;


    FaixaFator ff1 = null;
    FaixaFator ff2 = null;
    FaixaFator ff3 = null;    
    FaixaFator ff4 = null;
    FaixaFator ff5 = null;
    FaixaFator ff6 = null;
    FaixaFator ff7 = null;
    FaixaFator ff8 = null;
    
    Funcao f12 = null;
    Funcao f2 = null;
    PlanoAVista plano1 = null;
    
    PlanoNumeroParcelasFixasPorFaixa plano = null;
    
    try {
      // The same validity period is built in all three methods, so changing it for one plan means
      // editing each method separately.
      vigencia12 = new Periodo(new Data(1,1,1999),new Data(1,1,2001));
      
      // The interest-type constant with code "1" becomes the parcelling form passed to the plan
      // constructor.
      formaParcelamento12 = new Constante("1", TiposJuros.getDescricao("1"));
      new Constante("2", TiposJuros.getDescricao("2"));
            
      Semana semana = new Semana();
      DiaDaSemana d1 = semana.getSegunda();
      DiaDaSemana d2 = semana.getTerca();
      DiaDaSemana d3 = semana.getQuarta();
      DiaDaSemana d4 = semana.getQuinta();
      DiaDaSemana d5 = semana.getSexta();
      semana.getSabado();
      semana.getDomingo();
      // Only Monday to Friday go into the valid-day set, so Saturday and Sunday are left out of
      // the plan's valid days.
      c12 = new ConjuntoDiaDaSemana();
      c12.inclui(d1);
      c12.inclui(d2);
      c12.inclui(d3);
      c12.inclui(d4);
      c12.inclui(d5);
      // This single interval from 1 to 30 is the only one added to the plan, through
      // incluiIntervalosDias further down.
      i12 = new IntervaloDias(1,30);
      
      // Layouts "001" and "002" are both attached to form 7 and layout "003" to form 6. The other
      // forms get no layout.
      layout = getConcentrador().getCadastroLayout();
      lay1 = layout.busca(new ChaveString("001"));
      lay2 = layout.busca(new ChaveString("002"));
      lay3 = layout.busca(new ChaveString("003"));
      
      // comp1 (form 7) goes to the constructor as the plan's first form. The rest are added later
      // with incluiFormaRecebimento.
      comp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1,lay2);
      comp2 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),lay3);
      // Forms 10, 9, 11 and 12 are wrapped without any layout argument.
      comp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
      comp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
      comp5 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(11)));
      comp6 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(12)));
      
      // The eight bands run 6–10, 11–15 and so on up to 41–45. They are contiguous and five values
      // wide, and no band covers values below 6 or above 45. ff1 goes to the constructor and ff2
      // to ff8 are added in ascending order below.
      ff1 = new FaixaFator(6,10,new CSIBigDecimal("0.259"));
      ff2 = new FaixaFator(11,15,new CSIBigDecimal("0.260"));
      ff3 = new FaixaFator(16,20,new CSIBigDecimal("0.261"));    
      ff4 = new FaixaFator(21,25,new CSIBigDecimal("0.262"));
      ff5 = new FaixaFator(26,30,new CSIBigDecimal("0.263"));
      ff6 = new FaixaFator(31,35,new CSIBigDecimal("0.264"));
      ff7 = new FaixaFator(36,40,new CSIBigDecimal("0.265"));
      ff8 = new FaixaFator(41,45,new CSIBigDecimal("0.266"));

      // Both inner try blocks only print a message and rethrow the same exception. The outer catch
      // then turns it into an Error.
      try {
        f12 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
        f2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
      } catch (ExcecaoP2k ee) {
        System.out.println("Erro recuperando funcao para o plano!");
        throw ee;
      }

      try {
        // If key 2 holds a plan that is not a PlanoAVista, the cast throws ClassCastException.
        // That exception is not an ExcecaoP2k, so it passes through both catch blocks unchanged.
        plano1 = (PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
      } catch (ExcecaoP2k ee) {
        System.out.println("Erro recuperando plano a vista!");
        throw ee;
      }
      //from PlanoNumeroParcelasFixasPorFaixa
      plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST079"),12,comp1,0,formaParcelamento12,5,ff1);
      // The plan above was built with this method's number (12) as its second argument, plus
      // comp1, the parcelling constant and ff1. The weight is 2 here, and 3 and 4 in the other two
      // methods.
      plano.setPeso(2);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
      // x7 is zero unless changed, so the maximum is zero while the minimum is one.
      plano.setValorMaximoUtilizacao(x7);
      plano.setTipoDesconto(1);
      // The discount and charge types are set to 1 with zero amounts, and all three methods do the
      // same.
      plano.setDesconto(CSIBigDecimal.getZero());
      plano.setTipoEncargo(1);
      plano.setEncargo(CSIBigDecimal.getZero());
      plano.setValidade(vigencia12);
      plano.setDiasValidos(c12);
      // The plan is made accessible to both functions fetched above, each flagged true.
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(f12,true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(f2,true));

      plano.incluiIntervalosDias(i12);
      //from PlanosAPrazo
      plano.setTaxaJurosMes(new CSIBigDecimal("3.51"));
      // The annual rate is the monthly rate times twelve without compounding: 3.51 × 12 = 42.12.
      plano.setTaxaJurosAno(new CSIBigDecimal("42.12"));
      // The entry links the share x8 (zero at present) to the cash plan fetched by key 2.
      plano.setPercentualValorAVista(new Entrada(x8,plano1));
      //from PlanosAPrazoEncargosInternos
      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(CSIBigDecimal.getZero());
      plano.setAdiaData(true);
      //from PlanoNumeroParcelasFixasPorFaixa
      plano.setQtdParcelas(3);
      // Plan 12 is the only one of the three with its first instalment on day zero. Plans 13 and
      // 14 set this flag to false.
      plano.setPrimeiraParcelaDiaZero(true);
      // Bands are added in ascending range order after ff1, so the plan receives all eight bands
      // from 6–10 to 41–45.
      plano.incluiFaixa(ff2);
      plano.incluiFaixa(ff3);
      plano.incluiFaixa(ff4);
      plano.incluiFaixa(ff5);
      plano.incluiFaixa(ff6);
      plano.incluiFaixa(ff7);
      plano.incluiFaixa(ff8);
      
      // Plan 12 accepts five extra forms here. Plans 13 and 14 add only comp2 to comp4.
      plano.incluiFormaRecebimento(comp2);
      plano.incluiFormaRecebimento(comp3);
      plano.incluiFormaRecebimento(comp4);
      plano.incluiFormaRecebimento(comp5);
      plano.incluiFormaRecebimento(comp6);

    } catch (ExcecaoP2k e) {
      // The stack trace and message are printed, then an unchecked Error replaces the checked
      // exception. Callers therefore never see ExcecaoP2k, and installation stops at the first
      // plan that fails.
      e.printStackTrace();
      System.out.println(e);
      throw new Error("Erro na inicialização do plano");
    }
    
    
    // When this line is reached, the constructor has succeeded, because any earlier failure has
    // already thrown. The returned plan is therefore never null.
    return plano;
    
  }

  /**
   * Returns plan 13, with four instalments, zero interest rates and a flat factor of 0.25 in all
   * eight bands. It accepts receiving forms 7, 6, 10 and 9.
   */
  public PlanoPagamento criaPlano13(){
      
    // 4 parcelas sem juros

    Periodo vigencia13 = null;
    Constante formaParcelamento13 = null;
    ConjuntoDiaDaSemana c13 = null;
    IntervaloDias i13 = null;
    CadastroLayout layout = null;
    Layout lay1 = null;
    Layout lay2 = null;
    Layout lay3 = null;
    
    FormaComprovante comp1 = null;
    FormaComprovante comp2 = null;
    FormaComprovante comp3 = null;
    FormaComprovante comp4 = null;

    FaixaFator ff1 = null;
    FaixaFator ff2 = null;
    FaixaFator ff3 = null;    
    FaixaFator ff4 = null;
    FaixaFator ff5 = null;
    FaixaFator ff6 = null;
    FaixaFator ff7 = null;
    FaixaFator ff8 = null;
        
    Funcao f12 = null;
    Funcao f2 = null;
    PlanoAVista plano1 = null;
    
    PlanoNumeroParcelasFixasPorFaixa plano = null;
    
    try {
      vigencia13 = new Periodo(new Data(1,1,1999),new Data(1,1,2001));
      
      formaParcelamento13 = new Constante("1", TiposJuros.getDescricao("1"));
      new Constante("2", TiposJuros.getDescricao("2"));
            
      Semana semana = new Semana();
      DiaDaSemana d1 = semana.getSegunda();
      DiaDaSemana d2 = semana.getTerca();
      DiaDaSemana d3 = semana.getQuarta();
      DiaDaSemana d4 = semana.getQuinta();
      DiaDaSemana d5 = semana.getSexta();
      semana.getSabado();
      semana.getDomingo();
      c13 = new ConjuntoDiaDaSemana();
      c13.inclui(d1);
      c13.inclui(d2);
      c13.inclui(d3);
      c13.inclui(d4);
      c13.inclui(d5);
      i13 = new IntervaloDias(1,30);
      
      layout = getConcentrador().getCadastroLayout();
      lay1 = layout.busca(new ChaveString("001"));
      lay2 = layout.busca(new ChaveString("002"));
      lay3 = layout.busca(new ChaveString("003"));
      
      comp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1,lay2);
      comp2 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),lay3);
      comp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
      comp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
      
      // One instance is passed to all eight bands, so editing this literal changes every band at
      // once. Four instalments times 0.25 gives exactly 1.00, which fits the zero interest rates
      // set below.
      CSIBigDecimal fator = new CSIBigDecimal("0.25");
      
      ff1 = new FaixaFator(6,10,fator);
      ff2 = new FaixaFator(11,15,fator);
      ff3 = new FaixaFator(16,20,fator);    
      ff4 = new FaixaFator(21,25,fator);
      ff5 = new FaixaFator(26,30,fator);
      ff6 = new FaixaFator(31,35,fator);
      ff7 = new FaixaFator(36,40,fator);
      ff8 = new FaixaFator(41,45,fator);

      try {
        f12 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
        f2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
      } catch (ExcecaoP2k e) {
        System.out.println("Erro recuperando funcao para o plano!");
        throw e;
      }

      try {
        // This is the same lookup and cast as in plan 12, with the same ClassCastException
        // behaviour if key 2 holds another plan type.
        plano1 = (PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
      } catch (ExcecaoP2k ee) {
        System.out.println("Erro recuperando plano a vista!");
        throw ee;
      }
      
      //PlanoNumeroParcelasFixasPorFaixa
      plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST076"),13,comp1,0,formaParcelamento13,5,ff1);
      // The weight is 3, one more than plan 12 and one less than plan 14.
      plano.setPeso(3);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
      plano.setValorMaximoUtilizacao(x7);
      plano.setTipoDesconto(1);
      plano.setDesconto(CSIBigDecimal.getZero());
      plano.setTipoEncargo(1);
      plano.setEncargo(CSIBigDecimal.getZero());
      plano.setValidade(vigencia13);
      plano.setDiasValidos(c13);
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(f12,true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(f2,true));
      plano.incluiIntervalosDias(i13);
      //PlanosAPrazo
      plano.setTaxaJurosMes(CSIBigDecimal.getZero());
      plano.setTaxaJurosAno(CSIBigDecimal.getZero());
      plano.setPercentualValorAVista(new Entrada(x8,plano1));
      //PlanosAPrazoEncargosInternos
      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(CSIBigDecimal.getZero());
      plano.setAdiaData(true);
      //PlanoNumeroParcelasFixasPorFaixa
      plano.setQtdParcelas(4);
      // This is false here, unlike plan 12, where the first instalment falls on day zero.
      plano.setPrimeiraParcelaDiaZero(false);
      plano.incluiFaixa(ff2);
      plano.incluiFaixa(ff3);
      plano.incluiFaixa(ff4);
      plano.incluiFaixa(ff5);
      plano.incluiFaixa(ff6);
      plano.incluiFaixa(ff7);
      plano.incluiFaixa(ff8);
      
      // Only forms 6, 10 and 9 are added, so forms 11 and 12 are not accepted by this plan.
      plano.incluiFormaRecebimento(comp2);
      plano.incluiFormaRecebimento(comp3);
      plano.incluiFormaRecebimento(comp4);
      
    } catch (ExcecaoP2k e) {
      e.printStackTrace();
      System.out.println(e);
      throw new Error("Erro na inicialização do plano");
    }
    
    return plano;
    
  }

  /**
   * Returns plan 14, with a single instalment and no entry. Its factors start above one and rise
   * with each band, and its interest rates come from the x10 and x9 fields.
   */
  public PlanoPagamento criaPlano14(){
      
    // 1 parcela, sem entrada

    Periodo vigencia14 = null;
    Constante formaParcelamento14 = null;
    ConjuntoDiaDaSemana c14 = null;
    IntervaloDias i14 = null;
    
    Layout lay1 = null;
    Layout lay2 = null;
    Layout lay3 = null;
    
    FormaComprovante comp1 = null;
    FormaComprovante comp2 = null;
    FormaComprovante comp3 = null;
    FormaComprovante comp4 = null;

    FaixaFator ff1 = null;
    FaixaFator ff2 = null;
    FaixaFator ff3 = null;    
    FaixaFator ff4 = null;
    FaixaFator ff5 = null;
    FaixaFator ff6 = null;
    FaixaFator ff7 = null;
    FaixaFator ff8 = null;
        
    Funcao f12 = null;
    Funcao f2 = null;
    PlanoAVista plano1 = null;
    
    PlanoNumeroParcelasFixasPorFaixa plano = null;
    
    try {
      vigencia14 = new Periodo(new Data(1,1,1999),new Data(1,1,2001));
      
      formaParcelamento14 = new Constante("1", TiposJuros.getDescricao("1"));
      new Constante("2", TiposJuros.getDescricao("2"));
            
      Semana semana = new Semana();
      DiaDaSemana d1 = semana.getSegunda();
      DiaDaSemana d2 = semana.getTerca();
      DiaDaSemana d3 = semana.getQuarta();
      DiaDaSemana d4 = semana.getQuinta();
      DiaDaSemana d5 = semana.getSexta();
      semana.getSabado();
      semana.getDomingo();
      c14 = new ConjuntoDiaDaSemana();
      c14.inclui(d1);
      c14.inclui(d2);
      c14.inclui(d3);
      c14.inclui(d4);
      c14.inclui(d5);
      i14 = new IntervaloDias(1,30);
      
     // The registry is fetched into a differently named local, but the lookups and the
     // layout-to-form pairing are the same as in the other two methods.
     CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
      lay1 = cadLayouts.busca(new ChaveString("001"));
      lay2 = cadLayouts.busca(new ChaveString("002"));
      lay3 = cadLayouts.busca(new ChaveString("003"));
      
      comp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1,lay2);
      comp2 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),lay3);
      comp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
      comp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
      
      // The factors rise from 1.016 to 1.076, by 0.008 or 0.009 per band (for example 1.05 − 1.041
      // = 0.009). This is steeper than plan 12's 0.001 steps.
      ff1 = new FaixaFator(6,10,new CSIBigDecimal("1.016"));
      ff2 = new FaixaFator(11,15,new CSIBigDecimal("1.025"));
      ff3 = new FaixaFator(16,20,new CSIBigDecimal("1.033"));    
      ff4 = new FaixaFator(21,25,new CSIBigDecimal("1.041"));
      ff5 = new FaixaFator(26,30,new CSIBigDecimal("1.05"));
      ff6 = new FaixaFator(31,35,new CSIBigDecimal("1.059"));
      ff7 = new FaixaFator(36,40,new CSIBigDecimal("1.067"));
      ff8 = new FaixaFator(41,45,new CSIBigDecimal("1.076"));

      try {
        f12 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
        f2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
      } catch (ExcecaoP2k e) {
        System.out.println("Erro recuperando funcao para o plano!");
        throw e;
      }

      try {
        plano1 = (PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
      } catch (ExcecaoP2k ee) {
        System.out.println("Erro recuperando plano a vista!");
        throw ee;
      }
      
      plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST150"),14,comp1,0,formaParcelamento14,5,ff1);
      // The weight is 4, the highest of the three plans built here.
      plano.setPeso(4);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
      plano.setValorMaximoUtilizacao(x7);
      plano.setTipoDesconto(1);
      plano.setDesconto(CSIBigDecimal.getZero());
      plano.setTipoEncargo(1);
      plano.setEncargo(CSIBigDecimal.getZero());
      plano.setValidade(vigencia14);
      plano.setDiasValidos(c14);
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(f12,true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(f2,true));

      plano.incluiIntervalosDias(i14);
      //from PlanosAPrazo
      plano.setTaxaJurosMes(x10);
      plano.setTaxaJurosAno(x9);
      // The entry share is a literal zero rather than x8. It still links to the cash plan with key
      // 2.
      plano.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(),plano1));
      //from PlanosAPrazoEncargosInternos
      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(CSIBigDecimal.getZero());
      plano.setAdiaData(true);
      //from PlanoNumeroParcelasFixasPorFaixa
      plano.setQtdParcelas(1);
      plano.setPrimeiraParcelaDiaZero(false);
      plano.incluiFaixa(ff2);
      plano.incluiFaixa(ff3);
      plano.incluiFaixa(ff4);
      plano.incluiFaixa(ff5);
      plano.incluiFaixa(ff6);
      plano.incluiFaixa(ff7);
      plano.incluiFaixa(ff8);
      
      plano.incluiFormaRecebimento(comp2);
      plano.incluiFormaRecebimento(comp3);
      plano.incluiFormaRecebimento(comp4);
      
    } catch (ExcecaoP2k e) {
      e.printStackTrace();
      System.out.println(e);
      throw new Error("Erro na inicialização do plano");
    }
    
    // As in the other methods, the plan is returned only after every step succeeded, because any
    // ExcecaoP2k has already been turned into an Error.
    return plano;
  }

}
