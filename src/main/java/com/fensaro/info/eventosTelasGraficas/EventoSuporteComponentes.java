/*
 * An event action stored through com.odi whose play methods, with or without a ConjuntoEventos,
 * change nothing. Since the class declares no fields, its content hooks forward to EventoAcao and
 * add nothing.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class EventoSuporteComponentes extends EventoAcao {

    public EventoSuporteComponentes() {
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

    /**
     * Called by the companion ClassInfo's create when com.odi needs a new object of this type.
     */
    public EventoSuporteComponentes(ClassInfo classinfo) {
        super(classinfo);
    }

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficas.EventoSuporteComponentes");
}
