package com.fensaro.services.dal;

import com.fensaro.info.constantes.CADConfigBdAdministradoras;
import com.fensaro.info.constantes.CADConfigBdCampanhas;
import com.fensaro.info.constantes.CADConfigBdClientes;
import com.fensaro.info.constantes.CADConfigBdConfComponente;
import com.fensaro.info.constantes.CADConfigBdEstoque;
import com.fensaro.info.constantes.CADConfigBdEventosRecebimento;
import com.fensaro.info.constantes.CADConfigBdGarantiaComplementar;
import com.fensaro.info.constantes.CADConfigBdInfoLote;
import com.fensaro.info.constantes.CADConfigBdInformacoesCredito;
import com.fensaro.info.constantes.CADConfigBdItemKitNCM;
import com.fensaro.info.constantes.CADConfigBdLojas;
import com.fensaro.info.constantes.CADConfigBdOperacoes;
import com.fensaro.info.constantes.CADConfigBdPedidos;
import com.fensaro.info.constantes.CADConfigBdProdutoSemDesconto;
import com.fensaro.info.constantes.CADConfigBdProdutoSerialNumber;
import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.constantes.CADConfigBdPromocoes;
import com.fensaro.info.constantes.CADConfigBdRelacionamentosProduto;
import com.fensaro.info.constantes.CADConfigBdTipoDesconto;
import com.fensaro.info.constantes.CADConfigBdTipoDescontoProdutoMercadologico;
import com.fensaro.info.constantes.CADConfigBdVigenciaPreco;
import com.fensaro.info.tiposGerais.IntParametroBancoDados;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.odi.AcessoBancoOS;
import com.fensaro.services.dal.odi.AcessoBancoPSE;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.StubNotFoundException;
import java.rmi.UnknownHostException;

/**
 * Classe para acesso aos servidores. Seu objetivo é prover
 * uma forma única de acesso via RMI aos bancos de dados.
 */
public abstract class BancoDAL implements IntBancoDAL, ConstantesDAL
{
	private String bdName;
	private String nome;
	private long timeout;
	private String url;
	private boolean conexaoAutomatica;
	private String servidorEscrita;
	
	
	// variáveis relacionadas com o acesso aos bancos
	private IntAcessoBanco escritaAcessoBanco;
	
	public static final int BANCO_PRINCIPAL = 0;
	public static final int ESPELHO_HOJE = 1;
	public static final int ESPELHO_AMANHA = 2;
	
	// variáveis relacionadas com a transação
	// guarda o estado da última transação efetuada em cima do banco
	private int emTransacao = BancoDeDados.NAO_HA_TRANSACAO;	// indica se há alguma transação em andamento
	
	// número de Threads no servidor
	private int threadsBanco = 2;
	
