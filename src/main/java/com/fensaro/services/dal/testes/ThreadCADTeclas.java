/*
 * Drives CADTeclas through a fixed sequence of key-record operations on its own thread and prints
 * each outcome to the console. run builds one CADBancoOperacoes and a CADTeclas over it, so every
 * operation shares that one transaction source. run must do this first, because every other method
 * uses both fields. Each operation method repeats its step iteracoes times, wrapping each call in
 * beginTransaction (7 for writes, 6 for reads) and commitTransaction, and calling
 * rollbackTransaction on failure. A missing-transaction exception ends the current method early,
 * while the static contador counts completed inclusions and updates.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.operacoes.CADTeclas;

import java.util.Random;

public class ThreadCADTeclas extends Thread {
	
	/**
	 * Transaction source shared with teclas; both stay null until run assigns them.
	 */
	CADBancoOperacoes bancoOperacoes = null;
	/**
	 * Number of times each operation method repeats its step; zero or a negative value makes every
	 * loop body skip entirely.
	 */
	int iteracoes;
	CADTeclas teclas = null;
	/**
	 * Static, so the count is shared by every instance of this thread rather than kept per thread.
	 */
	private static int contador = 0;
	
	/**
	 * Private so callers must supply an iteration count through the other constructor.
	 */
	private ThreadCADTeclas(){
		
	}
	
	public ThreadCADTeclas(int it){
		iteracoes = it;
	}
	
	public void atualiza(){
		for(int i=0;i<iteracoes;i++){
			try{
				Random random = new Random();
				// The remainder of nextInt by 50 lies in -49..49 and abs folds it to 0..49; for
				// example nextInt -123 gives -23, then 23, and the key "teclas-23".
				int ev = Math.abs(random.nextInt()%50);
				// Opened with 7, the value every writing method here uses; reading methods open
				// with 6.
				bancoOperacoes.beginTransaction(7);
				teclas.atualiza(new Tecla("teclas-"+ev,i));
				bancoOperacoes.commitTransaction();
				contador++;
				System.out.println("ATUALIZACAO DE TECLA " + contador + " OK -> " + Thread.currentThread());
			}catch(ExcecaoCADObjetoInexistente econ){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				System.out.println("TECLA ENCONTRADO NO CADASTRO. ATUALIZACAO NAO REALIZADA");
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento ecad){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			}catch(Exception e){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				e.printStackTrace();
			}
		}
	}
	
	public void backup(String codigo){
		for(int i=0;i<iteracoes;i++){
			try{
				// The same code is backed up on every pass, so with iteracoes above one the later
				// passes repeat the backup of one key.
				bancoOperacoes.beginTransaction(7);
				ChaveString chave = new ChaveString(codigo);
				teclas.backup(chave);
				bancoOperacoes.commitTransaction();
				System.out.println("BACKUP DE TECLA OK ");
			}catch(ExcecaoCADObjetoInexistente econ){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				System.out.println("TECLA NAO ENCONTRADA NO CADASTRO. BACKUP NAO REALIZADO");
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento ecad){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			}catch(Exception e){
				e.printStackTrace();
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
			}
		}		
	}
	
	public void busca(){
		for(int i=0;i<iteracoes;i++){
			try{
				bancoOperacoes.beginTransaction(6);
				Random random = new Random();
				// Modulo 5 limits lookups to five keys, "teclas-0" to "teclas-4"; for example
				// nextInt 12 gives 2 and the key "teclas-2".
				int ev = Math.abs(random.nextInt()%5);
				String str = "teclas-"+ev;
				ChaveString chave = new ChaveString(str);
				Tecla t = teclas.busca(chave);
				bancoOperacoes.commitTransaction();
				// The cast assumes the returned Tecla is a TeclaPressionada; a failed cast falls
				// to the generic catch below.
				System.out.println("BUSCA DE TECLA " + ((TeclaPressionada)t).getChaveString() + " OK " + t);
			}catch(ExcecaoCADObjetoInexistente econ){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				System.out.println("TECLA NAO ENCONTRADA NO CADASTRO. BUSCA NAO REALIZADA");
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento ecad){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			}catch(Exception e){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
			}
		}
	}
	
	public void consulta(){
		for(int i=0;i<iteracoes;i++){
			try{
				bancoOperacoes.beginTransaction(6);
				Random random = new Random();
				int ev = Math.abs(random.nextInt()%50);
				// Keys here take the prefix "eventos-" with 0..49, so consulta is asked about keys
				// such as "eventos-7"; its boolean result is only printed.
				String str = "eventos-"+ev;
				ChaveString chave = new ChaveString(str);
				boolean consulta = teclas.consulta(chave);
				bancoOperacoes.commitTransaction();
				System.out.println("CONSULTA DE TECLA " + chave +": " + consulta);
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento ecad){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			}catch(Exception e){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				e.printStackTrace();
			}
		}	
	}
	
	public void consultaBackup(String codigo){
		for(int i=0;i<iteracoes;i++){
			try{
				bancoOperacoes.beginTransaction(6);
				ChaveString chave = new ChaveString(codigo);
				// The given code is queried through the same consulta call used for random keys;
				// the boolean answer is printed, not checked.
				boolean consulta = teclas.consulta(chave);
				bancoOperacoes.commitTransaction();
				System.out.println("CONSULTA DE BACKUP " + chave + ": " + consulta);
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento ecad){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			}catch(Exception e){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				e.printStackTrace();
			}
		}
	}
	
	public void exclui(){
		for(int i=0;i<iteracoes;i++){
			try{
				Random random = new Random();
				int ev = Math.abs(random.nextInt()%50);
				bancoOperacoes.beginTransaction(7);
				// An absent key is caught inside the transaction, so the commit below still runs
				// and the pass does not roll back.
				try{
					teclas.exclui(new ChaveString("tecla-"+ev));
				}catch(ExcecaoCADObjetoInexistente econ){
					System.out.println("TECLA NAO ENCONTRADA NO CADASTRO. EXCLUSAO NAO REALIZADA");
				}
				bancoOperacoes.commitTransaction();
				System.out.println("EXCLUSAO DE TECLA OK");
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento ecad){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			}catch(Exception e){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				e.printStackTrace();
			}
		}
	}

	public void excluiBackup(String codigo){
		for(int i=0;i<iteracoes;i++){
			try{
				bancoOperacoes.beginTransaction(7);
				// A missing backup is handled here, so the transaction is still committed.
				try{
					teclas.excluiBackup(new ChaveString(codigo));
				}catch(ExcecaoCADObjetoInexistente econ){
					System.out.println("BACKUP NAO ENCONTRADO NO CADASTRO. EXCLUSAO NAO REALIZADA");
				}
				bancoOperacoes.commitTransaction();
				System.out.println("EXCLUSAO DE BACKUP OK");
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento ecad){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			}catch(Exception e){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				e.printStackTrace();
			}
		}
	}
	
	public void inclui(){
		Tecla t = null;
		for(int i=0;i<iteracoes;i++){
			try{
				Random random = new Random();
				int ev = Math.abs(random.nextInt()%50);
				System.out.println("ThreadCADTeclas -> inclui() -> BEGIN TRANSACTION");
				bancoOperacoes.beginTransaction(7);
				System.out.println("ThreadCADTeclas -> inclui() -> BEGIN TRANSACTION OK");
				// A duplicate key is caught inside the transaction, so commitTransaction and
				// contador++ still run even when nothing was added.
				try{
					// The key is "tecla-" plus 0..49, and the loop index i is passed as the second
					// constructor argument.
					t = new Tecla("tecla-"+ev, i);
					System.out.println("ThreadCADTeclas -> inclui() -> INCLUINDO TECLA");
					teclas.inclui(t);
					System.out.println("ThreadCADTeclas -> inclui() -> INCLUSAO OK");
				}catch(ExcecaoCADObjetoJaExistente ecadoe){
					System.out.println("TECLA ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");
				}
				System.out.println("ThreadCADTeclas -> inclui() -> COMMIT TRANSACTION");
				bancoOperacoes.commitTransaction();
				System.out.println("ThreadCADTeclas -> inclui() -> COMMIT TRANSACTION OK");
				contador++;
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento ecad){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			}catch(Exception e){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				e.printStackTrace();
			}
		}
	}
	
	public void inclui(String codigo){
		Tecla t = null;
		for(int i=0;i<iteracoes;i++){
			try{
				Random random = new Random();
				int ev = Math.abs(random.nextInt()%50);
				bancoOperacoes.beginTransaction(7);
				try{
					// Every pass builds a Tecla with the same code and only i changing, so each
					// later pass uses the same key as the first.
					t = new Tecla(codigo, i);
					teclas.inclui(t);
					System.out.println("ThreadCADTeclas -> inclui() -> INCLUSAO OK");
				}catch(ExcecaoCADObjetoJaExistente ecadoe){
					System.out.println("TECLA ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");
				}
				bancoOperacoes.commitTransaction();
				System.out.println("ThreadCADTeclas -> inclui() -> COMMIT TRANSACTION OK");
				contador++;
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento ecad){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			}catch(Exception e){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				e.printStackTrace();
			}
		}
	}
	
	public void limpaBackup(){
		for(int i=0;i<iteracoes;i++){
			try{
				bancoOperacoes.beginTransaction(7);
				// Clears backups inside a write transaction; with iteracoes above one the clear is
				// repeated.
				teclas.limpaBackup();
				bancoOperacoes.commitTransaction();
				System.out.println("LIMPEZA DE BACKUP OK");
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento ecad){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			}catch(Exception e){
				try{
					bancoOperacoes.rollbackTransaction();
				}catch(Exception crb){}
				e.printStackTrace();
			}
		}		
	}
	
	public void run(){
    	try{
    		// Both collaborators are created here, on the new thread; a failure only prints a
    		// message, and the sequence below still runs.
    		bancoOperacoes = new CADBancoOperacoes();
    		teclas = new CADTeclas(bancoOperacoes);
    	}catch(Exception e){
    		System.out.println("VAROU EVENTOS!");
    	}
		// Includes three codes, backs up two of them, then consults 0003, 0006 (never included by
		// this sequence) and 0007.
		inclui("0003");
		inclui("0007");
		inclui("0015");
		backup("0003");
		backup("0007");
		consultaBackup("0003");
		consultaBackup("0006");
		consultaBackup("0007");
		// Each change to the 0007 backup (its exclusion, the clearing of all backups, a fresh
		// backup) is followed by a consultation, so the printed results show its effect.
		excluiBackup("0007");
		consultaBackup("0007");
		limpaBackup();
		consultaBackup("0007");
		backup("0007");
		consultaBackup("0007");
		// Ends the whole JVM with status 0 once the sequence finishes, which also stops any other
		// running threads.
		System.exit(0);
	}
	
}
