/*
 * Adapter that runs a stock query through the Synchronizeable interface by sending the message at
 * once to a fixed endpoint through ControladorDeMensagens.
 */
package com.fensaro.components.pointOfSale;

import com.fensaro.info.mensagens.estoque.MensagemEstoque;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.syncProcessEmulator.Synchronizeable;

class WrappedConsultaEstoque implements Synchronizeable {
	
    public WrappedConsultaEstoque(Servico pHostPortaEP) throws ExcecaoErroInstanciacaoControlador {
		super();
		this.hostPortaEP = pHostPortaEP;
	}
	/**
	 * Field initializers run before each constructor body, so the controller is set even though it
	 * is declared after the first constructor.
	 */
	private ControladorDeMensagens ctrlMens = ControladorDeMensagens.getInstanciaControladorDeMensagens();
    private Servico hostPortaEP;
    
    public WrappedConsultaEstoque(String ipEP, int portaEP) throws ExcecaoParametroInvalido, ExcecaoErroInstanciacaoControlador {
		super();
		// The port number is turned into its decimal string, which is what the Servico constructor
		// receives.
		this.hostPortaEP = new Servico(new Host(ipEP), ""+portaEP);
	}
    
    /* (non-Javadoc)
     * @see com.fensaro.util.syncProcessEmulator.Synchronizeable#executeProcess(java.lang.Object)
     */
    public Object executeProcess(Object param) throws Throwable {
        // param must be a MensagemEstoque, since any other type raises ClassCastException. The
        // endpoint's reply is returned unchanged.
        return this.ctrlMens.enviaMensagemImediata((MensagemEstoque) param, this.hostPortaEP);
    }
}
