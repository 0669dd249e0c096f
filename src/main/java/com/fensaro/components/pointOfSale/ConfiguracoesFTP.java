package com.fensaro.components.pointOfSale;

/**
 * Plain holder for FTP connection data. No field is validated, so a null host or an out-of-range
 * port is stored as given.
 */
public class ConfiguracoesFTP {

	private String diretorioFonte;

    /*Host do Servidor FTP*/
    private String host;
   
 
    /*Porta FTP*/
    private int port;

    /*Login do Servidor FTP*/
    private String login;

    /*Senha do Servidor*/
    private String senha;
	

    /*Construtores*/
    public ConfiguracoesFTP(String h, int p, String l, String s, String dir) {
        host = h;
        port = p;
        login = l;
        senha = s;
        diretorioFonte = dir; 
    }


	/**
	 * Returns the diretorioFonte.
	 * @return String
	 */
	public String getDiretorioFonte() {
		return diretorioFonte;
	}

	/**
	 * Returns the host.
	 * @return String
	 */
	public String getHost() {
		return host;
	}

	/**
	 * Returns the login.
	 * @return String
	 */
	public String getLogin() {
		return login;
	}

	/**
	 * Returns the port.
	 * @return int
	 */
	public int getPort() {
		return port;
	}

	/**
	 * Returns the senha.
	 * @return String
	 */
	public String getSenha() {
		return senha;
	}

	/**
	 * Sets the diretorioFonte.
	 * @param diretorioFonte The diretorioFonte to set
	 */
	public void setDiretorioFonte(String diretorioFonte) {
		this.diretorioFonte = diretorioFonte;
	}

	/**
	 * Sets the host.
	 * @param host The host to set
	 */
	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * Sets the login.
	 * @param login The login to set
	 */
	public void setLogin(String login) {
		this.login = login;
	}


	/**
	 * Sets the port.
	 * @param port The port to set
	 */
	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * Sets the senha.
	 * @param senha The senha to set
	 */
	public void setSenha(String senha) {
		this.senha = senha;
	}

}
