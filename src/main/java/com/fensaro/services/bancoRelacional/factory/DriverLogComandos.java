package com.fensaro.services.bancoRelacional.factory;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPorArquivo;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * 
 * Driver JDBC que repassa a conexão ao driver indicado na URL e devolve uma conexão
 * que registra os comandos executados.
 */
public class DriverLogComandos implements Driver{
	private static final DriverLogComandos DRV = new DriverLogComandos();

	private static final String SUB_PROTOCOLO = "jdbc:LogDriver";
	private static final String VERSION = "VERSION";
	private static final String VERSION_DRIVER = "1.0";
	private static final String AUTHOR = "AUTHOR";
	private static final String AUTHOR_DRIVER = "Marcos Oliveira Tavares";

	public static final String ARQ_PROP_LOG = "NomeDriversLog";

	/*Drivers JDBC cadastrados no arquivo de configuração*/
	private Hashtable drivers;


	/*Construtor privado*/
	private DriverLogComandos(){
		inicializaDrivers();
	}
	/* (non-Javadoc)
	 * @see java.sql.Driver#acceptsURL(java.lang.String)
	 */
	public boolean acceptsURL(String url) throws SQLException{
		// Accepts only URLs of the form jdbc:LogDriver:@<real url>; the length check keeps both
		// substrings in range, e.g. "jdbc:LogDriver:@x" passes.
		if(url != null && url.trim().length() >= (SUB_PROTOCOLO.length() + 2)){ //O 2 corresponde ao separador ":@" apos o sub protocolo
			String subProt = url.substring(0,SUB_PROTOCOLO.length());
			String doisPontosArroba = url.substring(SUB_PROTOCOLO.length(),SUB_PROTOCOLO.length()+2);
			return subProt.equals(SUB_PROTOCOLO) && doisPontosArroba.equals(":@");
		}else{
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see java.sql.Driver#connect(java.lang.String, java.util.Properties)
	 */
	public Connection connect(String url, Properties info) throws SQLException {
		//URLs de outros drivers nao sao tratadas por este driver
		if(!acceptsURL(url))
			return null;
		System.out.println("URL CONNECT = "+url);
		// Everything after ":@" is passed to DriverManager as the real URL; the info properties
		// are not forwarded.
		String urlDriver = url.substring(SUB_PROTOCOLO.length()+2,url.length());
		System.out.println("URL CONNECT DRIVER = "+urlDriver);
		//Faço a conexão para retorno
		Connection conOri = DriverManager.getConnection(urlDriver);
		Connection conLog = new ConexaoLogComandos(conOri);
		return conLog;
	}

	/* (non-Javadoc)
	 * @see java.sql.Driver#getMajorVersion()
	 */
	public int getMajorVersion() {
		return 1;
	}

	/* (non-Javadoc)
	 * @see java.sql.Driver#getMinorVersion()
	 */
	public int getMinorVersion() {
		return 1;
	}

	/* (non-Javadoc)
	 * @see java.sql.Driver#getPropertyInfo(java.lang.String, java.util.Properties)
	 */
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		DriverPropertyInfo[] dpi = new DriverPropertyInfo[2];
		dpi[0] = new DriverPropertyInfo(VERSION, VERSION_DRIVER);
		dpi[1] = new DriverPropertyInfo(AUTHOR, AUTHOR_DRIVER);
		return dpi;
	}

	/* (non-Javadoc)
	 * @see java.sql.Driver#jdbcCompliant()
	 */
	public boolean jdbcCompliant() {
		return false;
	}

	//Bloco que registra este driver no gerenciador de drivers JDBC.
	static{
		// Registration errors are ignored, so the driver may be silently unavailable.
		try{
			DriverManager.registerDriver(DRV);
		}catch(Exception e){}
	}

	/**
	 * Este metodo inicializa os drivers que irão ser utilizados para o logamento.
	 */
	private void inicializaDrivers(){
		drivers = new Hashtable();
		try{
			MensagensPorArquivo mensArq = new MensagensPorArquivo(ARQ_PROP_LOG);
			Constante[] driversCons = mensArq.getConstantes();
			if(driversCons!=null){
				for(int i=0; i<driversCons.length; i++){
					Constante driver = driversCons[i];
					String url = driver.getCodigo();
					String classDriver = driver.getDescricao();
					//Tento carregar o driver do arquivo de propriedades
					try{
						System.out.println("inicializaDrivers()::CARREGANDO DRIVER "+classDriver);
						Class driverClass = Class.forName(classDriver);						
						System.out.println("inicializaDrivers()::INSTANCIANDO DRIVER "+classDriver);
						Driver drv = (Driver)driverClass.newInstance();
						System.out.println("inicializaDrivers()::REGISTRANDO DRIVER "+classDriver);
						DriverManager.registerDriver(drv);
						System.out.println("inicializaDrivers()::DRIVER "+classDriver+" CARREGADO");
						drivers.put(url,classDriver);
					} catch(Throwable  e){
						e.printStackTrace();
					}
				}
			}
		}catch(Throwable e){}
	}
	/**
	 * Returning null keeps the interface satisfied without a parent logger.
	 */
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
	    return null;
    }
}
