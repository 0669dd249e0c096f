/*
 * Wraps one send of a message to a component list through SpLibera's notification control as a
 * Runnable, so a thread can run it. Any exception is printed and not passed on.
 */
package com.fensaro.components.sp.lotes;

import com.fensaro.services.communication.messaging.Mensagem;

import java.util.Vector;

class SpLiberaClosure implements Runnable {

	private final SpLibera spLibera;

	private final Mensagem mensagem;
	private final Vector componentes;

	SpLiberaClosure(SpLibera spLibera, Mensagem mensagem, Vector componentes) {
		this.spLibera = spLibera;

		this.mensagem = mensagem;
		this.componentes = componentes;
	}


	public void run() {
	    try{
		spLibera.getControleNotificacao().enviaMensagem(mensagem,componentes);
    	    }
    	    catch (Exception erro){
	    	erro.printStackTrace();
	    }
	}
	
}
