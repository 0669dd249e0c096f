/*
 * A console test driver that runs operations on a registry of Montadora records. The registry
 * (CADMontadoras) sits on top of a product database (CADBancoProdutos). Each public method wraps
 * its registry calls in beginTransaction/commitTransaction on the shared bancoProdutos, and on an
 * exception it rolls back, ignores any error from the rollback itself, and prints a message to
 * System.out or CSIDebug. run() must create the database and registry before any other method can
 * work. It then clears the backup, backs up keys 10 to 12, and ends the JVM. A static counter
 * shared by all instances numbers the successful writes in the output.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Identidade;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.montadoras.CADMontadoras;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

/**
 * Extends Thread, so run() executes on its own thread when start() is called; the other operations
 * are plain public methods that use the fields run() sets up.
 */
public class ThreadCADMontadora extends Thread
{
   /**
    * Stays null until run() assigns it; an operation called before that throws
    * NullPointerException inside its try, which the generic catch reports as an ordinary error.
    */
   CADBancoProdutos bancoProdutos = null;
		  /**
		   * Number of passes for busca(), consulta() and exclui(); inclui() ignores it and loops
		   * over its CPF arrays instead.
		   */
		  int iteracoes;
   CADMontadoras montadoras = null;
	  /**
	   * Static, so every instance and thread shares one count; it numbers success messages and is
	   * never used as a record key.
	   */
	  private static int contador = 0;
	  /**
	   * Private, so callers must supply an iteration count through the public constructor.
	   */
	  private ThreadCADMontadora() {}
   public ThreadCADMontadora(int it)
   {
      iteracoes = it;
   }

   /**
    * Reads and writes in two separate transactions: the record fetched and committed under 6 is
    * then changed in memory and written back under 7, with desc stored through setNumINSS.
    */
   public void atualizaDescricao(int chave, String desc)
   {
      try
      {
         bancoProdutos.beginTransaction(6);
         Montadora l = montadoras.busca(new ChaveInteira(chave));
         bancoProdutos.commitTransaction();
         // A new transaction is opened because the read transaction was already committed on the
         // line above.
         bancoProdutos.beginTransaction(7);
         l.setNumINSS(desc);
         montadoras.atualiza(l);
         bancoProdutos.commitTransaction();
         CSIDebug.println("ATUALIZACAO DA DESRICAO DO LAYOUT " + contador + " OK -> " + Thread.currentThread());
      }
      catch(ExcecaoCADObjetoInexistente eoi)
      {
         // The rollback may itself fail when no transaction is open; that failure is swallowed so
         // the message below still prints.
         try
         {
            bancoProdutos.rollbackTransaction();
         }
         catch(Exception e){}
         CSIDebug.println("LAYOUT ENCONTRADO NO CADASTRO. ATUALIZACAO NAO REALIZADA");
      }
      catch(ExcecaoCADNaoHaTransacaoEmAndamento et)
      {
         try
         {
            bancoProdutos.rollbackTransaction();
         }
         catch(Exception e){}
         CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
      }
      catch(Exception e)
      {
         try
         {
            bancoProdutos.rollbackTransaction();
         }
         catch(Exception ex){}
         CSIDebug.println(e);
      }
   }

		 /**
		  * A missing key is caught inside the transaction, so the commit still runs, contador
		  * still increments and the OK line prints even when nothing was backed up.
		  */
		 public void backup(int chaveMontadora)
   {
			    try
      {
         ChaveInteira chave = new ChaveInteira(chaveMontadora);
         bancoProdutos.beginTransaction(7);
         try
         {
            montadoras.backup(chave);
         }
         catch(ExcecaoCADObjetoInexistente eji)
         {
					          System.out.println("Montadora NÂO ENCONTRADA NO CADASTRO. BACKUP NAO REALIZADO");
         }
         bancoProdutos.commitTransaction();
			        // Incremented only after the commit succeeds; a commit failure skips it and
			        // goes to the outer handlers.
			        contador++;
		   				System.out.println("BAKUP DE Montadora "+contador + " OK -> " + 
				     Thread.currentThread());
      }
      catch(ExcecaoCADNaoHaTransacaoEmAndamento et)
      {
         try
         {
            bancoProdutos.rollbackTransaction();
         }
         catch(Exception e){}
         System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
      }
      catch(Exception e)
      {
         try
         {
            bancoProdutos.rollbackTransaction();
         }
         catch(Exception ex){}
         System.out.println("ThreadMontadora: erro generico!");
         e.printStackTrace();
      }
   }

