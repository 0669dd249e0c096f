/*
 * Exercises the message queues by hand: one CADBancoComunicacao is shared by an inbound register
 * (CADFilaEntrada) and an outbound one (CADFilaSaida), and each public method runs one operation
 * on whichever side the ENTRADA or SAIDA code selects. Every method follows the same order: begin
 * a transaction on the shared bank, call the register, print what came back, commit. Any exception
 * is printed and followed by a rollback, and a failing rollback is only printed as well. main
 * builds the object, runs a single removal by service and type on the inbound side, and exits.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.comunicacao.MensagemFila;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.communication.CADBancoComunicacao;
import com.fensaro.services.dal.communication.CADFilaEntrada;
import com.fensaro.services.dal.communication.CADFilaSaida;
import com.fensaro.services.dal.tipos.ContainerLongDAL;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class TesteCommunication {
	
	/**
	 * Both registers are built on this one bank object, and every method begins, commits or rolls
	 * back its transaction here.
	 */
	CADBancoComunicacao banco;
	CADFilaEntrada cadEntrada;
	CADFilaSaida   cadSaida;
	
	/**
	 * Static side selectors compared with ent_said in every method; values other than 0 and 1
	 * match neither branch, so no register is called.
	 */
	public static int ENTRADA = 0;
	public static int SAIDA   = 1;
	
	public TesteCommunication(){
		// Construction failures are only printed, leaving the fields null; each method then throws
		// at beginTransaction, and its rollback attempt throws too, both printed.
		try {
			banco = new CADBancoComunicacao();
			cadEntrada = new CADFilaEntrada(banco);
			cadSaida   = new CADFilaSaida(banco);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void busca(int ent_said){
		try {
			// Every method here passes 7 to beginTransaction except buscaPrimeiraMensagemHost,
			// which passes 6.
			banco.beginTransaction(7);
			
			System.out.println("teste :: busca() - inicio");
			
			Collection coll = null;
			if (ent_said==this.ENTRADA){
				System.out.println("--> no banco de ENTRADA");
				coll = cadEntrada.busca();
			}else if (ent_said==this.SAIDA){
				System.out.println("--> no banco de SAIDA");
				coll = cadSaida.busca();
			}
			
			// With an unknown side code coll is still null, so this call throws and the catch
			// rolls the transaction back.
			Iterator it = coll.iterator();
			MensagemFila msg = null;
			while (it.hasNext())
			{
				// Each element is cast to MensagemFila and only its service type is printed.
				msg = (MensagemFila)it.next();
					System.out.println("getServicoTipo():"+msg.getServicoTipo());
			}
			
			banco.commitTransaction();
			
		} catch (Exception e) {
			e.printStackTrace(); 
			try {
				banco.rollbackTransaction();
			} catch (Exception e1){
				e1.printStackTrace();
			}
		}
		
	}
	
	public void buscaListaHost(int ent_said){
		try {
			banco.beginTransaction(7);
			
			System.out.println("teste :: buscaListaHost() - inicio");
			
			Hashtable map = null;
			if (ent_said==this.ENTRADA){
				System.out.println("--> no banco de ENTRADA");
				map = cadEntrada.buscaListaServico();
			}else if (ent_said==this.SAIDA){
				System.out.println("--> no banco de SAIDA");
				map = cadSaida.buscaListaServico();
			}
			
			// Each key is cast to String and its value to ContainerLongDAL, of which only
			// getCodigo is printed.
			Enumeration enumeration = map.keys();
			String host = null;
			ContainerLongDAL val = null;
			while (enumeration.hasMoreElements())
			{
				host =  (String)enumeration.nextElement();
				val = (ContainerLongDAL)map.get(host);
				System.out.println("TesteCommunication :: buscaListaHost() - host : "+host+" Val: "+val.getCodigo());
			}
			banco.commitTransaction();
			
		} catch (Exception e) {
			e.printStackTrace(); 
			try {
				banco.rollbackTransaction();
			} catch (Exception e1){
				e1.printStackTrace();
			}
		}
		
	}
	

	public void buscaPrimeiraMensagemHost(int ent_said, String servico){
		try {
			banco.beginTransaction(6);
			System.out.println("teste :: buscaListaHost() - inicio");
			
			MensagemFila msg = null;
			if (ent_said==this.ENTRADA){
				System.out.println("--> no banco de ENTRADA");
				// The service name is passed straight to the register, which returns one
				// MensagemFila whose key and type are printed.
				msg = cadEntrada.buscaPrimeiraMensagemServico(servico);
			}else if (ent_said==this.SAIDA){
				System.out.println("--> no banco de SAIDA");
				msg = cadSaida.buscaPrimeiraMensagemServico(servico);
			}
			banco.commitTransaction();
			
			System.out.println("TesteCommunication :: buscaPrimeiraMensagemHost - mensagem - (chave): "+msg.getChaveString()+"(tipo): "+msg.getTipo());


			
		} catch (Exception e) {
			e.printStackTrace(); 
			try {
				banco.rollbackTransaction();
			} catch (Exception e1){
				e1.printStackTrace();
			}
		}
		
	}
	
	
	public void exclui(int ent_said, String mensagem){
		
		try {
			banco.beginTransaction(7);
			
			System.out.println("excluindo mensagem de chave: " + mensagem);
			// The key text is wrapped in ChaveString, so the same key object serves either queue.
			ChaveString chaveMsg = new ChaveString(mensagem);
			if (ent_said==this.ENTRADA){
				System.out.println("--> no banco de ENTRADA");
				cadEntrada.exclui(chaveMsg);
			}else if (ent_said==this.SAIDA){
				System.out.println("--> no banco de SAIDA");
				cadSaida.exclui(chaveMsg);
			}
			
			banco.commitTransaction();
			
		} catch (Exception e) {
			e.printStackTrace(); 
			try {
				banco.rollbackTransaction();
			} catch (Exception e1){
				e1.printStackTrace();
			}
		}
		
	}
	

	
	
	public long getIdentificador(int ent_said){
		// Starts at 0 and is returned unchanged when the side code is unknown or any step throws;
		// on success it holds the register's identifier read through longValue.
		long id = 0;
		try {
			banco.beginTransaction(7);
			System.out.println("TesteCommunication :: getIdentificador() - inicio");
			if (ent_said==this.ENTRADA){
				id = cadEntrada.getIdentificador().longValue();
				System.out.println("--> no banco de ENTRADA - getIdentificador(): " + id );
				
			}else if (ent_said==this.SAIDA){
				id = cadSaida.getIdentificador().longValue();
				System.out.println("--> no banco de  SAIDA  - getIdentificador(): " + id);
			}
			
			banco.commitTransaction();
			
		} catch (Exception e) {
			e.printStackTrace(); 
			try {
				banco.rollbackTransaction();
			} catch (Exception e1){
				e1.printStackTrace();
			}
		}
		return id;
	}
	
	
	public void inclui(int ent_said,MensagemFila novaMsg){
		try {
			banco.beginTransaction(7);
			
			System.out.println("incluindo mensagem ...");
			// A null novaMsg throws here, inside the try, so the begun transaction is rolled back
			// before any insert is attempted.
			System.out.println("\tmensagem - chaveString: " + (novaMsg.getChaveString()));
			System.out.println("\tmensagem - servico: " + novaMsg.getServico());
			System.out.println("\tmensagem - tipo: " + novaMsg.getTipo());
			
			if (ent_said==this.ENTRADA){
				System.out.println("--> no banco de ENTRADA");
				cadEntrada.inclui(novaMsg);
			}else if (ent_said==this.SAIDA){
				System.out.println("--> no banco de SAIDA");
				cadSaida.inclui(novaMsg);
			}
			
			banco.commitTransaction();
			
		} catch (Exception e) {
			e.printStackTrace(); 
			try {
				banco.rollbackTransaction();
			} catch (Exception e1){
				e1.printStackTrace();
			}
		}
		
	}
	
	
	public static void main(String[] args) {
		TesteCommunication teste = new TesteCommunication();
		
	  // Only this removal runs; the other methods are not called from main.
	  teste.removeTodasMensagemPorHostTipo(teste.ENTRADA,"192.168.1.2","Pr");

		// Exits with status 1 whether the removal succeeded or not.
		System.exit(1);
	}
	

	/**
	 * The value named host is passed as the service argument of removePrimeiraMensagemServico.
	 */
	public void removePrimeiraMensagemHost(int ent_said, String host){
		try {
			banco.beginTransaction(7);
			
			System.out.println("teste :: removePrimeiraMensagemHost() - inicio");
			
			if (ent_said==this.ENTRADA){
				System.out.println("--> no banco de ENTRADA");
				cadEntrada.removePrimeiraMensagemServico(host);
			}else if (ent_said==this.SAIDA){
				System.out.println("--> no banco de SAIDA");
				cadSaida.removePrimeiraMensagemServico(host);
			}
			banco.commitTransaction();
			
			System.out.println("TesteCommunication :: removePrimeiraMensagemHost - Constante removida com sucesso");
			
		} catch (Exception e) {
			e.printStackTrace(); 
			try {
				banco.rollbackTransaction();
			} catch (Exception e1){
				e1.printStackTrace();
			}
		}
		
	}
	
	

	

	/**
	 * As with removePrimeiraMensagemHost, host is passed as the service name, and every message of
	 * that service on the chosen side is targeted.
	 */
	public void removeTodasMensagemHost(int ent_said, String host){
		try {
			banco.beginTransaction(7);
			
			System.out.println("teste :: removePrimeiraMensagemHost() - inicio");
			
			if (ent_said==this.ENTRADA){
				System.out.println("--> no banco de ENTRADA");
				cadEntrada.removeTodasMensagensServico(host);
			}else if (ent_said==this.SAIDA){
				System.out.println("--> no banco de SAIDA");
				cadSaida.removeTodasMensagensServico(host);
			}
			banco.commitTransaction();
			
			System.out.println("TesteCommunication :: .removeTodasMensagensHost("+host+") - mensagens removidas com sucesso");
			
		} catch (Exception e) {
			e.printStackTrace(); 
			try {
				banco.rollbackTransaction();
			} catch (Exception e1){
				e1.printStackTrace();
			}
		}
		
	}


	/**
	 * Removes the messages matching both the service and the type on one side within a single
	 * transaction; any failure leads to the rollback call.
	 */
	public void removeTodasMensagemPorHostTipo(int ent_said, String host, String tipo){
		try {
			banco.beginTransaction(7);
			
			System.out.println("teste :: removeTodasMensagemPorHostTipo("+ent_said+", "+host+","+tipo+") - inicio");
			
			if (ent_said==this.ENTRADA){
				System.out.println("--> no banco de ENTRADA");
				cadEntrada.removeTodasMensagensServicoTipo(host, tipo);
			}else if (ent_said==this.SAIDA){
				System.out.println("--> no banco de SAIDA");
				cadSaida.removeTodasMensagensServicoTipo(host, tipo);
			}
			banco.commitTransaction();
			
			System.out.println("TesteCommunication :: .removeTodasMensagensHostTipo("+host+","+tipo+") - mensagens removidas com sucesso");
			
		} catch (Exception e) {
			e.printStackTrace(); 
			try {
				banco.rollbackTransaction();
			} catch (Exception e1){
				e1.printStackTrace();
			}
		}
		
	}
	
}
