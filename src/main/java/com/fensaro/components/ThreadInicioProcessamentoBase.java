package com.fensaro.components;

import com.fensaro.info.mensagens.cargaDeBase.MensagemCargaDeBase;

/**
 * 
 * Esta Thread repassa ao componente a MensagemCargaDeBase recebida no
 * construtor, tornando-a a mensagem atual do componente.
 */
public class ThreadInicioProcessamentoBase implements Runnable {

	/**
	 * Componente que receberá a mensagem.
	 */
	private Componente componente;

	/**
	 * MensagemCargaDeBase a ser repassada ao componente.
	 */
	private MensagemCargaDeBase mensagem = null;

	/**
	 * Instancia a Thread com o componente e a mensagem passados por
	 * parâmetros.
	 *  
	 */
	public ThreadInicioProcessamentoBase(Componente comp,
			MensagemCargaDeBase mensagem) {
		// Runnable with no thread of its own; the caller decides where run() executes.
		super();
		setComponente(comp);
		setMensagem(mensagem);
	}

	/**
	 * @return Returns the Componente.
	 */
	public Componente getComponente() {
		return componente;
	}

	/**
	 * @return Returns the MensagemCargaDeBase.
	 */
	public MensagemCargaDeBase getMensagem() {
		return mensagem;
	}

	/**
	 * Define a mensagem atual do componente.
	 */
	public void run() {

		// Sets the component's current message to the one received in the constructor; does
		// nothing else.
		componente.setMensagem(mensagem);
	}

	/**
	 * @param newComponente
	 *            The Componente to set.
	 */
	public void setComponente(Componente newComponente) {
		componente = newComponente;
	}

	/**
	 * @param newMensagem
	 *            The MensagemCargaDeBase to set.
	 */
	public void setMensagem(MensagemCargaDeBase newMensagem) {
		mensagem = newMensagem;
	}

}