	/**
	 * Construtor default. O BancoDAL conecta-se com o banco definido no cliente RMI. É indicado para
	 * conexões remotas.
	 * 
	 * @throws ExcecaoCADFatal Encapsula qualquer exceção relativa a operação com o banco.
	 */
	public BancoDAL() throws ExcecaoCADFatal
	{
		super();
		// carrega os dados do arquivo de configuração
		carregaParametros();
		// startup runs after the parameters are loaded because it reads the write server, timeout,
		// url and database name set by carregaParametros; if the registry is unreachable or the
		// service is not bound it only logs, leaving escritaAcessoBanco null until
		// beginTransaction connects.
		startup();
		// The shutdown hook is registered through reflection, so if addShutdownHook is not found,
		// cannot be accessed or throws, the constructor still finishes and no hook is installed;
		// the hook calls liberaRecursos on this instance when the JVM exits.
		final Class classeRuntime = ((BancoDAL.classeRuntime == null) ? (BancoDAL.classeRuntime = classeDe("java.lang.Runtime")) : BancoDAL.classeRuntime);
		try
		{
			final Method metodo = classeRuntime.getMethod("addShutdownHook",((BancoDAL.classeThread == null) ? (BancoDAL.classeThread = classeDe("java.lang.Thread")) : BancoDAL.classeThread));
			final Thread thread = new Thread()
			{
				public void run()
				{
					BancoDAL.this.liberaRecursos();
				}
			};
			metodo.invoke(Runtime.getRuntime(),thread);
		}
		catch (NoSuchMethodException e)
		{ /* Ignore */}
		catch (IllegalAccessException _x)
		{ /* Ignore */}
		catch (InvocationTargetException _x)
		{ /* Ignore */}
	
		
		
	}
	/**
	 * Construtor para o BancoDAL. O BancoDAL conecta-se com o banco definido como parâmetros.
	 * Este construtor é indicado para CADs locais (que rodam na própria máquina onde o 
	 * banco está.
	 * 
	 * @param host Endereço do host onde o banco está
	 * @param diretorio Diretório onde o banco se encontra
	 * @param nomeArquivo Nome do arquivo que contém o banco
	 * @throws ExcecaoCADFatal Encapsula qualquer exceção relativa a operação com o banco.
 	 */
	public BancoDAL(String host,
					String diretorio,
					String nomeArquivo)
					throws ExcecaoCADFatal
	{
		super();
		
		// carrega os dados do arquivo de configuração
		carregaParametros();		
		
		// configura o host
		if (host != null)
		{
			// configura o nome do Banco de Dados
			if (nomeArquivo != null)
				setNome(nomeArquivo);
			// configura o nome do host
			setServidorEscrita(host);
		}

		// pega o diretório do banco de dados caso ele não tenha sido 
		//		setado por parâmetro
		if (diretorio == null)
			diretorio = getDescricaoConstanteTratada("diretorioPadrao");
			
		// pega o nome do arquivo caso ele não tenha sido
		//		setado por parâmetro
		if (nomeArquivo == null)
			nomeArquivo = getDescricaoConstanteTratada("arquivoPadrao");
		// concatena a url com o nome do arquivo eliminando possíveis erros com a falta
		// ou a presença da barra
		if (!diretorio.endsWith(java.io.File.separator))
			diretorio += java.io.File.separator;
		
		// Example: diretorio "dados" and nomeArquivo "base.odb" on a system whose separator is "/"
		// give the url "dados/base.odb"; a diretorio already ending in the separator is not given
		// a second one.
		setUrl(diretorio + nomeArquivo);

		// startup must come after setUrl and setServidorEscrita, since the host and file passed
		// here replace the configured values only when the host argument is non-null.
		startup();

		final Class classeRuntime = ((BancoDAL.classeRuntime == null) ? (BancoDAL.classeRuntime = classeDe("java.lang.Runtime")) : BancoDAL.classeRuntime);
		try
		{
			final Method metodo = classeRuntime.getMethod("addShutdownHook",((BancoDAL.classeThread == null) ? (BancoDAL.classeThread = classeDe("java.lang.Thread")) : BancoDAL.classeThread));
			final Thread thread = new Thread()
			{
				public void run()
				{
					BancoDAL.this.liberaRecursos();
				}
			};
			metodo.invoke(Runtime.getRuntime(),thread);
		}
		catch (NoSuchMethodException e)
		{ /* Ignore */}
		catch (IllegalAccessException _x)
		{ /* Ignore */}
		catch (InvocationTargetException _x)
		{ /* Ignore */}
	
				

	}
	/**
	 * Construtor para o BancoDAL. O banco é escolhido pelo parâmetro "espelhoDiaCorrente": se
	 * TRUE ele é o espelho de hoje, se FALSE é o de amanhâ. 
	 * 
	 * @param espelhoDiaCorrente indica o banco espelho a se conectar
	 * @throws ExcecaoCADFatal Encapsula qualquer exceção relativa a operação com o banco.
	 */
	public BancoDAL(boolean espelhoDiaCorrente)
			throws ExcecaoCADFatal
	{
		super();
		
		// carrega os dados do arquivo de configuração
		carregaParametros(espelhoDiaCorrente);
		startup();
		final Class classeRuntime = ((BancoDAL.classeRuntime == null) ? (BancoDAL.classeRuntime = classeDe("java.lang.Runtime")) : BancoDAL.classeRuntime);
		try
		{
			final Method metodo = classeRuntime.getMethod("addShutdownHook",((BancoDAL.classeThread == null) ? (BancoDAL.classeThread = classeDe("java.lang.Thread")) : BancoDAL.classeThread));
			final Thread thread = new Thread()
			{
				public void run()
				{
					BancoDAL.this.liberaRecursos();
				}
			};
			metodo.invoke(Runtime.getRuntime(),thread);
		}
		catch (NoSuchMethodException e)
		{ /* Ignore */}
		catch (IllegalAccessException _x)
		{ /* Ignore */}
		catch (InvocationTargetException _x)
		{ /* Ignore */}
	
		
		
	}
	
	/**
	 * Este método deleta a base de dados. 
	 * 
	 * @throws ExcecaoCADFatal Encapsula uma exceção relativa a operação com o banco.
	 */
	public void apagaBase() throws ExcecaoCADFatal
	{
		try
		{
				// escritaAcessoBanco is null here if startup could not connect and
				// beginTransaction was never called, and the call then throws NullPointerException
				// instead of ExcecaoCADFatal; the same holds for every other delegating method
				// except beginTransaction and liberaRecursos.
				escritaAcessoBanco.apagaBase();
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL17", e);
		}
	}
	