   /**
    * Each pass looks up one random key in its own transaction; a missing key rolls back and moves
    * to the next pass, while a missing transaction ends the whole loop.
    */
   public void busca()
   {
      Montadora montadora;

      for( int i = 0; i < iteracoes; i++ )
      {
         try
         {
            System.out.print("TesteThreadMontadora: iniciando tr atualizacao...");
            bancoProdutos.beginTransaction(7);
            System.out.println("...ok!");
            // A new Random is created on every pass, unlike consulta() and exclui(), which build
            // one before their loop.
            Random random = new Random();
            // nextInt() % 50 lies in -49..49 and abs maps it to 0..49; for example -123 % 50 =
            // -23, giving key 23.
            int lay = Math.abs( random.nextInt() % 50 );
            ChaveInteira chave = new ChaveInteira(lay);
            System.out.println("TesteThreadMontadora: antes do busca()");
            montadora = montadoras.busca(chave);
            System.out.println("BUSCA DE MONTADORA "+montadora.getChaveString() + " OK");
            System.out.println("Montadora= "+montadora);      
            bancoProdutos.commitTransaction();
         }
         catch(ExcecaoCADObjetoInexistente eji)
         {
            try
            {
               bancoProdutos.rollbackTransaction();
            }
            catch(Exception e){}
            System.out.println("MONTADORA NAO ENCONTRADA NO CADASTRO. BUSCA NAO REALIZADA");
         }
         catch(ExcecaoCADNaoHaTransacaoEmAndamento et)
         {
            try
            {
               bancoProdutos.rollbackTransaction();
            }
            catch(Exception e){}
            System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
            return;
         }
         catch(Exception e)
         {
            try
            {
               bancoProdutos.rollbackTransaction();
            }
            catch(Exception ex){}
            System.out.println("ERRO!");
            e.printStackTrace();
         }
      }
   }

   /**
    * buscaPorNome returns a raw Collection whose elements are cast to Montadora; any exception,
    * including a failed cast, rolls back the read transaction.
    */
   public void buscaDesc(String desc)
   {
      try{
         CSIDebug.println("Vai buscar por Descricao: "+ desc);
         bancoProdutos.beginTransaction(6);
         Collection c = montadoras.buscaPorNome(desc, new ParametrosInternacionalizacao());
         Iterator i1 = c.iterator();
         while (i1.hasNext()) {
            Montadora g = (Montadora) i1.next();
            CSIDebug.println("Objeto:" + g + " desc=" + g.getDadosPessoa().getNome());

         }
         bancoProdutos.commitTransaction();
      }
      catch (Exception e) {
         try
         {
            bancoProdutos.rollbackTransaction();
         }
         catch(Exception ex){}
         CSIDebug.println(e);
      }
   }

   /**
    * Reads only whether each random key exists; the result is printed after the commit, so a
    * failed commit prints nothing for that key.
    */
   public void consulta()
   {
      boolean b; 
      Random random = new Random();

      for( int i = 0; i < iteracoes; i++ )
      {
         try
         {
            bancoProdutos.beginTransaction(6);
            int lay = Math.abs( random.nextInt() % 50 );
            ChaveInteira chave = new ChaveInteira(lay);
            b = montadoras.consulta(chave);
            bancoProdutos.commitTransaction();
            System.out.println("CONSULTA DE Montadoras "+ chave + ": " + b);
         }
         catch(ExcecaoCADNaoHaTransacaoEmAndamento et)
         {
            try
            {
               bancoProdutos.rollbackTransaction();
            }
            catch(Exception e){}
            System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
            // Without a transaction the remaining iterations are abandoned rather than retried.
            return;
         }
         catch(Exception e)
         {
            try
            {
               bancoProdutos.rollbackTransaction();
            }
            catch(Exception ex){}
            e.printStackTrace();
         }
      }
   }

