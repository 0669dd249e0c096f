/*
 * Drives the client cheque-history registry from its own thread, keying each record by a CPF built
 * from a code and a check digit. Each operation method makes one pass: it opens a transaction,
 * calls CADHistoricosCliente once, commits, and on any exception prints it and tries a rollback
 * whose own failure is ignored. Reads use transaction code 6 and changes use code 7. run builds
 * the CADBancoInformacoesCredito handle and the registry, runs testeCadastro and then ends the
 * JVM.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.HistoricoCheques;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.dal.informacoesCredito.CADHistoricosCliente;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

public class ThreadCADHistoricosCliente extends Thread{
	
	int iteracoes; 
	
	CADHistoricosCliente cad = null;
	CADBancoInformacoesCredito banco = null;
	
	private ThreadCADHistoricosCliente(){}
	
	public ThreadCADHistoricosCliente(int it) {
		super();
		iteracoes = it;
	}
	
	/**
	 * Uses two transactions. The history is read and committed, its limit is changed in memory,
	 * and only the second transaction's atualiza writes it back; an error in the second leaves the
	 * first already committed.
	 */
	public void atualiza(String codigo, String dig, int limite) {

		try {
			CSIDebug.println("atualiza("+codigo+","+dig+","+limite+")");
			
			// recupera o historico de pessoa
			banco.beginTransaction(6);
			HistoricoCheques hist = cad.busca(new CPF(codigo, dig));
			banco.commitTransaction();

			// altera o historico
			hist.setLimiteNumeroChequesEmitidos(limite);
			
			// atualiza o cadastro
			banco.beginTransaction(7);
			cad.atualiza(hist);
			banco.commitTransaction();

			System.out.println("atualiza OK");
		}
		catch(Exception ex1) {
			CSIDebug.println(ex1);

			try {banco.rollbackTransaction();} catch(Exception ex2) {}
		}		
	}
	
	public void backup(String codigo, String dig) {
		try {
			CSIDebug.println("Backup("+codigo+","+dig+")");
			
			banco.beginTransaction(7);
			cad.backup(new CPF(codigo, dig));
			banco.commitTransaction();

			CSIDebug.println("Backup OK");
		}
		catch(Exception ex1) {
			CSIDebug.println(ex1);

			try {banco.rollbackTransaction();} catch(Exception ex2) {}
		}		
	}
	
	public void busca(String codigo, String dig) {
		try {
			CSIDebug.println("busca("+codigo+","+dig+")");
			
			// busca o cadastro de historico
			banco.beginTransaction(6);
			HistoricoCheques hist = cad.busca(new CPF(codigo, dig));
			banco.commitTransaction();
			
			// imprime o historico 
			dump(hist);
			
			CSIDebug.println("busca ok");
		}
		catch(Exception ex1) {
			CSIDebug.println(ex1);

			// dump runs after the commit, so a failure in it reaches this rollback with no
			// transaction open; the rollback's own exception is swallowed.
			try {banco.rollbackTransaction();} catch(Exception ex2) {}
		}		}
		
	public void buscaClone(String codigo, String digito) {
		try {
			CodigoPessoa codigoPes = new CPF(codigo, digito);
			CSIDebug.println("buscaClone("+codigo+")");
			
			// busca o cadastro de historico
			banco.beginTransaction(6);
			// This inner handler prints a buscaClone failure and still commits, so "buscaClone ok"
			// is printed even when the lookup threw.
			try {
				HistoricoCheques hist = cad.buscaClone(codigoPes);
				CSIDebug.println("buscaClone - Clone: "+hist.getChaveString());
			} catch(Exception ex1) {
				CSIDebug.println(ex1);
			}
			banco.commitTransaction();
			
			CSIDebug.println("buscaClone ok");
		}
		catch(Exception ex1) {
			CSIDebug.println(ex1);

			try {banco.rollbackTransaction();} catch(Exception ex2) {}
		}
	}
	
	public void buscaTodos() {
		try {
			CSIDebug.println("busca()");
			
			// busca o cadastro de historico
			banco.beginTransaction(6);
			Collection colecao = cad.busca();
			banco.commitTransaction();
			
			// imprime o historico 
			Iterator iter = colecao.iterator();
			while(iter.hasNext()) {
				dump((HistoricoCheques)iter.next());
			}

			CSIDebug.println("busca OK");
		}
		catch(Exception ex1) {
			CSIDebug.println(ex1);

			try {banco.rollbackTransaction();} catch(Exception ex2) {}
		}
	}
	
	public void consulta(String codigo, String dig) {
		try {
			CSIDebug.println("consulta("+codigo+","+dig+")");
			
			// consulta a existencia do cadastro
			banco.beginTransaction(6);
			CodigoPessoa chave = new CPF(codigo, dig);
			boolean verdade = cad.consulta(chave);
			banco.commitTransaction();
			
			System.out.println("consulta = " +verdade);
		}
		catch(Exception ex1) {
			CSIDebug.println(ex1);

			try {banco.rollbackTransaction();} catch(Exception ex2) {}
		}
	}
	
	public void consultaBackup(String codigo, String dig) {
		try {
			CSIDebug.println("consultaBackup("+codigo+","+dig+")");
			
			// consulta a existencia do backup
			banco.beginTransaction(6);
			CodigoPessoa chave = new CPF(codigo, dig);
			boolean verdade = cad.consultaBackup(chave);
			banco.commitTransaction();
			
			System.out.println("consultaBackup = "+verdade);
		}
		catch(Exception ex1) {
			CSIDebug.println(ex1);

			try {banco.rollbackTransaction();} catch(Exception ex2) {}
		}
	}

	/**
	 * String concatenation tolerates a null hist, but getChaveString then throws
	 * NullPointerException, which busca and buscaTodos catch in their general handlers.
	 */
	public void dump(HistoricoCheques hist) {		
		CSIDebug.println("HistCheque="+hist+" chave="+hist.getChaveString()+
							" maxcheques="+hist.getLimiteNumeroChequesEmitidos());
	}

	public void exclui(String codigo, String dig) {
		try {
			CSIDebug.println("exclui("+codigo+","+dig+")");
			
			// exclui o cadastro
			banco.beginTransaction(7);
			CodigoPessoa chave = new CPF(codigo, dig);
			cad.exclui(chave);
			banco.commitTransaction();
			
			System.out.println("exclui OK");
		}
		catch(Exception ex1) {
			CSIDebug.println(ex1);

			try {banco.rollbackTransaction();} catch(Exception ex2) {}
		}
	}
	
	public void excluiBackup(String codigo, String dig) {
		try {
			CSIDebug.println("excluiBackup("+codigo+","+dig+")");
			
			// exclui o backup
			banco.beginTransaction(7);
			CodigoPessoa chave = new CPF(codigo, dig);
			cad.excluiBackup(chave);
			banco.commitTransaction();
			
			System.out.println("excluiBackup OK");
		}
		catch(Exception ex1) {
			CSIDebug.println(ex1);

			try {banco.rollbackTransaction();} catch(Exception ex2) {}
		}
	}

	public void inclui(String codigo, String dig, int numeroCheques) {
		CSIDebug.println("Inclui("+codigo+","+dig+","+numeroCheques+")");
		// The history is built and its limit set before beginTransaction, so a failure here
		// reaches the rollback with no transaction opened by this call.
		try {
			// cria o historico
			HistoricoCheques hist = new HistoricoCheques(new CPF(codigo, dig));
			hist.setLimiteNumeroChequesEmitidos(numeroCheques);

			// inclui o cadastro de historico
			banco.beginTransaction(7);
			cad.inclui(hist);
			banco.commitTransaction();

			System.out.println("Inclui OK");
		}
		catch(Exception ex1) {
			CSIDebug.println(ex1);

			try {banco.rollbackTransaction();} catch(Exception ex2) {}
		}
	}
	
	public void limpaBackup() {
		try {
			System.out.println("limpaBackup()");

			banco.beginTransaction(7);
			cad.limpaBackup();
			banco.commitTransaction();

			System.out.println("limpaBackup - OK");
		}
		catch(Exception ex1) {
			CSIDebug.println(ex1);

			try {banco.rollbackTransaction();} catch(Exception ex2) {}
		}
	}

	public void run(){
		
		System.out.println("Iniciando Teste");
		
		try{
			// If either constructor throws, testeCadastro is skipped, the exception is printed and
			// the JVM still exits.
			banco = new CADBancoInformacoesCredito();
			cad = new CADHistoricosCliente(banco);
		
			testeCadastro();
		}
		catch(Exception e){
			CSIDebug.println(e);
		}

		System.exit(0);
	}
	

	/**
	 * Calls buscaClone on the same CPF, 111111111 with digit 11, at three points: before
	 * inclusion, after inclusion with a limit of 1, and after exclusion. This shows the lookup's
	 * result at each stage.
	 */
	public void testeCadastro() {

		System.out.println("antes da inclusao");
		buscaClone("111111111","11");
		
		inclui("111111111","11",1);
		
		buscaClone("111111111","11");
		
		exclui("111111111","11");
		
		buscaClone("111111111","11");
	}
}
