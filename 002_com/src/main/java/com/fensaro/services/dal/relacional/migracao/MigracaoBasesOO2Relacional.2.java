/*
 * Interactive console tool that reads a two-letter option from standard input. Depending on the
 * option it copies every registry from the OO base into the relational base, copies one chosen
 * registry, or deletes all or one of the migrated relational registries. main checks the option,
 * calls per-registry migrate or delete methods on one instance, then prints the report built up
 * during the run and exits. Both migrate methods shown read the whole collection inside one short
 * OO transaction, then insert each object in its own relational transaction, counting inserts and
 * objects already present. Two local flags record which transaction is open, so the shared error
 * handler knows what to roll back.
 */
package com.fensaro.services.dal.relacional.migracao;

import com.fensaro.info.bancos.Banco;
import com.fensaro.info.bancos.CadastroBanco;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.bancos.IntRepositorioBancos;
import com.fensaro.services.dal.interfaces.layoutsImpressao.IntRepositorioLayout;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;

/**
 * Console tool that migrates the registries from the OO base into the relational base,
 * or removes the migrated registries from the relational base.
 */
public class MigracaoBasesOO2Relacional {

  /**
   * Report text for the whole run, printed by main after all chosen operations; because main uses
   * a single instance, every method called in one run reports into this same buffer.
   */
  private StringBuffer relatorioMigracao = new StringBuffer();
  
  /**
   * Supplies the OO-side registries and the CADBancoProdutos object whose transaction brackets
   * each OO read.
   */
  private ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();

  /**
   * LE PARAMETRO DA ENTRADA PADRAO
   * @return opcao digitada, sem espacos nem quebra de linha
   */
  private static String leParametroEntrada() {
    
    String paramStrCad = "";
    
    try{
      // A single read of at most 50 bytes; input longer than that is not taken in by this call.
      byte param[] = new byte[50];
      // read returns -1 at end of stream, so the loop below does not run and an empty string is
      // returned, which main then rejects as an invalid option.
      int qtdBytes = System.in.read(param);
      // the line ending is removed by the trim below
      for (int i = 0; i < qtdBytes; i++){
        // Each byte becomes one char on its own, so only single-byte characters come through
        // intact.
        paramStrCad = paramStrCad + (char) param[i];
      }
    }catch(Exception e){
      // On a read failure the stack trace is printed and whatever was collected so far, possibly
      // nothing, is still trimmed and returned.
      e.printStackTrace();
    }
    paramStrCad = paramStrCad.trim();
    System.out.println("** OPCAO DIGITADA: " + paramStrCad);
    
    return paramStrCad; 
    
  }
  
