package com.fensaro.services.communication.access;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

import java.io.InputStream;
import java.io.OutputStream;

/**
 *
 * <P> Conectores (<I>Connectors</I>) permitem acessar fisicamente
 * recursos do servidor. São usados por módulos de acesso para obter
 * dados. A estrutura básica do conector inclui dois fluxos, um de
 * entrada e um de saída.
 *
 * <p>Todos os conectores disponibilizam um método 
 * <I><B>getFluxoEntrada()</B></I> que retorna o fluxo de entrada e
 * um método <I><B>getFluxoSaida()</B></I> que retorna o fluxo de
 * saída.
 *
 * <p>Os fluxos de I/O somente existem se o conector estiver 
 * estabelecido. Desta forma, não serão fornecidos os fluxos
 * se o conector não estiver previamente estabelecido (conexão
 * aberta).
 *
 * <p>A superclasse define os métodos de acesso e os métodos abstratos.
 * Em nível de subclasses, os métodos são implementados sob a forma de
 * <I><B>impl</B></I>. Um conector pode definir um tempo de espera
 * máximo para a abertura de conexão que, quando atingido, dispara uma
 * exceção.
 *
 */
public abstract class Conector
{
	/**
	 * Sentinel timeout: implAbreConexao connects with no time limit when it receives this value.
	 */
	protected static int TO_CONEXAO_LIVRE = Integer.MAX_VALUE;

	protected Servico servicoLocal = null;
	protected Servico servicoRemoto = null;

	protected InputStream fluxoEntrada = null;
	protected OutputStream fluxoSaida = null;

	protected int timeoutTransmissao = 30000;
	protected int timeoutConexao = 15000;

	/**
	 * True when the local service is obtained only after connecting, as set by the remote-only
	 * constructor.
	 */
	protected boolean servLocalAuto = false;

public void fechaConexao() throws ExcecaoConexaoNaoEstabelecida
{
	fechaConexao( 5000 );
}

/**
 * Streams are cleared after the subclass closes, so estabelecida() returns false from then on.
 */
public void fechaConexao( int timeout ) throws ExcecaoConexaoNaoEstabelecida
{
	if( estabelecida() == false )
		throw new ExcecaoConexaoNaoEstabelecida();
	implFechaConexao( timeout );
	fluxoEntrada = null;
	fluxoSaida = null;
}

protected abstract void implFechaConexao( int timeout );

public Conector( Servico local, Servico remoto ) throws ExcecaoParametroInvalido
{
	if( local == null || remoto == null )
		throw new ExcecaoParametroInvalido( "COM009" );
	setServicoLocal( local );
	setServicoRemoto( remoto );
	servLocalAuto = false;
}

public void abreConexao() throws ExcecaoServicoNaoDefinido, ExcecaoImpossivelEncontrarHost, ExcecaoServicoLocalNaoDisponivel,	ExcecaoConexaoJaEstabelecida, ExcecaoConexaoRecusada
{
	if( servicoLocal == null && !servLocalAuto )
		throw new ExcecaoServicoNaoDefinido( "COM012" );
	if( servicoRemoto == null )
		throw new ExcecaoServicoNaoDefinido( "COM013" );
	if( estabelecida() )
		throw new ExcecaoConexaoJaEstabelecida();
	// No timeout limit is applied here; the stored timeoutConexao is not used by this overload.
	implAbreConexao( TO_CONEXAO_LIVRE );
}

protected abstract void implAbreConexao( int timeOut ) throws ExcecaoServicoNaoDefinido, ExcecaoImpossivelEncontrarHost, ExcecaoServicoLocalNaoDisponivel, ExcecaoConexaoJaEstabelecida, ExcecaoConexaoRecusada;

/** Método para abertura da conexão com limitação de tempo.
* @param timeoutConexao O tempo de espera para o estabelecimento da conexão, em milissegundos. Deve estar
dentro de limites aceitáveis. Caso contrário, o valor padrão será utilizado.
*/

public void abreConexao( int timeoutConexao ) throws ExcecaoServicoNaoDefinido, ExcecaoImpossivelEncontrarHost, ExcecaoServicoLocalNaoDisponivel,	ExcecaoConexaoJaEstabelecida, ExcecaoConexaoRecusada
{
	if( servicoLocal == null && !servLocalAuto )
		throw new ExcecaoServicoNaoDefinido( "COM012" );
	if( servicoRemoto == null )
		throw new ExcecaoServicoNaoDefinido( "COM013" );
	if( estabelecida() )
		throw new ExcecaoConexaoJaEstabelecida();
	// Values outside 1000 to 300000 ms fall back to 15000; for example 500 becomes 15000.
	if( timeoutConexao < 1000 || timeoutConexao > 300000 )
		timeoutConexao = 15000;
	this.timeoutConexao = timeoutConexao;
	implAbreConexao( timeoutConexao );
}


protected abstract boolean implEstabelecida();

/**
 * The cheap field checks run first, so implEstabelecida is only called when both streams and both
 * services are present.
 */
public boolean estabelecida()
{
	boolean ret = fluxoEntrada != null && fluxoSaida != null &&
	servicoLocal != null && servicoRemoto != null;
	if( !ret )
		return ret;
	return implEstabelecida();
}

public InputStream getFluxoEntrada() throws ExcecaoConexaoNaoEstabelecida
{
	if( estabelecida() == false )
		throw new ExcecaoConexaoNaoEstabelecida();
	return fluxoEntrada;
}

public OutputStream getFluxoSaida() throws ExcecaoConexaoNaoEstabelecida
{
	if( estabelecida() == false )
		throw new ExcecaoConexaoNaoEstabelecida();
	return fluxoSaida;
}

public Servico getServicoLocal() throws ExcecaoServicoNaoDefinido
{
	if( servicoLocal == null )
		throw new ExcecaoServicoNaoDefinido( "COM012" );
	return servicoLocal;
}

public Servico getServicoRemoto() throws ExcecaoServicoNaoDefinido
{
	if( servicoRemoto == null )
		throw new ExcecaoServicoNaoDefinido( "COM013" );
	return servicoRemoto;
}

public void setServicoLocal( Servico local ) throws ExcecaoParametroInvalido
{
	if( local == null )
		throw new ExcecaoParametroInvalido( "COM009" );
	servicoLocal = local;
}

public void setServicoRemoto( Servico remoto ) throws ExcecaoParametroInvalido
{
	if( remoto == null )
		throw new ExcecaoParametroInvalido( "COM009" );
	servicoRemoto = remoto;
}

/**
 * The local service stays null until connecting; servLocalAuto lets abreConexao accept that.
 */
public Conector( Servico remoto ) throws ExcecaoParametroInvalido
{
	if( remoto == null )
	throw new ExcecaoParametroInvalido( "COM009" );
	servicoLocal = null;
	setServicoRemoto( remoto );
	servLocalAuto = true;
}

/**
 * A negative timeout is rejected with COM014; zero is passed on to the subclass unchanged.
 */
public void setTimeout( int timeout ) throws ExcecaoParametroInvalido
{
	if ( timeout < 0 )
		throw new ExcecaoParametroInvalido( "COM014" );
	timeoutTransmissao = timeout;
	implSetTimeout( timeout );
}

public int getTimeout() { return timeoutTransmissao; }

protected abstract void implSetTimeout( int timeout ) throws ExcecaoParametroInvalido;

protected Conector() { }

}
