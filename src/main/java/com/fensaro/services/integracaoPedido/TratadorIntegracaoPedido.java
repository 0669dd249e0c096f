package com.fensaro.services.integracaoPedido;

import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoNenhumaThreadDisponivel;
import com.fensaro.services.communication.access.TratadorDeConexoesDeEntrada;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Tratador de conexões de Entrada para a thread ThreadIntegracaoPedido
 */
public class TratadorIntegracaoPedido implements TratadorDeConexoesDeEntrada
	{

	/**
	 * Limite de conexões (não utilizado)
	 */
	private int maxConServ = 50;

	/**
	 * Método que envia a resposta de uma requisição.
	 * 
	 * @param	saida	Stream de saída da conexão.
	 */
	public void enviaMensagem(OutputStream saida) throws IOException
		{
		//cria o array de bytes para ser enviado ao POS
		byte[] resposta = MensagemIntegracaoPedido.ACK.getBytes();

		//send reply to POS
		saida.write(resposta);		
		}
	
	/**
	 * Método chamado pelo tratador de conexões de rede. Para cada conexão de entrada, uma nova thread é gerada e este método
	 * retorna esta thread.
	 * 
	 * @param	con	  Objeto Conexão, referente à conexão a ser tratada pela thread
	 * @return Thread gerada para atender a nova conexão
	 * @exception ExcecaoNenhumaThreadDisponivel Exceção de dados.
	 */
	public Thread getThreadConexaoEntrada( Conector con ) throws ExcecaoNenhumaThreadDisponivel
		{		
		// A new thread is built for every connection, so this method never throws the declared
		// exception.
		Thread t;
		System.out.println("TratadorIntegracaoPedido::getThreadConexaoEntrada() -> Requisição recebida.");
		t = new ThreadIntegracaoPedido( con, this );	
		return t;
		}
		
	/**
	 * Runs while the calling thread holds this handler's lock, so orders are passed on one at a
	 * time.
	 */
	public void processaPedido( MensagemIntegracaoPedido mensagem)
		{
		IntegradorPedido.processaPedido(mensagem.getNumLoja(), mensagem.getNumPDV(), mensagem.getNumPedido());
		}
		
	
	/**
	 * Reads a fixed frame of 13 header bytes plus 16 body bytes, 29 in all. Returns null as soon
	 * as a header byte departs from CABECALHO, leaving the rest of the frame unread.
	 */
	public MensagemIntegracaoPedido recebeMensagem( InputStream entrada ) throws IOException
		{
		System.out.println("TratadorIntegracaoPedido :: recebeMensagem() :: INICIO ");
		MensagemIntegracaoPedido mensagem = null;
		String msg;
	
		byte[] requisicao;

		requisicao = new byte[MensagemIntegracaoPedido.TAM_CABECALHO+MensagemIntegracaoPedido.TAM_MSG];

		String comeco = "";
		
		for(int i=0;i<MensagemIntegracaoPedido.TAM_CABECALHO; i++)
		    {
		    requisicao[i] = (byte)entrada.read();		    							
			// Each byte is checked against the expected header as it arrives, so a wrong stream is
			// rejected after its first bad byte.
			comeco = new String(requisicao,0,i+1);

			//Vêem se começo confere com minimo esperado.
			if(!"P2K-CSI010100".startsWith(comeco))
			    {
			    return null;
			    }	
		    }
			    
		// The body is read with no checks; a byte returned as -1 at end of stream is stored in the
		// buffer.
		for(int i=MensagemIntegracaoPedido.TAM_CABECALHO ; i < MensagemIntegracaoPedido.TAM_CABECALHO + MensagemIntegracaoPedido.TAM_MSG ; i++)
			{
			requisicao[i] = (byte)entrada.read(); 			
			comeco = new String(requisicao,0,i+1);
			}		       										
		msg = new String( requisicao );
		System.out.println( "TratadorIntegracaoPedido :: recebeMensagem() :: msg " +msg );
		// Split over the 29 characters: ID 0-6, type 7-8, version 9-12, store 13-16, PDV 17-20,
		// order 21-28. ID, type and version together make up the 13-character header.
		String id = msg.substring(0,MensagemIntegracaoPedido.TAM_ID);
		msg = msg.substring(MensagemIntegracaoPedido.TAM_ID);
		String tipo = msg.substring(0, MensagemIntegracaoPedido.TAM_TIPO);
		msg = msg.substring(MensagemIntegracaoPedido.TAM_TIPO);
		String vrs = msg.substring(0, MensagemIntegracaoPedido.TAM_VRS);
		msg = msg.substring(MensagemIntegracaoPedido.TAM_VRS);
		String loja = msg.substring(0, MensagemIntegracaoPedido.TAM_LOJA);
		msg = msg.substring(MensagemIntegracaoPedido.TAM_LOJA);
		String pdv = msg.substring(0, MensagemIntegracaoPedido.TAM_NUM_PDV);
		msg = msg.substring(MensagemIntegracaoPedido.TAM_NUM_PDV);
		String pedido = msg.substring(0, MensagemIntegracaoPedido.TAM_PEDIDO);
		
		mensagem =  new MensagemIntegracaoPedido(loja, pdv, pedido);
		return mensagem;
		}
	}
