package com.fensaro.services.dal;

import com.fensaro.monitor.MonitorableFolder;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.util.CSIDebug;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.StubNotFoundException;

/**
* Esse tipo eh responsavel por determinar qual a conexao que cada objeto CAD deve utilizar, seja ela local ou remota, 
* e de realizar a conexao. Cada objeto CAD eh responsavel pela conexao da opcao determinada em sua classe.
*/
public abstract class CAD implements ConstantesDAL
{
	//Objeto que ira cuidar dos timers de monitoracao do DAL
	private static MonitorableFolder monitorableFolder;
	
	//Acesso utilizado pelo CAD para as operacoes no banco
	private IntAcessoCadastro escritaAcesso;
	
	//Indica qual o banco
	private IntBancoDAL bancoGenerico;

	/**
	* Construtor
	* @param banco O banco abstrato
	* @throws ExcecaoCADFatal
	*/
	public CAD(IntBancoDAL banco) throws ExcecaoCADFatal
	{
		// The null check runs before startup(), so the connection code can rely on bancoGenerico
		// being set. startup() is called from this constructor, so a subclass's
		// connect/connectLocal runs before that subclass's own field initializers and constructor
		// body. Subclass fields read there still hold their default values.
		if (banco == null)
			throw new ExcecaoCADFatal(getClass().getName(),getClass().getName(),ConstantesExcecoes.EXCECAO_BANCO_NULO);
				
		//Armazena o banco
		setBancoGenerico(banco);
		
		//Inicializa o CAD
		startup();
	}

	/**
	* Esse metodo cuida da conexao remota com o servidor informado. Retorna o caminho sob o qual o CAD especifico
	* esta bindado no registry do servidor; esse caminho eh usado para localizar o CAD remoto.<br>
	* Favor consultar a documentacao do metodo correspondente quanto aos parametros e as excecoes.
	*/
	protected abstract String connect(String servidor, IntAcessoBanco acesso) 
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException;
	/**
	* Esse metodo cuida da conexao local e retorna o acesso ao CAD especifico.<br>
	* Favor consultar a documentacao do metodo correspondente quanto aos parametros e as excecoes.
	*/
	protected abstract IntAcessoCadastro connectLocal(IntAcessoBanco acesso) 
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida;

