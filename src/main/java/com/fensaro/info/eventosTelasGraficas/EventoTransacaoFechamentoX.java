/*
 * A persistable EventoAcao subclass whose play overloads, with or without a ConjuntoEventos, take
 * no action. Instances come from the no-argument constructor or through the companion ClassInfo.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class EventoTransacaoFechamentoX extends EventoAcao {

    public EventoTransacaoFechamentoX() {
        super();
    }

    @Override
    public void play(IntParametrosClienteGeral panelParametrosClienteGeral) {
    }

    @Override
    public void play(IntParametrosClienteGeral panelParametrosClienteGeral, ConjuntoEventos conjuntoEventos) {

    }

    /**
     * There are no fields of its own, so load, flush and clear all hand the work to EventoAcao;
     * any field added later must be handled in these hooks.
     */
    public void initializeContents(GenericObject genericobject) {
        super.initializeContents(genericobject);
    }


    public void flushContents(GenericObject genericobject) {
        super.flushContents(genericobject);
    }


    public void clearContents() {
        super.clearContents();
    }

    public EventoTransacaoFechamentoX(ClassInfo classinfo) {
        super(classinfo);
    }

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficas.EventoTransacaoFechamentoX");
}
