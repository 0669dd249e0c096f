/*
 * Lists the payment plans stored in the produtosBd.odb database inside the directory given as the
 * first argument, printing their fields to standard output. main joins an object database session,
 * opens the database, begins a transaction and reads the "planosPagamento" root set, which it
 * walks inside that single transaction. Only plans of type PlanoNumeroParcelasVariaveis are
 * printed: first the fields common to every plan (ProcessaDadosGenericos), then the
 * installment-specific fields (ProcessaPlanoParcelasVariaveis). The other Processa methods print
 * cash, fixed-installment and per-range plans in the same style. Teardown runs in the order
 * commit, close database, terminate session.
 */
package com.fensaro.services.dal.util;

import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.DiaFixoMes;
import com.fensaro.info.datas.DiasMesesVenc;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.planosPagamentos.FaixaDias;
import com.fensaro.info.planosPagamentos.FaixaFator;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasVariaveis;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.planosPagamentos.PlanosAPrazoEncargosInternos;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.odi.Database;
import com.odi.DatabaseNotFoundException;
import com.odi.DatabaseRootNotFoundException;
import com.odi.Session;
import com.odi.Transaction;
import com.odi.util.OSTreeSet;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

public class ListaPlanos {
  public static void main(String[] args) {

        // With no path argument the program prints its usage line and exits with status 0, so
        // callers cannot tell this case from success by the exit code alone.
        if(args.length < 1) {
                System.out.println("Usage: java ListaPlanos <path>");
                System.exit(0);
        }

        String path = args[0];

        Database db = null;
        OSTreeSet rootPlanos = null;

        // The session has to be created and joined by this thread before Database.open, because
        // the database and transaction calls below run in the joined session.
        Properties props = new Properties();
        props.put("com.odi.product", "PSEPro");
        props.put("com.odi.platform", "Windows JDK");
        Session session = Session.create(null, props);
        session.join();

      ListaPlanos lista = new ListaPlanos();

      /**
      * Abre o banco de planos. Se o banco
      * existe será mantido.
      */
        try {
                System.out.println("Searching database...");
                // The file name is joined with a backslash, so the path must name a directory
                // without a trailing separator, e.g. "C:\dados" opens "C:\dados\produtosBd.odb". A
                // missing file prints a message and exits with status 0.
                db = Database.open(path + "\\produtosBd.odb" ,7);
                System.out.println("Database ok");
        } catch (DatabaseNotFoundException e) {

          System.out.println("Database \"" + path
                       + "\\produtosBd.odb" +"\" not found.");
          System.exit(0);
        }

        // The transaction must be open before getRoot and stays open for the whole loop, because
        // the persistent plan objects are read only while it is active; moving the commit above
        // the loop would cut off those reads.
        Transaction.begin(7);
          try {
            System.out.println("Searching root Planos...");
            // The root is cast to OSTreeSet, so a root stored under this name with another type
            // throws ClassCastException rather than reaching the catch block.
            rootPlanos  = (OSTreeSet)db.getRoot( "planosPagamento");
            System.out.println("Root  Planos ok...");
          } catch (DatabaseRootNotFoundException e) {

            System.out.println("Root \"planosPagamanto\" not found in database "
                                                  + path + "\\produtosBd.odb");
            System.exit(0);
          }


        System.currentTimeMillis();

        // Each element of the set is cast to PlanoPagamento, so an element of any other type stops
        // the listing with ClassCastException.
        for(Iterator iteratorP = rootPlanos.iterator(); iteratorP.hasNext();) {

          PlanoPagamento plano = (PlanoPagamento)iteratorP.next();
          // somente os planos de parcelas variaveis sao listados
          if(plano instanceof PlanoNumeroParcelasVariaveis){

            // The generic block goes first because it begins with blank lines that separate one
            // plan from the next in the output.
            lista.ProcessaDadosGenericos( plano);

            // The instanceof test above guarantees this cast succeeds.
            lista.ProcessaPlanoParcelasVariaveis( (PlanoNumeroParcelasVariaveis)plano);
          }


        }
        // The commit must come before db.close, and the database must be closed before the session
        // is terminated.
        Transaction.current().commit();
        db.close();
        session.terminate();
  }

