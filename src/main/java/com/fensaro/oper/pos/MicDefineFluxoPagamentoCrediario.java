/*
 * Routes on the credit-customer query status held by the CMOS manager: status 0 gives DEFAULT,
 * status 1 gives ALTERNATIVA_DOIS, and missing customer data or any other status gives
 * ALTERNATIVA_UM.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

public class MicDefineFluxoPagamentoCrediario extends MicroOperacao implements GeradorEventoTransicaoEstado{

public int processa( Componente componente,
                         EventoTransicaoEstado evento,
                         ParametroMacroOperacao macroOperacao) {

        ControladorPerifericos control  = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        // Each status read is guarded by the null test. For example, status 2 fails both tests and
        // ends in ALTERNATIVA_UM.
        if (cmos.getDadosClienteCrediario() != null &&
            cmos.getDadosClienteCrediario().getStatusConsula() == 0) {
            return DEFAULT;
        } else if (cmos.getDadosClienteCrediario() != null &&
                cmos.getDadosClienteCrediario().getStatusConsula() == 1) {
            return ALTERNATIVA_DOIS;
        } else {
            return ALTERNATIVA_UM;
        }

    }

}
