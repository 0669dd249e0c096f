package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;

/**
 * <p>Micro para a tela do cliente da operação de troca</p>
 */
public class MicAutorizacaoOuCancelarTelaCliente extends MicroOperacao {

    private static final String DEBUG_TEXTO = "MicAutorizacaoOuCancelarTelaCliente :: ";

    /**
     * Returns 1 to go back to the exchange menu when the CMOS holds no extensible exchange
     * customer (the customer gave up). Otherwise returns 0 to go on to the authorization request.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        // Obtém o gerenciador de CMOS
        final GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        CSIDebug.println(DEBUG_TEXTO + "Operação :: " + cmos.getTipoDeOperacao());

        /*
         * Verifica se o cliente não desistiu a da venda
         */
        if (null == cmos.getClienteTrocaExtensivel()) {
           CSIDebug.println(DEBUG_TEXTO + "Voltando para o menu de troca...");
           return 1;
        } else {
            CSIDebug.println(DEBUG_TEXTO + "Direcionando para a solicitação de autorização...");
            return 0;
        }

    }

}
