/*
 * Base class for database-backed online queries. The constructor reads reconnect settings, the
 * JDBC driver, URL, login and password from ConfigConsultasOnline under caller-supplied keys,
 * loads the driver, and fills a connection pool shared by the whole class. conecta and desconecta
 * let subclasses borrow and return a pooled connection. setResultadoConsulta stores a result list
 * that retornaObjeto hands out one item at a time, and inicializaControlesConsulta resets that
 * cursor. Because the pool is static, only the first construction opens connections.
 */
package com.fensaro.services.consultasOnlineBDR;

import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.consultasOnline.ConfigConsultasOnline;
import com.fensaro.services.consultasOnline.IntServicoConsultaOnline;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

public abstract class ServicoConsultaInformacoes implements IntServicoConsultaOnline
{
	private String QTD_MAX_RECONEXOES;
	/**
	 * These defaults are replaced by the QTD_MAX_RECONEXOES and TEMPO_ESPERA_RECONEXAO settings
	 * when those keys are configured.
	 */
	private int qtdReconexoes = 10;
	private String TEMPO_ESPERA_RECONEXAO;
	private long tempoReconexao = 3000;
	
	private String nomeDriver;
	private String urlBanco;
	private String login;
	private String senha;

	private Connection conexao;
	private ArrayList resultadoConsulta;
	private int indiceResultado = 0;

	private static final String ERRO_NOME_DRIVER_INVALIDO = "";
	private static final String ERRO_QTD_RECONEXOES_EXCEDIDAS = "";
	private static final String ERRO_NOME_DRIVER_NAO_ENCONTRADO = "";
	private static final String ERRO_URL_BANCO_NAO_ENCONTRADA = "";
	private static final String ERRO_LOGIN_USUARIO_NAO_ENCONTRADO = "";
	private static final String ERRO_SENHA_USUARIO_NAO_ENCONTRADA = "";
	public static final String ERRO_EXECUCAO_SELECT = "";
	public static final String ERRO_MENSAGEM_INVALIDA = "";
	public static final String ERRO_RECUPERACAO_CONSULTA = "";

	public static final String IDENTIFICADOR_SUBST_CAMPO = "?";



	public ServicoConsultaInformacoes(	String cteNomeDriver,
										String cteUrlBanco,
										String cteLoginBanco, 
										String cteSenhaBanco ) throws ExcecaoLocal
	{
		try
		{
			// A missing key keeps the default of 10. A non-numeric value is not caught here, so
			// NumberFormatException escapes the constructor.
			this.setQtdReconexoes( Integer.parseInt( ConfigConsultasOnline.getDescricao("QTD_MAX_RECONEXOES") ) );
		}
		catch(ExcecaoObjetoInexistente oe)
		{
			; 
		}


		try
		{
			this.setTempoReconexao( Long.parseLong( ConfigConsultasOnline.getDescricao("TEMPO_ESPERA_RECONEXAO") ) );
		}
		catch(ExcecaoObjetoInexistente oe)
		{
			; 
		}

		// The driver class is loaded by name before inicializaPoolDeConexoes runs. A missing key
		// or an unloadable class aborts construction with ExcecaoLocal.
		try
		{
			this.setNomeDriver(ConfigConsultasOnline.getDescricao(cteNomeDriver) );
			Class.forName(getNomeDriver());
		}
		catch(ExcecaoObjetoInexistente oe)
		{
			throw new ExcecaoLocal(ERRO_NOME_DRIVER_INVALIDO, oe);
		}
		catch(ClassNotFoundException cnfe)
		{
			throw new ExcecaoLocal(	
									ERRO_NOME_DRIVER_NAO_ENCONTRADO, 
									new StringBuffer("nomeDriver :").append(this.nomeDriver).toString(),
									"",
									cnfe
								  );
			
		}

		
		// URL, login and password are each mandatory. Any missing key throws ExcecaoLocal before a
		// connection is attempted.
		try
		{
			this.setUrlBanco( ConfigConsultasOnline.getDescricao(cteUrlBanco));
		}
		catch(ExcecaoObjetoInexistente oe)
		{
			throw new ExcecaoLocal(ERRO_URL_BANCO_NAO_ENCONTRADA, oe);
		}
		
		try
		{
			this.setLogin( ConfigConsultasOnline.getDescricao(cteLoginBanco) );
		}
		catch(ExcecaoObjetoInexistente oe)
		{
			throw new ExcecaoLocal(ERRO_LOGIN_USUARIO_NAO_ENCONTRADO, oe);				  
		}
		
		try
		{
			this.setSenha( ConfigConsultasOnline.getDescricao(cteSenhaBanco) );
		}
		catch(ExcecaoObjetoInexistente oe)
		{
			throw new ExcecaoLocal(ERRO_SENHA_USUARIO_NAO_ENCONTRADA, oe);
			
		}
		
		// Runs last so it sees the URL and credentials set above. It does nothing if an earlier
		// instance already filled the shared pool.
		inicializaPoolDeConexoes();

	}

	public abstract void executaConsulta(Mensagem msg) throws ExcecaoLocal, ExcecaoTimeout;

	private Connection getConexao()
	{
		return this.conexao;
	}

	private int getIndiceResultado()
	{
		return indiceResultado;
	}

	private String getLogin()
	{
		return this.login;
	}

	private String getNomeDriver()
	{
		return this.nomeDriver;
	}

	private int getQtdReconexoes()
	{
		return this.qtdReconexoes;
	}

	private ArrayList getResultadoConsulta()
	{
		return this.resultadoConsulta;
	}

	private String getSenha()
	{
		return this.senha;
	}

	private long getTempoReconexao()
	{
		return this.tempoReconexao;
	}

