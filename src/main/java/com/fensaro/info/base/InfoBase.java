package com.fensaro.info.base;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.files.Arquivo;

import java.io.Serializable;

	/** Classe InfoBase.
	* <br>Estrutura que guarda informações necessarias para carga de cadastros.<br>
	*/

public class InfoBase implements Serializable {

	/**
	 * All fields are set once by the public constructor; setters are private, so an instance does
	 * not change after creation.
	 */
	private int base;
	private Data dataBase;
	private Arquivo arquivo;
	private int ulgComponente;
	private Servico servico;
	private String login;
	/**
	 * Holds the credential as plain text and is serialized with the object.
	 */
	private String senha;

		/**
		 * Same serialVersionUID as InfoCargaBase; it must stay fixed for stored or transmitted
		 * instances to keep deserializing.
		 */
		private static final long serialVersionUID = 1288704852782934625L;
	

	/** Methodo getArquivo
		* Retorna arquivo.
		* @return Arquivo
		*/
	public Arquivo getArquivo() {
		return arquivo;
	}

	/** Methodo getBase
		* Retorna base.
		* @return int
		*/
	public int getBase() {
		return base;
	}

	/** Methodo getDataBase
		* Retorna dataBase.
		* @return Data
		*/
	public Data getDataBase() {
		return dataBase;
	}

	/** Methodo getLogin
		* Retorna login.
		* @return String
		*/
	public String getLogin() {
		return login;
	}

	/** Methodo getSenha
		* Retorna senha.
		* @return String
		*/
	public String getSenha() {
		return senha;
	}

	/** Methodo getServico
		* Retorna servico.
		* @return Servico
		*/
	public Servico getServico() {
		return servico;
	}

	/** Methodo getUlgComponente
		* Retorna ulgComponente.
		* @return int
		*/
	public int getUlgComponente() {
		return ulgComponente;
	}

	/** Methodo setArquivo
		* Seta o valor de arquivo.
		* @param valor
		*/
	private void setArquivo(Arquivo valor) {
		arquivo = valor;
	}

	/** Methodo setBase
		* Seta o valor de base.
		* @param valor
		*/
	private void setBase(int valor) {
		base = valor;
	}

	/** Methodo setDataBase
		* Seta o valor de dataBase.
		* @param valor
		*/
	private void setDataBase(Data valor) {
		dataBase = valor;
	}

	/** Methodo setLogin
		* Seta o valor de login.
		* @param valor
		*/
	private void setLogin(String valor) {
		login = valor;
	}

	/** Methodo setSenha
		* Seta o valor de senha.
		* @param valor
		*/
	private void setSenha(String valor) {
		senha = valor;
	}

	/** Methodo setServico
		* Seta o valor de servico.
		* @param valor
		*/
	private void setServico(Servico valor) {
		servico = valor;
	}

	/** Methodo setUlgComponente
		* Seta o valor de ulgComponente.
		* @param valor
		*/
	private void setUlgComponente(int valor) {
		ulgComponente = valor;
	}

	/** Methodo InfoBase
		* Deixa privado o construtor InfoBase() para que esta classe n&atilde;o possa ser instanciada sem valores
		*/
	private InfoBase() {
		super();
	}

	
	/** Atributo zipUnico.
	 * <br>Indica existencia de zip unico com base dentro.
	 */
	private boolean zipUnico = false; 

	
	/** Construtor InfoBase
	* Inicializa todos os campos com os valores informados.
	*/
	public InfoBase(
		int base,
		Data dataAtualizacao,
		Arquivo zipCarga,
		Servico servico,
		int ulgComponente,
		String login,
		String senha,
		boolean geraZipUnico) {

		setBase(base);
		setDataBase(dataAtualizacao);
		setArquivo(zipCarga);
		setServico(servico);
		setUlgComponente(ulgComponente);
		setLogin(login);
		setSenha(senha);
		setZipUnico(geraZipUnico);
	}
	
	
	/**
	 * @return Returns the zipUnico.
	 */
	public boolean isZipUnico() {
		return zipUnico;
	}

	/**
	 * @param isZipUnico
	 *            The zipUnico to set.
	 */
	private void setZipUnico(boolean isZipUnico) {
		zipUnico = isZipUnico;
	}

	
}
