package com.fensaro.services.bancoRelacional.factory;

import com.fensaro.services.bancoRelacional.excecoes.ExcecaoBDRelacional;
import com.fensaro.services.bancoRelacional.excecoes.ExcecaoBDRelacionalParametroInvalido;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Classe para fabricar conexões jdbc específicas para um determinado SGBD.
 * Cada SGBD pode implementar esta conexão de uma forma.
 */

public abstract class ConnectionFactory
{
	/**
	 * Default factory, created once on first use.
	 */
	private static ConnectionFactory myInstance;

	private static Hashtable bancoFactory;

	private static Hashtable bancoConfDriver;

	/**
	 * Contrutor protegido.
	 */
	protected ConnectionFactory(){
	}
	/**
	 * Retorna uma fabrica de conexões JDBC 1.0 para o SGBD padrão.
	 * @return Fabrica de conexões.
	 */
	public static synchronized ConnectionFactory getConectionFactoryInstance(){
		// Without command logging the pooled factory is used directly; if wrapping fails it falls
		// back to the unwrapped factory.
		if(myInstance == null){
			if(naoTemLog()){
				myInstance = new ConnFacJDBC10P2KPooled();
			}else{
				try{
					myInstance = new ConFacWithLog(new ConnFacJDBC10P2KPooled());
				}catch(Exception e){
					myInstance = new ConnFacJDBC10P2KPooled();
				}
			}
		}
		return myInstance;
	}
	/**
	 * Retorna uma fabrica de concoes pelo identificador do banco de dados
	 * @param idfDataBase Identificador do banco de dados para o qual deve ser retornado uma fabrica de conexões.
	 * @return Fabrica de conexões para o banco idfDataBase
	 */
	public static synchronized ConnectionFactory getConectionFactoryInstance(String idfDataBase) throws ExcecaoBDRelacional, ExcecaoBDRelacionalParametroInvalido {
		if(bancoFactory == null)
			bancoFactory = new Hashtable();
		ConnectionFactory conFac = null;
		if(idfDataBase == null)
			throw new ExcecaoBDRelacionalParametroInvalido("idfDataBase: "+idfDataBase);
		else{
			conFac =	(ConnectionFactory)bancoFactory.get(idfDataBase);

			if(conFac == null){
				ConfBD confBD = (ConfBD)bancoConfDriver.get(idfDataBase);
				//Caso não encontre o banco retorna uma excecao customizada
				if(confBD == null)
					throw new ExcecaoBDRelacional("EXCECAO_BDREL_BANCO_NAO_ENCONTRADO");
				try {
					ConnectionFactory conFacAx = (ConnectionFactory)Class.forName(confBD.getNomeSubClasseFabrica()).newInstance();
					if(naoTemLog())
						conFac = conFacAx;
					else
						conFac = new ConFacWithLog(conFacAx);
					// Settings go in before inicializaFactory because the subclasses read them
					// there.
					conFac.setClassDriver(confBD.getNomeClasseDriver());
					conFac.setURLBanco(confBD.getURLBanco());
					conFac.setUser(confBD.getUser());
					conFac.setPwd(confBD.getPwd());
					conFac.setDatabaseName(confBD.getNomeBaseDados());
					conFac.setStrTesteConexao(confBD.getStrTesteConexao());
					conFac.inicializaFactory();
					// Cached only after successful initialization, so a failed build is retried on
					// the next call.
					bancoFactory.put(idfDataBase, conFac);
				} catch(ExcecaoBDRelacional ex){
					throw ex;
				}catch(Exception e){
					throw new ExcecaoBDRelacional("EXCECAO_BDREL_ERRO_INICIALIZACAO_FABRICA_CONEXOES");
				}
			}
		}
		return conFac;
	}
	/**
	 *  Fabrica uma conexao do Tipo JDBC 1.0.
	 *  A implementação deste método dependente do tipo de SGBD.
	 *  @return Conexão JDBC 1.0 específica para um determinado SGBD.
	 *  @throws SQLException Caso não consiga estabelecer uma conexão.
	 */
	public abstract Connection getConnection() throws SQLException ;

	/**
	 * Informa qual o nome da Factoria de conexoes.
	 */
	public abstract String getDriverName();

	public abstract String getDriverVersion();

	/**
	 * Metodo que inicializa a fabrica com as configuracoes necessarias para estabelecimento da coneexao
	 */
	public abstract void inicializaFactory();

	public abstract boolean isPooledConnection();

	public static void setBancoConfDriver(Hashtable pBancoConfDriver) {
		bancoConfDriver = pBancoConfDriver;
	}

	public abstract void setClassDriver(String classDriver); 

	public abstract void setDatabaseName(String databaseName);
	
	public abstract void setPwd(String pwd);

	public abstract void setURLBanco(String urlBanco);

	public abstract void setUser(String user);
	
	public abstract void setStrTesteConexao(String strTesteConexao);

	/**
	 * Read once at class load; changing the log level later has no effect on wrapping.
	 */
	private static boolean naoTemLog = LogComandosSQL.getNivelLog().equals("SEM_LOG_COMANDOS");
	static boolean naoTemLog(){
		return naoTemLog;
	}


}
