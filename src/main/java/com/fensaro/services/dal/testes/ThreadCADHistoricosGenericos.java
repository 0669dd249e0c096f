/*
 * Drives the generic-history registry from its own thread, keying each record by a ChaveInteira
 * built from an int code. Each operation method opens a transaction, makes one
 * CADHistoricosGenericos call and commits; on any exception it prints it and tries a rollback
 * whose own failure is ignored. Reads use code 6 and changes use code 7. run builds the
 * credit-information handle and the registry, runs testeCadastro, then ends the JVM. testeCadastro
 * scripts one long sequence over codes 1, 2 and 3 covering lookup, inclusion, backup, backup
 * clearing, deletion and update.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.informacoesCredito.HistoricoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.dal.informacoesCredito.CADHistoricosGenericos;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class ThreadCADHistoricosGenericos extends Thread{
	
	int iteracoes; 
	
	CADHistoricosGenericos cad = null;
	CADBancoInformacoesCredito banco = null;
	
	private ThreadCADHistoricosGenericos(){}
	
	public ThreadCADHistoricosGenericos(int it) {
		super();
		iteracoes = it;
	}
	
	/**
	 * Reads the history in one committed transaction, changes its passage limit in memory, then
	 * writes it back in a second transaction; a failure in the second leaves the first committed.
	 */
	public void atualiza(int codigo, int limite) {

		try {
			CSIDebug.println("atualiza("+codigo+","+limite+")");
			
			// recupera o historico genérico
			banco.beginTransaction(6);
			HistoricoGenerico hist = cad.busca(new ChaveInteira(codigo));
			banco.commitTransaction();

			// altera o historico
			hist.setLimitePassagens(limite);
			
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
	
	public void backup(int codigo) {
		try {
			CSIDebug.println("Backup("+codigo+")");
			
			banco.beginTransaction(7);
			cad.backup(new ChaveInteira(codigo));
			banco.commitTransaction();

			CSIDebug.println("Backup OK");
		}
		catch(Exception ex1) {
			CSIDebug.println(ex1);

			try {banco.rollbackTransaction();} catch(Exception ex2) {}
		}		
	}
	
	public void busca(int codigo) {
		try {
			CSIDebug.println("busca("+codigo+")");
			
			// busca o cadastro de historico
			banco.beginTransaction(6);
			HistoricoGenerico hist = cad.busca(new ChaveInteira(codigo));
			banco.commitTransaction();
			
			// imprime o historico 
			dump(hist);
			
			CSIDebug.println("busca ok");
		}
		catch(Exception ex1) {
			CSIDebug.println(ex1);

			try {banco.rollbackTransaction();} catch(Exception ex2) {}
		}		}
		
	
	public void consulta(int codigo) {
		try {
			CSIDebug.println("consulta("+codigo+")");
			
			// consulta a existencia do cadastro
			banco.beginTransaction(6);
			boolean verdade = cad.consulta(new ChaveInteira(codigo));
			banco.commitTransaction();
			
			System.out.println("consulta = " +verdade);
		}
		catch(Exception ex1) {
			CSIDebug.println(ex1);

			try {banco.rollbackTransaction();} catch(Exception ex2) {}
		}
	}
	
	public void consultaBackup(int codigo) {
		try {
			CSIDebug.println("consultaBackup("+codigo+")");
			
			// consulta a existencia do backup
			banco.beginTransaction(6);
			boolean verdade = cad.consultaBackup(new ChaveInteira(codigo));
			banco.commitTransaction();
			
			System.out.println("consultaBackup = "+verdade);
		}
		catch(Exception ex1) {
			CSIDebug.println(ex1);

			try {banco.rollbackTransaction();} catch(Exception ex2) {}
		}
	}

	/**
	 * A null hist passes the concatenation but throws NullPointerException at getChaveInteira.
	 * busca catches it after its commit and then tries a rollback with no transaction of its own
	 * open.
	 */
	public void dump(HistoricoGenerico hist) {		
		CSIDebug.println("HistoricoGenerico="+hist+" chave="+hist.getChaveInteira()+
							" max passagens="+hist.getLimitePassagens());
	}

	public void exclui(int codigo) {
		try {
			CSIDebug.println("exclui("+codigo+")");
			
			// exclui o cadastro
			banco.beginTransaction(7);
			cad.exclui(new ChaveInteira(codigo));
			banco.commitTransaction();
			
			System.out.println("exclui OK");
		}
		catch(Exception ex1) {
			CSIDebug.println(ex1);

			try {banco.rollbackTransaction();} catch(Exception ex2) {}
		}
	}
	
	public void excluiBackup(int codigo) {
		try {
			CSIDebug.println("excluiBackup("+codigo+")");
			
			// exclui o backup
			banco.beginTransaction(7);
			cad.excluiBackup(new ChaveInteira(codigo));
			banco.commitTransaction();
			
			System.out.println("excluiBackup OK");
		}
		catch(Exception ex1) {
			CSIDebug.println(ex1);

			try {banco.rollbackTransaction();} catch(Exception ex2) {}
		}
	}

	public void inclui(int codigo, int numPassagens) {
		CSIDebug.println("Inclui("+codigo+","+numPassagens+")");
		// The history is built from codigo, a literal 0, numPassagens and CSIBigDecimal zero,
		// before any transaction opens.
		try {
			// cria o historico
			HistoricoGenerico hist = new HistoricoGenerico(codigo,0, numPassagens, CSIBigDecimal.getZero());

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
		
		// If either constructor throws, testeCadastro is skipped and the JVM exits after printing
		// the exception.
		try{
			banco = new CADBancoInformacoesCredito();
			cad = new CADHistoricosGenericos(banco);
		
			testeCadastro();
		}
		catch(Exception e){
			CSIDebug.println(e);
		}

		System.exit(0);
	}
	

	/**
	 * Codes 1 and 3 are queried before any inclusion. limpaBackup sits between backup(1) and the
	 * next consultaBackup(1), and backup(2) follows it, so the later queries check backup 1 after
	 * clearing and backup 2 made after it.
	 */
	public void testeCadastro() {
		consulta(1);
		busca(1);
		inclui(1,1);
		busca(1);
		consulta(1);
		inclui(2,3);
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
		// exclui(2) and excluiBackup(2) are separate calls, each followed by consultaBackup(2), so
		// removing the record and removing its backup are checked apart.
		exclui(2);
		consulta(2);
		consultaBackup(2);
		excluiBackup(2);
		consultaBackup(2);
		busca(1);
		// busca(1) after atualiza(1,99) prints the limit as read back from the registry.
		atualiza(1,99);
		busca(1);
	}
}