  /**
   * Prints the fields every plan shares, then walks three enumerations in turn: the valid
   * weekdays, the keys of the authorizing functions, and the valid day-of-month intervals. Each
   * loop casts its elements to one type, and an element of another type throws ClassCastException.
   */
  private void ProcessaDadosGenericos(PlanoPagamento plano){

    System.out.println("\n\n");
    System.out.println("Codigo do plano : "+plano.getCodigo());
    System.out.println("Nome : "+plano.getNome());
    System.out.println("Peso : "+plano.getPeso());
    System.out.println("Habilitado : " +plano.getHabilitado());
    System.out.println("Valor Minimo de Utilizacao : " +plano.getValorMinimoUtilizacao());
    System.out.println("Valor Maximo de Utilizacao : " +plano.getValorMaximoUtilizacao());
    System.out.println("Tipo de desconto : " +plano.getTipoDesconto());
    System.out.println("Desconto : " +plano.getDesconto());
    System.out.println("Tipo de Encargo : " +plano.getTipoEncargo());
    System.out.println("Encargo : " +plano.getEncargo());

    System.out.println("Validade (data inicio) : " +plano.getValidade().getInicio());
    System.out.println("Validade (data fim)    : " +plano.getValidade().getFim());

    DiaDaSemana dia;
    // getValidade is read twice just above, once for the start date and once for the end date.
    Enumeration enumeration =  plano.getDiasValidos().elementos();
    System.out.println("Dias validos :");
    while(enumeration.hasMoreElements()){
        dia = (DiaDaSemana)enumeration.nextElement();
        System.out.println("Temos "+dia.getNome());
    }

        AcessoFuncao af;
        Enumeration enumeracao = plano.getAcessibilidade().consultaFuncoes();
        while(enumeracao.hasMoreElements()){
            af = (AcessoFuncao)enumeracao.nextElement();
            System.out.println("A chave da funcao autorizadora eh "+af.getChaveString());
        }

    IntervaloDias intervalo;
    // The enumeration variable from the weekday loop is reused here. Each interval prints as
    // "inicio : 5 Fim : 20" for the interval from day 5 to day 20.
    enumeration = plano.getIntervalosDiasMesValido().elementos();
    System.out.println("Intervalos dia mes validos :");
    while(enumeration.hasMoreElements()){
      intervalo = (IntervaloDias)enumeration.nextElement();
      System.out.println("\tinicio : "+intervalo.getDiaInicio() + " Fim : "+intervalo.getDiaFim() );

    }
  }

  /**
   * Numbers the receipt forms from 0 in enumeration order, so three forms print as "A forma 0", "A
   * forma 1" and "A forma 2", followed by the multiple-forms flag.
   */
  private void ProcessaPlanoAVista(PlanoAVista plano){
    FormasRecebimento forma ;

    Enumeration enumeration = plano.getFormaRecebimento().elementos();
    int contador = 0;
    while(enumeration.hasMoreElements()){
      forma = (FormasRecebimento)enumeration.nextElement();
      System.out.println("A forma "+contador +" tem chave = " +forma.getChaveString());
      contador++;
    }
    System.out.println("Permite Multiplas formas : " +plano.getPermiteMultiplasFormas());
  }

