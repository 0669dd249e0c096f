/*
 * A persistable event action that overrides only the one-argument play, which does nothing. The
 * play overload taking a ConjuntoEventos is inherited from EventoAcao unchanged.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class EventoTelaImportacaoMovHost extends EventoAcao {

    public EventoTelaImportacaoMovHost() {
        super();
    }

    @Override
    public void play(IntParametrosClienteGeral panelParametrosClienteGeral) {
    }

    /**
     * The hooks only delegate, because all persisted state belongs to the superclass.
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

    public EventoTelaImportacaoMovHost(ClassInfo classinfo) {
        super(classinfo);
    }

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficas.EventoTelaImportacaoMovHost");
}
