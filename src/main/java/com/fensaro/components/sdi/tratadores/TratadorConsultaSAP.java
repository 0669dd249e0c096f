/*
 * Abstract base for SAP query handlers: it keeps a single static ConcentradorCadastrosP2K, created
 * on the first getConc call and then returned to every caller and subclass, while each subclass
 * implements trataMensagem to turn a request message into a reply.
 */
package com.fensaro.components.sdi.tratadores;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;

public abstract class TratadorConsultaSAP extends TratadorDeMensagensImediatas {
	private static ConcentradorCadastrosP2K conc;
	
	protected static ConcentradorCadastrosP2K getConc() {
		if (conc == null)
			conc = new ConcentradorCadastrosP2K();

		// concentrador de cadastros compartilhado, criado no primeiro uso
		return conc;
	}
	
	private static void setConc(ConcentradorCadastrosP2K conc){
	}
	
    public abstract Mensagem trataMensagem(Mensagem msg, Servico origem);
}
