package com.fensaro.services.communication.access;

import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 *
 * <P> A classe ConectorTCPIP (<I>ConnectorTCPIP</I>) é um conector
 * direto de protocolo TCP.
 *
 * <p>Comunicação entre hosts em Java é via <I>sockets</I>.
 * Cada <I>socket</I> possui um fluxo de entrada e um fluxo de saída
 * para comunicação fluxo a fluxo.
 *
 * <p>O conector pode ser criado a partir de um <I>Socket</I> já
 * conectado, como o retornado por <I>ServerSocket.accept()</I>, ou
 * abrir a conexão com o serviço remoto.
 *
 */
public class ConectorTCPIP extends Conector
{
	private Socket socket = null;
	/**
	 * States of ThreadConexao, read by implAbreConexao while it polls.
	 */
	public static int SIT_CON_ESPERANDO = 0;
	public static int SIT_CON_ESTABELECENDO = 1;
	public static int SIT_CON_ESTABELECIDA = 2;
	public static int SIT_CON_ERRO = 3;

/** Construtor com argumentos, não especificando a identificação do
* servi&ccedil;o local.
* @param remoto Endereço do serviço remoto. O serviço local é obtido automaticamente.
*/

public ConectorTCPIP( Servico remoto ) throws ExcecaoParametroInvalido
{
	super( remoto);
	servLocalAuto = true;
}

/** Construtor com argumentos.
* @param local Endereço local. Pode haver host e identificador ou
*   apenas identificador, o que é mais comum para conexões TCP/IP.
* @param remoto Endereço remoto. o identificador deve estar presente.
* @throws <B>ExcecaoParametroInvalido</B> Exceção irrecuperável quando
* algum dos parâmetros não for fornecido.
*/

public ConectorTCPIP( Servico local, Servico remoto ) throws ExcecaoParametroInvalido
{
	super( local, remoto );
}

/** Este construtor usa um <i>Socket</i> já criado, representando
* sua identificação local e remota.
* 
* @param socket o <I>Socket</I> já criado
*/

public ConectorTCPIP( Socket socket ) throws ExcecaoParametroInvalido, ExcecaoImpossivelEncontrarHost, IOException
{
	Host hostRemoto;
	Host hostLocal = null;
	
	if( socket == null )
		throw new ExcecaoParametroInvalido( "COM033" );

	/* Cria o endereço local a partir do endereço da máquina, e não do
	* endereço do socket em si. */

	try
	{
		// The local host comes from the machine address rather than the socket's local address.
		hostLocal = new Host( InetAddress.getLocalHost().getHostAddress() );
	}
	
	catch( UnknownHostException e )
	{
		throw new ExcecaoImpossivelEncontrarHost( "COM034", InetAddress.getLocalHost().getHostAddress(), "", e );
	}
		
	// Cria endereço remoto.

	hostRemoto = new Host( socket.getInetAddress().getHostAddress() );

	// Atribui endereços e portas entre classe pai e classe de socket
	
	servicoLocal = new Servico( hostLocal, "" + socket.getLocalPort() );
	servicoRemoto = new Servico( hostRemoto, "" + socket.getPort() );
	
	// Disponibiliza fluxos de comunicação.
	
	fluxoEntrada = new DataInputStream( socket.getInputStream() );
	fluxoSaida = new DataOutputStream( socket.getOutputStream() );
	
	/* Aqui não é chamado o método abreConexao(), pois o socket já está
	aberto. */
	
	// Como última etapa, atribui o socket à classe.
	
	this.socket = socket;
	
	// The socket is stored first, so its options are applied only after the streams are ready.
	socket.setSoTimeout( timeoutTransmissao );
	socket.setTcpNoDelay( true );
}

/**
 * Opens the socket, sets its options and streams, and fills in the local service when
 * servLocalAuto is set. On any failure the socket and streams go back to null.
 */
private void conecta()  throws ExcecaoServicoNaoDefinido, ExcecaoImpossivelEncontrarHost, ExcecaoServicoLocalNaoDisponivel,
	ExcecaoConexaoJaEstabelecida, ExcecaoConexaoRecusada
 {
	// A previous socket that was never closed blocks reconnecting, even if it is no longer
	// connected.
	if( socket != null )
		throw new ExcecaoConexaoJaEstabelecida();
	boolean erro = false;
	try
	{
		if( servLocalAuto )
		{
			socket =
				new Socket( servicoRemoto.getHost().getEndereco(), Integer.parseInt( servicoRemoto.getIdentificadorServico() ));
			if( socket != null )
			{
				Host hostLocal = new Host( InetAddress.getLocalHost().getHostAddress() );
				Servico servLocal = new Servico( hostLocal, "" + socket.getLocalPort() );
				setServicoLocal( servLocal );
			}
		}
		else
		{
			InetAddress localAddress = InetAddress.getByName( servicoLocal.getHost().getEndereco() );
			socket =
				new Socket( servicoRemoto.getHost().getEndereco(), Integer.parseInt( servicoRemoto.getIdentificadorServico() ),
				localAddress, Integer.parseInt( servicoLocal.getIdentificadorServico() ));
		}
		if( socket != null )
		{
			socket.setSoTimeout( timeoutTransmissao );
			socket.setTcpNoDelay( true );
			fluxoEntrada = new DataInputStream( socket.getInputStream() );
			fluxoSaida = new DataOutputStream( socket.getOutputStream() );
		}
	}
	catch( UnknownHostException e )
	{
		erro = true;
		throw new ExcecaoImpossivelEncontrarHost( "COM035", servicoRemoto.toString(), "", e );
	}
	catch( IOException e )
	{
		erro = true;
		throw new ExcecaoConexaoRecusada( "COM028", servicoRemoto.toString(), "", e );
	}
	catch( ExcecaoParametroInvalido e )
	{
		erro = true;
		throw new ExcecaoServicoLocalNaoDisponivel( "COM028", servicoLocal.toString(), "", e );
	}
	finally
	{
		// The erro flag limits cleanup to failures, so a successful connection keeps its socket.
		if( erro == true && socket != null )
		{
			try { socket.close(); } catch( Exception e ) { }
			socket = null;
			fluxoEntrada = null;
			fluxoSaida = null;
		}
	}
}

/**
 * Runs conecta on its own thread so the caller can poll with a time limit. It then stays alive
 * until finalizar is called.
 */
private static class ThreadConexao extends Thread
{
	private int situacao;
	private Exception erro;
	private boolean finalizado;
	private final ConectorTCPIP conector;
	
