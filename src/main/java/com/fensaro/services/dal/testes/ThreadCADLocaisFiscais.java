/*
 * Exercises the local-fiscal registry CADLocaisFiscais over a CADBancoProdutos from a test thread,
 * printing each outcome to the console. Every operation method follows the same shape: open a
 * transaction on banco (type 7 for writes, 6 for reads), make one call on adms, commit, then
 * print. On an exception it logs through CSIDebug and rolls back, and it swallows rollback
 * failures so no exception leaves the method. run() must create banco and adms before any
 * operation works, since both fields start null. contador is static, so it counts successful write
 * commits across all instances of this thread.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.tributos.CADLocaisFiscais;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class ThreadCADLocaisFiscais extends Thread {
  int             iteracoes;

  /**
   * Registry under test, built over banco in run(), so the two are always assigned together.
   */
  CADLocaisFiscais adms         = null;

  /**
   * Null until run() assigns it. An operation called before that fails at beginTransaction with a
   * NullPointerException, which the generic catch logs; the rollback attempt fails the same way
   * and is swallowed.
   */
  CADBancoProdutos banco        = null;

  /**
   * Shared by every instance and incremented only after a commit in atualiza, backup and inclui,
   * so its printed value numbers those writes across threads.
   */
  private static int contador   = 0;

  /**
   * Private, so instances must be created with an iteration count.
   */
  private ThreadCADLocaisFiscais()   {
  }

  public ThreadCADLocaisFiscais(int it ) {
    iteracoes = it;
  }

  /**
   * Sends adms.atualiza a fresh LocalFiscal for cod whose description is "desc" plus the code,
   * e.g. "AD-01" becomes "descAD-01". If adms reports the object missing, the transaction is
   * rolled back and contador stays unchanged.
   */
  public void atualiza(String cod) {
    try {
        String codigo      = null;
        Random rand        =   new Random();
        rand.nextInt();
        // 7: transacao de atualizacao
        banco.beginTransaction(7);
        codigo = cod;
        CSIDebug.println("Atualizando local fiscal "+codigo);
        LocalFiscal local = new LocalFiscal(codigo);
        local.setDescricao("desc"+cod);
        adms.atualiza(local);
        banco.commitTransaction();
        // Reached only after commit succeeds, so failed updates are not counted.
        contador++;
        System.out.println("ATUALIZACAO DE forma "+ contador +" OK -> "+
                                  Thread.currentThread());
    } catch ( ExcecaoCADObjetoInexistente e) {
      CSIDebug.println(e);
      try {
        // Nested try because the rollback can itself throw, e.g. when no transaction is open. That
        // error is dropped so the first one stays the logged cause.
        banco.rollbackTransaction();
      } catch(Exception e1) {}
    } catch(ExcecaoCADNaoHaTransacaoEmAndamento e)  {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    } catch(Exception e) {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    }
  }

  /**
   * Calls adms.backup for cod inside a write transaction and counts the commit in contador.
   */
  public void backup(String cod) {
    ChaveString  codigo   = null;

    try {
      Random rand = new Random();
      Math.abs(rand.nextInt() % 50);
      banco.beginTransaction(7);
      // The inner catch turns a missing object into a printed message only, so the transaction is
      // still committed and contador still increments for that code.
      try {
        codigo = new ChaveString(cod);
        adms.backup(codigo);
      } catch( ExcecaoCADObjetoInexistente e) {
        System.out.println("OBJETO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
      }
      banco.commitTransaction();
      contador++;
      System.out.println("BACKUP DE ADM "+ contador +" OK -> "+
                                  Thread.currentThread());
    } catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
       CSIDebug.println(e);
        try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    } catch(Exception e) {
      CSIDebug.println(e);
        try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    }
  }


  /**
   * Looks up cod in a read transaction and prints the found object only after the commit has
   * succeeded. If adms reports the object missing, only the log entry appears and the transaction
   * rolls back.
   */
  public void busca(String cod) {
    LocalFiscal adm = null;
    try {
      System.out.print("TesteThreadAdms: iniciando tr leitura...");
      // 6: transacao de leitura
      banco.beginTransaction(6);
      System.out.println("...ok!");
      ChaveString codigo = new ChaveString(cod);
      System.out.println("TesteThreadAdms: antes do busca()");
      adm = adms.busca(codigo);
      banco.commitTransaction();
      System.out.println("BUSCA DE ADM "+ adm.getChaveString() +" OK");
      System.out.println("Adm = "+adm);
    } catch ( ExcecaoCADObjetoInexistente e) {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1) {}
    } catch(ExcecaoCADNaoHaTransacaoEmAndamento e)  {
        CSIDebug.println(e);
        try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    } catch  (Exception e) {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    }
  }

  /**
   * Prints each element of the collection adms returns for descr, numbered from 0 in iteration
   * order; run() also passes an empty string. How descriptions are matched is decided by
   * adms.buscaPorDescricao, which here receives default internationalization parameters.
   */
  public void buscaPorDescricao(String descr) {
    LocalFiscal    adm     = null;
    Collection     acount  = null;
    try {
      banco.beginTransaction(6);
      System.out.println("TesteThreadLocaisFiscais: antes " +
                         "do buscaPorDescricao() -> " +
                         "Descricao: "+descr);
      acount = adms.buscaPorDescricao(descr,
                new ParametrosInternacionalizacao());
      int i = 0;
      Iterator it = acount.iterator();
      while(it.hasNext()) {
        // The raw collection is cast element by element, so an element that isn't a LocalFiscal
        // raises ClassCastException, which the generic catch below handles with a rollback.
        adm = (LocalFiscal)it.next();
        System.out.println("Local "+ i++ + " descricao = "+ adm.getDescricao());
      }
      banco.commitTransaction();
     System.out.println("BUSCA DE TODOS LOCAIS "+ acount +" OK");
    } catch ( ExcecaoCADObjetoInexistente e) {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1) {}
    } catch(ExcecaoCADNaoHaTransacaoEmAndamento e)  {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    } catch(Exception e) {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    }
  }
  /**
   * Prints the boolean returned by adms.consulta for cod. There is no dedicated catch for a
   * missing object here, so any such exception goes to the generic handler.
   */
  public void consulta(String cod) {
    boolean existe = false;
    try {
      System.out.print("TesteThreadAdms: iniciando tr leitura...");
      banco.beginTransaction(6);
      System.out.println("...ok!");
      ChaveString codigo = new ChaveString(cod);
      System.out.println("TesteThreadAdms: antes do consulta()");
      existe = adms.consulta(codigo);
      banco.commitTransaction();
      System.out.println("CONSULTA DE ADM = "+ existe +" OK");
    } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e)  {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    } catch  (Exception e) {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    }
  }

  /**
   * Same pattern as consulta, but asks adms.consultaBackup about the backup side for cod.
   */
  public void consultaBackup(String cod) {
    boolean existe = false;
    try {
      System.out.print("TesteThreadAdms: iniciando tr leitura...");
      banco.beginTransaction(6);
      System.out.println("...ok!");
      ChaveString codigo = new ChaveString(cod);
      System.out.println("TesteThreadAdms: antes do consultaBackup()");
      existe = adms.consultaBackup(codigo);
      banco.commitTransaction();
      System.out.println("CONSULTA DE ADM(BKP) = "+ existe +" OK");
    } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e)  {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    } catch  (Exception e) {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    }
  }

  /**
   * Deletes cod in a write transaction. A missing object is logged and rolled back like any other
   * failure, and deletions never touch contador.
   */
  public void exclui(String cod) {
    try {
      System.out.print("TesteThreadAdms: iniciando tr atualizacao...");
      banco.beginTransaction(7);
      System.out.println("...ok!");
      ChaveString codigo = new ChaveString(cod);
      System.out.println("TesteThreadAdms: antes do exclui()");
      adms.exclui(codigo);
      banco.commitTransaction();
      System.out.println("EXCLUSAO DE ADM OK");
    } catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    } catch ( ExcecaoCADObjetoInexistente e) {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1) {}
    } catch  (Exception e) {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    }
  }

  /**
   * Same pattern as exclui, applied to the backup copy of cod through adms.excluiBackup.
   */
  public void excluiBackup(String cod) {
    try {
      System.out.print("TesteThreadAdms: iniciando tr atualizacao...");
      banco.beginTransaction(7);
      System.out.println("...ok!");
      ChaveString codigo = new ChaveString(cod);
      System.out.println("TesteThreadAdms: antes do excluiBkp()");
      adms.excluiBackup(codigo);
      banco.commitTransaction();
      System.out.println("EXCLUSAO DE BACKUP DE ADM OK");
    } catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    } catch ( ExcecaoCADObjetoInexistente e) {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1) {}
    } catch  (Exception e) {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    }

  }

  /**
   * Inserts a LocalFiscal for cod with description "desc1" plus the code, e.g. "desc1AD-02". A
   * duplicate is only printed, and the transaction is still committed and counted, so repeated
   * runs with the same code don't end in rollback.
   */
  public void inclui(String cod) {
    System.out.println("Inclusao");
    try {
      banco.beginTransaction(7);
      try {
        String codigo = cod;
        CSIDebug.println("Incluindo local fiscal "+codigo);
        LocalFiscal local = new LocalFiscal(codigo);
        local.setDescricao("desc1"+cod);
        adms.inclui(local);
      } catch( ExcecaoCADObjetoJaExistente e) {
        System.out.println("ADM ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");
      }
      banco.commitTransaction();
      contador++;
      System.out.println("INCLUSAO DE ADM "+ contador +" OK -> "+
                                  Thread.currentThread());
    } catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    } catch  (Exception e) {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    }
  }

  /**
   * Calls adms.limpaBackup with no key, inside one write transaction.
   */
  public void limpaBackup() {
    try {
      banco.beginTransaction(7);
      adms.limpaBackup();
      banco.commitTransaction();
      System.out.println("LIMPA BACKUP DE ADMS OK");
    } catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    } catch  (Exception e) {
      CSIDebug.println(e);
      try {
        banco.rollbackTransaction();
      } catch(Exception e1){}
    }
  }

  /**
   * Thread body: builds banco and adms, waits five seconds, then prints description searches for
   * "", "L", "l" and "p". It ends with System.exit(0), which stops the whole JVM, including any
   * other test threads still running.
   */
  public void run() {
      System.out.println("Iniciando Teste de Locais Fiscais");
      try {
        System.out.println("Threads="+Thread.activeCount());
    		// banco must exist before adms because the registry is constructed over it.
    		banco =  new CADBancoProdutos();
        adms = new CADLocaisFiscais(banco);
        System.out.println("Threads="+Thread.activeCount());
        Thread.sleep(5000);
        buscaPorDescricao("");
        buscaPorDescricao("L");
        buscaPorDescricao("l");
        buscaPorDescricao("p");
      } catch (Exception e) {
        CSIDebug.println(e);
      }
      System.out.println("Threads="+Thread.activeCount());
      System.exit(0);
  }

  /**
   * Scripted sequence on keys AD-01, AD-02 and EE. Each change (include, backup, clear backup,
   * delete, delete backup, update) is surrounded by consulta, consultaBackup or busca calls on the
   * same key, so the printed booleans and objects show its effect. It relies on banco and adms
   * being set beforehand.
   */
  public void testeCadastro() {
    System.out.println("antes da inclusao");
    consulta("AD-01");
    busca("AD-01");
    inclui("AD-01");
    busca("AD-01");
    consulta("AD-01");
    inclui("AD-02");
    consultaBackup("AD-01");
    backup("AD-01");
    consultaBackup("AD-01");
    // "EE" is never included in this sequence, so these two calls exercise the not-found paths.
    consulta("EE");
    busca("EE");
    limpaBackup();
    consultaBackup("AD-01");
    backup("AD-02");
    consultaBackup("AD-02");
    consultaBackup("AD-01");
    exclui("AD-02");
    consulta("AD-02");
    consultaBackup("AD-02");
    excluiBackup("AD-02");
    consultaBackup("AD-02");
    atualiza("AD-01");
    buscaPorDescricao("d");
  }

  /**
   * Opens a read transaction on a second, independent CADBancoProdutos and then another on banco,
   * so two transactions overlap; neither is committed or rolled back here. If banco is still null,
   * the second begin fails and is only logged.
   */
  public void testeConcorrencia() {
    try {
      CADBancoProdutos banco2 = new CADBancoProdutos();
      new CADLocaisFiscais(banco2);
      banco2.beginTransaction(6);
      banco.beginTransaction(6);
    } catch(Exception e) {
      CSIDebug.println(e);
    }
  }

}