	/**
	* Esse metodo retorna um objeto IntAcesso com o qual podera fazer consultas ao banco. Esse metodo ira validar as
	* informacoes de uma transacao, dependendo do tipo de acesso. Esses parametros eh o IntAcesso existente no CAD,
	* o status da transacao da bd e o tipo de acesso que o metodo deseja.<br>
	* @param tipoOperacao Deve ser <code>OP_LEITURA</code> ou <code>OP_LEITURA_N_SERVIDORES</code> ou <code>OP_ESCRITA</code>
	* @return Acesso apataivel com uma transacao em andamento
	* @throws ExcecaoCADSemPermissaoDeEscrita Essa execao sera lancada apenas se o tipo de acesso for para escrita 
	* mas o banco nao tem permissao para tal
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento Essa execao sera lancada caso nao haja transacao em andamento, 
	* nao condizente com o tipo de acesso solicitado
	* @throws ExcecaoCADFatal Lancada quando o CAD nao possui acesso ou quando o tipo de operacao eh invalido.
	*/
	protected IntAcessoCadastro getAcesso(int tipoOperacao) throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento
	{

		//1. Procura por uma transacao que ainda em aberto/em andamento
		//2. Se nao houver transacao em aberto, lanca ExcecaoCADNaoHaTransacaoEmAndamento
		//3. Caso haja uma aberta, verificar se o acesso eh de leitura ou de escrita
		//4. Se for de leitura, retorna o acesso do CAD
		//5. Se for de escrita, verificar se o banco tem permissao de escrita, caso nao tenha, lanca ExcecaoCADSemPermissaoDeEscrita.
		//   Caso tenha permissao de escrita e nao tenha acesso lanca excecao
		//6. Caso tenha a permissao de escrita, retorna o acesso do CAD
		switch(tipoOperacao)
		{
			case OP_LEITURA:
			case OP_LEITURA_N_SERVIDORES:
				// Reads are allowed in either transaction state 7 or 6; write permission does not
				// matter for reading.
				switch(bancoGenerico.getEmTransacao())
				{
					case 7: //transacao com permissao de escrita
					case 6: //transacao sem permissao de escrita
						// The transaction state comes from the bank, while the access belongs to
						// this CAD. A bank can be in a transaction while this CAD has no access,
						// for example after a failed startup().
						if (escritaAcesso != null) 
							return escritaAcesso;
						else
							// o banco pode estar em transacao sem que o CAD tenha a referencia do acesso
							throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PROBLEMA_CONEXAO);						
					// Any state other than 7 or 6 counts as "no transaction in progress".
					default:
						throw new ExcecaoCADNaoHaTransacaoEmAndamento(getBancoGenerico().getUrl(),getClass().getName());
				}
			// Writes need state 7 specifically. State 6 is reported as a missing permission rather
			// than a missing transaction, so callers can tell the two apart.
			case OP_ESCRITA:
				switch(bancoGenerico.getEmTransacao())
				{
					case 7: //transacao com permissao de escrita
						if (escritaAcesso != null) 
							return escritaAcesso;
						else
							// o banco pode estar em transacao sem que o CAD tenha a referencia do acesso
							throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PROBLEMA_CONEXAO);						
					case 6: //transacao sem permissao de escrita
						throw new ExcecaoCADSemPermissaoDeEscrita(getBancoGenerico().getUrl(),getClass().getName());
					default:
						throw new ExcecaoCADNaoHaTransacaoEmAndamento(getBancoGenerico().getUrl(),getClass().getName());
				}
			// An operation type outside OP_ESCRITA, OP_LEITURA and OP_LEITURA_N_SERVIDORES is
			// reported with the connection-problem code, not a parameter code.
			default:
				throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PROBLEMA_CONEXAO);
		}
	}

	/**
	* Esse metodo retorna um objeto IntAcesso com o qual podera fazer consultas ao banco. Esse metodo ira validar as
	* informacoes de uma transacao, apenas no que tange a transacao de escrita. Esses parametros eh o IntAcesso existente
	* no CAD e o status da transacao da bd e.<br>
	* @return Acesso apataivel com uma transacao em andamento
	* @throws ExcecaoCADSemPermissaoDeEscrita Essa execao sera lancada apenas se o tipo de acesso for para escrita 
	* mas o banco nao tem permissao para tal
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento Essa execao sera lancada caso nao haja transacao em andamento, 
	* nao condizente com o tipo de acesso solicitado
	* @throws ExcecaoCADFatal Lancada quando o CAD nao possui acesso.
	*/
	protected IntAcessoCadastro getAcessoEscrita() throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		//1. Procura por uma transacao que ainda em aberto/em andamento
		//2. Verificar se o banco tem permissao de escrita, caso nao tenha, lanca ExcecaoCADSemPermissaoDeEscrita.
		//   Caso tenha permissao de escrita e nao tenha acesso lanca excecao
		//3. Caso tenha a permissao de escrita, retorna o acesso do CAD
		switch(bancoGenerico.getEmTransacao())
		{
			// This repeats the OP_ESCRITA branch of getAcesso. A change to one should be mirrored
			// in the other.
			case 7: //transacao com permissao de escrita
				if (escritaAcesso != null) 
					return escritaAcesso;
				else
					// o banco pode estar em transacao sem que o CAD tenha a referencia do acesso
					throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_PROBLEMA_CONEXAO);						
			case 6: //transacao sem permissao de escrita
				throw new ExcecaoCADSemPermissaoDeEscrita(getBancoGenerico().getUrl(),getClass().getName());
			default:
				throw new ExcecaoCADNaoHaTransacaoEmAndamento(getBancoGenerico().getUrl(),getClass().getName());
		}
	}

   /**
	* Retorna o objeto abstrato do banco que o CAD estah conectado.
	* @return Objeto abstrato do banco.
	*/

	public IntBancoDAL getBancoGenerico()
	{
			// This may be called from getAcesso error paths, so it must not throw.
			return bancoGenerico;
	}

   /**
	* Retorna o acesso do CAD, sem validar a transacao.
	* @return Acesso do CAD, ou null caso a conexao nao tenha sido realizada.
	*/


	protected IntAcessoCadastro getEscritaAcesso()
	{
		// This returns the raw reference without checking the transaction state. It is null
		// whenever startup() failed.
		return escritaAcesso;
	}

	/**
	* Utiliza a classe java.rmi.Naming para localizar o CAD no registry do servidor.
	*/
	private synchronized IntAcessoCadastro lookupCAD(String endereco) throws ExcecaoCADFatal, RemoteException, NotBoundException
	{
		//Retorna o CAD
		try
		{
			// Naming.lookup expects an rmi URL. A badly formed address is reported as an invalid
			// host. RemoteException and NotBoundException pass through so startup() can treat them
			// as non-fatal.
			return (IntAcessoCadastro)Naming.lookup(endereco);
		}
		catch (MalformedURLException e)
		{
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_HOST_INVALIDO,e);
		}
	}

   /**
	* Instancia a variavel que indica o objeto abstrato de conexao.
	* @param banco Objeto abstrato do banco utilizado.
	*/

	private void setBancoGenerico(IntBancoDAL banco)
	{
		bancoGenerico = banco; 
	}

   /**
	* Realiza a conexao fisica (remota ou local) em funcao das informacoes das opcoes de conexao do servidor de escrita.
	*/

	public void startup() throws ExcecaoCADFatal
	{
		// lastIndexOf returns -1 when the name has no '.', so +1 gives 0 and the whole name is
		// logged. For "a.b.CadX" the log shows "CadX".
		CSIDebug.println("CAD::startup-inicio ("+getClass().getName().substring(getClass().getName().lastIndexOf(".")+1)+")",17);

		//Conecta ao servidor de escrita
		try
		{
			if (!getBancoGenerico().getServidorEscrita().equals(LOCAL_HOST))
			{
				//Conecta remotamente
				//A forma de conexao eh diferente para cada CAD especifico, por isso o metodo connect eh delegado ao CAD especifico.
				String back = connect(getBancoGenerico().getServidorEscrita(),getBancoGenerico().getAcesso());

				//Armazena o acesso remoto
				escritaAcesso = lookupCAD("rmi://"+getBancoGenerico().getServidorEscrita()+back);
				
				CSIDebug.println("CAD::startup-conectado (Remoto,"+getBancoGenerico().getServidorEscrita()+","+getClass().getName().substring(getClass().getName().lastIndexOf(".")+1)+")",17);
			}
			else
			{
				//Conecta local
				//O metodo connectLocal recupera o acesso do CAD especifico
				escritaAcesso = connectLocal(bancoGenerico.getAcesso());
				
				CSIDebug.println("CAD::startup-conectado (Local,"+getClass().getName().substring(getClass().getName().lastIndexOf(".")+1)+")",17);
			}
		}
		catch(StubNotFoundException e)
		{
			// StubNotFoundException is a subclass of RemoteException, so it must be caught first.
			// A missing stub is fatal, while other remote failures only leave the access null.
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),ConstantesExcecoes.EXCECAO_FALTA_STUB,e);
		}
		catch(RemoteException e)
		{
			// A remote failure does not abort construction. The CAD is built with a null access,
			// and every later getAcesso call on it throws ExcecaoCADFatal until startup() is
			// called again.
			escritaAcesso = null;
			CSIDebug.println("Banco: startup() -> erro na criacao do servidor "+getBancoGenerico().getServidorEscrita()+" - Registry conectado, mas servico nao esta bindado",17);
			CSIDebug.println(e);
		}
		catch(NotBoundException e)
		{
			// Same rule as the RemoteException case: the object survives with a null access
			// instead of propagating the error.
			escritaAcesso = null;
			CSIDebug.println("Banco: startup() -> erro na criacao do servidor "+getBancoGenerico().getServidorEscrita()+"- Nao conseguiu conectar ao registry ou o servidor esta fora",17);
			CSIDebug.println(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			// An invalid option is wrapped as fatal, so callers of startup() only ever see
			// ExcecaoCADFatal.
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),e);
		}
	}

	/**
	* Retorna o objeto que faz controle dos timers do DAL...
	*/
	public synchronized static MonitorableFolder getMonitorableFolder()
	{
		// This is one folder shared by every CAD instance, created on first use. The static
		// synchronized method keeps two threads from creating two folders.
		if (monitorableFolder == null)
			monitorableFolder = new MonitorableFolder("DAL");

		return monitorableFolder;
	}
}
