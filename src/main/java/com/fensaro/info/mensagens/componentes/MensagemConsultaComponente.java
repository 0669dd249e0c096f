package com.fensaro.info.mensagens.componentes;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Classe que define um componente 
 * (Ex. Um <B>PinPad</B>) a ser utilizado. Essa classe possui sua
 * instância serializada durante a comunicação.
 */
public class MensagemConsultaComponente implements Mensagem {

		
	/** Atributo usado para guardar o código da loja.*/
	private String codigoLoja;
	
	/** Atributo que guarda o número do componente como por exemplo, 0, 1.*/
	private String numeroComponente;
	
	/** ID utilizado para serialização na comunicação. */
	private static final long serialVersionUID = -1923541410964646752L;

	/**
	 * Construtor vazio.
	 */
	public MensagemConsultaComponente() {
	}
	
	/**
	 * Construtor para o objeto de consulta
	 * 
	 * @param codigoLoja codigo da loja
	 * @param numeroComponente numero do componente
	 * @throws ExcecaoDadoInvalido 
	 */
	public MensagemConsultaComponente(String codigoLoja, String numeroComponente) throws ExcecaoDadoInvalido {
		// Store code is set first, so a null store code throws before the component number is
		// checked.
		setCodigoLoja(codigoLoja);
		setNumeroComponente(numeroComponente);
	}

	/**
	 * Retornar o codigo da loja usado na pesquisa.<BR>
	 * 
	 * @return o codigo da loja
	 */
	public String getCodigoLoja() {
		return codigoLoja;
	}

	/**
	 * Retornar o número do componente.<BR>
	 * 
	 * @return o número do componente
	 */
	public String getNumeroComponente() {
		return numeroComponente;
	}

	/**
	 * Setar o código da loja, não pode ser nulo
	 * 
	 * @param newCodigoLoja codigo da loja
	 * @throws ExcecaoDadoInvalido
	 */
	public void setCodigoLoja(String newCodigoLoja) throws ExcecaoDadoInvalido {
		// Rejects only null; an empty string is accepted.
		if (newCodigoLoja != null) {
			this.codigoLoja = newCodigoLoja;
		} else {
			// On failure the previous value is kept, since the field is assigned only on success.
			throw new ExcecaoDadoInvalido();
		}
	}

	/**
	 * Setar o número do componente, não pode ser nulo
	 * 
	 * @param newNumeroComponente número do componente
	 * @throws ExcecaoDadoInvalido
	 */
	public void setNumeroComponente(String newNumeroComponente) throws ExcecaoDadoInvalido {
		if (newNumeroComponente!= null) {
			this.numeroComponente = newNumeroComponente;
		} else {
			throw new ExcecaoDadoInvalido();
		}
	}

}
