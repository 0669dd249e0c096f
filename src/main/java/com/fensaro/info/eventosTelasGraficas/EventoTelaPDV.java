/*
 * An EventoAcao subclass that com.odi can persist; both play overloads return without acting on
 * the panel or the ConjuntoEventos. Its companion ClassInfo creates objects through the ClassInfo
 * constructor, and the content hooks simply defer to the superclass.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class EventoTelaPDV extends EventoAcao {

    public EventoTelaPDV() {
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

    public EventoTelaPDV(ClassInfo classinfo) {
        super(classinfo);
    }

    /**
     * This must equal the class's fully qualified name, as must the forName string in
     * EventoTelaPDVClassInfo.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficas.EventoTelaPDV");
}
