/*
 * Adapter that sends either a transaction lookup or a sale transaction message at once to a fixed
 * endpoint through ControladorDeMensagens, behind the Synchronizeable interface.
 */
package com.fensaro.components.pointOfSale;

import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemTransacaoVenda;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.syncProcessEmulator.Synchronizeable;

class WrappedConsultaTransacao  implements Synchronizeable {
	/**
	 * Set when each instance is built; the two constructors differ only in how the endpoint is
	 * given.
	 */
	private ControladorDeMensagens ctrlMens = ControladorDeMensagens.getInstanciaControladorDeMensagens();
	private Servico hostPortaEP;
    
    public WrappedConsultaTransacao(Servico pHostPortaEP) throws ExcecaoErroInstanciacaoControlador {
		super();
		this.hostPortaEP = pHostPortaEP;
	}
    
    public WrappedConsultaTransacao(String ipEP, int portaEP) throws ExcecaoParametroInvalido, ExcecaoErroInstanciacaoControlador {
		super();
		// The port number becomes its decimal string for the Servico constructor.
		this.hostPortaEP = new Servico(new Host(ipEP), ""+portaEP);
	}
    
    /* (non-Javadoc)
     * @see com.fensaro.util.syncProcessEmulator.Synchronizeable#executeProcess(java.lang.Object)
     */
    public Object executeProcess(Object param) throws Throwable {
        // A MensagemBuscaTransacao is sent as such. Every other param, including null, takes the
        // second branch and is cast to MensagemTransacaoVenda, so any type that is neither raises
        // ClassCastException.
        if (param instanceof MensagemBuscaTransacao) 
        	return this.ctrlMens.enviaMensagemImediata((MensagemBuscaTransacao) param, this.hostPortaEP);
        else
        	return this.ctrlMens.enviaMensagemImediata((MensagemTransacaoVenda) param, this.hostPortaEP);
    }
}
