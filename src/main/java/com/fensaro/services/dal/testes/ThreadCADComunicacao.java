/*
 * Runs a fixed script against the queue store held by CADMsgPendentes, on its own thread. run
 * builds a CADBancoComunicacao and a CADMsgPendentes over it, runs testeCadastro and a few more
 * steps, then ends the JVM. Each helper except apagaBanco opens a transaction on cad and makes one
 * call on filaObjetos, passing either a key or a new FilaObjetosEnviadosComponentes, then commits
 * and prints. On any exception it tries a rollback whose own failure is ignored, so the script
 * keeps going.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.comunicacao.CADBancoComunicacao;
import com.fensaro.services.dal.comunicacao.CADMsgPendentes;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.queue.FilaObjetosEnviadosComponentes;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

public class ThreadCADComunicacao extends Thread{
	
	int iteracoes;
	/**
	 * Set only in run and built on cad. The helpers wrap their calls on filaObjetos in
	 * transactions on cad.
	 */
	CADMsgPendentes filaObjetos = null;
	CADBancoComunicacao cad = null;
	private static int contador = 0;
	
//	construtor default encapsulado
	private ThreadCADComunicacao() { }
	
//	construtor
	public ThreadCADComunicacao(int it) {
		iteracoes = it;
	}

//		apaga banco de componentes pendentes
	public void apagaBanco() {
		try {
			// Unlike the other helpers, this one begins no transaction; its catch blocks still try
			// a rollback and ignore that rollback's failure.
			filaObjetos.apagaBanco();
			CSIDebug.println("Entradas de filas removidas do cadastro!");
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try { cad.rollbackTransaction(); }
			catch (Exception e1){ };
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		}
		catch (Exception e) {
			try { cad.rollbackTransaction(); }
			catch (Exception e1){ };
		}
	}
	
//		atualiza fila
	public void atualiza(String cod) {
		try {
			cad.beginTransaction (7);
			// The update passes a new queue object built only from cod, not one read back from the
			// store.
			FilaObjetosEnviadosComponentes fila = new FilaObjetosEnviadosComponentes(cod);
			filaObjetos.atualiza(fila);
			cad.commitTransaction();
			CSIDebug.println("Fila atualizada com sucesso!");
		}
		catch (ExcecaoCADObjetoInexistente e){ 
			try { cad.rollbackTransaction(); }
			catch (Exception e1){ };
			System.out.println("Fila NAO ENCONTRADA NO CADASTRO. ATUALIZACAO NAO REALIZADA");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { cad.rollbackTransaction(); }
			catch (Exception e1){ };
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO"); 
		}
		catch (Exception e) {
			try { cad.rollbackTransaction(); }
			catch (Exception e1){ };
		}
	}
	
//		busca tudo
	public void busca() {
		try {
			cad.beginTransaction (6);
			Collection coll = filaObjetos.busca();
			// The commit comes before the collection is walked, so printing happens after the
			// transaction ends. An exception while printing still leads to a rollback attempt.
			cad.commitTransaction();	
			FilaObjetosEnviadosComponentes fila;
			Iterator it = coll.iterator();
			while(it.hasNext()) {
				fila = (FilaObjetosEnviadosComponentes) it.next();
				CSIDebug.println("Fila = "+fila.getChaveString()+" OK "+fila.getSize());
			} 
		}
		catch (ExcecaoCADObjetoInexistente e){
			try { cad.rollbackTransaction(); }
			catch (Exception e1){ };
			CSIDebug.println("Fila NAO ENCONTRADA NO CADASTRO. BUSCA NAO REALIZADA");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { cad.rollbackTransaction(); }
			catch (Exception e1){ };
			CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO"); 
		}
		catch (Exception e) {
			try { cad.rollbackTransaction(); }
			catch (Exception e1){ };
		}
	}

