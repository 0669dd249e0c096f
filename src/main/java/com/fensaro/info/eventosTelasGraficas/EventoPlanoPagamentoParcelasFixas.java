/*
 * An EventoAcao subclass that com.odi can persist; both play overloads return without touching the
 * panel or the ConjuntoEventos. Its companion ClassInfo builds instances through the ClassInfo
 * constructor. The three content hooks only pass through to the superclass because this class
 * stores no state of its own.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class EventoPlanoPagamentoParcelasFixas extends EventoAcao {

    public EventoPlanoPagamentoParcelasFixas() {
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

    public EventoPlanoPagamentoParcelasFixas(ClassInfo classinfo) {
        super(classinfo);
    }

    /**
     * Looked up by fully qualified name when the class is initialised, so this string must match
     * the class name and the companion's Class.forName string.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficas.EventoPlanoPagamentoParcelasFixas");
}
