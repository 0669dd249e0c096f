/*
 * Abstract base for the SC message error handlers. It gives subclasses the
 * SCServicosTratadoresMensagens instance from getMyInstance, and the FachadaSC reached through it.
 */
package com.fensaro.components.sc.tratadoresErro;

import com.fensaro.components.sc.FachadaSC;
import com.fensaro.components.sc.basicServices.SCServicosTratadoresMensagens;
import com.fensaro.services.communication.messaging.TratadorDeErrosDeMensagens;

public abstract class TratadorErrosMensagensSC extends TratadorDeErrosDeMensagens {
	protected FachadaSC getFachada() {
		return getServTratMsg().getFachada();
	}
	/**
	 * This field initializer runs before any subclass constructor body, so subclasses can call
	 * getServTratMsg there.
	 */
	private SCServicosTratadoresMensagens servTratMsg = SCServicosTratadoresMensagens.getMyInstance();
	protected SCServicosTratadoresMensagens getServTratMsg() {
		return servTratMsg;
	}
}
