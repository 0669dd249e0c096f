/*
 * Exercises the guarantee-group registry from its own thread, driving CADGrupoGarantia through a
 * CADBancoProdutos transaction handle. run creates both objects, calls inclui, busca, backup and
 * consultaBackup in a fixed order, and then ends the JVM. Each working method repeats iteracoes
 * times: it opens a transaction, makes one registry call, commits, and on an exception tries a
 * rollback whose own failure is ignored. A missing-transaction exception ends that method's loop
 * at once, while other exceptions are printed and the loop continues. The two registry fields stay
 * null until run assigns them, so the working methods depend on run's setup.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.garantia.GrupoGarantia;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.garantia.CADGrupoGarantia;
import com.fensaro.util.CSIDebug;

import java.util.Random;

public class ThreadCADGrupoGarantia extends Thread{
	
	
	/**
	 * Number of passes each looping method makes; only the public constructor sets it.
	 */
	int iteracoes; 
	

	CADGrupoGarantia grupoGarantia = null;
	CADBancoProdutos bancoProdutos = null;
	/**
	 * This counter is static, so every instance and thread of this class shares it. backup and
	 * inclui both add to it, so the printed number keeps growing across methods.
	 */
	private static int contador = 0;
	
	/**
	 * Being private, this constructor means an instance can only be made with an iteration count.
	 */
	private ThreadCADGrupoGarantia(){}
	
	public ThreadCADGrupoGarantia(int it) {
		super();
		iteracoes = it;
	}

	public void atualiza(){
	}
	
	public void backup(String nome){
		ChaveString chave = null;	
		for(int  i=0; i< iteracoes; i++){
				
			try{
			Random random = new Random();
			int valor = Math.abs(random.nextInt() % 50);
			// 7: transacao de escrita
			bancoProdutos.beginTransaction(7);
			
			// Only a not-found error is caught here, so a missing group is logged, the transaction
			// still commits, and the pass is counted as a backup.
			try{
				chave = new ChaveString(nome);
				grupoGarantia.backup(chave);// backup 
			}
			catch(ExcecaoCADObjetoInexistente e1){ 
				CSIDebug.println("OBJETO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
			}	

			bancoProdutos.commitTransaction();
					
			contador++;
			CSIDebug.println("BACKUP DE FUNCAO "+contador+" OK -> "+Thread.currentThread()+"");
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
				// A missing transaction stops the loop, because return skips all remaining passes,
				// unlike the general handler below.
				try{
					bancoProdutos.rollbackTransaction();
				}
				catch(Exception ett4){}
				CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			}
			catch(Exception ett){
				try{
					bancoProdutos.rollbackTransaction();
				}
				catch(Exception ett2){}
				CSIDebug.println(ett);
			}
		}
	}

	public void busca(){
		for(int  i=0; i< iteracoes; i++){
				
			try{
				CSIDebug.println("TesteThread: iniciando tr atualizacao...");
				bancoProdutos.beginTransaction(7);
				CSIDebug.println("...ok!");
				
				new Random();
				// The key is the loop index as text, so with iteracoes 3 the passes look up "0",
				// "1" and "2".
				ChaveString chave = new ChaveString(String.valueOf(i));
				CSIDebug.println("TesteThread: antes do busca()");
				GrupoGarantia grp =  grupoGarantia.busca(chave);
	
				CSIDebug.println("BUSCA "+grp.getChaveString()+" OK");
				CSIDebug.println("Grupo = "+grp);
						
				bancoProdutos.commitTransaction();
					
				}
				catch (ExcecaoCADObjetoInexistente ett){	
					// Here a missing group rolls back and skips the commit, whereas backup and
					// inclui catch that case inside and still commit.
					try{
						bancoProdutos.rollbackTransaction();
					}
					catch(Exception ett2){}
					
					CSIDebug.println("FUNCAO NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
					CSIDebug.println(ett);
				}
						
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
					try{
						bancoProdutos.rollbackTransaction();
					}
					catch(Exception ett4){}
	
					CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
					CSIDebug.println(e2);
					
					return;
				}
				catch(Exception ett){
					try{
						bancoProdutos.rollbackTransaction();
					}
					catch(Exception ett2){}
	
					CSIDebug.println("ERRO!");
					CSIDebug.println(ett);
				}
		}
	}
	
	public void busca(int nome){
	}
	
	public void buscaBackup(int cod){
	}
	
	public void consulta(){
	}
	
	public void consultaBackup(int cod){	
		for(int  i=0; i< iteracoes; i++){
		
			try{
			// 6: transacao de leitura
			bancoProdutos.beginTransaction(6);
			// The key is built from cod alone, so every pass queries the same backup.
			String str= ""+cod;
			ChaveString chave = new ChaveString(str);
			boolean resultado = grupoGarantia.consultaBackup(chave); //backup
			
			bancoProdutos.commitTransaction();
			
			CSIDebug.println("CONSULTA DE BACKUP "+chave+": "+resultado);
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2){
				try{
					bancoProdutos.rollbackTransaction();
				}
				catch(Exception ett){}
	
				CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			}
			catch(Exception ett){
				try{
					bancoProdutos.rollbackTransaction();
				}
				catch(Exception ett2){}
				CSIDebug.println(ett);
			}
		}
	}
	
	public void exclui(){
	}
	
	public void excluiBackup(int cod){
	}
	
	public void getCodigoMaximo(){
	}
	
	public void inclui(){
		GrupoGarantia grp = null;
		for(int  i=0; i< iteracoes; i++){
			
			try{
			new Random();
			bancoProdutos.beginTransaction(7);
			try{
				// Each pass builds group i with description "desc". A duplicate is caught inside,
				// so the commit and the count still happen.
				grp = new GrupoGarantia(i, "desc",2); 
				grupoGarantia.inclui(grp);
			}
			catch(ExcecaoCADObjetoJaExistente e1){ 
				CSIDebug.println("GRUPO GARANTIA ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
			}	

			bancoProdutos.commitTransaction();
			
			contador++;
			CSIDebug.println("INCLUSAO DE GRUPO GARANTIA "+contador+" OK -> "+Thread.currentThread()+"");
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
				try{
					bancoProdutos.rollbackTransaction();
				}
				catch(Exception ett4){}
	
				CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
				CSIDebug.println(e2);
				
				return;
			}
			catch(Exception ett){
				try{
					bancoProdutos.rollbackTransaction();
				}
				catch(Exception ett2){}

				CSIDebug.println(ett);
			}
		}	
	}
	
	
	
	public void inclui(String nome){
	}
	
	public void limpaBackup(){
	}
		
	public void run()
	{
		try{
			bancoProdutos = new CADBancoProdutos();
			grupoGarantia = new CADGrupoGarantia(bancoProdutos);
		}	
		catch(Exception e){
			CSIDebug.println(e);
		}	
		// A setup failure above is only printed, so this sequence still runs.
		this.inclui();
		this.busca();
		this.backup("3");
		this.consultaBackup(2);
		// excluiBackup and getCodigoMaximo have empty bodies, so the two consultaBackup(2) calls
		// run with nothing between them.
		this.excluiBackup(2);
		this.consultaBackup(2);
		this.getCodigoMaximo();
		
		this.backup("9");
		this.backup("1");
		this.consultaBackup(9);
		// Ends the whole JVM, including any other threads still running, once this sequence
		// finishes.
		System.exit(0);
	}

}
