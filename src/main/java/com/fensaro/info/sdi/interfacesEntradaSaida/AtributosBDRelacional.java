package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Atributos e métodos necessários para acessar uma Fonte de Dados Relacional
 * via classes JDBC e ODBC
 */

public class AtributosBDRelacional extends AtributosEntradaSaida
{

	private static final long serialVersionUID = 8506754823024767183L;

	private java.lang.String password;

	private java.lang.String login;

	private static String LOGIN = "LOGIN";

	private static String NOME_DRIVER = "NOME_DRIVER";

	private String nomeDriver;

	private static String PASSWORD = "PASSWORD";

	/**
	 * Transient: it is neither serialized nor written to the store, and it is rebuilt on demand
	 * after a reload.
	 */
	private transient ProcessadorBDRelacional processadorBdRelacional;

	public final static int SAIDA = 0;

	private static String URL = "URL";

	private String urlConexao;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBDRelacional");

	/**
	 * Reads the driver, URL and optional credentials from the bundle configuracaoExportacaoDados;
	 * it fails if a required key has no value.
	 */
	public AtributosBDRelacional() throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	{
		this.setTipo(BD_RELACIONAL);
		this.inicializaAtributos();
	}

	/**
	 * Devolve o usuário para ser usado para acesso a Fonte de Dados.
	 * 
	 * 
	 */

	public String getLogin()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return login;
	}

	/**
	 * Devolve a senha para ser usada para acesso a Fonte de Dados.
	 * 
	 * 
	 */

	public String getPassword()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return password;
	}

	/**
	 * Devolve o processador correspondente ao tipo de entrada / saída definida
	 * pelos atributos.
	 * 
	 * 
	 */

	public InterfaceEntradaSaida getProcessador(int sentido)
	{
		try
		{
			// The processor is built once and then reused. Later changes to login, password,
			// driver or URL do not affect a processor that already exists.
			if (processadorBdRelacional == null)
			{
				// Login and password are used only when both are non-null; otherwise the
				// connection uses just the driver and URL.
				if (getLogin() != null && getPassword() != null)
				{
					processadorBdRelacional = new ProcessadorBDRelacional(getNomeDriver(), getUrlConexao(), getLogin(), getPassword());
				}
				else
				{
					processadorBdRelacional = new ProcessadorBDRelacional(getNomeDriver(), getUrlConexao());
				}
			}
		}
		catch (ExcecaoLocal e)
		{
			e.printStackTrace();
		}
		return processadorBdRelacional;
	}

	/**
	 * Este método deve ser utilizado para definir usuário para ser usado na
	 * conexão com a Fonte de Dados.
	 * 
	 * 
	 */

	public void setLogin(String novoLogin)
	{
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		this.login = novoLogin;
	}

	/**
	 * Define a senha para ser usada para acesso a Fonte de Dados.
	 * 
	 * 
	 */

	public void setPassword(String pwd)
	{
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		this.password = pwd;
	}

	/**
	 * Construtor
	 * 
	 * @param nomeDriver
	 * @param url
	 */

	public AtributosBDRelacional(String nomeDriver, String url)
	{
		this.setTipo(BD_RELACIONAL);
		this.setNomeDriver(nomeDriver);
		this.setUrlConexao(url);
	}

	/**
	 * Construtor
	 * 
	 * @param nomeDriver
	 * @param url
	 * @param login
	 * @param pssword
	 */

	public AtributosBDRelacional(String nomeDriver, String url, String login, String pssword)
	{
		this.setTipo(BD_RELACIONAL);
		this.setNomeDriver(nomeDriver);
		this.setUrlConexao(url);
		this.setLogin(login);
		this.setPassword(pssword);
	}

	public java.lang.String getNomeDriver()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return nomeDriver;
	}

	public java.lang.String getUrlConexao()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return urlConexao;
	}

	public void inicializaAtributos() throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	{
		CSIDebug.println("AtributosBDRelacional::inicializaAtributos()::INICIO");
		PropertyResourceBundle res = (PropertyResourceBundle) ResourceBundle.getBundle("configuracaoExportacaoDados", Locale
				.getDefault());
		// ResourceBundle.getString throws MissingResourceException for an absent key rather than
		// returning null, so a missing key never reaches these null checks.
		String nomeDriver = res.getString(NOME_DRIVER);
		CSIDebug.println(new StringBuffer("AtributosBDRelacional::inicializaAtributos()::nomeDriver: ").append(nomeDriver).toString());
		if (nomeDriver == null)
			throw new ExcecaoObjetoInexistente("CT02", NOME_DRIVER, "");
		this.setNomeDriver(nomeDriver);
		String url = res.getString(URL);
		CSIDebug.println(new StringBuffer("AtributosBDRelacional::inicializaAtributos()::url: ").append(url).toString());
		if (url == null)
			throw new ExcecaoObjetoInexistente("CT02", URL, "");
		this.setUrlConexao(url);
		// Verificando se o driver de conexão necessita de login e
		// senha.
		String login = res.getString(LOGIN);
		CSIDebug.println(new StringBuffer("AtributosBDRelacional::inicializaAtributos()::login: ").append(login).toString());
		// A password is required only when a login is configured.
		if (login != null)
		{
			this.setLogin(login);
			String senha = res.getString(PASSWORD);
			// The password is masked in the debug output.
			CSIDebug.println(new StringBuffer("AtributosBDRelacional::inicializaAtributos()::senha: ").append(senha == null ? "null" : "****").toString());
			if (senha == null)
				throw new ExcecaoObjetoInexistente("CT02", PASSWORD, "");
			this.setPassword(senha);
		}
	}

	/**
	 * Seta o nome do driver de conexão ODBC
	 * 
	 * @param newNomeDriver
	 */
	public void setNomeDriver(java.lang.String newNomeDriver)
	{
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		this.nomeDriver = newNomeDriver;
	}

	/**
	 * Seta a URL de onde pode ser encontrada a Base Relacional, no formato
	 * jdbc:odbc:base, onde base é o nome do DSN no ODBC
	 * 
	 * @param nomeUrlConexao
	 */
	public void setUrlConexao(java.lang.String nomeUrlConexao)
	{
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		this.urlConexao = nomeUrlConexao;
	}

	public AtributosBDRelacional(com.odi.ClassInfo info)
	{
		super(info);
	}

	/**
	 * Field numbers 1 to 4 follow the order in AtributosBDRelacionalClassInfo; password is stored
	 * in the clear with the other fields.
	 */
	public void initializeContents(com.odi.GenericObject object)
	{

		com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
		password = object.getStringField(1, classInfo);
		login = object.getStringField(2, classInfo);
		nomeDriver = object.getStringField(3, classInfo);
		urlConexao = object.getStringField(4, classInfo);
		super.initializeContents(object);
	}

	public void flushContents(com.odi.GenericObject object)
	{

		com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
		object.setStringField(1, password, classInfo);
		object.setStringField(2, login, classInfo);
		object.setStringField(3, nomeDriver, classInfo);
		object.setStringField(4, urlConexao, classInfo);
		super.flushContents(object);
	}

	public void clearContents()
	{

		password = null;
		login = null;
		nomeDriver = null;
		urlConexao = null;
		super.clearContents();
	}

}
