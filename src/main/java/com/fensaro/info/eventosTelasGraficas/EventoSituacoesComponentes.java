/*
 * Persistable EventoAcao subclass whose two play overloads return at once. Instances come from the
 * no-argument constructor or from the companion ClassInfo, and the load, flush and clear hooks
 * rely wholly on the superclass.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class EventoSituacoesComponentes extends EventoAcao {

    public EventoSituacoesComponentes() {
        super();
    }

    @Override
    public void play(IntParametrosClienteGeral panelParametrosClienteGeral) {
    }

    @Override
    public void play(IntParametrosClienteGeral panelParametrosClienteGeral, ConjuntoEventos conjuntoEventos) {

    }

    public void initializeContents(GenericObject genericobject) {
        super.initializeContents(genericobject);
    }


    public void flushContents(GenericObject genericobject) {
        super.flushContents(genericobject);
    }


    public void clearContents() {
        super.clearContents();
    }

    public EventoSituacoesComponentes(ClassInfo classinfo) {
        super(classinfo);
    }

    /**
     * Resolved by name when the class is initialised; the string has to be changed along with any
     * rename of the class.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficas.EventoSituacoesComponentes");
}
