/*
 * Handles one Conector connection on its own thread. run gets the connection's streams and reads
 * one message through the shared TratadorImpressaoBoleto, which then processes the boleto. It then
 * drains the input until the peer disconnects, and closes the connection. processaBoleto runs
 * while holding the lock on the controlador, so threads sharing one controlador process boletos
 * one at a time.
 */
package com.fensaro.components.sc.services.impressaoBoleto;

import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ThreadImpressaoBoleto extends Thread {


	private Conector						conexao;
	private TratadorImpressaoBoleto								controlador;
	private static final String BUNDLE_MAPEAMENTO = "ParametrosGerais";


	
	public ThreadImpressaoBoleto(Conector conexao, TratadorImpressaoBoleto controlador) {

		this.conexao = conexao;
		this.controlador = controlador;
	}

	
	
	public void run() {

		System.out.println("ThreadIntegracaoCadastro.run() - INICIO");
		
		InputStream entrada = null;
		OutputStream saida = null;
		try {
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
			conexao.setTimeout(0);
		} catch (ExcecaoLocal exc) {
			exc.printStackTrace();
			// If the streams cannot be obtained, the connection is closed, any close error is
			// ignored and the thread ends; a failed read below is handled the same way.
			try { conexao.fechaConexao(); } catch (ExcecaoConexaoNaoEstabelecida e) { };
			return;
		}

		String mensagem = null;
		try {
			mensagem = this.controlador.recebeMensagem(entrada);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			try { conexao.fechaConexao(); } catch (ExcecaoConexaoNaoEstabelecida e) { };
			return;
		}
				
		// A null message closes the connection before the estabelecida check below.
		if (mensagem == null) {
			try { conexao.fechaConexao(); } catch (ExcecaoConexaoNaoEstabelecida e) { };
		}
				
		boolean fim;
		if ( conexao.estabelecida() ){
			synchronized( this.controlador ){
				
				
					System.out.println("ThreadImpressaoBoleto.run() - PROCESSA ENTRADA ");
					fim = false;
				
					try {
						this.controlador.processaBoleto( mensagem );
					} catch (Exception exc) {
						
							exc.printStackTrace();
							
					}
			}
					
		      try{
            
            // waits until the peer closes the connection
            while ( !fim ){
                try{
                  // Bytes read here are discarded; end of stream is turned into an exception so
                  // that the same catch ends the loop, as any other read error does.
                  int ret = entrada.read();
                  if (ret < 0)
                    throw new Exception("ThreadImpresaoBoleto.run():: Erro lendo porta");
                }catch(Exception e){
                  fim = true;
                }
            }
            
            conexao.fechaConexao();
          }catch(Exception e) {
            e.printStackTrace();
          }
		}
		System.out.println("ThreadImpresaoBoleto.run() - FIM");
	}

}
