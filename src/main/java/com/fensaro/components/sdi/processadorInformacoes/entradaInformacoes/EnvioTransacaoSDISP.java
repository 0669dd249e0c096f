/*
 * Passes each received transaction unchanged to a communication component, adapting that component
 * to the transaction-sending interface.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.IntEnvioTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.comm.interfacesServicosGerais.IntComponenteSP;
import com.fensaro.services.exceptions.sdi.ExcecaoEnvioTransacao;

public class EnvioTransacaoSDISP implements IntEnvioTransacao {

    IntComponenteSP commComp;

    public EnvioTransacaoSDISP(IntComponenteSP commComp) {
        this.commComp = commComp;
    }

    public void recebeTransacao(Transacao trans) throws ExcecaoEnvioTransacao {
        try {
            commComp.enviaTransacaoOperacional(trans);
        } catch (Exception e) {
            // Wraps any exception from the component, checked or runtime, with an empty message
            // and the original cause, so callers handle only ExcecaoEnvioTransacao.
            throw new ExcecaoEnvioTransacao("", e);
        }
    }

}
