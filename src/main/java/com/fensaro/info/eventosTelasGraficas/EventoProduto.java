/*
 * A persistable event action whose play overloads, with or without a ConjuntoEventos, leave their
 * arguments unchanged. The companion ClassInfo creates instances through the ClassInfo
 * constructor, and the content hooks defer entirely to EventoAcao.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class EventoProduto extends EventoAcao {

    public EventoProduto() {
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

    public EventoProduto(ClassInfo classinfo) {
        super(classinfo);
    }

    /**
     * This fully qualified name must match the class exactly, both here and in the companion's
     * Class.forName call.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficas.EventoProduto");
}
