/*
 * Holds the settings that configure one database's connection factory: factory subclass name,
 * driver class, URL, user, password, database name and connection test string. Values are set only
 * in the constructor and exposed through getters.
 */
package com.fensaro.services.bancoRelacional.factory;

/**
 * Classe para guardar dados de configuração de um banco de dados
 */
public class ConfBD
{
	/**
	 * Class name of the factory subclass to instantiate for this database.
	 */
	private String nomeSubClasseFabrica;
	private String nomeClasseDriver;
	private String URLBanco;
	private String user;
	private String pwd;
	private String nomeBaseDados;
	private String strTesteConexao;

	public ConfBD(String pNomeClasseDriver, String pURLBanco, String pUser, String pPwd,
			String pNomeSubClasseFabrica, String pNomeBaseDados,String pStrTesteConexao)
	{
		nomeClasseDriver = pNomeClasseDriver;
		URLBanco = pURLBanco;
		user = pUser;
		pwd = pPwd;
		nomeSubClasseFabrica = pNomeSubClasseFabrica;
		nomeBaseDados = pNomeBaseDados;
		// Arguments are stored as given, including nulls, without validation.
		strTesteConexao = pStrTesteConexao;
	}

	public String getNomeBaseDados()
	{
		return nomeBaseDados;
	}

	public String getNomeClasseDriver()
	{
		return nomeClasseDriver;
	}

	public String getNomeSubClasseFabrica()
	{
		return nomeSubClasseFabrica;
	}

	public String getPwd()
	{
		return pwd;
	}

	public String getURLBanco()
	{
		return URLBanco;
	}

	public String getUser()
	{
		return user;
	}
	
	public String getStrTesteConexao() {
		return strTesteConexao;
	}


}