//		busca uma fila
	public void busca(String cod) {
		try {
			cad.beginTransaction (6);
			// busca, consulta and exclui wrap the code in a ChaveString, while inclui and atualiza
			// pass the raw code to the queue constructor instead.
			ChaveString chave = new ChaveString(cod);
			FilaObjetosEnviadosComponentes fila = filaObjetos.busca(chave);			
			cad.commitTransaction();
			CSIDebug.println("Fila recuperada com sucesso! fila="+fila);
		}
		catch (ExcecaoCADObjetoInexistente e){ 
			try { cad.rollbackTransaction(); }
			catch (Exception e1){ };
			System.out.println("Fila NAO ENCONTRADA NO CADASTRO. BUSCA NAO REALIZADA");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { cad.rollbackTransaction(); }
			catch (Exception e1){ };
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO"); 
		}
		catch (Exception e) {
			try { cad.rollbackTransaction(); }
			catch (Exception e1){ };
		}
	}

//		consulta fila
	public void consulta(String cod) {
		try {
			cad.beginTransaction(6);
			ChaveString chave = new ChaveString(cod);
			boolean result = filaObjetos.consulta(chave);
			cad.commitTransaction();	
			CSIDebug.println("Resultado da consulta="+result);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { cad.rollbackTransaction(); }
			catch (Exception e1){ };
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO"); 
		}
		catch (Exception e) {
			try { cad.rollbackTransaction(); }
			catch (Exception e1){ };
		}
	}
	
//		exclui fila
	public void exclui(String cod) {
		try {
			cad.beginTransaction(7);
			ChaveString chave = new ChaveString(cod);
			filaObjetos.exclui(chave);			
			cad.commitTransaction();
			CSIDebug.println("Fila excluida com sucesso!");
		}
		catch (ExcecaoCADObjetoInexistente e){ 
			try { cad.rollbackTransaction(); }
			catch (Exception e1){ };
			System.out.println("Fila NAO ENCONTRADA NO CADASTRO. EXCLUSAO NAO REALIZADA");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { cad.rollbackTransaction(); }
			catch (Exception e1){ };
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO"); 
		}
		catch (Exception e) {
			try { cad.rollbackTransaction(); }
			catch (Exception e1){ };
		}
	}
	
//		inclui fila
	public void inclui(String cod) {
		try {
			cad.beginTransaction(7);
			FilaObjetosEnviadosComponentes fila = new FilaObjetosEnviadosComponentes(cod);
			filaObjetos.inclui(fila);			
			cad.commitTransaction();
			CSIDebug.println("Fila inserida com sucesso!");
		}
		catch (ExcecaoCADObjetoJaExistente e) {
			try { cad.rollbackTransaction(); }
			catch (Exception e1){ };
			System.out.println("Fila ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { cad.rollbackTransaction(); }
			catch (Exception e1){ };
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO"); 
		}
		catch (Exception e) {
			try { cad.rollbackTransaction(); }
			catch (Exception e1){ };
		}
	}

//		cria o cadastro, executa os testes e encerra
	public void run() {
		try {
			// If construction fails, only a message is printed. The helpers then call on null
			// fields, and their catch-alls absorb the errors.
			cad = new CADBancoComunicacao();
			CSIDebug.println("Criando CAD");
			filaObjetos = new CADMsgPendentes(cad);
		}
		catch (Exception e) { 
			System.out.println("VAROU Comunicacao!");
		}
		testeCadastro();
		busca();
		// The store is emptied between two full listings, then "X" is inserted and the store is
		// listed again, so the effect of each step shows in turn.
		apagaBanco();
		busca();
		inclui("X");
		busca();
		// Ends the JVM, not just this thread.
		System.exit(0);
	}

//		testa banco
	public void testeCadastro() {
		System.out.println("antes da inclusao");
		// AD-01 is queried before and after its inclusion. EE is never included, so its calls run
		// the not-found paths. AD-03 is included, deleted and then queried again.
		consulta("AD-01");
		busca("AD-01");
		inclui("AD-01");
		busca("AD-01");
		consulta("AD-01");
		inclui("AD-02");
		consulta("EE");
		busca("EE");
		inclui("AD-03");
		consulta("AD-03");
		exclui("AD-03");
		consulta("AD-03");
		consulta("AD-02");
		busca();
		// AD-01 is updated with a fresh queue object, and the following listing shows the store
		// after that update.
		atualiza("AD-01");
		busca();
	}
}
