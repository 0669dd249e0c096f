/*
 * An event action stored through com.odi whose two play overloads leave their arguments unchanged.
 * The no-argument constructor serves ordinary creation, and the ClassInfo constructor serves the
 * companion's create. The content hooks forward to EventoAcao because this class holds no fields.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class EventoTipoProduto extends EventoAcao {

    public EventoTipoProduto() {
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

    public EventoTipoProduto(ClassInfo classinfo) {
        super(classinfo);
    }

    /**
     * Resolved by name at class initialisation, so it must stay in step with the class and its
     * companion's forName string.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficas.EventoTipoProduto");
}
