/*
 * Adapter that runs a serial number query through the Synchronizeable interface by sending the
 * message at once to a fixed endpoint through ControladorDeMensagens.
 */
package com.fensaro.components.pointOfSale;

import com.fensaro.info.mensagens.serialNumber.MensagemSerialNumber;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.syncProcessEmulator.Synchronizeable;

class WrappedConsultaSerialNumber implements Synchronizeable {
    public WrappedConsultaSerialNumber(Servico pHostPortaEP) throws ExcecaoErroInstanciacaoControlador {
        super();
        this.hostPortaEP = pHostPortaEP;
    }
    /**
     * This initializer runs before either constructor body, so both constructors end up with a
     * controller, not just the one declared below it.
     */
    private ControladorDeMensagens ctrlMens = ControladorDeMensagens.getInstanciaControladorDeMensagens();
    private Servico hostPortaEP;
    
    public WrappedConsultaSerialNumber(String ipEP, int portaEP) throws ExcecaoParametroInvalido, ExcecaoErroInstanciacaoControlador {
        super();
        // Builds the endpoint from an address and a port, with the port passed as its decimal
        // string.
        this.hostPortaEP = new Servico(new Host(ipEP), ""+portaEP);
    }
    
    /* (non-Javadoc)
     * @see com.fensaro.util.syncProcessEmulator.Synchronizeable#executeProcess(java.lang.Object)
     */
    public Object executeProcess(Object param) throws Throwable {
        // param must be a MensagemSerialNumber, since any other type raises ClassCastException.
        // The endpoint's reply is returned unchanged.
        return this.ctrlMens.enviaMensagemImediata((MensagemSerialNumber) param, this.hostPortaEP);
    }
}
