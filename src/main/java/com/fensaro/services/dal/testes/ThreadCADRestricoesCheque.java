/*
 * Runs a fixed script of insert, lookup, update, delete and backup calls against check-restriction
 * records keyed by CPF, as a thread that ends the whole JVM when it finishes. run builds a
 * CADBancoInformacoesCredito and a CADRestricoesCheque bound to it and keeps both in fields, then
 * calls testeCadastro. Each helper wraps one CADRestricoesCheque call in its own begin/commit pair
 * on the shared banco, opening with 6 around lookups and 7 around changes. Every helper logs its
 * own failure and attempts a rollback, so a failed step does not stop the rest of the script.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.RestricoesCheque;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.dal.informacoesCredito.CADRestricoesCheque;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

public class ThreadCADRestricoesCheque extends Thread
{
   int iteracoes;
   /**
    * Both stay null until run assigns them, so a helper called earlier throws a
    * NullPointerException on banco; its catch logs it, and the rollback's own failure is
    * swallowed.
    */
   CADRestricoesCheque cad = null;
   CADBancoInformacoesCredito banco = null;
   
   /**
    * Private, so instances can only be built through the int constructor.
    */
   private ThreadCADRestricoesCheque()
   {
   }
   
   public ThreadCADRestricoesCheque(int it)
   {
      iteracoes = it;
   }
   
   /**
    * Reads the record in one transaction, sets the new status on the in-memory copy with no
    * transaction open, then writes it back in a second transaction; if the lookup throws, nothing
    * is written, and if busca returns null, setStatus throws into the same handler.
    */
   public void atualiza(String codigo,String dig,String status) 
   {
      try
      {
         CSIDebug.println("atualiza("+codigo+","+dig+","+status+")");
         banco.beginTransaction(6);
         RestricoesCheque restr = cad.busca(new CPF(codigo,dig));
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
         // The rollback has its own try because it can throw too, for instance when banco is still
         // null; that second failure is dropped so only the first one is logged.
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
      }
   }
   
   public void backup(String codigo, String dig) 
   {
      try
      {
         CSIDebug.println("Backup("+codigo+","+dig+")");
         
         banco.beginTransaction(7);
         cad.backup(new CPF(codigo,dig));
         
         banco.commitTransaction();
         
         CSIDebug.println("Backup OK");
      }
      catch(Exception e1)
      {
         CSIDebug.println(e1); 
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
      }
   }
   
   public void busca(String codigo,String dig) 
   {
      try
      {
         CSIDebug.println("busca("+codigo+","+dig+")");
         banco.beginTransaction(6);
         RestricoesCheque restr = cad.busca(new CPF(codigo,dig));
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
   
   /**
    * Fetches the whole collection inside a read transaction and dumps each entry after the commit;
    * an empty collection logs only the closing line.
    */
   public void buscaTodos() 
   {
      try
      {
         CSIDebug.println("busca()");
         banco.beginTransaction(6);
         Collection colecao = cad.busca();
         banco.commitTransaction();
      
         Iterator iterator = colecao.iterator();
         while (iterator.hasNext())
         {
            dump((RestricoesCheque) iterator.next());
         }
         CSIDebug.println("busca OK");
      }
      catch(Exception e1)
      {
         CSIDebug.println(e1); 
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
      }
   }
   
   public void consulta(String codigo,String dig) 
   {
      try
      {
         CSIDebug.println("consulta("+codigo+","+dig+")");
         
         banco.beginTransaction(6);
         CodigoPessoa chave = new CPF(codigo,dig);
         boolean result = cad.consulta(chave);
         banco.commitTransaction();
            
         System.out.println("consulta = "+result);
         
      }
      catch(Exception e1)
      {
         CSIDebug.println(e1); 
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
      }
   }
   
   public void consultaBackup(String codigo,String dig) 
   {
      try
      {
         CSIDebug.println("consultaBackup("+codigo+","+dig+")");
         
         banco.beginTransaction(6);
         CodigoPessoa chave = new CPF(codigo,dig);
         boolean result = cad.consultaBackup(chave);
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
    * Puts a record's toString, key string and status on one debug line; a null record throws here,
    * and the calling helper's catch logs it.
    */
   public void dump(RestricoesCheque restr)
   {
      CSIDebug.println("RestricoesCheque="+restr+" chave="+restr.getChaveString()+" status="+restr.getStatus());
   }
   
   public void exclui(String codigo,String dig) 
   {
      try
      {
         CSIDebug.println("exclui("+codigo+","+dig+")");
         banco.beginTransaction(7);
         
         CodigoPessoa chave = new CPF(codigo,dig);
         cad.exclui(chave);
         
         banco.commitTransaction();
         
         System.out.println("exclui OK");
         
      }
      catch(Exception e1)
      {
         CSIDebug.println(e1); 
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
      }
   }
   
   public void excluiBackup(String codigo,String dig) 
   {
      try
      {
         CSIDebug.println("excluiBackup("+codigo+","+dig+")");
         banco.beginTransaction(7);
         
         CodigoPessoa chave = new CPF(codigo,dig);
         cad.excluiBackup(chave);
         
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
    * The log line sits outside the try, so it prints even when building the CPF or the record
    * fails.
    */
   public void inclui(String codigo,String dig,String status) 
   {
   	CSIDebug.println("Inclui("+codigo+","+dig+","+status+")");
      try
      {
      	RestricoesCheque restr = new RestricoesCheque(new CPF(codigo,dig),status);
      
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
    * Each helper catches its own exceptions, so this catch sees only failures from the two
    * constructors; System.exit(0) then ends the JVM, and every other thread with it, whether or
    * not setup worked.
    */
   public void run()
   {
      System.out.println("Iniciando Teste");
      try 
      {
         banco = new CADBancoInformacoesCredito();
         cad = new CADRestricoesCheque(banco);         
         testeCadastro();
      }
      catch(Exception e)
      {
         CSIDebug.println(e);
      }
      System.exit(0);
   }
   
   /**
    * Looks up key 111111111-11 once before and once after inserting it with status 1. Backup
    * checks come in pairs around limpaBackup and backup. Key 222222222-22 is then deleted from the
    * main store and from backup, with a check after each step. Finally key 111111111-11 is updated
    * to status 99 and everything is listed.
    */
   public void testeCadastro()
   {
      consulta("111111111","11");
      busca("111111111","11");
      inclui("111111111","11","1");
      busca("111111111","11");
      consulta("111111111","11");
      inclui("222222222","22","3");
      consultaBackup("111111111","11");
      consultaBackup("111111111","11");
      consulta("333333333","33");
      busca("333333333","33");
      limpaBackup();
      consultaBackup("111111111","11");
      
      backup("222222222","22");
      consultaBackup("222222222","22");
      consultaBackup("111111111","11");
      
      buscaTodos();
      exclui("222222222","22");
 	   consulta("222222222","22");
      consultaBackup("222222222","22");
      excluiBackup("222222222","22");
      consultaBackup("222222222","22");
      buscaTodos();
      
   	atualiza("111111111","11","99");
      buscaTodos();
   }
   
}
