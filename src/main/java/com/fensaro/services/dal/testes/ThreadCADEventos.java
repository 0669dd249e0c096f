/*
 * Drives the event data-access layer from a thread, to exercise it under transactions. Each
 * operation method opens a transaction on the shared bancoOperacoes, calls one CADEventos
 * operation, commits, and on failure rolls back and prints a message. run() must build both
 * collaborators before any operation is called, because every method reads them without a null
 * check. The looping methods repeat their work iteracoes times and stop early only when the layer
 * reports that no transaction is in progress. In the shown run(), the thread performs a single
 * buscaClone for a fixed key and then ends the whole JVM.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.operacoes.CADEventos;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class ThreadCADEventos extends Thread{

	/**
	 * Stays null until run() assigns it, so calling an operation on a thread that has not reached
	 * that point throws NullPointerException inside the try; the rollback in the catch then fails
	 * the same way and is swallowed.
	 */
	CADBancoOperacoes bancoOperacoes = null;
	int iteracoes;
	
	CADEventos eventos = null;
	
	/**
	 * Static, so one count is shared and advanced by every instance; only atualiza and both inclui
	 * methods increase it.
	 */
	private static int contador = 0;
	
	/**
	 * Private so that every instance is made with an iteration count.
	 */
	private ThreadCADEventos(){}
	
	public ThreadCADEventos(int it){
		this.iteracoes = it;
	}
	
	/**
	 * Updates random events in one write transaction per pass; each key is built the same way as
	 * in the search methods, only over a wider range.
	 */
	public void atualiza(){
		for(int i=0; i<iteracoes; i++){
			try{
				Random random = new Random();
				// Keeps the key within 0 to 49: if nextInt() gives -123, then -123 % 50 is -23 and
				// Math.abs yields 23, giving "eventos-23". The remainder is always smaller than 50
				// in magnitude, so Math.abs cannot overflow here.
				int ev = Math.abs((int)random.nextInt()%50);
				// Updates, backups, deletes, inserts and backup cleanup open with 7; searches and
				// consultations open with 6.
				bancoOperacoes.beginTransaction(7);
				eventos.atualiza(new Eventos("eventos-"+ev));
				bancoOperacoes.commitTransaction();
				contador++;
				System.out.println("ATUALIZACAO DE EVENTOS "+contador+" OK -> "+Thread.currentThread());
			}catch(ExcecaoCADObjetoInexistente o){
				// The rollback has its own catch so that a failing rollback cannot hide the first
				// error or escape the loop.
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("USUARIO ENCONTRADO NO CADASTRO. ATUALIZACAO NAO REALIZADA");
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento t){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				// Leaving the loop here makes this the only error that ends the remaining passes;
				// every other failure only skips to the next pass.
				break;
			}catch(Exception e){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception ee){}
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Backs up the same named event on every pass rather than a random one.
	 */
	public void backup(String nome){
		for(int i=0; i<iteracoes; i++){
			try{
				bancoOperacoes.beginTransaction(7);
				ChaveString chave = new ChaveString(nome);
				eventos.backup(chave);			      		      
				// This is printed before the commit, so a failing commit shows this line and then
				// a stack trace.
				System.out.println("BACKUP DE EVENTO OK");
				bancoOperacoes.commitTransaction();
			}catch(ExcecaoCADObjetoInexistente o){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("EVENTO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
			}catch (ExcecaoCADNaoHaTransacaoEmAndamento t){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}catch(Exception e){
				e.printStackTrace();
				try{bancoOperacoes.rollbackTransaction();}catch(Exception ee){}
			}
		}
	}
	
	/**
	 * Looks up one random key from 0 to 19 per pass and prints the returned event; the generic
	 * catch prints nothing, so other failures pass silently.
	 */
	public void busca(){
		for(int i=0; i<iteracoes; i++){
			try{
				bancoOperacoes.beginTransaction(6);
				Random random = new Random();
				int ev = Math.abs((int)random.nextInt()%20);
				String str = "eventos-"+ev;
				ChaveString chave = new ChaveString(str);
				Eventos e = eventos.busca(chave);
				bancoOperacoes.commitTransaction();
				System.out.println("BUSCA DE EVENTOS "+e.getChaveString()+" OK "+e);
			}catch(ExcecaoCADObjetoInexistente o){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("EVENTO(S) NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento t){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch(Exception e){	
				try{bancoOperacoes.rollbackTransaction();}catch(Exception ee){}
			}
		}
	}
	
	/**
	 * Runs once rather than iteracoes times, and no failure is rethrown, so run() always goes on
	 * to System.exit.
	 */
	public void buscaClone(String nome){
		try{
				System.out.print("TesteThreadEvento: iniciando tr leitura...");
				bancoOperacoes.beginTransaction(6);
				System.out.println("...ok!");
				ChaveString chave = new ChaveString(nome);
				
				System.out.println("TesteThreadEvento: antes do busca()");
				Eventos evento = eventos.buscaClone(chave);
				System.out.println("BUSCA BACKUP DE EVENTO "+evento.getChaveString() + " OK");
				
				bancoOperacoes.commitTransaction();
				
				// The version is read after the commit, from the object returned inside the
				// transaction.
				System.out.println("Evento vercao = " + evento.getNumeroVersao());
		}catch(ExcecaoCADObjetoInexistente o){
			try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
			System.out.println("EVENTO NAO ENCONTRADO NO CADASTRO. BUSCA DE BACKUP NAO REALIZADO");
		}catch(ExcecaoCADNaoHaTransacaoEmAndamento t){
			try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		}
		catch(Exception e){	
			try{bancoOperacoes.rollbackTransaction();}catch(Exception ee){}
		}
	}
	
	/**
	 * Every pass asks for the same paged result with fixed arguments and prints each entry of page
	 * 1.
	 */
	public void buscaPaginada(){
		for(int i=0; i<iteracoes; i++){
			try{
				bancoOperacoes.beginTransaction(6);
				Random random = new Random();
				int ev = Math.abs((int)random.nextInt()%20);
				String str = "eventos-"+ev;
				ChaveString chave = new ChaveString(str);
				EstruturaPagina es = eventos.buscaPaginada(0,100,10);
				Collection c = es.getPagina(1);
				Iterator j = c.iterator();
				while(j.hasNext())
				{
					
                        // If an element is not an Eventos, the ClassCastException reaches the
                        // silent generic catch, and that pass rolls back without output.
                        Eventos e = (Eventos)j.next();              
						System.out.println("Evento"+ e.getChaveString()+" ="+e);
				}
				bancoOperacoes.commitTransaction();
				System.out.println("BUSCA DE EVENTOS "+" OK ");
			}catch(ExcecaoCADObjetoInexistente o){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("EVENTO(S) NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento t){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch(Exception e){	
				try{bancoOperacoes.rollbackTransaction();}catch(Exception ee){}
			}
		}
	}
	
	public void buscaPDV(){
		for(int i=0; i<iteracoes; i++){
			try{
				bancoOperacoes.beginTransaction(6);
				Random random = new Random();
				int ev = Math.abs((int)random.nextInt()%20);
				String str = "eventos-"+ev;
				ChaveString chave = new ChaveString(str);
				Eventos e = eventos.buscaPDV(chave);
				bancoOperacoes.commitTransaction();
				System.out.println("BUSCA DE EVENTOS "+e.getChaveString()+" OK "+e);
			}catch(ExcecaoCADObjetoInexistente o){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("EVENTO(S) NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento t){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch(Exception e){	
				try{bancoOperacoes.rollbackTransaction();}catch(Exception ee){}
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Uses the random number 0 to 19 both as the type argument and in a key string; only the
	 * number reaches buscaPorTipo.
	 */
	public void buscaPorTipo(){
		for(int i=0; i<iteracoes; i++){
			try{
				bancoOperacoes.beginTransaction(6);
				Random random = new Random();
				int ev = Math.abs((int)random.nextInt()%20);
				String str = "eventos-"+ev;
				ChaveString chave = new ChaveString(str);
				Collection c = eventos.buscaPorTipo(ev,new ParametrosInternacionalizacao());
				Iterator j = c.iterator();
				while(j.hasNext())
				{
					
                        Eventos e = (Eventos)j.next();              
						System.out.println("Evento"+ e.getChaveString()+" ="+e);
				}
				bancoOperacoes.commitTransaction();
			}catch(ExcecaoCADObjetoInexistente o){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("EVENTO(S) NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento t){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch(Exception e){	
				try{bancoOperacoes.rollbackTransaction();}catch(Exception ee){}
			}
		}
	}		 
	
	
	/**
	 * Checks a random key from 0 to 49 and prints the boolean answer; no not-found case is caught,
	 * so the layer's answer for an absent key is whatever consulta returns.
	 */
	public void consulta(){
		for(int i=0; i<iteracoes; i++){
			try{
				bancoOperacoes.beginTransaction(6);
				Random random = new Random();
				int ev = Math.abs((int)random.nextInt()%50);
				String str = "eventos-"+ev;
				ChaveString chave = new ChaveString(str);
				boolean consulta = eventos.consulta(chave);
				bancoOperacoes.commitTransaction();
				System.out.println("CONSULTA DE EVENTOS "+chave+": "+consulta);
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento t){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}catch(Exception e){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception ee){}
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Asks the same backup question for one named key on every pass.
	 */
	public void consultaBackup(String nome){
		for(int i=0; i<iteracoes; i++){
			try{
				bancoOperacoes.beginTransaction(6);
				ChaveString chave = new ChaveString(nome);
				boolean consulta = eventos.consultaBackup(chave);
				bancoOperacoes.commitTransaction();
				System.out.println("CONSULTA DE BACKUP ESTADO "+chave+": "+consulta);
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento t){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}catch(Exception e){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception ee){}
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Single check for a key given by the caller, with no loop and so no early break.
	 */
	public void consultaFuncao(ChaveString chave){
		try{
			bancoOperacoes.beginTransaction(6);
			boolean consulta = eventos.consultaFuncao(chave);
			bancoOperacoes.commitTransaction();
			System.out.println("CONSULTA DE FUNCAO ESTADO "+chave+": "+consulta);
		}catch(ExcecaoCADNaoHaTransacaoEmAndamento t){
			try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		}catch(Exception e){
			try{bancoOperacoes.rollbackTransaction();}catch(Exception ee){}
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes random keys 0 to 49; the inner catch keeps a missing key from aborting the
	 * transaction.
	 */
	public void exclui(){
		for(int i=0; i<iteracoes; i++){
			try{
				Random random = new Random();
				int ev = Math.abs((int)random.nextInt()%50);
				bancoOperacoes.beginTransaction(7);			
				try{
					eventos.exclui(new ChaveString("eventos-"+ev));
				}catch(ExcecaoCADObjetoInexistente e){
					System.out.println("EVENTO(S) NAO ENCONTRADO NO CADASTRO. EXCLUSAO NAO REALIZADA");				
				}
				// Reached even when the key was not found, so that case still commits and prints
				// the OK line below.
				bancoOperacoes.commitTransaction();
				System.out.println("EXCLUSAO DE EVENTOS OK");
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento t){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}catch(Exception e){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception ee){}
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Deletes the backup of one named key on every pass, printing OK before the commit as backup
	 * does.
	 */
	public void excluiBackup(String nome){
		for(int i=0; i<iteracoes; i++){
			try{
				bancoOperacoes.beginTransaction(7);			
				ChaveString chave = new ChaveString(nome);
				eventos.excluiBackup(chave);
				System.out.println("EXCLUSAO DE BACKUP ESTADO  OK");
				bancoOperacoes.commitTransaction();
			}catch(ExcecaoCADObjetoInexistente o){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("ESTADO NAO ENCONTRADO NO CADASTRO. EXCLUSAO DE BACKUP NAO REALIZADA");
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento t){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}catch(Exception e){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception ee){}
			}
		}
	}
	
	/**
	 * Inserts keys built from the loop index, "eventos-0" up to "eventos-(iteracoes-1)", so a
	 * second run with the same count meets the same keys again.
	 */
	public void inclui(){
		Eventos evento = null;
		for(int i=0; i<iteracoes; i++){
			try{
				Random random = new Random();
				bancoOperacoes.beginTransaction(7);
				try{
					evento = new Eventos("eventos-"+i);
					// Version 2 is set before the insert, so stored records carry it from the
					// start.
					evento.setNumeroVersao(2);
					eventos.inclui(evento);
				}catch(ExcecaoCADObjetoJaExistente o){
					System.out.println("EVENTO ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
				}
				// A duplicate key is caught inside, so the transaction still commits and contador
				// is still advanced for that pass.
				bancoOperacoes.commitTransaction();
				contador++;
				System.out.println("INCLUSAO DE EVENTOS "+contador+" OK -> "+Thread.currentThread());
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento t){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}catch(Exception e){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception ee){}
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same as the no-argument inclui, except that every pass builds the event from the one name
	 * nome instead of the loop index.
	 */
	public void inclui(String nome){
		Eventos evento = null;
		for(int i=0; i<iteracoes; i++){
			try{
				Random random = new Random();
				int ev = Math.abs((int)random.nextInt()%50);
				bancoOperacoes.beginTransaction(7);
				try{
					evento = new Eventos(nome);
					evento.setNumeroVersao(2);
					eventos.inclui(evento);
				}catch(ExcecaoCADObjetoJaExistente o){
					System.out.println("EVENTO9S0 ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");				
				}
				bancoOperacoes.commitTransaction();
				contador++;
				System.out.println("INCLUSAO DE EVENTOS "+contador+" OK -> "+Thread.currentThread());
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento t){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}catch(Exception e){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception ee){}
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Clears backups once per pass; the generic catch prints nothing, so failures here pass
	 * silently.
	 */
	public void limpaBackup(){  
		for(int i=0; i<iteracoes; i++){
			try{
				bancoOperacoes.beginTransaction(7);			
				eventos.limpaBackup();			      		      
				System.out.println("REMOCAO DOS BACKUPS OK");
				bancoOperacoes.commitTransaction();
			}catch (ExcecaoCADNaoHaTransacaoEmAndamento t){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception e){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}catch(Exception e){
				try{bancoOperacoes.rollbackTransaction();}catch(Exception ee){}
			}
		}
	}
	
	/**
	 * Builds the transaction manager first and passes it to CADEventos, so both share one set of
	 * transactions.
	 */
	public void run(){
		try{
			bancoOperacoes = new CADBancoOperacoes();
			eventos = new CADEventos(bancoOperacoes);
		}catch (Exception e){
			System.out.println("VAROU EVENTOS!");
		}  
		
		// The key is a fixed literal used as given.
		buscaClone("00000100010000007");			
		// System.exit ends the whole JVM, so any other threads of this test stop here as well.
		System.exit(0);		
	}
}
