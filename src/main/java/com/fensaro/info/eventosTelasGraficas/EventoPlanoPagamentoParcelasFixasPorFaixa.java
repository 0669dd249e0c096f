/*
 * An event action that com.odi can store; when played with a panel alone, or with a panel and a
 * ConjuntoEventos, it changes neither. The no-argument constructor is for ordinary creation. The
 * ClassInfo constructor is the one the companion class calls when the store materialises an
 * object.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class EventoPlanoPagamentoParcelasFixasPorFaixa extends EventoAcao {

    public EventoPlanoPagamentoParcelasFixasPorFaixa() {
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

    public EventoPlanoPagamentoParcelasFixasPorFaixa(ClassInfo classinfo) {
        super(classinfo);
    }

    /**
     * The name is resolved at class load, so renaming or moving this class means updating this
     * string and the companion's forName argument.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficas.EventoPlanoPagamentoParcelasFixasPorFaixa");
}
