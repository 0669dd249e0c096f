/*
 * An event action whose one-argument play prints a fixed line to standard output, while the
 * overload taking a ConjuntoEventos does nothing.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;

public class EventoRelatorioConsistencia extends EventoAcao {

    @Override
    public void play(IntParametrosClienteGeral panelParametrosClienteGeral) {
        // Any Exception raised while printing is caught here and its stack trace is printed, so it
        // does not reach the caller of play.
        try {
            System.out.println("Relatorio de consistencia");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void play(IntParametrosClienteGeral panelParametrosClienteGeral, ConjuntoEventos conjuntoEventos) {

    }

}