  /**
   * Reads the term and internal-charge fields through casts to PlanosAPrazo and
   * PlanosAPrazoEncargosInternos. A plan that is not of those types throws ClassCastException at
   * the first cast that fails.
   */
  private void ProcessaPlanoParcelasFixas(PlanoNumeroParcelasFixas plano){
    System.out.println("Taxa de juros ao mes : "+ ((PlanosAPrazo)plano).getTaxaJurosMes());
    System.out.println("Taxa de Juros ao ano : "+ ((PlanosAPrazo)plano).getTaxaJurosAno());
    // When the plan has no cash-value percentage, a warning is printed in place of the minimum
    // percentage and the list of enabled cash plans.
    if ( ((PlanosAPrazo)plano).getPercentualValorAVista() != null){
        PlanoAVista planoAVista;
        System.out.println("Percentual minimo : "+((PlanosAPrazo)plano).getPercentualValorAVista().getPercentualMinimo());
        Enumeration planos =((PlanosAPrazo)plano).getPercentualValorAVista().getPlanosAVistaHabilitados().elementos();
        System.out.println("Planos a vista :");
        while(planos.hasMoreElements()){
            planoAVista = (PlanoAVista)planos.nextElement();
            System.out.println("\tCodigo    : "+planoAVista.getCodigo() );
            System.out.println("\tDescricao : "+planoAVista.getNome());
        }
    }
    else{
      System.out.println("Percentual plano A vista esta null !!!");
      }
    System.out.println("Base para calculos de acrescimo : "+ ((PlanosAPrazoEncargosInternos)plano).getBaseCalculoAcrescimo());
    System.out.println("Carencia dos juros : "+ ((PlanosAPrazoEncargosInternos)plano).getCarenciaJuros());
    System.out.println("Encargos dentro/fora : "+((PlanosAPrazoEncargosInternos)plano).getEncargosDentroFora());
    System.out.println("Data de vencimento fixo : "+((PlanosAPrazoEncargosInternos)plano).getDataVencimentoFixo());
    System.out.println("TAC : " + ((PlanosAPrazoEncargosInternos)plano).getTac());
    System.out.println("Tipo dos Juros : " + ((PlanosAPrazoEncargosInternos)plano).getTipoJuros().getCodigo());
    System.out.println("Adia a data : "+((PlanosAPrazoEncargosInternos)plano).getAdiaData() );
    System.out.println("Fator : "+plano.getFator());
    System.out.println("Parcelas : ");
    // The due date of each installment is printed according to its runtime type: DataVenc prints
    // the formatted date, DiaFixoMes prints the day, and DiasMesesVenc prints its days/months
    // value. For a value of any other type, no due-date line is printed.
    Enumeration parcelas = plano.buscaParcelas();
    Parcela elementoParcela;
    while(parcelas.hasMoreElements()){
      elementoParcela = (Parcela)parcelas.nextElement();
      System.out.println("\tNumero : " +elementoParcela.getNumero());
      System.out.println("\tValor : " +elementoParcela.getValor());
      if( elementoParcela.getVenceEm() instanceof DataVenc){
           DataVenc elementoData = (DataVenc)elementoParcela.getVenceEm();
           System.out.println("\tVence em : " +elementoData.getData().dataToString());
      }
      else {
      if(elementoParcela.getVenceEm() instanceof DiaFixoMes){
           DiaFixoMes elementoData = (DiaFixoMes)elementoParcela.getVenceEm();
           System.out.println("\tVence em : " +elementoData.getDia());
         }
      else{
        if(elementoParcela.getVenceEm() instanceof DiasMesesVenc){
             DiasMesesVenc elementoData = (DiasMesesVenc)elementoParcela.getVenceEm();
             System.out.println("\tVence em : " +elementoData.getDiasMeses());
        }
      }
      }
    }
    FormaComprovante form;
    Enumeration formasDeRecebimento = ((PlanosAPrazo)plano).getFormasDeRecebimento().elementos();
    System.out.println("Formas de recebimento : ");
    // The try covers only the receipt-form loop. Any exception inside it prints the stack trace
    // and ends the method normally, so the forms after the failing one are not listed.
    try{
    while(formasDeRecebimento.hasMoreElements()){
      form = (FormaComprovante)formasDeRecebimento.nextElement();
      System.out.println("\tCodigo    : "+form.getForma().getCodigo());
      System.out.println("\tDescricao : "+form.getForma().getDescricao());
      // The client layout and the store layout are checked separately, and each one that is
      // missing prints its own message.
      if(form.getLayoutCliente() !=null){


        System.out.println("\tLayout do cliente : "+form.getLayoutCliente().getCodigo());

      }else{
        System.out.println("\tNao ha layout pro cliente ");
      }
       if(form.getLayoutLoja() !=null){

        System.out.println("\tLayout da loja\t  : "+form.getLayoutLoja().getCodigo());

      }else{
        System.out.println("\tNao ha layout pra loja ");
      }

    }
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Uses the same opening block as the fixed-installment printer, then prints the installment
   * count, the day-zero flag and each FaixaFator range with its start day, end day and factor. Its
   * receipt-form loop has no try block and prints only the form code, so a missing layout prints
   * no line at all.
   */
  private void ProcessaPlanoParcelasFixasPorFaixa(
                                            PlanoNumeroParcelasFixasPorFaixa plano){

      System.out.println("Taxa de juros ao mes : "+ ((PlanosAPrazo)plano).getTaxaJurosMes());
      System.out.println("Taxa de Juros ao ano : "+ ((PlanosAPrazo)plano).getTaxaJurosAno());
      PlanoAVista planoAVista;
      FaixaFator faixa;
      if(  ((PlanosAPrazo)plano).getPercentualValorAVista()!=null){
        System.out.println("Percentual minimo : "+((PlanosAPrazo)plano).getPercentualValorAVista().getPercentualMinimo() );
        Enumeration planos =((PlanosAPrazo)plano).getPercentualValorAVista().getPlanosAVistaHabilitados().elementos();
        System.out.println("Planos a vista :");
        while(planos.hasMoreElements()){
            planoAVista = (PlanoAVista)planos.nextElement();
            System.out.println("\tCodigo    : "+planoAVista.getCodigo() );
            System.out.println("\tDescricao : "+planoAVista.getNome());
        }
      }
      else{
        System.out.println("Percentual plano a vista esta null !!!");
      }
      System.out.println("Base para calculos de acrescimo : "+ ((PlanosAPrazoEncargosInternos)plano).getBaseCalculoAcrescimo());
      System.out.println("Carencia dos juros : "+ ((PlanosAPrazoEncargosInternos)plano).getCarenciaJuros());
      System.out.println("Encargos dentro/fora : "+ ((PlanosAPrazoEncargosInternos)plano).getEncargosDentroFora());
      System.out.println("Data de vencimento fixo : "+ ((PlanosAPrazoEncargosInternos)plano).getDataVencimentoFixo());
      System.out.println("TAC : " + ((PlanosAPrazoEncargosInternos)plano).getTac());
      System.out.println("Tipo dos Juros : " + ((PlanosAPrazoEncargosInternos)plano).getTipoJuros().getCodigo());
      System.out.println("Adia a data : "+ ((PlanosAPrazoEncargosInternos)plano).getAdiaData());
      System.out.println("Quantidade de parcelas : "+plano.getQtdParcelas());
      System.out.println("Primeira parcela no dia zero ? "+plano.getPrimeiraParcelaDiaZero());
      System.out.println("Faixas :");
      // consultaFaixa returns the ranges as an Enumeration, and each element is cast to
      // FaixaFator.
      Enumeration faixas = plano.consultaFaixa();
      while(faixas.hasMoreElements()){
          faixa =(FaixaFator)faixas.nextElement();
          System.out.println("\tDia Inicio : "+faixa.getDiasInicio());
          System.out.println("\tDia Final  : "+faixa.getDiasFinal());
          System.out.println("\tFator\t   : "+faixa.getFator());
      }
      FormaComprovante form;
      Enumeration formasDeRecebimento = ((PlanosAPrazo)plano).getFormasDeRecebimento().elementos();
      System.out.println("Formas de recebimento : ");

      while(formasDeRecebimento.hasMoreElements()){
        form = (FormaComprovante)formasDeRecebimento.nextElement();
        System.out.println("\tDescricao : "+form.getForma().getCodigo());
        if(form.getLayoutCliente() !=null){


          System.out.println("\tLayout do cliente : "+form.getLayoutCliente().getCodigo());

        }
        if(form.getLayoutLoja() !=null){

          System.out.println("\tLayout da loja\t  : "+form.getLayoutLoja().getCodigo());

        }

      }
   }

   /**
    * This is the only detail printer that main calls. After the shared term and charge fields, it
    * prints the minimum and maximum installment counts and each FaixaDias range with its target
    * day, months after, days between installments and day interval.
    */
   private void ProcessaPlanoParcelasVariaveis(PlanoNumeroParcelasVariaveis plano){

        System.out.println("Taxa de juros ao mes : "+ ((PlanosAPrazo)plano).getTaxaJurosMes());
        System.out.println("Taxa de Juros ao ano : "+ ((PlanosAPrazo)plano).getTaxaJurosAno());
        PlanoAVista planoAVista;
        FaixaDias faixa;
        if(  ((PlanosAPrazo)plano).getPercentualValorAVista()!=null){
          System.out.println("Percentual minimo : "+((PlanosAPrazo)plano).getPercentualValorAVista().getPercentualMinimo() );
          Enumeration planos =((PlanosAPrazo)plano).getPercentualValorAVista().getPlanosAVistaHabilitados().elementos();
          System.out.println("Planos a vista :");
          while(planos.hasMoreElements()){
              planoAVista = (PlanoAVista)planos.nextElement();
              System.out.println("\tCodigo    : "+planoAVista.getCodigo() );
              System.out.println("\tDescricao : "+planoAVista.getNome());
          }
        }
        else{
          System.out.println("Percentual de plano a vista esta null !!!");
        }
        System.out.println("Base para calculos de acrescimo : "+ ((PlanosAPrazoEncargosInternos)plano).getBaseCalculoAcrescimo());
        System.out.println("Carencia dos juros : "+ ((PlanosAPrazoEncargosInternos)plano).getCarenciaJuros());
        System.out.println("Encargos dentro/fora : "+ ((PlanosAPrazoEncargosInternos)plano).getEncargosDentroFora());
        System.out.println("Data de vencimento fixo : "+ ((PlanosAPrazoEncargosInternos)plano).getDataVencimentoFixo());
        System.out.println("TAC : " + ((PlanosAPrazoEncargosInternos)plano).getTac());
        System.out.println("Tipo dos Juros : " + ((PlanosAPrazoEncargosInternos)plano).getTipoJuros().getCodigo());
        System.out.println("Adia a data : "+ ((PlanosAPrazoEncargosInternos)plano).getAdiaData());
        System.out.println("Numero minimo de parcelas : "+ plano.getNumeroMinParcelas());
        System.out.println("Numero maximo de parcelas : "+ plano.getNumeroMaxParcelas());
        System.out.println("Faixas :");
        Enumeration faixas = plano.consultaFaixas();
        while(faixas.hasMoreElements()){
          faixa = (FaixaDias)faixas.nextElement();
          System.out.println("\tPara o dia : "+faixa.getParaDia());
          System.out.println("\tNumero Meses apos : "+faixa.getNMesesApos());
          System.out.println("\tNumero de dias entre parcelas : "+faixa.getNumeroDiasEntreParcelas());
          // The range is cast to IntervaloDias to read its start and end days, so a FaixaDias that
          // is not an IntervaloDias throws ClassCastException here.
          System.out.println("\tDia inicio : "+((IntervaloDias)faixa).getDiaInicio() );
          System.out.println("\tDia fim : "+ ((IntervaloDias)faixa).getDiaFim());
        }
        FormaComprovante form;
        Enumeration formasDeRecebimento = ((PlanosAPrazo)plano).getFormasDeRecebimento().elementos();
        System.out.println("Formas de recebimento : ");

        // The form code is printed under the "Descricao" label, and layouts that are null are
        // skipped without any message.
        while(formasDeRecebimento.hasMoreElements()){
          form = (FormaComprovante)formasDeRecebimento.nextElement();
          System.out.println("\tDescricao : "+form.getForma().getCodigo());
          if(form.getLayoutCliente() !=null){


            System.out.println("\tLayout do cliente : "+form.getLayoutCliente().getCodigo());

          }
          if(form.getLayoutLoja() !=null){

            System.out.println("\tLayout da loja\t  : "+form.getLayoutLoja().getCodigo());

          }

        }
      }
}