  public static void main(String[] args) {
    
    System.out.println("********************************************************************");
    System.out.println("******************MIGRA BASES OO PARA BANCO RELACIONAL**************");
    System.out.println("********************************************************************");
    System.out.println("**** OPCOES: *******************************************************");
    System.out.println("** MT ------> MIGRA TODOS OS CADASTROS");
    System.out.println("** ME ------> MIGRA CADASTRO ESPECIFICADO");
    System.out.println("** ET ------> EXCLUI TODOS OS CADASTROS RELACIONAIS MIGRADOS");
    System.out.println("** EE ------> EXCLUI CADASTRO RELACIONAL ESPECIFICADO");
    System.out.print("** DIGITE OPCAO: ");
    
    String paramStr = leParametroEntrada();
    
    MigracaoBasesOO2Relacional mig =  new MigracaoBasesOO2Relacional();
    
    // leParametroEntrada never returns null, and its result is already trimmed; the match ignores
    // case, so "mt" or "Et" pass, while "M" or "MTX" end the process with status 1 before any base
    // is touched.
    if (paramStr == null || paramStr.trim().length() != 2 || 
        (!paramStr.equalsIgnoreCase("MT") &&
         !paramStr.equalsIgnoreCase("ME") &&
         !paramStr.equalsIgnoreCase("ET") &&
         !paramStr.equalsIgnoreCase("EE"))){
      System.out.println("** OPCAO DIGITADA FOI INVALIDA ");
      System.exit(1);
    } 
    
    if (paramStr.equalsIgnoreCase("MT")){
      
      // Fixed sequence over every registry except Lojas, which is reachable only as option 0 of
      // ME.
      mig.migraCadastroFuncoes();
      mig.migraCadastroUsuario();
      mig.migraCadastroLayoutImpressao();
      mig.migraCadastroUnidadeEmbalagem();
      mig.migraCadastroUnidadeQuantidade();
      mig.migraCadastroBancos();
      mig.migraCadastroNivelMercadologico();
      mig.migraCadastroMercadologico();
      mig.migraCadastroOpcaoMenu();
      mig.migraCadastroLocalFiscal();
      mig.migraCadastroPercentualImposto();
      mig.migraCadastroNaturezaOperacao();
      mig.migraCadastroCategoriaFiscal();
      mig.migraCadastroFiguraFiscal();
      mig.migraCadastroTipoProduto();
      mig.migraCadastroProduto();
      mig.migraCadastroMoeda();
      mig.migraCadastroEvento();
      mig.migraCadastroFormasRecebimentos();
      mig.migraCadastroPlanosPagamentos();
      mig.migraCadastroGrupoComponente();
      mig.migraCadastroConfComponente();
      mig.migraCadastroNumeracaoLote();
      mig.migraCadastroMapeamentoLoteBanco();

    }else if (paramStr.equalsIgnoreCase("ME")){
      
      System.out.println("****ESCOLHA O CADASTRO A SER MIGRADO *******************************");
      informaOpcoesCadastro(); 
      
      System.out.print("** DIGITE OPCAO CADASTRO: ");
      String paramStrCad = leParametroEntrada();
      
      // The text must equal the decimal form of 0 to 24 exactly, so "07" falls through to the
      // invalid branch. The numbers do not follow the MT order; for example 1 selects LocalFiscal
      // and 6 selects Funcoes.
      if (paramStrCad.equalsIgnoreCase(String.valueOf(0))){
        mig.migraCadastroLojas();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(7))){
        mig.migraCadastroUsuario();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(8))){
        mig.migraCadastroLayoutImpressao();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(9))){
        mig.migraCadastroUnidadeEmbalagem();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(10))){
        mig.migraCadastroUnidadeQuantidade();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(11))){
        mig.migraCadastroBancos();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(12))){
        mig.migraCadastroNivelMercadologico();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(13))){
        mig.migraCadastroMercadologico();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(14))){
        mig.migraCadastroOpcaoMenu();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(1))){
        mig.migraCadastroLocalFiscal();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(2))){
        mig.migraCadastroPercentualImposto();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(3))){
        mig.migraCadastroNaturezaOperacao();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(4))){
        mig.migraCadastroFiguraFiscal();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(5))){
        mig.migraCadastroCategoriaFiscal();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(15))){
        mig.migraCadastroTipoProduto();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(16))){
        mig.migraCadastroProduto();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(17))){
        mig.migraCadastroMoeda();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(18))){
        mig.migraCadastroEvento();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(19))){
        mig.migraCadastroFormasRecebimentos();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(6))){
        mig.migraCadastroFuncoes();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(20))){
        mig.migraCadastroPlanosPagamentos();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(22))){
        mig.migraCadastroConfComponente();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(21))){
        mig.migraCadastroGrupoComponente();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(23))){
        mig.migraCadastroNumeracaoLote();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(24))){
        mig.migraCadastroMapeamentoLoteBanco();
      }else{
        System.out.println("****** OPCAO DIGITADA DE CADASTRO FOI INVALIDA ");
        System.exit(1);
      }
      
    }else if (paramStr.equalsIgnoreCase("ET")){
      
      // Deletions run in nearly the reverse of the MT sequence (Eventos comes ahead of the payment
      // and currency registries), so registries migrated last are removed first.
      mig.excluiCadastroMapeamentoLoteBanco();
      mig.excluiCadastroNumeracaoLote();
      mig.excluiCadastroConfComponente();
      mig.excluiCadastroGrupoComponente();
      mig.excluiCadastroEventos();
      mig.excluiCadastroPlanoPagamento();
      mig.excluiCadastroFormasRecebimento();
      mig.excluiCadastroMoeda();
      mig.excluiCadastroProduto();
      mig.excluiCadastroTipoProduto();
      mig.excluiCadastroCategoriaFiscal();
      mig.excluiCadastroFiguraFiscal();
      mig.excluiCadastroNaturezaOperacao();
      mig.excluiCadastroPercentualImposto();
      mig.excluiCadastroLocalFiscal();
      mig.excluiCadastroOpcaoMenu();
      mig.excluiCadastroMercadologico();
      mig.excluiCadastroNivelMercadologico();
      mig.excluiCadastroBancos();
      mig.excluiCadastroUnidadeQuantidade();
      mig.excluiCadastroUnidadeEmbalagem();
      mig.excluiCadastroLayoutImpressao();
      mig.excluiCadastroUsuario();
      mig.excluiCadastroFuncoes();
      
    }else if (paramStr.equalsIgnoreCase("EE")){
      
      System.out.println("****ESCOLHA O CADASTRO A SER EXCLUIDO*******************************");
      informaOpcoesCadastro(); 
      
      System.out.print("** DIGITE OPCAO CADASTRO: ");
      String paramStrCad = leParametroEntrada();
      
      // Same number-to-registry mapping as the ME branch, although the branches are listed in a
      // different order; option 0 deletes Lojas, which ET does not cover.
      if (paramStrCad.equalsIgnoreCase(String.valueOf(0))){
        mig.excluiCadastroLojas();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(20))){
        mig.excluiCadastroPlanoPagamento();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(7))){
        mig.excluiCadastroUsuario();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(8))){
        mig.excluiCadastroLayoutImpressao();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(9))){
        mig.excluiCadastroUnidadeEmbalagem();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(10))){
        mig.excluiCadastroUnidadeQuantidade();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(11))){
        mig.excluiCadastroBancos();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(12))){
        mig.excluiCadastroNivelMercadologico();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(13))){
        mig.excluiCadastroMercadologico();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(14))){
        mig.excluiCadastroOpcaoMenu();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(1))){
        mig.excluiCadastroLocalFiscal();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(2))){
        mig.excluiCadastroPercentualImposto();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(3))){
        mig.excluiCadastroNaturezaOperacao();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(4))){
        mig.excluiCadastroFiguraFiscal();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(5))){
        mig.excluiCadastroCategoriaFiscal();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(15))){
        mig.excluiCadastroTipoProduto();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(16))){
        mig.excluiCadastroProduto();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(18))){
        mig.excluiCadastroEventos();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(17))){
        mig.excluiCadastroMoeda();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(19))){
        mig.excluiCadastroFormasRecebimento();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(6))){
        mig.excluiCadastroFuncoes();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(21))){
        mig.excluiCadastroGrupoComponente();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(22))){
        mig.excluiCadastroConfComponente();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(23))){
        mig.excluiCadastroNumeracaoLote();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(24))){
        mig.excluiCadastroMapeamentoLoteBanco();
      }else{
        System.out.println("****** OPCAO DIGITADA DE CADASTRO FOI INVALIDA ");
        System.exit(1);
      }      
    }

    System.out.println();
    System.out.println("**** RELATORIO MIGRACAO: *******************************************************");
    // The report holds whatever the called methods wrote, including the begin and end markers and
    // counts of each registry.
    System.out.println(mig.relatorioMigracao);
    System.out.println("********************************************************************************");
    
    // Every path that reaches this line ends with status 1, the same status as the invalid-option
    // exits, so the exit code alone does not tell success from rejection.
    System.exit(1);
  }
  
  
  /**
   * MIGRA CADASTRO DE BANCOS
   *
   */
  private void migraCadastroBancos(){
    
    // Track whether an OO or relational transaction is currently open; they are passed to the
    // error handler so it can decide what to roll back.
    boolean emTransBaseOO = false;
    boolean emTransBaseRel = false;
    
    CADBancoProdutos bancoProdOO = null;
    
    escreveRelatorioMigracao("****** INICIO - INCLUI CADASTRO DE BANCOS");
    // Elapsed time is later divided by 1000.0, so 2350 ms is reported as 2.35 seconds.
    long t1 = System.currentTimeMillis();
    Collection colecao  = null;
    int qtdIncl = 0;
    int qtdJaExistentes = 0;
    
    try{
      
      IntBancoEP bdRel = FabricaDALEP.getBancoEP();
      IntRepositorioBancos repRel = FabricaDALGeral.getCadastroBanco();
      
      CadastroBanco cadOO = concP2k.getCadastroBanco();
      bancoProdOO = concP2k.getCadastroBancoProdutos();
      
      // The OO transaction covers only the fetch of the collection, not the inserts that follow.
      bancoProdOO.beginTransaction(6);
      
      emTransBaseOO = true;
      
      colecao = cadOO.busca();
      
      // The iterator is taken before the commit, but the loop runs after the OO transaction is
      // committed and its flag cleared, so a failure during inserts finds no OO transaction marked
      // open.
      Iterator iterator = colecao.iterator();

      bancoProdOO.commitTransaction();
      
      emTransBaseOO = false;

      Banco objeto = null;
      
      while (iterator.hasNext()){
        
        objeto = (Banco) iterator.next();

        try{
          
          // One relational transaction per object: a duplicate discards only that object's insert,
          // and objects committed earlier stay in the relational base.
          bdRel.beginTransaction(7);
          emTransBaseRel = true;
          
          repRel.inclui(objeto);
          
          // Counted before the commit, so an object whose commit then fails has already been added
          // to the total.
          qtdIncl++;
          
          bdRel.commitTransaction();
          
        }catch(ExcecaoObjetoJaExistente e){
          
          qtdJaExistentes++;
          
          // The flag guards the rollback in case the exception arose before it was set to true.
          if (emTransBaseRel) bdRel.rollbackTransaction();
          
        }
        
        // Reset after either outcome so that, between objects, the outer handler sees no open
        // relational transaction.
        emTransBaseRel = false;
        
      }
      
      escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)");
      escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
      
    }catch(Throwable e){
      // Any failure other than a duplicate ends this registry: remaining objects are skipped and
      // the count lines above are not written. bancoProdOO is still null here if the failure came
      // before it was fetched.
      trataErrrosMigracao("CADASTRO_BANCO", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
      
    }
    
    // The end marker is written whether or not the migration above failed.
    escreveRelatorioMigracao("****** FIM - INCLUI CADASTRO DE BANCOS");
    
  }
  
  /**
   * MIGRA CADASTRO DE LAYOUT IMPRESSAO
   *
   */
  private void migraCadastroLayoutImpressao(){
    
    boolean emTransBaseOO = false;
    boolean emTransBaseRel = false;
    
    CADBancoProdutos bancoProdOO = null;
    
    escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE LAYOUTS IMPRESSAO");
    long t1 = System.currentTimeMillis();
    Collection colecao  = null;
    int qtdIncl = 0;
    int qtdJaExistentes = 0;
    
    try{
      
      IntBancoEP bdRel = FabricaDALEP.getBancoEP();
      // Same flow as the bank migration, with an extra per-object catch so that CAD errors do not
      // stop the loop.
      IntRepositorioLayout repRel = FabricaDALGeral.getCadastroLayout();
      
      CadastroLayout cadOO = concP2k.getCadastroLayout();
      bancoProdOO = concP2k.getCadastroBancoProdutos();
      
      bancoProdOO.beginTransaction(6);
      
      emTransBaseOO = true;
      
      colecao = cadOO.busca();

      // Logs how many layouts were fetched, which allows comparison with the included and
      // already-existing totals reported at the end.
      CSIDebug.println("migraCadsatrosLayoutImp::QTD BUSCADOS NO OO: " + colecao.size());
      
      Iterator iterator = colecao.iterator();
      
      bancoProdOO.commitTransaction();
      
      emTransBaseOO = false;
      
      Layout objeto = null;
      
      while (iterator.hasNext()){
        
        objeto = (Layout) iterator.next();
        
        try{
          
          bdRel.beginTransaction(7);
          emTransBaseRel = true;
          
          repRel.inclui(objeto);
          
          qtdIncl++;
          
          bdRel.commitTransaction();
          
        }catch(ExcecaoObjetoJaExistente e){
          
          qtdJaExistentes++;
          
          // Logs the key of each duplicate so that skipped layouts can be identified.
          CSIDebug.println("migraCadsatrosLayoutImp::JA EXISTENTE: " + objeto.getChave());
          
          if (emTransBaseRel) bdRel.rollbackTransaction();
          
        }catch(ExcecaoErroCAD e){
          
          // A CAD error on one layout is printed and only that insert is rolled back; the loop
          // goes on with the next layout, and this object is counted in neither total.
          e.printStackTrace();
          
          if (emTransBaseRel) bdRel.rollbackTransaction();
          
        }
        
        emTransBaseRel = false;
        
      }
      
      // Because CAD failures are not counted, included plus already-existing can be lower than the
      // number fetched that was logged earlier.
      escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)");
      escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
      
    }catch(Throwable e){
      // Failures not caught per object, such as those while fetching, end the layout migration
      // here, with the flags showing which transaction is still open.
      trataErrrosMigracao("CADASTRO_LAYOUT_IMPRESSAO", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
    }
    
    escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE LAYOUTS IMPRESSAO");
    
  }
  
}
