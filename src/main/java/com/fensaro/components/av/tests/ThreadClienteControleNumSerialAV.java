/*
 * One client of the load test. run() obtains a connector for the shared service and retries
 * opening it while the connection is refused. It then reads one length-prefixed serial number,
 * logs it byte by byte and closes the connection. Connection or I/O errors are logged under this
 * request's id prefix and end the thread, and no result is handed back to the thread that started
 * it.
 */
package com.fensaro.components.av.tests;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoConexaoRecusada;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ThreadClienteControleNumSerialAV extends Thread{

	private String tipoAcesso;
	private InputStream entrada;
	private OutputStream saida;
	private String mensagem;
	private Servico remoto;
	private int idReq;
	private Conector conexao;

	private String id;

	public ThreadClienteControleNumSerialAV(int id, String acesso, Servico serv){
		remoto = serv;
		idReq = id;
		tipoAcesso = acesso;
	}

	public void run(){

		try{
			// Prefix such as "REQ3: " put in front of every log line of this request.
			id = new StringBuffer("REQ").append(idReq).append(": ").toString();

			conexao = GerenciadorDeAcesso.getInstanciaConector(tipoAcesso,remoto);
			
			// The value 30 is passed straight to the connector; its unit is defined by Conector.
			conexao.setTimeout(30);			

			int tentativas = 0;
							
			try{

				
				// Only ExcecaoConexaoRecusada is retried, and other ExcecaoLocal errors go to the
				// outer catch. After the 100th refusal the thread gives up without sleeping again,
				// so it spends at most 99 pauses of 100 to 199 ms, roughly 10 to 20 seconds in
				// all, waiting.
				while(true){
					try{
						conexao.abreConexao();
						System.out.println(new StringBuffer("Thread ").append(idReq).append(" abriu a conexao!").toString());
						break;
					}catch (ExcecaoConexaoRecusada e){

						tentativas++;
						if(tentativas == 100) {
							System.out.println(new StringBuffer(String.valueOf(id)).append("maximo de tentativas foi alcancado, abortando...").toString());
							return;
						}

						try{
							// The random part, 0 to 99 ms after the int cast, spreads out the
							// retries of threads that were refused at the same moment.
							Thread.sleep(100+(int)(Math.random()*100));  //de 100 a 200 ms
						}catch(Exception t){}
					}
				}

				entrada = conexao.getFluxoEntrada();
				String resp = "";

				ByteArrayOutputStream     baos = new ByteArrayOutputStream();   
			    	
				
				// The first byte gives how many bytes follow. For example, 5 followed by
				// '1','2','3','4','5' yields the serial "12345"; each following byte is fetched
				// with its own read() call.
				byte b1 = (byte) entrada.read();
				byte[] bytesRecebidos = new byte[b1];
				String tempStr;
				for(int i =0; i<b1; i++){
					bytesRecebidos[i] = (byte) entrada.read();
					System.out.println(new StringBuffer("Byte ").append(bytesRecebidos[i]).append(" recebido.").toString());
				}
				// Bytes are decoded with the platform default charset.
				tempStr = new String(bytesRecebidos);
				System.out.println(new StringBuffer("Serial recebido: ").append(tempStr).toString());    					


			    baos.flush(); 
				resp = baos.toString();
				baos.close();   
				
				System.out.println(new StringBuffer(String.valueOf(id)).append("Recebido '").append(resp).append("'").toString());
				conexao.fechaConexao();
			
			}catch(IOException e){
				System.out.println(new StringBuffer(String.valueOf(id)).append("Erro de E/S!").toString());
				e.printStackTrace();
			}
			
		}catch(ExcecaoLocal e){
			System.out.println(new StringBuffer(String.valueOf(id)).append("Erro!").toString());
			e.getExcecaoOriginal().printStackTrace();
		}

	}
}
