/*
 * A persistable event action that overrides only the one-argument play, leaving it empty, and
 * inherits the ConjuntoEventos overload from EventoAcao.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class EventoTelaResutladoImportacaoExportacao extends EventoAcao {

    public EventoTelaResutladoImportacaoExportacao() {
        super();
    }

    @Override
    public void play(IntParametrosClienteGeral panelParametrosClienteGeral) {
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
     * The companion ClassInfo's create calls this constructor.
     */
    public EventoTelaResutladoImportacaoExportacao(ClassInfo classinfo) {
        super(classinfo);
    }

    /**
     * The name is spelled exactly as the class is, so any correction to the class name must be
     * repeated here.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficas.EventoTelaResutladoImportacaoExportacao");
}
