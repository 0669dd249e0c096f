/*
 * An EventoAcao subclass that is persisted through com.odi and whose two play overloads take no
 * action. Objects come either from the no-argument constructor or from the companion ClassInfo's
 * create.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class EventoPlanoPagamentoParcelasVariaveis extends EventoAcao {

    public EventoPlanoPagamentoParcelasVariaveis() {
        super();
    }

    @Override
    public void play(IntParametrosClienteGeral panelParametrosClienteGeral) {
    }

    @Override
    public void play(IntParametrosClienteGeral panelParametrosClienteGeral, ConjuntoEventos conjuntoEventos) {

    }

    /**
     * With no fields of its own, each hook hands the GenericObject to EventoAcao so the superclass
     * reads, writes or clears its own state. A new persisted field would need handling here and an
     * entry in the companion's getFields.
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

    public EventoPlanoPagamentoParcelasVariaveis(ClassInfo classinfo) {
        super(classinfo);
    }

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficas.EventoPlanoPagamentoParcelasVariaveis");
}
