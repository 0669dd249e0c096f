/*
 * Empties the keyboard's pending event queue through the peripheral controller. Failure to get the
 * peripherals or a GerenciadorCMOS, or to clear the queue, returns 2; success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicLimpaTeclas extends MicroOperacao {


    public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        CSIDebug.println("MicLimpaTeclas :: processa :: INICIO");

        ControladorPerifericos control = null;
        GerenciadorCMOS cmos = null;

        // The CMOS cast is part of this guard, so a CMOS of another type also returns 2 before the
        // queue is touched.
        try {
            control = componente.getPerifericos();
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch(Exception e) {	        	
            return 2;
        }

        try {
            // Errors from getTeclado or limpaFilaEventos are caught and turned into 2.
            control.getTeclado().limpaFilaEventos();
        } catch(Exception e) {
            return 2;
        }
        CSIDebug.println("MicLimpaTeclas :: processa :: FIM");
        return 0;
    }
}
