package com.fensaro.services.comm.sockets;

import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Thread que atende uma conexao recebida, lendo linhas e repassando cada uma
 * ao listener.
 */
public class SocketSection extends Thread
{
	private Socket incoming = null;
	private ListenerSocket listener = null;	
	
	/**
	 * Numero da conexao atendida por esta thread.
	 */
	private int myCon;
	/**
	 * Timeout de comunicação.
	 */
	private int timeout;

	/**
	 * 
	 * @param listener Listener que trata as mensagens recebidas.
	 * @param incoming Socket da conexao recebida.
	 */
	public SocketSection(ListenerSocket listener, Socket incoming)
	{
		setIncoming(incoming);
		setListener(listener);
		// The connection number is read from the listener at construction time, so it reflects the
		// listener's count when this thread was created, not when it starts running.
		setMyCon(listener.getCurrentCon());
	}

	/**
	 * @return Returns the incoming.
	 */
	Socket getIncoming()
	{
		return incoming;
	}
	
	/**
	 * @return Returns the listener.
	 */
	public ListenerSocket getListener()
	{
		return listener;
	}
	
    /**
     * @return Returns the myCon.
     */
    public int getMyCon()
    {
        return myCon;
    }

	/**
	 * @return Returns the timeout.
	 */
	public int getTimeout()
	{
		return timeout;
	}

	public void run()
    {
        String mensagem = null;
        String retorno = null;
        
        BufferedReader in = null;
     	PrintWriter out = null;
     	
     	try
     	{
			in = new BufferedReader (
					new InputStreamReader(getIncoming().getInputStream()));
			out = new PrintWriter(getIncoming().getOutputStream(),true);

			while (true)
			{
			    // readLine blocks until a full line arrives; null means the client closed its
			    // side, which ends the loop normally.
			    mensagem = in.readLine();
			    
			    if (mensagem == null)
			    {
			        break;
			    } else
					{
						retorno = getListener().trataMensagem(mensagem);
						// A null reply from the listener sends nothing back, so the client gets no
						// line for that message.
						if (retorno != null)
						    out.println(retorno);
					}
			}//FIM DO WHILE
			       	
			in.close();
			out.close();
			
			getIncoming().close();
			
			// End of connection is reported only after the streams and socket are closed, and only
			// on the normal path.
			getListener().notificaEOC(getMyCon());
		} catch (InterruptedIOException e)
		{
			// Timeout handling reports the error first, then still tries to send the listener's
			// reply for "COD_TIMEOUT" before closing.
			getListener().enviaMsgErro(getMyCon(), e);
			
			try
			{
				//O erro retornado é enviado para o cliente respectivo.		    
				out.println(getListener().trataMensagem("COD_TIMEOUT"));
			
				in.close();
				out.close();
				
				getIncoming().close();	
			}catch (Exception e1)
			    {
					CSIDebug.println("Erro na transmissão de conexao fechada por timeout");
				}
		} catch (Exception e)
			{
				CSIDebug.println("ERRO GENERICO---> " + e);
				try
				{
					// If getting the streams failed, in or out is still null here; the resulting
					// exception is swallowed by the empty catch.
					in.close();
					out.close();
				
					getIncoming().close();	
				}catch (Exception e1){}
				
				getListener().enviaMsgErro(getMyCon(), e);
								
				CSIDebug.println("ERRO DE COMUNICACAO NA CONEXAO "
				        + getMyCon() + ": " + e);
			}			            
    	return;
    }

	/**
	 * @param value The incoming to set.
	 */
	private void setIncoming(Socket value)
	{
		this.incoming = value;
	}
	
	/**
	 * @param value The listener to set.
	 */
	private void setListener(ListenerSocket value)
	{
		this.listener = value;
	}
	
    /**
     * @param value The myCon to set.
     */
    private void setMyCon(int value)
    {
        this.myCon = value;
    }
    
    /**
	 * @param value The timeout to set.
	 */
	private void setTimeout(int value)
	{
		// Values of zero or less fall back to TIMEOUT_PADRAO.
		if (value <= 0)
			this.timeout = TIMEOUT_PADRAO;
		else
			this.timeout = value;
	}
	
	/**
	 * Timeout padrão.
	 */
	private static final int TIMEOUT_PADRAO = 0;
}