   /**
    * Same random key range 0..49 as busca(); a missing key is reported inside the transaction and
    * the commit still goes ahead, so contador counts only actual deletions.
    */
   public void exclui()
   {
      Random random = new Random();

      for( int i = 0; i < iteracoes; i++ )
      {
         try
         {
         int func = Math.abs( random.nextInt() % 50 );
            bancoProdutos.beginTransaction(7);
            try
            {
					             montadoras.exclui(new ChaveInteira(func));
					             contador++;
              System.out.println("EXCLUSAO DE MONTADORA "+contador + " OK");
            }
            catch(ExcecaoCADObjetoInexistente eji)
            {
					             System.out.println("LAYOUT NAO ENCONTRADO NO CADASTRO. EXCLUSAO NAO REALIZADA");
            }
            bancoProdutos.commitTransaction();
         }
         catch(ExcecaoCADNaoHaTransacaoEmAndamento et)
         {
            try
            {
               bancoProdutos.rollbackTransaction();
            }
            catch(Exception e){}
            System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
            return;
         }
         catch(Exception e)
         {
            try
            {
               bancoProdutos.rollbackTransaction();
            }
            catch(Exception ex){}
            e.printStackTrace();
         }
      }
   }

   /**
    * Deletes one given key; unlike the looping version it leaves contador unchanged and prints the
    * key itself.
    */
   public void exclui(int cod)
   {
      try
      {
         bancoProdutos.beginTransaction(7);
         try
         {
					          montadoras.exclui(new ChaveInteira(cod));
            System.out.println("EXCLUSAO DE MONTADORA "+cod + " OK");
         }
         catch(ExcecaoCADObjetoInexistente eji)
         {
					          System.out.println("LAYOUT NAO ENCONTRADO NO CADASTRO. EXCLUSAO NAO REALIZADA");
         }
         bancoProdutos.commitTransaction();
      }
      catch(ExcecaoCADNaoHaTransacaoEmAndamento et)
      {
         try
         {
            bancoProdutos.rollbackTransaction();
         }
         catch(Exception e){}
         System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
      }
      catch(Exception e)
      {
         try
         {
            bancoProdutos.rollbackTransaction();
         }
         catch(Exception ex){}
         e.printStackTrace();
      }
   }

   /**
    * Prints the value returned by getIdentificador inside a transaction and measures the elapsed
    * milliseconds into tempo.
    */
   public void getCodigoMaximo()
   {

      long inicio, fim, tempo;

      try
      {
         inicio = System.currentTimeMillis();
         bancoProdutos.beginTransaction(7);
         System.out.println("Teste: Codigo Maximo = "
            + montadoras.getIdentificador() );
         bancoProdutos.commitTransaction();
         fim = System.currentTimeMillis();

         tempo = fim - inicio;

      }
      catch(ExcecaoCADNaoHaTransacaoEmAndamento et)
      {
         try
         {
            bancoProdutos.rollbackTransaction();
         }
         catch(Exception e){}
         System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
      }
      catch(Exception e)
      {
         // Here the stack trace is printed before the rollback is attempted, the reverse of the
         // other handlers.
         e.printStackTrace();
         try
         {
            bancoProdutos.rollbackTransaction();
         }
         catch(Exception ex){}
      }
   }