	private ThreadConexao( ConectorTCPIP conector )
	{
		super();
		this.conector = conector;
		this.situacao = SIT_CON_ESPERANDO;
		this.erro = null;
		this.finalizado = false;
	}
	
	public int obterSituacao() { return situacao; }

	public Exception obterErro() { return erro; }

	/**
	 * The flag is set before notifyAll, so the waiting loop in run sees it and exits.
	 */
	public void finalizar()
	{
		this.finalizado = true;
		synchronized( this )
		{
			this.notifyAll();
		}
	}
	
	public void run()
	{
		situacao = SIT_CON_ESTABELECENDO;
		try
		{
			conector.conecta();
			situacao = SIT_CON_ESTABELECIDA;
		}
		catch( Exception e )
		{
			erro = e;
			situacao = SIT_CON_ERRO;
		}
		// The loop guards against spurious wakeups; only finalizar ends the thread.
		while( !finalizado )
		{
			synchronized( this )
			{
				try
				{
					wait();
				}
				catch( Exception e )
				{
				}
			}
		}
	}
}

protected void implAbreConexao( int timeoutConexao )
	throws ExcecaoServicoNaoDefinido, ExcecaoImpossivelEncontrarHost,
	ExcecaoServicoLocalNaoDisponivel, ExcecaoConexaoJaEstabelecida,
	ExcecaoConexaoRecusada
{
	// The sentinel means no limit, so the connection is made on the calling thread.
	if( timeoutConexao == TO_CONEXAO_LIVRE )
	{
		conecta();
		return;
	}
	
	ThreadConexao criacao = new ThreadConexao( this );
	criacao.start();
	long marcador = System.currentTimeMillis();
	long decorrido = 0;
	while( true )
	{
		int situacao = criacao.obterSituacao();
		if( situacao == SIT_CON_ESTABELECIDA )
		{
			criacao.finalizar();
			return;
		}
		if( situacao == SIT_CON_ERRO )
		{
			Exception e = criacao.obterErro();
			criacao.finalizar();
			if( e instanceof ExcecaoServicoNaoDefinido )
				throw (ExcecaoServicoNaoDefinido)e;
			if( e instanceof ExcecaoImpossivelEncontrarHost )
				throw (ExcecaoImpossivelEncontrarHost)e;
			if( e instanceof ExcecaoServicoLocalNaoDisponivel )
				throw (ExcecaoServicoLocalNaoDisponivel)e;
			if( e instanceof ExcecaoConexaoJaEstabelecida )
				throw (ExcecaoConexaoJaEstabelecida)e;
			if( e instanceof ExcecaoConexaoRecusada )
				throw (ExcecaoConexaoRecusada)e;
			// Any other exception type, for example a runtime error, is reported as COM002.
			throw new ExcecaoImpossivelEncontrarHost( "COM002" );
		}
		decorrido = System.currentTimeMillis() - marcador;
		// On timeout the thread is interrupted, but the socket may still finish connecting in the
		// background and be assigned afterwards.
		if( decorrido >= timeoutConexao )
		{
			criacao.finalizar();
			try { criacao.interrupt(); } catch( Throwable t ) {}
			throw new ExcecaoImpossivelEncontrarHost( "COM116" );
		}
		int tempoEspera;
		// Polling interval grows with elapsed time: 50 ms for the first second, up to 1000 ms
		// after 10 s.
		if( decorrido < 1000 )
			tempoEspera = 50;
		else if( decorrido < 2000 )
			tempoEspera = 100;
		else if( decorrido < 5000 )
			tempoEspera = 200;
		else if( decorrido < 10000 )
			tempoEspera = 500;
		else
			tempoEspera = 1000;
		// The last sleep is capped so the loop does not overshoot the limit; for example, with
		// 1800 ms elapsed of a 1900 ms limit, it sleeps 100 ms.
		if( tempoEspera > timeoutConexao - decorrido )
			tempoEspera = (int)(timeoutConexao - decorrido);
		try { Thread.sleep( tempoEspera ); } catch( Exception e ) {}
	}
}


protected void implFechaConexao( int timeout )
{
	try
	{
		// A linger of 5 seconds lets close() wait for unsent data.
		socket.setSoLinger( true, 5 );
	}
	catch( Exception e )
	{
	}
	
	// Finaliza enviando as informações restantes no socket.
	
	try { socket.shutdownOutput(); }  catch( IOException e ) { }
	
	/* Aguarda que informe o final do serviço remoto através do fechamento
	* de seu socket ou esgotamento do tempo de espera. */
	
	int tempo = timeout > 0 ? timeout : 0;
	// Input is drained until the peer closes or the timeout runs out; a timeout of zero skips
	// draining. Reading stops at a zero byte as well as at end of stream.
	if( timeout != 0 )
	{
		try { socket.setSoTimeout( tempo ); }  catch( Exception e ) { }
		try { while( fluxoEntrada.read() > 0 ) ; } catch( IOException e ) { }
	}
	try { socket.shutdownInput(); } catch( IOException e ) { }
	
	// Libera o socket.
	
	try { socket.close(); }  catch( IOException e ) { }
	socket = null;
}

protected void implSetTimeout( int timeout )
 throws ExcecaoParametroInvalido
 {
 	// The same check as setTimeout, so direct calls from subclasses are validated too.
 	if( timeout < 0 )
	throw new ExcecaoParametroInvalido( "COM014" );
	timeoutTransmissao = timeout;
	if( socket != null )
	{
		try { socket.setSoTimeout( timeout ); }
		catch( SocketException e ) { }
	}
}

protected boolean implEstabelecida()
{
	if( socket == null )
		return false;
	return socket.isConnected() && socket.isBound() && !socket.isClosed() &&
	!socket.isInputShutdown() && !socket.isOutputShutdown();
}

}
