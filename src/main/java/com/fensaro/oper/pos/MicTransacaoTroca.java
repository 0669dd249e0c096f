/*
 * Decides the result from the operation type held in the CMOS manager: 0 when the type is
 * "EMISSAO", otherwise 1, including when the type is null.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;


public class MicTransacaoTroca extends MicroOperacao implements GeradorEventoTransicaoEstado {


    /**
     * Uses only the CMOS operation type. The event and macro-operation arguments are not read.
     */
    public int processa(
            Componente componente,
            EventoTransicaoEstado eventoTransacao,
            ParametroMacroOperacao macroOperacao) {

        ControladorPerifericos control = componente.getPerifericos();
        // The cast assumes the controller's CMOS is a GerenciadorCMOS. Any other type throws
        // ClassCastException, which this method does not catch.
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        // Emissão de vale troca sai direto, sem nenhuma validação.
        if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("EMISSAO")) {
            return 0;
        }
        // Se o parametro do novo vale troca for diferente de 'S', processa normalmente.
        else if ((cmos.getTipoDeOperacao() != null
                && !GerenciadorParametros.getMyInstance().getUsaNovaFormaValeTroca().equals("S"))
                && (cmos.getTipoDeOperacao().equals("TROCA")
                || cmos.getTipoDeOperacao().equals("TROCA_SEM_CUPOM_VENDA"))) {
            return 1;
        }
        else
            return 1;
    }
}