	private String getUrlBanco()
	{
		return this.urlBanco;
	}

	/**
	 * Clears the cursor and the results, so retornaObjeto returns null until new results are
	 * stored.
	 */
	protected void inicializaControlesConsulta()
	{
		this.setIndiceResultado(0);
		this.setResultadoConsulta(null);
	}

	/**
	 * Returns the item at the cursor and advances the cursor. Once the list is null or exhausted
	 * it returns null; for example, with two stored results the third call yields null.
	 */
	public Mensagem retornaObjeto()
	{
		Mensagem msg = null;

		if(		( this.getResultadoConsulta() != null )
			&&	( this.getIndiceResultado() < this.getResultadoConsulta().size() ) )
		{
			msg = (Mensagem) getResultadoConsulta().get(this.getIndiceResultado());
			this.setIndiceResultado(getIndiceResultado() + 1);
		}

		CSIDebug.println(new StringBuffer("ServicoConsultaInformacoes.retornaObjeto() =>")
							.append("Retornando Mensagem ")
							.append(msg)
							.toString());

		return msg;
	}

	private void setConexao(Connection newConexao)
	{
		this.conexao = newConexao;
	}

	private void setIndiceResultado(int newIndiceResultado)
	{
		this.indiceResultado = newIndiceResultado;
	}

	private void setLogin(String newLogin)
	{
		this.login = newLogin;
	}

	private void setNomeDriver(String newNomeDriver)
	{
		this.nomeDriver = newNomeDriver;
	}

	private void setQtdReconexoes(int newQtdReconexoes)
	{
		this.qtdReconexoes = newQtdReconexoes;
	}

	protected void setResultadoConsulta(ArrayList newResultadoConsulta)
	{
		this.resultadoConsulta = newResultadoConsulta;
	}

	private void setSenha(String newSenha)
	{
		this.senha = newSenha;
	}

	private void setTempoReconexao(long newTempoReconexao)
	{
		this.tempoReconexao = newTempoReconexao;
	}

	private void setUrlBanco(String newUrlBanco)
	{
		this.urlBanco = newUrlBanco;
	}
	


	



	/**
	 * Shared by every instance of every subclass, so all of them use connections opened with the
	 * URL and credentials of the first instance.
	 */
	private static Vector poolConexoes = new Vector(); 

	public static final String ARQUIVO_DE_TEMPLATES = "templatesSQLIntegracao";


	/**
	 * Pool entry pairing a connection with an in-use flag, which conecta sets and desconecta
	 * clears.
	 */
	protected class ConexaoBDR {
		private Connection conn;
		private boolean emUso = false;

		Connection getConexao() {
			return conn;
		}
		void setConn(Connection conn) {
			this.conn = conn;
		}
		void setEmUSo(boolean emUso) {
			this.emUso = emUso;
		}
		boolean isEmUSo() {
			return this.emUso;
		}
	}

	protected synchronized Connection conecta() throws ExcecaoLocal {	
System.out.println("Checando uma conexao do pool de conexoes");

		Connection retorno = null;

		if(poolConexoes.size() != 0) {
			Enumeration enumeration = poolConexoes.elements();

			while (enumeration.hasMoreElements()) {
				ConexaoBDR conexao = (ConexaoBDR)enumeration.nextElement();
				if (!conexao.isEmUSo())
				{
					retorno = conexao.getConexao();
					conexao.setEmUSo(true);
				}
			}
			// When no entry is free this throws ExcecaoLocal. An empty pool also throws, through
			// the else branch.
			if (retorno == null) {
				throw new ExcecaoLocal("");
			}
System.out.println("Conexao do pool de conexoes checada");
			return retorno;

		} 
		else {
			throw new ExcecaoLocal(ERRO_EXECUCAO_SELECT);
		}

	}


	/**
	 * Finds the pool entry by reference identity and clears its flag. A connection that is not in
	 * the pool matches nothing, and no connection is closed here.
	 */
	protected void desconecta(Connection conexaoEmUso) {
		
System.out.println("Liberando uma conexao do pool de conexoes");


		
		
		Enumeration enumeration = poolConexoes.elements();

		while (enumeration.hasMoreElements()) {
			ConexaoBDR conexao = (ConexaoBDR)enumeration.nextElement();
			if (conexao.getConexao() == conexaoEmUso)
			{
System.out.println("Conexao do pool de conexoes liberada");
				conexao.setEmUSo(false);
			}
		}


	}


	/**
	 * Fills the static pool only when it is empty.
	 */
	private void inicializaPoolDeConexoes() throws ExcecaoLocal {	

		int qtdErros = 0;

		if(poolConexoes.size() == 0) {
System.out.println("Inicializando o pool de conexoes");
			// The loop runs once (i=0), so the pool holds a single connection. Autocommit is on,
			// so each statement commits by itself.
			for (int i=0; i<1 ;i++) {
				try {
					Connection conn = null;
					conn = DriverManager.getConnection(this.getUrlBanco(), getLogin(), getSenha());
					conn.setAutoCommit(true);

					ConexaoBDR conexao = new ConexaoBDR();
					conexao.setConn(conn);
					conexao.setEmUSo(false);
					poolConexoes.add(conexao);
				}
				catch(SQLException ex) {
					// Failures count against qtdReconexoes. With one iteration the count reaches
					// at most 1, so an exception is thrown only when the limit is 1. Otherwise the
					// pool stays empty and later conecta calls throw.
					qtdErros++;
					if (qtdErros == this.getQtdReconexoes())
					{
						throw new ExcecaoLocal("");
					}
				}
	
			}

System.out.println("Pool de conexoes inicializado");

		}

	}


  

}