	/**
	 * Inicia uma transação no banco de escrita, criando o acesso ao banco caso ainda não exista.
	 * 
	 * @param opcao Indica o tipo de abertura que deve ser executada:
	 *					BancoDeDados.TRANS_ATUALIZACAO;
	 *					BancoDeDados.TRANS_LEITURA;
	 * @throws ExcecaoCADTransacaoEmAndamento Indica que já existe uma transação em andamento.
	 * @throws ExcecaoCADOpcaoInvalida  Indica que a opcao passada nao é válida.
	 * @throws ExcecaoCADFatal Encapsula qualquer exceção relativa a operação com o banco.
	 */
	public void beginTransaction(int opcao) throws ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida, ExcecaoCADFatal
	{
		CSIDebug.println("Banco::beginTransaction(" + ((opcao == BancoDeDados.TRANS_LEITURA) ? "LEITURA" : "ATUALIZACAO") + ") no banco:"
			+ this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".") + 1),17);
		boolean conseguiuIniciarEscrita = false;
		try
		{
			// A connection missed by startup is retried here on first use, but only when
			// conexaoAutomatica is true; otherwise the call fails at once with DAL17.
			if (escritaAcessoBanco == null)
			{
				if (!getConexaoAutomatica())
				{
					throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL17");
				}
				// se o servidor for local usa a conexão LOCAL
				if (getServidorEscrita().equals("127.0.0.1"))
				{
					try
					{
						// cria o acesso para escrita
						escritaAcessoBanco = connectLocal();
					}
					catch (RemoteException e)
					{
						throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL17", e);
					}
				}
				else
				{
					try
					{
						// conecta com o banco via RMI
						String acessoEscrita = connectBanco(getServidorEscrita(), getTimeout(), getUrl());
						// estabelece o caminho
						escritaAcessoBanco = lookupCADBanco("rmi://" + getServidorEscrita() + acessoEscrita);
					}
					catch (NotBoundException e)
					{
						throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL17", e);
					}
					catch (RemoteException e)
					{
						throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL17", e);
					}
				}
			}
			// inicia a transação
			escritaAcessoBanco.beginTransaction(opcao);
			// indica que está na transação
			setEmTransacao(BancoDeDados.TRANS_ATUALIZACAO);
		}
		catch (RemoteException e)
		{
			// Dropping the reference on a remote failure forces the next beginTransaction to
			// reconnect instead of reusing a dead stub.
			escritaAcessoBanco = null;
			throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL17", e);
		}
	}		
	
	/**
	 * Carrega timeout, url, nome, conexao automatica e servidor de escrita padrão
	 * contidos na classe BancoDAL.
	 * 
	 * @throws ExcecaoCADFatal Encapsula uma exceção relativa a operação com o banco.
	 */
	private void carregaParametros() throws ExcecaoCADFatal
	{
		setNome(getDescricaoConstanteTratada("nome"));
		try
		{
			// A missing or non-numeric "threads" value is swallowed here, keeping the default of 2
			// threads.
			setThreadsBanco(Integer.parseInt(getDescricaoConstanteTratada("threads")));
		}
		catch (Exception e)
		{
			// mantém o valor default de threadsBanco
		}
		// A missing key raises ExcecaoCADFatal; a non-numeric timeout raises
		// NumberFormatException, which is not converted.
		setTimeout(new Long(getDescricaoConstanteTratada("timeout")).longValue());
		setUrl(getDescricaoConstanteTratada("url"));
		// Any text other than "true", ignoring case, leaves automatic connection off.
		setConexaoAutomatica(new Boolean(getDescricaoConstanteTratada("conexaoAutomatica")).booleanValue());
		setServidorEscrita(getDescricaoConstanteTratada("servidorEscrita"));
		// tenta setar o banco padrão, se não existir encontra seta como
		// PSEPro
		try
		{
			// Only a missing "banco" key falls back to PSEPro; a present but unrecognised value is
			// kept and later makes connectLocal fail with DAL19.
			setBdName(getDescricaoConstanteTratada("banco"));
		}
		catch (ExcecaoCADFatal e)
		{
			setBdName("PSEPro");
		}
	}
	
	/**
	 * Carrega os dados de timeout, url, nome, conexão 
	 * automatica, bandoName e de servidor de escrita das
	 * classes herdeiras.
	 * 
	 * @param espelhoDiaCorrente indica qual é o espelho a que deve se conectar
	 * @throws ExcecaoCADFatal Encapsula uma exceção relativa a operação com o banco.
	 */
	private void carregaParametros(boolean espelhoDiaCorrente) throws ExcecaoCADFatal
	{
		setNome(getDescricaoConstanteTratada("nome"));
		setTimeout(new Long(getDescricaoConstanteTratada("timeout")).longValue());
		if (espelhoDiaCorrente)
		{
			// The current-day mirror is read from "urlEspelho-0" and the next-day mirror from
			// "urlEspelho-1".
			setUrl(getDescricaoConstanteTratada("urlEspelho-0"));
		}
		else
		{
			setUrl(getDescricaoConstanteTratada("urlEspelho-1"));
		}
		// tenta setar o banco padrão, se não existir encontra seta como
		// PSEPro
		try
		{
			setBdName(getDescricaoConstanteTratada("banco"));
		}
		catch (ExcecaoCADFatal e)
		{
			setBdName("PSEPro");
		}
		setConexaoAutomatica(new Boolean(getDescricaoConstanteTratada("conexaoAutomatica")).booleanValue());
		setServidorEscrita(getDescricaoConstanteTratada("servidorEscrita"));
	}
	
	/**
	 * Este método faz um checkpoint na transação em curso no banco de escrita.
	 * 
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento Indica que não há transação ativa.
	 * @throws ExcecaoCADFatal Encapsula uma exceção relativa a operação com o banco.
	 */
	public void checkpointTransaction() throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		CSIDebug.println("Banco::checkpointTransaction no banco:"
			+ this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".") + 1),17);
		try
		{
			escritaAcessoBanco.checkpointTransaction();
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL17", e);
		}
	}
	
	/**
	 * Confirma a transação aberta no banco de escrita.
	 * 
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento  Indica que não há transação ativa.
	 * @throws ExcecaoCADFatal Encapsula uma exceção relativa a operação com o banco.
	 */
	public void commitTransaction() throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{			
		CSIDebug.println("Banco::commitTransaction no banco:"
						+ this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".") + 1),17);
		try
		{
			escritaAcessoBanco.commitTransaction();
		}
		catch(RemoteException e)
		{
			throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL17", e);
		}
	}
	
	/**
	 * Confirma a transação aberta no banco de escrita com o tipo de commit indicado.
	 * 
	 * @param opcao  Indica o tipo de commit a ser executado
	 *					BancoDeDados.COMMIT_STALE;
	 *					BancoDeDados.COMMIT_HOLLOW;
	 *					BancoDeDados.COMMIT_TRANSIENT;
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento Indica que nao ha transação em andamento.
	 * @throws ExcecaoCADFatal Encapsula uma exceção relativa a operação com o banco.
	 */
	public void commitTransaction(int opcao) 
		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal	
	{
		CSIDebug.println("Banco::commitTransaction(" + 
							((opcao == BancoDeDados.COMMIT_HOLLOW) ? "HOLLOW" :
							((opcao == BancoDeDados.COMMIT_STALE) ? "STALE" : "TRANSIENT")) + ") no banco:"
							+ this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".") + 1),17);
		try
		{
			escritaAcessoBanco.commitTransaction(opcao);
		}
		catch(RemoteException e)
		{
			throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL17", e);
		}
	}
	
	/**
	 * Este método compacta a base de dados.
	 * 
	 * @param nomeArquivo Indica o nome do arquivo para onde o banco compactado deve ser copiado.
	 * @param nomeBanco Indica o nome de um banco para o qual o banco atual deve ser exportado.
	 * @throws ExcecaoCADFatal Encapsula uma exceção relativa a operação com o banco.
	 */
	public void compactaBase(String nomeArquivo, String nomeBanco) throws ExcecaoCADFatal
	{
		try
		{
			escritaAcessoBanco.compactaBase(nomeArquivo, nomeBanco);
		}
		catch(RemoteException e)
		{
			throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL17", e);
		}
	}
	
	/**
	 * Faz a conexão entre o acesso a uma sessão a um banco específico. Este método é
	 * usado quando os CADs de acesso a banco são remotos
	 * 
	 * @param url String que indica o endereço do servidor.
	 * @param cadastro Código repassado ao servidor remoto
	 * @param acesso Acesso ao banco
	 * @throws ExcecaoCADFatal Encapsula uma exceção relativa a operação com o banco.
	 * @throws ExcecaoCADOpcaoInvalida indica que a opcao passada nao é válida
	 * @throws RemoteException indica que ocorreu uma falha na conexão de rede
	 * @throws NotBoundException indica que o endereço do banco nao foi encontrado
	 * @return Uma String com o endereço de acesso
	 */
	public String connectAcesso(String url, int cadastro, IntAcessoBanco acesso) throws ExcecaoCADFatal, ExcecaoCADOpcaoInvalida, RemoteException, NotBoundException
	{
		// recupera a referência do servidor
		IntBancoRemoto banco = getBancoRemoto(url);
		
		// faz a conexão com o registry
		return (banco.connectRemotoAcesso(cadastro, acesso));
	}

	/**
	 * Faz a conexão entre um acesso e um banco. Este método é
	 * usado quando os CADs de acesso ao banco são remotos.
	 * 
	 * @param endereco String que indica o endereço do servidor.
	 * @param timeout Tempo para uso do serviço.
	 * @param url String com o nome do banco.
	 * @throws ExcecaoCADFatal Encapsula uma exceção em dba.
	 * @throws RemoteException Indica que ocorreu uma falha na conexão de rede.
	 * @throws NotBoundException Indica que o endereço do banco não foi encontrado.
	 * @return Uma String com o endereço de acesso.
	 */
	private String connectBanco(String endereco, long timeout, String url) throws ExcecaoCADFatal, RemoteException, NotBoundException
	{
		// recupera a referência do servidor
		try
		{
			IntBancoRemoto banco = getBancoRemoto(endereco);

			// faz a conexão com o registry
			return (banco.connectRemotoBanco(timeout, url, getThreadsBanco()));
		}
		catch(ExcecaoCADOpcaoInvalida excecao)
		{
			// An invalid option from the remote server is turned into the fatal error DAL30 so
			// that callers only see ExcecaoCADFatal, RemoteException or NotBoundException.
			throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL30", excecao);
		}		
	}
	
	/**
	 * Faz a conexão de um acesso a um banco específico, quando os
	 * CADs de acesso a banco são locais
	 * 
	 * @throws ExcecaoCADFatal Encapsula uma exceção em dba.
	 * @throws RemoteException Indica que ocorreu uma falha na conexão de rede.
	 * @return O acesso local ao banco.
	 */
	private IntAcessoBanco connectLocal() throws ExcecaoCADFatal, RemoteException
	{
		// The comparison ignores case, so "psepro" and "OBJECTSTORE" are also accepted; any other
		// name fails with DAL19.
		if (getBdName().equalsIgnoreCase("PSEPro"))
		{
			return (new AcessoBancoPSE(getUrl(), getTimeout(), getThreadsBanco()));
		}
		else if (getBdName().equalsIgnoreCase("ObjectStore"))
		{
			return (new AcessoBancoOS(getUrl(), getTimeout(), getThreadsBanco()));
		}
		throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL19");
	}
	
	/** 
	 * Copia a base para o local indicado, ou seja, cria um clone
	 * @param local onde será salvo o clone
	 * @throws ExcecaoCADFatal Encapsula uma exceção relativa a operação com o banco.
	 */
	public void copiaBase(String local) throws ExcecaoCADFatal
	{
		try
		{
				escritaAcessoBanco.copiaBase(local);
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL17", e);
		}
	}
	
	/**
	 * Cria a base de dados.
	 * 
	 * @throws ExcecaoCADFatal Encapsula uma exceção relativa a operação com o banco.
	 */
	public void criaBase() throws ExcecaoCADFatal
	{
		try
		{
				escritaAcessoBanco.criaBase();
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL17", e);
		}
	}

	/**
	 * Este método retorna um {@link IntBancoRemoto} associado a
	 * uma URL, registrado com o nome deste banco.
	 * 
	 * @param url URL a ser associada com o {@link IntBancoRemoto}
	 * @throws ExcecaoCADFatal Encapsula uma exceção relativa a operação com o banco.
	 * @throws RemoteException Indica que ocorreu uma falha na conexão de rede
	 * @throws NotBoundException Indica que o endereço nao foi encontrado
	 * @return o {@link IntBancoRemoto} encontrado.
	 */
	private IntBancoRemoto getBancoRemoto(String url) throws ExcecaoCADFatal, RemoteException, NotBoundException
	{
		String conexao = "rmi://" + url + "/" + getNome();
		CSIDebug.println("Banco::getBancoRemoto (" + conexao + ")");
		// recupera a referência do servidor
		try
		{
			IntBancoRemoto banco = (IntBancoRemoto)Naming.lookup(conexao);
			return(banco);
		}
		catch (MalformedURLException e)
		{
			throw new ExcecaoCADFatal(getUrl(),this.getClass().getName(),"DAL18",e);
		}
		catch (UnknownHostException e)
		{
			throw new ExcecaoCADFatal(getUrl(),this.getClass().getName(),"DAL18", e);
		}
	}
	
	/**
	 * Devolve a URL do banco.
	 * 
	 * @return o caminho para o arquivo de dados no banco
	 */
	public String getBase()
	{
		return (getUrl());	
	}
	
	/**
	 * Devolve o nome do banco.
	 * 
	 * @return bdName o nome do banco
	 */
	public String getBdName()
	{
		return bdName;
	}
	
	/** 
	 * Indica se a conexão é imediata ou deve ser realizada sob demanda
	 * 
	 * @return TRUE/FALSE
	 */
	public boolean getConexaoAutomatica()
	{
		return (conexaoAutomatica);
	}
	
	/** 
	 * Devolve uma descrição de uma constante de um banco, a qual vêm do arquivo
	 * de configuração
	 * 
	 * @param id código (id) da descrição desejada. Deve ser obtida a partir das classes
	 *              CADXXXXConfig
	 * @return a descrição definida, ou nulo se ela não estiver definida
	 * @throws ExcecaoObjetoInexistente indica que o banco nao existe
	 */
	protected abstract String getDescricaoConstante(String id) 
		throws ExcecaoObjetoInexistente;
		
	/** 
	 * Devolve uma descrição de uma constante, a partir daquilo que é descrito em "getDescricaoConstante", mas
	 * trata as exceções para devolver uma <code>ExcecaoCADFatal</code>
	 * 
	 * @param id código (id) da descrição desejada. Deve ser obtida a partir das classes
	 *              CADXXXXConfig
	 * @return a descrição definida
	 * @throws ExcecaoCADFatal indica que a descrição não existe
	 */
	private String getDescricaoConstanteTratada(String id) 
		throws ExcecaoCADFatal
	{
		try
		{
			// recupera a descrição
			String descricao = getDescricaoConstante(id);
			
			// apenas verifica se não é vazio
			if ((descricao.equals(""))||(descricao == null))
				CSIDebug.println("Parametro '" + id + "' e nulo no arquivo de configuracao");
				
			return (descricao);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			// The id, not the database url, is passed as the first argument so the error names the
			// missing configuration key.
			throw new ExcecaoCADFatal(id, this.getClass().getName(), "DAL38", e);
		}
		catch (Exception e)
		{
			throw new ExcecaoCADFatal(id, this.getClass().getName(), "DAL39", e);
		}
	}

	/** 
	 * Este método devolve se o banco de dados está ou não em uma transação,
	 * em curso.
	 * 
	 * @return Indica se o banco está em transação (BancoDeDados.NAO_HA_TRANSACAO,
	 *			BancoDeDados.TRANS_LEITURA, BancoDeDados.TRANS_ATUALIZACAO)
	 */
	public int getEmTransacao()
	{
		return (emTransacao);
	}

	/** 
	 * Devolve informações relativas ao lote. Estas informações são obtidas diretamente na base.
	 * 
	 * @return InformacoesLotesBanco contendo as informações do lote
	 * @throws ExcecaoCADFatal Encapsula uma exceção relativa a operação com o banco.
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento Indica que não há transação aberta
	 */
	public InformacoesLotesBanco getInfoLote() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try
		{
			return (escritaAcessoBanco.getInfoLote());
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL17", e);
		}
	}

	/** 
	 * Devolve o nome com o qual o banco está registrado
	 * 
	 * @return o nome com que o banco se registra
	 */
	public String getNome()
	{
		return (nome);
	}
	
	/**
	 * Devolve o servidor onde o banco de escrita está.
	 * @return Servidor onde o banco de escrita está.
	 */
	public String getServidorEscrita()
	{
		return servidorEscrita;
	}
	
	/**
	 * Devolve o tempo máximo que deve se
	 * esperar pelo acesso.
	 * 
	 * @return tempo máximo de espera pelo acesso
	 */
	public long getTimeout()
	{
		return timeout;
	}
	
	/**
	 * Devolve o url do banco sem o servidor. Por exemplo,
	 * a URL do banco no servidor "rmi://servidor.example:1099/pse" é
	 * "pse".
	 * 
	 * @return o URL do banco
	 */
	public String getUrl()
	{
		return (url);
	}
	
	/**
	 * Indica se o banco está localizado na mesma máquina.
	 * Apenas compara o endereço do servidor de escrita com "127.0.0.1"; um acesso
	 * feito pelo nome da própria máquina não é reconhecido como local.
	 * 
	 * @return TRUE se o servidor está na mesma máquina, FALSE caso contrário
	 */
	public boolean isLocal()
	{
		return (getServidorEscrita().equals("127.0.0.1"));
	}

	/**
	 * Devolve um indicativo se o banco foi aberto atrav&eacute;s do beginTransaction.
	 * @return true, se o banco está open e false se o banco está closed
	 */
	public boolean isOpened() throws ExcecaoCADFatal
	{
		try
		{
			return (escritaAcessoBanco.isOpened());
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL17", e);
		}
	}

	/**
	 * Libera os recursos do acesso remoto ao banco de escrita.
	 */
	public void liberaRecursos() 
	{
		boolean processouEscrita = false;
		
		// só há o que liberar se existe um acesso remoto
		if ((escritaAcessoBanco != null) && (!servidorEscrita.equals("127.0.0.1")))
		{
			// libera os recursos do banco de escrita
			try
			{
				escritaAcessoBanco.liberaRecursos();
			}
			catch (RemoteException re)
			{
				CSIDebug.println("Banco::liberaRecursos - Nao conseguiu liberar o acesso remoto de escrita:"
								+ escritaAcessoBanco);
			}
		}
	}
	
	/**
	 * Pesquisa o endereço do banco no acesso a partir do seu endereço, prevenindo 
	 * contra a chance de ConcurrentModification
	 * 
	 * @param endereco Endereço do banco a ser pesquisado
	 * @return o acesso ao banco
	 */
	private synchronized IntAcessoBanco lookupCADBanco(String endereco) 
		throws ExcecaoCADFatal, RemoteException, NotBoundException
	{
		try
		{
			return ((IntAcessoBanco)Naming.lookup(endereco));
		}
		catch (MalformedURLException e)
		{
			throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL18", e);
		}
	}
		
	/**
	 * Este método executa um reopen no banco de escrita.
	 * 
	 * @throws ExcecaoCADFatal Encapsula uma exceção relativa a operação com o banco.
	 */
	public void reopen() throws ExcecaoCADFatal
	{
		boolean processouEscrita = false;
		
			try
			{
				escritaAcessoBanco.reopen();
			}
			catch (RemoteException e)
			{
				throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL17", e);
			}
	}
	
	/**
	 * Faz um rollback das transações não confirmadas no banco de escrita.
	 * Qualquer erro durante o rollback é ignorado.
	 * 
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento indica que não há transação em andamento
	 * @throws ExcecaoCADFatal Encapsula uma exceção relativa a operação com o banco.
	 */
	public void rollbackTransaction() 
		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		CSIDebug.println("Banco::rollbackTransaction no banco:"
						+ this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".") + 1),17);
		// executa no banco de escrita
		try
		{				
			// executa o rollback
			escritaAcessoBanco.rollbackTransaction();
		}
		catch(Exception e)
		{
			// não faz nada, provavelmente o acesso estará fechado
		}
	}
	
	/**
	 * Define o tipo de banco utilizado (PSEPro ou ObjectStore)
	 * 
	 * @param novoDrv tipo de banco a ser utilizado
	 */
   private void setBdName(String novoDrv)
   {
		bdName = novoDrv;
   }

	/** 
	 * Seta Indica se a conexão é imediata ou deve ser realizada sob demanda
	 * 
	 * @param novoStatus TRUE/FALSE
	 */
   private void setConexaoAutomatica(boolean novoStatus)
   {
		conexaoAutomatica = novoStatus;
   }

	/**
	 * Indica se o banco está em transação, sendo que somente pode existir uma.
	 * Para verificar se o banco está em transação mas prevenindo contra abertura
	 * de uma outra transação deve ser utilizado o método {@link #isOpened}
	 * 
	 * @param novoNivel novo nível de transação
	 */
	private void setEmTransacao(int novoNivel)
	{
		emTransacao = novoNivel;
	}
	
	/**
	 * Este método grava as informações de lote. Todas as persistências são deixadas por conta do banco.
	 * 
	 * @param novo InformacoesLotesBanco a ser gravado no BD
	 * @throws ExcecaoCADFatal Encapsula uma exceção relativa a operação com o banco.
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento Indica que não há transação aberta
	 */
	public void setInfoLote(InformacoesLotesBanco novo) 
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try
		{
			escritaAcessoBanco.setInfoLote(novo);
		}
		catch (Exception e)
		{
			// Unlike the other delegating methods, any exception here, including a null access, is
			// wrapped, and no DAL message code is given.
			throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), e);
		}
	}
	
	/** 
	 * Define o nome com o qual o banco está registrado
	 * 
	 * @param novoNome o nome com que o banco se registra
	 */
	private void setNome(String novoNome)
	{
		nome = novoNome;
	}

	/**
	 * Define o servidor onde o banco de escrita está
	 * @param novoServidor String com o endereço do servidor
	 */
	private void setServidorEscrita(String novoServidor)
	{
		servidorEscrita = novoServidor;
	}

	/**
	 * Define o tempo máximo que deve se
	 * esperar pelo acesso.
	 */
	private void setTimeout(long novoTimeout)
	{
		timeout = novoTimeout;
	}

	/** 
	 * Seta a URL do banco sem o servidor. Esta URL diz o nome
	 * relativo do arquivo.
	 * 
	 * @param novaURL url que deve ser definida
	 */
	private void setUrl(String novaURL)
	{
		url = novaURL;
	}
	
	/**
	 * Faz o shutdown do banco de escrita.
	 * 
	 * @throws ExcecaoCADFatal Encapsula uma exceção relativa a operação com o banco.
	 */
	public void shutdown() throws ExcecaoCADFatal
	{
		boolean processouEscrita = false;

		try
		{
			escritaAcessoBanco.shutdown();
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL17", e);
		}
	}
	
	/**
	 * Chamado sempre no construtor, este método cria o acesso para
	 * escrita.
	 */
	private void startup() throws ExcecaoCADFatal
	{
		try
		{
			if (!getServidorEscrita().equals("127.0.0.1"))
			{
				// conecta com o banco via RMI
				String acessoEscrita = connectBanco(getServidorEscrita(), getTimeout(), getUrl());
				
				// estabelece o caminho
				escritaAcessoBanco = lookupCADBanco("rmi://" + getServidorEscrita() + acessoEscrita);
			}
			else
			{
				// cria o acesso para escrita
				escritaAcessoBanco = connectLocal();
			}
		}
		catch (NotBoundException e)
		{
			// não conseguiu o acesso a um banco de dados; apenas registra o problema
			CSIDebug.println(e);
			CSIDebug.println("Banco: startup() -> erro na criacao " +
				"do servidor " + getServidorEscrita() + " - Registry conectado, mas servico nao esta bindado",17);
		}
		catch(StubNotFoundException e)
		{
			// indica que o stub do objeto remoto não foi encontrado
			throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL31", e);
		}
		catch (RemoteException e)
		{
			// não conseguiu o acesso a um banco de dados; apenas registra o problema
			CSIDebug.println(e, 19);
			CSIDebug.println("Banco: startup() -> erro na criacao " +
				"do servidor " + getServidorEscrita() + "- Nao conseguiu conectar ao registry"
				+ " ou o servidor esta fora",17);
		}
	}
	
	/**
	 * Este método solicita ao banco de escrita que efetue o garbage collection.
	 * 
	 * @throws ExcecaoCADFatal Encapsula uma exceção relativa a operação com o banco.
	 */
	public void garbageCollection() throws ExcecaoCADFatal
	{
		try
		{
			escritaAcessoBanco.garbageCollection();
		}
		catch (RemoteException re)
		{
			throw new ExcecaoCADFatal(getUrl(), this.getClass().getName(), "DAL17", re);
		}
	}
	
	public IntAcessoBanco getAcesso()
	{
		return escritaAcessoBanco;		
	}
	
	/**
	 * @return threadsBanco - número de threads do banco
	 */
	public int getThreadsBanco()
	{
		return threadsBanco;
	}
	
	/**
	 * @param threads número de threads que deverão ser criadas
	 */
	private void setThreadsBanco(int threads)
	{
		threadsBanco = threads;
	}
	
	/**
	 * Este método devolve a definição de uma constante de um banco de dados a partir
	 * de um banco definido. Serve para que seja
	 * devolvido o valor definido para uma constante de um determinado banco.
	 * 
	 * @param bd Número do banco de dados.
	 * @param constante Nome/constante para a qual o valor será devolvido.
	 * @param modalidade Modalidade em que o parâmetro deve ser devolvido
	 * @return String com o valor da constante
	 * @throws ExcecaoObjetoInexistente Indica que o banco não existe 
	 */
	public static String getConstanteBanco(int bd, String constante, IntParametroBancoDados modalidade)
		throws ExcecaoObjetoInexistente
	{
		// Each database number maps to its own configuration class; numbers not listed, such as
		// 103 to 105, 108, 111 and 115, raise ExcecaoObjetoInexistente, and the modalidade
		// argument is not used.
		String retorno;

		switch (bd)
		{
			case 100:
				retorno = CADConfigBdProdutos.getDescricao(constante);
				break;
			case 101:
				retorno = CADConfigBdConfComponente.getDescricao(constante);
				break;
			case 116:
				retorno = CADConfigBdProdutoSerialNumber.getDescricao(constante);
				break;
			case 117:
				retorno = CADConfigBdRelacionamentosProduto.getDescricao(constante);
				break;
			case 118:
				retorno = CADConfigBdCampanhas.getDescricao(constante);
				break;
			case 119:
				retorno = CADConfigBdEventosRecebimento.getDescricao(constante);
				break;
			case 102:
				retorno = CADConfigBdInformacoesCredito.getDescricao(constante);
				break;
			case 113:
				retorno = CADConfigBdEstoque.getDescricao(constante);
				break;
			case 106:
				retorno = CADConfigBdLojas.getDescricao(constante);
				break;
			case 112:
				retorno = CADConfigBdInfoLote.getDescricao(constante);
				break;
			case 110:
				retorno = CADConfigBdAdministradoras.getDescricao(constante);
				break;
			case 107:
				retorno = CADConfigBdOperacoes.getDescricao(constante);
				break;
			case 114:
				retorno = CADConfigBdPedidos.getDescricao(constante);
				break;
			case 109:
				retorno = CADConfigBdClientes.getDescricao(constante);
				break;
			case 120:
				retorno = CADConfigBdPromocoes.getDescricao(constante);
				break;
			case 121:
				retorno = CADConfigBdGarantiaComplementar.getDescricao(constante);
				break;
			case 122:
				retorno = CADConfigBdVigenciaPreco.getDescricao(constante);				
				break;
			case 123:
				retorno = CADConfigBdTipoDesconto.getDescricao(constante);			
				break;
			case 124:
				retorno = CADConfigBdTipoDescontoProdutoMercadologico.getDescricao(constante);			
				break;
			case 125:
				retorno = CADConfigBdProdutoSemDesconto.getDescricao(constante);			
				break;

			case 126:
				retorno = CADConfigBdItemKitNCM.getDescricao(constante);			
				break;
			default:				
				throw new ExcecaoObjetoInexistente();
		}
		return (retorno);
	}
	/**
	 * Cached Class objects for the reflective shutdown hook registration; they are filled lazily
	 * and shared by all instances without synchronization.
	 */
	static Class classeThread;
	static Class classeRuntime;
	
	static Class classeDe(String c)
	{
		try
		{
			return Class.forName(c);
		}
		catch(ClassNotFoundException e)
		{
			// A missing core class is reported as an Error, so the constructors do not have to
			// declare a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
