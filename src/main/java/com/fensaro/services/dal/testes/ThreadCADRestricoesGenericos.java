/*
 * Runs a fixed script of insert, lookup, update, delete and backup calls against generic
 * restriction records keyed by a ChaveInteira, as a thread that ends the JVM when it finishes. run
 * creates a CADBancoInformacoesCredito and a CADRestricoesGenericos bound to it, then
 * testeCadastro calls the helpers in order. Each helper wraps a single CADRestricoesGenericos call
 * in its own transaction on that shared banco, opened with 6 for reads and 7 for writes. A helper
 * that fails logs the exception and tries a rollback, and the script goes on to the next step.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.informacoesCredito.RestricoesGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.dal.informacoesCredito.CADRestricoesGenericos;
import com.fensaro.util.CSIDebug;

public class ThreadCADRestricoesGenericos extends Thread
{
   int iteracoes;
   /**
    * Null until run sets them; a helper called before run fails on banco, and its catch logs the
    * NullPointerException.
    */
   CADRestricoesGenericos cad = null;
   CADBancoInformacoesCredito banco = null;
   
   private ThreadCADRestricoesGenericos()
   {
   }
   
   public ThreadCADRestricoesGenericos(int it)
   {
      iteracoes = it;
   }
   
   /**
    * Two separate transactions: the record is read and committed, its status is changed in memory,
    * then it is written in a fresh transaction; a failed lookup skips the write entirely.
    */
   public void atualiza(int codigo,String status) 
   {
      try
      {
         CSIDebug.println("atualiza("+codigo+","+status+")");
         banco.beginTransaction(6);
         RestricoesGenerico restr = cad.busca(new ChaveInteira(codigo));
         banco.commitTransaction();
         
         restr.setStatus(status);
         
         banco.beginTransaction(7);
         cad.atualiza(restr);
         banco.commitTransaction();
         
         System.out.println("atualiza OK");
         
      }
      catch(Exception e1)
      {
         CSIDebug.println(e1); 
         // The nested try keeps a failing rollback, for example on a null banco, from hiding the
         // first exception that was just logged.
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
      }
   }
   
   public void backup(int codigo) 
   {
      try
      {
         CSIDebug.println("Backup("+codigo+")");
         
         banco.beginTransaction(7);
         cad.backup(new ChaveInteira(codigo));
         
         banco.commitTransaction();
         
         CSIDebug.println("Backup OK");
      }
      catch(Exception e1)
      {
         CSIDebug.println(e1); 
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
      }
   }
   
   public void busca(int codigo) 
   {
      try
      {
         CSIDebug.println("busca("+codigo+")");
         banco.beginTransaction(6);
         RestricoesGenerico restr = cad.busca(new ChaveInteira(codigo));
         banco.commitTransaction();
         
         dump(restr);
         CSIDebug.println("busca ok");
      }
      catch(Exception e1)
      {
         CSIDebug.println(e1); 
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
      }
   }
   
   public void consulta(int codigo) 
   {
      try
      {
         CSIDebug.println("consulta("+codigo+")");
         
         banco.beginTransaction(6);
         boolean result = cad.consulta(new ChaveInteira(codigo));
         banco.commitTransaction();
            
         System.out.println("consulta = "+result);
         
      }
      catch(Exception e1)
      {
         CSIDebug.println(e1); 
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
      }
   }
   
   public void consultaBackup(int codigo) 
   {
      try
      {
         CSIDebug.println("consultaBackup("+codigo+")");
         
         banco.beginTransaction(6);
         boolean result = cad.consultaBackup(new ChaveInteira(codigo));
         banco.commitTransaction();
            
         System.out.println("consultaBackup = "+result);
      }
      catch(Exception e1)
      {
         CSIDebug.println(e1); 
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
      }
   }
   
   /**
    * Shows the integer key through getChaveInteira alongside status; a null record throws here and
    * is logged by the caller's catch.
    */
   public void dump(RestricoesGenerico restr)
   {
      CSIDebug.println("RestricoesGenerico="+restr+" chave="+restr.getChaveInteira()+" status="+restr.getStatus());
   }
   
   public void exclui(int codigo) 
   {
      try
      {
         CSIDebug.println("exclui("+codigo+")");
         banco.beginTransaction(7);
         cad.exclui(new ChaveInteira(codigo));
         banco.commitTransaction();
         System.out.println("exclui OK");
         
      }
      catch(Exception e1)
      {
         CSIDebug.println(e1); 
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
      }
   }
   
   public void excluiBackup(int codigo) 
   {
      try
      {
         CSIDebug.println("excluiBackup("+codigo+")");
         
         banco.beginTransaction(7);
         cad.excluiBackup(new ChaveInteira(codigo));
         
         banco.commitTransaction();
         
         System.out.println("excluiBackup OK");
         
      }
      catch(Exception e1)
      {
         CSIDebug.println(e1); 
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
      }
   }
   
   /**
    * The record is built from codigo, a fixed 0 and status before the transaction begins, and the
    * log line runs outside the try, so it prints even if construction fails.
    */
   public void inclui(int codigo,String status) 
   {
      CSIDebug.println("Inclui("+codigo+","+status+")");
      try
      {
         RestricoesGenerico restr = new RestricoesGenerico(codigo,0,status);
      
         banco.beginTransaction(7);
         cad.inclui(restr);
      
         banco.commitTransaction();
         
         System.out.println("Inclui OK");
         
      }
      catch(Exception e1)
      {
         CSIDebug.println(e1);
         try {  banco.rollbackTransaction(); } catch (Exception e2) {}
      }
   }
   
   public void limpaBackup()
   {
      try
      {
         System.out.println("limpaBackup()");
         banco.beginTransaction(7);
         cad.limpaBackup();
         
         banco.commitTransaction();
         System.out.println("limpaBackup - OK");
       
      }
      catch(Exception e1)
      {
         CSIDebug.println(e1);
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
      }
   }
   
   /**
    * Only the constructor calls can throw out to this catch, since every helper handles its own;
    * System.exit(0) runs either way and stops the whole JVM.
    */
   public void run()
   {
      System.out.println("Iniciando Teste");
      try 
      {
         banco = new CADBancoInformacoesCredito();
         cad = new CADRestricoesGenericos(banco);         
         testeCadastro();
      }
      catch(Exception e)
      {
         CSIDebug.println(e);
      }
      System.exit(0);
   }
   
   /**
    * Key 1 is looked up before and after being inserted with status 1. backup(1) sits between two
    * consultaBackup(1) calls, so the backup store is checked before and after copying, and
    * limpaBackup precedes a third check. Key 2 is then backed up, deleted from the main store and
    * from backup, with a check after each step, and the closing atualiza sets key 1 to status 99
    * before a last busca.
    */
   public void testeCadastro()
   {
      consulta(1);
      busca(1);
      inclui(1,"1");
      busca(1);
      consulta(1);
      inclui(2,"3");
      consultaBackup(1);
      backup(1);
      consultaBackup(1);
      consulta(3);
      busca(3);
      limpaBackup();
      consultaBackup(1);
      
      backup(2);
      consultaBackup(2);
      consultaBackup(1);
      
      busca(1);
      busca(2);
      exclui(2);
 	   consulta(2);
      consultaBackup(2);
      excluiBackup(2);
      consultaBackup(2);
      busca(1);
      
   	atualiza(1,"99");
      busca(1);
   }
   
}