   /**
    * Builds one person per CPF pair and includes a Montadora under a random key 0..49; the loop
    * bound is cpf1.length, so cpf2 needs at least as many entries.
    */
   public void inclui()
   {

      Montadora monta = null;
      Random random = new Random();
      // cpf1[i] is paired with cpf2[i] as the two parts of one CPF; the first and last pairs are
      // equal.
      String[] cpf1 = { "111111111", 
                        "021816294",
                        "794125994",
													           "836865094",
                        "022285874",
                        "111111111" };
      String[] cpf2 = {"11", 
                       "47", 
                       "04", 
                       "15", 
                       "51",
                       "11"};

      for( int i = 0; i < cpf1.length; i++ )
      {
         try
         {
            // The key also names the person, so key 23 gives the name "nome23"; two passes can
            // draw the same key.
            int lay = Math.abs( random.nextInt() % 50 );
            PessoaFisica pes = new PessoaFisica(new CPF(cpf1[i], cpf2[i]),
            "nome"+lay);
            // Every person gets the same identity number, state and issuing body, dated with a new
            // Data().
            Identidade id = new Identidade("4649303");
            id.setEstadoEmissao("PE");
            id.setOrgaoExpedidor("SSP");
            id.setDataEmissao(new Data());
            pes.setIdentidade(id);
            // The transaction opens only after the person is built, so an exception while building
            // reaches the generic handler with no transaction open and its rollback error is
            // swallowed.
            bancoProdutos.beginTransaction(7);
            try
            {
               monta = new Montadora(lay, pes);
               System.out.println("ThreadMontadoras: antes do inclui()");
               montadoras.inclui(monta);
            }
            catch(ExcecaoCADObjetoJaExistente eje)
            {
               System.out.println("Montadora ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
            }
            // monta was assigned on this pass before inclui was called, so the printed identity
            // belongs to the person just built.
            System.out.println("Numero da Identidade="+((PessoaFisica)monta.getDadosPessoa()).getIdentidade().getNumero());
            System.out.println("ThreadMontadoras: antes do commit()");
            bancoProdutos.commitTransaction();
            contador++;
            System.out.println("INCLUSAO DE Montadora "+ contador + " OK -> "+
               Thread.currentThread());
         }
         catch(ExcecaoCADNaoHaTransacaoEmAndamento et)
         {
            try
            {
               bancoProdutos.rollbackTransaction();
            }
            catch(Exception e){}
            System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
            return;
         }
         catch(Exception e)
         {
            try
            {
               bancoProdutos.rollbackTransaction();
            }
            catch(Exception ex){}
            System.out.println("ThreadMontadora: erro generico!");
            e.printStackTrace();
         }
      }
   }

		 /**
		  * Includes a caller-built Montadora in one transaction; as in inclui(), a duplicate is
		  * reported and the commit and counter still proceed.
		  */
		 public void inclui(Montadora montadora)
   {
			    try
      {
         bancoProdutos.beginTransaction(7);
         try
         {
            montadoras.inclui(montadora);
         }
         catch(ExcecaoCADObjetoJaExistente eje)
         {
            System.out.println("Montadora ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
         }

         bancoProdutos.commitTransaction();
			        contador++;
			        System.out.println("INCLUSAO DE Montadora "+ contador + " OK -> "+
             Thread.currentThread());
      }
      catch(ExcecaoCADNaoHaTransacaoEmAndamento et)
      {
         try
         {
            bancoProdutos.rollbackTransaction();
         }
         catch(Exception e){}
         System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
      }
      catch(Exception e)
      {
         try
         {
            bancoProdutos.rollbackTransaction();
         }
         catch(Exception ex){}
         System.out.println("ThreadMontadora: erro generico!");
         e.printStackTrace();
      }
   }

		 /**
		  * Every exception from limpaBackup is caught by the inner handler and printed, so the
		  * commit still runs and the outer handlers see only errors from beginning or committing.
		  */
		 public void limpaBackup()
   {
			    try
      {
         bancoProdutos.beginTransaction(7);
         try
         {
            montadoras.limpaBackup();
         }
         catch(Exception eje)
         {
            System.out.println(eje);
         }

         bancoProdutos.commitTransaction();
         System.out.println("Backup limpo");
      }
      catch(ExcecaoCADNaoHaTransacaoEmAndamento et)
      {
         try
         {
            bancoProdutos.rollbackTransaction();
         }
         catch(Exception e){}
         System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
      }
      catch(Exception e)
      {
         try
         {
            bancoProdutos.rollbackTransaction();
         }
         catch(Exception ex){}
         System.out.println("ThreadMontadora: erro generico!");
         e.printStackTrace();
      }

   }
   /**
    * The order matters: the registry is built on the database just created, and the backup is
    * cleared before keys 10, 11 and 12 are backed up.
    */
   public void run()
   {
      Montadora monta = null;

      try
      {
         bancoProdutos = new CADBancoProdutos();
         // The registry is given this bancoProdutos, so begin, commit and rollback on the field
         // govern the registry's calls.
         montadoras = new CADMontadoras(bancoProdutos);
			 
         CPF cpf = new CPF("028064414", "04");
         PessoaFisica pessoa1 = new PessoaFisica( cpf, "Fulano");
									  
         monta = new Montadora(10, pessoa1);
         monta = new Montadora(11, pessoa1);
         monta = new Montadora(12, pessoa1);
												      
         // Each helper catches its own exceptions, so the outer catch mainly sees failures from
         // the constructors above.
         limpaBackup();
         backup(10);
         backup(11);
         backup(12);
      }
      catch(Exception e)
      {
         System.out.println("VAROU Montadoras!");
      }
      // Runs after both the normal and the exception path and ends the whole JVM, including any
      // other threads still working.
      System.exit(0);
   }
}
