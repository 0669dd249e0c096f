package com.fensaro.services.comm.sockets;

import java.io.IOException;
import java.net.Socket;

/**
 * Timer que fecha a conexao de socket apos o timeout.
 * A thread dorme ate ser interrompida por setCurrentState(int, Socket).
 * No estado START ela espera o timeout, fecha o socket e volta para STOP.
 */
public class TimerSocketClient extends Thread
{

	/**
	 * Socket a ser fechado quando o timeout estourar.
	 */
	private Socket socket;
	/**
	 * Tempo de espera antes de fechar a conexao de socket.
	 */
	private long timeout = 0L;
	/**
	 * Estado em que a thread fica parada aguardando nova interrupcao.
	 */
	public static final int STOP = 1;
	/**
	 * Estado em que a thread conta o timeout e depois fecha o socket.
	 */
	public static final int START = 2;
	/**
	 * Estado de reinicio do timeout.
	 */
	public static final int RESTART = 3;
	/**
	 * Estado atual desta thread (STOP, START ou RESTART).
	 */
	private int currentState = STOP;

	/**
	 * Construtor dessa classe.
	 * @param t Timeout em milissegundos.
	 */
	public TimerSocketClient(long t)
	{
		this.timeout = t;
	}

	/**
	 * Timeout atual.
	 * @return
	 */
	public long getTimeout()
	{
		return timeout;
	}

	/**
	 * Aguarda a primeira interrupcao e depois atende as mudancas de estado.
	 */
	public void run()
	{
		boolean sleep = true;

		// The first interrupt only wakes the thread; from then on currentState decides what
		// happens.
		while (sleep)
		{
			try
			{
				sleep(Long.MAX_VALUE);
			} catch (InterruptedException ie)
			{
				sleep = false;
			}
		}

		while (true)
		{
			switch (currentState)
			{
				case STOP:
					System.out.println("Timer has stoped");
					try
					{
						while (true)
						{
							// STOP parks the thread indefinitely; only interrupt(), from
							// setCurrentState, leaves this state.
							sleep(Long.MAX_VALUE);
						}
					} catch (InterruptedException ie)
					{
						//Interrompida por uma mudanca de estado.
					}
					break;

				case RESTART:
				    // RESTART does nothing, so the loop spins on it without sleeping until the
				    // state changes again.
				    break;
				case START:
					try
					{
						System.out.println("Timer will now speep - STARTED");
						// An interrupt during this sleep skips the close, so setCurrentState
						// before the timeout cancels or replaces the pending close.
						sleep(this.timeout);
						//Fecha a conexão de socket.
						socket.close();
						System.out.println("Timer has awakened and closed socket");
					} catch (InterruptedException | IOException ie)
					{
					} catch (Exception e)
					{

					} finally
					{
						// Whatever happens, the timer falls back to STOP after each START round.
						currentState = STOP;
					}
					break;
			} //switch...
		} //while(true)
	} //run

	/**
	 * Define um novo estado desta thread.
	 * @param newState
	 * @param s
	 */
	public void setCurrentState(int newState, Socket s)
	{
		currentState = newState;
		socket = s;
		// State and socket are assigned before the interrupt so the woken thread sees the new
		// values.
		interrupt();
	}

	/**
	 * Altera o timeout da thread.
	 * @param newValue
	 */
	public void setTimeout(long newValue)
	{
		timeout = newValue;
	}
}
