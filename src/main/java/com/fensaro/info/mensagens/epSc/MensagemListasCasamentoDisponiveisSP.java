/*
 * Message carrying an InfoListasCasamento bundle.
 */
package com.fensaro.info.mensagens.epSc;

import com.fensaro.components.sp.InfoListasCasamento;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemListasCasamentoDisponiveisSP implements Mensagem {

	private static final long serialVersionUID = -8789613711447790883L;
		
	private InfoListasCasamento infoListas;
    
    /**
     * Leaves the info null until setInfoListas is called.
     */
    public MensagemListasCasamentoDisponiveisSP() {
        super();
    }    
    /**
     * Null info throws ExcecaoDadoInvalido with code INFO_LISTAS. The setter does no such check,
     * so a later setInfoListas(null) is accepted.
     */
    public MensagemListasCasamentoDisponiveisSP(InfoListasCasamento info)
        throws ExcecaoDadoInvalido {
        if (info != null) {
        this.setInfoListas(info);
        }
        else {
            throw new ExcecaoDadoInvalido("INFO_LISTAS");
        }
    }
    
    public InfoListasCasamento getInfoListas() {
        return infoListas;
    }
    public void setInfoListas(InfoListasCasamento infoListasCasamento) {
        infoListas = infoListasCasamento;
    }
}
