package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.sdi.ExcecaoEnvioTransacao;

/**
 * Receives transactions for processing; failures are reported as ExcecaoEnvioTransacao.
 */
public interface IntEnvioTransacao {

    /**
     * @param transacao Transacao a ser processada
     * @throws ExcecaoEnvioTransacao
     */
    public void recebeTransacao(Transacao transacao) throws ExcecaoEnvioTransacao;
}
