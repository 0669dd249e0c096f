/*
 * Load-test command that opens many concurrent client connections to one remote service. main
 * reads the server address, the service id and the request count from args, builds one shared
 * Servico, and starts that many ThreadClienteControleNumSerialAV threads numbered from 1, all
 * using TCP/IP access.
 */
package com.fensaro.components.av.tests;

import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

public class TesteControleNumSerialAV{

	private String tipoAcesso = "TCP/IP";   // TCP/IP
	
	private String endServidor, idServico;
	private int numRequisicoes;

	public TesteControleNumSerialAV(String server, String port, int numReq){
		endServidor = server;
		idServico = port;
		numRequisicoes = numReq;
	}
	
	private void executaClientes(){
		
		Servico remoto;

		try{
			remoto = new Servico(new Host(endServidor), idServico);
		
		}catch(ExcecaoParametroInvalido e){
			System.out.println("Erro criando servico remoto...");
			e.printStackTrace();
			// A bad host or service id ends the test before any thread starts.
			return;
		}
		
		System.out.println("Teste de requisicoes simultaneas.");
		int nReqSim = numRequisicoes;
		
		// Threads are only started, never joined, so the closing message can print while requests
		// are still running.
		for(int i=0; i<nReqSim; i++){

			ThreadClienteControleNumSerialAV req = new ThreadClienteControleNumSerialAV(i+1, tipoAcesso, remoto);
			req.start();
		}

		System.out.println("Fim do teste!");

	}
	
	public static void main(String args[]){
		TesteControleNumSerialAV testador = new TesteControleNumSerialAV(args[0], args[1], Integer.parseInt(args[2]));
		testador.executaClientes();

	}

}
