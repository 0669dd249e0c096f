/*
 * TCP/IP server. The constructor parses the local service identifier as a port, opens a
 * ServerSocket, then starts ten accepting threads and one logging thread. The accepting threads
 * share the socket and accept in turn under its monitor. They count each connection, wrap it in a
 * ConectorTCPIP and start the thread supplied by the handler; on failure the client socket is
 * closed. The logging thread prints and resets the count once a minute. finalizarServidor sets the
 * flag, closes the socket and wakes the logger.
 */
package com.fensaro.services.communication.access;

import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

public class ServidorTCPIP extends Servidor
{
	private ServerSocket socketServidor;
	private Vector threadsControle;
    private int numConexoesMinuto = 0;
    private Object lockNumConexoesMinuto = new Object();
    private Thread threadLogConexoes;

	public ServidorTCPIP(Servico servicoLocal,
                        TratadorDeConexoesDeEntrada tratadorConexoes, int maxConexoes)
                        throws ExcecaoParametroInvalido
                              , ExcecaoErroInstanciacaoServidor
	{
		super(servicoLocal, tratadorConexoes, maxConexoes);

		if (servicoLocal == null)
			throw new ExcecaoParametroInvalido("COM009");
		// Adds an upper bound of 65535 to the check done by the base class.
		if (maxConexoes < 1 || maxConexoes > 65535)
			throw new ExcecaoParametroInvalido("COM037");

		int numPorta = 0;

		try
		{
			// The identifier must be a decimal port: "8080" gives 8080, while a non-numeric or
			// null identifier gives COM038.
			numPorta = Integer.parseInt(servicoLocal.getIdentificadorServico());
		}
		catch (Throwable t)
		{
			throw new ExcecaoParametroInvalido("COM038");
		}

		// Port 0 is accepted; ServerSocket then binds to a free port chosen by the system.
		if (numPorta < 0 || numPorta > 65535)
			throw new ExcecaoParametroInvalido("COM038");

		try
		{
            CSIDebug.println("ServidorTCPIP -> maxConexoes = " + maxConexoes);
			// maxConexoes is passed as the backlog, which is the queue of pending connections, not
			// a limit on connections being handled.
			socketServidor = new ServerSocket(numPorta, maxConexoes);
			// A timeout of 0 makes accept block indefinitely, so accepting threads wake only when
			// a client arrives or the socket is closed.
			socketServidor.setSoTimeout(0);
		}
		catch (IOException e)
		{
			throw new ExcecaoErroInstanciacaoServidor(e);
		}


		threadsControle = new Vector();

		// Always ten accepting threads, whatever maxConexoes is.
		for (int i = 0; i < 10; i++)
		{
			ThreadControleServico t = new ThreadControleServico(this,i);
			t.start();
			threadsControle.add(t);
		}

        threadLogConexoes = new ThreadLogConexoes(this);
        threadLogConexoes.start();
	}

	public void finalizarServidor()
	{
		super.finalizarServidor();

		// Closing the socket makes the blocked accept throw an IOException, so each accepting
		// thread returns to its loop check and sees the flag.
		try{socketServidor.close();}catch(IOException e){}
        
        if (threadLogConexoes != null)
        {
            // Wakes the logger from its one-minute wait so it can exit at once.
            synchronized (threadLogConexoes)
            {
                threadLogConexoes.notifyAll();
            }
        }
	}

	/**
	 * Accepting worker; numThread only labels its debug output.
	 */
	private static class ThreadControleServico extends Thread
	{

		int numThread;
		private final ServidorTCPIP servidorTCPIP;

		public ThreadControleServico(ServidorTCPIP servidorTCPIP, int numThread)
		{
			this.servidorTCPIP = servidorTCPIP;
			this.numThread = numThread;
		}

		public void run()
		{
			Conector conexao = null;
			Thread threadConexao = null;
			Socket cliente = null;
            boolean fechaConexao = false;

			while (!servidorTCPIP.servidorFinalizado)
			{
                fechaConexao = false;
                
                try
                {
        			try
        			{
        				// Only one thread at a time blocks in accept; the other nine wait on the
        				// socket monitor.
        				synchronized (servidorTCPIP.socketServidor)
        				{
        					cliente = servidorTCPIP.socketServidor.accept();
        				}
        			}
        			catch (java.io.IOException e)
        			{
        				continue;
        			}
                    
                    // The counter is shared with ThreadLogConexoes and is always changed under
                    // this lock.
                    synchronized (servidorTCPIP.lockNumConexoesMinuto)
                    {
                        servidorTCPIP.numConexoesMinuto++;
                    }

           			conexao = new ConectorTCPIP(cliente);
        
        			// The handler may throw ExcecaoNenhumaThreadDisponivel; the catch below then
        			// logs the refusal and closes the client socket.
        			threadConexao = servidorTCPIP.tratadorConexoes.getThreadConexaoEntrada(conexao);

                 
                    threadConexao.start();
                }
                catch (Exception e)
                {
                    CSIDebug.println("ServidorTCPIP(" + numThread + "): "
						+ "conexao recusada!");

                    fechaConexao = true;
                }
                
                if (fechaConexao)
                {
                    if (cliente != null)
    
                        try
                        {
                            cliente.close();
                        }
                        catch(IOException e2)
                        {
                        }
                }
            }
		}
	}
   
    /**
     * Logs the number of connections accepted in each interval of about one minute, until the
     * server is finalized.
     */
    private static class ThreadLogConexoes extends Thread
    {
        private final ServidorTCPIP servidorTCPIP;
        
		private ThreadLogConexoes(ServidorTCPIP servidorTCPIP)
		{
			this.servidorTCPIP = servidorTCPIP;
		}
        
        
        public void run()
        {
			while (!servidorTCPIP.servidorFinalizado)
			{
                synchronized(this)
                {
                    try
                    {
                        // Waits on its own monitor for up to 60000 ms; finalizarServidor notifies
                        // this same object to cut the wait short.
                        this.wait(60000);
                    }
                    catch (Exception e)
                    {
                    }
                }
                
                // The flag is checked again after waking, so a shutdown does not produce one last
                // log line.
                if (!servidorTCPIP.servidorFinalizado)
                {
                    synchronized(servidorTCPIP.lockNumConexoesMinuto)
                    {
                        CSIDebug.println("ServidorTCPIP -> numero de conexoes no ultimo minuto: "
                                         + servidorTCPIP.numConexoesMinuto);
                        
                        // Resetting inside the same lock as the print means no increment is lost
                        // between reading and clearing.
                        servidorTCPIP.numConexoesMinuto = 0;
                    }
                }
            }
        }
    }


    public Host normalizaHost(Host host)
    {
        return null;
    }
    
}
