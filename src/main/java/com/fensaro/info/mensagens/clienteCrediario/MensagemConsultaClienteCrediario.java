package com.fensaro.info.mensagens.clienteCrediario;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Define uma mensagem para consultar um cliente do crediário.
 *
 */
public class MensagemConsultaClienteCrediario implements Mensagem {

	/**
	 * Fixed to keep serialized messages compatible across the communication.
	 */
	private static final long serialVersionUID = 3906364909372781369L;
	private		String		identificacaoCliente;
	private 	int 		modoIdCliente;
	private boolean flagBandeirado;
	
	/**
	 * flagBandeirado is not set here and starts as false; there is no no-argument constructor, so
	 * subclasses must pass key and mode.
	 */
	public MensagemConsultaClienteCrediario(String newChave, int newModoId) {
		setChaveIdentificacaoCliente(newChave);
		setModoIdCliente(newModoId);
	}
	
	public String getChaveIdentificacaoCliente() {
		return identificacaoCliente;
	}

	public void setChaveIdentificacaoCliente(String newChave) {
		this.identificacaoCliente = newChave;
	}
	
	public int getModoIdCliente() {
		return modoIdCliente;
	}

	public void setModoIdCliente(int newModoId) {
		this.modoIdCliente = newModoId;
	}

	/**
	 * Getter do atributo flagBandeirado.
	 * 
	 * @return boolean situacao da bandeirada.
	 */
	public boolean isFlagBandeirado() {
		return flagBandeirado;
	}

	/**
	 * Setter do atributo flagBandeirado.
	 * 
	 * @param flagBandeirado
	 */
	public void setFlagBandeirado(boolean flagBandeirado) {
		// Sent with the query; the flag must be set before sending to take effect.
		this.flagBandeirado = flagBandeirado;
	}
	
}
