/*
 * Queues a "TOTAL" transition, with the incoming event's source, only when the CMOS off-line flag
 * is clear. Exchange and return operations set that flag in MicCriaEventoTransicaoGenerico. It
 * returns 0 on the on-line path and 1 when off-line.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicCriaEventoTransicaoVendaGarantia extends MicroOperacao {

    public MicCriaEventoTransicaoVendaGarantia() {
    }

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        if (!cmos.getOperacaoOff()) {
            CSIDebug.println("MicCriaEventoTransicaoVendaGarantia :: processa :: Operacao ON");
            try {
                // A failure to queue is swallowed, so this path returns 0 even if no event was
                // added.
                EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), "TOTAL", "");

                cmos.incluiElementoFilaEventos(eventoTransicao);
            }
            catch (ExcecaoNaoLocal enl) {
            }
            return 0;
        }
        else {
            CSIDebug.println("MicCriaEventoTransicaoVendaGarantia :: processa :: Operacao OFF");
            return 1;
        }
    }

}
