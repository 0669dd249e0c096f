/*
 * Drives a fixed sequence of operations on SDI result records through a CADResultadoSDI bound to a
 * CADBancoLayoutSDI. The sequence is an identifier fetch, an existence check, eight inserts over
 * three dates and two layout names, lookups by key, by date and by date plus layout, an update of
 * the processing date, a delete and a full listing. Each helper opens a transaction on the shared
 * banco, with 6 for reads and 7 for writes, makes its CADResultadoSDI calls, commits, then logs
 * what it got. On failure a helper rolls back, ignoring a failing rollback, and logs the
 * exception, so later steps still run.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.layoutSDI.CADBancoLayoutSDI;
import com.fensaro.services.dal.layoutSDI.CADResultadoSDI;
import com.fensaro.util.CSIDebug;

import java.util.Iterator;
import java.util.Random;

public class ThreadCADResultadoSDI extends Thread
{
   int iteracoes;
   CADResultadoSDI cad = null;
   CADBancoLayoutSDI banco = null;
   /**
    * Static, so every instance shares one count; it grows only after an update commits, and inclui
    * prints it without changing it.
    */
   private static int contador = 0;
   
   private ThreadCADResultadoSDI()
   {
   }
   
   public ThreadCADResultadoSDI(int it)
   {
      iteracoes = it;
   }
   
   public void atualiza(String numId, 
                        Data novaData) 
   {
      try
      {
         Random random = new Random();
         int numero = Math.abs(random.nextInt() % 50);
         
         CSIDebug.println("Inicio da atualizacao");
         
         // Unlike the read helpers, the lookup, the date change and the write share one
         // transaction opened with 7, so a failure at any of them rolls back the whole step.
         banco.beginTransaction(7);
            ResultadoSDI res = cad.busca(new ChaveString(numId));
            
            res.setDataProcessamento(novaData);
            
            cad.atualiza(res);
         banco.commitTransaction();
         
         contador++;
         CSIDebug.println("ATUALIZACAO DE LAYOUTSDI "+contador+" OK -> "+Thread.currentThread());
      }
      catch (ExcecaoCADObjetoInexistente e3)
      {
         // Each handler rolls back before reporting: the two CAD exceptions get fixed messages,
         // and anything else gets a stack trace.
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
         CSIDebug.println("LayoutSDI ENCONTRADO NO CADASTRO. ATUALIZACAO NAO REALIZADA");
      }
      catch(ExcecaoCADNaoHaTransacaoEmAndamento e2)
      {
         try { banco.rollbackTransaction(); } catch (Exception e) {}
         CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
      }
      catch(Exception e1)
      {
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
         e1.printStackTrace();
      }
   }
   
   public void busca() 
   {
      try
      {
         banco.beginTransaction(6);
            // The iterator is taken inside the read transaction but walked only after the commit.
            Iterator it = cad.busca().iterator();
         banco.commitTransaction();
            
         while (it.hasNext())
         {
            ResultadoSDI resultadoSDI = (ResultadoSDI) it.next();
            CSIDebug.println("BUSCA TODOS LayoutSDI "+resultadoSDI.getChaveString()+" OK "+resultadoSDI+" "+"data="+resultadoSDI.getDataProcessamento()+" lay="+resultadoSDI.getNomeDoLayout());
         }
      }
      catch(Exception e1)
      {
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
         CSIDebug.println(e1);
      }
   }
   
   public void busca(String numId) 
   {
      try
      {
         banco.beginTransaction(6);
            ChaveString chave = new ChaveString(numId);
            ResultadoSDI resultadoSDI = cad.busca(chave);
         banco.commitTransaction();
         
         CSIDebug.println("BUSCA DE LayoutSDI "+resultadoSDI.getChaveString()+" OK "+resultadoSDI+" "+"data="+resultadoSDI.getDataProcessamento()+" lay="+resultadoSDI.getNomeDoLayout());
      }
      catch(Exception e1)
      {
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
         CSIDebug.println(e1);
      }
   }

   /**
    * Logs each row found with its key, date and layout name; an empty result logs nothing at all.
    */
   public void buscaData(Data data) 
   {
      try
      {
         banco.beginTransaction(6);
            Iterator it = cad.buscaPorData(data).iterator();
         banco.commitTransaction();
         
         while (it.hasNext())
         {
            ResultadoSDI resultadoSDI = (ResultadoSDI) it.next();
            
            CSIDebug.println("BUSCA DE LayoutSDI "+resultadoSDI.getChaveString()+" OK "+resultadoSDI+" "+"data="+resultadoSDI.getDataProcessamento()+" lay="+resultadoSDI.getNomeDoLayout());
         }
      }
      catch(Exception e1)
      {
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
         CSIDebug.println(e1);
      }
   }
            
   /**
    * Same as the date-only lookup but narrowed by layout name through buscaPorData's two-argument
    * form.
    */
   public void buscaData(Data data, 
                         String nomeLayout)
   {
      try
      {
         banco.beginTransaction(6);
            Iterator it = cad.buscaPorData(data, nomeLayout).iterator();
         banco.commitTransaction();
         
         while (it.hasNext())
         {
            ResultadoSDI resultadoSDI = (ResultadoSDI) it.next();
            
            CSIDebug.println("BUSCA DE LayoutSDI "+resultadoSDI.getChaveString()+" OK "+resultadoSDI+" "+"data="+resultadoSDI.getDataProcessamento()+" lay="+resultadoSDI.getNomeDoLayout());
         }
      }
      catch(Exception e1)
      {
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
         CSIDebug.println(e1);
      }         
   }
   
   public void consulta(String numId) 
   {
      try
      {
         banco.beginTransaction(6);
         CSIDebug.println("CONSULTA DE ResultadoSDI -> inicio");
            ChaveString chave = new ChaveString(numId);
            boolean consulta = cad.consulta(chave);
         banco.commitTransaction();
         
         CSIDebug.println("CONSULTA DE ResultadoSDI "+chave+": "+consulta);
      }
      catch(Exception e1)
      {
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
         CSIDebug.println(e1);
      }
   }
   
   public void exclui(String numId) 
   {
      try
      {
         banco.beginTransaction(7);
            ChaveString chave = new ChaveString(numId);
            cad.exclui(chave);
         banco.commitTransaction();
         
         CSIDebug.println("EXCLUSAO DE LayoutSDI OK");
      }
      catch(Exception e1)
      {
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
         CSIDebug.println(e1);
      }
   }
   
   /**
    * Starts at 0 and returns 0 when any step fails, so a 0 result can mean that value or a failed
    * call; the transaction is opened with 7, the value these helpers use for writes.
    */
   public long getId()
   {
      long res = 0;
      try
      {
         banco.beginTransaction(7);
            res = cad.getIdentificador();
         banco.commitTransaction();
         
         CSIDebug.println("GETID DE LayoutSDI="+res);
      }
      catch(Exception e1)
      {
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
         CSIDebug.println(e1);
      }
      return(res);
   }
   
   /**
    * The ExcecaoCADObjetoJaExistente catch is nested inside the transaction, so a duplicate insert
    * is logged and the transaction is still committed rather than rolled back; any other failure
    * reaches the outer catch.
    */
   public void inclui(long id, 
                      ChaveTransacao chave, 
                      Data data, 
                      String nomeLayout)
   {
      try
      {
         banco.beginTransaction(7);
         try
         {
            ResultadoSDI resultadoSDI = new ResultadoSDI(id, chave);
            resultadoSDI.setDataProcessamento(data);
            resultadoSDI.setNomeDoLayout(nomeLayout);
            cad.inclui(resultadoSDI);
         }
         catch(ExcecaoCADObjetoJaExistente e)
         {
            CSIDebug.println("ResultadoSDI ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
         }
         banco.commitTransaction();
         
         // contador is only read here, so the number shown counts updates done so far across all
         // instances, not inserts.
         CSIDebug.println("INCLUSAO DE ResultadoSDI "+contador+" OK -> "+Thread.currentThread());
      }
      catch(Exception e1)
      {
         try { banco.rollbackTransaction(); } catch (Exception e2) {}
         CSIDebug.println(e1);
      }
   }
   
   /**
    * Only the constructors, including Data's, can throw out to this catch, since every helper
    * handles its own failures; in that case the thread prints a message and returns without
    * reaching System.exit.
    */
   public void run()
   {
      try
      {
         banco = new CADBancoLayoutSDI();
         cad = new CADResultadoSDI(banco);
         
         this.getId();
      
         this.consulta("1");
      
         // Ids 1 to 8 are inserted with a null ChaveTransacao; by date and layout they fall as
         // (1,1,2000): lay1 {1}, lay2 {2,3}; (2,2,2000): lay1 {5}, lay2 {4,6}; (3,3,2000): lay1
         // {8}, lay2 {7}, which are the groups the buscaData calls below ask for.
         this.inclui(1,null,new Data(1,1,2000),"lay1");
         this.inclui(2,null,new Data(1,1,2000),"lay2");
         this.inclui(3,null,new Data(1,1,2000),"lay2");
         this.inclui(4,null,new Data(2,2,2000),"lay2");
         this.inclui(5,null,new Data(2,2,2000),"lay1");
         this.inclui(6,null,new Data(2,2,2000),"lay2");
         this.inclui(7,null,new Data(3,3,2000),"lay2");
         this.inclui(8,null,new Data(3,3,2000),"lay1");
      
         this.consulta("1");
      
         this.busca("1");
      
         this.buscaData(new Data(1,1,2000));
         this.buscaData(new Data(2,2,2000));
         this.buscaData(new Data(3,3,2000));
         this.buscaData(new Data(1,1,2000),"lay1");
         this.buscaData(new Data(2,2,2000),"lay1");
         this.buscaData(new Data(2,2,2000),"lay2");
      
         // Moves the processing date of key "1" to Data(4,4,2001), then reads it back with busca
         // and consulta before exclui removes it and a final consulta checks again.
         this.atualiza("1",new Data(4,4,2001));
            
         this.busca("1");
      
         this.consulta("1");
      
         this.exclui("1");
      
         this.consulta("1");
      
         this.busca();
      
         // Called again after the inserts and the delete, so its value can be set against the one
         // from the first call.
         this.getId();
         
         CSIDebug.println("Buscando tipos entrada");
       
      
         System.exit(0);
      }
      catch (Exception e)
      {
         System.out.println("VAROU LayoutSDI!");
      }      
   }
}
