package com.fensaro.services.integracaoPedido;

import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Thread de execução de um pedido do Integrador
 */
public class ThreadIntegracaoPedido extends Thread
	{
	/**
	 * Conexão que esta sendo utilizada
	 */
	private Conector conexao;
	
	/**
	 * Controlador das threads
	 */
	private TratadorIntegracaoPedido controlador;
	
	/**
	 * Construtor da classe
	 * 
	 * @param conexao Conexão estabelecida
	 * @param controlador Tratador de conexões de entrada
	 */	
	public ThreadIntegracaoPedido(Conector conexao, TratadorIntegracaoPedido controlador)
		{
		// One thread serves one accepted connection; the handler is shared among all of them.
		super();
		this.conexao = conexao;
		this.controlador = controlador;
		}
	
	/**
	 * 	Código da Thread
	 */
	public void run()
		{
		// The steps run in order: get the streams, read one request, process it, reply, then wait
		// for the client to close.
		System.out.println("ThreadIntegracaoPedido.run() - INICIO");
		InputStream entrada = null;
		OutputStream saida = null;
		MensagemIntegracaoPedido mensagem = null;
			
		/* Obtém os streams de Entrada e Saída da Conexão */
		try
			{
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
			// A timeout of zero makes read() wait with no limit, so the closing loop below ends
			// only on end of stream or an error.
			conexao.setTimeout(0); // No bloqueio no read()
			}
		catch(ExcecaoLocal exc)
			{			
			exc.printStackTrace();
			try
				{
				conexao.fechaConexao();
				}
			catch(ExcecaoConexaoNaoEstabelecida exc2)
				{
				// não faço nada, já que fecho a conexão.
				}
			// a conexão não existe mais, vou morrer.
			return;
			}
		
		// An IOException while reading the request closes the connection and ends the thread with
		// no reply sent.
		try
			{ 
			/* Recebe a requisição  */
			mensagem = controlador.recebeMensagem(entrada);
			}
		catch(IOException exc)
			{
			exc.printStackTrace();
			/* Fecha a conexão */				
			try
				{
				conexao.fechaConexao();
				}
			catch(ExcecaoConexaoNaoEstabelecida exc2)
				{
				// não faço nada, já que fecho a conexão.
				}
			return;
			}
				
		//	Se a mensagem que chega é inválida (mensagem é null) fecho a conexão.
		if(mensagem == null)
			{
			// A null message means the header did not match; closing here makes estabelecida()
			// false, so no order is processed.
			try
				{
				conexao.fechaConexao();
				}
			catch(ExcecaoConexaoNaoEstabelecida exc2)
				{
				// não faço nada, já que fecho a conexão.
				}
			}
		
		if(conexao.estabelecida()) 
			{
			boolean fim;
			// Locking on the shared handler makes processing and reply one at a time across all
			// connection threads.
			synchronized(controlador)
				{
				System.out.println("ThreadIntegracaoPedido.run() - PROCESSA PEDIDO ");
				try
					{
					controlador.processaPedido(mensagem);
					System.out.println("ThreadIntegracaoPedido.run() - vai enviar resposta");
					// The reply is sent only after processaPedido returns; if processing throws an
					// IOException, no reply is written.
					controlador.enviaMensagem(saida);		
					}
				catch(IOException exc)
					{
					exc.printStackTrace();
					}
				fim = false;	
				}		
			try
				{	
				// Aguarda o cliente encerrar a conexão
				while(!fim)
					{
					try
						{
						// Any extra bytes from the client are read and dropped; only end of stream
						// or an exception ends the wait.
						if(entrada.read() == -1)
							{
							fim = true;
							}
						}
					catch(Exception exc2)
						{
						fim = true;
						}
					}
				conexao.fechaConexao();
				}
			catch(Exception exc)
				{
				exc.printStackTrace();
				}
			}
		System.out.println("ThreadIntegracaoPedido.run() - FIM");		
		}
	}
